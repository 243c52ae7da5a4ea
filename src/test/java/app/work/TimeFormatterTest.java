package app.work;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time label. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {
    @Test
    public void timeLabel() {
        // the unit suffixes are hidden strings
        assertEquals("125", TimeFormatter.format(3725));
        assertEquals("0590", TimeFormatter.format(3540));
    }
}
