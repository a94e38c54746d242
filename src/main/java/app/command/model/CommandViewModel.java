package app.command.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galbero.tv.base.data.model.command.Command;

public class CommandViewModel extends ViewModel {

    private MutableLiveData<Command> commandLiveData = new MutableLiveData<>();

    public LiveData<Command> getCommandLiveData() {
        return commandLiveData;
    }

    /**
     * The check is by identity, so an equal but distinct Command is set directly without a null
     * first.
     */
    public void setCommand(Command command) {
        // the same command set again is preceded by a null value; both are posted, so the observer
        // gets only the command (a posted value replaces one not yet delivered)
        if (commandLiveData.getValue() == command) {
            commandLiveData.postValue(null);
        }
        commandLiveData.postValue(command);
    }
}
