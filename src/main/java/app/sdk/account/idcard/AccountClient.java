package app.sdk.account.idcard;

import org.json.JSONException;
import org.json.JSONObject;

import com.device.DeviceUtils;

import app.core.sdk.main.MainThread;
import app.core.sdk.main.http.HttpClient;
import app.core.sdk.main.task.BackgroundTask;
import app.core.sdk.main.task.TaskExecutor;
import app.display.state.HttpResult;

/**
 * The client of the game's account server (the server is not rebuilt): signs an account up with its real-name data.
 * The request is posted as JSON to "register" under the base URL setting (Settings.BASE_URL); the answer
 * {code, message, extra} (code 0 = done) comes back on the main thread.
 */
public class AccountClient {

    public interface ResultCallback {
        void onResult(int code, String message, int extra);
    }

    private static final AccountClient INSTANCE = new AccountClient();

    public static AccountClient instance() {
        return INSTANCE;
    }

    public void register(String account, String password, String verifyCode, String idNumber, final ResultCallback callback) {
        final JSONObject request = new JSONObject();
        try {
            request.put("account", account).put("password", password).put("verifyCode", verifyCode).put("idNumber", idNumber);
        } catch (JSONException ignored) {
        }
        TaskExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void doInBackground() {
                HttpResult response = new HttpClient().request(DeviceUtils.buildUrl("", "register"), request.toString());
                int code = -1;
                String message = response.getMessage();
                int extra = 0;
                if (response.getCode() == 200) {
                    try {
                        JSONObject answer = new JSONObject(response.getContent());
                        code = answer.getInt("code");
                        message = answer.optString("message");
                        extra = answer.optInt("extra");
                    } catch (JSONException e) {
                        message = e.getMessage();
                    }
                }
                final int resultCode = code;
                final String resultMessage = message;
                final int resultExtra = extra;
                MainThread.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultCode, resultMessage, resultExtra);
                    }
                });
            }
        });
    }
}
