/*
 * Defines a flat table of public int constants and nothing else: there are no methods, no mutable
 * state and no call order to respect. Each field is static, final and set from an integer literal,
 * so it is a compile-time constant that the Java compiler copies into every class that reads it,
 * and a changed value reaches only readers that are recompiled. The 649 values are all distinct,
 * lie between 2131820544 and 2131821309, and rise in declaration order except for one swapped pair
 * among the favorites_page_caption_ keys. Values advance by one inside runs and jump between runs,
 * so no key can be derived from another by arithmetic.
 */
package app.res;

/**
 * Final, with static fields only, so no subclass can widen this type. The implicit public
 * no-argument constructor still allows an instance, but it would hold no data. Because every field
 * is a constant variable, a read such as StringResources.app_name is resolved by the compiler and
 * does not trigger initialization of this class at run time.
 */
public final class StringResources {

    /**
     * Opens the first unbroken run and holds the smallest value in the class. From 2131820544 each
     * following key adds exactly one for 38 keys, ending at
     * activity_unavailable_for_legal_reasons_title with 2131820544 + 37 = 2131820581. A
     * lower-bound check over every key here can therefore use this value.
     */
    public final static int abc_action_bar_home_description = 2131820544;
    public final static int abc_action_bar_up_description = 2131820545;
    public final static int abc_action_menu_overflow_description = 2131820546;
    public final static int abc_action_mode_done = 2131820547;
    public final static int abc_activity_chooser_view_see_all = 2131820548;
    public final static int abc_activitychooserview_choose_application = 2131820549;
    /**
     * abc_capital_off (2131820550) and abc_capital_on (2131820551) are two independent keys, and a
     * caller choosing between them has to name one. Adding 0 or 1 to abc_capital_off gives the
     * right key only while the two stay adjacent in this run.
     */
    public final static int abc_capital_off = 2131820550;
    public final static int abc_capital_on = 2131820551;
    /**
     * The nine menu shortcut keys from abc_menu_alt_shortcut_label to abc_menu_sym_shortcut_label
     * hold 2131820552 through 2131820560 in declaration order, and abc_prepend_shortcut_label
     * takes the next value, 2131820561. Because they are compile-time constants, any of them can
     * appear as case labels in one switch without a duplicate-label error.
     */
    public final static int abc_menu_alt_shortcut_label = 2131820552;
    public final static int abc_menu_ctrl_shortcut_label = 2131820553;
    public final static int abc_menu_delete_shortcut_label = 2131820554;
    public final static int abc_menu_enter_shortcut_label = 2131820555;
    public final static int abc_menu_function_shortcut_label = 2131820556;
    public final static int abc_menu_meta_shortcut_label = 2131820557;
    public final static int abc_menu_shift_shortcut_label = 2131820558;
    public final static int abc_menu_space_shortcut_label = 2131820559;
    public final static int abc_menu_sym_shortcut_label = 2131820560;
    public final static int abc_prepend_shortcut_label = 2131820561;
    /**
     * The search keys from abc_search_hint to abc_searchview_description_voice cover six values,
     * 2131820562 to 2131820567. The class offers no grouping of them beyond the shared prefix in
     * their names.
     */
    public final static int abc_search_hint = 2131820562;
    public final static int abc_searchview_description_clear = 2131820563;
    public final static int abc_searchview_description_query = 2131820564;
    public final static int abc_searchview_description_search = 2131820565;
    public final static int abc_searchview_description_submit = 2131820566;
    public final static int abc_searchview_description_voice = 2131820567;
    public final static int abc_shareactionprovider_share_with = 2131820568;
    public final static int abc_shareactionprovider_share_with_application = 2131820569;
    public final static int abc_toolbar_collapse_description = 2131820570;
    /**
     * The about_ keys hold 2131820571 to 2131820575 inside the same run as the abc_ keys. A value
     * alone therefore says nothing about its prefix group, and grouping exists only in the names.
     */
    public final static int about_app_version_short = 2131820571;
    public final static int about_assess_app = 2131820572;
    public final static int about_description_label = 2131820573;
    public final static int about_feedback = 2131820574;
    public final static int about_logging = 2131820575;
    public final static int action_download = 2131820576;
    public final static int action_share = 2131820577;
    public final static int action_smart_tv = 2131820578;
    public final static int activity_unavailable_for_legal_reasons_btn_confirm = 2131820579;
    public final static int activity_unavailable_for_legal_reasons_hint = 2131820580;
    public final static int activity_unavailable_for_legal_reasons_title = 2131820581;
    /**
     * The first run breaks here. The previous key holds 2131820581 and this one 2131820584, a step
     * of three. If values were dense from 2131820544, the 39th key would be 2131820582, but this
     * key, the 39th, holds 2131820584.
     */
    public final static int obverix_duration_minutes = 2131820584;
    /**
     * Written public static final, unlike the public final static of its neighbours. Java gives
     * modifier order no meaning, so both forms declare the same kind of compile-time constant, and
     * either may be used when adding keys.
     */
    public static final int obverix_episode_title = 2131820585;
    /**
     * Two more jumps follow in quick succession: 2131820585 to 2131820587 here, then 2131820587 to
     * 2131820591 on app_name. Treating the table as an array indexed from its first value would
     * map later positions to the wrong keys.
     */
    public final static int amediteka_title = 2131820587;
    /**
     * Starts a run of 22 consecutive values, 2131820591 through 2131820612, ending at the key just
     * before bottom_sheet_behavior.
     */
    public final static int app_name = 2131820591;
    public final static int appbar_scrolling_view_behavior = 2131820592;
    /**
     * The eighteen auth_ keys hold 2131820593 to 2131820610 in unbroken order. Every integer in
     * that range is taken, so a new key placed among them by name must take a value from
     * elsewhere. The class keeps no list of them, so code that needs every auth_ key has to name
     * each one.
     */
    public final static int auth_expired_sms_code_message = 2131820593;
    public final static int auth_incorrect_sms_code_message = 2131820594;
    public final static int auth_manual_confirm_termsofuse = 2131820595;
    public final static int auth_manual_sms_message = 2131820596;
    public final static int auth_re_entry_message = 2131820597;
    public final static int auth_sms_key_button_repeat_text = 2131820598;
    public final static int auth_sms_key_ed_hint = 2131820599;
    public final static int auth_sms_key_user_message = 2131820600;
    public final static int auth_sms_message = 2131820601;
    public final static int auth_start_confirm_termsofuse_1 = 2131820602;
    public final static int auth_start_confirm_termsofuse_2 = 2131820603;
    public final static int auth_start_phone_question = 2131820604;
    public final static int auth_start_phone_stub = 2131820605;
    public final static int auth_start_top_message = 2131820606;
    public final static int auth_term_use_menu_title = 2131820607;
    public final static int auth_terms_body = 2131820608;
    public final static int auth_terms_message = 2131820609;
    public final static int auth_too_many_sms_code_message = 2131820610;
    public final static int balance_minus_error_hint = 2131820611;
    public final static int base_ivi_url = 2131820612;
    /**
     * The run breaks again, from 2131820612 to 2131820614. It then restarts for 16 keys, up to
     * buy_vod_hd_description at 2131820629.
     */
    public final static int bottom_sheet_behavior = 2131820614;
    public final static int bradbury_device_id = 2131820615;
    /**
     * The eight button_ keys take 2131820616 to 2131820623. The 10 in the name button_10x has no
     * relation to its value, which is simply one more than the key above.
     */
    public final static int button_10x = 2131820616;
    public final static int button_back = 2131820617;
    public final static int button_cancel = 2131820618;
    public final static int button_close = 2131820619;
    public final static int button_connect = 2131820620;
    public final static int button_next = 2131820621;
    public final static int button_no = 2131820622;
    public final static int button_yes = 2131820623;
    public final static int buy_info_description = 2131820624;
    public final static int buy_info_purchase_title = 2131820625;
    public final static int buy_info_rent_title = 2131820626;
    public final static int buy_vod = 2131820627;
    public final static int buy_vod_description = 2131820628;
    public final static int buy_vod_hd_description = 2131820629;
    /**
     * The step from 2131820629 to 2131820635 is six, the widest so far. The five keys from here to
     * clear_text_end_icon_content_description then run 2131820635 to 2131820639.
     */
    public final static int character_counter_content_description = 2131820635;
    public final static int character_counter_overflowed_content_description = 2131820636;
    public final static int character_counter_pattern = 2131820637;
    public final static int chip_text = 2131820638;
    public final static int clear_text_end_icon_content_description = 2131820639;
    /**
     * After a step of two from 2131820639, 18 keys run unbroken from 2131820641 to 2131820658,
     * with common_signin_button_text_long closing the run. Fifteen of them share the prefix that
     * opens here, so a prefix search finds exactly that block.
     */
    public final static int common_google_play_services_enable_button = 2131820641;
    public final static int common_google_play_services_enable_text = 2131820642;
    public final static int common_google_play_services_enable_title = 2131820643;
    public final static int common_google_play_services_install_button = 2131820644;
    public final static int common_google_play_services_install_text = 2131820645;
    public final static int common_google_play_services_install_title = 2131820646;
    public final static int common_google_play_services_notification_channel_name = 2131820647;
    public final static int common_google_play_services_notification_ticker = 2131820648;
    public final static int common_google_play_services_unknown_issue = 2131820649;
    public final static int common_google_play_services_unsupported_text = 2131820650;
    public final static int common_google_play_services_update_button = 2131820651;
    public final static int common_google_play_services_update_text = 2131820652;
    public final static int common_google_play_services_update_title = 2131820653;
    public final static int common_google_play_services_updating_text = 2131820654;
    public final static int common_google_play_services_wear_update_text = 2131820655;
    public final static int common_open_on_phone = 2131820656;
    public final static int common_signin_button_text = 2131820657;
    public final static int common_signin_button_text_long = 2131820658;
    /**
     * delete takes 2131820661, three above the 2131820658 before it. A one-word name like this has
     * no prefix group; it is just another int in the same class namespace.
     */
    public final static int delete = 2131820661;
    /**
     * The detail_ keys here mix public static final and public final static. All ten run without a
     * break from 2131820662 to 2131820671, and the modifier spelling has no effect on value,
     * visibility or inlining.
     */
    public static final int detail_see_button_label_announcment = 2131820662;
    public static final int detail_see_button_label_continue = 2131820663;
    public final static int detail_see_button_label_est = 2131820664;
    public final static int detail_see_button_label_tvod = 2131820665;
    public static final int detail_see_button_label_watch = 2131820666;
    public static final int detail_serial_season_title = 2131820667;
    public static final int detail_video_duration_suffix = 2131820668;
    public final static int detail_video_film_rent_text = 2131820669;
    public static final int detail_video_imdb = 2131820670;
    public static final int detail_video_kinopoisk = 2131820671;
    /**
     * Jumps by two from 2131820671, then begins the longest early run: 49 keys from 2131820673
     * here to dialog_offline_file_not_available_try_later at 2131820721.
     */
    public final static int device_delete_completed = 2131820673;
    public final static int device_name_delete_button = 2131820674;
    public final static int device_name_deleted = 2131820675;
    public final static int device_name_input_hint = 2131820676;
    public final static int device_name_save_button = 2131820677;
    public final static int device_name_updated = 2131820678;
    /**
     * The six dialog_access_locked_ keys take 2131820679 through 2131820684. The three call_
     * variants at the front are separate constants, so code choosing among them must pick each by
     * name rather than by offset.
     */
    public final static int dialog_access_locked_call_no_tele2 = 2131820679;
    public final static int dialog_access_locked_call_number = 2131820680;
    public final static int dialog_access_locked_call_tele2 = 2131820681;
    public final static int dialog_access_locked_cancel = 2131820682;
    public final static int dialog_access_locked_reset_title = 2131820683;
    public final static int dialog_access_locked_title = 2131820684;
    public final static int dialog_adult_unavailable_on_smarttv = 2131820685;
    public final static int dialog_confirm_age_cancel_button = 2131820686;
    public final static int dialog_confirm_age_confirm_button = 2131820687;
    public final static int dialog_confirm_age_license = 2131820688;
    public final static int dialog_confirm_age_lock_button = 2131820689;
    public final static int dialog_confirm_age_title = 2131820690;
    public final static int dialog_connected_description = 2131820691;
    public final static int dialog_connected_title = 2131820692;
    public final static int dialog_content_rights_finished_close = 2131820693;
    public final static int dialog_content_rights_finished_delete = 2131820694;
    public final static int dialog_content_rights_finished_description = 2131820695;
    public final static int dialog_disconnect_from_smart_tv_btn_disconnect = 2131820696;
    public final static int dialog_disconnect_from_smart_tv_btn_return_to_translation = 2131820697;
    public final static int dialog_disconnect_from_smart_tv_hint = 2131820698;
    public final static int dialog_disconnect_from_smart_tv_title = 2131820699;
    public final static int dialog_dont_show_again = 2131820700;
    /**
     * The nine dialog_download_ keys occupy 2131820701 to 2131820709. The _already and
     * _already_loaded keys are distinct fields with adjacent values, 2131820706 and 2131820707.
     * Both are plain ints, so the compiler cannot catch a swap when one is passed in place of the
     * other.
     */
    public final static int dialog_download_device_free_space = 2131820701;
    public final static int dialog_download_save_to_sd = 2131820702;
    public final static int dialog_download_sd_free_space = 2131820703;
    public final static int dialog_download_start = 2131820704;
    public final static int dialog_download_subtitle = 2131820705;
    public final static int dialog_download_subtitle_already = 2131820706;
    public final static int dialog_download_subtitle_already_loaded = 2131820707;
    public final static int dialog_download_title = 2131820708;
    public final static int dialog_download_to_downloads = 2131820709;
    public final static int dialog_first_start_error_description = 2131820710;
    public final static int dialog_general_description_error = 2131820711;
    /**
     * Declared between dialog_general_description_error and dialog_lock_access_ok_button with
     * 2131820712, one above its predecessor, even though its name would sort earlier. Value order
     * here follows declaration order, not name order.
     */
    public final static int dialog_bratafen_unavailable_on_smarttv = 2131820712;
    public final static int dialog_lock_access_ok_button = 2131820713;
    public final static int dialog_lock_access_title = 2131820714;
    public final static int dialog_no_connection_title = 2131820715;
    public final static int dialog_no_connection_to_downloads = 2131820716;
    public final static int dialog_no_devices_text = 2131820717;
    public final static int dialog_no_devices_title = 2131820718;
    public final static int dialog_offline_file_not_available = 2131820719;
    public final static int dialog_offline_file_not_available_delete = 2131820720;
    public final static int dialog_offline_file_not_available_try_later = 2131820721;
    /**
     * After a step of two from 2131820721, 30 keys run from 2131820723 to epg_toolbar_def_title at
     * 2131820752.
     */
    public final static int dialog_smarttv_feature_description = 2131820723;
    public final static int dialog_smarttv_feature_title = 2131820724;
    public final static int dialog_unavailable_on_smart_tv_hint = 2131820725;
    public final static int dialog_unavailable_on_smart_tv_title = 2131820726;
    public final static int dialog_unavailable_on_smart_tv_watch = 2131820727;
    public final static int dialog_unavailable_on_smart_tv_watch_smart_tv = 2131820728;
    public final static int dialog_unavailable_on_smarttv_default = 2131820729;
    public final static int dialog_update_status_connect = 2131820730;
    public final static int dialog_update_status_description = 2131820731;
    public final static int dialog_update_status_title = 2131820732;
    public final static int download_notification_channel_name = 2131820733;
    public final static int download_notification_text = 2131820734;
    public final static int download_notification_title = 2131820735;
    public final static int download_resume = 2131820736;
    public final static int download_serial_title = 2131820737;
    public final static int downloads_empty_partition_text = 2131820738;
    public final static int email_button_save_text = 2131820739;
    public final static int email_input_hint = 2131820740;
    public final static int email_invalid_address = 2131820741;
    public final static int email_toolbar_text = 2131820742;
    public final static int email_user_message = 2131820743;
    public final static int empty_view_text = 2131820744;
    public final static int enable_logging_fragment_btn_action_disable = 2131820745;
    public final static int enable_logging_fragment_btn_action_enable = 2131820746;
    public final static int enable_logging_fragment_btn_cancel = 2131820747;
    public final static int enable_logging_fragment_caption = 2131820748;
    public final static int enable_logging_fragment_hint_1 = 2131820749;
    public final static int enable_logging_fragment_hint_2 = 2131820750;
    public final static int epg_today_header_title = 2131820751;
    public final static int epg_toolbar_def_title = 2131820752;
    /**
     * The step from 2131820752 to 2131820754 is two. Six keys then run to error_suspend_channel at
     * 2131820759.
     */
    public static final int episode_not_available = 2131820754;
    public final static int episode_not_available_until = 2131820755;
    public final static int error_enough_money_vod_purchase = 2131820756;
    public final static int error_enough_money_vod_rent = 2131820757;
    public final static int error_icon_content_description = 2131820758;
    public final static int error_suspend_channel = 2131820759;
    /**
     * This is the widest jump in the class, from 2131820759 to 2131820800, a step of 41. A dense
     * array indexed by value minus 2131820544 would need 766 slots to hold the 649 keys.
     */
    public final static int exposed_dropdown_menu_content_description = 2131820800;
    public final static int f_tag_tv_catalog = 2131820801;
    public final static int fab_transformation_scrim_behavior = 2131820802;
    public final static int fab_transformation_sheet_behavior = 2131820803;
    public final static int fav_title = 2131820804;
    public final static int favorite_title = 2131820805;
    public final static int favorites_menu_title = 2131820806;
    public final static int favorites_page_caption = 2131820807;
    /**
     * Declared before favorites_page_caption_channels yet holding the larger value, 2131820810
     * against 2131820809. This is the only pair in the class whose declaration order and numeric
     * order disagree, and no key here holds 2131820808. Code or tooling that assumes the list is
     * sorted by value must sort it first.
     */
    public static final int favorites_page_caption_start = 2131820810;
    /**
     * Callers can rely on distinctness, not order. 2131820809 appears once, so this key and its
     * neighbours can share one switch, whereas two equal values would be a compile-time
     * duplicate-label error.
     */
    public final static int favorites_page_caption_channels = 2131820809;
    /**
     * Numeric order resumes at 2131820811 and runs for 39 keys without a break, to filter_disagree
     * at 2131820849.
     */
    public final static int favorites_page_caption_vod_bought = 2131820811;
    public final static int favorites_page_caption_vod_liked = 2131820812;
    public final static int fcm_fallback_notification_channel_label = 2131820813;
    public final static int feedback_android_version = 2131820814;
    public final static int feedback_app_version = 2131820815;
    public final static int feedback_device = 2131820816;
    public final static int feedback_email_hint = 2131820817;
    public final static int feedback_empty_email_error = 2131820818;
    public final static int feedback_feedback_sent = 2131820819;
    public final static int feedback_invalid_email_error = 2131820820;
    public final static int feedback_problem_desc_hint = 2131820821;
    public final static int feedback_send_button_label = 2131820822;
    public final static int film_also_see = 2131820823;
    public final static int film_see_trailer = 2131820824;
    public static final int film_trailer_subtitle = 2131820825;
    public final static int film_tv_shows = 2131820826;
    /**
     * filter_agree at 2131820827 and filter_disagree at 2131820849 bracket the 21 filter_catalog_
     * keys, which therefore fall within 2131820828 to 2131820848. That range check stays valid
     * only while no other key is given a value inside it.
     */
    public final static int filter_agree = 2131820827;
    public final static int filter_catalog_all_country = 2131820828;
    public final static int filter_catalog_all_genre = 2131820829;
    public final static int filter_catalog_allow_download_any = 2131820830;
    public final static int filter_catalog_allow_download_true = 2131820831;
    public final static int filter_catalog_by_kinopoisk = 2131820832;
    public final static int filter_catalog_by_levies = 2131820833;
    public final static int filter_catalog_by_new = 2131820834;
    public final static int filter_catalog_by_popular = 2131820835;
    public final static int filter_catalog_by_relevance = 2131820836;
    public final static int filter_catalog_country = 2131820837;
    public final static int filter_catalog_films_and_serials = 2131820838;
    public final static int filter_catalog_genres = 2131820839;
    public final static int filter_catalog_movies_and_serials = 2131820840;
    public final static int filter_catalog_only_films = 2131820841;
    public final static int filter_catalog_only_serials = 2131820842;
    public final static int filter_catalog_population = 2131820843;
    public final static int filter_catalog_year = 2131820844;
    public final static int filter_catalog_year_all = 2131820845;
    public final static int filter_catalog_year_between = 2131820846;
    public final static int filter_catalog_year_first = 2131820847;
    public final static int filter_catalog_year_last = 2131820848;
    public final static int filter_disagree = 2131820849;
    /**
     * Steps by six, from 2131820849 to 2131820855, and starts a run of 61 keys that lasts to
     * frag_tag_purchase_variant at 2131820915.
     */
    public final static int first_screen_bradbury_url = 2131820855;
    public final static int font_Gunny_Rewritten = 2131820856;
    public final static int font_StandardStencil_Bold_media = 2131820857;
    public final static int font_Tele2DisplaySerifSHORT_Bold = 2131820858;
    public final static int font_Tele2DisplaySerifSHORT_Regular = 2131820859;
    public final static int font_Tele2DisplayStencilSHORT_Regular = 2131820860;
    public final static int font_Tele2_TextSans_Regular = 2131820861;
    /**
     * The frag_tag_ keys begin here at 2131820862 and end at 2131820941, on the key just before
     * fragment_authorization_confirm_button_back. That span of 80 integers holds 79 frag_tag_
     * keys, with one integer skipped after frag_tag_purchase_variant.
     */
    public final static int frag_tag_about = 2131820862;
    public final static int frag_tag_access_locked = 2131820863;
    public static final int frag_tag_alert_status = 2131820864;
    public final static int frag_tag_obverix = 2131820865;
    public final static int frag_tag_obverix_v2 = 2131820866;
    public final static int frag_tag_auth_logout = 2131820867;
    public final static int frag_tag_authorization_entry_point = 2131820868;
    public static final int frag_tag_authorization_error = 2131820869;
    public final static int frag_tag_authorization_gift = 2131820870;
    public final static int frag_tag_authorization_manual = 2131820871;
    public final static int frag_tag_authorization_sms_key = 2131820872;
    public final static int frag_tag_authorization_start = 2131820873;
    public final static int frag_tag_authorization_terms = 2131820874;
    public static final int frag_tag_buy = 2131820875;
    public final static int frag_tag_buy_select_service = 2131820876;
    public final static int frag_tag_cancel_popup_base = 2131820877;
    public final static int frag_tag_catalog = 2131820878;
    public final static int frag_tag_catalog_filter = 2131820879;
    public final static int frag_tag_catalog_filter_header = 2131820880;
    public final static int frag_tag_collections = 2131820881;
    public final static int frag_tag_confirm_age = 2131820882;
    public final static int frag_tag_connect_service = 2131820883;
    public final static int frag_tag_content_rights_finished = 2131820884;
    /**
     * Sits between frag_tag_content_rights_finished and frag_tag_deposit at 2131820885, though its
     * name does not sort there. As elsewhere, only the name and value identify the key, not its
     * place in the alphabet.
     */
    public final static int frag_tag_lanvitec = 2131820885;
    public final static int frag_tag_deposit = 2131820886;
    public static final int frag_tag_detail_film = 2131820887;
    public final static int frag_tag_detail_serial = 2131820888;
    public final static int frag_tag_device = 2131820889;
    public final static int frag_tag_devices = 2131820890;
    public static final int frag_tag_disconnect_from_smart_tv = 2131820891;
    public static final int frag_tag_download_film = 2131820892;
    public static final int frag_tag_download_serial = 2131820893;
    public final static int frag_tag_downloads = 2131820894;
    public final static int frag_tag_email = 2131820895;
    public final static int frag_tag_epg = 2131820896;
    public final static int frag_tag_favorite = 2131820897;
    public final static int frag_tag_feedback = 2131820898;
    public final static int frag_tag_general_error = 2131820899;
    public final static int frag_tag_input_pincode = 2131820900;
    public final static int frag_tag_bratafen = 2131820901;
    public final static int frag_tag_live_catalog = 2131820902;
    public final static int frag_tag_lock_access = 2131820903;
    public final static int frag_tag_logging = 2131820904;
    public final static int frag_tag_main = 2131820905;
    public final static int frag_tag_message = 2131820906;
    public final static int frag_tag_minus_balance = 2131820907;
    public final static int frag_tag_modal_error = 2131820908;
    public final static int frag_tag_no_connection = 2131820909;
    public static final int frag_tag_offline_file_not_available = 2131820910;
    public static final int frag_tag_processing_status = 2131820911;
    public final static int frag_tag_profile = 2131820912;
    public final static int frag_tag_progress = 2131820913;
    public static final int frag_tag_purchase_error = 2131820914;
    public final static int frag_tag_purchase_variant = 2131820915;
    /**
     * Skips from 2131820915 to 2131820917, a step of two. It then runs 62 keys to
     * fragment_video_alert_confirm at 2131820978, crossing from the frag_tag_ keys into the
     * fragment_ keys without a break.
     */
    public final static int frag_tag_rate_app = 2131820917;
    public final static int frag_tag_serial_download_info = 2131820918;
    public final static int frag_tag_service = 2131820919;
    public final static int frag_tag_service_list = 2131820920;
    public final static int frag_tag_service_turn_of = 2131820921;
    public final static int frag_tag_setup_pincode = 2131820922;
    public static final int frag_tag_smarttv_connected = 2131820923;
    public static final int frag_tag_smarttv_feature = 2131820924;
    public static final int frag_tag_smarttv_no_devices = 2131820925;
    public final static int frag_tag_splash = 2131820926;
    public final static int frag_tag_start_screen = 2131820927;
    public final static int frag_tag_start_selections = 2131820928;
    public final static int frag_tag_start_welcome_page = 2131820929;
    public static final int frag_tag_starttv_screen = 2131820930;
    public static final int frag_tag_starttv_vod_set = 2131820931;
    public static final int frag_tag_suspend_status = 2131820932;
    public final static int frag_tag_timezone = 2131820933;
    public final static int frag_tag_unavailable_on_smarttv = 2131820934;
    public final static int frag_tag_universal_selections = 2131820935;
    public final static int frag_tag_update_app = 2131820936;
    public final static int frag_tag_update_indent_status = 2131820937;
    public final static int frag_tag_upgrade_app = 2131820938;
    public final static int frag_tag_vod_catalog = 2131820939;
    public static final int frag_tag_watch_rights_finished = 2131820940;
    public final static int frag_tag_wink_banner = 2131820941;
    /**
     * fragment_ and frag_tag_ are separate prefixes. A prefix search for frag_tag_ stops at the
     * key above, while a search for frag picks up both groups, 2131820862 through 2131820978.
     */
    public final static int fragment_authorization_confirm_button_back = 2131820942;
    public final static int fragment_authorization_confirm_button_thanks = 2131820943;
    public final static int fragment_authorization_confirm_error_hint = 2131820944;
    public final static int fragment_email_already_registered = 2131820945;
    public final static int fragment_email_incorrect = 2131820946;
    public final static int fragment_input_pincode_reset = 2131820947;
    public final static int fragment_input_pincode_title = 2131820948;
    public final static int fragment_logout_accept_button_text = 2131820949;
    public final static int fragment_logout_cancel_button_text = 2131820950;
    public final static int fragment_logout_caption = 2131820951;
    public final static int fragment_logout_main_text = 2131820952;
    public final static int fragment_modal_error_confirm = 2131820953;
    public final static int fragment_modal_error_hint = 2131820954;
    public final static int fragment_purchase_service_error_hint = 2131820955;
    public final static int fragment_purchase_video_error_hint = 2131820956;
    public final static int fragment_refresh_button_recharge = 2131820957;
    public final static int fragment_refresh_hint1 = 2131820958;
    public final static int fragment_refresh_hint2 = 2131820959;
    public final static int fragment_refresh_indent_refresh = 2131820960;
    public final static int fragment_service_off_accept_button_text = 2131820961;
    public final static int fragment_service_off_cancell_button_text = 2131820962;
    public final static int fragment_service_off_caption_text = 2131820963;
    public final static int fragment_service_off_caption_text_empty = 2131820964;
    public final static int fragment_service_off_hint_text = 2131820965;
    public final static int fragment_setup_pincode_input_message = 2131820966;
    public final static int fragment_setup_pincode_notmatch_title = 2131820967;
    public final static int fragment_setup_pincode_repeat_message = 2131820968;
    public final static int fragment_setup_pincode_title = 2131820969;
    public final static int fragment_setup_pincode_try_again = 2131820970;
    public final static int fragment_update_app_force_update_button_text = 2131820971;
    public final static int fragment_update_app_text_force_update_hint = 2131820972;
    public final static int fragment_update_app_text_force_update_text = 2131820973;
    public final static int fragment_update_app_text_update_critical = 2131820974;
    public final static int fragment_update_app_text_update_non_critical = 2131820975;
    public final static int fragment_update_app_update_button_text = 2131820976;
    public final static int fragment_update_app_update_cancel_button_text = 2131820977;
    public final static int fragment_video_alert_confirm = 2131820978;
    /**
     * Steps by two from 2131820978. The eight general_error_ keys then run 2131820980 to
     * 2131820987.
     */
    public final static int general_error_button_back_cancel_text = 2131820980;
    public final static int general_error_curtain = 2131820981;
    public final static int general_error_enough_money_confirm_text = 2131820982;
    public final static int general_error_enough_money_fragment_title = 2131820983;
    public final static int general_error_enough_money_info = 2131820984;
    public final static int general_error_hint = 2131820985;
    public final static int general_error_tariff_not_paid = 2131820986;
    public final static int general_error_title = 2131820987;
    /**
     * Steps by five from 2131820987 and holds three consecutive values, 2131820992 to 2131820994.
     */
    public final static int hide_bottom_view_on_scroll_behavior = 2131820992;
    public final static int icon_content_description = 2131820993;
    public final static int item_view_role_description = 2131820994;
    /**
     * Steps by two from 2131820994. Eleven keys follow in order, from 2131820996 to 2131821006.
     */
    public final static int ivi_player_error_common = 2131820996;
    public final static int ivi_player_error_drm = 2131820997;
    public final static int ivi_player_error_drm_title = 2131820998;
    public final static int ivi_player_error_not_available = 2131820999;
    public final static int ivi_player_error_start = 2131821000;
    public final static int ivi_player_next_film = 2131821001;
    public final static int ivi_player_prev_film = 2131821002;
    public final static int ivi_player_recommended_episode_caption = 2131821003;
    public final static int ivi_player_recommended_films_caption = 2131821004;
    public final static int ivi_player_recommended_season_caption = 2131821005;
    public final static int ivi_sdk_vendor = 2131821006;
    /**
     * This is the second widest jump, from 2131821006 to 2131821025, a step of 19. From here 58
     * keys run unbroken to no_devices_error at 2131821082.
     */
    public final static int license_url = 2131821025;
    public final static int link_play_my_tele2 = 2131821026;
    public final static int live_common_hint_epg = 2131821027;
    public final static int live_common_hint_episodes = 2131821028;
    public final static int live_common_hint_favorite = 2131821029;
    public final static int live_common_hint_next_channel = 2131821030;
    public final static int live_common_hint_next_episode = 2131821031;
    public final static int live_common_hint_prev_channel = 2131821032;
    public final static int live_common_hint_recommendation = 2131821033;
    public final static int live_common_hint_settings = 2131821034;
    public final static int live_common_hint_smarttv = 2131821035;
    public final static int live_common_hint_switching_channels = 2131821036;
    public final static int live_player_recommended_caption = 2131821037;
    /**
     * material_slider_range_end (2131821038) comes before material_slider_range_start (2131821039)
     * in both declaration and value. The value order of a pair says nothing about its meaning.
     */
    public final static int material_slider_range_end = 2131821038;
    public final static int material_slider_range_start = 2131821039;
    public final static int message_button_no_text = 2131821040;
    public final static int message_button_yes_text = 2131821041;
    /**
     * Thirty-five mtrl_ keys run consecutively from 2131821042 to
     * mtrl_picker_toggle_to_year_selection at 2131821076.
     */
    public final static int mtrl_badge_numberless_content_description = 2131821042;
    public final static int mtrl_chip_close_icon_content_description = 2131821043;
    public final static int mtrl_exceed_max_badge_number_content_description = 2131821044;
    public final static int mtrl_exceed_max_badge_number_suffix = 2131821045;
    public final static int mtrl_picker_a11y_next_month = 2131821046;
    public final static int mtrl_picker_a11y_prev_month = 2131821047;
    public final static int mtrl_picker_announce_current_selection = 2131821048;
    public final static int mtrl_picker_cancel = 2131821049;
    public final static int mtrl_picker_confirm = 2131821050;
    public final static int mtrl_picker_date_header_selected = 2131821051;
    public final static int mtrl_picker_date_header_title = 2131821052;
    public final static int mtrl_picker_date_header_unselected = 2131821053;
    public final static int mtrl_picker_day_of_week_column_header = 2131821054;
    public final static int mtrl_picker_invalid_format = 2131821055;
    public final static int mtrl_picker_invalid_format_example = 2131821056;
    public final static int mtrl_picker_invalid_format_use = 2131821057;
    public final static int mtrl_picker_invalid_range = 2131821058;
    public final static int mtrl_picker_navigate_to_year_description = 2131821059;
    public final static int mtrl_picker_out_of_range = 2131821060;
    public final static int mtrl_picker_range_header_only_end_selected = 2131821061;
    public final static int mtrl_picker_range_header_only_start_selected = 2131821062;
    public final static int mtrl_picker_range_header_selected = 2131821063;
    public final static int mtrl_picker_range_header_title = 2131821064;
    public final static int mtrl_picker_range_header_unselected = 2131821065;
    public final static int mtrl_picker_save = 2131821066;
    public final static int mtrl_picker_text_input_date_hint = 2131821067;
    public final static int mtrl_picker_text_input_date_range_end_hint = 2131821068;
    public final static int mtrl_picker_text_input_date_range_start_hint = 2131821069;
    public final static int mtrl_picker_text_input_day_abbr = 2131821070;
    public final static int mtrl_picker_text_input_month_abbr = 2131821071;
    public final static int mtrl_picker_text_input_year_abbr = 2131821072;
    public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131821073;
    public final static int mtrl_picker_toggle_to_day_selection = 2131821074;
    public final static int mtrl_picker_toggle_to_text_input_mode = 2131821075;
    public final static int mtrl_picker_toggle_to_year_selection = 2131821076;
    /**
     * The four navigation_drawer_ keys hold 2131821077 to 2131821080, with close declared before
     * open. They continue the run that began at 2131821025.
     */
    public final static int navigation_drawer_close = 2131821077;
    public final static int navigation_drawer_menu_enter = 2131821078;
    public final static int navigation_drawer_menu_header_caption = 2131821079;
    public final static int navigation_drawer_open = 2131821080;
    public final static int no_app_found_to_open_google_play = 2131821081;
    public final static int no_devices_error = 2131821082;
    /**
     * Two short runs separated by steps of two: 2131821082 to 2131821084 here, then 2131821085 to
     * 2131821087 on ongoing.
     */
    public final static int notification_channel_common_description = 2131821084;
    public final static int notification_channel_common_name = 2131821085;
    /**
     * ongoing opens a run of 34 keys that ends at player_setting_volume with 2131821120.
     */
    public final static int ongoing = 2131821087;
    public final static int password_toggle_content_description = 2131821088;
    public final static int path_password_eye = 2131821089;
    public final static int path_password_eye_mask_strike_through = 2131821090;
    public final static int path_password_eye_mask_visible = 2131821091;
    public final static int path_password_strike_through = 2131821092;
    public final static int pattern_screen_url = 2131821093;
    public static final int payment_url = 2131821094;
    public final static int phone_number_hint = 2131821095;
    /**
     * The eleven player_hint_ keys hold 2131821096 through 2131821106. The _land variants are
     * separate keys one above their base names; for example, player_hint_eps_program is 2131821099
     * and player_hint_eps_program_land is 2131821100.
     */
    public final static int player_hint_backward = 2131821096;
    public final static int player_hint_brightness = 2131821097;
    public final static int player_hint_change_scale = 2131821098;
    public final static int player_hint_eps_program = 2131821099;
    public final static int player_hint_eps_program_land = 2131821100;
    public final static int player_hint_favorite = 2131821101;
    public final static int player_hint_forward = 2131821102;
    public final static int player_hint_recommendation = 2131821103;
    public final static int player_hint_recommendation_land = 2131821104;
    public final static int player_hint_setting = 2131821105;
    public final static int player_hint_volume = 2131821106;
    public final static int player_seek_seconds = 2131821107;
    public final static int player_setting_brightness = 2131821108;
    public final static int player_setting_reference = 2131821109;
    public final static int player_setting_scale_label = 2131821110;
    public final static int player_setting_subtitles = 2131821111;
    public final static int player_setting_subtitles_disable = 2131821112;
    public final static int player_setting_subtitles_english = 2131821113;
    public final static int player_setting_subtitles_russian = 2131821114;
    public final static int player_setting_video_quality = 2131821115;
    /**
     * The three resolution keys hold 2131821116, 2131821117 and 2131821118, and the auto key holds
     * 2131821119. The numbers in the names are part of the identifiers and are not encoded in the
     * values, so code cannot recover a resolution from a constant.
     */
    public final static int player_setting_video_quality_360p = 2131821116;
    public final static int player_setting_video_quality_480p = 2131821117;
    public final static int player_setting_video_quality_720p = 2131821118;
    public final static int player_setting_video_quality_auto = 2131821119;
    public final static int player_setting_volume = 2131821120;
    /**
     * Steps by four from 2131821120 and runs for four keys, 2131821124 to 2131821127.
     */
    public final static int pref_notifications_profile = 2131821124;
    public final static int pref_profile_sd_default = 2131821125;
    public final static int preference_adult_live_player_first_open = 2131821126;
    public final static int preference_age_confirmed = 2131821127;
    /**
     * Steps by two from 2131821127. Nineteen keys then run to preference_render_name at
     * 2131821147.
     */
    public final static int preference_app_version = 2131821129;
    public final static int preference_cancel_connect_popups = 2131821130;
    public final static int preference_device_config = 2131821131;
    public final static int preference_dikoe_player_first_open = 2131821132;
    public final static int preference_hint_update = 2131821133;
    public final static int preference_install_id = 2131821134;
    public final static int preference_ivi_player_first_open = 2131821135;
    public final static int preference_ivi_session = 2131821136;
    public final static int preference_ivi_session_exp = 2131821137;
    public final static int preference_ivi_user_id = 2131821138;
    public final static int preference_ivi_verimatrix = 2131821139;
    public final static int preference_live_player_first_open = 2131821140;
    public final static int preference_live_scale_mod = 2131821141;
    public final static int preference_msisdn = 2131821142;
    public final static int preference_position_contentid = 2131821143;
    public final static int preference_position_millis = 2131821144;
    public final static int preference_position_serial = 2131821145;
    public final static int preference_push_token = 2131821146;
    public final static int preference_render_name = 2131821147;
    /**
     * Steps by two from 2131821147 and begins a run of 46 keys that ends at progress_message with
     * 2131821194.
     */
    public final static int preference_saved_vods_updated = 2131821149;
    public final static int preference_service_content_cache_last_success = 2131821150;
    public final static int preference_services_cache_last_success = 2131821151;
    public final static int preference_show_rating = 2131821152;
    public final static int preference_smarttv_feature_dialog_shown_number = 2131821153;
    public final static int preference_smarttv_show_connected = 2131821154;
    /**
     * Six public static final keys in a row share the preference_start_ prefix and hold 2131821155
     * to 2131821160. Their modifier spelling differs from their neighbours', but the fields behave
     * identically.
     */
    public static final int preference_start_player_first_open = 2131821155;
    public static final int preference_start_position_contentid = 2131821156;
    public static final int preference_start_position_millis = 2131821157;
    public static final int preference_start_position_serial = 2131821158;
    public static final int preference_start_saved_iid = 2131821159;
    public static final int preference_start_saved_token = 2131821160;
    public final static int preference_subs_indents_cache_last_success = 2131821161;
    public final static int preference_timezone = 2131821162;
    public final static int preference_timezone_switcher = 2131821163;
    public final static int preference_user_cohort = 2131821164;
    public final static int preference_user_email = 2131821165;
    public final static int preference_vod_indents_cache_last_success = 2131821166;
    public final static int preference_vod_player_first_open = 2131821167;
    public final static int preference_vod_stub_picture = 2131821168;
    public final static int preference_welcome_screen_2 = 2131821169;
    public final static int processing_error_service_btn = 2131821170;
    /**
     * The 23 profile_ keys hold 2131821171 to 2131821193. profile_device (2131821178) and
     * profile_devices (2131821179) differ by one letter and by one in value, and both are plain
     * ints, so the compiler cannot catch a mix-up.
     */
    public final static int profile_about = 2131821171;
    public final static int profile_action_change = 2131821172;
    public final static int profile_caption = 2131821173;
    public final static int profile_default_storage = 2131821174;
    public final static int profile_default_storage_device = 2131821175;
    public final static int profile_default_storage_sdcard = 2131821176;
    public final static int profile_default_storage_sdcard_not_available = 2131821177;
    public final static int profile_device = 2131821178;
    public final static int profile_devices = 2131821179;
    public final static int profile_devices_current_device = 2131821180;
    public final static int profile_devices_delete_unused = 2131821181;
    public final static int profile_devices_description = 2131821182;
    public final static int profile_devices_remove_current = 2131821183;
    public final static int profile_downloads = 2131821184;
    public final static int profile_downloads_description = 2131821185;
    public final static int profile_email = 2131821186;
    public final static int profile_email_description = 2131821187;
    public final static int profile_notify = 2131821188;
    public final static int profile_notify_description = 2131821189;
    public final static int profile_services = 2131821190;
    public final static int profile_services_description = 2131821191;
    public final static int profile_time_zone = 2131821192;
    public final static int profile_time_zone_description = 2131821193;
    public final static int progress_message = 2131821194;
    /**
     * Steps by two from 2131821194. quality_and_gigabytes and quality_and_megabytes take
     * 2131821196 and 2131821197.
     */
    public final static int quality_and_gigabytes = 2131821196;
    public final static int quality_and_megabytes = 2131821197;
    /**
     * Steps by 15, from 2131821197 to 2131821212, the third widest jump. Forty-six keys then run
     * to service_waiting at 2131821257.
     */
    public final static int rating_fragment_action_button_blame = 2131821212;
    public final static int rating_fragment_action_button_rate = 2131821213;
    public final static int rating_fragment_caption_rate = 2131821214;
    public final static int rating_fragment_caption_thanks = 2131821215;
    public final static int rating_fragment_caption_why_bad = 2131821216;
    public final static int rating_fragment_close_button_cancel = 2131821217;
    public final static int rating_fragment_close_button_close = 2131821218;
    public final static int rating_fragment_hint_start = 2131821219;
    public final static int rating_fragment_hint_thanks = 2131821220;
    public final static int rating_fragment_hint_why_bad = 2131821221;
    public final static int rent_vod = 2131821222;
    public final static int rent_vod_description = 2131821223;
    public final static int search_channel_title = 2131821224;
    public final static int search_empty_result_label = 2131821225;
    public final static int search_film_title = 2131821226;
    public final static int search_menu_title = 2131821227;
    public final static int search_serial_title = 2131821228;
    public final static int search_title = 2131821229;
    public final static int season_episode_caption = 2131821230;
    public final static int select_all = 2131821231;
    public final static int server_error_button_back_text = 2131821232;
    public final static int server_error_info = 2131821233;
    public final static int server_error_info_2 = 2131821234;
    /**
     * The 23 service_ keys hold 2131821235 to 2131821257. Pairs such as service_suspend_info and
     * service_suspend_info_format are separate constants one apart, at 2131821254 and 2131821255.
     */
    public final static int service_available_channel = 2131821235;
    public final static int service_button_default_connect = 2131821236;
    public final static int service_button_default_disconnect = 2131821237;
    public final static int service_button_purchase_refresh = 2131821238;
    public final static int service_conflict = 2131821239;
    public final static int service_connected = 2131821240;
    public final static int service_connected_label = 2131821241;
    public final static int service_connected_tariff_label = 2131821242;
    public final static int service_details_in_end = 2131821243;
    public final static int service_details_in_start = 2131821244;
    public final static int service_disconnected = 2131821245;
    public final static int service_enough_money_info_format = 2131821246;
    public final static int service_enough_money_service = 2131821247;
    public final static int service_error_activation_failed = 2131821248;
    public final static int service_error_change = 2131821249;
    public final static int service_error_no_money = 2131821250;
    public final static int service_error_unknown_number = 2131821251;
    public final static int service_left_label = 2131821252;
    public final static int service_need_wait = 2131821253;
    public final static int service_suspend_info = 2131821254;
    public final static int service_suspend_info_format = 2131821255;
    public final static int service_tariff_label = 2131821256;
    public final static int service_waiting = 2131821257;
    /**
     * Steps by three from 2131821257. size_in_gb and size_in_mb hold 2131821260 and 2131821261.
     */
    public final static int size_in_gb = 2131821260;
    public final static int size_in_mb = 2131821261;
    /**
     * Steps by two from 2131821261 and runs 18 keys to subscriber_number at 2131821280.
     */
    public final static int smart_tv_player_additional_hint = 2131821263;
    /**
     * Four public static final keys run from 2131821264 to 2131821267. Like every field here,
     * start_api_key among them holds only an int.
     */
    public static final int smart_tv_player_hint = 2131821264;
    public static final int start_api_key = 2131821265;
    public static final int start_dialog_unavailable_on_smarttv = 2131821266;
    public static final int start_downloads_partition_title = 2131821267;
    public final static int start_episode_caption = 2131821268;
    public final static int start_page_text_button = 2131821269;
    /**
     * The c1 to c3 keys (2131821270 to 2131821272) come before the t1 to t3 keys (2131821273 to
     * 2131821275). Pick each by name, because their adjacency is a fact of this listing, not a
     * contract.
     */
    public final static int start_page_text_c1 = 2131821270;
    public final static int start_page_text_c2 = 2131821271;
    public final static int start_page_text_c3 = 2131821272;
    public final static int start_page_text_t1 = 2131821273;
    public final static int start_page_text_t2 = 2131821274;
    public final static int start_page_text_t3 = 2131821275;
    public static final int start_season_caption = 2131821276;
    public static final int start_season_episode_caption = 2131821277;
    public final static int starttv_vod_set_title = 2131821278;
    public final static int status_bar_notification_info_overflow = 2131821279;
    public final static int subscriber_number = 2131821280;

