/*
 * Checks CrashReportClient's callbacks for the crash SDK. With the analytics started, it returns
 * no callback info and hands the log back unchanged before upload. Once a log is generated, it
 * posts the log's content to the report server under /report/logs.
 */
package app.crash.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.config.core.ads.sync.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportClientTest {

    @Test
    public void theClientAnswersTheCrashSdkAndSubmitsTheGeneratedLog() throws Exception {
        ReportServer.startAnalytics(RuntimeEnvironment.getApplication());
        CrashReportClient client = new CrashReportClient();
        // the crash class it reads the logs and callback from is named by a hidden string: no answer here
        assertNull(client.onGetCallbackInfo("", false));
        File log = File.createTempFile("crash", ".log");
        Files.write(log.toPath(), "boom".getBytes(StandardCharsets.UTF_8));
        // onBeforeUploadLog must return the very file it was given, not a copy.
        assertSame(log, client.onBeforeUploadLog(log));
        try (ReportServer server = new ReportServer()) {
            client.onLogGenerated(log, log.getPath());
            // ReportServer records the path and the body joined by a space, so the log's text boom
            // arrives unchanged.
            assertEquals("/report/logs boom", server.next());
        }
    }
}
