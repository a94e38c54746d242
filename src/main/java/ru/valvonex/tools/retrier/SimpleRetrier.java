/*
 * Retrier whose attempt is just doWork, with no exception mapping, so every exception becomes a
 * plain message and attempts continue up to the limit.
 */
package ru.valvonex.tools.retrier;

public abstract class SimpleRetrier<Result> extends Retrier<Result, Object, SimpleRetrier.StubErrorContainer> {

    @Override
    protected StubErrorContainer createErrorContainer() {
        return new StubErrorContainer();
    }

    @Override
    protected RetrierErrorDetails getErrorDetails(Exception e) {
        return null;
    }

    @Override
    protected Result attempt(StubErrorContainer errorContainer) throws Exception {
        return doWork();
    }

    protected abstract Result doWork() throws Exception ;

    /**
     * Uses itself as both the default and the message error code, so with the retrier's own calls
     * hasError stays false and failures show only through the message in toString.
     */
    public static class StubErrorContainer extends BaseErrorContainer<Object> {
        @Override
        public Object getErrorForMessage() {
            return this;
        }

        @Override
        public Object getDefaultError() {
            return this;
        }
    }
}
