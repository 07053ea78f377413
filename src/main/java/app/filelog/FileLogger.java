/*
 * Writes Timber log entries to a text file in the app's private "logs" folder and packages those
 * logs for export. A tree made by createLogger passes entries at or above its threshold to
 * writeEntry. writeEntry first renames the current file to the next free numbered archive once it
 * is over 1 MiB, then appends a timestamped line and any stack trace. exportLogs zips the current
 * log, the highest-numbered archive and a dump of the default shared preferences into logs.zip in
 * the same folder. Every path lookup resolves the folder again and creates it when it is absent.
 */
package app.filelog;

import android.content.Context;
import android.util.Log;

import app.util2.ZipUtils;
import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Класс логгера для отправления логов в файл
 */
public final class FileLogger {
    /**
     * SimpleDateFormat keeps mutable state, so each logging thread gets its own instance; the
     * pattern gives a two-digit year, month and day, a bar, then the time with milliseconds.
     */
    private static final ThreadLocal<DateFormat> TIMESTAMP_FORMAT = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyMMdd|HH:mm:ss.SSS", Locale.US);
        }
    };

    private final Context context;

    public FileLogger(Context context) {
        this.context = context;
    }

    /**
     * Rotation runs before the file is opened, so after a rename the entry starts a fresh file;
     * each line reads LEVEL[timestamp] - tag - message, and write errors are dropped while close
     * errors go to logcat.
     */
    private void writeEntry(int level, String tag, String message, Throwable thrown) {
        File logFile = getLogFile();
        if (logFile == null) return;
        rotateIfTooLarge(logFile);
        PrintWriter pw = null;
        FileWriter writer = null;
        try {
            writer = new FileWriter(logFile, logFile.exists());
            writer.append(levelName(level));
            writer.append("[").append(TIMESTAMP_FORMAT.get().format(new Date())).append("]");
            writer.append(" - ").append(tag).append(" - ").append(message);
            writer.append('\n');
            if (thrown != null) {
                // The stack trace is printed through the same FileWriter, so it follows the
                // message line in the same file.
                pw = new PrintWriter(writer);
                thrown.printStackTrace(pw);
                writer.append('\n');
            }
            writer.flush();
        } catch (Exception thrown2) {
        }finally {
            if (pw != null) pw.close();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e("LumberYard",
                            e.getClass().getSimpleName() + "[" + e.getMessage() + "]");
                }
            }
        }
    }

    /**
     * Переименовывает существующий лог, если он стал слишком большим.
     */
    private void rotateIfTooLarge(File logFile) {
        // The limit is 1048576 bytes (1 MiB); a file of exactly that size is not rotated yet.
        if (logFile.exists() && logFile.length() > 1048576L) {
            File newLogFile = nextArchiveFile();
            boolean result = logFile.renameTo(newLogFile);
            getLogFile();
            Timber.w("Log file rename [result=%s] to %s", result, newLogFile.getPath());
        }
    }

    /**
     * Probes upward from 1: if tssklad_1.log and tssklad_2.log exist it returns tssklad_3.log, so
     * older archives keep the lower numbers.
     */
    private File nextArchiveFile() {
        int index = 1;
        File file = archiveFile(index);
        while (file.exists()) {
            index++;
            file = archiveFile(index);
        }
        return file;
    }

    /**
     * Returns null when the folder is missing and cannot be created; getLogFile then returns null
     * and writeEntry skips the entry.
     */
    private File getLogDir() {
        File folder = new File(context.getFilesDir(), "logs");
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e("LumberYard", "Error creating folder " + folder.getAbsolutePath());
            folder = null;
        }
        return folder;
    }

    private File archiveFile(int number) {
        return new File(getLogDir(), "tssklad_" + number + ".log");
    }

    /**
     * The numbers are the android.util.Log priority constants from VERBOSE (2) to ERROR (6);
     * ASSERT (7) and any other value map to "Unknown".
     */
    private String levelName(int prio) {
        switch (prio) {
            case 2:
                return "VERBOSE";
            case 3:
                return "DEBUG";
            case 4:
                return "INFO";
            case 5:
                return "WARN";
            case 6:
                return "ERROR";
            default:
                return "Unknown";
        }
    }

    /**
     * Файл текущего лога
     *
     * @return файл лога или null, если папку логов не удалось создать
     */
    public File getLogFile() {
        File logDir = getLogDir();
        return logDir != null ? new File(logDir, "tssklad.log") : null;
    }

    /**
     * Собирает текущий лог, последний архивный лог и настройки в logs.zip
     */
    public File exportLogs() {
        File logDir = getLogDir();
        File archive = new File(logDir, "logs.zip");
        List<File> files = new ArrayList<>();
        files.add(getLogFile());
        // Same probe as nextArchiveFile, then one step back: with archives 1 to 3 the loop stops
        // at 4 and picks 3; with none it checks tssklad_0.log, which the probe never creates, so
        // no archive is added.
        int lastIdx = 1;
        File file = archiveFile(lastIdx);
        while (file.exists()) {
            lastIdx++;
            file = archiveFile(lastIdx);
        }
        file = archiveFile(lastIdx - 1);
        if (file.exists()) files.add(file);

        FileOutputStream fos = null;
        try {
            // Preferences are written as "key : value;" lines to export_pref/pref.log; any failure
            // here is logged and the zip is built without that file.
            File prefsFolder = new File(context.getFilesDir(), "export_pref");
            prefsFolder.mkdirs();
            File prefsFile = new File(prefsFolder, "pref.log");
            Map<String, ?> all = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getAll();
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                sb.append(entry.getKey()).append(" : ").append(entry.getValue().toString()).append(";\n");
            }
            fos = new FileOutputStream(prefsFile);
            fos.write(sb.toString().getBytes());
            files.add(prefsFile);
        } catch (Exception ex) {
            Timber.e(ex, "Error converting preferences to file");
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        ZipUtils.zipFiles(files.toArray(new File[0]), archive.getAbsolutePath());
        return archive;
    }

    public Timber.Tree createLogger(final int minLevel) {
        // Entries below minLevel are dropped: with 4 (INFO), INFO, WARN and ERROR are written and
        // DEBUG is skipped.
        return new Timber.DebugTree() {

            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (priority >= minLevel) {
                    writeEntry(priority, tag, message, t);
                }
            }
        };
    }
}
