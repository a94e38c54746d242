/*
 * Republishes identifier integers by name: each field is a public static final int that copies the
 * member of R.id spelled exactly the same way, so ResourceIds.x and R.id.x hold the same value.
 * There are no methods, no mutable state and no required call order; the only work is done once,
 * when the class is initialized and the initializers run top to bottom. No initializer reads
 * another field of this class, only R.id, so that order has no effect on any value, and fields can
 * be moved or regrouped without changing results.
 */
package app.res;

/**
 * Id resource constants.
 */
public final class ResourceIds {

    /**
     * The capitalized names sit ahead of every lowercase name because, compared character by
     * character, uppercase letters have lower codes than lowercase ones: 'B' is 66 and 'T' is 84,
     * while 'a' is 97. Each field is final, so any attempt to assign to it elsewhere fails to
     * compile. Since each is a primitive int, callers compare it with == rather than equals.
     */
    public static final int BOTTOM_END = R.id.BOTTOM_END;
    public static final int BOTTOM_START = R.id.BOTTOM_START;
    public static final int NO_DEBUG = R.id.NO_DEBUG;
    public static final int SHOW_ALL = R.id.SHOW_ALL;
    public static final int SHOW_PATH = R.id.SHOW_PATH;
    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;
    public static final int TOP_END = R.id.TOP_END;
    public static final int TOP_START = R.id.TOP_START;

    /**
     * Blank lines between groups are only visual; they do not change initialization or values. A
     * field added here must name an existing R.id member, or the class stops compiling, so adding
     * or renaming an entry means touching both sides of the assignment together.
     */
    public static final int about_img_logo = R.id.about_img_logo;
    public static final int accelerate = R.id.accelerate;

    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The 32 numbered fields from _0 to _31 are ordered as strings, not as numbers. After _1 come
     * _10 through _19, then _2, then _20 through _29, then _3, _30 and _31, and only then _4
     * through _9. An entry numbered 32 would, under the same rule, go between _31 and _4. A
     * field's position in this list therefore does not match the number in its name.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

    /**
     * action0 comes before action_bar because the digit '0' (code 48) sorts before the underscore
     * '_' (code 95). Comparing a new action_ name against its neighbours in the same way shows
     * where it fits among the entries here.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_download = R.id.action_download;
    public static final int action_divider = R.id.action_divider;
    public static final int action_fav = R.id.action_fav;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_search = R.id.action_search;
    public static final int action_search_input = R.id.action_search_input;
    public static final int action_share = R.id.action_share;
    public static final int action_smart_tv = R.id.action_smart_tv;
    public static final int action_text = R.id.action_text;

    /**
     * actions follows the whole action_ run because, after the shared "action", '_' (95) sorts
     * before 's' (115).
     */
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    /**
     * alertTitle mixes cases; Java identifiers are case sensitive, so every reference, here and on
     * R.id, must keep the capital T exactly.
     */
    public static final int alertTitle = R.id.alertTitle;
    public static final int aligned = R.id.aligned;
    public static final int also_watch_collection = R.id.also_watch_collection;
    /**
     * animateToEnd and animateToStart form a pair that differs only in its last word; a caller
     * that picks one of them by a flag must keep both names in step with R.id.
     */
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;

    /**
     * All auth_ fields come before the authorization_ ones at the end of this group. After the
     * shared "auth", '_' (95) is lower than 'o' (111), so the shorter prefix with the underscore
     * sorts first.
     */
    public static final int auth_blackout_container = R.id.auth_blackout_container;
    public static final int auth_container = R.id.auth_container;
    public static final int auth_dialog_container = R.id.auth_dialog_container;
    public static final int auth_manual_button_yes = R.id.auth_manual_button_yes;
    public static final int auth_manual_content_container = R.id.auth_manual_content_container;
    public static final int auth_manual_ed_phone_number = R.id.auth_manual_ed_phone_number;
    /**
     * This name keeps a capital R in the middle, and code that reads it must use that exact
     * casing. A lowercase spelling would refer to a field that does not exist here.
     */
    public static final int auth_sms_key_button_Repeat = R.id.auth_sms_key_button_Repeat;
    public static final int auth_sms_key_content = R.id.auth_sms_key_content;
    public static final int auth_sms_key_phone_message = R.id.auth_sms_key_phone_message;
    public static final int auth_start_button_no = R.id.auth_start_button_no;
    public static final int auth_start_button_yes = R.id.auth_start_button_yes;
    public static final int auth_start_image_group = R.id.auth_start_image_group;
    public static final int auth_start_img = R.id.auth_start_img;
    public static final int auth_start_phone_number = R.id.auth_start_phone_number;
    public static final int auth_start_terms_of_use = R.id.auth_start_terms_of_use;
    public static final int auth_start_terms_of_use_group = R.id.auth_start_terms_of_use_group;
    public static final int auth_start_terms_of_use_msg = R.id.auth_start_terms_of_use_msg;
    public static final int auth_start_yes_no = R.id.auth_start_yes_no;
    public static final int auth_terms_view = R.id.auth_terms_view;
    public static final int authorization_manual_container = R.id.authorization_manual_container;
    public static final int authorization_sms_key_container = R.id.authorization_sms_key_container;
    /**
     * The name must stay character for character the same on both sides of the assignment.
     * Changing the spelling on one side only breaks compilation, and renaming it also means
     * updating every reader of ResourceIds.
     */
    public static final int authorization_terms_contanier = R.id.authorization_terms_contanier;

    /**
     * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart come before auto_time_zone.
     * The capital 'C' (67) sorts before '_' (95), so camel-case names precede underscore names
     * that share the same leading letters.
     */
    public static final int auto = R.id.auto;
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int auto_time_zone = R.id.auto_time_zone;
    public static final int auto_time_zone_switcher = R.id.auto_time_zone_switcher;

    /**
     * available_channel_container stands alone in its group; no other field here shares its
     * prefix.
     */
    public static final int available_channel_container = R.id.available_channel_container;

    /**
     * background and the banner_ fields share only the letters "ba", so they sort by the next
     * differing character: 'c' (99) before 'n' (110).
     */
    public static final int background = R.id.background;
    public static final int banner_group = R.id.banner_group;
    public static final int banner_image = R.id.banner_image;
    public static final int banner_title = R.id.banner_title;
    public static final int baseline = R.id.baseline;

    public static final int blackout_container = R.id.blackout_container;

    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int bounce = R.id.bounce;

    public static final int bradbury_surface_gl = R.id.bradbury_surface_gl;
    public static final int brightness_control = R.id.brightness_control;

