/*
 * Holds per-user boolean flags and an age restriction id from JSON, starting at false and -1, and
 * compares instances field by field.
 */
package ru.valvonex.models.user;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Properties extends BaseValue {
    @Value(jsonKey = "is_personalizable")
    public boolean personalizable = false;

    @Value(jsonKey = "is_buyer")
    public boolean buyer = false;

    @Value(jsonKey = "is_trial_available")
    public boolean trialAvailable = false;

    @Value(jsonKey = "agreed_mts_tvchannels")
    public boolean agreedMtsTvChannels = false;

    @Value(jsonKey = "agreed_gdpr")
    public boolean agreedGdpr = false;

    @Value(jsonKey = "age_restriction_id")
    public int ageRestrictionId = -1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Properties.class != o.getClass()) return false;
        Properties that = (Properties) o;
        // Every flag and ageRestrictionId must match; the base class is not consulted here.
        return personalizable == that.personalizable && buyer == that.buyer && trialAvailable == that.trialAvailable &&
                agreedMtsTvChannels == that.agreedMtsTvChannels && agreedGdpr == that.agreedGdpr &&
                ageRestrictionId == that.ageRestrictionId;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in each field with a multiply-by-31 step, a true
        // flag adding 1; e.g. if the base hash were 0 and only buyer were true, the steps give 0,
        // 1, 31, 961, 29791, and then 29791*31 - 1 = 923520 for ageRestrictionId -1.
        int res = super.hashCode();
        res = 31 * res + (personalizable ? 1 : 0);
        res = 31 * res + (buyer ? 1 : 0);
        res = 31 * res + (trialAvailable ? 1 : 0);
        res = 31 * res + (agreedMtsTvChannels ? 1 : 0);
        res = 31 * res + (agreedGdpr ? 1 : 0);
        res = 31 * res + ageRestrictionId;
        return res;
    }
}
