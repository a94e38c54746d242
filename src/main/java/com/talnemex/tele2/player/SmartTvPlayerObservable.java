package com.talnemex.tele2.player;

import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.util.BaseObservable;

/**
 * Tells the registered SmartTvPlayerObservers of content, connection and pending-seek changes,
 * most recently registered first.
 */
class SmartTvPlayerObservable extends BaseObservable<SmartTvPlayerObserver> {

    void notifyContentChanged(SmarttvContent content) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onContentChanged(content);
        }
    }

    void notifyDisconnected(boolean manual) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onDisconnected(manual);
        }
    }

    void notifyPendingPosition(boolean isPendingPosition) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onPendingPosition(isPendingPosition);
        }
    }
}
