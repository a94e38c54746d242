package ru.valvonex.player.adapter.factory;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.player.settings.PlayerSettings;

public interface MediaFilter {

    /**
     * Narrows the files of each quality; skipIds lists format classes to exclude.
     */
    DescriptorLocalization filterLocalization(PlayerSettings playerSettings, PlayerCapabilitiesChecker checker,
                                              DescriptorLocalization descriptor, Class<? extends MediaFormat>... skipIds);
}
