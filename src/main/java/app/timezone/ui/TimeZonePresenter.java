/*
 * Builds the time zone list on demand and hands it to a TimeZoneView. With the automatic switch
 * on, the list holds only the device zone. With it off, entries come from the timezones XML
 * resource and the saved zone is marked selected. updateTimeZones and refreshCurrentTimeZone each
 * cancel the previous request before starting a new one. They differ only in the callback: one
 * scrolls to the selected position, the other only replaces the items.
 */
package app.timezone.ui;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Pair;

import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import app.tv.client.main.R;
import app.presenter.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

public class TimeZonePresenter extends BasePresenter {

    private final static String TAG19 = BradburyLogger.makeLogTag(TimeZonePresenter.class);

    private final Context context;
    private final TimeZoneView view;
    private Disposable pendingRequest;


    TimeZonePresenter(Context context, TimeZoneView view){
        // Keeps the application context, so the presenter holds no reference to the activity.
        this.context = Preconditions.checkNotNull(
                context.getApplicationContext(), "context");
        this.view = Preconditions.checkNotNull(view , " timeZoneView ");
    }
    /**
     * A request that has already finished is not disposed again, and the field is left as it is
     * until the caller replaces it.
     */
    private void cancelPending(){
        if(pendingRequest != null && ! pendingRequest.isDisposed()){
            pendingRequest.dispose();
            pendingRequest = null;
        }
    }

    private Single<Pair<Integer, List<LocalTimeZone>>> loadTimeZones(boolean autoEnabled) {
        return Single.just(autoEnabled).map(enabled -> {
            // The device zone is returned alone at position 0, so no saved selection is looked up.
            if(enabled){
                LocalTimeZone zone = TimeUtils.getLocalTimeZone();
                List<LocalTimeZone> list = new ArrayList<>(1);
                list.add(zone);
                return new Pair<>(0, list);
            }
            else {
                // Stays 0 when nothing is saved or no entry id equals the saved id; for example, a
                // saved id equal to the third entry's id gives 2 and marks that entry selected.
                int selectedIndex = 0;
                List<LocalTimeZone> list = readTimeZonesFromXml();
                LocalTimeZone zone = AppPreferences.getLocalTimeZone(context);
                if (zone != null) {
                    String timeZoneId = zone.getId();
                    for (int i = 0; i < list.size(); i++) {
                        final LocalTimeZone timeZone = list.get(i);
                        if (timeZoneId.equals(Strings.nullToEmpty(timeZone.getId()))) {
                            timeZone.setSelectedInList(true);
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                return new Pair<>(selectedIndex, list);
            }

        });
    }

    private List<LocalTimeZone> readTimeZonesFromXml() {
        final List<LocalTimeZone> list = new ArrayList<>();

        XmlResourceParser parser;
        try {
            parser = context.getResources().getXml(R.xml.timezones);

            while (parser.next() != XmlResourceParser.START_TAG);
            parser.next();
            while (parser.getEventType() != XmlResourceParser.END_TAG) {
                while (true) {
                    if (parser.getEventType() == XmlResourceParser.START_TAG) break;
                    if (parser.getEventType() == XmlResourceParser.END_DOCUMENT) return list;
                    parser.next();
                }
                // add new timezone
                if (parser.getName().equals("timezone")) {
                    // The first attribute is taken as the zone id and the element text as its
                    // display name.
                    final String timeZoneId = parser.getAttributeValue(0);
                    final String timeZoneName = parser.nextText();
                    final TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
                    // The offset label is the zone's short standard-time name in the Russian
                    // locale, and the raw offset is stored alongside it.
                    final String timeZoneUTCOffset = timeZone.getDisplayName(false, TimeZone.SHORT, new Locale("ru"));
                    final LocalTimeZone localTimeZone = new LocalTimeZone(timeZoneId, timeZoneName, timeZoneUTCOffset);
                    localTimeZone.setRawOffset(timeZone.getRawOffset());
                    list.add(localTimeZone);
                }
                // Advances to the next end tag before moving on to the following sibling.
                while (parser.getEventType() != XmlResourceParser.END_TAG) {
                   parser.next();
                }
                parser.next();
            }
            parser.close();
        } catch (XmlPullParserException e) {
            Log.e(TAG19, "Ill-formatted timezones.xml file");
            CrashReporter.recordNonFatal(e);
        } catch (IOException e) {
            Log.e(TAG19, "Unable to read timezones.xml file");
            CrashReporter.recordNonFatal(e);
        }
        return list;
    }

    void updateTimeZones(boolean enabled) {
        cancelPending();
        this.pendingRequest = executeSingleWith(loadTimeZones(enabled), new PositionUpdateCallback());
    }

    public void refreshCurrentTimeZone() {
        cancelPending();
        this.pendingRequest = executeSingleWith(loadTimeZones(true), new ListUpdateCallback());
    }

    @Override public void destroy() {
        // Passes the saved switch state to the view, which in turn calls updateTimeZones.
        boolean enabled = AppPreferences.isTimezoneSwitcherEnabled(context);
        view.setAutoTimeZone(enabled);
    }

    private class PositionUpdateCallback extends
            LoggingMaybeObserver<Pair<Integer, List<LocalTimeZone>>>{
        @Override
        public void onSuccess(Pair<Integer, List<LocalTimeZone>> data) {
            final int position = data.first;
            final List<LocalTimeZone> timeZones = data.second;
            BradburyLogger.logDebug(TAG19, "updated list position: " + position);
            // Hands over the list with the index of the selected entry, which the view scrolls to.
            view.showTimeZonesAt(timeZones, position);
        }
    }

    private class ListUpdateCallback extends
            LoggingMaybeObserver<Pair<Integer, List<LocalTimeZone>>> {
        @Override public void onSuccess(Pair<Integer, List<LocalTimeZone>> data) {
            final List<LocalTimeZone> timeZones = data.second;
            // Ignores the position and only replaces the items.
            view.showTimeZones(timeZones);
        }
    }
}
