package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.command.OpenProfileScreenCommand;
import com.galbero.tv.base.data.model.command.OpenServiceDetailsCommand;
import com.galbero.tv.base.ui.activity.UnavailableForLegalReasonsActivity;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.obverix.ui.activity.ObverixVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.categories.CategoryFragment;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/**
 * Deep links from the launch intent (and later intents) reach the handler the registrars put in the container
 * for them and open their screen: a menu section in the body, an ivi film and an obverix item in their detail screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class DeepLinksTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
        try (ApiServer server = new ApiServer()) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link("tvapp://menu/cinema")).setup();
            MainActivity activity = controller.get();
            await(() -> server.requests.contains("GET /screens/v13/screens/android_phone/cinema.json"));
            await(() -> activity.getSupportFragmentManager().findFragmentById(ViewIds.main_body_container) instanceof CategoryFragment);
            Fragment section = activity.getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
            // the command is posted, so the menu's default item (main) is the showcase root and the section opens over it
            assertEquals("frag_tag_maincinema", section.getTag());
            await(() -> "Cinema".equals(((TextView) activity.findViewById(ViewIds.toolbar_title)).getText().toString()));

            controller.newIntent(link("tvapp://movie/42"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent film = shadowOf(activity).getNextStartedActivity();
            assertEquals(IviVideoDetailActivity.class.getName(), film.getComponent().getClassName());
            VodItemInfo info = film.getParcelableExtra("ivi_vod_item_info");
            assertEquals(42, info.contentId);
            assertTrue(info.isFilm());

            controller.newIntent(link("tvapp://obverix/7001"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent item = shadowOf(activity).getNextStartedActivity();
            assertEquals(ObverixVideoDetailActivity.class.getName(), item.getComponent().getClassName());
            assertEquals(7001, item.getIntExtra("obverix_vod_item_id", 0));
        }
    }

    @Test
    public void profileCommandsAreDroppedByAScreenWithoutTheMenu() {
        UnavailableForLegalReasonsActivity activity = Robolectric.buildActivity(UnavailableForLegalReasonsActivity.class).setup().get();
        activity.openCommand(new OpenServiceDetailsCommand(11, "test"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.openCommand(new OpenProfileScreenCommand("service", "test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
