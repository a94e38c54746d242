/*
 * Command carrying one LanviTec object, which is parcelled as a nested Parcelable after the base
 * command data.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;
import com.talnemex.tele2.models.app.LanviTec;

/**
 * LanviTec must be Parcelable for writeParcelable to work. A null promo is written as null and
 * read back as null.
 */
public class LanviTecCommand extends Command {
    /**
     * Not final, yet only the constructors assign it, so it does not change after construction.
     */
    private LanviTec mLanviTec;

    public LanviTecCommand(String source, LanviTec lanviTec) {
        super(source);
        mLanviTec = lanviTec;
    }

    public LanviTec getLanviTec() {
        return mLanviTec;
    }

    @Override
    public String toString() {
        // Embeds the LanviTec object's own string form.
        return "LanviTecCommand{" +
                "mLanviTec=" + mLanviTec +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data goes first, then the promo together with its class name, which readParcelable
        // needs to find the right CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mLanviTec, flags);
    }

    protected LanviTecCommand(Parcel in) {
        super(in);
        // Resolves the class through LanviTec's class loader; this read must stay after super(in)
        // to match the write order.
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
