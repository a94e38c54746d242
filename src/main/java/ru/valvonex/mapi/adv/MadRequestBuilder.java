/*
 * Builds the URL of a VAST ad request and wraps it in an Adv without making any network call.
 * buildVastAdv asserts its required inputs and sets fixed and optional query params on a
 * RequestBuilder that has the AB bucket and partner id setters. It then lets
 * AdditionalAdvParameters add its own params and stores the full URL as the ad's third-party XML
 * link.
 */
package ru.valvonex.mapi.adv;

import android.text.TextUtils;

import ru.valvonex.logging.AdditionalAdvParameters;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.ParamNames;
import ru.valvonex.mapi.Requester;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.utils.Assert;

public class MadRequestBuilder {
    public static Adv buildVastAdv(final int appVersion, final String advType, final CharSequence blockId,
                                   final CharSequence sourceParams, final int sid, final String session,
                                   final String watchId, final String playerId, final boolean mock, final int adv_id) {
        Assert.assertTrueWithMessage("version>0", appVersion > 0);
        Assert.assertTrueWithMessage("advType not empty", !TextUtils.isEmpty(advType));
        Assert.assertTrueWithMessage("blockId not empty", !TextUtils.isEmpty(blockId));
        Assert.assertTrueWithMessage("contentId>0", sid > 0);
        Assert.assertTrueWithMessage("session not empty", !TextUtils.isEmpty(session));
        Assert.assertTrueWithMessage("watchid not empty", !TextUtils.isEmpty(watchId));
        Assert.assertTrueWithMessage("playerid not empty", !TextUtils.isEmpty(playerId));

        final RequestBuilder builder = new RequestBuilder("https://api.streaming.example/mad/vast/",
                ParamNames.abBucketSetter,
                Requester.partnerIdParamSetter);
        builder.addParam("app_version", appVersion);
        builder.addParam("adv_type", advType);
        builder.addParam("content_id", sid);
        builder.addParam("session", session);
        builder.addParam("watch_id", watchId);
        builder.addParam("player_id", playerId);
        // serial_id comes from blockId and additional_data_id from sourceParams, and each is added
        // only when non-empty.
        if (!TextUtils.isEmpty(blockId)) {
            builder.addParam("serial_id", blockId);
        }
        if (!TextUtils.isEmpty(sourceParams)) {
            builder.addParam("additional_data_id", sourceParams);
        }
        // mock adds force=true. force_id follows only for a positive adv_id, so adv_id 0 forces an
        // ad without naming one.
        if (mock) {
            builder.addParam("force", Boolean.TRUE);
            if (adv_id > 0) {
                builder.addParam("force_id", adv_id);
            }
        }

        // Must run before getFullUrl so that the extra params end up in the built URL.
        AdditionalAdvParameters.INSTANCE.fillRequest(builder);

        final String vastUrl = builder.getFullUrl();
        L.logLevel4(vastUrl);
        final Adv adv = new Adv();
        adv.thirdPartyAdvXmlLink = vastUrl;
        adv.contentType = "vast";
        adv.isRedirect = Boolean.FALSE;
        return adv;
    }

}
