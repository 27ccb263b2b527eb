/*
 * Stand-in for the product's platform class norvora.util.common.JDEException,
 * which cannot be had: only the members this project calls.
 */
package norvora.util.common;

/**
 * A checked failure reported by the application server.
 */
public class JDEException extends Exception {

  /**
   * Creates the exception.
   *
   * @param message what failed
   */
  public JDEException(final String message) {
    super(message);
  }

  /**
   * Creates the exception with its cause.
   *
   * @param message what failed
   * @param cause the underlying failure
   */
  public JDEException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
