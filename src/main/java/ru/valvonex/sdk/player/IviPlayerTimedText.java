package ru.valvonex.sdk.player;

import android.content.Context;

import ru.valvonex.sdk.R;
import ru.valvonex.tools.EventBus;

/**
 * Информация о дорожке с субтитрами
 */
public final class IviPlayerTimedText {
    /** Описание дорожки */
    public final String text;

    static {
        final EventBus eventBus = EventBus.getInstance();
        final Context context = eventBus != null ? eventBus.getContext() : null;
        if (context != null) {
            context.getString(R.string.none_value);
        }
    }

    /**
     * Конструктор класса
     *
     * @param trackId       Индекс дорожки
     * @param language      Язык
     * @param description   Описание
     * @param mimeType      MIME-type
     */
    public IviPlayerTimedText(final int trackId, final String language, final String description, final String mimeType) {
        this.text = description;
    }

    @Override
    public String toString() {
        // Yields the description itself, so a track shows as its description; this is null when
        // the constructor received null.
        return (text);
    }
}
