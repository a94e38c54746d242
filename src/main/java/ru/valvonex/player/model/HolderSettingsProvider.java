/*
 * Settings provider implementing the empty VideoPlayerBack.SettingsProvider marker; its
 * constructor takes a bitrate, last version info, content, descriptor localizations and Android
 * Resources.
 */
package ru.valvonex.player.model;

import android.content.res.Resources;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.IContent;
import ru.valvonex.player.flow.VideoPlayerBack;

public class HolderSettingsProvider implements VideoPlayerBack.SettingsProvider {
    /**
     * Inner, non-static class, so every instance is tied to an enclosing HolderSettingsProvider.
     */
    public class ResolutionGroup {
    }

    public HolderSettingsProvider(final int bitrate,
                                  final VersionInfo lastVersion,
                                  final IContent content,
                                  final DescriptorLocalization[] languages,
                                  final Resources resources) {
    }
}
