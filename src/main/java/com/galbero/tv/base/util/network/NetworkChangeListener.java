package com.galbero.tv.base.util.network;

/**
 * Callback that receives one of four NetworkType values when the network connection changes.
 */
public interface NetworkChangeListener {
    public enum NetworkType {
        DISABLE,
        MOBILE,
        WIFI,
        WIMAX
    }

    public void onNetworkChanged(NetworkType networkType);
}
