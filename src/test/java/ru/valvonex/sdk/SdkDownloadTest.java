package ru.valvonex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.exodownloader.ExoDownloadService;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.download.ContentDownloadEventListener;
import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.DownloadTaskInfo;
import ru.valvonex.sdk.download.error.DownloadErrorDispatcherImpl;
import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;
import ru.valvonex.sdk.download.storage.DownloadStorageHandlerImpl;
import ru.valvonex.standin.SdkServer;

/**
 * Job: download a video for offline through the SDK's public download calls, as DownloadModuleInit
 * and IviFileDownloader make them, against the stand-in SDK server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDownloadTest {
    private static final String KEY = "0123456789abcdef";
    private static final String SUBKEY1 = "1111111111111111";
    private static final String SUBKEY2 = "2222222222222222";
    private SdkServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
        final Application app = RuntimeEnvironment.getApplication();
        IviSdk.init(app);
        // the system's part of bindService: the download service answers the SDK's bind
        final ExoDownloadService service = Robolectric.setupService(ExoDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ExoDownloadService.class),
                new ComponentName(app, ExoDownloadService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        server.close();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // counted in real sleeps: the sandbox's clock moves with the SDK's own timed work
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private boolean requested(String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    @Test
    public void startDownloadFetchesTheFileAndReportsCompletion() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final DownloadJob job = new DefaultDownloadJob(app, new DownloadQualityResolverImpl(), new DownloadErrorDispatcherImpl(),
                new DownloadStorageHandlerImpl(app, "/sdk_downloads"));
        job.init(app);
        new DownloadFileInfoCatalogManagerImpl().init(app);
        // the downloads belong to the signed-in user
        final User user = new User();
        user.masterUid = 1;
        user.session = "session-1";
        IviSdk.loginUser(user);
        final String[] key = new String[1];
        final DownloadedMediaFile[][] files = new DownloadedMediaFile[1][];
        // app version, session, content id, the three signature keys
        job.startDownload(20000, "session-1", 100, KEY, SUBKEY1, SUBKEY2, new DownloadJob.DownloadCallback() {
            @Override
            public void onSuccess(String k, DownloadedMediaFile[] f) {
                key[0] = k;
                files[0] = f;
            }

            @Override
            public void onError(int errorType) {
                events.add("init error " + errorType);
            }
        });
        assertTrue(events + " " + server.requests, await(() -> key[0] != null || !events.isEmpty()));
        assertTrue(events.toString(), key[0] != null && files[0].length == 1);

        job.addListener(key[0], new ContentDownloadEventListener() {
            @Override public void onFailed(String k, IviDownloadErrorType type, Exception e) { events.add("failed " + type + " " + e); }
            @Override public void onFileDownloaded(DownloadedFileInfo fileInfo) { events.add("downloaded"); }
            @Override public void onDownloadStarted(String k, DownloadTaskInfo info) { events.add("started"); }
            @Override public void onDownloadComplete(DownloadTaskInfo info) { events.add("complete"); }
            @Override public void onDownloadProgress(String k, DownloadTaskInfo info) { events.add("progress"); }
            @Override public void onDownloadCancelled(DownloadTaskInfo info) { events.add("cancelled"); }
            @Override public void onDownloadFailed(DownloadTaskInfo info, IviDownloadErrorType type) { events.add("failed " + type); }
            @Override public void onDownloadPaused(DownloadTaskInfo info) { events.add("paused"); }
            @Override public void onDownloadResumed(String k, DownloadTaskInfo info) { events.add("resumed"); }
        });
        job.setQuality(files[0][0].getQuality());

        assertTrue(events + " " + server.requests, await(() -> requested("GET /media/clip-1-3.m4s")));
        // a clear file goes the progressive way ("_mp4"): fetched into the download storage, then reported
        assertTrue(events.toString(), await(() -> events.contains("downloaded")));
        assertTrue(events.toString(), !events.stream().anyMatch(e -> e.startsWith("failed")));
    }
}
