/*
 * Holds one shared, mutable Styles instance; its two colour fields start at fixed ARGB defaults
 * and can be overwritten in place.
 */
package theme;

/**
 * The colours the messenger's JS side set for its native screens.
 */
public class Styles {
  public static Styles current = new Styles();

  public int primaryColor = 0xFF1E88E5;
  public int secondaryColor = 0xFFFFFFFF;
}
