/*
 * Callbacks the time zone presenter uses to fill the list, scroll to a position and set the
 * switch.
 */
package app.timezone.ui;

import com.galbero.tv.base.data.model.app.LocalTimeZone;

import java.util.List;

public interface TimeZoneView {

    void showTimeZones(List<LocalTimeZone> timeZones);

    void showTimeZonesAt(List<LocalTimeZone> timeZones, int position);

    void setAutoTimeZone(boolean enabled);
}
