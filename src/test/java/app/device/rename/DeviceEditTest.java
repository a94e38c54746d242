package app.device.rename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 6: a device of the account is renamed, then deleted, in the device store, and the screen hears of each success. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {

    @Test
    public void renameAndDeleteReportSuccess() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Device device = new Device();
        device.setIid("tv-1");
        device.setName("Kitchen");
        Map<String, Device> devices = new HashMap<>();
        devices.put("tv-1", device);
        // the device store (Room behind AppDataRepository in the app) as a map
        LocalDataStore store = (LocalDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LocalDataStore.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "observeDevice": return Flowable.just(devices.get(a[0]));
                        case "getDevice": return devices.get(a[0]);
                        case "updateDeviceName": devices.get(a[0]).setName((String) a[1]); return null;
                        case "deleteDevice": devices.remove(a[0]); return null;
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                });
        UserInfo user = new UserInfo();
        user.setIID("phone-1");
        UserRepository session = (UserRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserRepository.class}, (p, m, a) -> user);
        List<String> calls = new ArrayList<>();
        DeviceView view = (DeviceView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceView.class}, (p, m, a) -> calls.add(m.getName()));

        DevicePresenterImpl presenter = new DevicePresenterImpl("tv-1", store, session, view);
        presenter.resume();
        presenter.updateDeviceName("tv-1", "Hall");
        shadowOf(Looper.getMainLooper()).idle();
        presenter.deleteDevice("tv-1");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calls.toString(), calls.contains("showDevice"));
        assertEquals("Hall", device.getName());
        assertTrue(devices.isEmpty());
        assertEquals(calls.toString(), List.of("onUpdateSuccess", "onDeviceDeleted"),
                calls.stream().filter(c -> c.startsWith("on") || c.endsWith("Error")).collect(java.util.stream.Collectors.toList()));
        RxJavaPlugins.reset();
    }
}
