/*
 * Lists block kinds, each paired with the token that names it in data. A token need not match its
 * constant name: GENRES uses categories, QUICK_LINKS uses sausage and CATEGORY_BLOCK uses
 * categories_tiles.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum BlockType implements TokenizedEnum<BlockType> {
    PROMO("promo"),
    MINI_PROMO("minipromo"),
    UNFINISHED("unfinished"),
    FAVOURITES("favourites"),
    COLLECTION("collection"),
    PERSONS("persons"),
    GENRES("categories"),
    FILTERS("filters"),
    FILTERS_POPULAR("filters_popular"),
    INSERTED_BANNER("inserted_banner"),
    BUNDLE("bundle"),
    SEARCH_TEXT("search_results_by_text"),
    SEARCH_SEMANTIC("search_results_semantic"),
    SEARCH_PERSONS("search_results_persons"),
    SEARCH_RECOMMENDATIONS("search_recommendations"),
    SEARCH_EMPTY("search_results_empty"),
    TV_CHANNELS_CATEGORY("tvchannel_category"),
    TUNE_RECOMMENDATIONS("tune_recommendations"),
    FAKE_COLLECTION("fake_collection"),
    LAST_WATCHED_RECOMMENDATIONS("last_watched_recommendations"),
    SEARCH_PRESETS("search_presets"),
    VIDEO_PROMO("video_promo"),
    PURCHASED_BROADCASTS("purchased_broadcasts"),
    SPORT_BROADCASTS("sport_broadcasts"),
    SPORT_PROMO("sport_promo"),
    EMPTY_SPORT_PROMO("empty_sport_promo"),
    AVATAR_GROUP("avatar_group"),
    QUICK_LINKS("sausage"),
    MENU("menu"),
    SIMPLE_TABS("simple_tabs"),
    TABS("tabs"),
    TITLE("title"),
    SPORT_UNAVAILABLE("sport_unavailable"),
    CATEGORY_BLOCK("categories_tiles");

    /**
     * Every token is distinct, so each token picks exactly one constant.
     */
    public final String token;

    BlockType(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    /**
     * Returns PROMO whichever constant it is called on, so any value gives access to the default.
     */
    @Override
    public BlockType getDefaultValue() {
        return PROMO;
    }

}
