package com.google.android.gms.common;

/** Stand-in for Google Play services' "services need repair" error (play-services-basement). */
public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
