/*
 * Implements the empty updater type and nests an empty dependencies interface.
 */
package ru.valvonex.download.offlinecatalog;

public class FilesDrmLicenseUpdater implements DrmLicenseUpdater {
    public interface DependenciesProvider{

    }
}
