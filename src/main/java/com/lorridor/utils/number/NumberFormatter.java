package com.lorridor.utils.number;

import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

/**
 * Static helpers for radix conversion, zero padding and decimal display; holds no state.
 */
public class NumberFormatter 
{
	/**
	 * Holds 128 spaces, so slices of it can pad a field up to that width.
	 */
	@NonNull
	public static final String BLANK = "                                                                                                                                ";
	/**
	 * Holds 128 zeros; the zero-aligned formatters take a prefix of it, so minDigits above 128
	 * plus the digit count throws StringIndexOutOfBoundsException.
	 */
	@NonNull
	public static final String ZEROS = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
	
	/**
	 * Represents binary numeric prefix in lowercase: 0b
	 */
	@NonNull
	public static final String BIN_NUMBER_PREFIX = "0b";
	/**
	 * Represents binary numeric prefix in uppercase: 0B
	 */
	@NonNull
	public static final String BIN_NUMBER_PREFIX_UPPERCASE = "0B";
	/**
	 * Represents octal numeric prefix
	 */
	@NonNull
	public static final String OCT_NUMBER_PREFIX = "0";
	/**
	 * Represents hexadecimal numeric prefix in lowercase: 0x
	 */
	@NonNull
	public static final String HEX_NUMBER_PREFIX = "0x";  
	/**
	 * Represents hexadecimal numeric prefix in uppercase: 0X
	 */
	@NonNull
	public static final String HEX_NUMBER_PREFIX_UPPERCASE = "0X";
	
	@NonNull
	public static final String MINUS_STRING = "-";
	
	/**
	 * Pads the magnitude, not the signed text, so the minus stays in front: -5 base 16 width 4
	 * gives "-0005". Letters come out uppercase.
	 */
	protected static String formatNumberZeroAligned(long value, int minDigits, int base)
	{
		String result = Long.toString(value, base).toUpperCase();
		boolean negative = false;
		// Long.toString gives a signed magnitude (-255 base 16 is "-ff"), not two's complement, so
		// the sign must be split off before padding.
		if (result.startsWith(MINUS_STRING)) {
			negative = true;
			result = result.replaceFirst(MINUS_STRING, "");
		}
		if (result.length() < minDigits)
			result = NumberFormatter.ZEROS.substring(0, minDigits - result.length()) + result;
		return (negative ? MINUS_STRING : "") + result;
	}

	/**
	 * The sign comes from signum and the digits from abs, so no minus string is stripped; padding
	 * works as in the long overload.
	 */
	protected static String formatNumberZeroAligned(BigInteger value, int minDigits, int base)
	{
		String result = value.abs().toString(base).toUpperCase();
		if (result.length() < minDigits)
			result = NumberFormatter.ZEROS.substring(0, minDigits - result.length()) + result;
		return (value.signum() < 0 ? MINUS_STRING : "") + result;
	}

	/**
	 * Format given number with zero padding to the given width
	 * @param value value to format
	 * @param minDigits minimal number of digits
	 * @return binary string representation of this number
	 */
	public static String formatBinary(long value, int minDigits)
	{
		return formatNumberZeroAligned(value, minDigits, 2);
	}	

	/**
	 * Format given number with zero padding to the given width
	 * @param value value to format
	 * @param minDigits minimal number of digits
	 * @return binary string representation of this number
	 */
	public static String formatBinary(BigInteger value, int minDigits)
	{
		return formatNumberZeroAligned(value, minDigits, 2);
	}
	
	/**
	 * Format given number with zero padding to the given width
	 * @param value value to format
	 * @param minDigits minimal number of digits
	 * @return hexadecimal string representation of this number
	 */
	public static String formatHexadecimal(long value, int minDigits)
	{
		return formatNumberZeroAligned(value, minDigits, 16);
	}
	
	/**
	 * Format given number with zero padding to the given width
	 * @param value value to format
	 * @param minDigits minimal number of digits
	 * @return hexadecimal string representation of this number
	 */
	public static String formatHexadecimal(BigInteger value, int minDigits)
	{
		return formatNumberZeroAligned(value, minDigits, 16);
	}
	
	/**
	 * Format given number with zero padding to the given width
	 * @param value value to format
	 * @param minDigits minimal number of digits
	 * @return octal string representation of this number WITHOUT ANY PREFIX !!
	 */
	public static String formatOctal(long value, int minDigits)
	{
		return formatNumberZeroAligned(value, minDigits, 8);
	}
	
	/**
	 * Convert octal string (without leading #) to decimal representation
	 */
	public static long octalToDec(String value)
	{
		// Accepts an optional sign, no radix prefix; throws NumberFormatException on bad digits or
		// values beyond the long range.
		return Long.parseLong(value, 8);
	}
	
	/**
	 * Convert octal string (without leading #) to decimal representation
	 */
	public static BigInteger octalToBigInt(String value)
	{
		// Unlike the long parsers this has no range limit; bad digits still throw
		// NumberFormatException.
		return new BigInteger(value, 8);
	}
	
