/*
 * Registers, for TabularLandingState, one handler per JSON key that can copy, parse and parcel one
 * field of that state. A caller gets instances through getObject or newArray, fills a map through
 * fill, and looks up a handler by key. Each handler reads or writes only the field it is bound to,
 * so its JSON reader, Parcel reader, Parcel writer and copier must stay in step. Several keys feed
 * fields with other names; for example the key buttonText fills primaryButtonText, so the
 * key-to-field pairing below is the real schema. String fields are interned after reading,
 * booleans travel as one byte, and nested objects and arrays go through Copier, JacksonJsoner and
 * Serializer with an explicit class.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.landing.LandingImage;
import ru.valvonex.models.screen.state.TabularLandingAdvantageState;
import ru.valvonex.models.screen.state.TabularLandingState;
import ru.valvonex.models.screen.state.TabularLandingSubBenefitState;
import ru.valvonex.models.screen.state.TabularLandingWarningState;

/**
 * Binds JSON key strings to IFieldInfo handlers for TabularLandingState; the class declares no
 * fields, and every call to fill builds a fresh set of handler objects.
 */
public final class TabularLandingStateObjectMap extends ObjectMap<String, IFieldInfo> {

  /**
   * Returns a fixed constant with no computation, so callers see the same value on every call.
   */
  @Override
  public int getBaseCount() {
    return 28612685;
  }

  /**
   * The clazz argument is never consulted: whatever class is passed, a new empty
   * TabularLandingState comes back. Because the cast is unchecked, a mismatched T only fails with
   * a ClassCastException where the caller assigns the result.
   */
  @Override
  public <T> T getObject(Class<T> clazz) {
    return (T) new TabularLandingState();
  }

  /**
   * Allocates a TabularLandingState array of the requested length with every slot null; a negative
   * size throws NegativeArraySizeException, and as in getObject the cast is unchecked.
   */
  @Override
  public <T> T[] newArray(int size) {
    return (T[]) new TabularLandingState[size];
  }

