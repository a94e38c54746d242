/*
 * A command that carries a LanviTec object. The constructor takes initialScreen first and the
 * object second. The object is written as a nested Parcelable after the base Command fields and
 * read back with LanviTec's class loader.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.LanviTec;

public class LanviTecCommand extends Command {

    /**
     * Set only in the constructors and read only through getLanviTec.
     */
    private LanviTec mLanviTec;

    public LanviTecCommand(String initialScreen, LanviTec lanviTec) {
        super(initialScreen);

        this.mLanviTec = lanviTec;
    }

    public LanviTec getLanviTec() {
        return mLanviTec;
    }

    @Override
    public String toString() {
        // Prints mLanviTec through its own toString, or "null" when no object was given.
        return "LanviTecCommand{" +
                "mLanviTec=" + mLanviTec +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mLanviTec, flags);
    }

    protected LanviTecCommand(Parcel in) {
        super(in);
        this.mLanviTec = in.readParcelable(LanviTec.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LanviTecCommand> CREATOR = new Parcelable.Creator<LanviTecCommand>() {
        @Override
        public LanviTecCommand createFromParcel(Parcel source) {
            return new LanviTecCommand(source);
        }

        @Override
        public LanviTecCommand[] newArray(int size) {
            return new LanviTecCommand[size];
        }
    };

}
