package app.start.vod.ui;

import static org.junit.Assert.assertEquals;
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

/** Job 5: a start set opened as its collection block opens it lists the set's films from the start API; a film opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class StartSetTest {

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void idle(RecyclerView list, int expected) throws Exception {
        for (int i = 0; i < 100 && (list == null ? 0 : list.getAdapter().getItemCount()) < expected; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void setListsItsFilmsAndAFilmOpensItsDetail() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppCompatActivity set = Robolectric.buildActivity(StartTvVodSetActivity.class, StartTvVodSetActivity.createVodListIntent(
                    RuntimeEnvironment.getApplication(), "New films", "/mobile/sets/new", null)).setup().get();
            RecyclerView list = set.findViewById(ViewIds.rv_catalog_container);
            idle(list, 2);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("New films", ((TextView) set.findViewById(ViewIds.toolbar_title)).getText().toString());

            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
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
            assertTrue(server.requests.toString(), server.requests.contains("GET /start_proxy/mobile/movie/m1"));
        }
    }
}
