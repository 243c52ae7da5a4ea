package core.base.ui.common;

/** The account server's sign-up without the third field; hands on to the account client. */
public class AppHolder {

    public interface ResultCallback {
        void onResult(int errorCode, String errorMsg, int timeRemaining);
    }

    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder instance() {
        return INSTANCE;
    }

    public void register(String account, String password, String idNumber, ResultCallback callback) {
        app.sdk.account.idcard.AccountClient.instance().register(account, password, "", idNumber, callback::onResult);
    }
}
