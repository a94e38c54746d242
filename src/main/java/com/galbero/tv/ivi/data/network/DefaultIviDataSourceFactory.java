/*
 * Builds the default ivi data source: it reads the base URL from string resources, gets a
 * LogManager for the context, and passes both to IviNetworkDataSource.
 */
package com.galbero.tv.ivi.data.network;

import android.content.Context;

import com.galbero.logger.LogManager;

import app.resources.StringResources;

public class DefaultIviDataSourceFactory implements IviDataSourceFactory {
    @Override
    public IviDataSource createDataSource(Context context, int appVersion) {
        String baseUrl = context.getString(StringResources.base_ivi_url);
        LogManager logger = LogManager.from(context);
        return new IviNetworkDataSource(context, appVersion, baseUrl, logger);
    }
}
