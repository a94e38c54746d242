/*
 * Player behavior command that carries one live player item and can travel through a Parcel. The
 * parcel layout is the superclass fields followed by the item. The Parcel constructor reads them
 * back in that same order.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.talnemex.tele2.contact.LivePlayerContract;

public class NextItemCommand extends PlayerBehaviorCommand {

    private LivePlayerContract.Item mItem;

    public NextItemCommand(LivePlayerContract.Item item, String from) {
        super(from);
        mItem = item;
    }

    public LivePlayerContract.Item getItem() {
        return mItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Requires LivePlayerContract.Item to be Parcelable, and it must be written after the
        // superclass data to match the reading order.
        dest.writeParcelable(mItem, flags);
    }

    protected NextItemCommand(Parcel in) {
        super(in);
        // Uses Item's class loader so the nested Parcelable type can be resolved when it is read
        // back.
        mItem = in.readParcelable(LivePlayerContract.Item.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android uses to rebuild instances and arrays of this command from a Parcel.
     */
    public static final Parcelable.Creator<NextItemCommand> CREATOR = new Parcelable.Creator<NextItemCommand>() {
        public NextItemCommand createFromParcel(Parcel source) {return new NextItemCommand(source);}

        public NextItemCommand[] newArray(int size) {return new NextItemCommand[size];}
    };
}
