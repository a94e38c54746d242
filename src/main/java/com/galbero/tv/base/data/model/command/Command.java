/*
 * Abstract base for the commands here. It holds the initial screen and a mutable
 * after-no-connection flag, and it parcels them as a string followed by one byte, which subclasses
 * write before their own fields.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public abstract class Command implements Parcelable {

    public Command(String initialScreen) {
        this.mInitialScreen = initialScreen;
    }

    private final String mInitialScreen;

    public String getInitialScreen() {
        return mInitialScreen;
    }

    private boolean mAfterNoConnection;

    public boolean isAfterNoConnection() {
        return mAfterNoConnection;
    }

    public void setAfterNoConnection(boolean afterNoConnection) {
        mAfterNoConnection = afterNoConnection;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mInitialScreen);
        // The flag is stored as byte 1 or 0, and the parcel constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.mAfterNoConnection ? (byte) 1 : (byte) 0);
    }

    protected Command(Parcel in) {
        this.mInitialScreen = in.readString();
        this.mAfterNoConnection = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a null map.
     */
    public Map<String, String> getAdditionalParams() {
        return null;
    }

}
