package app.repository;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import app.registry.DaoContainer;

import sk.seldanex.sklad.model.DynamicEnum;

/**
 * The server's dynamic enums (for example the IKP pallet types), kept in the enums table.
 */
public final class EnumRepository {

    private final DaoContainer daoContainer;

    public EnumRepository(DaoContainer daoContainer) {
        this.daoContainer = daoContainer;
    }

    private Dao<DynamicEnum, Object> dao() {
        return daoContainer.getDao2(DynamicEnum.class);
    }

    /**
     * Replaces every stored enum with the given ones.
     */
    public void setDynamicEnums(List<DynamicEnum> enums) throws SQLException {
        daoContainer.clearTable(DynamicEnum.class);
        dao().create(enums);
    }

    /**
     * The values of one enum group, in stored order.
     */
    public List<DynamicEnum> getEnumsById(String identifier) throws SQLException {
        return dao().queryBuilder().where().eq("identifier", new SelectArg(identifier)).query();
    }
}
