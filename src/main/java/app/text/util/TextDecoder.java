/*
 * Static pass-through that returns AppModule.decode for the given key.
 */
package app.text.util;

import app.config.loader.AppModule;

public class TextDecoder {

    public static String decode(String key) {
        return AppModule.decode(key);
    }
}
