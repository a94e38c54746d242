/*
 * Holds named int constants, one per field, with no methods or instance state; other code reads
 * them by name.
 */
package app.core;

public final class IntegerIds {
    /**
     * Each field is public static final with a literal initializer, so it is a compile-time
     * constant. The compiler copies the number into every class that reads it, and a changed value
     * reaches a caller only once that caller is recompiled.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int animation_duration_long = 2131427332;
    public static final int animation_duration_medium = 2131427333;
    public static final int animation_duration_short = 2131427334;
    public static final int app_bar_elevation_anim_duration = 2131427335;
    /**
     * These eight fields hold consecutive values one apart. The class does not check that values
     * stay unique, so two fields given the same number could not be told apart by value.
     */
    public static final int app_version_phone_adult = 2131427336;
    public static final int app_version_phone_adult_new = 2131427337;
    public static final int app_version_phone_kids = 2131427338;
    public static final int app_version_phone_bratafen = 2131427339;
    public static final int app_version_tablet_adult = 2131427340;
    public static final int app_version_tablet_adult_new = 2131427341;
    public static final int app_version_tablet_kids = 2131427342;
    public static final int app_version_tablet_bratafen = 2131427343;
    /**
     * Values skip numbers in places, as here from 2131427343 to 2131427345; no field holds a
     * skipped number.
     */
    public static final int auth_sms_key_code_length = 2131427345;
    public static final int bottom_sheet_slide_duration = 2131427347;
    public static final int cancel_button_image_alpha = 2131427348;
    public static final int collections_block_item_count = 2131427350;
    public static final int collections_catalog_columns = 2131427351;
    public static final int config_tooltipAnimTime = 2131427352;
    public static final int design_snackbar_text_max_lines = 2131427353;
    public static final int design_tab_indicator_anim_duration_ms = 2131427354;
    public static final int fake_count_grid_objects = 2131427357;
    public static final int fake_count_grid_selections = 2131427358;
    public static final int fake_count_tape_objects = 2131427359;
    public static final int google_play_services_version = 2131427362;
    public static final int hide_password_duration = 2131427363;
    /**
     * Being constants, these can serve as switch case labels and annotation arguments, which
     * non-constant static fields could not.
     */
    public static final int life_cache_indents_minutes = 2131427365;
    public static final int life_cache_services_content_minutes = 2131427366;
    public static final int life_cache_services_minutes = 2131427367;
    public static final int life_cache_showcase_minutes = 2131427368;
    public static final int loader_anim_delay = 2131427369;
    public static final int max_length_phone_number = 2131427370;
    public static final int max_length_unmask_phone_number = 2131427371;
    public static final int mtrl_badge_max_character_count = 2131427372;
    public static final int mtrl_btn_anim_delay_ms = 2131427373;
    public static final int mtrl_btn_anim_duration_ms = 2131427374;
    public static final int mtrl_calendar_header_orientation = 2131427375;
    public static final int mtrl_calendar_selection_text_lines = 2131427376;
    public static final int mtrl_calendar_year_selector_span = 2131427377;
    public static final int mtrl_card_anim_delay_ms = 2131427378;
    public static final int mtrl_card_anim_duration_ms = 2131427379;
    public static final int mtrl_chip_anim_duration = 2131427380;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427381;
    public static final int number_collections_columns_grid_group = 2131427383;
    public static final int number_columns_grid_vod_block = 2131427384;
    public static final int number_selection_items_main_screen = 2131427387;
    public static final int number_vod_items_main_screen = 2131427389;
    public static final int rating_dialog_show_wait_time_minutes = 2131427390;
    public static final int show_password_duration = 2131427391;
    /**
     * Declaration order matches ascending value throughout, ending at this highest one.
     */
    public static final int status_bar_notification_info_maxnum = 2131427392;
}
