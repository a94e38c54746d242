/*
 * Per-format hook giving the preferred player and wrapping created adapters.
 */
package ru.valvonex.player.adapter.factory;

import ru.valvonex.player.adapter.MediaAdapter;

public interface PreferredPlayerProvider {

    PreferredPlayer getPreferredPlayer();

    MediaAdapter wrapAdapter(MediaAdapter adapter);
}
