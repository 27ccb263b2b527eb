/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: lists a case type's evidence types from the stand-in server's data.
 */
package norvora.interfaces.LanviNiaAdminPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.common.JDEException;

/**
 * Lists the evidence types of a case type. In: 1 case type code. Out: 0 evidence types XML.
 */
public class LanviNiaAdmin_listEvidenceTypesForCaseType_TH extends StandInTransactionHandler {

  /**
   * Reads the case type's evidence types; an unknown case type has none.
   *
   * @throws JDEException if the server refuses the call
   */
  @Override
  public void callServer() throws JDEException {
    setFieldValue(0, listXml("evidence-types", "evidence-type", "caseType." + getFieldValue(1)));
  }
}
