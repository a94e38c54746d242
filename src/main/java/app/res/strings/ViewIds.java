/*
 * Holds a flat table of named int constants, one per identifier, all sharing the hexadecimal
 * prefix 0x7f0a, with values that rise in the order the fields are declared. Nearly every field is
 * set by a literal, which makes it a compile-time constant, so any class that reads it gets the
 * number copied in when that class is compiled. Two fields, channel_item_logo and epg_text, are
 * blank finals that the static block at the end assigns, so readers load them at run time once the
 * class is initialized. There is no behaviour and no mutable state; the field names and their
 * numbers are the whole contract.
 */
package app.res.strings;

/**
 * Declared final and holding only static members, so no subclass can exist and callers reach every
 * value through the class name. No constructor is declared, so Java supplies the default one, and
 * an instance would expose nothing the static fields do not already give.
 */
public final class ViewIds {

    /**
     * Each field initialized with a literal like this one is a constant variable, and the compiler
     * copies its value into every class that uses it. Changing a number here therefore reaches
     * other classes only after they are recompiled. Such a field can also serve as a switch case
     * label or an annotation value. The upper-case names come first because the fields are ordered
     * by character code, where capitals precede lower-case letters, and BOTTOM_END at 0x7f0a0001
     * holds the lowest value in the class.
     */
    public static final int BOTTOM_END = 0x7f0a0001;

    public static final int BOTTOM_START = 0x7f0a0002;

    /**
     * The value jumps from 0x7f0a0002 to 0x7f0a0006 here, so 0x7f0a0003 through 0x7f0a0005 belong
     * to no field in this class. Code that finds one id by adding an offset to a neighbour would
     * land on an unassigned number.
     */
    public static final int NO_DEBUG = 0x7f0a0006;

    public static final int SHOW_ALL = 0x7f0a0008;

    public static final int SHOW_PATH = 0x7f0a0009;

    public static final int SHOW_PROGRESS = 0x7f0a000a;

    /**
     * After SHOW_PROGRESS at 0x7f0a000a the next value is 0x7f0a000c, so 0x7f0a000b is skipped.
     * Gaps of one to a few values like this recur throughout the table.
     */
    public static final int TOP_END = 0x7f0a000c;

    public static final int TOP_START = 0x7f0a000d;

    /**
     * The first lower-case name. From here the names run in character-code order: digits sort
     * before capitals, capitals before the underscore, and the underscore before lower-case
     * letters. That is why action0 precedes action_bar and autoComplete precedes auto_time_zone.
     */
    public static final int about_img_logo = 0x7f0a000e;

    public static final int accelerate = 0x7f0a000f;

    public static final int accessibility_action_clickable_span = 0x7f0a0010;

    /**
     * Thirty-two numbered names, _0 through _31, follow, but they are ordered as text and not by
     * number. _10 to _19 therefore sit between _1 and _2, and the values follow that text order.
     * The id for index n cannot be computed by adding n to the value of _0; each must be read by
     * name.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0011;

    public static final int accessibility_custom_action_1 = 0x7f0a0012;

    public static final int accessibility_custom_action_10 = 0x7f0a0013;

    public static final int accessibility_custom_action_11 = 0x7f0a0014;

    public static final int accessibility_custom_action_12 = 0x7f0a0015;

    public static final int accessibility_custom_action_13 = 0x7f0a0016;

    public static final int accessibility_custom_action_14 = 0x7f0a0017;

    public static final int accessibility_custom_action_15 = 0x7f0a0018;

    public static final int accessibility_custom_action_16 = 0x7f0a0019;

    public static final int accessibility_custom_action_17 = 0x7f0a001a;

    public static final int accessibility_custom_action_18 = 0x7f0a001b;

    public static final int accessibility_custom_action_19 = 0x7f0a001c;

    /**
     * Worked check of the text order: _1 is 0x7f0a0012, the ten names _10 to _19 take 0x7f0a0013
     * through 0x7f0a001c, and that pushes _2 to 0x7f0a001d, eleven above _1 rather than one.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a001d;

    public static final int accessibility_custom_action_20 = 0x7f0a001e;

    public static final int accessibility_custom_action_21 = 0x7f0a001f;

    public static final int accessibility_custom_action_22 = 0x7f0a0020;

    public static final int accessibility_custom_action_23 = 0x7f0a0021;

    public static final int accessibility_custom_action_24 = 0x7f0a0022;

    public static final int accessibility_custom_action_25 = 0x7f0a0023;

    public static final int accessibility_custom_action_26 = 0x7f0a0024;

    public static final int accessibility_custom_action_27 = 0x7f0a0025;

    public static final int accessibility_custom_action_28 = 0x7f0a0026;

    public static final int accessibility_custom_action_29 = 0x7f0a0027;

    public static final int accessibility_custom_action_3 = 0x7f0a0028;

    public static final int accessibility_custom_action_30 = 0x7f0a0029;

    public static final int accessibility_custom_action_31 = 0x7f0a002a;

    /**
     * _4 comes straight after _31 in text order, at 0x7f0a002b. The block closes with _9 at
     * 0x7f0a0030, which is 0x7f0a0011 plus 31, so the thirty-two values are contiguous even though
     * their numeric suffixes are not in order.
     */
    public static final int accessibility_custom_action_4 = 0x7f0a002b;

    public static final int accessibility_custom_action_5 = 0x7f0a002c;

    public static final int accessibility_custom_action_6 = 0x7f0a002d;

    public static final int accessibility_custom_action_7 = 0x7f0a002e;

    public static final int accessibility_custom_action_8 = 0x7f0a002f;

    public static final int accessibility_custom_action_9 = 0x7f0a0030;

    /**
     * action0 sorts ahead of every action_ name because the digit 0 has a lower character code
     * than the underscore.
     */
    public static final int action0 = 0x7f0a0031;

    /**
     * The action_ names take 0x7f0a0032 through 0x7f0a0048 with no gap. Longer names sharing a
     * prefix, such as action_bar_activity_content after action_bar, follow the shorter one because
     * a string sorts after its own prefix.
     */
    public static final int action_bar = 0x7f0a0032;

    public static final int action_bar_activity_content = 0x7f0a0033;

    public static final int action_bar_container = 0x7f0a0034;

    public static final int action_bar_root = 0x7f0a0035;

    public static final int action_bar_spinner = 0x7f0a0036;

    public static final int action_bar_subtitle = 0x7f0a0037;

    public static final int action_bar_title = 0x7f0a0038;

    public static final int action_container = 0x7f0a0039;

    public static final int action_context_bar = 0x7f0a003a;

    public static final int action_divider = 0x7f0a003b;

    public static final int action_download = 0x7f0a003c;

    public static final int action_fav = 0x7f0a003d;

    public static final int action_image = 0x7f0a003e;

    public static final int action_menu_divider = 0x7f0a003f;

    public static final int action_menu_presenter = 0x7f0a0040;

    public static final int action_mode_bar = 0x7f0a0041;

    public static final int action_mode_bar_stub = 0x7f0a0042;

    public static final int action_mode_close_button = 0x7f0a0043;

    public static final int action_search = 0x7f0a0044;

    public static final int action_search_input = 0x7f0a0045;

    public static final int action_share = 0x7f0a0046;

    public static final int action_smart_tv = 0x7f0a0047;

    public static final int action_text = 0x7f0a0048;

    public static final int actions = 0x7f0a0049;

