/*
 * Declares two named int constants for other code to read.
 */
package app.core;

public final class StringRes {
    public static final int fragment_input_pincode_tries_count = 2131755008;
    public static final int mtrl_badge_content_description = 2131755010;
}
