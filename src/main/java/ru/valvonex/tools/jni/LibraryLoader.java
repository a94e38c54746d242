/*
 * Loads native libraries through the system loader first, and otherwise copies them out of the
 * installed APK into a private directory named after the app's version code. Extraction empties
 * the whole library directory and copies every NativeLibrary entry for the device's primary ABI.
 * On an I/O failure it empties the directory again so no partial set is left. Only one extraction
 * is attempted per process, guarded by a lock and a volatile flag. A library file already in the
 * versioned directory is loaded without extracting.
 */
package ru.valvonex.tools.jni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibraryLoader {

    /**
     * Set when the single extraction attempt starts and stays true even if extraction fails, so
     * later loads of missing files return false.
     */
    private static volatile boolean loadAttempted;
    private static final Object lock = new Object();
    /**
     * Zero means not yet read; the package version code is cached here after the first successful
     * lookup.
     */
    private static volatile int cachedVersionCode;

    /**
     * Deletes children depth-first before the folder itself, since File.delete removes only empty
     * directories; failures are swallowed.
     */
    private static void deleteRecursively(File folder) {
        try {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
            folder.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes the whole lib directory, including subdirectories for other version codes.
     */
    private static void clearLibraryDir(Context context) {
        File libDir = getLibDir(context);
        deleteRecursively(libDir);
    }

    private static int getVersionCode(Context context) {
        // If the version code is itself 0, or the lookup fails, the lookup repeats on every call
        // and the subdirectory is named 0.
        if (cachedVersionCode == 0) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pi = pm
                            .getPackageInfo(context.getPackageName(), 0);
                    cachedVersionCode = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // will not happen
                }
            }
        }
        return cachedVersionCode;
    }

    private static File getVersionedLibDir(Context context) {
        File libDir = getLibDir(context);
        // Example: version code 42 gives the subdirectory 42 under the lib dir, so after an update
        // extraction goes into a fresh subdirectory.
        File versionedDir = new File(libDir, Integer.toString(getVersionCode(context)));
        // The mkdir result is ignored; a directory that already exists is fine.
        versionedDir.mkdir();
        return versionedDir;
    }

    private static File getLibDir(Context context) {
        // Context.getDir creates the app-private directory if it is missing, with an app_ prefix
        // on the name; mode 0 is MODE_PRIVATE.
        return context.getDir("lib", 0);
    }

    private static File getLibFile(Context context, String libName) {
        // Maps the bare name to the platform file name, for example native-keys-lib becomes
        // libnative-keys-lib.so on Android.
        String libFileName = System.mapLibraryName(libName);
        File libDir = getVersionedLibDir(context);
        return new File(libDir, libFileName);
    }

    /**
     * Returns true once the library is loaded from either the system library path or the extracted
     * copy, and false if both fail.
     */
    public static boolean loadNativeLibrary(Context context, NativeLibrary lib) {
        final String libName = lib.toString();
        //try load system lib
        return tryLoadSystemLibrary(libName) || tryLoadExtractedLibrary(context, libName);
    }

    /**
     * UnsatisfiedLinkError means the library was not found or could not be linked; other errors
     * propagate to the caller.
     */
    private static boolean tryLoadSystemLibrary(String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
        return true;
    }

    private static boolean tryLoadExtractedLibrary(Context context, String libName) {
        if (context == null) return false;
        File libFile = getLibFile(context, libName);
        // An existing file skips extraction. Otherwise extraction runs only on the first call per
        // process, and a true result means every library was copied, this one included.
        if (libFile.exists() || extractLibrariesOnce(context)) {
            try {
                // If the extracted file fails to load, this returns false and the file stays on
                // disk.
                System.load(libFile.getAbsolutePath());
                return true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @SuppressLint("SetWorldReadable")
    private static boolean extractLibraries(Context context) {
        // Starts from an empty directory so stale files cannot trip the exists check below.
        clearLibraryDir(context);
        ZipFile zip;
        try {
            // sourceDir is the installed APK path; the APK is a zip holding native libraries under
            // lib/<abi>/ entries.
            zip = new ZipFile(new File(context.getApplicationInfo().sourceDir), ZipFile.OPEN_READ);
        } catch (IOException e) {
            clearLibraryDir(context);
            return false;
        }
        try {
            // Every declared library must be present for the primary ABI Build.CPU_ABI; one
            // missing entry aborts the whole extraction.
            for (NativeLibrary lib : NativeLibrary.values()) {
                final String libName = lib.toString();
                ZipEntry libEntry = zip.getEntry(
                        "lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(libName));
                if (libEntry == null) {
                    throw new IOException();
                }
                File libFile = getLibFile(context, libName);
                // A file already present after the directory was cleared is treated as a failure.
                if (libFile.exists()) {
                    throw new IOException();
                }
                try {
                    if (!libFile.createNewFile()) {
                        throw new IOException();
                    }
                    InputStream is = zip.getInputStream(libEntry);
                    try {
                        FileOutputStream os = new FileOutputStream(libFile);
                        try {
                            // Copies in 16 KiB chunks until read reports end of stream.
                            byte[] buffer = new byte[0x4000];
                            for (int i; (i = is.read(buffer)) > 0; ) {
                                os.write(buffer, 0, i);
                            }
                        } finally {
                            os.close();
                        }
                    } finally {
                        if (is != null) is.close();
                    }
                } catch (IOException e) {
                    // The partial file is removed before rethrowing, and the outer handler then
                    // clears the whole directory.
                    if (libFile.exists()) {
                        libFile.delete();
                    }
                    throw e;
                }
                // Readable and executable by everyone, and writable by the owner only, because
                // setWritable(boolean) defaults ownerOnly to true.
                libFile.setReadable(true, false);
                libFile.setExecutable(true, false);
                libFile.setWritable(true);
            }
        } catch (IOException e) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
            clearLibraryDir(context);
            return false;
        } catch (RuntimeException | Error e) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        // A failing close still counts as a failure and clears what was extracted.
        try {
            zip.close();
            return true;
        } catch (IOException e) {
            clearLibraryDir(context);
            return false;
        }
    }

    private static boolean extractLibrariesOnce(Context context) {
        // Double-checked flag: the first caller extracts while holding the lock. Callers waiting
        // on the lock then see the flag set and return false, even when that extraction succeeded.
        if (!loadAttempted) {
            synchronized (lock) {
                if (!loadAttempted) {
                    loadAttempted = true;
                    return extractLibraries(context);
                }
            }
        }
        return false;
    }
}
