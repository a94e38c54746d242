/*
 * Maps a name to a file path inside a named subdirectory of app storage. The constructor picks and
 * creates the directories once. getFilePath replaces the name with its MD5 hex digest, so the same
 * name always maps to the same file.
 */
package app.download;

import android.content.Context;

import app.di.AppContainer;

import java.io.File;

public class FilePathResolver {

    private final String dirName;

    private File internalDir;
    private File externalDir;

    public FilePathResolver(final String dirName) {
        this.dirName = dirName;

        initDirs(AppContainer.getContext());
    }

    /**
     * The primary directory is external downloads storage when usable, otherwise private internal
     * storage.
     */
    private void initDirs(Context context) {
        File anyPrimaryDir = StorageUtils.canUseExternalStorage(context)
                ? StorageUtils.getExternalDownloadDir(context)
                : StorageUtils.getInternalDir(context);

        internalDir = new File(anyPrimaryDir, dirName);
        if (!internalDir.exists()) {
            internalDir.mkdir();
        }

        // Stays null when the device reports no second external volume.
        File secondaryDir = StorageUtils.getSecondaryStorageDir(context);
        if (secondaryDir != null) {
            externalDir = new File(secondaryDir, dirName);
            if (!externalDir.exists()) {
                externalDir.mkdir();
            }
        } else {
            externalDir = null;
        }
    }

    /**
     * Requesting secondary storage requires that one was found; otherwise externalDir is null and
     * this throws.
     */
    public String getFilePath(String filePath, boolean isSecondaryStorageRequired) {
        filePath = StorageUtils.md5Hex(filePath);
        return StorageUtils.buildPath(isSecondaryStorageRequired ? externalDir.getAbsolutePath() : internalDir.getAbsolutePath(), filePath);
    }
}
