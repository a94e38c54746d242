/*
 * Parcelable command that carries a title and a block key for opening a live catalog, while the
 * parent Command handles the id.
 */
package com.galbero.tv.livetv.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.command.Command;

public class OpenLiveCatalogCommand extends Command {
    private final String mTitle;
    private final BlockKey mBlockKey;

    public OpenLiveCatalogCommand(String title, BlockKey blockKey, String id) {
        super(id);
        mTitle = title;
        mBlockKey = blockKey;
    }

    public BlockKey getBlockKey() {
        return mBlockKey;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent's fields are written first, then the title, then the block key. The Parcel
     * constructor reads them back in that same order, so adding or reordering a field needs the
     * same change in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTitle);
        dest.writeParcelable(this.mBlockKey, flags);
    }

    protected OpenLiveCatalogCommand(Parcel in) {
        super(in);
        this.mTitle = in.readString();
        // The BlockKey class loader lets the parcel rebuild the key's concrete class when it is
        // read back.
        this.mBlockKey = in.readParcelable(BlockKey.class.getClassLoader());
    }

    public static final Parcelable.Creator<OpenLiveCatalogCommand> CREATOR = new Parcelable.Creator<OpenLiveCatalogCommand>() {
        @Override
        public OpenLiveCatalogCommand createFromParcel(Parcel source) {
            return new OpenLiveCatalogCommand(source);
        }

        @Override
        public OpenLiveCatalogCommand[] newArray(int size) {
            return new OpenLiveCatalogCommand[size];
        }
    };
}
