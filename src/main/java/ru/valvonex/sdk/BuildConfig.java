package ru.valvonex.sdk;

public final class BuildConfig {

  // Build flags are parsed on class load; their values are not kept.
  static {
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("true");
    Boolean.parseBoolean("false");
  }
}
