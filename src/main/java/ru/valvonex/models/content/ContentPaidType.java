/*
 * Enumerates four paid-type tokens and offers static helpers that test an array of them for one
 * given type or for any payable type. Each constant's token equals its name, and that token is
 * what both getToken and toString return; getDefaultValue gives AVOD. Content uses isFreeOrAvod
 * and isPurchasable to classify an item from its paid_types array.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public enum ContentPaidType implements TokenizedEnum<ContentPaidType> {
    AVOD("AVOD"),
    EST("EST"),
    TVOD("TVOD"),
    SVOD("SVOD");

    public final String token;

    ContentPaidType(String token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public ContentPaidType getDefaultValue() {
        return AVOD;
    }

    @Override
    public String toString() {
        return token;
    }

    public static boolean containsEst(ContentPaidType[] paidTypes) {
        return containsType(paidTypes, EST);
    }

    public static boolean containsTvod(ContentPaidType[] paidTypes) {
        return containsType(paidTypes, TVOD);
    }

    public static boolean containsSvod(ContentPaidType[] paidTypes) {
        return containsType(paidTypes, SVOD);
    }

    public static boolean containsAvod(ContentPaidType[] paidTypes) {
        return containsType(paidTypes, AVOD);
    }

    public static boolean isFreeOrAvod(ContentPaidType[] paidTypes) {
        // An empty array counts as free: [] gives true, [SVOD] gives false and [AVOD, SVOD] gives
        // true.
        return ArrayUtils.isEmptyArray(paidTypes) || containsAvod(paidTypes);
    }

    public static boolean isPurchasable(ContentPaidType[] paidTypes) {
        return containsAny(paidTypes, EST, TVOD, SVOD);
    }

    private static boolean containsType(ContentPaidType[] paidTypes, ContentPaidType type) {
        // A null type fails the assertion before any search; a type counts as present when
        // indexOfEnum returns a position of 0 or more.
        Assert.assertNotNull(type);
        return ArrayUtils.indexOfEnum(paidTypes, type) >= 0;
    }

    private static boolean containsAny(ContentPaidType[] paidTypes, ContentPaidType... items) {
        // The caller must pass at least one type to look for.
        Assert.assertFalse(ArrayUtils.isEmptyArray(items));

        // An empty paidTypes array is never purchasable, and the loop stops at the first type
        // found, so [TVOD] matches on the second probe.
        if (!ArrayUtils.isEmptyArray(paidTypes)) {
            for (ContentPaidType item : items) {
                if (ArrayUtils.indexOfEnum(paidTypes, item) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
