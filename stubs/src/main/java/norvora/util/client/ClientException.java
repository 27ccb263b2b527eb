/*
 * Stand-in for the product's platform class norvora.util.client.ClientException,
 * which cannot be had: only the members this project calls.
 */
package norvora.util.client;

import norvora.util.common.JDEException;

/**
 * A failure caused by what the client sent, such as a value of the wrong form.
 */
public class ClientException extends JDEException {

  /**
   * Creates the exception with its cause.
   *
   * @param message what failed
   * @param cause the underlying failure
   */
  public ClientException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
