/*
 * A lock-access command that wraps another Command to run next. The parent writes the user info
 * and title, and then the nested command follows, so the parcel also holds the follow-up command's
 * full parcel.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.UserInfo;

public class OpenAdultCommand extends LockAccessCompatibleCommand {

    private final Command mNextCommand;

    public OpenAdultCommand(Command nextCommand, UserInfo userInfo, String title, String initialScreen) {
        super(userInfo, title, initialScreen);
        this.mNextCommand = nextCommand;
    }

    public Command getNextCommand() {
        return mNextCommand;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the nested command's concrete class name, and readParcelable uses
        // it to find that subclass's CREATOR. The abstract Command type only supplies the class
        // loader.
        dest.writeParcelable(this.mNextCommand, flags);
    }

    protected OpenAdultCommand(Parcel in) {
        super(in);
        this.mNextCommand = in.readParcelable(Command.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OpenAdultCommand> CREATOR = new Parcelable.Creator<OpenAdultCommand>() {
        @Override
        public OpenAdultCommand createFromParcel(Parcel source) {
            return new OpenAdultCommand(source);
        }

        @Override
        public OpenAdultCommand[] newArray(int size) {
            return new OpenAdultCommand[size];
        }
    };

}
