/*
 * A FrameLayout holding the player's bottom controls. It inflates a portrait or landscape controls
 * layout, sends clicks and user seeks to an optional OnIviPlayerControlsListener, and shows the
 * playback position and duration. showLandscape and showPortrait re-inflate through setupLayout.
 * That method copies the play button's selected state, both time texts and the seek bar's max and
 * progress from the old views to the new ones, then calls updateControls to reapply the stored
 * recommendation, EPG and next-episode flags. Times are handled in milliseconds and shown as whole
 * seconds.
 */
package com.galbero.tv.ivi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.ivi.iface.OnIviPlayerControlsListener;

import app.player.resources.DimenIds;
import app.resources.BoolFlags;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import ru.valvonex.utils.DateUtils;

public class IviPlayerBottomView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private static final int controlsLayoutLandscapeRes = LayoutIds.ivi_controls_layout_landscape;
    private static final int controlsLayoutRes = LayoutIds.ivi_controls_layout;
    private TextView endTimeText;
    private OnIviPlayerControlsListener controlsListener;
    private boolean epgEnabled;
    private View inflatedView;
    /**
     * Records the layout actually inflated; isLandscapeLayout and getRecommendedViewId depend on
     * it.
     */
    private int layoutId;
    private boolean nextEpisodeEnabled;
    private View nextEpisodeButton;
    private ImageView playPauseButton;
    private View recommendedButton;
    private SeekBar seekBar;
    private TextView startTimeText;
    private View timeLayout;
    /**
     * NONE hides the recommended button until setRecommendation supplies another type.
     */
    private LiveCommonHintView.RecommendedType recommendedType = LiveCommonHintView.RecommendedType.NONE;

    public IviPlayerBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IviPlayerBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayout(context, controlsLayoutRes);
    }

    private void setupLayout(Context context, int layoutId) {
        // Phones in landscape always use the landscape controls
        if (getResources().getBoolean(BoolFlags.isPhone) && getResources().getConfiguration().orientation == 2) {
            layoutId = controlsLayoutLandscapeRes;
        }
        // Inflated without a parent and added at the end, so the XML root's layout params are not
        // applied.
        this.inflatedView = LayoutInflater.from(context).inflate(layoutId, null, false);
        this.layoutId = layoutId;
        this.nextEpisodeButton = this.inflatedView.findViewById(ResourceIds.img_next_episode);
        this.nextEpisodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IviPlayerBottomView.this.controlsListener != null) {
                    IviPlayerBottomView.this.controlsListener.onNextEpisode();
                }
            }
        });
        this.recommendedButton = this.inflatedView.findViewById(ResourceIds.img_recommended);
        // Carry the state of the previous layout's views over to the new ones
        if (this.playPauseButton == null || !this.playPauseButton.isSelected()) {
            this.playPauseButton = (ImageView) this.inflatedView.findViewById(ResourceIds.img_play_or_pause);
        } else {
            this.playPauseButton = (ImageView) this.inflatedView.findViewById(ResourceIds.img_play_or_pause);
            this.playPauseButton.setSelected(true);
        }
        // An empty or missing old text leaves the new TextView with whatever text its layout gives
        // it.
        if (this.startTimeText == null || TextUtils.isEmpty(this.startTimeText.getText())) {
            this.startTimeText = (TextView) this.inflatedView.findViewById(ResourceIds.tv_start_player_time);
        } else {
            CharSequence oldText = this.startTimeText.getText();
            this.startTimeText = (TextView) this.inflatedView.findViewById(ResourceIds.tv_start_player_time);
            this.startTimeText.setText(oldText);
        }
        if (this.endTimeText == null || TextUtils.isEmpty(this.endTimeText.getText())) {
            this.endTimeText = (TextView) this.inflatedView.findViewById(ResourceIds.tv_end_player_time);
        } else {
            CharSequence oldText2 = this.endTimeText.getText();
            this.endTimeText = (TextView) this.inflatedView.findViewById(ResourceIds.tv_end_player_time);
            this.endTimeText.setText(oldText2);
        }
        // Max is set before progress because SeekBar clamps progress to max. For example, progress
        // 5000 with max 60000 would be cut to the default max of 100 if progress went first.
        if (this.seekBar != null) {
            int progress = this.seekBar.getProgress();
            int max = this.seekBar.getMax();
            this.seekBar = (SeekBar) this.inflatedView.findViewById(ResourceIds.sb_video_time);
            this.seekBar.setMax(max);
            this.seekBar.setProgress(progress);
        } else {
            this.seekBar = (SeekBar) this.inflatedView.findViewById(ResourceIds.sb_video_time);
            // A max of 0 leaves the bar with no range until updateTimeline supplies a duration.
            this.seekBar.setMax(0);
        }
        this.timeLayout = this.inflatedView.findViewById(ResourceIds.video_time_layout);
        // EPG clicks go through onEpgChannelClick, which briefly disables the view.
        this.inflatedView.findViewById(ResourceIds.img_epg_channel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IviPlayerBottomView.this.onEpgChannelClick(v);
            }
        });
        this.inflatedView.findViewById(ResourceIds.img_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IviPlayerBottomView.this.controlsListener != null) {
                    IviPlayerBottomView.this.controlsListener.onPause();
                }
            }
        });
        this.recommendedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IviPlayerBottomView.this.controlsListener != null) {
                    IviPlayerBottomView.this.controlsListener.onMuteChanged(IviPlayerBottomView.this.recommendedButton.getVisibility() == View.VISIBLE);
                }
            }
        });
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IviPlayerBottomView.this.controlsListener != null) {
                    IviPlayerBottomView.this.controlsListener.onFullscreenChanged(!v.isSelected());
                }
            }
        });
        // This view receives the seek bar's change callbacks and forwards only user changes.
        this.seekBar.setOnSeekBarChangeListener(this);
        // The stored flags are applied before the view is attached, so the new controls match the
        // last setRecommendation call.
        updateControls();
        addView(this.inflatedView);
    }

    private int getRecommendedViewId() {
        return this.layoutId == controlsLayoutLandscapeRes ? ResourceIds.img_episodes : ResourceIds.img_recommended;
    }

    private void onEpgChannelClick(View v) {
        // Block repeated clicks for a short while
        v.setClickable(false);
        // The view becomes clickable again 200 ms later through its message queue; taps in between
        // are ignored.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 200L);
        if (this.controlsListener != null) {
            this.controlsListener.onStop();
        }
    }

    private void updateControls() {
        View recomended = this.inflatedView.findViewById(ResourceIds.img_recommended);
        if (recomended != null) {
            recomended.setVisibility(this.recommendedType == LiveCommonHintView.RecommendedType.NONE ? View.GONE : View.VISIBLE);
        }
        // In the landscape layout the icon goes on img_episodes, and in portrait on
        // img_recommended. SERIAL gets ic_episodes; every other type gets ic_recommend.
        View recomendedImage = this.inflatedView.findViewById(getRecommendedViewId());
        if (recomendedImage != null) {
            if (this.recommendedType == LiveCommonHintView.RecommendedType.SERIAL) {
                recomendedImage.setBackgroundResource(DrawableIds.ic_episodes);
            } else {
                recomendedImage.setBackgroundResource(DrawableIds.ic_recommend);
            }
        }
        View epgChannel = this.inflatedView.findViewById(ResourceIds.img_epg_channel);
        // The EPG button is optional in the layouts; when it is missing, the flag is simply not
        // shown.
        if (epgChannel != null) {
            epgChannel.setVisibility(this.epgEnabled ? View.VISIBLE : View.GONE);
        }
        setupNextEpisodeButton(this.nextEpisodeEnabled);
    }

    private void setupNextEpisodeButton(boolean nextEpisodeEnabled) {
        this.nextEpisodeButton.setVisibility(nextEpisodeEnabled ? View.VISIBLE : View.GONE);
        // The seek bar and time layout make room for the next-episode button only in the landscape
        // layout. For example, landscape with next episode enabled gives both a right margin of
        // ivi_player_play_button_size in pixels; every other case resets it to 0. Margins are
        // changed only when the params are MarginLayoutParams.
        int rightMargin = (isLandscapeLayout() && nextEpisodeEnabled) ? getContext().getResources().getDimensionPixelSize(DimenIds.ivi_player_play_button_size) : 0;
        ViewGroup.LayoutParams layoutSeekBar = this.seekBar.getLayoutParams();
        if (layoutSeekBar instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutSeekBar).rightMargin = rightMargin;
        }
        ViewGroup.LayoutParams layoutTimeView = this.timeLayout.getLayoutParams();
        if (layoutTimeView instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutTimeView).rightMargin = rightMargin;
        }
    }

    /**
     * Re-inflates; setupLayout copies the old views' state before the references are replaced.
     */
    public void showLandscape() {
        removeAllViews();
        setupLayout(getContext(), controlsLayoutLandscapeRes);
    }

    public void showPortrait() {
        removeAllViews();
        setupLayout(getContext(), controlsLayoutRes);
    }

    /**
     * Progress is in milliseconds and is shown in whole seconds. For example, 65999 becomes 65 by
     * integer division before formatting.
     */
    public void updateProgress(int progress, int secondaryProgress) {
        this.seekBar.setProgress(progress);
        this.seekBar.setSecondaryProgress(secondaryProgress);
        String formattedCurrentPosition = DateUtils.formatShortDuration(progress / 1000);
        this.startTimeText.setText(formattedCurrentPosition);
    }

    protected boolean isLandscapeLayout() {
        return this.layoutId == controlsLayoutLandscapeRes;
    }

    /**
     * Clears progress and max and shows a zero duration; updateTimeline then sets a new max once
     * it gets a positive duration.
     */
    public void resetProgress() {
        updateProgress(0, 0);
        this.seekBar.setMax(0);
        String duration = DateUtils.formatShortDuration(0);
        this.endTimeText.setText(duration);
    }

    /**
     * Stored before redrawing, so later re-inflations in setupLayout reapply the same state.
     */
    public void setRecommendation(LiveCommonHintView.RecommendedType recommendedType, boolean epgEnabled, boolean nextEpisodeEnabled) {
        this.recommendedType = recommendedType;
        this.epgEnabled = epgEnabled;
        this.nextEpisodeEnabled = nextEpisodeEnabled;
        updateControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes from updateProgress have fromUser false, so only the user's drags
        // reach onSeek, in the same units as the max set by updateTimeline.
        if (fromUser && this.controlsListener != null) {
            this.controlsListener.onSeek(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * bufferedTime serves as both the seek bar max and the end time text. A positive value always
     * replaces them. A value of 0 replaces them only while max is still 0, so a known duration
     * such as 120000 is kept. Secondary progress is always cleared at the end.
     */
    public void updateTimeline(int currentTime, int bufferedTime) {
        updateProgress(currentTime, 0);
        if (bufferedTime > 0 || this.seekBar.getMax() <= 0) {
            this.seekBar.setMax(bufferedTime);
            String duration = DateUtils.formatShortDuration(bufferedTime / 1000);
            this.endTimeText.setText(duration);
        }
        this.seekBar.setSecondaryProgress(0);
    }

    public void setPlaying(boolean isPlaying) {
        // The selected state also survives re-inflation, because setupLayout copies it to the new
        // button.
        this.playPauseButton.setSelected(isPlaying);
    }

    public void setControlsListener(OnIviPlayerControlsListener stub) {
        this.controlsListener = stub;
    }

    public void setTimelineEnabled(boolean enabled) {
        // Only affects user interaction; updateProgress and updateTimeline still move the bar
        // while it is disabled.
        this.seekBar.setEnabled(enabled);
    }
}
