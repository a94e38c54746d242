package app.collections.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.CatalogActivity;
import com.galbero.tv.base.ui.activity.MenuItemActivity;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;

/**
 * The start menu item's page shows the multi-provider selections block (start and ivi selections, the compounds'
 * priorities first); its "more" button opens CatalogActivity with UniversalSelectionFragment, and a start selection
 * opens its set.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalSelectionTest {

    private static List<String> titles(View view, List<String> out) {
        if (view instanceof TextView && view.getId() == ViewIds.collections_item_title) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /** Lays the screen out until its selection titles show, then gives them. */
    private static List<String> awaitTitles(AppCompatActivity activity, int count) throws Exception {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(activity.getWindow().getDecorView());
            shown = titles(activity.getWindow().getDecorView(), new ArrayList<>());
        }
        return shown;
    }

    @Test
    public void selectionsBlockOpensTheSelectionCatalogueAndASelectionItsSet() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppCompatActivity page = Robolectric.buildActivity(MenuItemActivity.class,
                    MenuItemActivity.newIntent(RuntimeEnvironment.getApplication(), "start")).setup().get();
            List<String> expected = List.of("New films", "For the family", "New films");
            assertEquals(expected, awaitTitles(page, 3));

            RecyclerView blocks = page.findViewById(ViewIds.groups);
            for (int i = 0; i < blocks.getChildCount(); i++) {
                View block = blocks.getChildAt(i);
                if ("Selections".contentEquals(((TextView) block.findViewById(ViewIds.title_group)).getText())) {
                    block.findViewById(ViewIds.more_btn_block).performClick();
                }
            }
            Intent catalog = shadowOf(page).getNextStartedActivity();
            assertEquals(CatalogActivity.class.getName(), catalog.getComponent().getClassName());
            AppCompatActivity selections = Robolectric.buildActivity(CatalogActivity.class, catalog).setup().get();
            assertEquals(expected, awaitTitles(selections, 3));

            RecyclerView list = selections.findViewById(ViewIds.rv_catalog_container);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent set = shadowOf(selections).getNextStartedActivity();
            assertEquals(StartTvVodSetActivity.class.getName(), set.getComponent().getClassName());
            assertEquals("/mobile/sets/new", set.getStringExtra("EXTRA_URL_API"));
        }
    }
}
