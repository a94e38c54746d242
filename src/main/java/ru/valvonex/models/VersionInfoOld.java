/*
 * Parses a server configuration response into flat fields and derived player settings. readJson
 * reads the "capabilities" object into boolean flags and the "parameters" object into numbers,
 * strings, arrays and nested objects with fixed defaults. It then reads the top-level version
 * fields, last_version_id and password_rules, and finally derives playerSettings from values set
 * earlier in the same call. findActiveCampaign picks the first campaign in advCampaigns that
 * matches the device and caches it in advCampaign, and loadCampaigns clears that cache whenever
 * the list is replaced. equals and hashCode both cover one fixed set of fields.
 */
package ru.valvonex.models;

import android.os.Build;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.model.BrandModelChecker;
import ru.valvonex.models.adv.AdvCampaign;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

@Deprecated
public final class VersionInfoOld extends BaseValue implements Serializable, CustomJsonable {
    @Value public ru.valvonex.models.adv.AdvCampaign[] allAdvCampaigns;
    @Value(jsonKey = "connectsdk_disabled") public boolean connectsdkDisabled;
    @Value(jsonKey = "extended_logging") public boolean extendedLogging;
    @Value(jsonKey = "show_new_year_decoration") public boolean showNewYearDecoration;
    @Value(jsonKey = "subsite_title") public String subsiteTitle;

    @Value
    public boolean criticalUpdate;
    @Value
    public boolean failedVersion;
    @Value
    public boolean enableMraid;
    @Value
    public boolean enableVigo;
    @Value
    public boolean showAdvRefusingButton;
    @Value
    public String gaId;
    @Value
    public int cookieLifetime;
    @Value
    public int hitLifetime;
    @Value
    public String version;
    @Value
    public String description;
    @Value
    public int subsiteId;
    @Value
    public int startscreenPromoPeriod;
    @Value
    public boolean extendedLoggingUsers;
    @Value
    public String[] excludedCastReceivers;
    @Value
    public String abtestExoplayerForMp4;

    /**
     * Read at the end of readJson to derive playerSettings.allowDash and allowHls; a null value,
     * as the parameters else branch sets, lets both be true.
     */
    @Value
    public DeviceSettings deviceSettings;

    @Value
    public AdvTimeoutParams advTimeoutParams;

    /**
     * Cache for findActiveCampaign: once non-null it is returned without rescanning advCampaigns,
     * so anything that replaces advCampaigns must also reset this to null, as loadCampaigns does.
     */
    @Value
    public ru.valvonex.models.adv.AdvCampaign advCampaign;

    /**
     * Candidate campaigns in server order, replaced by loadCampaigns from the parameters
     * "campaigns" array after ArrayUtils.normalize.
     */
    @Value
    public ru.valvonex.models.adv.AdvCampaign[] advCampaigns;

    @Value
    public PartnerData[] partnerData;

    @Value
    public boolean allowSmsRegistration;

    @Value
    public boolean disabledRebilling;

    @Value
    public boolean connectSdkDisabled;

    @Value
    public boolean allowGooglePlus;

    @Value
    public PasswordRules passwordRules;

    @Value
    public boolean paywall;

    @Value
    public String userechoToken;

    @Value
    public int lastVersionId;

    @Value
    public int playerLogLevel;

    @Value
    public boolean defaultMediaplayer;

    @Value
    public boolean disableFakeBufsFilter;

    @Value
    public int endscreenVariant;

    @Value
    public int seriesEndscreenVariant;

    @Value
    public int endscreenRatingTimer;

    @Value
    public int endscreenNextvideoTimer;

    @Value
    public boolean fzShowPaymentStatementButton;

    @Value
    public boolean fzShowPaymentCredentialsForm;

    @Value
    public String startGuideFirstFrame;

    @Value
    public int broadcastingMaxNumberOfTries;

    @Value
    public int broadcastingOneTryTimeout;

    @Value
    public int startGuideContentId;

    @Value
    public String extraText;

    @Value
    public boolean sportEnabled;

    @Value
    public boolean useContentOnboarding;

    @Value
    public String trialForMastercardCertificateKey;

    @Value
    public int dayCountForMastercard;

    @Value
    public String trialForBuyersCertificateKey;

    @Value
    public int dayCountForTrialForBuyers;

    @Value
    public int trialAvailabilityPeriod;

    @Value
    public boolean chromecastDisabled;

    @Value
    public boolean confirmEmailTrial;

