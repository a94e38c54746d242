/*
 * Carries the content of a communication popup as public @Value fields: titles, texts, bullet
 * lines with their icons, a cashback block, button labels, contact details, support and link URLs,
 * images and a VpkType classification. No field has an initializer, so strings and enums start
 * null and flags start false until a caller fills them.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.constants.VpkType;
import ru.valvonex.processor.Value;

public class PopupCommunicationsState extends ScreenState {
    @Value public String backgroundImageUrl;
    @Value public String bullet1;
    @Value public String bullet1Icon;
    @Value public String bullet2;
    @Value public String bullet2Icon;
    @Value public String cashbackBlockPercent;
    @Value public String cashbackBlockText;
    @Value public String description;
    @Value public boolean hasButtons;
    @Value public boolean hasOnlyOneButton;
    @Value public String icon;
    @Value public String otherTitle;
    @Value public String primaryTitle;
    @Value public String text1;
    @Value public String text2;
    @Value public ru.valvonex.constants.VpkType type;

    @Value
    public VpkType vpkType;
    @Value
    public String title;
    @Value
    public String text;
    @Value
    public String positiveButtonText;
    @Value
    public String negativeButtonText;
    @Value
    public String hint;
    /**
     * Both contact visibility flags start false, so a caller must set them to mark the email or
     * phone entry visible.
     */
    @Value
    public boolean isEmailVisible;
    @Value
    public boolean isPhoneVisible;
    @Value
    public String emailAddress;
    @Value
    public String phoneNumber;
    @Value
    public String supportUrl;
    @Value
    public String faqUrl;
    @Value
    public String footer;
    @Value
    public String linkTitle;
    @Value
    public String linkUrl;
    @Value
    public String iconUrl;
    @Value
    public String imageUrl;
}
