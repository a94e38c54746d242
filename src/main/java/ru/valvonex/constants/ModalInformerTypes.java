/*
 * Enum of modal informer placements, each given a string value. Several constants share one value,
 * such as the two watch-later entries.
 */
package ru.valvonex.constants;

public enum ModalInformerTypes {

    ABOUT_PROFILE_WATCH_LATER("watch-later"),
    MAIN_WATCH_LATER("watch-later"),
    ABOUT_PROFILE_HISTORY("continue-watching"),
    MAIN_HISTORY("continue-watching"),
    CATALOG_POPULAR_FILTERS("filters"),
    CONTENT_CARD_DOWNLOADS("download"),
    ABOUT_PROFILE_DOWNLOADS("download");

    ModalInformerTypes(String value) {
    }

}