    /**
     * The btn_ run holds 29 fields, from btn_auth_confirm to btn_watch_smarttv, in character
     * order. For example, btn_cancel precedes btn_close, which precedes btn_confirm, which
     * precedes btn_connect, since 'f' (102) is lower than 'n' (110).
     */
    public static final int btn_auth_confirm = R.id.btn_auth_confirm;
    public static final int btn_buy_cancel = R.id.btn_buy_cancel;
    public static final int btn_buy_confirm = R.id.btn_buy_confirm;
    public static final int btn_call_no_tele2 = R.id.btn_call_no_tele2;
    public static final int btn_call_tele2 = R.id.btn_call_tele2;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_connect = R.id.btn_connect;
    public static final int btn_delete = R.id.btn_delete;
    public static final int btn_disconnect = R.id.btn_disconnect;
    public static final int btn_dont_show_again = R.id.btn_dont_show_again;
    public static final int btn_enable_logging_action = R.id.btn_enable_logging_action;
    public static final int btn_enable_logging_close = R.id.btn_enable_logging_close;
    public static final int btn_lock = R.id.btn_lock;
    public static final int btn_payment_detail_card = R.id.btn_payment_detail_card;
    public static final int btn_purchase_refresh = R.id.btn_purchase_refresh;
    public static final int btn_rating_action = R.id.btn_rating_action;
    public static final int btn_rating_close = R.id.btn_rating_close;
    public static final int btn_return_to_smart_tv = R.id.btn_return_to_smart_tv;
    public static final int btn_see_film = R.id.btn_see_film;
    public static final int btn_see_trailer = R.id.btn_see_trailer;
    public static final int btn_send_feedback = R.id.btn_send_feedback;
    public static final int btn_service_activate = R.id.btn_service_activate;
    public static final int btn_service_animator = R.id.btn_service_animator;
    public static final int btn_try_again = R.id.btn_try_again;
    public static final int btn_try_later = R.id.btn_try_later;
    public static final int btn_watch_on_player = R.id.btn_watch_on_player;
    public static final int btn_watch_smarttv = R.id.btn_watch_smarttv;

    /**
     * buttonPanel sorts ahead of button_group because the capital 'P' (80) is lower than '_' (95).
     */
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int button_group = R.id.button_group;

    /**
     * The four buy_ fields differ only in their last word and follow alphabetical order: content,
     * description, poster, title.
     */
    public static final int buy_content = R.id.buy_content;
    public static final int buy_description = R.id.buy_description;
    public static final int buy_poster = R.id.buy_poster;
    public static final int buy_title = R.id.buy_title;

    public static final int cancel_action = R.id.cancel_action;
    public static final int cancel_button = R.id.cancel_button;
    /**
     * catalog_fragment_container sits between cancel_button and center because "cat" sorts after
     * "can" and before "cen".
     */
    public static final int catalog_fragment_container = R.id.catalog_fragment_container;
    public static final int center = R.id.center;
    public static final int chain = R.id.chain;
    /**
     * The channel_item_ pair comes before channel_logo, channel_poster and channel_progress
     * because, after "channel_", 'i' sorts before 'l' and 'p'.
     */
    public static final int channel_item_badge = R.id.channel_item_badge;
    public static final int channel_item_logo = R.id.channel_item_logo;

    public static final int channel_logo = R.id.channel_logo;
    public static final int channel_poster = R.id.channel_poster;
    public static final int channel_progress = R.id.channel_progress;

    /**
     * chip, chip1, chip2, chip3 and chip_group are five separate fields. chip1 through chip3 sort
     * ahead of chip_group because digits (48 to 57) are lower than '_' (95), and bare chip comes
     * first as the shortest.
     */
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int chip = R.id.chip;
    public static final int chip1 = R.id.chip1;
    public static final int chip2 = R.id.chip2;
    public static final int chip3 = R.id.chip3;
    public static final int chip_group = R.id.chip_group;
    public static final int chronometer = R.id.chronometer;
    public static final int clear_text = R.id.clear_text;
    /**
     * The collection_ and collections_ fields share a stem, but '_' (95) before 's' (115) puts
     * collection_group first.
     */
    public static final int collection_group = R.id.collection_group;
    public static final int collections_item_poster = R.id.collections_item_poster;
    public static final int collections_item_title = R.id.collections_item_title;
    public static final int color_view = R.id.color_view;
    /**
     * confirm_button and confirm_content sit after color_view and before container by the same
     * character-order rule as the rest of this group.
     */
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirm_content = R.id.confirm_content;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int content_container = R.id.content_container;

    /**
     * content_layout_service_item appears apart from the other content_ entries only because of a
     * blank line; by spelling it belongs between content_container and content_loading_indicator,
     * which is where it stands.
     */
    public static final int content_layout_service_item = R.id.content_layout_service_item;

    public static final int content_loading_indicator = R.id.content_loading_indicator;
    public static final int content_root = R.id.content_root;
    public static final int contentfilter_view = R.id.contentfilter_view;
    public static final int coordinator = R.id.coordinator;
    public static final int cos = R.id.cos;
    public static final int cross_promo_content = R.id.cross_promo_content;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int cut = R.id.cut;
    public static final int dark = R.id.dark;

    /**
     * date_picker_actions is the only date_ field.
     */
    public static final int date_picker_actions = R.id.date_picker_actions;

    /**
     * decelerate comes before decelerateAndComplete because a string that is a prefix of another
     * sorts first.
     */
    public static final int decelerate = R.id.decelerate;
    public static final int decelerateAndComplete = R.id.decelerateAndComplete;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;

    /**
     * delete and delete_view are separate fields that share the same leading letters.
     */
    public static final int delete = R.id.delete;
    public static final int delete_view = R.id.delete_view;

    public static final int deltaRelative = R.id.deltaRelative;

    public static final int description = R.id.description;

    /**
     * The design_ fields run from design_bottom_sheet to design_navigation_view.
     * design_menu_item_action_area comes before its _stub variant because it is a prefix of that
     * name.
     */
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int detail_main_container = R.id.detail_main_container;

    public static final int detail_video_root_container = R.id.detail_video_root_container;

    /**
     * The device_ fields come before devices and devices_content because '_' (95) is lower than
     * 's' (115).
     */
    public static final int device_main_content = R.id.device_main_content;
    public static final int device_name_delete_button = R.id.device_name_delete_button;
    public static final int device_name_save_button = R.id.device_name_save_button;
    public static final int devices = R.id.devices;
    public static final int devices_content = R.id.devices_content;
    public static final int dialog_button = R.id.dialog_button;

    /**
     * dialog_container precedes dialog_container_body, the shorter name being a prefix of the
     * longer.
     */
    public static final int dialog_container = R.id.dialog_container;
    public static final int dialog_container_body = R.id.dialog_container_body;

