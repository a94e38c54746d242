/*
 * Static helpers that locate app download directories on primary, internal and secondary storage,
 * join paths, and hash names to MD5 hex. Storage probes catch any Throwable and report failure as
 * null or false instead of throwing.
 */
package app.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorageUtils {

    /**
     * Either argument being null throws IllegalStateException. For example, "/data/x" and "ab"
     * give "/data/x/ab".
     */
    static String buildPath(String baseDir, String relativePath) {
        if (relativePath == null) {
            throw new IllegalStateException("can't generate real path, the file name is null");
        }
        if (baseDir == null) {
            throw new IllegalStateException("can't generate real path, the directory is null");
        }

        return String.format("%s%s%s", baseDir, File.separator, relativePath);
    }

    /**
     * Returns the downloads directory itself, not the ".start_downloads" folder it tries to
     * create. The result is null if that folder cannot be made or anything throws.
     */
    static File getExternalDownloadDir(Context context) {
        File result = null;
        try {
            File mediaStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            result = mediaStorageDir;
            mediaStorageDir = new File(mediaStorageDir, ".start_downloads/");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdir()) {
                    result = null;
                }
            }
        } catch (Throwable ignored) {
            result = null;
        }
        return result;
    }

    /**
     * Android's getDir creates the directory if needed, under the app's private data area with an
     * "app_" prefix.
     */
    static File getInternalDir(Context context) {
        return context.getDir("files", Context.MODE_PRIVATE);
    }

    /**
     * The second entry of getExternalFilesDirs is a further volume such as removable storage. It
     * is only queried on KitKat and above, and null is returned when there is no such entry.
     */
    static File getSecondaryStorageDir(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] dirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
                if (dirs != null && dirs.length > 1) {
                    return dirs[1];
                }
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /**
     * True when ".start_downloads" already exists and is readable and writable, or when creating
     * it succeeds.
     */
    static boolean canUseExternalStorage(Context context) {
        boolean result = false;
        try {
            File fileFolder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ".start_downloads/");
            if (fileFolder.exists() && fileFolder.canRead() && fileFolder.canWrite()) {
                result = true;
            } else {
                result = fileFolder.mkdir();
            }
        } catch (Throwable ignored) {
            result = false;
        }
        return result;
    }


    /**
     * Hashes the UTF-8 bytes of the string and returns 32 lowercase hex characters.
     */
    public static String md5Hex(String string) {
        byte[] md5Bytes;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            md5Bytes = digest.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(md5Bytes.length * 2);

        for (byte md5Byte : md5Bytes) {
            // The mask turns a signed byte into 0–255, so -1 becomes 255 and prints as "ff".
            int b = md5Byte & 0xFF;
            // Pads single-digit values, so 0x0a prints as "0a" instead of "a", keeping every byte
            // two characters wide.
            if (b < 0x10) {
                hexString.append('0');
            }
            hexString.append(Integer.toHexString(b));
        }
        return hexString.toString();
    }
}
