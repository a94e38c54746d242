/*
 * Callbacks SmartTvPlayer raises on content changes, disconnects, and seek windows opening or
 * closing.
 */
package com.talnemex.tele2.player;

import com.galbero.tv.base.smarttv.data.SmarttvContent;

public interface SmartTvPlayerObserver {
    public void onContentChanged(SmarttvContent content);

    public void onDisconnected(boolean manual);

    public void onPendingPosition(boolean isPendingPosition);
}
