/*
 * Builds and sizes an overlay view for an ad whose settings come from the inherited adContent.
 * initViews must run first: it copies the ad's state into currentState, then either builds a bare
 * white frame around a new AdPlayerView or inflates native_overlay_ad and looks up its root, media
 * and button views. It then wires the listeners and adds the container centred. layoutAd later
 * reads width, height and margins from adContent, picks one of three branches by currentState,
 * adjusts the root, buttons and player for the ad type and screen, and applies the chosen
 * FrameLayout parameters to this view.
 */
package app.ads.host.overlay.nativeview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adview.AdPlayerView;
import com.yh.jhds.mi.R;

import app.core.device.io.DpConverter;
import app.ads.core.device.config.AdSettings;
import app.ads.core.device.config.Logger;
import app.ads.core.device.config.SettingsLoader;
import app.ads.core.env.layout.AdEnv;
import app.ads.core.env.runtime.AppEnv;
import app.ads.host.manager.AdManager2;
import app.config.remote2.ViewSizeHelper;
import ads.video.player.overlay.AdOverlay;
import ads.video.player.overlay.VideoAd;
import app.ads.view.BaseOverlayView;
import app.common.util.text.codec.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;

public class NativeOverlayView extends BaseOverlayView {

    /**
     * Wraps the bitmap in a new ImageView centred inside player, at full width and content height;
     * FIT_CENTER keeps the image's aspect ratio inside those bounds. It needs player, which
     * initViews assigns.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        player.addView(imageView, params);
    }

    /**
     * Adds the supplied view centred in player at its own size, then hands it to
     * ViewSizeHelper.observeWidth.
     */
    @Override
    public void setMediaViewParams(View view) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        player.addView(view, layoutParams);
        ViewSizeHelper.observeWidth(view);

    }

    //声明变量
    public String tag = StringDecoder.decode(new byte[]{}, 101);

    //构造函数
    public NativeOverlayView(@NonNull Context context, VideoAd ad) {
        super(context, ad);
    }

    //绑定点击事件监听器
    public final void bindClickListeners() {
        // 点击覆盖层关闭广告
        if (clickOverlay != null) {
            // Every listener is guarded because, in the bare-frame branch of initViews, none of
            // these button fields is assigned and each stays null.
            clickOverlay.setOnClickListener(v -> onCloseClicked());
        }

        // 跳过按钮关闭广告
        if (skipButton != null) {
            skipButton.setOnClickListener(v -> onCloseClicked());
        }

        // 触摸视图消耗事件
        if (touchView != null) {
            touchView.setOnTouchListener((v, event) -> {
                // Runs for every motion event the touch view receives (down, move and up alike),
                // not once per tap. Returning true keeps the touch from reaching views beneath it.
                Logger.logDebug(tagOf(NativeOverlayView.this),
                        StringDecoder2.decode(new byte[]{}, 191));
                return true; // 消耗事件，防止穿透
            });
        }

        if (closeButton != null) {
            // Logs first, then takes the same close path as the overlay and the skip button.
            closeButton.setOnClickListener(v -> {
                Logger.logDebug(tagOf(NativeOverlayView.this),
                        StringDecoder2.decode(new byte[]{}, 210));
                onCloseClicked();
            });
        }

        // 阻止点击穿透
        setOnClickListener(v -> {});
    }

    /**
     * Takes a size in dp and converts it to pixels with the Application's display metrics. For
     * sizes of 10 or less, it first swaps in a RelativeLayout.LayoutParams copy with a 22-pixel
     * left and top margin (raw pixels, not dp). The copy built from plain ViewGroup params carries
     * over only width and height. Callers pass 10 to 20: layoutAd clamps closeSize 5 to 10 (margin
     * branch), 15 stays 15, and 30 becomes 20; onClick passes 20.
     */
    private void setCloseButtonSize(float size) {
        if (size <= 10){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            closeButton.setLayoutParams(params);
        }
        closeButton.getLayoutParams().width = DpConverter.DimenConverter.toPx(AppEnv.getInstance().getApplication(),size);
        closeButton.getLayoutParams().height = DpConverter.DimenConverter.toPx(AppEnv.getInstance().getApplication(),size);
        closeButton.requestLayout();

    }

    /**
     * Static accessor, so the listener lambdas can read the instance tag through
     * NativeOverlayView.this.
     */
    public static String tagOf(NativeOverlayView view) {
        return view.tag;
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
    }

    @Override
    public void onClick() {
        // A null or empty ad type becomes "", and any other is lowercased before it is compared.
        String adType= !TextUtils.isEmpty(adContent.getAdType())? adContent.getAdType().toLowerCase():"";
        // Putting the decoded constant first means a null currentState (before initViews) compares
        // false instead of throwing. Only when both the type and the state match does the close
        // button grow to 20 dp.
        if (TextUtils.equals(adType,StringDecoder2.decode(new byte[]{}, 121)) &&StringDecoder.decode(new byte[]{}, 46).equals(currentState)){
            //此处处理点击事件
            Logger.logDebug(tag,
                    StringDecoder2.decode(new byte[]{}, 225));
            setCloseButtonSize(20f);
        }

    }

    //容器视图
    public ViewGroup containerView;
