package ru.valvonex.mapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.tools.RequestSignatureKeysHolder;

/**
 * The SDK's content card and descriptor requests, through its own requester classes, against the stand-in server
 * (start-up requests: SdkStartupRequestsTest).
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
