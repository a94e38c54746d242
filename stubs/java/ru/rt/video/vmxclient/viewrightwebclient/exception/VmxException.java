/*
 * Stand-in for the ViewRight web client (Verimatrix VCAS DRM client library used by
 * ru/rt/video/vmxclient/viewrightwebclient/wrap/ViewRightWebClientWrap.kt): its checked exception.
 * The client library itself is native and served by no registry.
 */
package ru.rt.video.vmxclient.viewrightwebclient.exception;

public class VmxException extends Exception {
    public VmxException(String message) {
        super(message);
    }
}
