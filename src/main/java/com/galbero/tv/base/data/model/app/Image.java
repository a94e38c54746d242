package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A poster picture of a service or an indent: its address. In JSON it is the address string.
 */
@JsonAdapter(Image.JsonAdapterImpl.class)
public class Image implements Parcelable {

    private final String mImageUrl;

    public Image(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    protected Image(Parcel in) {
        this.mImageUrl = in.readString();
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImageUrl);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public String toString() {
        return String.valueOf(mImageUrl);
    }

    static class JsonAdapterImpl extends TypeAdapter<Image> {
        @Override
        public void write(JsonWriter out, Image value) throws IOException {
            if (value == null) out.nullValue();
            else out.value(value.mImageUrl);
        }

        @Override
        public Image read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Image(in.nextString());
        }
    }
}
