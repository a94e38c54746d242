package app.core;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenRes {

    public static final int banners_view_pager_horizontal_padding = R.dimen.banners_view_pager_horizontal_padding;
    public static final int dimen_16dp = R.dimen.dimen_16dp;
    public static final int dimen_8dp = R.dimen.dimen_8dp;
    public static final int fragment_dialog_big_height = R.dimen.fragment_dialog_big_height;
    public static final int fragment_model_error_confirm_top_margin = R.dimen.fragment_model_error_confirm_top_margin;
    public static final int horizontal_spacing_between_block_items = R.dimen.horizontal_spacing_between_block_items;
    public static final int ivi_player_play_button_size = R.dimen.ivi_player_play_button_size;
    public static final int scale_hint_top_margin = R.dimen.scale_hint_top_margin;
    public static final int start_page_banner_height_by_parent = R.dimen.start_page_banner_height_by_parent;
    public static final int zero_margin = R.dimen.zero_margin;

    private DimenRes() {
    }
}
