/*
 * Chooses the DRM step to run before playback from the content format named in the video URL. An
 * unknown format gets an initializer that always reports an unsupported-type error,
 * Widevine-family formats get a WidevineDrmInitializer, HlsVcas gets no initializer at all (null),
 * and any other known format gets one that reports success at once.
 */
package ru.valvonex.player.adapter.drm;

import android.content.Context;

import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseWidevine;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.HlsVcas;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.utils.Assert;

public class DrmInitializerFactory {

    /**
     * Returning null means success under the DrmInitializer contract, so formats without DRM pass
     * straight through.
     */
    private static final DrmInitializer noopInitializer = new DrmInitializer() {
        @Override
        public PlayerError initialize(String url) {
            return null;
        }
    };

    private static final DrmInitializer errorInitializer = new DrmInitializer() {
        @Override
        public PlayerError initialize(String url) {
            return new CommonDrmError(CommonDrmError.drmNotSupportedType);
        }
    };

    /**
     * videoUrl must be non-null; HlsVcas is tested before BaseWidevine, and mediaFormatId and
     * profileId become the Widevine initializer's quality and version.
     */
    public static DrmInitializer create(final Context context, final int mediaFormatId, final int profileId, final VideoUrl videoUrl, final String userData, final String deviceId) {
        Assert.assertNotNull(videoUrl);
        final ContentFormat format = ContentFormat.find(videoUrl.format);
        if (format != null) {
            if (format instanceof HlsVcas) {
                return null;
            }

            if (format instanceof BaseWidevine) {
                return new WidevineDrmInitializer(context, mediaFormatId, profileId, userData, deviceId);
            }
            return noopInitializer;
        } else {
            return errorInitializer;
        }
    }
}
