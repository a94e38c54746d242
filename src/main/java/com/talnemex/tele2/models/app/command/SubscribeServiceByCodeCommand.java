/*
 * Pairs a command name with a WelcomeScreen and parcels that screen after the Command part, so the
 * screen travels with the command.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;
import com.talnemex.tele2.models.app.WelcomeScreen;

public class SubscribeServiceByCodeCommand extends Command {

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

    /**
     * May be null; writeParcelable records a null and readParcelable returns it as null.
     */
    private final WelcomeScreen mWelcomeScreen;

    public SubscribeServiceByCodeCommand(String name, WelcomeScreen welcomeScreen) {
        super(name);
        mWelcomeScreen = welcomeScreen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WelcomeScreen getWelcomeScreen() {
        return mWelcomeScreen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the object's class name before its data, and readParcelable uses
        // that name to pick the Creator.
        dest.writeParcelable(mWelcomeScreen, flags);
    }

    protected SubscribeServiceByCodeCommand(Parcel in) {
        super(in);
        // WelcomeScreen's class loader is passed so the stored class name can be resolved when the
        // Parcel is read.
        mWelcomeScreen = in.readParcelable(WelcomeScreen.class.getClassLoader());
    }
}
