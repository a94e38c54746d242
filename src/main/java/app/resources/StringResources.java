/*
 * Declares public static final int fields, each marked @StringRes, holding string resource IDs
 * from 2131820544 up to 2131821309. Most fields take a literal value where they are declared,
 * which makes them constant variables; 100 are blank finals that the static block at the end
 * assigns. Values rise strictly in declaration order, so no two fields share an ID, while a few
 * numbers inside the span belong to no field. There are no methods, and the only code that runs is
 * the static block, once, when the class is initialized.
 */
package app.resources;

import androidx.annotation.StringRes;

/**
 * The suppression covers every member of the class and changes nothing at run time: no field's
 * value and not when the class is initialized.
 */
@SuppressWarnings("all")
public final class StringResources {

/**
 * Like every field given a literal here, this is a constant variable. Its value, 2131820544, the
 * lowest in the class, is copied into each class that reads it when that class is compiled, so a
 * changed number reaches a caller only after the caller is compiled again. Reading it does not
 * start class initialization, and it can serve as a switch case label.
 */
@StringRes public static final int abc_action_bar_home_description = 2131820544;

@StringRes public static final int abc_action_bar_up_description = 2131820545;

@StringRes public static final int abc_action_menu_overflow_description = 2131820546;

@StringRes public static final int abc_action_mode_done = 2131820547;

@StringRes public static final int abc_activity_chooser_view_see_all = 2131820548;

@StringRes public static final int abc_activitychooserview_choose_application = 2131820549;

@StringRes public static final int abc_capital_off = 2131820550;

@StringRes public static final int abc_capital_on = 2131820551;

@StringRes public static final int abc_menu_alt_shortcut_label = 2131820552;

@StringRes public static final int abc_menu_ctrl_shortcut_label = 2131820553;

@StringRes public static final int abc_menu_delete_shortcut_label = 2131820554;

@StringRes public static final int abc_menu_enter_shortcut_label = 2131820555;

@StringRes public static final int abc_menu_function_shortcut_label = 2131820556;

@StringRes public static final int abc_menu_meta_shortcut_label = 2131820557;

@StringRes public static final int abc_menu_shift_shortcut_label = 2131820558;

@StringRes public static final int abc_menu_space_shortcut_label = 2131820559;

@StringRes public static final int abc_menu_sym_shortcut_label = 2131820560;

@StringRes public static final int abc_prepend_shortcut_label = 2131820561;

@StringRes public static final int abc_search_hint = 2131820562;

@StringRes public static final int abc_searchview_description_clear = 2131820563;

@StringRes public static final int abc_searchview_description_query = 2131820564;

@StringRes public static final int abc_searchview_description_search = 2131820565;

@StringRes public static final int abc_searchview_description_submit = 2131820566;

@StringRes public static final int abc_searchview_description_voice = 2131820567;

@StringRes public static final int abc_shareactionprovider_share_with = 2131820568;

@StringRes public static final int abc_shareactionprovider_share_with_application = 2131820569;

@StringRes public static final int abc_toolbar_collapse_description = 2131820570;

@StringRes public static final int about_app_version_short = 2131820571;

@StringRes public static final int about_assess_app = 2131820572;

@StringRes public static final int about_description_label = 2131820573;

@StringRes public static final int about_feedback = 2131820574;

@StringRes public static final int about_logging = 2131820575;

@StringRes public static final int action_download = 2131820576;

@StringRes public static final int action_share = 2131820577;

@StringRes public static final int action_smart_tv = 2131820578;

@StringRes public static final int activity_unavailable_for_legal_reasons_btn_confirm = 2131820579;

@StringRes public static final int activity_unavailable_for_legal_reasons_hint = 2131820580;

/**
 * The fields from abc_action_bar_home_description to here take one value each with no break:
 * 2131820581 minus 2131820544 is 37, so the run holds 38 IDs, matching the 38 fields declared
 * across it. The next number, 2131820582, goes to the blank final that follows.
 */
@StringRes public static final int activity_unavailable_for_legal_reasons_title = 2131820581;

/**
 * This is a blank final. It has no initializer here and gets 2131820582 in the static block at the
 * end of the class. It is not a compile-time constant, so callers read it at run time, and reading
 * it starts class initialization. It cannot be a case label or an annotation value. Adding a blank
 * final needs exactly one matching assignment in the static block, or the class does not compile.
 * Its value sits between activity_unavailable_for_legal_reasons_title at 2131820581 and
 * obverix_duration_minutes at 2131820584.
 */
@StringRes public static final int already_rated;

/**
 * 2131820583 belongs to no field here. From this field the values step by one to
 * obverix_episode_title at 2131820585.
 */
@StringRes public static final int obverix_duration_minutes = 2131820584;

@StringRes public static final int obverix_episode_title = 2131820585;

/**
 * This field holds 2131820587, two above obverix_episode_title at 2131820585. The number in
 * between belongs to no field here.
 */
@StringRes public static final int amediteka_title = 2131820587;

/**
 * From here, 24 fields take the unbroken run 2131820588 to 2131820611, ending at
 * balance_minus_error_hint. The next number, 2131820612, is set only in the static block.
 */
@StringRes public static final int app_info = 2131820588;

@StringRes public static final int app_info_with_date = 2131820589;

@StringRes public static final int app_info_without_title = 2131820590;

@StringRes public static final int app_name = 2131820591;

@StringRes public static final int appbar_scrolling_view_behavior = 2131820592;

@StringRes public static final int auth_expired_sms_code_message = 2131820593;

@StringRes public static final int auth_incorrect_sms_code_message = 2131820594;

@StringRes public static final int auth_manual_confirm_termsofuse = 2131820595;

@StringRes public static final int auth_manual_sms_message = 2131820596;

@StringRes public static final int auth_re_entry_message = 2131820597;

@StringRes public static final int auth_sms_key_button_repeat_text = 2131820598;

@StringRes public static final int auth_sms_key_ed_hint = 2131820599;

@StringRes public static final int auth_sms_key_user_message = 2131820600;

@StringRes public static final int auth_sms_message = 2131820601;

@StringRes public static final int auth_start_confirm_termsofuse_1 = 2131820602;

@StringRes public static final int auth_start_confirm_termsofuse_2 = 2131820603;

@StringRes public static final int auth_start_phone_question = 2131820604;

@StringRes public static final int auth_start_phone_stub = 2131820605;

@StringRes public static final int auth_start_top_message = 2131820606;

@StringRes public static final int auth_term_use_menu_title = 2131820607;

@StringRes public static final int auth_terms_body = 2131820608;

@StringRes public static final int auth_terms_message = 2131820609;

@StringRes public static final int auth_too_many_sms_code_message = 2131820610;

@StringRes public static final int balance_minus_error_hint = 2131820611;

/**
 * The static block sets this blank final to 2131820612, between balance_minus_error_hint at
 * 2131820611 and beta at 2131820613. Because it is not a constant variable, every reader fetches
 * it from this class at run time. A changed assignment therefore reaches callers without compiling
 * them again, unlike the literal fields around it.
 */
@StringRes public static final int base_ivi_url;

/**
 * The literals resume at 2131820613, one above the blank final before it. The ten fields from here
 * through button_no carry 2131820613 to 2131820622 without a break.
 */
@StringRes public static final int beta = 2131820613;

@StringRes public static final int bottom_sheet_behavior = 2131820614;

@StringRes public static final int bradbury_device_id = 2131820615;

@StringRes public static final int button_10x = 2131820616;

@StringRes public static final int button_back = 2131820617;

@StringRes public static final int button_cancel = 2131820618;

@StringRes public static final int button_close = 2131820619;

@StringRes public static final int button_connect = 2131820620;

@StringRes public static final int button_next = 2131820621;

@StringRes public static final int button_no = 2131820622;

/**
 * This blank final opens a run of seven, through buy_vod_hd_description, that the static block
 * sets to 2131820623 through 2131820629 in declared order. Keeping values rising with declaration
 * order, as the rest of the class does, means any new field placed in this run needs a number
 * between its neighbours' numbers.
 */
@StringRes public static final int button_yes;

@StringRes public static final int buy_info_description;

@StringRes public static final int buy_info_purchase_title;

@StringRes public static final int buy_info_rent_title;

@StringRes public static final int buy_vod;

@StringRes public static final int buy_vod_description;

@StringRes public static final int buy_vod_hd_description;

/**
 * The first literal after the seven blank finals takes 2131820630, right after
 * buy_vod_hd_description's 2131820629. The ascending order thus carries across the switch between
 * the two kinds of field.
 */
@StringRes public static final int cast_adv_title = 2131820630;

@StringRes public static final int cast_on_tv = 2131820631;

@StringRes public static final int cast_receiver_compilation_custom_title = 2131820632;

@StringRes public static final int cast_receiver_compilation_title = 2131820633;

@StringRes public static final int cast_receiver_serial_title = 2131820634;

@StringRes public static final int character_counter_content_description = 2131820635;

@StringRes public static final int character_counter_overflowed_content_description = 2131820636;

@StringRes public static final int character_counter_pattern = 2131820637;

@StringRes public static final int chip_text = 2131820638;

@StringRes public static final int clear_text_end_icon_content_description = 2131820639;

/**
 * 2131820640 belongs to no field here: clear_text_end_icon_content_description holds 2131820639,
 * and this field holds 2131820641. From here to common_signin_button_text_long, 18 fields take
 * 2131820641 to 2131820658 with no break.
 */
@StringRes public static final int common_google_play_services_enable_button = 2131820641;

@StringRes public static final int common_google_play_services_enable_text = 2131820642;

@StringRes public static final int common_google_play_services_enable_title = 2131820643;

@StringRes public static final int common_google_play_services_install_button = 2131820644;

@StringRes public static final int common_google_play_services_install_text = 2131820645;

@StringRes public static final int common_google_play_services_install_title = 2131820646;

@StringRes public static final int common_google_play_services_notification_channel_name = 2131820647;

@StringRes public static final int common_google_play_services_notification_ticker = 2131820648;

@StringRes public static final int common_google_play_services_unknown_issue = 2131820649;

@StringRes public static final int common_google_play_services_unsupported_text = 2131820650;

@StringRes public static final int common_google_play_services_update_button = 2131820651;

@StringRes public static final int common_google_play_services_update_text = 2131820652;

@StringRes public static final int common_google_play_services_update_title = 2131820653;

@StringRes public static final int common_google_play_services_updating_text = 2131820654;

@StringRes public static final int common_google_play_services_wear_update_text = 2131820655;

@StringRes public static final int common_open_on_phone = 2131820656;

@StringRes public static final int common_signin_button_text = 2131820657;

@StringRes public static final int common_signin_button_text_long = 2131820658;

@StringRes public static final int default_value = 2131820659;

/**
 * delete takes 2131820661, two above default_value at 2131820659. 2131820660 belongs to no field
 * here.
 */
@StringRes public static final int delete = 2131820661;

/**
 * This field keeps its literal 2131820662. The static block sets the five declarations after it,
 * through detail_serial_season_title, to 2131820663 through 2131820667.
 */
@StringRes public static final int detail_see_button_label_announcment = 2131820662;

@StringRes public static final int detail_see_button_label_continue;

@StringRes public static final int detail_see_button_label_est;

@StringRes public static final int detail_see_button_label_tvod;

@StringRes public static final int detail_see_button_label_watch;

@StringRes public static final int detail_serial_season_title;

/**
 * This literal, 2131820668, sits between two groups of blank finals. The field before it gets
 * 2131820667 and the one two after it gets 2131820670, both from the static block. Both kinds of
 * field draw on one number sequence, so keeping every ID distinct means checking the static block
 * as well as the inline literals.
 */
@StringRes public static final int detail_video_duration_suffix = 2131820668;

@StringRes public static final int detail_video_film_rent_text = 2131820669;

/**
 * This blank final and the next get 2131820670 and 2131820671 in the static block. They fill the
 * space between the literal 2131820669 above and 2131820672 below.
 */
@StringRes public static final int detail_video_imdb;

@StringRes public static final int detail_video_kinopoisk;

/**
 * From here, the literals run without a break for 40 fields, 2131820672 to 2131820711, ending at
 * dialog_general_description_error.
 */
@StringRes public static final int developer_options_send_logs_msg_choose_email_app_text = 2131820672;

@StringRes public static final int device_delete_completed = 2131820673;

@StringRes public static final int device_name_delete_button = 2131820674;

@StringRes public static final int device_name_deleted = 2131820675;

@StringRes public static final int device_name_input_hint = 2131820676;

@StringRes public static final int device_name_save_button = 2131820677;

@StringRes public static final int device_name_updated = 2131820678;

@StringRes public static final int dialog_access_locked_call_no_tele2 = 2131820679;

@StringRes public static final int dialog_access_locked_call_number = 2131820680;

@StringRes public static final int dialog_access_locked_call_tele2 = 2131820681;

@StringRes public static final int dialog_access_locked_cancel = 2131820682;

@StringRes public static final int dialog_access_locked_reset_title = 2131820683;

@StringRes public static final int dialog_access_locked_title = 2131820684;

@StringRes public static final int dialog_adult_unavailable_on_smarttv = 2131820685;

@StringRes public static final int dialog_confirm_age_cancel_button = 2131820686;

@StringRes public static final int dialog_confirm_age_confirm_button = 2131820687;

@StringRes public static final int dialog_confirm_age_license = 2131820688;

@StringRes public static final int dialog_confirm_age_lock_button = 2131820689;

@StringRes public static final int dialog_confirm_age_title = 2131820690;

@StringRes public static final int dialog_connected_description = 2131820691;

@StringRes public static final int dialog_connected_title = 2131820692;

@StringRes public static final int dialog_content_rights_finished_close = 2131820693;

@StringRes public static final int dialog_content_rights_finished_delete = 2131820694;

@StringRes public static final int dialog_content_rights_finished_description = 2131820695;

@StringRes public static final int dialog_disconnect_from_smart_tv_btn_disconnect = 2131820696;

@StringRes public static final int dialog_disconnect_from_smart_tv_btn_return_to_translation = 2131820697;

@StringRes public static final int dialog_disconnect_from_smart_tv_hint = 2131820698;

@StringRes public static final int dialog_disconnect_from_smart_tv_title = 2131820699;

@StringRes public static final int dialog_dont_show_again = 2131820700;

@StringRes public static final int dialog_download_device_free_space = 2131820701;

@StringRes public static final int dialog_download_save_to_sd = 2131820702;

@StringRes public static final int dialog_download_sd_free_space = 2131820703;

@StringRes public static final int dialog_download_start = 2131820704;

@StringRes public static final int dialog_download_subtitle = 2131820705;

@StringRes public static final int dialog_download_subtitle_already = 2131820706;

@StringRes public static final int dialog_download_subtitle_already_loaded = 2131820707;

@StringRes public static final int dialog_download_title = 2131820708;

@StringRes public static final int dialog_download_to_downloads = 2131820709;

@StringRes public static final int dialog_first_start_error_description = 2131820710;

@StringRes public static final int dialog_general_description_error = 2131820711;

/**
 * A lone blank final inside a run of literals. The static block gives it 2131820712, one above
 * dialog_general_description_error and one below dialog_lock_access_ok_button. Its value is fixed
 * only once class initialization has run, while both neighbours are fixed where they are declared.
 */
@StringRes public static final int dialog_bratafen_unavailable_on_smarttv;

@StringRes public static final int dialog_lock_access_ok_button = 2131820713;

@StringRes public static final int dialog_lock_access_title = 2131820714;

@StringRes public static final int dialog_no_connection_title = 2131820715;

@StringRes public static final int dialog_no_connection_to_downloads = 2131820716;

@StringRes public static final int dialog_no_devices_text = 2131820717;

@StringRes public static final int dialog_no_devices_title = 2131820718;

@StringRes public static final int dialog_offline_file_not_available = 2131820719;

@StringRes public static final int dialog_offline_file_not_available_delete = 2131820720;

@StringRes public static final int dialog_offline_file_not_available_try_later = 2131820721;

/**
 * 2131820722 belongs to no field here: dialog_offline_file_not_available_try_later holds
 * 2131820721, and this field holds 2131820723.
 */
@StringRes public static final int dialog_smarttv_feature_description = 2131820723;

@StringRes public static final int dialog_smarttv_feature_title = 2131820724;

@StringRes public static final int dialog_unavailable_on_smart_tv_hint = 2131820725;

@StringRes public static final int dialog_unavailable_on_smart_tv_title = 2131820726;

@StringRes public static final int dialog_unavailable_on_smart_tv_watch = 2131820727;

@StringRes public static final int dialog_unavailable_on_smart_tv_watch_smart_tv = 2131820728;

@StringRes public static final int dialog_unavailable_on_smarttv_default = 2131820729;

@StringRes public static final int dialog_update_status_connect = 2131820730;

@StringRes public static final int dialog_update_status_description = 2131820731;

@StringRes public static final int dialog_update_status_title = 2131820732;

@StringRes public static final int download_notification_channel_name = 2131820733;

@StringRes public static final int download_notification_text = 2131820734;

@StringRes public static final int download_notification_title = 2131820735;

@StringRes public static final int download_resume = 2131820736;

@StringRes public static final int download_serial_title = 2131820737;

@StringRes public static final int downloads_empty_partition_text = 2131820738;

@StringRes public static final int email_button_save_text = 2131820739;

@StringRes public static final int email_input_hint = 2131820740;

@StringRes public static final int email_invalid_address = 2131820741;

@StringRes public static final int email_toolbar_text = 2131820742;

@StringRes public static final int email_user_message = 2131820743;

@StringRes public static final int empty_view_text = 2131820744;

@StringRes public static final int enable_logging_fragment_btn_action_disable = 2131820745;

@StringRes public static final int enable_logging_fragment_btn_action_enable = 2131820746;

@StringRes public static final int enable_logging_fragment_btn_cancel = 2131820747;

@StringRes public static final int enable_logging_fragment_caption = 2131820748;

@StringRes public static final int enable_logging_fragment_hint_1 = 2131820749;

@StringRes public static final int enable_logging_fragment_hint_2 = 2131820750;

@StringRes public static final int epg_today_header_title = 2131820751;

@StringRes public static final int epg_toolbar_def_title = 2131820752;

/**
 * episode_not_available takes 2131820754. 2131820753 falls between it and epg_toolbar_def_title at
 * 2131820752 and belongs to no field here.
 */
@StringRes public static final int episode_not_available = 2131820754;

@StringRes public static final int episode_not_available_until = 2131820755;

@StringRes public static final int error_enough_money_vod_purchase = 2131820756;

@StringRes public static final int error_enough_money_vod_rent = 2131820757;

@StringRes public static final int error_icon_content_description = 2131820758;

@StringRes public static final int error_suspend_channel = 2131820759;

/**
 * The 40 exo_* fields from here to exo_track_unknown take 2131820760 through 2131820799 in one
 * unbroken run, each one above the last.
 */
@StringRes public static final int exo_controls_fastforward_description = 2131820760;

@StringRes public static final int exo_controls_fullscreen_description = 2131820761;

@StringRes public static final int exo_controls_hide = 2131820762;

@StringRes public static final int exo_controls_next_description = 2131820763;

@StringRes public static final int exo_controls_pause_description = 2131820764;

@StringRes public static final int exo_controls_play_description = 2131820765;

@StringRes public static final int exo_controls_previous_description = 2131820766;

@StringRes public static final int exo_controls_repeat_all_description = 2131820767;

@StringRes public static final int exo_controls_repeat_off_description = 2131820768;

@StringRes public static final int exo_controls_repeat_one_description = 2131820769;

@StringRes public static final int exo_controls_rewind_description = 2131820770;

@StringRes public static final int exo_controls_show = 2131820771;

@StringRes public static final int exo_controls_shuffle_off_description = 2131820772;

@StringRes public static final int exo_controls_shuffle_on_description = 2131820773;

@StringRes public static final int exo_controls_stop_description = 2131820774;

@StringRes public static final int exo_controls_vr_description = 2131820775;

@StringRes public static final int exo_download_completed = 2131820776;

@StringRes public static final int exo_download_description = 2131820777;

@StringRes public static final int exo_download_downloading = 2131820778;

@StringRes public static final int exo_download_failed = 2131820779;

@StringRes public static final int exo_download_notification_channel_name = 2131820780;

@StringRes public static final int exo_download_removing = 2131820781;

@StringRes public static final int exo_item_list = 2131820782;

@StringRes public static final int exo_track_bitrate = 2131820783;

@StringRes public static final int exo_track_mono = 2131820784;

@StringRes public static final int exo_track_resolution = 2131820785;

@StringRes public static final int exo_track_role_alternate = 2131820786;

@StringRes public static final int exo_track_role_closed_captions = 2131820787;

@StringRes public static final int exo_track_role_commentary = 2131820788;

@StringRes public static final int exo_track_role_supplementary = 2131820789;

@StringRes public static final int exo_track_selection_auto = 2131820790;

@StringRes public static final int exo_track_selection_none = 2131820791;

@StringRes public static final int exo_track_selection_title_audio = 2131820792;

@StringRes public static final int exo_track_selection_title_text = 2131820793;

@StringRes public static final int exo_track_selection_title_video = 2131820794;

@StringRes public static final int exo_track_stereo = 2131820795;

@StringRes public static final int exo_track_surround = 2131820796;

@StringRes public static final int exo_track_surround_5_point_1 = 2131820797;

@StringRes public static final int exo_track_surround_7_point_1 = 2131820798;

@StringRes public static final int exo_track_unknown = 2131820799;

@StringRes public static final int exposed_dropdown_menu_content_description = 2131820800;

@StringRes public static final int f_tag_tv_catalog = 2131820801;

@StringRes public static final int fab_transformation_scrim_behavior = 2131820802;

@StringRes public static final int fab_transformation_sheet_behavior = 2131820803;

@StringRes public static final int fav_title = 2131820804;

@StringRes public static final int favorite_title = 2131820805;

@StringRes public static final int favorites_menu_title = 2131820806;

@StringRes public static final int favorites_page_caption = 2131820807;

/**
 * This field skips 2131820808, one above favorites_page_caption at 2131820807. The two blank
 * finals after it also skip 2131820810 and take 2131820811 and 2131820812 in the static block, so
 * fcm_fallback_notification_channel_label continues at 2131820813.
 */
@StringRes public static final int favorites_page_caption_channels = 2131820809;

@StringRes public static final int favorites_page_caption_vod_bought;

@StringRes public static final int favorites_page_caption_vod_liked;

@StringRes public static final int fcm_fallback_notification_channel_label = 2131820813;

@StringRes public static final int feedback_android_version = 2131820814;

@StringRes public static final int feedback_app_version = 2131820815;

@StringRes public static final int feedback_device = 2131820816;

@StringRes public static final int feedback_email_hint = 2131820817;

@StringRes public static final int feedback_empty_email_error = 2131820818;

@StringRes public static final int feedback_feedback_sent = 2131820819;

@StringRes public static final int feedback_invalid_email_error = 2131820820;

@StringRes public static final int feedback_problem_desc_hint = 2131820821;

@StringRes public static final int feedback_send_button_label = 2131820822;

@StringRes public static final int film_also_see = 2131820823;

@StringRes public static final int film_see_trailer = 2131820824;

/**
 * The static block sets this one to 2131820825, between film_see_trailer at 2131820824 and
 * film_tv_shows at 2131820826.
 */
@StringRes public static final int film_trailer_subtitle;

@StringRes public static final int film_tv_shows = 2131820826;

@StringRes public static final int filter_agree = 2131820827;

/**
 * From here to filter_catalog_year_last, blank finals and literals interleave across the 21
 * numbers 2131820828 to 2131820848. The literals take 2131820835, 2131820837, 2131820839,
 * 2131820840 and 2131820844. The static block gives the other sixteen numbers to the sixteen blank
 * finals in declared order.
 */
@StringRes public static final int filter_catalog_all_country;

@StringRes public static final int filter_catalog_all_genre;

@StringRes public static final int filter_catalog_allow_download_any;

@StringRes public static final int filter_catalog_allow_download_true;

@StringRes public static final int filter_catalog_by_kinopoisk;

@StringRes public static final int filter_catalog_by_levies;

@StringRes public static final int filter_catalog_by_new;

/**
 * This literal, 2131820835, stays between filter_catalog_by_new at 2131820834 and
 * filter_catalog_by_relevance at 2131820836. Both of those are fixed only in the static block, so
 * checking the order here means reading both places.
 */
@StringRes public static final int filter_catalog_by_popular = 2131820835;

@StringRes public static final int filter_catalog_by_relevance;

@StringRes public static final int filter_catalog_country = 2131820837;

@StringRes public static final int filter_catalog_films_and_serials;

@StringRes public static final int filter_catalog_genres = 2131820839;

@StringRes public static final int filter_catalog_movies_and_serials = 2131820840;

@StringRes public static final int filter_catalog_only_films;

@StringRes public static final int filter_catalog_only_serials;

@StringRes public static final int filter_catalog_population;

@StringRes public static final int filter_catalog_year = 2131820844;

@StringRes public static final int filter_catalog_year_all;

@StringRes public static final int filter_catalog_year_between;

@StringRes public static final int filter_catalog_year_first;

@StringRes public static final int filter_catalog_year_last;

/**
 * filter_disagree, at 2131820849, is the last number of the interleaved filter run and is declared
 * with a literal.
 */
@StringRes public static final int filter_disagree = 2131820849;

/**
 * Five numbers, 2131820850 through 2131820854, belong to no field here: filter_disagree holds
 * 2131820849, and this field holds 2131820855.
 */
@StringRes public static final int first_screen_bradbury_url = 2131820855;

@StringRes public static final int font_Gunny_Rewritten = 2131820856;

@StringRes public static final int font_StandardStencil_Bold_media = 2131820857;

@StringRes public static final int font_Tele2DisplaySerifSHORT_Bold = 2131820858;

@StringRes public static final int font_Tele2DisplaySerifSHORT_Regular = 2131820859;

@StringRes public static final int font_Tele2DisplayStencilSHORT_Regular = 2131820860;

@StringRes public static final int font_Tele2_TextSans_Regular = 2131820861;

/**
 * The frag_tag_* fields from here to the last one before
 * fragment_authorization_confirm_button_back fill 2131820862 to 2131820941, 80 numbers. Only
 * 2131820928, 2131820930 and 2131820931 are left out, so 77 fields hold the rest. The static block
 * assigns 25 of those fields; the others carry literals.
 */
@StringRes public static final int frag_tag_about = 2131820862;

@StringRes public static final int frag_tag_access_locked = 2131820863;

/**
 * The static block sets this blank final to 2131820864, between frag_tag_access_locked at
 * 2131820863 and frag_tag_obverix at 2131820865.
 */
@StringRes public static final int frag_tag_alert_status;

@StringRes public static final int frag_tag_obverix = 2131820865;

@StringRes public static final int frag_tag_obverix_v2 = 2131820866;

@StringRes public static final int frag_tag_auth_logout = 2131820867;

@StringRes public static final int frag_tag_authorization_entry_point = 2131820868;

@StringRes public static final int frag_tag_authorization_error;

@StringRes public static final int frag_tag_authorization_gift = 2131820870;

@StringRes public static final int frag_tag_authorization_manual = 2131820871;

@StringRes public static final int frag_tag_authorization_sms_key = 2131820872;

@StringRes public static final int frag_tag_authorization_start = 2131820873;

@StringRes public static final int frag_tag_authorization_terms = 2131820874;

@StringRes public static final int frag_tag_buy;

@StringRes public static final int frag_tag_buy_select_service = 2131820876;

@StringRes public static final int frag_tag_cancel_popup_base = 2131820877;

@StringRes public static final int frag_tag_catalog = 2131820878;

@StringRes public static final int frag_tag_catalog_filter;

@StringRes public static final int frag_tag_catalog_filter_header = 2131820880;

@StringRes public static final int frag_tag_collections;

@StringRes public static final int frag_tag_confirm_age = 2131820882;

@StringRes public static final int frag_tag_connect_service = 2131820883;

@StringRes public static final int frag_tag_content_rights_finished = 2131820884;

@StringRes public static final int frag_tag_lanvitec = 2131820885;

@StringRes public static final int frag_tag_deposit = 2131820886;

@StringRes public static final int frag_tag_detail_film = 2131820887;

@StringRes public static final int frag_tag_detail_serial = 2131820888;

@StringRes public static final int frag_tag_device = 2131820889;

@StringRes public static final int frag_tag_devices = 2131820890;

/**
 * The static block sets these three blank finals in a row to 2131820891, 2131820892 and
 * 2131820893. frag_tag_devices above holds 2131820890, and frag_tag_downloads below holds
 * 2131820894.
 */
@StringRes public static final int frag_tag_disconnect_from_smart_tv;

@StringRes public static final int frag_tag_download_film;

@StringRes public static final int frag_tag_download_serial;

@StringRes public static final int frag_tag_downloads = 2131820894;

@StringRes public static final int frag_tag_email = 2131820895;

@StringRes public static final int frag_tag_epg;

@StringRes public static final int frag_tag_favorite = 2131820897;

@StringRes public static final int frag_tag_feedback;

@StringRes public static final int frag_tag_general_error;

@StringRes public static final int frag_tag_input_pincode = 2131820900;

@StringRes public static final int frag_tag_bratafen;

@StringRes public static final int frag_tag_live_catalog = 2131820902;

@StringRes public static final int frag_tag_lock_access = 2131820903;

@StringRes public static final int frag_tag_logging = 2131820904;

@StringRes public static final int frag_tag_main;

@StringRes public static final int frag_tag_message = 2131820906;

@StringRes public static final int frag_tag_minus_balance = 2131820907;

@StringRes public static final int frag_tag_modal_error = 2131820908;

@StringRes public static final int frag_tag_no_connection = 2131820909;

@StringRes public static final int frag_tag_offline_file_not_available;

@StringRes public static final int frag_tag_processing_status;

@StringRes public static final int frag_tag_profile = 2131820912;

@StringRes public static final int frag_tag_progress = 2131820913;

/**
 * These four blank finals in a row take 2131820914 to 2131820917 from the static block. They sit
 * between frag_tag_progress at 2131820913 and frag_tag_serial_download_info at 2131820918.
 */
@StringRes public static final int frag_tag_purchase_error;

@StringRes public static final int frag_tag_purchase_variant;

@StringRes public static final int frag_tag_rate;

@StringRes public static final int frag_tag_rate_app;

@StringRes public static final int frag_tag_serial_download_info = 2131820918;

@StringRes public static final int frag_tag_service = 2131820919;

@StringRes public static final int frag_tag_service_list = 2131820920;

@StringRes public static final int frag_tag_service_turn_of = 2131820921;

@StringRes public static final int frag_tag_setup_pincode = 2131820922;

/**
 * These three blank finals, set to 2131820923 through 2131820925, sit between
 * frag_tag_setup_pincode at 2131820922 and frag_tag_splash at 2131820926.
 */
@StringRes public static final int frag_tag_smarttv_connected;

@StringRes public static final int frag_tag_smarttv_feature;

@StringRes public static final int frag_tag_smarttv_no_devices;

@StringRes public static final int frag_tag_splash = 2131820926;

@StringRes public static final int frag_tag_start_screen = 2131820927;

/**
 * 2131820928 belongs to no field here: frag_tag_start_screen holds 2131820927, and this field
 * holds 2131820929.
 */
@StringRes public static final int frag_tag_start_welcome_page = 2131820929;

/**
 * The static block gives this field 2131820932. That skips 2131820930 and 2131820931, which belong
 * to no field here. frag_tag_timezone follows at 2131820933.
 */
@StringRes public static final int frag_tag_suspend_status;

@StringRes public static final int frag_tag_timezone = 2131820933;

@StringRes public static final int frag_tag_unavailable_on_smarttv = 2131820934;

@StringRes public static final int frag_tag_universal_selections = 2131820935;

@StringRes public static final int frag_tag_update_app = 2131820936;

@StringRes public static final int frag_tag_update_indent_status = 2131820937;

@StringRes public static final int frag_tag_upgrade_app = 2131820938;

/**
 * These last two frag_tag blank finals get 2131820939 and 2131820940, just below the literal
 * 2131820941 on the field after them.
 */
@StringRes public static final int frag_tag_vod_catalog;

@StringRes public static final int frag_tag_watch_rights_finished;

@StringRes public static final int frag_tag_wink_banner = 2131820941;

/**
 * The literal run from here to fragment_video_alert_confirm covers 37 fields and 2131820942 to
 * 2131820978 with no break.
 */
@StringRes public static final int fragment_authorization_confirm_button_back = 2131820942;

@StringRes public static final int fragment_authorization_confirm_button_thanks = 2131820943;

@StringRes public static final int fragment_authorization_confirm_error_hint = 2131820944;

@StringRes public static final int fragment_email_already_registered = 2131820945;

@StringRes public static final int fragment_email_incorrect = 2131820946;

@StringRes public static final int fragment_input_pincode_reset = 2131820947;

@StringRes public static final int fragment_input_pincode_title = 2131820948;

@StringRes public static final int fragment_logout_accept_button_text = 2131820949;

@StringRes public static final int fragment_logout_cancel_button_text = 2131820950;

@StringRes public static final int fragment_logout_caption = 2131820951;

@StringRes public static final int fragment_logout_main_text = 2131820952;

@StringRes public static final int fragment_modal_error_confirm = 2131820953;

@StringRes public static final int fragment_modal_error_hint = 2131820954;

@StringRes public static final int fragment_purchase_service_error_hint = 2131820955;

@StringRes public static final int fragment_purchase_video_error_hint = 2131820956;

@StringRes public static final int fragment_refresh_button_recharge = 2131820957;

@StringRes public static final int fragment_refresh_hint1 = 2131820958;

@StringRes public static final int fragment_refresh_hint2 = 2131820959;

@StringRes public static final int fragment_refresh_indent_refresh = 2131820960;

@StringRes public static final int fragment_service_off_accept_button_text = 2131820961;

@StringRes public static final int fragment_service_off_cancell_button_text = 2131820962;

@StringRes public static final int fragment_service_off_caption_text = 2131820963;

@StringRes public static final int fragment_service_off_caption_text_empty = 2131820964;

@StringRes public static final int fragment_service_off_hint_text = 2131820965;

@StringRes public static final int fragment_setup_pincode_input_message = 2131820966;

@StringRes public static final int fragment_setup_pincode_notmatch_title = 2131820967;

@StringRes public static final int fragment_setup_pincode_repeat_message = 2131820968;

@StringRes public static final int fragment_setup_pincode_title = 2131820969;

@StringRes public static final int fragment_setup_pincode_try_again = 2131820970;

@StringRes public static final int fragment_update_app_force_update_button_text = 2131820971;

@StringRes public static final int fragment_update_app_text_force_update_hint = 2131820972;

@StringRes public static final int fragment_update_app_text_force_update_text = 2131820973;

@StringRes public static final int fragment_update_app_text_update_critical = 2131820974;

@StringRes public static final int fragment_update_app_text_update_non_critical = 2131820975;

@StringRes public static final int fragment_update_app_update_button_text = 2131820976;

@StringRes public static final int fragment_update_app_update_cancel_button_text = 2131820977;

@StringRes public static final int fragment_video_alert_confirm = 2131820978;

/**
 * 2131820979 belongs to no field here: fragment_video_alert_confirm holds 2131820978, and this
 * field holds 2131820980.
 */
@StringRes public static final int general_error_button_back_cancel_text = 2131820980;

@StringRes public static final int general_error_curtain = 2131820981;

@StringRes public static final int general_error_enough_money_confirm_text = 2131820982;

@StringRes public static final int general_error_enough_money_fragment_title = 2131820983;

@StringRes public static final int general_error_enough_money_info = 2131820984;

@StringRes public static final int general_error_hint = 2131820985;

@StringRes public static final int general_error_tariff_not_paid = 2131820986;

@StringRes public static final int general_error_title = 2131820987;

/**
 * Four numbers, 2131820988 to 2131820991, belong to no field here: general_error_title holds
 * 2131820987, and this field holds 2131820992.
 */
@StringRes public static final int hide_bottom_view_on_scroll_behavior = 2131820992;

@StringRes public static final int icon_content_description = 2131820993;

@StringRes public static final int item_view_role_description = 2131820994;

/**
 * The twelve blank finals from here to the one before key_one_android_phone_adult get 2131820995
 * through 2131821006 in declared order. The first key_* field therefore starts at the next number.
 */
@StringRes public static final int ivi_downloads_partition_title;

@StringRes public static final int ivi_player_error_common;

@StringRes public static final int ivi_player_error_drm;

@StringRes public static final int ivi_player_error_drm_title;

@StringRes public static final int ivi_player_error_not_available;

@StringRes public static final int ivi_player_error_start;

@StringRes public static final int ivi_player_next_film;

@StringRes public static final int ivi_player_prev_film;

@StringRes public static final int ivi_player_recommended_episode_caption;

@StringRes public static final int ivi_player_recommended_films_caption;

@StringRes public static final int ivi_player_recommended_season_caption;

@StringRes public static final int ivi_sdk_vendor;

/**
 * The eighteen key_* fields run in three blocks of six: key_one_*, then key_signature_*, then
 * key_two_*. Within each block the order is the same: phone adult, kids, bratafen, then table adult,
 * kids, bratafen. key_one_android_phone_adult is 2131821007, key_signature_android_phone_adult is
 * 2131821013 and key_two_android_phone_adult is 2131821019. The six-step spacing holds only for
 * the values shown; nothing enforces it.
 */
@StringRes public static final int key_one_android_phone_adult;

@StringRes public static final int key_one_android_phone_kids;

@StringRes public static final int key_one_android_phone_bratafen;

@StringRes public static final int key_one_android_table_adult;

@StringRes public static final int key_one_android_table_kids;

@StringRes public static final int key_one_android_table_bratafen;

@StringRes public static final int key_signature_android_phone_adult;

@StringRes public static final int key_signature_android_phone_kids;

@StringRes public static final int key_signature_android_phone_bratafen;

@StringRes public static final int key_signature_android_table_adult;

@StringRes public static final int key_signature_android_table_kids;

@StringRes public static final int key_signature_android_table_bratafen;

@StringRes public static final int key_two_android_phone_adult;

@StringRes public static final int key_two_android_phone_kids;

@StringRes public static final int key_two_android_phone_bratafen;

@StringRes public static final int key_two_android_table_adult;

@StringRes public static final int key_two_android_table_kids;

@StringRes public static final int key_two_android_table_bratafen;

/**
 * license_url, at 2131821025, is the first literal after the key_* blank finals, one above the
 * last key_* value, 2131821024.
 */
@StringRes public static final int license_url = 2131821025;

@StringRes public static final int link_play_my_tele2 = 2131821026;

@StringRes public static final int live_common_hint_epg = 2131821027;

/**
 * The static block sets this to 2131821028, one above live_common_hint_epg at 2131821027. Its
 * assignment there sits right next to live_common_hint_recommendation's, even though four literal
 * fields come between their declarations.
 */
@StringRes public static final int live_common_hint_episodes;

@StringRes public static final int live_common_hint_favorite = 2131821029;

@StringRes public static final int live_common_hint_next_channel = 2131821030;

@StringRes public static final int live_common_hint_next_episode = 2131821031;

@StringRes public static final int live_common_hint_prev_channel = 2131821032;

/**
 * The static block sets this to 2131821033, filling the one number between
 * live_common_hint_prev_channel at 2131821032 and live_common_hint_settings at 2131821034.
 */
@StringRes public static final int live_common_hint_recommendation;

/**
 * From here, the literals run unbroken for 53 fields to ok, 2131821034 to 2131821086.
 */
@StringRes public static final int live_common_hint_settings = 2131821034;

@StringRes public static final int live_common_hint_smarttv = 2131821035;

@StringRes public static final int live_common_hint_switching_channels = 2131821036;

@StringRes public static final int live_player_recommended_caption = 2131821037;

@StringRes public static final int material_slider_range_end = 2131821038;

@StringRes public static final int material_slider_range_start = 2131821039;

@StringRes public static final int message_button_no_text = 2131821040;

@StringRes public static final int message_button_yes_text = 2131821041;

/**
 * The 35 mtrl_* fields from here to mtrl_picker_toggle_to_year_selection hold 2131821042 to
 * 2131821076 in one unbroken run.
 */
@StringRes public static final int mtrl_badge_numberless_content_description = 2131821042;

@StringRes public static final int mtrl_chip_close_icon_content_description = 2131821043;

@StringRes public static final int mtrl_exceed_max_badge_number_content_description = 2131821044;

@StringRes public static final int mtrl_exceed_max_badge_number_suffix = 2131821045;

@StringRes public static final int mtrl_picker_a11y_next_month = 2131821046;

@StringRes public static final int mtrl_picker_a11y_prev_month = 2131821047;

@StringRes public static final int mtrl_picker_announce_current_selection = 2131821048;

@StringRes public static final int mtrl_picker_cancel = 2131821049;

@StringRes public static final int mtrl_picker_confirm = 2131821050;

@StringRes public static final int mtrl_picker_date_header_selected = 2131821051;

@StringRes public static final int mtrl_picker_date_header_title = 2131821052;

@StringRes public static final int mtrl_picker_date_header_unselected = 2131821053;

@StringRes public static final int mtrl_picker_day_of_week_column_header = 2131821054;

@StringRes public static final int mtrl_picker_invalid_format = 2131821055;

@StringRes public static final int mtrl_picker_invalid_format_example = 2131821056;

@StringRes public static final int mtrl_picker_invalid_format_use = 2131821057;

@StringRes public static final int mtrl_picker_invalid_range = 2131821058;

@StringRes public static final int mtrl_picker_navigate_to_year_description = 2131821059;

@StringRes public static final int mtrl_picker_out_of_range = 2131821060;

@StringRes public static final int mtrl_picker_range_header_only_end_selected = 2131821061;

@StringRes public static final int mtrl_picker_range_header_only_start_selected = 2131821062;

@StringRes public static final int mtrl_picker_range_header_selected = 2131821063;

@StringRes public static final int mtrl_picker_range_header_title = 2131821064;

@StringRes public static final int mtrl_picker_range_header_unselected = 2131821065;

@StringRes public static final int mtrl_picker_save = 2131821066;

@StringRes public static final int mtrl_picker_text_input_date_hint = 2131821067;

@StringRes public static final int mtrl_picker_text_input_date_range_end_hint = 2131821068;

@StringRes public static final int mtrl_picker_text_input_date_range_start_hint = 2131821069;

@StringRes public static final int mtrl_picker_text_input_day_abbr = 2131821070;

@StringRes public static final int mtrl_picker_text_input_month_abbr = 2131821071;

@StringRes public static final int mtrl_picker_text_input_year_abbr = 2131821072;

@StringRes public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821073;

@StringRes public static final int mtrl_picker_toggle_to_day_selection = 2131821074;

@StringRes public static final int mtrl_picker_toggle_to_text_input_mode = 2131821075;

@StringRes public static final int mtrl_picker_toggle_to_year_selection = 2131821076;

@StringRes public static final int navigation_drawer_close = 2131821077;

@StringRes public static final int navigation_drawer_menu_enter = 2131821078;

@StringRes public static final int navigation_drawer_menu_header_caption = 2131821079;

@StringRes public static final int navigation_drawer_open = 2131821080;

@StringRes public static final int no_app_found_to_open_google_play = 2131821081;

@StringRes public static final int no_devices_error = 2131821082;

@StringRes public static final int none_value = 2131821083;

@StringRes public static final int notification_channel_common_description = 2131821084;

@StringRes public static final int notification_channel_common_name = 2131821085;

@StringRes public static final int ok = 2131821086;

/**
 * 2131821087 belongs to no field here: ok holds 2131821086, and this field holds 2131821088.
 */
@StringRes public static final int password_toggle_content_description = 2131821088;

@StringRes public static final int path_password_eye = 2131821089;

@StringRes public static final int path_password_eye_mask_strike_through = 2131821090;

@StringRes public static final int path_password_eye_mask_visible = 2131821091;

@StringRes public static final int path_password_strike_through = 2131821092;

@StringRes public static final int pattern_screen_url = 2131821093;

/**
 * The static block sets payment_url to 2131821094, between pattern_screen_url at 2131821093 and
 * phone_number_hint at 2131821095.
 */
@StringRes public static final int payment_url;

/**
 * A literal run of 33 fields goes from here to preference_age_confirmed, 2131821095 to 2131821127.
 */
@StringRes public static final int phone_number_hint = 2131821095;

@StringRes public static final int player_hint_backward = 2131821096;

@StringRes public static final int player_hint_brightness = 2131821097;

@StringRes public static final int player_hint_change_scale = 2131821098;

@StringRes public static final int player_hint_eps_program = 2131821099;

@StringRes public static final int player_hint_eps_program_land = 2131821100;

@StringRes public static final int player_hint_favorite = 2131821101;

@StringRes public static final int player_hint_forward = 2131821102;

@StringRes public static final int player_hint_recommendation = 2131821103;

@StringRes public static final int player_hint_recommendation_land = 2131821104;

@StringRes public static final int player_hint_setting = 2131821105;

@StringRes public static final int player_hint_volume = 2131821106;

@StringRes public static final int player_seek_seconds = 2131821107;

@StringRes public static final int player_setting_brightness = 2131821108;

@StringRes public static final int player_setting_reference = 2131821109;

@StringRes public static final int player_setting_scale_label = 2131821110;

@StringRes public static final int player_setting_subtitles = 2131821111;

@StringRes public static final int player_setting_subtitles_disable = 2131821112;

@StringRes public static final int player_setting_subtitles_english = 2131821113;

@StringRes public static final int player_setting_subtitles_russian = 2131821114;

@StringRes public static final int player_setting_video_quality = 2131821115;

@StringRes public static final int player_setting_video_quality_360p = 2131821116;

@StringRes public static final int player_setting_video_quality_480p = 2131821117;

@StringRes public static final int player_setting_video_quality_720p = 2131821118;

@StringRes public static final int player_setting_video_quality_auto = 2131821119;

@StringRes public static final int player_setting_volume = 2131821120;

@StringRes public static final int player_subtitles_disabled = 2131821121;

@StringRes public static final int player_subtitles_disabled_short_name = 2131821122;

@StringRes public static final int player_subtitles_unavailable = 2131821123;

@StringRes public static final int pref_notifications_profile = 2131821124;

@StringRes public static final int pref_profile_sd_default = 2131821125;

/**
 * The 36 preference_* fields from here to preference_welcome_screen_2 span 2131821126 to
 * 2131821169, 44 numbers. Eight of those belong to no field: 2131821128, 2131821148, and
 * 2131821155 through 2131821160.
 */
@StringRes public static final int preference_adult_live_player_first_open = 2131821126;

@StringRes public static final int preference_age_confirmed = 2131821127;

@StringRes public static final int preference_app_version = 2131821129;

@StringRes public static final int preference_cancel_connect_popups = 2131821130;

@StringRes public static final int preference_device_config = 2131821131;

@StringRes public static final int preference_dikoe_player_first_open = 2131821132;

@StringRes public static final int preference_hint_update = 2131821133;

@StringRes public static final int preference_install_id = 2131821134;

@StringRes public static final int preference_ivi_player_first_open = 2131821135;

@StringRes public static final int preference_ivi_session = 2131821136;

@StringRes public static final int preference_ivi_session_exp = 2131821137;

@StringRes public static final int preference_ivi_user_id = 2131821138;

@StringRes public static final int preference_ivi_verimatrix = 2131821139;

@StringRes public static final int preference_live_player_first_open = 2131821140;

@StringRes public static final int preference_live_scale_mod = 2131821141;

@StringRes public static final int preference_msisdn = 2131821142;

@StringRes public static final int preference_position_contentid = 2131821143;

@StringRes public static final int preference_position_millis = 2131821144;

@StringRes public static final int preference_position_serial = 2131821145;

@StringRes public static final int preference_push_token = 2131821146;

@StringRes public static final int preference_render_name = 2131821147;

@StringRes public static final int preference_saved_vods_updated = 2131821149;

@StringRes public static final int preference_service_content_cache_last_success = 2131821150;

@StringRes public static final int preference_services_cache_last_success = 2131821151;

@StringRes public static final int preference_show_rating = 2131821152;

@StringRes public static final int preference_smarttv_feature_dialog_shown_number = 2131821153;

@StringRes public static final int preference_smarttv_show_connected = 2131821154;

/**
 * Six numbers, 2131821155 through 2131821160, lie between preference_smarttv_show_connected at
 * 2131821154 and this field at 2131821161. No other stretch of numbers in the class that belongs
 * to no field is this wide.
 */
@StringRes public static final int preference_subs_indents_cache_last_success = 2131821161;

@StringRes public static final int preference_timezone = 2131821162;

@StringRes public static final int preference_timezone_switcher = 2131821163;

@StringRes public static final int preference_user_cohort = 2131821164;

@StringRes public static final int preference_user_email = 2131821165;

@StringRes public static final int preference_vod_indents_cache_last_success = 2131821166;

@StringRes public static final int preference_vod_player_first_open = 2131821167;

@StringRes public static final int preference_vod_stub_picture = 2131821168;

@StringRes public static final int preference_welcome_screen_2 = 2131821169;

@StringRes public static final int processing_error_service_btn = 2131821170;

@StringRes public static final int profile_about = 2131821171;

@StringRes public static final int profile_action_change = 2131821172;

@StringRes public static final int profile_caption = 2131821173;

@StringRes public static final int profile_default_storage = 2131821174;

@StringRes public static final int profile_default_storage_device = 2131821175;

@StringRes public static final int profile_default_storage_sdcard = 2131821176;

@StringRes public static final int profile_default_storage_sdcard_not_available = 2131821177;

@StringRes public static final int profile_device = 2131821178;

@StringRes public static final int profile_devices = 2131821179;

@StringRes public static final int profile_devices_current_device = 2131821180;

@StringRes public static final int profile_devices_delete_unused = 2131821181;

@StringRes public static final int profile_devices_description = 2131821182;

@StringRes public static final int profile_devices_remove_current = 2131821183;

@StringRes public static final int profile_downloads = 2131821184;

@StringRes public static final int profile_downloads_description = 2131821185;

@StringRes public static final int profile_email = 2131821186;

@StringRes public static final int profile_email_description = 2131821187;

@StringRes public static final int profile_notify = 2131821188;

@StringRes public static final int profile_notify_description = 2131821189;

@StringRes public static final int profile_services = 2131821190;

@StringRes public static final int profile_services_description = 2131821191;

@StringRes public static final int profile_time_zone = 2131821192;

@StringRes public static final int profile_time_zone_description = 2131821193;

@StringRes public static final int progress_message = 2131821194;

/**
 * 2131821195 belongs to no field here: progress_message holds 2131821194. The 13 quality_* fields
 * from here take 2131821196 to 2131821208.
 */
@StringRes public static final int quality_and_gigabytes = 2131821196;

@StringRes public static final int quality_and_megabytes = 2131821197;

@StringRes public static final int quality_auto = 2131821198;

@StringRes public static final int quality_hd = 2131821199;

@StringRes public static final int quality_hd_1080 = 2131821200;

@StringRes public static final int quality_hd_720 = 2131821201;

@StringRes public static final int quality_high = 2131821202;

@StringRes public static final int quality_low = 2131821203;

@StringRes public static final int quality_super_high = 2131821204;

@StringRes public static final int quality_ultra_hd_4k = 2131821205;

@StringRes public static final int quality_ultra_hd_4k_dv = 2131821206;

@StringRes public static final int quality_ultra_hd_4k_hdr = 2131821207;

@StringRes public static final int quality_ultra_hd_4k_hdr10 = 2131821208;

/**
 * rate_film_label and rate_serial_label get 2131821209 and 2131821210 from the static block. They
 * sit between quality_ultra_hd_4k_hdr10 at 2131821208 and rate_sublabel at 2131821211.
 */
@StringRes public static final int rate_film_label;

@StringRes public static final int rate_serial_label;

@StringRes public static final int rate_sublabel = 2131821211;

@StringRes public static final int rating_fragment_action_button_blame = 2131821212;

@StringRes public static final int rating_fragment_action_button_rate = 2131821213;

@StringRes public static final int rating_fragment_caption_rate = 2131821214;

@StringRes public static final int rating_fragment_caption_thanks = 2131821215;

@StringRes public static final int rating_fragment_caption_why_bad = 2131821216;

@StringRes public static final int rating_fragment_close_button_cancel = 2131821217;

@StringRes public static final int rating_fragment_close_button_close = 2131821218;

@StringRes public static final int rating_fragment_hint_start = 2131821219;

@StringRes public static final int rating_fragment_hint_thanks = 2131821220;

@StringRes public static final int rating_fragment_hint_why_bad = 2131821221;

/**
 * rent_vod and rent_vod_description are set to 2131821222 and 2131821223 in the static block. They
 * sit between rating_fragment_hint_why_bad at 2131821221 and search_channel_title at 2131821224.
 */
@StringRes public static final int rent_vod;

@StringRes public static final int rent_vod_description;

/**
 * A literal run of 40 fields goes from here to smart_tv_player_additional_hint, 2131821224 to
 * 2131821263.
 */
@StringRes public static final int search_channel_title = 2131821224;

@StringRes public static final int search_empty_result_label = 2131821225;

@StringRes public static final int search_film_title = 2131821226;

@StringRes public static final int search_menu_title = 2131821227;

@StringRes public static final int search_serial_title = 2131821228;

@StringRes public static final int search_title = 2131821229;

@StringRes public static final int season_episode_caption = 2131821230;

@StringRes public static final int select_all = 2131821231;

@StringRes public static final int server_error_button_back_text = 2131821232;

@StringRes public static final int server_error_info = 2131821233;

@StringRes public static final int server_error_info_2 = 2131821234;

@StringRes public static final int service_available_channel = 2131821235;

@StringRes public static final int service_button_default_connect = 2131821236;

@StringRes public static final int service_button_default_disconnect = 2131821237;

@StringRes public static final int service_button_purchase_refresh = 2131821238;

@StringRes public static final int service_conflict = 2131821239;

@StringRes public static final int service_connected = 2131821240;

@StringRes public static final int service_connected_label = 2131821241;

@StringRes public static final int service_connected_tariff_label = 2131821242;

@StringRes public static final int service_details_in_end = 2131821243;

@StringRes public static final int service_details_in_start = 2131821244;

@StringRes public static final int service_disconnected = 2131821245;

@StringRes public static final int service_enough_money_info_format = 2131821246;

@StringRes public static final int service_enough_money_service = 2131821247;

@StringRes public static final int service_error_activation_failed = 2131821248;

@StringRes public static final int service_error_change = 2131821249;

@StringRes public static final int service_error_no_money = 2131821250;

@StringRes public static final int service_error_unknown_number = 2131821251;

@StringRes public static final int service_left_label = 2131821252;

@StringRes public static final int service_need_wait = 2131821253;

@StringRes public static final int service_suspend_info = 2131821254;

@StringRes public static final int service_suspend_info_format = 2131821255;

@StringRes public static final int service_tariff_label = 2131821256;

@StringRes public static final int service_waiting = 2131821257;

@StringRes public static final int size_format_half = 2131821258;

@StringRes public static final int size_gb = 2131821259;

@StringRes public static final int size_in_gb = 2131821260;

@StringRes public static final int size_in_mb = 2131821261;

@StringRes public static final int size_mb = 2131821262;

@StringRes public static final int smart_tv_player_additional_hint = 2131821263;

/**
 * The static block sets this to 2131821264. The next four numbers, 2131821265 through 2131821268,
 * belong to no field here, so start_page_text_button begins at 2131821269.
 */
@StringRes public static final int smart_tv_player_hint;

@StringRes public static final int start_page_text_button = 2131821269;

@StringRes public static final int start_page_text_c1 = 2131821270;

@StringRes public static final int start_page_text_c2 = 2131821271;

@StringRes public static final int start_page_text_c3 = 2131821272;

@StringRes public static final int start_page_text_t1 = 2131821273;

@StringRes public static final int start_page_text_t2 = 2131821274;

@StringRes public static final int start_page_text_t3 = 2131821275;

/**
 * Three numbers, 2131821276 through 2131821278, belong to no field here: start_page_text_t3 holds
 * 2131821275, and this field holds 2131821279.
 */
@StringRes public static final int status_bar_notification_info_overflow = 2131821279;

@StringRes public static final int subscriber_number = 2131821280;

@StringRes public static final int subscription_motivation_lang = 2131821281;

@StringRes public static final int subscription_motivation_lang_and_sub = 2131821282;

@StringRes public static final int subscription_motivation_sub = 2131821283;

@StringRes public static final int success1_info = 2131821284;

@StringRes public static final int success1_info_2 = 2131821285;

@StringRes public static final int text_placeholder = 2131821286;

@StringRes public static final int time_alias = 2131821287;

@StringRes public static final int timezone_auto = 2131821288;

@StringRes public static final int timezone_auto_label = 2131821289;

@StringRes public static final int title_all_collections = 2131821290;

@StringRes public static final int translate_to = 2131821291;

@StringRes public static final int try_connect = 2131821292;

@StringRes public static final int tv_catalog_title = 2131821293;

@StringRes public static final int unsubscribe_for_children_service_error = 2131821294;

@StringRes public static final int unsubscribe_movies_service_error = 2131821295;

@StringRes public static final int unsubscribe_tv_service_error = 2131821296;

@StringRes public static final int url_terms_of_use = 2131821297;

@StringRes public static final int video_player_frozen_error = 2131821298;

@StringRes public static final int video_player_network_error_hint = 2131821299;

@StringRes public static final int video_player_noise_error = 2131821300;

@StringRes public static final int videodetail_download_no_place = 2131821301;

@StringRes public static final int videodetail_download_started = 2131821302;

@StringRes public static final int vod_season_episode_caption = 2131821303;

/**
 * The last blank final in the class, set to 2131821304 in the static block. It sits between
 * vod_season_episode_caption at 2131821303 and watch_vod_movie_subtitle at 2131821305.
 */
@StringRes public static final int vod_share_text_template;

@StringRes public static final int watch_vod_movie_subtitle = 2131821305;

@StringRes public static final int watch_vod_serial_subtitle = 2131821306;

@StringRes public static final int yandex_ads_context = 2131821307;

@StringRes public static final int yandex_ads_context_allow_parsing = 2131821308;

/**
 * This is the highest ID in the class, 2131821309, which is 765 above the lowest, 2131820544, so
 * the span holds 766 numbers. 728 fields hold 728 distinct IDs, and the other 38 numbers belong to
 * no field. The maximum, 2147483647, is 15662338 above this value.
 */
@StringRes public static final int yandex_ads_context_do_not_parse = 2131821309;

static {
    // Java runs this block once, when the class is first initialized, after the literal fields
    // already hold their values. It only stores int literals into this class's own fields and
    // reads nothing, so the order of the assignments changes no result. There is one assignment
    // for each of the 100 blank finals, listed in declaration order, which is also ascending value
    // order.
    already_rated = 2131820582;
    base_ivi_url = 2131820612;
    button_yes = 2131820623;
    buy_info_description = 2131820624;
    buy_info_purchase_title = 2131820625;
    buy_info_rent_title = 2131820626;
    buy_vod = 2131820627;
    buy_vod_description = 2131820628;
    buy_vod_hd_description = 2131820629;
    // The next five assignments, 2131820663 to 2131820667, jump from 2131820629 above. The
    // literals from cast_adv_title to detail_see_button_label_announcment hold every number in
    // between except 2131820640 and 2131820660.
    detail_see_button_label_continue = 2131820663;
    detail_see_button_label_est = 2131820664;
    detail_see_button_label_tvod = 2131820665;
    detail_see_button_label_watch = 2131820666;
    detail_serial_season_title = 2131820667;
    // These two skip 2131820668 and 2131820669, which two literal fields hold.
    detail_video_imdb = 2131820670;
    detail_video_kinopoisk = 2131820671;
    // This stands alone between 2131820671 and 2131820811 in this block: every other number in
    // that stretch that belongs to a field is held by a literal.
    dialog_bratafen_unavailable_on_smarttv = 2131820712;
    // These take 2131820811 and 2131820812. They skip 2131820810, which, like 2131820808, belongs
    // to no field here.
    favorites_page_caption_vod_bought = 2131820811;
    favorites_page_caption_vod_liked = 2131820812;
    film_trailer_subtitle = 2131820825;
    // These sixteen assignments take every number from 2131820828 to 2131820848 except the five
    // held by literal filter_catalog fields. Reading only this block therefore does not show every
    // ID in that stretch.
    filter_catalog_all_country = 2131820828;
    filter_catalog_all_genre = 2131820829;
    filter_catalog_allow_download_any = 2131820830;
    filter_catalog_allow_download_true = 2131820831;
    filter_catalog_by_kinopoisk = 2131820832;
    filter_catalog_by_levies = 2131820833;
    filter_catalog_by_new = 2131820834;
    filter_catalog_by_relevance = 2131820836;
    filter_catalog_films_and_serials = 2131820838;
    filter_catalog_only_films = 2131820841;
    filter_catalog_only_serials = 2131820842;
    filter_catalog_population = 2131820843;
    filter_catalog_year_all = 2131820845;
    filter_catalog_year_between = 2131820846;
    filter_catalog_year_first = 2131820847;
    filter_catalog_year_last = 2131820848;
    // From here to frag_tag_watch_rights_finished the assignments are not consecutive. Between
    // 2131820864 and 2131820940 they take 25 of the 77 numbers. The literal frag_tag fields hold
    // 49 more, and three belong to no field.
    frag_tag_alert_status = 2131820864;
    frag_tag_authorization_error = 2131820869;
    frag_tag_buy = 2131820875;
    frag_tag_catalog_filter = 2131820879;
    frag_tag_collections = 2131820881;
    frag_tag_disconnect_from_smart_tv = 2131820891;
    frag_tag_download_film = 2131820892;
    frag_tag_download_serial = 2131820893;
    frag_tag_epg = 2131820896;
    frag_tag_feedback = 2131820898;
    frag_tag_general_error = 2131820899;
    frag_tag_bratafen = 2131820901;
    frag_tag_main = 2131820905;
    frag_tag_offline_file_not_available = 2131820910;
    frag_tag_processing_status = 2131820911;
    frag_tag_purchase_error = 2131820914;
    frag_tag_purchase_variant = 2131820915;
    frag_tag_rate = 2131820916;
    frag_tag_rate_app = 2131820917;
    frag_tag_smarttv_connected = 2131820923;
    frag_tag_smarttv_feature = 2131820924;
    frag_tag_smarttv_no_devices = 2131820925;
    frag_tag_suspend_status = 2131820932;
    frag_tag_vod_catalog = 2131820939;
    frag_tag_watch_rights_finished = 2131820940;
    // These 30 assignments cover the unbroken range 2131820995 to 2131821024. Every ID in it
    // belongs to one of the blank finals declared from ivi_downloads_partition_title through
    // key_two_android_table_bratafen.
    ivi_downloads_partition_title = 2131820995;
    ivi_player_error_common = 2131820996;
    ivi_player_error_drm = 2131820997;
    ivi_player_error_drm_title = 2131820998;
    ivi_player_error_not_available = 2131820999;
    ivi_player_error_start = 2131821000;
    ivi_player_next_film = 2131821001;
    ivi_player_prev_film = 2131821002;
    ivi_player_recommended_episode_caption = 2131821003;
    ivi_player_recommended_films_caption = 2131821004;
    ivi_player_recommended_season_caption = 2131821005;
    ivi_sdk_vendor = 2131821006;
    key_one_android_phone_adult = 2131821007;
    key_one_android_phone_kids = 2131821008;
    key_one_android_phone_bratafen = 2131821009;
    key_one_android_table_adult = 2131821010;
    key_one_android_table_kids = 2131821011;
    key_one_android_table_bratafen = 2131821012;
    key_signature_android_phone_adult = 2131821013;
    key_signature_android_phone_kids = 2131821014;
    key_signature_android_phone_bratafen = 2131821015;
    key_signature_android_table_adult = 2131821016;
    key_signature_android_table_kids = 2131821017;
    key_signature_android_table_bratafen = 2131821018;
    key_two_android_phone_adult = 2131821019;
    key_two_android_phone_kids = 2131821020;
    key_two_android_phone_bratafen = 2131821021;
    key_two_android_table_adult = 2131821022;
    key_two_android_table_kids = 2131821023;
    key_two_android_table_bratafen = 2131821024;
    // These two sit between 2131821024 and payment_url's 2131821094. The literals from license_url
    // onward hold the other numbers there, except 2131821087, which belongs to no field here.
    live_common_hint_episodes = 2131821028;
    live_common_hint_recommendation = 2131821033;
    payment_url = 2131821094;
    // These take 2131821209 and 2131821210, well above payment_url's 2131821094. The literal
    // fields from phone_number_hint to quality_ultra_hd_4k_hdr10 hold most of the numbers in
    // between.
    rate_film_label = 2131821209;
    rate_serial_label = 2131821210;
    rent_vod = 2131821222;
    rent_vod_description = 2131821223;
    // 2131821264 is followed by four numbers that belong to no field before the literals resume at
    // 2131821269.
    smart_tv_player_hint = 2131821264;
    // This last assignment, 2131821304, is the highest value among the blank finals. The five
    // literals declared after vod_share_text_template continue from 2131821305 to 2131821309.
    vod_share_text_template = 2131821304;
}

}
