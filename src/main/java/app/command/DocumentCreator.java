package app.command;

import java.util.List;

import rx.Completable;

import sk.seldanex.sklad.model.Currency;
import sk.seldanex.sklad.model.Customer;
import sk.seldanex.sklad.model.WarehouseData;

public interface DocumentCreator {

    /**
     * Signals completion or error with no value. customer is the only argument that may be null.
     */
    Completable register(String email, String name, String surname, boolean newsletter, boolean smsNotification, Customer customer, String password, List<WarehouseData> warehouses, Currency currency);

}
