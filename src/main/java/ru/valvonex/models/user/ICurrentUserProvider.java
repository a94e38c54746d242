package ru.valvonex.models.user;

/**
 * Note that User.getCurrentUserId returns a long.
 */
public interface ICurrentUserProvider {
    /**
     * @return идентификатор текущего пользователя
     */
    public int getCurrentUserId();
}
