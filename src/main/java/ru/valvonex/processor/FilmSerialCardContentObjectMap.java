/*
 * Builds a FilmSerialCardContent and registers nine field handlers: three strings, one nested
 * Background, a Branding array, two booleans and two ints. Every handler covers the same four
 * paths: copy from another instance, parse the parser's current value, write to a Parcel and read
 * it back. The Parcel encoding depends on the type: strings use writeString, booleans use one byte
 * of 1 or 0, ints use writeInt, and the object and array go through Serializer with their class.
 * Some keys use snake_case and fill camelCase fields, for example episode_sort_order fills
 * episodeSortOrder, so a key and its field name cannot be assumed to match.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.content.Background;
import ru.valvonex.models.content.Branding;
import ru.valvonex.models.content.FilmSerialCardContent;

public final class FilmSerialCardContentObjectMap extends ObjectMap<String, ru.valvonex.mapping.IFieldInfo> {

  @Override
  public <T> T getObject(Class<T> objectClass) {
    // Ignores objectClass; each call returns a new FilmSerialCardContent whose fields hold
    // whatever defaults that class gives them.
    return (T) new FilmSerialCardContent();
  }

  @Override
  public <T> T[] newArray(int size) {
    // The new array has the requested length and every element is null until the caller fills it.
    return (T[]) new FilmSerialCardContent[size];
  }

  @Override
  public void fill(Map map) {
    JacksonJsoner.FieldInfo<FilmSerialCardContent, String> actors = new JacksonJsoner.FieldInfo<FilmSerialCardContent, String>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        // Strings are immutable, so sharing the reference is enough here, unlike background and
        // branding below, which go through Copier.
        target.actors = src.actors;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.actors = jp.getValueAsString();
        if (obj.actors != null) {
          // Interning makes equal parsed values one instance: two cards whose actors text is the
          // same end up holding the same String object. The null guard is needed because
          // getValueAsString yields null for JSON null.
          obj.actors = obj.actors.intern();
        }
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        obj.actors = dest.readString();
        if (obj.actors != null) {
          obj.actors = obj.actors.intern();
        }
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        // The string is written as it is; interning happens only on the reading side.
        dest.writeString(obj.actors);
      }
    };
    map.put("actors", actors);
    JacksonJsoner.FieldInfo<FilmSerialCardContent, ru.valvonex.models.content.Background> background = new JacksonJsoner.FieldInfo<FilmSerialCardContent, ru.valvonex.models.content.Background>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        // Copier is given Background.class instead of sharing src.background, so the target holds
        // whatever Copier produces for that class and not the source's reference.
        target.background = Copier.copyObject(src.background, Background.class);
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // The nested value is parsed from the current parser position as a Background by
        // JacksonJsoner, not with the string or scalar readers the other handlers use.
        obj.background = JacksonJsoner.readObject(jp, objectNode, Background.class);
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        // This loads what writeToParcel stored with Serializer.writeObject; the class argument
        // must match on both sides.
        obj.background = Serializer.readObject(dest, Background.class);
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        Serializer.writeObject(dest, obj.background, Background.class);
      }
    };
    map.put("background", background);
    JacksonJsoner.FieldInfo<FilmSerialCardContent, ru.valvonex.models.content.Branding[]> branding = new JacksonJsoner.FieldInfo<FilmSerialCardContent, ru.valvonex.models.content.Branding[]>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        // The array goes through Copier with Branding.class as the element type and is not
        // assigned by reference.
        target.branding = Copier.copyArray(src.branding, Branding.class);
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // toArray with a typed zero-length array returns a Branding[], not Object[]; for an empty
        // collection it returns that zero-length array itself.
        obj.branding = JacksonJsoner.readCollection(jp, objectNode, Branding.class).toArray(new Branding[0]);
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        obj.branding = Serializer.readArray(dest, Branding.class);
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        // readFromParcel must name Branding.class as well, or the element data written here will
        // not be read back as the same type.
        Serializer.writeArray(dest, obj.branding, Branding.class);
      }
    };
    map.put("branding", branding);
    JacksonJsoner.FieldInfo<FilmSerialCardContent, String> directors = new JacksonJsoner.FieldInfo<FilmSerialCardContent, String>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        target.directors = src.directors;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.directors = jp.getValueAsString();
        if (obj.directors != null) {
          obj.directors = obj.directors.intern();
        }
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        obj.directors = dest.readString();
        if (obj.directors != null) {
          obj.directors = obj.directors.intern();
        }
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        dest.writeString(obj.directors);
      }
    };
    map.put("directors", directors);
    JacksonJsoner.FieldInfo<FilmSerialCardContent, String> episode_sort_order = new JacksonJsoner.FieldInfo<FilmSerialCardContent, String>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        // Plain reference copy, the same as for the other string fields.
        target.episodeSortOrder = src.episodeSortOrder;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // This field is stored under the key episode_sort_order, but the value is simply the text
        // the parser holds, interned when not null.
        obj.episodeSortOrder = jp.getValueAsString();
        if (obj.episodeSortOrder != null) {
          obj.episodeSortOrder = obj.episodeSortOrder.intern();
        }
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        obj.episodeSortOrder = dest.readString();
        if (obj.episodeSortOrder != null) {
          obj.episodeSortOrder = obj.episodeSortOrder.intern();
        }
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        dest.writeString(obj.episodeSortOrder);
      }
    };
    // The snake_case key is the only link between this handler and the episodeSortOrder field.
    map.put("episode_sort_order", episode_sort_order);
    JacksonJsoner.FieldInfoBoolean<FilmSerialCardContent> has_upcoming_episodes = new JacksonJsoner.FieldInfoBoolean<FilmSerialCardContent>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        target.hasUpcomingEpisodes = src.hasUpcomingEpisodes;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // The JSON value is turned into a boolean by JacksonJsoner.readBoolean and not read as
        // text.
        obj.hasUpcomingEpisodes = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        // Only a byte equal to 1 reads as true; 0 and any other byte read as false. With
        // writeToParcel below, true goes to 1 and back to true, and false goes to 0 and back to
        // false.
        obj.hasUpcomingEpisodes = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        // Stores one byte, 1 for true and 0 for false, the values readFromParcel above checks for.
        dest.writeByte((byte) (obj.hasUpcomingEpisodes ? 1 : 0));
      }
    };
    map.put("has_upcoming_episodes", has_upcoming_episodes);
    JacksonJsoner.FieldInfoBoolean<FilmSerialCardContent> isInQueue = new JacksonJsoner.FieldInfoBoolean<FilmSerialCardContent>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        target.isInQueue = src.isInQueue;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.isInQueue = JacksonJsoner.readBoolean(jp);
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        // The same decoding as hasUpcomingEpisodes: only a stored 1 becomes true.
        obj.isInQueue = dest.readByte() == 1;
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        dest.writeByte((byte) (obj.isInQueue ? 1 : 0));
      }
    };
    // Unlike the snake_case keys nearby, this key is camelCase and matches the field name exactly.
    map.put("isInQueue", isInQueue);
    JacksonJsoner.FieldInfoInt<FilmSerialCardContent> season = new JacksonJsoner.FieldInfoInt<FilmSerialCardContent>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        target.season = src.season;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        // How the current JSON value becomes an int is left to JacksonJsoner.readInt.
        obj.season = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        // This must mirror the writeInt in writeToParcel; a mismatch shifts every field read
        // after it.
        obj.season = dest.readInt();
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        // The value is written without any range check; readFromParcel above reads it back with
        // readInt.
        dest.writeInt(obj.season);
      }
    };
    map.put("season", season);
    JacksonJsoner.FieldInfoInt<FilmSerialCardContent> watch_time = new JacksonJsoner.FieldInfoInt<FilmSerialCardContent>() {

      @Override
      public void copyField(FilmSerialCardContent target, FilmSerialCardContent src) {
        target.watchTime = src.watchTime;
      }

      @Override
      public void parseJsonField(FilmSerialCardContent obj, JsonParser jp, JsonNode objectNode) throws IOException {
        obj.watchTime = JacksonJsoner.readInt(jp);
      }

      @Override
      public void readFromParcel(FilmSerialCardContent obj, Parcel dest) {
        // Mirrors the writeInt in writeToParcel for watchTime, the same pairing season uses.
        obj.watchTime = dest.readInt();
      }

      @Override
      public void writeToParcel(FilmSerialCardContent obj, Parcel dest) {
        dest.writeInt(obj.watchTime);
      }
    };
    // The key watch_time fills the field watchTime.
    map.put("watch_time", watch_time);
  }

  @Override
  public int getBaseCount() {
    // Returns a fixed constant; none of the nine handlers above feeds into it.
    return -1472321262;
  }
}
