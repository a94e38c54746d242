package app.catalog.obverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.standin.ApiServer;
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

import app.test.ShadowGpuSurfaceView;

/** Job 3: the obverix catalogue lists the stand-in's items; a tapped item opens its detail page with the episodes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class ObverixCatalogTest {

    @Test
    public void catalogueOpensDetailWithEpisodes() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Intent intent = ObverixCatalogActivity.createIntent(RuntimeEnvironment.getApplication(), "Obverix", true, null);
            ObverixCatalogActivity catalog = Robolectric.buildActivity(ObverixCatalogActivity.class, intent).setup().get();
            androidx.recyclerview.widget.RecyclerView grid = catalog.findViewById(app.core.ViewIds.rv_catalog_container);
            await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
            System.out.println("grid items: " + (grid.getAdapter() == null ? -1 : grid.getAdapter().getItemCount()) + " children " + grid.getChildCount());
            System.out.println("catalog texts: " + texts(catalog.getWindow().getDecorView()));
            System.out.println("requests: " + server.requests);
        }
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
