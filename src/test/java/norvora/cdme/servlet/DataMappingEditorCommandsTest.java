package norvora.cdme.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Tests each editor command through the servlet, with the stand-in server behind it.
 */
public class DataMappingEditorCommandsTest {

  /**
   * Sends a GET request with the given parameters to the servlet.
   *
   * @param params parameter names and values, in pairs
   * @return what the servlet wrote
   * @throws Exception if the servlet fails
   */
  private static String call(final String... params) throws Exception {
    // Names and values alternate. An odd count throws ArrayIndexOutOfBoundsException, and no
    // arguments gives an empty map.
    Map<String, String> values = new java.util.HashMap<>();
    for (int i = 0; i < params.length; i += 2) {
      values.put(params[i], params[i + 1]);
    }
    HttpServletRequest req = mock(HttpServletRequest.class);
    // An unstubbed Mockito mock returns null, so the method is set for whatever dispatches on it.
    when(req.getMethod()).thenReturn("GET");
    // Any parameter that was not given reads as null, as it would on a real request.
    when(req.getParameter(anyString())).thenAnswer(a -> values.get(a.getArgument(0)));
    HttpServletResponse resp = mock(HttpServletResponse.class);
    StringWriter out = new StringWriter();
    // PrintWriter(Writer) adds no buffer, so everything written is already in out when it is read,
    // without a flush.
    when(resp.getWriter()).thenReturn(new PrintWriter(out));
    new DataMappingEditorCommands().service(req, resp);
    return out.toString();
  }

  /**
   * Opening the editor gives one well-formed document with the record's parts.
   *
   * @throws Exception if the call fails or the answer is not well-formed
   */
  @Test
  public void openEditorSendsOneDocument() throws Exception {
    String answer = call("command", "openEditor", "configurationID", "2");
    // Parsing fails unless the answer is well-formed XML with a single root element.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new ByteArrayInputStream(answer.getBytes("UTF-8")));
    assertEquals("1", doc.getElementsByTagName("version-no").item(0).getTextContent());
    assertTrue(answer.startsWith("<editor-data><mapping-configuration id=\"2\""));
    assertTrue(answer.contains("Person.lastName") && answer.contains("<field>city</field>"));
  }

  /**
   * A save with the stored version stores the values and adds one to the version.
   *
   * @throws Exception if a call fails
   */
  @Test
  public void saveMappingsStoresNewValues() throws Exception {
    // Configuration 1 is used because the stale-save test expects configuration 2 still at version
    // 1. Sending versionNo 1 should store the values and give version 2.
    String answer = call("command", "saveMappings", "configurationID", "1", "mappingXML",
      "<mappings/>", "mappingConfigXML", "<c/>", "editorDataXML", "<e/>", "versionNo", "1");
    assertTrue(answer.startsWith("<editor-data><c/><mappings/><e/><version-no>2</version-no>"));
    // Reading configuration 1 again shows that the saved value was kept.
    assertTrue(call("command", "openEditor", "configurationID", "1").contains("<c/>"));
  }

  /**
   * A save with another version than the stored one is refused and stores nothing.
   *
   * @throws Exception if a call fails
   */
  @Test
  public void staleSaveIsRefused() throws Exception {
    // versionNo 0 differs from the stored version 1, so this save must be refused.
    String answer = call("command", "saveMappings", "configurationID", "2", "mappingXML",
      "<mappings/>", "mappingConfigXML", "<c/>", "editorDataXML", "<e/>", "versionNo", "0");
    assertTrue(answer, answer.startsWith("<root><exception message=\"Mapping configuration 2"));
    String reread = call("command", "openEditor", "configurationID", "2");
    // If the version is still 1 and <c/> is absent, the refused save stored nothing.
    assertTrue(reread.contains("<version-no>1</version-no>") && !reread.contains("<c/>"));
  }

  /**
   * Evidence types come by case type, or by case configuration when one is given.
   *
   * @throws Exception if a call fails
   */
  @Test
  public void loadEvidenceListsTypes() throws Exception {
    // A caseConfigurationID of 0 means no configuration was given, so the types come by case type.
    // The trim allows trailing whitespace.
    assertEquals("<evidence-types><evidence-type>EVT_MEDICAL</evidence-type>"
      + "<evidence-type>EVT_HOUSEHOLD</evidence-type></evidence-types>", call("command",
        "loadEvidence", "relatedCaseTypeCode", "CT_HEALTH", "caseConfigurationID", "0").trim());
    String configured = call("command", "loadEvidence",
      "relatedCaseTypeCode", "CT_INCOME_SUPPORT", "caseConfigurationID", "100");
    // The configuration narrows the case type's list, so EVT_EXPENSE must be absent.
    assertTrue(configured.contains("EVT_INCOME") && !configured.contains("EVT_EXPENSE"));
  }

  /**
   * An empty case type gives an empty answer.
   *
   * @throws Exception if the call fails
   */
  @Test
  public void loadEvidenceWithEmptyCaseTypeAnswersNothing() throws Exception {
    // A single space counts as an empty case type.
    assertEquals("", call("command", "loadEvidence", "relatedCaseTypeCode", " "));
  }

  /**
   * A schema and a schema document are sent as stored; an unknown name answers an exception.
   *
   * @throws Exception if a call fails
   */
  @Test
  public void viewSchemaAndDocument() throws Exception {
    assertTrue(call("command", "viewSchema", "schemaName", "Income").startsWith("<schema "));
    assertTrue(call("command", "viewSchemaDocument", "schemaName", "Income")
      .startsWith("<schema-document "));
    String unknown = call("command", "viewSchema", "schemaName", "Nope");
    // This failure comes as a bare <exception> element, unlike the refused save, which is wrapped
    // in <root>.
    assertTrue(unknown, unknown.startsWith("<exception>") && unknown.contains("Nope"));
  }

  /**
   * A request without a command fails.
   */
  @Test
  public void missingCommandFails() {
    // With no parameters the command reads as null.
    assertThrows(ServletException.class, () -> call());
  }
}