    public static final int activity_chooser_view_content = 0x7f0a004a;

    public static final int add = 0x7f0a004b;

    public static final int adjust_height = 0x7f0a004c;

    public static final int adjust_width = 0x7f0a004d;

    /**
     * A camel-case name among snake-case ones, placed purely by character codes: alertTitle lands
     * after adjust_width because 'l' follows 'd' in the second letter, and before aligned because
     * 'e' precedes 'i' in the third.
     */
    public static final int alertTitle = 0x7f0a004e;

    public static final int aligned = 0x7f0a004f;

    /**
     * also_watch_collection takes 0x7f0a0051, so 0x7f0a0050 is skipped. The run from
     * about_img_logo at 0x7f0a000e through aligned at 0x7f0a004f has no gaps: 0x4f minus 0x0e plus
     * one gives 66 consecutive values.
     */
    public static final int also_watch_collection = 0x7f0a0051;

    /**
     * animateToEnd at 0x7f0a0053 and asConfigured at 0x7f0a0056 each sit one value past the
     * previous field, so 0x7f0a0052 and 0x7f0a0055 are unassigned here.
     */
    public static final int animateToEnd = 0x7f0a0053;

    public static final int animateToStart = 0x7f0a0054;

    public static final int asConfigured = 0x7f0a0056;

    public static final int async = 0x7f0a0057;

    /**
     * The names starting with auth and authorization fill 0x7f0a0058 through 0x7f0a006d without a
     * gap, which is 22 fields (0x6d minus 0x58 plus one).
     */
    public static final int auth_blackout_container = 0x7f0a0058;

    public static final int auth_container = 0x7f0a0059;

    public static final int auth_dialog_container = 0x7f0a005a;

    public static final int auth_manual_button_yes = 0x7f0a005b;

    public static final int auth_manual_content_container = 0x7f0a005c;

    public static final int auth_manual_ed_phone_number = 0x7f0a005d;

    /**
     * The capital R is part of the declared name, and Java identifiers are case sensitive, so any
     * reference must use exactly this capitalization.
     */
    public static final int auth_sms_key_button_Repeat = 0x7f0a005e;

    public static final int auth_sms_key_content = 0x7f0a005f;

    public static final int auth_sms_key_phone_message = 0x7f0a0060;

    public static final int auth_start_button_no = 0x7f0a0061;

    public static final int auth_start_button_yes = 0x7f0a0062;

    public static final int auth_start_image_group = 0x7f0a0063;

    public static final int auth_start_img = 0x7f0a0064;

    public static final int auth_start_phone_number = 0x7f0a0065;

    public static final int auth_start_terms_of_use = 0x7f0a0066;

    public static final int auth_start_terms_of_use_group = 0x7f0a0067;

    public static final int auth_start_terms_of_use_msg = 0x7f0a0068;

    public static final int auth_start_yes_no = 0x7f0a0069;

    public static final int auth_terms_view = 0x7f0a006a;

    public static final int authorization_manual_container = 0x7f0a006b;

    public static final int authorization_sms_key_container = 0x7f0a006c;

    public static final int authorization_terms_contanier = 0x7f0a006d;

    /**
     * auto sorts ahead of autoComplete, autoCompleteToEnd and autoCompleteToStart because a string
     * sorts before every longer string that begins with it. Those three come before auto_time_zone
     * because 'C' has a lower code than the underscore.
     */
    public static final int auto = 0x7f0a006e;

    public static final int autoComplete = 0x7f0a006f;

    public static final int autoCompleteToEnd = 0x7f0a0070;

    public static final int autoCompleteToStart = 0x7f0a0071;

    public static final int auto_time_zone = 0x7f0a0072;

    public static final int auto_time_zone_switcher = 0x7f0a0073;

    public static final int available_channel_container = 0x7f0a0074;

    public static final int background = 0x7f0a0075;

    public static final int banner_group = 0x7f0a0076;

    public static final int banner_image = 0x7f0a0077;

    public static final int banner_title = 0x7f0a0078;

    /**
     * baseline at 0x7f0a007a skips 0x7f0a0079, and blackout_container just below skips two more,
     * at 0x7f0a007b and 0x7f0a007c.
     */
    public static final int baseline = 0x7f0a007a;

    public static final int blackout_container = 0x7f0a007d;

    public static final int blocking = 0x7f0a007e;

    public static final int bottom = 0x7f0a007f;

    /**
     * bounce at 0x7f0a0083 follows bottom at 0x7f0a007f, so 0x7f0a0080 through 0x7f0a0082 belong
     * to no field in this class.
     */
    public static final int bounce = 0x7f0a0083;

    public static final int bradbury_surface_gl = 0x7f0a0084;

    public static final int brightness_control = 0x7f0a0085;

    /**
     * The btn_ fields run without a gap from 0x7f0a0086 to 0x7f0a00a2, which is 29 values. Within
     * the group, text order decides placement, so btn_call_no_tele2 precedes btn_call_tele2
     * because 'n' sorts before 't'.
     */
    public static final int btn_auth_confirm = 0x7f0a0086;

    public static final int btn_buy_cancel = 0x7f0a0087;

    public static final int btn_buy_confirm = 0x7f0a0088;

    public static final int btn_call_no_tele2 = 0x7f0a0089;

    public static final int btn_call_tele2 = 0x7f0a008a;

    public static final int btn_cancel = 0x7f0a008b;

    public static final int btn_close = 0x7f0a008c;

    public static final int btn_confirm = 0x7f0a008d;

    public static final int btn_connect = 0x7f0a008e;

    public static final int btn_delete = 0x7f0a008f;

    public static final int btn_disconnect = 0x7f0a0090;

    public static final int btn_dont_show_again = 0x7f0a0091;

    public static final int btn_enable_logging_action = 0x7f0a0092;

    public static final int btn_enable_logging_close = 0x7f0a0093;

    public static final int btn_lock = 0x7f0a0094;

    public static final int btn_payment_detail_card = 0x7f0a0095;

    public static final int btn_purchase_refresh = 0x7f0a0096;

    public static final int btn_rating_action = 0x7f0a0097;

    public static final int btn_rating_close = 0x7f0a0098;

    public static final int btn_return_to_smart_tv = 0x7f0a0099;

    public static final int btn_see_film = 0x7f0a009a;

    public static final int btn_see_trailer = 0x7f0a009b;

    public static final int btn_send_feedback = 0x7f0a009c;

    public static final int btn_service_activate = 0x7f0a009d;

    public static final int btn_service_animator = 0x7f0a009e;

    public static final int btn_try_again = 0x7f0a009f;

    public static final int btn_try_later = 0x7f0a00a0;

    public static final int btn_watch_on_player = 0x7f0a00a1;

    public static final int btn_watch_smarttv = 0x7f0a00a2;

    /**
     * buttonPanel follows every btn_ name because its second letter 'u' sorts after 't'. It takes
     * 0x7f0a00a3, the next value after btn_watch_smarttv.
     */
    public static final int buttonPanel = 0x7f0a00a3;

    public static final int button_group = 0x7f0a00a4;

    public static final int buy_content = 0x7f0a00a5;

    public static final int buy_description = 0x7f0a00a6;

    public static final int buy_poster = 0x7f0a00a7;

    public static final int buy_title = 0x7f0a00a8;

