/*
 * Writes each byte as two lower-case hex digits, high nibble first: 0x3A gives 3a, and an empty
 * array gives an empty string.
 */
package app.core.device.config.loader;

public final class HexUtil {

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
