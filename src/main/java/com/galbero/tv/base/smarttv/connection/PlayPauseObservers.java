/*
 * Observer list that hands each play event to every registered PlayPauseObserver.
 */
package com.galbero.tv.base.smarttv.connection;

import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.util.BaseObservable;

public class PlayPauseObservers extends BaseObservable <PlayPauseObserver>{

    public void notifyPlayPause(PlayEvent playEvent) {
        // Calls run from the last registered observer to the first.
        for (int i = this.mObservers.size(); --i >= 0;) {
            this.mObservers.get(i).onPlayPause(playEvent);
        }
    }

}