// 核心组件
public AdPlayerView player;               // 播放器
/**
 * Together with the fields below, this is set only in the inflated branch of initViews and stays
 * null in the bare-frame branch.
 */
public RelativeLayout adRootLayout;       // 广告根布局
public ImageView clickOverlay;            // 点击覆盖层
public ImageView skipButton;              // 跳过按钮
public ImageView touchView;               // 触摸视图
public ImageView iconView;  //图标
public ImageView closeButton;//关闭按钮

    // 状态管理
    public String currentState;               // 当前状态

    /**
     * The same state value that initViews copies into currentState.
     */
    @Override
    public String getAdSource() {
        return adContent.getState();
    }


//各种广告样式处理
    @Override
    public boolean layoutAd() {
        // Screen width and height from the registered settings drive the square, 4:3 and overflow
        // sizing below.
        AdSettings settings = SettingsLoader.load(AdManager2.getInstance().getApplication());
        // Any exception inside, such as a missing or non-numeric size value, a null format or
        // state, or a null view, ends in the catch, which reports an error and returns false.
        try {
        // Integer.parseInt throws on a null or non-numeric value, so all four entries must be
        // present as decimal integers.
        int width = Integer.parseInt(adContent.getValue(StringDecoder2.decode(new byte[]{}, 232)));
        int height = Integer.parseInt(adContent.getValue(StringDecoder.decode(new byte[]{}, 231)));
        int leftMargin = Integer.parseInt(adContent.getValue(StringDecoder2.decode(new byte[]{}, 19)));
        int topMargin = Integer.parseInt(adContent.getValue(StringDecoder2.decode(new byte[]{}, 218)));
        //声明布局参数
        FrameLayout.LayoutParams params;
        // Two formats start at content size in both directions; every other format starts at full
        // width and content height.
        if (adContent.getFormat().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 142))
                || adContent.getFormat().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 58))) {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }


        Logger.logWarning(tag,
                StringDecoder2.decode(new byte[]{}, 150) + adContent.getPlacement());
            String adType = !TextUtils.isEmpty(adContent.getAdType()) ? adContent.getAdType().toLowerCase() : "";
            // currentState must already be set by initViews. The first branch styles the inflated
            // card, the second uses a centred full-width frame, and the third places the ad by
            // absolute size and margins.
            if (currentState.equals(StringDecoder.decode(new byte[]{}, 229))) {
                    int dp10 = DpConverter.DimenConverter.toPx(getContext(), 10);
                    Logger.logWarning(StringDecoder.decode(new byte[]{}, 120),
                            StringDecoder.decode(new byte[]{}, 25) + adContent.getFormat());
                    // The two listed formats wrap and centre. Any other format fills the height
                    // and gets a background colour parsed from a decoded string; Color.parseColor
                    // throws on a bad colour, which ends in the catch.
                    if (adContent.getFormat().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 132)) ||
                            adContent.getFormat().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 198))) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    } else {
                        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 198)));
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 200))) { // 使用equals避免空安全问题
                        ViewGroup.LayoutParams rootLayoutParams = adRootLayout.getLayoutParams();
                        // Makes the root a square with sides equal to the screen width, for
                        // example 1080 by 1080 on a 1080-pixel-wide screen.
                        rootLayoutParams.width = rootLayoutParams.height = settings.getScreenWidth();
                        adRootLayout.setLayoutParams(rootLayoutParams);
                    }
                    String source = adContent.getSource();
                    // Orientation comes from the current activity; if the tracker returns no
                    // activity, this call throws and ends in the catch.
                    Resources resources = AppEnv.getInstance().getActivity().getResources();
                    Configuration config = resources.getConfiguration();
                    int orientation = config.orientation;
                    // 仅处理横屏模式
                    boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
                    if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 185)) &&
                            source.contains(StringDecoder.decode(new byte[]{}, 147)) &&
                            isLandscape) {
                        // 设置宽度 = 3/4 屏幕宽度，高度 = 宽度的3/4 (4:3宽高比)
                        ViewGroup.LayoutParams rootLayoutParams = adRootLayout.getLayoutParams();
                        // Multiplying before dividing keeps precision: a 1920-pixel-wide screen
                        // gives a width of 1440 and a height of 1080, which is 4:3.
                        rootLayoutParams.width = settings.getScreenWidth() * 3 / 4;
                        rootLayoutParams.height = rootLayoutParams.width * 3 / 4;
                        adRootLayout.setLayoutParams(rootLayoutParams);
                    }

                    // 特定类型广告边距处理
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 224)) ||
                            TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 164)) ||
                            TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 27))) {
                        // dp10 is 10 dp converted to pixels, applied on all four sides.
                        adRootLayout.setPadding(dp10, dp10, dp10, dp10);
                        // 设置背景
                        adRootLayout.setBackgroundResource(R.drawable.ad_overlay_background);
                        // 根据布局类型显示跳过按钮或点击覆盖层
                        if (AdEnv.getInstance().getLayoutType() == 0) {
                            skipButton.setVisibility(View.VISIBLE);
                        } else {
                            View horizontalSkipContainer = containerView.findViewById(R.id.skip_container);
                            horizontalSkipContainer.setVisibility(View.VISIBLE);
                            clickOverlay.setVisibility(VISIBLE);
                        }
                    }
                    // 关闭按钮尺寸
                    if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 151))) {

                        // If closeSize is 0 or less, the touch, icon and close views are left as
                        // they are; any positive size is clamped to the range 10 to 20 dp.
                        int closeSize  = adContent.getIntValue(StringDecoder2.decode(new byte[]{}, 113));
                        Logger.logDebug(tag ,StringDecoder2.decode(new byte[]{}, 161)+closeSize);
                        if (closeSize > 0 ){
                            touchView.setVisibility(View.VISIBLE);
                            iconView.setVisibility(VISIBLE);
                            closeButton.setVisibility(VISIBLE);
                            setCloseButtonSize(closeSize >= 20? 20 : (closeSize <10 ? 10:closeSize));
                        }

                    }
            } else if (currentState.equals(StringDecoder2.decode(new byte[]{}, 157))) {
                    // Replaces the format-based params built above, so in this state the format
                    // has no effect.
                    params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.gravity = Gravity.CENTER;
            } else {
                    // Overwrites the state for the rest of the view's life, so later onClick
                    // checks compare against this new value.
                    currentState = StringDecoder.decode(new byte[]{}, 104);
                    // 超出屏幕高度时调整宽度与左边距；topMargin 超出屏幕时上报错误并放弃加载
                    if (topMargin > settings.getScreenHeight()) {
                        // A top margin below the screen's bottom edge cannot be fitted. The error
                        // is reported and false is returned before any params are applied.
                        adContent.reportError(StringDecoder2.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 37), "","");
                        return false;
                    }else  if(topMargin + height > settings.getScreenHeight()){
                        // Width is cut to the vertical room left and the ad is recentred
                        // horizontally; height is kept. Example: with a screen 1080 wide and 1920
                        // high, top 1500 and height 600 give 2100 > 1920, so width becomes 420 and
                        // leftMargin becomes (1080 - 420) / 2 = 330.
                        width = settings.getScreenHeight() - topMargin;
                        leftMargin = (settings.getScreenWidth() - width) / 2;
                    }
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 103))
                            && width < DpConverter.DimenConverter.toPx(AppEnv.getInstance().getContext(), 240)) {
                        // 宽度不足 240dp 时调整宽高（保持正方形）
                        height = DpConverter.DimenConverter.toPx(AppEnv.getInstance().getContext(), 240);
                        // Enforces a 240 dp square: at a density of 3, a width of 420 becomes 720
                        // by 720. leftMargin keeps its earlier value.
                        width = height;
                    }
                    // Absolute placement inside the parent FrameLayout, with all values in pixels.
                    params.width = width;
                    params.height = height;
                    params.topMargin = topMargin;
                    params.leftMargin = leftMargin;
                    if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 186))) {
                        // 容器高度为宽度的90%
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
                        // Height becomes 90 percent of width, truncated toward zero, on both this
                        // view's params and the container's; a width of 720 gives 648.
                        params.height = layoutParams.height = (int) (width * 0.9);
                        containerView.setLayoutParams(layoutParams);
                    }
                    // 回写尺寸
                    adContent.setValue(StringDecoder2.decode(new byte[]{}, 25), width + "");
                    // Replaces the stored size and margin entries with the adjusted values, as
                    // decimal strings, next to the width entry above.
                    adContent.setValue(StringDecoder.decode(new byte[]{}, 83), height + "");
                    adContent.setValue(StringDecoder2.decode(new byte[]{}, 11), leftMargin + "");
                    adContent.setValue(StringDecoder.decode(new byte[]{}, 154), topMargin + "");
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 205)) || TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 191))) {
                        // 5 dp of padding around the root, with the overlay background and the
                        // skip button shown.
                        int padding = DpConverter.DimenConverter.toPx(getContext(), 5f);
                        adRootLayout.setPadding(padding, padding, padding, padding);
                        adRootLayout.setBackgroundResource(R.drawable.ad_overlay_background);
                        // 显示跳过按钮
                        skipButton.setVisibility(View.VISIBLE);
                    }
                    // 重设参数
                    ViewGroup.LayoutParams pbParam = player.getLayoutParams();
                    // Both cases use full width. Only phones also get a 1:1 player ratio and
                    // orientation 0.
                    if (!DpConverter.Screen.isTablet(AppEnv.getInstance().getActivity())) {
                        // 手机：全宽 + 1:1比例
                        pbParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        player.setRatio(1.0f);
                        player.setScreenOrientation(0);
                    } else {
                        // 平板：全宽
                        pbParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    player.setLayoutParams(pbParam);
            }
            // 统一应用布局参数
            setLayoutParams(params);
            // Applies whichever params the branch left in place; this is the only path that
            // returns true.
            return true;
        } catch (Exception e) {
            // Reports the error, then logs it with the exception; control falls through to return
            // false.
            adContent.reportError(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 0), "", "");
            Logger.logError(tag,
                    StringDecoder.decode(new byte[]{}, 136) + adContent.getPlacement() + StringDecoder2.decode(new byte[]{}, 136), e);
        }
        return false;
    }

    //UI初始化
    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;
        // Must run before layoutAd and onClick, which both read currentState.
        currentState = adContent.getState();
        // This state gets a bare white frame holding a programmatic player; adRootLayout and all
        // the button fields stay unassigned.
        if (TextUtils.equals(currentState, StringDecoder.decode(new byte[]{}, 222))) {
            containerView = new FrameLayout(getContext());
            containerView.setBackgroundColor(Color.WHITE);
            player = new AdPlayerView(getContext());
            containerView.addView(player);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        } else {
            // Inflated with a null parent, so the layout's own root params are not attached; the
            // container gets its params in addView below.
            containerView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.native_overlay_ad, null);
            adRootLayout = containerView.findViewById(R.id.ad_root);
            player = containerView.findViewById(R.id.ad_media);

            // 初始化按钮
            clickOverlay = containerView.findViewById(R.id.ad_close);
            skipButton = containerView.findViewById(R.id.skip_button);
            touchView = containerView.findViewById(R.id.touch_view);
            iconView = containerView.findViewById(R.id.ad_icon);
            closeButton = containerView.findViewById(R.id.close_button);
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
        }

        // The overlay builder records the container and the media view id, and is stored in the
        // inherited builder field.
        AdOverlay.Builder overlayBuilder = new AdOverlay.Builder(containerView);
        overlayBuilder.setMediaId(R.id.ad_media);
        builder = overlayBuilder;


        // Runs after the lookups, so each null check inside sees the views this branch assigned.
        bindClickListeners();

        // 基础视图列表
        views.add(adRootLayout);
        // In the bare-frame branch, the adRootLayout added just above is null, so the list then
        // holds a null entry before player.
        views.add(player);


        // 初始布局居中
        params.gravity = Gravity.CENTER;
        // The container is added at content size, centred; layoutAd later replaces this view's own
        // layout params.
        addView(containerView, params);
    }

}
