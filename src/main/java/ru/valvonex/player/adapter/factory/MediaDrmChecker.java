/*
 * Reads one property string from a Widevine MediaDrm instance opened just for the call.
 */
package ru.valvonex.player.adapter.factory;

import android.media.MediaDrm;
import android.os.Build;

import com.google.android.exoplayer2.C;

import ru.valvonex.logging.L;

public final class MediaDrmChecker {

    /**
     * Returns null below API 18, or after logging the exception when opening or reading fails; the
     * instance is closed on API 28 and later and released before that, on every path.
     */
    public static String getDrmProperty(String prop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                return mediaDrm.getPropertyString(prop);
            } catch (Exception e) {
                L.logException(e);
            } finally {
                if (mediaDrm != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        mediaDrm.close();
                    } else {
                        mediaDrm.release();
                    }
                }
            }
        }
        return null;
    }

}
