package ui.styles;

/** Attribute ids of a styleable. */
public final class StyleAttributes {

  /**
   * Holds one attribute id, so 0 is the only valid index.
   */
  public static final int[] attributes = {
    2130969661,
  };

}
