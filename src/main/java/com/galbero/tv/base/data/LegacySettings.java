/*
 * Deprecated settings contract that offers only a reset and an enabled switch.
 */
package com.galbero.tv.base.data;

@Deprecated
public interface LegacySettings {
    void reset();
    void setEnabled(boolean enabled);
}
