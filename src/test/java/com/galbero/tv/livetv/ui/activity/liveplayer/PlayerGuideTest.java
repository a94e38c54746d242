package com.galbero.tv.livetv.ui.activity.liveplayer;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.EpgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.guide.EpgHeaderAdapter;
import app.mobile.core.R;
import app.test.ShadowGpuSurfaceView;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * TV guide: in the player of channel 101 the guide button opens EpgFragment, which lists
 * the channel's programmes from yesterday to the day after tomorrow in time order. A past programme cannot
 * be played (the guide takes taps only on the programme on now); that one closes the guide and the player
 * opens its channel live again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class PlayerGuideTest {

    @Test
    public void guideListsTheProgrammesByTimeAndTheOneOnNowPlaysItsChannel() throws Exception {
        try (ApiServer api = new ApiServer()) {
            String msisdn = "79001234567";
            api.paid.add(11); // a subscriber of the channels' service
            signIn(api, msisdn);
            LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, LivePlayerActivity.createIntent(
                    RuntimeEnvironment.getApplication(), "101", "bbl", Collections.singletonList("live"))).setup().get();
            LivePlayerPresenter presenter = (LivePlayerPresenter) activity.presenter3;
            await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());

            activity.findViewById(R.id.img_epg_channel).performClick();
            String tag = activity.getString(R.string.frag_tag_epg);
            await(() -> guideList(activity, tag) != null && guideList(activity, tag).getAdapter().getItemCount() > 0
                    && guideList(activity, tag).getChildCount() > 0);
            RecyclerView list = guideList(activity, tag);
            EpgHeaderAdapter adapter = (EpgHeaderAdapter) list.getAdapter();
            List<EpgItem> programmes = adapter.getItems();
            assertTrue(programmes.size() >= 72);
            for (int i = 1; i < programmes.size(); i++) {
                assertEquals("101", programmes.get(i).getChannelId());
                assertTrue(programmes.get(i - 1).getStartUTCMillis() < programmes.get(i).getStartUTCMillis());
            }
            int now = adapter.findCurrentItemIndex();
            assertTrue(now > 0);

            int streams = count(api, "GET /media/clip.m3u8");
            list.scrollToPosition(now - 1);
            await(() -> list.findViewHolderForAdapterPosition(now - 1) != null);
            list.findViewHolderForAdapterPosition(now - 1).itemView.performClick();
            idle(300);
            assertTrue("a past programme does not play", guideList(activity, tag) != null);

            list.scrollToPosition(now);
            await(() -> list.findViewHolderForAdapterPosition(now) != null);
            list.findViewHolderForAdapterPosition(now).itemView.performClick();
            await(() -> guideList(activity, tag) == null && count(api, "GET /media/clip.m3u8") > streams
                    && presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
            assertEquals(streams + 1, count(api, "GET /media/clip.m3u8"));
            assertEquals("101", presenter.getCurrentChannel().getId());
            assertTrue(presenter.getLivePlayer().isPlaying());
        }
    }

    private static RecyclerView guideList(LivePlayerActivity activity, String tag) {
        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return guide == null || guide.getView() == null ? null : guide.getView().findViewById(R.id.rv_epg);
    }

    private static int count(ApiServer api, String request) {
        synchronized (api.requests) {
            return (int) api.requests.stream().filter(request::equals).count();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the condition, the main looper's clock keeping step with the stand-ins' real time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
