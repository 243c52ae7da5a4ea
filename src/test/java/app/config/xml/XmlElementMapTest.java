/*
 * Checks that XmlElementMap.fromXml maps each child of the root to its text, and that getValue
 * falls back to the given default for a missing name.
 */
package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The XML map reads its root's children. */
@RunWith(RobolectricTestRunner.class)
public class XmlElementMapTest {
    @Test
    public void xmlElementMapReadsRootChildren() {
        XmlElementMap map = XmlElementMap.fromXml("<r><a>1</a><b>two</b></r>");
        assertEquals("1", map.getValue("a", ""));
        assertEquals("two", map.getValue("b", ""));
        assertEquals("def", map.getValue("c", "def"));
        // XML with unclosed tags makes fromXml return null rather than throw.
        assertNull(XmlElementMap.fromXml("<r><a>"));
    }
}
