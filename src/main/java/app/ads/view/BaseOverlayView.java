/*
 * Abstract base for ad overlay views that finds the ad's media in the content, shows it, and then
 * starts the ad. Media is resolved in a fixed order: an existing view, then a cached bitmap, then
 * an image URL that is fetched asynchronously. A successful fetch, and later calls to reload, lay
 * out the overlay built by builder and then call loadAd. loadAd resets and starts holder, then
 * hands this view to the given AdData or, when that is null, to AdManager2. addAdLogo and
 * createImageView build the small child views used by subclasses.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yh.jhds.mi.R;

import java.util.List;

import ads.host.view.AdData;
import ads.host.view.AdHolder;
import ads.host.view.AdManager2;
import ads.video.player.overlay.AdContent;
import ads.video.player.overlay.AdOverlay;
import app.config.loader.Logger2;
import app.core.device.io.DpConverter;
import app.core.device.io.ImageFetcher;
import app.util.strings.MessageStrings;
import app.util.strings.StringDecoder;

/**
 * 广告浮层的抽象基类
 */
public abstract class BaseOverlayView extends BaseAdView {

    public BaseOverlayView(@NonNull Context context, AdContent config) {
        this(context, null, config);
    }

    public BaseOverlayView(@NonNull Context context, @Nullable AttributeSet attrs,
                           AdContent config) {
        this(context, attrs, 0, config);
    }

