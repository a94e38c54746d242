/*
 * Enumerates the native libraries the loader extracts; toString gives the bare name used with
 * System.loadLibrary and mapLibraryName.
 */
package ru.valvonex.tools.jni;

public enum NativeLibrary {
    NATIVE_KEYS_LIB("native-keys-lib");

    private final String libraryName;

    NativeLibrary(String name) {
        this.libraryName = name;
    }

    @Override
    public String toString() {
        return libraryName;
    }
}
