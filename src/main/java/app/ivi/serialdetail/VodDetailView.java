/*
 * View contract for the serial detail presenter, adding service lists, per-season rows and a reset
 * hook to the film detail view.
 */
package app.ivi.serialdetail;

import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.ivi.model.SerialSeason;
import com.galbero.tv.ivi.model.VodItem;

import app.ivi.filmdetail.FilmDetailView;

import java.util.List;

public interface VodDetailView<T extends VodItem> extends FilmDetailView<T>
{
    public abstract void showServices(final Command command, final List<ServiceItem> services);

    /**
     * Called once per season, in list order, as each finishes loading its episodes.
     */
    public abstract void addSeason(final SerialSeason season);

    /** Empties the screen before another item loads. */
    void clearDetails();
}
