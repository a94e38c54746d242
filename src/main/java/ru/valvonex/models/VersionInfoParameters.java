/*
 * Holds the response's parameter and capability values as annotated fields with initial defaults,
 * and fills three object arrays itself. readJson reads the "campaigns", "partner_ids" and
 * "platforms" arrays from the top level of the reader's data, not from a nested "parameters"
 * object, passing each through JacksonJsoner.readArray and ArrayUtils.normalize. The three loaders
 * are independent, so their order does not matter. Every other field keeps its declared initial
 * value as far as readJson is concerned, and several of those values match the fallbacks
 * VersionInfoOld uses when a key is missing.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.adv.AdvCampaign;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class VersionInfoParameters extends BaseJsonableValue implements Serializable, CustomJsonable {

    @Value(jsonKey = "critical_update")
    public boolean criticalUpdate;

    @Value(jsonKey = "failed_version")
    public boolean failedVersion;

    @Value(jsonKey = "enable_vigo")
    public boolean enableVigo;

    @Value(jsonKey = "show_adv_refusing_button")
    public boolean showAdvRefusingButton;

    @Value(jsonKey = "fz_show_payment_statement_button")
    public boolean fzShowPaymentStatementButton;

    @Value(jsonKey = "fz_show_payment_credentials_form")
    public boolean fzShowPaymentCredentialsForm;

    @Value(jsonKey = "show_login_by_code")
    public boolean showLoginByCode;

    @Value(jsonKey = "enable_easter_egg")
    public boolean enableEasterEgg;

    @Value(jsonKey = "is_gdpr")
    public boolean isGdpr;

    @Value(jsonKey = "profile_watching_disabled")
    public boolean profileWatchingDisabled;

    @Value(jsonKey = "authorize_on_entry")
    public boolean authorizeOnEntry;

    @Value(jsonKey = "enable_mraid")
    public boolean enableMraid;

    @Value(jsonKey = "allow_sms_registration")
    public boolean allowSmsRegistration;

    @Value(jsonKey = "pyrus_chat_disabled")
    public boolean pyrusChatDisabled;

    @Value(jsonKey = "disabled_rebilling")
    public boolean disabledRebilling;

    @Value(jsonKey = "default_mediaplayer")
    public boolean defaultMediaplayer;

    @Value(jsonKey = "disable_mad")
    public boolean disableMad;

    @Value(jsonKey = "confirm_email_trial")
    public boolean confirmEmailTrial;

    @Value(jsonKey = "turn_off_cards_on_version")
    public boolean turnOffCardsOnVersion;

    @Value(jsonKey = "use_content_onboarding")
    public boolean useContentOnboarding;

    @Value(jsonKey = "player_black_screen_devices")
    public String[] playerBlackScreenDevices;

    @Value(jsonKey = "change_profile_avatar")
    public boolean changeProfileAvatar;

    @Value(jsonKey = "start_guide_first_frame")
    public String startGuideFirstFrame;

    @Value(jsonKey = "trial_for_mastercard_certificate_key")
    public String trialForMastercardCertificateKey;

    @Value(jsonKey = "day_count_for_mastercard")
    public int dayCountForMastercard;

    @Value(jsonKey = "disable_fake_bufs_filter")
    public boolean disableFakeBufsFilter;

    public boolean prefetchDisabled;

    @Value(jsonKey = "replace_lang_checkbox")
    public boolean replaceLangCheckbox;

    @Value(jsonKey = "tvchannels_enabled")
    public boolean tvchannelsEnabled;

    @Value(jsonKey = "extended_logging_users")
    public boolean extendedLoggingUsers;

    @Value(jsonKey = "googlead_domains")
    public String[] googleadDomains;

    @Value(jsonKey = "app_hosts")
    public String[] appHosts;

    @Value(jsonKey = "sport_enabled")
    public boolean sportEnabled;

    @Value(jsonKey = "default_lang_code")
    public String defaultLangCode;

    @Value(jsonKey = "GooglePlay_billing_rules")
    public String[] googlePlayBillingRules;

    @Value(jsonKey = "chromecast_disabled")
    public boolean chromecastDisabled;

    @Value(jsonKey = "new_movies_collection")
    public int newMoviesCollection;

    @Value(jsonKey = "abtest_exoplayer_for_mp4")
    public String abtestExoplayerForMp4;

    @Value(jsonKey = "platforms")
    public PlatformData[] platformData;

    @Value(jsonKey = "partner_ids")
    public PartnerData[] partnerData;

    /**
     * -1 matches the value VersionInfoOld.readJson uses for a missing cookie_lifetime,
     * hit_lifetime or startscreen_promo_period.
     */
    @Value(jsonKey = "cookie_lifetime")
    public int cookieLifetime = -1;

    @Value(jsonKey = "ga_id")
    public String gaId = "";

    @Value(jsonKey = "hit_lifetime")
    public int hitLifetime = -1;

    @Value(jsonKey = "startscreen_promo_period")
    public int startscreenPromoPeriod = -1;

    @Value(jsonKey = "start_auth_motivation_period")
    public int startAuthMotivationPeriod = -1;

    @Value(jsonKey = "userecho_token")
    public String userechoToken = "USERECHO_TOKEN_PLACEHOLDER";

    @Value(jsonKey = "player_log_level")
    public int playerLogLevel = 0;

    /**
     * 3 here and 15 for the two timers match the endscreen fallbacks in VersionInfoOld.readJson.
     */
    @Value(jsonKey = "endscreen_variant")
    public int endscreenVariant = 3;

    @Value(jsonKey = "series_endscreen_variant")
    public int seriesEndscreenVariant = 3;

    @Value(jsonKey = "endscreen_rating_timer")
    public int endscreenRatingTimer = 15;

    @Value(jsonKey = "endscreen_nextvideo_timer")
    public int endscreenNextvideoTimer = 15;

    @Value(jsonKey = "trial_availability_period")
    public int trialAvailabilityPeriod = 0;

    /**
     * readJson in this class does not touch these, so they keep these initial values after it
     * runs.
     */
    @Value(jsonKey = "number_of_attempts")
    public int numberOfAttempts = 5;

    @Value(jsonKey = "adv_wait_time")
    public int advWaitTime = 10;
    @Value(jsonKey = "adv_show_wait_time")
    public int advShowWaitTime = 5;
    @Value(jsonKey = "adv_request_wait_time")
    public int advRequestWaitTime = 5;
    @Value(jsonKey = "player_next_adv_request_delay")
    public int playerNextAdvRequestDelay = 1000;

    @Value(jsonKey = "start_guide_content_id")
    public int startGuideContentId = 0;

    @Value(jsonKey = "trial_for_buyers_certificate_key")
    public String trialForBuyersCertificateKey = null;

    @Value(jsonKey = "day_count_for_trial_for_buyers")
    public int dayCountForTrialForBuyers = 0;

    /**
     * 3 and 10 match the broadcasting fallbacks in VersionInfoOld.readJson.
     */
    @Value(jsonKey = "broadcasting_max_number_of_tries")
    public int broadcastingMaxNumberOfTries = 3;

    @Value(jsonKey = "broadcasting_one_try_timeout")
    public int broadcastingOneTryTimeout = 10;

    /**
     * Starts null and is replaced by loadCampaigns on every readJson call.
     */
    @Value(jsonKey = "campaigns")
    public AdvCampaign[] advCampaigns = null;


    /**
     * Unlike VersionInfoOld.loadCampaigns, this keeps no selected-campaign cache, so there is
     * nothing to reset and nothing to return.
     */
    private void loadCampaigns(JsonNode data) throws IOException {
        advCampaigns = ArrayUtils.normalize(JacksonJsoner.readArray(data, "campaigns", AdvCampaign.class));
    }

    private void loadPartners(JsonNode data) throws IOException {
        partnerData = ArrayUtils.normalize(JacksonJsoner.readArray(data, "partner_ids", PartnerData.class));
    }

    private void loadPlatforms(JsonNode data) throws IOException {
        platformData = ArrayUtils.normalize(JacksonJsoner.readArray(data, "platforms", PlatformData.class));
    }

    /**
     * Each loader reads jr.getData() again and replaces its array on every call, with no branch
     * for a missing key; what a missing key yields depends on JacksonJsoner.readArray and
     * ArrayUtils.normalize.
     */
    @Override
    public void readJson(JsonableReader jr) throws IOException {
        loadCampaigns(jr.getData());
        loadPartners(jr.getData());
        loadPlatforms(jr.getData());

    }

    @Override
    public void writeJson(JsonableWriter dest) throws JSONException {
    }
}