    /**
     * cancel_action at 0x7f0a00aa skips 0x7f0a00a9, and catalog_fragment_container at 0x7f0a00ae
     * skips 0x7f0a00ac and 0x7f0a00ad.
     */
    public static final int cancel_action = 0x7f0a00aa;

    public static final int cancel_button = 0x7f0a00ab;

    public static final int catalog_fragment_container = 0x7f0a00ae;

    public static final int center = 0x7f0a00af;

    public static final int chain = 0x7f0a00b2;

    public static final int channel_item_badge = 0x7f0a00b4;

    /**
     * A blank final with no initializer; the static block at the end of the class assigns it
     * 0x7f0a00b5, the one value between its neighbours 0x7f0a00b4 and 0x7f0a00b6. Because the
     * value does not come from a constant expression here, the field is not a compile-time
     * constant. It cannot be a switch case label or an annotation value, and readers load it at
     * run time instead of having it copied in. Until class initialization completes it holds 0.
     */
    public static final int channel_item_logo;

    public static final int channel_logo = 0x7f0a00b6;

    public static final int channel_poster = 0x7f0a00b7;

    public static final int channel_progress = 0x7f0a00b8;

    public static final int checkbox = 0x7f0a00b9;

    public static final int checked = 0x7f0a00ba;

    public static final int chip = 0x7f0a00bb;

    /**
     * chip1, chip2 and chip3 follow chip and precede chip_group, because digits have lower
     * character codes than the underscore.
     */
    public static final int chip1 = 0x7f0a00bc;

    public static final int chip2 = 0x7f0a00bd;

    public static final int chip3 = 0x7f0a00be;

    public static final int chip_group = 0x7f0a00bf;

    public static final int chronometer = 0x7f0a00c0;

    public static final int clear_text = 0x7f0a00c1;

    /**
     * collection_group at 0x7f0a00c5 comes after clear_text at 0x7f0a00c1, leaving 0x7f0a00c2
     * through 0x7f0a00c4 unassigned in this class.
     */
    public static final int collection_group = 0x7f0a00c5;

    public static final int collections_item_poster = 0x7f0a00c6;

    public static final int collections_item_title = 0x7f0a00c7;

    public static final int color_view = 0x7f0a00c8;

    public static final int confirm_button = 0x7f0a00c9;

    public static final int confirm_content = 0x7f0a00ca;

    public static final int container = 0x7f0a00cc;

    public static final int content = 0x7f0a00cd;

    public static final int contentPanel = 0x7f0a00ce;

    public static final int content_container = 0x7f0a00cf;

    public static final int content_layout_service_item = 0x7f0a00d0;

    public static final int content_loading_indicator = 0x7f0a00d1;

    public static final int content_root = 0x7f0a00d2;

    public static final int contentfilter_view = 0x7f0a00d3;

    /**
     * coordinator at 0x7f0a00d5 skips 0x7f0a00d4, and date_picker_actions further on skips
     * 0x7f0a00dc the same way.
     */
    public static final int coordinator = 0x7f0a00d5;

    public static final int cos = 0x7f0a00d6;

    public static final int cross_promo_content = 0x7f0a00d7;

    public static final int custom = 0x7f0a00d8;

    public static final int customPanel = 0x7f0a00d9;

    public static final int cut = 0x7f0a00da;

    public static final int dark = 0x7f0a00db;

    public static final int date_picker_actions = 0x7f0a00dd;

    public static final int decelerate = 0x7f0a00de;

    public static final int decelerateAndComplete = 0x7f0a00df;

    public static final int decor_content_parent = 0x7f0a00e0;

    public static final int default_activity_button = 0x7f0a00e1;

    public static final int delete = 0x7f0a00e2;

    public static final int delete_view = 0x7f0a00e3;

    public static final int deltaRelative = 0x7f0a00e4;

    /**
     * description at 0x7f0a00e8 follows deltaRelative at 0x7f0a00e4, a gap of three values.
     */
    public static final int description = 0x7f0a00e8;

    public static final int design_bottom_sheet = 0x7f0a00e9;

    public static final int design_menu_item_action_area = 0x7f0a00ea;

    public static final int design_menu_item_action_area_stub = 0x7f0a00eb;

    public static final int design_menu_item_text = 0x7f0a00ec;

    public static final int design_navigation_view = 0x7f0a00ed;

    /**
     * device_main_content at 0x7f0a00f1 follows design_navigation_view at 0x7f0a00ed, leaving
     * 0x7f0a00ee through 0x7f0a00f0 without a field.
     */
    public static final int device_main_content = 0x7f0a00f1;

    public static final int device_name_delete_button = 0x7f0a00f2;

    public static final int device_name_save_button = 0x7f0a00f3;

    public static final int devices = 0x7f0a00f4;

    public static final int devices_content = 0x7f0a00f5;

    public static final int dialog_button = 0x7f0a00f6;

    public static final int dialog_container = 0x7f0a00f7;

    public static final int dialog_container_body = 0x7f0a00f8;

    public static final int dialog_download_free = 0x7f0a00f9;

    public static final int dialog_text = 0x7f0a00fa;

    public static final int dialog_title = 0x7f0a00fb;

    public static final int dialog_toolbar_container = 0x7f0a00fc;

    /**
     * download at 0x7f0a0102 follows dialog_toolbar_container at 0x7f0a00fc. That leaves five
     * values, 0x7f0a00fd through 0x7f0a0101, unassigned here, and the values cross from two to
     * three hex digits past the prefix.
     */
    public static final int download = 0x7f0a0102;

    /**
     * The six drag names sort as Down, End, Left, Right, Start, Up because the capital after drag
     * decides the order, and they take six consecutive values from 0x7f0a0103.
     */
    public static final int dragDown = 0x7f0a0103;

    public static final int dragEnd = 0x7f0a0104;

    public static final int dragLeft = 0x7f0a0105;

    public static final int dragRight = 0x7f0a0106;

    public static final int dragStart = 0x7f0a0107;

    public static final int dragUp = 0x7f0a0108;

    public static final int drawer_layout = 0x7f0a0109;

    public static final int dropdown_menu = 0x7f0a010a;

    public static final int easeIn = 0x7f0a010b;

    public static final int easeInOut = 0x7f0a010c;

    public static final int easeOut = 0x7f0a010d;

    public static final int edit_query = 0x7f0a010e;

    public static final int email_input_layout = 0x7f0a0110;

    public static final int email_input_value = 0x7f0a0111;

    public static final int email_main_content = 0x7f0a0112;

    public static final int email_msg_text = 0x7f0a0113;

    public static final int email_save_button = 0x7f0a0114;

    public static final int empty_view = 0x7f0a0115;

    public static final int enable_logging_content = 0x7f0a0116;

    public static final int enable_logging_hint = 0x7f0a0117;

    public static final int end = 0x7f0a0118;

    public static final int end_padder = 0x7f0a0119;

    public static final int epg_screen_container = 0x7f0a011c;

    /**
     * Another blank final, set to 0x7f0a011d by the static block. It is a run-time value in the
     * same way as channel_item_logo, so code that needs a compile-time constant cannot use it.
     */
    public static final int epg_text;

    public static final int epg_toolbar_container = 0x7f0a011e;

    public static final int episode_poster = 0x7f0a011f;

    public static final int episode_title = 0x7f0a0120;

    /**
     * et_auth_sms_key_code at 0x7f0a0122 skips 0x7f0a0121, one value after episode_title at
     * 0x7f0a0120.
     */
    public static final int et_auth_sms_key_code = 0x7f0a0122;

