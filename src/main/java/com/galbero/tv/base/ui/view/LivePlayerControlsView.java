/*
 * Player control bar built on OrientationLayout: the parent inflates the portrait or landscape
 * layout and, through onLayoutInflated, lets this class cache the next-episode button, seek bar,
 * time layout and EPG button. The setters show or hide buttons, and the next-episode setter also
 * sets the right margin of the seek bar and time layout in landscape. Visibility is not stored, so
 * the views created by a later showPortraitLayout or showLandscapeLayout start from their layout
 * defaults until a setter is called again.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.DimenRes;
import app.core.ViewIds;

public class LivePlayerControlsView extends OrientationLayout {
    private View nextEpisodeButton;
    private View videoTimeSeekBar;
    private View videoTimeLayout;
    private View epgChannelButton;

    public LivePlayerControlsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the OrientationLayout constructor, before this class's field initializers would
     * run; these fields have no initializers, so the references stored here are kept.
     */
    @Override
    protected void onLayoutInflated(View inflatedLayout) {
        nextEpisodeButton = inflatedLayout.findViewById(ViewIds.img_next_episode);
        videoTimeSeekBar = inflatedLayout.findViewById(ViewIds.sb_video_time);
        videoTimeLayout = inflatedLayout.findViewById(ViewIds.video_time_layout);
        epgChannelButton = inflatedLayout.findViewById(ViewIds.img_epg_channel);
    }

    public void setEpgButtonVisible(boolean enabled) {
        epgChannelButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setNextEpisodesButtonVisible(boolean visible) {
        final Resources resources = getContext().getResources();

        // The right margin becomes the play button size in pixels only when the landscape layout
        // is active and the button is shown; in portrait, or with the button hidden, it is 0.
        int margin = 0;

        if (isLandscapeLayoutActive() && visible) {
            margin = resources.getDimensionPixelSize(DimenRes.ivi_player_play_button_size);
        }

        final ViewGroup.LayoutParams seekbarLayoutParams = videoTimeSeekBar.getLayoutParams();

        // The margin is written only when the parent produced MarginLayoutParams; any other params
        // type is left unchanged.
        if (seekbarLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) seekbarLayoutParams).rightMargin = margin;
        }

        final ViewGroup.LayoutParams videoTimeLayoutParams = videoTimeLayout.getLayoutParams();
        if (videoTimeLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) videoTimeLayoutParams).rightMargin = margin;
        }

        nextEpisodeButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
