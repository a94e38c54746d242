package app.favorites;

import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.ui.activity.FavoritesActivity;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.obverix.ui.activity.ObverixVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.blocks.banner.BlockListAdapter;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/**
 * A signed-in user likes a film on its detail page (the favourite action): the favourites screen lists it in
 * the obverix block; unliking it on the page takes it off the screen, which then shows its empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class FavoritesScreenTest {

    @Test
    public void likedItemIsListedAndUnlikedItemIsNot() throws Exception {
        try (ApiServer server = new ApiServer()) {
            String msisdn = "79005550001";
            signIn(server, msisdn);
            String uid = onWorker(() -> RepositoryProvider.getBaseRepository(RuntimeEnvironment.getApplication())
                    .getCachedUserInfo().getUID());

            ObverixVideoDetailActivity detail = Robolectric.buildActivity(ObverixVideoDetailActivity.class,
                    ObverixVideoDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 7001, null, null)).setup().get();
            await(() -> texts(detail.getWindow().getDecorView()).contains("Night Shift"));
            Thread.sleep(600);
            shadowOf(detail).clickMenuItem(ViewIds.action_fav);
            String favorite = "/favorites/v2/favorite/" + uid + "/amediavod/7001.json";
            await(() -> server.requests.contains("POST " + favorite));
            assertTrue(server.requests.contains("POST " + favorite));

            // the favourites screen (as the home page's favourites block opens it) lists the liked item in the obverix block
            ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class,
                    FavoritesActivity.newIntent(RuntimeEnvironment.getApplication(), "Favourites", null)).setup();
            FavoritesActivity favorites = controller.get();
            RecyclerView groups = favorites.findViewById(ViewIds.groups);
            await(() -> !likedIds(groups).isEmpty());
            assertEquals(List.of(7001), likedIds(groups));
            assertTrue(texts(favorites.getWindow().getDecorView()).contains("Obverix"));

            // unlike on the detail page; back on the favourites screen it is gone and the empty view shows
            controller.pause();
            Thread.sleep(600);
            shadowOf(detail).clickMenuItem(ViewIds.action_fav);
            await(() -> server.requests.contains("DELETE " + favorite));
            assertTrue(server.requests.contains("DELETE " + favorite));
            controller.resume();
            await(() -> favorites.findViewById(ViewIds.ll_empty_view).getVisibility() == View.VISIBLE);
            assertEquals(List.of(), likedIds(groups));
            assertEquals(View.VISIBLE, favorites.findViewById(ViewIds.ll_empty_view).getVisibility());
        }
    }

    /** Ids of the obverix items in the favourites screen's blocks. */
    private static List<Integer> likedIds(RecyclerView groups) {
        List<Integer> ids = new ArrayList<>();
        if (groups.getAdapter() == null || groups.getVisibility() != View.VISIBLE) return ids;
        for (BlockAbstract block : ((BlockListAdapter) groups.getAdapter()).getItems()) {
            for (Object item : ((CollectionBlock) block).getItems()) {
                if (item instanceof ObverixVodItem) ids.add(((ObverixVodItem) item).getId());
            }
        }
        return ids;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
