/*
 * Message mapped by Gson from capitalized JSON keys, and carried through Android Parcels. The
 * Parcel constructor and writeToParcel move the six fields in one fixed order, id, then title,
 * icon, message, button text and type, and CREATOR rebuilds instances from that stream. With no
 * no-arg constructor, Gson builds instances without running any constructor.
 */
package com.galbero.tv.base.data.model.bradbury;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {

    public static final String TYPE_UPGRADE_APP = "upgrade_app";

    @SerializedName("Id")
    private int mId;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Icon")
    private String mIcon;
    @SerializedName("Title")
    private String mTitle;
    @SerializedName("TextButton")
    private String mTitleBtn;
    @SerializedName("Type")
    private String mType;

    /**
     * Reads must follow the write order exactly; a field added in one place but not at the same
     * spot in the other shifts values into the wrong fields.
     */
    protected Message(Parcel in){
        mId = in.readInt();
        mTitle = in.readString();
        mIcon = in.readString();
        mMessage = in.readString();
        mTitleBtn = in.readString();
        mType = in.readString();
    }

    public String getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitleBtn() {
        return mTitleBtn;
    }

    public String getType() {
        return mType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i){
        parcel.writeInt(mId);
        parcel.writeString(mTitle);
        parcel.writeString(mIcon);
        parcel.writeString(mMessage);
        parcel.writeString(mTitleBtn);
        parcel.writeString(mType);
    }

    @Override
    public int describeContents(){
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>(){
        @Override
        public Message createFromParcel(Parcel parcel){
            return new Message(parcel);
        }

        @Override
        public Message[] newArray(int i){
            // Returns an array of size i whose slots are all null.
            return new Message[i];
        }
    };

}
