/*
 * Stand-in for the product's application server, which cannot be had: the base
 * of the *_TH transaction handlers. It holds a transaction's field values and
 * the server's data, loaded once from standin-server.properties and shared by
 * every transaction while the web app runs.
 */
package norvora.interfaces;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import norvora.util.common.JDEException;

/**
 * A call to the stand-in application server, with its in and out fields.
 */
public abstract class StandInTransactionHandler {

  /** The stand-in server's data, shared by every transaction. */
  protected static final Properties kServerData = load();

  /** The transaction's field values by index. */
  private final Map<Integer, String> fields = new HashMap<>();

  /**
   * Loads the server's data file from the class path.
   *
   * @return the data
   */
  private static Properties load() {
    Properties data = new Properties();
    try (InputStream in = StandInTransactionHandler.class
      .getResourceAsStream("/standin-server.properties")) {
      data.load(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return data;
  }

  /**
   * Sets a field of the transaction.
   *
   * @param index the field's index
   * @param value the value
   */
  public void setFieldValue(final int index, final String value) {
    fields.put(index, value);
  }

  /**
   * Gets a field of the transaction.
   *
   * @param index the field's index
   * @return the value, or null if it was not set
   */
  public String getFieldValue(final int index) {
    return fields.get(index);
  }

  /**
   * Runs the transaction on the server, reading the in fields and setting the out fields.
   *
   * @throws JDEException if the server refuses the transaction
   */
  public abstract void callServer() throws JDEException;

  /**
   * Reads a stored value that must exist.
   *
   * @param key the value's key
   * @param what what the value is, for the failure's message
   * @return the value
   * @throws JDEException if nothing is stored under the key
   */
  protected static String lookup(final String key, final String what) throws JDEException {
    String value = kServerData.getProperty(key);
    if (value == null) {
      throw new JDEException("Unknown " + what);
    }
    return value;
  }

  /**
   * Writes a stored comma-separated list as XML; a missing list gives an empty element.
   *
   * @param listName the list element's name
   * @param itemName each item element's name
   * @param key the list's key
   * @return the XML
   */
  protected static String listXml(final String listName, final String itemName, final String key) {
    StringBuilder xml = new StringBuilder("<" + listName + ">");
    for (String item : kServerData.getProperty(key, "").split(",")) {
      if (!item.isEmpty()) {
        xml.append('<').append(itemName).append('>').append(item)
          .append("</").append(itemName).append('>');
      }
    }
    return xml.append("</").append(listName).append('>').toString();
  }
}
