/*
 * Holds six named int constants with fixed literal values, inlined by the compiler wherever code
 * reads them by name.
 */
package app.core;

public final class LayoutRes2 {
    public static final int activity_catalog = 2131623936;
    public static final int activity_main = 2131623938;
    public static final int activity_player_main = 2131623939;
    public static final int activity_search = 2131623940;

    public static final int activity_video_detail = 2131623941;

    public static final int auth_term_use = 2131623942;
}
