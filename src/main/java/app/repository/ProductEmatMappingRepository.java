/*
 * Defines storage for mappings between product mat codes and external emat ids: lookup by a set of
 * external ids, by product codes with an optional filter flag, listing the mats of one external
 * id, and bulk saving.
 */
package app.repository;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;

import sk.seldanex.sklad.model.Product2EmatMapping;

public interface ProductEmatMappingRepository {
    List<Product2EmatMapping> findByExternalIds(HashSet<String> externalIds) throws SQLException;

    List<Product2EmatMapping> findMatsByCodes(boolean serialNeeded, String... productCode) throws SQLException;

    List<String> findMatsByExternalId(String externalId) throws SQLException;

    void saveMappings(List<Product2EmatMapping> mappings) throws SQLException;
}
