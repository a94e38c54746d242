/*
 * Rich popup content that groups VpkText entries, VpkBullet items and a VpkCashback block, each
 * read from its own JSON key.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VpkBody extends BaseValue {
    @Value(jsonKey = "texts")
    public VpkText[] texts;

    @Value(jsonKey = "bullets")
    public VpkBullet[] bullets;

    @Value(jsonKey = "cashback")
    public VpkCashback cashback;
}
