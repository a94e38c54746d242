/*
 * Popup init data for an onboarding flow: external token, phone, tariff plan, subscription id,
 * step number and onboarding type, with the two enums nested below.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.auth.ExternalToken;
import ru.valvonex.processor.Value;

public class MtsOnboardingInitData extends PopupScreenInitData {
    @Value public ru.valvonex.models.auth.ExternalToken externalToken;
    @Value public MtsOnboardingInitData.MtsTarifType mtsTarifType;
    @Value public int subscriptionId;

    /**
     * Held separately from externalToken above; setting one leaves the other unchanged.
     */
    @Value public ExternalToken token;
    @Value public String phone;
    @Value public MtsTarifType tarif;
    /**
     * An int step counter that stays 0 unless set.
     */
    @Value public int step;
    @Value public OnboardingType onboardingType;

    /**
     * Тарифный план, с которого идёт пользователь
     */
    public enum MtsTarifType {
        TARRIFISHE,
        TARIF_OPTION,
        TARIF_OPTION1,
        UNLIM,

        ALL_MTS,

        CASHBACK
    }

    /**
     * Тип онбординга, для отображения разных экранов.
     */
    public enum OnboardingType {
        WITH_FREE_INTERNET,
        DEFAULT
    }
}
