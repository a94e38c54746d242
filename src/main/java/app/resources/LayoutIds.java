package app.resources;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutIds {

    public static final int activity_catalog_filter = R.layout.activity_catalog_filter;
    public static final int adapter_bratafen_collection = R.layout.adapter_bratafen_collection;
    public static final int adapter_collections = R.layout.adapter_collections;
    public static final int adapter_fake_header = R.layout.adapter_fake_header;
    public static final int adapter_purchase_variant = R.layout.adapter_purchase_variant;
    public static final int adapter_search_content = R.layout.adapter_search_content;
    public static final int adapter_serial_episode = R.layout.adapter_serial_episode;
    public static final int adapter_vod = R.layout.adapter_vod;
    public static final int detail_serial_season_block = R.layout.detail_serial_season_block;
    public static final int fragment_ivi_film_detail = R.layout.fragment_ivi_film_detail;
    public static final int fragment_ivi_serial_detail = R.layout.fragment_ivi_serial_detail;
    public static final int fragment_purchase_variant = R.layout.fragment_purchase_variant;
    public static final int fragment_rate = R.layout.fragment_rate;
    public static final int fragment_vod_catalog_filter = R.layout.fragment_vod_catalog_filter;
    public static final int ivi_controls_layout = R.layout.ivi_controls_layout;
    public static final int ivi_controls_layout_landscape = R.layout.ivi_controls_layout_landscape;
    public static final int ivi_player_hint_common = R.layout.ivi_player_hint_common;
    public static final int ivi_player_hint_common_landscape = R.layout.ivi_player_hint_common_landscape;
    public static final int ivi_player_hint_touch = R.layout.ivi_player_hint_touch;

    private LayoutIds() {
    }
}
