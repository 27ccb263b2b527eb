package norvora.cdme.servlet;

import norvora.client.util.StringHelper;
import norvora.client.util.XmlUtils;
import norvora.interfaces.LanviNiaAdminPkg.LanviNiaAdmin_getAddressFields_TH;
import norvora.interfaces.LanviNiaAdminPkg.LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH;
import norvora.interfaces.LanviNiaAdminPkg.LanviNiaAdmin_listEvidenceTypesForCaseType_TH;
import norvora.interfaces.DatastoreEditorPkg.DatastoreEditor_viewSchemaDocument_TH;
import norvora.interfaces.DatastoreEditorPkg.DatastoreEditor_viewSchema_TH;
import norvora.interfaces.MappingConfigurationPkg.MappingConfiguration_readAppTypeProgramMapping_TH;
import norvora.interfaces.MappingConfigurationPkg.MappingConfiguration_saveEditorChanges_TH;
import norvora.util.client.ClientException;
import norvora.util.common.JDEException;
import norvora.util.common.path.DataAccessException;
import norvora.util.exception.AppRuntimeException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*****************************************************************************
 * The class handles the commands sent to the Application Type and Programme Mapping Editor
 * E.g. a command to open an Editor and display
 * the saved mappings between the Application Type and Programme. Commands are
 * received as HTTP Post/Get request parameters.
 *****************************************************************************
 */
public class DataMappingEditorCommands extends HttpServlet {

  /*
   * Response content type.
   */
  private static final String kResponseContentType = "text/xml";

  /*
   * Case type code property.
   */
  private static final String kCaseTypeCode = "relatedCaseTypeCode";
  
  /** Mapping Config to XML conversion [0] - editData. */
  private static final int kMappingXMLIdx = 0;
  
  /** Mapping Config to XML conversion [1] - config. */
  private static final int kMappingConfigXMLIdx = 1;
  
  /** Mapping Config to XML conversion [2] - program data. */
  private static final int kEditorDataIdx = 2;

  /** Mapping Config to XML conversion [3] - version no. */
  private static final int kVersionNoIdx = 3;

  /** Mapping Config to XML conversion [4] - Address fields. */
  private static final int kAddressFieldsIdx = 4;

  /** Initial Data Array Size. */
  private static final int kInitialDataArraySize = 5;
  
  /** Command used to determine what action to take.*/
  private final String kCommand = "command";
 
  /** Configuation ID parameter for the current application/programme mapping configuration. */
  private final String kConfigurationIDParam = "configurationID";
  
  /** Configuation ID parameter for the current case application/programme mapping configuration. */
  private final String kCaseConfigurationIDParam = "caseConfigurationID";
  
  /** Parameter to store the editor data as a single XML string. */
  private final String kEditorDataXMLParam = "editorDataXML";
  
  /** Parameter to store the mapping configuration data as a single XML string. */
  private final String kMappingConfigParam = "mappingConfigXML";
  
  /** Parameter to store the mappings as a single XML string. */
  private final String kMappingsParam = "mappingXML";
  
  /** Version Number parameter for the current application/programme mapping configuration. */
  private final String kVersionNumParam = "versionNo";
  
  /** Root node element name for the editor data XML. */
  private final String kEditorDataRootNode = "editor-data";

  /**
   * Method forwards all GET requests to doPost.
   *
   * @param req
   *          request object
   * @param resp
   *          response object
   * @exception ServletException
   *              If a servlet error occurs
   * @exception IOException
   *              If an input/output error occurs
   */
  @Override
  protected void doGet(final HttpServletRequest req,
    final HttpServletResponse resp) throws ServletException, IOException {

    // GET and POST share one handler, so every command works with either method.
    doPost(req, resp);
  }

