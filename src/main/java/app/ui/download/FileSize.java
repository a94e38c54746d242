package app.ui.download;

/**
 * Free space for one storage target, compared against a quality's size in bytes.
 */
public class FileSize {
    private final long bytes;

    // Only the second value is kept.
    public FileSize(long bytes, long available) {
        this.bytes = available;
    }

    public long getBytes() {
        return bytes;
    }
}
