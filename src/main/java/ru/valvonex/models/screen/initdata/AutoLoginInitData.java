/*
 * Popup init data carrying phone, token, login and password strings, all null until assigned.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.processor.Value;

public class AutoLoginInitData extends PopupScreenInitData {
    @Value public String phone;
    @Value public String token;
    @Value public String login;
    @Value public String password;
}