    public static final int et_email_input = 0x7f0a0123;

    public static final int et_problem_desc_input = 0x7f0a0124;

    /**
     * expand_activities_button at 0x7f0a013e comes right after et_problem_desc_input at
     * 0x7f0a0124. The twenty-five values 0x7f0a0125 through 0x7f0a013d between them have no field
     * in this class.
     */
    public static final int expand_activities_button = 0x7f0a013e;

    public static final int expanded_menu = 0x7f0a013f;

    public static final int fade = 0x7f0a0140;

    public static final int fake_toolbar_click_area = 0x7f0a0141;

    public static final int favorite_hint_view = 0x7f0a0142;

    public static final int feedback_btn_layout = 0x7f0a0143;

    /**
     * The *_quality names are ordered alphabetically, not by rank: fifth_quality at 0x7f0a0144 is
     * lower than first_quality at 0x7f0a014b, fourth_quality is 0x7f0a015b, second_quality
     * 0x7f0a02bc and third_quality 0x7f0a0329. The values cannot be compared to rank them.
     */
    public static final int fifth_quality = 0x7f0a0144;

    public static final int fill = 0x7f0a0145;

    public static final int filled = 0x7f0a0148;

    public static final int filter_image = 0x7f0a0149;

    public static final int filter_name = 0x7f0a014a;

    public static final int first_quality = 0x7f0a014b;

    public static final int fixed = 0x7f0a014e;

    /**
     * The fl_ names take seven consecutive values, 0x7f0a0151 through 0x7f0a0157, after fixed at
     * 0x7f0a014e and a two-value gap.
     */
    public static final int fl_choose_container = 0x7f0a0151;

    public static final int fl_error_container = 0x7f0a0152;

    public static final int fl_loader_container = 0x7f0a0153;

    public static final int fl_next_channel = 0x7f0a0154;

    public static final int fl_player_setting_container = 0x7f0a0155;

    public static final int fl_prev_channel = 0x7f0a0156;

    public static final int fl_recommended_container = 0x7f0a0157;

    public static final int flip = 0x7f0a0158;

    public static final int floating = 0x7f0a0159;

    public static final int forever = 0x7f0a015a;

    public static final int fourth_quality = 0x7f0a015b;

    public static final int fragment_container_view_tag = 0x7f0a015c;

    public static final int fragment_search = 0x7f0a015d;

    public static final int full_screen_container = 0x7f0a015e;

    public static final int fullscreen_content = 0x7f0a0160;

    public static final int ghost_view = 0x7f0a0161;

    public static final int ghost_view_holder = 0x7f0a0162;

    public static final int gl_surface_view = 0x7f0a0163;

    public static final int glide_custom_view_target_tag = 0x7f0a0164;

    public static final int gone = 0x7f0a0165;

    /**
     * group_divider at 0x7f0a0168 skips 0x7f0a0166 and 0x7f0a0167, and groups just below skips
     * 0x7f0a0169.
     */
    public static final int group_divider = 0x7f0a0168;

    public static final int groups = 0x7f0a016a;

    public static final int header_group = 0x7f0a016b;

    public static final int hint_next_episode = 0x7f0a016d;

    public static final int hint_next_episode_arrow = 0x7f0a016e;

    public static final int hint_next_episode_text = 0x7f0a016f;

    public static final int hint_play_pause_placeholder = 0x7f0a0170;

    public static final int home = 0x7f0a0171;

    public static final int honorRequest = 0x7f0a0173;

    public static final int icon = 0x7f0a0175;

    public static final int icon_group = 0x7f0a0176;

    public static final int icon_only = 0x7f0a0177;

    /**
     * ignore at 0x7f0a017a follows icon_only at 0x7f0a0177, a gap of two values.
     */
    public static final int ignore = 0x7f0a017a;

    public static final int ignoreRequest = 0x7f0a017b;

    public static final int image = 0x7f0a017c;

    /**
     * The img_ fields run from 0x7f0a017d to 0x7f0a019d, with single skipped values at 0x7f0a0184,
     * 0x7f0a0193, 0x7f0a0195 and 0x7f0a019a. The group is therefore not one contiguous range, and
     * no field's value can be derived from its position in the group.
     */
    public static final int img_arrow = 0x7f0a017d;

    public static final int img_channel_badge = 0x7f0a017e;

    public static final int img_channel_poster = 0x7f0a017f;

    public static final int img_container = 0x7f0a0180;

    public static final int img_decrease_control = 0x7f0a0181;

    public static final int img_epg_arrow = 0x7f0a0182;

    public static final int img_epg_channel = 0x7f0a0183;

    public static final int img_epg_text = 0x7f0a0185;

    public static final int img_episode_overlay = 0x7f0a0186;

    public static final int img_episode_poster = 0x7f0a0187;

    public static final int img_episodes = 0x7f0a0188;

    public static final int img_error_view = 0x7f0a0189;

    public static final int img_favorite_arrow = 0x7f0a018a;

    public static final int img_increase_control = 0x7f0a018b;

    public static final int img_left_touch = 0x7f0a018c;

    public static final int img_modal_error = 0x7f0a018d;

    public static final int img_next_channel = 0x7f0a018e;

    public static final int img_next_episode = 0x7f0a018f;

    public static final int img_play_or_pause = 0x7f0a0190;

    public static final int img_previous_channel = 0x7f0a0191;

    public static final int img_recommendation_arrow = 0x7f0a0192;

    public static final int img_recommended = 0x7f0a0194;

    public static final int img_right_touch = 0x7f0a0196;

    public static final int img_service_poster = 0x7f0a0197;

    public static final int img_setting_arrow = 0x7f0a0198;

    public static final int img_settings = 0x7f0a0199;

    public static final int img_smarttv_arrow = 0x7f0a019b;

    public static final int img_switch_channel_lef_arrow = 0x7f0a019c;

    public static final int img_switch_channel_right_arrow = 0x7f0a019d;

    public static final int info = 0x7f0a019f;

    public static final int info_dialog_container = 0x7f0a01a0;

    public static final int info_dialog_hint = 0x7f0a01a1;

    public static final int info_dialog_poster = 0x7f0a01a2;

    public static final int info_dialog_title = 0x7f0a01a3;

    public static final int input_data_container = 0x7f0a01a4;

    /**
     * invisible at 0x7f0a01ab follows input_data_container at 0x7f0a01a4, leaving six values,
     * 0x7f0a01a5 through 0x7f0a01aa, unassigned here.
     */
    public static final int invisible = 0x7f0a01ab;

    public static final int italic = 0x7f0a01ac;

    public static final int item_separator = 0x7f0a01ad;

    public static final int item_title = 0x7f0a01ae;

    public static final int item_touch_helper_previous_elevation = 0x7f0a01af;

    public static final int iv_channel_logo = 0x7f0a01b0;

    public static final int iv_channel_poster = 0x7f0a01b1;

    public static final int iv_error_icon = 0x7f0a01b2;

    /**
     * ivi_bottom_controls_layout sorts after every iv_ name because at the third character the
     * underscore has a lower code than 'i'. It takes 0x7f0a01b4, skipping 0x7f0a01b3.
     */
    public static final int ivi_bottom_controls_layout = 0x7f0a01b4;

