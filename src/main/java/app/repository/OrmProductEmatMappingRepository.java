/*
 * Stores and queries the mappings between product mat codes and external emat ids through one
 * ORMLite DAO taken from DaoHelper. Lookups filter on the mat and emat columns, and saving inserts
 * rows in bulk. The optional code filter is a MatCodeFilter that changes the shared Where before
 * query() runs.
 */
package app.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import app.registry.DaoHelper;
import kotlin.jvm.internal.Intrinsics;
import app.util2.PriceUtilsKt;

import kotlin.collections.CollectionsKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sk.seldanex.sklad.model.Product2EmatMapping;

public final class OrmProductEmatMappingRepository implements ProductEmatMappingRepository {
    private final Dao<Product2EmatMapping, Object> dao;

    public OrmProductEmatMappingRepository(DaoHelper daoHelper) {
        Intrinsics.checkNotNullParameter(daoHelper, "storageManagerLite");
        this.dao = daoHelper.getDao2(Product2EmatMapping.class);
    }

    @Override // app.repository.ProductEmatMappingRepository
    public List<Product2EmatMapping> findMatsByCodes(boolean serialNeeded, String... productCodes) throws SQLException {
        Intrinsics.checkNotNullParameter(productCodes, "productCodes");
        // Every result row has a non-null mat. The IN filter on the codes is handed to invokeIf
        // together with serialNeeded. Without that filter the call returns all rows with a
        // non-null mat, whatever codes are passed. For example, serialNeeded false with codes
        // ["A"] still returns every mapped row.
        Where<Product2EmatMapping, Object> isNotNull = this.dao.queryBuilder().where().isNotNull("mat");
        PriceUtilsKt.invokeIf(serialNeeded, new MatCodeFilter(isNotNull, productCodes));
        // query() runs after invokeIf, so any condition the filter added to the same Where is
        // already in the query.
        List<Product2EmatMapping> mats = isNotNull.query();
        Intrinsics.checkNotNullExpressionValue(mats, "dao.queryBuilder()\n     \u2026   }\n            .query()");
        return mats;
    }

    @Override // app.repository.ProductEmatMappingRepository
    public void saveMappings(List<Product2EmatMapping> mappings) throws SQLException {
        Intrinsics.checkNotNullParameter(mappings, "mappings");
        // Inserts the rows and deletes nothing first, so earlier mappings stay in the table.
        this.dao.create(mappings);
    }

    @Override // app.repository.ProductEmatMappingRepository
    public List<Product2EmatMapping> findByExternalIds(HashSet<String> set) throws SQLException {
        Intrinsics.checkNotNullParameter(set, "set");
        // Matches on the emat column. An empty set gives an IN clause with no values.
        List<Product2EmatMapping> query = this.dao.queryBuilder().where().in("emat", set).query();
        Intrinsics.checkNotNullExpressionValue(query, "dao.queryBuilder().where…ty.COL_EMAT, set).query()");
        return query;
    }

    @Override // app.repository.ProductEmatMappingRepository
    public List<String> findMatsByExternalId(String externalId) throws SQLException {
        Intrinsics.checkNotNullParameter(externalId, "externalId");
        // Has no not-null filter, so a matching row whose mat is null puts a null into the
        // returned list. The list order follows the rows returned by the DAO.
        Iterable queryForEq = this.dao.queryForEq("emat", externalId);
        Intrinsics.checkNotNullExpressionValue(queryForEq, "dao.queryForEq(Product2E…ity.COL_EMAT, externalId)");
        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(queryForEq, 10));
        for (Product2EmatMapping product2EmatMapping : (Iterable<Product2EmatMapping>) queryForEq) {
            arrayList.add(product2EmatMapping.getMat());
        }
        return arrayList;
    }
}
