/*
 * Builds a banner ad overlay whose media, background and title views are sized and placed from a
 * JSON layout definition. createViews makes the view tree and an AdOverlay.Builder that knows the
 * title, media and logo ids. applyContent then reads the definition from dataStore, colours the
 * views, places them inside a container fitted to their combined bounds, and adds the logo.
 * setImageViewParams and setMediaViewParams put the ad creative, either a bitmap or a ready view,
 * into mediaFrame. All of these use fields that only createViews assigns, so it has to run first.
 */
package ads.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.jhds.mi.R;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.common.util.text.strings.StringDecoder;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.StringDecoder2;
import ads.video.config.loader.log.Logger2;
import ads.video.player.overlay.AdOverlay;
import ads.video.player.overlay.VideoAd;
import app.ads.view.BaseOverlayView;

public class BannerOverlayView extends BaseOverlayView {

    /**
     * Horizontal row that applyContent pins to the bottom-right corner of mediaFrame and passes to
     * addAdLogo.
     */
    public LinearLayout logoLayout;

    public View backgroundView;
    public TextView titleView;
    public FrameLayout mediaFrame;
    public FrameLayout rootFrame;

    public BannerOverlayView(@NonNull Context context, VideoAd ad) {
        super(context, ad);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 93) + ad);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        ImageView imv = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's aspect ratio inside the mediaFrame area set from the style
        // rectangle.
        imv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imv.setId(R.id.ad_image);
        imv.setImageBitmap(bitmap);

        FrameLayout.LayoutParams imgFrameLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgFrameLp.gravity = Gravity.CENTER;
        mediaFrame.addView(imv, imgFrameLp);
    }

    @Override
    public void setMediaViewParams(View nativeAdView) {
        // The supplied view fills mediaFrame, so its size is the style rectangle that applyContent
        // gives mediaFrame.
        FrameLayout.LayoutParams frLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frLp.gravity = Gravity.CENTER;
        mediaFrame.addView(nativeAdView, frLp);
    }



    @Override
    public String getLayoutName() {
        return StringDecoder.decode(new byte[]{}, 168);
    }

    @Override
    public boolean applyContent() {
        // Invalid JSON, a first views entry that is not an object, or a colour that
        // Color.parseColor rejects lands in the catch and returns false before the logo is added.
        try {
            final String definition = dataStore.getValue(StringDecoder.decode(new byte[]{}, 64));

            JSONObject jsonObject = new JSONObject(definition);
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 212) + definition);
            JSONObject styleObj = jsonObject.optJSONObject(StringDecoder2.decode(new byte[]{}, 141));
            JSONArray viewsArray = jsonObject.optJSONArray(StringDecoder2.decode(new byte[]{}, 165));
            // Without a non-empty views array and a style object, no colours or positions are
            // applied, yet the method still adds the logo and returns true.
            if (viewsArray != null && viewsArray.length() > 0 && styleObj != null) {
                // The first views entry describes the background rectangle and the optional second
                // entry describes the title rectangle.
                JSONObject imageObj = viewsArray.optJSONObject(0);
                JSONObject titleObj = null;
                if (viewsArray.length() > 1) {

                    titleObj = viewsArray.optJSONObject(1);
                    if (titleObj != null) {
                        final String colorTitle = titleObj.optString(StringDecoder2.decode(new byte[]{}, 29));
                        // A colour is parsed only when it is non-empty and contains the decoded
                        // marker; otherwise the transparent background set in createViews stays.
                        if (!TextUtils.isEmpty(colorTitle) && colorTitle.contains(StringDecoder2.decode(new byte[]{}, 41))) {
                            titleView.setBackgroundColor(Color.parseColor(colorTitle));
                        }
                    }
                }

                final String colorImg = imageObj.optString(StringDecoder.decode(new byte[]{}, 101));
                if(!TextUtils.isEmpty(colorImg) && colorImg.contains(StringDecoder.decode(new byte[]{}, 245))){
                    backgroundView.setBackgroundColor(Color.parseColor(colorImg));
                }

                // imgx水平方向偏移量  imgy垂直方向偏移量  imgw宽度  imgh高度
                int imgx = imageObj.optInt(StringDecoder2.decode(new byte[]{}, 50));
                // optInt yields 0 for a missing or non-numeric key, so an absent offset or size
                // counts as 0.
                int imgy = imageObj.optInt(StringDecoder.decode(new byte[]{}, 59));
                int imgw = imageObj.optInt(StringDecoder.decode(new byte[]{}, 108));
                int imgh = imageObj.optInt(StringDecoder.decode(new byte[]{}, 86));
                // Right and bottom edges of the background rectangle.
                int imgxw = imgx + imgw;
                int imgyh = imgy + imgh;

                // 没有标题配置时沿用图像区域
                int titx = imgx,tity = imgy,titxw = imgxw,tityh = imgyh;
                int titw = imgw,tith = imgh;

                if (titleObj != null) {
                    titx = titleObj.optInt(StringDecoder2.decode(new byte[]{}, 148));
                    tity = titleObj.optInt(StringDecoder.decode(new byte[]{}, 250));
                    titw = titleObj.optInt(StringDecoder.decode(new byte[]{}, 210));
                    tith = titleObj.optInt(StringDecoder2.decode(new byte[]{}, 175));

                    titxw = titx + titw;
                    tityh = tity + tith;

                }

                // The style rectangle becomes the bounds of mediaFrame, where the creative and
                // logo go.
                int imsx = styleObj.optInt(StringDecoder2.decode(new byte[]{}, 187));
                int imsy = styleObj.optInt(StringDecoder2.decode(new byte[]{}, 232));
                int imsw = styleObj.optInt(StringDecoder.decode(new byte[]{}, 153));
                int imsh = styleObj.optInt(StringDecoder2.decode(new byte[]{}, 80));

                int imsxw = imsx + imsw;
                int imsyh = imsy + imsh;

                // 三个区域的外接矩形
                int minX = Math.min(imgx, Math.min(titx, imsx));
                int minY = Math.min(imgy, Math.min(tity, imsy));

                int maxX = Math.max(imgxw, Math.max(titxw, imsxw));
                int maxY = Math.max(imgyh, Math.max(tityh, imsyh));

                // Example: background (10,20,100,50), title (10,70,100,20) and style (5,10,120,90)
                // give minX 5, minY 10, maxX 125 and maxY 100, so the box is 120 by 90.
                int width = maxX - minX;
                int height = maxY - minY;

                //  固定容器大小
                FrameLayout.LayoutParams rootFrameLp = new FrameLayout.LayoutParams(width, height);
                // The whole overlay is offset by the box's top-left corner, which is (5,10) in the
                // example.
                rootFrameLp.topMargin = minY;
                rootFrameLp.leftMargin = minX;
                setLayoutParams(rootFrameLp);

                // 内容背景容器布局
                FrameLayout.LayoutParams bgiLp = new FrameLayout.LayoutParams(imgw, imgh);
                // Children are positioned relative to the box origin; the example background gets
                // top 10 and left 5.
                bgiLp.topMargin = imgy - minY;
                bgiLp.leftMargin = imgx - minX;
                backgroundView.setLayoutParams(bgiLp);

                // 内容标题容器布局
                FrameLayout.LayoutParams tdiLp = new FrameLayout.LayoutParams(titw, tith);
                // When there is no title entry these equal the background values, so the title
                // covers the background rectangle.
                tdiLp.topMargin = tity - minY;
                tdiLp.leftMargin = titx - minX;
                titleView.setLayoutParams(tdiLp);

                FrameLayout.LayoutParams imiLp = new FrameLayout.LayoutParams(imsw, imsh);
                imiLp.topMargin = imsy - minY;
                imiLp.leftMargin = imsx - minX;
                mediaFrame.setLayoutParams(imiLp);
            }


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Logo sits at the bottom-right of mediaFrame on top of the creative, because it is added
        // after it.
        FrameLayout.LayoutParams copylp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        copylp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaFrame.addView(logoLayout, copylp);

        addAdLogo(logoLayout);

        // Registers the three views in the inherited childViews list only after a successful
        // layout.
        childViews.add(backgroundView);
        childViews.add(mediaFrame);
        childViews.add(titleView);

        return true;
    }

    @Override
    public void createViews() {

        mediaFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added in this order, so mediaFrame is drawn first and backgroundView and titleView are
        // stacked above it.
        rootFrame.addView(mediaFrame);
        rootFrame.addView(backgroundView);
        rootFrame.addView(titleView);
        addView(rootFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mediaFrame.setId(R.id.ad_media);
        backgroundView.setId(R.id.ad_root);
        titleView.setId(R.id.ad_title);
        // Transparent until applyContent finds a valid colour in the definition.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.ad_logo_layout);


        // The builder gets rootFrame and the ids assigned just above, so the ids must be set
        // before these calls.
        AdOverlay.Builder builder = new AdOverlay.Builder(rootFrame);
        builder.setTitleId(R.id.ad_title);
        builder.setMediaId(R.id.ad_media);
        builder.setLogoId(R.id.ad_logo_layout);

        overlayBuilder = builder;
    }


}
