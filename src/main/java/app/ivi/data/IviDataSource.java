package app.ivi.data;

import android.content.Context;

/** The ivi module's background requests (expiration, genres, countries, session token), registered as the default. */
public interface IviDataSource {

    void refreshExpiration(Context context);

    void requestGenres(Context context);

    void requestCountries(Context context);

    void requestSessionToken(Context context);
}
