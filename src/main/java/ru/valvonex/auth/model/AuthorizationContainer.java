/*
 * Subtype of LoginPasswordContainer that adds an AuthType enum listing the supported authorization
 * methods.
 */
package ru.valvonex.auth.model;

public class AuthorizationContainer extends LoginPasswordContainer {

	public enum AuthType {LOGIN_PASSWORD, PHONE_CODE, FACEBOOK, VKONTAKTE, TWITTER, GOOGLE_PLUS}


}
