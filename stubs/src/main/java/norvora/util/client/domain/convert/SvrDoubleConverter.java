/*
 * Stand-in for the product's platform class
 * norvora.util.client.domain.convert.SvrDoubleConverter, which cannot be had.
 */
package norvora.util.client.domain.convert;

import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Converts what a user typed into a double, in the default locale's number format.
 */
public class SvrDoubleConverter {

  /** Code of a value that is not a number. */
  private static final int kNotANumber = -122100;

  /**
   * Parses a number written in the default locale's format; the whole text
   * must be used.
   *
   * @param data the text typed
   * @return the value as a Double
   * @throws ConversionException if the text is not such a number
   */
  public Object parse(String data) throws ConversionException {
    ParsePosition position = new ParsePosition(0);
    Number number = NumberFormat.getInstance().parse(data, position);
    if (number == null || position.getIndex() != data.length()) {
      throw new ConversionException(kNotANumber);
    }
    return Double.valueOf(number.doubleValue());
  }
}
