/*
 * Maps each download key to a file named by the MD5 hex of the key, inside a primary folder (the
 * external downloads dir when present, else the internal files dir) or an optional secondary
 * folder. Existence checks first look for the key's own file, then fall back to its sub-keys from
 * ContentDownloadTask; a sub-key containing "_dash" stands for three suffixed files of the parent
 * key. Finalizing a download runs on StorageUtils' executor: it releases the persistent cache at
 * the target path, then either clears that directory or deletes the file, its ".temp" sibling and
 * any dash parts. The storageType field, changed by initStorage, decides whether getStoragePath
 * and isStorageAvailable use the secondary folder.
 */
package ru.valvonex.download.process;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.valvonex.download.task.ContentDownloadTask;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.StringUtils;

public class DownloadStorageHandler implements IDownloadStorageHandler {
    private final VideoCacheProvider cacheProvider;
    private final String folderName;
    private File primaryDir;
    private File secondaryDir;
    // 1 - primary directory, 2 - secondary directory
    private int storageType = 1;

    /**
     * Parts stored for a dash key, each hashed separately: key "abc_dash" needs files for
     * "abc_dash_manifest", "abc_dash_video" and "abc_dash_audio".
     */
    private static final List<String> suffixes = Arrays.asList("_manifest", "_video", "_audio");

    public DownloadStorageHandler(Context context, String downloadsFolderName, VideoCacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
        this.folderName = downloadsFolderName;
        initDirs(context);
    }

    /**
     * Stops at the first missing file; an empty iterable gives true.
     */
    private boolean allFilesExist(Iterable<String> keys, int storageType) {
        for (String key : keys) {
            if (!fileExists(key, storageType)) return false;
        }
        return true;
    }

    /**
     * A sub-key containing "_dash" is never looked up itself; instead all three suffixed files of
     * the parent key must exist, while any other sub-key must exist as its own file.
     */
    private boolean filesExistForKeys(Iterable<String> subKeys, String key, int storageType) {
        for (String subKey : subKeys) {
            if (subKey.contains("_dash")) {
                for (String suffix : suffixes) {
                    if (!fileExists(key + suffix, storageType)) return false;
                }
            } else {
                if (!fileExists(subKey, storageType)) return false;
            }
        }
        return true;
    }

    private void finalizeFiles(String key, int storageType, String targetPath) {
        // The cache keys are read before the release on the next line, because the answer picks
        // the cleanup branch below.
        boolean isCacheFilesExists = CollectionUtils.isNotEmpty(cacheProvider.getPersistentCache(targetPath).getKeys());
        cacheProvider.releasePersistentCache(targetPath);
        // With cached entries the path is treated as a directory and emptied; otherwise it is
        // removed as an empty directory and also deleted as a file with its temp file, plus the
        // dash parts for dash keys.
        if (isCacheFilesExists) {
            StorageUtils.clearDirectoryAsync(targetPath);
        } else {
            StorageUtils.deleteEmptyDirectory(targetPath);
            deleteFileAndTemp(targetPath);
            if (key.contains("_dash")) {
                deleteDashFiles(key, storageType);
            }
        }
    }

    private void deleteDashFiles(String key, int storageType) {
        for (String suffix : suffixes) {
            deleteFileAndTemp(resolvePath(key + suffix, storageType));
        }
    }

    /**
     * Both deletions are only queued, so the files may still exist when this returns.
     */
    private static void deleteFileAndTemp(String file) {
        StorageUtils.deleteFileAsync(file);
        StorageUtils.deleteFileAsync(tempName(file));
    }

    /**
     * A fixed English locale keeps formatted digits the same whatever the device locale is.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    private static String toHashedName(String key) {
        return md5Hex(key);
    }

    /**
     * Throws IllegalStateException on a null name or directory; "/data/x" and "ab12" give
     * "/data/x/ab12" with the platform separator.
     */
    public static String joinPath(String directory, String downloadedName) {
        if (downloadedName == null) {
            throw new IllegalStateException("can't generate real path, the file name is null");
        }

        if (directory == null) {
            throw new IllegalStateException("can't generate real path, the directory is null");
        }
        return format("%s%s%s", directory, File.separator, downloadedName);
    }

    /**
     * Any storage type other than 2 resolves to the primary folder; type 2 needs secondaryDir to
     * be set, which pickStorage guarantees.
     */
    private String resolvePath(String key, int storageType) {
        String hashedName = toHashedName(key);
        String storageFolder = storageType == 2
                ? secondaryDir.getAbsolutePath()
                : primaryDir.getAbsolutePath();
        return joinPath(storageFolder, hashedName);
    }

