/*
 * Registers, for each JSON key of a VersionInfoParameters payload, a small handler that can parse
 * that key from a Jackson parser, copy the field between two instances, and write it to or read it
 * back from a Parcel. fill builds one anonymous handler per key: FieldInfoInt for int fields,
 * FieldInfoBoolean for flags, and the generic FieldInfo for String and array fields. Each handler
 * touches only its own field, and none of them shares state with another. getObject and newArray
 * supply a fresh instance and a typed array of VersionInfoParameters. For every key, writeToParcel
 * and readFromParcel must use matching calls: writeInt with readInt, writeByte with readByte,
 * writeString with readString, and the Serializer array helpers with each other.
 */
package ru.valvonex.processor;

/**
 * Final and bound to String keys with IFieldInfo values, so every map this class fills maps JSON
 * key strings to the per-field handlers created in fill.
 */
public final class VersionInfoParametersObjectMap extends ru.valvonex.mapping.ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {
  /**
   * Ignores clazz entirely: whatever class is passed, the result is a new VersionInfoParameters.
   * The cast to T is unchecked and erased, so a caller that asks for an unrelated T gets no error
   * here; a ClassCastException appears only where the caller stores or uses the result as that
   * type.
   */
  @Override
  @SuppressWarnings("unchecked") public final <T> T getObject(Class<T> clazz) {
    return (T) new ru.valvonex.models.VersionInfoParameters();
  }
  /**
   * Allocates a VersionInfoParameters array of exactly size slots, all null. A size of 0 gives an
   * empty array and a negative size throws NegativeArraySizeException. Because the cast to T[] is
   * unchecked, a caller that assigns the result to an array of another element type gets the
   * ClassCastException at that assignment, not here.
   */
  @Override
  @SuppressWarnings("unchecked") public final <T> T[] newArray(int size) {
    return (T[]) new ru.valvonex.models.VersionInfoParameters[size];
  }
  /**
   * Adds every handler to the caller's map under its JSON key. Map.put replaces any existing entry
   * with the same key and leaves entries for other keys alone. The keys are put in ASCII order,
   * with the capitalized key first because uppercase letters sort before lowercase ones; nothing
   * here depends on that order. Sixty-one distinct keys are registered, so none of these puts
   * overrides another.
   */
  @Override
  public final void fill(java.util.Map<String, ru.valvonex.mapping.IFieldInfo> map) {
    // First of three String[] fields handled the same way; the others are googlead_domains and
    // player_black_screen_devices. Map keys compare case-sensitively, so only this exact
    // capitalized spelling finds the handler. The key differs from the Java field name, and the
    // key string, not the field name, is what this map is looked up by.
    map.put("GooglePlay_billing_rules", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String[]>() {
      // Array fields pass the source array and its element class to Copier.copyArray and store the
      // result, whereas the scalar entries below assign the field directly; how null or empty
      // arrays are treated is decided inside that helper.
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.googlePlayBillingRules = ru.valvonex.mapping.Copier.copyArray(from.googlePlayBillingRules, String.class);
      }
      // Both the streaming parser and the root node go to readCollection, which yields a
      // collection of Strings. toArray(new String[0]) then allocates a String[] of exactly the
      // collection's size, so three elements give a length-3 array and an empty collection gives
      // length 0.
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.googlePlayBillingRules = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, String.class).toArray(new String[0]);
      }
      // Counterpart of writeStringArray below; how this field's null and empty arrays are handled
      // is decided inside the Serializer helpers, not in this handler.
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // This method reads from dest into the object. It must take exactly what
        // writeToParcel below puts in, so the two calls for one field have to change together.
        object.googlePlayBillingRules = ru.valvonex.mapping.Serializer.readStringArray(dest);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // This method writes the object's value into dest. It is the inverse of
        // the method above.
        ru.valvonex.mapping.Serializer.writeStringArray(dest, object.googlePlayBillingRules);
      }
    });
    // First of seven String fields. In both readers each of them stores the raw value and then,
    // only if it is non-null, replaces it with its interned copy. Copying needs no helper because
    // String is immutable, so two instances can share the reference.
    map.put("abtest_exoplayer_for_mp4", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.abtestExoplayerForMp4 = from.abtestExoplayerForMp4;
      }
      // getValueAsString returns the text of a JSON string, the textual form of a number or
      // boolean (42 becomes "42"), and null for a JSON null or for an object or array, so this
      // field can end up null.
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        java.lang.String str = jp.getValueAsString();
        // Assigning before the null check means the field is overwritten even when the token
        // yields null, so an earlier value never survives a re-parse of this key.
        object.abtestExoplayerForMp4 = str;
        // The null check is required because calling intern on a null reference would throw
        // NullPointerException; the assignment above has already left null in the field for that
        // case.
        if (str != null) {
          // intern returns the JVM's canonical instance for equal text, so every object parsed
          // with the same value holds the same String object.
          object.abtestExoplayerForMp4 = str.intern();
        }
      }
      // Mirrors parseJsonField: the string produced by readString is stored and, when non-null,
      // interned, so a null from readString stays null.
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        java.lang.String str = dest.readString();
        object.abtestExoplayerForMp4 = str;
        if (str != null) {
          object.abtestExoplayerForMp4 = str.intern();
        }
      }
      // Must stay paired with readString above; switching either side to another Parcel call
      // without the other would make the value read differ from the value written.
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeString(object.abtestExoplayerForMp4);
      }
    });
    // First of the int fields, registered through FieldInfoInt instead of the generic FieldInfo
    // used for strings and arrays. Like every int entry here, nothing checks the range, so zero or
    // a negative number from JSON or the parcel is stored unchanged.
    map.put("adv_request_wait_time", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.advRequestWaitTime = from.advRequestWaitTime;
      }
      // Delegates to JacksonJsoner.readInt and ignores root; the returned int goes straight into
      // the field, and no default is applied here.
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.advRequestWaitTime = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      // readInt here and writeInt below form the pair for this field; both must keep using the int
      // calls, or the value read would not be the value written.
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.advRequestWaitTime = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.advRequestWaitTime);
      }
    });
    // Same int handling as adv_request_wait_time: a value such as 5 in JSON is stored as 5,
    // written with writeInt and read back with readInt, with no conversion on any path.
    map.put("adv_show_wait_time", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // Ints are copied by value, so later changes to from never reach to.
        to.advShowWaitTime = from.advShowWaitTime;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // readInt receives only the parser; root plays no part in int fields.
        object.advShowWaitTime = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.advShowWaitTime = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.advShowWaitTime);
      }
    });
    // Int field handled like the two wait-time entries before it. The three keys differ only in
    // their middle word, so each must match its own field exactly.
    map.put("adv_wait_time", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // to and from may be the same object; the assignment is then a no-op.
        to.advWaitTime = from.advWaitTime;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.advWaitTime = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Restores into this field the int that writeInt stored below, with no range check.
        object.advWaitTime = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.advWaitTime);
      }
    });
    // First of the boolean fields, registered through FieldInfoBoolean. Every boolean entry in
    // this map stores its value in the parcel as one byte, 1 for true and 0 for false.
    map.put("allow_sms_registration", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.allowSmsRegistration = from.allowSmsRegistration;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // JacksonJsoner.readBoolean decides how the JSON token becomes a boolean; this handler
        // only stores the result.
        object.allowSmsRegistration = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Only the exact byte 1 reads as true. A byte of 0 gives false, and so does any other
        // value such as 2 or -1, so the reader accepts more than the writer below ever produces.
        object.allowSmsRegistration = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Encodes true as (byte) 1 and false as (byte) 0; the value 1 is the one readFromParcel
        // above tests for.
        dest.writeByte((object.allowSmsRegistration ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean handled with the same 1/0 byte encoding: a JSON value that readBoolean turns into
    // true is written as 1 and restored as true.
    map.put("authorize_on_entry", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.authorizeOnEntry = from.authorizeOnEntry;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.authorizeOnEntry = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // The byte is widened to int before the comparison, so (byte) 1 compares equal to 1 and
        // the ternary yields exactly the comparison's result.
        object.authorizeOnEntry = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.authorizeOnEntry ? (byte) 1 : (byte) 0));
      }
    });
    // Int entry whose JSON key and Java field differ only in naming style; all four handler
    // methods touch this one field and nothing else.
    map.put("broadcasting_max_number_of_tries", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.broadcastingMaxNumberOfTries = from.broadcastingMaxNumberOfTries;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.broadcastingMaxNumberOfTries = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // readInt pairs with the writeInt call below; this handler applies no conversion between
        // them.
        object.broadcastingMaxNumberOfTries = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.broadcastingMaxNumberOfTries);
      }
    });
    // Int entry sharing the broadcasting_ prefix with the previous one. The two keys must stay
    // distinct, since a second put under an existing key replaces the first handler.
    map.put("broadcasting_one_try_timeout", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.broadcastingOneTryTimeout = from.broadcastingOneTryTimeout;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // Int reading on the JSON side goes through JacksonJsoner.readInt, so any coercion of
        // strings or nulls to ints happens there, not in this handler.
        object.broadcastingOneTryTimeout = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.broadcastingOneTryTimeout = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.broadcastingOneTryTimeout);
      }
    });
    // Object-array entry whose JSON key, campaigns, differs from the Java field advCampaigns. The
    // same element class, AdvCampaign, is passed to Copier, JacksonJsoner and Serializer in the
    // four methods, and all four must change together if the element type changes.
    map.put("campaigns", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, ru.valvonex.models.adv.AdvCampaign[]>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.advCampaigns = ru.valvonex.mapping.Copier.copyArray(from.advCampaigns, ru.valvonex.models.adv.AdvCampaign.class);
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // The collection from readCollection is converted with toArray(new AdvCampaign[0]), which
        // allocates an AdvCampaign[] sized to the collection; the typed zero-length argument is
        // what makes the result an AdvCampaign[] and not Object[].
        object.advCampaigns = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, ru.valvonex.models.adv.AdvCampaign.class).toArray(new ru.valvonex.models.adv.AdvCampaign[0]);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Serializer.readArray takes the element class and must mirror the writeArray call below,
        // which is given the same class.
        object.advCampaigns = ru.valvonex.mapping.Serializer.readArray(dest, ru.valvonex.models.adv.AdvCampaign.class);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Passes the array and its element class together; the class given here and the one given
        // to readArray above must match for the round trip to produce an AdvCampaign[].
        ru.valvonex.mapping.Serializer.writeArray(dest, object.advCampaigns, ru.valvonex.models.adv.AdvCampaign.class);
      }
    });
    // Boolean entry; copyField assigns the primitive directly, so the copy does not change when
    // from changes later.
    map.put("change_profile_avatar", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.changeProfileAvatar = from.changeProfileAvatar;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.changeProfileAvatar = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // For the bytes written by writeToParcel below, true goes out as 1 and comes back as true,
        // and false goes out as 0 and comes back as false.
        object.changeProfileAvatar = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.changeProfileAvatar ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; the handler does no inversion between JSON, field and parcel, so true stays
    // true on every path.
    map.put("chromecast_disabled", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.chromecastDisabled = from.chromecastDisabled;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // Flag parsing leaves the reading of the JSON token to readBoolean; the handler itself has
        // no fallback value.
        object.chromecastDisabled = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.chromecastDisabled = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.chromecastDisabled ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; parseJsonField passes only the parser, not root, to readBoolean.
    map.put("confirm_email_trial", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.confirmEmailTrial = from.confirmEmailTrial;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.confirmEmailTrial = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.confirmEmailTrial = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.confirmEmailTrial ? (byte) 1 : (byte) 0));
      }
    });
    // Int entry; this code fixes no unit for the number and carries the int through JSON, copy and
    // parcel without scaling.
    map.put("cookie_lifetime", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.cookieLifetime = from.cookieLifetime;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // A JSON number for this key ends up as whatever int readInt returns; fractional or
        // oversized inputs are handled, if at all, inside readInt.
        object.cookieLifetime = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.cookieLifetime = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.cookieLifetime);
      }
    });
    // Boolean entry; all three writes to the field (copy, JSON and parcel) are plain assignments,
    // so the last handler called on an object decides its value.
    map.put("critical_update", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.criticalUpdate = from.criticalUpdate;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.criticalUpdate = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.criticalUpdate = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.criticalUpdate ? (byte) 1 : (byte) 0));
      }
    });
    // Int entry. This key and day_count_for_trial_for_buyers share a prefix and both map to int
    // fields, so their handlers have the same form and differ only in the field they touch.
    map.put("day_count_for_mastercard", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.dayCountForMastercard = from.dayCountForMastercard;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.dayCountForMastercard = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.dayCountForMastercard = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // The int goes to the parcel as is; readFromParcel above restores it with readInt.
        dest.writeInt(object.dayCountForMastercard);
      }
    });
    // Int entry; like the other int handlers, it writes exactly one int and reads exactly one int.
    map.put("day_count_for_trial_for_buyers", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.dayCountForTrialForBuyers = from.dayCountForTrialForBuyers;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.dayCountForTrialForBuyers = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.dayCountForTrialForBuyers = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.dayCountForTrialForBuyers);
      }
    });
    // String entry handled with the same intern-on-non-null pattern as the other String keys. The
    // stored value is whatever text the JSON held; nothing here normalizes case or format.
    map.put("default_lang_code", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // Copying shares the String reference, so the copy keeps any interned identity the source
        // had.
        to.defaultLangCode = from.defaultLangCode;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // getValueAsString is the only Jackson call here; root is unused for String fields.
        java.lang.String str = jp.getValueAsString();
        object.defaultLangCode = str;
        if (str != null) {
          // With interning, two VersionInfoParameters parsed with the same code hold the same
          // String instance.
          object.defaultLangCode = str.intern();
        }
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        java.lang.String str = dest.readString();
        object.defaultLangCode = str;
        if (str != null) {
          object.defaultLangCode = str.intern();
        }
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // The field is passed as is, null included, and no default is substituted.
        dest.writeString(object.defaultLangCode);
      }
    });
    // Boolean entry using the 1/0 byte encoding of every flag in this map.
    map.put("default_mediaplayer", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.defaultMediaplayer = from.defaultMediaplayer;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.defaultMediaplayer = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Example: a parcel byte of 1 sets defaultMediaplayer to true, and a byte of 0 sets it to
        // false.
        object.defaultMediaplayer = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.defaultMediaplayer ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry. This key begins with disable_, the next is disable_mad and the one after is
    // disabled_rebilling, so these near-identical spellings must each stay matched to their own
    // field.
    map.put("disable_fake_bufs_filter", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.disableFakeBufsFilter = from.disableFakeBufsFilter;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.disableFakeBufsFilter = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.disableFakeBufsFilter = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.disableFakeBufsFilter ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; writeToParcel emits a single byte for it and never an int, so its reader must
    // stay readByte.
    map.put("disable_mad", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.disableMad = from.disableMad;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.disableMad = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.disableMad = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.disableMad ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry whose key uses disabled_ rather than disable_. The two spellings are separate
    // map keys, and input using the other spelling does not reach this handler.
    map.put("disabled_rebilling", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.disabledRebilling = from.disabledRebilling;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.disabledRebilling = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.disabledRebilling = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.disabledRebilling ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; as with every boolean here, copyField copies the primitive, parseJsonField
    // delegates to readBoolean, and the parcel pair uses a single byte.
    map.put("enable_easter_egg", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.enableEasterEgg = from.enableEasterEgg;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.enableEasterEgg = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.enableEasterEgg = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.enableEasterEgg ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; nothing in these handlers sets it to a default, so an object that is never
    // filled from JSON or a parcel keeps whatever value the field already had.
    map.put("enable_mraid", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.enableMraid = from.enableMraid;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.enableMraid = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.enableMraid = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.enableMraid ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry with the same byte pairing: true becomes 1 on writing, and 1 becomes true on
    // reading.
    map.put("enable_vigo", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.enableVigo = from.enableVigo;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.enableVigo = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.enableVigo = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.enableVigo ? (byte) 1 : (byte) 0));
      }
    });
    // First of three int entries with the endscreen_ prefix. Each maps to its own field, so a
    // value such as 10 under this key changes only endscreenNextvideoTimer.
    map.put("endscreen_nextvideo_timer", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.endscreenNextvideoTimer = from.endscreenNextvideoTimer;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // Stored directly from readInt; no minimum or maximum is applied here.
        object.endscreenNextvideoTimer = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.endscreenNextvideoTimer = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.endscreenNextvideoTimer);
      }
    });
    // Int entry, stored as the plain int from readInt with no unit conversion.
    map.put("endscreen_rating_timer", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.endscreenRatingTimer = from.endscreenRatingTimer;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.endscreenRatingTimer = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.endscreenRatingTimer = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.endscreenRatingTimer);
      }
    });
    // Int entry; the number is carried unchanged, so a value of 2 parsed from JSON is written as 2
    // and read back as 2.
    map.put("endscreen_variant", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.endscreenVariant = from.endscreenVariant;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.endscreenVariant = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.endscreenVariant = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.endscreenVariant);
      }
    });
    // Boolean entry, even though the key ends in a plural noun; the handler reads and writes a
    // single true or false, not a list.
    map.put("extended_logging_users", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.extendedLoggingUsers = from.extendedLoggingUsers;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.extendedLoggingUsers = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.extendedLoggingUsers = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.extendedLoggingUsers ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry, encoded as one parcel byte like the other flags.
    map.put("failed_version", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.failedVersion = from.failedVersion;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.failedVersion = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.failedVersion = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.failedVersion ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry. It and the next key share the fz_show_payment_ prefix and differ only in the
    // last word, and each is tied to its own field.
    map.put("fz_show_payment_credentials_form", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.fzShowPaymentCredentialsForm = from.fzShowPaymentCredentialsForm;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.fzShowPaymentCredentialsForm = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.fzShowPaymentCredentialsForm = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.fzShowPaymentCredentialsForm ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; second of the fz_show_payment_ pair, with the same 1/0 byte encoding.
    map.put("fz_show_payment_statement_button", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.fzShowPaymentStatementButton = from.fzShowPaymentStatementButton;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.fzShowPaymentStatementButton = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.fzShowPaymentStatementButton = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.fzShowPaymentStatementButton ? (byte) 1 : (byte) 0));
      }
    });
    // String entry; the reference is shared on copy, and both readers intern non-null values.
    map.put("ga_id", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.gaId = from.gaId;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // Returns null when the current token is JSON null, so the field is set to null in that
        // case rather than left as it was.
        java.lang.String str = jp.getValueAsString();
        object.gaId = str;
        if (str != null) {
          object.gaId = str.intern();
        }
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // The parcel reader repeats the JSON reader's assign-then-intern sequence, so both sources
        // leave the field in the same form.
        java.lang.String str = dest.readString();
        object.gaId = str;
        if (str != null) {
          object.gaId = str.intern();
        }
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeString(object.gaId);
      }
    });
    // Second String[] entry, handled like the first: Copier for copies, readCollection plus
    // toArray for JSON, and the Serializer string-array pair for parcels.
    map.put("googlead_domains", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String[]>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // As with the other array copies, the result of Copier.copyArray replaces
        // to.googleadDomains outright; the old array in to is not merged with it.
        to.googleadDomains = ru.valvonex.mapping.Copier.copyArray(from.googleadDomains, String.class);
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // Example: a collection of two strings becomes a String[] of length 2, in the collection's
        // iteration order.
        object.googleadDomains = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, String.class).toArray(new String[0]);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // readStringArray must consume exactly what writeStringArray produced for this field.
        object.googleadDomains = ru.valvonex.mapping.Serializer.readStringArray(dest);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Paired with readStringArray above; array fields use the Serializer helpers, while scalar
        // fields call Parcel directly.
        ru.valvonex.mapping.Serializer.writeStringArray(dest, object.googleadDomains);
      }
    });
    // Int entry; like cookie_lifetime, its value is carried as a bare int, and this code attaches
    // no unit to it.
    map.put("hit_lifetime", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.hitLifetime = from.hitLifetime;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.hitLifetime = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.hitLifetime = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.hitLifetime);
      }
    });
    // Boolean entry; the key keeps its is_ prefix, the field is isGdpr, and the handler uses the
    // same byte flag scheme.
    map.put("is_gdpr", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.isGdpr = from.isGdpr;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.isGdpr = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.isGdpr = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.isGdpr ? (byte) 1 : (byte) 0));
      }
    });
    // Int entry despite the name: one int is stored, read and written, not a collection.
    map.put("new_movies_collection", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.newMoviesCollection = from.newMoviesCollection;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.newMoviesCollection = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.newMoviesCollection = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.newMoviesCollection);
      }
    });
    // Int entry; whatever readInt returns is stored, 0 included.
    map.put("number_of_attempts", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.numberOfAttempts = from.numberOfAttempts;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.numberOfAttempts = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.numberOfAttempts = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.numberOfAttempts);
      }
    });
    // Object-array entry: the key partner_ids differs from the field partnerData, and the elements
    // are PartnerData. The copy, JSON and parcel paths each receive PartnerData.class.
    map.put("partner_ids", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, ru.valvonex.models.PartnerData[]>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // Copier receives PartnerData.class, and its result is stored as the PartnerData[] in
        // to.partnerData.
        to.partnerData = ru.valvonex.mapping.Copier.copyArray(from.partnerData, ru.valvonex.models.PartnerData.class);
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // toArray with a zero-length PartnerData[] yields a PartnerData[] of the collection's
        // size, for example length 3 for three parsed elements.
        object.partnerData = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, ru.valvonex.models.PartnerData.class).toArray(new ru.valvonex.models.PartnerData[0]);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // readArray is given the element class, and its result is stored as the PartnerData[]; it
        // must match the writeArray call below, which names the same class.
        object.partnerData = ru.valvonex.mapping.Serializer.readArray(dest, ru.valvonex.models.PartnerData.class);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // writeArray gets PartnerData.class as its element class, the same class readFromParcel
        // passes to readArray.
        ru.valvonex.mapping.Serializer.writeArray(dest, object.partnerData, ru.valvonex.models.PartnerData.class);
      }
    });
    // Object-array entry mapping platforms to platformData with PlatformData elements, built the
    // same way as partner_ids and campaigns.
    map.put("platforms", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, ru.valvonex.models.PlatformData[]>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // The previous platformData array in to is replaced by Copier's result, not appended to.
        to.platformData = ru.valvonex.mapping.Copier.copyArray(from.platformData, ru.valvonex.models.PlatformData.class);
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // As with the other arrays, root is passed to readCollection along with the parser,
        // whereas the scalar handlers use only the parser.
        object.platformData = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, ru.valvonex.models.PlatformData.class).toArray(new ru.valvonex.models.PlatformData[0]);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Must be kept in step with writeArray below, including the PlatformData.class argument.
        object.platformData = ru.valvonex.mapping.Serializer.readArray(dest, ru.valvonex.models.PlatformData.class);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        ru.valvonex.mapping.Serializer.writeArray(dest, object.platformData, ru.valvonex.models.PlatformData.class);
      }
    });
    // Third String[] entry, using the same Copier, readCollection and Serializer string-array
    // calls as the other two.
    map.put("player_black_screen_devices", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String[]>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        // The String.class argument names the element type for Copier.copyArray.
        to.playerBlackScreenDevices = ru.valvonex.mapping.Copier.copyArray(from.playerBlackScreenDevices, String.class);
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // An empty collection becomes a zero-length String[], not null, because toArray always
        // returns an array.
        object.playerBlackScreenDevices = ru.valvonex.mapping.JacksonJsoner.readCollection(jp, root, String.class).toArray(new String[0]);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.playerBlackScreenDevices = ru.valvonex.mapping.Serializer.readStringArray(dest);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        ru.valvonex.mapping.Serializer.writeStringArray(dest, object.playerBlackScreenDevices);
      }
    });
    // Int entry; no bounds are enforced here, so any level number in the int range is accepted and
    // carried through.
    map.put("player_log_level", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.playerLogLevel = from.playerLogLevel;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // The level is taken exactly as readInt returns it; nothing here maps numbers to logging
        // behavior.
        object.playerLogLevel = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.playerLogLevel = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.playerLogLevel);
      }
    });
    // Int entry, separate from adv_request_wait_time even though both keys mention an adv request;
    // each key owns its own field.
    map.put("player_next_adv_request_delay", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.playerNextAdvRequestDelay = from.playerNextAdvRequestDelay;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.playerNextAdvRequestDelay = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.playerNextAdvRequestDelay = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.playerNextAdvRequestDelay);
      }
    });
    // Boolean entry using the byte flag encoding; the field name ends in Disabled, and true is
    // stored as given, without inversion.
    map.put("profile_watching_disabled", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.profileWatchingDisabled = from.profileWatchingDisabled;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.profileWatchingDisabled = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.profileWatchingDisabled = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.profileWatchingDisabled ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; like every flag, its parcel reader treats only byte 1 as true.
    map.put("pyrus_chat_disabled", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.pyrusChatDisabled = from.pyrusChatDisabled;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.pyrusChatDisabled = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.pyrusChatDisabled = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.pyrusChatDisabled ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; copyField, parseJsonField and the parcel pair each touch only
    // replaceLangCheckbox.
    map.put("replace_lang_checkbox", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.replaceLangCheckbox = from.replaceLangCheckbox;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.replaceLangCheckbox = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.replaceLangCheckbox = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.replaceLangCheckbox ? (byte) 1 : (byte) 0));
      }
    });
    // Int entry separate from endscreen_variant. The two keys differ by the series_ prefix and
    // fill separate fields, so one object can hold a different number in each.
    map.put("series_endscreen_variant", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.seriesEndscreenVariant = from.seriesEndscreenVariant;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // root is unused here, as in every int and boolean handler in this map.
        object.seriesEndscreenVariant = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.seriesEndscreenVariant = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.seriesEndscreenVariant);
      }
    });
    // Boolean entry, encoded as 1 or 0 in the parcel.
    map.put("show_adv_refusing_button", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.showAdvRefusingButton = from.showAdvRefusingButton;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.showAdvRefusingButton = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.showAdvRefusingButton = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.showAdvRefusingButton ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; its four methods follow the same boolean template as allow_sms_registration.
    map.put("show_login_by_code", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.showLoginByCode = from.showLoginByCode;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.showLoginByCode = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.showLoginByCode = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.showLoginByCode ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; reading a parcel byte of 0 gives false and 1 gives true.
    map.put("sport_enabled", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.sportEnabled = from.sportEnabled;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.sportEnabled = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.sportEnabled = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.sportEnabled ? (byte) 1 : (byte) 0));
      }
    });
    // Int entry; the period is kept as a raw int. The start_guide_ keys after it map to an int
    // field and a String field respectively.
    map.put("start_auth_motivation_period", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.startAuthMotivationPeriod = from.startAuthMotivationPeriod;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.startAuthMotivationPeriod = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.startAuthMotivationPeriod = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.startAuthMotivationPeriod);
      }
    });
    // Int entry holding an id; only the int value is handled, and no lookup is done here.
    map.put("start_guide_content_id", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.startGuideContentId = from.startGuideContentId;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // An id of 0 is stored as 0; no special meaning is given to it here.
        object.startGuideContentId = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.startGuideContentId = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.startGuideContentId);
      }
    });
    // String entry sharing the start_guide_ prefix with the int entry above; despite the shared
    // prefix, the two handlers use different Parcel calls, writeString here and writeInt there.
    map.put("start_guide_first_frame", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.startGuideFirstFrame = from.startGuideFirstFrame;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // A JSON number under this key is stored as its text, since getValueAsString converts
        // scalars to strings.
        java.lang.String str = jp.getValueAsString();
        object.startGuideFirstFrame = str;
        if (str != null) {
          object.startGuideFirstFrame = str.intern();
        }
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        java.lang.String str = dest.readString();
        object.startGuideFirstFrame = str;
        if (str != null) {
          object.startGuideFirstFrame = str.intern();
        }
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeString(object.startGuideFirstFrame);
      }
    });
    // Int entry; the key has no underscore after start, so in ASCII order it comes after the
    // start_ keys.
    map.put("startscreen_promo_period", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.startscreenPromoPeriod = from.startscreenPromoPeriod;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.startscreenPromoPeriod = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.startscreenPromoPeriod = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.startscreenPromoPeriod);
      }
    });
    // Int entry; the value passes unchanged between JSON, copy and parcel.
    map.put("trial_availability_period", new ru.valvonex.mapping.JacksonJsoner.FieldInfoInt<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.trialAvailabilityPeriod = from.trialAvailabilityPeriod;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // readInt alone decides the value, and this handler adds no fallback of its own.
        object.trialAvailabilityPeriod = ru.valvonex.mapping.JacksonJsoner.readInt(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.trialAvailabilityPeriod = dest.readInt();
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeInt(object.trialAvailabilityPeriod);
      }
    });
    // String entry, stored and interned like the other Strings; nothing here decodes or validates
    // its content.
    map.put("trial_for_buyers_certificate_key", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.trialForBuyersCertificateKey = from.trialForBuyersCertificateKey;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // The token's text is kept as it is; interning does not alter the characters.
        java.lang.String str = jp.getValueAsString();
        object.trialForBuyersCertificateKey = str;
        if (str != null) {
          object.trialForBuyersCertificateKey = str.intern();
        }
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        java.lang.String str = dest.readString();
        object.trialForBuyersCertificateKey = str;
        if (str != null) {
          object.trialForBuyersCertificateKey = str.intern();
        }
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Writes the field as is, so a null field is passed to writeString unchanged.
        dest.writeString(object.trialForBuyersCertificateKey);
      }
    });
    // String entry that shares a naming theme with day_count_for_mastercard, but the two are
    // independent: that one is an int and this one a String, each with its own handler.
    map.put("trial_for_mastercard_certificate_key", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.trialForMastercardCertificateKey = from.trialForMastercardCertificateKey;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // Same getValueAsString-then-intern sequence as every String handler; a number token is
        // stored as its text.
        java.lang.String str = jp.getValueAsString();
        object.trialForMastercardCertificateKey = str;
        if (str != null) {
          object.trialForMastercardCertificateKey = str.intern();
        }
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // The parcel path matches the JSON path: assign, then intern only non-null values.
        java.lang.String str = dest.readString();
        object.trialForMastercardCertificateKey = str;
        if (str != null) {
          object.trialForMastercardCertificateKey = str.intern();
        }
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Must stay writeString to match the readString in readFromParcel above.
        dest.writeString(object.trialForMastercardCertificateKey);
      }
    });
    // Boolean entry; although the key mentions a version, only true or false is stored.
    map.put("turn_off_cards_on_version", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.turnOffCardsOnVersion = from.turnOffCardsOnVersion;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.turnOffCardsOnVersion = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Any byte other than 1, such as 0 or 2, restores false.
        object.turnOffCardsOnVersion = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.turnOffCardsOnVersion ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry with the single-byte parcel encoding used by every flag here.
    map.put("tvchannels_enabled", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.tvchannelsEnabled = from.tvchannelsEnabled;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.tvchannelsEnabled = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        object.tvchannelsEnabled = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.tvchannelsEnabled ? (byte) 1 : (byte) 0));
      }
    });
    // Boolean entry; it sorts before userecho_token because an underscore precedes r in ASCII.
    map.put("use_content_onboarding", new ru.valvonex.mapping.JacksonJsoner.FieldInfoBoolean<ru.valvonex.models.VersionInfoParameters>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.useContentOnboarding = from.useContentOnboarding;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        object.useContentOnboarding = ru.valvonex.mapping.JacksonJsoner.readBoolean(jp);
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Example: writeToParcel emits 1 when useContentOnboarding is true, and readFromParcel
        // turns that 1 back into true.
        object.useContentOnboarding = ((dest.readByte()) == 1)?(true):(false);
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        dest.writeByte((object.useContentOnboarding ? (byte) 1 : (byte) 0));
      }
    });
    // Last of the String entries; the token text is interned on both read paths and passed to
    // writeString unchanged.
    map.put("userecho_token", new ru.valvonex.mapping.JacksonJsoner.FieldInfo<ru.valvonex.models.VersionInfoParameters, String>() {
      @Override
      public final void copyField(ru.valvonex.models.VersionInfoParameters to, ru.valvonex.models.VersionInfoParameters from) {
        to.userechoToken = from.userechoToken;
      }
      @Override
      public final void parseJsonField(ru.valvonex.models.VersionInfoParameters object, com.fasterxml.jackson.core.JsonParser jp, com.fasterxml.jackson.databind.JsonNode root) throws java.io.IOException {
        // A JSON null leaves the field null, and the null check below skips interning in that
        // case.
        java.lang.String str = jp.getValueAsString();
        object.userechoToken = str;
        if (str != null) {
          object.userechoToken = str.intern();
        }
      }
      @Override
      public final void readFromParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Reads back the String written below and interns it when non-null, matching
        // parseJsonField.
        java.lang.String str = dest.readString();
        object.userechoToken = str;
        if (str != null) {
          object.userechoToken = str.intern();
        }
      }
      @Override
      public final void writeToParcel(ru.valvonex.models.VersionInfoParameters object, ru.valvonex.mapping.Parcel dest) {
        // Last handler registered; after this put, all sixty-one keys from this method are present
        // in the map.
        dest.writeString(object.userechoToken);
      }
    });
  }
  // Fixed code identifying this field set
  @Override
  public final int getBaseCount() {
    // Returns the same constant on every call, whatever fill puts into the map; adding or removing
    // keys above does not by itself change this value.
    return 1155971525;
  }
}
