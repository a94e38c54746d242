/*
 * Static configuration values where the developer overrides in GeneralConstants.DevelopOptions
 * take precedence over locally held fields, with -1 meaning unset at every level. resolveValue
 * checks secondaryOverride, then overrideValue, then baseValue. The fallback getters check
 * primaryOverride first. getConfigKey turns a resolved value into a key prefixed with "s", or null
 * when unset.
 */
package ru.valvonex.constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Конфигурация приложения.
 * Для разработки есть возможность задать переопределенные значения.
 */
public final class AppConfiguration {

  private AppConfiguration() {
  }

  /**
   * Слушатель событий конфигурации приложения
   */
  public interface ConfigListener {
  }

  /**
   * Настройки логирования
   */
  public static final class LoggingSettings {}

  public static final class Cast {}

  private static final List<ConfigListener> LISTENERS = Collections.synchronizedList(new ArrayList<>());
  private static int fallbackValue = -1;
  private static int baseValue = -1;
  private static int overrideValue = -1;

  /**
   * With secondaryOverride set to 3 this returns 3. When it and overrideValue are both -1,
   * baseValue is returned, and that may itself be -1.
   */
  public static int resolveValue() {
    int result = GeneralConstants.DevelopOptions.secondaryOverride;
    if (result == -1) {
      result = overrideValue;
      if (result == -1) {
        result = baseValue;
      }
    }
    return result;
  }

  public static int getFallbackValue() {
    int override = GeneralConstants.DevelopOptions.primaryOverride;
    return override == -1 ? fallbackValue : override;
  }

  /**
   * Returns the caller's fallback only when primaryOverride is -1. For example, an override of 2
   * returns 2 whatever fallback is given.
   */
  public static int getOverrideOr(int fallback) {
    int override = GeneralConstants.DevelopOptions.primaryOverride;
    return override != -1 ? override : fallback;
  }

  public static int getDefaultValue() {
    return getFallbackValue();
  }

  private static String formatKey(int value) {
    // Maps -1 to null so callers can tell an unset value apart; 5 becomes "s5".
    return value == -1 ? null : ("s" + value);
  }

  public static String getConfigKey(int fallback) {
    return formatKey(resolveDevelopValue(fallback));
  }

  public static int resolveDevelopValue(int defaultValue) {
    int override = GeneralConstants.DevelopOptions.secondaryOverride;
    return override != -1 ? override : defaultValue;
  }
}
