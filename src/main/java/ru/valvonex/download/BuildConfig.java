package ru.valvonex.download;

/**
 * Automatically generated file. DO NOT MODIFY
 */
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
