package app.document2;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.registry.DaoContainer;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Document;

/**
 * Reads and deletes rows of the documents table for DocumentRepositoryImpl.
 */
public final class DocumentStore {

    private final DaoContainer daoContainer;

    public DocumentStore(DaoContainer daoContainer) {
        this.daoContainer = daoContainer;
    }

    private Dao<Document, Object> dao() {
        return daoContainer.getDao2(Document.class);
    }

    /**
     * Documents with the given code whose batch belongs to the user.
     */
    public List<Document> findByCodeAndUser(String code, String user) throws SQLException {
        QueryBuilder<Batch, Object> batches = daoContainer.getDao2(Batch.class).queryBuilder();
        batches.where().eq("user", new SelectArg(user));
        QueryBuilder<Document, Object> documents = dao().queryBuilder();
        documents.where().eq("document_name", new SelectArg(code));
        return documents.join(batches).query();
    }

    /**
     * Runs the given select and maps each row by column name, so the rows of a view that adds
     * columns to those of documents map too.
     */
    public List<Document> queryDocuments(String query) throws SQLException {
        Dao<Document, Object> dao = dao();
        return dao.queryRaw(query, dao::mapSelectStarRow).getResults();
    }

    public Document getDocumentByBatchId(long batchId) throws SQLException {
        return dao().queryBuilder().where().eq("batch_id", batchId).queryForFirst();
    }

    public Document getDocument(long id) throws SQLException {
        return dao().queryForId(id);
    }

    public List<Document> findByBatchIds(long... batchIds) throws SQLException {
        return dao().queryBuilder().where().in("batch_id", boxed(batchIds)).query();
    }

    public void deleteByIds(long... ids) throws SQLException {
        dao().deleteIds(boxed(ids));
    }

    static List<Object> boxed(long[] ids) {
        List<Object> list = new ArrayList<>(ids.length);
        for (long id : ids) {
            list.add(id);
        }
        return list;
    }
}
