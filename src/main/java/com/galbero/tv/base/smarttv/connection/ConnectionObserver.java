/*
 * Lifecycle callbacks: connected with its connect and first play events, disconnected with whether
 * the user caused it, or failed with an error that may be null.
 */
package com.galbero.tv.base.smarttv.connection;

import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;

public interface ConnectionObserver {

    void onConnected(Connection connection, ConnectEvent conEvent, PlayEvent playEvent);

    void onDisconnected(Connection connection, boolean fromUser);

    void onError(Connection connection, Throwable error);

}