    /**
     * dialog_download_free and dialog_text lie between the dialog_container_ and dialog_title
     * lines; the blank lines around them do not break the character order of the dialog_ entries.
     */
    public static final int dialog_download_free = R.id.dialog_download_free;
    public static final int dialog_text = R.id.dialog_text;

    public static final int dialog_title = R.id.dialog_title;
    public static final int dialog_toolbar_container = R.id.dialog_toolbar_container;

    public static final int download = R.id.download;

    /**
     * The six drag fields differ only in the direction word (Down, End, Left, Right, Start, Up)
     * and appear in alphabetical order of that word.
     */
    public static final int dragDown = R.id.dragDown;
    public static final int dragEnd = R.id.dragEnd;
    public static final int dragLeft = R.id.dragLeft;
    public static final int dragRight = R.id.dragRight;
    public static final int dragStart = R.id.dragStart;
    public static final int dragUp = R.id.dragUp;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int dropdown_menu = R.id.dropdown_menu;
    /**
     * easeIn precedes easeInOut because it is a prefix of it, and easeInOut precedes easeOut
     * because 'I' (73) is lower than 'O' (79).
     */
    public static final int easeIn = R.id.easeIn;
    public static final int easeInOut = R.id.easeInOut;
    public static final int easeOut = R.id.easeOut;
    public static final int edit_query = R.id.edit_query;

    /**
     * The email_ fields sort by the word after email_: input_layout, input_value, main_content,
     * msg_text, save_button.
     */
    public static final int email_input_layout = R.id.email_input_layout;
    public static final int email_input_value = R.id.email_input_value;
    public static final int email_main_content = R.id.email_main_content;
    public static final int email_msg_text = R.id.email_msg_text;
    public static final int email_save_button = R.id.email_save_button;

    public static final int empty_view = R.id.empty_view;

    /**
     * enable_logging_content and enable_logging_hint are the only enable_ fields here.
     */
    public static final int enable_logging_content = R.id.enable_logging_content;
    public static final int enable_logging_hint = R.id.enable_logging_hint;

    /**
     * end precedes end_padder, and both come before the epg_ fields because 'n' (110) is lower
     * than 'p' (112).
     */
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int epg_screen_container = R.id.epg_screen_container;
    public static final int epg_text = R.id.epg_text;
    public static final int epg_toolbar_container = R.id.epg_toolbar_container;

    /**
     * episode_poster and episode_title come after the epg_ run because, after "ep", 'g' (103)
     * sorts before 'i' (105).
     */
    public static final int episode_poster = R.id.episode_poster;
    public static final int episode_title = R.id.episode_title;

    /**
     * The three et_ fields come before expand_activities_button because '_' (95) is lower than 'x'
     * (120).
     */
    public static final int et_auth_sms_key_code = R.id.et_auth_sms_key_code;
    public static final int et_email_input = R.id.et_email_input;
    public static final int et_problem_desc_input = R.id.et_problem_desc_input;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int fade = R.id.fade;
    public static final int fake_toolbar_click_area = R.id.fake_toolbar_click_area;
    public static final int favorite_hint_view = R.id.favorite_hint_view;
    public static final int feedback_btn_layout = R.id.feedback_btn_layout;
    /**
     * The five _quality fields are spread across the class because their place follows spelling,
     * not ordinal: fifth_quality is here, first_quality further down this letter, fourth_quality
     * after forever, second_quality in the s section and third_quality in the t section. Searching
     * by the ordinal word finds each one.
     */
    public static final int fifth_quality = R.id.fifth_quality;
    public static final int fill = R.id.fill;

    /**
     * filled stands apart from fill only because of a blank line; fill is a prefix of filled, so
     * it comes first.
     */
    public static final int filled = R.id.filled;

    /**
     * filter_image and filter_name sort by 'i' (105) before 'n' (110).
     */
    public static final int filter_image = R.id.filter_image;
    public static final int filter_name = R.id.filter_name;

    public static final int first_quality = R.id.first_quality;

    public static final int fixed = R.id.fixed;

    /**
     * The seven fl_ fields run from fl_choose_container to fl_recommended_container.
     * fl_prev_channel comes after fl_player_setting_container because "pr" sorts after "pl".
     */
    public static final int fl_choose_container = R.id.fl_choose_container;
    public static final int fl_error_container = R.id.fl_error_container;
    public static final int fl_loader_container = R.id.fl_loader_container;
    public static final int fl_next_channel = R.id.fl_next_channel;
    public static final int fl_player_setting_container = R.id.fl_player_setting_container;
    public static final int fl_prev_channel = R.id.fl_prev_channel;
    public static final int fl_recommended_container = R.id.fl_recommended_container;

    public static final int flip = R.id.flip;
    public static final int floating = R.id.floating;
    public static final int forever = R.id.forever;
    public static final int fourth_quality = R.id.fourth_quality;

    /**
     * fragment_container_view_tag and fragment_search are separate fields that share the fragment_
     * prefix but sit in different groups.
     */
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

    public static final int fragment_search = R.id.fragment_search;

    /**
     * full_screen_container and fullscreen_content differ by an underscore. The underscore form
     * sorts first because '_' (95) is lower than 's' (115).
     */
    public static final int full_screen_container = R.id.full_screen_container;
    public static final int fullscreen_content = R.id.fullscreen_content;
    public static final int ghost_view = R.id.ghost_view;
    public static final int ghost_view_holder = R.id.ghost_view_holder;
    public static final int gl_surface_view = R.id.gl_surface_view;
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int groups = R.id.groups;

    /**
     * header_group is the only header_ field.
     */
    public static final int header_group = R.id.header_group;

    /**
     * The three hint_next_episode fields come before hint_play_pause_placeholder, since 'n' sorts
     * before 'p'. The bare name precedes its _arrow and _text variants.
     */
    public static final int hint_next_episode = R.id.hint_next_episode;
    public static final int hint_next_episode_arrow = R.id.hint_next_episode_arrow;
    public static final int hint_next_episode_text = R.id.hint_next_episode_text;

    public static final int hint_play_pause_placeholder = R.id.hint_play_pause_placeholder;

    /**
     * honorRequest comes after home because "hon" sorts after "hom".
     */
    public static final int home = R.id.home;
    public static final int honorRequest = R.id.honorRequest;
    public static final int icon = R.id.icon;

    /**
     * icon_group and icon_only follow icon. The blank line between them has no meaning for the
     * values.
     */
    public static final int icon_group = R.id.icon_group;

    public static final int icon_only = R.id.icon_only;
    /**
     * ignore precedes ignoreRequest as its prefix.
     */
    public static final int ignore = R.id.ignore;
    public static final int ignoreRequest = R.id.ignoreRequest;
    public static final int image = R.id.image;

