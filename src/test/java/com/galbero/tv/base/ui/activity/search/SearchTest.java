package com.galbero.tv.base.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.MenuItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.R;

/** The toolbar's search action opens the search screen; typing finds items of several providers, an empty query shows nothing and no error. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String SEARCH = "GET /search/v1/search.json";

    /** "group title: number of items found" for each result row. */
    private static List<String> results(AppCompatActivity search) throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = search.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 2000);
        RecyclerView groups = search.findViewById(R.id.searched_block);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title_group)).getText() + ": "
                    + ((RecyclerView) row.findViewById(R.id.collection_group)).getAdapter().getItemCount());
        }
        return rows;
    }

    @Test
    public void typingFindsItemsAcrossProvidersAndAnEmptyQueryShowsNothing() throws Exception {
        try (ApiServer server = new ApiServer()) {
            AppCompatActivity page = Robolectric.buildActivity(MenuItemActivity.class,
                    MenuItemActivity.newIntent(RuntimeEnvironment.getApplication(), "start")).setup().get();
            shadowOf(page).clickMenuItem(R.id.action_search);
            Intent intent = shadowOf(page).getNextStartedActivity();
            AppCompatActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            EditText query = search.findViewById(R.id.search_query);

            query.setText("r");
            // the channel "First" and the films "Northern Lights" and "Harbour"
            assertEquals(List.of("TV channels: 1", "Start: 2"), results(search));

            query.setText("");
            assertEquals(List.of(), results(search));
            assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
            assertEquals(1, server.requests.stream().filter(r -> r.equals(SEARCH)).count());
        }
    }
}
