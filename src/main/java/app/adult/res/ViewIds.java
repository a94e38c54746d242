/*
 * Maps names to int identifiers as public static final fields, with no methods and no instance
 * state, so callers only read values through the class name. Most fields get their number in the
 * declaration and are compile-time constants. A smaller set is declared blank and filled in by the
 * static initializer at the end, which runs once when the class is first initialized. Read top to
 * bottom, the names are in plain character-code order and the values rise with them. The
 * static-block values fill holes left in the sequence of literal values.
 */
package app.adult.res;

/**
 * Declared final, so it cannot be subclassed. It carries no instance fields, so every member is
 * reached as, for example, ViewIds.toolbar. Names mix upper case, camelCase and underscores and
 * must be referenced exactly as declared, since Java names are case-sensitive.
 */
public final class ViewIds {
    /**
     * Upper-case names open the list because ordering is by character code, and 'B' through 'T'
     * sort before any lower-case letter. BOTTOM_END holds 2131361793, the smallest value in the
     * class. Each later field in declaration order holds a larger value, so value order and name
     * order agree.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * The values skip here: BOTTOM_START is 2131361794 and NO_DEBUG is 2131361798, so 2131361795
     * through 2131361797 belong to no field in this class. Holes like this recur throughout, so a
     * value's distance from the first one does not give its position in the list.
     */
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    /**
     * TOP_END at 2131361804 follows SHOW_PROGRESS at 2131361802, leaving 2131361803 unused.
     * TOP_START at 2131361805 closes the upper-case run.
     */
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * This is the first lower-case name. Its value, 2131361806, follows TOP_START directly, so the
     * step from upper to lower case leaves no hole in the numbering.
     */
    public static final int about_img_logo = 2131361806;
    public static final int accelerate = 2131361807;
    public static final int accessibility_action_clickable_span = 2131361808;
    /**
     * The numbered actions are ordered as strings, not as numbers. _0 is 2131361809 and _1 is
     * 2131361810, then _10 through _19 take 2131361811 to 2131361820, and _2 only comes at
     * 2131361821. Adding an index to the _0 value therefore gives the wrong field: 2131361809 plus
     * 5 is 2131361814, which is _13, while _5 is 2131361836.
     */
    public static final int accessibility_custom_action_0 = 2131361809;
    public static final int accessibility_custom_action_1 = 2131361810;
    public static final int accessibility_custom_action_10 = 2131361811;
    public static final int accessibility_custom_action_11 = 2131361812;
    public static final int accessibility_custom_action_12 = 2131361813;
    public static final int accessibility_custom_action_13 = 2131361814;
    public static final int accessibility_custom_action_14 = 2131361815;
    public static final int accessibility_custom_action_15 = 2131361816;
    public static final int accessibility_custom_action_16 = 2131361817;
    public static final int accessibility_custom_action_17 = 2131361818;
    public static final int accessibility_custom_action_18 = 2131361819;
    public static final int accessibility_custom_action_19 = 2131361820;
    public static final int accessibility_custom_action_2 = 2131361821;
    public static final int accessibility_custom_action_20 = 2131361822;
    public static final int accessibility_custom_action_21 = 2131361823;
    public static final int accessibility_custom_action_22 = 2131361824;
    public static final int accessibility_custom_action_23 = 2131361825;
    public static final int accessibility_custom_action_24 = 2131361826;
    public static final int accessibility_custom_action_25 = 2131361827;
    public static final int accessibility_custom_action_26 = 2131361828;
    public static final int accessibility_custom_action_27 = 2131361829;
    public static final int accessibility_custom_action_28 = 2131361830;
    public static final int accessibility_custom_action_29 = 2131361831;
    /**
     * The same string ordering places _3 at 2131361832, after _29 at 2131361831, with _30 and _31
     * following at 2131361833 and 2131361834 before _4 at 2131361835.
     */
    public static final int accessibility_custom_action_3 = 2131361832;
    public static final int accessibility_custom_action_30 = 2131361833;
    public static final int accessibility_custom_action_31 = 2131361834;
    public static final int accessibility_custom_action_4 = 2131361835;
    public static final int accessibility_custom_action_5 = 2131361836;
    public static final int accessibility_custom_action_6 = 2131361837;
    public static final int accessibility_custom_action_7 = 2131361838;
    public static final int accessibility_custom_action_8 = 2131361839;
    public static final int accessibility_custom_action_9 = 2131361840;
    /**
     * action0 sorts ahead of action_bar because the digit '0' has a lower character code than the
     * underscore. The same rule puts chip1 before chip_group and text2 before text_input_layout
     * further down.
     */
    public static final int action0 = 2131361841;
    public static final int action_bar = 2131361842;
    public static final int action_bar_activity_content = 2131361843;
    public static final int action_bar_container = 2131361844;
    public static final int action_bar_root = 2131361845;
    public static final int action_bar_spinner = 2131361846;
    public static final int action_bar_subtitle = 2131361847;
    public static final int action_bar_title = 2131361848;
    public static final int action_container = 2131361849;
    public static final int action_context_bar = 2131361850;
    public static final int action_divider = 2131361851;
    /**
     * Declared without a value, so this is a blank final that the static initializer sets to
     * 2131361852. That value fills the hole between action_divider at 2131361851 and action_image
     * at 2131361854. Because it is not assigned in the declaration, it is not a compile-time
     * constant: it cannot be a case label in a switch, and other classes read it from this class
     * at run time instead of having the number copied into their own code.
     */
    public static final int action_download;
    /**
     * Also blank, and set to 2131361853 in the static block. Together with action_download it
     * fills the two values between action_divider and action_image exactly.
     */
    public static final int action_fav;
    public static final int action_image = 2131361854;
    public static final int action_menu_divider = 2131361855;
    public static final int action_menu_presenter = 2131361856;
    public static final int action_mode_bar = 2131361857;
    public static final int action_mode_bar_stub = 2131361858;
    public static final int action_mode_close_button = 2131361859;
    public static final int action_search = 2131361860;
    public static final int action_search_input = 2131361861;
    /**
     * Blank final, assigned 2131361862 in the static block, one above action_search_input at
     * 2131361861.
     */
    public static final int action_share;
    /**
     * Assigned 2131361863 in the static block, leaving action_text at 2131361864 as the next
     * value. With action_share, this fills 2131361862 and 2131361863.
     */
    public static final int action_smart_tv;
    public static final int action_text = 2131361864;
    public static final int actions = 2131361865;
    public static final int activity_chooser_view_content = 2131361866;
    public static final int add = 2131361867;
    public static final int adjust_height = 2131361868;
    public static final int adjust_width = 2131361869;
    public static final int alertTitle = 2131361870;
    public static final int aligned = 2131361871;
    /**
     * Two values are skipped around here. aligned is 2131361871 and this field is 2131361873, then
     * animateToEnd jumps to 2131361875, so 2131361872 and 2131361874 have no field in this class.
     */
    public static final int also_watch_collection = 2131361873;
    public static final int animateToEnd = 2131361875;
    public static final int animateToStart = 2131361876;
    public static final int app_bar = 2131361877;
    public static final int asConfigured = 2131361878;
    public static final int async = 2131361879;
    public static final int auth_blackout_container = 2131361880;
    public static final int auth_container = 2131361881;
    public static final int auth_dialog_container = 2131361882;
    public static final int auth_manual_button_yes = 2131361883;
    public static final int auth_manual_content_container = 2131361884;
    public static final int auth_manual_ed_phone_number = 2131361885;
    /**
     * The capital R in this name is part of the name as declared and also decides its place. 'R'
     * sorts before 'c', so this field at 2131361886 comes ahead of auth_sms_key_content at
     * 2131361887.
     */
    public static final int auth_sms_key_button_Repeat = 2131361886;
    public static final int auth_sms_key_content = 2131361887;
    public static final int auth_sms_key_phone_message = 2131361888;
    public static final int auth_start_button_no = 2131361889;
    public static final int auth_start_button_yes = 2131361890;
    public static final int auth_start_image_group = 2131361891;
    public static final int auth_start_img = 2131361892;
    public static final int auth_start_phone_number = 2131361893;
    public static final int auth_start_terms_of_use = 2131361894;
    public static final int auth_start_terms_of_use_group = 2131361895;
    public static final int auth_start_terms_of_use_msg = 2131361896;
    public static final int auth_start_yes_no = 2131361897;
    public static final int auth_terms_view = 2131361898;
    public static final int authorization_manual_container = 2131361899;
    public static final int authorization_sms_key_container = 2131361900;
    public static final int authorization_terms_contanier = 2131361901;
    public static final int auto = 2131361902;
    public static final int autoComplete = 2131361903;
    public static final int autoCompleteToEnd = 2131361904;
    public static final int autoCompleteToStart = 2131361905;
    public static final int auto_time_zone = 2131361906;
    public static final int auto_time_zone_switcher = 2131361907;
    public static final int available_channel_container = 2131361908;
    public static final int background = 2131361909;
    public static final int banner_group = 2131361910;
    public static final int banner_image = 2131361911;
    public static final int banner_title = 2131361912;
    /**
     * baseline jumps to 2131361914 from banner_title at 2131361912, and blackout_container then
     * jumps to 2131361917. This leaves 2131361913, 2131361915 and 2131361916 without a field here.
     */
    public static final int baseline = 2131361914;
    public static final int blackout_container = 2131361917;
    public static final int blocking = 2131361918;
    public static final int bottom = 2131361919;
    public static final int bounce = 2131361923;
    public static final int bradbury_surface_gl = 2131361924;
    public static final int brightness_control = 2131361925;
    public static final int btn_auth_confirm = 2131361926;
    public static final int btn_buy_cancel = 2131361927;
    public static final int btn_buy_confirm = 2131361928;
    public static final int btn_call_no_tele2 = 2131361929;
    public static final int btn_call_tele2 = 2131361930;
    public static final int btn_cancel = 2131361931;
    public static final int btn_close = 2131361932;
    public static final int btn_confirm = 2131361933;
    public static final int btn_connect = 2131361934;
    public static final int btn_delete = 2131361935;
    public static final int btn_disconnect = 2131361936;
    public static final int btn_dont_show_again = 2131361937;
    public static final int btn_enable_logging_action = 2131361938;
    public static final int btn_enable_logging_close = 2131361939;
    public static final int btn_lock = 2131361940;
    /**
     * Blank final, set to 2131361941 in the static block, between btn_lock at 2131361940 and
     * btn_purchase_refresh at 2131361942. Because it is not a constant expression, a switch over
     * ids cannot list it as a case, so a test against it needs an ordinary comparison.
     */
    public static final int btn_payment_detail_card;
    public static final int btn_purchase_refresh = 2131361942;
    public static final int btn_rating_action = 2131361943;
    public static final int btn_rating_close = 2131361944;
    public static final int btn_return_to_smart_tv = 2131361945;
    /**
     * Blank final, set to 2131361946 at class initialization. With btn_see_trailer at 2131361947,
     * it fills the space between btn_return_to_smart_tv at 2131361945 and btn_send_feedback at
     * 2131361948.
     */
    public static final int btn_see_film;
    public static final int btn_see_trailer;
    public static final int btn_send_feedback = 2131361948;
    public static final int btn_service_activate = 2131361949;
    public static final int btn_service_animator = 2131361950;
    public static final int btn_try_again = 2131361951;
    public static final int btn_try_later = 2131361952;
    public static final int btn_watch_on_player = 2131361953;
    public static final int btn_watch_smarttv = 2131361954;
    public static final int buttonPanel = 2131361955;
    public static final int button_group = 2131361956;
    public static final int buy_content = 2131361957;
    public static final int buy_description = 2131361958;
    public static final int buy_poster = 2131361959;
    public static final int buy_title = 2131361960;
    public static final int cancel_action = 2131361962;
    public static final int cancel_button = 2131361963;
    /**
     * Blank final, assigned 2131361965 in the static block. The literal neighbours are
     * cancel_button at 2131361963 and center at 2131361967, so 2131361964 stays unused even after
     * this field and catalog_fragment_container take 2131361965 and 2131361966.
     */
    public static final int catalog_filter_view;
    public static final int catalog_fragment_container;
    public static final int center = 2131361967;
    public static final int chain = 2131361970;
    public static final int channel_item_badge = 2131361972;
    public static final int channel_item_logo = 2131361973;
    public static final int channel_logo = 2131361974;
    public static final int channel_poster = 2131361975;
    public static final int channel_progress = 2131361976;
    public static final int checkbox = 2131361977;
    public static final int checked = 2131361978;
    public static final int chip = 2131361979;
    /**
     * chip1 to chip3 take 2131361980 to 2131361982, ahead of chip_group at 2131361983, because
     * digits sort before the underscore. The plain name chip is a prefix of all of them, so it
     * comes first at 2131361979.
     */
    public static final int chip1 = 2131361980;
    public static final int chip2 = 2131361981;
    public static final int chip3 = 2131361982;
    public static final int chip_group = 2131361983;
    public static final int chronometer = 2131361984;
    public static final int clear_text = 2131361985;
    public static final int collection_group = 2131361989;
    public static final int collections_item_poster = 2131361990;
    public static final int collections_item_title = 2131361991;
    public static final int color_view = 2131361992;
    public static final int confirm_button = 2131361993;
    public static final int confirm_content = 2131361994;
    public static final int container = 2131361996;
    public static final int content = 2131361997;
    public static final int contentPanel = 2131361998;
    public static final int content_container = 2131361999;
    public static final int content_layout_service_item = 2131362000;
    public static final int content_loading_indicator = 2131362001;
    public static final int content_root = 2131362002;
    public static final int contentfilter_view = 2131362003;
    public static final int coordinator = 2131362005;
    public static final int cos = 2131362006;
    public static final int cross_promo_content = 2131362007;
    public static final int custom = 2131362008;
    public static final int customPanel = 2131362009;
    public static final int cut = 2131362010;
    public static final int dark = 2131362011;
    public static final int date_picker_actions = 2131362013;
    public static final int decelerate = 2131362014;
    public static final int decelerateAndComplete = 2131362015;
    public static final int decor_content_parent = 2131362016;
    public static final int default_activity_button = 2131362017;
    public static final int delete = 2131362018;
    public static final int delete_view = 2131362019;
    public static final int deltaRelative = 2131362020;
    /**
     * description jumps to 2131362024 from deltaRelative at 2131362020, leaving 2131362021 to
     * 2131362023 without a field.
     */
    public static final int description = 2131362024;
    public static final int design_bottom_sheet = 2131362025;
    public static final int design_menu_item_action_area = 2131362026;
    public static final int design_menu_item_action_area_stub = 2131362027;
    public static final int design_menu_item_text = 2131362028;
    public static final int design_navigation_view = 2131362029;
    public static final int detail_main_container = 2131362030;
    public static final int detail_video_root_container = 2131362032;
    public static final int device_main_content = 2131362033;
    public static final int device_name_delete_button = 2131362034;
    public static final int device_name_save_button = 2131362035;
    public static final int devices = 2131362036;
    public static final int devices_content = 2131362037;
    public static final int dialog_button = 2131362038;
    public static final int dialog_container = 2131362039;
    public static final int dialog_container_body = 2131362040;
    public static final int dialog_download_free = 2131362041;
    public static final int dialog_text = 2131362042;
    public static final int dialog_title = 2131362043;
    public static final int dialog_toolbar_container = 2131362044;
    /**
     * download is 2131362050, while dialog_toolbar_container is 2131362044, so the five values
     * 2131362045 to 2131362049 are unused here.
     */
    public static final int download = 2131362050;
    public static final int dragDown = 2131362051;
    public static final int dragEnd = 2131362052;
    public static final int dragLeft = 2131362053;
    public static final int dragRight = 2131362054;
    public static final int dragStart = 2131362055;
    public static final int dragUp = 2131362056;
    /**
     * Blank final, assigned 2131362057, between dragUp at 2131362056 and dropdown_menu at
     * 2131362058. If this class has not been initialized yet, reading this field from another
     * class triggers that initialization, which runs the whole static block once.
     */
    public static final int drawer_layout;
    public static final int dropdown_menu = 2131362058;
    public static final int easeIn = 2131362059;
    public static final int easeInOut = 2131362060;
    public static final int easeOut = 2131362061;
    public static final int edit_query = 2131362062;
    public static final int email_input_layout = 2131362064;
    public static final int email_input_value = 2131362065;
    public static final int email_main_content = 2131362066;
    public static final int email_msg_text = 2131362067;
    public static final int email_save_button = 2131362068;
    public static final int empty_view = 2131362069;
    public static final int enable_logging_content = 2131362070;
    public static final int enable_logging_hint = 2131362071;
    public static final int end = 2131362072;
    public static final int end_padder = 2131362073;
    public static final int epg_screen_container = 2131362076;
    public static final int epg_text = 2131362077;
    public static final int epg_toolbar_container = 2131362078;
    public static final int episode_poster = 2131362079;
    public static final int episode_title = 2131362080;
    public static final int et_auth_sms_key_code = 2131362082;
    public static final int et_email_input = 2131362083;
    public static final int et_problem_desc_input = 2131362084;
    /**
     * This is the widest hole in the list. et_problem_desc_input is 2131362084 and this field is
     * 2131362110, so the 25 values from 2131362085 to 2131362109 have no field here.
     */
    public static final int expand_activities_button = 2131362110;
    public static final int expanded_menu = 2131362111;
    public static final int fade = 2131362112;
    public static final int fake_toolbar_click_area = 2131362113;
    public static final int favorite_hint_view = 2131362114;
    public static final int feedback_btn_layout = 2131362115;
    public static final int fifth_quality = 2131362116;
    public static final int fill = 2131362117;
    public static final int filled = 2131362120;
    public static final int filter_image = 2131362121;
    public static final int filter_name = 2131362122;
    public static final int first_quality = 2131362123;
    public static final int fixed = 2131362126;
    public static final int fl_choose_container = 2131362129;
    public static final int fl_error_container = 2131362130;
    public static final int fl_loader_container = 2131362131;
    public static final int fl_next_channel = 2131362132;
    public static final int fl_player_setting_container = 2131362133;
    public static final int fl_prev_channel = 2131362134;
    public static final int fl_recommended_container = 2131362135;
    public static final int flip = 2131362136;
    public static final int floating = 2131362137;
    public static final int forever = 2131362138;
    public static final int fourth_quality = 2131362139;
    public static final int fragment_container_view_tag = 2131362140;
    public static final int fragment_search = 2131362141;
    public static final int full_screen_container = 2131362142;
    public static final int fullscreen_content = 2131362144;
    public static final int ghost_view = 2131362145;
    public static final int ghost_view_holder = 2131362146;
    public static final int gl_surface_view = 2131362147;
    public static final int glide_custom_view_target_tag = 2131362148;
    public static final int gone = 2131362149;
    public static final int group_divider = 2131362152;
    public static final int groups = 2131362154;
    public static final int header_group = 2131362155;
    public static final int hint_next_episode = 2131362157;
    public static final int hint_next_episode_arrow = 2131362158;
    public static final int hint_next_episode_text = 2131362159;
    public static final int hint_play_pause_placeholder = 2131362160;
    public static final int home = 2131362161;
    public static final int honorRequest = 2131362163;
    public static final int icon = 2131362165;
    public static final int icon_group = 2131362166;
    public static final int icon_only = 2131362167;
    public static final int ignore = 2131362170;
    public static final int ignoreRequest = 2131362171;
    public static final int image = 2131362172;
    public static final int img_arrow = 2131362173;
    public static final int img_channel_badge = 2131362174;
    public static final int img_channel_poster = 2131362175;
    public static final int img_container = 2131362176;
    public static final int img_decrease_control = 2131362177;
    public static final int img_epg_arrow = 2131362178;
    public static final int img_epg_channel = 2131362179;
    public static final int img_epg_text = 2131362181;
    /**
     * Blank final, set to 2131362182, with img_episode_poster at 2131362183. Both sit between
     * img_epg_text at 2131362181 and img_episodes at 2131362184, and overlay sorts first because
     * 'o' precedes 'p'.
     */
    public static final int img_episode_overlay;
    public static final int img_episode_poster;
    public static final int img_episodes = 2131362184;
    public static final int img_error_view = 2131362185;
    public static final int img_favorite_arrow = 2131362186;
    public static final int img_increase_control = 2131362187;
    public static final int img_left_touch = 2131362188;
    public static final int img_modal_error = 2131362189;
    public static final int img_next_channel = 2131362190;
    public static final int img_next_episode = 2131362191;
    public static final int img_play_or_pause = 2131362192;
    public static final int img_previous_channel = 2131362193;
    public static final int img_recommendation_arrow = 2131362194;
    public static final int img_recommended = 2131362196;
    public static final int img_right_touch = 2131362198;
    public static final int img_service_poster = 2131362199;
    public static final int img_setting_arrow = 2131362200;
    public static final int img_settings = 2131362201;
    public static final int img_smarttv_arrow = 2131362203;
    public static final int img_switch_channel_lef_arrow = 2131362204;
    public static final int img_switch_channel_right_arrow = 2131362205;
    public static final int info = 2131362207;
    public static final int info_dialog_container = 2131362208;
    public static final int info_dialog_hint = 2131362209;
    public static final int info_dialog_poster = 2131362210;
    public static final int info_dialog_title = 2131362211;
    public static final int input_data_container = 2131362212;
    /**
     * invisible is 2131362219, after input_data_container at 2131362212. The six values from
     * 2131362213 through 2131362218 are skipped.
     */
    public static final int invisible = 2131362219;
    public static final int italic = 2131362220;
    public static final int item_separator = 2131362221;
    public static final int item_title = 2131362222;
    public static final int item_touch_helper_previous_elevation = 2131362223;
    public static final int iv_channel_logo = 2131362224;
    public static final int iv_channel_poster = 2131362225;
    public static final int iv_error_icon = 2131362226;
    /**
     * Blank final, set to 2131362227 in the static block, between iv_error_icon at 2131362226 and
     * the next declared field at 2131362228.
     */
    public static final int iv_poster_background;
    public static final int ivi_bottom_controls_layout = 2131362228;
    public static final int jumpToEnd = 2131362231;
    public static final int jumpToStart = 2131362232;
    /**
     * Blank final, assigned 2131362233, between jumpToStart at 2131362232 and labeled at
     * 2131362234. label sorts before labeled because it is a prefix of it.
     */
    public static final int label;
    public static final int labeled = 2131362234;
    public static final int largeLabel = 2131362235;
    public static final int layout = 2131362237;
    public static final int left = 2131362238;
    public static final int license = 2131362239;
    public static final int light = 2131362240;
    public static final int line1 = 2131362241;
    public static final int line3 = 2131362242;
    public static final int linear = 2131362243;
    public static final int listMode = 2131362244;
    public static final int list_item = 2131362245;
    public static final int ll_content_container = 2131362246;
    public static final int ll_detail_poster_container = 2131362247;
    public static final int ll_empty_view = 2131362248;
    public static final int ll_error_container = 2131362249;
    public static final int ll_recommended_video_container = 2131362250;
    public static final int ll_row_container = 2131362251;
    public static final int ll_toolbar_container = 2131362253;
    public static final int loader = 2131362254;
    public static final int loader_view = 2131362255;
    /**
     * Blank final, set to 2131362256. The next literal, logging_btn_layout, is 2131362258, so
     * 2131362257 has no field.
     */
    public static final int loading_clock_indicator;
    public static final int logging_btn_layout = 2131362258;
    /**
     * Blank final, set to 2131362260, one below main_content at 2131362261. The run from
     * loader_view at 2131362255 to main_content has two holes, 2131362257 and 2131362259, and
     * neither is filled by the static block.
     */
    public static final int main_body_container;
    public static final int main_content = 2131362261;
    public static final int masked = 2131362262;
    public static final int media_actions = 2131362264;
    public static final int media_controller_compat_view_tag = 2131362265;
    public static final int menu_item_title = 2131362266;
    public static final int menu_recycler = 2131362267;
    public static final int message = 2131362268;
    public static final int message_button_no = 2131362269;
    public static final int message_button_yes = 2131362270;
    public static final int message_img = 2131362271;
    public static final int message_text_1 = 2131362272;
    public static final int message_text_2 = 2131362273;
    public static final int middle = 2131362274;
    public static final int mini = 2131362275;
    public static final int month_grid = 2131362276;
    public static final int month_navigation_bar = 2131362277;
    public static final int month_navigation_fragment_toggle = 2131362278;
    public static final int month_navigation_next = 2131362279;
    public static final int month_navigation_previous = 2131362280;
    public static final int month_title = 2131362281;
    /**
     * Blank final, assigned 2131362282, between month_title at 2131362281 and motion_base at
     * 2131362283.
     */
    public static final int more_btn_block;
    public static final int motion_base = 2131362283;
    public static final int mtrl_calendar_day_selector_frame = 2131362284;
    public static final int mtrl_calendar_days_of_week = 2131362285;
    public static final int mtrl_calendar_frame = 2131362286;
    public static final int mtrl_calendar_main_pane = 2131362287;
    public static final int mtrl_calendar_months = 2131362288;
    public static final int mtrl_calendar_selection_frame = 2131362289;
    public static final int mtrl_calendar_text_input_frame = 2131362290;
    public static final int mtrl_calendar_year_selector_frame = 2131362291;
    public static final int mtrl_card_checked_layer_id = 2131362292;
    public static final int mtrl_child_content_container = 2131362293;
    public static final int mtrl_internal_children_alpha_tag = 2131362294;
    public static final int mtrl_motion_snapshot_view = 2131362295;
    public static final int mtrl_picker_fullscreen = 2131362296;
    public static final int mtrl_picker_header = 2131362297;
    public static final int mtrl_picker_header_selection_text = 2131362298;
    public static final int mtrl_picker_header_title_and_selection = 2131362299;
    public static final int mtrl_picker_header_toggle = 2131362300;
    public static final int mtrl_picker_text_input_date = 2131362301;
    public static final int mtrl_picker_text_input_range_end = 2131362302;
    public static final int mtrl_picker_text_input_range_start = 2131362303;
    public static final int mtrl_picker_title_text = 2131362304;
    public static final int multiply = 2131362305;
    public static final int name_input_layout = 2131362306;
    public static final int name_input_value = 2131362307;
    public static final int nav_caption = 2131362308;
    public static final int nav_image = 2131362309;
    public static final int nav_profile = 2131362310;
    public static final int nav_view = 2131362311;
    public static final int navigation_header_container = 2131362312;
    public static final int next_season = 2131362316;
    public static final int no_money = 2131362319;
    public static final int none = 2131362320;
    public static final int normal = 2131362321;
    public static final int not_connection_animator = 2131362322;
    public static final int not_connection_connecting = 2131362323;
    public static final int not_connection_content_container = 2131362324;
    public static final int not_connection_idle = 2131362325;
    public static final int not_connection_loader = 2131362326;
    public static final int not_connection_try_again_btn = 2131362327;
    public static final int not_enough = 2131362328;
    public static final int notification_background = 2131362329;
    public static final int notification_main_column = 2131362330;
    public static final int notification_main_column_container = 2131362331;
    public static final int off = 2131362332;
    public static final int on = 2131362335;
    public static final int outline = 2131362337;
    public static final int packed = 2131362338;
    public static final int parallax = 2131362339;
    public static final int parent = 2131362340;
    public static final int parentPanel = 2131362341;
    public static final int parentRelative = 2131362342;
    public static final int parent_matrix = 2131362343;
    public static final int password_toggle = 2131362344;
    public static final int path = 2131362345;
    public static final int pathRelative = 2131362346;
    public static final int paused = 2131362347;
    public static final int pb_loading_indicator = 2131362348;
    public static final int pb_recommended_loading_indicator = 2131362349;
    public static final int percent = 2131362351;
    public static final int pin = 2131362352;
    public static final int pincode = 2131362353;
    public static final int pincode_dontmatch_container = 2131362354;
    public static final int pincode_input_container = 2131362355;
    public static final int placeholder_image = 2131362356;
    public static final int placeholder_root = 2131362357;
    public static final int player_bottom_control = 2131362359;
    public static final int player_container = 2131362360;
    public static final int player_control_button = 2131362361;
    public static final int player_controls = 2131362362;
    public static final int player_epg = 2131362363;
    public static final int player_epg_container = 2131362364;
    public static final int player_getsture = 2131362365;
    public static final int player_hint = 2131362366;
    public static final int player_hint_control_button = 2131362367;
    public static final int player_hint_epg = 2131362368;
    public static final int player_hint_recommendation = 2131362369;
    public static final int player_live_bottom_control = 2131362370;
    public static final int player_live_bottom_hint_control_frame = 2131362371;
    public static final int player_live_hint_common = 2131362372;
    public static final int player_live_hint_touch = 2131362373;
    public static final int player_recommendation = 2131362374;
    public static final int player_settings = 2131362375;
    public static final int player_settings_root = 2131362376;
    public static final int position = 2131362377;
    public static final int postLayout = 2131362378;
    public static final int poster = 2131362379;
    public static final int poster_view = 2131362380;
    public static final int previous_season = 2131362384;
    public static final int profile_action_change = 2131362385;
    public static final int profile_adapter_description = 2131362386;
    public static final int profile_adapter_nav_image = 2131362387;
    public static final int profile_adapter_nav_switch = 2131362388;
    public static final int profile_adapter_title = 2131362389;
    public static final int profile_preference_list = 2131362390;
    public static final int profile_subscriber_number = 2131362391;
    public static final int profile_user_phone = 2131362392;
    public static final int progress = 2131362393;
    public static final int progress_circular = 2131362394;
    public static final int progress_horizontal = 2131362395;
    public static final int progress_view = 2131362396;
    /**
     * qualities_container jumps to 2131362402 from progress_view at 2131362396, leaving the five
     * values 2131362397 through 2131362401 unused.
     */
    public static final int qualities_container = 2131362402;
    public static final int quality_selection = 2131362403;
    public static final int radio = 2131362404;
    public static final int radiogroup_container = 2131362405;
    public static final int rate_btn_layout = 2131362406;
    public static final int rate_container = 2131362407;
    public static final int rating_bar = 2131362408;
    public static final int rating_caption = 2131362409;
    public static final int rating_hint = 2131362411;
    /**
     * The rb_ run goes 360p, 480p, 720p, auto, from 2131362413 to 2131362416. Digit-led suffixes
     * sort before letters. The three numeric ones land in numeric order only because their first
     * digits already differ.
     */
    public static final int rb_360p = 2131362413;
    public static final int rb_480p = 2131362414;
    public static final int rb_720p = 2131362415;
    public static final int rb_auto = 2131362416;
    public static final int rb_subtitles_disable = 2131362417;
    public static final int rb_subtitles_english = 2131362418;
    public static final int rb_subtitles_russian = 2131362419;
    public static final int recommended_error_image = 2131362420;
    /**
     * Blank final, assigned 2131362421 in the static block. recycler, also blank, takes
     * 2131362423, while rectangles keeps its literal 2131362422 between them. The static values
     * therefore interleave with literal ones instead of forming a separate range.
     */
    public static final int recommended_tv_shows_container;
    public static final int rectangles = 2131362422;
    /**
     * Blank final, set to 2131362423, one below refresh_indent_button_recharge at 2131362424.
     */
    public static final int recycler;
    public static final int refresh_indent_button_recharge = 2131362424;
    public static final int refresh_purchase_button_recharge = 2131362425;
    public static final int refresh_purchase_container = 2131362426;
    public static final int refresh_purchase_text = 2131362427;
    public static final int reset_code = 2131362428;
    public static final int reverseSawtooth = 2131362429;
    public static final int rg_subtitles = 2131362431;
    public static final int rg_video_quality = 2131362432;
    public static final int right = 2131362433;
    public static final int right_icon = 2131362434;
    public static final int right_of_navigation_container = 2131362435;
    public static final int right_side = 2131362436;
    public static final int rl_block_container = 2131362437;
    public static final int rl_common_catalog_container = 2131362438;
    public static final int rl_live_player_common_hint_container = 2131362441;
    public static final int rl_live_player_hint_touch_container = 2131362442;
    public static final int rl_poster_container = 2131362443;
    public static final int rl_search_main_container = 2131362444;
    public static final int root = 2131362445;
    public static final int root_layout_live_channels = 2131362446;
    public static final int root_layout_time_zone = 2131362447;
    public static final int rounded = 2131362448;
    public static final int row_index_key = 2131362449;
    public static final int row_value = 2131362450;
    public static final int rv_available_channel = 2131362451;
    public static final int rv_catalog_container = 2131362452;
    public static final int rv_channel_catalog = 2131362453;
    public static final int rv_epg = 2131362454;
    public static final int rv_epg_channels = 2131362455;
    public static final int rv_player_recommendation = 2131362456;
    public static final int rv_services = 2131362458;
    public static final int rv_timezones = 2131362459;
    public static final int save_non_transition_alpha = 2131362460;
    public static final int save_overlay_view = 2131362461;
    public static final int sawtooth = 2131362462;
    public static final int sb_progress = 2131362463;
    public static final int sb_video_time = 2131362464;
    public static final int scale = 2131362465;
    public static final int scale_button = 2131362466;
    public static final int screen = 2131362467;
    public static final int scroll = 2131362468;
    public static final int scrollIndicatorDown = 2131362469;
    public static final int scrollIndicatorUp = 2131362470;
    /**
     * Three scroll names show the ordering rule together. scrollView at 2131362471 precedes
     * scroll_left_container at 2131362472 because 'V' sorts before '_'. scrollable at 2131362474
     * and scrollview at 2131362475 come after, because lower-case letters sort after '_'.
     */
    public static final int scrollView = 2131362471;
    public static final int scroll_left_container = 2131362472;
    public static final int scroll_right_container = 2131362473;
    public static final int scrollable = 2131362474;
    /**
     * Differs from scrollView only by case. These are two fields with two values, 2131362475 and
     * 2131362471, so typing the wrong case compiles and silently refers to the other id.
     */
    public static final int scrollview = 2131362475;
    public static final int search_badge = 2131362476;
    public static final int search_bar = 2131362477;
    public static final int search_button = 2131362478;
    public static final int search_close_btn = 2131362479;
    public static final int search_content = 2131362480;
    public static final int search_edit_frame = 2131362481;
    public static final int search_go_btn = 2131362482;
    public static final int search_mag_icon = 2131362483;
    public static final int search_plate = 2131362484;
    public static final int search_src_text = 2131362485;
    public static final int search_voice_btn = 2131362486;
    public static final int searched_block = 2131362487;
    public static final int season_swipe_container = 2131362488;
    public static final int season_title = 2131362489;
    /**
     * Blank final, assigned 2131362490, between season_title at 2131362489 and seasons_pager at
     * 2131362491. The plural names sort after season_ because 's' comes after '_'.
     */
    public static final int seasons_container;
    public static final int seasons_pager = 2131362491;
    public static final int second_quality = 2131362492;
    public static final int select_dialog_listview = 2131362493;
    public static final int selected = 2131362494;
    public static final int selection_controls = 2131362495;
    public static final int selection_view = 2131362496;
    public static final int separator = 2131362497;
    /**
     * Blank final, set to 2131362498, between separator at 2131362497 and service_container at
     * 2131362499.
     */
    public static final int serials_season;
    public static final int service_container = 2131362499;
    public static final int service_content_container = 2131362500;
    public static final int service_desc_and_button_container = 2131362501;
    public static final int service_info_details = 2131362502;
    public static final int service_item_container = 2131362503;
    public static final int service_item_separator = 2131362504;
    public static final int service_item_short_desc = 2131362505;
    public static final int service_item_status = 2131362506;
    public static final int service_item_title = 2131362507;
    public static final int service_poster_layout = 2131362508;
    public static final int shadow_bottom_control = 2131362509;
    public static final int shadow_top_control = 2131362510;
    public static final int shortcut = 2131362511;
    /**
     * sin at 2131362515 follows shortcut at 2131362511, so the three values from 2131362512 to
     * 2131362514 have no field.
     */
    public static final int sin = 2131362515;
    public static final int slide = 2131362517;
    public static final int smallLabel = 2131362518;
    public static final int smarttv_hint_label = 2131362519;
    public static final int smarttv_hint_view = 2131362520;
    public static final int snackbar_action = 2131362521;
    public static final int snackbar_text = 2131362522;
    public static final int spacer = 2131362525;
    /**
     * spline at 2131362529 follows spacer at 2131362525, skipping 2131362526 through 2131362528.
     */
    public static final int spline = 2131362529;
    public static final int split_action_bar = 2131362530;
    public static final int spread = 2131362531;
    public static final int spread_inside = 2131362532;
    public static final int square = 2131362533;
    public static final int src_atop = 2131362534;
    public static final int src_in = 2131362535;
    public static final int src_over = 2131362536;
    public static final int standard = 2131362537;
    public static final int start = 2131362538;
    public static final int startHorizontal = 2131362539;
    public static final int startVertical = 2131362540;
    public static final int staticLayout = 2131362541;
    public static final int staticPostLayout = 2131362542;
    public static final int status_bar_latest_event_content = 2131362543;
    public static final int stop = 2131362544;
    public static final int stretch = 2131362545;
    public static final int submenuarrow = 2131362547;
    public static final int submit_area = 2131362548;
    public static final int subtitle = 2131362549;
    public static final int surface_hider = 2131362550;
    public static final int suspend_indent_content = 2131362552;
    public static final int switch_auto = 2131362553;
    public static final int switch_scale = 2131362555;
    public static final int switch_to_sd = 2131362556;
    public static final int tabMode = 2131362557;
    public static final int tag_accessibility_actions = 2131362558;
    public static final int tag_accessibility_clickable_spans = 2131362559;
    public static final int tag_accessibility_heading = 2131362560;
    public static final int tag_accessibility_pane_title = 2131362561;
    public static final int tag_screen_reader_focusable = 2131362562;
    public static final int tag_transition_group = 2131362563;
    public static final int tag_unhandled_key_event_manager = 2131362564;
    public static final int tag_unhandled_key_listeners = 2131362565;
    public static final int tap_arrow_first = 2131362566;
    public static final int tap_arrow_second = 2131362567;
    public static final int tap_arrow_third = 2131362568;
    public static final int tap_guideline = 2131362569;
    public static final int tap_left_container = 2131362570;
    public static final int tap_left_view = 2131362571;
    public static final int tap_right_container = 2131362572;
    public static final int tap_right_view = 2131362573;
    public static final int tap_text = 2131362574;
    public static final int tap_to_zoom = 2131362575;
    public static final int test_checkbox_android_button_tint = 2131362577;
    public static final int test_checkbox_app_button_tint = 2131362578;
    public static final int test_radiobutton_android_button_tint = 2131362579;
    public static final int test_radiobutton_app_button_tint = 2131362580;
    public static final int text = 2131362581;
    /**
     * The order runs text at 2131362581, text2 at 2131362583, textInputLayout at 2131362585, the
     * two textSpacer names, then text_input_end_icon at 2131362589. That is digits, then capitals,
     * then the underscore, which is plain character-code order. Values 2131362582, 2131362584 and
     * 2131362588 are skipped along the way.
     */
    public static final int text2 = 2131362583;
    public static final int textInputLayout = 2131362585;
    public static final int textSpacerNoButtons = 2131362586;
    public static final int textSpacerNoTitle = 2131362587;
    public static final int text_input_end_icon = 2131362589;
    public static final int text_input_layout = 2131362590;
    public static final int text_input_start_icon = 2131362591;
    public static final int text_recommendation_arrow = 2131362592;
    public static final int textinput_counter = 2131362593;
    public static final int textinput_error = 2131362594;
    public static final int textinput_helper_text = 2131362595;
    public static final int textinput_placeholder = 2131362596;
    public static final int textinput_prefix_text = 2131362597;
    public static final int textinput_suffix_text = 2131362598;
    public static final int third_quality = 2131362601;
    public static final int time = 2131362602;
    public static final int time_zone_separator = 2131362604;
    public static final int title = 2131362605;
    public static final int titleDividerNoCustom = 2131362606;
    public static final int title_block = 2131362607;
    /**
     * Blank final, assigned 2131362608, between title_block at 2131362607 and title_template at
     * 2131362609.
     */
    public static final int title_group;
    public static final int title_template = 2131362609;
    public static final int title_time_zone = 2131362610;
    public static final int to_downloads_btn = 2131362611;
    public static final int to_sd_container = 2131362612;
    /**
     * Blank final, set to 2131362614. to_sd_container is 2131362612 and toggle_switch_key is
     * 2131362615, so 2131362613 stays unused beside it.
     */
    public static final int toggle_season_icon_key;
    public static final int toggle_switch_key = 2131362615;
    public static final int toolbar = 2131362616;
    public static final int toolbar_container = 2131362617;
    public static final int toolbar_container_catalog = 2131362618;
    public static final int toolbar_content = 2131362619;
    public static final int toolbar_delete = 2131362620;
    public static final int toolbar_hint = 2131362621;
    public static final int toolbar_select_all = 2131362622;
    public static final int toolbar_title = 2131362623;
    public static final int top = 2131362624;
    public static final int topPanel = 2131362625;
    public static final int top_full_screen_container = 2131362627;
    public static final int top_option = 2131362629;
    public static final int touch_outside = 2131362631;
    /**
     * Blank final, assigned 2131362632, between touch_outside at 2131362631 and
     * trademark_container at 2131362633. The shorter name comes first because it is a prefix of
     * the longer one.
     */
    public static final int trademark;
    public static final int trademark_container = 2131362633;
    public static final int transition_current_scene = 2131362636;
    public static final int transition_layout_save = 2131362637;
    public static final int transition_position = 2131362638;
    public static final int transition_scene_layoutid_cache = 2131362639;
    public static final int transition_transform = 2131362640;
    /**
     * Blank final, set to 2131362641, between transition_transform at 2131362640 and triangle at
     * 2131362642.
     */
    public static final int translate_to_device_drawer;
    public static final int triangle = 2131362642;
    public static final int tries_count = 2131362643;
    public static final int tv_app_version = 2131362644;
    public static final int tv_cancel = 2131362645;
    public static final int tv_channel_title = 2131362646;
    public static final int tv_control_title = 2131362647;
    public static final int tv_current_channel = 2131362648;
    /**
     * Blank final, assigned 2131362649, between tv_current_channel at 2131362648 and
     * tv_device_info at 2131362650.
     */
    public static final int tv_description;
    public static final int tv_device_info = 2131362650;
    public static final int tv_end_player_time = 2131362652;
    public static final int tv_epg_header_title = 2131362653;
    public static final int tv_epg_time = 2131362654;
    public static final int tv_epg_title = 2131362655;
    /**
     * Blank final, set to 2131362656 in the static block, between tv_epg_title at 2131362655 and
     * tv_error_hint_text at 2131362657.
     */
    public static final int tv_episode_title;
    public static final int tv_error_hint_text = 2131362657;
    public static final int tv_error_text = 2131362658;
    public static final int tv_favorite_hint_label = 2131362659;
    public static final int tv_film_description = 2131362660;
    /**
     * This and the four tv_film_ fields below it are all blank. They receive 2131362661 to
     * 2131362665 in the static block, in the order declared here. tv_film_description keeps its
     * literal 2131362660 and tv_next_channel its literal 2131362666, bounding that run.
     */
    public static final int tv_film_duration;
    public static final int tv_film_genre;
    public static final int tv_film_rating;
    public static final int tv_film_title;
    public static final int tv_film_year_and_country;
    public static final int tv_next_channel = 2131362666;
    public static final int tv_next_channel_time = 2131362667;
    public static final int tv_ok = 2131362668;
    public static final int tv_prev_channels = 2131362669;
    public static final int tv_recommended_caption = 2131362670;
    public static final int tv_reference = 2131362671;
    public static final int tv_rent_text = 2131362672;
    public static final int tv_service_description = 2131362673;
    public static final int tv_service_package = 2131362674;
    public static final int tv_service_tariff_plan = 2131362675;
    /**
     * Blank final, assigned 2131362676, between tv_service_tariff_plan at 2131362675 and
     * tv_start_player_time at 2131362677.
     */
    public static final int tv_shows_collection;
    public static final int tv_start_player_time = 2131362677;
    public static final int tv_sub_title = 2131362678;
    public static final int tv_switch_channels = 2131362680;
    public static final int tv_zone = 2131362681;
    public static final int tv_zone_city = 2131362682;
    public static final int unchecked = 2131362683;
    public static final int uniform = 2131362684;
    public static final int unlabeled = 2131362685;
    public static final int up = 2131362686;
    public static final int video_alert_status_content = 2131362689;
    public static final int video_detail_recommended_layout = 2131362691;
    public static final int video_surface_container = 2131362692;
    public static final int video_time_layout = 2131362693;
    public static final int view_about_body = 2131362694;
    public static final int view_base_error_image = 2131362695;
    /**
     * Blank final, set to 2131362696, one above view_base_error_image at 2131362695.
     */
    public static final int view_base_error_root;
    public static final int view_offset_helper = 2131362697;
    public static final int visible = 2131362698;
    public static final int visible_removing_fragment_view_tag = 2131362699;
    /**
     * Blank final, assigned 2131362700, between visible_removing_fragment_view_tag at 2131362699
     * and vod_subtitle at 2131362701.
     */
    public static final int vod_item_poster;
    public static final int vod_subtitle = 2131362701;
    public static final int vod_title = 2131362702;
    public static final int volume_control = 2131362703;
    /**
     * This is the last blank final. It is assigned 2131362704 in the static block, just below
     * waiting_complete_indent_service at 2131362705.
     */
    public static final int waiting_complete_indent_payment;
    public static final int waiting_complete_indent_service = 2131362705;
    public static final int wide = 2131362707;
    public static final int wide_fragment_container = 2131362708;
    public static final int withinBounds = 2131362710;
    public static final int wrap = 2131362711;
    public static final int wrap_content = 2131362712;
    public static final int yandex_ads_context = 2131362713;
    /**
     * This is the last and largest value, 2131362714. Integer.MAX_VALUE is 2147483647, so 16120933
     * more values fit above it before an int literal of this size would fail to compile.
     */
    public static final int zero_corner_chip = 2131362714;