    /**
     * The img_ run continues across the blank lines below without a break in its order. For
     * example, img_epg_channel comes before img_epg_text, and img_episode_poster comes before
     * img_episodes because '_' (95) is lower than 's' (115).
     */
    public static final int img_arrow = R.id.img_arrow;
    public static final int img_channel_badge = R.id.img_channel_badge;
    public static final int img_channel_poster = R.id.img_channel_poster;
    public static final int img_container = R.id.img_container;
    public static final int img_decrease_control = R.id.img_decrease_control;
    public static final int img_epg_arrow = R.id.img_epg_arrow;
    public static final int img_epg_channel = R.id.img_epg_channel;

    public static final int img_epg_text = R.id.img_epg_text;
    public static final int img_episode_overlay = R.id.img_episode_overlay;

    public static final int img_episode_poster = R.id.img_episode_poster;

    public static final int img_episodes = R.id.img_episodes;
    public static final int img_error_view = R.id.img_error_view;
    public static final int img_favorite_arrow = R.id.img_favorite_arrow;
    public static final int img_increase_control = R.id.img_increase_control;
    public static final int img_left_touch = R.id.img_left_touch;
    public static final int img_modal_error = R.id.img_modal_error;
    public static final int img_next_channel = R.id.img_next_channel;
    public static final int img_next_episode = R.id.img_next_episode;
    public static final int img_play_or_pause = R.id.img_play_or_pause;
    public static final int img_previous_channel = R.id.img_previous_channel;
    public static final int img_recommendation_arrow = R.id.img_recommendation_arrow;
    public static final int img_recommended = R.id.img_recommended;
    public static final int img_right_touch = R.id.img_right_touch;
    public static final int img_service_poster = R.id.img_service_poster;
    public static final int img_setting_arrow = R.id.img_setting_arrow;
    public static final int img_settings = R.id.img_settings;
    public static final int img_smarttv_arrow = R.id.img_smarttv_arrow;
    /**
     * This field's name must be written exactly as it appears on both sides. Its partner on the
     * next line differs from it by more than just left and right, so the two cannot be found from
     * each other by swapping one word.
     */
    public static final int img_switch_channel_lef_arrow = R.id.img_switch_channel_lef_arrow;
    public static final int img_switch_channel_right_arrow = R.id.img_switch_channel_right_arrow;
    /**
     * info precedes the info_dialog_ fields as their common prefix. The dialog fields then follow
     * in the order container, hint, poster, title.
     */
    public static final int info = R.id.info;
    public static final int info_dialog_container = R.id.info_dialog_container;
    public static final int info_dialog_hint = R.id.info_dialog_hint;
    public static final int info_dialog_poster = R.id.info_dialog_poster;
    public static final int info_dialog_title = R.id.info_dialog_title;
    public static final int input_data_container = R.id.input_data_container;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    /**
     * item_separator, item_title and item_touch_helper_previous_elevation are ordered by 's'
     * before 't', and "ti" before "to".
     */
    public static final int item_separator = R.id.item_separator;
    public static final int item_title = R.id.item_title;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    /**
     * The iv_ fields sort after the item_ fields because 'v' (118) is higher than 't' (116).
     */
    public static final int iv_channel_logo = R.id.iv_channel_logo;
    public static final int iv_channel_poster = R.id.iv_channel_poster;
    public static final int iv_error_icon = R.id.iv_error_icon;
    public static final int iv_poster_background = R.id.iv_poster_background;
    public static final int ivi_bottom_controls_layout = R.id.ivi_bottom_controls_layout;
    /**
     * jumpToEnd and jumpToStart are a pair that differs only in the last word, like animateToEnd
     * and animateToStart.
     */
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    /**
     * label comes before labeled, and both come before largeLabel, because "lab" sorts before
     * "lar".
     */
    public static final int label = R.id.label;
    public static final int labeled = R.id.labeled;
    public static final int largeLabel = R.id.largeLabel;
    public static final int layout = R.id.layout;
    public static final int left = R.id.left;
    public static final int license = R.id.license;
    public static final int light = R.id.light;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;

    /**
     * The ll_ fields continue across blank lines in one order, from ll_content_container to
     * ll_toolbar_container.
     */
    public static final int ll_content_container = R.id.ll_content_container;
    public static final int ll_detail_poster_container = R.id.ll_detail_poster_container;
    public static final int ll_empty_view = R.id.ll_empty_view;
    public static final int ll_error_container = R.id.ll_error_container;

    public static final int ll_recommended_video_container = R.id.ll_recommended_video_container;
    public static final int ll_row_container = R.id.ll_row_container;

    public static final int ll_toolbar_container = R.id.ll_toolbar_container;

    /**
     * loader precedes loader_view, and loading_clock_indicator follows because "loade" sorts
     * before "loadi".
     */
    public static final int loader = R.id.loader;
    public static final int loader_view = R.id.loader_view;

    public static final int loading_clock_indicator = R.id.loading_clock_indicator;
    public static final int logging_btn_layout = R.id.logging_btn_layout;
    public static final int main_body_container = R.id.main_body_container;
    public static final int main_content = R.id.main_content;

    /**
     * masked, media_actions and media_controller_compat_view_tag sort as "mas" before "med", then
     * by 'a' before 'c' after "media_".
     */
    public static final int masked = R.id.masked;
    public static final int media_actions = R.id.media_actions;
    public static final int media_controller_compat_view_tag = R.id.media_controller_compat_view_tag;

    public static final int menu_item_title = R.id.menu_item_title;

    public static final int menu_recycler = R.id.menu_recycler;
    /**
     * message precedes message_button_no and message_button_yes, and "no" comes before "yes".
     * message_text_1 and message_text_2 follow in digit order.
     */
    public static final int message = R.id.message;

    public static final int message_button_no = R.id.message_button_no;
    public static final int message_button_yes = R.id.message_button_yes;
    public static final int message_img = R.id.message_img;
    public static final int message_text_1 = R.id.message_text_1;
    public static final int message_text_2 = R.id.message_text_2;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int month_grid = R.id.month_grid;
    /**
     * The four month_navigation_ fields sort by the word after the prefix: fragment_toggle, next,
     * previous. The bare month_navigation_bar comes first because "b" sorts lowest.
     */
    public static final int month_navigation_bar = R.id.month_navigation_bar;
    public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;
    public static final int month_navigation_next = R.id.month_navigation_next;
    public static final int month_navigation_previous = R.id.month_navigation_previous;
    public static final int month_title = R.id.month_title;
    public static final int more_btn_block = R.id.more_btn_block;
    public static final int motion_base = R.id.motion_base;
    /**
     * The 21 fields from here through mtrl_picker_title_text follow character order. For example,
     * mtrl_calendar_day_selector_frame comes before mtrl_calendar_days_of_week because '_' (95) is
     * lower than 's' (115).
     */
    public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;
    public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;
    public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;
    public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;
    public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;
    public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header = R.id.mtrl_picker_header;
    public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;
    public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;
    public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;
    public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;
    public static final int multiply = R.id.multiply;

