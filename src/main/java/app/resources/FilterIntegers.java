/*
 * Three named integer identifiers kept as compile-time constants that Java inlines wherever they
 * are read.
 */
package app.resources;

public final class FilterIntegers {
  public static final int filter_catalog_population_sort_params = 2130903040;

  public static final int filter_catalog_year = 2130903041;

  public static final int size_suffix = 2130903042;
}
