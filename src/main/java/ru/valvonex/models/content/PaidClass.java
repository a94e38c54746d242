/*
 * Enumerates groupings of ContentPaidType values. Each constant passes the paid types it covers to
 * the constructor, which asserts that the varargs array is not null.
 */
package ru.valvonex.models.content;

import ru.valvonex.utils.Assert;

public enum PaidClass {
    /**
     * бесплатные
     */
    NONPAID(ContentPaidType.AVOD),
    /**
     * по подписке
     */
    SUBSCRIPTION(ContentPaidType.SVOD),
    /**
     * блокбастеры
     */
    BLOCKBUSTERS(ContentPaidType.TVOD, ContentPaidType.EST),
    /**
     * все платные
     */
    PAID(ContentPaidType.SVOD, ContentPaidType.TVOD, ContentPaidType.EST),
    ALL(ContentPaidType.AVOD, ContentPaidType.SVOD, ContentPaidType.TVOD, ContentPaidType.EST),
    COMIGO(ContentPaidType.SVOD, ContentPaidType.AVOD);

    PaidClass(ContentPaidType... types) {
        Assert.assertNotNull(types);
    }
}
