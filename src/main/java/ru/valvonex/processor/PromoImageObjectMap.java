/*
 * Maps the two JSON keys of PromoImage, content_format and url, onto its string fields and gives
 * the shared mapping code a factory for instances and arrays. Both entries copy the reference
 * between instances, read JSON text, and write or read the value as a parcel string. Every
 * non-null string they set is interned, so equal values share one instance.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.models.promo.PromoImage;

public final class PromoImageObjectMap extends ObjectMap<String, IFieldInfo>{
    @Override
    public int getBaseCount(){
        return -95092022;
    }

    @Override
    public <A> A getObject(Class<A> cons){
        // The cons argument is ignored, so the result is always a new PromoImage. The unchecked
        // cast defers any type mismatch to the caller.
        return (A)new PromoImage();
    }

    @Override
    public <A> A[] newArray(int count){
        // A negative count throws NegativeArraySizeException, and every slot in the new array
        // starts as null.
        return (A[])new PromoImage[count];
    }

    @Override
    public void fill(Map<String, IFieldInfo> fields){
        fields.put("content_format", new JacksonJsoner.FieldInfo<PromoImage, String>(){
            @Override
            public void copyField(PromoImage to, PromoImage from){
                to.contentFormat = from.contentFormat;
            }

            @Override
            public void parseJsonField(PromoImage object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.contentFormat = jp.getValueAsString();
                // The null check keeps intern() from throwing when the JSON value is null.
                if (object.contentFormat != null) {
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void readFromParcel(PromoImage object, Parcel parcel){
                object.contentFormat = parcel.readString();
                if (object.contentFormat != null) {
                    object.contentFormat = object.contentFormat.intern();
                }
            }

            @Override
            public void writeToParcel(PromoImage object, Parcel parcel){
                parcel.writeString(object.contentFormat);
            }
        });
        // content_format above maps to contentFormat, while url has the same name as its field.
        fields.put("url", new JacksonJsoner.FieldInfo<PromoImage, String>(){
            @Override
            public void copyField(PromoImage to, PromoImage from){
                to.url = from.url;
            }

            @Override
            public void parseJsonField(PromoImage object, JsonParser jp, JsonNode parentNode) throws IOException{
                object.url = jp.getValueAsString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
            public void readFromParcel(PromoImage object, Parcel parcel){
                // Only a non-null result of readString is interned; a null is stored in url as is.
                object.url = parcel.readString();
                if (object.url != null) {
                    object.url = object.url.intern();
                }
            }

            @Override
            public void writeToParcel(PromoImage object, Parcel parcel){
                parcel.writeString(object.url);
            }
        });
    }
}
