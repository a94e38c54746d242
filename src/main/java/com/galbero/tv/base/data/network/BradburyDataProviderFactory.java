/*
 * Builds the network data provider for the dependency container. It reads a device id string
 * resource and the device type folder from DeviceUtils, and passes them to BradburyNetworkService
 * with the folder first and the resource string second.
 */
package com.galbero.tv.base.data.network;

import android.content.Context;

import com.galbero.tv.base.util.DeviceUtils;

import app.core.StringResources;

import app.di.feature.NetworkFactory;

public class BradburyDataProviderFactory implements NetworkFactory {

    @Override
    public BradburyDataProvider createNetwork(Context context) {
        String key = context.getString(StringResources.bradbury_device_id);
        String info = DeviceUtils.getDeviceTypeFolder(context);

        return new BradburyNetworkService(info, key);
    }
}
