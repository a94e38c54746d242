/*
 * Implements DownloadQualityResolver with no members beyond a constructor that takes another
 * resolver.
 */
package ru.valvonex.sdk;

import ru.valvonex.sdk.download.quality.DownloadQualityResolver;

class DownloadQualityResolverAdapter implements DownloadQualityResolver {

    DownloadQualityResolverAdapter(DownloadQualityResolver qualityResolver) {
    }
}
