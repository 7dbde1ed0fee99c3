package com.tf.spreadsheet.doc.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import com.tf.spreadsheet.doc.util.NumberParser;

/**
 * Writes a double as the digits a spreadsheet shows, after rounding it to a number of significant
 * digits (15 by default, as spreadsheets keep) or to a number of decimal places.
 */
public class NumberCharExtractor {

    /** Spreadsheets keep 15 significant digits. */
    private static final int DEFAULT_PRECISION = 15;

    /**
     * Null when the value is NaN or infinite; each reader then falls back to value.
     */
    private final BigDecimal rounded;
    private final double value;
    private final boolean localDecimalSymbol;

    /**
     * @param value the number
     * @param precision the significant digits to keep
     */
    public NumberCharExtractor(double value, int precision) {
        this.value = value;
        this.rounded = round(value, precision);
        this.localDecimalSymbol = false;
    }

    /**
     * @param value the number, rounded to 15 significant digits
     * @param defaultDecimalSymbol true to write '.', false to write the local decimal symbol
     */
    public NumberCharExtractor(double value, boolean defaultDecimalSymbol) {
        this.value = value;
        this.rounded = round(value, DEFAULT_PRECISION);
        this.localDecimalSymbol = !defaultDecimalSymbol;
    }

    /**
     * @param value the number, rounded to 15 significant digits and then to decimals places
     * @param defaultDecimalSymbol true to write '.', false to write the local decimal symbol
     * @param minIntegerDigits the least number of integer digits (0 for none)
     * @param decimals the decimal places to round to
     */
    public NumberCharExtractor(double value, boolean defaultDecimalSymbol, int minIntegerDigits, int decimals) {
        this.value = value;
        BigDecimal r = round(value, DEFAULT_PRECISION);
        if (r != null) {
            // Rounds twice. The first step takes the value to 15 significant digits, the second to
            // the decimal places, half up. So 2.675, stored as 2.67499999..., first becomes
            // 2.67500000000000 and then 2.68 at two places. Negative decimals count as 0.
            r = r.setScale(Math.max(decimals, 0), RoundingMode.HALF_UP);
        }
        this.rounded = r;
        this.localDecimalSymbol = !defaultDecimalSymbol;
    }

    private static BigDecimal round(double value, int precision) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return null;
        }
        // A precision of zero or less means the default of 15.
        if (precision <= 0) {
            precision = DEFAULT_PRECISION;
        }
        // new BigDecimal(double) keeps the exact binary value, so 0.1 arrives as
        // 0.1000000000000000055...; rounding to 15 digits turns it back into 0.100000000000000.
        return new BigDecimal(value).round(new MathContext(precision, RoundingMode.HALF_UP));
    }

    /** @return the rounded number */
    public final double getDouble() {
        return rounded == null ? value : rounded.doubleValue();
    }

    /**
     * @return the digits without trailing zeros and without an exponent, with '.' as the decimal
     *         symbol
     */
    public final String toJavaFormatString() {
        if (rounded == null) {
            // NaN and infinity are written as Java writes them, as "NaN" or "Infinity".
            return Double.toString(value);
        }
        // Zero is written as "0" whatever its scale.
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.stripTrailingZeros().toPlainString();
    }

    /**
     * @return the digits as the general number format writes them: no trailing zeros, an exponent
     *         ("1.5E+25") for very large or small numbers
     */
    public final char[] toExcelGeneralFormatChar() {
        String s;
        if (rounded == null) {
            s = Double.toString(value);
        } else if (rounded.signum() == 0) {
            s = "0";
        } else {
            BigDecimal stripped = rounded.stripTrailingZeros();
            // The power of ten of the first digit. 12345 has precision 5 and scale 0, giving 4;
            // 0.00123 has precision 3 and scale 5, giving -3.
            int exponent = stripped.precision() - stripped.scale() - 1;
            // Exponents from -9 to 19 are written plainly, all others in scientific form. So
            // 1.5E25 gives "1.5E+25" and 1E-10 gives "1E-10".
            if (exponent >= 20 || exponent < -9) {
                BigDecimal mantissa = stripped.movePointLeft(exponent).stripTrailingZeros();
                s = mantissa.toPlainString() + (exponent < 0 ? "E-" : "E+")
                        + (Math.abs(exponent) < 10 ? "0" : "") + Math.abs(exponent);
            } else {
                s = stripped.toPlainString();
            }
        }
        // The local symbol is swapped in last, after the digits are built with '.'. Only the
        // decimal point is replaced; no group separators are ever written.
        if (localDecimalSymbol) {
            s = s.replace('.', NumberParser.getM_symbols().getDecimalSeperator());
        }
        return s.toCharArray();
    }
}
