/*
 * Maps several hundred names to fixed int identifiers, one public static final int per name, with
 * no methods, no mutable state and no logic. Each value is a compile-time constant, so Java copies
 * it into every class that reads it when that class is compiled; a number edited here changes
 * nothing in already compiled callers until they are rebuilt. Values rise strictly in declaration
 * order, from 2131820544 on the first field to 2131821309 on the last, but not always by one. The
 * names mostly run alphabetically with a few exceptions, so position is set by the numbers, not
 * the names.
 */
package app.res.strings;

/**
 * Declared final and holding only static fields, so it carries no instance state and no subclass
 * can be declared to shadow these fields; callers read each constant through the class name.
 */
public final class StringIds {

    /**
     * The abc_ run starts at the lowest value in the class, 2131820544, and steps by exactly one
     * through abc_toolbar_collapse_description at 2131820570. Even so, callers should name each
     * field rather than add an offset to this base, because later runs skip values.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The about_ and action_ fields continue the same unbroken run: 2131820570 + 1 = 2131820571
     * here, and action_smart_tv reaches 2131820578.
     */
    public static final int about_app_version_short = 2131820571;
    public static final int about_assess_app = 2131820572;
    public static final int about_description_label = 2131820573;
    public static final int about_feedback = 2131820574;
    public static final int about_logging = 2131820575;
    public static final int action_download = 2131820576;
    public static final int action_share = 2131820577;
    public static final int action_smart_tv = 2131820578;
    /**
     * The three activity_unavailable_for_legal_reasons_ fields take 2131820579 to 2131820581.
     * Their suffixes (btn_confirm, hint, title) are only part of the name; nothing in the class
     * links a suffix to a fixed offset.
     */
    public static final int activity_unavailable_for_legal_reasons_btn_confirm = 2131820579;
    public static final int activity_unavailable_for_legal_reasons_hint = 2131820580;
    public static final int activity_unavailable_for_legal_reasons_title = 2131820581;
    /**
     * First break in the numbering: the previous field ends at 2131820581 and this one is
     * 2131820584, a step of three, so no field here holds 2131820582 or 2131820583. Code that
     * walked from one ID to the next by adding one would reach numbers that no name here maps to.
     */
    public static final int obverix_duration_minutes = 2131820584;
    public static final int obverix_episode_title = 2131820585;
    /**
     * The spelling differs from the two obverix_ fields above. Because sorting is by characters
     * ("amedia" before "amedit"), it lands after them with 2131820587, and a search by the
     * obverix_ prefix does not find it.
     */
    public static final int amediteka_title = 2131820587;
    /**
     * Steps by four from amediteka_title (2131820587 to 2131820591), so this is another point
     * where adding one to a known ID does not give the next field.
     */
    public static final int app_name = 2131820591;
    public static final int appbar_scrolling_view_behavior = 2131820592;
    /**
     * The auth_ fields form an unbroken run from 2131820593 to 2131820610, eighteen fields on
     * eighteen consecutive values. The error messages for expired, incorrect and too many codes
     * are separate constants, so each case must be matched to its own field.
     */
    public static final int auth_expired_sms_code_message = 2131820593;
    public static final int auth_incorrect_sms_code_message = 2131820594;
    public static final int auth_manual_confirm_termsofuse = 2131820595;
    public static final int auth_manual_sms_message = 2131820596;
    public static final int auth_re_entry_message = 2131820597;
    public static final int auth_sms_key_button_repeat_text = 2131820598;
    public static final int auth_sms_key_ed_hint = 2131820599;
    public static final int auth_sms_key_user_message = 2131820600;
    public static final int auth_sms_message = 2131820601;
    /**
     * The _1 and _2 suffixes happen to sit on consecutive values, 2131820602 and 2131820603. That
     * adjacency comes only from declaration order, and no code here derives a field from a suffix
     * digit.
     */
    public static final int auth_start_confirm_termsofuse_1 = 2131820602;
    public static final int auth_start_confirm_termsofuse_2 = 2131820603;
    public static final int auth_start_phone_question = 2131820604;
    public static final int auth_start_phone_stub = 2131820605;
    public static final int auth_start_top_message = 2131820606;
    public static final int auth_term_use_menu_title = 2131820607;
    public static final int auth_terms_body = 2131820608;
    public static final int auth_terms_message = 2131820609;
    public static final int auth_too_many_sms_code_message = 2131820610;
    /**
     * balance_minus_error_hint at 2131820611 ends the run that started at the auth_ fields. The
     * next field skips 2131820613, going from 2131820612 to 2131820614.
     */
    public static final int balance_minus_error_hint = 2131820611;
    /**
     * Despite the _url ending, the field holds only an int identifier. No address text appears
     * anywhere in this class.
     */
    public static final int base_ivi_url = 2131820612;
    public static final int bottom_sheet_behavior = 2131820614;
    public static final int bradbury_device_id = 2131820615;
    /**
     * The button_ captions take 2131820616 to 2131820623. button_yes (2131820623) and button_no
     * (2131820622) differ from message_button_yes_text and message_button_no_text further down, so
     * switching a caller from one pair to the other changes which entry it refers to.
     */
    public static final int button_10x = 2131820616;
    public static final int button_back = 2131820617;
    public static final int button_cancel = 2131820618;
    public static final int button_close = 2131820619;
    public static final int button_connect = 2131820620;
    public static final int button_next = 2131820621;
    public static final int button_no = 2131820622;
    public static final int button_yes = 2131820623;
    /**
     * The buy_ fields run from 2131820624 to 2131820629. The plain and hd description variants are
     * separate values, so each must be picked explicitly.
     */
    public static final int buy_info_description = 2131820624;
    public static final int buy_info_purchase_title = 2131820625;
    public static final int buy_info_rent_title = 2131820626;
    public static final int buy_vod = 2131820627;
    public static final int buy_vod_description = 2131820628;
    public static final int buy_vod_hd_description = 2131820629;
    /**
     * Steps by six from buy_vod_hd_description (2131820629 to 2131820635), the widest jump in the
     * first part of the class.
     */
    public static final int character_counter_content_description = 2131820635;
    public static final int character_counter_overflowed_content_description = 2131820636;
    public static final int character_counter_pattern = 2131820637;
    public static final int chip_text = 2131820638;
    public static final int clear_text_end_icon_content_description = 2131820639;
    /**
     * The common_ run is unbroken from 2131820641 through common_signin_button_text_long at
     * 2131820658. Its enable, install and update groups each keep their button, text and title on
     * neighbouring values.
     */
    public static final int common_google_play_services_enable_button = 2131820641;
    public static final int common_google_play_services_enable_text = 2131820642;
    public static final int common_google_play_services_enable_title = 2131820643;
    public static final int common_google_play_services_install_button = 2131820644;
    public static final int common_google_play_services_install_text = 2131820645;
    public static final int common_google_play_services_install_title = 2131820646;
    public static final int common_google_play_services_notification_channel_name = 2131820647;
    public static final int common_google_play_services_notification_ticker = 2131820648;
    public static final int common_google_play_services_unknown_issue = 2131820649;
    public static final int common_google_play_services_unsupported_text = 2131820650;
    public static final int common_google_play_services_update_button = 2131820651;
    public static final int common_google_play_services_update_text = 2131820652;
    public static final int common_google_play_services_update_title = 2131820653;
    public static final int common_google_play_services_updating_text = 2131820654;
    public static final int common_google_play_services_wear_update_text = 2131820655;
    public static final int common_open_on_phone = 2131820656;
    public static final int common_signin_button_text = 2131820657;
    public static final int common_signin_button_text_long = 2131820658;
    /**
     * Steps by three from the previous field (2131820658 to 2131820661).
     */
    public static final int delete = 2131820661;
    /**
     * The five detail_see_button_label_ variants sit on 2131820662 to 2131820666. Their names are
     * used here exactly as spelled; Java matches constant names character for character, so any
     * caller must use the same spelling.
     */
    public static final int detail_see_button_label_announcment = 2131820662;
    public static final int detail_see_button_label_continue = 2131820663;
    public static final int detail_see_button_label_est = 2131820664;
    public static final int detail_see_button_label_tvod = 2131820665;
    public static final int detail_see_button_label_watch = 2131820666;
    public static final int detail_serial_season_title = 2131820667;
    public static final int detail_video_duration_suffix = 2131820668;
    public static final int detail_video_film_rent_text = 2131820669;
    public static final int detail_video_imdb = 2131820670;
    public static final int detail_video_kinopoisk = 2131820671;
    /**
     * Steps by two (2131820671 to 2131820673). The device_ confirmation and button texts follow in
     * one run up to 2131820678.
     */
    public static final int device_delete_completed = 2131820673;
    public static final int device_name_delete_button = 2131820674;
    public static final int device_name_deleted = 2131820675;
    public static final int device_name_input_hint = 2131820676;
    public static final int device_name_save_button = 2131820677;
    public static final int device_name_updated = 2131820678;
    /**
     * The dialog_ block runs without a break from 2131820679 to 2131820721. Because every value in
     * the class is distinct, all of these fields can appear together as case labels in a single
     * switch statement.
     */
    public static final int dialog_access_locked_call_no_tele2 = 2131820679;
    public static final int dialog_access_locked_call_number = 2131820680;
    public static final int dialog_access_locked_call_tele2 = 2131820681;
    public static final int dialog_access_locked_cancel = 2131820682;
    public static final int dialog_access_locked_reset_title = 2131820683;
    public static final int dialog_access_locked_title = 2131820684;
    public static final int dialog_adult_unavailable_on_smarttv = 2131820685;
    public static final int dialog_confirm_age_cancel_button = 2131820686;
    public static final int dialog_confirm_age_confirm_button = 2131820687;
    public static final int dialog_confirm_age_license = 2131820688;
    public static final int dialog_confirm_age_lock_button = 2131820689;
    public static final int dialog_confirm_age_title = 2131820690;
    public static final int dialog_connected_description = 2131820691;
    public static final int dialog_connected_title = 2131820692;
    public static final int dialog_content_rights_finished_close = 2131820693;
    public static final int dialog_content_rights_finished_delete = 2131820694;
    public static final int dialog_content_rights_finished_description = 2131820695;
    public static final int dialog_disconnect_from_smart_tv_btn_disconnect = 2131820696;
    public static final int dialog_disconnect_from_smart_tv_btn_return_to_translation = 2131820697;
    public static final int dialog_disconnect_from_smart_tv_hint = 2131820698;
    public static final int dialog_disconnect_from_smart_tv_title = 2131820699;
    public static final int dialog_dont_show_again = 2131820700;
    public static final int dialog_download_device_free_space = 2131820701;
    public static final int dialog_download_save_to_sd = 2131820702;
    public static final int dialog_download_sd_free_space = 2131820703;
    public static final int dialog_download_start = 2131820704;
    public static final int dialog_download_subtitle = 2131820705;
    public static final int dialog_download_subtitle_already = 2131820706;
    public static final int dialog_download_subtitle_already_loaded = 2131820707;
    public static final int dialog_download_title = 2131820708;
    public static final int dialog_download_to_downloads = 2131820709;
    public static final int dialog_first_start_error_description = 2131820710;
    public static final int dialog_general_description_error = 2131820711;
    /**
     * Sits between dialog_general_description_error (2131820711) and dialog_lock_access_ok_button
     * (2131820713) by value, even though its name would sort much earlier; its position follows
     * the number.
     */
    public static final int dialog_bratafen_unavailable_on_smarttv = 2131820712;
    public static final int dialog_lock_access_ok_button = 2131820713;
    public static final int dialog_lock_access_title = 2131820714;
    public static final int dialog_no_connection_title = 2131820715;
    public static final int dialog_no_connection_to_downloads = 2131820716;
    public static final int dialog_no_devices_text = 2131820717;
    public static final int dialog_no_devices_title = 2131820718;
    public static final int dialog_offline_file_not_available = 2131820719;
    public static final int dialog_offline_file_not_available_delete = 2131820720;
    public static final int dialog_offline_file_not_available_try_later = 2131820721;
    /**
     * Steps by two (2131820721 to 2131820723). The smart-TV dialog texts then run to 2131820729
     * and the update-status texts to 2131820732.
     */
    public static final int dialog_smarttv_feature_description = 2131820723;
    public static final int dialog_smarttv_feature_title = 2131820724;
    public static final int dialog_unavailable_on_smart_tv_hint = 2131820725;
    public static final int dialog_unavailable_on_smart_tv_title = 2131820726;
    public static final int dialog_unavailable_on_smart_tv_watch = 2131820727;
    public static final int dialog_unavailable_on_smart_tv_watch_smart_tv = 2131820728;
    public static final int dialog_unavailable_on_smarttv_default = 2131820729;
    public static final int dialog_update_status_connect = 2131820730;
    public static final int dialog_update_status_description = 2131820731;
    public static final int dialog_update_status_title = 2131820732;
    /**
     * The download_ notification fields and the _resume and _serial_title fields continue one by
     * one, from 2131820733 to 2131820738.
     */
    public static final int download_notification_channel_name = 2131820733;
    public static final int download_notification_text = 2131820734;
    public static final int download_notification_title = 2131820735;
    public static final int download_resume = 2131820736;
    public static final int download_serial_title = 2131820737;
    public static final int downloads_empty_partition_text = 2131820738;
    /**
     * The email_ fields (2131820739 to 2131820743) are separate from
     * fragment_email_already_registered and fragment_email_incorrect further down. An email error
     * message can therefore come from either group, and they are not interchangeable.
     */
    public static final int email_button_save_text = 2131820739;
    public static final int email_input_hint = 2131820740;
    public static final int email_invalid_address = 2131820741;
    public static final int email_toolbar_text = 2131820742;
    public static final int email_user_message = 2131820743;
    public static final int empty_view_text = 2131820744;
    /**
     * The six enable_logging_fragment_ fields take 2131820745 to 2131820750. The enable and
     * disable action captions are distinct constants, so code that toggles between them must
     * choose a field for each state.
     */
    public static final int enable_logging_fragment_btn_action_disable = 2131820745;
    public static final int enable_logging_fragment_btn_action_enable = 2131820746;
    public static final int enable_logging_fragment_btn_cancel = 2131820747;
    public static final int enable_logging_fragment_caption = 2131820748;
    public static final int enable_logging_fragment_hint_1 = 2131820749;
    public static final int enable_logging_fragment_hint_2 = 2131820750;
    public static final int epg_today_header_title = 2131820751;
    public static final int epg_toolbar_def_title = 2131820752;
    /**
     * Steps by two from epg_toolbar_def_title (2131820752 to 2131820754).
     */
    public static final int episode_not_available = 2131820754;
    public static final int episode_not_available_until = 2131820755;
    public static final int error_enough_money_vod_purchase = 2131820756;
    public static final int error_enough_money_vod_rent = 2131820757;
    public static final int error_icon_content_description = 2131820758;
    public static final int error_suspend_channel = 2131820759;
    /**
     * This is the largest step in the class, from error_suspend_channel at 2131820759 to
     * 2131820800, a difference of 41. Every other jump between neighbouring fields is 19 or
     * smaller.
     */
    public static final int exposed_dropdown_menu_content_description = 2131820800;
    public static final int f_tag_tv_catalog = 2131820801;
    public static final int fab_transformation_scrim_behavior = 2131820802;
    public static final int fab_transformation_sheet_behavior = 2131820803;
    /**
     * fav_title, favorite_title and favorites_menu_title have near-identical names but three
     * distinct values, 2131820804, 2131820805 and 2131820806. Replacing one with another changes
     * the referenced entry.
     */
    public static final int fav_title = 2131820804;
    public static final int favorite_title = 2131820805;
    public static final int favorites_menu_title = 2131820806;
    /**
     * The favorites_page_caption fields sit on 2131820807, 2131820809, 2131820811 and 2131820812.
     * Steps of two separate the first three, so the variants cannot be reached by adding one to
     * the base caption.
     */
    public static final int favorites_page_caption = 2131820807;
    public static final int favorites_page_caption_channels = 2131820809;
    public static final int favorites_page_caption_vod_bought = 2131820811;
    public static final int favorites_page_caption_vod_liked = 2131820812;
    public static final int fcm_fallback_notification_channel_label = 2131820813;
    /**
     * The feedback_ run is unbroken from 2131820814 to 2131820822. The empty-email and
     * invalid-email errors are separate constants, so each validation case needs its own field.
     */
    public static final int feedback_android_version = 2131820814;
    public static final int feedback_app_version = 2131820815;
    public static final int feedback_device = 2131820816;
    public static final int feedback_email_hint = 2131820817;
    public static final int feedback_empty_email_error = 2131820818;
    public static final int feedback_feedback_sent = 2131820819;
    public static final int feedback_invalid_email_error = 2131820820;
    public static final int feedback_problem_desc_hint = 2131820821;
    public static final int feedback_send_button_label = 2131820822;
    public static final int film_also_see = 2131820823;
    public static final int film_see_trailer = 2131820824;
    public static final int film_trailer_subtitle = 2131820825;
    public static final int film_tv_shows = 2131820826;
    /**
     * The filter_ block covers 2131820827 to 2131820849 with no skipped value: 23 fields on 23
     * consecutive numbers, from filter_agree to filter_disagree.
     */
    public static final int filter_agree = 2131820827;
    public static final int filter_catalog_all_country = 2131820828;
    public static final int filter_catalog_all_genre = 2131820829;
    public static final int filter_catalog_allow_download_any = 2131820830;
    public static final int filter_catalog_allow_download_true = 2131820831;
    public static final int filter_catalog_by_kinopoisk = 2131820832;
    public static final int filter_catalog_by_levies = 2131820833;
    public static final int filter_catalog_by_new = 2131820834;
    public static final int filter_catalog_by_popular = 2131820835;
    public static final int filter_catalog_by_relevance = 2131820836;
    public static final int filter_catalog_country = 2131820837;
    public static final int filter_catalog_films_and_serials = 2131820838;
    public static final int filter_catalog_genres = 2131820839;
    public static final int filter_catalog_movies_and_serials = 2131820840;
    public static final int filter_catalog_only_films = 2131820841;
    public static final int filter_catalog_only_serials = 2131820842;
    public static final int filter_catalog_population = 2131820843;
    public static final int filter_catalog_year = 2131820844;
    /**
     * The four filter_catalog_year_ options (all, between, first, last) take 2131820845 to
     * 2131820848 in that order.
     */
    public static final int filter_catalog_year_all = 2131820845;
    public static final int filter_catalog_year_between = 2131820846;
    public static final int filter_catalog_year_first = 2131820847;
    public static final int filter_catalog_year_last = 2131820848;
    public static final int filter_disagree = 2131820849;
    /**
     * Steps by six from filter_disagree (2131820849 to 2131820855).
     */
    public static final int first_screen_bradbury_url = 2131820855;
    /**
     * Six font_ fields on 2131820856 to 2131820861. They mix upper- and lower-case letters unlike
     * the rest of the class, and Java names are case-sensitive, so callers must match the capitals
     * exactly.
     */
    public static final int font_Gunny_Rewritten = 2131820856;
    public static final int font_StandardStencil_Bold_media = 2131820857;
    public static final int font_Tele2DisplaySerifSHORT_Bold = 2131820858;
    public static final int font_Tele2DisplaySerifSHORT_Regular = 2131820859;
    public static final int font_Tele2DisplayStencilSHORT_Regular = 2131820860;
    public static final int font_Tele2_TextSans_Regular = 2131820861;
    /**
     * The frag_tag_ fields start here and continue to 2131820941. They are int identifiers like
     * every other field; any text tag they stand for is not held in this class.
     */
    public static final int frag_tag_about = 2131820862;
    public static final int frag_tag_access_locked = 2131820863;
    public static final int frag_tag_alert_status = 2131820864;
    /**
     * frag_tag_obverix (2131820865) and frag_tag_obverix_v2 (2131820866) are two distinct
     * constants, so code that handles both must list both. Both sit out of alphabetical order,
     * placed by value.
     */
    public static final int frag_tag_obverix = 2131820865;
    public static final int frag_tag_obverix_v2 = 2131820866;
    public static final int frag_tag_auth_logout = 2131820867;
    public static final int frag_tag_authorization_entry_point = 2131820868;
    public static final int frag_tag_authorization_error = 2131820869;
    public static final int frag_tag_authorization_gift = 2131820870;
    public static final int frag_tag_authorization_manual = 2131820871;
    public static final int frag_tag_authorization_sms_key = 2131820872;
    public static final int frag_tag_authorization_start = 2131820873;
    public static final int frag_tag_authorization_terms = 2131820874;
    public static final int frag_tag_buy = 2131820875;
    public static final int frag_tag_buy_select_service = 2131820876;
    public static final int frag_tag_cancel_popup_base = 2131820877;
    public static final int frag_tag_catalog = 2131820878;
    public static final int frag_tag_catalog_filter = 2131820879;
    public static final int frag_tag_catalog_filter_header = 2131820880;
    public static final int frag_tag_collections = 2131820881;
    public static final int frag_tag_confirm_age = 2131820882;
    public static final int frag_tag_connect_service = 2131820883;
    public static final int frag_tag_content_rights_finished = 2131820884;
    /**
     * frag_tag_lanvitec takes 2131820885 between frag_tag_content_rights_finished and
     * frag_tag_deposit; its place comes from its number.
     */
    public static final int frag_tag_lanvitec = 2131820885;
    public static final int frag_tag_deposit = 2131820886;
    public static final int frag_tag_detail_film = 2131820887;
    public static final int frag_tag_detail_serial = 2131820888;
    public static final int frag_tag_device = 2131820889;
    public static final int frag_tag_devices = 2131820890;
    public static final int frag_tag_disconnect_from_smart_tv = 2131820891;
    public static final int frag_tag_download_film = 2131820892;
    public static final int frag_tag_download_serial = 2131820893;
    public static final int frag_tag_downloads = 2131820894;
    public static final int frag_tag_email = 2131820895;
    public static final int frag_tag_epg = 2131820896;
    public static final int frag_tag_favorite = 2131820897;
    public static final int frag_tag_feedback = 2131820898;
    public static final int frag_tag_general_error = 2131820899;
    public static final int frag_tag_input_pincode = 2131820900;
    /**
     * frag_tag_bratafen takes 2131820901, after frag_tag_input_pincode and before
     * frag_tag_live_catalog, again ordered by value rather than name.
     */
    public static final int frag_tag_bratafen = 2131820901;
    public static final int frag_tag_live_catalog = 2131820902;
    public static final int frag_tag_lock_access = 2131820903;
    public static final int frag_tag_logging = 2131820904;
    public static final int frag_tag_main = 2131820905;
    public static final int frag_tag_message = 2131820906;
    public static final int frag_tag_minus_balance = 2131820907;
    public static final int frag_tag_modal_error = 2131820908;
    public static final int frag_tag_no_connection = 2131820909;
    public static final int frag_tag_offline_file_not_available = 2131820910;
    public static final int frag_tag_processing_status = 2131820911;
    public static final int frag_tag_profile = 2131820912;
    public static final int frag_tag_progress = 2131820913;
    public static final int frag_tag_purchase_error = 2131820914;
    public static final int frag_tag_purchase_variant = 2131820915;
    /**
     * Steps by two (2131820915 to 2131820917), so the frag_tag_ run is not contiguous and cannot
     * be looped over by value.
     */
    public static final int frag_tag_rate_app = 2131820917;
    public static final int frag_tag_serial_download_info = 2131820918;
    public static final int frag_tag_service = 2131820919;
    public static final int frag_tag_service_list = 2131820920;
    public static final int frag_tag_service_turn_of = 2131820921;
    public static final int frag_tag_setup_pincode = 2131820922;
    public static final int frag_tag_smarttv_connected = 2131820923;
    public static final int frag_tag_smarttv_feature = 2131820924;
    public static final int frag_tag_smarttv_no_devices = 2131820925;
    public static final int frag_tag_splash = 2131820926;
    public static final int frag_tag_start_screen = 2131820927;
    /**
     * Steps by two here (2131820927 to 2131820929) and by three on the next field (to 2131820932),
     * so the frag_tag_ run skips three values in this stretch.
     */
    public static final int frag_tag_start_welcome_page = 2131820929;
    public static final int frag_tag_suspend_status = 2131820932;
    public static final int frag_tag_timezone = 2131820933;
    public static final int frag_tag_unavailable_on_smarttv = 2131820934;
    public static final int frag_tag_universal_selections = 2131820935;
    public static final int frag_tag_update_app = 2131820936;
    public static final int frag_tag_update_indent_status = 2131820937;
    public static final int frag_tag_upgrade_app = 2131820938;
    public static final int frag_tag_vod_catalog = 2131820939;
    public static final int frag_tag_watch_rights_finished = 2131820940;
    public static final int frag_tag_wink_banner = 2131820941;
    /**
     * The fragment_ run is unbroken from 2131820942 to 2131820978, covering the authorization,
     * logout, pincode, service-off, update-app and video-alert texts.
     */
    public static final int fragment_authorization_confirm_button_back = 2131820942;
    public static final int fragment_authorization_confirm_button_thanks = 2131820943;
    public static final int fragment_authorization_confirm_error_hint = 2131820944;
    public static final int fragment_email_already_registered = 2131820945;
    public static final int fragment_email_incorrect = 2131820946;
    public static final int fragment_input_pincode_reset = 2131820947;
    public static final int fragment_input_pincode_title = 2131820948;
    public static final int fragment_logout_accept_button_text = 2131820949;
    public static final int fragment_logout_cancel_button_text = 2131820950;
    public static final int fragment_logout_caption = 2131820951;
    public static final int fragment_logout_main_text = 2131820952;
    public static final int fragment_modal_error_confirm = 2131820953;
    public static final int fragment_modal_error_hint = 2131820954;
    public static final int fragment_purchase_service_error_hint = 2131820955;
    public static final int fragment_purchase_video_error_hint = 2131820956;
    public static final int fragment_refresh_button_recharge = 2131820957;
    public static final int fragment_refresh_hint1 = 2131820958;
    public static final int fragment_refresh_hint2 = 2131820959;
    public static final int fragment_refresh_indent_refresh = 2131820960;
    public static final int fragment_service_off_accept_button_text = 2131820961;
    public static final int fragment_service_off_cancell_button_text = 2131820962;
    public static final int fragment_service_off_caption_text = 2131820963;
    public static final int fragment_service_off_caption_text_empty = 2131820964;
    public static final int fragment_service_off_hint_text = 2131820965;
    /**
     * The five fragment_setup_pincode_ fields take 2131820966 to 2131820970. The input, repeat and
     * not-match messages are separate values, so each step of entering a code maps to its own
     * constant.
     */
    public static final int fragment_setup_pincode_input_message = 2131820966;
    public static final int fragment_setup_pincode_notmatch_title = 2131820967;
    public static final int fragment_setup_pincode_repeat_message = 2131820968;
    public static final int fragment_setup_pincode_title = 2131820969;
    public static final int fragment_setup_pincode_try_again = 2131820970;
    /**
     * The seven fragment_update_app_ fields on 2131820971 to 2131820977 split forced, critical and
     * non-critical updates into distinct constants, so a caller must pick the field that matches
     * the update kind.
     */
    public static final int fragment_update_app_force_update_button_text = 2131820971;
    public static final int fragment_update_app_text_force_update_hint = 2131820972;
    public static final int fragment_update_app_text_force_update_text = 2131820973;
    public static final int fragment_update_app_text_update_critical = 2131820974;
    public static final int fragment_update_app_text_update_non_critical = 2131820975;
    public static final int fragment_update_app_update_button_text = 2131820976;
    public static final int fragment_update_app_update_cancel_button_text = 2131820977;
    public static final int fragment_video_alert_confirm = 2131820978;
    /**
     * Steps by two from fragment_video_alert_confirm (2131820978 to 2131820980). The
     * general_error_ fields then run to 2131820987.
     */
    public static final int general_error_button_back_cancel_text = 2131820980;
    public static final int general_error_curtain = 2131820981;
    public static final int general_error_enough_money_confirm_text = 2131820982;
    public static final int general_error_enough_money_fragment_title = 2131820983;
    public static final int general_error_enough_money_info = 2131820984;
    public static final int general_error_hint = 2131820985;
    public static final int general_error_tariff_not_paid = 2131820986;
    public static final int general_error_title = 2131820987;
    /**
     * Steps by five (2131820987 to 2131820992).
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820992;
    public static final int icon_content_description = 2131820993;
    public static final int item_view_role_description = 2131820994;
    /**
     * Steps by two (2131820994 to 2131820996). The following player error, navigation and
     * recommendation captions run unbroken to 2131821006.
     */
    public static final int ivi_player_error_common = 2131820996;
    public static final int ivi_player_error_drm = 2131820997;
    public static final int ivi_player_error_drm_title = 2131820998;
    public static final int ivi_player_error_not_available = 2131820999;
    public static final int ivi_player_error_start = 2131821000;
    public static final int ivi_player_next_film = 2131821001;
    public static final int ivi_player_prev_film = 2131821002;
    public static final int ivi_player_recommended_episode_caption = 2131821003;
    public static final int ivi_player_recommended_films_caption = 2131821004;
    public static final int ivi_player_recommended_season_caption = 2131821005;
    public static final int ivi_sdk_vendor = 2131821006;
    /**
     * Steps by 19, from 2131821006 to 2131821025, the second-largest jump in the class.
     */
    public static final int license_url = 2131821025;
    public static final int link_play_my_tele2 = 2131821026;
    /**
     * Ten live_common_hint_ fields occupy 2131821027 to 2131821036 in a single unbroken run.
     */
    public static final int live_common_hint_epg = 2131821027;
    public static final int live_common_hint_episodes = 2131821028;
    public static final int live_common_hint_favorite = 2131821029;
    public static final int live_common_hint_next_channel = 2131821030;
    public static final int live_common_hint_next_episode = 2131821031;
    public static final int live_common_hint_prev_channel = 2131821032;
    public static final int live_common_hint_recommendation = 2131821033;
    public static final int live_common_hint_settings = 2131821034;
    public static final int live_common_hint_smarttv = 2131821035;
    public static final int live_common_hint_switching_channels = 2131821036;
    public static final int live_player_recommended_caption = 2131821037;
    /**
     * material_slider_range_end (2131821038) has a lower value than material_slider_range_start
     * (2131821039). Numeric order follows the names' sort order here, not the order of the range
     * they describe.
     */
    public static final int material_slider_range_end = 2131821038;
    public static final int material_slider_range_start = 2131821039;
    public static final int message_button_no_text = 2131821040;
    public static final int message_button_yes_text = 2131821041;
    /**
     * The mtrl_ run is unbroken from 2131821042 to 2131821076: 35 fields on 35 consecutive values.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821042;
    public static final int mtrl_chip_close_icon_content_description = 2131821043;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821044;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821045;
    public static final int mtrl_picker_a11y_next_month = 2131821046;
    public static final int mtrl_picker_a11y_prev_month = 2131821047;
    public static final int mtrl_picker_announce_current_selection = 2131821048;
    public static final int mtrl_picker_cancel = 2131821049;
    public static final int mtrl_picker_confirm = 2131821050;
    public static final int mtrl_picker_date_header_selected = 2131821051;
    public static final int mtrl_picker_date_header_title = 2131821052;
    public static final int mtrl_picker_date_header_unselected = 2131821053;
    public static final int mtrl_picker_day_of_week_column_header = 2131821054;
    public static final int mtrl_picker_invalid_format = 2131821055;
    public static final int mtrl_picker_invalid_format_example = 2131821056;
    public static final int mtrl_picker_invalid_format_use = 2131821057;
    public static final int mtrl_picker_invalid_range = 2131821058;
    public static final int mtrl_picker_navigate_to_year_description = 2131821059;
    public static final int mtrl_picker_out_of_range = 2131821060;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821061;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821062;
    public static final int mtrl_picker_range_header_selected = 2131821063;
    public static final int mtrl_picker_range_header_title = 2131821064;
    public static final int mtrl_picker_range_header_unselected = 2131821065;
    public static final int mtrl_picker_save = 2131821066;
    public static final int mtrl_picker_text_input_date_hint = 2131821067;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821068;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821069;
    public static final int mtrl_picker_text_input_day_abbr = 2131821070;
    public static final int mtrl_picker_text_input_month_abbr = 2131821071;
    public static final int mtrl_picker_text_input_year_abbr = 2131821072;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821073;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821074;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821075;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821076;
    /**
     * navigation_drawer_close is 2131821077 and navigation_drawer_open is 2131821080, so the open
     * and closed pair do not sit on neighbouring values.
     */
    public static final int navigation_drawer_close = 2131821077;
    public static final int navigation_drawer_menu_enter = 2131821078;
    public static final int navigation_drawer_menu_header_caption = 2131821079;
    public static final int navigation_drawer_open = 2131821080;
    public static final int no_app_found_to_open_google_play = 2131821081;
    public static final int no_devices_error = 2131821082;
    /**
     * Steps by two (2131821082 to 2131821084). ongoing then follows at 2131821087 after another
     * step of two.
     */
    public static final int notification_channel_common_description = 2131821084;
    public static final int notification_channel_common_name = 2131821085;
    public static final int ongoing = 2131821087;
    public static final int password_toggle_content_description = 2131821088;
    /**
     * The path_password_ fields hold int identifiers only, not path data; each is one number like
     * every other field.
     */
    public static final int path_password_eye = 2131821089;
    public static final int path_password_eye_mask_strike_through = 2131821090;
    public static final int path_password_eye_mask_visible = 2131821091;
    public static final int path_password_strike_through = 2131821092;
    public static final int pattern_screen_url = 2131821093;
    public static final int payment_url = 2131821094;
    public static final int phone_number_hint = 2131821095;
    /**
     * The player_hint_ fields run from 2131821096 to 2131821106. The _land variants sit right
     * after their base names, for example 2131821099 and 2131821100.
     */
    public static final int player_hint_backward = 2131821096;
    public static final int player_hint_brightness = 2131821097;
    public static final int player_hint_change_scale = 2131821098;
    public static final int player_hint_eps_program = 2131821099;
    public static final int player_hint_eps_program_land = 2131821100;
    public static final int player_hint_favorite = 2131821101;
    public static final int player_hint_forward = 2131821102;
    public static final int player_hint_recommendation = 2131821103;
    public static final int player_hint_recommendation_land = 2131821104;
    public static final int player_hint_setting = 2131821105;
    public static final int player_hint_volume = 2131821106;
    /**
     * The value 2131821107 is an identifier, not a count of seconds; the number in the field
     * carries no seconds. The same holds for the video quality fields below, whose values are not
     * 360, 480 or 720.
     */
    public static final int player_seek_seconds = 2131821107;
    public static final int player_setting_brightness = 2131821108;
    public static final int player_setting_reference = 2131821109;
    public static final int player_setting_scale_label = 2131821110;
    public static final int player_setting_subtitles = 2131821111;
    public static final int player_setting_subtitles_disable = 2131821112;
    public static final int player_setting_subtitles_english = 2131821113;
    public static final int player_setting_subtitles_russian = 2131821114;
    public static final int player_setting_video_quality = 2131821115;
    /**
     * The four video quality options take 2131821116 to 2131821119, with the auto option last by
     * value.
     */
    public static final int player_setting_video_quality_360p = 2131821116;
    public static final int player_setting_video_quality_480p = 2131821117;
    public static final int player_setting_video_quality_720p = 2131821118;
    public static final int player_setting_video_quality_auto = 2131821119;
    public static final int player_setting_volume = 2131821120;
    /**
     * Steps by four from player_setting_volume (2131821120 to 2131821124) to start the pref_ and
     * preference_ fields.
     */
    public static final int pref_notifications_profile = 2131821124;
    public static final int pref_profile_sd_default = 2131821125;
    /**
     * The preference_ fields run to 2131821169 but skip 2131821128, 2131821148 and 2131821155 to
     * 2131821160. They are ints like all the rest; any key text for them is not held here.
     */
    public static final int preference_adult_live_player_first_open = 2131821126;
    public static final int preference_age_confirmed = 2131821127;
    public static final int preference_app_version = 2131821129;
    public static final int preference_cancel_connect_popups = 2131821130;
    public static final int preference_device_config = 2131821131;
    public static final int preference_dikoe_player_first_open = 2131821132;
    public static final int preference_hint_update = 2131821133;
    public static final int preference_install_id = 2131821134;
    public static final int preference_ivi_player_first_open = 2131821135;
    public static final int preference_ivi_session = 2131821136;
    public static final int preference_ivi_session_exp = 2131821137;
    public static final int preference_ivi_user_id = 2131821138;
    public static final int preference_ivi_verimatrix = 2131821139;
    public static final int preference_live_player_first_open = 2131821140;
    public static final int preference_live_scale_mod = 2131821141;
    public static final int preference_msisdn = 2131821142;
    public static final int preference_position_contentid = 2131821143;
    public static final int preference_position_millis = 2131821144;
    public static final int preference_position_serial = 2131821145;
    public static final int preference_push_token = 2131821146;
    public static final int preference_render_name = 2131821147;
    public static final int preference_saved_vods_updated = 2131821149;
    public static final int preference_service_content_cache_last_success = 2131821150;
    public static final int preference_services_cache_last_success = 2131821151;
    public static final int preference_show_rating = 2131821152;
    public static final int preference_smarttv_feature_dialog_shown_number = 2131821153;
    public static final int preference_smarttv_show_connected = 2131821154;
    /**
     * Steps by seven, from preference_smarttv_show_connected at 2131821154 to 2131821161.
     */
    public static final int preference_subs_indents_cache_last_success = 2131821161;
    public static final int preference_timezone = 2131821162;
    public static final int preference_timezone_switcher = 2131821163;
    public static final int preference_user_cohort = 2131821164;
    public static final int preference_user_email = 2131821165;
    public static final int preference_vod_indents_cache_last_success = 2131821166;
    public static final int preference_vod_player_first_open = 2131821167;
    public static final int preference_vod_stub_picture = 2131821168;
    public static final int preference_welcome_screen_2 = 2131821169;
    /**
     * The profile_ fields follow processing_error_service_btn without a break, from 2131821171 to
     * 2131821193. Each setting's title and _description sit on neighbouring values.
     */
    public static final int processing_error_service_btn = 2131821170;
    public static final int profile_about = 2131821171;
    public static final int profile_action_change = 2131821172;
    public static final int profile_caption = 2131821173;
    public static final int profile_default_storage = 2131821174;
    public static final int profile_default_storage_device = 2131821175;
    public static final int profile_default_storage_sdcard = 2131821176;
    public static final int profile_default_storage_sdcard_not_available = 2131821177;
    public static final int profile_device = 2131821178;
    public static final int profile_devices = 2131821179;
    public static final int profile_devices_current_device = 2131821180;
    public static final int profile_devices_delete_unused = 2131821181;
    public static final int profile_devices_description = 2131821182;
    public static final int profile_devices_remove_current = 2131821183;
    public static final int profile_downloads = 2131821184;
    public static final int profile_downloads_description = 2131821185;
    public static final int profile_email = 2131821186;
    public static final int profile_email_description = 2131821187;
    public static final int profile_notify = 2131821188;
    public static final int profile_notify_description = 2131821189;
    public static final int profile_services = 2131821190;
    public static final int profile_services_description = 2131821191;
    public static final int profile_time_zone = 2131821192;
    public static final int profile_time_zone_description = 2131821193;
    public static final int progress_message = 2131821194;
    /**
     * quality_and_gigabytes (2131821196) and quality_and_megabytes (2131821197) are identifiers,
     * not sizes; the unit is only in the name.
     */
    public static final int quality_and_gigabytes = 2131821196;
    public static final int quality_and_megabytes = 2131821197;
    /**
     * Steps by 15, from 2131821197 to 2131821212. The rating_fragment_ fields then run unbroken to
     * 2131821221.
     */
    public static final int rating_fragment_action_button_blame = 2131821212;
    public static final int rating_fragment_action_button_rate = 2131821213;
    public static final int rating_fragment_caption_rate = 2131821214;
    public static final int rating_fragment_caption_thanks = 2131821215;
    public static final int rating_fragment_caption_why_bad = 2131821216;
    public static final int rating_fragment_close_button_cancel = 2131821217;
    public static final int rating_fragment_close_button_close = 2131821218;
    public static final int rating_fragment_hint_start = 2131821219;
    public static final int rating_fragment_hint_thanks = 2131821220;
    public static final int rating_fragment_hint_why_bad = 2131821221;
    public static final int rent_vod = 2131821222;
    public static final int rent_vod_description = 2131821223;
    /**
     * The search_ fields take 2131821224 to 2131821229. The channel, film and serial titles are
     * separate constants, so each result kind needs its own field.
     */
    public static final int search_channel_title = 2131821224;
    public static final int search_empty_result_label = 2131821225;
    public static final int search_film_title = 2131821226;
    public static final int search_menu_title = 2131821227;
    public static final int search_serial_title = 2131821228;
    public static final int search_title = 2131821229;
    public static final int season_episode_caption = 2131821230;
    public static final int select_all = 2131821231;
    public static final int server_error_button_back_text = 2131821232;
    public static final int server_error_info = 2131821233;
    public static final int server_error_info_2 = 2131821234;
    /**
     * The service_ run is unbroken from 2131821235 to 2131821257: 23 fields on 23 consecutive
     * values.
     */
    public static final int service_available_channel = 2131821235;
    public static final int service_button_default_connect = 2131821236;
    public static final int service_button_default_disconnect = 2131821237;
    public static final int service_button_purchase_refresh = 2131821238;
    public static final int service_conflict = 2131821239;
    public static final int service_connected = 2131821240;
    public static final int service_connected_label = 2131821241;
    public static final int service_connected_tariff_label = 2131821242;
    public static final int service_details_in_end = 2131821243;
    public static final int service_details_in_start = 2131821244;
    public static final int service_disconnected = 2131821245;
    /**
     * Though named _format, the field is one int identifier. Any placeholder layout belongs to
     * whatever text the ID refers to, none of which appears here.
     */
    public static final int service_enough_money_info_format = 2131821246;
    public static final int service_enough_money_service = 2131821247;
    public static final int service_error_activation_failed = 2131821248;
    public static final int service_error_change = 2131821249;
    public static final int service_error_no_money = 2131821250;
    public static final int service_error_unknown_number = 2131821251;
    public static final int service_left_label = 2131821252;
    public static final int service_need_wait = 2131821253;
    public static final int service_suspend_info = 2131821254;
    public static final int service_suspend_info_format = 2131821255;
    public static final int service_tariff_label = 2131821256;
    public static final int service_waiting = 2131821257;
    /**
     * Steps by three (2131821257 to 2131821260). size_in_gb and size_in_mb hold identifiers, not
     * byte counts.
     */
    public static final int size_in_gb = 2131821260;
    public static final int size_in_mb = 2131821261;
    public static final int smart_tv_player_additional_hint = 2131821263;
    public static final int smart_tv_player_hint = 2131821264;
    /**
     * Steps by five (2131821264 to 2131821269). The c1 to c3 fields then take 2131821270 to
     * 2131821272 and t1 to t3 take 2131821273 to 2131821275, so the same suffix digit means values
     * three apart across the two sets.
     */
    public static final int start_page_text_button = 2131821269;
    public static final int start_page_text_c1 = 2131821270;
    public static final int start_page_text_c2 = 2131821271;
    public static final int start_page_text_c3 = 2131821272;
    public static final int start_page_text_t1 = 2131821273;
    public static final int start_page_text_t2 = 2131821274;
    public static final int start_page_text_t3 = 2131821275;
    /**
     * Steps by four (2131821275 to 2131821279), and the next break, from subscriber_number at
     * 2131821280 to success1_info at 2131821284, is also four.
     */
    public static final int status_bar_notification_info_overflow = 2131821279;
    public static final int subscriber_number = 2131821280;
    public static final int success1_info = 2131821284;
    public static final int success1_info_2 = 2131821285;
    public static final int text_placeholder = 2131821286;
    public static final int time_alias = 2131821287;
    public static final int timezone_auto = 2131821288;
    public static final int timezone_auto_label = 2131821289;
    public static final int title_all_collections = 2131821290;
    public static final int translate_to = 2131821291;
    public static final int try_connect = 2131821292;
    public static final int tv_catalog_title = 2131821293;
    public static final int unsubscribe_for_children_service_error = 2131821294;
    public static final int unsubscribe_movies_service_error = 2131821295;
    public static final int unsubscribe_tv_service_error = 2131821296;
    public static final int url_terms_of_use = 2131821297;
    public static final int video_player_frozen_error = 2131821298;
    public static final int video_player_network_error_hint = 2131821299;
    public static final int video_player_noise_error = 2131821300;
    public static final int videodetail_download_no_place = 2131821301;
    public static final int videodetail_download_started = 2131821302;
    public static final int vod_season_episode_caption = 2131821303;
    public static final int vod_share_text_template = 2131821304;
    public static final int watch_vod_movie_subtitle = 2131821305;
    public static final int watch_vod_serial_subtitle = 2131821306;
    /**
     * The last three fields hold the three highest values, 2131821307 to 2131821309. That makes
     * 2131821309 the upper bound and 2131820544 the lower bound of every value in the class. None
     * is zero or negative, so a check for a positive value holds for each field.
     */
    public static final int yandex_ads_context = 2131821307;
    public static final int yandex_ads_context_allow_parsing = 2131821308;
    public static final int yandex_ads_context_do_not_parse = 2131821309;
}
