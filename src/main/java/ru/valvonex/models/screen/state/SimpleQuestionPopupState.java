/*
 * Describes a configurable question popup: title, message, subtitle, footer and hint texts, up to
 * three button labels with enabled flags, action icon settings, colors, background, detail item
 * arrays and many visibility flags. Only textAlign has an explicit default; every other boolean
 * starts false, every int 0 and every reference null, so each visible part must be switched on by
 * whoever builds the state.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.ActionIconAlign;
import ru.valvonex.models.screen.ButtonsBlockType;
import ru.valvonex.models.screen.ContentTextAlign;
import ru.valvonex.processor.Value;

public class SimpleQuestionPopupState extends ScreenState {
    @Value public String accentButtonTitle;
    @Value public boolean accentButtonVisible;
    @Value public int actionIconId;
    @Value public String actionIconResPrefix;
    @Value public String actionIconResSuffix;
    @Value public int backgroundColor;
    @Value public int backgroundImage;
    @Value public boolean defaultButtonShadow;
    @Value public String defaultButtonTitle;
    @Value public boolean defaultButtonVisible;
    @Value public String description;
    @Value public String detailTitle;
    @Value public String formattedText;
    @Value public int formattedTextColor;
    @Value public boolean hasAccentSubtitle;
    @Value public boolean hasActionIcon;
    @Value public boolean hasBackButton;
    @Value public boolean hasBackgroundColor;
    @Value public boolean hasBackgroundImage;
    @Value public boolean hasDefaultSubtitle;
    @Value public boolean hasDescription;
    @Value public boolean hasDetail;
    @Value public boolean hasFooter;
    @Value public boolean hasFormattedText;
    @Value public boolean hasIconsDetail;
    @Value public boolean hasNotCloseButton;
    @Value public boolean isPlayerGrid;
    /**
     * Detail rows live in two pairs of arrays: DetailItemState in items and details, and
     * SingleIconDetailItemState in singleIconDetailItems and iconDetails. Each array starts null,
     * not empty.
     */
    @Value public ru.valvonex.models.screen.state.DetailItemState[] items;
    @Value public ru.valvonex.models.screen.state.SingleIconDetailItemState[] singleIconDetailItems;

    @Value
    public boolean isTitleVisible;

    @Value
    public SingleIconDetailItemState[] iconDetails;

    @Value
    public int iconColor;

    @Value
    public boolean isCloseButtonVisible;

    @Value
    public int textColor;

    @Value
    public boolean isCancelable;

    @Value
    public boolean isLinkVisible;

    @Value
    public boolean isCheckboxVisible;

    @Value
    public boolean isDividerVisible;

    @Value
    public int iconResId;

    @Value
    public String title;

    @Value
    public String message;

    /**
     * ActionIconAlign and ButtonsBlockType start null, because among the enum fields only
     * textAlign has a default.
     */
    @Value
    public ActionIconAlign actionIconAlign;

    @Value
    public boolean isActionIconVisible;

    /**
     * The positive, negative and neutral labels each have their own enabled flag, and every one of
     * those flags starts false.
     */
    @Value
    public String positiveButtonText;

    @Value
    public String negativeButtonText;

    @Value
    public String neutralButtonText;

    @Value
    public boolean isPositiveEnabled;

    /**
     * Defaults to ContentTextAlign.LEFT, so alignment has a value even when a builder never sets
     * it.
     */
    @Value
    public ContentTextAlign textAlign = ContentTextAlign.LEFT;

    @Value
    public boolean isNegativeEnabled;

    @Value
    public boolean isNeutralEnabled;

    @Value
    public String link;

    @Value
    public boolean isDismissible;

    @Value
    public int maxLines;

    @Value
    public String subtitle;

    @Value
    public boolean isBold;

    @Value
    public String footer;

    @Value
    public boolean isFooterVisible;

    @Value
    public DetailItemState[] details;

    @Value
    public String hintText;

    @Value
    public String extraText;

    @Value
    public ButtonsBlockType buttonsBlockType;

    @Value
    public boolean isTitleBold;

    @Value
    public boolean isMessageBold;

    @Value
    public boolean isImageVisible;
}
