/*
 * Carries a screen identifier alongside the session id held by Command, and flattens both into a
 * Parcel so the command can be passed between components. writeToParcel lets the base class write
 * its fields first and then appends the screen id, and the Parcel constructor reads them back in
 * that same order.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenProfileScreenCommand extends Command {

    private final String mScreenId;

    public static final Parcelable.Creator<OpenProfileScreenCommand> CREATOR = new Parcelable.Creator<OpenProfileScreenCommand>() {
        @Override
        public OpenProfileScreenCommand createFromParcel(Parcel in) {
            return new OpenProfileScreenCommand(in);
        }

        @Override
        public OpenProfileScreenCommand[] newArray(int size) {
            return new OpenProfileScreenCommand[size];
        }
    };

    public OpenProfileScreenCommand(String screenId, String sessionId) {
        super(sessionId);
        this.mScreenId = screenId;
    }

    public String getScreenId() {
        return mScreenId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first, because the parcel constructor calls super(in) before reading
        // mScreenId; if either side were reordered, the string would be read from the wrong
        // position.
        super.writeToParcel(dest, flags);
        dest.writeString(mScreenId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected OpenProfileScreenCommand(Parcel in) {
        super(in);
        // A null screen id written by writeString comes back here as null, not as an empty string.
        mScreenId = in.readString();
    }
}