    /**
     * name_input_layout and name_input_value are the only name_ fields. They sort before the nav_
     * fields because 'm' (109) is lower than 'v' (118).
     */
    public static final int name_input_layout = R.id.name_input_layout;
    public static final int name_input_value = R.id.name_input_value;

    public static final int nav_caption = R.id.nav_caption;

    public static final int nav_image = R.id.nav_image;

    /**
     * nav_profile and nav_view follow nav_caption and nav_image. The blank lines between them do
     * not affect the order.
     */
    public static final int nav_profile = R.id.nav_profile;
    public static final int nav_view = R.id.nav_view;

    public static final int navigation_header_container = R.id.navigation_header_container;
    /**
     * next_season and previous_season are found far apart, in the n and p sections, because
     * placement follows spelling.
     */
    public static final int next_season = R.id.next_season;

    public static final int no_money = R.id.no_money;

    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    /**
     * The six not_connection_ fields follow alphabetical order of their suffix, from animator to
     * try_again_btn.
     */
    public static final int not_connection_animator = R.id.not_connection_animator;
    public static final int not_connection_connecting = R.id.not_connection_connecting;
    public static final int not_connection_content_container = R.id.not_connection_content_container;
    public static final int not_connection_idle = R.id.not_connection_idle;
    public static final int not_connection_loader = R.id.not_connection_loader;
    public static final int not_connection_try_again_btn = R.id.not_connection_try_again_btn;

    /**
     * not_enough follows the not_connection_ run because 'e' is higher than 'c'.
     */
    public static final int not_enough = R.id.not_enough;

    /**
     * The three notification_ fields come after not_enough because "noti" sorts after "not_": 'i'
     * (105) is higher than '_' (95).
     */
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;

    public static final int off = R.id.off;

    public static final int on = R.id.on;

    public static final int outline = R.id.outline;

    /**
     * packed through parentPanel sort as "pac", "par". parent precedes parentPanel and
     * parentRelative as their prefix, and those camel-case names come before parent_matrix because
     * capitals sort before '_'.
     */
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;

    public static final int parentRelative = R.id.parentRelative;

    public static final int parent_matrix = R.id.parent_matrix;
    /**
     * password_toggle, path and pathRelative follow parent_matrix in character order. path
     * precedes pathRelative as its prefix.
     */
    public static final int password_toggle = R.id.password_toggle;
    public static final int path = R.id.path;

    public static final int pathRelative = R.id.pathRelative;

    public static final int paused = R.id.paused;

    /**
     * pb_loading_indicator and pb_recommended_loading_indicator sort by 'l' before 'r'.
     */
    public static final int pb_loading_indicator = R.id.pb_loading_indicator;
    public static final int pb_recommended_loading_indicator = R.id.pb_recommended_loading_indicator;

    public static final int percent = R.id.percent;

    /**
     * pin and pincode are separate fields. pin is a prefix of pincode and comes first, and the
     * pincode_ fields come after both.
     */
    public static final int pin = R.id.pin;

    public static final int pincode = R.id.pincode;
    public static final int pincode_dontmatch_container = R.id.pincode_dontmatch_container;
    public static final int pincode_input_container = R.id.pincode_input_container;

    /**
     * The two placeholder_ fields come before the player_ fields because "pla" then 'c' (99) sorts
     * before 'y' (121).
     */
    public static final int placeholder_image = R.id.placeholder_image;
    public static final int placeholder_root = R.id.placeholder_root;
    public static final int player_bottom_control = R.id.player_bottom_control;
    public static final int player_container = R.id.player_container;

    /**
     * The player_ fields run across blank lines from player_bottom_control to
     * player_settings_root. Their names must be kept exactly as spelled on both sides of each
     * assignment.
     */
    public static final int player_control_button = R.id.player_control_button;
    public static final int player_controls = R.id.player_controls;
    public static final int player_epg = R.id.player_epg;
    public static final int player_epg_container = R.id.player_epg_container;
    public static final int player_getsture = R.id.player_getsture;
    public static final int player_hint = R.id.player_hint;
    public static final int player_hint_control_button = R.id.player_hint_control_button;
    public static final int player_hint_epg = R.id.player_hint_epg;
    public static final int player_hint_recommendation = R.id.player_hint_recommendation;
    public static final int player_live_bottom_control = R.id.player_live_bottom_control;
    public static final int player_live_bottom_hint_control_frame = R.id.player_live_bottom_hint_control_frame;
    public static final int player_live_hint_common = R.id.player_live_hint_common;
    public static final int player_live_hint_touch = R.id.player_live_hint_touch;

    public static final int player_recommendation = R.id.player_recommendation;
    public static final int player_settings = R.id.player_settings;

    public static final int player_settings_root = R.id.player_settings_root;

    /**
     * position precedes postLayout because, after "pos", 'i' (105) is lower than 't' (116).
     */
    public static final int position = R.id.position;
    public static final int postLayout = R.id.postLayout;

    /**
     * poster precedes poster_view, the shorter name being a prefix of the longer.
     */
    public static final int poster = R.id.poster;

    public static final int poster_view = R.id.poster_view;

    public static final int previous_season = R.id.previous_season;

    /**
     * The eight profile_ fields run from profile_action_change to profile_user_phone. The four
     * profile_adapter_ ones follow the same rule inside their group: description, nav_image,
     * nav_switch, title.
     */
    public static final int profile_action_change = R.id.profile_action_change;
    public static final int profile_adapter_description = R.id.profile_adapter_description;
    public static final int profile_adapter_nav_image = R.id.profile_adapter_nav_image;
    public static final int profile_adapter_nav_switch = R.id.profile_adapter_nav_switch;
    public static final int profile_adapter_title = R.id.profile_adapter_title;
    public static final int profile_preference_list = R.id.profile_preference_list;
    public static final int profile_subscriber_number = R.id.profile_subscriber_number;
    public static final int profile_user_phone = R.id.profile_user_phone;

    /**
     * progress comes before progress_circular, progress_horizontal and progress_view as their
     * prefix.
     */
    public static final int progress = R.id.progress;

    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int progress_view = R.id.progress_view;

    /**
     * qualities_container and quality_selection sort as "quali" followed by 't' (116) before 'y'
     * (121).
     */
    public static final int qualities_container = R.id.qualities_container;
    public static final int quality_selection = R.id.quality_selection;

