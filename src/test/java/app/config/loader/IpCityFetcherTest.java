package app.config.loader;

import static org.junit.Assert.assertEquals;

import com.yh.jhds.mi.LocalGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IP and city lookup against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class IpCityFetcherTest {

    @Test
    public void ipCityLookupCachesTheAnswer() throws Exception {
        LocalGameServer server = new LocalGameServer("{\"\":\"Hangzhou\"}");
        try {
            IpCityFetcher fetcher = IpCityFetcher.getInstance();
            fetcher.fetchCity();
            for (int i = 0; i < 100 && fetcher.getCachedCity().isEmpty(); i++) Thread.sleep(50);
            // the lookup's URL and JSON keys are hidden strings: the URL resolves to the base URL, each key to ""
            assertEquals("/", server.paths.get(0));
            assertEquals("Hangzhou", fetcher.getCachedCity());
            assertEquals("Hangzhou", fetcher.getCachedIp());
        } finally {
            server.stop();
        }
    }
}
