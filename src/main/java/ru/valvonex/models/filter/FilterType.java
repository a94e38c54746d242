/*
 * Top-level filter groups, each holding a display label, with a nested enum listing the extra
 * options of the additional group.
 */
package ru.valvonex.models.filter;

public enum FilterType {
    GENRES("Жанры"),
    COUNTRIES("Страны"),
    YEARS("Годы"),
    ADDITIONAL("Дополнительные"),
    SORT("Сортировка");

    public final String label;

    FilterType(final String label) {
        this.label = label;
    }

    /**
     * Returns the label, so a constant shown through string conversion displays its label rather
     * than its constant name.
     */
    @Override
    public String toString() {
        return label;
    }

    /**
     * Extra filter toggles; the constructor takes a label but stores nothing, so toString still
     * returns the constant name.
     */
    public enum Additional {
        FREE_OR_SUBSCRIPTION("Бесплатные"),
        DOWNLOADABLE("Можно загрузить"),
        ORIGINAL_LANGUAGE("Язык оригинала"),
        SUBTITLES("С субтитрами");

        Additional(final String label) {

        }
    }
}
