/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: lists the address fields from the stand-in server's data.
 */
package norvora.interfaces.LanviNiaAdminPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.common.JDEException;

/**
 * Lists the address fields. Out: 0 address fields XML.
 */
public class LanviNiaAdmin_getAddressFields_TH extends StandInTransactionHandler {

  /**
   * Reads the stored address fields.
   *
   * @throws JDEException if the server refuses the call
   */
  @Override
  public void callServer() throws JDEException {
    setFieldValue(0, listXml("address-fields", "field", "address.fields"));
  }
}
