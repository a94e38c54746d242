/*
 * Referral counters for activated and paid referrals, mapped from JSON.
 */
package ru.valvonex.models.referralprogram;

import ru.valvonex.processor.Value;

public class ReferralProgramStats {
    @Value(jsonKey = "activated")
    public int activated;
    @Value(jsonKey = "payed")
    public int payed;

}
