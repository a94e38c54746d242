/*
 * Requests the WhoAmI information through a RequestRetrier. It returns either the result or the
 * retrier's error container when no result came back.
 */
package ru.valvonex.mapi;

import androidx.core.util.Pair;

import ru.valvonex.models.WhoAmI;

public class IpValidator {
    public static class InvalidIpException extends Exception { }

    private static RequestRetrier<WhoAmI> createRetrier(final int timeOut, final String userAgent) {
        return new RequestRetrier<WhoAmI>() {
            @Override
            protected WhoAmI attempt(RequestRetrier.MapiErrorContainer mapiErrorContainer) throws Exception {
                final WhoAmI whoAmI = Requester.getWhoAmI(timeOut, userAgent, mapiErrorContainer);
                // A region block is not retried: the retrier is cancelled and null is returned.
                if (mapiErrorContainer.getError() == MapiError.APP_UNAVAILABLE_FOR_THIS_REGION) {
                    cancel();
                    return null;
                }
                return whoAmI;
            }
        };
    }

    public static Pair<WhoAmI, RequestRetrier.MapiErrorContainer> fetchWhoAmI(int timeOut, String userAgent) {
        final RequestRetrier<WhoAmI> retrier = createRetrier(timeOut, userAgent);
        final WhoAmI result = retrier.runWithRetries();
        // Exactly one side of the pair is non-null: the WhoAmI on success, otherwise the error
        // container.
        return result != null ? new Pair<>(result, null) : new Pair<WhoAmI, RequestRetrier.MapiErrorContainer>(null, retrier.getErrorContainer());
    }

}
