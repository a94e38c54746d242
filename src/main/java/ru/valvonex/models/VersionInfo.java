/*
 * Version and configuration data: version text, paywall flag, subsite, password rules, device
 * settings, content format lists, player settings and extra parameters, each bound to a JSON key.
 * Most reference fields start as null, but playerSettings and parameters start as fresh objects.
 * The subsite and last-version ids start at -1.
 */
package ru.valvonex.models;

import java.io.Serializable;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.processor.Value;

public final class VersionInfo extends BaseJsonableValue implements Serializable {

    @Value(jsonKey = "version")
    public String version = null;
    @Value(jsonKey = "paywall")
    public boolean paywall = false;
    @Value(jsonKey = "description")
    public String description = null;
    @Value(jsonKey = "subsite_id")
    public int subsiteId = -1;
    @Value(jsonKey = "subsite_title")
    public String subsiteTitle = null;
    @Value(jsonKey = "last_version_id")
    public int lastVersionId = -1;
    @Value(jsonKey = "adv_count_in_block")
    public int advCountInBlock = 0;
    @Value(jsonKey = "password_rules")
    public PasswordRules passwordRules = null;
    @Value(jsonKey = "device_settings")
    public DeviceSettings[] deviceSettings = null;
    @Value(jsonKey = "content_formats")
    public String[] contentFormats = null;
    @Value(jsonKey = "content_paid_types_enabled")
    public String[] contentPaidTypesEnabled = null;
    /**
     * The key is "PlayerSettings", capitalized, unlike the snake_case keys around it, so the JSON
     * must use that exact spelling.
     */
    @Value(jsonKey = "PlayerSettings") public PlayerSettings playerSettings = new PlayerSettings();
    @Value(jsonKey = "parameters")
    public VersionInfoParameters parameters = new VersionInfoParameters();

    @Override
    public int hashCode() {
        // Hash of the JSON form, or -1 if it could not be built
        final String json = Jsoner.toJson(this);
        // The hash follows the JSON text, so two instances that serialize identically get the same
        // hash, and every call pays for a full serialization.
        return json != null ? json.hashCode() : -1;
    }
}
