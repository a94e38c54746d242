/*
 * Holds a tabular landing screen: title, subtitle, advantage rows, primary and secondary button
 * texts, footer and disclaimer, logo and background LandingImage, sub-benefit and warning states,
 * and visibility, expanded and loading flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.landing.LandingImage;
import ru.valvonex.processor.Value;

public class TabularLandingState extends ScreenState {
    /**
     * All four visibility flags start false, so a new instance has its buttons, title and
     * background marked hidden until a caller sets them.
     */
    @Value
    public boolean isPrimaryButtonVisible;

    @Value
    public boolean isSecondaryButtonVisible;

    @Value
    public boolean isTitleVisible;

    @Value
    public boolean isBackgroundVisible;

    @Value
    public String title;

    @Value
    public String subtitle;

    @Value
    public TabularLandingAdvantageState[] advantages;

    @Value
    public String primaryButtonText;

    @Value
    public String secondaryButtonText;

    @Value
    public String footerText;

    @Value
    public String disclaimer;

    @Value
    public boolean isExpanded;

    @Value
    public boolean isLoading;

    @Value
    public TabularLandingSubBenefitState subBenefit;

    @Value
    public TabularLandingWarningState warning;

    @Value
    public LandingImage logo;

    @Value
    public LandingImage backgroundImage;
}
