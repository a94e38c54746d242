/*
 * Model of action parameters whose fields are bound to JSON keys by @Value. As a CustomJsonable it
 * also reads eight values by hand in readJson: seven boolean flags and resumeTime. readJson sets
 * no other field, and writeJson writes nothing.
 */
package ru.valvonex.models;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;

public final class ActionParams extends BaseValue implements CustomJsonable {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "tvchannel_title")
    public String tvchannelTitle;

    @Value(jsonKey = "season")
    public int season;

    /**
     * The only field declared with no jsonKey.
     */
    @Value
    public int position;

    @Value(jsonKey = "n_campaign")
    public String campaign;

    @Value(jsonKey = "n_source")
    public String source;

    @Value(jsonKey = "n_medium")
    public String medium;

    @Value(jsonKey = "n_content")
    public String content;

    @Value(jsonKey = "play")
    public boolean play;

    @Value(jsonKey = "trailer")
    public boolean trailer;

    @Value(jsonKey = "trailer_id")
    public int trailerId;

    @Value(jsonKey = "purchase_options")
    public boolean purchaseOptions;

    @Value(jsonKey = "buy")
    public boolean buy;

    @Value(jsonKey = "genre")
    public int genre;

    @Value(jsonKey = "auto")
    public boolean auto;

    @Value(jsonKey = "rate")
    public boolean rate;

    @Value(jsonKey = "purchasable")
    public boolean purchasable;

    @Value(jsonKey = "quality")
    public ProductQuality quality;

    @Value(jsonKey = "ownership_type")
    public OwnershipType ownershipType;

    @Value(jsonKey = "paid_type")
    public ContentPaidType paidType;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "certificate_key")
    public String certificateKey;

    @Value(jsonKey = "sort")
    public String sort;

    /**
     * Starts at -1 while every other int here starts at 0, so a season id of 0 can be told apart
     * from the initial value.
     */
    @Value(jsonKey = "season_id")
    public int seasonId = -1;

    @Value(jsonKey = "is_trial")
    public boolean isTrial;

    @Value(jsonKey = "code")
    public String code;

    /**
     * The key resumeTime is camelCase, unlike the snake_case keys, and readJson reads it under the
     * same spelling.
     */
    @Value(jsonKey = "resumeTime")
    public int resumeTime;

    /**
     * The JSON key "type" fills popupType.
     */
    @Value(jsonKey = "type")
    public PopupType popupType;

    @Value(jsonKey = "start_at")
    public String startAt;

    @Override
    public void readJson(JsonableReader in) throws IOException {
        this.play = in.getBoolean("play");
        this.trailer = in.getBoolean("trailer");
        this.purchaseOptions = in.getBoolean("purchase_options");
        this.buy = in.getBoolean("buy");
        this.auto = in.getBoolean("auto");
        this.rate = in.getBoolean("rate");
        this.purchasable = in.getBoolean("purchasable");
        this.resumeTime = in.getInt("resumeTime");
    }

    @Override
    public void writeJson(JsonableWriter out) throws JSONException {

    }
}
