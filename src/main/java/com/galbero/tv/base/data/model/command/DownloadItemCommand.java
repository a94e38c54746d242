/*
 * A command that carries a DownloadItemInfo. The info is written as a nested Parcelable after the
 * base Command state and read back with DownloadItemInfo's class loader so its type can be
 * resolved.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.DownloadItemInfo;

public class DownloadItemCommand extends Command {

    /**
     * This field is not final, but it has no setter, so it is set only in the two constructors.
     */
    private DownloadItemInfo mInfo;

    public DownloadItemCommand(DownloadItemInfo info, String initialScreen) {
        super(initialScreen);

        this.mInfo = info;
    }

    public DownloadItemInfo getInfo() {
        return mInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null info goes through writeParcelable and readParcelable and comes back as null.
        dest.writeParcelable(mInfo, flags);
    }

    protected DownloadItemCommand(Parcel in) {
        super(in);
        this.mInfo = in.readParcelable(DownloadItemInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadItemCommand> CREATOR =
            new Parcelable.Creator<DownloadItemCommand>() {
        @Override
        public DownloadItemCommand createFromParcel(Parcel source) {
            return new DownloadItemCommand(source);
        }

        @Override
        public DownloadItemCommand[] newArray(int size) {
            return new DownloadItemCommand[size];
        }
    };
}
