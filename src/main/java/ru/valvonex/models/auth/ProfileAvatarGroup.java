/*
 * JSON-mapped group with a numeric id and the ProfileAvatar entries it holds.
 */
package ru.valvonex.models.auth;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class ProfileAvatarGroup extends BaseValue<ProfileAvatarGroup> {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "avatars")
    public ProfileAvatar[] avatars;
}