    public static final int radio = R.id.radio;

    public static final int radiogroup_container = R.id.radiogroup_container;

    /**
     * The rate_ fields come before the rating_ fields because "rate" followed by '_' (95) sorts
     * before "rati" ('i' is 105).
     */
    public static final int rate_btn_layout = R.id.rate_btn_layout;
    public static final int rate_container = R.id.rate_container;
    public static final int rating_bar = R.id.rating_bar;
    public static final int rating_caption = R.id.rating_caption;
    public static final int rating_hint = R.id.rating_hint;

    /**
     * The three resolution fields come before rb_auto because digits sort below letters. Among
     * themselves 360p, 480p and 720p are in numeric order only because each has three digits; a
     * two-digit or four-digit label would not fall into numeric order by string comparison.
     */
    public static final int rb_360p = R.id.rb_360p;
    public static final int rb_480p = R.id.rb_480p;
    public static final int rb_720p = R.id.rb_720p;
    public static final int rb_auto = R.id.rb_auto;
    /**
     * The rb_subtitles_ fields sort by language word after disable: disable, english, russian.
     */
    public static final int rb_subtitles_disable = R.id.rb_subtitles_disable;
    public static final int rb_subtitles_english = R.id.rb_subtitles_english;
    public static final int rb_subtitles_russian = R.id.rb_subtitles_russian;

    /**
     * recommended_error_image and recommended_tv_shows_container precede rectangles because
     * "recom" sorts before "recta".
     */
    public static final int recommended_error_image = R.id.recommended_error_image;
    public static final int recommended_tv_shows_container = R.id.recommended_tv_shows_container;
    public static final int rectangles = R.id.rectangles;
    public static final int recycler = R.id.recycler;
    /**
     * refresh_indent_button_recharge sorts ahead of the three refresh_purchase_ fields because 'i'
     * is lower than 'p'.
     */
    public static final int refresh_indent_button_recharge = R.id.refresh_indent_button_recharge;
    public static final int refresh_purchase_button_recharge = R.id.refresh_purchase_button_recharge;
    public static final int refresh_purchase_container = R.id.refresh_purchase_container;
    public static final int refresh_purchase_text = R.id.refresh_purchase_text;

    /**
     * reset_code and reverseSawtooth are separate single entries; "res" sorts before "rev".
     */
    public static final int reset_code = R.id.reset_code;

    public static final int reverseSawtooth = R.id.reverseSawtooth;

    /**
     * rg_subtitles and rg_video_quality are the only rg_ fields.
     */
    public static final int rg_subtitles = R.id.rg_subtitles;
    public static final int rg_video_quality = R.id.rg_video_quality;

    /**
     * right precedes right_icon, right_of_navigation_container and right_side, which sort by 'i',
     * 'o', 's' after "right_".
     */
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;

    public static final int right_of_navigation_container = R.id.right_of_navigation_container;

    public static final int right_side = R.id.right_side;

    /**
     * The rl_ fields run across blank lines from rl_block_container to rl_search_main_container.
     */
    public static final int rl_block_container = R.id.rl_block_container;
    public static final int rl_common_catalog_container = R.id.rl_common_catalog_container;

    public static final int rl_live_player_common_hint_container = R.id.rl_live_player_common_hint_container;
    public static final int rl_live_player_hint_touch_container = R.id.rl_live_player_hint_touch_container;

    public static final int rl_poster_container = R.id.rl_poster_container;
    public static final int rl_search_main_container = R.id.rl_search_main_container;
    public static final int root = R.id.root;

    /**
     * The root_layout_ fields follow root because root is their prefix, and they sort by the
     * following word: live_channels before time_zone.
     */
    public static final int root_layout_live_channels = R.id.root_layout_live_channels;
    public static final int root_layout_time_zone = R.id.root_layout_time_zone;

    /**
     * rounded, row_index_key and row_value sort as "rou" before "row_", and then by 'i' before
     * 'v'.
     */
    public static final int rounded = R.id.rounded;
    public static final int row_index_key = R.id.row_index_key;
    public static final int row_value = R.id.row_value;

    /**
     * The rv_ fields run across blank lines from rv_available_channel to rv_timezones.
     * rv_catalog_container precedes rv_channel_catalog because "ca" sorts before "ch".
     */
    public static final int rv_available_channel = R.id.rv_available_channel;
    public static final int rv_catalog_container = R.id.rv_catalog_container;

    public static final int rv_channel_catalog = R.id.rv_channel_catalog;

    public static final int rv_epg = R.id.rv_epg;

    public static final int rv_epg_channels = R.id.rv_epg_channels;

    public static final int rv_player_recommendation = R.id.rv_player_recommendation;

    public static final int rv_services = R.id.rv_services;
    public static final int rv_timezones = R.id.rv_timezones;

    /**
     * save_non_transition_alpha and save_overlay_view are separate fields whose names share only
     * the save_ prefix.
     */
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int save_overlay_view = R.id.save_overlay_view;

    public static final int sawtooth = R.id.sawtooth;

    /**
     * sb_progress and sb_video_time sort by 'p' before 'v'.
     */
    public static final int sb_progress = R.id.sb_progress;
    public static final int sb_video_time = R.id.sb_video_time;

    /**
     * scale precedes scale_button as its prefix.
     */
    public static final int scale = R.id.scale;
    public static final int scale_button = R.id.scale_button;

    /**
     * This run shows the character-order rule clearly. scrollIndicatorDown, scrollIndicatorUp and
     * scrollView sort before scroll_left_container and scroll_right_container, which sort before
     * scrollable and scrollview, because capitals (65 to 90) are lower than '_' (95), and '_' is
     * lower than lowercase letters (97 to 122).
     */
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scroll_left_container = R.id.scroll_left_container;
    public static final int scroll_right_container = R.id.scroll_right_container;

    public static final int scrollable = R.id.scrollable;

    /**
     * scrollview and scrollView are two distinct fields that differ only in the case of the V. A
     * reference with the wrong case compiles against the other field, so the spelling must be
     * checked letter by letter.
     */
    public static final int scrollview = R.id.scrollview;

    /**
     * The eleven search_ fields run from search_badge to search_voice_btn. searched_block follows
     * them because "search_" sorts before "searche": '_' (95) is lower than 'e' (101).
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_content = R.id.search_content;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int searched_block = R.id.searched_block;
    /**
     * season_swipe_container and season_title sort before seasons_container and seasons_pager
     * because '_' is lower than 's'.
     */
    public static final int season_swipe_container = R.id.season_swipe_container;
    public static final int season_title = R.id.season_title;
    public static final int seasons_container = R.id.seasons_container;
    public static final int seasons_pager = R.id.seasons_pager;

