package app.catalog.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.ui.activity.ObverixCatalogActivity;
import com.galbero.tv.obverix.ui.activity.ObverixVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ViewIds;
import app.obverix.catalog.CatalogAdapter;
import app.test.ShadowGpuSurfaceView;

/**
 * The obverix catalogue (as a collection block's "all" opens it) lists the stand-in's items under the page
 * screen's title row; its sort dialog reloads them sorted by title; a tapped poster opens the serial's detail page
 * (VodDetailCommand -> PlayerLauncher.openVodDetail) with its season's episodes, whose pictures the obverix Glide
 * loader (registered through the app's Glide module) loads from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class ObverixCatalogTest {

    @Test
    public void catalogueOpensDetailWithEpisodes() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Intent intent = ObverixCatalogActivity.createIntent(RuntimeEnvironment.getApplication(), "Obverix", true, null);
            ObverixCatalogActivity catalog = Robolectric.buildActivity(ObverixCatalogActivity.class, intent).setup().get();
            RecyclerView grid = catalog.findViewById(ViewIds.rv_catalog_container);
            // the page screen's title row above the stand-in's three items, in the server's order
            await(() -> titles(grid).size() == 3);
            assertEquals(List.of("Night Shift", "Harbour Lights", "Apple Orchard"), titles(grid));

            // sort: the filter strip's sort entry opens its dialog; "By title" reloads the grid sorted
            Thread.sleep(600);
            RecyclerView strip = catalog.findViewById(app.adult.res.ViewIds.catalog_filter_view);
            strip.getChildAt(0).performClick();
            await(() -> catalog.getSupportFragmentManager().findFragmentByTag("dialog") != null);
            View dialog = catalog.getSupportFragmentManager().findFragmentByTag("dialog").getView();
            RecyclerView choices = dialog.findViewById(ViewIds.contentfilter_view);
            await(() -> choices.getChildCount() == 4);
            assertEquals("By title", ((TextView) choices.getChildAt(1).findViewById(ViewIds.row_value)).getText().toString());
            choices.getChildAt(1).performClick();
            dialog.findViewById(ViewIds.tv_ok).performClick();
            await(() -> titles(grid).equals(List.of("Apple Orchard", "Harbour Lights", "Night Shift")));
            assertEquals(List.of("Apple Orchard", "Harbour Lights", "Night Shift"), titles(grid));
            assertEquals("By title", ((TextView) strip.getChildAt(0).findViewById(ViewIds.filter_name)).getText().toString());

            // a tapped poster opens the item's detail page
            Thread.sleep(600);
            await(() -> grid.findViewHolderForAdapterPosition(2) != null);
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            await(() -> shadowOf(catalog).peekNextStartedActivity() != null);
            Intent detailIntent = shadowOf(catalog).getNextStartedActivity();
            assertNotNull(detailIntent);
            assertEquals(ObverixVideoDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
            ObverixVideoDetailActivity detail = Robolectric.buildActivity(ObverixVideoDetailActivity.class, detailIntent).setup().get();
            // the serial's page: its title, and its season's episodes from the season request
            await(() -> texts(detail.getWindow().getDecorView()).contains("Episode 1"));
            List<String> page = texts(detail.getWindow().getDecorView());
            assertTrue(page.toString(), page.containsAll(List.of("Harbour Lights", "A port town, one season.", "Season 1", "Episode 1", "Episode 2")));
            assertTrue(server.requests.contains("GET /obverix/v1/item/7002/season/1.json"));
            ImageView episode = detail.findViewById(app.adult.res.ViewIds.img_episode_poster);
            await(() -> picture(episode) != null);
            assertNotNull(server.requests.toString(), picture(episode));
            assertTrue(server.requests.contains("GET /media/banner.png"));
            // a page that loaded shows no no-connection screen
            assertFalse(page.contains(detail.getString(app.core.StringResources.dialog_no_connection_title)));
        }
    }

    /** Titles of the grid's VOD rows, in order. */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        CatalogAdapter adapter = (CatalogAdapter) grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getItem() instanceof ObverixVodItem) titles.add(((ObverixVodItem) adapter.getItem(i).getItem()).getTitle());
        }
        return titles;
    }

    /** The picture Glide decoded into the view (the end of its cross-fade from the placeholder), or null. */
    private static BitmapDrawable picture(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) shown = ((TransitionDrawable) shown).getDrawable(1);
        return shown instanceof BitmapDrawable ? (BitmapDrawable) shown : null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
