/*
 * Player behavior command carrying one restart flag, written to a Parcel after the superclass
 * fields.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;

public class RefreshIndentPlayerCommand extends PlayerBehaviorCommand {
    private boolean mNeedRestart;

    public RefreshIndentPlayerCommand(boolean needRestart, String from) {
        super(from);
        mNeedRestart = needRestart;
    }

    public boolean isNeedRestart() {
        return mNeedRestart;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.mNeedRestart ? (byte) 1 : (byte) 0);
    }

    protected RefreshIndentPlayerCommand(Parcel in) {
        super(in);
        // Any non-zero byte reads as true. The read must follow super(in) to match the write
        // order.
        this.mNeedRestart = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android uses to rebuild this command and its arrays from a Parcel.
     */
    public static final Parcelable.Creator<RefreshIndentPlayerCommand> CREATOR = new Parcelable.Creator<RefreshIndentPlayerCommand>() {
        public RefreshIndentPlayerCommand createFromParcel(Parcel source) {return new RefreshIndentPlayerCommand(source);}

        public RefreshIndentPlayerCommand[] newArray(int size) {return new RefreshIndentPlayerCommand[size];}
    };
}
