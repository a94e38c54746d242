package ru.valvonex.models.screen.state;

import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.processor.Value;

/**
 * Inherits id and viewType; sorting and hashing use the inherited id only.
 */
public final class ProfileAvatarItemState extends SectionItemScreenState {
    @Value
    public ProfileAvatar avatar;

    @Value
    public String name;

    @Value
    public boolean isSelected;

    @Value
    public boolean isEditable;

    @Value
    public String avatarUrl;

    @Value
    public boolean isDefault;
}
