package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.doc.parser.ParseException;

/**
 * Fixed lists the formatting dialogs and commands offer: the font sizes to step through, the font
 * style names, the currency symbols, and samples of the date, time and fraction formats.
 */
public final class FontResourceManager {

    /** The font sizes the grow and shrink font commands step through. */
    public static final short[] SIZE_LIST = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};

    /** The style names in the order header and footer codes number them. */
    private static final String[] FONT_STYLES = {"Regular", "Italic", "Bold", "Bold Italic"};

    /** The sample shown for dates and times: 2010-03-14 13:30:55. */
    private static final double SAMPLE_DATE_TIME = 40251.563136574;

    /** The sample shown for fractions: 1.3125 (1 5/16). */
    private static final double SAMPLE_FRACTION = 1.3125;

    private FontResourceManager() {
    }

    /** Regular, Italic, Bold, Bold Italic (a new array each time). */
    public static String[] getFontStyles() {
        // Returns a copy so that callers cannot change the shared array.
        return FONT_STYLES.clone();
    }

    /**
     * The symbol of the currency at the index of {@link FormatStrValues#strCurrencySymbol}: the
     * text between quotes, or the symbol of a [$symbol-locale] code.
     */
    public static String getCurrencySymbolString(int index) {
        String[] symbols = FormatStrValues.strCurrencySymbol;
        // An out-of-range index gives an empty string rather than an exception.
        if (index < 0 || index >= symbols.length) {
            return "";
        }
        String code = symbols[index];
        // A quoted code such as "\"$\"" gives $. The length check stops a lone quote from counting
        // as both the opening and the closing quote.
        if (code.length() >= 2 && code.charAt(0) == '"' && code.charAt(code.length() - 1) == '"') {
            return code.substring(1, code.length() - 1);
        }
        if (code.startsWith("[$")) {
            // The symbol ends at the first '-', where the locale part begins, or at ']' when there
            // is no locale. For example, [$USD] gives USD.
            int end = code.indexOf('-');
            if (end < 0) {
                end = code.indexOf(']');
            }
            // end <= 2 covers an empty symbol such as [$-409], and a code with neither '-' nor ']'
            // (end -1). Both give "".
            return end > 2 ? code.substring(2, end) : "";
        }
        // Any other code is itself the symbol.
        return code;
    }

    /** The date formats, as samples of a date when sample is set, otherwise as format codes. */
    public static String[] getDateTypeStrings(boolean sample) {
        String[] formats = new DateFormatSymbols().getDateFormatStrings();
        // The codes are cloned so that a caller's changes never reach the array the symbols
        // returned.
        return sample ? render(formats, SAMPLE_DATE_TIME) : formats.clone();
    }

    /** The time formats, as samples of a time when sample is set, otherwise as format codes. */
    public static String[] getTimeTypeStrings(boolean sample) {
        String[] formats = new DateFormatSymbols().getTimeFormatStrings();
        return sample ? render(formats, SAMPLE_DATE_TIME) : formats.clone();
    }

    /** The fraction formats of the format list, each as a sample. */
    public static String[] getFractionTypeStrings() {
        return render(FormatStrValues.strDefaultFormatList[7], SAMPLE_FRACTION);
    }

    private static String[] render(String[] formats, double value) {
        CVFormatHandler handler = new CVFormatHandler();
        // The result keeps the length and order of formats, one entry per code.
        String[] result = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            String text;
            try {
                // A code that fails to parse or format shows as its raw text, so one bad code
                // never fails the whole list.
                byte[] compiled = handler.parseRawFormat(formats[i]);
                text = new String(handler.format(compiled, value, false));
            } catch (ParseException | RuntimeException e) {
                text = formats[i];
            }
            result[i] = text;
        }
        return result;
    }
}
