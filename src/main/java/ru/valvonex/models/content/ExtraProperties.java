/*
 * Holds extra display data for a content item: the creative title, description, logo, backgrounds
 * and thumbnail overlay used with the fading-series flag, plus the future_* flags and a soon flag.
 * Every field starts as null or false.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ExtraProperties extends BaseValue {
    //////////////////////////////////////////////////////////////////////////////////
    // Данные для "Угасающих сериалов"
    // Название
    @Value(jsonKey = "fading_series_creative_title")
    public String fadingSeriesCreativeTitle = null;

    // Описание
    @Value(jsonKey = "fading_series_creative_description")
    public String fadingSeriesCreativeDescription = null;

    // Логотип
    @Value(jsonKey = "creative_logo")
    public String creativeLogo = null;

    // Фон слева
    @Value(jsonKey = "creative_background_left")
    public String creativeBackgroundLeft = null;

    // Фон справа
    @Value(jsonKey = "creative_background_right")
    public String creativeBackgroundRight = null;

    // Признак необходимости использовать "Угасающие сериалы"
    @Value(jsonKey = "fading_series")
    public boolean fadingSeries = false;

    // Изображение поверх thumbnail
    @Value(jsonKey = "fading_thumbnail_overlay")
    public String fadingThumbnailOverlay = null;
    ///////////////////////////////////////////////////////////////////////////////////

    @Value(jsonKey = "future_avod")
    public boolean futureAvod = false;

    /**
     * Each future flag is a separate boolean, so several can be true at once.
     */
    @Value(jsonKey = "future_svod")
    public boolean futureSvod = false;

    @Value(jsonKey = "future_est")
    public boolean futureEst = false;

    @Value(jsonKey = "soon_ivi")
    public boolean soonIvi = false;
}
