/*
 * Sections a profile screen hands to its selection listener, including log-out.
 */
package profile.settings;

public enum ProfileSection {
    SERVICE,
    EMAIL,
    TIME_ZONE,
    ABOUT,
    LOG_OUT,
    DEVICES,
    DOWNLOADS
}
