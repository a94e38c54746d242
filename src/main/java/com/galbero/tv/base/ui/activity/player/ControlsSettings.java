/*
 * Holds display options for shared playback controls: timing, recommended hint type, like button,
 * channel switch, hint text, tap scrolling and the next-episode button. The constructor is
 * private, so instances come only from Builder, and outside code can only read them. Builder
 * defaults are recommendedType NONE, useTapsToScroll true, the other flags false and hintString
 * null.
 */
package com.galbero.tv.base.ui.activity.player;

import com.talnemex.tele2.view.LiveCommonHintView;

/**
 * 公共控制组件的UI显示设置对象。
 *
 */

public class ControlsSettings {
    /**
     * This initializer is overwritten by build(), the only place that creates instances.
     */
    private boolean showTiming = false;
    private LiveCommonHintView.RecommendedType recommendedType;
    //是否显示
    private boolean showLikeButton;
    private boolean showChannelSwitch;
    private String hintString;
    private boolean useTapsToScroll;
    private boolean showNextEpisodeButton;

    public String getHintString() {
        return hintString;
    }

    public LiveCommonHintView.RecommendedType getRecommendedType() {
        return recommendedType;
    }

    public boolean isShowChannelSwitch() {
        return showChannelSwitch;
    }

    public boolean isShowLikeButton() {
        return showLikeButton;
    }

    public boolean isShowNextEpisodeButton() {
        return showNextEpisodeButton;
    }

    public boolean isShowTiming() {
        return showTiming;
    }

    public boolean isUseTapsToScroll() {
        return useTapsToScroll;
    }

    @Override
    public String toString() {
        return "ControlsSettings{" +
                "mShowTiming=" + showTiming +
                ", mRecommendedType=" + recommendedType +
                ", mShowLikeButton=" + showLikeButton +
                ", mShowChannelSwitch=" + showChannelSwitch +
                ", mHintString='" + hintString + '\'' +
                ", mUseTapsToScroll=" + useTapsToScroll +
                ", mShowNextEpisodeButton=" + showNextEpisodeButton +
                '}';
    }

    private ControlsSettings() {
    }

    //通过创建一个builder来实现对ControlsSettings的属性赋值。
    public static class Builder {
        private boolean showTiming;
        /**
         * Defaults to NONE, so getRecommendedType returns NONE unless a setter changes it.
         */
        private LiveCommonHintView.RecommendedType recommendedType = LiveCommonHintView.RecommendedType.NONE;
        private boolean showLikeButton;
        private boolean showChannelSwitch;
        private String hintString;
        /**
         * Taps scroll by default; pass false to turn this off.
         */
        private boolean useTapsToScroll = true;
        private boolean showNextEpisodeButton = false;

        /**
         * Each call creates a new object, so one builder can produce several settings, and later
         * setter calls leave settings already built unchanged.
         */
        public ControlsSettings build() {
            ControlsSettings controlsSettings = new ControlsSettings();
            controlsSettings.showTiming = showTiming;
            controlsSettings.recommendedType = recommendedType;
            controlsSettings.showLikeButton = showLikeButton;
            controlsSettings.showChannelSwitch = showChannelSwitch;
            controlsSettings.useTapsToScroll = useTapsToScroll;
            controlsSettings.hintString = hintString;
            controlsSettings.showNextEpisodeButton = showNextEpisodeButton;
            return controlsSettings;
        }


        public Builder setHintString(String hintString) {
            this.hintString = hintString;
            return this;
        }

        public Builder setRecommendedType(LiveCommonHintView.RecommendedType recommendedType) {
            this.recommendedType = recommendedType;
            return this;
        }

        public Builder setShowChannelSwitch(boolean showChannelSwitch) {
            this.showChannelSwitch = showChannelSwitch;
            return this;
        }

        public Builder setShowLikeButton(boolean showLikeButton) {
            this.showLikeButton = showLikeButton;
            return this;
        }

        public Builder setShowNextEpisodeButton(boolean showNextEpisodeButton) {
            this.showNextEpisodeButton = showNextEpisodeButton;
            return this;
        }

        public Builder setShowTiming(boolean showTiming) {
            this.showTiming = showTiming;
            return this;
        }

        public Builder setUseTapsToScroll(boolean useTapsToScroll) {
            this.useTapsToScroll = useTapsToScroll;
            return this;
        }
    }
}
