/*
 * A FrameLayout overlay that inflates a portrait or landscape hint layout and shows or hides its
 * hint elements according to flags stored by setRecommendation. The flags live in fields, not in
 * the views. When showLandscape or showPortrait discards and re-inflates the layout,
 * updateVisibility applies the same flags to the new views. Taps on the fake toolbar area are
 * passed to an optional OnHintToolbarClick listener. The toolbar menu is inflated only for
 * display: its favorite and smart TV items are disabled, and only their visibility follows the
 * flags.
 */
package com.galbero.tv.ivi.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.ui.view.listener.OnHintToolbarClick;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.ResourceIds;
import app.resources.StringResources;

public class IviCommonHintView extends FrameLayout implements View.OnClickListener {
    private static final int portraitLayoutRes = LayoutIds.ivi_player_hint_common;
    private static final int landscapeLayoutRes = LayoutIds.ivi_player_hint_common_landscape;
    /**
     * Holds the layout that was actually inflated, which is the landscape one whenever the device
     * is in landscape, even if portrait was requested; getRecommendedViewId compares against it.
     */
    private int layoutId;
    private View rootView;
    private View favoriteHintView;
    private View smartTvHintView;
    private Toolbar toolbar;
    /**
     * Starts at NONE, and all boolean flags start false, so the first inflation hides every
     * optional hint until setRecommendation is called.
     */
    private LiveCommonHintView.RecommendedType recommendedType = LiveCommonHintView.RecommendedType.NONE;
    private boolean epgVisible;
    private boolean favoriteVisible;
    private boolean smartTvVisible;
    private OnHintToolbarClick hintToolbarClickListener;
    private View nextEpisodeText;
    private View nextEpisodeArrow;
    private View nextEpisodeView;
    private TextView recommendationText;
    private boolean nextEpisodeVisible;

