package app.config;

import android.app.Activity;
import android.text.TextUtils;

import app.config.sdk.core.xml.XmlConfig;

/** The consent settings: the agreement type and the pages of the agreement, privacy policy and child information. */
public class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    /** 1 to 6; -1 when the settings give none. */
    public int getAgreementType() {
        String type = XmlConfig.getInstance().getSetting("agreementType");
        return TextUtils.isEmpty(type) ? -1 : Integer.parseInt(type);
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, "userAgreement", companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, "privacyPolicy", companyIndex);
    }

    public void openChildInfo(Activity activity, int companyIndex) {
        open(activity, "childInfo", companyIndex);
    }

    /** Each page setting lists one address per company, separated by '|'. */
    private void open(Activity activity, String page, int companyIndex) {
        String urls = XmlConfig.getInstance().getSetting(page);
        if (TextUtils.isEmpty(urls)) return;
        String[] list = urls.split("\\|");
        XmlConfig.getInstance().openLink(activity, list[Math.min(companyIndex, list.length - 1)]);
    }
}
