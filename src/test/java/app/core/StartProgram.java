package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.test.ShadowGpuSurfaceView;
import ru.valvonex.standin.SdkServer;

/**
 * The program's start (README: "Start"), not a test: runs only when named with -Dtest=StartProgram. Starts the
 * stand-in servers, launches the launcher activity of the manifest's Application under Robolectric (with -Dlink=...
 * as the launch intent's data), lets it run, then prints the texts of the screen it reached and writes
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = com.galbero.tv.base.ui.activity.main.StartTestApp.class, shadows = ShadowGpuSurfaceView.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        try (ApiServer api = new ApiServer(); SdkServer sdk = new SdkServer()) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            String link = System.getProperty("link", "");
            if (!link.isEmpty()) launch.setData(Uri.parse(link));
            Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            long seconds = Long.getLong("seconds", 15);
            for (long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds); System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
                Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("started: " + next.getComponent().getClassName() + " " + next.getExtras());
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("screen: " + activity.getClass().getName() + " requests: " + api.requests);
            printTexts(root);
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
