package app.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.ivi.activity.player.IviPlaybackController;
import com.galbero.tv.ivi.activity.player.IviPlayerActivity;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.IviAdditionalObject;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.service.IviIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.core.ViewIds;
import app.di.AppContainer;
import app.di.feature.Startable;
import ivi.R;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.exodownloader.ExoDownloadService;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.standin.SdkServer;

/**
 * Job (issue 10 job 5): an ivi film's download dialog, shown on the detail page as VodDetailFragment shows it, lists
 * the qualities the SDK offers; confirming stores the download and starts DownloadService, whose ivi downloader has
 * the SDK start the download, which runs to the end and shows in the downloads list; a tap on it plays the stored
 * file (IviDownloadController -> VodOpenHandler -> IviPlayerActivity); deleting it there (select, then the delete
 * action) drops the stored download and the SDK's file.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmDownloadTest {

    @Test
    public void confirmedFilmDownloadsThroughTheService() throws Exception {
        try (ApiServer api = new ApiServer(); SdkServer sdk = new SdkServer()) {
            GeneralConstants.DevelopOptions.replacementRules = sdk.replacementRules();
            Application app = RuntimeEnvironment.getApplication();
            api.paid.add(12); // the cinema service, which grants the ivi catalogue's ad-supported films
            signIn(api);
            openIviSession(app);
            int appVersion = app.getResources().getInteger(R.integer.app_version_phone_adult);

            VodItemInfo film = new VodItemInfo.Builder().contentId(100).type(1).appVersion(appVersion)
                    .paidTypes(new String[]{"AVOD"}).build();
            IviVideoDetailActivity detail = Robolectric.buildActivity(IviVideoDetailActivity.class,
                    IviVideoDetailActivity.createIntent(app, film, null, Collections.emptyMap())).setup().get();
            DownloadItemInfo info = new DownloadItemInfo.Builder().provider("ivi").type("movie").id("100")
                    .additionalObject(new IviAdditionalObject(appVersion, Arrays.asList("AVOD")))
                    .title("Stand-in film").posterUrl("http://127.0.0.1/poster.jpg").build();
            // the system's part: free space on the download storage
            for (java.io.File dir : app.getExternalFilesDirs(null)) {
                org.robolectric.shadows.ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
            }
            DownloadDialogFragment dialog = DownloadDialogFragment.newInstance(info);
            detail.showFragment(dialog, "download");

            assertTrue(await(() -> dialog.getView() != null
                    && dialog.getView().findViewById(ViewIds.first_quality).getTag() != null));
            dialog.getView().findViewById(ViewIds.btn_confirm).performClick();
            assertTrue(await(() -> shadowOf(app).peekNextStartedService() != null));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            // the system's part of bindService: the SDK's download service answers the SDK's bind
            ExoDownloadService exo = Robolectric.setupService(ExoDownloadService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ExoDownloadService.class),
                    new ComponentName(app, ExoDownloadService.class), exo.onBind(null));
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

            // the service hands the stored download to the ivi downloader, which has the SDK start it (its content key)
            AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
            assertTrue(await(() -> onWorker(() -> store.getDownload("100", "ivi").getDownloadKey()) != null));
            assertEquals(DownloadItem.Status.LOADING, onWorker(() -> store.getDownload("100", "ivi")).getStatus());
            // the SDK fetches the stand-in's DASH clip to the end
            assertTrue(await(() -> onWorker(() -> store.getDownload("100", "ivi").getStatus()) == DownloadItem.Status.LOADED));

            DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class,
                    DownloadsActivity.newIntent(app)).setup().get();
            // the downloads list shows the film in its provider's block
            assertTrue(await(() -> shows(downloads.getWindow().getDecorView(), "ivi")));

            View root = downloads.getWindow().getDecorView();
            // the finished film's tile shows no percentage left to load
            TextView progress = root.findViewById(ViewIds.progress_view);
            assertEquals("", progress.getText().toString());

            // a tap on it plays the stored file: the ivi player opens with the SDK's content key, and the SDK reads the
            // stored clip (3 s) without asking the stand-in for it again
            int fetched = sdk.requests.size();
            sdk.paidContent.add("100"); // the SDK's billing: the film bought, as its offline play requires
            ((View) progress.getParent().getParent()).performClick();
            assertTrue(await(() -> shadowOf(downloads).peekNextStartedActivity() != null));
            Intent play = shadowOf(downloads).getNextStartedActivity();
            assertEquals(IviPlayerActivity.class.getName(), play.getComponent().getClassName());
            IviPlayerActivity player = Robolectric.buildActivity(IviPlayerActivity.class, play).setup().get();
            IviPlayer offline = (IviPlayer) field(field(player, IviPlayerActivity.class, "playbackController"),
                    IviPlaybackController.class, "iviPlayer");
            assertTrue(await(() -> offline.getDuration() == 3000));
            // the system's part: the surface of the view the SDK bound for the stored file
            assertTrue(createSurface(player.findViewById(R.id.ivi_player_holder)));
            TextView time = player.findViewById(R.id.ivi_player_time);
            assertTrue(await(() -> time.getText().length() > 0));
            assertEquals(IviPlayer.State.PLAYING, offline.getState());
            assertTrue(sdk.requests.subList(fetched, sdk.requests.size()).stream().noneMatch(r -> r.contains("/media/")));
            player.finish();

            // delete from the list: its delete button, select all, then the confirming delete action
            assertTrue(mediaFiles(app) > 0);
            root.findViewById(ViewIds.delete).performClick();
            root.findViewById(ViewIds.toolbar_select_all).performClick();
            root.findViewById(ViewIds.toolbar_delete).performClick();
            assertTrue(await(() -> onWorker(() -> store.getDownload("100", "ivi")) == null));
            assertEquals(0, mediaFiles(app));
            assertTrue(await(() -> root.findViewById(ViewIds.empty_view).isShown()));
        } finally {
            GeneralConstants.DevelopOptions.replacementRules = null;
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Signs in as the SMS-code registration does: the player opens for a signed-in user only. */
    private static void signIn(ApiServer api) throws Exception {
        String msisdn = "79001234567";
        onWorker(() -> {
            UserRepository users = com.galbero.tv.base.util.repository.RepositoryProvider
                    .getBaseRepository(RuntimeEnvironment.getApplication());
            users.validateDevice(msisdn);
            DeviceRegistrationModel model = new DeviceRegistrationModel();
            model.setMsisdn(msisdn);
            model.setCode(api.smsCode(msisdn));
            return users.reRegisterDevice(model);
        });
    }

    /** Tells the SurfaceView's holder callbacks that the surface exists, as the system does once it is laid out. */
    private static boolean createSurface(View view) {
        boolean told = false;
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                told = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                told |= createSurface(((ViewGroup) view).getChildAt(i));
            }
        }
        return told;
    }

    /** The "ivi" Startable's stop(), as SplashPresenter calls it: IviIntentService opens the session. */
    private static void openIviSession(Application app) {
        AppContainer.getRegistry().get(Startable.class, "ivi").stop();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (IviIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(IviIntentService.class, intent).create().handleIntent();
            }
        }
    }

    /** The SDK's downloaded media segments on the download storage. */
    private static long mediaFiles(Application app) throws Exception {
        long count = 0;
        for (java.io.File dir : app.getExternalFilesDirs(null)) {
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(dir.toPath())) {
                count += files.filter(file -> file.toString().endsWith(".exo")).count();
            }
        }
        return count;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    private static boolean await(Check condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private interface Check {
        boolean holds() throws Exception;
    }
}
