package ru.valvonex.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.DeviceUtils;

/**
 * The SDK's mobile API requests, through its own requester classes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRequestsTest {
    private SdkServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
        IviSdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        worker.shutdownNow();
        server.close();
    }

    private <T> T off(Callable<T> call) throws Exception {
        return worker.submit(call).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void whoAmIGivesVersionInfo() throws Exception {
        final Pair<WhoAmI, RequestRetrier.MapiErrorContainer> whoAmI = off(() -> IpValidator.fetchWhoAmI(20000, null));
        assertNotNull(whoAmI.first);
        assertEquals(20001, whoAmI.first.actualAppVersion);
        assertEquals("XX", whoAmI.first.countryCode);
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("GET /mobileapi/geocheck/whoami/v6/?"));
        // then, as IviPlayerModel does, the version info for that version
        final VersionInfo versionInfo = off(() -> IviPlayerRequester.requestVersionInfo(whoAmI.first.actualAppVersion,
                DeviceUtils.getBrandModel(), PreferencesManager.getUid()));
        assertEquals(501, versionInfo.subsiteId);
    }

    @Test
    public void contentCardAndDescriptorForContentId() throws Exception {
        final Video card = off(() -> Requester.fetchWithFields(20001, 100, true, null, Video.class));
        assertEquals("Stand-in film", card.title);
        RequestSignatureKeysHolder.initKeys(20001, "0123456789abcdef", "0011223344556677", "8899aabbccddeeff");
        final Pair<VideoDescriptor, ErrorObject> descriptor = off(() -> VideoDescriptorRetriever.getVideoDescriptor(100, "uid-1", 20001, false,
                RequestSignatureKeysHolder.getKeys(20001)));
        assertNull(descriptor.second);
        assertEquals("watch-100-1", descriptor.first.watchId);
        // an unknown id: the server's error reaches the caller
        final Pair<VideoDescriptor, ErrorObject> unknown = off(() -> VideoDescriptorRetriever.getVideoDescriptor(999, "uid-1", 20001, false,
                RequestSignatureKeysHolder.getKeys(20001)));
        assertNull(unknown.first);
        assertEquals("This content is not available", unknown.second.userMessage);
    }
}
