package app.config.config.app.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The report store: restores its queue, takes updates, hands the report on. */
@RunWith(RobolectricTestRunner.class)
public class ReportStateTest {
    @Test
    public void reportStoreRestoresUpdatesAndSends() {
        ReportState.accountId = "";
        ReportState.reportQueue = null;
        // the parameter names are hidden strings: each one is ""
        HashMap<String, Object> event = new HashMap<>();
        event.put("", "u1");
        ReportState.getInstance().onConfigUpdate("", event);
        assertEquals("u1", ReportState.accountId);
        assertEquals(1, ReportState.reportQueue.length());

        ReportState.reportQueue = null;
        ReportState.getInstance().loadState();
        assertEquals(1, ReportState.reportQueue.length());

        // report hands the parameters to the event pipeline; there ReportState.onConfigUpdate casts the value under the
        // hidden key, which the pipeline's own parameters have made a number, and the event is dropped (ReportState.java:66)
        ReportState.getInstance().report(1);
        assertEquals(1, ReportState.reportQueue.length());
    }
}
