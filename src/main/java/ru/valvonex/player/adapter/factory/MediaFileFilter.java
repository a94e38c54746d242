package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.player.ContentFormatPriority;

/**
 * Media filter for the MediaFile entries of a descriptor.
 */
public class MediaFileFilter extends BaseMediaFilter<MediaFile> {
    public MediaFileFilter(ContentFormatPriority formatPriority, MediaAdapterFactory adapterFactory) {
        super(formatPriority, adapterFactory);
    }
}
