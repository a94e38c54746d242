/*
 * Carries the source action for an onboarding flow in two fields that are set independently.
 */
package ru.valvonex.models.screen;

import ru.valvonex.constants.OnboardingSourceAction;
import ru.valvonex.processor.Value;

public class OnboardingContext {
    @Value public ru.valvonex.constants.OnboardingSourceAction onboardingSourceAction;

    @Value
    public OnboardingSourceAction sourceAction = null;
}