    @Value
    public boolean tvchannelsEnabled;

    @Value
    public String[] googlePlayBillingRules;
    @Value
    public int newMoviesCollection;
    @Value
    public boolean replaceLangCheckbox;
    @Value
    public String defaultLangCode;
    @Value
    public int advCountInBlock;
    @Value
    public boolean turnOffCardsOnVersion;
    @Value
    public boolean showLoginByCode;
    @Value
    public boolean enableEasterEgg;
    @Value
    public boolean isGdpr;
    @Value
    public boolean profileWatchingDisabled;

    @Value
    public boolean disableMad;

    @Value
    public boolean moreThanOneChildEnabled;
    /**
     * Created with the object so readJson can write into it directly; readJson only sets fields on
     * this instance and never replaces it, and equals and hashCode include it.
     */
    @Value
    public PlayerSettings playerSettings = new PlayerSettings();

    public VersionInfoOld() {
    }

    /**
     * All three readers follow one pattern: a key that is missing or holds JSON null yields
     * defaultValue, otherwise Jackson's asInt coercion applies, so "12" gives 12 and a non-numeric
     * string gives 0 rather than the default.
     */
    private static int readInt(JsonNode data, String key, int defaultValue) {
        return data.has(key) && !data.get(key).isNull() ? data.get(key).asInt() : defaultValue;
    }

    /**
     * asText returns the node's text form, so a number 7 becomes "7" rather than the default.
     */
    private static String readString(JsonNode data, String key, String defaultValue) {
        return data.has(key) && !data.get(key).isNull() ? data.get(key).asText() : defaultValue;
    }

    /**
     * asBoolean coerces the node: true, a non-zero number or the text "true" give true, and other
     * values give false.
     */
    private static boolean readBoolean(JsonNode data, String key, boolean defaultValue) {
        return data.has(key) && !data.get(key).isNull() ? data.get(key).asBoolean() : defaultValue;
    }

    // The value itself is never read; the result is always false.
    private static boolean readExtendedLoggingUsers(JsonNode data) throws IOException {
        if (data.has("extended_logging_users") && !data.get("extended_logging_users").isNull()) {
        }
        return false;
    }

    /**
     * Replaces advCampaigns, clears any earlier advCampaign and then returns whatever
     * findActiveCampaign picks from the new list.
     */
    private AdvCampaign loadCampaigns(JsonNode data) {
        advCampaigns = ArrayUtils.normalize(JacksonJsoner.readArray(data, "campaigns", AdvCampaign.class));
        // Cleared before the lookup because findActiveCampaign returns a non-null advCampaign at
        // once; without this, a campaign picked from an earlier response would survive a new list.
        advCampaign = null;
        return findActiveCampaign();
    }

    /**
     * readJson calls this only when "partner_ids" exists, so otherwise the earlier partnerData
     * array stays.
     */
    private void loadPartners(JsonNode data) {
        partnerData = ArrayUtils.normalize(JacksonJsoner.readArray(data, "partner_ids", PartnerData.class));
    }

