package app.ui.download;

import static app.test.TestSteps.await;
import static app.test.TestSteps.createSurface;
import static app.test.TestSteps.mediaFiles;
import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.openIviSession;
import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.ObserverRegistryProvider;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.ivi.activity.player.IviPlaybackController;
import com.galbero.tv.ivi.activity.player.IviPlayerActivity;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import ivi.R;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.standin.SdkServer;

/**
 * An ivi film's Download action on its page opens the download dialog, which lists
 * the qualities the SDK offers; confirming stores the download and starts DownloadService, whose ivi downloader has
 * the SDK start the download, which runs to the end and shows in the downloads list; with the device offline, a tap on
 * it plays the stored file (IviDownloadController -> VodOpenHandler's cached subscription -> IviPlayerActivity); deleting it there (select, then the delete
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
            sdk.paidContent.add("100"); // the SDK's billing: the film bought, which the stored file keeps for its offline play
            signIn(api, "79001234567");
            openIviSession(app);
            int appVersion = app.getResources().getInteger(R.integer.app_version_phone_adult);

            VodItemInfo film = new VodItemInfo.Builder().contentId(100).type(1).appVersion(appVersion)
                    .paidTypes(new String[]{"AVOD"}).build();
            IviVideoDetailActivity detail = Robolectric.buildActivity(IviVideoDetailActivity.class,
                    IviVideoDetailActivity.createIntent(app, film, null, Collections.emptyMap())).setup().get();
            // the system's part: free space on the download storage
            for (java.io.File dir : app.getExternalFilesDirs(null)) {
                org.robolectric.shadows.ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
            }
            // the film page's Download action (its toolbar menu) shows once the film allowing downloads has loaded
            assertTrue(await(() -> detail.findMenuItem(ViewIds.action_download) != null
                    && detail.findMenuItem(ViewIds.action_download).isVisible()));
            ((Toolbar) detail.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.action_download, 0);
            assertTrue(await(() -> detail.getSupportFragmentManager().findFragmentByTag(
                    detail.getString(R.string.frag_tag_download_film)) instanceof DownloadDialogFragment));
            DownloadDialogFragment dialog = (DownloadDialogFragment) detail.getSupportFragmentManager()
                    .findFragmentByTag(detail.getString(R.string.frag_tag_download_film));

            assertTrue(await(() -> dialog.getView() != null
                    && dialog.getView().findViewById(ViewIds.first_quality).getTag() != null));
            dialog.getView().findViewById(ViewIds.btn_confirm).performClick();
            assertTrue(await(() -> shadowOf(app).peekNextStartedService() != null));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            // the system's part of bindService: the service the manifest declares for the SDK's bind is created and bound
            System.setProperty("robolectric.bindRealServices", "true");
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
            // the device loses its network, and the system tells the app so
            shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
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
            assertTrue(mediaFiles(app.getExternalFilesDirs(null)) > 0);
            root.findViewById(ViewIds.delete).performClick();
            root.findViewById(ViewIds.toolbar_select_all).performClick();
            root.findViewById(ViewIds.toolbar_delete).performClick();
            assertTrue(await(() -> onWorker(() -> store.getDownload("100", "ivi")) == null));
            assertEquals(0, mediaFiles(app.getExternalFilesDirs(null)));
            assertTrue(await(() -> root.findViewById(ViewIds.empty_view).isShown()));
        } finally {
            GeneralConstants.DevelopOptions.replacementRules = null;
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void resumedFilmNoticeShowsOnTheOpenList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadItem paused = new DownloadItem();
        paused.setId("100");
        paused.setProvider("ivi");
        paused.setType("movie");
        paused.setTitle("Film");
        paused.setSize(100);
        paused.setStatus(DownloadItem.Status.PAUSED);
        AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        onWorker(() -> { store.updateDownload(paused, Collections.emptyList()); return null; });
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class,
                DownloadsActivity.newIntent(app)).setup().get();
        View root = downloads.getWindow().getDecorView();
        assertTrue(await(() -> shows(root, "ivi")));
        // the user resumes the paused film on the open list; the download service then reports it going on
        ((View) root.findViewById(ViewIds.progress_view).getParent().getParent()).performClick();
        assertTrue(await(() -> onWorker(() -> store.getDownload("100", "ivi").getStatus()) == DownloadItem.Status.LOADING));
        AppContainer.getRegistry().get(ObserverRegistryProvider.class).getRegistry().notifyDownloadChanged(paused, null);
        assertTrue(await(() -> shows(root, app.getString(StringResources.download_resume))));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

}
