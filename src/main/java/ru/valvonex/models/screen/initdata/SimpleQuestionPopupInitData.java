/*
 * Carries what a two-button question popup opens with: type and subtype, a numeric code, title,
 * message, both button labels and a payload.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.constants.PopupSubtypes;
import ru.valvonex.constants.PopupTypes;
import ru.valvonex.processor.Value;

public class SimpleQuestionPopupInitData extends PopupScreenInitData {

    @Value public PopupTypes popupType;
    @Value public PopupSubtypes popupSubtype;
    @Value public int popupCode;
    @Value public String title;
    @Value public String message;
    @Value public String positiveButton;
    @Value public String negativeButton;
    /**
     * Typed as Object, so any value fits and a reader must cast it back to its real type.
     */
    @Value public Object payload;

    /**
     * Declares no members.
     */
    public static class UnsubscribeSuccessPopupData {

    }
}
