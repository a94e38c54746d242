package app.vod.history;

import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.data.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.di.AppContainer;
import app.mobile.core.R;
import app.test.ShadowGpuSurfaceView;

/**
 * Continue watching: a position the player's tracker saves (AppDataStore.observeVodPosition, POST /api/v2/watch) joins
 * the account's saved ones (79005550202: an ivi serial episode), and the home page's content_watch block
 * (SavedVodPositionBlockHandler, GET /api/v1/watch) shows both, the serial with its season and episode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class ContinueWatchingTest {

    @Test
    public void homePageShowsTheSavedPositions() throws Exception {
        try (ApiServer api = new ApiServer()) {
            signIn(api, "79005550202");
            SavedVodPositionHolder film = new SavedVodPositionHolder();
            film.setContentId("101");
            film.setType(SavedVodPositionHolder.TYPE_FILM);
            film.setProvider("ivi");
            film.setContentTitle("Night train");
            film.setCurrentTimeInSeconds(1200);
            film.setDurationInSeconds(5640);
            onWorker(() -> AppContainer.getRegistry().get(RepositoryProvider.class).getRepository().observeVodPosition(film).blockingGet());

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View page = main.getWindow().getDecorView();
            await(() -> {
                // the block comes above the blocks shown first: the page's list back at its start
                RecyclerView groups = page.findViewById(R.id.groups);
                if (groups != null) groups.scrollToPosition(0);
                return shows(page, "Night train");
            });
            assertTrue(api.requests.toString(), api.requests.contains("POST /api/v2/watch/uid-1"));
            assertTrue(shows(page, "Continue watching"));
            assertTrue(shows(page, "Night train"));
            assertTrue(shows(page, "20 of 94 min"));
            assertTrue(shows(page, "Stand-in serial"));
            assertTrue(shows(page, "Season 1, episode 1"));
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
