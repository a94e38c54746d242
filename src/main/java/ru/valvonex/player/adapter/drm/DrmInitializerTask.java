/*
 * Runs a blocking DrmInitializer off the main thread and reports the outcome to a DrmListener.
 * runInitializer does the work and can also be called directly from a thread that may block;
 * onPostExecute turns its result into onSuccess or onError.
 */
package ru.valvonex.player.adapter.drm;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.utils.Assert;

public class DrmInitializerTask extends AsyncTask<Void, Void, PlayerError> {

    /**
     * Requires a non-empty url and a non-null initializer; an exception thrown by initialize is
     * logged and becomes a drmExceptionType error carrying its message instead of propagating.
     */
    public static PlayerError runInitializer(String url, DrmInitializer initializer) {
        Assert.assertFalse(TextUtils.isEmpty(url));
        Assert.assertNotNull(initializer);

        try {
            final PlayerError error = initializer.initialize(url);
            Log.d("DRM", "DRM init for url \"" + url + "\" " + (error == null ? "was successfull" : "failed with error \"" + error + "\""));
            return error;
        } catch (Exception ex) {
            Log.e("DRM", ex.getMessage() + "");
            ex.printStackTrace();

            return new CommonDrmError(CommonDrmError.drmExceptionType, ex.getMessage());
        }
    }

    private String url;
    private DrmInitializer initializer;
    private DrmInitializer.DrmListener listener;

    @Override
    protected PlayerError doInBackground(Void... params) {
        return runInitializer(url, initializer);
    }

    /**
     * Runs on the main thread after doInBackground; with no listener set, the result is dropped.
     */
    @Override
    protected void onPostExecute(final PlayerError error) {
        if (listener != null) {
            if (error == null) {
                listener.onSuccess();
            } else {
                listener.onError(error);
            }
        }
    }
}