    /**
     * jumpToEnd at 0x7f0a01b7 leaves 0x7f0a01b5 and 0x7f0a01b6 without a field, after
     * ivi_bottom_controls_layout at 0x7f0a01b4.
     */
    public static final int jumpToEnd = 0x7f0a01b7;

    public static final int jumpToStart = 0x7f0a01b8;

    public static final int labeled = 0x7f0a01ba;

    public static final int largeLabel = 0x7f0a01bb;

    public static final int layout = 0x7f0a01bd;

    public static final int left = 0x7f0a01be;

    public static final int license = 0x7f0a01bf;

    public static final int light = 0x7f0a01c0;

    public static final int line1 = 0x7f0a01c1;

    public static final int line3 = 0x7f0a01c2;

    public static final int linear = 0x7f0a01c3;

    public static final int listMode = 0x7f0a01c4;

    public static final int list_item = 0x7f0a01c5;

    /**
     * The ll_ names take 0x7f0a01c6 through 0x7f0a01cd with one skip at 0x7f0a01cc, before
     * ll_toolbar_container.
     */
    public static final int ll_content_container = 0x7f0a01c6;

    public static final int ll_detail_poster_container = 0x7f0a01c7;

    public static final int ll_empty_view = 0x7f0a01c8;

    public static final int ll_error_container = 0x7f0a01c9;

    public static final int ll_recommended_video_container = 0x7f0a01ca;

    public static final int ll_row_container = 0x7f0a01cb;

    public static final int ll_toolbar_container = 0x7f0a01cd;

    public static final int loader = 0x7f0a01ce;

    public static final int loader_view = 0x7f0a01cf;

    public static final int loading_clock_indicator = 0x7f0a01d0;

    public static final int logging_btn_layout = 0x7f0a01d2;

    public static final int main_body_container = 0x7f0a01d4;

    public static final int main_content = 0x7f0a01d5;

    public static final int masked = 0x7f0a01d6;

    public static final int media_actions = 0x7f0a01d8;

    public static final int media_controller_compat_view_tag = 0x7f0a01d9;

    public static final int menu_item_title = 0x7f0a01da;

    public static final int menu_recycler = 0x7f0a01db;

    public static final int message = 0x7f0a01dc;

    public static final int message_button_no = 0x7f0a01dd;

    public static final int message_button_yes = 0x7f0a01de;

    public static final int message_img = 0x7f0a01df;

    public static final int message_text_1 = 0x7f0a01e0;

    public static final int message_text_2 = 0x7f0a01e1;

    public static final int middle = 0x7f0a01e2;

    public static final int mini = 0x7f0a01e3;

    public static final int month_grid = 0x7f0a01e4;

    public static final int month_navigation_bar = 0x7f0a01e5;

    public static final int month_navigation_fragment_toggle = 0x7f0a01e6;

    public static final int month_navigation_next = 0x7f0a01e7;

    public static final int month_navigation_previous = 0x7f0a01e8;

    public static final int month_title = 0x7f0a01e9;

    public static final int more_btn_block = 0x7f0a01ea;

    public static final int motion_base = 0x7f0a01eb;

    /**
     * The mtrl_ names form one unbroken run from 0x7f0a01ec to 0x7f0a0200, which is 21 fields.
     * Within it, mtrl_picker_text_input_range_end precedes range_start because 'e' sorts before
     * 's'.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a01ec;

    public static final int mtrl_calendar_days_of_week = 0x7f0a01ed;

    public static final int mtrl_calendar_frame = 0x7f0a01ee;

    public static final int mtrl_calendar_main_pane = 0x7f0a01ef;

    public static final int mtrl_calendar_months = 0x7f0a01f0;

    public static final int mtrl_calendar_selection_frame = 0x7f0a01f1;

    public static final int mtrl_calendar_text_input_frame = 0x7f0a01f2;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0a01f3;

    public static final int mtrl_card_checked_layer_id = 0x7f0a01f4;

    public static final int mtrl_child_content_container = 0x7f0a01f5;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0a01f6;

    public static final int mtrl_motion_snapshot_view = 0x7f0a01f7;

    public static final int mtrl_picker_fullscreen = 0x7f0a01f8;

    public static final int mtrl_picker_header = 0x7f0a01f9;

    public static final int mtrl_picker_header_selection_text = 0x7f0a01fa;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0a01fb;

    public static final int mtrl_picker_header_toggle = 0x7f0a01fc;

    public static final int mtrl_picker_text_input_date = 0x7f0a01fd;

    public static final int mtrl_picker_text_input_range_end = 0x7f0a01fe;

    public static final int mtrl_picker_text_input_range_start = 0x7f0a01ff;

    public static final int mtrl_picker_title_text = 0x7f0a0200;

    public static final int multiply = 0x7f0a0201;

    public static final int name_input_layout = 0x7f0a0202;

    public static final int name_input_value = 0x7f0a0203;

    public static final int nav_caption = 0x7f0a0204;

    public static final int nav_image = 0x7f0a0205;

    public static final int nav_profile = 0x7f0a0206;

    public static final int nav_view = 0x7f0a0207;

    public static final int navigation_header_container = 0x7f0a0208;

    /**
     * next_season at 0x7f0a020c follows navigation_header_container at 0x7f0a0208, leaving three
     * values without a field. no_money just below skips two more.
     */
    public static final int next_season = 0x7f0a020c;

    public static final int no_money = 0x7f0a020f;

    public static final int none = 0x7f0a0210;

    public static final int normal = 0x7f0a0211;

    public static final int not_connection_animator = 0x7f0a0212;

    public static final int not_connection_connecting = 0x7f0a0213;

    public static final int not_connection_content_container = 0x7f0a0214;

    public static final int not_connection_idle = 0x7f0a0215;

    public static final int not_connection_loader = 0x7f0a0216;

    public static final int not_connection_try_again_btn = 0x7f0a0217;

    public static final int not_enough = 0x7f0a0218;

    public static final int notification_background = 0x7f0a0219;

    public static final int notification_main_column = 0x7f0a021a;

    public static final int notification_main_column_container = 0x7f0a021b;

    /**
     * off at 0x7f0a021c and on at 0x7f0a021f are three apart, and outline at 0x7f0a0221 skips
     * 0x7f0a0220.
     */
    public static final int off = 0x7f0a021c;

    public static final int on = 0x7f0a021f;

    public static final int outline = 0x7f0a0221;

    public static final int packed = 0x7f0a0222;

    public static final int parallax = 0x7f0a0223;

    public static final int parent = 0x7f0a0224;

    public static final int parentPanel = 0x7f0a0225;

    public static final int parentRelative = 0x7f0a0226;

    public static final int parent_matrix = 0x7f0a0227;

    public static final int password_toggle = 0x7f0a0228;

    public static final int path = 0x7f0a0229;

    public static final int pathRelative = 0x7f0a022a;

    public static final int paused = 0x7f0a022b;

    /**
     * pb_loading_indicator and pb_recommended_loading_indicator take 0x7f0a022c and 0x7f0a022d.
     * percent then skips 0x7f0a022e.
     */
    public static final int pb_loading_indicator = 0x7f0a022c;

    public static final int pb_recommended_loading_indicator = 0x7f0a022d;

    public static final int percent = 0x7f0a022f;

    public static final int pin = 0x7f0a0230;

    public static final int pincode = 0x7f0a0231;

    public static final int pincode_dontmatch_container = 0x7f0a0232;

    public static final int pincode_input_container = 0x7f0a0233;

    public static final int placeholder_image = 0x7f0a0234;

