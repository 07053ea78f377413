/*
 * Holds options for a PDF417 result. Of all the setters, only setEnabled keeps its value, which
 * getEnabled reads back; the others accept their argument without storing it. Pdf417Reader casts
 * the decoder's extra data to this type.
 */
package app.pdf417;

public final class Pdf417Options {

  private boolean enabled;
    public boolean getEnabled() {
      return enabled;
    }

    public void setAuthor(String author) {
    }

    public void setRowCount(int rowCount) {
    }

    public void setTitle(String title) {
    }

    public void setSubject(String subject) {
    }

    public void setCreatedAt(long createdAt) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Deprecated
    public void setSegmentIds(int[] segmentIds) {
    }

    public void setColumnCount(int columnCount) {
    }

    public void setErrorLevel(int errorLevel) {
    }

    public void setFileId(String fileId) {
    }

    public void setTimestamp(long timestamp) {
    }
}
