package ru.valvonex.tools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The request signature keys of each app version, as the app hands them to the SDK. */
public final class RequestSignatureKeysHolder {
    private static final Map<Integer, RequestSignatureKeys> KEYS = new ConcurrentHashMap<>();

    private RequestSignatureKeysHolder() {
    }

    public static void setKeys(int appVersion, String key, String subkey1, String subkey2) {
        KEYS.put(appVersion, new RequestSignatureKeys(key, subkey1, subkey2));
    }

    /**
     * The download job's call (DefaultDownloadJob names these arguments deviceId, deviceModel, mnc): the app hands it
     * SdkKeysIvi's signature key, key one and key two (IviFileDownloader, IviDownloadController), the keys the player
     * sets for the same version.
     */
    public static void initKeys(int appVersion, String key, String subkey1, String subkey2) {
        setKeys(appVersion, key, subkey1, subkey2);
    }

    /** Null when no keys were given for this app version. */
    public static RequestSignatureKeys getKeys(int appVersion) {
        return KEYS.get(appVersion);
    }

    public static RequestSignatureKeys getSignatureKey(int appVersion) {
        return getKeys(appVersion);
    }
}
