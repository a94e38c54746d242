package app.start.vod.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.starttv.activity.catalog.StarttvCatalogActivity;
import com.galbero.tv.starttv.activity.videodetail.StartTvVideoDetailActivity;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;

/** The start catalogue shows a set's block from the start API; its more button opens the set, which lists the films; a film opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class StartSetTest {

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    private static void awaitItems(RecyclerView list, int expected) throws Exception {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void catalogueShowsTheSetBlockWhoseSetListsItsFilmsAndAFilmOpensItsDetail() throws Exception {
        try (ApiServer server = new ApiServer()) {
            // the start catalogue as the home page's "start" block opens it: the start screen's blocks
            AppCompatActivity catalogue = Robolectric.buildActivity(StarttvCatalogActivity.class, StarttvCatalogActivity.createIntent(
                    RuntimeEnvironment.getApplication(), "Start", "start", null)).setup().get();
            RecyclerView blocks = catalogue.findViewById(ViewIds.groups);
            RecyclerView films = null;
            for (int i = 0; i < 100 && (films == null || films.getAdapter() == null || films.getAdapter().getItemCount() < 2); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                layOut(catalogue.getWindow().getDecorView());
                films = blocks.getChildCount() == 0 ? null : blocks.getChildAt(0).findViewById(ViewIds.collection_group);
            }
            View setBlock = blocks.getChildAt(0);
            // a fixed set's block takes the set's title from the start API
            assertEquals("New films", ((TextView) setBlock.findViewById(ViewIds.title_group)).getText().toString());
            assertEquals(2, films.getAdapter().getItemCount());

            setBlock.findViewById(ViewIds.more_btn_block).performClick();
            Intent setIntent = shadowOf(catalogue).getNextStartedActivity();
            AppCompatActivity set = Robolectric.buildActivity(StartTvVodSetActivity.class, setIntent).setup().get();
            RecyclerView list = set.findViewById(ViewIds.rv_catalog_container);
            awaitItems(list, 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("New films", ((TextView) set.findViewById(ViewIds.toolbar_title)).getText().toString());

            layOut(list);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(set).getNextStartedActivity();
            assertEquals(StartTvVideoDetailActivity.class.getName(), next.getComponent().getClassName());

            AppCompatActivity detail = Robolectric.buildActivity(StartTvVideoDetailActivity.class, next).setup().get();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 100 && !shown.contains("Northern Lights"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                shown = texts(detail.getWindow().getDecorView(), new ArrayList<>());
            }
            assertTrue(shown.toString(), shown.containsAll(List.of("Northern Lights", "2019", "A keeper of a lighthouse waits for the winter lights.")));
            // a page that has loaded shows no no-connection screen
            assertFalse(shown.contains(detail.getString(app.core.StringResources.dialog_no_connection_title)));
            assertTrue(server.requests.toString(), server.requests.contains("GET /start_proxy/mobile/movie/m1"));
        }
    }
}
