package app.config.loader;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crypto helper stops at its hidden charset name. */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {
    @Test
    public void cryptoStopsAtItsHiddenCharsetName() {
        // CryptoUtils.java:16 Charset.forName(hidden string) throws on the empty name, so the class cannot load
        // (ExceptionInInitializerError the first time, NoClassDefFoundError after: the analytics start touches it at launch)
        assertThrows(LinkageError.class, () -> CryptoUtils.encrypt("hello", "k"));
    }
}
