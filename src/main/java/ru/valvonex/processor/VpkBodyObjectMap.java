/*
 * Describes VpkBody, which holds two arrays, bullets and texts, and one nested cashback object.
 * Each handler sends its field through the shared helpers: Copier for copies, JacksonJsoner for
 * JSON and Serializer for the Parcel. Every call passes the element or object class, so the helper
 * knows which type to build. Array fields use the array helpers and cashback uses the object
 * helpers, so a field's array-or-object shape must match on all four paths.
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
import ru.valvonex.models.popupnotification.VpkBody;
import ru.valvonex.models.popupnotification.VpkBullet;
import ru.valvonex.models.popupnotification.VpkCashback;
import ru.valvonex.models.popupnotification.VpkText;

public final class VpkBodyObjectMap extends ObjectMap<String, IFieldInfo> {

    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new VpkBody();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new VpkBody[size];
    }

    @Override
    public int getBaseCount() {
        return 1848966444;
    }

    @Override
    public void fill(Map map) {
        map.put("bullets", new JacksonJsoner.FieldInfo<VpkBody, VpkBullet[]>() {

            // Copies through Copier.copyArray with VpkBullet as the element class instead of
            // assigning src's array reference.
            @Override
        	public void copyField(VpkBody dest, VpkBody src) {
                dest.bullets = Copier.copyArray(src.bullets, VpkBullet.class);
            }

            // readCollection returns a collection of VpkBullet, and toArray with a zero-length
            // array makes it allocate one of the exact size, so a JSON array of three bullets
            // becomes a VpkBullet[3].
            @Override
        	public void parseJsonField(VpkBody object, JsonParser jp, JsonNode root) throws IOException {
                object.bullets = JacksonJsoner.readCollection(jp, root, VpkBullet.class).toArray(new VpkBullet[0]);
            }

            // Serializer.readArray must meet the layout that Serializer.writeArray produces with
            // the same element class, or every later field is read from the wrong position.
            @Override
        	public void readFromParcel(VpkBody object, Parcel dest) {
                object.bullets = Serializer.readArray(dest, VpkBullet.class);
            }

            @Override
        	public void writeToParcel(VpkBody object, Parcel dest) {
                Serializer.writeArray(dest, object.bullets, VpkBullet.class);
            }
        });

        // cashback is a single nested object, so it uses copyObject, readObject and the Serializer
        // object calls instead of the array ones used by bullets and texts.
        map.put("cashback", new JacksonJsoner.FieldInfo<VpkBody, VpkCashback>() {

            @Override
        	public void copyField(VpkBody dest, VpkBody src) {
                dest.cashback = Copier.copyObject(src.cashback, VpkCashback.class);
            }

            @Override
            public void parseJsonField(VpkBody object, JsonParser jp, JsonNode root) throws IOException {
                object.cashback = JacksonJsoner.readObject(jp, root, VpkCashback.class);
            }

            @Override
        	public void readFromParcel(VpkBody object, Parcel dest) {
                object.cashback = Serializer.readObject(dest, VpkCashback.class);
            }

            @Override
        	public void writeToParcel(VpkBody object, Parcel dest) {
                Serializer.writeObject(dest, object.cashback, VpkCashback.class);
            }
        });

        // texts mirrors bullets, with VpkText as the element class on every path.
        map.put("texts", new JacksonJsoner.FieldInfo<VpkBody, VpkText[]>() {

            @Override
        	public void copyField(VpkBody dest, VpkBody src) {
                dest.texts = Copier.copyArray(src.texts, VpkText.class);
            }

            @Override
        	public void parseJsonField(VpkBody object, JsonParser jp, JsonNode root) throws IOException {
                object.texts = JacksonJsoner.readCollection(jp, root, VpkText.class).toArray(new VpkText[0]);
            }

            @Override
        	public void readFromParcel(VpkBody object, Parcel dest) {
                object.texts = Serializer.readArray(dest, VpkText.class);
            }

            @Override
        	public void writeToParcel(VpkBody object, Parcel dest) {
                Serializer.writeArray(dest, object.texts, VpkText.class);
            }
        });
    }
}
