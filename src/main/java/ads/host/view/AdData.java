package ads.host.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.ads.core.ViewRemover;
import ads.host.view.slot.AdCallbackImpl;
import ads.host.view.slot.AppHolder;
import app.ads.core.model.AdInfo;
import app.ads.view.BaseAdView;

/** The host side of a shown ad: the activity it shows in, and the place its views go. */
public class AdData implements AdCallbackImpl, AppHolder {
    public final AdConfig config;
    public final Activity activity;

    public AdData(AdConfig config, Activity activity) {
        this.config = config;
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** Puts an ad's view over the activity's content (with its own layout params, if any); it is the config's view. */
    @Override
    public void showAdView(View view, String url) {
        ViewRemover.getInstance().remove(view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        config.view = view;
        if (view instanceof BaseAdView) ((BaseAdView) view).showOverlay(new AdInfo(config.getSlotId()), url);
    }
}
