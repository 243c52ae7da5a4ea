// Stand-in for the Xiaomi ad SDK's common library (com.xiaomi.ad.common): a device id source.
package com.xiaomi.ad.common.device;

import android.content.Context;

public abstract class a {
    public abstract String a(Context context);
}