  /**
   * Redirects POST requests to application logic based on value of command parameter.
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException If a servlet error occurs
   * @throws IOException If an input/output error occurs
   */
  @Override
  protected void doPost(final HttpServletRequest req,
    final HttpServletResponse resp) throws ServletException, IOException {

    String command = req.getParameter(kCommand);
    String configurationID = req.getParameter(kConfigurationIDParam);

    // Every request needs a non-empty command. A non-empty command that matches no branch writes
    // no response body.
    if ((command == null) || (command.length() == 0)) {
      throw new ServletException("A command must be specified");
    }

    if ("openEditor".equals(command)) {
      readAndSendEditorData(resp, configurationID);
    } else if ("saveMappings".equals(command)) {
      
      String editorDataXML = req.getParameter(kEditorDataXMLParam);
      
      String mappingConfigXML = req.getParameter(kMappingConfigParam);
      
      String mappingXML = req.getParameter(kMappingsParam);
      
      String versionNo = req.getParameter(kVersionNumParam);
      
      saveData(editorDataXML, mappingConfigXML, mappingXML, configurationID, versionNo, resp);
      
      // Get the saved data and send it back to the client
      readAndSendEditorData(resp, configurationID);
      
    } else if ("loadEvidence".equals(command)) {
      doListEvidenceTypes(req, resp);
    }
    else if ("viewSchema".equals(command)) {
      String schemaName = req.getParameter("schemaName");
      String schemaXML = viewSchema(schemaName);
      resp.setContentType("application/xml;charset=UTF-8");
      PrintWriter out = resp.getWriter();
      out.print(schemaXML);
      out.close();
    }
    else if ("viewSchemaDocument".equals(command)) {
      doViewSchemaDocument(req, resp);
    }
  }
  
  /**
   * Reads the schema with the given name.
   *
   * @param schemaName
   *  schema name
   * @return XML
   */
  private String viewSchema(String schemaName) {
    try {
      // Server errors are returned as an exception element in the body, not thrown. The client
      // therefore always receives XML.
      DatastoreEditor_viewSchema_TH th = new DatastoreEditor_viewSchema_TH();
      th.setFieldValue(1, schemaName);
      th.callServer();
      return th.getFieldValue(4);
    }
    catch (JDEException e) {
      return exceptionAsXmlString(e);
    }
  }

  /**
   *
   * @param e exception
   * @return exception message as XML
   */
  private String exceptionAsXmlString(Exception e) {
    // String.valueOf(e) gives the exception class name and its message. It is escaped so the
    // element stays well-formed.
    return String.format("<exception>%s</exception>",escapeXml(String.valueOf(e)));
  }

  /**
   * Escapes the XML special characters in the given text.
   *
   * @param text text to escape, may be null
   * @return escaped text, or null if the text is null
   */
  private static String escapeXml(final String text) {
    // Null passes through as null and is not turned into an empty string.
    if (text == null) {
      return null;
    }
    // The ampersand must be replaced first, or the entities added next would be escaped again.
    // Then "<" would become "&amp;lt;" instead of "&lt;". For example, a<b & "c" becomes a&lt;b
    // &amp; &quot;c&quot;.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;");
  }

  /**
   * Read editor data from the DB and send it back to the client.
   *
   * @param resp response object
   * @param configurationID config ID
   * @throws IOException error
   */
  private void readAndSendEditorData(final HttpServletResponse resp,
      String configurationID) throws IOException {

    String[] editorData = getEditorInitialData(configurationID);
    // Get address fields
    editorData[kAddressFieldsIdx] = getAddressData();
    String versionNoXML = new String();
    try {
      final Document versionNoDoc = XmlUtils.createNewDocument();
  
      final Element rootEle = versionNoDoc.createElement("version-no");
      
      // The version number is put in through DOM so its text is escaped. For example, 7 becomes a
      // version-no element holding the text 7.
      rootEle.setTextContent(editorData[kVersionNoIdx]);
      
      versionNoDoc.appendChild(rootEle);
      
      versionNoXML = XmlUtils.convertDocumentToText(versionNoDoc);
    } catch (DataAccessException e) {
      throw new AppRuntimeException(e);
    }
    
    // The fragments are joined in this fixed order: config, mappings, editor data, version number,
    // then address fields. This order differs from the array index order. Each fragment is
    // inserted as-is under the editor-data root, so each must already be well-formed XML.
    String resultData = "<" + kEditorDataRootNode + ">"
      + editorData[kMappingConfigXMLIdx]
      + editorData[kMappingXMLIdx]
      + editorData[kEditorDataIdx] + versionNoXML
      + editorData[kAddressFieldsIdx] + "</" + kEditorDataRootNode + ">";

    writeResult(resp, resultData);

  }

