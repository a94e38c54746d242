/*
 * Base screen for video players that turns swipes, taps, volume keys and two setting sliders into
 * stream volume and window brightness changes, and sets screen orientation by device type.
 * onCreate builds the gesture detector over the swipe listener and keeps the saved state.
 * Subclasses then call setupVolumeControl and setupBrightnessControl, which take a saved value
 * first, then an intent extra, then the system value; onSaveInstanceState writes the slider
 * positions back. Both gesture listeners are switched off while a dialog or fragment layout is
 * shown. Seek feedback uses tap overlays when the layout has them, and toasts otherwise.
 */
package com.galbero.tv.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.authbase.AuthView;
import com.galbero.tv.base.ui.view.PlayerSettingControl;
import com.galbero.tv.base.ui.view.overlay.TapHint;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.HeadsetPlugReceiver;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import app.core.ColorRes;
import app.core.DrawableRes;
import app.core.ViewIds;
import app.core.StringResources;
import app.vod.control.ChannelDownloadView;
import app.vod.control.PlayerCallbacks;
import app.vod.gesture.GestureCallback;
import app.vod.gesture.SwipeGestureListener;
import app.vod.gesture.TapGestureListener;
import app.dialog.NoConnectionDialogFragment;

import java.util.List;

/**
 * Subclasses supply the player controller and the orientation and control-hiding hooks.
 * getPlayerController must return an object from the first touch on, because dispatchTouchEvent
 * asks it for the loading state.
 */
public abstract class BasePlayerActivity extends AuthBaseActivity implements ChannelDownloadView, GestureCallback, AuthView, NoConnectionDialogFragment.NoConnectionCallbacks {

    private static final String TAG = BradburyLogger.makeLogTag(BasePlayerActivity.class);
    private static final String ARG_VOLUME_VALUE = "arg_volume_value";
    private static final String ARG_BRIGHTNESS_VALUE = "arg_brightness_value";
    /**
     * Seek hint overlays, null when the layout lacks the matching view; the seek and hide
     * callbacks then fall back to toasts.
     */
    private TapHint rightTapOverlay;
    private TapHint leftTapOverlay;
    /**
     * Set in onCreate; every volume path reads and writes STREAM_MUSIC through it.
     */
    private AudioManager audioManager;
    /**
     * Bundle given to onCreate, kept so the setup methods can read saved slider values later; null
     * on a fresh start.
     */
    private Bundle restoredState;
    /**
     * Returns -1, meaning no value, for a null bundle or a missing key.
     */
    private int getBrightnessArg(Bundle args) {
        return args == null ? -1 : args.getInt(ARG_BRIGHTNESS_VALUE, -1);
    }

    /**
     * Receives swipes and double taps through gestureHelper and tracks the volume and brightness
     * fractions and whether a volume or brightness swipe is under way.
     */
    protected SwipeGestureListener playerState = new SwipeGestureListener(this, this);
    /**
     * Gets only the down events that onPlayerTouch passes on.
     */
    private TapGestureListener gestureHandler = new TapGestureListener(this, this);
    /**
     * Wall-clock milliseconds of the last onResume.
     */
    protected long resumeTime;
    /**
     * How many times playback started on this screen; the player's result hands it back as
     * extraPlayerPlays (ActivityResultUtils.isRateRequested).
     */
    protected int playerPlays;