    public static final int placeholder_root = 0x7f0a0235;

    /**
     * The player_ names fill 0x7f0a0237 through 0x7f0a0248 with no gap, eighteen values. The value
     * just before, 0x7f0a0236, belongs to no field here.
     */
    public static final int player_bottom_control = 0x7f0a0237;

    public static final int player_container = 0x7f0a0238;

    public static final int player_control_button = 0x7f0a0239;

    public static final int player_controls = 0x7f0a023a;

    public static final int player_epg = 0x7f0a023b;

    public static final int player_epg_container = 0x7f0a023c;

    public static final int player_getsture = 0x7f0a023d;

    public static final int player_hint = 0x7f0a023e;

    public static final int player_hint_control_button = 0x7f0a023f;

    public static final int player_hint_epg = 0x7f0a0240;

    public static final int player_hint_recommendation = 0x7f0a0241;

    public static final int player_live_bottom_control = 0x7f0a0242;

    public static final int player_live_bottom_hint_control_frame = 0x7f0a0243;

    public static final int player_live_hint_common = 0x7f0a0244;

    public static final int player_live_hint_touch = 0x7f0a0245;

    public static final int player_recommendation = 0x7f0a0246;

    public static final int player_settings = 0x7f0a0247;

    public static final int player_settings_root = 0x7f0a0248;

    public static final int position = 0x7f0a0249;

    public static final int postLayout = 0x7f0a024a;

    public static final int poster = 0x7f0a024b;

    public static final int poster_view = 0x7f0a024c;

    /**
     * previous_season at 0x7f0a0250 follows poster_view at 0x7f0a024c, leaving 0x7f0a024d through
     * 0x7f0a024f unassigned here.
     */
    public static final int previous_season = 0x7f0a0250;

    public static final int profile_action_change = 0x7f0a0251;

    public static final int profile_adapter_description = 0x7f0a0252;

    public static final int profile_adapter_nav_image = 0x7f0a0253;

    public static final int profile_adapter_nav_switch = 0x7f0a0254;

    public static final int profile_adapter_title = 0x7f0a0255;

    public static final int profile_preference_list = 0x7f0a0256;

    public static final int profile_subscriber_number = 0x7f0a0257;

    public static final int profile_user_phone = 0x7f0a0258;

    public static final int progress = 0x7f0a0259;

    public static final int progress_circular = 0x7f0a025a;

    public static final int progress_horizontal = 0x7f0a025b;

    public static final int progress_view = 0x7f0a025c;

    /**
     * qualities_container at 0x7f0a0262 follows progress_view at 0x7f0a025c, a gap of five values.
     */
    public static final int qualities_container = 0x7f0a0262;

    public static final int quality_selection = 0x7f0a0263;

    public static final int radio = 0x7f0a0264;

    public static final int radiogroup_container = 0x7f0a0265;

    public static final int rate_btn_layout = 0x7f0a0266;

    public static final int rate_container = 0x7f0a0267;

    public static final int rating_bar = 0x7f0a0268;

    public static final int rating_caption = 0x7f0a0269;

    public static final int rating_hint = 0x7f0a026b;

    /**
     * The rb_ names with digits come before rb_auto because digits sort ahead of letters. The
     * seven rb_ fields take consecutive values from 0x7f0a026d to 0x7f0a0273.
     */
    public static final int rb_360p = 0x7f0a026d;

    public static final int rb_480p = 0x7f0a026e;

    public static final int rb_720p = 0x7f0a026f;

    public static final int rb_auto = 0x7f0a0270;

    public static final int rb_subtitles_disable = 0x7f0a0271;

    public static final int rb_subtitles_english = 0x7f0a0272;

    public static final int rb_subtitles_russian = 0x7f0a0273;

    public static final int recommended_error_image = 0x7f0a0274;

    public static final int recommended_tv_shows_container = 0x7f0a0275;

    public static final int rectangles = 0x7f0a0276;

    public static final int recycler = 0x7f0a0277;

    public static final int refresh_indent_button_recharge = 0x7f0a0278;

    public static final int refresh_purchase_button_recharge = 0x7f0a0279;

    public static final int refresh_purchase_container = 0x7f0a027a;

    public static final int refresh_purchase_text = 0x7f0a027b;

    public static final int reset_code = 0x7f0a027c;

    public static final int reverseSawtooth = 0x7f0a027d;

    /**
     * rg_subtitles at 0x7f0a027f skips 0x7f0a027e, and rg_video_quality follows directly at
     * 0x7f0a0280.
     */
    public static final int rg_subtitles = 0x7f0a027f;

    public static final int rg_video_quality = 0x7f0a0280;

    public static final int right = 0x7f0a0281;

    public static final int right_icon = 0x7f0a0282;

    public static final int right_of_navigation_container = 0x7f0a0283;

    public static final int right_side = 0x7f0a0284;

    public static final int rl_block_container = 0x7f0a0285;

    public static final int rl_common_catalog_container = 0x7f0a0286;

    /**
     * rl_live_player_common_hint_container at 0x7f0a0289 skips 0x7f0a0287 and 0x7f0a0288, after
     * rl_common_catalog_container.
     */
    public static final int rl_live_player_common_hint_container = 0x7f0a0289;

    public static final int rl_live_player_hint_touch_container = 0x7f0a028a;

    public static final int rl_poster_container = 0x7f0a028b;

    public static final int rl_search_main_container = 0x7f0a028c;

    public static final int root = 0x7f0a028d;

    public static final int root_layout_live_channels = 0x7f0a028e;

    public static final int root_layout_time_zone = 0x7f0a028f;

    public static final int rounded = 0x7f0a0290;

    public static final int row_index_key = 0x7f0a0291;

    public static final int row_value = 0x7f0a0292;

    /**
     * The rv_ names run from 0x7f0a0293 to 0x7f0a029b, but 0x7f0a0299 is skipped before
     * rv_services.
     */
    public static final int rv_available_channel = 0x7f0a0293;

    public static final int rv_catalog_container = 0x7f0a0294;

    public static final int rv_channel_catalog = 0x7f0a0295;

    public static final int rv_epg = 0x7f0a0296;

    public static final int rv_epg_channels = 0x7f0a0297;

    public static final int rv_player_recommendation = 0x7f0a0298;

    public static final int rv_services = 0x7f0a029a;

    public static final int rv_timezones = 0x7f0a029b;

    public static final int save_non_transition_alpha = 0x7f0a029c;

    public static final int save_overlay_view = 0x7f0a029d;

    public static final int sawtooth = 0x7f0a029e;

    public static final int sb_progress = 0x7f0a029f;

    public static final int sb_video_time = 0x7f0a02a0;

    public static final int scale = 0x7f0a02a1;

    public static final int scale_button = 0x7f0a02a2;

    public static final int screen = 0x7f0a02a3;

    public static final int scroll = 0x7f0a02a4;

    /**
     * After scroll, the next characters I, V, underscore, a and v rise in character code, which
     * fixes the order of the five names that follow. scrollView and scrollview are separate fields
     * with separate values because Java names are case sensitive.
     */
    public static final int scrollIndicatorDown = 0x7f0a02a5;

    public static final int scrollIndicatorUp = 0x7f0a02a6;

    public static final int scrollView = 0x7f0a02a7;

    public static final int scroll_left_container = 0x7f0a02a8;

    public static final int scroll_right_container = 0x7f0a02a9;

