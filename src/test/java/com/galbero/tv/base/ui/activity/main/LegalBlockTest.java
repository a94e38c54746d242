package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.UnavailableForLegalReasonsActivity;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/** Update gate, legal block: a 451 reply to the start's menu request opens UnavailableForLegalReasonsActivity through its manifest action; confirming closes the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class LegalBlockTest {

    @Test
    public void menuRefusedFor451OpensLegalBlockScreen() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
        try (ApiServer server = new ApiServer()) {
            server.unavailableForLegalReasons = true;
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent started = null;
            for (int i = 0; i < 100 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(server.requests.toString(), started);

            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0);
            assertEquals(UnavailableForLegalReasonsActivity.class.getName(), target.activityInfo.name);
            UnavailableForLegalReasonsActivity block = Robolectric.buildActivity(UnavailableForLegalReasonsActivity.class,
                    new Intent(started).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), target.activityInfo.name))).setup().get();
            block.findViewById(ViewIds.btn_confirm).performClick();
            for (int i = 0; i < 40 && !block.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(block.isFinishing());
        }
    }
}
