package ru.valvonex.player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import ru.valvonex.player.controller.IPlayerController

/**
 * Called when the audio path is about to become "noisy".
 * For example, when an audio device is being turned off
 * */
class BecomingNoisyReceiver(
    private val context: Context,
    private val playerController: IPlayerController
) : BroadcastReceiver() {

    fun register() {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Each register() needs a matching unregister(); unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.registerReceiver(this, intentFilter)
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only the noisy action pauses playback; a null intent or any other action is ignored.
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            playerController.pause()
        }
    }
}
