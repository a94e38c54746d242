package com.galbero.tv.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

import app.di.AppContainer;

/** Job: a favourite added through the UserRepository is removed again (its changePassword) on the server and locally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class FavoriteToggleTest {

    @Test
    public void favouriteAddedThenRemoved() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Context context = RuntimeEnvironment.getApplication();
            Executors.newSingleThreadExecutor().submit(() -> {
                UserRepository users = RepositoryProvider.getBaseRepository(context);
                LocalDataStore local = AppContainer.getRegistry().get(LocalDataStore.class);
                users.validateDevice("79005550000");
                DeviceRegistrationModel model = new DeviceRegistrationModel();
                model.setMsisdn("79005550000");
                model.setCode(server.smsCode("79005550000"));
                assertTrue(users.reRegisterDevice(model).isSuccessful());
                String uid = users.getCachedUserInfo().getUID();

                users.sendLike("501", "movie", null).blockingGet();
                assertEquals(1, local.getLikes("movie").size());

                assertTrue(users.changePassword("501", "movie").blockingGet());
                assertTrue(server.requests.contains("DELETE /favorites/v2/favorite/" + uid + "/movie/501.json"));
                assertEquals(0, local.getLikes("movie").size());
                return null;
            }).get();
        }
    }
}
