package lanvinia.converter;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrDoubleConverter;

/**
 * Allow extended doubles for GeoCode lon and lat on the Geocode Bias Database editor.
 */

public class GeocodeBiasMapCoordinateConvertor extends SvrDoubleConverter {

	public Class<?> getDomainClass() {
		return Double.class;
	}

	@Override
	public Object parse(String data) throws ConversionException {
		try {
			// The standard converter is tried first. Only values it rejects fall back to
			// Double.valueOf, which accepts forms such as "1.5E2" (150.0).
			return super.parse(data);
		} catch (ConversionException e) {
			try {
				return Double.valueOf(data);
			} catch (NumberFormatException nfe) {
				// Neither the standard converter nor Double accepts the value.
				throw new ConversionException(-122100, nfe);
			}
		}
	}
}
