package app.command;

import java.util.List;

import rx.Completable;

import sk.seldanex.sklad.model.Currency;
import sk.seldanex.sklad.model.Customer;
import sk.seldanex.sklad.model.WarehouseData;

public interface DocumentCreator {

    /**
     * Signals completion or error with no value. Note that barcode is typed Customer, so arguments
     * must follow this exact order.
     */
    Completable create(String template, String note, String customer, String discount, String fixCode, Customer barcode, String supplier, List<WarehouseData> warehouse, Currency currency);

}
