/*
 * Supplies a shared request parameter setter that tags outgoing requests with the current A/B test
 * bucket.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;
import android.util.SparseArray;

import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.content.ContentPaidType;

public final class ParamNames {
    public final static RequestBuilder.RequestParamSetter abBucketSetter;

    static {
        new SparseArray<String>() {{
            put(ContentPaidType.AVOD.ordinal(), "AVOD");
            put(ContentPaidType.SVOD.ordinal(), "SVOD");
            put(ContentPaidType.TVOD.ordinal(), "TVOD");
            put(ContentPaidType.EST.ordinal(), "EST");
        }};

        // Reads the bucket each time it runs, not when the class loads. It adds user_ab_bucket
        // only when the bucket is neither null nor empty; otherwise the request gets no such
        // parameter.
        abBucketSetter = paramBuilder -> {
            String bucket = AbTestsManager.getInstance().getBucket();
            if (!TextUtils.isEmpty(bucket)) {
                paramBuilder.addParam("user_ab_bucket", bucket);
            }
        };
    }
}
