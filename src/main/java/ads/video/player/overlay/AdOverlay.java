package ads.video.player.overlay;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Holds the view configured through {@link Builder}.
 */
public class AdOverlay {

    public View overlayView;

    public View getOverlayView() {
        return overlayView;
    }

    public AdOverlay(@NonNull Builder builder) {
        // All builder values are read, but only the anchor view is kept.
        overlayView = Builder.getAnchorView(builder);
        Builder.getFlags(builder);
        Builder.getHeight(builder);
        Builder.getPosY(builder);
        Builder.getWidth(builder);
        Builder.getPosX(builder);
        Builder.getDurationMs(builder);
        Builder.getOpacity(builder);
        Builder.getMarginTop(builder);
    }

    public final static class Builder {

        public View anchorView;
        public final int flags = 0x0;
        public int opacity;
        public int height;
        public int posX;
        public int posY;
        public int marginTop;
        public int width;
        public int durationMs;

        public Builder(View anchorView) {
            Collections.emptyMap();
            this.anchorView = anchorView;
        }

        public static int getDurationMs(Builder builder) {
            return builder.durationMs;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getPosX(Builder builder) {
            return builder.posX;
        }

        public static int getMarginTop(Builder builder) {
            return builder.marginTop;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static View getAnchorView(Builder builder) {
            return builder.anchorView;
        }

        public static int getOpacity(Builder builder) {
            return builder.opacity;
        }

        public static int getPosY(Builder builder) {
            return builder.posY;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        @NonNull
        public final Builder setOpacity(int opacity) {
            this.opacity = opacity;
            return this;
        }

        @NonNull
        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        @NonNull
        public final Builder setPosY(int posY) {
            this.posY = posY;
            return this;
        }

        @NonNull
        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        @NonNull
        public final Builder setPosX(int posX) {
            this.posX = posX;
            return this;
        }

        @NonNull
        public final Builder setDurationMs(int durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        @NonNull
        public final AdOverlay build() {
            return new AdOverlay(this);
        }
    }
}