    /**
     * second_quality is one of the five _quality fields that are scattered by spelling. The rest
     * of this block, from select_dialog_listview to selection_view, follows character order.
     */
    public static final int second_quality = R.id.second_quality;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int selection_controls = R.id.selection_controls;
    public static final int selection_view = R.id.selection_view;

    public static final int separator = R.id.separator;

    /**
     * serials_season comes before the service_ fields because "seri" sorts before "serv".
     */
    public static final int serials_season = R.id.serials_season;
    public static final int service_container = R.id.service_container;
    public static final int service_content_container = R.id.service_content_container;
    public static final int service_desc_and_button_container = R.id.service_desc_and_button_container;
    public static final int service_info_details = R.id.service_info_details;

    /**
     * service_item_container and the other service_item_ fields follow service_info_details
     * because "serviceitem" sorts after "serviceinfo" once the 't' (116) after "servicei" is
     * compared with 'n' (110).
     */
    public static final int service_item_container = R.id.service_item_container;

    public static final int service_item_separator = R.id.service_item_separator;
    public static final int service_item_short_desc = R.id.service_item_short_desc;
    public static final int service_item_status = R.id.service_item_status;
    public static final int service_item_title = R.id.service_item_title;
    public static final int service_poster_layout = R.id.service_poster_layout;
    /**
     * shadow_bottom_control and shadow_top_control differ only in position word and sort by 'b'
     * before 't'.
     */
    public static final int shadow_bottom_control = R.id.shadow_bottom_control;
    public static final int shadow_top_control = R.id.shadow_top_control;
    public static final int shortcut = R.id.shortcut;

    public static final int sin = R.id.sin;

    /**
     * slide precedes smallLabel, and both precede the smarttv_ fields by "sl" before "sm", then
     * "sma" with 'l' before 'r'.
     */
    public static final int slide = R.id.slide;
    public static final int smallLabel = R.id.smallLabel;

    public static final int smarttv_hint_label = R.id.smarttv_hint_label;
    public static final int smarttv_hint_view = R.id.smarttv_hint_view;
    /**
     * snackbar_action and snackbar_text sort by 'a' before 't'.
     */
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spline = R.id.spline;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int square = R.id.square;
    /**
     * src_atop, src_in and src_over are three separate fields differing only in their last word.
     */
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    /**
     * start precedes startHorizontal and startVertical as their prefix. staticLayout precedes
     * staticPostLayout because 'L' (76) is lower than 'P' (80).
     */
    public static final int start = R.id.start;
    public static final int startHorizontal = R.id.startHorizontal;
    public static final int startVertical = R.id.startVertical;
    public static final int staticLayout = R.id.staticLayout;
    public static final int staticPostLayout = R.id.staticPostLayout;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stop = R.id.stop;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int subtitle = R.id.subtitle;

    public static final int surface_hider = R.id.surface_hider;

    /**
     * suspend_indent_content comes before switch_auto because "su" sorts before "sw". switch_auto,
     * switch_scale and switch_to_sd then sort by the letter after "switch_".
     */
    public static final int suspend_indent_content = R.id.suspend_indent_content;
    public static final int switch_auto = R.id.switch_auto;

    public static final int switch_scale = R.id.switch_scale;
    public static final int switch_to_sd = R.id.switch_to_sd;
    public static final int tabMode = R.id.tabMode;

    /**
     * The eight tag_ fields and the ten tap_ fields that follow are two separate runs. tag_ comes
     * first because 'g' (103) is lower than 'p' (112).
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    /**
     * tap_arrow_first, tap_arrow_second and tap_arrow_third are ordered by spelling, which happens
     * to match their ordinal order here.
     */
    public static final int tap_arrow_first = R.id.tap_arrow_first;
    public static final int tap_arrow_second = R.id.tap_arrow_second;
    public static final int tap_arrow_third = R.id.tap_arrow_third;
    public static final int tap_guideline = R.id.tap_guideline;
    public static final int tap_left_container = R.id.tap_left_container;
    public static final int tap_left_view = R.id.tap_left_view;
    public static final int tap_right_container = R.id.tap_right_container;
    public static final int tap_right_view = R.id.tap_right_view;
    public static final int tap_text = R.id.tap_text;
    public static final int tap_to_zoom = R.id.tap_to_zoom;

    /**
     * The four test_ fields are ordered by control name (checkbox before radiobutton), then by
     * android before app.
     */
    public static final int test_checkbox_android_button_tint = R.id.test_checkbox_android_button_tint;
    public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;
    public static final int test_radiobutton_android_button_tint = R.id.test_radiobutton_android_button_tint;
    public static final int test_radiobutton_app_button_tint = R.id.test_radiobutton_app_button_tint;

    /**
     * text, text2, textInputLayout, textSpacerNoButtons and textSpacerNoTitle come before
     * text_input_end_icon, and those before textinput_counter. The digit sorts below capitals,
     * capitals below '_', and '_' below lowercase letters.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textInputLayout = R.id.textInputLayout;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int text_input_end_icon = R.id.text_input_end_icon;
    /**
     * text_input_layout, textInputLayout a few lines above and the textinput_ fields below are
     * different fields. Code must pick the one whose exact spelling it needs, since they need not
     * share a value.
     */
    public static final int text_input_layout = R.id.text_input_layout;
    public static final int text_input_start_icon = R.id.text_input_start_icon;
    public static final int text_recommendation_arrow = R.id.text_recommendation_arrow;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int textinput_placeholder = R.id.textinput_placeholder;
    public static final int textinput_prefix_text = R.id.textinput_prefix_text;
    public static final int textinput_suffix_text = R.id.textinput_suffix_text;
    public static final int third_quality = R.id.third_quality;

