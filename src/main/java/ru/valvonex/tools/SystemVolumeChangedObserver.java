/*
 * Links the music stream's system volume to the app. It sets volume either as a linear percent or
 * as a 0..1 fraction passed through a curve, and it reports volume changes seen in system settings
 * to listeners as a fraction mapped back through the inverse curve. Writes happen only while audio
 * focus is held, which register, requestFocus and the focus callback track. lastVolume is shared
 * by setVolumeFraction and onChange, so an index this class just wrote is not reported back.
 */
package ru.valvonex.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.provider.Settings;

import java.util.Collection;
import java.util.Collections;
import java.util.WeakHashMap;

import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class SystemVolumeChangedObserver extends ContentObserver implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    /**
     * Set from focus request results and focus callbacks. Both volume setters return early while
     * it is false.
     */
    private volatile boolean audioFocused = false;

    /**
     * Listeners are held weakly through a WeakHashMap-backed set, so a listener with no other
     * strong reference can disappear without removeListener.
     */
    private final Collection<OnSystemVolumeChangedListener> listeners = Collections.newSetFromMap(new WeakHashMap<OnSystemVolumeChangedListener, Boolean>());

    /**
     * The last stream index written or observed, starting at 0.
     */
    private int lastVolume;
    private final int maxVolume;
    private final Context context;

    public interface OnSystemVolumeChangedListener {
        void onPercentChanged(int percent);
        void onFractionChanged(float fraction);
    }

    public SystemVolumeChangedObserver(Context c) {
        // Passing the main handler makes onChange run on the main thread.
        super(ThreadUtils.getMainHandler());
        final AudioManager am = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
        context = c;
        audioManager = am;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        notifyCurrentVolume();
    }

    private void notifyVolumeFractionChanged(final float percent) {
        for (final OnSystemVolumeChangedListener listener : ArrayUtils.toTypedArray(listeners, OnSystemVolumeChangedListener.class)) {
            if (listener != null) {
                listener.onFractionChanged(percent);
            }
        }
    }

    private void notifyCurrentVolume() {
        notifyVolumePercentChanged(getVolumePercent());
    }

    private void notifyVolumePercentChanged(final int percent) {
        for (final OnSystemVolumeChangedListener listener : ArrayUtils.toTypedArray(listeners, OnSystemVolumeChangedListener.class)) {
            if (listener != null) {
                listener.onPercentChanged(percent);
            }
        }
    }

    //  Звуковая шкала в 0.3 точки ведёт себя линейно, после логарифмически
    private float toVolumeCurve(float percent) {
        final float a = 0.7f;
        final float b = 0.019f;
        final float if3 = 0.3f;

        // Maps 0..1 onto 0..1. Below 0.3 the slope is 0.7/0.3, so 0.15 gives 0.35. From 0.3 up the
        // value is ln(p/0.019 + 1)/4, which gives about 0.705 at 0.3, 0.827 at 0.5 and 0.996 just
        // below 1.
        if (percent <= 0f) {
            return 0f;
        } else if (percent >= 1f) {
            return 1f;
        } else if (percent < if3) {
            return (percent * a / if3);
        } else {
            final double log = Math.log(percent / b + 1);
            return (float) (log / 4);
        }
    }

    private float fromVolumeCurve(float percent) {
        final float a = 0.7f;
        final float b = 0.019f;
        final float if3 = 0.3f;

        // Inverts toVolumeCurve. The branch point is the output value 0.7 rather than 0.3, and the
        // upper branch solves ln(p/0.019 + 1)/4 = y for p, so 0.827 maps back to about 0.5.
        if (percent <= 0f) {
            return 0f;
        } else if (percent >= 1f) {
            return 1f;
        } else if (percent < a) {
            return (percent * if3 / a);
        } else {
            return (float)((Math.exp(4f * percent) - 1f) * b);
        }
    }

    public void setVolumePercent(int percent, boolean notifyListeners) {
        if(!audioFocused) {
            return;
        }
        final AudioManager am = audioManager;
        final int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        try {
            // Uses a linear index, truncated: with a maximum of 15 and percent 50, 15 * 50 / 100 =
            // 7. Listeners get the requested percent, not one recomputed from the index, and a
            // SecurityException skips the notification.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * percent / 100, 0);
            if (notifyListeners) {
                notifyVolumePercentChanged(percent);
            }
        } catch (SecurityException e) {
            Assert.report(e);
        }
    }

    public int getVolumePercent() {
        final AudioManager am = audioManager;
        final int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates, so index 7 of 15 gives 46.67, reported as 46.
        return (int) ((float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume * 100f);
    }

    public void addListener(final OnSystemVolumeChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void requestFocus() {
        // Overwrites the flag, so a denied request also clears focus held before.
        audioFocused = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void setVolumeFraction(float vol) {
        if(!audioFocused) {
            return;
        }
        // With a maximum of 15 and vol 0.5, the curve gives about 0.827 and the index 12. The
        // stream is written only when that index differs from lastVolume.
        final int systemVolume = (int)(maxVolume * toVolumeCurve(vol));
        if (systemVolume != lastVolume) {
            lastVolume = systemVolume;

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemVolume, 0);
        }
    }

    public void register() {
        final boolean granted = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        // Watches all of Settings.System, descendants included, so any settings change there
        // triggers onChange.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
        audioFocused = granted;
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
        audioManager.abandonAudioFocus(this);
        audioFocused = false;
    }

    public void removeListener(final OnSystemVolumeChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only full loss and full gain change the flag; transient losses and ducking leave it as
        // it was.
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioFocused = false;
        } else if(focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocused = true;
        }
    }

    public enum VolumeKeyEventType {
        VOLUME_UP, VOLUME_DOWN
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Compares with lastVolume so that an index set by setVolumeFraction is not reported back.
        if (volume != lastVolume) {
            lastVolume = volume;
            final int makeCentsRoundStep = 100;
            // Rounds the fraction down to hundredths. Index 12 of 15 is 0.8, the inverse curve
            // gives about 0.447, and multiplying by 100 truncates to 44, giving 0.44.
            notifyVolumeFractionChanged((int) (fromVolumeCurve((float)volume / maxVolume) * makeCentsRoundStep) / (float)makeCentsRoundStep);
        }
    }
}
