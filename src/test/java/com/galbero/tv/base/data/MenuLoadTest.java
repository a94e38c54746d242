package com.galbero.tv.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.AppMenu;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: the menu loads from the main API through BradburyNetworkService and is then served from memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class MenuLoadTest {

    @Test
    public void menuLoadsOnceThenComesFromCache() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppMenuProvider menus = RepositoryProvider.getNetworkRepository(RuntimeEnvironment.getApplication());

            ResponseApp<AppMenu> first = menus.getAppMenu();
            ResponseApp<AppMenu> second = menus.getAppMenu();

            assertTrue(String.valueOf(first.getException()), first.isSuccessful());
            assertEquals("main", first.getResult().getMenuItems().get(0).getId());
            assertEquals(2, first.getResult().getMenuItems().get(0).getSections().size());
            assertSame(first.getResult(), second.getResult());
            assertEquals(1, server.requests.stream().filter(r -> r.equals("GET /screens/v10/menu/android_phone.json")).count());
        }
    }
}
