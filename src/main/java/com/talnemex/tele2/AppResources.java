package com.talnemex.tele2;

import app.R;

/**
 * Resource ids of this package, by type: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class AppResources {

    public static final class dimen {
        public static final int dimen_16dp = R.dimen.dimen_16dp;
        public static final int fragment_dialog_big_height = R.dimen.fragment_dialog_big_height;
        public static final int player_next_channel_height = R.dimen.player_next_channel_height;
        public static final int player_next_channel_width = R.dimen.player_next_channel_width;
    }

    public static final class drawable {
        public static final int ic_episodes = R.drawable.ic_episodes;
        public static final int ic_recommend = R.drawable.ic_recommend;
        public static final int loader = R.drawable.loader;
    }

    public static final class id {
        public static final int action_fav = R.id.action_fav;
        public static final int action_smart_tv = R.id.action_smart_tv;
        public static final int dialog_container_body = R.id.dialog_container_body;
        public static final int empty_view = R.id.empty_view;
        public static final int fake_toolbar_click_area = R.id.fake_toolbar_click_area;
        public static final int favorite_hint_view = R.id.favorite_hint_view;
        public static final int fl_loader_container = R.id.fl_loader_container;
        public static final int img_decrease_control = R.id.img_decrease_control;
        public static final int img_increase_control = R.id.img_increase_control;
        public static final int img_recommendation_arrow = R.id.img_recommendation_arrow;
        public static final int loader = R.id.loader;
        public static final int loader_view = R.id.loader_view;
        public static final int player_container = R.id.player_container;
        public static final int player_hint_recommendation = R.id.player_hint_recommendation;
        public static final int sb_progress = R.id.sb_progress;
        public static final int search_content = R.id.search_content;
        public static final int searched_block = R.id.searched_block;
        public static final int smarttv_hint_view = R.id.smarttv_hint_view;
        public static final int text_recommendation_arrow = R.id.text_recommendation_arrow;
        public static final int toolbar_hint = R.id.toolbar_hint;
        public static final int tv_control_title = R.id.tv_control_title;
    }

    public static final class integer {
        public static final int animation_duration_medium = R.integer.animation_duration_medium;
        public static final int animation_duration_short = R.integer.animation_duration_short;
        public static final int auth_sms_key_code_length = R.integer.auth_sms_key_code_length;
    }

    public static final class layout {
        public static final int anim_progress = R.layout.anim_progress;
        public static final int fragment_search = R.layout.fragment_search;
        public static final int live_player_hint_common = R.layout.live_player_hint_common;
        public static final int live_player_hint_common_land = R.layout.live_player_hint_common_land;
        public static final int live_player_hint_touch = R.layout.live_player_hint_touch;
        public static final int live_player_hint_touch_land = R.layout.live_player_hint_touch_land;
        public static final int settings_control_layout = R.layout.settings_control_layout;
    }

    public static final class menu {
        public static final int activity_player_main = R.menu.activity_player_main;
    }

    public static final class styleable {
        public static final int[] CustomTextView = R.styleable.CustomTextView;
        public static final int CustomTextView_custom_font = R.styleable.CustomTextView_custom_font;
        public static final int[] DynamicHeightImageView = R.styleable.DynamicHeightImageView;
        public static final int DynamicHeightImageView_height_ratio = R.styleable.DynamicHeightImageView_height_ratio;
        public static final int[] OrientationLayout = R.styleable.OrientationLayout;
        public static final int OrientationLayout_layout_landscape = R.styleable.OrientationLayout_layout_landscape;
        public static final int OrientationLayout_layout_portrait = R.styleable.OrientationLayout_layout_portrait;
    }

    private AppResources() {
    }
}
