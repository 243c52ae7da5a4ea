/*
 * Holds right, top and bottom inset values that start at 60, plus a map of string attributes, and
 * renders them all in toString between decoded labels.
 */
package app.display.state;

import java.util.LinkedHashMap;
import java.util.Map;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder;
import app.core.strings.codec.decoder.StringUnscrambler;

public class InsetState {
    public int right = 60;
    /**
     * LinkedHashMap keeps the attributes in toString output in insertion order.
     */
    public Map<String, String> attributes = new LinkedHashMap<>();
    public int top = 60;
    public int bottom = 60;

    @Override
    public String toString() {
        return StringUnscrambler.decode(new byte[]{}, 154) + this.right + StringDecoder.decode(new byte[]{}, 192) + this.attributes + StringUnscrambler.decode(new byte[]{}, 18) + this.top + StringUnscrambler.decode(new byte[]{}, 201) + this.bottom + "}";
    }
}
