package ru.valvonex.statistics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean appMetricaLogEnabled;

  static {
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    appMetricaLogEnabled = Boolean.parseBoolean("false");
    Boolean.parseBoolean("true");
    Boolean.parseBoolean("false");
  }
}
