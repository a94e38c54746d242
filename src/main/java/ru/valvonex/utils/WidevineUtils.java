/*
 * Supplies one process-wide DrmManagerClient on API levels 11 through 22 and returns null on any
 * other level. The client logs info and error events under the "WVM" tag. canHandleWvm asks a
 * client whether it handles the ".wvm" extension with the "video/wvm" MIME type.
 */
package ru.valvonex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.drm.DrmErrorEvent;
import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;
import android.os.Build;
import android.util.Log;

@TargetApi(11)
public class WidevineUtils {
    private volatile static DrmManagerClient drmClient;
    private static final Object lock = new Object();


    /**
     * Both bounds are inclusive, so levels 11 and 22 are supported and 23 is not.
     */
    public static boolean isSupported() {
        return (Build.VERSION.SDK_INT <= 22 &&
                Build.VERSION.SDK_INT >= 11);
    }
    /**
     * The context is asserted non-null even on unsupported levels, before the null return.
     */
    public static DrmManagerClient getDrmClient(Context aContext) {
        Assert.assertNotNull(aContext);
        if (!isSupported()) {
            return null;
        }
        // Double-checked locking. drmClient is volatile, so a client published inside the lock is
        // seen by threads that skip it. The client is built from the application context, not from
        // the context that was passed in.
        if (drmClient == null) {
            synchronized (lock){
                if (drmClient == null){
                    drmClient = new DrmManagerClient(aContext.getApplicationContext());
                    // Listeners are attached before the client is published to other threads.
                    drmClient.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
                        @Override
                        public void onInfo(DrmManagerClient client, DrmInfoEvent event) {
                            Log.d("WVM", "Info Message: " + event.getMessage() + " Type: " + event.getType());
                        }
                    });

                    drmClient.setOnErrorListener(new DrmManagerClient.OnErrorListener() {
                        @Override
                        public void onError(DrmManagerClient client, DrmErrorEvent event) {
                            Log.d("WVM", "Error Message: " + event.getMessage() + " Type: " + event.getType());
                        }
                    });
                }
            }
        }
        return drmClient;
    }

    public static boolean canHandleWvm(DrmManagerClient aDrmClient){
        Assert.assertNotNull(aDrmClient);
        return aDrmClient.canHandle(".wvm", "video/wvm");
    }


    /**
     * Each constant's string argument is accepted but not stored by the constructor. UNKNWON
     * passes null through the no-argument constructor.
     */
    public enum SecurityLevel {
        UNKNWON,
        LEVEL_1("L1"),
        LEVEL_3("L3"),
        LEVEL_4("L4"),
        ;

        SecurityLevel(final String urlPart){
        }

        SecurityLevel(){
            this(null);
        }
    }



}
