/*
 * Loads and shows banner ads through the mediation SDK for host ad slots, each keyed by its
 * AdConfig id. init must run first to fix bannerWidthDp. loadAd then posts loadBanner to the main
 * thread, which builds a bottom-centred container, hands it to the host and starts the SDK load.
 * The load callback calls showBanner. The banners and layouts arrays track live loads so that
 * destroyAll and removeBanner can detach them. adInfos holds configs parked by registerAd until
 * the next banner shows.
 */
package ad.feed.ui;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.common.text.codec.impl.MessageCodec;
import ad.common.text.codec.impl.StringCodec;
import ad.core.base.app.context.AppHolder;
import ad.core.base.support.config.AdLogger;
import ad.core.base.support.config.AdSettings;
import ad.core.base.support.config.AdSourceRegistry;
import ad.core.base.support.config.MainThreadPoster;
import ad.core.base.support.view.ScreenUtils;
import ad.core.base.support.view.ViewUtils;
import ads.host.view.AdConfig;
import ads.host.view.AdData;

public class BannerAdLoader {
    /**
     * SDK banner objects keyed by AdConfig id; filled at the end of loadBanner and emptied by
     * destroyAll and removeBanner.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Delay before loadBanner runs; even at 0 it runs on a later turn of the main thread's message
     * loop, never inside loadAd.
     */
    public int delayMillis=0;
    /**
     * Container views keyed by the same id as banners, so the two are removed together.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Banner width in dp, set and capped by init; it stays 0 until init runs, which gives the SDK
     * a 0 by 0 view size.
     */
    public int bannerWidthDp;
    /**
     * Configs parked by registerAd; onAdShow registers the matching ones again and then clears the
     * whole array.
     */
    public SparseArray<AdConfig> adInfos = new SparseArray<>();
    /**
     * Defers the work to the main thread, where loadBanner can build views even when loadAd is
     * called from elsewhere.
     */
    public void loadAd(final AdConfig adConfig, final AdData wrapper){
        AdLogger.logWarning(StringCodec.decode(new byte[] {}, 228),MessageCodec.decode(new byte[] {}, 49));
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adConfig,wrapper);
            }
        }, delayMillis);
    }
    /**
     * Needs the host activity; with none it reports an error and stops before any view or SDK
     * object exists.
     */
    public void loadBanner(final AdConfig adConfig, AdData wrapper){
        Activity activity = wrapper.getActivity();
        if (activity == null) {
            AdLogger.logInfo(StringCodec.decode(new byte[] {}, 58),StringCodec.decode(new byte[] {}, 233));
            adConfig.reportError(StringCodec.decode(new byte[] {}, 120),MessageCodec.decode(new byte[] {}, 128),"","");
            return;
        }
        AdLogger.logWarning(StringCodec.decode(new byte[] {}, 195),StringCodec.decode(new byte[] {}, 18));

        MMAdConfig mmAdConfig = new MMAdConfig();
        // The container fills the parent's width, wraps its height and sits at the bottom centre;
        // the host shows it before the ad loads.
        final FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(flp);
        wrapper.showAdView(frameLayout,StringCodec.decode(new byte[] {}, 56));
        mmAdConfig.supportDeeplink = true;// 支持响应 deeplink 唤端
        // The requested image size is fixed at 640 by 100, whatever the view size.
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 100;

        // banner height keeps a 360:54 ratio to its width
        int bannerWidth=ScreenUtils.getViewWidth(activity, bannerWidthDp);
        mmAdConfig.viewWidth = bannerWidth;
        // Integer maths: with bannerWidthDp 360 and density 3.0 the width is 1080 px and the
        // height is 1080 * 54 / 360 = 162 px; the division truncates.
        mmAdConfig.viewHeight = bannerWidth * 54 / 360;
        mmAdConfig.setBannerContainer(frameLayout);
        mmAdConfig.setBannerActivity(activity);

        final MMAdBanner adBanner = new MMAdBanner(activity, adConfig.getAdId());
        adBanner.onCreate();

        // The listener captures adConfig, so its callbacks report to the slot that started this
        // load.
        adBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                String adsInfo = StringCodec.decode(new byte[] {}, 142)+mmAdError.errorCode+
                        MessageCodec.decode(new byte[] {}, 86)+mmAdError.externalErrorCode+MessageCodec.decode(new byte[] {}, 10)+mmAdError.errorMessage;
                AdLogger.logInfo(MessageCodec.decode(new byte[] {}, 72),adsInfo);
                // The error goes to the slot with the SDK code as the third argument and the
                // external code and message joined in the fourth.
                adConfig.reportError(StringCodec.decode(new byte[] {}, 117),"",""+mmAdError.errorCode,StringCodec.decode(new byte[] {}, 83)+mmAdError.externalErrorCode+StringCodec.decode(new byte[] {}, 67)+mmAdError.errorMessage);

            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // onLoaded runs first. The banner is then shown only if the slot still reports
                // STATE_LOADING; otherwise the result is reported as an error and not shown.
                adConfig.onLoaded();
                if (adConfig.getState() == AdConfig.STATE_LOADING){
                    if (list!=null&&list.size()>0){
                        AdLogger.logWarning(StringCodec.decode(new byte[] {}, 24),StringCodec.decode(new byte[] {}, 69));
                        // Only the first ad in the list is shown; any others are ignored.
                        showBanner(adConfig,list.get(0));
                    }else {
                        AdLogger.logInfo(MessageCodec.decode(new byte[] {}, 64),MessageCodec.decode(new byte[] {}, 11));
                        adConfig.reportError(MessageCodec.decode(new byte[] {}, 75),StringCodec.decode(new byte[] {}, 150),"","");
                    }
                }else {
                    adConfig.reportError(StringCodec.decode(new byte[] {}, 95),StringCodec.decode(new byte[] {}, 79),"","");
                }
            }
        });
        // Stored under the slot's id after load is called; a second load for the same id replaces
        // both entries.
        banners.put(adConfig.getId(), adBanner);
        layouts.put(adConfig.getId(),frameLayout);
    }


    /**
     * Walks from the end because each remove shifts the later indexes. Only keys present in
     * banners have their containers detached, and adInfos is left as it is.
     */
    public void destroyAll(){
        for(int i=banners.size()-1;i>=0;i--) {
            int key = banners.keyAt(i);
            banners.remove(key);
            FrameLayout frameLayout = layouts.get(key);
            if (frameLayout!=null){
                ViewUtils.removeFromParent(frameLayout);
                layouts.remove(key);
            }
        }
    }
    /**
     * Shows a loaded SDK banner and routes its clicks, dismissal, render failure and impression
     * back to the slot's config.
     */
    public final void showBanner( final AdConfig adConfig,MMBannerAd bannerAd) {
        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                AdLogger.logWarning(MessageCodec.decode(new byte[] {}, 227),StringCodec.decode(new byte[] {}, 74));
                adConfig.onClick();
            }

            @Override
            public void onAdDismissed() {
                AdLogger.logWarning(MessageCodec.decode(new byte[] {}, 61),StringCodec.decode(new byte[] {}, 104));
                // A dismissal closes the slot; a render failure also closes it, after reporting
                // the error.
                adConfig.close();
            }

            @Override
            public void onAdRenderFail(final int errorCode, String message) {
                AdLogger.logInfo(MessageCodec.decode(new byte[] {}, 32),MessageCodec.decode(new byte[] {}, 114));
                adConfig.reportError(MessageCodec.decode(new byte[] {}, 69),"",""+errorCode,message);
                adConfig.close();
            }

            @Override
            public void onAdShow() {
                adConfig.markShown();
                // Parked configs with this slot's id are registered again. Then every parked
                // config is dropped, so entries for other ids never outlive a show.
                for (int i=0;i<adInfos.size();i++){
                    int key = adInfos.keyAt(i);
                    AdConfig pending = adInfos.get(key);
                    if (pending.getId()==adConfig.getId()){
                        String adsInfo =
                                StringCodec.decode(new byte[] {}, 227)
                                        +key;
                        AdLogger.logWarning(MessageCodec.decode(new byte[] {}, 112), adsInfo);
                        registerAd(pending);
                    }
                }
                adInfos.clear();

                adConfig.onShown();

            }
        });
    }

    /**
     * Drops the slot's banner, container and parked config by id; any exception, such as one from
     * a null adConfig, is caught and ignored.
     */
    public void removeBanner(AdConfig adConfig){
        try {
            int key = adConfig.getId();
            banners.remove(key);
            FrameLayout frameLayout = layouts.get(key);
            if (frameLayout!=null){
                ViewUtils.removeFromParent(frameLayout);
                layouts.remove(key);
            }
            adInfos.remove(key);
        }catch (Exception e){

        }
    }

    public void releaseAd(AdConfig adConfig){
        adConfig.release();
    }

    /**
     * Reads the width settings and caps the width: a setting of 400 dp with a 360 dp limit gives
     * 360. Always returns true.
     */
    public boolean init(String... args) {
        Application application = AppHolder.getInstance().getApplication();
        AdSettings settings = AdSourceRegistry.getSettings(application);
        bannerWidthDp = settings.getBannerWidthDp();
        int limit=settings.getMaxBannerWidthDp();
        if (bannerWidthDp>limit){
            bannerWidthDp=limit;
        }
        return true;
    }

    /**
     * Clears every tracked banner and container first, then parks adConfig in adInfos and closes
     * it; a null config only triggers the clearing.
     */
    public void registerAd(AdConfig adConfig){
        destroyAll();
        if (adConfig!=null){
            MMAdBanner banner=banners.get(adConfig.getId());
            if (banner!=null){
                banners.remove(adConfig.getId());
            }
            adInfos.put(adConfig.getId(),adConfig);
            adConfig.close();
        }
    }

}