    public IviCommonHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IviCommonHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Portrait is only the request; inflateLayout switches to the landscape layout if the
        // device is already in landscape.
        inflateLayout(context, portraitLayoutRes);
    }

    private void inflateLayout(Context context, int layoutId) {
        // The current orientation overrides the requested layout when in landscape
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutId = landscapeLayoutRes;
        }
        // Inflated without a parent and then added with addView, so the XML root's own layout
        // params are not used.
        View layout = LayoutInflater.from(context).inflate(layoutId, null, false);
        rootView = layout;
        this.layoutId = layoutId;
        // Only this area is registered with this view as click listener, which is why onClick
        // checks for its id.
        layout.findViewById(ResourceIds.fake_toolbar_click_area).setOnClickListener(this);
        favoriteHintView = layout.findViewById(ResourceIds.favorite_hint_view);
        smartTvHintView = layout.findViewById(ResourceIds.smarttv_hint_view);
        toolbar = (Toolbar) layout.findViewById(ResourceIds.toolbar_hint);
        toolbar.inflateMenu(MenuIds.activity_ivi_player);
        // Both items stay disabled; updateVisibility later changes only their visibility and never
        // re-enables them.
        toolbar.getMenu().findItem(ResourceIds.action_fav).setEnabled(false);
        toolbar.getMenu().findItem(ResourceIds.action_smart_tv).setEnabled(false);
        nextEpisodeText = layout.findViewById(ResourceIds.hint_next_episode_text);
        nextEpisodeArrow = layout.findViewById(ResourceIds.hint_next_episode_arrow);
        nextEpisodeView = layout.findViewById(ResourceIds.hint_next_episode);
        recommendationText = (TextView) layout.findViewById(ResourceIds.img_recommendation_text);
        // Flags are applied before the layout is attached, so a re-inflated layout shows the state
        // of the last setRecommendation call from the start.
        updateVisibility();
        addView(layout);
    }

    private void updateVisibility() {
        int visibility;
        View recomended = rootView.findViewById(ResourceIds.img_recommended);
        View recommendationArrow = rootView.findViewById(ResourceIds.img_recommendation_arrow);
        View recommendationText = rootView.findViewById(ResourceIds.img_recommendation_text);
        // Either layout may lack these views, so the whole group is changed only when all three
        // are found. Otherwise it is skipped.
        if (!(recomended == null || recommendationArrow == null || recommendationText == null)) {
            if (this.recommendedType == LiveCommonHintView.RecommendedType.NONE) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            recomended.setVisibility(visibility);
            recommendationArrow.setVisibility(visibility);
            recommendationText.setVisibility(visibility);
        }
        // The icon goes on img_episodes in the landscape layout and on img_recommended in
        // portrait. SERIAL gets ic_episodes; NONE and any other type get ic_recommend.
        View recomendedImage = rootView.findViewById(getRecommendedViewId());
        if (recomendedImage != null) {
            if (this.recommendedType == LiveCommonHintView.RecommendedType.SERIAL) {
                recomendedImage.setBackgroundResource(DrawableIds.ic_episodes);
            } else {
                recomendedImage.setBackgroundResource(DrawableIds.ic_recommend);
            }
        }
        // Unlike the null-checked group above, this uses the field found at inflation time, so
        // every layout must contain img_recommendation_text. SERIAL picks the episodes text, and
        // every other type picks the recommendation text.
        this.recommendationText.setText(this.recommendedType == LiveCommonHintView.RecommendedType.SERIAL ? StringResources.live_common_hint_episodes : StringResources.live_common_hint_recommendation);
        View epgChannel = rootView.findViewById(ResourceIds.img_epg_channel);
        View epgArrow = rootView.findViewById(ResourceIds.img_epg_arrow);
        View epgText = rootView.findViewById(ResourceIds.img_epg_text);
        // The EPG group follows the same all-or-nothing rule as the recommendation group.
        if (!(epgChannel == null || epgArrow == null || epgText == null)) {
            if (this.epgVisible) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            epgChannel.setVisibility(visibility);
            epgArrow.setVisibility(visibility);
            epgText.setVisibility(visibility);
        }
        // Each hint view and its matching toolbar item follow one flag, so the hint and the item
        // it points at appear together.
        this.favoriteHintView.setVisibility(this.favoriteVisible ? View.VISIBLE : View.GONE);
        toolbar.getMenu().findItem(ResourceIds.action_fav).setVisible(this.favoriteVisible);
        this.smartTvHintView.setVisibility(this.smartTvVisible ? View.VISIBLE : View.GONE);
        toolbar.getMenu().findItem(ResourceIds.action_smart_tv).setVisible(this.smartTvVisible);
        updateNextEpisodeVisibility();
    }

    private void updateNextEpisodeVisibility() {
        // The text, arrow and hint view of the next-episode hint always share one visibility.
        int visibility = this.nextEpisodeVisible ? View.VISIBLE : View.GONE;
        this.nextEpisodeText.setVisibility(visibility);
        this.nextEpisodeArrow.setVisibility(visibility);
        this.nextEpisodeView.setVisibility(visibility);
    }

    private int getRecommendedViewId() {
        // For example, after showLandscape this returns img_episodes, and after showPortrait on a
        // portrait device it returns img_recommended.
        return layoutId == landscapeLayoutRes ? ResourceIds.img_episodes : ResourceIds.img_recommended;
    }

    /**
     * Drops the current child and re-inflates; the stored flags and listener survive, while every
     * view reference is replaced by inflateLayout.
     */
    public void showLandscape() {
        removeAllViews();
        inflateLayout(getContext(), landscapeLayoutRes);
    }

    /**
     * On a device in landscape this still ends up with the landscape layout, because inflateLayout
     * overrides the request.
     */
    public void showPortrait() {
        removeAllViews();
        inflateLayout(getContext(), portraitLayoutRes);
    }

    /**
     * All five flags are replaced together and redrawn at once; the views already exist because
     * the constructor inflated a layout.
     */
    public void setRecommendation(LiveCommonHintView.RecommendedType recommendedType, boolean epgEnabled, boolean favoriteEnabled, boolean smartTvEnabled, boolean nextEpisodeEnabled) {
        this.recommendedType = recommendedType;
        this.epgVisible = epgEnabled;
        this.favoriteVisible = favoriteEnabled;
        this.smartTvVisible = smartTvEnabled;
        this.nextEpisodeVisible = nextEpisodeEnabled;
        updateVisibility();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap is ignored.
        if (view.getId() == ResourceIds.fake_toolbar_click_area && hintToolbarClickListener != null) {
            hintToolbarClickListener.onClick();
        }
    }

    public void setHintToolbarClickListener(OnHintToolbarClick hintToolbarClickListener) {
        this.hintToolbarClickListener = hintToolbarClickListener;
    }
}
