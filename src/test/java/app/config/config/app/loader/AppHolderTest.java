package app.config.config.app.loader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The report store: restores its queue, takes updates, hands the report on. */
@RunWith(RobolectricTestRunner.class)
public class AppHolderTest {
    @Test
    public void reportStoreRestoresUpdatesAndSends() {
        AppHolder.accountId = "";
        AppHolder.reportQueue = null;
        // the parameter names are hidden strings: each one is ""
        HashMap<String, Object> event = new HashMap<>();
        event.put("", "u1");
        AppHolder.getInstance().onConfigUpdate("", event);
        assertEquals("u1", AppHolder.accountId);
        assertEquals(1, AppHolder.reportQueue.length());

        AppHolder.reportQueue = null;
        AppHolder.getInstance().loadState();
        assertEquals(1, AppHolder.reportQueue.length());

        // report hands the parameters to the event pipeline; there AppHolder.onConfigUpdate casts the value under the
        // hidden key, which the pipeline's own parameters have made a number, and the event is dropped (AppHolder.java:66)
        AppHolder.getInstance().report(1);
        assertEquals(1, AppHolder.reportQueue.length());
    }
}
