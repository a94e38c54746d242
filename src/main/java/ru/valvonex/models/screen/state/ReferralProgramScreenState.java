/*
 * Carries the texts of a referral program screen: titles, descriptions, counts, the code, links,
 * share text, button labels and hints.
 */
package ru.valvonex.models.screen.state;

import android.text.Spanned;

import ru.valvonex.processor.Value;

public class ReferralProgramScreenState extends ScreenState {
    /**
     * Counts are kept as preformatted strings, not numbers, so no arithmetic is done on them here.
     */
    @Value public String activatedCount;
    @Value public String activatedDescription;
    @Value public String codeDescription;
    @Value public String copyButtonTitle;
    /**
     * Several fields are android.text.Spanned rather than String, so they can carry styling spans
     * such as bold text or links.
     */
    @Value public android.text.Spanned friendGiftsDescription;
    @Value public String giftsTitle;
    @Value public String paidCount;
    @Value public String paidDescription;
    @Value public String shareButtonTitle;
    @Value public android.text.Spanned termsDescription;
    @Value public String termsTitle;
    @Value public android.text.Spanned yourGiftsDescription;

    @Value
    public String title;

    @Value
    public String description;

    @Value
    public String link;

    @Value
    public String shareText;

    @Value
    public String code;

    @Value
    public Spanned infoText;

    @Value
    public Spanned rulesText;

    @Value
    public String buttonText;

    @Value
    public Spanned footerText;

    @Value
    public String bonusText;

    @Value
    public String inviteUrl;

    @Value
    public String progressText;

    @Value
    public String hintText;
}
