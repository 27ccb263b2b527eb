/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: reads a mapping configuration from the stand-in server's data.
 */
package norvora.interfaces.MappingConfigurationPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.common.JDEException;

/**
 * Reads an application type and programme mapping configuration.
 * In: 2 configuration ID. Out: 3 mappings XML, 4 mapping configuration XML,
 * 5 programme data XML, 13 version number.
 */
public class MappingConfiguration_readAppTypeProgramMapping_TH extends StandInTransactionHandler {

  /**
   * Reads the stored values of the configuration.
   *
   * @throws JDEException if the configuration ID is unknown
   */
  @Override
  public void callServer() throws JDEException {
    String id = getFieldValue(2);
    String key = "mapping." + id + ".";
    synchronized (kServerData) {
      setFieldValue(13, lookup(key + "version", "mapping configuration " + id));
      setFieldValue(3, kServerData.getProperty(key + "mappings"));
      setFieldValue(4, kServerData.getProperty(key + "config"));
      setFieldValue(5, kServerData.getProperty(key + "programme"));
    }
  }
}
