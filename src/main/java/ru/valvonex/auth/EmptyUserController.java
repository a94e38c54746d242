/*
 * UserController that holds no user and does nothing. getUser gives null, selectProfile gives
 * false and getCurrentUserId gives 0. Every setter and updateUser discard their argument, and the
 * events listener is never called.
 */
package ru.valvonex.auth;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.user.User;

public class EmptyUserController implements UserController {

    @Override
    public User getUser() {
        return null;
    }

    @Override
    public boolean selectProfile(long id) {
        return false;
    }

    @Override
    public void updateUser(User user) {

    }

    @Override
    public int getCurrentUserId() {
        return 0;
    }

    @Override
    public void setProductOptions(ProductOptions productOptions) {

    }

    @Override
    public void setEventsListener(UserEventsListener eventsListener) {

    }

    @Override
    public void setUser(User user) {

    }
}
