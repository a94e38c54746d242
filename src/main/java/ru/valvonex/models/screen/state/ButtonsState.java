/*
 * Holds the state of a content screen's button area: titles, subtitles, prices, informers and
 * ContentButtonState models for first and second buttons, plus primary and secondary counterparts,
 * shared texts, an icon URL and loading, enabled and visible flags. It also implements
 * ContentButtonStateHolder.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.ContentButtonState;
import ru.valvonex.models.screen.ContentButtonStateHolder;
import ru.valvonex.processor.Value;

public class ButtonsState extends ScreenState implements ContentButtonStateHolder {
    @Value public ru.valvonex.models.screen.state.InformerState firstButtonInformerState;
    @Value public ru.valvonex.models.screen.ContentButtonState firstButtonState;
    @Value public String firstButtonSubTitle;
    @Value public String firstButtonTitle;
    @Value public boolean isButtonsStubVisible;
    @Value public boolean isManySubsTest;
    @Value public String priceForFirstButton;
    @Value public String priceForSecondButton;
    /**
     * An int, unlike the String iconUrl below, so it stores a number rather than an address.
     */
    @Value public int secondButtonIcon;
    @Value public ru.valvonex.models.screen.state.InformerState secondButtonInformerState;
    @Value public ru.valvonex.models.screen.ContentButtonState secondButtonState;
    @Value public String secondButtonSubTitle;
    @Value public String secondButtonTitle;

    @Value public String title;
    @Value public String subtitle;
    @Value public String text;
    @Value public String primaryLabel;
    @Value public String hint;
    @Value public ContentButtonState primaryButton;
    @Value public ContentButtonState secondaryButton;
    @Value public InformerState primaryInformer;
    @Value public InformerState secondaryInformer;
    @Value public boolean isLoading;
    @Value public String iconUrl;
    /**
     * Starts enabled but hidden; the remaining flags start false.
     */
    @Value public boolean isEnabled = true;
    @Value public boolean isVisible = false;
    /**
     * -1 is not a valid array index, so it can stand for no selection until a real index is set.
     */
    @Value public int selectedIndex = -1;
}
