package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.ActionIconAlign;
import ru.valvonex.models.screen.ButtonsBlockType;
import ru.valvonex.models.screen.ContentTextAlign;
import ru.valvonex.processor.Value;

public class SimpleQuestionPopupState extends ScreenState {
    @Value
    public boolean isTitleVisible;

    @Value
    public SingleIconDetailItemState[] iconDetails;

    /**
     * Colors are plain ints and read 0 when unset.
     */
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

    /**
     * Starts at 0, which is never a valid Android resource id.
     */
    @Value
    public int iconResId;

    @Value
    public String title;

    @Value
    public String message;

    @Value
    public ActionIconAlign actionIconAlign;

    @Value
    public boolean isActionIconVisible;

    @Value
    public String positiveButtonText;

    @Value
    public String negativeButtonText;

    @Value
    public String neutralButtonText;

    @Value
    public boolean isPositiveEnabled;

    /**
     * The only initialized field; actionIconAlign and buttonsBlockType start null instead.
     */
    @Value
    public ContentTextAlign textAlign = ContentTextAlign.LEFT;

    @Value
    public boolean isNegativeEnabled;

    @Value
    public boolean isNeutralEnabled;

    @Value
    public String link;

    /**
     * Separate from isCancelable; both start false and are set independently.
     */
    @Value
    public boolean isDismissible;

    /**
     * Starts at 0 when unset; nothing here treats 0 as unlimited.
     */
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
