/*
 * Plain stand-in for the native DRM client behind ViewRightWebClientWrap.kt (its JNI library is served by no
 * registry): listed as a Robolectric shadow so the object's System.loadLibrary is a no-op and its external
 * calls answer the default values (not provisioned, nothing decrypted).
 */
package ru.rt.video.vmxclient.viewrightwebclient.wrap;

import org.robolectric.annotation.Implements;

@Implements(ViewRightWebClientWrap.class)
public class ShadowViewRightWebClientWrap {
}
