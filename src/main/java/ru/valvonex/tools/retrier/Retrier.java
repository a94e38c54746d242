/*
 * Runs an attempt repeatedly until it gives a successful result, the attempt budget runs out, the
 * run is cancelled, or a handled error is marked fatal. The last failure is recorded in an error
 * container. Subclasses supply the attempt, the container and the mapping from exceptions to error
 * details. runWithRetries works synchronously and notifies the optional result, error and finish
 * listeners on the calling thread. The executeAsync variants run it on the shared worker executor
 * through an AsyncTask and deliver the outcome in onPostExecute, one async run per instance at a
 * time.
 */
package ru.valvonex.tools.retrier;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.utils.ThreadUtils;

/**
 * Попытки вызова некоторых действий (retry)
 */
public abstract class Retrier<Result, ErrorCode, ErrorCntnr extends Retrier.ErrorContainer<ErrorCode>> {
    /**
     * Total attempts rather than extra retries: the default 2 means one retry.
     */
    private int maxAttempts = 2;
    private volatile Result result = null;

    /**
     * Created during field initialization, so createErrorContainer runs before the subclass
     * constructor body and must not rely on subclass fields.
     */
    private final ErrorCntnr errorContainer = createErrorContainer();

    /**
     * Read again in onPostExecute to choose between the result and error callbacks.
     */
    private volatile boolean succeeded = false;
    /**
     * Delay between the attempts in ms
     * 0 by default
     */
    private long retryDelay = 0;

    /**
     * Delay before the first attempt, in ms
     * 0 by default
     */
    private long initialDelay;

    public interface ErrorContainer<ErrorCode> {
        void setErrorMessage(String message);

        ErrorCode getErrorForMessage();

        void setError(ErrorCode errorCode);

        void reset();
    }

    /**
     * A function that will be called after each unhandled exception
     */
    protected abstract RetrierErrorDetails getErrorDetails(Exception e);

    /**
     * Tries to perform some action. A null or Boolean.FALSE result
     * counts as a failed attempt
     */
    protected abstract Result attempt(ErrorCntnr errorContainer) throws Exception;

    public interface OnResultListener<Result> {
        void onResult(Result result);
    }

    public interface OnErrorListener<ErrorCntnr> {
        void onError(ErrorCntnr errorContainer);
    }

    public interface OnPostExecuteResultListener<Result, ErrorCntnr> {
        void onPostExecute(Result result, ErrorCntnr errorContainer);
    }

    public interface OnPostExecuteListener<Result, ErrorCntnr> {
        void onResult(Result result);

        void onError(ErrorCntnr errorContainer);
    }

    public interface OnFinishListener<R extends Retrier<?, ?, ?>> {
        void onFinished(R retrier);
    }

    private OnResultListener<Result> resultListener;
    private OnErrorListener<ErrorCntnr> errorListener;
    private OnFinishListener<Retrier<Result, ErrorCode, ErrorCntnr>> finishListener;
    /**
     * Guards startAsync so a second async start while one is in flight returns false;
     * onPostExecute clears it.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private volatile boolean cancelled = false;
    /**
     * When set, a successful attempt does not stop the loop; it is cleared after every attempt
     * that does not break out.
     */
    private volatile boolean retryRequested = false;
    private final static ExecutorService executor = ThreadUtils.getWorkerExecutor();

    protected abstract ErrorCntnr createErrorContainer();

    public ErrorCntnr getErrorContainer() {
        return errorContainer;
    }