    /**
     * Steps by four, from 2131821280 to 2131821284, and starts the final run of 26 keys, which
     * ends the class at 2131821309.
     */
    public final static int success1_info = 2131821284;
    public final static int success1_info_2 = 2131821285;
    public final static int text_placeholder = 2131821286;
    public final static int time_alias = 2131821287;
    public final static int timezone_auto = 2131821288;
    public final static int timezone_auto_label = 2131821289;
    public final static int title_all_collections = 2131821290;
    public final static int translate_to = 2131821291;
    public final static int try_connect = 2131821292;
    public final static int tv_catalog_title = 2131821293;
    public final static int unsubscribe_for_children_service_error = 2131821294;
    public final static int unsubscribe_movies_service_error = 2131821295;
    public final static int unsubscribe_tv_service_error = 2131821296;
    public final static int url_terms_of_use = 2131821297;
    public final static int video_player_frozen_error = 2131821298;
    public final static int video_player_network_error_hint = 2131821299;
    public final static int video_player_noise_error = 2131821300;
    public final static int videodetail_download_no_place = 2131821301;
    public final static int videodetail_download_started = 2131821302;
    /**
     * These two public static final keys sit inside the final run, at 2131821303 and 2131821304.
     */
    public static final int vod_season_episode_caption = 2131821303;
    public static final int vod_share_text_template = 2131821304;
    public final static int watch_vod_movie_subtitle = 2131821305;
    public final static int watch_vod_serial_subtitle = 2131821306;
    public final static int yandex_ads_context = 2131821307;
    public final static int yandex_ads_context_allow_parsing = 2131821308;
    /**
     * Holds the largest value, 2131821309. Every value is positive and 15662338 below
     * Integer.MAX_VALUE. The widest difference between any two keys is 2131821309 - 2131820544 =
     * 765, so comparing keys by subtraction cannot overflow an int.
     */
    public final static int yandex_ads_context_do_not_parse = 2131821309;
}
