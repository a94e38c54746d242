/*
 * Marker interface with no methods, used only to tag implementing types.
 */
package com.talnemex.tele2.contact;

public interface OnScreenSingleTap {
}
