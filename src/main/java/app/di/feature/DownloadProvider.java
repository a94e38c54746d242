/*
 * Gives access to a DownloadActions implementation through one getter.
 */
package app.di.feature;

public interface DownloadProvider {
    DownloadActions getDownloadActions();
}
