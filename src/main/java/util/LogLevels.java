/*
 * Maps level numbers to their zero-based values: levels lists 1 through count, and value subtracts
 * one.
 */
package util;

/**
 * The messenger's eight log levels, numbered 1 to 8 as in SPRMessengerLoggerTransport; each has
 * the numeric value 0 to 7 that JS and the embedding app use.
 */
public final class LogLevels {
  private LogLevels() {
  }

  /** The level numbers 1 to count. */
  public static int[] levels(int count) {
    // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
    int[] levels = new int[count];
    for (int i = 0; i < count; i++) {
      levels[i] = i + 1;
    }
    return levels;
  }

  /** The numeric value of a level. */
  public static int value(int level) {
    // Level 1 gives 0 and level 8 gives 7.
    return level - 1;
  }
}