  /**
   * Returns the address data.
   * 
   * @return resultData address data.
   */
  private String getAddressData() {

    LanviNiaAdmin_getAddressFields_TH addressTH;
    String resultData = null;
    try {
      addressTH = new LanviNiaAdmin_getAddressFields_TH();

      addressTH.callServer();

      resultData = addressTH.getFieldValue(0);
    } catch (JDEException jdeEx) {
      throw new AppRuntimeException(jdeEx);
    }

    return resultData;
  }

  /**
   * Writes the XML data to the HttpServletResponse.
   *
   * @param resp
   *          response object
   * @param resultData
   *          an XML formatted string containing the data to be sent
   * @throws IOException
   *           exception
   */
  private void writeResult(final HttpServletResponse resp, String resultData)
      throws IOException {

    // The caller's data is sent as XML and the writer is closed, so nothing more can be written to
    // this response afterwards.
    resp.setContentType("application/xml");
    PrintWriter out = resp.getWriter();
    out.print(resultData);
    resp.getWriter().flush();
    resp.getWriter().close();
  }

  /**
   * Save all data sent from the editor.
   *
   * @param editorDataXML
   *  editor data XML
   * @param mappingConfigXML Mapping configuration XML
   * @param mappingsXML Mapping XML
   * @param configurationID
   *          The Application Type & Programme combination Configuration ID
   * @param versionNo
   *          The expected version number of the record in the database.
   * @param resp
   *          Response object
   * @throws IOException
   *           exception
   */
  private void saveData(String editorDataXML, String mappingConfigXML, String mappingsXML,
      String configurationID, String versionNo, final HttpServletResponse resp)
      throws IOException {

    // Save failures are not rethrown. The client gets them as an exception element whose message
    // attribute is escaped.
    try {
      MappingConfiguration_saveEditorChanges_TH saveTH = new MappingConfiguration_saveEditorChanges_TH();

      // Set all the values required by the server to perform the save
      saveTH.setFieldValue(1, configurationID);
      saveTH.setFieldValue(4, editorDataXML);
      saveTH.setFieldValue(3, mappingConfigXML);
      saveTH.setFieldValue(2, mappingsXML);
      // Field 12 carries the version number the client last read. It is passed to the server with
      // the changes.
      saveTH.setFieldValue(12, versionNo);
      
      saveTH.callServer();
    } catch(ClientException e) {
      saveFailed(e, resp);
      Logger.getAnonymousLogger().log(Level.WARNING, e.getMessage(), e);
    } catch (JDEException e) {
      saveFailed(e,resp);

      Logger.getAnonymousLogger().log(Level.WARNING, e.getMessage(), e);
    }

  }

  /**
   * Handle an exception from saving the editor data.
   *
   * @param e
   *          exception that is causing the problem
   * @param resp
   *          response object
   * @throws IOException
   *           exception
   */
  private void saveFailed(final JDEException e,
    final HttpServletResponse resp) throws IOException {

    final String response = "<root><exception message=\"" +
      escapeXml(e.getLocalizedMessage()) + "\"/></root>";

    writeResult(resp, response);
  }

