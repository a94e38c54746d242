/*
 * Maps names to fixed int ids, held only in public static final int fields, with no methods and no
 * other state. Most fields get their id from a literal on their own line. A smaller set is
 * declared blank and gets its id in the static block at the end, which runs once when the class is
 * first initialized. Taken in declaration order, ids rise from 0x7f110000 to 0x7f1102fd with some
 * values skipped, and no two fields share a value. Callers only read these fields, and nothing
 * writes them after initialization.
 */
package app.adult.res;

/**
 * Final, so it cannot be subclassed, and every member is static, so callers read fields through
 * the class name. Fields with a literal initializer are constant variables: the compiler copies
 * their value into each class that reads them, so changing a literal only reaches callers once
 * those callers are recompiled. Blank fields are read at run time instead, but for that reason
 * they cannot appear as switch case labels or as annotation values.
 */
public final class StringResources {
    /**
     * Lowest id in the class. In decimal 0x7f110000 is 2131820544, and every other value here is
     * that number plus its last hex digits. For example, abc_toolbar_collapse_description at
     * 0x7f11001a is 2131820544 + 26 = 2131820570, which is the form a logged int shows.
     */
    public static final int abc_action_bar_home_description = 0x7f110000;
    public static final int abc_action_bar_up_description = 0x7f110001;
    public static final int abc_action_menu_overflow_description = 0x7f110002;
    public static final int abc_action_mode_done = 0x7f110003;
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;
    public static final int abc_activitychooserview_choose_application = 0x7f110005;
    public static final int abc_capital_off = 0x7f110006;
    public static final int abc_capital_on = 0x7f110007;
    /**
     * These nine menu shortcut labels and abc_prepend_shortcut_label below take ten consecutive
     * ids, 0x7f110008 to 0x7f110011. A lookup that steps through them by adding one relies on that
     * run staying unbroken.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;
    public static final int abc_prepend_shortcut_label = 0x7f110011;
    public static final int abc_search_hint = 0x7f110012;
    public static final int abc_searchview_description_clear = 0x7f110013;
    public static final int abc_searchview_description_query = 0x7f110014;
    public static final int abc_searchview_description_search = 0x7f110015;
    public static final int abc_searchview_description_submit = 0x7f110016;
    public static final int abc_searchview_description_voice = 0x7f110017;
    public static final int abc_shareactionprovider_share_with = 0x7f110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
    public static final int abc_toolbar_collapse_description = 0x7f11001a;
    /**
     * The about_ fields hold 0x7f11001b to 0x7f11001f in a row. They are declared after the abc_
     * run because their ids are higher, and the same id order holds through the whole class.
     */
    public static final int about_app_version_short = 0x7f11001b;
    public static final int about_assess_app = 0x7f11001c;
    public static final int about_description_label = 0x7f11001d;
    public static final int about_feedback = 0x7f11001e;
    public static final int about_logging = 0x7f11001f;
    public static final int action_download = 0x7f110020;
    public static final int action_share = 0x7f110021;
    public static final int action_smart_tv = 0x7f110022;
    /**
     * The activity_unavailable_for_legal_reasons fields are the last literals before the first
     * blank field. They end at 0x7f110025, no field holds 0x7f110026, and 0x7f110027 goes to
     * obverix_dialog_unavailable_on_smarttv in the static block.
     */
    public static final int activity_unavailable_for_legal_reasons_btn_confirm = 0x7f110023;
    public static final int activity_unavailable_for_legal_reasons_hint = 0x7f110024;
    public static final int activity_unavailable_for_legal_reasons_title = 0x7f110025;
    /**
     * Blank final. It is only assigned in the static block, where it gets 0x7f110027, so its value
     * comes from a run-time read and is not copied into callers. It is one of four distinct ids
     * with an unavailable-on-smarttv name, the others being 0x7f11008d, 0x7f1100a8 and 0x7f1100b9.
     */
    public static final int obverix_dialog_unavailable_on_smarttv;
    /**
     * Blank final, set to 0x7f110028 in the static block. It is the next id after the field above.
     */
    public static final int obverix_duration_minutes;
    /**
     * Blank final, set to 0x7f110029 in the static block. It keeps the obverix_ ids contiguous
     * from 0x27 to 0x2a.
     */
    public static final int obverix_episode_title;
    /**
     * Blank final, set to 0x7f11002a, which is 2131820586 in decimal, in the static block. The
     * next field reads 2131820587, so a logged decimal value tells the two apart.
     */
    public static final int obverix_title;
    /**
     * A separate field from obverix_title on the previous line, with its own id (0x7f11002b
     * versus 0x7f11002a). The two names differ by one letter, so check which id a caller reads
     * before renaming or merging either one.
     */
    public static final int amediteka_title;
    /**
     * Literal id 0x7f11002f, which is 2131820591 in decimal. No field in the class holds
     * 0x7f11002c through 0x7f11002e, so the run of blank fields just above ends at 0x2b.
     */
    public static final int app_name = 0x7f11002f;
    public static final int appbar_scrolling_view_behavior = 0x7f110030;
    /**
     * The auth_ fields fill eighteen consecutive ids, 0x7f110031 to 0x7f110042, all as literals.
     * The two auth_start_confirm_termsofuse fields with suffixes _1 and _2 are separate adjacent
     * ids, 0x3a and 0x3b.
     */
    public static final int auth_expired_sms_code_message = 0x7f110031;
    public static final int auth_incorrect_sms_code_message = 0x7f110032;
    public static final int auth_manual_confirm_termsofuse = 0x7f110033;
    public static final int auth_manual_sms_message = 0x7f110034;
    public static final int auth_re_entry_message = 0x7f110035;
    public static final int auth_sms_key_button_repeat_text = 0x7f110036;
    public static final int auth_sms_key_ed_hint = 0x7f110037;
    public static final int auth_sms_key_user_message = 0x7f110038;
    public static final int auth_sms_message = 0x7f110039;
    public static final int auth_start_confirm_termsofuse_1 = 0x7f11003a;
    public static final int auth_start_confirm_termsofuse_2 = 0x7f11003b;
    public static final int auth_start_phone_question = 0x7f11003c;
    public static final int auth_start_phone_stub = 0x7f11003d;
    public static final int auth_start_top_message = 0x7f11003e;
    public static final int auth_term_use_menu_title = 0x7f11003f;
    public static final int auth_terms_body = 0x7f110040;
    public static final int auth_terms_message = 0x7f110041;
    public static final int auth_too_many_sms_code_message = 0x7f110042;
    public static final int balance_minus_error_hint = 0x7f110043;
    /**
     * Holds 0x7f110044. No field holds 0x7f110045, and bottom_sheet_behavior continues at
     * 0x7f110046.
     */
    public static final int base_ivi_url = 0x7f110044;
    public static final int bottom_sheet_behavior = 0x7f110046;
    public static final int bradbury_device_id = 0x7f110047;
    /**
     * The button_ fields take eight consecutive ids, 0x7f110048 to 0x7f11004f. button_no and
     * button_yes are adjacent but distinct, 0x4e and 0x4f.
     */
    public static final int button_10x = 0x7f110048;
    public static final int button_back = 0x7f110049;
    public static final int button_cancel = 0x7f11004a;
    public static final int button_close = 0x7f11004b;
    public static final int button_connect = 0x7f11004c;
    public static final int button_next = 0x7f11004d;
    public static final int button_no = 0x7f11004e;
    public static final int button_yes = 0x7f11004f;
    public static final int buy_info_description = 0x7f110050;
    public static final int buy_info_purchase_title = 0x7f110051;
    public static final int buy_info_rent_title = 0x7f110052;
    public static final int buy_vod = 0x7f110053;
    public static final int buy_vod_description = 0x7f110054;
    public static final int buy_vod_hd_description = 0x7f110055;
    /**
     * Ids jump here from buy_vod_hd_description at 0x7f110055 to 0x7f11005b. No field holds 0x56
     * through 0x5a.
     */
    public static final int character_counter_content_description = 0x7f11005b;
    public static final int character_counter_overflowed_content_description = 0x7f11005c;
    public static final int character_counter_pattern = 0x7f11005d;
    public static final int chip_text = 0x7f11005e;
    public static final int clear_text_end_icon_content_description = 0x7f11005f;
    /**
     * Fifteen common_google_play_services_ fields hold 0x7f110061 to 0x7f11006f without a break.
     * The common_ fields after them continue at 0x70 to 0x72.
     */
    public static final int common_google_play_services_enable_button = 0x7f110061;
    public static final int common_google_play_services_enable_text = 0x7f110062;
    public static final int common_google_play_services_enable_title = 0x7f110063;
    public static final int common_google_play_services_install_button = 0x7f110064;
    public static final int common_google_play_services_install_text = 0x7f110065;
    public static final int common_google_play_services_install_title = 0x7f110066;
    public static final int common_google_play_services_notification_channel_name = 0x7f110067;
    public static final int common_google_play_services_notification_ticker = 0x7f110068;
    public static final int common_google_play_services_unknown_issue = 0x7f110069;
    public static final int common_google_play_services_unsupported_text = 0x7f11006a;
    public static final int common_google_play_services_update_button = 0x7f11006b;
    public static final int common_google_play_services_update_text = 0x7f11006c;
    public static final int common_google_play_services_update_title = 0x7f11006d;
    public static final int common_google_play_services_updating_text = 0x7f11006e;
    public static final int common_google_play_services_wear_update_text = 0x7f11006f;
    public static final int common_open_on_phone = 0x7f110070;
    public static final int common_signin_button_text = 0x7f110071;
    public static final int common_signin_button_text_long = 0x7f110072;
    public static final int delete = 0x7f110075;
    /**
     * The detail_ fields cover 0x7f110076 to 0x7f11007f. Literal and blank declarations are mixed
     * within that run, but the ids still rise one by one in declaration order.
     */
    public static final int detail_see_button_label_announcment = 0x7f110076;
    /**
     * Blank final, set to 0x7f110077 in the static block. Its literal neighbours hold 0x76 and,
     * two lines down, 0x79, so moving it to a literal means keeping that slot.
     */
    public static final int detail_see_button_label_continue;
    /**
     * Blank final, set to 0x7f110078 in the static block.
     */
    public static final int detail_see_button_label_est;
    public static final int detail_see_button_label_tvod = 0x7f110079;
    /**
     * Blank final, set to 0x7f11007a in the static block, directly after the literal tvod label at
     * 0x79.
     */
    public static final int detail_see_button_label_watch;
    /**
     * Blank final, set to 0x7f11007b in the static block. It is not the same id as
     * season_episode_caption (0x7f1102ae) or vod_season_episode_caption (0x7f1102f7).
     */
    public static final int detail_serial_season_title;
    public static final int detail_video_duration_suffix = 0x7f11007c;
    public static final int detail_video_film_rent_text = 0x7f11007d;
    /**
     * Blank final, set to 0x7f11007e, and the next line gets 0x7f11007f, both in the static block.
     * device_ ids then resume at 0x7f110081, and no field holds 0x80.
     */
    public static final int detail_video_imdb;
    public static final int detail_video_kinopoisk;
    public static final int device_delete_completed = 0x7f110081;
    public static final int device_name_delete_button = 0x7f110082;
    public static final int device_name_deleted = 0x7f110083;
    public static final int device_name_input_hint = 0x7f110084;
    public static final int device_name_save_button = 0x7f110085;
    public static final int device_name_updated = 0x7f110086;
    /**
     * The dialog_ fields run from 0x7f110087 to 0x7f1100bc. The only id inside that span that no
     * field holds is 0x7f1100b2, between dialog_offline_file_not_available_try_later and
     * dialog_smarttv_feature_description.
     */
    public static final int dialog_access_locked_call_no_tele2 = 0x7f110087;
    public static final int dialog_access_locked_call_number = 0x7f110088;
    public static final int dialog_access_locked_call_tele2 = 0x7f110089;
    public static final int dialog_access_locked_cancel = 0x7f11008a;
    public static final int dialog_access_locked_reset_title = 0x7f11008b;
    public static final int dialog_access_locked_title = 0x7f11008c;
    /**
     * Holds 0x7f11008d. This and dialog_bratafen_unavailable_on_smarttv (0xa8),
     * dialog_unavailable_on_smarttv_default (0xb9) and obverix_dialog_unavailable_on_smarttv
     * (0x27) are four separate ids, so choosing between them changes which entry a caller gets.
     */
    public static final int dialog_adult_unavailable_on_smarttv = 0x7f11008d;
    public static final int dialog_confirm_age_cancel_button = 0x7f11008e;
    public static final int dialog_confirm_age_confirm_button = 0x7f11008f;
    public static final int dialog_confirm_age_license = 0x7f110090;
    public static final int dialog_confirm_age_lock_button = 0x7f110091;
    public static final int dialog_confirm_age_title = 0x7f110092;
    public static final int dialog_connected_description = 0x7f110093;
    public static final int dialog_connected_title = 0x7f110094;
    public static final int dialog_content_rights_finished_close = 0x7f110095;
    public static final int dialog_content_rights_finished_delete = 0x7f110096;
    public static final int dialog_content_rights_finished_description = 0x7f110097;
    public static final int dialog_disconnect_from_smart_tv_btn_disconnect = 0x7f110098;
    public static final int dialog_disconnect_from_smart_tv_btn_return_to_translation = 0x7f110099;
    public static final int dialog_disconnect_from_smart_tv_hint = 0x7f11009a;
    public static final int dialog_disconnect_from_smart_tv_title = 0x7f11009b;
    public static final int dialog_dont_show_again = 0x7f11009c;
    public static final int dialog_download_device_free_space = 0x7f11009d;
    public static final int dialog_download_save_to_sd = 0x7f11009e;
    public static final int dialog_download_sd_free_space = 0x7f11009f;
    public static final int dialog_download_start = 0x7f1100a0;
    public static final int dialog_download_subtitle = 0x7f1100a1;
    public static final int dialog_download_subtitle_already = 0x7f1100a2;
    public static final int dialog_download_subtitle_already_loaded = 0x7f1100a3;
    public static final int dialog_download_title = 0x7f1100a4;
    public static final int dialog_download_to_downloads = 0x7f1100a5;
    public static final int dialog_first_start_error_description = 0x7f1100a6;
    public static final int dialog_general_description_error = 0x7f1100a7;
    /**
     * Holds 0x7f1100a8. It sits between dialog_general_description_error and
     * dialog_lock_access_ok_button because of its id, not its name.
     */
    public static final int dialog_bratafen_unavailable_on_smarttv = 0x7f1100a8;
    public static final int dialog_lock_access_ok_button = 0x7f1100a9;
    public static final int dialog_lock_access_title = 0x7f1100aa;
    public static final int dialog_no_connection_title = 0x7f1100ab;
    public static final int dialog_no_connection_to_downloads = 0x7f1100ac;
    public static final int dialog_no_devices_text = 0x7f1100ad;
    public static final int dialog_no_devices_title = 0x7f1100ae;
    public static final int dialog_offline_file_not_available = 0x7f1100af;
    public static final int dialog_offline_file_not_available_delete = 0x7f1100b0;
    public static final int dialog_offline_file_not_available_try_later = 0x7f1100b1;
    public static final int dialog_smarttv_feature_description = 0x7f1100b3;
    public static final int dialog_smarttv_feature_title = 0x7f1100b4;
    public static final int dialog_unavailable_on_smart_tv_hint = 0x7f1100b5;
    public static final int dialog_unavailable_on_smart_tv_title = 0x7f1100b6;
    public static final int dialog_unavailable_on_smart_tv_watch = 0x7f1100b7;
    public static final int dialog_unavailable_on_smart_tv_watch_smart_tv = 0x7f1100b8;
    public static final int dialog_unavailable_on_smarttv_default = 0x7f1100b9;
    public static final int dialog_update_status_connect = 0x7f1100ba;
    public static final int dialog_update_status_description = 0x7f1100bb;
    public static final int dialog_update_status_title = 0x7f1100bc;
    /**
     * The download_ and downloads_ fields hold 0x7f1100bd to 0x7f1100c2 in a row, before the
     * email_ run at 0xc3.
     */
    public static final int download_notification_channel_name = 0x7f1100bd;
    public static final int download_notification_text = 0x7f1100be;
    public static final int download_notification_title = 0x7f1100bf;
    public static final int download_resume = 0x7f1100c0;
    public static final int download_serial_title = 0x7f1100c1;
    public static final int downloads_empty_partition_text = 0x7f1100c2;
    public static final int email_button_save_text = 0x7f1100c3;
    public static final int email_input_hint = 0x7f1100c4;
    public static final int email_invalid_address = 0x7f1100c5;
    public static final int email_toolbar_text = 0x7f1100c6;
    public static final int email_user_message = 0x7f1100c7;
    public static final int empty_view_text = 0x7f1100c8;
    /**
     * Six enable_logging_fragment_ fields hold 0x7f1100c9 to 0x7f1100ce. The enable and disable
     * action labels are separate ids, 0xca and 0xc9.
     */
    public static final int enable_logging_fragment_btn_action_disable = 0x7f1100c9;
    public static final int enable_logging_fragment_btn_action_enable = 0x7f1100ca;
    public static final int enable_logging_fragment_btn_cancel = 0x7f1100cb;
    public static final int enable_logging_fragment_caption = 0x7f1100cc;
    public static final int enable_logging_fragment_hint_1 = 0x7f1100cd;
    public static final int enable_logging_fragment_hint_2 = 0x7f1100ce;
    public static final int epg_today_header_title = 0x7f1100cf;
    public static final int epg_toolbar_def_title = 0x7f1100d0;
    /**
     * Holds 0x7f1100d2. No field holds 0x7f1100d1, which lies between epg_toolbar_def_title and
     * this field.
     */
    public static final int episode_not_available = 0x7f1100d2;
    public static final int episode_not_available_until = 0x7f1100d3;
    public static final int error_enough_money_vod_purchase = 0x7f1100d4;
    public static final int error_enough_money_vod_rent = 0x7f1100d5;
    public static final int error_icon_content_description = 0x7f1100d6;
    public static final int error_suspend_channel = 0x7f1100d7;
    /**
     * The ids jump from error_suspend_channel at 0x7f1100d7 to 0x7f110100 here. That leaves forty
     * values, 0xd8 through 0xff, that no field in the class holds.
     */
    public static final int exposed_dropdown_menu_content_description = 0x7f110100;
    public static final int f_tag_tv_catalog = 0x7f110101;
    public static final int fab_transformation_scrim_behavior = 0x7f110102;
    public static final int fab_transformation_sheet_behavior = 0x7f110103;
    /**
     * fav_title, favorite_title and favorites_menu_title hold three different ids, 0x104, 0x105
     * and 0x106. A caller has to pick the exact field, because their values never match.
     */
    public static final int fav_title = 0x7f110104;
    public static final int favorite_title = 0x7f110105;
    public static final int favorites_menu_title = 0x7f110106;
    public static final int favorites_page_caption = 0x7f110107;
    /**
     * Blank final, set to 0x7f110108 in the static block. No field holds 0x7f11010a, between the
     * channels caption at 0x109 and the vod_bought caption at 0x10b.
     */
    public static final int favorites_page_caption_obverix;
    public static final int favorites_page_caption_channels = 0x7f110109;
    public static final int favorites_page_caption_vod_bought = 0x7f11010b;
    public static final int favorites_page_caption_vod_liked = 0x7f11010c;
    public static final int fcm_fallback_notification_channel_label = 0x7f11010d;
    /**
     * Nine feedback_ fields hold 0x7f11010e to 0x7f110116 consecutively. The two email error
     * fields are distinct, 0x112 and 0x114.
     */
    public static final int feedback_android_version = 0x7f11010e;
    public static final int feedback_app_version = 0x7f11010f;
    public static final int feedback_device = 0x7f110110;
    public static final int feedback_email_hint = 0x7f110111;
    public static final int feedback_empty_email_error = 0x7f110112;
    public static final int feedback_feedback_sent = 0x7f110113;
    public static final int feedback_invalid_email_error = 0x7f110114;
    public static final int feedback_problem_desc_hint = 0x7f110115;
    public static final int feedback_send_button_label = 0x7f110116;
    public static final int film_also_see = 0x7f110117;
    public static final int film_see_trailer = 0x7f110118;
    public static final int film_trailer_subtitle = 0x7f110119;
    public static final int film_tv_shows = 0x7f11011a;
    public static final int filter_agree = 0x7f11011b;
    /**
     * Twenty-one filter_catalog_ fields hold 0x7f11011c to 0x7f110130 in an unbroken run. The four
     * year options take 0x12d to 0x130.
     */
    public static final int filter_catalog_all_country = 0x7f11011c;
    public static final int filter_catalog_all_genre = 0x7f11011d;
    public static final int filter_catalog_allow_download_any = 0x7f11011e;
    public static final int filter_catalog_allow_download_true = 0x7f11011f;
    public static final int filter_catalog_by_kinopoisk = 0x7f110120;
    public static final int filter_catalog_by_levies = 0x7f110121;
    public static final int filter_catalog_by_new = 0x7f110122;
    public static final int filter_catalog_by_popular = 0x7f110123;
    public static final int filter_catalog_by_relevance = 0x7f110124;
    public static final int filter_catalog_country = 0x7f110125;
    public static final int filter_catalog_films_and_serials = 0x7f110126;
    public static final int filter_catalog_genres = 0x7f110127;
    public static final int filter_catalog_movies_and_serials = 0x7f110128;
    public static final int filter_catalog_only_films = 0x7f110129;
    public static final int filter_catalog_only_serials = 0x7f11012a;
    public static final int filter_catalog_population = 0x7f11012b;
    public static final int filter_catalog_year = 0x7f11012c;
    public static final int filter_catalog_year_all = 0x7f11012d;
    public static final int filter_catalog_year_between = 0x7f11012e;
    public static final int filter_catalog_year_first = 0x7f11012f;
    public static final int filter_catalog_year_last = 0x7f110130;
    public static final int filter_disagree = 0x7f110131;
    /**
     * The four filter_name_ fields are blank finals, set to 0x7f110132 through 0x7f110135 in the
     * static block. No field holds 0x136, and first_screen_bradbury_url continues at 0x137.
     */
    public static final int filter_name_date;
    public static final int filter_name_default;
    public static final int filter_name_rating;
    public static final int filter_name_title;
    public static final int first_screen_bradbury_url = 0x7f110137;
    /**
     * Six font_ fields hold 0x7f110138 to 0x7f11013d. Their names mix upper and lower case, and
     * callers must match that case exactly.
     */
    public static final int font_Gunny_Rewritten = 0x7f110138;
    public static final int font_StandardStencil_Bold_media = 0x7f110139;
    public static final int font_Tele2DisplaySerifSHORT_Bold = 0x7f11013a;
    public static final int font_Tele2DisplaySerifSHORT_Regular = 0x7f11013b;
    public static final int font_Tele2DisplayStencilSHORT_Regular = 0x7f11013c;
    public static final int font_Tele2_TextSans_Regular = 0x7f11013d;
    /**
     * The frag_tag_ fields span 0x7f11013e to 0x7f11018d. Seventeen of them are blank finals set
     * in the static block. Within the span, no field holds 0x174, 0x180, 0x182 or 0x183.
     */
    public static final int frag_tag_about = 0x7f11013e;
    public static final int frag_tag_access_locked = 0x7f11013f;
    /**
     * Blank final, set to 0x7f110140. The two obverix tags below take 0x141 and 0x142, and the _v2
     * tag is a separate id.
     */
    public static final int frag_tag_alert_status;
    public static final int frag_tag_obverix;
    public static final int frag_tag_obverix_v2;
    public static final int frag_tag_auth_logout = 0x7f110143;
    public static final int frag_tag_authorization_entry_point = 0x7f110144;
    /**
     * Blank final, set to 0x7f110145 in the static block, between the literal entry_point tag at
     * 0x144 and the gift tag at 0x146.
     */
    public static final int frag_tag_authorization_error;
    public static final int frag_tag_authorization_gift = 0x7f110146;
    public static final int frag_tag_authorization_manual = 0x7f110147;
    public static final int frag_tag_authorization_sms_key = 0x7f110148;
    public static final int frag_tag_authorization_start = 0x7f110149;
    public static final int frag_tag_authorization_terms = 0x7f11014a;
    /**
     * Blank final, set to 0x7f11014b. frag_tag_buy_select_service on the next line is a different
     * id, 0x14c.
     */
    public static final int frag_tag_buy;
    public static final int frag_tag_buy_select_service = 0x7f11014c;
    public static final int frag_tag_cancel_popup_base = 0x7f11014d;
    public static final int frag_tag_catalog = 0x7f11014e;
    public static final int frag_tag_catalog_filter = 0x7f11014f;
    public static final int frag_tag_catalog_filter_header = 0x7f110150;
    public static final int frag_tag_collections = 0x7f110151;
    public static final int frag_tag_confirm_age = 0x7f110152;
    public static final int frag_tag_connect_service = 0x7f110153;
    public static final int frag_tag_content_rights_finished = 0x7f110154;
    /**
     * Holds 0x7f110155. It sits between the content_rights_finished tag at 0x154 and the deposit
     * tag at 0x156 because of its id, even though its name breaks the name order around it.
     */
    public static final int frag_tag_lanvitec = 0x7f110155;
    public static final int frag_tag_deposit = 0x7f110156;
    /**
     * Blank final, set to 0x7f110157. The serial detail tag is the literal 0x158 on the next line.
     */
    public static final int frag_tag_detail_film;
    public static final int frag_tag_detail_serial = 0x7f110158;
    public static final int frag_tag_device = 0x7f110159;
    public static final int frag_tag_devices = 0x7f11015a;
    /**
     * Blank final, set to 0x7f11015b. It is followed by the two download tags, blank at 0x15c and
     * 0x15d.
     */
    public static final int frag_tag_disconnect_from_smart_tv;
    public static final int frag_tag_download_film;
    public static final int frag_tag_download_serial;
    public static final int frag_tag_downloads = 0x7f11015e;
    public static final int frag_tag_email = 0x7f11015f;
    public static final int frag_tag_epg = 0x7f110160;
    public static final int frag_tag_favorite = 0x7f110161;
    public static final int frag_tag_feedback = 0x7f110162;
    public static final int frag_tag_general_error = 0x7f110163;
    public static final int frag_tag_input_pincode = 0x7f110164;
    /**
     * Holds 0x7f110165. Its place between the input_pincode tag (0x164) and the live_catalog tag
     * (0x166) follows its id.
     */
    public static final int frag_tag_bratafen = 0x7f110165;
    public static final int frag_tag_live_catalog = 0x7f110166;
    public static final int frag_tag_lock_access = 0x7f110167;
    public static final int frag_tag_logging = 0x7f110168;
    public static final int frag_tag_main = 0x7f110169;
    public static final int frag_tag_message = 0x7f11016a;
    public static final int frag_tag_minus_balance = 0x7f11016b;
    public static final int frag_tag_modal_error = 0x7f11016c;
    public static final int frag_tag_no_connection = 0x7f11016d;
    /**
     * Blank finals set to 0x7f11016e and, on the next line, 0x7f11016f. They are followed by the
     * literal profile tag at 0x170.
     */
    public static final int frag_tag_offline_file_not_available;
    public static final int frag_tag_processing_status;
    public static final int frag_tag_profile = 0x7f110170;
    public static final int frag_tag_progress = 0x7f110171;
    /**
     * Blank final, set to 0x7f110172. No field holds 0x7f110174, which would fall between the
     * purchase_variant tag and the rate_app tag.
     */
    public static final int frag_tag_purchase_error;
    public static final int frag_tag_purchase_variant = 0x7f110173;
    public static final int frag_tag_rate_app = 0x7f110175;
    public static final int frag_tag_serial_download_info = 0x7f110176;
    public static final int frag_tag_service = 0x7f110177;
    public static final int frag_tag_service_list = 0x7f110178;
    public static final int frag_tag_service_turn_of = 0x7f110179;
    public static final int frag_tag_setup_pincode = 0x7f11017a;
    /**
     * Three smarttv tags, from here down, are blank finals set to 0x7f11017b, 0x7f11017c and
     * 0x7f11017d in the static block.
     */
    public static final int frag_tag_smarttv_connected;
    public static final int frag_tag_smarttv_feature;
    public static final int frag_tag_smarttv_no_devices;
    public static final int frag_tag_splash = 0x7f11017e;
    public static final int frag_tag_start_screen = 0x7f11017f;
    public static final int frag_tag_start_welcome_page = 0x7f110181;
    /**
     * Blank final, set to 0x7f110184. The welcome page tag is at 0x181, and no field holds 0x182
     * or 0x183.
     */
    public static final int frag_tag_suspend_status;
    public static final int frag_tag_timezone = 0x7f110185;
    public static final int frag_tag_unavailable_on_smarttv = 0x7f110186;
    public static final int frag_tag_universal_selections = 0x7f110187;
    public static final int frag_tag_update_app = 0x7f110188;
    public static final int frag_tag_update_indent_status = 0x7f110189;
    public static final int frag_tag_upgrade_app = 0x7f11018a;
    public static final int frag_tag_vod_catalog = 0x7f11018b;
    /**
     * Blank final, set to 0x7f11018c. It is the last blank frag_tag_ field; the wink_banner tag
     * closes the run as the literal 0x18d.
     */
    public static final int frag_tag_watch_rights_finished;
    public static final int frag_tag_wink_banner = 0x7f11018d;
    public static final int fragment_authorization_confirm_button_back = 0x7f11018e;
    public static final int fragment_authorization_confirm_button_thanks = 0x7f11018f;
    public static final int fragment_authorization_confirm_error_hint = 0x7f110190;
    public static final int fragment_email_already_registered = 0x7f110191;
    public static final int fragment_email_incorrect = 0x7f110192;
    public static final int fragment_input_pincode_reset = 0x7f110193;
    public static final int fragment_input_pincode_title = 0x7f110194;
    public static final int fragment_logout_accept_button_text = 0x7f110195;
    public static final int fragment_logout_cancel_button_text = 0x7f110196;
    public static final int fragment_logout_caption = 0x7f110197;
    public static final int fragment_logout_main_text = 0x7f110198;
    public static final int fragment_modal_error_confirm = 0x7f110199;
    public static final int fragment_modal_error_hint = 0x7f11019a;
    public static final int fragment_purchase_service_error_hint = 0x7f11019b;
    public static final int fragment_purchase_video_error_hint = 0x7f11019c;
    public static final int fragment_refresh_button_recharge = 0x7f11019d;
    public static final int fragment_refresh_hint1 = 0x7f11019e;
    public static final int fragment_refresh_hint2 = 0x7f11019f;
    public static final int fragment_refresh_indent_refresh = 0x7f1101a0;
    public static final int fragment_service_off_accept_button_text = 0x7f1101a1;
    public static final int fragment_service_off_cancell_button_text = 0x7f1101a2;
    public static final int fragment_service_off_caption_text = 0x7f1101a3;
    public static final int fragment_service_off_caption_text_empty = 0x7f1101a4;
    public static final int fragment_service_off_hint_text = 0x7f1101a5;
    public static final int fragment_setup_pincode_input_message = 0x7f1101a6;
    public static final int fragment_setup_pincode_notmatch_title = 0x7f1101a7;
    public static final int fragment_setup_pincode_repeat_message = 0x7f1101a8;
    public static final int fragment_setup_pincode_title = 0x7f1101a9;
    public static final int fragment_setup_pincode_try_again = 0x7f1101aa;
    public static final int fragment_update_app_force_update_button_text = 0x7f1101ab;
    public static final int fragment_update_app_text_force_update_hint = 0x7f1101ac;
    public static final int fragment_update_app_text_force_update_text = 0x7f1101ad;
    public static final int fragment_update_app_text_update_critical = 0x7f1101ae;
    public static final int fragment_update_app_text_update_non_critical = 0x7f1101af;
    public static final int fragment_update_app_update_button_text = 0x7f1101b0;
    public static final int fragment_update_app_update_cancel_button_text = 0x7f1101b1;
    public static final int fragment_video_alert_confirm = 0x7f1101b2;
    /**
     * general_error_ fields hold 0x7f1101b4 to 0x7f1101bb. No field holds 0x1b3, between
     * fragment_video_alert_confirm and this run.
     */
    public static final int general_error_button_back_cancel_text = 0x7f1101b4;
    public static final int general_error_curtain = 0x7f1101b5;
    public static final int general_error_enough_money_confirm_text = 0x7f1101b6;
    public static final int general_error_enough_money_fragment_title = 0x7f1101b7;
    public static final int general_error_enough_money_info = 0x7f1101b8;
    public static final int general_error_hint = 0x7f1101b9;
    public static final int general_error_tariff_not_paid = 0x7f1101ba;
    public static final int general_error_title = 0x7f1101bb;
    /**
     * Holds 0x7f1101c0. No field holds 0x7f1101bc through 0x7f1101bf.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1101c0;
    public static final int icon_content_description = 0x7f1101c1;
    public static final int item_view_role_description = 0x7f1101c2;
    /**
     * The ivi_player_ fields run from 0x7f1101c4 to 0x7f1101cd. Only the last of them, the season
     * caption, is a blank final.
     */
    public static final int ivi_player_error_common = 0x7f1101c4;
    public static final int ivi_player_error_drm = 0x7f1101c5;
    public static final int ivi_player_error_drm_title = 0x7f1101c6;
    public static final int ivi_player_error_not_available = 0x7f1101c7;
    public static final int ivi_player_error_start = 0x7f1101c8;
    public static final int ivi_player_next_film = 0x7f1101c9;
    public static final int ivi_player_prev_film = 0x7f1101ca;
    public static final int ivi_player_recommended_episode_caption = 0x7f1101cb;
    public static final int ivi_player_recommended_films_caption = 0x7f1101cc;
    /**
     * Blank final, set to 0x7f1101cd. It differs from both the episode caption (0x1cb) and the
     * films caption (0x1cc).
     */
    public static final int ivi_player_recommended_season_caption;
    public static final int ivi_sdk_vendor = 0x7f1101ce;
    /**
     * Holds 0x7f1101e1. The ids jump from ivi_sdk_vendor at 0x1ce, so eighteen values, 0x1cf
     * through 0x1e0, belong to no field here.
     */
    public static final int license_url = 0x7f1101e1;
    public static final int link_play_my_tele2 = 0x7f1101e2;
    public static final int live_common_hint_epg = 0x7f1101e3;
    public static final int live_common_hint_episodes = 0x7f1101e4;
    public static final int live_common_hint_favorite = 0x7f1101e5;
    public static final int live_common_hint_next_channel = 0x7f1101e6;
    public static final int live_common_hint_next_episode = 0x7f1101e7;
    public static final int live_common_hint_prev_channel = 0x7f1101e8;
    public static final int live_common_hint_recommendation = 0x7f1101e9;
    public static final int live_common_hint_settings = 0x7f1101ea;
    public static final int live_common_hint_smarttv = 0x7f1101eb;
    public static final int live_common_hint_switching_channels = 0x7f1101ec;
    public static final int live_player_recommended_caption = 0x7f1101ed;
    public static final int material_slider_range_end = 0x7f1101ee;
    public static final int material_slider_range_start = 0x7f1101ef;
    public static final int message_button_no_text = 0x7f1101f0;
    public static final int message_button_yes_text = 0x7f1101f1;
    public static final int mtrl_badge_numberless_content_description = 0x7f1101f2;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1101f3;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101f4;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101f5;
    /**
     * Thirty-one mtrl_picker_ fields hold 0x7f1101f6 to 0x7f110214 consecutively, and the other
     * mtrl_ fields sit just before them at 0x1f2 to 0x1f5.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f1101f6;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1101f7;
    public static final int mtrl_picker_announce_current_selection = 0x7f1101f8;
    public static final int mtrl_picker_cancel = 0x7f1101f9;
    public static final int mtrl_picker_confirm = 0x7f1101fa;
    public static final int mtrl_picker_date_header_selected = 0x7f1101fb;
    public static final int mtrl_picker_date_header_title = 0x7f1101fc;
    public static final int mtrl_picker_date_header_unselected = 0x7f1101fd;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1101fe;
    public static final int mtrl_picker_invalid_format = 0x7f1101ff;
    public static final int mtrl_picker_invalid_format_example = 0x7f110200;
    public static final int mtrl_picker_invalid_format_use = 0x7f110201;
    public static final int mtrl_picker_invalid_range = 0x7f110202;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f110203;
    public static final int mtrl_picker_out_of_range = 0x7f110204;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f110205;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f110206;
    public static final int mtrl_picker_range_header_selected = 0x7f110207;
    public static final int mtrl_picker_range_header_title = 0x7f110208;
    public static final int mtrl_picker_range_header_unselected = 0x7f110209;
    public static final int mtrl_picker_save = 0x7f11020a;
    public static final int mtrl_picker_text_input_date_hint = 0x7f11020b;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11020c;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11020d;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f11020e;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f11020f;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f110210;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110211;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f110212;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110213;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f110214;
    public static final int navigation_drawer_close = 0x7f110215;
    public static final int navigation_drawer_menu_enter = 0x7f110216;
    public static final int navigation_drawer_menu_header_caption = 0x7f110217;
    public static final int navigation_drawer_open = 0x7f110218;
    public static final int no_app_found_to_open_google_play = 0x7f110219;
    public static final int no_devices_error = 0x7f11021a;
    /**
     * Holds 0x7f11021c. No field holds 0x21b, just before it, or 0x21e, between
     * notification_channel_common_name and ongoing.
     */
    public static final int notification_channel_common_description = 0x7f11021c;
    public static final int notification_channel_common_name = 0x7f11021d;
    public static final int ongoing = 0x7f11021f;
    public static final int password_toggle_content_description = 0x7f110220;
    public static final int path_password_eye = 0x7f110221;
    public static final int path_password_eye_mask_strike_through = 0x7f110222;
    public static final int path_password_eye_mask_visible = 0x7f110223;
    public static final int path_password_strike_through = 0x7f110224;
    public static final int pattern_screen_url = 0x7f110225;
    /**
     * Blank final, set to 0x7f110226 in the static block. The other url fields here, such as
     * base_ivi_url, license_url and pattern_screen_url, are literals, so only this one can't be
     * used as a constant expression.
     */
    public static final int payment_url;
    public static final int phone_number_hint = 0x7f110227;
    /**
     * The player_hint_ fields take 0x7f110228 to 0x7f110232. player_seek_seconds is 0x233, and the
     * player_setting_ fields follow at 0x234 to 0x240.
     */
    public static final int player_hint_backward = 0x7f110228;
    public static final int player_hint_brightness = 0x7f110229;
    public static final int player_hint_change_scale = 0x7f11022a;
    public static final int player_hint_eps_program = 0x7f11022b;
    public static final int player_hint_eps_program_land = 0x7f11022c;
    public static final int player_hint_favorite = 0x7f11022d;
    public static final int player_hint_forward = 0x7f11022e;
    public static final int player_hint_recommendation = 0x7f11022f;
    public static final int player_hint_recommendation_land = 0x7f110230;
    public static final int player_hint_setting = 0x7f110231;
    public static final int player_hint_volume = 0x7f110232;
    public static final int player_seek_seconds = 0x7f110233;
    public static final int player_setting_brightness = 0x7f110234;
    public static final int player_setting_reference = 0x7f110235;
    public static final int player_setting_scale_label = 0x7f110236;
    public static final int player_setting_subtitles = 0x7f110237;
    public static final int player_setting_subtitles_disable = 0x7f110238;
    public static final int player_setting_subtitles_english = 0x7f110239;
    public static final int player_setting_subtitles_russian = 0x7f11023a;
    public static final int player_setting_video_quality = 0x7f11023b;
    /**
     * The four video quality options hold 0x23c to 0x23f, in the order 360p, 480p, 720p, auto.
     * Code that maps a chosen option by its offset from 0x23c depends on that order.
     */
    public static final int player_setting_video_quality_360p = 0x7f11023c;
    public static final int player_setting_video_quality_480p = 0x7f11023d;
    public static final int player_setting_video_quality_720p = 0x7f11023e;
    public static final int player_setting_video_quality_auto = 0x7f11023f;
    public static final int player_setting_volume = 0x7f110240;
    /**
     * Holds 0x7f110244. No field holds 0x241 through 0x243, after player_setting_volume.
     */
    public static final int pref_notifications_profile = 0x7f110244;
    public static final int pref_profile_sd_default = 0x7f110245;
    /**
     * The preference_ fields span 0x7f110246 to 0x7f110271. Within that span no field holds 0x25c
     * or 0x263 through 0x268. Six of them end in player_first_open, each with its own id: 0x246,
     * 0x248, 0x24c, 0x24f, 0x254 and 0x26f.
     */
    public static final int preference_adult_live_player_first_open = 0x7f110246;
    public static final int preference_age_confirmed = 0x7f110247;
    /**
     * Blank final, set to 0x7f110248. It is the only blank field among the preference_ entries.
     */
    public static final int preference_obverix_live_player_first_open;
    public static final int preference_app_version = 0x7f110249;
    public static final int preference_cancel_connect_popups = 0x7f11024a;
    public static final int preference_device_config = 0x7f11024b;
    public static final int preference_dikoe_player_first_open = 0x7f11024c;
    public static final int preference_hint_update = 0x7f11024d;
    public static final int preference_install_id = 0x7f11024e;
    public static final int preference_ivi_player_first_open = 0x7f11024f;
    /**
     * The ivi session field and its _exp field are adjacent and distinct, 0x250 and 0x251.
     */
    public static final int preference_ivi_session = 0x7f110250;
    public static final int preference_ivi_session_exp = 0x7f110251;
    public static final int preference_ivi_user_id = 0x7f110252;
    public static final int preference_ivi_verimatrix = 0x7f110253;
    public static final int preference_live_player_first_open = 0x7f110254;
    public static final int preference_live_scale_mod = 0x7f110255;
    public static final int preference_msisdn = 0x7f110256;
    public static final int preference_position_contentid = 0x7f110257;
    public static final int preference_position_millis = 0x7f110258;
    public static final int preference_position_serial = 0x7f110259;
    public static final int preference_push_token = 0x7f11025a;
    public static final int preference_render_name = 0x7f11025b;
    public static final int preference_saved_vods_updated = 0x7f11025d;
    public static final int preference_service_content_cache_last_success = 0x7f11025e;
    public static final int preference_services_cache_last_success = 0x7f11025f;
    public static final int preference_show_rating = 0x7f110260;
    public static final int preference_smarttv_feature_dialog_shown_number = 0x7f110261;
    public static final int preference_smarttv_show_connected = 0x7f110262;
    /**
     * Holds 0x7f110269. The previous field is at 0x262, so no field takes the six ids 0x263
     * through 0x268.
     */
    public static final int preference_subs_indents_cache_last_success = 0x7f110269;
    public static final int preference_timezone = 0x7f11026a;
    public static final int preference_timezone_switcher = 0x7f11026b;
    public static final int preference_user_cohort = 0x7f11026c;
    public static final int preference_user_email = 0x7f11026d;
    public static final int preference_vod_indents_cache_last_success = 0x7f11026e;
    public static final int preference_vod_player_first_open = 0x7f11026f;
    public static final int preference_vod_stub_picture = 0x7f110270;
    public static final int preference_welcome_screen_2 = 0x7f110271;
    public static final int processing_error_service_btn = 0x7f110272;
    public static final int profile_about = 0x7f110273;
    public static final int profile_action_change = 0x7f110274;
    public static final int profile_caption = 0x7f110275;
    public static final int profile_default_storage = 0x7f110276;
    public static final int profile_default_storage_device = 0x7f110277;
    public static final int profile_default_storage_sdcard = 0x7f110278;
    public static final int profile_default_storage_sdcard_not_available = 0x7f110279;
    public static final int profile_device = 0x7f11027a;
    public static final int profile_devices = 0x7f11027b;
    public static final int profile_devices_current_device = 0x7f11027c;
    public static final int profile_devices_delete_unused = 0x7f11027d;
    public static final int profile_devices_description = 0x7f11027e;
    public static final int profile_devices_remove_current = 0x7f11027f;
    public static final int profile_downloads = 0x7f110280;
    public static final int profile_downloads_description = 0x7f110281;
    public static final int profile_email = 0x7f110282;
    public static final int profile_email_description = 0x7f110283;
    public static final int profile_notify = 0x7f110284;
    public static final int profile_notify_description = 0x7f110285;
    public static final int profile_services = 0x7f110286;
    public static final int profile_services_description = 0x7f110287;
    public static final int profile_time_zone = 0x7f110288;
    public static final int profile_time_zone_description = 0x7f110289;
    public static final int progress_message = 0x7f11028a;
    /**
     * The quality_and_ pair holds 0x28c and 0x28d, and no field holds 0x28b. After them the ids
     * jump to 0x29c, leaving fourteen values, 0x28e through 0x29b, with no field.
     */
    public static final int quality_and_gigabytes = 0x7f11028c;
    public static final int quality_and_megabytes = 0x7f11028d;
    /**
     * Ten rating_fragment_ fields hold 0x7f11029c to 0x7f1102a5. The cancel and close buttons are
     * separate ids, 0x2a1 and 0x2a2.
     */
    public static final int rating_fragment_action_button_blame = 0x7f11029c;
    public static final int rating_fragment_action_button_rate = 0x7f11029d;
    public static final int rating_fragment_caption_rate = 0x7f11029e;
    public static final int rating_fragment_caption_thanks = 0x7f11029f;
    public static final int rating_fragment_caption_why_bad = 0x7f1102a0;
    public static final int rating_fragment_close_button_cancel = 0x7f1102a1;
    public static final int rating_fragment_close_button_close = 0x7f1102a2;
    public static final int rating_fragment_hint_start = 0x7f1102a3;
    public static final int rating_fragment_hint_thanks = 0x7f1102a4;
    public static final int rating_fragment_hint_why_bad = 0x7f1102a5;
    public static final int rent_vod = 0x7f1102a6;
    public static final int rent_vod_description = 0x7f1102a7;
    public static final int search_channel_title = 0x7f1102a8;
    public static final int search_empty_result_label = 0x7f1102a9;
    public static final int search_film_title = 0x7f1102aa;
    public static final int search_menu_title = 0x7f1102ab;
    public static final int search_serial_title = 0x7f1102ac;
    public static final int search_title = 0x7f1102ad;
    /**
     * Blank final, set to 0x7f1102ae in the static block.
     */
    public static final int season_episode_caption;
    public static final int select_all = 0x7f1102af;
    public static final int server_error_button_back_text = 0x7f1102b0;
    public static final int server_error_info = 0x7f1102b1;
    public static final int server_error_info_2 = 0x7f1102b2;
    /**
     * The service_ fields run without a break from 0x7f1102b3 to 0x7f1102c9. Their error variants
     * sit at 0x2c0 to 0x2c3.
     */
    public static final int service_available_channel = 0x7f1102b3;
    public static final int service_button_default_connect = 0x7f1102b4;
    public static final int service_button_default_disconnect = 0x7f1102b5;
    public static final int service_button_purchase_refresh = 0x7f1102b6;
    public static final int service_conflict = 0x7f1102b7;
    public static final int service_connected = 0x7f1102b8;
    public static final int service_connected_label = 0x7f1102b9;
    public static final int service_connected_tariff_label = 0x7f1102ba;
    public static final int service_details_in_end = 0x7f1102bb;
    public static final int service_details_in_start = 0x7f1102bc;
    public static final int service_disconnected = 0x7f1102bd;
    public static final int service_enough_money_info_format = 0x7f1102be;
    public static final int service_enough_money_service = 0x7f1102bf;
    public static final int service_error_activation_failed = 0x7f1102c0;
    public static final int service_error_change = 0x7f1102c1;
    public static final int service_error_no_money = 0x7f1102c2;
    public static final int service_error_unknown_number = 0x7f1102c3;
    public static final int service_left_label = 0x7f1102c4;
    public static final int service_need_wait = 0x7f1102c5;
    public static final int service_suspend_info = 0x7f1102c6;
    public static final int service_suspend_info_format = 0x7f1102c7;
    public static final int service_tariff_label = 0x7f1102c8;
    public static final int service_waiting = 0x7f1102c9;
    /**
     * The size_in_ pair holds 0x2cc and 0x2cd. No field holds 0x2ca, 0x2cb or 0x2ce.
     */
    public static final int size_in_gb = 0x7f1102cc;
    public static final int size_in_mb = 0x7f1102cd;
    public static final int smart_tv_player_additional_hint = 0x7f1102cf;
    /**
     * Blank final, set to 0x7f1102d0, right after the literal additional hint at 0x2cf. No field
     * holds 0x2d1 through 0x2d4.
     */
    public static final int smart_tv_player_hint;
    /**
     * Seven start_page_text_ fields hold 0x7f1102d5 to 0x7f1102db: the button first, then c1 to
     * c3, then t1 to t3.
     */
    public static final int start_page_text_button = 0x7f1102d5;
    public static final int start_page_text_c1 = 0x7f1102d6;
    public static final int start_page_text_c2 = 0x7f1102d7;
    public static final int start_page_text_c3 = 0x7f1102d8;
    public static final int start_page_text_t1 = 0x7f1102d9;
    public static final int start_page_text_t2 = 0x7f1102da;
    public static final int start_page_text_t3 = 0x7f1102db;
    /**
     * Holds 0x7f1102df. No field holds 0x2dc through 0x2de before it, or 0x2e1 through 0x2e3
     * between subscriber_number and success1_info.
     */
    public static final int status_bar_notification_info_overflow = 0x7f1102df;
    public static final int subscriber_number = 0x7f1102e0;
    public static final int success1_info = 0x7f1102e4;
    public static final int success1_info_2 = 0x7f1102e5;
    public static final int text_placeholder = 0x7f1102e6;
    public static final int time_alias = 0x7f1102e7;
    public static final int timezone_auto = 0x7f1102e8;
    public static final int timezone_auto_label = 0x7f1102e9;
    public static final int title_all_collections = 0x7f1102ea;
    public static final int translate_to = 0x7f1102eb;
    public static final int try_connect = 0x7f1102ec;
    public static final int tv_catalog_title = 0x7f1102ed;
    public static final int unsubscribe_for_children_service_error = 0x7f1102ee;
    public static final int unsubscribe_movies_service_error = 0x7f1102ef;
    public static final int unsubscribe_tv_service_error = 0x7f1102f0;
    public static final int url_terms_of_use = 0x7f1102f1;
    public static final int video_player_frozen_error = 0x7f1102f2;
    public static final int video_player_network_error_hint = 0x7f1102f3;
    public static final int video_player_noise_error = 0x7f1102f4;
    public static final int videodetail_download_no_place = 0x7f1102f5;
    public static final int videodetail_download_started = 0x7f1102f6;
    /**
     * Blank finals, set to 0x7f1102f7 and, on the next line, 0x7f1102f8. These are the highest ids
     * assigned in the static block.
     */
    public static final int vod_season_episode_caption;
    public static final int vod_share_text_template;
    public static final int watch_vod_movie_subtitle = 0x7f1102f9;
    public static final int watch_vod_serial_subtitle = 0x7f1102fa;
    /**
     * The last three fields hold 0x2fb to 0x2fd. 0x7f1102fd is the highest id in the class,
     * 2131821309 in decimal.
     */
    public static final int yandex_ads_context = 0x7f1102fb;
    public static final int yandex_ads_context_allow_parsing = 0x7f1102fc;
    public static final int yandex_ads_context_do_not_parse = 0x7f1102fd;

