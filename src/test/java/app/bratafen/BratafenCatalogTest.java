package app.bratafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.MenuItemActivity;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.splash.SplashFragment;

@RunWith(RobolectricTestRunner.class)
/** The "cinematv" menu item (BratafenTabProvider) lists the continuous film channels from the ivi collections API (the ivi catalogue stand-in); a channel opens through OpenBratafenCommand. */
public class BratafenCatalogTest {

    private static final String SIGN_IN = "GET /app_auth/v1/user/msisdn.json";

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void cinematvMenuItemListsTheChannelsAndAChannelAsksAGuestToSignIn() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppCompatActivity activity = Robolectric.buildActivity(MenuItemActivity.class,
                    MenuItemActivity.newIntent(RuntimeEnvironment.getApplication(), "cinematv")).setup().get();
            RecyclerView list = activity.findViewById(ViewIds.rv_catalog_container);
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            assertEquals(List.of("New films", "For the family"), texts(list, new ArrayList<>()));
            assertFalse(server.requests.contains(SIGN_IN));

            // OpenBratafenCommand -> BratafenCommandHandler: the channel needs a subscription, so a guest is asked to sign in
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            for (int i = 0; i < 100 && !server.requests.contains(SIGN_IN); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.requests.toString(), server.requests.contains(SIGN_IN));
        }
    }

    /** On the main screen the film channels tab, once its channels have come, takes the start's splash down. */
    @Test
    @Config(shadows = ShadowGpuSurfaceView.class)
    public void cinematvTabOnTheMainScreenEndsTheSplash() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://menu/cinematv"))).setup().get();
            FragmentManager fragments = activity.getSupportFragmentManager();
            for (int i = 0; i < 100 && !(fragments.findFragmentById(ViewIds.main_body_container) instanceof BratafenCatalogFragment
                    && !splashShows(fragments)); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(fragments.findFragmentById(ViewIds.main_body_container) instanceof BratafenCatalogFragment);
            assertFalse(splashShows(fragments));
        }
    }

    private static boolean splashShows(FragmentManager fragments) {
        Fragment full = fragments.findFragmentById(ViewIds.full_screen_container);
        return full instanceof SplashFragment && full.isVisible();
    }

    /** The home page's film channel block (a tape, so endless) shows the channels of its first page. */
    @Test
    @Config(shadows = ShadowGpuSurfaceView.class, qualifiers = "w411dp-h731dp-xxhdpi")
    public void homeFilmChannelBlockShowsItsChannels() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            List<String> block = new ArrayList<>();
            for (int i = 0; i < 100 && !block.contains("New films"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                block = blockTexts(activity.getWindow().getDecorView(), "Film channel");
            }
            assertTrue(block.toString(), block.contains("New films"));
        }
    }

    /** The texts of the home page row whose title is the given one (none while it is not shown). */
    private static List<String> blockTexts(View view, String title) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            return texts(row, new ArrayList<>());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                List<String> found = blockTexts(((ViewGroup) view).getChildAt(i), title);
                if (!found.isEmpty()) return found;
            }
        }
        return new ArrayList<>();
    }
}
