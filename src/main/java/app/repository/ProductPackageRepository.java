/*
 * Defines storage for product packages: lookup by barcode, lookup by product codes with an
 * optional filter flag, and bulk saving.
 */
package app.repository;

import java.sql.SQLException;
import java.util.List;

import sk.seldanex.sklad.model.ProductPackage;

public interface ProductPackageRepository {
    List<ProductPackage> findByBarcode(String barcode) throws SQLException;

    List<ProductPackage> findByProductCodes(boolean serialNeeded, String... productCode) throws SQLException;

    void saveAll(List<ProductPackage> packages) throws SQLException;
}
