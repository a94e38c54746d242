/*
 * Referral program state holding a certificate URL, the user's code and counters.
 */
package ru.valvonex.models.referralprogram;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ReferralProgramState extends BaseValue {
    @Value(jsonKey = "cert_url")
    public String certUrl;
    @Value(jsonKey = "code")
    public String code;
    @Value(jsonKey = "stats")
    public ReferralProgramStats stats;
}
