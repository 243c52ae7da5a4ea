/*
 * Builds an overlay descriptor through a fluent Builder whose setters return the builder itself,
 * and keeps only the anchor view once built. build() passes the builder to the AdOverlay
 * constructor, which reads every value through Builder's static getters. The integer settings
 * therefore have no effect on the resulting AdOverlay.
 */
package ads.video.player.overlay;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds the view configured through {@link Builder}.
 */
public class AdOverlay {

    /**
     * The same reference that was given to the Builder constructor; it is null if the builder was
     * created with null.
     */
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
        Builder.getTitleId(builder);
        Builder.getMediaId(builder);
        Builder.getDurationMs(builder);
        Builder.getLogoId(builder);
        Builder.getMarginTop(builder);
    }

    public final static class Builder {

        public View anchorView;
        /**
         * Final and set to zero, so getFlags always returns 0.
         */
        public final int flags = 0x0;
        public int logoId;
        public int height;
        public int mediaId;
        public int posY;
        /**
         * Has no setter, so it stays 0 unless the public field is assigned directly.
         */
        public int marginTop;
        public int titleId;
        public int durationMs;

        public Builder(View anchorView) {
            this.anchorView = anchorView;
        }

        /**
         * Like the other static getters, this takes the builder as an argument rather than reading
         * from this, which is how the AdOverlay constructor reads it.
         */
        public static int getDurationMs(Builder builder) {
            return builder.durationMs;
        }

        public static int getTitleId(Builder builder) {
            return builder.titleId;
        }

        public static int getMediaId(Builder builder) {
            return builder.mediaId;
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

        public static int getLogoId(Builder builder) {
            return builder.logoId;
        }

        public static int getPosY(Builder builder) {
            return builder.posY;
        }

        public static int getFlags(Builder builder) {
            return builder.flags;
        }

        @NonNull
        public final Builder setLogoId(int logoId) {
            this.logoId = logoId;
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
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final Builder setMediaId(int mediaId) {
            this.mediaId = mediaId;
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
