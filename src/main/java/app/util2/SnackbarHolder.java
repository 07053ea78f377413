/*
 * Mutable box for one Snackbar reference, null until set, which callers can read and replace.
 */
package app.util2;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarHolder {
    private Snackbar snackbar;

    public final Snackbar getSnackbar() {
        return this.snackbar;
    }

    public final void setSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
