/*
 * Shows a full-screen native ad overlay on top of BaseOverlayView. setupViews must run first: it
 * calls buildLayout to inflate a vertical or horizontal layout, looks up the text, media, button
 * and close views, registers the clickable views and fills their text from the ad. Either
 * setImageViewParams or setMediaViewParams then fills the media area, using applyBitmap to put an
 * image (given or loaded from a URL) under an overlay drawable, and pins the logo row to the
 * bottom-right corner. showOverlay reveals the close button, after a delay if one is configured,
 * and starts a pulsing button animation. release recycles whatever bitmap this view cached.
 */
package ads.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.RatioFrameLayout;
import com.yh.jhds.mi.R;

import app.ads.core.model.AdInfo;
import ads.video.player.overlay.AdContent;
import app.ads.core.view.AdViewBinder;
import app.ads.core.view.AdViewParams;
import app.ads.view.BaseOverlayView;
import app.core.device.io.ImageFetcher;
import app.ads.util.common.log.Logger2;
import app.lib.text.codec.impl.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;

public class NativeAdView extends BaseOverlayView {

    /**
     * Holds the view with id ad_root once buildLayout has run; it is null before that, and the
     * layout listener and showOverlay both dereference it.
     */
    public View rootView;
    /**
     * A value of 16 selects the vertical layout and 17 the horizontal one; any other configured
     * value is rewritten to 16, and fixTitle only acts when this is 16.
     */
    public int layoutType;
    /**
     * This view owns the bitmap and release recycles it; it holds either the RGB_565 copy made in
     * setImageViewParams or the bitmap delivered by the image loader.
     */
    public Bitmap cachedBitmap;
    public ImageView closeButton;
    public int layoutResId;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    /**
     * Created in code rather than inflated, and given id ad_logo_layout so the binder's logo id
     * refers to it once it is added to mediaView.
     */
    public LinearLayout logoLayout;
    public RatioFrameLayout mediaView;

    public NativeAdView(@NonNull Context context, @NonNull AdViewParams b) {
        super(context, b);
    }