  /**
   * Handles fetching data from the server to initialize the editor.
   * 
   * @param configurationID
   *          The Application Type/Program Mapping configuration ID
   * @return Array of string XML objects representing the data in the editor
   *  returnObj[1] = config - returnObj[0] = editData - returnObj[2] =
   *         program data - returnObj[3] = version no.
   */
  private String[] getEditorInitialData(String configurationID) {

    MappingConfiguration_readAppTypeProgramMapping_TH th;
    // The array is sized for all five slots, but slot 4 (address fields) is never set here and
    // stays null.
    String[] returnObj = new String[kInitialDataArraySize];

	try {
      th = new MappingConfiguration_readAppTypeProgramMapping_TH();
      th.setFieldValue(2, configurationID);
      th.callServer();
      // The server field numbers differ from the array slots: field 4 goes to config, 3 to
      // mappings, 5 to editor data and 13 to the version number.
      returnObj[kMappingConfigXMLIdx] = th.getFieldValue(4);
      returnObj[kMappingXMLIdx] = th.getFieldValue(3);
      returnObj[kEditorDataIdx] = th.getFieldValue(5);
      returnObj[kVersionNoIdx] = th.getFieldValue(13);
    } catch (JDEException jdeEx) {
      throw new AppRuntimeException(jdeEx);
    }

    return returnObj;
  }

  /**
   * Gets the evidence types based on the selected case type.
   * 
   * @param req
   *          request object
   * @param resp
   *          response object
   * @throws IOException
   *           errror
   */
  private void doListEvidenceTypes(final HttpServletRequest req, final HttpServletResponse resp)
    throws IOException {
    
    String caseTypeCode = req.getParameter(kCaseTypeCode);
    
    String caseConfigurationID = req.getParameter(kCaseConfigurationIDParam);

    // A missing or blank case type code returns without writing any body.
    if ((caseTypeCode == null) || (caseTypeCode.trim().length() == 0)) {
      return;
    }

    PrintWriter writer = resp.getWriter();

    resp.setContentType(kResponseContentType);

    String evidenceTypesList = new String();

    // A config ID that is null, empty or "0" falls back to the lookup by case type alone.
    if ((caseConfigurationID != null)
        && !StringHelper.isEmpty(caseConfigurationID)
        && !"0".equals(caseConfigurationID)) {

      try {
        // Get the evidence types based on the case type and case config ID
        LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH caseConfigTH;
        caseConfigTH = new LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH();

        caseConfigTH.setFieldValue(0, caseConfigurationID);
        caseConfigTH.setFieldValue(2, caseTypeCode);

        caseConfigTH.callServer();

        evidenceTypesList = caseConfigTH.getFieldValue(1);
      } catch (ClientException e) {
        throw new AppRuntimeException(e);
      } catch (JDEException jdeEx) {
        throw new AppRuntimeException(jdeEx);
      }

    } else {
      try {
        LanviNiaAdmin_listEvidenceTypesForCaseType_TH th;
        th = new LanviNiaAdmin_listEvidenceTypesForCaseType_TH();
        th.setFieldValue(1, caseTypeCode);
        th.callServer();
        evidenceTypesList = th.getFieldValue(0);
      } catch (ClientException e) {
        throw new AppRuntimeException(e);
      } catch (JDEException jdeEx) {
        throw new AppRuntimeException(jdeEx);
      }
    }

    writer.println(evidenceTypesList);
    writer.close();

  }
  
  /**
   * Reads the schema document with the given name.
   *
   * @param schemaName
   *  schema name
   * @return XML
   */
  private String viewSchemaDocument(String schemaName) {
    try {
      // Same field numbers as viewSchema: the name goes in field 1 and the XML comes back in field
      // 4.
      DatastoreEditor_viewSchemaDocument_TH th = new DatastoreEditor_viewSchemaDocument_TH();
      th.setFieldValue(1, schemaName);
      th.callServer();
      return th.getFieldValue(4);
    }
    catch (JDEException e) {
      return exceptionAsXmlString(e);
    }
  }

  /**
   * Writes the requested schema document to the response.
   *
   * @param request
   *  request info
   * @param response
   *  response info
   *
   * @exception ServletException
   *  exception on reading schema info
   * @exception IOException
   *  exception on reading schema info
   */
  private void doViewSchemaDocument(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    
    String schemaName = request.getParameter("schemaName");
    String schemaXML = viewSchemaDocument(schemaName);
    response.setContentType("application/xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.print(schemaXML);
    out.close();
  }
}
