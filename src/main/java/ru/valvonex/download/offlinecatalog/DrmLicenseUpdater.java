/*
 * Declares an empty updater type holding an empty nested listener interface.
 */
package ru.valvonex.download.offlinecatalog;

public interface DrmLicenseUpdater {
    interface FileLicenseUpdatedListener{

    }
}