    /**
     * Consumes clicks on the overlay itself, gives the ad an empty options object, keeps the ad
     * container stretched to the root size and makes the close button release this view.
     */
    private void setViewListener(TextView btn) {
        // Makes the view clickable without reacting to clicks.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ad.setOptions(new AdContent.AdOptions() {
        });
        // Runs on every layout pass. While ad_container is smaller than rootView in either
        // dimension, it sets the container's params to the root size, which requests another pass,
        // and it unregisters itself once both sizes match. Example: root 1080x1920 with container
        // 1080x600 gets params 1080x1920; on the next pass both sizes match and the listener is
        // removed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                View adContainer = rootView.findViewById(R.id.ad_container);
                // The cast requires the container's parent to be a FrameLayout; any other parent
                // type throws ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
                int adWidth = adContainer.getWidth();
                int adHeight = adContainer.getHeight();
                if (adWidth >= width && adHeight >= height) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    adContainer.setLayoutParams(layoutParams);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Stacks three layers in mediaView in this order: the full-size image and overlay from
        // applyBitmap, which uses the copy; this FIT_CENTER image with the caller's bitmap drawn
        // above them; and finally the logo row.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Makes a mutable RGB_565 copy, so release recycles this copy and never the caller's
        // bitmap.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        applyBitmap(mediaView, cachedBitmap);
        mediaView.addView(imageView, params);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // logoLayout can have only one parent, and Android throws IllegalStateException when a
        // view with a parent is added again, so only one of the two media setters may run per
        // instance.
        mediaView.addView(logoLayout, logoParams);
        addAdLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Fixes the media area's ratio at 1.6 before the content is added.
        mediaView.setRatio(1.6F);
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 31) + 1.6F);
        applyBitmap(mediaView, ad.getBitmap());
        // A ConstraintLayout child keeps its own layout params; any other view fills the frame and
        // is centered.
        if (view instanceof ConstraintLayout) {
            mediaView.addView(view);
        } else {
            mediaView.addView(view, params);
        }

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoLayout, logoParams);
        addAdLogo(logoLayout);
    }

    public final void buildLayout() {
        int rootLayoutResId;
        this.layoutType = this.config.getType();
        int type = this.layoutType;
        // Example: type 17 inflates the horizontal layout, while type 5 is logged, stored as 16
        // and gets the vertical layout.
        if (type != 16) {
            if (type == 17) {
                rootLayoutResId = R.layout.native_ad_horizontal;
            } else {
                // Unknown types fall back to the default layout.
                this.layoutType = 16;
                this.config.logDebug(StringDecoder2.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 93));
                rootLayoutResId = R.layout.native_ad_vertical;
            }
        } else {
            rootLayoutResId = R.layout.native_ad_vertical;
        }

        this.layoutResId = rootLayoutResId;
        FrameLayout.LayoutParams frameLayoutParamsMatchWrap = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParamsMatchWrap.gravity = Gravity.CENTER;
        // Inflating with a null parent drops the XML root's own layout params, so the match-width,
        // wrap-height centered params below are the ones that apply.
        View layoutView = LayoutInflater.from(this.getContext()).inflate(this.layoutResId, null);
        addView(layoutView, frameLayoutParamsMatchWrap);

        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 250)));
        // The lookup comes after addView so that findViewById on this view can reach the inflated
        // tree.
        this.rootView = this.findViewById(R.id.ad_root);
    }

    /**
     * Has three outcomes. With a bitmap, the image and overlay are added at once. With no bitmap
     * but a non-empty image URL, a blank image and the overlay are added and the image is loaded
     * asynchronously. With neither, only a background color is set. In both image cases the
     * overlay is added second, so it draws above the image.
     */
    public final void applyBitmap(RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageFullSize = this.createImageView(this.getContext(), bitmap);
            FrameLayout.LayoutParams layoutParamsFullSize = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(imageFullSize, layoutParamsFullSize);
            ImageView overlay = new ImageView(this.getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(R.drawable.native_image_overlay);
            FrameLayout.LayoutParams overlayLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(overlay, overlayLayoutParams);
        } else {
            String urlImg = this.getImageUrl();
            if (!TextUtils.isEmpty(urlImg)) {
                ImageView imageFullSize = this.createImageView(this.getContext(), null);
                FrameLayout.LayoutParams layoutParamsFullSize = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(imageFullSize, layoutParamsFullSize);
                ImageView overlay = new ImageView(this.getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.native_image_overlay);
                FrameLayout.LayoutParams overlayLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(overlay, overlayLayoutParams);
                this.loadImage(urlImg, new ImageFetcher.Callback() {
                    @Override
                    public void onImageLoaded(String urlImg, Bitmap loadedBitmap) {
                        // With a null config the callback only logs and leaves the views
                        // untouched.
                        if (NativeAdView.this.config == null) {
                            Logger2.logError(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 192));
                        } else if (loadedBitmap == null) {
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 131));
                            container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 195)));
                        } else {
                            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 0));
                            // The loaded bitmap becomes the cached one, so release recycles it
                            // later.
                            cachedBitmap = loadedBitmap;
                            imageFullSize.setImageBitmap(loadedBitmap);
                        }

                    }

                    @Override
                    public void onImageError(String urlImg, String errorMessage) {
                        if (NativeAdView.this.config == null) {
                            Logger2.logError(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 155));
                        } else {
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 90) + errorMessage);
                            container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 64)));
                        }

                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 32)));
            }
        }

        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 169));
    }

    @Override
    public void showOverlay(AdInfo info, String url) {
        super.showOverlay(info, url);
        // A positive delay shows the close button after that many milliseconds through a Handler;
        // zero or a negative value shows it at once.
        int delay = this.getDelay(this.config);
        if (delay > 0) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

        View buttonLayout = this.rootView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scales btn_layout from 1.0 to 0.8 and back on both axes; with the shared 1000 ms
        // duration and infinite repeats, the button pulses once per second until stopped.
        ObjectAnimator zoomInX = ObjectAnimator.ofFloat(buttonLayout, StringDecoder2.decode(new byte[]{}, 242), 1.0F, 0.8F, 1.0F);
        ObjectAnimator zoomInY = ObjectAnimator.ofFloat(buttonLayout, StringDecoder.decode(new byte[]{}, 193), 1.0F, 0.8F, 1.0F);
        zoomInX.setRepeatCount(ValueAnimator.INFINITE);
        zoomInY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(zoomInX).with(zoomInY);
        // Stores the running animator in a base-class field so the base class can reach it.
        this.overlayCallback = animatorSet;
        animatorSet.start();
    }

    @Override
    public String getTitleText() {
        // Returns the same string whatever the ad contains.
        return StringDecoder.decode(new byte[]{}, 250);
    }

    @Override
    public boolean isLayoutReady() {
        // Makes this view fill its parent, centered, and always reports the layout as ready.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void setupViews() {
        // Has to run before the rest of the class, since it sets rootView, mediaView, closeButton
        // and logoLayout, which the other methods use.
        this.buildLayout();
        AdViewBinder.Builder builder = new AdViewBinder.Builder(this.rootView);
        builder.setTitle(R.id.ad_title);
        builder.setMediaId(R.id.ad_media);
        builder.setLogoId(R.id.ad_logo_layout);
        builder.setHeadlineId(R.id.title_text);
        builder.setButtonId(R.id.ad_button);
        // The builder itself is stored as the binder.
        this.viewBinder = builder;
        this.closeButton = this.findViewById(R.id.ad_close);
        this.logoLayout = new LinearLayout(this.getContext());
        this.titleView = this.findViewById(R.id.title_text);
        this.mediaView = this.findViewById(R.id.ad_media);
        // The view with id ad_button receives the ad title, and the view with id ad_title receives
        // the description.
        this.subtitleView = this.findViewById(R.id.ad_button);
        this.descriptionView = this.findViewById(R.id.ad_title);
        this.logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.logoLayout.setId(R.id.ad_logo_layout);
        // The registered views are rootView, mediaView and descriptionView, plus titleView when
        // the layout contains one.
        this.views.add(this.rootView);
        this.views.add(this.mediaView);
        this.views.add(this.descriptionView);
        String title = !TextUtils.isEmpty(this.ad.getTitle()) ? this.ad.getTitle() : "";
        if (!TextUtils.isEmpty(title)) {
            this.subtitleView.setText(title);
        } else {
            // INVISIBLE hides the empty button text but keeps its space in the layout.
            this.subtitleView.setVisibility(View.INVISIBLE);
        }

        String adDescription = this.ad.getDescription();
        // An empty description falls back to a fixed string, and either text is passed through
        // fixTitle.
        String description = !TextUtils.isEmpty(adDescription) ? fixTitle(adDescription)
                : fixTitle(StringDecoder.decode(new byte[]{}, 55));
        descriptionView.setText(description);
        if (this.titleView != null) {
            String headline = !TextUtils.isEmpty(this.ad.getHeadline()) ? this.ad.getHeadline() : StringDecoder2.decode(new byte[]{}, 18);
            titleView.setText(headline);
            views.add(titleView);
        }

        setViewListener(descriptionView);
        // Hidden here and shown again by showOverlay.
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void release() {
        super.release();
        // Recycles the bitmap once and clears the field, so a second call finds null and does
        // nothing; the isRecycled check skips a bitmap that was already recycled elsewhere.
        Bitmap bitmap = cachedBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

    }

    // On the default layout, four-character text gets a separator inserted after its first two characters.
    public final String fixTitle(String title) {
        // Example: "ABCD" with layoutType 16 becomes "AB", then the separator, then "CD"; "ABC",
        // or "ABCD" with layoutType 17, is returned unchanged, and null is returned as null.
        if (!TextUtils.isEmpty(title) && title.length() == 4 && layoutType == 16) {
            return title.substring(0, 2) + StringDecoder2.decode(new byte[]{}, 37) + title.substring(2);
        } else {
            return title;
        }
    }
}
