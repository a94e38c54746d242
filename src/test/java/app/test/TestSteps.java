package app.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DeviceRegistrationModel;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.ivi.service.IviIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import app.di.AppContainer;
import app.di.feature.Startable;

/** The steps the job tests share: signing in, the system's part of a player's surface, the ivi session, screen texts, downloaded media, waits. */
public final class TestSteps {

    private TestSteps() {
    }

    /** Signs in as the SMS-code registration does: the code request, then the device registration with the stand-in's code. */
    public static void signIn(ApiServer server, String msisdn) throws Exception {
        // Room refuses the main thread, which is the test's thread under Robolectric.
        onWorker(() -> {
            UserRepository users = RepositoryProvider.getBaseRepository(RuntimeEnvironment.getApplication());
            users.validateDevice(msisdn);
            DeviceRegistrationModel model = new DeviceRegistrationModel();
            model.setMsisdn(msisdn);
            model.setCode(server.smsCode(msisdn));
            return users.reRegisterDevice(model);
        });
    }

    /** Tells the SurfaceView's holder callbacks that the surface exists, as the system does once it is laid out. */
    public static boolean createSurface(View view) {
        boolean told = false;
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                told = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                told |= createSurface(((ViewGroup) view).getChildAt(i));
            }
        }
        return told;
    }

    /** The "ivi" Startable's stop(), as SplashPresenter calls it: IviIntentService opens the session. */
    public static void openIviSession(Application app) {
        AppContainer.getRegistry().get(Startable.class, "ivi").stop();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (IviIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(IviIntentService.class, intent).create().handleIntent();
            }
        }
    }

    /** Whether a shown TextView in the view's tree reads the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The cached media (ExoPlayer's span files) in the folders and their subfolders. */
    public static long mediaFiles(File... dirs) {
        long count = 0;
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    count += file.isDirectory() ? mediaFiles(file) : file.getName().endsWith(".exo") ? 1 : 0;
                }
            }
        }
        return count;
    }

    public static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Runs the main looper until the condition holds (20 s of real time at most: System.currentTimeMillis here is
     * Robolectric's clock, which the looper and the app's sleeps move on faster than real time).
     */
    public static boolean await(Check condition) throws Exception {
        long end = Clock.systemUTC().millis() + 20000;
        while (Clock.systemUTC().millis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public interface Check {
        boolean holds() throws Exception;
    }
}
