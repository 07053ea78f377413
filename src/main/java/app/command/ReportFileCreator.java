/*
 * Creates a report file for a numeric id and emits the File once.
 */
package app.command;

import android.content.Context;

import java.io.File;

import rx.Single;

public interface ReportFileCreator {
    Single<File> createFile(Context context, long id);
}
