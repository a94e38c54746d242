/*
 * Builds the ExoPlayer LoadControl with buffer settings chosen by device. createLoadControl picks
 * the first Device constant whose name occurs in DeviceUtils.getBrandModel() and falls back to
 * DEFAULT. DEFAULT yields a MemoryDependsLoadControl that receives only its playback and rebuffer
 * durations. Any other constant yields a DefaultLoadControl built from its own durations and
 * back-buffer setting.
 */
package ru.valvonex.player.adapter

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator
import ru.valvonex.utils.DeviceUtils

/**
 * Реализация поставщика модели [LoadControl], содержит
 * настройки буферизации для [DefaultLoadControl].
 */
internal object LoadControlProvider {
    @JvmStatic
    fun createLoadControl(): LoadControl {
        var loadControl: LoadControl
        val device: Device? = findDeviceForModel()
        loadControl = if (device == null) {
            Device.DEFAULT.buildLoadControl()
        } else {
            device.buildLoadControl()
        }
        return loadControl
    }

    private fun findDeviceForModel(): Device? {
        for (device in Device.values()) {
            val deviceModel: String = DeviceUtils.getBrandModel()
            // The match is a case-sensitive substring test. DEFAULT is also in values(), so a
            // string containing "DEFAULT" selects it, which gives the same result as no match.
            if (deviceModel.contains(device.name)) {
                return device
            }
        }
        return null
    }

    /**
     * DEFAULT uses these defaults, but only its 4000 ms playback and rebuffer values reach
     * MemoryDependsLoadControl.
     */
    private enum class Device(
            private val minBufferMs: Int = 1000,
            private val maxBufferMs: Int = 3000,
            private val bufferForPlaybackMs: Int = 4000,
            private val bufferForRebufferMs: Int = 4000,
            private val targetBufferBytes: Int = 0) {
        /**
         * Buffers 30 to 40 s of media and needs 10 s before playback starts, or 8 s after a
         * rebuffer.
         */
        CINEMOOD(30_000, 40_000, 10_000, 8_000, 0),
        DEFAULT;

        fun buildLoadControl(): LoadControl {
            var loadControl: LoadControl
            loadControl = if (this == DEFAULT) {
                MemoryDependsLoadControl(DefaultAllocator(true, 65536), bufferForPlaybackMs, bufferForRebufferMs)
            } else {
                builder().createDefaultLoadControl()
            }
            return loadControl
        }

        /**
         * targetBufferBytes is passed as the back-buffer duration. A value of 0, as for CINEMOOD,
         * keeps no back buffer and turns off keyframe retention.
         */
        private fun builder(): DefaultLoadControl.Builder {
            return DefaultLoadControl.Builder()
                    .setAllocator(DefaultAllocator(true, 65536))
                    .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForRebufferMs)
                    .setBackBuffer(targetBufferBytes, targetBufferBytes > 0)
        }

    }
}
