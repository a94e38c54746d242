/*
 * Holds the price ranges, purchase options, active purchases and pending purchases for one
 * product. The helper methods look only at the first active purchase. Equality and hashing go by
 * the three arrays and leave priceRanges out.
 */
package ru.valvonex.models.billing;

import android.util.SparseArray;

import java.util.Arrays;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

@SuppressWarnings("unused")
public final class ProductOptions extends BaseValue {

    @Value(jsonKey = "price_ranges")
    public PriceRanges priceRanges;
    @Value(jsonKey = "purchase_options")
    public PurchaseOption[] purchaseOptions;
    @Value(jsonKey = "purchases")
    public IviPurchase[] purchases;
    @Value(jsonKey = "pending_purchases")
    public IviPurchase[] pendingPurchases;

    public ProductOptions() {
        new SparseArray<>();
    }

    /**
     * Returns null when ArrayUtils reports purchases empty, so callers never index an empty array.
     */
    public IviPurchase firstPurchase() {
        return !ArrayUtils.isEmptyArray(purchases) ? purchases[0] : null;
    }

    /**
     * Gives 0 when there is no purchase, so a zero result cannot tell "no purchase" apart from a
     * purchase whose finishTime is 0.
     */
    public long getFirstPurchaseExpires() {
        IviPurchase purchase = firstPurchase();
        return purchase != null ? purchase.finishTime : 0;
    }

    public boolean hasPurchases() {
        return firstPurchase() != null;
    }

    /**
     * Compares the three arrays element by element with Arrays.equals; two objects with different
     * priceRanges still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductOptions)) return false;
        ProductOptions other = (ProductOptions) o;
        return
                Arrays.equals(purchases, other.purchases) &&
                        Arrays.equals(pendingPurchases, other.pendingPurchases) &&
                        Arrays.equals(purchaseOptions, other.purchaseOptions);
    }

    /**
     * Sums the array hashes of the same three fields that equals uses, so equal objects hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(purchases) + Arrays.hashCode(pendingPurchases) + Arrays.hashCode(purchaseOptions);
    }
}
