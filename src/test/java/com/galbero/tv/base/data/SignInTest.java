package com.galbero.tv.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/** Job: SMS sign-in through the UserRepository stores the user; the device list is read and a device deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class SignInTest {

    @Test
    public void smsSignInStoresUserThenDevicesListAndDelete() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Context context = RuntimeEnvironment.getApplication();
            // Room refuses the main thread, which is the test's thread under Robolectric.
            Executors.newSingleThreadExecutor().submit(() -> {
                UserRepository users = RepositoryProvider.getBaseRepository(context);
                String msisdn = "79001234567";

                assertTrue(users.validateDevice(msisdn).isSuccessful());
                DeviceRegistrationModel wrong = new DeviceRegistrationModel();
                wrong.setMsisdn(msisdn);
                wrong.setCode("x");
                assertEquals(401, users.reRegisterDevice(wrong).getError().getStatusCode());

                DeviceRegistrationModel model = new DeviceRegistrationModel();
                model.setMsisdn(msisdn);
                model.setCode(server.smsCode(msisdn));
                ResponseApp<UserInfo> reply = users.reRegisterDevice(model);
                assertTrue(String.valueOf(reply.getError()), reply.isSuccessful());
                assertEquals(msisdn, users.getCachedUserInfo().getMSISDN());
                String iid = AppPreferences.getInstallId(context);
                assertNotNull(iid);

                List<Device> devices = users.getDevices(true);
                assertEquals(1, devices.size());
                assertEquals(iid, devices.get(0).getIid());
                assertTrue(users.hasAllPermissions(Collections.singletonList(iid)));

                assertEquals(null, users.deleteDevice(iid).getError());
                assertTrue(server.requests.toString(), server.requests.contains("DELETE /app/v1/user/device/" + iid + ".json"));
                return null;
            }).get();
        }
    }
}
