/*
 * Stand-in for the product's platform class
 * norvora.util.client.domain.convert.ConversionException, which cannot be had.
 */
package norvora.util.client.domain.convert;

/**
 * A value that a domain converter refused, with the code of the reason.
 */
public class ConversionException extends Exception {

  /**
   * Creates the exception.
   *
   * @param code the reason's code
   */
  public ConversionException(final int code) {
    super("Conversion failed with code " + code);
  }

  /**
   * Creates the exception with its cause.
   *
   * @param code the reason's code
   * @param cause the underlying failure
   */
  public ConversionException(final int code, final Throwable cause) {
    super("Conversion failed with code " + code, cause);
  }
}