	/**
	 * Convert hexadecimal string (without leading #) to decimal representation
	 */
	public static long hexadecimalToDec(String value)
	{
		return Long.parseLong(value, 16);
	}
	
	/**
	 * Convert hexadecimal string (without leading #) to decimal representation
	 */
	public static BigInteger hexadecimalToBigInt(String value)
	{
		return new BigInteger(value, 16);
	}
	
	/**
	 * Convert binary string (without leading #) to decimal representation
	 */
	public static long binaryToDec(String value)
	{
		return Long.parseLong(value, 2);
	}
	
	/**
	 * Convert binary string (without leading #) to decimal representation
	 */
	public static BigInteger binaryToBigInt(String value)
	{
		return new BigInteger(value, 2);
	}
	
	/**
	 * Converts given object to a double value
	 * @param value Object to be converted (only Float, Double, Integer, Long, Short, Byte values and environment-parsed Strings values are allowed!)
	 * @return double representation of the value (if possible)
	 */
	public static double valueToDouble(Object value)
	{
		double newValue;
		
		// Tries the locale-free Double grammar first, then the default-locale number format, so
		// "1,5" may parse in a locale using a comma separator.
		if (value instanceof String)
		{
			try {
				newValue = Double.parseDouble((String) value);
			} catch (NumberFormatException e) {
				try {
					// NumberFormat.parse stops at the first unparsable character, so "12abc"
					// yields 12 rather than failing.
					newValue = DecimalFormat.getNumberInstance().parse(value.toString()).doubleValue();
				} catch (ParseException e1) {
					throw new NumberFormatException("Cannot interpret string as a double: " + (String) value);
				}
			}
		}
		else if (value instanceof Float)
			return (Float) value;
		else if (value instanceof Double)
			return (Double) value;
		else if (value instanceof Integer)
			newValue = (Integer) value;
		else if (value instanceof Long)
			newValue = (Long) value;
		else if (value instanceof Short)
			newValue = (Short) value;
		else if (value instanceof Byte)
			newValue = (Byte) value; 
		else
			throw new InvalidParameterException();
		
		return newValue;
	}
	
	/**
	 * Format value with at least one and at most seven fractional digits
	 * 
	 * @param value
	 *            value
	 * @return string
	 */
	public static String formatDoubleValue(double value)
	{
		// The pattern forces at least one integer and one fractional digit: 3 becomes "3.0",
		// 0.123456789 becomes "0.1234568".
		DecimalFormat myFormatter = new DecimalFormat("#0.0######");
		String output = myFormatter.format(value);

		return output;
	}
	
	/**
	 * Format double value as "nice looking number"
	 * @param value to be formatted
	 */
	public static String formatDoubleToNiceString(double value)
	{
		return formatDoubleToNiceString(value, 6, RoundingMode.HALF_EVEN);
	}
	
	/**
	 * Format double value as "nice looking number"
	 * @param value to be formatted
	 * @param digits maximum number of digits in output
	 * @param roundingMode 
	 */
	public static String formatDoubleToNiceString(double value, int digits, RoundingMode roundingMode)
	{
		// NaN yields an empty string, not "NaN".
		if(Double.isNaN(value))
		{
			return "";
		}

		boolean cutLastDigit = false;
		if (roundingMode == RoundingMode.FLOOR
				|| roundingMode == RoundingMode.DOWN) {
			// IMPORTANT NOTE: This is a dirty workaround!!!
			//
			// In case of DOWN rounding mode we print one more digit
			// and if enough fractional digits were printed we cut
			// the last digit of the formatted string. Due to that quasi
			// rounding down is implemented
			digits++;
			cutLastDigit = true;
		}

		// With digits = 6 the pattern is "##0.0#####", i.e. at most six fractional digits, not six
		// significant digits.
		String decFormatStr = "##0.0";

		if (digits > 1) {
			for (int i=1; i < digits; i++)
				decFormatStr += "#";
		}

		DecimalFormat decFormat = new DecimalFormat(decFormatStr);
		// Only affects parsing; this method only formats.
		decFormat.setParseBigDecimal(true);
		DecimalFormatSymbols decimalFormatSymbols = decFormat
				.getDecimalFormatSymbols();
		// Forces '.' whatever the locale so the ".0" check and indexOf(".") below find the
		// separator.
		decimalFormatSymbols.setDecimalSeparator('.');
		decFormat.setDecimalFormatSymbols(decimalFormatSymbols);
		String result = decFormat.format(value);
		// replace swaps every ".0", but a string ending in ".0" has only one dot, so just the
		// suffix goes: 5.0 gives "5".
		if(result.endsWith(".0")){
			result = result.replace(".0", "");
		}

		if (cutLastDigit) {
			
			final int dotIdx = result.indexOf(".");
			if (dotIdx > 0) {
				// Counts the dot too, so decDigits is fractional digits plus one; with digits
				// raised to 7, "1.2345678" (decDigits 8) loses its last digit.
				int decDigits = result.length() - dotIdx;
				if (decDigits >= digits) {
					// cut last digit
					result = result.substring(0, result.length()-1);
				}

			}
		}
		return result;
	}

	
	/**
	 * Uses six digits, as formatDoubleToNiceString does by default.
	 */
	public static String formatWithBestUnits(double value, String baseUnit, String[] table, boolean roundDown)
	{
		return formatWithBestUnits(value, 6, baseUnit, table, roundDown);
	}

