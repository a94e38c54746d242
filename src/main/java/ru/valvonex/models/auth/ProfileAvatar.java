/*
 * A profile avatar mapped from JSON, with a numeric id, a type string and a Storyboard image; the
 * Type enum lists PICTURE and SOLID.
 */
package ru.valvonex.models.auth;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.Storyboard;
import ru.valvonex.processor.Value;

public class ProfileAvatar extends BaseValue<ProfileAvatar> {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "type")
    public String type;

    @Value(jsonKey = "image")
    public Storyboard image;

    public enum Type {
        PICTURE,
        SOLID
    }
}
