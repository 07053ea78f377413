/*
 * Wraps a list of DocumentPathStation entries and adds no logic.
 */
package sk.seldanex.sklad.model

data class DocumentPath(
    val stations: List<DocumentPathStation>
)
