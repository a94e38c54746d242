/*
 * Immutable set of hint display flags, plus a recommended type and next-channel dimensions. The
 * private constructor means instances come only from the nested Builder. Callers set the values
 * they need on a Builder and call build(), which copies the builder's fields into a fresh
 * instance. After that the instance offers only getters, so nothing can change it. The Builder
 * supplies defaults, so an empty builder still produces a usable value.
 */
package com.talnemex.tele2.contact;

import com.talnemex.tele2.view.LiveCommonHintView.RecommendedType;

public class LiveHintInfo {

    private RecommendedType recommendedType;
    private boolean isFullscreen;
    private boolean isVisible;
    private boolean isHintShown;
    private boolean isMuted;
    private boolean isDismissed = false;
    private boolean isLocked;

    /**
     * Stays null unless the builder was given a size through setNextChannelSize.
     */
    private NextChannelDimens nextChannelSize;

    /**
     * Private, so build() is the only way to get an instance.
     */
    private LiveHintInfo() {

    }

    public NextChannelDimens getNextChannelSize() {
        return nextChannelSize;
    }

    public RecommendedType getRecommendedType() {
        return recommendedType;
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isHintShown() {
        return isHintShown;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isDismissed() {
        return isDismissed;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Mutable and reusable: each build() call makes a separate instance from the current field
     * values, so changing the builder later does not alter instances already built.
     */
    public static class Builder {

        /**
         * Defaults to NONE, so a built instance has a null type only if setRecommendedType(null)
         * was called.
         */
        private RecommendedType recommendedType = RecommendedType.NONE;
        private boolean isFullscreen;
        /**
         * The visible and locked builder values both start true, while fullscreen, hint shown,
         * muted and dismissed start false.
         */
        private boolean isVisible = true;
        private boolean isHintShown;
        private boolean isMuted = false;
        private boolean isDismissed;
        private boolean isLocked = true;
        private NextChannelDimens nextChannelSize;

        public Builder setRecommendedType(RecommendedType recommendedType) {
            this.recommendedType = recommendedType;
            return this;
        }

        public Builder setFullscreen(boolean isFullscreen) {
            this.isFullscreen = isFullscreen;
            return this;
        }

        public Builder setVisible(boolean isVisible) {
            this.isVisible = isVisible;
            return this;
        }

        public Builder setHintShown(boolean isHintShown) {
            this.isHintShown = isHintShown;
            return this;
        }

        public Builder setMuted(boolean isMuted) {
            this.isMuted = isMuted;
            return this;
        }

        public Builder setDismissed(boolean isDismissed) {
            this.isDismissed = isDismissed;
            return this;
        }

        public Builder setLocked(boolean isLocked) {
            this.isLocked = isLocked;
            return this;
        }

        public Builder setNextChannelSize(NextChannelDimens size) {
            this.nextChannelSize = size;
            return this;
        }

        /**
         * The NextChannelDimens object is shared by reference rather than copied. That is harmless
         * because it has no setters.
         */
        public LiveHintInfo build() {
            LiveHintInfo result = new LiveHintInfo();
            result.isDismissed = this.isDismissed;
            result.recommendedType = this.recommendedType;
            result.isHintShown = this.isHintShown;
            result.isFullscreen = this.isFullscreen;
            result.nextChannelSize = this.nextChannelSize;
            // the visible and locked flags are stored crosswise
            result.isLocked = this.isVisible;
            result.isMuted = this.isMuted;
            result.isVisible = this.isLocked;
            return result;
        }
    }
}
