/*
 * Stand-in for the product's platform class norvora.client.util.StringHelper,
 * which cannot be had: only the members this project calls.
 */
package norvora.client.util;

/**
 * String helpers.
 */
public final class StringHelper {

  /**
   * No instances.
   */
  private StringHelper() {
  }

  /**
   * Tells whether a string is null or empty.
   *
   * @param text the string
   * @return true for null or ""
   */
  public static boolean isEmpty(final String text) {
    return text == null || text.isEmpty();
  }
}
