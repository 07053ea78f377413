/*
 * Keeps product shelf life rows as a full snapshot: saving replaces the whole table, and lookups
 * filter by product id. The DaoHelper is kept because it does both the DAO lookup and the table
 * clear.
 */
package app.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import app.registry.DaoHelper;
import kotlin.jvm.internal.Intrinsics;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import sk.seldanex.sklad.model.ProductShelfLife;

public final class OrmProductShelfLifeRepository implements ProductShelfLifeRepository {
    private final DaoHelper storageManager;
    private final Dao<ProductShelfLife, Object> dao;

    public OrmProductShelfLifeRepository(DaoHelper storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManagerLite");
        this.storageManager = storageManager;
        this.dao = this.storageManager.getDao2(ProductShelfLife.class);
    }

    @Override // app.repository.ProductShelfLifeRepository
    public void saveAll(List<ProductShelfLife> shelfLifeData) throws SQLException {
        Intrinsics.checkNotNullParameter(shelfLifeData, "shelfLifeData");
        // Clears the table before inserting, so each save replaces every earlier row. If create
        // then throws, the table stays empty.
        this.storageManager.clearTable(ProductShelfLife.class);
        this.dao.create(shelfLifeData);
    }

    @Override // app.repository.ProductShelfLifeRepository
    public List<ProductShelfLife> findByProductIds(String... productId) throws SQLException {
        Intrinsics.checkNotNullParameter(productId, "productCodes");
        Where<ProductShelfLife, Object> isNotNull = this.dao.queryBuilder().where().isNotNull("product_id");
        // An empty id array adds no IN clause, so the call returns every row with a non-null
        // product_id. For example, findByProductIds() returns all rows, and findByProductIds("7")
        // returns only the rows for id 7.
        if (!(productId.length == 0)) {
            isNotNull.and().in("product_id", Arrays.copyOf(productId, productId.length));
        }
        List<ProductShelfLife> query = isNotNull.query();
        Intrinsics.checkNotNullExpressionValue(query, "where.query()");
        return query;
    }
}
