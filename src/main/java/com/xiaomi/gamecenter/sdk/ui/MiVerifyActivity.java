/*
 * Takes a token, a user id, a session id and an account id from its launching intent, as built by
 * intent(), and keeps them in fields. It then runs a VerifyIdRequestTask, given this activity, on
 * a new thread. The static getters expose the stored values to code that holds the activity. Once
 * run returns, finish is posted to the UI thread, so the screen closes after the request whatever
 * its result. The content is a bare View whose focus changes go to ActivityFocusLogger.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** The SDK's verify-id screen after sign-in: asks the verify-id service on a worker thread, then closes. */
public class MiVerifyActivity extends Activity {
    private static final String EXTRA_TOKEN = "token", EXTRA_UID = "uid", EXTRA_SESSION = "session", EXTRA_ACCOUNT = "account";
    private String requestToken, sessionId;
    private long userId, accountId;

    /**
     * Builds the intent that onCreate reads, using the same four extra keys.
     */
    public static Intent intent(Context context, String token, long uid, String session, long accountId) {
        return new Intent(context, MiVerifyActivity.class).putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_UID, uid)
                .putExtra(EXTRA_SESSION, session).putExtra(EXTRA_ACCOUNT, accountId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        requestToken = intent.getStringExtra(EXTRA_TOKEN);
        // Missing numeric extras read as 0 and missing strings as null, so the request may receive
        // these defaults.
        userId = intent.getLongExtra(EXTRA_UID, 0);
        sessionId = intent.getStringExtra(EXTRA_SESSION);
        accountId = intent.getLongExtra(EXTRA_ACCOUNT, 0);
        View content = new View(this);
        content.setOnFocusChangeListener(new ActivityFocusLogger(this));
        setContentView(content);
        final VerifyIdRequestTask task = new VerifyIdRequestTask(this);
        // The request runs off the UI thread, and finish goes back through runOnUiThread. finish
        // is queued only when run returns normally.
        new Thread(() -> {
            task.run();
            runOnUiThread(this::finish);
        }).start();
    }

    public static String getRequestToken(MiVerifyActivity activity) {
        return activity.requestToken;
    }

    public static long getUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    public static String getSessionId(MiVerifyActivity activity) {
        return activity.sessionId;
    }

    public static long getAccountId(MiVerifyActivity activity) {
        return activity.accountId;
    }
}
