package app.ui.download;

import static app.test.TestSteps.await;
import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;
import com.galbero.tv.starttv.activity.player.StartPlayerActivity;
import com.galbero.tv.starttv.activity.videodetail.StartTvVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.core.ViewIds;
import app.di.AppContainer;
import f.d.a.m.player.LivePlayerPresenter;
import ivi.R;

/**
 * A start film's Download action on its page (the film marked downloadable) opens the quality
 * dialog with the qualities of the film's download options; confirming stores the download and starts
 * DownloadService, whose start downloader fetches the source's file from the start API to the end; the downloads list
 * shows it, a tap on it offline plays the stored file in the start player, and deleting it drops it and its file.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFilmDownloadTest {

    @Test
    public void confirmedStartFilmDownloadsThroughTheService() throws Exception {
        try (ApiServer api = new ApiServer()) {
            Application app = RuntimeEnvironment.getApplication();
            api.paid.add(12); // the cinema service, which grants the start catalogue
            signIn(api, "79001234567");
            for (java.io.File dir : app.getExternalFilesDirs(null)) {
                org.robolectric.shadows.ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
            }

            StartTvVideoDetailActivity detail = Robolectric.buildActivity(StartTvVideoDetailActivity.class,
                    StartTvVideoDetailActivity.createIntent(app, "mobile/movie/m1", null, Collections.emptyMap())).setup().get();
            // the page's Download action shows with the film; a tap counts once the page's payment check has ended (its
            // Watch button back in place of the progress), before which the page drops a command
            assertTrue(await(() -> detail.findMenuItem(ViewIds.action_download) != null
                    && detail.findMenuItem(ViewIds.action_download).isVisible()
                    && shows(detail.getWindow().getDecorView(), "Watch")));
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
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

            AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
            // the film's download (under its path) loads the source's file to the end
            assertTrue(await(() -> onWorker(() -> store.getDownload("/mobile/movie/m1", "start") != null
                    && store.getDownload("/mobile/movie/m1", "start").getStatus() == DownloadItem.Status.LOADED)));
            assertTrue(api.requests.toString(), api.requests.contains("GET /start_proxy/media/clip.mp4"));
            java.io.File file = new java.io.File(new com.google.gson.JsonParser().parse(onWorker(() -> store.getDownload(
                    "/mobile/movie/m1", "start").getDownloadKey())).getAsJsonObject().get("mFilePath").getAsString());
            assertTrue(file.length() > 0);

            // the downloads list shows it in the provider's block
            DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class,
                    DownloadsActivity.newIntent(app)).setup().get();
            View root = downloads.getWindow().getDecorView();
            assertTrue(await(() -> shows(root, "Start")));
            // offline, a tap on it plays the stored file: the start player opens with its offline key and plays without
            // asking the start API for the film
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            int asked = api.requests.size();
            ((View) root.findViewById(ViewIds.progress_view).getParent().getParent()).performClick();
            assertTrue(await(() -> shadowOf(downloads).peekNextStartedActivity() != null));
            Intent play = shadowOf(downloads).getNextStartedActivity();
            assertEquals(StartPlayerActivity.class.getName(), play.getComponent().getClassName());
            StartPlayerActivity player = Robolectric.buildActivity(StartPlayerActivity.class, play).setup().get();
            java.lang.reflect.Field field = LivePlayerActivity.class.getDeclaredField("presenter3");
            field.setAccessible(true);
            LivePlayerPresenter presenter = (LivePlayerPresenter) field.get(player);
            assertTrue(await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying()));
            // (the list's poster, an image the start host serves, may still be loading: that asks nothing of the film)
            java.util.List<String> after = new java.util.ArrayList<>(api.requests.subList(asked, api.requests.size()));
            assertTrue(after.toString(), after.stream().noneMatch(r -> r.contains("start") && !r.endsWith(".png")));
            player.finish();
            // deleting it there (its delete button, select all, the delete action) drops it and its file
            root.findViewById(ViewIds.delete).performClick();
            root.findViewById(ViewIds.toolbar_select_all).performClick();
            root.findViewById(ViewIds.toolbar_delete).performClick();
            assertTrue(await(() -> onWorker(() -> store.getDownload("/mobile/movie/m1", "start")) == null));
            assertTrue(!file.exists());
        }
    }

}
