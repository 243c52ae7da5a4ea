// Stand-in for OkHttp's Call under the obfuscated names the code calls; hands on to the real okhttp3.Call.
package u8975u7e92u8070u6b1au6b1a;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class u6b1au77d8u77d8u6b1a_2 {
    public final Call call;

    public u6b1au77d8u77d8u6b1a_2(Call call) {
        this.call = call;
    }

    public u6b1au6b1au8070u77d8u8975 execute() throws IOException {
        return new u6b1au6b1au8070u77d8u8975(call.execute());
    }

    /** enqueue */
    public void 欚矘襵聰襵(final u6b1au7e92u8070u77d8u77d8_2 callback) {
        final u6b1au77d8u77d8u6b1a_2 self = this;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.欚矘襵聰襵(self, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.襵聰欚聰襵(self, new u6b1au6b1au8070u77d8u8975(response));
            }
        });
    }
}
