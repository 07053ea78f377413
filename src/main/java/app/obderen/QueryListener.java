/*
 * Callback interface through which a changed query string is delivered.
 */
package app.obderen;

public interface QueryListener {
    void onQueryChanged(String query);
}
