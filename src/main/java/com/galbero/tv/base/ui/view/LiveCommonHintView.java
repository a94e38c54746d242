/*
 * Builds an overlay of usage hints for the live player: it inflates a portrait or landscape hint
 * layout, caches the child views, and shows or hides each hint group from a set of boolean and
 * enum flags. Every public setter stores its flag and then calls the matching update method.
 * inflateHintLayout reruns all the update methods after each inflation, so the flags survive a
 * switch between layouts. Taps on a dedicated area over the toolbar go to an optional
 * OnHintToolbarClick listener. The toolbar carries the player menu with its favorite and smart TV
 * items disabled, shown or hidden together with their hints.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galbero.tv.base.ui.view.listener.OnHintToolbarClick;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.MenuResources;
import app.core.StringResources;
import app.core.ViewIds;

public class LiveCommonHintView extends FrameLayout implements View.OnClickListener {
    /**
     * Layout passed in by the constructor and showPortraitLayout; the landscape one below is also
     * chosen whenever the current configuration is landscape, whatever layout was passed.
     */
    private int portraitLayoutRes = LayoutRes.live_player_hint_common;
    private int landscapeLayoutRes = LayoutRes.live_player_hint_common_land;

    private View favoriteHintView;
    private View smartTvHintView;
    private Toolbar toolbar;
    private View playerContainer;
    private ImageView recommendationImage;
    private View recommendationArrow;
    private TextView recommendationText;
    private View nextEpisodeView;
    private View nextEpisodeText;
    private View nextEpisodeArrow;

    private OnHintToolbarClick hintToolbarClickListener;

    private View epgHintView;
    private View epgText;
    private View epgArrow;

    public enum RecommendedType { NONE, FILM, SERIAL }

    /**
     * Hint state is kept in fields rather than read back from the views, so a newly inflated
     * layout can be brought to the same state. The defaults show every hint except next episode,
     * with the FILM recommendation variant.
     */
    private boolean favoriteVisible = true;
    private boolean smartTvVisible = true;
    /**
     * Raw View visibility constant (VISIBLE, INVISIBLE or GONE), applied unchanged to the player
     * container.
     */
    private int channelSwitcherVisibility = VISIBLE;
    private RecommendedType recommendedType = RecommendedType.FILM;
    private boolean nextEpisodeVisible = false;
    private boolean epgVisible = true;

    public LiveCommonHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCommonHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts from the portrait resource, but inflateHintLayout still switches to landscape if
        // the device is in landscape when the view is built.
        inflateHintLayout(context, portraitLayoutRes);
    }

    private void inflateHintLayout(Context context, int defaultHintViewLayoutId) {
        int hintViewLayoutId = defaultHintViewLayoutId;

        final Configuration configuration = context.getResources().getConfiguration();

        // A landscape configuration overrides the argument, so showPortraitLayout inflates the
        // landscape layout while the device stays in landscape; in any other orientation the
        // argument is used.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hintViewLayoutId = landscapeLayoutRes;
        }

        // Inflated without a parent, so the root's layout_ attributes are not turned into
        // LayoutParams, and addView gives it FrameLayout's default match_parent size in both
        // directions.
        final View hintView = LayoutInflater.from(context).inflate(hintViewLayoutId, null, false);
        // Taps are caught by this separate view rather than by the toolbar, and onClick matches on
        // this view's id.
        final View toolbarClickArea = hintView.findViewById(ViewIds.fake_toolbar_click_area);
        toolbarClickArea.setOnClickListener(this);
        final Toolbar toolbar = hintView.findViewById(ViewIds.toolbar_hint);
        toolbar.inflateMenu(MenuResources.activity_player_main);
        // Disabled items cannot be selected; the later update methods change only whether they are
        // visible.
        toolbar.getMenu().findItem(ViewIds.action_fav).setEnabled(false);
        toolbar.getMenu().findItem(ViewIds.action_smart_tv).setEnabled(false);
        addView(hintView);
        playerContainer = hintView.findViewById(ViewIds.player_container);
        favoriteHintView = hintView.findViewById(ViewIds.favorite_hint_view);
        smartTvHintView = hintView.findViewById(ViewIds.smarttv_hint_view);
        this.toolbar = toolbar;
        recommendationImage = hintView.findViewById(ViewIds.player_hint_recommendation);
        recommendationArrow = hintView.findViewById(ViewIds.img_recommendation_arrow);
        recommendationText = hintView.findViewById(ViewIds.text_recommendation_arrow);
        nextEpisodeText = hintView.findViewById(ViewIds.hint_next_episode_text);
        nextEpisodeArrow = hintView.findViewById(ViewIds.hint_next_episode_arrow);
        nextEpisodeView = hintView.findViewById(ViewIds.hint_next_episode);

        epgText = hintView.findViewById(ViewIds.img_epg_text);
        epgArrow = hintView.findViewById(ViewIds.img_epg_arrow);
        epgHintView = hintView.findViewById(ViewIds.player_hint_epg);

        // Must run after every field above is assigned, because each update method dereferences
        // those views; this reapplies the stored flags to the new views.
        updateRecommendedType();
        updateChannelSwitcher();
        updateFavoriteVisibility();
        updateSmartTvVisibility();
        updateNextEpisodeVisibility();
        updateEpgVisibility();
    }

    private void updateChannelSwitcher() {
        playerContainer.setVisibility(channelSwitcherVisibility);
    }

    private void updateEpgVisibility() {
        final int epgVisibility = epgVisible ? VISIBLE : GONE;

        epgText.setVisibility(epgVisibility);
        epgArrow.setVisibility(epgVisibility);
        epgHintView.setVisibility(epgVisibility);
    }

    private void updateFavoriteVisibility() {
        favoriteHintView.setVisibility(favoriteVisible ? VISIBLE : GONE);
        toolbar.getMenu().findItem(ViewIds.action_fav).setVisible(favoriteVisible);
    }

    private void updateNextEpisodeVisibility() {
        final int nextEpisodes = nextEpisodeVisible ? VISIBLE : GONE;

        nextEpisodeText.setVisibility(nextEpisodes);
        nextEpisodeArrow.setVisibility(nextEpisodes);
        nextEpisodeView.setVisibility(nextEpisodes);
    }

    /**
     * NONE hides the image, arrow and text, and FILM or SERIAL shows them. SERIAL picks the
     * episodes icon and text, and every other type, NONE included, gets the recommendation icon
     * and text, which stay hidden for NONE.
     */
    private void updateRecommendedType() {
        final boolean recommendationEnabled = recommendedType != RecommendedType.NONE;

        final int visibility = recommendationEnabled ? VISIBLE : GONE;
        recommendationImage.setVisibility(visibility);
        recommendationText.setVisibility(visibility);
        recommendationArrow.setVisibility(visibility);

        final int imageId = recommendedType == RecommendedType.SERIAL ?
                DrawableRes.ic_episodes : DrawableRes.ic_recommend;
        recommendationImage.setBackgroundResource(imageId);

        final int textId = recommendedType == RecommendedType.SERIAL ?
                StringResources.live_common_hint_episodes : StringResources.live_common_hint_recommendation;
        recommendationText.setText(textId);
    }

    private void updateSmartTvVisibility() {
        smartTvHintView.setVisibility(smartTvVisible ? VISIBLE : GONE);
        toolbar.getMenu().findItem(ViewIds.action_smart_tv).setVisible(smartTvVisible);
    }

    /**
     * Removes the current hint views and inflates again. The cached view references are replaced
     * and the stored flags reapplied; the listener field is untouched.
     */
    public void showLandscapeLayout() {
        removeAllViews();
        inflateHintLayout(getContext(), landscapeLayoutRes);
    }

    public void showPortraitLayout() {
        removeAllViews();
        inflateHintLayout(getContext(), portraitLayoutRes);
    }

    @Override
    public void onClick(View view) {
        // Only the fake toolbar area registers this class as its click listener; with no listener
        // set, the tap does nothing.
        if (view.getId() == ViewIds.fake_toolbar_click_area) {
            if (hintToolbarClickListener != null) {
                hintToolbarClickListener.onClick();
            }
        }
    }

    /**
     * Applies the given visibility constant to the player container at once and keeps it for later
     * re-inflations.
     */
    public void setChannelShitcherVisibility(int visibility) {
        channelSwitcherVisibility = visibility;
        updateChannelSwitcher();
    }

    public void setHintToolbarClickListener(@Nullable OnHintToolbarClick listener) {
        hintToolbarClickListener = listener;
    }

    public void setRecommendedType(@NonNull RecommendedType type) {
        recommendedType = type;
        updateRecommendedType();
    }

    public void setShowEpg(boolean isVisible) {
        epgVisible = isVisible;
        updateEpgVisibility();
    }

    public void setShowFavorite(boolean isVisible) {
        favoriteVisible = isVisible;
        updateFavoriteVisibility();
    }

    public void setShowNextEpisode(boolean isVisible) {
        nextEpisodeVisible = isVisible;
        updateNextEpisodeVisibility();
    }

    public void setShowSmarttv(boolean isVisible) {
        smartTvVisible = isVisible;
        updateSmartTvVisibility();
    }
}
