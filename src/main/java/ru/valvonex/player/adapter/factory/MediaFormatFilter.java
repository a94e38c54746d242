package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.format.MediaFormat;

/**
 * Media filter for files described by a MediaFormat (online content).
 */
public class MediaFormatFilter extends BaseMediaFilter<MediaFormat> {
    public MediaFormatFilter(ContentFormatPriority formatPriority, MediaAdapterFactory adapterFactory) {
        super(formatPriority, adapterFactory);
    }
}
