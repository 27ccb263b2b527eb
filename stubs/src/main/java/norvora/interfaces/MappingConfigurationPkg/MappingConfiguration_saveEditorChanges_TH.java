/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: saves a mapping configuration in the stand-in server's data.
 */
package norvora.interfaces.MappingConfigurationPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.client.ClientException;
import norvora.util.common.JDEException;

/**
 * Saves the mapping editor's changes when the record is unchanged since it was read.
 * In: 1 configuration ID, 2 mappings XML, 3 mapping configuration XML,
 * 4 editor data XML, 12 version number read.
 */
public class MappingConfiguration_saveEditorChanges_TH extends StandInTransactionHandler {

  /**
   * Stores the three XML values and adds one to the version number.
   *
   * @throws ClientException if the ID or version number is not a whole number
   * @throws JDEException if the ID is unknown or the version number is not the stored one
   */
  @Override
  public void callServer() throws JDEException {
    String id = getFieldValue(1);
    long versionNo;
    try {
      Long.parseLong(id);
      versionNo = Long.parseLong(getFieldValue(12));
    } catch (NumberFormatException e) {
      throw new ClientException("The configuration ID and version number must be whole numbers", e);
    }
    String key = "mapping." + id + ".";
    synchronized (kServerData) {
      String storedVersionNo = lookup(key + "version", "mapping configuration " + id);
      if (Long.parseLong(storedVersionNo) != versionNo) {
        throw new JDEException("Mapping configuration " + id
          + " was changed by another user since it was read");
      }
      kServerData.setProperty(key + "mappings", getFieldValue(2));
      kServerData.setProperty(key + "config", getFieldValue(3));
      kServerData.setProperty(key + "programme", getFieldValue(4));
      kServerData.setProperty(key + "version", String.valueOf(versionNo + 1));
    }
  }
}
