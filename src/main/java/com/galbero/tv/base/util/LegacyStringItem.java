/*
 * Deprecated FragmentTagStack subclass; its constructor only forwards the key.
 */
package com.galbero.tv.base.util;

@Deprecated
public class LegacyStringItem extends FragmentTagStack {
    public LegacyStringItem(String key) {
        super(key);
    }
}
