/*
 * Builds the full URLs of the mobile API endpoints as strings, once, when the class is first
 * initialized. Each endpoint is made by appending a relative path with its own version segment
 * (v1, v5, v6 or v7) to one of two roots: baseUrl for the main API and pullUrl for the
 * notification paths. BuildConfig.DEBUG picks both roots, so debug builds take them from
 * ClusterUrlUtils and release builds use fixed hosts. Only some results are kept in static fields;
 * the rest are locals inside the static initializer. All fields are final, so they stay fixed for
 * the life of the process.
 */
package ru.valvonex.mapi;

import ru.valvonex.utils.ClusterUrlUtils;

/**
 * Holds only static state, and every value is computed in the static initializer on first use of
 * the class.
 */
public class MapiUrls {

    /**
     * The only public field, so code outside ru.valvonex.mapi can read the API root; every
     * main-API URL below starts with it.
     */
    public static final String baseUrl;
    /**
     * This and the following fields have package access and are final with no initializer, so Java
     * requires the static block to assign each exactly once before it ends.
     */
    static final String videoFromCompilationUrl;
    static final String videoUserRateV5Url;
    static final String compilationUserRateV5Url;
    static final String videoInfoUrl;
    static final String videoGetUrl;
    static final String additionalVideoGetUrl;
    static final String timestampUrl;
    static final String compilationInfoUrl;
    static final String pullUrl;
    static final String geocheckWhoamiUrl;
    static final String userInfoUrl;
    static final String userLoginIviUrl;
    static final String watchHistoryUrl;

