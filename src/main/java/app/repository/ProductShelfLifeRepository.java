/*
 * Defines storage for product shelf life rows: lookup by product ids and saving a new data set.
 */
package app.repository;

import java.sql.SQLException;
import java.util.List;

import sk.seldanex.sklad.model.ProductShelfLife;

public interface ProductShelfLifeRepository {
    List<ProductShelfLife> findByProductIds(String... productId) throws SQLException;

    void saveAll(List<ProductShelfLife> shelfLifeData) throws SQLException;
}
