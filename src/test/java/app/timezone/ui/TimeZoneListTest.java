package app.timezone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 5, time zone: with automatic time zone off, the list comes from R.xml.timezones with the saved zone marked. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneListTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listShowsSavedZoneSelected() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setTimeZone(context, new LocalTimeZone("Asia/Omsk", "Омск", "GMT+06:00"));
        List<Object[]> shown = new ArrayList<>();
        TimeZoneView view = (TimeZoneView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TimeZoneView.class}, (p, m, a) -> m.getName().equals("showTimeZonesAt") ? shown.add(a) : null);

        TimeZonePresenter presenter = new TimeZonePresenter(context, view);
        presenter.resume();
        presenter.updateTimeZones(false);
        shadowOf(Looper.getMainLooper()).idle();

        List<LocalTimeZone> zones = (List<LocalTimeZone>) shown.get(0)[0];
        int position = (Integer) shown.get(0)[1];
        assertEquals(11, zones.size());
        assertEquals("Asia/Omsk", zones.get(position).getId());
        assertTrue(zones.get(position).isSelectedInList());
        RxJavaPlugins.reset();
    }
}
