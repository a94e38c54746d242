/*
 * Implements the SDK DownloadQualityResolver; its constructor only calls getInstance on the core
 * download quality resolver.
 */
package ru.valvonex.sdk;

import ru.valvonex.sdk.download.quality.DownloadQualityResolver;

public class DownloadQualityResolverImpl implements DownloadQualityResolver {

    public DownloadQualityResolverImpl() {
        ru.valvonex.download.quality.DownloadQualityResolver.getInstance();
    }

}
