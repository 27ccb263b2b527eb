package lanvinia.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import norvora.util.client.domain.convert.ConversionException;

import org.junit.Test;

/**
 * Tests the longitude and latitude converter.
 */
public class GeocodeBiasMapCoordinateConvertorTest {

  /** The converter under test. */
  private final GeocodeBiasMapCoordinateConvertor converter = new GeocodeBiasMapCoordinateConvertor();

  /**
   * A plain and an exponent coordinate are parsed; text is refused with code -122100.
   *
   * @throws Exception if a coordinate is refused
   */
  @Test
  public void parsesCoordinatesAndRefusesText() throws Exception {
    // This sets the default locale for the whole JVM, so the parsed numbers do not depend on the
    // machine's locale. It stays set for any test that runs later.
    Locale.setDefault(Locale.US);
    // The expected value is boxed to a Double, so parse must return a Double equal to 53.3498. A
    // Float or a BigDecimal would not be equal.
    assertEquals(53.3498, converter.parse("53.3498"));
    assertEquals(1e-5, converter.parse("1e-5"));
    ConversionException refused = assertThrows(ConversionException.class,
      () -> converter.parse("abc"));
    // The refusal code is checked through the message text.
    assertTrue(refused.getMessage().contains("-122100"));
    assertTrue(refused.getCause() instanceof NumberFormatException);
  }
}
