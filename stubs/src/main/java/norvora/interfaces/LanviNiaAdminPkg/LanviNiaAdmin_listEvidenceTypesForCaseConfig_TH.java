/*
 * Stand-in for the product's application server transaction handler, which
 * cannot be had: lists a case configuration's evidence types from the stand-in
 * server's data.
 */
package norvora.interfaces.LanviNiaAdminPkg;

import norvora.interfaces.StandInTransactionHandler;
import norvora.util.common.JDEException;

/**
 * Lists the evidence types that a case configuration has for a case type.
 * In: 0 case configuration ID, 2 case type code. Out: 1 evidence types XML.
 */
public class LanviNiaAdmin_listEvidenceTypesForCaseConfig_TH extends StandInTransactionHandler {

  /**
   * Reads the configuration's evidence types for the case type; an unknown pair has none.
   *
   * @throws JDEException if the server refuses the call
   */
  @Override
  public void callServer() throws JDEException {
    setFieldValue(1, listXml("evidence-types", "evidence-type",
      "caseConfig." + getFieldValue(0) + "." + getFieldValue(2)));
  }
}