	/**
	 * table must list units from smallest to largest, each 1000 times the last; baseUnit must be
	 * in it or NumberFormatException is thrown.
	 */
	public static String formatWithBestUnits(double value, int digits, String baseUnit, String[] table, boolean roundDown)
	{
		int i = -1;

		String units = baseUnit; 
		
		//
		// Find base unit index in the table
		//
		for (int j=0; j < table.length; j++) {
			if (baseUnit.equals(table[j])) {
				i = j;
				break;
			}
		}
		if (i == -1) {
			throw new NumberFormatException("Invalid base unit : " + baseUnit);
		}

		// Scales first down to the smallest unit, then back up, so any base unit reaches the same
		// best one: 0.0015 of table[2] becomes 1500 of table[0], then 1.5 of table[1].
		while (i != 0) {
			value *= 1E3;
			i--; // Smaller units
			units = table[i];
		}
	
		// Stops at the largest unit even if the value is still 1000 or more; values below 1 stay
		// in the smallest unit.
		while ((i < table.length - 1)
				&& (value >= 1E3)) {
			value /= 1E3;
			i++; // Bigger units
			units = table[i];
		}
		
		// FLOOR works through the extra-digit truncation in formatDoubleToNiceString.
		RoundingMode roundingMode = roundDown ? RoundingMode.FLOOR : RoundingMode.HALF_EVEN;
				
		return formatDoubleToNiceString(value, digits, roundingMode) + " " + units;
	}
	
    /**
     * Remove trailing zeros from the given string (only in the fractional part)
     * <br><br>Examples: 
     * <ul>
     * <li>10.0000 becomes 10</li>
     * <li>10.0010 becomes 10.001</li>
     * <li>10.0012 remains the same</li>
     * </ul>
     * @param number
     */
    public static String removeTrailingZeros(String number) 
    {
        if(number == null) return null;
        // The lazy group keeps fractional digits up to the last non-zero one, so "10.0010" gives
        // "10.001"; strings without a dot are unchanged.
        number = number.replaceFirst("(\\.\\d*?)0+$","$1");
        // Drops a dot left bare by the first step: "10.0000" goes "10." then "10".
        return number.replaceFirst("\\.+$","");
    }
    
    public static String convertUStoText(String text)
    {
    	// Swaps the micro sign form of microseconds for plain ASCII "us".
    	return text == null ? null : text.replace("\u00b5s", "us");
    }
    
    /**
     * Returns a {@code BigInteger} whose value is equal to that of the
     * specified {@code String}.
     * 
     * This method converts the String to a {@code BigInteger} just as if
     * by converting the String to a {@code long}.  The {@code String}
     * representation of a {@code BigInteger} is in the same format as
     * that produced by {@link BigInteger#toString}.
     * 
     * Additionally, if prefix 0b is used before, the number is
     * converted from binary system. A leading 0 is used to express octal number
     * and 0x is used to express hexadecimal number.
     *
     * @param text {@code String} to be converted to a {@code BigInteger}.
     * @return {@code BigInteger} whose value is equal to that of the
     * {@code String} argument.
     * 
     * @throws NumberFormatException if the {@code String} does not
     * contain a parsable integer. 
     */
    public static BigInteger getBigInteger(String text) 
    		throws NumberFormatException 
    {
        // A leading minus is skipped so prefixes are found after the sign: "-0x1F" gives -31.
        int radix = 10;
        int pos = 0;
        if (text.startsWith(MINUS_STRING)) {
            pos++;
        }
        if (text.startsWith(HEX_NUMBER_PREFIX, pos)) { // hex
        	radix = 16;
        } else if (text.startsWith(BIN_NUMBER_PREFIX, pos)) {
        	radix = 2;
        } else if (text.startsWith(OCT_NUMBER_PREFIX, pos) &&
        		text.length() > pos + 1) { // leading 0, but not starting with "0x"	and
        							// the string consist of more digits that 0
        	radix = 8;
        } else {
        	radix = 10;
        }
        // Only lowercase prefixes are removed, and only right after the optional sign.
        String digits = (radix == 16 || radix == 2) ? text.substring(0, pos) + text.substring(pos + 2) : text;
        return new BigInteger(digits, radix);
    }

}
