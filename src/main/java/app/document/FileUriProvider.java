package app.document;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * Gives a URI through which another app may read a file of this app (export, sharing).
 */
public interface FileUriProvider {
    Uri getFileUri(Activity activity, File file);
}
