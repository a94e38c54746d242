/*
 * Holds four int sizes (width, height, margin, offset) for a next-channel element. They are
 * created through a Builder that starts from Dimens resource defaults. Instances have only
 * getters, so their values are fixed once build() returns.
 */
package com.talnemex.tele2.contact;

import app.resources2.Dimens;

public class NextChannelDimens {

    private int width;
    private int height;
    private int margin;
    private int offset;

    public int getHeight() {
        return height;
    }

    public int getMargin() {
        return margin;
    }

    public int getOffset() {
        return offset;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Each setter overrides one default and returns the same builder for chaining. For example,
     * new Builder().offset(8).build() keeps the Dimens width, height and margin and uses an offset
     * of 8.
     */
    public static class Builder {
        private int width = Dimens.player_next_channel_width;
        private int height = Dimens.player_next_channel_height;
        private int margin = Dimens.dimen_16dp;
        /**
         * Offset defaults to 0, unlike the other three values, which start from Dimens constants.
         */
        private int offset = 0;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public NextChannelDimens build() {
            NextChannelDimens result = new NextChannelDimens();
            result.offset = offset;
            result.width = width;
            result.height = height;
            result.margin = margin;
            return result;
        }

    }
}
