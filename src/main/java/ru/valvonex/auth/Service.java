/*
 * Receives the auth token from GpAuthDialog through setAuthToken, whose body is empty.
 */
package ru.valvonex.auth;

public class Service {
    public void setAuthToken(String authToken) {
    }
}
