package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.R;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppConstants;
import app.dialog.UpdateAppDialogFragment;
import app.test.ShadowGpuSurfaceView;

/**
 * Update gate, forced update: a version reply whose minimum is above the app's version shows the forced
 * UpdateAppDialogFragment over the home page, with its message and no "later"; back leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class ForcedUpdateTest {

    @Test
    public void minimumAboveAppVersionForcesUpdate() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        // a returning user: the version gate runs with the menu, which a new user reaches after the onboarding pages
        AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
        try (ApiServer server = new ApiServer()) {
            server.minimumClientVersion = AppConstants.versionCode + 1;
            server.currentClientVersion = AppConstants.versionCode + 1;
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            String tag = activity.getString(StringResources.frag_tag_update_app);
            for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
            assertTrue(String.valueOf(dialog), dialog instanceof UpdateAppDialogFragment);
            assertTrue(((UpdateAppDialogFragment) dialog).isForceUpdate());
            TextView message = dialog.getView().findViewById(ViewIds.info_dialog_title);
            assertEquals(activity.getString(R.string.fragment_update_app_text_force_update_text), message.getText().toString());
            assertTrue(message.isShown());
            assertFalse(dialog.getView().findViewById(ViewIds.btn_cancel).isShown());
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }
}
