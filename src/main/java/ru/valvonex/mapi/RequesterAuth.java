/*
 * Checks a session against the user info endpoint and, on success, attaches that session to the
 * returned user object. The request carries the app version, AB bucket and partner id setters plus
 * the explicit session, and loads asynchronously.
 */
package ru.valvonex.mapi;

import io.reactivex.rxjava3.core.Observable;

import ru.valvonex.mapi.request.MapiRequest;
import ru.valvonex.mapi.result.RequestResult;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.user.User;

public final class RequesterAuth {

    public static <T extends User> Observable<RequestResult<T>> authorizeSession(final int appVersion, final String session, final Class<T> userClass) {
        final RequestBuilder builder = new RequestBuilder(MapiUrls.userInfoUrl,
                new Requester.AppVersionSetter(appVersion),
                ParamNames.abBucketSetter,
                Requester.partnerIdParamSetter);
        builder.addParam("session", session);

        // doOnNext runs before downstream observers get each result, so subscribers see the
        // session already set. Failed results pass through unchanged.
        return IviHttpRequester.loadFromServerAsync(new MapiRequest<>(builder, null, userClass), false)
                .doOnNext(rs -> {
                    if (rs.isSuccess()) {
                        rs.get().setSession(session);
                    }
                });
    }
}
