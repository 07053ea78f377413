/*
 * Exports one batch of scanned items to a semicolon-separated CSV file in the app's private files
 * folder. createFile builds an RxJava Single that picks a timestamped file under export_csv,
 * writes it with writeBatchCsv, logs any error and delivers the file on the injected scheduler.
 * Each data row holds one active scanned item's fields followed by the batch's own fields, so the
 * batch data repeats on every row.
 */
package export;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.command.ReportFileCreator;
import app.database.ScannerDbHelper;
import app.util2.Strings;

import javax.inject.Provider;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.time.TimeFormatter;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import logging.Logger2;

public class CsvExporter implements ReportFileCreator {
    private final Scheduler scheduler;
    private final Provider<ScannerDbHelper> databaseProvider;

    public CsvExporter(Scheduler scheduler, Provider<ScannerDbHelper> databaseProvider) {
        this.scheduler = scheduler;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Single<File> createFile(final Context context, final long batchId) {
        // subscribeOn applies upstream, so naming and writing the file start on the computation
        // scheduler; only the final result or error is moved to the injected scheduler.
        return Single.just(batchId)
                .subscribeOn(Schedulers.computation())
                .flatMap((id) -> createExportSingle(context, id))
                .compose(fileTransformer(batchId))
                .doOnError(CsvExporter::logExportError)
                .observeOn(scheduler);
    }

    private Single<File> createFileSingle(final Context context, final Long batchId) {
        return Single.create((SingleSubscriber<? super File> s) -> prepareExportFile(context, batchId, s));
    }

    private Single.Transformer<File, File> fileTransformer(final Long batchId){
        return (exportFileSingle) -> applyWriteCsv(batchId, exportFileSingle);
    }

    private Single<File> createExportSingle(final Context context, final Long batchId) {
        return createFileSingle(context, batchId);
    }

    private static void logExportError(final Throwable e) {
        Logger2.error(e, "Error exporting CSV");
    }

    private static void prepareExportFile(final Context context, final Long batchId, final SingleSubscriber<? super File> s) {
        final File exportDirectory = new File(context.getFilesDir(), "export_csv");
        // mkdirs returns false for a folder that already exists, so existence is checked first to
        // keep an existing folder from counting as a failure.
        boolean exportDirectoryExists = (exportDirectory.exists() && exportDirectory.isDirectory());
        if (!exportDirectoryExists) {
            exportDirectoryExists = exportDirectory.mkdirs();
        }
        Logger2.debug("Created folder:%s", String.valueOf(exportDirectoryExists));
        if (!exportDirectoryExists) {
            s.onError(new IllegalStateException("Cannot create export folder"));
        } else {
            // For batch 42 the name is export__id-42__ followed by the formatted current time and
            // .csv; nothing is created on disk until FileWriter opens it.
            String fileName = String.format("export__id-%s__%s.csv", batchId, TimeFormatter.format(Calendar.getInstance()));
            File exportFile = new File(exportDirectory, fileName);
            s.onSuccess(exportFile);
        }
    }

    private Single writeBatchCsv(Long batchId, File file) {
        // Holding the ScannerDbHelper class lock serializes the whole read-and-write with any
        // other code that locks the same class object.
        synchronized (ScannerDbHelper.class) {
            SQLiteDatabase db = databaseProvider.get().getReadableDatabase();
            FileWriter f = null;
            Cursor cBatch = null;
            Cursor cObjects = null;

            try {
                // This order fixes both the header and every data row, and each name must be a
                // column of the item query result for getColumnIndex to find it.
                String[] fields = {
                        "act",
                        "scan_id",
                        "barcode",
                        "amount",
                        "status",
                        "timestamp",
                        "bc_mat",
                        "product_name",
                        "bc_sc",
                        "bc_mj",
                        "bc_amount",
                        "bc_datexp",
                        "palette",
                        "wplace",
                        "wplace2",
                        "base_price",
                        "krt_id"
                };

                String[] batchFields = {
                        "batch_id",
                        "batch_name",
                        "user",
                        "timestamp",
                        "status",
                        "type",
                        "warehouse",
                        "warehouse2",
                        "direction",
                        "date"
                };

                f = new FileWriter(file);

                // Separator hint line for spreadsheet applications
                f.append("sep=");
                f.append(';');
                f.append('\n');
                // Every header name, including the last batch field, is followed by ';', so the
                // header line ends with a separator that data rows lack.
                for (String fieldName : fields) {
                    f.append(fieldName);
                    f.append(';');
                }

                for (String fieldName : batchFields) {
                    f.append(fieldName);
                    f.append(';');
                }
                f.append('\n');

                cBatch = db.rawQuery("SELECT * FROM `batches` WHERE batch_id = ? ", new String[]{String.valueOf(batchId)});
                cBatch.moveToFirst();

                List<String> rowData = new ArrayList<String>();

                for (String batchField : batchFields) {
                    // Null batch values become empty fields, and line breaks become spaces so a
                    // value cannot split a CSV row.
                    if (!cBatch.isNull(cBatch.getColumnIndex(batchField))) {
                        rowData.add(cBatch.getString(cBatch.getColumnIndex(batchField)).replace('\n', ' '));
                    } else {
                        rowData.add("");
                    }
                }

                // Joined with ';' and no trailing separator, so the ten batch fields give nine
                // separators.
                String batchRow = Strings.join(rowData.iterator(), String.valueOf(';'));
                cBatch.close();

                // The LEFT JOIN keeps items with no matching product, whose product_name is then
                // null and written as an empty field; only rows with act = 1 are exported.
                cObjects = db.rawQuery(
                        "SELECT si.*, product_name FROM `scanned_items` AS si LEFT JOIN `products` AS i ON si.bc_mat = i.product_code WHERE batch_id = ? AND si.act = 1",
                        new String[]{String.valueOf(batchId)});


                // Each item field is followed by ';' even when null, so the batch string lands in
                // the right columns: the 17 item fields add 17 separators before it.
                while (cObjects.moveToNext()) {
                    for (String fieldName : fields) {
                        if (!cObjects.isNull(cObjects.getColumnIndex(fieldName))) {
                            f.append(cObjects.getString(cObjects.getColumnIndex(fieldName))
                                    .replace('\n', ' ')
                                    .replace("\r", ""));
                        }
                        f.append(';');
                    }
                    f.append(batchRow);
                    f.append('\n');
                    Logger2.debug("Append object #%s", cObjects.getString(cObjects.getColumnIndex("scan_id")));
                }
                cObjects.close();
                f.close();
                return Single.just(file);
            } catch (Exception e) {
                if (cBatch != null) {
                    cBatch.close();
                }
                if (cObjects != null) {
                    cObjects.close();
                }
                if (f != null) {
                    try {
                        f.close();
                    } catch (Exception ignored) {
                    }
                }
                Logger2.error(e, "Error exporting CSV");
                return Single.error(e);
            }
        }
    }

    /**
     * The write step runs on the File emitted by the naming step, and its Single replaces that one
     * in the chain.
     */
    private Single applyWriteCsv(final Long batchId, final Single flatMap) {
        return flatMap.flatMap((Func1<File, Single>) (f) -> {
            return writeBatchCsv(batchId, f);
        });
    }
}
