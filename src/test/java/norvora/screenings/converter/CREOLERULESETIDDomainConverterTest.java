package norvora.screenings.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import norvora.util.client.domain.convert.ConversionException;

import org.junit.Test;

/**
 * Tests the rule set ID converter.
 */
public class CREOLERULESETIDDomainConverterTest {

  /** The converter under test. */
  private final CREOLERULESETIDDomainConverter converter = new CREOLERULESETIDDomainConverter();

  /**
   * A whole number is parsed; the invalid marker and other text are refused.
   *
   * @throws Exception if the whole number is refused
   */
  @Test
  public void parsesIdsAndRefusesInvalidMarker() throws Exception {
    // 42L is boxed to a Long, so parse must return a Long. An Integer 42 would not be equal.
    assertEquals(42L, converter.parse("42"));
    ConversionException invalid = assertThrows(ConversionException.class,
      () -> converter.parse("__o3_INVALID"));
    // The invalid marker is refused without an underlying cause.
    assertEquals(null, invalid.getCause());
    assertThrows(ConversionException.class, () -> converter.parse("abc"));
  }
}
