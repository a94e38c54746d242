package app.ui.download;

import static app.test.TestSteps.await;
import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.openIviSession;
import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.ObserverRegistryProvider;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.db.DownloadsRoomDatabase;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.download.serial.DownloadSerialFragment;
import app.download.serial.info.DownloadsView;
import app.download.serial.info.SerialDownloadInfoFragment;
import app.download.serial.info.SerialDownloadInfoPresenter;
import ivi.R;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.standin.SdkServer;

/**
 * An ivi serial's Download action on its page, which shows once the subscription check has the first
 * season's billing (VodDetailPresenter.loadBillingInfo), opens the episodes choice; the first episode chosen and
 * confirmed is stored under its serial and the download service has the SDK load it to the end, the other one not.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialDownloadTest {

    @Test
    public void chosenEpisodeDownloadsFromTheSerialPage() throws Exception {
        try (ApiServer api = new ApiServer(); SdkServer sdk = new SdkServer()) {
            GeneralConstants.DevelopOptions.replacementRules = sdk.replacementRules();
            Application app = RuntimeEnvironment.getApplication();
            api.paid.add(12); // the cinema service, which grants the ivi catalogue's ad-supported serials
            sdk.paidContent.add("201"); // the SDK's billing: the first episode bought
            signIn(api, "79001234567");
            openIviSession(app);
            int appVersion = app.getResources().getInteger(R.integer.app_version_phone_adult);
            for (java.io.File dir : app.getExternalFilesDirs(null)) {
                org.robolectric.shadows.ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
            }

            VodItemInfo serial = new VodItemInfo.Builder().contentId(200).type(2).appVersion(appVersion)
                    .paidTypes(new String[]{"AVOD"}).build();
            IviVideoDetailActivity detail = Robolectric.buildActivity(IviVideoDetailActivity.class,
                    IviVideoDetailActivity.createIntent(app, serial, null, Collections.emptyMap())).setup().get();
            assertTrue(await(() -> detail.findMenuItem(ViewIds.action_download) != null
                    && detail.findMenuItem(ViewIds.action_download).isVisible()));
            ((Toolbar) detail.findViewById(ViewIds.toolbar)).getMenu().performIdentifierAction(ViewIds.action_download, 0);

            // the episodes choice: the first season's two episodes; the first one tapped, then the download confirmed
            View root = detail.getWindow().getDecorView();
            assertTrue(await(() -> detail.getSupportFragmentManager().findFragmentByTag(
                    detail.getString(R.string.frag_tag_download_serial)) instanceof DownloadSerialFragment
                    && root.findViewWithTag(0) instanceof RecyclerView
                    && ((RecyclerView) root.findViewWithTag(0)).findViewHolderForAdapterPosition(1) != null));
            RecyclerView episodes = root.findViewWithTag(0);
            assertEquals(2, episodes.getAdapter().getItemCount());
            episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
            root.findViewById(ViewIds.btn_confirm).performClick();
            assertTrue(await(() -> shadowOf(app).peekNextStartedService() != null));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
            System.setProperty("robolectric.bindRealServices", "true");
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

            // the serial's download holds the chosen episode alone, which the SDK loads to the end
            AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
            assertTrue(await(() -> onWorker(() -> {
                List<DownloadEpisodeItem> stored = store.getEpisodes(store.getDownload("200", "ivi"));
                return stored.size() == 1 && stored.get(0).getId().equals("201")
                        && stored.get(0).getStatus() == DownloadItem.Status.LOADED;
            })));
        } finally {
            GeneralConstants.DevelopOptions.replacementRules = null;
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** The downloads database outlives a test in this class's sandbox: each test leaves it empty. */
    @After
    public void clearDownloads() throws Exception {
        onWorker(() -> {
            DownloadsRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
    }

    /**
     * The serial's downloads screen (DownloadsActivity, its tile tapped) hears the download service's trouble with the
     * episode the user went on with while it shows, and lets go of the service once it has closed.
     */
    @Test
    public void infoScreenHearsDownloadTroubleWhileOpenOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadItem serial = storeSerial(DownloadItem.Status.PAUSED);
        ActivityController<DownloadsActivity> controller = Robolectric.buildActivity(DownloadsActivity.class,
                DownloadsActivity.newIntent(app)).setup();
        RecyclerView episodes = openInfo(controller.get());
        View root = controller.get().getWindow().getDecorView();

        // the paused episode tapped (after a pause: the screen takes two taps within half a second for one): the
        // download goes on; the service then reports trouble with it
        Thread.sleep(600);
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        assertTrue(await(() -> onWorker(() -> store.getEpisodes(serial).get(0).getStatus()) == DownloadItem.Status.LOADING));
        AppContainer.getRegistry().get(ObserverRegistryProvider.class).getRegistry()
                .notifyDownloadChanged(serial, onWorker(() -> store.getEpisodes(serial).get(0)));
        assertTrue(await(() -> shows(root, app.getString(StringResources.dialog_general_description_error))));

        Object presenter = presenter(controller.get());
        controller.pause().stop().destroy();
        java.lang.reflect.Field field = ObserverRegistryProvider.class.getDeclaredClasses()[0].getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(AppContainer.getRegistry().get(ObserverRegistryProvider.class).getRegistry());
        assertTrue(presenter instanceof SerialDownloadInfoPresenter);
        assertFalse(listeners.contains(presenter));
    }

    /** A delete with nothing of the shown episodes in it leaves the loading episode's progress going on. */
    @Test
    public void emptyDeleteKeepsTheProgressGoing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadItem serial = storeSerial(DownloadItem.Status.LOADING);
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class,
                DownloadsActivity.newIntent(app)).setup().get();
        RecyclerView episodes = openInfo(downloads);
        assertTrue(await(() -> shows(episodes, "10%")));

        // the screen's presenter asked to delete a selection that holds none of its episodes
        ((DownloadsView) presenter(downloads)).showDownloadState(Collections.emptyMap());

        AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        DownloadEpisodeItem episode = onWorker(() -> store.getEpisodes(serial).get(0));
        episode.setLoaded(50);
        onWorker(() -> { store.attachEpisodeToDownload(serial, episode); return null; });
        assertTrue(await(() -> shows(episodes, "50%")));
    }

    /** The stand-in serial's download with its first episode, a tenth loaded, in the given state. */
    private static DownloadItem storeSerial(DownloadItem.Status status) throws Exception {
        DownloadItem serial = new DownloadItem();
        serial.setId("200");
        serial.setProvider("ivi");
        serial.setType("serial");
        serial.setTitle("Stand-in serial");
        serial.setStatus(status);
        DownloadEpisodeItem episode = new DownloadEpisodeItem();
        episode.setSerialId("200");
        episode.setId("201");
        episode.setProvider("ivi");
        episode.setSeasonNumber(1);
        episode.setEpisodeNumber(1);
        episode.setSize(100);
        episode.setLoaded(10);
        episode.setStatus(status);
        AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        onWorker(() -> { store.updateDownload(serial, Collections.singletonList(episode)); return null; });
        return serial;
    }

    private static Object presenter(DownloadsActivity downloads) throws Exception {
        SerialDownloadInfoFragment info = (SerialDownloadInfoFragment) downloads.getSupportFragmentManager()
                .findFragmentByTag(downloads.getString(StringResources.frag_tag_serial_download_info));
        java.lang.reflect.Field field = SerialDownloadInfoFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return field.get(info);
    }

    /** Taps the serial's tile on the downloads list; answers its info screen's first season's episodes. */
    private static RecyclerView openInfo(DownloadsActivity downloads) throws Exception {
        View root = downloads.getWindow().getDecorView();
        assertTrue(await(() -> shows(root, "ivi")));
        ((View) root.findViewById(ViewIds.progress_view).getParent().getParent()).performClick();
        assertTrue(await(() -> root.findViewById(ViewIds.serials_season) instanceof RecyclerView
                && ((RecyclerView) root.findViewById(ViewIds.serials_season)).findViewHolderForAdapterPosition(0) != null));
        return root.findViewById(ViewIds.serials_season);
    }

}