    /**
     * Lets the sensor pick between the two landscape orientations; used for every non-phone
     * device.
     */
    private void forceSensorLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        BradburyLogger.logDebug(TAG, " forceSensorLandscape called ");
    }

    private void setupTapViews() {
        // Every layout set through setContentView is expected to contain this gesture view.
        findViewById(ViewIds.player_getsture).setOnTouchListener((View v, MotionEvent event) -> {
            return onPlayerTouch(v, event);
        });
        // The tap views are optional, and an overlay is built only for each view that is found.
        View tapLeftView = findViewById(ViewIds.tap_left_view);
        if (tapLeftView != null) {
            Drawable drawable = VectorDrawableCompat.create(this.getResources(),
                    DrawableRes.background_tap_to_scroll_left, this.getTheme());
            tapLeftView.setBackground(drawable);
            leftTapOverlay = new TapHint(tapLeftView);
        }
        View tapRightView = findViewById(ViewIds.tap_right_view);
        if (tapRightView != null) {
            Drawable drawable = VectorDrawableCompat.create(this.getResources(),
                    DrawableRes.background_tap_to_scroll_right, this.getTheme());

            tapRightView.setBackground(drawable);
            rightTapOverlay = new TapHint(tapRightView);
        }
    }

    /**
     * Passes a down event to the tap listener only while gestures are on and no volume or
     * brightness swipe is active. Returning false leaves the touch unconsumed, so other handlers
     * still see it.
     */
    private boolean onPlayerTouch(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getAction();
        if (isGestureActive() && actionMasked == MotionEvent.ACTION_DOWN && !playerState.getBrightnessSwiped() && !playerState.getVolumeSwiped()) {
            gestureHandler.onDown(motionEvent);
        }
        return false;
    }

    /**
     * Does nothing if the menu has no favourite item; invalidateOptionsMenu makes the menu be
     * rebuilt with the new visibility.
     */
    private void setFavActionVisible(boolean isVisible) {
        MenuItem item = findMenuItem(ViewIds.action_fav);
        if (item == null) {
            return;
        }
        item.setVisible(isVisible);
        invalidateOptionsMenu();
    }

    /**
     * Same steps as setFavActionVisible.
     */
    private void setFavActionVisibleAlt(boolean isVisible) {
        MenuItem item = this.findMenuItem(ViewIds.action_fav);
        if (item == null) {
            return;
        }
        item.setVisible(isVisible);
        this.invalidateOptionsMenu();
    }

    @Override
    public void hideBuffering() {
        super.hideBuffering();
        // On phones the end of buffering also locks the screen to portrait.
        if (isPhone()) {
            forcePortraitOrientation();
        }
    }

    @Override
    public void showError() {
        // Fades the left seek overlay, or cancels the toast shown when there is no overlay.
        if (leftTapOverlay != null) {
            leftTapOverlay.fadeOut();
        } else {
            cancelToast();
        }
    }

    @Override
    public void hideControls() {
        // Same as showError, but for the right seek overlay.
        if (rightTapOverlay != null) {
            rightTapOverlay.fadeOut();
        } else {
            cancelToast();
        }
    }

    @Override
    public void showProgress(int seconds) {
        // Feeds backward seek seconds to the left overlay; without it, showProgress(10) shows the
        // toast "Backward 10 seconds".
        if (leftTapOverlay != null) {
            leftTapOverlay.updateSeekSeconds(seconds);
        } else {
            showToast("Backward " + seconds + " seconds", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void setSelectedIndex(int seconds) {
        // Forward counterpart of showProgress, using the right overlay or a "Forward N seconds"
        // toast.
        if (rightTapOverlay != null) {
            rightTapOverlay.updateSeekSeconds(seconds);
        } else {
            showToast("Forward " + seconds + " seconds", Toast.LENGTH_LONG);
        }
    }

    /**
     * Null until setupBrightnessControl finds it, and stays null if the layout has no brightness
     * control.
     */
    protected PlayerSettingControl brightnessControl;

    protected PlayerSettingControl volumeControl;

    /**
     * Created in onCreate; dispatchTouchEvent feeds it every event while the player is not
     * loading.
     */
    protected GestureDetectorCompat gestureHelper;

    public void setStatusBarTransparent(boolean transparent) {
        // Below Lollipop the status bar colour is left unchanged; otherwise it is fully
        // transparent or the transparent20 colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityResultUtils.setStatusBarColor(getWindow(),
                    transparent ? ColorRes.transparent : ColorRes.transparent20);
        }
    }


    /**
     * Switches the swipe and tap listeners together so they stay in step.
     */
    public void setGesturesEnabled(boolean enabled) {
        playerState.setEnabled(enabled);
        gestureHandler.setEnabled(enabled);
    }

    public boolean isGestureActive() {
        // Reads only the swipe listener's flag, which setGesturesEnabled keeps equal to the tap
        // listener's.
        return playerState.getEnabled();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        // While loading, swipes and double taps are not detected at all.
        if (!getPlayerController().isLoading()) {
            GestureDetectorCompat detector = this.gestureHelper;

            if (detector.onTouchEvent(motionEvent)) {
                handled = true;
            }
        }
        // On finger lift one analytics event is sent, and a volume swipe is checked before a
        // brightness swipe.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (playerState.getVolumeSwiped()) {
                AnalyticsTracker.sendVolumeChangeSwipe(this);
            } else if (playerState.getBrightnessSwiped()) {
                AnalyticsTracker.sendBrightnessChangeSwipe(this);
            }
        }
        // The superclass dispatch always runs, so views still get the event even when the detector
        // handled it.
        return super.dispatchTouchEvent(motionEvent) || handled;
    }

    protected void forcePortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BradburyLogger.logDebug(TAG, " forcePortraitOrientation called ");
    }

    protected void forceUserOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        BradburyLogger.logDebug(TAG, " forceUserOrientation called ");
    }


    /**
     * Same -1 rule as getBrightnessArg.
     */
    protected int getVolumeArg(Bundle args) {
        return args == null ? -1 : args.getInt(ARG_VOLUME_VALUE, -1);

    }

    protected abstract PlayerCallbacks getPlayerController();

    private HeadsetPlugReceiver orientationSensor;

    /**
     * Must run before onResume for the receiver to be registered; until then onPause and onResume
     * skip it.
     */
    protected void initOrientationSensor() {
        orientationSensor = new HeadsetPlugReceiver(this,
                this::onSensorChanged);
    }

    protected void hideFavAction() {
        setFavActionVisible(false);
    }

    protected void showFavAction() {
        setFavActionVisible(true);
    }

    protected void hideFavActionAlt() {
        this.setFavActionVisibleAlt(false);
    }

    protected void showFavActionAlt() {
        this.setFavActionVisibleAlt(true);
    }

    @Override
    public void showDialogFragment(Fragment fragment, String name, FragmentTagStack backstack) {
        super.showDialogFragment(fragment, name, backstack);
        // Gestures stay off until hideDialog turns them back on.
        setGesturesEnabled(false);
    }

    @Override
    public void showInfoDialogWithCallback(Fragment fragment, String name, FragmentTagStack backstack) {
        super.showInfoDialogWithCallback(fragment, name, backstack);
        setGesturesEnabled(false);
    }

    @Override
    protected void hideDialog() {
        super.hideDialog();
        // Re-enables both gesture listeners after any dialog closes.
        setGesturesEnabled(true);
    }

    protected void applyDrawerPadding(View view) {
        // Without a navigation bar the padding is left untouched.
        if (!ActivityResultUtils.hasNavigationBar(this)) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        DrawerLayout.LayoutParams param = (DrawerLayout.LayoutParams) view.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait clears the right padding. Landscape on a phone sets it to the navigation
            // bar size, and landscape on other devices keeps it unchanged.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());
        } else {
            if (isPhone()) {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                        ActivityResultUtils.getNavigationBarSize(this), view.getPaddingBottom());
            }
        }
        // Setting the same params again asks the view for a new layout so the padding takes
        // effect.
        view.setLayoutParams(param);
    }

    @Override
    public void onVolumeChanged(double volume) {
        // Takes a 0..1 fraction from the swipe listener and maps it onto the stream's integer
        // levels.
        hidePlayerControls();
        int currentVolume = 0;
        int maxVolume = 0;
        try {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (SecurityException se) {
            se.printStackTrace();
            CrashReporter.recordNonFatal(se);
            // If the volume cannot even be read, nothing is changed.
            return;
        }

        // Example: volume 0.5 with max 15 gives round(7.5) = 8.
        int newVolumeValue = (int) Math.round(volume * maxVolume);
        try {
            // Skips the change when the target equals the current level or lies outside 0..max.
            if (newVolumeValue == currentVolume || newVolumeValue < 0 || newVolumeValue > maxVolume) {
                return;
            }
            // Step one unit at a time so the control follows every level.
            if (currentVolume > newVolumeValue) {
                // Starts one level past the current one and ends on the target; from 5 to 8 this
                // sets 6, 7, 8, and from 8 to 5 it sets 7, 6, 5.
                for (int i = currentVolume - 1; i >= newVolumeValue; i--) {
                    if (volumeControl != null) {
                        volumeControl.setCurrentProgress(i);
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_SHOW_UI);
                }
            } else {
                for (int i = currentVolume + 1; i <= newVolumeValue; i++) {
                    if (volumeControl != null) {
                        volumeControl.setCurrentProgress(i);
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (SecurityException se) {
            se.printStackTrace();
            CrashReporter.recordNonFatal(se);
        }
    }

    protected abstract void hidePlayerControls();

    protected abstract void onLandscapeChanged(boolean isPhone);

    protected abstract void onPortraitChanged(boolean isPhone);

    @Override
    public void onBrightnessChanged(double brightness) {
        // The player controller is notified before the brightness is applied.
        getPlayerController().onPlaybackEnded();
        hidePlayerControls();
        if (brightnessControl != null) {
            // The slider uses 0..255, so a brightness of 0.5 becomes round(127.5) = 128.
            brightnessControl.setCurrentProgress((int) Math.round(255 * brightness));
        }
        WindowManager.LayoutParams layoutParameter = getWindow().getAttributes();
        // Window brightness is clamped to 0.01..1, so 1.2 becomes 1 and 0.005 becomes 0.01.
        layoutParameter.screenBrightness = brightness > 1 ? 1 : brightness < 0.01f ? 0.01f : (float) brightness;
        getWindow().setAttributes(layoutParameter);
    }

    /**
     * Empty hook called by the receiver made in initOrientationSensor; subclasses override it.
     */
    protected void onSensorChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Landscape goes to the subclass hook. Portrait on a non-phone is pushed back to sensor
        // landscape, so only phones reach onPortraitChanged.
        AnalyticsTracker.sendRotateDevice(this, configuration.orientation);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscapeChanged(isPhone());
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isPhone()) {
                forceSensorLandscape();
            } else {
                onPortraitChanged(isPhone());
            }
        } else {
            // Any other orientation is only logged.
            BradburyLogger.logWarning(TAG, " Unknown configuration orientation: " + configuration.orientation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the setup methods, which subclasses call after this.
        restoredState = savedInstanceState;
        setSmartTvVisible(true);
        // Phones follow the user's rotation setting; other devices are held in landscape.
        if (isPhone()) {
            forceUserOrientation();
        } else {
            forceSensorLandscape();
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The swipe listener also gets double taps, and long press is off so a held finger stays a
        // swipe or tap.
        gestureHelper = new GestureDetectorCompat(this, playerState);
        gestureHelper.setOnDoubleTapListener(playerState);
        gestureHelper.setIsLongpressEnabled(false);


        AnalyticsTracker.sendWaitVideoDelay(this);
    }

    @Override
    public int getDefaultMenuId() {
        // Returns pixels rather than an id: 0 without a navigation bar, else 48 dp, which is 96 px
        // at density 2.
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) ((!ActivityResultUtils.hasNavigationBar(this)) ?
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, displayMetrics)
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, displayMetrics));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters in onPause to match the register in onResume.
        if (orientationSensor != null) {
            orientationSensor.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orientationSensor != null) {
            orientationSensor.register();
        }
        resumeTime = System.currentTimeMillis();
    }

    // Keeps the volume control in sync with the hardware volume keys.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (volumeControl != null
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // Reads the level after the key has taken effect so the slider shows the new level;
            // nothing happens when the layout has no volume control.
            AnalyticsTracker.sendVolumeChangeSystem(this);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeControl.setCurrentProgress(volume);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns early if the layout has no volume control. A saved volume, then one passed in the
     * intent extras, overrides the current stream volume.
     */
    protected void setupVolumeControl() {
        volumeControl = findViewById(ViewIds.volume_control);
        if (volumeControl == null) {
            return;
        }
        try {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int argVolume = getVolumeArg(restoredState);
            if (argVolume == -1) {
                // Falls back to the intent extras only when the saved state has no volume.
                argVolume = getVolumeArg(getIntent().getExtras());
            }
            if (argVolume != -1) {
                volume = argVolume;
            }

            volumeControl.setTitle(StringResources.player_setting_volume);
            volumeControl.setMaxProgress(maxVolume);
            volumeControl.setCurrentProgress(volume);


            // Only user drags change the stream volume, so the setCurrentProgress calls made
            // elsewhere do not feed back into the audio system.
            volumeControl.setProgressChangeListener(new PlayerSettingControl.OnProgressChanged() {
                @Override
                public void onProgressUpdated(int progress, boolean fromUser) {
                    if (fromUser) {
                        try {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
                        } catch (SecurityException se) {
                            se.printStackTrace();
                            CrashReporter.recordNonFatal(se);
                        }
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    AnalyticsTracker.sendVolumeChangeSettings(BasePlayerActivity.this);
                }
            });
            // The swipe listener starts from the same fraction, for example 8 / 15 ≈ 0.53.
            playerState.setVolume(volume / (double) maxVolume);
        } catch (SecurityException se) {
            se.printStackTrace();
            CrashReporter.recordNonFatal(se);
        }
    }

    /**
     * Works on a 0..255 scale. Saved brightness, then brightness from the intent extras, wins.
     * Otherwise the system value is read, and in automatic mode the adjustment value times 255 is
     * added.
     */
    protected void setupBrightnessControl() {
        brightnessControl = findViewById(ViewIds.brightness_control);
        if (brightnessControl == null) {
            return;
        }

        // These attributes are read once and reused by the slider listener below.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Bundle args = getIntent().getExtras();
        int argBrightness = getBrightnessArg(restoredState);
        if (argBrightness == -1) {
            argBrightness = getBrightnessArg(args);
        }
        // Stays -1 if the brightness setting cannot be read; if only the mode read fails, the raw
        // brightness is kept.
        int systemBrightness = -1;
        if (argBrightness != -1) {
            systemBrightness = argBrightness;
        } else {
            try {
                float baseValue = 0.0f;
                int currentValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                systemBrightness = currentValue;
                boolean value = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE)
                        == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value) {
                    baseValue = Settings.System.getFloat(getContentResolver(), "screen_auto_brightness_adj");
                }
                // In automatic mode the adjustment, roughly -1..1, shifts the value: 100 with 0.2
                // gives (int) 151.0 = 151, and with -0.2 it gives 49.
                systemBrightness = (int) (currentValue + baseValue * 255.0f);
            } catch (Settings.SettingNotFoundException e) {
                BradburyLogger.logError(TAG, "Cannot access system brightness");
            }
        }
        int brightness = systemBrightness;
        brightnessControl.setTitle(StringResources.player_setting_brightness);
        brightnessControl.setMaxProgress(255);
        brightnessControl.setCurrentProgress(brightness);
        brightnessControl.setProgressChangeListener(new PlayerSettingControl.OnProgressChanged() {
            @Override
            public void onProgressUpdated(int progress, boolean fromUser) {
                if (fromUser) {
                    // Example: progress 128 gives 128 / 255 ≈ 0.50 for both the swipe listener and
                    // the window.
                    float brightnessFloat = progress / 255f;
                    playerState.setBrightness(brightnessFloat);
                    attributes.screenBrightness = brightnessFloat > 1 ? 1 :
                            (brightnessFloat < 0.01f ? 0.01f : brightnessFloat);
                    getWindow().setAttributes(attributes);
                }
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AnalyticsTracker.sendBrightnessChangeSettings(BasePlayerActivity.this);
            }
        });
        // Gives the swipe listener the same starting point as the slider.
        playerState.setBrightness(brightness / 255.0f);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only controls that exist are saved; missing keys read back as -1 and fall through to the
        // next source.
        if (volumeControl != null) {
            savedInstanceState.putInt(ARG_VOLUME_VALUE, volumeControl.getProgress());
        }
        if (brightnessControl != null) {
            savedInstanceState.putInt(ARG_BRIGHTNESS_VALUE, brightnessControl.getProgress());
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from here also closes this screen.
        super.startActivity(intent);
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same as startActivity: the player finishes right after launching.
        super.startActivityForResult(intent, requestCode);
        finish();
    }

    @Override
    protected void updateLayoutForFragment(Fragment fragment) {
        super.updateLayoutForFragment(fragment);
        // Showing a fragment layout turns gestures off; hideDialog is the call in this class that
        // turns them back on.
        setGesturesEnabled(false);
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);
        // Phones return to free rotation once user info arrives.
        if (isPhone()) {
            forceUserOrientation();
        }
    }

    @Override
    public void onServiceListLoaded(List<ServiceItem> serviceItems, Command command) {
        super.onServiceListLoaded(serviceItems, command);
        // Phones lock to portrait once a service list is loaded.
        if (isPhone()) {
            forcePortraitOrientation();
        }
    }

    /**
     * Tap and double-tap callbacks are empty hooks for subclasses.
     */
    @Override
    public void onTapLeft(MotionEvent motionEvent) {
    }

    @Override
    public void onTapRight(MotionEvent motionEvent) {
    }

    @Override
    public void onTapCenter(MotionEvent motionEvent) {
    }

    @Override
    public void onDoubleTapLeft(MotionEvent motionEvent) {
    }

    @Override
    public void onDoubleTapRight(MotionEvent motionEvent) {
    }

    @Override
    public void onDoubleTapCenter(MotionEvent motionEvent) {
    }

    @Override
    public boolean shouldShowWinkBanner() {
        // The player screen never shows this banner.
        return false;
    }

    @Override
    public void showFeedback() {
        // On phones portrait is set before the feedback screen opens.
        if (isPhone()) {
            forcePortraitOrientation();
        }
        super.showFeedback();
    }

    @Override
    public void setContentView(View view) {
        // Each setContentView overload rebinds the touch listener and tap overlays for the new
        // layout.
        super.setContentView(view);
        setupTapViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupTapViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupTapViews();
    }


}
