package ru.valvonex.auth;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;

/**
 * Holds the signed-in user and the selected profile, and reports changes through a single
 * UserEventsListener.
 */
public interface UserController extends ICurrentUserProvider {

    interface UserEventsListener {
        /**
         * UserController.setEventsListener must call this method only once!
         */
        void onCurrentUser(final User user);

        /**
         * Происходит каждый раз после изменений: после релогина, изменения профиля.
         */
        void onUserChanged(User user);
    }

    /**
     * current user getter
     *
     * @return null if user not installed
     */
    User getUser();

    /**
     * @return true if profileId was changed
     */
    boolean selectProfile(long profileId);

    /**
     * @param user новая версия пользователя
     */
    void updateUser(User user);

    void setProductOptions(ProductOptions productOptions);

    /**
     * The listener should be set before any change is reported.
     */
    void setEventsListener(final UserEventsListener listener);

    void setUser(User user);
}