    public static final int scrollable = 0x7f0a02aa;

    public static final int scrollview = 0x7f0a02ab;

    public static final int search_badge = 0x7f0a02ac;

    public static final int search_bar = 0x7f0a02ad;

    public static final int search_button = 0x7f0a02ae;

    public static final int search_close_btn = 0x7f0a02af;

    public static final int search_content = 0x7f0a02b0;

    public static final int search_edit_frame = 0x7f0a02b1;

    public static final int search_go_btn = 0x7f0a02b2;

    public static final int search_mag_icon = 0x7f0a02b3;

    public static final int search_plate = 0x7f0a02b4;

    public static final int search_src_text = 0x7f0a02b5;

    public static final int search_voice_btn = 0x7f0a02b6;

    public static final int searched_block = 0x7f0a02b7;

    public static final int season_swipe_container = 0x7f0a02b8;

    public static final int season_title = 0x7f0a02b9;

    public static final int seasons_container = 0x7f0a02ba;

    public static final int seasons_pager = 0x7f0a02bb;

    public static final int second_quality = 0x7f0a02bc;

    public static final int select_dialog_listview = 0x7f0a02bd;

    public static final int selected = 0x7f0a02be;

    public static final int selection_controls = 0x7f0a02bf;

    public static final int selection_view = 0x7f0a02c0;

    public static final int separator = 0x7f0a02c1;

    public static final int serials_season = 0x7f0a02c2;

    public static final int service_container = 0x7f0a02c3;

    public static final int service_content_container = 0x7f0a02c4;

    public static final int service_desc_and_button_container = 0x7f0a02c5;

    public static final int service_info_details = 0x7f0a02c6;

    public static final int service_item_container = 0x7f0a02c7;

    public static final int service_item_separator = 0x7f0a02c8;

    public static final int service_item_short_desc = 0x7f0a02c9;

    public static final int service_item_status = 0x7f0a02ca;

    public static final int service_item_title = 0x7f0a02cb;

    public static final int service_poster_layout = 0x7f0a02cc;

    public static final int shadow_bottom_control = 0x7f0a02cd;

    public static final int shadow_top_control = 0x7f0a02ce;

    public static final int shortcut = 0x7f0a02cf;

    /**
     * sin at 0x7f0a02d3 follows shortcut at 0x7f0a02cf, three values apart, and slide skips
     * 0x7f0a02d4.
     */
    public static final int sin = 0x7f0a02d3;

    public static final int slide = 0x7f0a02d5;

    public static final int smallLabel = 0x7f0a02d6;

    public static final int smarttv_hint_label = 0x7f0a02d7;

    public static final int smarttv_hint_view = 0x7f0a02d8;

    public static final int snackbar_action = 0x7f0a02d9;

    public static final int snackbar_text = 0x7f0a02da;

    public static final int spacer = 0x7f0a02dd;

    /**
     * spline at 0x7f0a02e1 follows spacer at 0x7f0a02dd, leaving three values without a field.
     */
    public static final int spline = 0x7f0a02e1;

    public static final int split_action_bar = 0x7f0a02e2;

    public static final int spread = 0x7f0a02e3;

    public static final int spread_inside = 0x7f0a02e4;

    public static final int square = 0x7f0a02e5;

    public static final int src_atop = 0x7f0a02e6;

    public static final int src_in = 0x7f0a02e7;

    public static final int src_over = 0x7f0a02e8;

    public static final int standard = 0x7f0a02e9;

    /**
     * start precedes startHorizontal and startVertical as their prefix, and all three come before
     * staticLayout because 'r' sorts before 't' at the fourth character.
     */
    public static final int start = 0x7f0a02ea;

    public static final int startHorizontal = 0x7f0a02eb;

    public static final int startVertical = 0x7f0a02ec;

    public static final int staticLayout = 0x7f0a02ed;

    public static final int staticPostLayout = 0x7f0a02ee;

    public static final int status_bar_latest_event_content = 0x7f0a02ef;

    public static final int stop = 0x7f0a02f0;

    public static final int stretch = 0x7f0a02f1;

    public static final int submenuarrow = 0x7f0a02f3;

    public static final int submit_area = 0x7f0a02f4;

    public static final int subtitle = 0x7f0a02f5;

    public static final int surface_hider = 0x7f0a02f6;

    /**
     * suspend_indent_content at 0x7f0a02f8 skips 0x7f0a02f7, and switch_scale below skips
     * 0x7f0a02fa.
     */
    public static final int suspend_indent_content = 0x7f0a02f8;

    public static final int switch_auto = 0x7f0a02f9;

    public static final int switch_scale = 0x7f0a02fb;

    public static final int switch_to_sd = 0x7f0a02fc;

    public static final int tabMode = 0x7f0a02fd;

    /**
     * The tag_ names take eight consecutive values, 0x7f0a02fe through 0x7f0a0305.
     */
    public static final int tag_accessibility_actions = 0x7f0a02fe;

    public static final int tag_accessibility_clickable_spans = 0x7f0a02ff;

    public static final int tag_accessibility_heading = 0x7f0a0300;

    public static final int tag_accessibility_pane_title = 0x7f0a0301;

    public static final int tag_screen_reader_focusable = 0x7f0a0302;

    public static final int tag_transition_group = 0x7f0a0303;

    public static final int tag_unhandled_key_event_manager = 0x7f0a0304;

    public static final int tag_unhandled_key_listeners = 0x7f0a0305;

    public static final int tap_arrow_first = 0x7f0a0306;

    public static final int tap_arrow_second = 0x7f0a0307;

    public static final int tap_arrow_third = 0x7f0a0308;

    public static final int tap_guideline = 0x7f0a0309;

    public static final int tap_left_container = 0x7f0a030a;

    public static final int tap_left_view = 0x7f0a030b;

    public static final int tap_right_container = 0x7f0a030c;

    public static final int tap_right_view = 0x7f0a030d;

    public static final int tap_text = 0x7f0a030e;

    public static final int tap_to_zoom = 0x7f0a030f;

    /**
     * The four test_ names take 0x7f0a0311 through 0x7f0a0314, after a skip at 0x7f0a0310.
     */
    public static final int test_checkbox_android_button_tint = 0x7f0a0311;

    public static final int test_checkbox_app_button_tint = 0x7f0a0312;

    public static final int test_radiobutton_android_button_tint = 0x7f0a0313;

    public static final int test_radiobutton_app_button_tint = 0x7f0a0314;

    /**
     * text is 0x7f0a0315, text2 is 0x7f0a0317 and textInputLayout is 0x7f0a0319, so single values
     * are skipped between them. text2 precedes textInputLayout because digits sort before
     * capitals.
     */
    public static final int text = 0x7f0a0315;

    public static final int text2 = 0x7f0a0317;

    public static final int textInputLayout = 0x7f0a0319;

    public static final int textSpacerNoButtons = 0x7f0a031a;

    public static final int textSpacerNoTitle = 0x7f0a031b;

    public static final int text_input_end_icon = 0x7f0a031d;

    public static final int text_input_layout = 0x7f0a031e;

    public static final int text_input_start_icon = 0x7f0a031f;

    public static final int text_recommendation_arrow = 0x7f0a0320;

    public static final int textinput_counter = 0x7f0a0321;

    public static final int textinput_error = 0x7f0a0322;

    public static final int textinput_helper_text = 0x7f0a0323;

