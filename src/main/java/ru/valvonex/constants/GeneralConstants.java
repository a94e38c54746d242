/*
 * Application-wide static flags and settings, held in mutable public fields. DevelopOptions
 * carries the override values that AppConfiguration reads, where -1 means unset. It also holds a
 * rule string that applyReplacements applies to text. The other nested classes at the top level
 * declare no members.
 */
package ru.valvonex.constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 应用级常量定义
 */
public final class GeneralConstants {

  public static boolean debugEnabled;

  public static String buildLabel;

  /**
   * 开发调试选项
   */
  public static final class DevelopOptions {

    public static boolean developerFlag = false;

    /**
     * Read by AppConfiguration's fallback getters; -1 leaves their own value in effect.
     */
    public static int primaryOverride = -1;

    /**
     * Read by resolveValue and resolveDevelopValue before any stored value; -1 means no override.
     */
    public static int secondaryOverride = -1;

    public static boolean enabledFlag = false;

    /**
     * 文本替换规则
     * <p/>
     * "origValue1%%replacementValue1@@origValue2%%replacementValue2@@origValue3%%replacementValue3
     * ..."
     */
    public static String replacementRules = null;

    private static final Map<String, String> TESTBED_LOCALE_CACHE = new ConcurrentHashMap<String, String>();
    /**
     * Rules are split on "@@", and each rule is then split on "%%" into a target and its
     * replacement.
     */
    private static final Pattern PAIR_SEPARATOR_PATTERN = Pattern.compile("@@");
    private static final Pattern ENTRY_SEPARATOR_PATTERN = Pattern.compile("%%");

    /**
     * 按规则替换文本
     *
     * @param textInput
     * @return the original text input or the overriden version
     * @see DevelopOptions#replacementRules
     */
    public static String applyReplacements(String textInput) {
      // null = do nothing
      String textOutput = textInput;
      // When no rules are set, the input is returned as is, including null.
      if (replacementRules != null) {
        try {
          String[] pairs = PAIR_SEPARATOR_PATTERN.split(replacementRules);

          if (pairs != null && pairs.length > 0) {
            for (int i = 0; i < pairs.length; i++) {
              final String value = pairs[i];
              final String[] replacements = ENTRY_SEPARATOR_PATTERN.split(value);
              // A rule without "%%" gives a single part and is skipped. The same holds for "a%%",
              // because split drops the trailing empty string.
              if (replacements != null && replacements.length > 1) {
                // Both parts go to replaceAll, so the target is a regular expression and $ or \ in
                // the replacement act as group references or escapes. Any parts after a second
                // "%%" are ignored. Rules apply in order, each to the previous result, so
                // "a%%b@@b%%c" turns "a" into "c".
                textOutput = textOutput.replaceAll(replacements[0], replacements[1]);
              }
            }
          }
        } catch (Exception e) {
          // Any failure, such as an invalid pattern or a null input, throws away every replacement
          // made so far and returns the input unchanged.
          textOutput = textInput;
          e.printStackTrace();
        }
      }
      return textOutput;
    }

    public static class Build {
      public static boolean debug;
      public static String versionName;
      public static String buildType;
    }

    public static class Drawing {
    }

    public static final class Version {
    }
  }

  /* WIDEVINE */
  public static final class WidevineClassicParams {
  }

  public static final class WidevineModularParams {
  }
  /* WIDEVINE */

  public static class CURRENCY {
  }

  /*
* CATALOG:
*/

  public static class CATALOG_SORT {
  }

  public static class IVI_SORT_RATING_MODEL {
  }

  public static class IVI_SORT_RATING_PART {
  }

  public static class COLLECTIONS_SORT {
  }

  public static class MESSAGE_TYPE_ID {
  }
}
