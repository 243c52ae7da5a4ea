package app.core.sdk.account.login;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.sdk.main.util.PrefsStore;

/** The account login state: the account recorded on this device, and the listeners told when it changes. */
public class LoginState {

    public interface StateListener {
        void onStateChanged(int state);
    }

    public static final int STATE_LOGGED_IN = 1;

    private static final String KEY_ACCOUNT = "login_account";

    private static final LoginState INSTANCE = new LoginState();

    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public void registerListener(StateListener listener) {
        listeners.add(listener);
    }

    /** Keeps the account that has just signed up or in, and tells the listeners. */
    public void record(String account) {
        PrefsStore.putString(KEY_ACCOUNT, account);
        for (StateListener listener : listeners) {
            listener.onStateChanged(STATE_LOGGED_IN);
        }
    }

    public String getAccount() {
        return PrefsStore.getString(KEY_ACCOUNT, "");
    }
}
