/*
 * Appends query strings to URLs and recognises app links by prefix.
 */
package ru.valvonex.utils;

import java.util.HashSet;
import java.util.Set;

public class UrlSchemeUtils {
    final static Set<String> sPrivateDeeplinkSchems = new HashSet<String>() {
        {
            add("movie".toLowerCase());
            add("http".toLowerCase());
            add("compilation".toLowerCase());
        }
    };

    /**
     * Example: ("a?x=1", "y=2") gives "a?x=1&y=2", ("a?", "y=2") gives "a?y=2", and ("a", "y=2")
     * gives "a?y=2".
     */
    public static String appendQuery(final String where, final String query) {

        Assert.assertNotNull(where);
        final boolean hasQuery = where.contains("?");
        final String suffixString = where.endsWith("?") ? "" : (hasQuery ? "&" : "?");
        return StringUtils.joinWith("", where, suffixString, query);
    }

    /**
     * A null uri yields false. Only the prefix is compared, and the comparison is case-sensitive.
     */
    public static boolean isAppLink(String uri) {
        return uri != null && (uri.startsWith("ruiviclient") || uri.startsWith("ivi.app.link"));
    }
}
