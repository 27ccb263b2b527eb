/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: reads a schema from the stand-in server's data.
 */
package norvora.interfaces.DatastoreEditorPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.common.JDEException;

/**
 * Reads a datastore schema. In: 1 schema name. Out: 4 the schema's XML.
 */
public class DatastoreEditor_viewSchema_TH extends StandInTransactionHandler {

  /**
   * Reads the named schema.
   *
   * @throws JDEException if the name is unknown
   */
  @Override
  public void callServer() throws JDEException {
    setFieldValue(4, lookup("schema." + getFieldValue(1), "schema " + getFieldValue(1)));
  }
}
