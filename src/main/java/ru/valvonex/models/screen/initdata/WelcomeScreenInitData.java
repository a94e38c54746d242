/*
 * Opens a welcome screen with flags for showing terms, policy and agreement, an age restriction
 * and a step number.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.profile.AgeRestriction;
import ru.valvonex.processor.Value;

public class WelcomeScreenInitData extends ScreenInitData {
    @Value public boolean showTerms;
    @Value public boolean showPolicy;
    @Value public boolean showAgreement;
    @Value public AgeRestriction ageRestriction;
    @Value public int step;
}
