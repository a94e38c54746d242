/*
 * Abstract Parcelable base that stores one immutable initial-screen string for every command. The
 * string is written first and the Parcel constructor reads it first. A subclass should therefore
 * call super.writeToParcel before writing its own fields, and chain to the protected Parcel
 * constructor before reading them, so both sides stay aligned.
 */
package com.galbero.tv.base.command;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Command implements Parcelable {

    private final String mInitialScreen;

    public Command(String initialScreen) {
        this.mInitialScreen = initialScreen;
    }

//    ==================================================================================================================
//    Parcelable
//    ==================================================================================================================
    protected Command(Parcel in) {
        mInitialScreen = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mInitialScreen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

//    ==================================================================================================================
//    Getters & Setters
//    ==================================================================================================================

    public String getInitialScreen() {
        return mInitialScreen;
    }
}