    /**
     * Returns 2 only when the secondary folder was requested and found by initDirs.
     */
    private int pickStorage(boolean useSd) {
        if (useSd && secondaryDir != null) {
            return 2;
        }
        return 1;
    }

    /**
     * "/d/ab12" becomes "/d/ab12.temp".
     */
    public static String tempName(String file) {
        return format("%s.temp", file);
    }

    private boolean fileExists(String key, int storageType) {
        return new File(resolvePath(key, storageType)).exists();
    }

    /**
     * Hashes the UTF-8 bytes of the phrase and renders the 16-byte digest as 32 lowercase hex
     * characters.
     */
    private static String md5Hex(String phrase) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5")
                .digest(phrase.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte aDigest : digest) {
            // Bytes are signed, so masking maps them to 0..255; without it a byte of -1 would
            // print as "ffffffff".
            int b = aDigest & 0xFF;
            // Pads values below 16 so every byte yields exactly two characters: 0x0a gives "0a",
            // not "a".
            if (b < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(b));
        }
        return hexString.toString();
    }

    /**
     * mkdir creates only the last folder level, so each parent directory has to exist already.
     */
    private void initDirs(Context context) {
        File internalDir = StorageUtils.hasExternalDownloadsDir(context) ?
                StorageUtils.getExternalDownloadsDir(context) : StorageUtils.getInternalFilesDir(context);
        primaryDir = new File(internalDir, folderName);
        if (!primaryDir.exists()) primaryDir.mkdir();
        File secondaryFilesDir = StorageUtils.getSecondaryDownloadsDir(context);
        if (secondaryFilesDir != null) {
            secondaryDir = new File(secondaryFilesDir, folderName);
            if (!secondaryDir.exists()) secondaryDir.mkdir();
        } else {
            // With no secondary folder, the storage type falls back to primary, so getStoragePath
            // and isStorageAvailable use primary even after initStorage(2).
            storageType = 1;
            secondaryDir = null;
        }
    }

    /**
     * True at once when the key's own file exists; otherwise null or empty sub-keys fail, and
     * present sub-keys pass if they all exist as files or meet the dash rule of filesExistForKeys.
     */
    @Override
    public boolean checkStorage(String key, boolean forceCheckInSdCardDirectory) {
        int storageType = pickStorage(forceCheckInSdCardDirectory);
        String path = resolvePath(key, storageType);
        if (!new File(path).exists()) {
            List<String> subKeys = ContentDownloadTask.getKeysFor(key);
            if (subKeys == null || subKeys.size() == 0) {
                Assert.fail("files not valid for key " + key + " subKeys=" + StringUtils.collectionToString(subKeys) + " targetStorage = " + storageType);
                return false;
            }
            boolean allFilesExist = allFilesExist(subKeys, storageType) || filesExistForKeys(subKeys, key, storageType);
            if (!allFilesExist) {
                Assert.fail("files not valid for key " + key + " targetStorage = " + storageType);
            }
            return allFilesExist;
        }
        return true;
    }

    @Override
    public boolean isStorageAvailable() {
        // Availability needs only read access, while getStoragePath below needs write access
        // before it uses the secondary folder.
        final boolean isSecondaryDirAvailable = secondaryDir != null && secondaryDir.exists() && secondaryDir.canRead();
        return storageType == 2 && isSecondaryDirAvailable;
    }

    @Override
    public String getStoragePath(String key) {
        final boolean isSecondaryDirAvailable = secondaryDir != null && secondaryDir.exists() && secondaryDir.canWrite();
        return storageType == 2 && isSecondaryDirAvailable
                ? resolvePath(key, 2)
                : resolvePath(key, 1);
    }

    /**
     * Returns immediately; the storage choice, path resolution and cleanup all run later on the
     * executor.
     */
    @Override
    public void setDownloaded(String key, boolean forceCheckOnSdCard) {
        StorageUtils.getExecutor().submit(() -> {
            int targetStorage = pickStorage(forceCheckOnSdCard);
            finalizeFiles(key, targetStorage, resolvePath(key, targetStorage));
        });
    }

    /**
     * Only type 2 re-scans the folders; that re-scan may reset the type to 1 when no secondary
     * folder is found.
     */
    @Override
    public void initStorage(int storageType, Context context) {
        this.storageType = storageType;
        if (this.storageType == 2) {
            initDirs(context);
        }
    }
}
