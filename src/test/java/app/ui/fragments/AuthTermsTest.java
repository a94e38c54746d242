package app.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.ui.activity.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.R;
import app.test.ShadowGpuSurfaceView;

/**
 * Terms: on the search screen a signed-out user opens a found channel, which needs sign-in; the sign-in
 * screen offers the detected number and its terms line (its words shown) opens AuthTermsFragment with the terms title and text. The
 * launcher screen's sign-in instead opens the terms web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class AuthTermsTest {

    @Test
    public void signInFromSearchOpensTheTermsScreen() throws Exception {
        try (ApiServer server = new ApiServer()) {
            server.networkMsisdn = "79001112244";
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                    SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "start")).setup().get();
            ((EditText) search.findViewById(R.id.search_query)).setText("First");
            RecyclerView groups = search.findViewById(R.id.searched_block);
            await(() -> layout(search) && groups.getChildCount() > 0
                    && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.collection_group)).getChildCount() > 0);
            ((RecyclerView) groups.getChildAt(0).findViewById(R.id.collection_group)).getChildAt(0).performClick();

            String startTag = search.getString(R.string.frag_tag_authorization_start);
            await(() -> search.getSupportFragmentManager().findFragmentByTag(startTag) != null);
            TextView termsLine = search.getSupportFragmentManager().findFragmentByTag(startTag).getView()
                    .findViewById(R.id.auth_start_terms_of_use);
            assertEquals("By confirming the number you accept the terms of use", termsLine.getText().toString());
            termsLine.performClick();

            String termsTag = search.getString(R.string.frag_tag_authorization_terms);
            await(() -> search.getSupportFragmentManager().findFragmentByTag(termsTag) != null);
            Fragment terms = search.getSupportFragmentManager().findFragmentByTag(termsTag);
            assertTrue(String.valueOf(terms), terms instanceof AuthTermsFragment);
            assertEquals("Terms of use", ((TextView) terms.getView().findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals("By signing in you accept the terms of use of the service.",
                    ((TextView) terms.getView().findViewById(R.id.auth_terms_view)).getText().toString());
        }
    }

    @Test
    public void launcherScreensTermsLinkOpensTheTermsPage() throws Exception {
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.showManualAuth();
            shadowOf(Looper.getMainLooper()).idle();
            activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.frag_tag_authorization_manual))
                    .getView().findViewById(R.id.auth_start_terms_of_use).performClick();

            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("https://tv-operator.example/terms", page.getDataString());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.frag_tag_authorization_terms)));
        }
    }

    private static boolean layout(SearchActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 2000);
        return true;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