    /**
     * Each section runs only when jr.contains is true and jr.isAbsentOrValid is false for its key;
     * otherwise its else branch resets only some fields, and the rest keep values from any earlier
     * call on this instance. The sections run in a fixed order because later steps read earlier
     * results: capabilities set defaultMediaplayer and disableFakeBufsFilter, parameters set
     * deviceSettings, and the playerSettings step reads all three.
     */
    @Override
    public void readJson(JsonableReader jr) throws IOException {
        if (jr.contains("capabilities") && !jr.isAbsentOrValid("capabilities")) {
            final JsonNode data = jr.getData().get("capabilities");
            // These flags depend on key presence only, so {"critical_update": false} still sets
            // criticalUpdate to true.
            criticalUpdate = data.has("critical_update");
            failedVersion = data.has("failed_version");
            enableMraid = data.has("enable_mraid");
            enableVigo = data.has("enable_vigo");
            // Also needs API level 23 (Android M) or higher; on older devices the flag is false
            // even when the key is present.
            allowGooglePlus = data.has("allow_google_plus") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

            showAdvRefusingButton = data.has("show_adv_refusing_button");
            allowSmsRegistration = data.has("allow_sms_registration");
            disabledRebilling = data.has("disabled_rebilling");
            fzShowPaymentCredentialsForm = data.has("fz_show_payment_credentials_form");
            fzShowPaymentStatementButton = data.has("fz_show_payment_statement_button");
            // JsonNode.get returns null for a missing key, so the null check comes first; a
            // present value is then coerced, giving false when it can't be read as a boolean.
            connectSdkDisabled = (data.get("connectsdk_disabled") != null) && (data.get("connectsdk_disabled").asBoolean(false));

            // Unlike the presence checks above, these read the value through readBoolean, so
            // "default_mediaplayer": false gives false; showLoginByCode below still goes by
            // presence.
            defaultMediaplayer = readBoolean(data, "default_mediaplayer", false);
            disableFakeBufsFilter = readBoolean(data, "disable_fake_bufs_filter", false);
            chromecastDisabled = readBoolean(data, "chromecast_disabled", false);
            confirmEmailTrial = readBoolean(data, "confirm_email_trial", false);
            tvchannelsEnabled = readBoolean(data, "tvchannels_enabled", false);
            showLoginByCode = data.has("show_login_by_code");

            enableEasterEgg = readBoolean(data, "enable_easter_egg", false);
            isGdpr = readBoolean(data, "is_gdpr", false);
            profileWatchingDisabled = readBoolean(data, "profile_watching_disabled", false);
            moreThanOneChildEnabled = readBoolean(data, "more_than_one_child_enabled", false);
        } else {
            // allowGooglePlus, tvchannelsEnabled, showLoginByCode, profileWatchingDisabled and
            // moreThanOneChildEnabled are not reset here and keep their previous values when
            // capabilities is not read.
            criticalUpdate = false;
            failedVersion = false;
            enableMraid = false;
            enableVigo = false;
            showAdvRefusingButton = false;
            allowSmsRegistration = false;
            disabledRebilling = false;
            fzShowPaymentCredentialsForm = false;
            fzShowPaymentStatementButton = false;
            connectSdkDisabled = false;

            defaultMediaplayer = false;
            disableFakeBufsFilter = false;
            chromecastDisabled = false;
            confirmEmailTrial = false;
            enableEasterEgg = false;
            isGdpr = false;
        }

        if (jr.contains("parameters") && !jr.isAbsentOrValid("parameters")) {
            final JsonNode data = jr.getData().get("parameters");
            // Missing lifetimes and periods become -1, the same values the else branch assigns.
            gaId = readString(data, "ga_id", "");
            cookieLifetime = readInt(data, "cookie_lifetime", -1);
            hitLifetime = readInt(data, "hit_lifetime", -1);
            startscreenPromoPeriod = readInt(data, "startscreen_promo_period", -1);
            abtestExoplayerForMp4 = readString(data, "abtest_exoplayer_for_mp4", null);

            paywall = readBoolean(data, "paywall", false);
            userechoToken = readString(data, "userecho_token", "USERECHO_TOKEN_PLACEHOLDER");

            // The endscreen fallbacks 3 and 15 equal both the else branch and the initializers in
            // VersionInfoParameters.
            endscreenVariant = readInt(data, "endscreen_variant", 3);

            seriesEndscreenVariant = readInt(data, "series_endscreen_variant", 3);
            endscreenRatingTimer = readInt(data, "endscreen_rating_timer", 15);
            endscreenNextvideoTimer = readInt(data, "endscreen_nextvideo_timer", 15);
            turnOffCardsOnVersion = readBoolean(data, "turn_off_cards_on_version", false);

            extendedLoggingUsers = readExtendedLoggingUsers(data);
            playerLogLevel = readInt(data, "player_log_level", 0);
            disableMad = readBoolean(data, "disable_mad", false);
            sportEnabled = readBoolean(data, "sport_enabled", false);
            // Fallbacks 3 and 10 match the broadcasting initializers in VersionInfoParameters.
            broadcastingMaxNumberOfTries = readInt(data, "broadcasting_max_number_of_tries", 3);
            broadcastingOneTryTimeout = readInt(data, "broadcasting_one_try_timeout", 10);

            // Assigned only when the key exists; otherwise the array from an earlier call stays
            // and passes through the lowercasing loop below again.
            if (data.has("excluded_cast_receivers")) {
                excludedCastReceivers = JacksonJsoner.parseStringArray(data.get("excluded_cast_receivers")
                                                                     .toString());
            }

            if (data.has("player_black_screen_devices")) {
                // The parsed list goes into playerSettings.extraStrings, through
                // Assert.callSafely, rather than into a field of this class.
                Assert.callSafely(() -> playerSettings.extraStrings = JacksonJsoner.parseStringArray(data.get("player_black_screen_devices").toString()));
            }

            if (data.has("partner_ids")) {
                loadPartners(data);
            }

            // Lowercases each non-empty entry in place, so ["Foo", "", null] becomes ["foo", "",
            // null]; TextUtils.isEmpty skips both null and empty entries.
            if (!ArrayUtils.isEmpty(excludedCastReceivers)) {
                for (int i = 0; i < excludedCastReceivers.length; i++) {
                    if (!TextUtils.isEmpty(excludedCastReceivers[i])) {
                        excludedCastReceivers[i] = excludedCastReceivers[i].toLowerCase();
                    }
                }
            }
            // Must run before the playerSettings step at the end of readJson, which reads
            // deviceSettings.
            deviceSettings = parseDeviceSettings(data);
            // Parsed from the whole parameters object, so AdvTimeoutParams takes its values from
            // keys at that level rather than from a nested object.
            advTimeoutParams = JacksonJsoner.fromJson(data.toString(), AdvTimeoutParams.class);
            // loadCampaigns resets advCampaign before selecting, so the result reflects only the
            // new campaigns list; findActiveCampaign has already cached it, and this assignment
            // stores the same value.
            advCampaign = loadCampaigns(data);
            startGuideFirstFrame = readString(data, "start_guide_first_frame", null);
            startGuideContentId = readInt(data, "start_guide_content_id", 0);
            // Presence alone is not enough here: the value must also coerce to true.
            useContentOnboarding = (data.has("use_content_onboarding")) && (data.get("use_content_onboarding").asBoolean(false));


            trialForMastercardCertificateKey = readString(data, "trial_for_mastercard_certificate_key", null);
            dayCountForMastercard = readInt(data, "day_count_for_mastercard", 0);

            trialForBuyersCertificateKey = readString(data, "trial_for_buyers_certificate_key", null);
            dayCountForTrialForBuyers = readInt(data, "day_count_for_trial_for_buyers", 0);
            trialAvailabilityPeriod = readInt(data, "trial_availability_period", 0);

            // Key matching is case-sensitive, so only the exact spelling
            // "GooglePlay_billing_rules" is read; as with excludedCastReceivers, the old array
            // stays when the key is missing.
            if (data.has("GooglePlay_billing_rules")) {
                googlePlayBillingRules = JacksonJsoner.parseStringArray(data.get("GooglePlay_billing_rules")
                                                                     .toString());
            }
            replaceLangCheckbox = readBoolean(data, "replace_lang_checkbox", false);
            defaultLangCode = readString(data, "default_lang_code", "RU");
            newMoviesCollection = readInt(data, "new_movies_collection", 0);


        } else {
            // Only some fields are reset: userechoToken, playerLogLevel, sportEnabled, the
            // broadcasting, trial and start-guide values, partnerData, language settings and
            // advCampaigns keep earlier values. Since advCampaign becomes null while advCampaigns
            // stays, a later findActiveCampaign call rescans the old list.
            gaId = "";
            cookieLifetime = -1;
            hitLifetime = -1;
            startscreenPromoPeriod = -1;
            abtestExoplayerForMp4 = null;

            paywall = false;

            endscreenVariant = 3;


            seriesEndscreenVariant = 3;
            endscreenRatingTimer = 15;
            endscreenNextvideoTimer = 15;

            extendedLoggingUsers = false;
            excludedCastReceivers = null;
            deviceSettings = null;
            advTimeoutParams = null;
            advCampaign = null;
            useContentOnboarding = false;
            googlePlayBillingRules = null;
        }

        // Top-level keys, read on every call whatever the two sections held; subsite_id falls back
        // to -1.
        version = jr.getString("version", null);
        description = jr.getString("description", null);
        subsiteId = jr.getInt("subsite_id", -1);

        advCountInBlock = jr.getInt("adv_count_in_block", 0);

        // The value is read as a string and parsed: "42" gives 42, while "v42" or anything else
        // parseInt rejects gives -1, as does a missing key.
        if (jr.contains("last_version_id") && !jr.isAbsentOrValid("last_version_id")) {
            String val = jr.getString("last_version_id");
            int value;
            try {
                value = Integer.parseInt(val);
            } catch (Exception e) {
                value = -1;
            }
            lastVersionId = value;
        } else {
            lastVersionId = -1;
        }
        // With deviceSettings null both allowDash and allowHls are true; otherwise allowDash
        // follows uhdEnabled and allowHls needs a non-null, enabled exoPlayerSettings.
        playerSettings.allowDash = deviceSettings == null || deviceSettings.uhdEnabled;
        playerSettings.allowHls = deviceSettings == null || (deviceSettings.exoPlayerSettings != null && deviceSettings.exoPlayerSettings.enabled);
        // allowDebug and allowPlayready copy the capabilities flags defaultMediaplayer and
        // disableFakeBufsFilter, so those must be read before this point.
        playerSettings.allowDebug = defaultMediaplayer;
        playerSettings.allowPlayready = disableFakeBufsFilter;
        // preferHevc comes from a stored preference, not from the response, read through the
        // PreferencesManager singleton with false as the default.
        playerSettings.preferHevc = PreferencesManager.getInstance().getBoolean("pref_exo_player_tunneling_video_playback", false);

        if (jr.contains("content_formats")) {
            if (!jr.isAbsentOrValid("content_formats")) {
            }
        }

        // Parsed from the node's JSON text into PasswordRules, and set to null when the guard
        // fails so a value from an earlier call does not survive.
        if (jr.contains("password_rules") && !jr.isAbsentOrValid("password_rules")) {
            passwordRules = JacksonJsoner.fromJson(jr.getData().get("password_rules").toString(), PasswordRules.class);
        } else {
            passwordRules = null;
        }
    }

