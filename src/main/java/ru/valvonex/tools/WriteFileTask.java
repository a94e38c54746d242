/*
 * Writes a string to a file, replacing any earlier contents, and wraps the write in an AsyncTask.
 * write checks its inputs, creates missing parent directories, recreates the file and prints the
 * text. WriteAsyncTask reports a failure through onError on the background thread and success
 * through onSuccess on the main thread.
 */
package ru.valvonex.tools;

import android.os.AsyncTask;

import java.io.File;
import java.io.PrintWriter;

/**
 * Удалит файл, если он уже существует.
 * Создаст файл, если его нет.
 * Пошлёт эксепшен, если файл удалось удалить, но не удалось создать заново.
 */
final public class WriteFileTask {
    private String content;
    private File file;

    final void write() throws Exception {
        if (null == file || null == content) {
            throw new RuntimeException("Arguments can not be null " + file + " " + content);
        }

        if (file.isDirectory()) {
            throw new RuntimeException("Target file can not be directory " + file.getPath());
        }

        // The file needs a parent path, because File.getParentFile() returns null for a bare name.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new RuntimeException("Can not create directory " + file.getParentFile().getPath());
        }

        // Short-circuits the checks. A newly created file goes straight on, and an existing one is
        // deleted and recreated. A failed delete falls through to overwriting, and only a failed
        // recreate after a successful delete throws.
        if (!file.createNewFile() && file.delete() && !file.createNewFile()) {
            throw new RuntimeException("Can not create/delete file " + file.getPath());
        }

        PrintWriter pw = null;
        try {
            // PrintWriter(File) truncates the file and uses the platform default charset. print
            // and flush report failures only through checkError.
            pw = new PrintWriter(file);

            pw.print(content);
            pw.flush();
        } finally {
            if (null != pw) {
                pw.close();
            }
        }
    }

    public interface Callbacks {
        void onSuccess();

        void onError(Throwable e);
    }

    static class WriteAsyncTask extends AsyncTask<Void, Void, Boolean> {
        WriteFileTask task;
        WriteFileTask.Callbacks callbacks;

        @Override
        protected Boolean doInBackground(final Void... params) {
            try {
                // task must be set before execute. Errors are passed to onError here, on the
                // background thread, and FALSE is returned.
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
            if (null != success && success) {
                if (null != callbacks) {
                    callbacks.onSuccess();
                }
            }
        }
    }
}