    static {
        // Runs once, when the class is initialized, after the constant-initialized fields already
        // hold their values. There are 36 blank finals above and 36 assignments here, one each, in
        // the same name order as the declarations. The compiler requires each blank static final
        // to be assigned exactly once here, so dropping or duplicating a line stops the build.
        // Reading a field set here triggers initialization, while reading a literal-initialized
        // field from another class does not, since that value is copied in at compile time.
        action_download = 2131361852;
        action_fav = 2131361853;
        action_share = 2131361862;
        action_smart_tv = 2131361863;
        btn_payment_detail_card = 2131361941;
        btn_see_film = 2131361946;
        btn_see_trailer = 2131361947;
        catalog_filter_view = 2131361965;
        catalog_fragment_container = 2131361966;
        drawer_layout = 2131362057;
        img_episode_overlay = 2131362182;
        img_episode_poster = 2131362183;
        iv_poster_background = 2131362227;
        label = 2131362233;
        loading_clock_indicator = 2131362256;
        main_body_container = 2131362260;
        more_btn_block = 2131362282;
        recommended_tv_shows_container = 2131362421;
        recycler = 2131362423;
        seasons_container = 2131362490;
        serials_season = 2131362498;
        title_group = 2131362608;
        toggle_season_icon_key = 2131362614;
        trademark = 2131362632;
        translate_to_device_drawer = 2131362641;
        tv_description = 2131362649;
        tv_episode_title = 2131362656;
        tv_film_duration = 2131362661;
        tv_film_genre = 2131362662;
        tv_film_rating = 2131362663;
        tv_film_title = 2131362664;
        tv_film_year_and_country = 2131362665;
        tv_shows_collection = 2131362676;
        view_base_error_root = 2131362696;
        vod_item_poster = 2131362700;
        // Completes the assignments. After this line every field holds its value, and because all
        // are final, none is written again.
        waiting_complete_indent_payment = 2131362704;
    }
}
