/*
 * A purchase record mapped from JSON, covering the bought object, its ownership type, timing,
 * payment and subscription renewal data. The CustomJsonable methods convert the six time fields
 * between ISO date-time strings and milliseconds, and keep object_info as raw JSON text. Only
 * object_info passes through the CustomSerializable methods. Helper predicates classify the
 * purchase by ownership and object type, and equality rests on four fields.
 */
package ru.valvonex.models.billing;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.appcore.entity.LegacyTime;
import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes;
import ru.valvonex.models.billing.subscription.PageElement;
import ru.valvonex.models.billing.subscription.PreviousSubscription;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DateUtils;

public final class IviPurchase extends BaseValue implements CustomJsonable, CustomSerializable {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "user_id")
    public int userId;

    @Value(jsonKey = "object_id")
    public int objectId;

    @Value(jsonKey = "object_type")
    public ObjectType objectType;

    @Value(jsonKey = "object_title")
    public String objectTitle;

    @Value(jsonKey = "status")
    public BillingObjectStatus status;

    @Value(jsonKey = "downloadable")
    public boolean downloadable;

    @Value(jsonKey = "ownership_type")
    public OwnershipType ownershipType;

    /**
     * The millisecond times below are filled in readJson from their snake_case keys; a value of 0
     * is left out by writeJson.
     */
    @Value(serverField = true)
    public long purchaseTime;

    @Value(serverField = true)
    public long startTime;

    @Value(serverField = true)
    public long finishTime;

    @Value(serverField = true)
    public long nextRenewalTryTime;

    @Value(serverField = true)
    public long updateTime;

    @Value(serverField = true)
    public long firstWatchTime;

    @Value(jsonKey = "payment_info")
    public PaymentInfo paymentInfo;

    @Value(jsonKey = "current_subscription_attributes")
    public CurrentSubscriptionAttributes currentSubscriptionAttributes;

    @Value(jsonKey = "options")
    public CustomParams options;

    @Value(jsonKey = "renew_enabled")
    public boolean renewEnabled; // True if user's subscription will be auto-renewed.

    @Value(jsonKey = "renew_period_seconds")
    public int renewPeriodSeconds; // Renewal period for subscription, seconds

    @Value(jsonKey = "renewal_price")
    public float renewalPrice; // Renewal price of autorenewed subscription

    @Value(jsonKey = "renewal_initial_period")
    public int renewalInitialPeriod;

    @Value(jsonKey = "product_id")
    public String productId;

    @Value(jsonKey = "expired")
    public boolean expired;

    /**
     * Holds the object_info node as raw JSON text, not as a parsed object.
     */
    @Value(jsonKey = "object_info")
    public String objectInfo;

    @Value(jsonKey = "previous_subscriptions")
    public PreviousSubscription[] previousSubscriptions;

    @Value(jsonKey = "is_confidence_period")
    public boolean confidencePeriod;

    @Value(jsonKey = "is_preorder")
    public boolean isPreorder;

    @Value(jsonKey = "page_elements")
    public PageElement[] pageElements;

    @Value(jsonKey = "is_trial_active")
    public boolean trialActive; // trial period

    @Value(jsonKey = "is_overdue")
    public boolean overdue;

    /**
     * Parses each of the six time strings with JacksonJsoner.parseDateTimeMillis, then copies the
     * object_info node as its JSON text. When object_info is absent the field keeps its current
     * value.
     */
    @Override
    public void readJson(JsonableReader reader) throws IOException {
        finishTime = JacksonJsoner.parseDateTimeMillis(reader.getString("finish_time"));
        purchaseTime = JacksonJsoner.parseDateTimeMillis(reader.getString("purchase_time"));
        updateTime = JacksonJsoner.parseDateTimeMillis(reader.getString("update_time"));
        firstWatchTime = JacksonJsoner.parseDateTimeMillis(reader.getString("first_watch_time"));
        startTime = JacksonJsoner.parseDateTimeMillis(reader.getString("start_time"));
        nextRenewalTryTime = JacksonJsoner.parseDateTimeMillis(reader.getString("next_renewal_try_time"));

        JsonNode dataNode = reader.getData();
        JsonNode objectInfoData = dataNode.get("object_info");
        if (objectInfoData != null) {
            objectInfo = objectInfoData.toString();
        }
    }

    /**
     * In non-compact mode, writes each nonzero time back as an ISO date-time and object_info as a
     * JSON object; compact output gets neither.
     */
    @Override
    public void writeJson(JsonableWriter jsonObject) throws JSONException {
        if (!jsonObject.compact) {
            if (finishTime != 0) {
                jsonObject.putString("finish_time", DateUtils.formatIsoDateTime(finishTime));
            }
            if (purchaseTime != 0) {
                jsonObject.putString("purchase_time", DateUtils.formatIsoDateTime(purchaseTime));
            }
            if (updateTime != 0) {
                jsonObject.putString("update_time", DateUtils.formatIsoDateTime(updateTime));
            }
            if (firstWatchTime != 0) {
                jsonObject.putString("first_watch_time", DateUtils.formatIsoDateTime(firstWatchTime));
            }
            if (startTime != 0) {
                jsonObject.putString("start_time", DateUtils.formatIsoDateTime(startTime));
            }
            if (nextRenewalTryTime != 0) {
                jsonObject.putString("next_renewal_try_time", DateUtils.formatIsoDateTime(nextRenewalTryTime));
            }
            if (objectInfo != null) {
                jsonObject.putObject("object_info", objectInfo);
            }
        }
    }

    /**
     * Stores only object_info; readSerializable reads the same key back, so the two must stay
     * paired.
     */
    @Override
    public void writeSerializable(SerializableWriter writer) {
        writer.writeString("object_info", objectInfo);
    }

    /**
     * True only for non-temporal ownership of CONTENT, SEASON or COLLECTION; a temporal season
     * purchase gives false.
     */
    public boolean isContentPurchase() {
        return !isTemporal() && (objectType == ObjectType.CONTENT || objectType == ObjectType.SEASON
                || objectType == ObjectType.COLLECTION);
    }

    public boolean isActiveNow() {
        return isActiveAt(LegacyTime.getServerTime());
    }

    public boolean isActiveAt(long time) {
        return isTemporal() && finishTime <= time + 60 * 1000;
    }

    public boolean isSubscription() {
        return (this.objectType == ObjectType.SUBSCRIPTION);
    }

    /**
     * Compares only id, objectId, finishTime and firstWatchTime; two purchases that differ in
     * status or renewal fields are still equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IviPurchase that = (IviPurchase) o;

        if (id != that.id) return false;
        if (objectId != that.objectId) return false;
        if (finishTime != that.finishTime) return false;
        if (firstWatchTime != that.firstWatchTime) return false;

        return true;
    }

    /**
     * Combines the same four fields as equals with the usual 31 multiplier, folding each long by
     * XOR of its high and low halves. With id 1, objectId 2 and zero times the steps give 1, 33,
     * 1023 and then 31713.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + objectId;
        result = 31 * result + (int) (finishTime ^ (finishTime >>> 32));
        result = 31 * result + (int) (firstWatchTime ^ (firstWatchTime >>> 32));
        return result;
    }

    /**
     * Restores object_info written by writeSerializable.
     */
    @Override
    public void readSerializable(SerializableReader reader) throws IOException {
        objectInfo = reader.getString("object_info");
    }

    /**
     * False for any other ownership type, including null.
     */
    public boolean isTemporal() {
        return ownershipType == OwnershipType.TEMPORAL;
    }
}
