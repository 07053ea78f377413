/*
 * Packs a list of files into one zip archive at outputPath, streaming each file through a reused 8
 * KB buffer.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

public class ZipUtils {

    public static void zipFiles(File[] files, String outputPath) {
        try {
            // Any exception, including a missing input file, stops the remaining files and is only
            // logged, so the caller cannot tell whether the archive is complete.
            FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
            byte[] data = new byte[8192];
            for (File file : files) {
                Timber.d("add:%s", file.getPath());
                Timber.v("Compress:Adding: %s", file.getAbsolutePath());
                FileInputStream fileInputStream = new FileInputStream(file.getAbsolutePath());
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, data.length);
                // entries are stored flat, named by the file name only
                zipOutputStream.putNextEntry(new ZipEntry(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1)));
                while (true) {
                    int read = bufferedInputStream.read(data, 0, data.length);
                    if (read == -1) {
                        break;
                    }
                    zipOutputStream.write(data, 0, read);
                }
                bufferedInputStream.close();
            }
            // Closing writes the archive's central directory; without it the output is not a
            // readable zip.
            zipOutputStream.close();
        } catch (Exception e) {
            Timber.e(e, "Error zipping files");
        }
    }

}
