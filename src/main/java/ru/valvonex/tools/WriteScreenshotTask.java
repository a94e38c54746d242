/*
 * Saves a window's view tree as a JPEG file and wraps the save in an AsyncTask. write checks its
 * inputs, prepares the file as WriteFileTask does, has the main thread copy the decor root view's
 * drawing cache into a bitmap, and compresses that bitmap into the file. WriteAsyncTask calls
 * onError from the background thread and onSuccess from the main thread.
 */
package ru.valvonex.tools;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

/**
 * Удалит файл, если он уже существует.
 * Создаст файл, если его нет.
 * Пошлёт эксепшен, если файл удалось удалить, но не удалось создать заново.
 */
final public class WriteScreenshotTask {
    private Window window;
    private File file;

    final void write() throws Exception {
        if (null == file || null == window) {
            throw new RuntimeException("Arguments can not be null " + file + " " + window);
        }

        if (file.isDirectory()) {
            throw new RuntimeException("Target file can not be directory");
        }

        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new RuntimeException("Can not create directory");
        }

        // An existing file is deleted and recreated. A failed delete lets the write go on over it,
        // and only a failed recreate throws.
        if (!file.createNewFile() && file.delete() && !file.createNewFile()) {
            throw new RuntimeException("Can not create/delete file");
        }


        final View rootView = window.getDecorView().getRootView();
        // The bitmap is taken from the drawing cache before the cache is disabled again, on the
        // main thread that owns the view tree; this background thread waits for it.
        final FutureTask<Bitmap> capture = new FutureTask<>(() -> {
            rootView.setDrawingCacheEnabled(true);
            final Bitmap cached = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            return cached;
        });
        new Handler(Looper.getMainLooper()).post(capture);
        // Blocks until the main thread has run the capture, so write must not be called on the
        // main thread, where the task would wait forever behind the caller. An exception inside
        // the capture comes out of get() as ExecutionException.
        final Bitmap bitmap = capture.get();

        final FileOutputStream fos = new FileOutputStream(file);
        // Quality 50 on the 0 to 100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

        fos.flush();
        fos.close();
    }

    public interface Callbacks {
        void onSuccess();

        void onError(Throwable e);
    }

    static class WriteAsyncTask extends AsyncTask<Void, Void, Boolean> {
        WriteScreenshotTask task;
        WriteScreenshotTask.Callbacks callbacks;

        @Override
        protected Boolean doInBackground(final Void... params) {
            try {
                // task must be set before execute. Failures go to onError on the background
                // thread, and the result is FALSE.
                task.write();
            } catch (Exception e) {
                if (null != callbacks) {
                    callbacks.onError(e);
                }
                return Boolean.FALSE;
            }

            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // onPostExecute runs on the main thread, so onSuccess does too, and only after a TRUE
            // result.
            if (null != success && success) {
                if (null != callbacks) {
                    callbacks.onSuccess();
                }
            }
        }
    }
}
