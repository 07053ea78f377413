/*
 * Lists three storage categories, each with a short folder name and a longer description string,
 * both returned unchanged by the getters.
 */
package app.storage2;

public enum StorageCategory {
    DOCUMENTS("docs", "documents"),
    DIAGNOSTICS("diag", "diagnostic"),
    CLEANUP("cleanup", "cleanup");

    private final String folderName;
    private final String description;

    StorageCategory(String folderName, String description) {
        this.folderName = folderName;
        this.description = description;
    }

    public final String getFolderName() {
        return this.folderName;
    }

    public final String getDescription() {
        return this.description;
    }
}
