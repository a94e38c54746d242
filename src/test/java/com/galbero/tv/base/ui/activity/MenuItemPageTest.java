package com.galbero.tv.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.ivi.activity.videodetail.IviVideoDetailActivity;
import com.galbero.tv.ivi.model.VodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.categories.CategoryFragment;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/** Menu: a menu item opened outside the launcher (a screen without the menu) gets MenuItemActivity, which hosts the page its FeatureResolver gives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class MenuItemPageTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void menuItemFromAnotherScreenOpensItsResolverPage() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Intent detail = new Intent(RuntimeEnvironment.getApplication(), IviVideoDetailActivity.class)
                    .putExtra("ivi_vod_item_info", new VodItemInfo.Builder().contentId(100).type(1).build());
            IviVideoDetailActivity screen = Robolectric.buildActivity(IviVideoDetailActivity.class, detail).setup().get();
            screen.openCommand(new OpenAppMenuItemCommand("cinema", "test"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(MenuItemActivity.class.getName(), started.getComponent().getClassName());

            MenuItemActivity page = Robolectric.buildActivity(MenuItemActivity.class, started).setup().get();
            await(() -> server.requests.contains("GET /screens/v13/screens/android_phone/cinema.json"));
            Fragment fragment = page.getSupportFragmentManager().findFragmentById(ViewIds.catalog_fragment_container);
            assertTrue(String.valueOf(fragment), fragment instanceof CategoryFragment);
            await(() -> "Cinema".contentEquals(((TextView) page.findViewById(ViewIds.toolbar_title)).getText()));
        }
    }
}
