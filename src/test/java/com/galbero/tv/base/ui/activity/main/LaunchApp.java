package com.galbero.tv.base.ui.activity.main;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galbero.standin.ApiServer;
import com.galbero.standin.SmartTvPeer;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.fragments.GpuInfoFragment;
import app.ui.splash.SplashFragment;
import ru.valvonex.standin.SdkServer;
import ru.valvonex.constants.GeneralConstants;

/**
 * The start command (README): starts the main API stand-in, launches the app's launcher under Robolectric with the
 * optional deep link of -Dlink=... as the launch intent's data, prints the texts and fragments of the screen it reaches
 * (the activity a link opens, when it opens one; -Dtap taps texts in turn, types Text=value (=value into the first field shown) and scrolls the lists to their ends at a step > (< to their starts); started services run) and writes a screenshot to -Dscreenshot=... (default target/start-screen.png). Run by name only; not part of the test suite.
 * It also starts the ivi SDK's stand-in and points the SDK's fixed hosts at it (GeneralConstants.DevelopOptions.replacementRules,
 * the SDK's own setting), as the tests do; billing stays unpaid. -Doffline=true takes the device's network away (the
 * system's connectivity broadcast) before the launch, so the app's no-connection dialog shows where it needs the network.
 * -Dsmarttv=true (with -Dmsisdn) signs a smart TV (the SmartTvPeer stand-in on a free port, named as the version reply's
 * "ss" socket) in to that account, so the device drawer finds it and the smart-TV screen can open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGpuSurfaceView.class, app.test.ShadowValidSurfaceView.class}, qualifiers = "w411dp-h731dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            // the device's clock moves with the real one (a player's threads time their work by it)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // the services that the app starts run, as the system runs them: only those the manifest declares
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (service.getComponent() == null) continue;
                if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0) == null) {
                    System.out.println("== service not declared: " + service);
                    continue;
                }
                try {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                            .create().startCommand(0, 1);
                } catch (Throwable failure) {
                    System.out.println("== service " + service + " failed: " + failure);
                }
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || ((TextView) view).getHint() != null && text.contentEquals(((TextView) view).getHint()))
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View field(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.EditText) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void scrollLists(View view, boolean toEnd) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null) {
            int count = ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount();
            System.out.println("== scroll: a list of " + count + " items to its " + (toEnd ? "end" : "start"));
            ((androidx.recyclerview.widget.RecyclerView) view).scrollToPosition(toEnd ? count - 1 : 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollLists(((ViewGroup) view).getChildAt(i), toEnd);
        }
    }

    /** The activity that the screen shown has started, built and shown, or the screen itself. */
    private static Activity showStarted(Activity shown) throws Exception {
        Intent started = shadowOf(shown).getNextStartedActivity();
        if (started == null) return shown;
        System.out.println("== started: " + started);
        if (started.getComponent() == null) return shown;
        Activity next = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        settle(40);
        return next;
    }

    @Test
    public void launch() throws Exception {
        // the ivi SDK talks to fixed hosts: its own hook points them at the SDK stand-in on this machine
        SmartTvPeer tv = null;
        try (ApiServer server = new ApiServer(); SdkServer sdk = new SdkServer()) {
            GeneralConstants.DevelopOptions.replacementRules = sdk.replacementRules();
            // -DminimumClientVersion=... -DcurrentClientVersion=...: the version reply asks for a newer app (the app is 120)
            server.minimumClientVersion = Integer.getInteger("minimumClientVersion", 0);
            server.currentClientVersion = Integer.getInteger("currentClientVersion", 0);
            // -DnetworkMsisdn=...: the number the carrier's network detects for this device (the detected-number sign-in)
            server.networkMsisdn = System.getProperty("networkMsisdn");
            // -Dmsisdn=...: that user has signed in on this device (code from the stand-in's SMS); billing stays unpaid
            String msisdn = System.getProperty("msisdn");
            // -Dsmarttv=true: a smart TV (the stand-in SmartTvPeer, playing an obverix film) is signed in to that
            // account too, and the version reply's "ss" socket names it
            if (Boolean.getBoolean("smarttv") && msisdn != null) {
                try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                    server.ssHost = "127.0.0.1:" + free.getLocalPort();
                }
                tv = new SmartTvPeer(Integer.parseInt(server.ssHost.substring(10)), "tv-1", "7001", "12", "obverix", "movie", 5_400_000);
                server.addSmartTv(msisdn, "tv-1", "Living room TV");
            }
            if (msisdn != null && !msisdn.isEmpty()) {
                app.test.TestSteps.signIn(server, msisdn);
                // the account's devices stored, as the sign-in's RestApiService call does
                app.test.TestSteps.onWorker(() -> com.galbero.tv.base.util.repository.RepositoryProvider
                        .getBaseRepository(RuntimeEnvironment.getApplication()).getDevices(true));
            }
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            String link = System.getProperty("link");
            if (link != null && !link.isEmpty()) intent.setData(Uri.parse(link));
            // a new user sees the onboarding pages first and the launch link only after them: with a link, or
            // -Dreturning=true, the user has seen them
            if (Boolean.parseBoolean(System.getProperty("returning", String.valueOf(intent.getData() != null)))) {
                AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
            }
            // -Doffline=true: the device loses its network, and the system tells the app so (the app then offers its downloads)
            if (Boolean.getBoolean("offline")) {
                shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                settle(1);
            }
            // the device's GPU measured at an earlier start (FirstScreenTest shows the probe), as the tests do: the
            // probe's GLSurfaceView can't share a run with the valid surfaces that the players' views get
            AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            // the GPU probe and the splash hold the full-screen container until the start has completed
            for (int i = 0; i < 100; i++) {
                Fragment first = activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container);
                if (!(first instanceof GpuInfoFragment || first instanceof SplashFragment)) break;
                settle(1);
            }
            settle(20);

            // a link or the first screen may open another screen of the app: that one is shown
            Activity shown = showStarted(activity);
            // -Dtap=Text;Text...: taps, one after another, the view that shows (or is described by) each text on the
            // screen shown, as a user would; a screen that a tap opens is shown next. A step Text=value types the value
            // into the field that shows (or hints) Text instead
            String taps = System.getProperty("tap");
            if (taps != null && !taps.isEmpty()) {
                for (String step : taps.split(";")) {
                    if (step.equals(">") || step.equals("<")) {
                        // a fling to the end (or the start) of each list shown (the next page loads as it comes near)
                        scrollLists(shown.getWindow().getDecorView(), step.equals(">"));
                        settle(40);
                        continue;
                    }
                    String text = step.contains("=") ? step.substring(0, step.indexOf('=')) : step;
                    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                    View target = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text.trim()) : null;
                    if (target == null) target = text.isEmpty() ? field(shown.getWindow().getDecorView()) : find(shown.getWindow().getDecorView(), text.trim());
                    // a popup (a toolbar's overflow menu) is a window of its own: the windows shown, the latest first
                    java.util.List<View> windows = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
                    for (int w = windows.size() - 1; target == null && !text.isEmpty() && w >= 0; w--) target = find(windows.get(w), text.trim());
                    if (target == null) {
                        System.out.println("== tap: nothing shows '" + text + "'");
                        break;
                    }
                    if (step.contains("=")) {
                        System.out.println("== type: " + step);
                        String value = step.substring(step.indexOf('=') + 1);
                        // {sms:<number>}: the code the stand-in texted to that number, as the user reads it on the phone
                        if (value.startsWith("{sms:")) value = server.smsCode(value.substring(5, value.length() - 1));
                        ((TextView) target).setText(value);
                        settle(10);
                        continue;
                    }
                    while (!target.isClickable() && target.getParent() instanceof View
                            && !(target.getParent() instanceof android.widget.AdapterView)) target = (View) target.getParent();
                    if (!target.isEnabled()) {
                        // a user's touch does nothing on a turned-off button (performClick would still click it)
                        System.out.println("== tap: " + text + " is turned off, nothing happens");
                        continue;
                    }
                    System.out.println("== tap: " + text + " (" + target.getClass().getSimpleName() + ")");
                    if (target.getParent() instanceof android.widget.AdapterView) {
                        // a list's row (a popup menu's item): the list hands on the tap on that row
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                        int position = list.getPositionForView(target);
                        list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    } else {
                        target.performClick();
                    }
                    settle(40);
                    shown = showStarted(shown);
                }
            }
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog texts ==");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            // a toast (an answer such as the suspended service's Resume) is not in the screenshot
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (toast != null) System.out.println("== toast: " + toast);

            View root = shown.getWindow().getDecorView();
            System.out.println("== screen texts (" + shown.getClass().getSimpleName() + ", launch link " + link + ") ==");
            printTexts(root, "  ");
            if (shown instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                    System.out.println("== fragment: " + fragment.getClass().getName() + " " + fragment.getTag());
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // a first frame starts the pictures' fade-ins, which end as time passes
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshot", "target/start-screen.png"));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== screenshot: " + out.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ") ==");
            System.out.println("== requests: " + server.requests);
            System.out.println("== SDK requests: " + sdk.requests);
            if (tv != null) System.out.println("== smart TV received: " + tv.received);
        } finally {
            if (tv != null) tv.close();
        }
    }
}
