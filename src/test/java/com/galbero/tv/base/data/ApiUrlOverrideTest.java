package com.galbero.tv.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.util.repository.ApiClientProvider;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** Job: the URL list of the version reply is stored in Room and read back into ServerUrls by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class ApiUrlOverrideTest {

    @Test
    public void serverUrlListIsStoredAndServedByName() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Context context = RuntimeEnvironment.getApplication();
            assertThrows(RuntimeException.class, () -> ServerUrls.getInstance().getUrlOrThrow("start", null));
            Executors.newSingleThreadExecutor().submit(() -> {
                RequiredAppVersion version = ApiClientProvider.createApiClient(context, null).getRequiredAppVersion();
                IApiUrlsLocalRepository urls = RepositoryProvider.getApiUrlsRepository(context);
                urls.saveAll(version.getApiUrls());
                ServerUrls.getInstance().refreshUrls();
                return null;
            }).get();
            assertEquals(server.url("start"), ServerUrls.getInstance().getUrlOrThrow("start", null));
            assertEquals(server.url("app_auth"), ServerUrls.getInstance().getUrlOrThrow("app_auth", null));
        }
    }
}
