/*
 * Enum of actions, each carrying a token string that is mostly a path. As a TokenizedEnum it is
 * registered in EnumTokensMap by token rather than by name, so a token like /tvchannels/open
 * resolves to TVCHANNELS. Every constant reports INDEX as its default, which ends up under the
 * empty key.
 */
package ru.valvonex.models;

import java.util.HashSet;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum Action implements TokenizedEnum<Action> {

    /**
     * INDEX is first, so EnumTokensMap calls getDefaultValue on it; /index and "" both map to
     * INDEX.
     */
    INDEX("/index"),

    CANCEL("/cancel"),

    MOVIE_FAVOURITE("/movie/favourite"),

    COMPILATION_FAVOURITE("/compilation/favourite"),

    MOVIE_OPEN("/movie/open"),

    COMPILATION_OPEN("/compilation/open"),

    COLLECTION_OPEN("/collection/open"),

    CATALOGUE_OPEN("/catalogue/open"),

    URL_OPEN("/url/open"),

    /**
     * Tokens are whole map keys, so /user and /user/balance are separate entries and no prefix
     * matching happens.
     */
    USER_OPEN("/user"),

    USER_BALANCE("/user/balance"),

    USER_PROFILE("/user/profile"),

    USER_SUBSCRIPTION("/user/subscription"),

    USER_SUBSCRIPTION_GUP("/user/subscription/gup"),

    USER_SUBSCRIPTION_GUP_LIST("/user/subscription/gup_list"),

    USER_SUBSCRIPTION_RENEW("/user/subscription/renew"),

    USER_CERTIFICATE("/user/certificate"),

    USER_AUTHORIZATION("/user/authorization"),

    USER_ACCOUNT("/user/account"),

    USER_ACCOUNT_ABOUT("/user/account/about"),

    USER_BILLING_STATEMENT("/user/billingstatement"),

    REFERRAL_SHARING("/referral/sharing"),

    REFERRAL_COPY("/referral/copy"),

    USER_REFERRAL("/user/referral"),

    USER_REFERRAL_ABOUT("/user/referral/about"),

    HELP_REPORT("/help/report"),

    HELP("/help"),

    TVCHANNELS("/tvchannels/open"),

    SPORT("/sport"),

    BROADCAST_OPEN("/broadcast/open"),

    PAGES("/pages"),

    EXIT("/exit"),

    CODE("/code"),

    /**
     * These last two tokens have no leading slash, unlike all the others.
     */
    CLOSE_CURRENT_FRAGMENT("close_current_fragment"),

    GO_TO_DEVICE_NOTIFICATIONS_SETTINGS("go_to_device_notifications_settings"),

    ;

    public final String token;

    Action(String token) {
        this.token = token;
    }

    /**
     * Returns the same result for every constant.
     */
    @Override
    public Action getDefaultValue() {
        return INDEX;
    }

    @Override
    public String getToken() {
        return token;
    }

    static {
        new HashSet<Action>() {
            {
                add(INDEX);
                add(COLLECTION_OPEN);
                add(CATALOGUE_OPEN);
                add(MOVIE_FAVOURITE);
                add(COMPILATION_FAVOURITE);
                add(MOVIE_OPEN);
                add(COMPILATION_OPEN);
                add(URL_OPEN);
                add(USER_OPEN);
                add(USER_BALANCE);
                add(USER_PROFILE);
                add(USER_SUBSCRIPTION);
                add(USER_SUBSCRIPTION_GUP);
                add(USER_SUBSCRIPTION_GUP_LIST);
                add(USER_SUBSCRIPTION_RENEW);
                add(USER_CERTIFICATE);
                add(USER_AUTHORIZATION);
                add(USER_ACCOUNT);
                add(USER_ACCOUNT_ABOUT);
                add(HELP_REPORT);
                add(HELP);
                add(TVCHANNELS);
                add(EXIT);
                add(SPORT);
                add(BROADCAST_OPEN);
                add(PAGES);
                add(CLOSE_CURRENT_FRAGMENT);
                add(GO_TO_DEVICE_NOTIFICATIONS_SETTINGS);
                add(USER_REFERRAL);
                add(USER_REFERRAL_ABOUT);
                add(REFERRAL_COPY);
                add(REFERRAL_SHARING);
            }
        };
    }
}
