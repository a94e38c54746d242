package com.galbero.tv.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.di.AppContainer;

/**
 * Through the repository the channel guide (ChannelEpgPresenter) calls, under the manifest's
 * Application, the channels of a group and a channel's programmes load from the server into Room; a later range
 * inside the loaded one is read back from Room (no request) with just the programmes that start in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEpgRangeTest {

    @Test
    public void channelsAndEpgLoadIntoRoomAndReadBackByRange() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppDataStore store = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
            Executors.newSingleThreadExecutor().submit(() -> {
                List<ChannelItem> channels = store.getChannelsByCategory("bbl");
                assertFalse(channels.isEmpty());
                String channelId = channels.get(0).getId();
                long hour = 3_600_000L, now = System.currentTimeMillis() / hour * hour;
                assertTrue(store.getEpgItemsInRange(channelId, "bbl", now - 24 * hour, now + 48 * hour).size() >= 72);

                int requests = server.requests.size();
                assertEquals(channelId, store.getChannelsByCategory("bbl").get(0).getId());
                List<EpgItem> day = store.getEpgItemsInRange(channelId, "bbl", now, now + 12 * hour);
                assertEquals(requests, server.requests.size());
                List<Long> starts = new ArrayList<>();
                for (EpgItem item : day) starts.add(item.getStartUTCMillis());
                assertEquals(12, starts.size());
                assertEquals(now, (long) starts.get(0));
                assertEquals(now + 11 * hour, (long) starts.get(11));
                return null;
            }).get();
        }
    }
}
