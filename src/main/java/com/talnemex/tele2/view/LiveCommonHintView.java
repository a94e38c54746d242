/*
 * Builds a hint overlay for the live player from a portrait or landscape layout and keeps its
 * parts in step with a few display settings. inflateLayout inflates the layout, wires the fake
 * toolbar click area, disables two menu items and caches child views. It then pushes the current
 * settings onto them through the update methods. Setters store a value and update the cached views
 * at once. switchToLandscape and switchToPortrait discard the views and inflate again, so settings
 * made earlier carry over to the new layout.
 */
package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.contact.OnHintToolbarClick;

public class LiveCommonHintView extends FrameLayout implements View.OnClickListener {

    /**
     * Layout used when the device is not in landscape; the landscape one is picked by
     * inflateLayout whatever the caller passes.
     */
    private int portraitLayoutRes = AppResources.layout.live_player_hint_common;
    private int landscapeLayoutRes = AppResources.layout.live_player_hint_common_land;
    private boolean showFavorite = true;
    private boolean showSmartTv = true;
    private View playerContainer;
    private Toolbar toolbar;
    private View favoriteHintView;
    private View smartTvHintView;
    private ImageView recommendationImage;
    private View recommendationArrow;
    private View recommendationArrowText;
    /**
     * Any View visibility constant; applied unchanged to the player container.
     */
    private int channelShitcherVisibility = View.VISIBLE;
    /**
     * Starts as FILM, so the recommendation image, arrow and text are visible with ic_recommend
     * until changed.
     */
    private RecommendedType recommendedType = RecommendedType.FILM;
    /**
     * Optional listener; taps on the fake click area do nothing while it is null.
     */
    private OnHintToolbarClick hintClickListener;

    public LiveCommonHintView(Context context) {
        this(context, null);
    }

    public LiveCommonHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCommonHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, portraitLayoutRes);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LiveCommonHintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context, portraitLayoutRes);
    }

    private void inflateLayout(Context context, int layoutId) {
        // Landscape configuration overrides layoutId, so switchToPortrait called while the
        // configuration is landscape still inflates the landscape layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutId = landscapeLayoutRes;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so layout attributes on the XML root are dropped and addView
        // gives the view this FrameLayout's default params.
        View view = inflater.inflate(layoutId, null, false);
        // Taps are taken from this separate area and passed to hintClickListener, so the toolbar
        // itself does not handle them.
        view.findViewById(AppResources.id.fake_toolbar_click_area).setOnClickListener(this);

        Toolbar tb = (Toolbar) view.findViewById(AppResources.id.toolbar_hint);
        tb.inflateMenu(AppResources.menu.activity_player_main);

        // Both menu items are disabled; their visibility alone follows showFavorite and
        // showSmartTv.
        tb.getMenu().findItem(AppResources.id.action_fav).setEnabled(false);
        tb.getMenu().findItem(AppResources.id.action_smart_tv).setEnabled(false);

        addView(view);

        playerContainer = view.findViewById(AppResources.id.player_container);
        favoriteHintView = view.findViewById(AppResources.id.favorite_hint_view);
        smartTvHintView = view.findViewById(AppResources.id.smarttv_hint_view);
        toolbar = tb;
        recommendationImage = (ImageView) view.findViewById(AppResources.id.player_hint_recommendation);
        recommendationArrow = view.findViewById(AppResources.id.img_recommendation_arrow);
        recommendationArrowText = view.findViewById(AppResources.id.text_recommendation_arrow);

        // Runs after every child reference is refreshed, so the new views show the stored settings
        // rather than their XML defaults.
        updateRecommendation();
        updateChannelVisibility();
        updateFavoriteVisibility();
        updateSmartTvVisibility();
    }

    private void updateFavoriteVisibility() {
        favoriteHintView.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
        toolbar.getMenu().findItem(AppResources.id.action_fav).setVisible(showFavorite);
    }

    private void updateSmartTvVisibility() {
        smartTvHintView.setVisibility(showSmartTv ? View.VISIBLE : View.GONE);
        toolbar.getMenu().findItem(AppResources.id.action_smart_tv).setVisible(showSmartTv);
    }

    private void updateChannelVisibility() {
        playerContainer.setVisibility(channelShitcherVisibility);
    }

    private void updateRecommendation() {
        // NONE hides all three recommendation views; FILM, SERIAL and a null type all show them.
        int state = recommendedType == RecommendedType.NONE ? View.GONE : View.VISIBLE;
        recommendationImage.setVisibility(state);
        recommendationArrowText.setVisibility(state);
        recommendationArrow.setVisibility(state);

        // Only SERIAL gets ic_episodes; every other value, NONE included, gets ic_recommend even
        // while hidden.
        recommendationImage.setBackgroundResource(recommendedType == RecommendedType.SERIAL ? AppResources.drawable.ic_episodes : AppResources.drawable.ic_recommend);
    }

    public void setChannelShitcherVisibility(int visibility) {
        channelShitcherVisibility = visibility;
        updateChannelVisibility();
    }

    public void setRecommendedType(RecommendedType type) {
        recommendedType = type;
        updateRecommendation();
    }

    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
        updateFavoriteVisibility();
    }

    public void setShowSmarttv(boolean showSmarttv) {
        this.showSmartTv = showSmarttv;
        updateSmartTvVisibility();
    }

    public void setHintToolbarClickListener(OnHintToolbarClick listener) {
        this.hintClickListener = listener;
    }

    public void switchToLandscape() {
        // Old children are removed before inflating, so exactly one hint layout is attached and
        // the cached references point at the new one.
        removeAllViews();
        inflateLayout(getContext(), landscapeLayoutRes);
    }

    public void switchToPortrait() {
        removeAllViews();
        inflateLayout(getContext(), portraitLayoutRes);
    }

    @Override
    public void onClick(View v) {
        // Only the fake click area registers this listener, so the id check filters out nothing
        // else at present.
        if (v.getId() == AppResources.id.fake_toolbar_click_area) {
            if (hintClickListener != null) {
                hintClickListener.onClick();
            }
        }
    }

    /**
     * NONE hides the recommendation, SERIAL shows the episodes icon and FILM the recommend icon.
     */
    public enum RecommendedType {
        NONE, FILM, SERIAL
    }
}
