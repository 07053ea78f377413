/*
 * Writes temporary files and uploads them through the API2 and ERP uploaders, then checks that the
 * stub server received exactly the same bytes. On API2, exportFile sends the logs, which the
 * server keeps under "zip", and importFile sends the database, kept under "db". On ERP, the export
 * is kept under "log".
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.LogApi;
import app.api.errors.StubBackend;
import app.services.AnalyticsService;
import app.storage.SyncConfig;
import rx.schedulers.Schedulers;

/** The zipped logs and the database copy reach the server as they are on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploadTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The uploaders take a Uri, so the content is written to a new temporary file and passed as a
     * file: Uri. Files.writeString encodes in UTF-8, which matches the bytes the assertions
     * expect.
     */
    private static Uri file(String content) throws Exception {
        File file = File.createTempFile("upload", ".bin");
        Files.writeString(file.toPath(), content);
        return Uri.fromFile(file);
    }

    @Test
    public void api2LogsAndDatabaseAreUploaded() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        backend.login("demo", "demo");
        ApiFileUploader uploader = new ApiFileUploader(backend.api(LogApi.class), Schedulers.immediate(), backend.api2());

        assertTrue(uploader.exportFile(file("log lines")).toBlocking().value());
        assertTrue(uploader.importFile(file("database")).toBlocking().value());

        // uploads(kind).get(0) is the first upload of that kind, so each assertion checks that one
        // file arrived byte for byte.
        assertArrayEquals("log lines".getBytes(StandardCharsets.UTF_8), backend.server.uploads("zip").get(0));
        assertArrayEquals("database".getBytes(StandardCharsets.UTF_8), backend.server.uploads("db").get(0));
    }

    @Test
    public void erpLogIsUploaded() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        backend.login("demo", "demo");

        // The ERP uploader is built from AnalyticsService and erp() instead of LogApi and api2().
        assertTrue(new ErpFileUploader(backend.api(AnalyticsService.class), Schedulers.immediate(), backend.erp())
                .exportFile(file("log lines")).toBlocking().value());

        assertArrayEquals("log lines".getBytes(StandardCharsets.UTF_8), backend.server.uploads("log").get(0));
    }
}
