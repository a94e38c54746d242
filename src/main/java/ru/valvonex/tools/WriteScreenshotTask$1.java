package ru.valvonex.tools;

import android.os.AsyncTask;

class WriteScreenshotTask$1 extends AsyncTask<Void, Void, Boolean> {
    WriteScreenshotTask task;
    WriteScreenshotTask.Callbacks callbacks;

    @Override
    protected Boolean doInBackground(final Void... params) {
        try {
            task.write();
        } catch (Exception e) {
            if (null != callbacks) {
                // Called on the background thread, not the main thread.
                callbacks.onError(e);
            }
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        // onSuccess runs on the main thread, and only after write() returned normally.
        if (null != success && success) {
            if (null != callbacks) {
                callbacks.onSuccess();
            }
        }
    }
}