  /**
   * Adds one entry per supported key to the caller's map; Map.put replaces any existing entry
   * under the same key, and keys not listed here get no handler.
   */
  @Override
  public void fill(Map<String, IFieldInfo> map) {

    // The key activateCertificateText is stored in footerText; copyField just shares the String
    // reference, because strings are immutable and need no copy.
    map.put("activateCertificateText", new JacksonJsoner.FieldInfo<TabularLandingState, String>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.footerText = src.footerText;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        // Jackson's getValueAsString yields null for a JSON null and for non-scalar tokens such as
        // an object or array start, so the null check must come before intern to avoid a
        // NullPointerException.
        object.footerText = jp.getValueAsString();
        if (object.footerText != null) {
          // Interning makes equal texts across many parsed states share one String instance, which
          // costs a string-pool lookup but saves duplicate memory.
          object.footerText = object.footerText.intern();
        }
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        // The Parcel read mirrors writeToParcel below: one string is read, then the same null
        // check guards the intern call.
        object.footerText = in.readString();
        if (object.footerText != null) {
          object.footerText = object.footerText.intern();
        }
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        // Keep this single writeString paired with the single readString in readFromParcel, so
        // that writing and reading the field stay symmetric.
        dest.writeString(object.footerText);
      }
    });


    // Array field: copyField passes the element class to Copier.copyArray so the result is typed
    // as TabularLandingAdvantageState[].
    map.put("advantages", new JacksonJsoner.FieldInfo<TabularLandingState, TabularLandingAdvantageState[]>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.advantages = Copier.copyArray(src.advantages, TabularLandingAdvantageState.class);
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        // readCollection returns a collection that toArray turns into an array of matching length.
        // For example, a JSON list of three advantage objects gives an array of length 3; the
        // zero-length array argument only supplies the runtime element type.
        object.advantages = JacksonJsoner.readCollection(jp, jsonNodes, TabularLandingAdvantageState.class).toArray(new TabularLandingAdvantageState[0]);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        // Serializer.readArray here and Serializer.writeArray below take the same element class,
        // so both sides of the parcel name the same element type.
        object.advantages = Serializer.readArray(in, TabularLandingAdvantageState.class);
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        Serializer.writeArray(dest, object.advantages, TabularLandingAdvantageState.class);
      }
    });


    // The key alreadyHasSubscriptionText is stored in disclaimer, with the same null check before
    // intern as the other string entries.
    map.put("alreadyHasSubscriptionText", new JacksonJsoner.FieldInfo<TabularLandingState, String>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.disclaimer = src.disclaimer;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.disclaimer = jp.getValueAsString();
        if (object.disclaimer != null) {
          object.disclaimer = object.disclaimer.intern();
        }
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.disclaimer = in.readString();
        if (object.disclaimer != null) {
          object.disclaimer = object.disclaimer.intern();
        }
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeString(object.disclaimer);
      }
    });


    // The key backgroundImage fills the logo field, not the backgroundImage field; the next entry
    // is the one that fills backgroundImage.
    map.put("backgroundImage", new JacksonJsoner.FieldInfo<TabularLandingState, LandingImage>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        // The nested LandingImage goes through Copier.copyObject with its class, whereas the
        // string entries simply share the reference.
        object.logo = Copier.copyObject(src.logo, LandingImage.class);
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.logo = JacksonJsoner.readObject(jp, jsonNodes, LandingImage.class);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.logo = Serializer.readObject(in, LandingImage.class);
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        Serializer.writeObject(dest, object.logo, LandingImage.class);
      }
    });


    // The key backgroundImageNarrow fills the backgroundImage field.
    map.put("backgroundImageNarrow", new JacksonJsoner.FieldInfo<TabularLandingState, LandingImage>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.backgroundImage = Copier.copyObject(src.backgroundImage, LandingImage.class);
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.backgroundImage = JacksonJsoner.readObject(jp, jsonNodes, LandingImage.class);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.backgroundImage = Serializer.readObject(in, LandingImage.class);
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        Serializer.writeObject(dest, object.backgroundImage, LandingImage.class);
      }
    });


    // The key buttonDescription fills secondaryButtonText.
    map.put("buttonDescription", new JacksonJsoner.FieldInfo<TabularLandingState, String>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.secondaryButtonText = src.secondaryButtonText;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.secondaryButtonText = jp.getValueAsString();
        if (object.secondaryButtonText != null) {
          object.secondaryButtonText = object.secondaryButtonText.intern();
        }
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.secondaryButtonText = in.readString();
        if (object.secondaryButtonText != null) {
          object.secondaryButtonText = object.secondaryButtonText.intern();
        }
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeString(object.secondaryButtonText);
      }
    });


    // The key buttonText fills primaryButtonText.
    map.put("buttonText", new JacksonJsoner.FieldInfo<TabularLandingState, String>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.primaryButtonText = src.primaryButtonText;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.primaryButtonText = jp.getValueAsString();
        if (object.primaryButtonText != null) {
          object.primaryButtonText = object.primaryButtonText.intern();
        }
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.primaryButtonText = in.readString();
        if (object.primaryButtonText != null) {
          object.primaryButtonText = object.primaryButtonText.intern();
        }
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeString(object.primaryButtonText);
      }
    });


    // Boolean entries use FieldInfoBoolean; this one lets the key
    // canShowAlreadyShowSubscriptionText drive isLoading.
    map.put("canShowAlreadyShowSubscriptionText", new JacksonJsoner.FieldInfoBoolean<TabularLandingState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.isLoading = src.isLoading;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        // The value comes through JacksonJsoner.readBoolean rather than straight from the parser,
        // so every boolean key in this map is read the same way.
        object.isLoading = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        // Only the byte 1 reads as true; 0 and any other byte read as false, so a stored byte of 2
        // would give false.
        object.isLoading = in.readByte() == 1;
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        // Writes 1 for true and 0 for false, one byte per boolean, which matches the equals-1 test
        // in readFromParcel.
        dest.writeByte(object.isLoading ? (byte) 1 : (byte) 0);
      }
    });


    // The key isForSubscribers drives isPrimaryButtonVisible.
    map.put("isForSubscribers", new JacksonJsoner.FieldInfoBoolean<TabularLandingState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.isPrimaryButtonVisible = src.isPrimaryButtonVisible;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.isPrimaryButtonVisible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.isPrimaryButtonVisible = in.readByte() == 1;
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeByte(object.isPrimaryButtonVisible ? (byte) 1 : (byte) 0);
      }
    });


    // The key isManySubsAbTest drives isExpanded.
    map.put("isManySubsAbTest", new JacksonJsoner.FieldInfoBoolean<TabularLandingState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.isExpanded = src.isExpanded;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.isExpanded = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.isExpanded = in.readByte() == 1;
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeByte(object.isExpanded ? (byte) 1 : (byte) 0);
      }
    });


    // The key showActivateCertificateLink drives isTitleVisible.
    map.put("showActivateCertificateLink", new JacksonJsoner.FieldInfoBoolean<TabularLandingState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.isTitleVisible = src.isTitleVisible;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.isTitleVisible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.isTitleVisible = in.readByte() == 1;
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeByte(object.isTitleVisible ? (byte) 1 : (byte) 0);
      }
    });


    // The key showLinksBlock drives isBackgroundVisible.
    map.put("showLinksBlock", new JacksonJsoner.FieldInfoBoolean<TabularLandingState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.isBackgroundVisible = src.isBackgroundVisible;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.isBackgroundVisible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.isBackgroundVisible = in.readByte() == 1;
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeByte(object.isBackgroundVisible ? (byte) 1 : (byte) 0);
      }
    });


    // The key showSignInLink drives isSecondaryButtonVisible.
    map.put("showSignInLink", new JacksonJsoner.FieldInfoBoolean<TabularLandingState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.isSecondaryButtonVisible = src.isSecondaryButtonVisible;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.isSecondaryButtonVisible = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.isSecondaryButtonVisible = in.readByte() == 1;
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeByte(object.isSecondaryButtonVisible ? (byte) 1 : (byte) 0);
      }
    });


    // The key subBenefitState fills subBenefit; copy, parse and parcel all pass
    // TabularLandingSubBenefitState.class so the helpers know the nested type.
    map.put("subBenefitState", new JacksonJsoner.FieldInfo<TabularLandingState, TabularLandingSubBenefitState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.subBenefit = Copier.copyObject(src.subBenefit, TabularLandingSubBenefitState.class);
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.subBenefit = JacksonJsoner.readObject(jp, jsonNodes, TabularLandingSubBenefitState.class);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.subBenefit = Serializer.readObject(in, TabularLandingSubBenefitState.class);
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        Serializer.writeObject(dest, object.subBenefit, TabularLandingSubBenefitState.class);
      }
    });


    // Among the string keys, only subtitle and title are stored in fields with the same name as
    // the key.
    map.put("subtitle", new JacksonJsoner.FieldInfo<TabularLandingState, String>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.subtitle = src.subtitle;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        object.subtitle = jp.getValueAsString();
        if (object.subtitle != null) {
          object.subtitle = object.subtitle.intern();
        }
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.subtitle = in.readString();
        if (object.subtitle != null) {
          object.subtitle = object.subtitle.intern();
        }
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeString(object.subtitle);
      }
    });


    map.put("title", new JacksonJsoner.FieldInfo<TabularLandingState, String>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.title = src.title;
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        // A JSON null for title leaves the field null rather than an empty string, because
        // getValueAsString yields null and the intern step is skipped.
        object.title = jp.getValueAsString();
        if (object.title != null) {
          object.title = object.title.intern();
        }
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        object.title = in.readString();
        if (object.title != null) {
          object.title = object.title.intern();
        }
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        dest.writeString(object.title);
      }
    });


    // The key warningState fills warning.
    map.put("warningState", new JacksonJsoner.FieldInfo<TabularLandingState, TabularLandingWarningState>() {

      @Override
      public void copyField(final TabularLandingState object, final TabularLandingState src) {
        object.warning = Copier.copyObject(src.warning, TabularLandingWarningState.class);
      }

      @Override
      public void parseJsonField(final TabularLandingState object, final JsonParser jp, final JsonNode jsonNodes) throws IOException {
        // The nested-object and array reads pass both the parser and jsonNodes to JacksonJsoner,
        // while the string and boolean entries use only the parser.
        object.warning = JacksonJsoner.readObject(jp, jsonNodes, TabularLandingWarningState.class);
      }

      @Override
      public void readFromParcel(final TabularLandingState object, final Parcel in) {
        // This read and the Serializer.writeObject call below both name
        // TabularLandingWarningState.class, so the two sides of the parcel use the same type.
        object.warning = Serializer.readObject(in, TabularLandingWarningState.class);
      }

      @Override
      public void writeToParcel(final TabularLandingState object, final Parcel dest) {
        Serializer.writeObject(dest, object.warning, TabularLandingWarningState.class);
      }
    });
  }
}
