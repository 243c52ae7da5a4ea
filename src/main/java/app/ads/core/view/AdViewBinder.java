/*
 * Holds, through a chained builder, a root view and the integer ids of a native card's title,
 * media, logo, headline and button children. Each setter stores one id and returns the same
 * builder, so calls can be chained; an id that is never set stays 0.
 */
package app.ads.core.view;

import android.view.View;

/** The ids of a native card's views: title, media, logo, headline and button. */
public class AdViewBinder {

    public static class Builder {
        public final View root;
        public int titleId;
        public int mediaId;
        public int logoId;
        public int headlineId;
        public int buttonId;

        public Builder(View root) {
            this.root = root;
        }

        public Builder setTitle(int id) {
            titleId = id;
            return this;
        }

        public Builder setMediaId(int id) {
            mediaId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            logoId = id;
            return this;
        }

        public Builder setHeadlineId(int id) {
            headlineId = id;
            return this;
        }

        public Builder setButtonId(int id) {
            buttonId = id;
            return this;
        }
    }
}
