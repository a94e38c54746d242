package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.PriorityTaskManager;

/**
 * ExoPlayer LoadControl whose buffer target can grow to a share of the free heap and is lowered
 * once the heap is full.
 */
public class MemoryDependsLoadControl implements LoadControl {

    private final DefaultAllocator allocator;
    private final long minBufferUs;
    private final long maxBufferUs;
    private final PriorityTaskManager priorityTaskManager;
    private final float memoryFraction;
    private final Runtime runtime;

    private int targetBufferSize;
    private int lastTargetBufferSize;
    private boolean isBuffering;

    /**
     * Constructs a new instance, using a {@link DefaultAllocator} with
     * a segment size of 65536 bytes.
     */
    public MemoryDependsLoadControl() {
        this(new DefaultAllocator(true, 65536));
    }

    /**
     * @param allocator The {@link DefaultAllocator} used by the loader.
     */
    private MemoryDependsLoadControl(DefaultAllocator allocator) {
        // Defaults are 2500 ms to start playback, and 5000 ms once finished is set.
        this(allocator, 2500, 5000);
    }

    /**
     * @param allocator The {@link DefaultAllocator} used by the loader.
     * @param minBufferMs The buffered duration required to start playback, in milliseconds.
     * @param maxBufferMs The buffered duration required to start playback when
     *                    {@code finished} is set, in milliseconds.
     */
    public MemoryDependsLoadControl(DefaultAllocator allocator,
                                    int minBufferMs,
                                    int maxBufferMs) {
        this(allocator, minBufferMs, maxBufferMs, null, MemoryRatioProvider.getMemoryRatio());
    }

    /**
     * @param allocator The {@link DefaultAllocator} used by the loader.
     * @param minBufferMs The buffered duration required to start playback, in milliseconds.
     * @param maxBufferMs The buffered duration required to start playback when
     *                    {@code finished} is set, in milliseconds.
     * @param priorityTaskManager The priority task manager to use.
     * @param memoryFraction The fraction of the currently free heap memory that may be used for buffering.
     */
    private MemoryDependsLoadControl(
            DefaultAllocator allocator,
            long minBufferMs,
            long maxBufferMs,
            PriorityTaskManager priorityTaskManager,
            float memoryFraction) {
        this.allocator = allocator;
        // Stored in microseconds to match the bufferedDurationUs arguments, so 2500 ms becomes
        // 2,500,000 us.
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.priorityTaskManager = priorityTaskManager;
        this.memoryFraction = memoryFraction;
        runtime = Runtime.getRuntime();
    }

    /**
     * Returns the buffer size in bytes reserved for a renderer of the given track type.
     */
    private static int getBufferSizeForTrackType(int trackType) {
        // Unknown track types throw IllegalArgumentException, and type 6 reserves nothing.
        switch (trackType) {
            case 0:
                return 36438016;
            case 1:
                return 3538944;
            case 2:
                return 32768000;
            case 3:
            case 4:
            case 5:
                return 131072;
            case 6:
                return 0;
            default:
                throw new IllegalArgumentException();
        }

    }

    private void reset(boolean resetAllocator) {
        targetBufferSize = 0;
        // remove(0) is called only while isBuffering is set, pairing it with the add(0) made when
        // buffering began.
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(0);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups,
        ExoTrackSelection[] trackSelections) {

        targetBufferSize = 0;
        // Fixed sizes are summed only for renderers that have a selected track.
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelections[i] != null) {
                targetBufferSize += getBufferSizeForTrackType(renderers[i].getTrackType());
            }
        }

        // Allow the buffer to take a share of the heap memory that is still free
        final long mem = runtime.totalMemory() - runtime.freeMemory();
        // Example: max 256 MB with 56 MB in use and a fraction of 0.25 gives 50 MB. The larger of
        // this value and the per-track sum is used.
        final int aloc = (int) ((runtime.maxMemory() - mem)  * memoryFraction);
        targetBufferSize = aloc > targetBufferSize ? aloc : targetBufferSize;
        // Records the target chosen here so that shouldContinueLoading lowers it at most once per
        // track selection.
        lastTargetBufferSize =  targetBufferSize;
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public long getBackBufferDurationUs() {
        return 0L;
    }

    @Override
    public void onPrepared() {
          reset(false);
    }

    @Override
    public void onStopped() {
          reset(true);
    }

    @Override
    public void onReleased() {
          reset(true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        // When the heap is exhausted, shrink the target to what is already allocated
        if (runtime.totalMemory() >= runtime.maxMemory()) {
            // The equality check allows one lowering. After it, targetBufferSize differs from
            // lastTargetBufferSize until tracks are selected again.
            if ((allocator.getTotalBytesAllocated() < targetBufferSize) && (targetBufferSize == lastTargetBufferSize)){
                targetBufferSize = allocator.getTotalBytesAllocated();
                allocator.setTargetBufferSize(targetBufferSize);
            }
        }
        boolean wasBuffering = isBuffering;
        // Loading continues while the allocated bytes are below the target, and always until shouldStartPlayback's
        // minimum is buffered (before tracks are selected the target is 0; ExoPlayer 2.14 fails a player that is
        // buffering and not loading). add(0) and remove(0) are called only when this flag changes.
        isBuffering = bufferedDurationUs < minBufferUs || allocator.getTotalBytesAllocated() < targetBufferSize;
        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.add(0);
            } else {
                priorityTaskManager.remove(0);
            }
        }
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean finished, long targetLiveOffsetUs) {
        // When finished is set, the larger threshold applies, and a threshold of zero or less
        // starts playback at once. Example: 2,000,000 us buffered against 2,500,000 us returns
        // false.
        long minBufferDurationUs = finished ? maxBufferUs : minBufferUs;
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }
}
