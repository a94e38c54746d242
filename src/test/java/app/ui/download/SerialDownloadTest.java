package app.ui.download;

import static app.test.TestSteps.await;
import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.openIviSession;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import app.core.ViewIds;
import app.di.AppContainer;
import app.download.serial.DownloadSerialFragment;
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

}
