package app.command.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;
import androidx.lifecycle.w;

import com.galbero.tv.base.data.model.command.Command;

public class CommandViewModel extends w {

    private p<Command> commandLiveData = new p<>();

    public LiveData<Command> getCommandLiveData() {
        return commandLiveData;
    }

    /**
     * The check is by identity, so an equal but distinct Command is set directly without a null
     * first.
     */
    public void setCommand(Command command) {
        // the same command set again is preceded by a null value
        if (commandLiveData.d() == command) {
            commandLiveData.i(null);
        }
        commandLiveData.i(command);
    }
}
