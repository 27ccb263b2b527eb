import lanvinia.converter.GeocodeBiasMapCoordinateConvertor;
import norvora.screenings.converter.CREOLERULESETIDDomainConverter;
import norvora.util.client.domain.convert.ConversionException;

/**
 * Does the web client's part: parses each argument with both domain converters
 * and prints the value or the ConversionException.
 */
public class ConvertValues {

  /**
   * Converts each argument.
   *
   * @param args the values a user typed
   */
  public static void main(final String[] args) {
    // Each value goes through both converters, so one refusal never keeps the other converter's
    // result from being printed.
    CREOLERULESETIDDomainConverter ruleSetId = new CREOLERULESETIDDomainConverter();
    GeocodeBiasMapCoordinateConvertor coordinate = new GeocodeBiasMapCoordinateConvertor();
    for (String arg : args) {
      String ruleSetIdResult;
      String coordinateResult;
      try {
        // String.valueOf prints a null result as "null" rather than throwing.
        ruleSetIdResult = String.valueOf(ruleSetId.parse(arg));
      } catch (ConversionException e) {
        ruleSetIdResult = e.toString();
      }
      try {
        coordinateResult = String.valueOf(coordinate.parse(arg));
      } catch (ConversionException e) {
        coordinateResult = e.toString();
      }
      System.out.println(arg + ": rule set ID " + ruleSetIdResult + "; coordinate " + coordinateResult);
    }
  }
}
