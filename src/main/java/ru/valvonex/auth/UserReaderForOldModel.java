/*
 * Reads users stored in a legacy binary Parcel format from two preference keys, one for the
 * current user and one for the verimatrix session. Each key is cleared after reading.
 * UserControllerImpl consults this reader through setOldModelReader before its own JSON keys.
 */
package ru.valvonex.auth;

import android.os.Parcel;
import android.text.TextUtils;

import ru.valvonex.models.user.LoginJoinType;
import ru.valvonex.models.user.User;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public class UserReaderForOldModel {

    private static final String PREF_CURRENT_USER ="pref_current_user";
    private static final String PREF_VERIMATRIX_SESSION = "pref_verimatrix_session";

    /**
     * Fields must be read in the order they were written. A leading int is skipped, and userId is
     * read here as an int, unlike the long in UserControllerImpl.parseParcelUser. Each of the
     * three flag bytes that equals 1 adds one login join type.
     */
    private static <T extends User> T readUserFromParcel(final T user, final Parcel parcel) {
        parcel.readInt(); // leading value is skipped
        user.userId = parcel.readInt();
        user.emailReal = parcel.readInt();
        user.confirmed = parcel.readInt();
        user.gender = parcel.readInt();
        user.basicBalance = parcel.readFloat();
        user.bonus = parcel.readFloat();
        user.firstName = parcel.readString();
        user.lastName = parcel.readString();
        user.email = parcel.readString();
        user.birthday = parcel.readString();
        user.session = parcel.readString();
        user.avatar = parcel.readString();
        if (parcel.readByte() == 1) {
            user.addLoginJoinOfType(LoginJoinType.FACEBOOK);
        }
        if (parcel.readByte() == 1) {
            user.addLoginJoinOfType(LoginJoinType.VKONTAKTE);
        }
        if (parcel.readByte() == 1) {
            user.addLoginJoinOfType(LoginJoinType.TWITTER);
        }
        return user;
    }

    /**
     * Converts the stored string back to bytes with ISO-8859-1 and unmarshals them, and any
     * failure is reported and yields null. The key is set to null even when it was empty or
     * unreadable, so each stored value is read at most once.
     */
    private static <T extends User> T readUserFromPrefs(final PreferencesManager pref, final String prefKey, Class<T> clazz) {
        T user = null;

        String parcelStr = pref.get(prefKey, null);
        if (!TextUtils.isEmpty(parcelStr)) {
            final Parcel parcel = Parcel.obtain();
            try {
                byte[] bytes = parcelStr.getBytes("ISO-8859-1");
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                user = clazz.newInstance();
                readUserFromParcel(user, parcel);
            } catch (Exception e) {
                Assert.report(e);
                user = null;
            } finally {
                parcel.recycle();
            }
        }
        pref.put(prefKey, null);

        return user;
    }

    public User readCurrentUser(final PreferencesManager prefs) {
        return readUserFromPrefs(prefs, PREF_CURRENT_USER, User.class);
    }

    public VerimatrixUser readVerimatrixSession(final PreferencesManager prefs) {
        return readUserFromPrefs(prefs, PREF_VERIMATRIX_SESSION, VerimatrixUser.class);
    }
}
