/*
 * Declares seven int constants whose literal values rise by one per field in declaration order;
 * the class has no methods or state.
 */
package app.core;

public final class StyleRes {
    public static final int searchable = 2132017153;
    public static final int standalone_badge = 2132017154;
    public static final int standalone_badge_gravity_bottom_end = 2132017155;
    public static final int standalone_badge_gravity_bottom_start = 2132017156;
    public static final int standalone_badge_gravity_top_start = 2132017157;
    public static final int standalone_badge_offset = 2132017158;
    public static final int timezones = 2132017159;
}
