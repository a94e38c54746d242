package app.ui.download;

import static app.test.TestSteps.await;
import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.openIviSession;
import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.ui.activity.DownloadsActivity;
import com.galbero.tv.ivi.model.IviDownloadKey;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.OfflineFileUnavailableDialogFragment;
import ivi.R;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.standin.SdkServer;

/**
 * The download's error path: a finished ivi download whose file the SDK's storage no longer holds is
 * tapped in the downloads list; VodOpenHandler's offline check finds no file and shows
 * OfflineFileUnavailableDialogFragment instead of the player.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingDownloadFileTest {

    @Test
    public void downloadWithoutItsFileShowsItsDialog() throws Exception {
        try (ApiServer api = new ApiServer(); SdkServer sdk = new SdkServer()) {
            GeneralConstants.DevelopOptions.replacementRules = sdk.replacementRules();
            Application app = RuntimeEnvironment.getApplication();
            api.paid.add(12);
            signIn(api, "79001234567");
            openIviSession(app);
            // a finished film download whose file the SDK's storage does not hold
            IviDownloadKey key = new IviDownloadKey();
            key.setAppVersion(app.getResources().getInteger(R.integer.app_version_phone_adult));
            key.setPaidTypes(Arrays.asList("AVOD"));
            DownloadItem film = new DownloadItem();
            film.setId("100");
            film.setProvider("ivi");
            film.setType("movie");
            film.setTitle("Stand-in film");
            film.setKey(new Gson().toJson(key));
            film.setDownloadKey("key_100_-1_-1_-1");
            film.setStatus(DownloadItem.Status.LOADED);
            AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
            onWorker(() -> {
                store.updateDownload(film, null);
                return null;
            });

            DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class,
                    DownloadsActivity.newIntent(app)).setup().get();
            assertTrue(await(() -> shows(downloads.getWindow().getDecorView(), "ivi")));
            View tile = (View) downloads.findViewById(ViewIds.progress_view).getParent().getParent();
            tile.performClick();
            assertTrue(await(() -> downloads.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(fragment -> fragment instanceof OfflineFileUnavailableDialogFragment)));
            assertEquals(null, shadowOf(downloads).getNextStartedActivity());
        } finally {
            GeneralConstants.DevelopOptions.replacementRules = null;
        }
    }

}
