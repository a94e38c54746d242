/*
 * Carries a code string together with the session id and passes both through a Parcel. The base
 * class writes first and the code is appended after it. The protected Parcel constructor, reached
 * through CREATOR, reads the fields back in that same order.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterDeviceCommand extends Command {

    private final String mCode;

    public static final Parcelable.Creator<RegisterDeviceCommand> CREATOR = new Parcelable.Creator<RegisterDeviceCommand>() {
        @Override
        public RegisterDeviceCommand createFromParcel(Parcel in) {
            return new RegisterDeviceCommand(in);
        }

        @Override
        public RegisterDeviceCommand[] newArray(int size) {
            return new RegisterDeviceCommand[size];
        }
    };

    public RegisterDeviceCommand(String code, String sessionId) {
        super(sessionId);
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel, because the parcel constructor reads mCode only
        // after super(in) has consumed the base fields.
        dest.writeString(mCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected RegisterDeviceCommand(Parcel in) {
        super(in);
        mCode = in.readString();
    }

    @Override
    public String toString() {
        // Returns fixed text, so the code value is left out of the output.
        return "RegisterDeviceCommand{}";
    }
}
