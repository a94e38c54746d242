/*
 * Extends User with kind, nick, a current flag and avatar info, and redefines equality. equals and
 * hashCode use the same fields (the User comparison, current, kind, nick and the inherited
 * properties), so equal profiles always hash alike.
 */
package ru.valvonex.models.profile;

import ru.valvonex.models.auth.ProfileAvatar;
import ru.valvonex.models.user.User;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ObjectUtils;

public final class Profile extends User {

    @Value(jsonKey = "kind")
    public ProfileType kind;

    @Value(jsonKey = "nick")
    public String nick;

    @Value(jsonKey = "current")
    public boolean current;

    @Value(jsonKey = "avatar_info")
    public ProfileAvatar avatarInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Profile profile = (Profile) o;

        // avatarInfo takes no part in the comparison, so two profiles that differ only in avatar
        // are equal.
        if (current != profile.current) return false;
        if (kind != profile.kind) return false;
        if (!ObjectUtils.equal(nick, profile.nick)) return false;
        return ObjectUtils.equal(properties, profile.properties);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds the next field. For example, a super hash of 1 with
        // current true gives 31*1+1 = 32 before kind is folded in.
        result = 31 * result + (current ? 1 : 0);
        result = 31 * result + (kind != null ? kind.hashCode() : 0);
        result = 31 * result + (nick != null ? nick.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        return result;
    }
}
