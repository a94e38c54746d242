/*
 * A command that carries a phone number on top of the base Command state. writeToParcel writes the
 * base fields and then the phone, and the parcel constructor reads them back in that same order.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthManualCommand extends Command {

    public AuthManualCommand(String mPhone, String initialScreen) {
        super(initialScreen);
        this.mPhone = mPhone;
    }

    private final String mPhone;

    public String getPhone() {
        return mPhone;
    }

    @Override
    public String toString() {
        return "AuthManualCommand{" +
                "mPhone='" + mPhone + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The phone is written after the base fields, so the parcel constructor has to call
        // super(in) before it reads the phone. In any other order the initial screen would be read
        // as the phone.
        dest.writeString(this.mPhone);
    }

    protected AuthManualCommand(Parcel in) {
        super(in);
        this.mPhone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuthManualCommand> CREATOR = new Parcelable.Creator<AuthManualCommand>() {
        @Override
        public AuthManualCommand createFromParcel(Parcel source) {
            return new AuthManualCommand(source);
        }

        @Override
        public AuthManualCommand[] newArray(int size) {
            return new AuthManualCommand[size];
        }
    };

}
