package app.config.sdk.core.xml;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.config.xml.SiteConfigParser;

/** The app's local settings, read from assets/config.xml at start. */
public class XmlConfig {
    private static final XmlConfig instance = new XmlConfig();
    public final SiteConfigParser parser = new SiteConfigParser();

    public static XmlConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("config.xml")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            parser.parseDocument(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getSetting(String name) {
        return parser.settings == null ? null : parser.settings.get(name);
    }

    public String getTips() {
        return getSetting("tips");
    }

    public String[] getSections() {
        return parser.tagNames.toArray(new String[0]);
    }

    public int getFlag() {
        String flag = getSetting("ageFlag");
        return flag == null ? 0 : Integer.parseInt(flag);
    }

    public int getOrientation() {
        return "portrait".equals(getSetting("orientation")) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /** The page of age rating {@code flag} (1 to 3), the flag-th link of the settings. */
    public String getLink(Context context, int flag) {
        return flag > 0 && flag <= parser.links.size() ? parser.links.get(flag - 1) : null;
    }

    public void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
