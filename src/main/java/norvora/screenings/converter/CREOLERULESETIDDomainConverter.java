package norvora.screenings.converter;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrInt64Converter;

/**
 * Checks for the value '__o3_INVALID', which is rejected
 * as invalid before the standard conversion.
 */

public class CREOLERULESETIDDomainConverter extends SvrInt64Converter {
  
  /**
   * Marker value for an invalid selection.
   */
  private static final String INVALID_VALUE = "__o3_INVALID";

  /**
   * Check if the string data value is contains the
   * expected invalid string and throw an exception
   * if so. Otherwise pass through to a standard
   * converter.
   * 
   * {@inheritDoc}
   */
  @Override
  public Object parse(String data) throws ConversionException {
    
    // The check is exact and case-sensitive. Only the marker itself is rejected, and it never
    // reaches the int64 conversion. Null is passed through to the standard converter.
    if (INVALID_VALUE.equals(data)) {
      throw new ConversionException(-122100);
    }

    return super.parse(data);
  }

}
