/*
 * Carries an integer service identifier together with the session id from Command, and round-trips
 * both through a Parcel. The base class writes its data before the service id, and the Parcel
 * constructor reads in the same sequence, so the two methods must change together.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenServiceDetailsCommand extends Command {

    private final int mServiceId;

    public static final Parcelable.Creator<OpenServiceDetailsCommand> CREATOR = new Parcelable.Creator<OpenServiceDetailsCommand>() {
        @Override
        public OpenServiceDetailsCommand createFromParcel(Parcel in) {
            return new OpenServiceDetailsCommand(in);
        }

        @Override
        public OpenServiceDetailsCommand[] newArray(int size) {
            return new OpenServiceDetailsCommand[size];
        }
    };

    public OpenServiceDetailsCommand(int serviceId, String sessionId) {
        super(sessionId);
        this.mServiceId = serviceId;
    }

    public int getServiceId() {
        return mServiceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as a primitive int, so there is no null case; a service id of 0 goes out and
        // comes back as 0.
        dest.writeInt(mServiceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OpenServiceDetailsCommand(Parcel in) {
        super(in);
        // Has to follow super(in), matching the order in which writeToParcel appended the int
        // after the base fields.
        mServiceId = in.readInt();
    }
}
