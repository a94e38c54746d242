/*
 * Carries one SerialEpisode through a Parcel, after the base command fields, so it can be passed
 * as a command.
 */
package app.vod.command;

import android.os.Parcel;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.ivi.model.SerialEpisode;

public class SerialEpisodeCommand extends Command {
    public static final Creator<SerialEpisodeCommand> CREATOR = new Creator<SerialEpisodeCommand>() {
        @Override
        public SerialEpisodeCommand createFromParcel(Parcel source) {
            return new SerialEpisodeCommand(source);
        }

        @Override
        public SerialEpisodeCommand[] newArray(int size) {
            return new SerialEpisodeCommand[size];
        }
    };

    private final SerialEpisode serialEpisode;

    public SerialEpisodeCommand(SerialEpisode serialEpisode, String initialScreen) {
        super(initialScreen);
        this.serialEpisode = serialEpisode;
    }

    public SerialEpisode getSerialEpisode() {
        return serialEpisode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The episode is written as a nested Parcelable, which records its class, so the read side
        // needs a class loader to rebuild it.
        dest.writeParcelable(this.serialEpisode, flags);
    }

    protected SerialEpisodeCommand(Parcel in) {
        super(in);
        // Reads in the same order as writeToParcel and uses SerialEpisode's class loader to
        // resolve the nested object.
        this.serialEpisode = in.readParcelable(SerialEpisode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
