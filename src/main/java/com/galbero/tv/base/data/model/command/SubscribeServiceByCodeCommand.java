/*
 * Carries a WelcomeScreen object together with the session id, and parcels it as a nested
 * Parcelable after the base Command fields. The protected parcel constructor reads the base fields
 * first and then restores the WelcomeScreen, so the two methods must keep the same order.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.WelcomeScreen;

public class SubscribeServiceByCodeCommand extends Command {

    private final WelcomeScreen mWelcomeScreen;

    public static final Parcelable.Creator<SubscribeServiceByCodeCommand> CREATOR = new Parcelable.Creator<SubscribeServiceByCodeCommand>() {
        @Override
        public SubscribeServiceByCodeCommand createFromParcel(Parcel in) {
            return new SubscribeServiceByCodeCommand(in);
        }

        @Override
        public SubscribeServiceByCodeCommand[] newArray(int size) {
            return new SubscribeServiceByCodeCommand[size];
        }
    };

    public SubscribeServiceByCodeCommand(String sessionId, WelcomeScreen welcomeScreen) {
        super(sessionId);
        this.mWelcomeScreen = welcomeScreen;
    }

    public WelcomeScreen getWelcomeScreen() {
        return mWelcomeScreen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name before its contents so the reader can
        // rebuild it; a null WelcomeScreen is written as null and read back as null.
        dest.writeParcelable(mWelcomeScreen, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    protected SubscribeServiceByCodeCommand(Parcel in) {
        super(in);
        // The WelcomeScreen class loader is passed so that the class name stored in the parcel can
        // be resolved when the object is rebuilt.
        mWelcomeScreen = in.readParcelable(WelcomeScreen.class.getClassLoader());
    }

}
