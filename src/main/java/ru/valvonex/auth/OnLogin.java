/*
 * Receives GpAuthDialog's login result as a type code and a Service.
 */
package ru.valvonex.auth;

public interface OnLogin {
    void onLoginResult(int type, Service service);
}