    static {
        // Assigned first because every later line concatenates onto it. In debug builds the root
        // comes from ClusterUrlUtils.getMobileApiUrl() at class-initialization time, so a cluster
        // chosen later is not picked up. If that call throws, class initialization fails and later
        // uses of MapiUrls fail too.
        baseUrl = BuildConfig.DEBUG ? ClusterUrlUtils.getMobileApiUrl() : "https://api.streaming.example/mobileapi/";
        // Concatenation adds no separator, so the root must end with a slash, as the release root
        // does; a root ending in mobileapi/ gives mobileapi/log/device/problem/v5/. A value kept
        // only in a local like this one can't be read once the block finishes; to expose it,
        // assign it to a field declared above.
        final String logDeviceProblemUrl = baseUrl + "log/device/problem/v5/";
        final String catalogueUrl = baseUrl + "catalogue/v7/";
        final String isPersonalizableUrl = baseUrl + "user/is_personalizable/";
        final String categoriesUrl = baseUrl + "categories/v6/";
        final String countriesUrl = baseUrl + "countries/v6/";
        final String promoUrl = baseUrl + "promo/v7/";
        final String videoPersonsUrl = baseUrl + "video/persons/v5/";
        final String compilationPersonsUrl = baseUrl + "compilation/persons/v5/";
        // Stored in a field, while its next and prev variants on the following lines stay local.
        videoFromCompilationUrl = baseUrl + "videofromcompilation/v7/";
        final String videoFromCompilationNextUrl = baseUrl + "videofromcompilation/next/v7/";
        final String videoFromCompilationPrevUrl = baseUrl + "videofromcompilation/prev/v7/";
        final String watchHistoryV7Url = baseUrl + "watchhistory/v7/";
        final String personCatalogueUrl = baseUrl + "person/catalogue/v7/";
        final String personsUrl = baseUrl + "persons/v5";
        final String videoUserRateV6Url = baseUrl + "video/user/rate/v6/";
        // The v5 rating path is the one kept in a field; the v6 variant on the line before is
        // local.
        videoUserRateV5Url = baseUrl + "video/user/rate/v5/";
        final String compilationUserRateV6Url = baseUrl + "compilation/user/rate/v6/";
        compilationUserRateV5Url = baseUrl + "compilation/user/rate/v5/";
        final String autocompleteUrl = baseUrl + "autocomplete/common/v7/";
        final String semanticSearchUrl = baseUrl + "search/semantic/v7/";
        final String searchRecommendationsUrl = baseUrl + "search/recommendations/v7/";
        final String searchUrl = baseUrl + "search/v7/";
        final String personsSearchUrl = baseUrl + "persons/search/v5/";
        final String searchPresetUrl = baseUrl + "search/preset/v5";
        final String personInfoUrl = baseUrl + "personinfo/v5/";
        // From here to compilationInfoUrl the versions are mixed: timestampUrl uses v5 and the
        // other four use v7, so the version is fixed inside each constant and there is no shared
        // setting.
        videoInfoUrl = baseUrl + "videoinfo/v7/";
        videoGetUrl = baseUrl + "video/get/v7/";
        additionalVideoGetUrl = baseUrl + "additional/video/get/v7/";
        timestampUrl = baseUrl + "timestamp/v5/";
        compilationInfoUrl = baseUrl + "compilationinfo/v7/";
        final String seasonInfoUrl = baseUrl + "seasoninfo/v7/";
        final String userFavouritesUrl = baseUrl + "user/favourites/v7/";
        final String videoFavouriteCheckUrl = baseUrl + "video/favourite/v5/check";
        final String compilationFavouriteCheckUrl = baseUrl + "compilation/favourite/v5/check";
        final String videoFavouriteAddUrl = baseUrl + "video/favourite/v5/add";
        final String compilationFavouriteAddUrl = baseUrl + "compilation/favourite/v5/add";
        final String videoFavouriteDeleteUrl = baseUrl + "video/favourite/v5/delete";
        final String compilationFavouriteDeleteUrl = baseUrl + "compilation/favourite/v5/delete";
        final String supportPhoneUrl = baseUrl + "support/phone/v5/";
        final String supportIssuesCategoriesUrl = baseUrl + "support/issues_categories/";
        final String watchHistoryDeleteUrl = baseUrl + "watchhistory/v5/delete";
        final String geocheckCountryUrl = baseUrl + "geocheck/country/v5/";
        final String resetPasswordUrl = baseUrl + "user/reset/password/v5";
        final String userRegisterUrl = baseUrl + "user/register/v6/";
        final String confirmEmailUrl = baseUrl + "user/confirm/email/v5/";
        final String bindEmailBeginUrl = baseUrl + "user/bind/email/begin/v5/";
        final String bindEmailConfirmUrl = baseUrl + "user/bind/email/confirm/v5/";
        final String bindPhoneBeginUrl = baseUrl + "user/bind/phone/begin/v5/";
        final String bindPhoneConfirmUrl = baseUrl + "user/bind/phone/confirm/v5/";
        final String changePaymentCredentialsUrl = baseUrl + "user/change/payment_credentials/v5/";
        final String unfinishedVideoUrl = baseUrl + "unfinished/video/v7/";
        final String videoWatchtimeUrl = baseUrl + "video/watchtime/v6/";
        final String compilationWatchtimeUrl = baseUrl + "compilation/watchtime/v6/";
        final String videoPropertiesUrl = baseUrl + "video/v5/properties/";
        final String compilationPropertiesUrl = baseUrl + "compilation/v5/properties/";
        final String notificationStateListUrl = baseUrl + "user/notification_state/list/v5/";
        final String notificationStateUrl = baseUrl + "user/notification_state/v5/";
        final String hydraOnboardingUrl = baseUrl + "hydra/get/onboarding/v7/";
        final String videoUserPreferenceAddUrl = baseUrl + "video/user_preference/v5/add";
        final String videoUserPreferenceDeleteUrl = baseUrl + "video/user_preference/v5/delete";
        final String videoUserBadAdviceCheckUrl = baseUrl + "video/user_bad_advice/v7/check";
        final String compilationUserPreferenceAddUrl = baseUrl + "compilation/user_preference/v5/add";
        final String compilationUserPreferenceDeleteUrl = baseUrl + "compilation/user_preference/v5/delete";
        final String compilationUserBadAdviceCheckUrl = baseUrl + "compilation/user_bad_advice/v7/check";
        final String collectionUserPreferenceAddUrl = baseUrl + "collection/user_preference/v5/add";
        final String collectionUserPreferenceDeleteUrl = baseUrl + "collection/user_preference/v5/delete";
        final String collectionUserPreferenceUrl = baseUrl + "collection/user_preference/v7";
        final String userPreferenceUrl = baseUrl + "user_preference/v5/";
        final String userValidateUrl = baseUrl + "user/validate/v5/";
        final String userAuthCodeUrl = baseUrl + "user/auth_code/v5/";
        final String userAuthCodeCheckUrl = baseUrl + "user/auth_code/check/v5/";
        final String pagesUrl = baseUrl + "pages/v5/";
        final String userFiltersUrl = baseUrl + "user/filters/v6/";
        final String userFiltersPopularUrl = baseUrl + "user/filters/popular/v6/";
        final String catalogueAvailableFiltersUrl = baseUrl + "catalogue/available/filters/v5/";
        final String catalogueCounterUrl = baseUrl + "catalogue/counter/v5/";
        final String ageCategoriesUrl = baseUrl + "agecategories/v5";
        final String avatarGroupsUrl = baseUrl + "avatar_groups/v5";
        final String tvchannelCategoriesUrl = baseUrl + "tvchannel/categories/v6/";
        final String tvchannelsUrl = baseUrl + "tvchannels/v6/";
        final String tvchannelInfoUrl = baseUrl + "tvchannelinfo/v6/";
        final String tvchannelGetUrl = baseUrl + "tvchannel/get/v6/";
        final String telecastsUrl = baseUrl + "telecasts/v6/";
        final String telecastInfoUrl = baseUrl + "telecastinfo/v6/";
        // The second root, chosen by the same debug flag but from ClusterUrlUtils.getPullUrl(); it
        // is not derived from baseUrl, so nothing ties the two together. It has to be assigned
        // before the three notification paths below, which build on it.
        pullUrl = BuildConfig.DEBUG ? ClusterUrlUtils.getPullUrl() : "https://api.streaming.example/pull/";
        // Built on pullUrl, not baseUrl; a pull root ending in pull/ gives
        // pull/notifications/read/.
        final String notificationsReadUrl = pullUrl + "notifications/read/";
        final String notificationsCountUrl = pullUrl + "notifications/count/";
        final String notificationsUrl = pullUrl + "notifications/";
        // The only geocheck path kept in a field; the country variant above stays local.
        geocheckWhoamiUrl = baseUrl + "geocheck/whoami/v6/";
        final String userRegisterDevidUrl = baseUrl + "user/register/devid/v5/";
        final String userLoginVerimatrixUrl = baseUrl + "user/login/verimatrix/v5/";
        final String userRegisterVerimatrixChallengeUrl = baseUrl + "user/register/verimatrix/challenge/v5/";
        userInfoUrl = baseUrl + "user/info/v5/";
        final String userSessionRefreshUrl = baseUrl + "user/session/refresh/v5/";
        final String userInfoV5Url = baseUrl + "user/info/v5/";
        final String supportUrl = baseUrl + "support/v5/";
        final String userLoginFacebookUrl = baseUrl + "user/login/facebook/v5/";
        final String userLoginVkontakteUrl = baseUrl + "user/login/vkontakte/v5/";
        userLoginIviUrl = baseUrl + "user/login/ivi/v5/";
        final String userLogoutUrl = baseUrl + "user/logout/v5/";
        final String userRegisterPhoneUrl = baseUrl + "user/register/phone/v6/";
        final String userLoginPhoneUrl = baseUrl + "user/login/phone/v5/";
        final String userLoginSessionUrl = baseUrl + "user/login/session/v5";
        // This field holds the v5 watch history path; watchHistoryV7Url and watchHistoryDeleteUrl
        // above are locals.
        watchHistoryUrl = baseUrl + "watchhistory/v5/";
        final String userMergeUrl = baseUrl + "user/merge/v5/";
        final String userMergeVerimatrixUrl = baseUrl + "user/merge/verimatrix/v5/";
        final String userPropertiesUrl = baseUrl + "user/properties/v5/";
        final String userPropertiesDeleteUrl = baseUrl + "user/properties/v5/delete";
        final String userSegmentUrl = baseUrl + "user/segment/v5/";
        final String collectionInfoUrl = baseUrl + "collectioninfo/v5/";
        final String collectionsUrl = baseUrl + "collections/v5/";
        final String collectionCatalogUrl = baseUrl + "collection/catalog/v7/";
        final String categoryInfoUrl = baseUrl + "categoryinfo/v5/";
        final String genreInfoUrl = baseUrl + "genreinfo/v5/";
        final String userObjectsHiddenAddUrl = baseUrl + "user/objects/hidden/add/v5/";
        final String userObjectsHiddenDeleteUrl = baseUrl + "user/objects/hidden/delete/v5/";
        final String appVersionInfoUrl = baseUrl + "appversioninfo/v5/";
        final String pollsUrl = baseUrl + "polls/v5/";
        final String hydraRecommendationUrl = baseUrl + "hydra/get/recommendation/v7/";
        final String userProfilesUrl = baseUrl + "user/profiles/v6/";
        final String userProfileUrl = baseUrl + "user/profile/v6/";
        final String userProfileLoginUrl = baseUrl + "user/profile/login/v6/";
        final String userProfileDeleteUrl = baseUrl + "user/profile/delete/v6/";
        final String userAuthMethodsUrl = baseUrl + "user/auth_methods/v5/";
        final String userExternalTokenUrl = baseUrl + "user/external_token/v5/";
        final String userExternalTokenCheckUrl = baseUrl + "user/external_token/check/v5/";
        final String userAuthMethodDetailsUrl = baseUrl + "user/auth_method/details/v5/";
        final String broadcastsUrl = baseUrl + "broadcasts/v6/";
        final String broadcastInfoUrl = baseUrl + "broadcastinfo/v6/";
        final String broadcastStatusUrl = baseUrl + "broadcast/status/v6/";
        final String broadcastGetUrl = baseUrl + "broadcast/get/v6/";
        final String languagesUrl = baseUrl + "languages/v5/";
        final String captchaVerifyUrl = baseUrl + "captcha/verify/v5/";
        final String userRegisterStoragelessUrl = baseUrl + "user/register/storageless/v5/";
        // The landing paths use v1 with no trailing slash. They are the last values computed, so
        // every field above has already been assigned when the block returns.
        final String landingUrl = baseUrl + "landing/v1";
        final String landingSubscriptionsUrl = baseUrl + "landing/subscriptions/v1";
    }
}