    /**
     * time and time_zone_separator precede title and its variants because "tim" sorts before
     * "tit". titleDividerNoCustom precedes title_block since a capital sorts below '_'.
     */
    public static final int time = R.id.time;
    public static final int time_zone_separator = R.id.time_zone_separator;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_block = R.id.title_block;
    public static final int title_group = R.id.title_group;
    public static final int title_template = R.id.title_template;
    public static final int title_time_zone = R.id.title_time_zone;
    /**
     * to_downloads_btn and to_sd_container precede toggle_season_icon_key and toggle_switch_key
     * because '_' (95) is lower than 'g' (103).
     */
    public static final int to_downloads_btn = R.id.to_downloads_btn;
    public static final int to_sd_container = R.id.to_sd_container;
    public static final int toggle_season_icon_key = R.id.toggle_season_icon_key;
    public static final int toggle_switch_key = R.id.toggle_switch_key;
    /**
     * toolbar precedes the toolbar_ fields as their prefix. Those then sort by the following word,
     * from container to title.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_container = R.id.toolbar_container;
    public static final int toolbar_container_catalog = R.id.toolbar_container_catalog;
    public static final int toolbar_content = R.id.toolbar_content;
    public static final int toolbar_delete = R.id.toolbar_delete;
    public static final int toolbar_hint = R.id.toolbar_hint;
    public static final int toolbar_select_all = R.id.toolbar_select_all;
    public static final int toolbar_title = R.id.toolbar_title;
    /**
     * top, topPanel, top_full_screen_container and top_option are four separate fields. The
     * capital 'P' puts topPanel before the underscore names.
     */
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int top_full_screen_container = R.id.top_full_screen_container;
    public static final int top_option = R.id.top_option;
    public static final int touch_outside = R.id.touch_outside;
    public static final int trademark = R.id.trademark;
    /**
     * The five transition_ fields sort by the word after the prefix: current_scene, layout_save,
     * position, scene_layoutid_cache, transform.
     */
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;


    /**
     * translate_to_device_drawer follows the transition_ fields because "transl" sorts after
     * "transi".
     */
    public static final int translate_to_device_drawer = R.id.translate_to_device_drawer;

    /**
     * triangle and tries_count sort by 'a' (97) before 'e' (101) after "tri".
     */
    public static final int triangle = R.id.triangle;
    public static final int tries_count = R.id.tries_count;

    /**
     * The tv_ fields run across blank lines from tv_app_version to tv_zone_city. For example,
     * tv_description and tv_device_info sort by 's' before 'v' after "tv_de".
     */
    public static final int tv_app_version = R.id.tv_app_version;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_channel_title = R.id.tv_channel_title;
    public static final int tv_control_title = R.id.tv_control_title;
    public static final int tv_current_channel = R.id.tv_current_channel;

    public static final int tv_description = R.id.tv_description;
    public static final int tv_device_info = R.id.tv_device_info;

    public static final int tv_end_player_time = R.id.tv_end_player_time;
    public static final int tv_epg_header_title = R.id.tv_epg_header_title;
    public static final int tv_epg_time = R.id.tv_epg_time;
    public static final int tv_epg_title = R.id.tv_epg_title;

    public static final int tv_episode_title = R.id.tv_episode_title;

    public static final int tv_error_hint_text = R.id.tv_error_hint_text;
    public static final int tv_error_text = R.id.tv_error_text;
    public static final int tv_favorite_hint_label = R.id.tv_favorite_hint_label;
    public static final int tv_film_description = R.id.tv_film_description;

    public static final int tv_film_duration = R.id.tv_film_duration;
    public static final int tv_film_genre = R.id.tv_film_genre;

    public static final int tv_film_rating = R.id.tv_film_rating;

    public static final int tv_film_title = R.id.tv_film_title;

    public static final int tv_film_year_and_country = R.id.tv_film_year_and_country;

    /**
     * tv_next_channel precedes tv_next_channel_time as its prefix. tv_prev_channels follows tv_ok
     * because 'o' sorts before 'p'.
     */
    public static final int tv_next_channel = R.id.tv_next_channel;
    public static final int tv_next_channel_time = R.id.tv_next_channel_time;
    public static final int tv_ok = R.id.tv_ok;
    public static final int tv_prev_channels = R.id.tv_prev_channels;

    public static final int tv_recommended_caption = R.id.tv_recommended_caption;
    public static final int tv_reference = R.id.tv_reference;
    public static final int tv_rent_text = R.id.tv_rent_text;

    public static final int tv_service_description = R.id.tv_service_description;
    public static final int tv_service_package = R.id.tv_service_package;

    public static final int tv_service_tariff_plan = R.id.tv_service_tariff_plan;

    /**
     * tv_shows_collection, tv_start_player_time and tv_sub_title sort by the second letter after
     * "tv_s": 'h', 't', 'u'.
     */
    public static final int tv_shows_collection = R.id.tv_shows_collection;
    public static final int tv_start_player_time = R.id.tv_start_player_time;
    public static final int tv_sub_title = R.id.tv_sub_title;
    public static final int tv_switch_channels = R.id.tv_switch_channels;
    public static final int tv_zone = R.id.tv_zone;
    public static final int tv_zone_city = R.id.tv_zone_city;
    /**
     * unchecked, uniform and unlabeled sort by "unc", "uni", "unl".
     */
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;

    public static final int up = R.id.up;
    /**
     * The four video_ fields sort by the word after the prefix: alert, detail, surface, time.
     */
    public static final int video_alert_status_content = R.id.video_alert_status_content;
    public static final int video_detail_recommended_layout = R.id.video_detail_recommended_layout;
    public static final int video_surface_container = R.id.video_surface_container;
    public static final int video_time_layout = R.id.video_time_layout;
    /**
     * The view_ fields run from view_about_body to view_offset_helper. view_base_error_image
     * precedes view_base_error_root because 'i' is lower than 'r'.
     */
    public static final int view_about_body = R.id.view_about_body;
    public static final int view_base_error_image = R.id.view_base_error_image;
    public static final int view_base_error_root = R.id.view_base_error_root;
    public static final int view_offset_helper = R.id.view_offset_helper;
    /**
     * visible precedes visible_removing_fragment_view_tag as its prefix.
     */
    public static final int visible = R.id.visible;
    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
    /**
     * vod_item_poster, vod_subtitle and vod_title sort by "i", "s", "t", and volume_control
     * follows because "vol" sorts after "vod".
     */
    public static final int vod_item_poster = R.id.vod_item_poster;
    public static final int vod_subtitle = R.id.vod_subtitle;
    public static final int vod_title = R.id.vod_title;
    public static final int volume_control = R.id.volume_control;
    /**
     * The two waiting_complete_indent_ fields are separated only by a blank line and sort by 'p'
     * before 's'.
     */
    public static final int waiting_complete_indent_payment = R.id.waiting_complete_indent_payment;

    public static final int waiting_complete_indent_service = R.id.waiting_complete_indent_service;

    /**
     * wide precedes wide_fragment_container as its prefix.
     */
    public static final int wide = R.id.wide;
    public static final int wide_fragment_container = R.id.wide_fragment_container;

    /**
     * withinBounds precedes wrap because "wi" sorts before "wr". wrap then precedes wrap_content
     * as its prefix.
     */
    public static final int withinBounds = R.id.withinBounds;
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
    public static final int yandex_ads_context = R.id.yandex_ads_context;
    /**
     * zero_corner_chip closes the class. No other field depends on its position, since no
     * initializer reads another field of this class.
     */
    public static final int zero_corner_chip = R.id.zero_corner_chip;
}
