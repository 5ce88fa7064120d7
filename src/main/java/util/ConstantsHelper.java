/*
 * Writes two int values into the caller's map under two keys and overwrites existing entries; if
 * both keys are equal only second remains, so putPair(1, m, "a", 2, "a") leaves a=2.
 */
package util;

import java.util.Map;

public final class ConstantsHelper {
  private ConstantsHelper() {
  }

  /** Puts first under firstKey and second under secondKey. */
  public static void putPair(int first, Map<String, Object> map, String firstKey, int second, String secondKey) {
    map.put(firstKey, first);
    map.put(secondKey, second);
  }
}
