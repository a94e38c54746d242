package com.galbero.tv.base.util.network.http;

import com.galbero.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * This is Http-request interceptor, which used for using Logger for debug logging of OkHttp request/responses.
 */
public class LoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor loggingInterceptor;

    private final Logger appLogger;
    private final BufferingLogger bufferLogger;

    public LoggingInterceptor(Logger logger) {
        appLogger = logger;
        bufferLogger = new BufferingLogger();
        loggingInterceptor = new HttpLoggingInterceptor(bufferLogger);
        // HEADERS level logs request and response lines with their headers but no bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        // Each call gets a fresh buffer for this thread; log() calls buffer.get() without a null
        // check, so lines may only arrive after start().
        bufferLogger.start();

        final Response response = loggingInterceptor.intercept(chain);

        // All lines of one exchange go to the app logger as a single debug entry. If the chain
        // throws, this is skipped and nothing is logged for that request.
        bufferLogger.flush(appLogger);

        return response;
    }

    /**
     * This logger aggregates all HttpLoggingInterceptor logging and stores them into internal ThreadLocal buffer
     * On flush all these messages will be combined into single string and printed into logger.
     */
    private static class BufferingLogger implements HttpLoggingInterceptor.Logger {
        /**
         * Per-thread buffers keep calls running at the same time on different threads from mixing
         * their lines.
         */
        private final ThreadLocal<StringBuilder> buffer = new ThreadLocal<>();

        @Override
        public void log(final String message) {
            buffer.get().append(message).append("\n");
        }

        void start() {
            buffer.set(new StringBuilder());
        }

        void flush(final Logger logger) {
            final StringBuilder builder = buffer.get();
            if (builder != null) {
                logger.debug("Http", builder.toString());
            }
            // The thread keeps no builder between requests; flush without a prior start() logs
            // nothing.
            buffer.remove();
        }
    }


}
