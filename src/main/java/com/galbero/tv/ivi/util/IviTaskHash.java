package com.galbero.tv.ivi.util;

import com.galbero.tv.ivi.model.DictionaryVerimatrixIvi;
import com.google.common.base.Preconditions;

/**
 * Wraps the native solver in the "blowfish" library. The library is loaded once, when the class is
 * initialised, and a load failure surfaces on first use of this class.
 */
public class IviTaskHash {

    static {
        System.loadLibrary("blowfish");
    }

    private final DictionaryVerimatrixIvi dictionary;

    public IviTaskHash(DictionaryVerimatrixIvi dictionary) {
        Preconditions.checkNotNull(dictionary, "dictionary");
        this.dictionary = dictionary;
    }

    public String getHashString() {
        // Xored is treated as a flag: only the value 1 selects the hashed mode.
        int[] threeHash = solve(dictionary.getSeed(), dictionary.getSize(), dictionary.getCount(), dictionary.getXored() == 1);
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        // Joins the values with commas, with no trailing separator. For example, {3, 7, 9} becomes
        // "3,7,9", and an empty array gives "".
        for (int hash : threeHash) {
            sb.append(hash);
            if (i != threeHash.length - 1) {
                sb.append(",");
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * JNI binds this method by class, name and signature, so renaming or moving it breaks the
     * native lookup.
     */
    private native int[] solve(String header, int size, int encLen, boolean isHash);

}
