/*
 * Holds the names of sixteen tracking parameters with utm_, n_ and g_ prefixes in a HashSet, so
 * lookups by name take constant time on average.
 */
package ru.valvonex.constants;

import java.util.Collection;
import java.util.HashSet;

public final class UtmConstants {

  /**
   * Filled by an instance initializer of an anonymous HashSet subclass; the final modifier fixes
   * only the reference, not the contents.
   */
  public static final Collection<String> UTM_PARAMETERS = new HashSet<String>() {
    {
      add("utm_campaign");
      add("utm_source");
      add("utm_term");
      add("utm_medium");
      add("utm_content");
      add("utm_change_datetime");
      add("n_medium");
      add("n_source");
      add("n_content");
      add("n_campaign");
      add("n_change_datetime");
      add("g_campaign");
      add("g_source");
      add("g_term");
      add("g_medium");
      add("g_content");
    }
  };
}
