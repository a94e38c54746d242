/*
 * Describes one purchasable option with its terms, prices and payment options. Once the annotated
 * fields are read, onAfterRead rewrites every price of a trial option to "1". Options are ordered
 * by the minimum user price, highest first. They are equal by optionHash when both sides have one,
 * and otherwise by object type, ownership type, quality and trial.
 */
package ru.valvonex.models.billing;

import java.util.EnumMap;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ParseUtils;

@SuppressWarnings("unused")
public final class PurchaseOption extends BaseValue implements IPurchaseItem, Comparable<PurchaseOption>, CustomAfterRead {
    @Value(jsonKey = "bonus_info")
    public String bonusInfo;
    @Value(jsonKey = "long_subscription")
    public boolean longSubscription;
    /**
     * Boxed, so unlike the primitive flags it can hold null.
     */
    @Value(jsonKey = "bundle_subscription")
    public Boolean bundleSubscription;
    @Value(jsonKey = "affiliate_subscription")
    public Boolean affiliateSubscription;
    @Value(jsonKey = "downloadable")
    public boolean downloadable;
    @Value(jsonKey = "duration")
    public int duration;
    @Value(jsonKey = "object_id")
    public int objectId;
    @Value(jsonKey = "object_type")
    public ObjectType objectType;
    @Value(jsonKey = "ownership_type")
    public OwnershipType ownershipType;
    @Value(jsonKey = "price")
    public String price;
    @Value(jsonKey = "quality")
    public ProductQuality quality;
    @Value(jsonKey = "payment_options")
    public PaymentOption[] paymentOptions;
    @Value(jsonKey = "preorder")
    public boolean preorder;
    @Value(jsonKey = "price_ranges")
    public PriceRanges priceRanges;
    @Value(jsonKey = "product_identifier")
    public String productIdentifier;
    @Value(jsonKey = "product_title")
    public String productTitle;
    @Value(jsonKey = "object_title")
    public String objectTitle;
    @Value(jsonKey = "option_hash")
    public String optionHash;
    @Value(jsonKey = "change_card")
    public boolean changeCard;
    @Value(jsonKey = "trial")
    public boolean trial;
    @Value(jsonKey = "currency")
    public String currency;
    @Value(jsonKey = "currency_symbol")
    public String currencySymbol;
    @Value(jsonKey = "renewal_initial_period")
    public int renewalInitialPeriod;
    @Value(jsonKey = "renewal_price")
    public String renewalPrice;
    @Value(jsonKey = "upsale_from_purchases")
    public UpsalePurchase[] upsalePurchases;
    @Value(jsonKey = "renew_period_seconds")
    public int renewPeriodSeconds;

    @Value(jsonKey = "billing_purchase")
    public BillingPurchase billingPurchase;

    public PurchaseOption() {
        new EnumMap<>(PsMethod.class);
    }

    /**
     * Runs after all fields are read, so it overrides whatever prices came from JSON.
     */
    @Override
    public void onAfterRead() {
        if (trial) {
            price = String.valueOf(1);
            // Requires priceRanges to be present whenever trial is true.
            Price p = priceRanges.price;
            if (p != null) {
                p.min = String.valueOf(1);
                p.max = String.valueOf(1);
            }
            p = priceRanges.userPrice;
            if (p != null) {
                p.min = String.valueOf(1);
                p.max = String.valueOf(1);
            }
        }
    }

    // Descending order by minimal user price
    @Override
    public int compareTo(PurchaseOption other) {
        // A null other always sorts first.
        if (other == null) return 1;
        if (other == this) return 0;
        // The difference is scaled by 100 before truncation. For example, 99.5 against 149 gives
        // -49.5, then -4950, which is negated to 4950, so the cheaper option sorts after. Gaps
        // under 0.01 truncate to 0 and count as equal.
        return -(int) (100 * (getUserPriceMin() - other.getUserPriceMin()));
    }

    /**
     * Falls back to 0 when priceRanges, userPrice or a parsable min is missing.
     */
    public float getUserPriceMin() {
        float priceVal = 0f;
        if (priceRanges != null) {
            Price userPrice = priceRanges.userPrice;
            if (userPrice != null) {
                priceVal = ParseUtils.parseFloatOrDefault(userPrice.min, 0);
            }
        }
        return priceVal;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PurchaseOption)) return false;

        PurchaseOption other = (PurchaseOption) o;
        // When both hashes are present they decide alone, even if type or quality differ.
        if (optionHash != null && other.optionHash != null) {
            return optionHash.equals(other.optionHash);
        }

        // Without a hash on both sides, trial is compared along with the three enum fields.
        return objectType == other.objectType &&
                ownershipType == other.ownershipType &&
                quality == other.quality &&
                trial == other.trial;
    }

    @Override
    public int hashCode() {
        // Uses optionHash when present; otherwise sums the enum hashes, leaving trial out.
        int hashCode = 0;
        if (optionHash != null) {
            hashCode = optionHash.hashCode();
        } else {
            hashCode += (objectType == null) ? 0 : objectType.hashCode();
            hashCode += (ownershipType == null) ? 0 : ownershipType.hashCode();
            hashCode += (quality == null) ? 0 : quality.hashCode();
        }
        return hashCode;
    }
}
