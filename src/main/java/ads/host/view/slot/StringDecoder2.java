package ads.host.view.slot;

import android.app.Activity;
import android.view.View;

public interface StringDecoder2 {
    Activity getActivity();

    void setText(final View holder, final String text);
}
