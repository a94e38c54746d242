/*
 * Represents one avatar choice in a profile section list, with the avatar, its URL, names, and
 * flags for current, selected, taken, clickable, editable and default.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.processor.Value;

/**
 * Inherits id and viewType from SectionItemScreenState, which orders and hashes items by id.
 */
public final class ProfileAvatarItemState extends SectionItemScreenState {
    @Value public java.lang.String currentProfileName;
    @Value public boolean isAlreadyTaken;
    @Value public boolean isClickable;
    @Value public boolean isCurrent;
    @Value public java.lang.String takerProfileName;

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
