/*
 * Stand-in for the product's platform class
 * norvora.util.common.path.DataAccessException, which cannot be had.
 */
package norvora.util.common.path;

/**
 * A checked failure while reading or writing data.
 */
public class DataAccessException extends Exception {

  /**
   * Creates the exception from its cause.
   *
   * @param cause the underlying failure
   */
  public DataAccessException(final Throwable cause) {
    super(cause);
  }
}
