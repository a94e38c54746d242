/*
 * Builds an IviDataSource from an Android Context and the app version to use.
 */
package com.galbero.tv.ivi.data.network;

import android.content.Context;

public interface IviDataSourceFactory {

    IviDataSource createDataSource(Context context, int appVersion);
}
