package rating;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.ivi.service.IviIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.resources.ResourceIds;
import app.resources.StringResources;
import app.test.ShadowGpuSurfaceView;

/**
 * Rate a partner film: RatingFragment shown in the launcher for a film (nothing in the code opens it; the
 * test shows it as the host shows its screens); the user's pick of 8 stars shows 8, a second later the screen closes
 * and IviSyncLauncher hands the rating to IviIntentService, which sends it to the ivi API in the user's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class FilmRatingTest {

    @Test
    public void pickedRatingIsSentAfterTheScreenCloses() throws Exception {
        try (ApiServer server = new ApiServer()) {
            String msisdn = "79001234567";
            signIn(server, msisdn);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // a film page is reached once the launcher's own start has shown the first screen
            await(() -> server.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            String tag = activity.getString(StringResources.frag_tag_rate);
            activity.showFragment(RatingFragment.newInstance(101, "Night train", 1, 0), tag);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
            Fragment rating = activity.getSupportFragmentManager().findFragmentByTag(tag);
            TextView label = rating.getView().findViewById(ResourceIds.label);
            assertEquals(activity.getString(StringResources.rate_film_label), label.getText().toString());

            RatingBar stars = rating.getView().findViewById(ResourceIds.rating_bar);
            stars.setRating(8);
            // what the bar reports for a user's touch
            stars.getOnRatingBarChangeListener().onRatingChanged(stars, 8, true);
            assertEquals("8", label.getText().toString());
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

            Intent sent = null;
            for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                if ("com.galbero.tv.ivi.services.ACTION_SET_RATING".equals(intent.getAction())) sent = intent;
            }
            assertEquals(IviIntentService.class.getName(), sent.getComponent().getClassName());
            Robolectric.buildIntentService(IviIntentService.class, sent).create().handleIntent();
            assertEquals(Integer.valueOf(8), server.iviRatings.get("vmx-1/101"));
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
