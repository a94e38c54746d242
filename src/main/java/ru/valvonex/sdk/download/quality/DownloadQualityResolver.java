/*
 * Declares an empty marker interface with no methods.
 */
package ru.valvonex.sdk.download.quality;

public interface DownloadQualityResolver {
}
