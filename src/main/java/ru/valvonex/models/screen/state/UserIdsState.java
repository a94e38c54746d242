/*
 * Holds the user id and profile id as strings; both are null until assigned.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UserIdsState extends ScreenState {

    @Value
    public String userId;
    @Value
    public String profileId;
}
