/*
 * Stand-in for the product's platform class norvora.client.util.XmlUtils,
 * which cannot be had: only the members this project calls, on the JDK's JAXP.
 */
package norvora.client.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import norvora.util.common.path.DataAccessException;

import org.w3c.dom.Document;

/**
 * XML document helpers.
 */
public final class XmlUtils {

  /**
   * No instances.
   */
  private XmlUtils() {
  }

  /**
   * Creates an empty DOM document.
   *
   * @return the document
   * @throws DataAccessException if no document builder can be made
   */
  public static Document createNewDocument() throws DataAccessException {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException e) {
      throw new DataAccessException(e);
    }
  }

  /**
   * Writes a document as XML text with no XML declaration, so that the text
   * can be placed inside another document.
   *
   * @param document the document
   * @return the XML text
   * @throws DataAccessException if the document cannot be written
   */
  public static String convertDocumentToText(final Document document)
    throws DataAccessException {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter text = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(text));
      return text.toString();
    } catch (TransformerException e) {
      throw new DataAccessException(e);
    }
  }
}
