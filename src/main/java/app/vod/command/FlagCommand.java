/*
 * Adds one boolean to the base command state and carries it through a Parcel. The Parcel
 * constructor must read back in the order writeToParcel writes: base fields first, then the flag
 * byte.
 */
package app.vod.command;

import android.os.Parcel;

import com.galbero.tv.base.data.model.command.Command;

public class FlagCommand extends Command {
    public static final Creator<FlagCommand> CREATOR = new Creator<FlagCommand>() {
        @Override
        public FlagCommand createFromParcel(Parcel in) {
            return new FlagCommand(in);
        }

        @Override
        public FlagCommand[] newArray(int size) {
            return new FlagCommand[size];
        }
    };

    private boolean flag;

    public FlagCommand(String initialScreen, boolean flag) {
        super(initialScreen);
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is stored as one byte, 1 for true and 0 for false; on read, any non-zero byte
        // becomes true.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
    }

    protected FlagCommand(Parcel in) {
        super(in);
        this.flag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
