/*
 * Free-space figures for standard and SD storage, plus whether SD should start out selected.
 */
package app.ui.download;

public class QualityOptions {
    private final FileSize standardOption;
    private final FileSize sdOption;
    boolean sdEnabled;

    public QualityOptions(boolean sdEnabled, FileSize standardOption, FileSize sdOption) {
        // SD can be enabled only when an SD figure exists, so a true isSdEnabled guarantees a
        // non-null getSdOption.
        this.sdEnabled = sdEnabled && sdOption != null;
        this.standardOption = standardOption;
        this.sdOption = sdOption;
    }

    public FileSize getSdOption() {
        return sdOption;
    }

    public FileSize getStandardOption() {
        return standardOption;
    }

    public boolean hasSdOption() {
        return sdOption != null;
    }

    public boolean isSdEnabled() {
        return sdEnabled;
    }
}
