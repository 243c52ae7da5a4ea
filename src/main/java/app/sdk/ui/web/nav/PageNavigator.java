/*
 * Builds a page address with DeviceUtils.buildUrl, passing an empty first argument and the page
 * file name, then asks the system to view it through an ACTION_VIEW intent.
 */
package app.sdk.ui.web.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.device.DeviceUtils;

import app.core.platform.runtime.context.AppHolder;

/** Opens the user agreement and the privacy policy, pages of the game server, in a browser. */
public class PageNavigator {

    private static final PageNavigator NAVIGATOR = new PageNavigator();

    public static PageNavigator getNavigator() {
        return NAVIGATOR;
    }

    public void openUserAgreement() {
        open("user_agreement.html");
    }

    public void openPrivacyPolicy() {
        open("privacy_policy.html");
    }

    private void open(String page) {
        Context context = AppHolder.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DeviceUtils.buildUrl("", page)));
        // The context here need not be an activity, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
