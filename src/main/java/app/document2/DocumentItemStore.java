/*
 * Writes document item rows through the OrmLite DAO that DaoContainer gives for DocumentItem: one
 * create or update call per item, and one delete statement for all items of given documents. No
 * transaction is opened here, so a SQLException on one item leaves the items before it written.
 */
package app.document2;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

import app.registry.DaoContainer;

import sk.seldanex.sklad.model.DocumentItem;

/**
 * Writes rows of the document_items table for DocumentRepositoryImpl; items are read through
 * DaoContainer.query2.
 */
public final class DocumentItemStore {

    private final DaoContainer daoContainer;

    public DocumentItemStore(DaoContainer daoContainer) {
        this.daoContainer = daoContainer;
    }

    /**
     * The DAO is fetched from DaoContainer on each call rather than kept in a field.
     */
    private Dao<DocumentItem, Object> dao() {
        return daoContainer.getDao2(DocumentItem.class);
    }

    /**
     * Creates each item, which then holds its generated id.
     */
    public void insertAll(DocumentItem... items) throws SQLException {
        for (DocumentItem item : items) {
            dao().create(item);
        }
    }

    public void updateAll(DocumentItem... items) throws SQLException {
        for (DocumentItem item : items) {
            dao().update(item);
        }
    }

    /**
     * The ids are boxed because OrmLite's in() takes objects; ids 3 and 7 delete every item whose
     * COL_DOCUMENT_ID is 3 or 7.
     */
    public void deleteByDocumentIds(long... documentIds) throws SQLException {
        DeleteBuilder<DocumentItem, Object> delete = dao().deleteBuilder();
        delete.where().in(DocumentItem.COL_DOCUMENT_ID, DocumentStore.boxed(documentIds));
        delete.delete();
    }
}
