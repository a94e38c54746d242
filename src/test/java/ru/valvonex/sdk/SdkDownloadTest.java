package ru.valvonex.sdk;

import static app.test.TestSteps.mediaFiles;
import static app.test.TestSteps.openIviSession;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.File;
import java.time.Duration;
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

import ivi.sdk.setup.DownloadComponent;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.exodownloader.ExoDownloadService;
import ru.valvonex.models.user.User;
import ru.valvonex.sdk.download.ContentDownloadEventListener;
import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.DownloadTaskInfo;
import ru.valvonex.sdk.download.catalog.DownloadFileInfoCatalogManager;
import ru.valvonex.sdk.download.error.DownloadErrorDispatcherImpl;
import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerError;
import ru.valvonex.sdk.player.IviPlayerListener;
import ru.valvonex.standin.SdkServer;

/**
 * Job: download a video for offline through the SDK's public download calls, on the download job the
 * program's start made (DownloadModuleInit) and as IviFileDownloader and IviPlaybackController call it,
 * against the stand-in SDK server: download, offline catalogue, offline play, removal.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDownloadTest {
    private static final String KEY = "0123456789abcdef";
    private static final String SUBKEY1 = "1111111111111111";
    private static final String SUBKEY2 = "2222222222222222";
    private SdkServer server;
    /** The ivi API that issues the session the downloads go under (the SDK stand-in answers only its sessions). */
    private com.galbero.standin.ApiServer api;
    private String session;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
        final Application app = RuntimeEnvironment.getApplication();
        api = new com.galbero.standin.ApiServer();
        openIviSession(app);
        session = com.galbero.tv.base.util.AppPreferences.getIviSession(app);
        // the system's part of bindService: the download service answers the SDK's bind
        final ExoDownloadService service = Robolectric.setupService(ExoDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ExoDownloadService.class),
                new ComponentName(app, ExoDownloadService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        server.close();
        api.close();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // counted in real sleeps: the sandbox's clock moves with the SDK's own timed work
        for (int i = 0; i < 400; i++) {
            // advancing the clock lets the player thread's timed work run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /** Records the download events of one listener, each with the given prefix. */
    private ContentDownloadEventListener recorder(String prefix) {
        return new ContentDownloadEventListener() {
            @Override public void onFailed(String k, IviDownloadErrorType type, Exception e) { events.add(prefix + "failed " + type + " " + e); }
            @Override public void onFileDownloaded(DownloadedFileInfo fileInfo) { events.add(prefix + "downloaded " + fileInfo.getUrl()); }
            @Override public void onDownloadStarted(String k, DownloadTaskInfo info) { events.add(prefix + "started"); }
            @Override public void onDownloadComplete(DownloadTaskInfo info) { events.add(prefix + "complete"); }
            @Override public void onDownloadProgress(String k, DownloadTaskInfo info) { events.add(prefix + "progress"); }
            @Override public void onDownloadCancelled(DownloadTaskInfo info) { events.add(prefix + "cancelled"); }
            @Override public void onDownloadFailed(DownloadTaskInfo info, IviDownloadErrorType type) { events.add(prefix + "failed " + type); }
            @Override public void onDownloadPaused(DownloadTaskInfo info) { events.add(prefix + "paused"); }
            @Override public void onDownloadResumed(String k, DownloadTaskInfo info) { events.add(prefix + "resumed"); }
        };
    }

    /** Signs in the user the downloads belong to. */
    private void signIn() {
        final User user = new User();
        user.masterUid = 1;
        user.session = session;
        IviSdk.loginUser(user);
    }

    /** Asks the job for a content's download; answers its key (null after an init error) and puts its files in files[0]. */
    private String startDownload(DownloadJob job, int contentId, DownloadedMediaFile[][] files) throws InterruptedException {
        final String[] key = new String[1];
        // app version, session, content id, the three signature keys
        job.startDownload(20000, session, contentId, KEY, SUBKEY1, SUBKEY2, new DownloadJob.DownloadCallback() {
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
        assertTrue(events + " " + server.requests, await(() -> key[0] != null || events.stream().anyMatch(e -> e.startsWith("init error"))));
        return key[0];
    }

    /**
     * Offline play as IviPlaybackController makes it: the catalogue's purchase check (the test marks the content
     * bought), then playOfflineContent.
     */
    private IviPlayer playOffline(DownloadComponent component, String key) {
        server.paidContent.add("100");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        final IviPlayer player = IviPlayerFactory.create(activity, layout, Color.BLACK, new PlayerRecorder(), null, 0);
        component.getCatalogManager().execute(key, 20000, session, new DownloadFileInfoCatalogManager.OnExecuteListener() {
            @Override
            public void onResult(int code, String message) {
                events.add("catalogue error " + code);
            }

            @Override
            public void onComplete() {
                player.playOfflineContent(key, description -> events.add("offline error " + description));
            }
        });
        return player;
    }

    @Test
    public void downloadIsListedPlayedOfflineAndRemoved() throws Exception {
        // the download objects the program's start made (MainApplication -> DownloadModuleInit)
        final DownloadComponent component = DownloadComponent.getInstance();
        final DownloadJob job = component.getJob();
        // the downloads belong to the signed-in user
        signIn();
        final String[] key = new String[1];
        final DownloadedMediaFile[][] files = new DownloadedMediaFile[1][];
        key[0] = startDownload(job, 100, files);
        assertTrue(events.toString(), key[0] != null && files[0].length == 1);

        job.addListener(key[0], recorder(""));
        job.setQuality(files[0][0].getQuality());

        // the clear DASH clip goes the adaptive way: manifest, then every segment, into the download storage
        assertTrue(events + " " + server.requests, await(() -> requested("GET /media/clip-1-3.m4s")));
        assertTrue(server.requests.toString(), requested("GET /media/clip.mpd") && requested("GET /media/clip-0-3.m4s"));
        // the job's listeners hear "downloaded" before its queue lets the download go; it is done once the job no
        // longer runs it (hasOfflineFile, as IviFileDownloader asks)
        assertTrue(events.toString(), await(() -> events.contains("downloaded " + key[0]) && !job.hasOfflineFile(key[0])));
        final File storage = new File(component.getStorageHandler().getFilePath(key[0]));
        assertTrue(storage.toString(), mediaFiles(storage) > 0);

        // the offline catalogue lists the file: a listener added now hears it is there, under the key the app
        // keeps for offline play (IviFileDownloader)
        job.addListener(key[0], recorder("listed "));
        assertTrue(events.toString(), events.contains("listed downloaded " + key[0]));

        // offline play from the stored files
        final int served = server.requests.size();
        final IviPlayer player = playOffline(component, key[0]);
        assertTrue(events.toString(), await(() -> events.contains("prepared")));
        // ExoPlayer read the stored manifest (3 s) from the download storage, with no media request after the download
        assertTrue(events.toString(), await(() -> player.getDuration() == 3000));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.contains("error") || e.contains("failed")));
        assertTrue(server.requests.toString(), server.requests.subList(served, server.requests.size()).stream()
                .noneMatch(r -> r.startsWith("GET /media/")));
        player.stop();

        // remove deletes the media and takes it off the catalogue (the removal's own cache check may open the
        // emptied folder again, which then keeps only a new cache's id file)
        job.remove(key[0]);
        assertTrue(storage.toString(), await(() -> mediaFiles(storage) == 0));
        job.addListener(key[0], recorder("after removal "));
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("after removal downloaded")) || job.isDownloading(key[0]));
    }

    @Test
    public void removingADownloadNotYetStartedKeepsTheFinishedOne() throws Exception {
        final DownloadComponent component = DownloadComponent.getInstance();
        final DownloadJob job = component.getJob();
        signIn();
        // the film is downloaded to the end
        final String[] key = new String[2];
        final DownloadedMediaFile[][] files = new DownloadedMediaFile[1][];
        key[0] = startDownload(job, 100, files);
        assertTrue(events.toString(), key[0] != null && files[0].length == 1);
        job.addListener(key[0], recorder(""));
        job.setQuality(files[0][0].getQuality());
        assertTrue(events.toString(), await(() -> events.contains("downloaded " + key[0]) && !job.hasOfflineFile(key[0])));
        final File storage = new File(component.getStorageHandler().getFilePath(key[0]));

        // a second download (the serial's episode) is asked for and removed before its quality starts it
        key[1] = startDownload(job, 201, new DownloadedMediaFile[1][]);
        assertTrue(events.toString(), key[1] != null && !key[1].equals(key[0]));
        job.remove(key[1]);

        // the finished film still plays offline from its stored files
        final IviPlayer player = playOffline(component, key[0]);
        assertTrue(events.toString(), await(() -> player.getDuration() == 3000 || events.stream().anyMatch(e -> e.contains("error"))));
        assertTrue(events.toString(), player.getDuration() == 3000 && events.stream().noneMatch(e -> e.contains("error")));
        assertTrue(storage.toString(), mediaFiles(storage) > 0);
        player.stop();
    }

    @Test
    public void aJobBuiltWhileADownloadIsUnfinishedLetsItFinish() throws Exception {
        final DownloadComponent component = DownloadComponent.getInstance();
        final DownloadJob job = component.getJob();
        signIn();
        final DownloadedMediaFile[][] files = new DownloadedMediaFile[1][];
        final String key = startDownload(job, 100, files);
        assertTrue(events.toString(), key != null);
        job.addListener(key, recorder(""));
        job.setQuality(files[0][0].getQuality());
        // the catalogue holds the film's download, not finished yet: a job built now restores it
        new DefaultDownloadJob(RuntimeEnvironment.getApplication(), new DownloadQualityResolverImpl(),
                new DownloadErrorDispatcherImpl(), component.getStorageHandler());
        assertTrue(events.toString(), await(() -> events.contains("downloaded " + key)));
        job.remove(key);
    }

    private class PlayerRecorder implements IviPlayerListener {
        @Override public void onPlayerCreated(IviPlayer player) { }
        @Override public void onStarted(IviPlayer player) { events.add("started playing"); }
        @Override public void onQualityChanged(IviPlayer player, int newQuality) { }
        @Override public void onPlayingChanged(IviPlayer player, boolean isPlaying) { }
        @Override public void onProgress(IviPlayer player, int progressSec) { }
        @Override public void onBuffering(IviPlayer player, int bufferingPercent) { }
        @Override public void onSeeked(IviPlayer player) { }
        @Override public void onPrepared(IviPlayer player) { events.add("prepared"); }
        @Override public void onCompleted(IviPlayer player) { }
        @Override public void onReleased() { }
        @Override public void onPaused(IviPlayer player) { }
        @Override public void onResumed(IviPlayer player) { }
        @Override public void onStopped(IviPlayer player) { }
        @Override public void onWarning(IviPlayer player, int what, CharSequence state) { }
        @Override public void onPlayerError(IviPlayer player, IviPlayerError error) { events.add("player error " + error.type); }
    }
}