    public static final int textinput_placeholder = 0x7f0a0324;

    public static final int textinput_prefix_text = 0x7f0a0325;

    public static final int textinput_suffix_text = 0x7f0a0326;

    /**
     * third_quality at 0x7f0a0329 skips 0x7f0a0327 and 0x7f0a0328, after textinput_suffix_text.
     */
    public static final int third_quality = 0x7f0a0329;

    public static final int time = 0x7f0a032a;

    public static final int time_zone_separator = 0x7f0a032c;

    public static final int title = 0x7f0a032d;

    public static final int titleDividerNoCustom = 0x7f0a032e;

    public static final int title_block = 0x7f0a032f;

    public static final int title_group = 0x7f0a0330;

    public static final int title_template = 0x7f0a0331;

    public static final int title_time_zone = 0x7f0a0332;

    public static final int to_downloads_btn = 0x7f0a0333;

    public static final int to_sd_container = 0x7f0a0334;

    public static final int toggle_season_icon_key = 0x7f0a0336;

    public static final int toggle_switch_key = 0x7f0a0337;

    public static final int toolbar = 0x7f0a0338;

    public static final int toolbar_container = 0x7f0a0339;

    public static final int toolbar_container_catalog = 0x7f0a033a;

    public static final int toolbar_content = 0x7f0a033b;

    public static final int toolbar_delete = 0x7f0a033c;

    public static final int toolbar_hint = 0x7f0a033d;

    public static final int toolbar_select_all = 0x7f0a033e;

    public static final int toolbar_title = 0x7f0a033f;

    public static final int top = 0x7f0a0340;

    public static final int topPanel = 0x7f0a0341;

    /**
     * top_full_screen_container, top_option and touch_outside sit at 0x7f0a0343, 0x7f0a0345 and
     * 0x7f0a0347, each one past a skipped value.
     */
    public static final int top_full_screen_container = 0x7f0a0343;

    public static final int top_option = 0x7f0a0345;

    public static final int touch_outside = 0x7f0a0347;

    public static final int trademark = 0x7f0a0348;

    /**
     * transition_current_scene at 0x7f0a034c follows trademark at 0x7f0a0348, a gap of three
     * values.
     */
    public static final int transition_current_scene = 0x7f0a034c;

    public static final int transition_layout_save = 0x7f0a034d;

    public static final int transition_position = 0x7f0a034e;

    public static final int transition_scene_layoutid_cache = 0x7f0a034f;

    public static final int transition_transform = 0x7f0a0350;

    public static final int translate_to_device_drawer = 0x7f0a0351;

    public static final int triangle = 0x7f0a0352;

    public static final int tries_count = 0x7f0a0353;

    /**
     * The tv_ names run from 0x7f0a0354 to 0x7f0a037a, with single skips at 0x7f0a0359, 0x7f0a035b
     * and 0x7f0a0377.
     */
    public static final int tv_app_version = 0x7f0a0354;

    public static final int tv_cancel = 0x7f0a0355;

    public static final int tv_channel_title = 0x7f0a0356;

    public static final int tv_control_title = 0x7f0a0357;

    public static final int tv_current_channel = 0x7f0a0358;

    public static final int tv_device_info = 0x7f0a035a;

    public static final int tv_end_player_time = 0x7f0a035c;

    public static final int tv_epg_header_title = 0x7f0a035d;

    public static final int tv_epg_time = 0x7f0a035e;

    public static final int tv_epg_title = 0x7f0a035f;

    public static final int tv_episode_title = 0x7f0a0360;

    public static final int tv_error_hint_text = 0x7f0a0361;

    public static final int tv_error_text = 0x7f0a0362;

    public static final int tv_favorite_hint_label = 0x7f0a0363;

    public static final int tv_film_description = 0x7f0a0364;

    public static final int tv_film_duration = 0x7f0a0365;

    public static final int tv_film_genre = 0x7f0a0366;

    public static final int tv_film_rating = 0x7f0a0367;

    public static final int tv_film_title = 0x7f0a0368;

    public static final int tv_film_year_and_country = 0x7f0a0369;

    public static final int tv_next_channel = 0x7f0a036a;

    public static final int tv_next_channel_time = 0x7f0a036b;

    public static final int tv_ok = 0x7f0a036c;

    public static final int tv_prev_channels = 0x7f0a036d;

    public static final int tv_recommended_caption = 0x7f0a036e;

    public static final int tv_reference = 0x7f0a036f;

    public static final int tv_rent_text = 0x7f0a0370;

    public static final int tv_service_description = 0x7f0a0371;

    public static final int tv_service_package = 0x7f0a0372;

    public static final int tv_service_tariff_plan = 0x7f0a0373;

    public static final int tv_shows_collection = 0x7f0a0374;

    public static final int tv_start_player_time = 0x7f0a0375;

    public static final int tv_sub_title = 0x7f0a0376;

    public static final int tv_switch_channels = 0x7f0a0378;

    public static final int tv_zone = 0x7f0a0379;

    public static final int tv_zone_city = 0x7f0a037a;

    public static final int unchecked = 0x7f0a037b;

    public static final int uniform = 0x7f0a037c;

    public static final int unlabeled = 0x7f0a037d;

    public static final int up = 0x7f0a037e;

    /**
     * video_alert_status_content at 0x7f0a0381 skips two values after up, and
     * video_surface_container at 0x7f0a0384 skips two more.
     */
    public static final int video_alert_status_content = 0x7f0a0381;

    public static final int video_surface_container = 0x7f0a0384;

    public static final int video_time_layout = 0x7f0a0385;

    public static final int view_about_body = 0x7f0a0386;

    public static final int view_base_error_image = 0x7f0a0387;

    public static final int view_base_error_root = 0x7f0a0388;

    public static final int view_offset_helper = 0x7f0a0389;

    public static final int visible = 0x7f0a038a;

    public static final int visible_removing_fragment_view_tag = 0x7f0a038b;

    public static final int vod_item_poster = 0x7f0a038c;

    public static final int vod_subtitle = 0x7f0a038d;

    public static final int vod_title = 0x7f0a038e;

    public static final int volume_control = 0x7f0a038f;

    public static final int waiting_complete_indent_payment = 0x7f0a0390;

    public static final int waiting_complete_indent_service = 0x7f0a0391;

    /**
     * wide at 0x7f0a0393 skips 0x7f0a0392, and withinBounds below skips 0x7f0a0395.
     */
    public static final int wide = 0x7f0a0393;

    public static final int wide_fragment_container = 0x7f0a0394;

    public static final int withinBounds = 0x7f0a0396;

    public static final int wrap = 0x7f0a0397;

    public static final int wrap_content = 0x7f0a0398;

    public static final int yandex_ads_context = 0x7f0a0399;

    /**
     * The last field, and at 0x7f0a039a the highest value in the class.
     */
    public static final int zero_corner_chip = 0x7f0a039a;

    static {
        // Java requires each blank static final to be assigned exactly once by the end of static
        // initialization, or the class does not compile. This block runs last in text order during
        // class initialization. Code that reads the field during a recursive initialization of
        // this class would still see 0.
        channel_item_logo = 0x7f0a00b5;
        // 0x7f0a011d lies between epg_screen_container at 0x7f0a011c and epg_toolbar_container at
        // 0x7f0a011e. Values keep rising with declaration order even for the two fields set here,
        // away from their declarations.
        epg_text = 0x7f0a011d;
    }
}
