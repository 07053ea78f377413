/*
 * Imports from, or exports to, a content Uri; each call emits a boolean result.
 */
package app.command;

import android.net.Uri;

import rx.Single;

public interface UriImporter {
    Single<Boolean> importFile(Uri uri);

    Single<Boolean> exportFile(Uri uri);
}
