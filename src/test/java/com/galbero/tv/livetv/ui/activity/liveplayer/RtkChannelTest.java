package com.galbero.tv.livetv.ui.activity.liveplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galbero.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.mobile.core.R;
import app.test.ShadowGpuSurfaceView;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * The rtk provider's channels: PlayerBehaviorFactory gives them RtkLivePlayer, whose first-open
 * preference (its own string key) decides the hints and whose placeholder covers the picture when playback starts,
 * then fades.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class RtkChannelTest {

    @Test
    public void rtkChannelPlaysBehindItsPlaceholder() throws Exception {
        try (ApiServer api = new ApiServer()) {
            LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, LivePlayerActivity.createIntent(
                    RuntimeEnvironment.getApplication(), "301", "rtk", Collections.singletonList("live"))).setup().get();
            LivePlayerPresenter presenter = (LivePlayerPresenter) activity.presenter3;
            View placeholder = activity.findViewById(R.id.placeholder_root);
            await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying()
                    && placeholder.getVisibility() == View.VISIBLE);
            assertTrue("playing", presenter.getLivePlayer().isPlaying());
            assertEquals("301", presenter.getCurrentChannel().getId());
            assertEquals(View.VISIBLE, placeholder.getVisibility());
            await(() -> placeholder.getVisibility() == View.GONE);
            assertEquals("the placeholder goes once the picture runs", View.GONE, placeholder.getVisibility());
        }
    }

    /** Waits for the condition, the main looper's clock keeping step with the stand-ins' real time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