    /**
     * Returns the cached advCampaign if set; otherwise scans advCampaigns in order and caches the
     * first non-null campaign whose vendor and models pass BrandModelChecker.isBrandModelMatch
     * with false. For [null, A (no match), B (match), C (match)] it returns and stores B. A null
     * result is not cached, so each later call scans the list again.
     */
    public ru.valvonex.models.adv.AdvCampaign findActiveCampaign() {
        if (advCampaign != null) {
            return advCampaign;
        }

        if (!ArrayUtils.isEmpty(advCampaigns)) {
            for (AdvCampaign campaign : advCampaigns) {
                if (campaign != null && BrandModelChecker.isBrandModelMatch(campaign.vendor, campaign.models, false)) {
                    advCampaign = campaign;
                    return campaign;
                }
            }
        }

        return null;
    }



    private DeviceSettings parseDeviceSettings(JsonNode data) throws IOException {
        return null;
    }


    @Override
    public void writeJson(JsonableWriter dest) throws JSONException {
    }


    /**
     * Compares primitives with != and objects with null-safe equals, and compares
     * excludedCastReceivers element by element through Arrays.equals. Fields not listed here, such
     * as advCampaigns, partnerData or passwordRules, do not affect the result; hashCode covers
     * exactly the same fields, so a field added to one must be added to the other.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        VersionInfoOld that = (VersionInfoOld) obj;

        if (criticalUpdate != that.criticalUpdate) return false;
        if (failedVersion != that.failedVersion) return false;
        if (enableMraid != that.enableMraid) return false;
        if (enableVigo != that.enableVigo) return false;
        if (showAdvRefusingButton != that.showAdvRefusingButton) return false;
        if (cookieLifetime != that.cookieLifetime) return false;
        if (hitLifetime != that.hitLifetime) return false;
        if (lastVersionId != that.lastVersionId) return false;
        if (subsiteId != that.subsiteId) return false;
        if (startscreenPromoPeriod != that.startscreenPromoPeriod) return false;
        if (extendedLoggingUsers != that.extendedLoggingUsers) return false;
        if (allowSmsRegistration != that.allowSmsRegistration) return false;
        if (disabledRebilling != that.disabledRebilling) return false;
        if (connectSdkDisabled != that.connectSdkDisabled) return false;
        if (allowGooglePlus != that.allowGooglePlus) return false;
        if (paywall != that.paywall) return false;
        if (playerLogLevel != that.playerLogLevel) return false;
        if (defaultMediaplayer != that.defaultMediaplayer) return false;
        if (disableFakeBufsFilter != that.disableFakeBufsFilter) return false;
        if (endscreenVariant != that.endscreenVariant) return false;
        if (seriesEndscreenVariant != that.seriesEndscreenVariant) return false;
        if (endscreenRatingTimer != that.endscreenRatingTimer) return false;
        if (endscreenNextvideoTimer != that.endscreenNextvideoTimer) return false;
        if (fzShowPaymentStatementButton != that.fzShowPaymentStatementButton) return false;
        if (fzShowPaymentCredentialsForm != that.fzShowPaymentCredentialsForm) return false;
        if (gaId != null ? !gaId.equals(that.gaId) : that.gaId != null) return false;
        if (version != null ? !version.equals(that.version) : that.version != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (!Arrays.equals(excludedCastReceivers, that.excludedCastReceivers)) return false;
        if (abtestExoplayerForMp4 != null ? !abtestExoplayerForMp4.equals(that.abtestExoplayerForMp4) : that.abtestExoplayerForMp4 != null)
            return false;
        if (deviceSettings != null ? !deviceSettings.equals(that.deviceSettings) : that.deviceSettings != null)
            return false;
        if (advTimeoutParams != null ? !advTimeoutParams.equals(that.advTimeoutParams) : that.advTimeoutParams != null)
            return false;
        if (advCampaign != null ? !advCampaign.equals(that.advCampaign) : that.advCampaign != null)
            return false;
        if (userechoToken != null ? !userechoToken.equals(that.userechoToken) : that.userechoToken != null)
            return false;
        if (advCountInBlock != that.advCountInBlock) return false;
        if (turnOffCardsOnVersion != that.turnOffCardsOnVersion) return false;
        if (showLoginByCode != that.showLoginByCode) return false;
        if (enableEasterEgg != that.enableEasterEgg) return false;
        if (isGdpr != that.isGdpr) return false;
        return playerSettings != null ? playerSettings.equals(that.playerSettings) : that.playerSettings == null;
    }

    /**
     * Folds each field in with the 31 multiplier, booleans as 1 or 0 and nulls as 0:
     * criticalUpdate true and failedVersion false give 1, then 31 * 1 + 0 = 31. Int overflow
     * simply wraps, which does not matter for a hash.
     */
    @Override
    public int hashCode() {
        int result = (criticalUpdate ? 1 : 0);
        result = 31 * result + (failedVersion ? 1 : 0);
        result = 31 * result + (enableMraid ? 1 : 0);
        result = 31 * result + (enableVigo ? 1 : 0);
        result = 31 * result + (showAdvRefusingButton ? 1 : 0);
        result = 31 * result + (gaId != null ? gaId.hashCode() : 0);
        result = 31 * result + cookieLifetime;
        result = 31 * result + hitLifetime;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + lastVersionId;
        result = 31 * result + subsiteId;
        result = 31 * result + startscreenPromoPeriod;
        result = 31 * result + (extendedLoggingUsers ? 1 : 0);
        result = 31 * result + Arrays.hashCode(excludedCastReceivers);
        result = 31 * result + (abtestExoplayerForMp4 != null ? abtestExoplayerForMp4.hashCode() : 0);
        result = 31 * result + (deviceSettings != null ? deviceSettings.hashCode() : 0);
        result = 31 * result + (advTimeoutParams != null ? advTimeoutParams.hashCode() : 0);
        result = 31 * result + (advCampaign != null ? advCampaign.hashCode() : 0);
        result = 31 * result + (allowSmsRegistration ? 1 : 0);
        result = 31 * result + (disabledRebilling ? 1 : 0);
        result = 31 * result + (connectSdkDisabled ? 1 : 0);
        result = 31 * result + (allowGooglePlus ? 1 : 0);
        result = 31 * result + (paywall ? 1 : 0);
        result = 31 * result + (userechoToken != null ? userechoToken.hashCode() : 0);
        result = 31 * result + playerLogLevel;
        result = 31 * result + (defaultMediaplayer ? 1 : 0);
        result = 31 * result + (disableFakeBufsFilter ? 1 : 0);
        result = 31 * result + (playerSettings != null ? playerSettings.hashCode() : 0);
        result = 31 * result + endscreenVariant;
        result = 31 * result + seriesEndscreenVariant;
        result = 31 * result + endscreenRatingTimer;
        result = 31 * result + endscreenNextvideoTimer;
        result = 31 * result + (fzShowPaymentStatementButton ? 1 : 0);
        result = 31 * result + (fzShowPaymentCredentialsForm ? 1 : 0);
        result = 31 * result + (turnOffCardsOnVersion ? 1 : 0);
        result = 31 * result + (showLoginByCode ? 1 : 0);
        result = 31 * result + (enableEasterEgg ? 1 : 0);
        result = 31 * result + (isGdpr ? 1 : 0);
        result = 31 * result + advCountInBlock;
        return result;
    }
}
