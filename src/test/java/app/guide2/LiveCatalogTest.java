package app.guide2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.ui.activity.MenuItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;

/** The "tv" menu item (opened as AppMenuItemCommandHandler opens it outside the main screen) shows the live catalogue of its screen's channel block with their current programmes. */
@RunWith(RobolectricTestRunner.class)
public class LiveCatalogTest {

    @Test
    public void tvMenuItemShowsTheChannelsOfItsScreen() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppCompatActivity activity = Robolectric.buildActivity(MenuItemActivity.class,
                    MenuItemActivity.newIntent(RuntimeEnvironment.getApplication(), "tv")).setup().get();
            TvCatalogFragment catalog = (TvCatalogFragment) activity.getSupportFragmentManager()
                    .findFragmentById(ViewIds.catalog_fragment_container);
            for (int i = 0; i < 100 && catalog.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            List<String> channels = new ArrayList<>();
            for (ChannelItem channel : catalog.getChannels()) channels.add(channel.getId() + ":" + channel.getTitle());
            assertEquals(List.of("101:First", "102:Second"), channels);
            // each channel shows its current programme from the EPG
            for (ChannelItem channel : catalog.getChannels()) assertNotNull(channel.getTitle(), channel.foundCurrentEpg());
            assertEquals("TV", ((TextView) activity.findViewById(ViewIds.toolbar_title)).getText().toString());
            assertTrue(server.requests.toString(), server.requests.contains("GET /screens/v13/screens/android_phone/tv.json"));
        }
    }
}
