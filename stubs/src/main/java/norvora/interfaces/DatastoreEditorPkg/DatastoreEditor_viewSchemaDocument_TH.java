/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: reads a schema document from the stand-in server's data.
 */
package norvora.interfaces.DatastoreEditorPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.common.JDEException;

/**
 * Reads a datastore schema document. In: 1 schema name. Out: 4 the schema document's XML.
 */
public class DatastoreEditor_viewSchemaDocument_TH extends StandInTransactionHandler {

  /**
   * Reads the named schema document.
   *
   * @throws JDEException if the name is unknown
   */
  @Override
  public void callServer() throws JDEException {
    setFieldValue(4, lookup("schemaDocument." + getFieldValue(1),
      "schema document " + getFieldValue(1)));
  }
}