    @SuppressWarnings("unchecked")
    public Result runWithRetries() {
        // Reset so a reused instance does not report the previous run's outcome.
        succeeded = false;
        result = null;
        boolean interrupted = false;
        // An interrupted initial delay keeps the message, restores the interrupt flag and skips
        // every attempt, so the run ends as a failure.
        if (initialDelay > 0) {
            try {
                Thread.sleep(initialDelay);
            } catch (InterruptedException e) {
                errorContainer.setErrorMessage(e.getMessage());
                Thread.currentThread().interrupt();
                interrupted = true;
            }
        }
        for (int i = 0; i < maxAttempts && !cancelled && !interrupted; i++) {
            // Each attempt starts with a clean container, so only the last attempt's error
            // survives.
            errorContainer.reset();
            try {
                result = attempt(errorContainer);
                // Any non-null result counts as success, except that a Boolean counts only when it
                // is Boolean.TRUE; for example, null or Boolean.FALSE leads to another attempt.
                succeeded = result != null && (!(result instanceof Boolean) || Boolean.TRUE == result);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (NoClassDefFoundError noClassDefFoundError) {
                    // printing the stack trace may fail itself; ignore it
                }

                final RetrierErrorDetails errorObj = getErrorDetails(e);
                // A handled error stores its code and clears any message, and a fatal one stops
                // retrying at once. Unhandled or null details store only the exception message.
                if (errorObj != null && errorObj.handled) {
                    errorContainer.setError((ErrorCode) errorObj.errorCode);
                    if (errorObj.fatal) {
                        break;
                    }
                } else {
                    errorContainer.setErrorMessage(e.getMessage());
                }
            }
            if (cancelled || succeeded && !retryRequested) {
                break;
            }
            retryRequested = false;
            // No sleep follows the final attempt. With maxAttempts 3 and retryDelay 500, three
            // failures sleep twice, 1000 ms in total.
            if (retryDelay > 0 && i < maxAttempts - 1) {
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException e) {
                    // An interrupted retry sleep ends the loop with the interruption message as
                    // the error.
                    errorContainer.setErrorMessage(e.getMessage());
                    break;
                }
            }
        }
        // Listeners are read into locals once, so a concurrent reassignment cannot null them
        // between the check and the call.
        if (succeeded) {
            final OnResultListener<Result> resultListener = this.resultListener;
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        } else {
            final OnErrorListener<ErrorCntnr> errorListener = this.errorListener;
            if (errorListener != null) {
                errorListener.onError(errorContainer);
            }
        }
        final OnFinishListener<Retrier<Result, ErrorCode, ErrorCntnr>> finishListener = this.finishListener;
        if (finishListener != null) {
            finishListener.onFinished(this);

        }
        // Cancellation applies only to the current run; clearing it lets the same instance run
        // again.
        cancelled = false;
        return result;
    }

    /**
     * Returns false and starts nothing if this instance is already running asynchronously.
     */
    @SuppressLint("StaticFieldLeak")
    private boolean startAsync(final OnPostExecuteListener<Result, ErrorCntnr> onPostExecuteListener, final OnPostExecuteResultListener<Result, ErrorCntnr> onPostExecuteResultListener) {
        if (running.compareAndSet(false, true)) {
            final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(final Void... params) {
                    runWithRetries();
                    return null;
                }

                // Runs on the main thread after doInBackground. The error container is passed as
                // null on success, and the running flag is released only after the callbacks
                // return.
                @Override
                protected void onPostExecute(final Void res) {
                    if (onPostExecuteListener != null) {
                        if (succeeded) {
                            onPostExecuteListener.onResult(result);
                        } else {
                            onPostExecuteListener.onError(errorContainer);
                        }
                    }
                    if (onPostExecuteResultListener != null) {
                        onPostExecuteResultListener.onPostExecute(result, succeeded ? null : errorContainer);
                    }
                    running.set(false);
                }
            };
            // Uses the shared worker executor rather than the default serial AsyncTask executor.
            task.executeOnExecutor(executor, new Void[0]);
            return true;
        }
        return false;
    }

    public boolean executeAsync(final OnPostExecuteListener<Result, ErrorCntnr> onPostExecuteListener) {
        return startAsync(onPostExecuteListener, null);
    }

    public boolean executeAsyncWithResult(final OnPostExecuteResultListener<Result, ErrorCntnr> onPostExecuteListener) {
        return startAsync(null, onPostExecuteListener);
    }


    /**
     * Checked between attempts; an attempt already in progress is not interrupted.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Container whose default error code means no error; setErrorMessage and setError each
     * overwrite the other's state.
     */
    public abstract static class BaseErrorContainer<ErrorCode> implements ErrorContainer<ErrorCode> {
        protected ErrorCode errorCode;
        protected String errorMessage;

        protected BaseErrorContainer() {
            // Calls the subclass getDefaultError during construction, before subclass fields are
            // initialized.
            errorCode = getDefaultError();
        }

        /**
         * Sets an error message together with the error code used for messages
         */
        @Override
        public void setErrorMessage(final String message) {
            errorCode = getErrorForMessage();
            errorMessage = message;
        }

        /**
         * Sets an error code and clears the error message
         */
        @Override
        public void setError(final ErrorCode errorCode) {
            this.errorCode = errorCode;
            errorMessage = null;
        }

        @Override
        public void reset() {
            errorCode = getDefaultError();
            errorMessage = null;
        }

        public ErrorCode getError() {
            return errorCode;
        }

        public boolean hasError() {
            // Compared by reference, so getDefaultError must return the same instance each time
            // for an unset code to read as no error.
            return errorCode != null && errorCode != getDefaultError();
        }

        public abstract ErrorCode getDefaultError();

        @Override
        public String toString() {
            return "{" +
                    "mError=" + errorCode +
                    ", mErrorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }
}
