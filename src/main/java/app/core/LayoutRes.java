package app.core;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutRes {

    public static final int activity_catalog = R.layout.activity_catalog;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_unavailable_for_legal_reasons = R.layout.activity_unavailable_for_legal_reasons;
    public static final int adapter_alone_block = R.layout.adapter_alone_block;
    public static final int adapter_banner = R.layout.adapter_banner;
    public static final int adapter_button_block = R.layout.adapter_button_block;
    public static final int adapter_carousel_block = R.layout.adapter_carousel_block;
    public static final int adapter_catalog_filter = R.layout.adapter_catalog_filter;
    public static final int adapter_collections = R.layout.adapter_collections;
    public static final int adapter_device = R.layout.adapter_device;
    public static final int adapter_device_current = R.layout.adapter_device_current;
    public static final int adapter_device_text = R.layout.adapter_device_text;
    public static final int adapter_download_episode = R.layout.adapter_download_episode;
    public static final int adapter_download_item = R.layout.adapter_download_item;
    public static final int adapter_epg = R.layout.adapter_epg;
    public static final int adapter_list_row = R.layout.adapter_list_row;
    public static final int adapter_menu_item = R.layout.adapter_menu_item;
    public static final int adapter_menu_submenu = R.layout.adapter_menu_submenu;
    public static final int adapter_menu_submenu_item = R.layout.adapter_menu_submenu_item;
    public static final int adapter_page_download_season = R.layout.adapter_page_download_season;
    public static final int adapter_search_item = R.layout.adapter_search_item;
    public static final int adapter_service = R.layout.adapter_service;
    public static final int adapter_service_available_channel = R.layout.adapter_service_available_channel;
    public static final int adapter_start_screen = R.layout.adapter_start_screen;
    public static final int adapter_tape_or_grid_block = R.layout.adapter_tape_or_grid_block;
    public static final int adapter_timezone = R.layout.adapter_timezone;
    public static final int adapter_vod = R.layout.adapter_vod;
    public static final int adapter_watch_vod_item = R.layout.adapter_watch_vod_item;
    public static final int anim_progress = R.layout.anim_progress;
    public static final int detail_serial_season_block = R.layout.detail_serial_season_block;
    public static final int dialog_access_locked = R.layout.dialog_access_locked;
    public static final int dialog_confirm_age = R.layout.dialog_confirm_age;
    public static final int dialog_content_rights_finished = R.layout.dialog_content_rights_finished;
    public static final int dialog_film_download = R.layout.dialog_film_download;
    public static final int dialog_lock_access = R.layout.dialog_lock_access;
    public static final int dialog_offline_file_not_available = R.layout.dialog_offline_file_not_available;
    public static final int dialog_serial_download = R.layout.dialog_serial_download;
    public static final int dialog_smarttv_connected = R.layout.dialog_smarttv_connected;
    public static final int dialog_smarttv_no_devices = R.layout.dialog_smarttv_no_devices;
    public static final int dialog_update_indent_status = R.layout.dialog_update_indent_status;
    public static final int fragment_about_app = R.layout.fragment_about_app;
    public static final int fragment_auth_logout = R.layout.fragment_auth_logout;
    public static final int fragment_authorization_confirm = R.layout.fragment_authorization_confirm;
    public static final int fragment_authorization_manual = R.layout.fragment_authorization_manual;
    public static final int fragment_authorization_smskey = R.layout.fragment_authorization_smskey;
    public static final int fragment_authorization_start = R.layout.fragment_authorization_start;
    public static final int fragment_authorization_termsofuse = R.layout.fragment_authorization_termsofuse;
    public static final int fragment_buy = R.layout.fragment_buy;
    public static final int fragment_buy_select_service = R.layout.fragment_buy_select_service;
    public static final int fragment_catalog_base = R.layout.fragment_catalog_base;
    public static final int fragment_cross_promo = R.layout.fragment_cross_promo;
    public static final int fragment_detail_service = R.layout.fragment_detail_service;
    public static final int fragment_device = R.layout.fragment_device;
    public static final int fragment_devices = R.layout.fragment_devices;
    public static final int fragment_disconnect_from_smart_tv = R.layout.fragment_disconnect_from_smart_tv;
    public static final int fragment_downloads = R.layout.fragment_downloads;
    public static final int fragment_email = R.layout.fragment_email;
    public static final int fragment_enable_logging = R.layout.fragment_enable_logging;
    public static final int fragment_favorite_screen = R.layout.fragment_favorite_screen;
    public static final int fragment_fullscreen_spinner = R.layout.fragment_fullscreen_spinner;
    public static final int fragment_gpu_renderer_info = R.layout.fragment_gpu_renderer_info;
    public static final int fragment_input_pincode = R.layout.fragment_input_pincode;
    public static final int fragment_modal_error1 = R.layout.fragment_modal_error1;
    public static final int fragment_no_connection = R.layout.fragment_no_connection;
    public static final int fragment_profile = R.layout.fragment_profile;
    public static final int fragment_rate_app = R.layout.fragment_rate_app;
    public static final int fragment_search = R.layout.fragment_search;
    public static final int fragment_serial_download_info = R.layout.fragment_serial_download_info;
    public static final int fragment_service_list = R.layout.fragment_service_list;
    public static final int fragment_service_turn_off = R.layout.fragment_service_turn_off;
    public static final int fragment_setup_pincode = R.layout.fragment_setup_pincode;
    public static final int fragment_smarttv_feature = R.layout.fragment_smarttv_feature;
    public static final int fragment_splash = R.layout.fragment_splash;
    public static final int fragment_start_pages = R.layout.fragment_start_pages;
    public static final int fragment_suspend_indent = R.layout.fragment_suspend_indent;
    public static final int fragment_unavailable = R.layout.fragment_unavailable;
    public static final int fragment_update_app = R.layout.fragment_update_app;
    public static final int fragment_update_force_app = R.layout.fragment_update_force_app;
    public static final int fragment_video_alert_status = R.layout.fragment_video_alert_status;
    public static final int live_player_hint_common = R.layout.live_player_hint_common;
    public static final int live_player_hint_common_land = R.layout.live_player_hint_common_land;
    public static final int live_player_hint_touch = R.layout.live_player_hint_touch;
    public static final int nav_header_main = R.layout.nav_header_main;
    public static final int settings_control_layout = R.layout.settings_control_layout;

    private LayoutRes() {
    }
}
