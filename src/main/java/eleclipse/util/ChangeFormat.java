/*
 * Rounds a float half up to the given number of decimal places, returning it as a float or as
 * plain text without exponent.
 */
package eleclipse.util;

import java.math.BigDecimal;

/**
* Rounds numbers for display
*/
public class ChangeFormat {

	public static float getFormatedData(float value, int digits) {
		return round(value, digits).floatValue();
	}

	public static String getFormatedDataString(float value, int digits) {
		return round(value, digits).toPlainString();
	}

	private static BigDecimal round(float value, int digits) {
		// Starting from Float.toString avoids binary error: 2.675f becomes "2.675" and rounds to
		// 2.68, whereas the exact value of the float lies just below 2.675.
		return new BigDecimal(Float.toString(value)).setScale(digits, BigDecimal.ROUND_HALF_UP);
	}
}
