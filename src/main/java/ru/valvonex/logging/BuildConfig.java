package ru.valvonex.logging;

public final class BuildConfig {
  static {
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("false");
    Boolean.parseBoolean("true");
    Boolean.parseBoolean("false");
  }
}
