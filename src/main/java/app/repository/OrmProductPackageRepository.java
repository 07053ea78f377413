/*
 * Reads and writes product package rows through one ORMLite DAO. Lookups go by product code or by
 * barcode, and saving inserts rows in bulk. The optional product code filter is a
 * ProductCodeFilter applied to the shared Where before query() runs.
 */
package app.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import app.registry.DaoHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util2.PriceUtilsKt;

import kotlin.collections.CollectionsKt;

import java.sql.SQLException;
import java.util.List;

import sk.seldanex.sklad.model.ProductPackage;

public final class OrmProductPackageRepository implements ProductPackageRepository {
    private final Dao<ProductPackage, Object> dao;

    public OrmProductPackageRepository(DaoHelper daoHelper) {
        Intrinsics.checkNotNullParameter(daoHelper, "storageManagerLite");
        this.dao = daoHelper.getDao2(ProductPackage.class);
    }

    @Override // app.repository.ProductPackageRepository
    public List<ProductPackage> findByProductCodes(boolean serialNeeded, String... productCodes) throws SQLException {
        Intrinsics.checkNotNullParameter(productCodes, "productCodes");
        // The base query keeps only rows with a non-null product_code. Whether the IN filter on
        // the codes is added is decided by invokeIf with serialNeeded, and without it all packages
        // that have a code are returned.
        Where<ProductPackage, Object> isNotNull = this.dao.queryBuilder().where().isNotNull("product_code");
        PriceUtilsKt.invokeIf(serialNeeded, new ProductCodeFilter(isNotNull, productCodes));
        List<ProductPackage> list = isNotNull.query();
        Intrinsics.checkNotNullExpressionValue(list, "dao.queryBuilder()\n     \u2026   }\n            .query()");
        return list;
    }

    @Override // app.repository.ProductPackageRepository
    public List<ProductPackage> findByBarcode(String barcode) throws SQLException {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        // An empty barcode returns an empty list without a query, so rows stored with an empty
        // barcode are never matched.
        if (barcode.length() == 0) {
            return CollectionsKt.emptyList();
        }
        List<ProductPackage> list = this.dao.queryForEq("barcode", barcode);
        Intrinsics.checkNotNullExpressionValue(list, "dao.queryForEq(ProductPa\u2026ity.COL_BARCODE, barcode)");
        return list;
    }

    @Override // app.repository.ProductPackageRepository
    public void saveAll(List<ProductPackage> packages) throws SQLException {
        Intrinsics.checkNotNullParameter(packages, "packages");
        // Appends the rows and clears nothing, unlike the shelf life repository.
        this.dao.create(packages);
    }
}
