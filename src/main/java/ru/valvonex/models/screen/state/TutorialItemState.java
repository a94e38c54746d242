/*
 * Describes one tutorial step by number, id, title, text, description, image and image URL, button
 * label and a grootIdentifier string.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TutorialItemState extends ScreenState {
    @Value public String description;
    @Value public String grootIdentifier;
    @Value public int id;
    @Value public String image;


    /**
     * step and id are separate ints, and nothing here ties either of them to the item's index in
     * an array.
     */
    @Value
    public int step;
    @Value
    public String title;
    @Value
    public String text;
    @Value
    public String imageUrl;
    @Value
    public String buttonText;
}