    public BaseOverlayView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           AdContent config) {
        super(context, attrs, defStyleAttr, config);
        // The constructor passes null data. When that path ends in loadAd, the view is therefore
        // shown through AdManager2 instead of an AdData.
        if (hasMediaSet()) setAdResources(null);
    }

    //取第一个非空的图片地址,没有则用备用地址
    public String getImageUrl() {
        // Returns the first label that is not empty, or the click URL when the labels are null,
        // empty or all empty. For example, labels ["", "x"] give "x". A null content gives null.
        if (content != null) {
            List<String> labels = content.getLabels();
            if (labels != null && labels.size() > 0) {
                for (String t : labels) {
                    if (!TextUtils.isEmpty(t)) {
                        return t;
                    }
                }
            }
            return content.getClickUrl();
        }
        return null;
    }

    @Override
    public void setAdResources(AdData data) {
        String url;
        // Media sources are tried in priority order: a ready view, then a bitmap already on
        // content, then a URL to fetch. Unlike getImageUrl, this method does not check content for
        // null.
        View v = content.getView();
        if (v != null) {
            // An Android view can have only one parent, so it is removed from its old parent
            // before setMediaViewParams places it again.
            if (v.getParent() != null) {
                ViewGroup p = (ViewGroup) v.getParent();
                p.removeView(v);
            }
            // The view and bitmap branches only set mediaSet. Layout and loadAd for them run later
            // through reload, while the fetch path calls them itself.
            mediaSet = true;
            setMediaViewParams(v);
        } else {
            url = getImageUrl();
            final Bitmap bitmap = content.getBitmap();
            if (bitmap != null) {
                mediaSet = true;
                setImageViewParams(bitmap);
            } else if (TextUtils.isEmpty(url)) {
                // A holder whose type is -1 is reported through the static AdHolder.report at warn
                // level with its fallback. Other holders use reportError. The same split appears
                // in onFailure and in loadAd.
                if (holder.getType() != -1) {
                    holder.reportError(StringDecoder.decode(new byte[]{}, 212),
                            StringDecoder.decode(new byte[]{}, 135), "", "");
                } else {
                    AdHolder.report(holder.getValue(
                                    MessageStrings.decode(new byte[]{}, 112)),
                            AdHolder.LogLevel.LEVEL_WARN, holder.getFallback());
                }
            } else {
                loadImage(url, new ImageFetcher.ImageCallback() {
                    @Override
                    public void onSuccess(String path, Bitmap bitmap) {
                        // The callback may run after holder has been cleared, so it only logs and
                        // stops in that case.
                        if (holder == null) {
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 160),
                                    MessageStrings.decode(new byte[]{}, 140));
                            return;
                        }
                        if (bitmap == null) {
                            holder.reportError(
                                    MessageStrings.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 159), "", "");
                            return;
                        }
                        // A recycled bitmap can no longer be drawn, so it is reported as an error
                        // instead of being shown.
                        if (bitmap.isRecycled()) {
                            holder.reportError(
                                    MessageStrings.decode(new byte[]{}, 4),
                                    StringDecoder.decode(new byte[]{}, 98), "",
                                    "");
                            return;
                        }
                        // Storing the bitmap on content lets a later setAdResources call take the
                        // bitmap branch without fetching again.
                        content.setBitmap(bitmap);
                        mediaSet = true;
                        setImageViewParams(bitmap);
                        if (builder != null) {
                            layoutOverlay(builder.build());
                        }
                        // data is the argument captured from the enclosing call. It is null when
                        // the constructor started the load.
                        loadAd(data, getUrl());
                    }

                    @Override
                    public void onFailure(String path, String error) {
                        if (holder == null) {
                            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 188), MessageStrings.decode(new byte[]{}, 7));
                            return;
                        }
                        if (holder.getType() != -1) {
                            holder.reportError(
                                    MessageStrings.decode(new byte[]{}, 219),
                                    error, "", "");
                        } else {
                            AdHolder.report(holder.getValue(
                                            MessageStrings.decode(new byte[]{}, 207)),
                                    AdHolder.LogLevel.LEVEL_WARN, holder.getFallback());
                        }
                    }
                });
            }
        }
    }

    //广告下载详情
    public void setDownloadListener(TextView text) {
        content.setOptions(new AdContent.AdOptions() {

        });
    }

    //初始化gg图标
    public void addAdLogo(LinearLayout container) {
        if (content == null) return;
        if (!TextUtils.isEmpty(content.getButtonLabel())) {
            // The text label is added before the logo, and only when the button label is not
            // empty, so it appears to the logo's left in the container.
            TextView source = new TextView(getContext());
            source.setId(R.id.tv_source);
            source.setBackgroundColor(Color.parseColor(MessageStrings.decode(new byte[]{}, 41)));
            source.setText(content.getButtonLabel());
            int padding = DpConverter.convert(getContext(), 5.0f);
            source.setPadding(padding, 0, padding, 0);
            source.setGravity(Gravity.CENTER);
            source.setTextColor(Color.WHITE);
            source.setTextSize(10);
            source.setText(content.getButtonLabel());
            container.addView(source,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With a thumbnail, the width keeps its aspect ratio at a 15dp height. For example, a
        // 60x20 thumbnail gives a width of logoHeight*60/20, which is three times logoHeight. The
        // height stays at 15dp in both cases.
        int logoHeight = DpConverter.convert(getContext(), 15.0f);
        ImageView iconImage = new ImageView(getContext());
        int defaultWidth = DpConverter.convert(getContext(), 30);
        int defaultHeight = DpConverter.convert(getContext(), 15);
        if (content.getThumbnail() != null) {
            iconImage.setImageBitmap(content.getThumbnail());
            defaultWidth =
                    logoHeight * content.getThumbnail().getWidth() / content.getThumbnail().getHeight();
        } else {
            iconImage.setImageResource(R.drawable.ad_logo);
        }
        iconImage.setId(R.id.ad_logo_icon);
        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(
                defaultWidth,
                defaultHeight);
        logoParam.leftMargin = DpConverter.convert(getContext(), 10);
        container.addView(iconImage,
                logoParam);
    }

    public void loadImage(String image, ImageFetcher.ImageCallback callback) {
        ImageFetcher.getInstance().load(getContext(), image, callback);
    }

    public int getDelay(AdHolder holder) {
        // Negative values fall back to 1000, while zero and positive values pass through
        // unchanged. For example, -5 gives 1000 and 0 gives 0.
        int delay = holder.getIntValue(MessageStrings.decode(new byte[]{}, 243));
        if (delay < 0) delay = 1000;
        return delay;
    }

    @Override
    public void reload(AdData data) {
        // Nothing happens until media has been set. A reload before setAdResources succeeds is
        // ignored.
        if (mediaSet) {
            if (builder != null) {
                layoutOverlay(builder.build());
            }
            loadAd(data, getUrl());
        }
    }

    //创建普通图像
    public ImageView createImageView(Context context, Bitmap bitmap) {
        // Center-crop fills the view and trims the overflow. Without a bitmap, a solid background
        // color is shown instead.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(MessageStrings.decode(new byte[]{}, 55));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(MessageStrings.decode(new byte[]
                    {}, 193)));
        }
        return imageView;
    }

    //把遮罩层设置到内容页里
    @Override
    public void layoutOverlay(AdOverlay overlay) {
        // The two steps are in separate try blocks, so a failure in showOverlay still lets
        // layoutOverlayGeneric run. The cast to FrameLayout.LayoutParams throws if the overlay
        // view has another kind of params. That exception is caught and logged.
        try {
            content.showOverlay(overlay, views,
                    (FrameLayout.LayoutParams) overlay.getOverlayView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 121),
                    MessageStrings.decode(new byte[]{}, 109), e);
        }
        try {
            content.layoutOverlayGeneric((ViewGroup) overlay.getOverlayView(), views,
                    overlay.getOverlayView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 0),
                    StringDecoder.decode(new byte[]{}, 213), e);
        }
    }

    @Override
    public void loadAd(AdData data, String url) {
        // Detaching and then attaching again resets the holder before each show. A type -1 holder
        // is reported at error level and never started. Any other holder is started unless one of
        // its configured values matches a fixed string, compared case-insensitively.
        if (holder != null) {
            holder.detach();
            holder.attach();
            if (holder.getType() == -1) {
                AdHolder.report(holder.getValue(MessageStrings.decode(new byte[]{}, 89)),
                        AdHolder.LogLevel.LEVEL_ERROR,
                        holder.getFallback());
            } else if (!MessageStrings.decode(new byte[]{}, 208).equalsIgnoreCase(
                    holder.getValue(MessageStrings.decode(new byte[]{}, 106))))
                holder.start();
        }
        // Errors from showing the ad are logged and not passed on, so callers such as the image
        // callback never see them.
        try {
            if (data != null) data.showAdView(this, url);
            else AdManager2.getInstance().show(this, url);
        } catch (Exception e) {
            Logger2.logError(MessageStrings.decode(new byte[]{}, 128),
                    StringDecoder.decode(new byte[]{}, 75), e);
        }
    }
}
