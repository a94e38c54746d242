/*
 * Receives each play event that a connection forwards.
 */
package com.galbero.tv.base.smarttv.connection;

import com.galbero.tv.base.smarttv.data.PlayEvent;

public interface PlayPauseObserver {

    void onPlayPause(PlayEvent playEvent);

}
