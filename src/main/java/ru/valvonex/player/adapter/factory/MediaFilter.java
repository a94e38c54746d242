package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;

public interface MediaFilter {

    /**
     * Narrows the files of each quality; possibleFormats, when given, lists the only format classes to keep.
     */
    DescriptorLocalization filterLocalization(PlayerSettings playerSettings, PlayerCapabilitiesChecker checker,
                                              DescriptorLocalization descriptor, Class<? extends MediaFormat>... possibleFormats);
}