    static {
        // Runs once, when the class is initialized, and makes the only assignment to each of the
        // forty blank finals. A blank final left out here, or assigned twice, fails to compile.
        // Reading any blank field from another class first triggers this initialization, so
        // callers never see an unassigned value. Reading a literal field does not trigger it,
        // because that value was already copied at compile time.
        obverix_dialog_unavailable_on_smarttv = 0x7f110027;
        obverix_duration_minutes = 0x7f110028;
        obverix_episode_title = 0x7f110029;
        obverix_title = 0x7f11002a;
        amediteka_title = 0x7f11002b;
        detail_see_button_label_continue = 0x7f110077;
        detail_see_button_label_est = 0x7f110078;
        detail_see_button_label_watch = 0x7f11007a;
        detail_serial_season_title = 0x7f11007b;
        detail_video_imdb = 0x7f11007e;
        detail_video_kinopoisk = 0x7f11007f;
        favorites_page_caption_obverix = 0x7f110108;
        filter_name_date = 0x7f110132;
        filter_name_default = 0x7f110133;
        filter_name_rating = 0x7f110134;
        filter_name_title = 0x7f110135;
        frag_tag_alert_status = 0x7f110140;
        frag_tag_obverix = 0x7f110141;
        frag_tag_obverix_v2 = 0x7f110142;
        frag_tag_authorization_error = 0x7f110145;
        frag_tag_buy = 0x7f11014b;
        frag_tag_detail_film = 0x7f110157;
        frag_tag_disconnect_from_smart_tv = 0x7f11015b;
        frag_tag_download_film = 0x7f11015c;
        frag_tag_download_serial = 0x7f11015d;
        frag_tag_offline_file_not_available = 0x7f11016e;
        frag_tag_processing_status = 0x7f11016f;
        frag_tag_purchase_error = 0x7f110172;
        frag_tag_smarttv_connected = 0x7f11017b;
        frag_tag_smarttv_feature = 0x7f11017c;
        frag_tag_smarttv_no_devices = 0x7f11017d;
        frag_tag_suspend_status = 0x7f110184;
        frag_tag_watch_rights_finished = 0x7f11018c;
        // The assignments follow the same rising id order as the declarations. Placing a new blank
        // field at its id position here keeps the two lists easy to compare.
        ivi_player_recommended_season_caption = 0x7f1101cd;
        payment_url = 0x7f110226;
        preference_obverix_live_player_first_open = 0x7f110248;
        season_episode_caption = 0x7f1102ae;
        smart_tv_player_hint = 0x7f1102d0;
        vod_season_episode_caption = 0x7f1102f7;
        // Final static assignment, 0x7f1102f8. The yandex_ads_ fields above it are literals, so
        // nothing in this block reaches the highest id, 0x7f1102fd.
        vod_share_text_template = 0x7f1102f8;
    }
}
