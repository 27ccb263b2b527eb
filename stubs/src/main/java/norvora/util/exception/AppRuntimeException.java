/*
 * Stand-in for the product's platform class
 * norvora.util.exception.AppRuntimeException, which cannot be had.
 */
package norvora.util.exception;

/**
 * An unchecked wrapper for a failure the caller cannot handle.
 */
public class AppRuntimeException extends RuntimeException {

  /**
   * Creates the exception from its cause.
   *
   * @param cause the underlying failure
   */
  public AppRuntimeException(final Throwable cause) {
    super(cause);
  }
}
