package gamesdk.core.common.util.tools;

import app.config.loader.CryptoUtils;
import app.config.sdk.core.xml.XmlConfig;

/** Opens the encrypted part of the game server's answers, sealed with the app's key (setting appKey). */
public class DataDecoder {

    public static String decode(String text) {
        return CryptoUtils.decryptString(text, String.valueOf(XmlConfig.getInstance().getSetting("appKey")));
    }
}
