/*
 * Stand-in for the product's platform class
 * norvora.util.client.domain.convert.SvrInt64Converter, which cannot be had.
 */
package norvora.util.client.domain.convert;

/**
 * Converts what a user typed into a 64-bit whole number.
 */
public class SvrInt64Converter {

  /** Code of a value that is not a whole number. */
  private static final int kNotAWholeNumber = -122100;

  /**
   * Parses a whole number.
   *
   * @param data the text typed
   * @return the value as a Long
   * @throws ConversionException if the text is not a whole number
   */
  public Object parse(String data) throws ConversionException {
    try {
      return Long.valueOf(data);
    } catch (NumberFormatException e) {
      throw new ConversionException(kNotAWholeNumber, e);
    }
  }
}
