/*
 * Turns number format text into parsed sections and uses them to write numbers, text and logicals,
 * and to read typed fractions and dates back. compile keeps only a kind byte and the text; each
 * write or read rebuilds the text from the bytes and fetches a Parsed object from a synchronized
 * cache keyed by that text. Parsed splits the text at ';', tokenizes each section, picks a section
 * by condition or sign and hands it to the number, fraction, scientific, General or date writer.
 * Decimal and grouping symbols are read from NumberParser at every call.
 */
package com.tf.spreadsheet.doc.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.parser.ParseException;
import com.tf.spreadsheet.doc.util.NumberParser;

/**
 * Compiles number format texts (such as "#,##0.00;[Red]-#,##0.00", "yyyy-mm-dd h:mm", "# ?/?",
 * "@") and writes numbers, texts and logicals with them. It also reads typed dates and fractions
 * back.
 * <p>
 * A compiled format is the kind of the format (one byte, see {@link #getBasicFormatIndex(byte[])})
 * followed by the format text in UTF-8.
 */
public class CVFormatHandler {

    /** Kinds of formats. */
    public static final int GENERAL = 0;
    public static final int NUMBER = 1;
    public static final int CURRENCY = 2;
    public static final int PERCENT = 3;
    public static final int FRACTION = 4;
    public static final int SCIENTIFIC = 5;
    public static final int DATE = 6;
    public static final int TIME = 7;
    public static final int DATE_TIME = 8;
    /**
     * compile stores one of these values as the first byte of a compiled format; kindOf decides it
     * from the first section only.
     */
    public static final int TEXT = 9;

    /**
     * Names are always US English, for writing mmm, mmmm, ddd and dddd and for reading typed month
     * names. getWeekdays leaves index 0 empty and puts Sunday at 1, which is why the weekday is
     * shifted by one when written.
     */
    private static final String[] MONTHS = java.text.DateFormatSymbols.getInstance(Locale.US).getMonths();
    private static final String[] WEEKDAYS = java.text.DateFormatSymbols.getInstance(Locale.US).getWeekdays();

    /**
     * Parsed formats by their full text; entries are never removed, and the map is only touched
     * inside the synchronized parse.
     */
    private final Map<String, Parsed> cache = new HashMap<String, Parsed>();

    public CVFormatHandler() {
    }

    // ------------------------------------------------------------------ kinds

    public static boolean isDateTimeType(int kind) {
        return kind == DATE || kind == TIME || kind == DATE_TIME;
    }

    public static boolean isDate(int kind) {
        return kind == DATE;
    }

    public static boolean isDateAndTime(int kind) {
        return kind == DATE_TIME;
    }

    public static boolean isTextType(int kind) {
        return kind == TEXT;
    }

    public static boolean isNumberType(int kind) {
        return kind == NUMBER || kind == CURRENCY || kind == PERCENT || kind == FRACTION || kind == SCIENTIFIC;
    }

    public static boolean isPercent(int kind) {
        return kind == PERCENT;
    }

    /** Whether the compiled format shows a percentage. */
    public boolean isPercent(byte[] compiled) {
        return getBasicFormatIndex(compiled) == PERCENT;
    }

    public static boolean isFractional(int kind) {
        return kind == FRACTION;
    }

    /** @return the kind of the compiled format */
    public int getBasicFormatIndex(byte[] compiled) {
        // Null or empty input counts as General; otherwise the first byte is taken as the kind, so
        // any compiled array must follow compile's layout.
        return compiled == null || compiled.length == 0 ? GENERAL : compiled[0];
    }

    public boolean isGeneralType(byte[] compiled) {
        return getBasicFormatIndex(compiled) == GENERAL;
    }

    public boolean isDateTimeType(byte[] compiled) {
        return isDateTimeType(getBasicFormatIndex(compiled));
    }

    public boolean isTextType(byte[] compiled) {
        return isTextType(getBasicFormatIndex(compiled));
    }

    // ------------------------------------------------------------------ compiling

    /**
     * @return the compiled format
     * @throws ParseException when the text is not a valid format
     */
    public byte[] parseRawFormat(String format) throws ParseException {
        try {
            // Any RuntimeException from parsing, such as an unclosed quote or bracket or a bad
            // condition value or denominator, is wrapped so callers see one checked exception.
            return compile(format);
        } catch (RuntimeException e) {
            ParseException pe = new ParseException();
            pe.initCause(e);
            throw pe;
        }
    }

    /** @return the compiled format, or the compiled General format when the text is not valid */
    public byte[] parseRawFormatHandleException(String format) {
        try {
            return compile(format);
        } catch (RuntimeException e) {
            // A text that fails is not cached, so it is parsed again on every call, while General
            // is parsed once.
            return compile("General");
        }
    }

    /**
     * @return the compiled format
     * @throws FormatException when the text is not a valid format
     */
    private byte[] compile(String format) {
        // Parsing both validates the text and decides the kind byte; the bytes after it are the
        // unchanged UTF-8 text, so textOf can rebuild it and later parses hit the cache.
        Parsed parsed = parse(format);
        byte[] text = format.getBytes(StandardCharsets.UTF_8);
        byte[] compiled = new byte[text.length + 1];
        compiled[0] = (byte) parsed.kind;
        System.arraycopy(text, 0, compiled, 1, text.length);
        return compiled;
    }

    /**
     * @return the format written with the local decimal and grouping symbols turned into '.' and
     *         ','
     */
    public String toRawFormat(String localFormat) {
        // With the usual '.' and ',' the text is returned unchanged. Otherwise quoted text is
        // copied as is and the local symbols are swapped, the decimal test first: with decimal ','
        // and grouping '.', "#.##0,00" becomes "#,##0.00".
        char decimal = NumberParser.getM_symbols().getDecimalSeperator();
        char grouping = NumberParser.getM_symbols().getGroupingSeperator();
        if (decimal == '.' && grouping == ',') {
            return localFormat;
        }
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < localFormat.length(); i++) {
            char c = localFormat.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == decimal) {
                c = '.';
            } else if (!quoted && c == grouping) {
                c = ',';
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * How many decimals the format shows, so values can be rounded as displayed: the decimals of
     * the first section for numbers and currencies, two more for percentages, -2 for fractions and
     * -1 for everything else (general, scientific, dates, times, text).
     */
    public int precision(byte[] compiled) {
        int kind = getBasicFormatIndex(compiled);
        // Examples: "0.00" gives 2, "#,##0.0_)" gives 1, "0.0%" gives 3 because the stored value
        // has two more decimals than the percentage shown, "# ?/?" gives -2 and "General" gives
        // -1.
        switch (kind) {
            case FRACTION:
                return -2;
            case NUMBER:
            case CURRENCY:
                return decimalsOf(textOf(compiled));
            case PERCENT:
                return decimalsOf(textOf(compiled)) + 2;
            default:
                return -1;
        }
    }

    /** The number of digit placeholders after the decimal point in the first section. */
    private static int decimalsOf(String format) {
        // Walks only the first section, skipping quoted text, bracket codes and the character
        // after a backslash, underscore or asterisk. After the first '.', each 0, # or ? counts
        // and commas are passed over. Any other character ends the count once a digit has been
        // counted. "#,##0.00_);(#,##0.00)" gives 2: the underscore skips ')' and the ';' stops the
        // walk.
        int count = 0;
        boolean afterPoint = false;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '"') {
                int end = format.indexOf('"', i + 1);
                i = end < 0 ? format.length() : end;
            } else if (c == '\\' || c == '_' || c == '*') {
                i++;
            } else if (c == '[') {
                int end = format.indexOf(']', i + 1);
                i = end < 0 ? format.length() : end;
            } else if (c == ';') {
                break;
            } else if (c == '.') {
                afterPoint = true;
            } else if (afterPoint && (c == '0' || c == '#' || c == '?')) {
                count++;
            } else if (afterPoint && c != ',') {
                if (count > 0) {
                    break;
                }
            }
        }
        return count;
    }

    /**
     * One byte or less carries no text, so the format is read as General and parsedOf never fails
     * on a bare kind byte.
     */
    private static String textOf(byte[] compiled) {
        if (compiled == null || compiled.length <= 1) {
            return "General";
        }
        return new String(compiled, 1, compiled.length - 1, StandardCharsets.UTF_8);
    }

    private Parsed parsedOf(byte[] compiled) {
        return parse(textOf(compiled));
    }

    /**
     * Lookup and insert both hold the handler's lock, so threads can share the plain HashMap; a
     * text that throws while parsing never reaches put.
     */
    private synchronized Parsed parse(String format) {
        Parsed parsed = cache.get(format);
        if (parsed == null) {
            parsed = new Parsed(format);
            cache.put(format, parsed);
        }
        return parsed;
    }

    // ------------------------------------------------------------------ formatting

    public char[] format(byte[] compiled, double value, boolean is1904) {
        // Only the text part of the compiled bytes is used, so the written result follows the text
        // even if the kind byte says something else.
        return parsedOf(compiled).format(value, is1904).toCharArray();
    }

    /** @param showZero false to write nothing for zero */
    public char[] format(byte[] compiled, double value, boolean is1904, boolean showZero) {
        // -0.0 equals 0 in this test, so it is hidden as well.
        if (value == 0 && !showZero) {
            return new char[0];
        }
        return format(compiled, value, is1904);
    }

    public char[] format(byte[] compiled, String text) {
        return parsedOf(compiled).formatText(text).toCharArray();
    }

    /** Logicals are written TRUE or FALSE whatever the format. */
    public char[] format(byte[] compiled, boolean value) {
        return (value ? LogicalValues.getTrue() : LogicalValues.getFalse()).toCharArray();
    }

    public char[] format(byte[] compiled, Object value, boolean is1904) {
        // Numbers of any class go through the double path first, then Booleans, then error
        // objects; any other object is written through its toString with the text section.
        if (value instanceof Number) {
            return format(compiled, ((Number) value).doubleValue(), is1904);
        } else if (value instanceof Boolean) {
            return format(compiled, ((Boolean) value).booleanValue());
        } else if (value instanceof IErr) {
            return ((IErr) value).getErrorString().toCharArray();
        } else if (value == null) {
            return new char[0];
        }
        return format(compiled, value.toString());
    }

    /** @return the number written with the format text */
    public String format(String format, double value, boolean is1904) {
        return parse(format).format(value, is1904);
    }

    /**
     * These fixed patterns use the same cache. In "m/d/yyyy" the 'm' has no hour before it and no
     * seconds after it, so it is a month; in "h:mm:ss" the "mm" follows 'h' and becomes minutes.
     */
    public String formatTime(double value, boolean is1904) {
        return parse("h:mm:ss").format(value, is1904);
    }

    public String formatDate(double value, boolean is1904) {
        return parse("m/d/yyyy").format(value, is1904);
    }

    public String formatDateTime(double value, boolean is1904) {
        return parse("m/d/yyyy h:mm:ss").format(value, is1904);
    }

    /**
     * @return the number as a fraction format shows it (rounded to its fraction), or the number
     *         itself for other formats
     */
    public double fractional(byte[] compiled, double value) {
        // Only the first section decides. With "# ?/?" and 2.3, the whole part 2 stays and 0.3 is
        // best matched by 2/7, so the result is 2 + 2/7 ≈ 2.2857. With "?/?" the whole value
        // becomes 16/7. The sign is put back at the end.
        Section section = parsedOf(compiled).sections.get(0);
        if (!section.fraction) {
            return value;
        }
        long[] f = section.bestFraction(Math.abs(value) - (section.hasWhole() ? Math.floor(Math.abs(value)) : 0));
        double whole = section.hasWhole() ? Math.floor(Math.abs(value)) : 0;
        double result = whole + (double) f[0] / f[1];
        return value < 0 ? -result : result;
    }

    // ------------------------------------------------------------------ reading typed text

    /**
     * Reads a typed fraction ("1/2", "-3 1/4") into the record, with the index of the fraction
     * format of as many digits as the fraction has.
     *
     * @throws NumberFormatException when the text is not a fraction
     */
    public void parseFractionalString(FormatStrMgr mgr, String text, ParseRecord record) {
        // Accepts an optional '-', an optional whole number ended by a space, then
        // numerator/denominator. "-3 1/4" gives -3.25 and the index of "# ?/?"; a numerator or
        // denominator of two or more digits, as in "1/16", selects "# ??/??". Parse failures
        // surface as NumberFormatException.
        String s = text.trim();
        boolean negative = s.startsWith("-");
        if (negative) {
            s = s.substring(1).trim();
        }
        long whole = 0;
        int space = s.indexOf(' ');
        if (space >= 0) {
            whole = Long.parseLong(s.substring(0, space));
            s = s.substring(space + 1).trim();
        }
        int slash = s.indexOf('/');
        // Rejects both a missing slash and a slash at the start, which would leave no numerator.
        if (slash <= 0) {
            throw new NumberFormatException(text);
        }
        String num = s.substring(0, slash).trim();
        String den = s.substring(slash + 1).trim();
        long n = Long.parseLong(num);
        long d = Long.parseLong(den);
        if (d == 0 || n < 0 || d < 0) {
            throw new NumberFormatException(text);
        }
        double value = whole + (double) n / d;
        record.number = negative ? -value : value;
        record.index = mgr.findIndex(Math.max(num.length(), den.length()) > 1 ? "# ??/??" : "# ?/?");
    }

    /**
     * Reads a typed date or time the way the date format writes it.
     *
     * @return the serial number of the date and time
     * @throws NumberFormatException when the text does not match the format
     */
    public double parseDateString(byte[] compiled, DataTokennizer tokens, boolean is1904) {
        // Matching is by position: the n-th date, time or AM/PM placeholder of the first section
        // takes the n-th value of the typed text, and the separators before them are compared by
        // kind.
        Section section = parsedOf(compiled).sections.get(0);
        // the fields of the format, with the separator text before each
        List<Token> fields = new ArrayList<Token>();
        List<String> separators = new ArrayList<String>();
        StringBuilder sep = new StringBuilder();
        // Literal text between placeholders becomes the separator in front of the next field;
        // digit, text and other tokens are ignored.
        for (Token t : section.tokens) {
            if (t.type == Token.LITERAL) {
                sep.append(t.text);
            } else if (t.type == Token.DATE || t.type == Token.AMPM) {
                fields.add(t);
                separators.add(sep.toString());
                sep.setLength(0);
            }
        }
        // the values and separators of the text
        List<String> values = new ArrayList<String>();
        List<String> valueSeparators = new ArrayList<String>();
        StringBuilder vsep = new StringBuilder();
        // Only the images "-", "/", ":", " ", "." and "," count as separators; every other token
        // image is one value, so a month name or AM/PM arrives as its own value.
        for (DataTokennizer.Token t = tokens.nextElement(); t != null; t = tokens.nextElement()) {
            String image = t.m_image;
            if (image.equals("-") || image.equals("/") || image.equals(":") || image.equals(" ") || image.equals(".")
                    || image.equals(",")) {
                vsep.append(image);
            } else {
                values.add(image);
                valueSeparators.add(vsep.toString());
                vsep.setLength(0);
            }
        }
        // A format without date or time placeholders, or text with more or fewer values than
        // fields, is rejected.
        if (fields.isEmpty() || values.size() != fields.size()) {
            throw new NumberFormatException();
        }
        int year = -1, month = -1, day = -1, hour = 0, minute = 0, second = 0;
        boolean pm = false, hasAmPm = false, hasDate = false;
        for (int i = 0; i < fields.size(); i++) {
            Token f = fields.get(i);
            String v = values.get(i).trim();
            // The first field's leading separators are never compared, so text before the first
            // value is not checked on either side.
            if (i > 0 && !separatorMatches(separators.get(i), valueSeparators.get(i))) {
                throw new NumberFormatException();
            }
            if (f.type == Token.AMPM) {
                hasAmPm = true;
                if (v.equalsIgnoreCase("PM") || v.equalsIgnoreCase("P")) {
                    pm = true;
                } else if (!v.equalsIgnoreCase("AM") && !v.equalsIgnoreCase("A")) {
                    throw new NumberFormatException();
                }
                continue;
            }
            // 'm' is a month and 'M' a minute after resolveMinutes; a fractions-of-a-second field
            // ('f') falls to default and rejects the text.
            switch (f.code) {
            case 'y':
                year = Integer.parseInt(v);
                // One or two typed digits pivot at 30: 29 becomes 29 + 2000 and 30 becomes 30 +
                // 1900; longer years are taken as typed.
                if (v.length() <= 2) {
                    year += year < 30 ? 2000 : 1900;
                }
                hasDate = true;
                break;
            case 'm':
                month = parseMonth(v);
                hasDate = true;
                break;
            case 'd':
                day = Integer.parseInt(v);
                hasDate = true;
                break;
            case 'h':
                hour = Integer.parseInt(v);
                break;
            case 'M':
                minute = Integer.parseInt(v);
                break;
            case 's':
                // A decimal part of the seconds is cut off, not rounded, so 59.9 gives 59.
                second = (int) Double.parseDouble(v);
                break;
            default:
                throw new NumberFormatException();
            }
        }
        if (hasAmPm) {
            if (hour < 1 || hour > 12) {
                throw new NumberFormatException();
            }
            // Hours must be 1 to 12 with AM/PM: 7 PM gives 7 % 12 + 12 = 19, 12 AM gives 0 and 12
            // PM gives 12.
            hour = hour % 12 + (pm ? 12 : 0);
        }
        if (hour > 23 || minute > 59 || second > 59) {
            throw new NumberFormatException();
        }
        double serial = 0;
        if (hasDate) {
            // A date without a year uses the current calendar year, and one without a day uses the
            // 1st.
            if (year < 0) {
                year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
            }
            if (day < 0) {
                day = 1;
            }
            if (month < 1 || month > 12 || day < 1 || day > SerialNumberConverter.getMaximumDaysOfMonth(year, month, is1904)) {
                throw new NumberFormatException();
            }
            serial = SerialNumberConverter.encodeDate(is1904, year, month, day);
            // A result of 0 is treated as failure, except for the first day of the 1904 system,
            // whose serial is 0.
            if (serial == 0 && !(is1904 && year == 1904 && month == 1 && day == 1)) {
                throw new NumberFormatException();
            }
        }
        // For a time-only format the date part stays 0 and only the encoded time is returned.
        return serial + SerialNumberConverter.encodeTime(hour, minute, second, 0);
    }

    /**
     * Compares the kind of separator, both sides trimmed: a format ':' needs ':', '/' or '-'
     * accepts either, '.' needs '.', and anything else (space, comma, nothing) accepts nothing, a
     * comma or the same trimmed text. Spaces around a separator therefore never matter.
     */
    private static boolean separatorMatches(String formatSep, String textSep) {
        String f = formatSep.trim();
        String t = textSep.trim();
        if (f.contains(":")) {
            return t.equals(":");
        }
        if (f.contains("/") || f.contains("-")) {
            return t.equals("/") || t.equals("-");
        }
        if (f.contains(".")) {
            return t.equals(".");
        }
        // a space or a comma between the fields
        return t.length() == 0 || t.equals(",") || t.equals(f);
    }

    /**
     * Digits are read as a month number, with the range checked by the caller. Otherwise the text
     * must be a full English month name or at least three of its leading letters, case ignored:
     * "Jun" gives 6, but "Ju" throws.
     */
    private static int parseMonth(String v) {
        if (Character.isDigit(v.charAt(0))) {
            return Integer.parseInt(v);
        }
        for (int i = 0; i < 12; i++) {
            String name = MONTHS[i];
            if (name.equalsIgnoreCase(v) || (v.length() >= 3 && name.regionMatches(true, 0, v, 0, v.length()))) {
                return i + 1;
            }
        }
        throw new NumberFormatException(v);
    }

    // ------------------------------------------------------------------ the parsed format

    /** A token of a format section. */
    private static final class Token {
        /**
         * DATE also covers minutes ('M') and fractions of a second ('f') once parsing and
         * resolveMinutes have set the code.
         */
        static final int LITERAL = 0;
        static final int DIGIT = 1;      // 0 # ?
        static final int DECIMAL = 2;    // .
        static final int PERCENT = 3;
        static final int EXPONENT = 4;   // E+ E-
        static final int SLASH = 5;      // / of a fraction
        static final int TEXT = 6;       // @
        static final int DATE = 7;       // y m d h M(minute) s, with count; e (elapsed)
        static final int AMPM = 8;
        static final int GENERAL = 9;

        final int type;
        /**
         * Literal text, or the source symbol of other tokens.
         */
        String text;
        /**
         * For DIGIT tokens the placeholder '0', '#' or '?'; for DATE tokens the letter, with count
         * holding the run length or the bracket's letter count.
         */
        char code;
        int count;
        boolean elapsed;

        Token(int type, String text) {
            this.type = type;
            this.text = text;
        }

        Token(int type, char code, int count) {
            this.type = type;
            this.code = code;
            this.count = count;
        }
    }

    /** One section of a format (formats have up to four, split by ';'). */
    private static final class Section {
        final List<Token> tokens = new ArrayList<Token>();
        /**
         * Operator and value of a bracket condition such as [>=100]; a null operator means no
         * condition.
         */
        String conditionOp;
        double conditionValue;
        boolean grouping;
        int scale;            // trailing commas: divide by 1000 each
        /**
         * Number of % signs; each one multiplies the value by 100 before writing.
         */
        int percent;
        boolean scientific;
        boolean fraction;
        boolean hasDate;
        boolean hasTime;
        boolean hasAmPm;
        boolean hasText;
        boolean general;
        boolean fractionalSeconds;
        int secondDecimals;
        /**
         * A denominator written as digits after the slash, as in "# ?/16"; 0 means the best
         * denominator is searched for.
         */
        int fixedDenominator;

        /**
         * True when a literal, usually a space, follows a digit placeholder before the slash,
         * which splits whole placeholders from the numerator: "# ?/?" has a whole part, while
         * "?/?" and "#?/?" do not.
         */
        boolean hasWhole() {
            // a fraction with integer placeholders before the numerator
            int slash = indexOf(Token.SLASH);
            int firstDigit = -1;
            int lastLiteralBeforeSlash = -1;
            for (int i = 0; i < slash; i++) {
                Token t = tokens.get(i);
                if (t.type == Token.DIGIT && firstDigit < 0) {
                    firstDigit = i;
                }
                if (t.type == Token.LITERAL && firstDigit >= 0) {
                    lastLiteralBeforeSlash = i;
                }
            }
            return lastLiteralBeforeSlash >= 0;
        }

        /**
         * Returns -1 when absent, so loops that use the result as an upper bound run zero times.
         */
        int indexOf(int type) {
            for (int i = 0; i < tokens.size(); i++) {
                if (tokens.get(i).type == type) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Without a condition every value matches, and operator text outside this list also
         * matches everything. Comparisons are exact double comparisons.
         */
        boolean matches(double v) {
            if (conditionOp == null) {
                return true;
            }
            switch (conditionOp) {
            case "<":
                return v < conditionValue;
            case "<=":
                return v <= conditionValue;
            case ">":
                return v > conditionValue;
            case ">=":
                return v >= conditionValue;
            case "=":
                return v == conditionValue;
            case "<>":
                return v != conditionValue;
            default:
                return true;
            }
        }

        /** @return numerator and denominator nearest to the fraction, within the format's digits */
        long[] bestFraction(double frac) {
            // With a fixed denominator the numerator is just rounded: 0.3 over 8 gives 2/8, not
            // reduced. Otherwise denominators from 1 up to the largest with as many digits as the
            // placeholders after the slash are tried in order. A new candidate must beat the best
            // by more than 1e-12, so ties keep the smaller denominator, and an exact hit stops the
            // search. The numerator can equal the denominator, as 0.99 gives 1/1; formatFraction
            // turns that into one whole.
            int slash = indexOf(Token.SLASH);
            if (fixedDenominator > 0) {
                return new long[] {Math.round(frac * fixedDenominator), fixedDenominator};
            }
            int denDigits = 0;
            for (int i = slash + 1; i < tokens.size() && tokens.get(i).type == Token.DIGIT; i++) {
                denDigits++;
            }
            // 9 for one placeholder, 99 for two; at least 9 even with none.
            long maxDen = (long) Math.pow(10, Math.max(denDigits, 1)) - 1;
            long bestN = Math.round(frac);
            long bestD = 1;
            double bestErr = Math.abs(frac - bestN);
            for (long d = 2; d <= maxDen && bestErr > 0; d++) {
                long n = Math.round(frac * d);
                double err = Math.abs(frac - (double) n / d);
                if (err < bestErr - 1e-12) {
                    bestErr = err;
                    bestN = n;
                    bestD = d;
                }
            }
            return new long[] {bestN, bestD};
        }
    }

    private static final class Parsed {
        final List<Section> sections = new ArrayList<Section>();
        final int kind;

        /**
         * Each ';' part becomes a section and only the first decides the kind; split always
         * returns at least one part, so an empty text still yields one empty section.
         */
        Parsed(String format) {
            for (String s : split(format)) {
                sections.add(parseSection(s));
            }
            if (sections.isEmpty()) {
                sections.add(parseSection("General"));
            }
            kind = kindOf(sections.get(0), format);
        }

        /**
         * Tests run in order and the first match wins: General, then text (an @ with no digits,
         * dates or times), date and time, fraction, scientific, percent, a listed currency sign
         * anywhere in the whole text, then digits. A section of literals alone is TEXT. "0.00%" is
         * PERCENT, "$#,##0" CURRENCY and "0.00E+00" SCIENTIFIC.
         */
        private static int kindOf(Section s, String format) {
            if (s.general) {
                return GENERAL;
            } else if (s.hasText && s.indexOf(Token.DIGIT) < 0 && !s.hasDate && !s.hasTime) {
                return TEXT;
            } else if (s.hasDate && s.hasTime) {
                return DATE_TIME;
            } else if (s.hasDate) {
                return DATE;
            } else if (s.hasTime) {
                return TIME;
            } else if (s.fraction) {
                return FRACTION;
            } else if (s.scientific) {
                return SCIENTIFIC;
            } else if (s.percent > 0) {
                return PERCENT;
            } else if (format.contains("$") || format.contains("\u00a5") || format.contains("\u20ac")
                    || format.contains("\u00a3") || format.contains("\u20a9")) {
                return CURRENCY;
            } else if (s.indexOf(Token.DIGIT) >= 0) {
                return NUMBER;
            }
            return TEXT;
        }

        /** Splits at ';' outside quotes, brackets and escapes. */
        private static List<String> split(String format) {
            // A backslash copies itself and the next character, so an escaped ';' does not split,
            // and neither does a ';' inside quotes or brackets. "0;(0);-" gives three parts, and a
            // trailing ';' gives an empty last part.
            List<String> parts = new ArrayList<String>();
            StringBuilder sb = new StringBuilder();
            boolean quoted = false;
            boolean bracket = false;
            for (int i = 0; i < format.length(); i++) {
                char c = format.charAt(i);
                if (c == '\\' && !quoted && i + 1 < format.length()) {
                    sb.append(c).append(format.charAt(++i));
                    continue;
                }
                if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && c == '[') {
                    bracket = true;
                } else if (!quoted && c == ']') {
                    bracket = false;
                } else if (!quoted && !bracket && c == ';') {
                    parts.add(sb.toString());
                    sb.setLength(0);
                    continue;
                }
                sb.append(c);
            }
            parts.add(sb.toString());
            return parts;
        }

        /**
         * Scans one section character by character, adding tokens and setting flags. The order of
         * the tests gives characters their meaning: quotes, escapes, padding, fill, brackets and
         * the General keyword come before placeholders and letters, so a quoted '0' stays text.
         * resolveMinutes runs last because month and minute need the whole section.
         */
        private static Section parseSection(String s) {
            Section section = new Section();
            List<Token> tokens = section.tokens;
            int n = s.length();
            boolean afterDecimal = false;
            for (int i = 0; i < n; i++) {
                char c = s.charAt(i);
                char lower = Character.toLowerCase(c);
                if (c == '"') {
                    int end = s.indexOf('"', i + 1);
                    // An unclosed quote or bracket throws FormatException, which the public
                    // compile methods turn into ParseException or General.
                    if (end < 0) {
                        throw new FormatException(s);
                    }
                    tokens.add(new Token(Token.LITERAL, s.substring(i + 1, end)));
                    i = end;
                } else if (c == '\\') {
                    if (i + 1 < n) {
                        tokens.add(new Token(Token.LITERAL, String.valueOf(s.charAt(++i))));
                    }
                } else if (c == '_') {
                    // Underscore leaves one space for the character it skips; the fill character
                    // after '*' is dropped.
                    i++;
                    tokens.add(new Token(Token.LITERAL, " "));
                } else if (c == '*') {
                    i++;
                } else if (c == '[') {
                    int end = s.indexOf(']', i);
                    if (end < 0) {
                        throw new FormatException(s);
                    }
                    parseBracket(section, s.substring(i + 1, end));
                    i = end;
                } else if (s.regionMatches(true, i, "General", 0, 7)) {
                    section.general = true;
                    tokens.add(new Token(Token.GENERAL, "General"));
                    i += 6;
                } else if (c == '0' || c == '#' || c == '?') {
                    Token t = new Token(Token.DIGIT, String.valueOf(c));
                    t.code = c;
                    tokens.add(t);
                } else if (c == '.') {
                    // A '.' followed by zeros right after a seconds token becomes fractions of a
                    // second: in "mm:ss.00" it is an 'f' token with count 2 and no decimal token.
                    // Otherwise the '.' falls through to the decimal handling below.
                    if (section.hasTime && !section.hasDate || (i + 1 < n && s.charAt(i + 1) == '0' && lastIsSeconds(tokens))) {
                        // fractions of a second
                        int j = i + 1;
                        while (j < n && s.charAt(j) == '0') {
                            j++;
                        }
                        if (lastIsSeconds(tokens) && j > i + 1) {
                            section.fractionalSeconds = true;
                            section.secondDecimals = j - i - 1;
                            Token t = new Token(Token.DATE, 'f', j - i - 1);
                            tokens.add(t);
                            i = j - 1;
                            continue;
                        }
                    }
                    // Only the first '.' outside a fraction is the decimal point; later ones, and
                    // any '.' after a slash, are literal.
                    if (!afterDecimal && section.indexOf(Token.SLASH) < 0) {
                        tokens.add(new Token(Token.DECIMAL, "."));
                        afterDecimal = true;
                    } else {
                        tokens.add(new Token(Token.LITERAL, "."));
                    }
                } else if (c == ',') {
                    // grouping between digits; scaling after the last digit
                    boolean digitBefore = !tokens.isEmpty() && tokens.get(tokens.size() - 1).type == Token.DIGIT;
                    boolean digitAfter = i + 1 < n && (s.charAt(i + 1) == '0' || s.charAt(i + 1) == '#' || s.charAt(i + 1) == '?');
                    // A comma between digit placeholders before the point turns grouping on:
                    // "#,##0". A comma right after a digit or an earlier scaling comma adds to
                    // scale: "0.0,," divides by a million. A leading or lone comma stays literal
                    // text.
                    if (digitBefore && digitAfter && !afterDecimal) {
                        section.grouping = true;
                    } else if (digitBefore || (!tokens.isEmpty() && section.scale > 0)) {
                        section.scale++;
                    } else {
                        tokens.add(new Token(Token.LITERAL, ","));
                    }
                } else if (c == '%') {
                    section.percent++;
                    tokens.add(new Token(Token.PERCENT, "%"));
                } else if ((c == 'E' || c == 'e') && i + 1 < n && (s.charAt(i + 1) == '+' || s.charAt(i + 1) == '-')) {
                    section.scientific = true;
                    tokens.add(new Token(Token.EXPONENT, s.substring(i, i + 2)));
                    i++;
                } else if (c == '/' && !section.hasDate && !section.hasTime && lastIsDigit(tokens)) {
                    section.fraction = true;
                    tokens.add(new Token(Token.SLASH, "/"));
                    int j = i + 1;
                    while (j < n && Character.isDigit(s.charAt(j))) {
                        j++;
                    }
                    if (j > i + 1) {
                        section.fixedDenominator = Integer.parseInt(s.substring(i + 1, j));
                        i = j - 1;
                    }
                } else if (c == '@') {
                    section.hasText = true;
                    tokens.add(new Token(Token.TEXT, "@"));
                } else if (s.regionMatches(true, i, "AM/PM", 0, 5)) {
                    section.hasAmPm = true;
                    section.hasTime = true;
                    Token t = new Token(Token.AMPM, s.substring(i, i + 5));
                    t.count = 5;
                    tokens.add(t);
                    i += 4;
                } else if (s.regionMatches(true, i, "A/P", 0, 3)) {
                    section.hasAmPm = true;
                    section.hasTime = true;
                    Token t = new Token(Token.AMPM, s.substring(i, i + 3));
                    t.count = 3;
                    tokens.add(t);
                    i += 2;
                } else if (lower == 'y' || lower == 'm' || lower == 'd' || lower == 'h' || lower == 's') {
                    int j = i;
                    while (j < n && Character.toLowerCase(s.charAt(j)) == lower) {
                        j++;
                    }
                    Token t = new Token(Token.DATE, lower, j - i);
                    tokens.add(t);
                    if (lower == 'h' || lower == 's') {
                        section.hasTime = true;
                    } else if (lower != 'm') {
                        section.hasDate = true;
                    }
                    i = j - 1;
                } else {
                    tokens.add(new Token(Token.LITERAL, String.valueOf(c)));
                }
            }
            resolveMinutes(section);
            return section;
        }

        /**
         * Looks back past literals to the nearest other token and is true only when that token is
         * seconds.
         */
        private static boolean lastIsSeconds(List<Token> tokens) {
            for (int i = tokens.size() - 1; i >= 0; i--) {
                Token t = tokens.get(i);
                if (t.type == Token.DATE) {
                    return t.code == 's';
                }
                if (t.type != Token.LITERAL) {
                    return false;
                }
            }
            return false;
        }

        /**
         * Skips only blank literals; a non-blank literal or any other token before a digit means
         * no fraction bar.
         */
        private static boolean lastIsDigit(List<Token> tokens) {
            for (int i = tokens.size() - 1; i >= 0; i--) {
                Token t = tokens.get(i);
                if (t.type == Token.DIGIT) {
                    return true;
                }
                if (t.type != Token.LITERAL || !t.text.trim().isEmpty()) {
                    return false;
                }
            }
            return false;
        }

        /** An 'm' after an hour or before a second is minutes ('M'); else it is the month. */
        private static void resolveMinutes(Section section) {
            List<Token> tokens = section.tokens;
            for (int i = 0; i < tokens.size(); i++) {
                Token t = tokens.get(i);
                // Runs of three or more m are always month names and make the section a date.
                if (t.type != Token.DATE || t.code != 'm' || t.count > 2) {
                    if (t.type == Token.DATE && t.code == 'm') {
                        section.hasDate = true;
                    }
                    continue;
                }
                boolean minute = false;
                // The nearest date or time token before decides first, with an hour making
                // minutes; if it is not an hour, the nearest one after decides, with seconds
                // making minutes. "h:mm" and "mm:ss" give minutes, "m/d/yyyy" gives a month.
                for (int j = i - 1; j >= 0; j--) {
                    Token p = tokens.get(j);
                    if (p.type == Token.DATE) {
                        minute = p.code == 'h';
                        break;
                    }
                }
                if (!minute) {
                    for (int j = i + 1; j < tokens.size(); j++) {
                        Token p = tokens.get(j);
                        if (p.type == Token.DATE) {
                            minute = p.code == 's';
                            break;
                        }
                    }
                }
                if (minute || (t.elapsed)) {
                    t.code = 'M';
                    section.hasTime = true;
                } else {
                    section.hasDate = true;
                }
            }
        }

        /**
         * Three kinds of content are used: a condition (<, > or = followed by more = or > and a
         * number that must parse); a [$...] code whose text before the first dash becomes a
         * literal; and elapsed time made of one repeated letter h, m or s. Anything else, such as
         * a color name, changes nothing.
         */
        private static void parseBracket(Section section, String content) {
            if (content.length() == 0) {
                return;
            }
            char c = content.charAt(0);
            if (c == '<' || c == '>' || c == '=') {
                int k = 1;
                while (k < content.length() && (content.charAt(k) == '=' || content.charAt(k) == '>')) {
                    k++;
                }
                section.conditionOp = content.substring(0, k);
                section.conditionValue = Double.parseDouble(content.substring(k).trim());
            } else if (c == '$') {
                int dash = content.indexOf('-');
                String symbol = dash < 0 ? content.substring(1) : content.substring(1, dash);
                if (symbol.length() > 0) {
                    section.tokens.add(new Token(Token.LITERAL, symbol));
                }
            } else if ((Character.toLowerCase(c) == 'h' || Character.toLowerCase(c) == 'm'
                    || Character.toLowerCase(c) == 's')
                    && content.toLowerCase().replace(Character.toLowerCase(c), ' ').trim().isEmpty()) {
                // Elapsed minutes get the code 'M' here, so resolveMinutes never sees them as
                // months; the count is the bracket's letter count, so "[mm]" is 2.
                char code = Character.toLowerCase(c);
                Token t = new Token(Token.DATE, code == 'm' ? 'M' : code, content.length());
                t.elapsed = true;
                section.tokens.add(t);
                section.hasTime = true;
            }
            // colors and other bracket codes change nothing in the text
        }

        // -------------------------------------------------------------- writing

        private Section sectionFor(double value) {
            // When the first or second section has a condition, the first section whose condition
            // holds wins, then the first with no condition and no @, then the first section.
            // Otherwise negatives use the second section and zero uses the third, unless that
            // section holds text. With "0;(0);-", -5 uses "(0)" and 0 uses "-".
            int count = sections.size();
            Section first = sections.get(0);
            if (first.conditionOp != null || (count > 1 && sections.get(1).conditionOp != null)) {
                for (Section s : sections) {
                    if (s.conditionOp != null && s.matches(value)) {
                        return s;
                    }
                }
                for (Section s : sections) {
                    if (s.conditionOp == null && !s.hasText) {
                        return s;
                    }
                }
                return first;
            }
            if (value < 0 && count >= 2 && !sections.get(1).hasText) {
                return sections.get(1);
            }
            if (value == 0 && count >= 3 && !sections.get(2).hasText) {
                return sections.get(2);
            }
            return first;
        }

        String format(double value, boolean is1904) {
            // NaN and infinities ignore every section and take NumberCharExtractor's General text.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return new String(new NumberCharExtractor(value, false).toExcelGeneralFormatChar());
            }
            Section s = sectionFor(value);
            // the sign is written by the format, except when one section serves negatives too
            boolean explicitNegative = s != sections.get(0) || sections.get(0).conditionOp != null;
            // With "0.0" alone, -2.04 gets "-" in front of "2.0". With "0.0;0.0" the second
            // section is chosen and the sign is left to its text, so it shows "2.0".
            boolean writeMinus = value < 0 && !explicitNegative;
            if (s.general) {
                return formatGeneralSection(s, value, explicitNegative);
            }
            if (s.hasDate || s.hasTime) {
                return formatDate(s, value, is1904);
            }
            // With no digit placeholder, the literals and % signs are written, plus the absolute
            // value in General for each @; the minus is added only when this section also serves
            // negatives.
            if (s.indexOf(Token.DIGIT) < 0) {
                // no number in the section: its literals, and the number in General for a text placeholder
                StringBuilder sb = new StringBuilder();
                if (writeMinus) {
                    sb.append('-');
                }
                for (Token t : s.tokens) {
                    if (t.type == Token.LITERAL || t.type == Token.PERCENT) {
                        sb.append(t.text);
                    } else if (t.type == Token.TEXT) {
                        sb.append(new NumberCharExtractor(Math.abs(value), 11).toExcelGeneralFormatChar());
                    }
                }
                return sb.toString();
            }
            String text;
            if (s.fraction) {
                text = formatFraction(s, Math.abs(value));
            } else if (s.scientific) {
                text = formatScientific(s, Math.abs(value));
            } else {
                text = formatNumber(s, Math.abs(value));
            }
            // The minus is dropped when rounding leaves only zeros, so -0.004 with "0.00" shows
            // "0.00".
            if (writeMinus && containsNonZeroDigit(text)) {
                text = "-" + text;
            }
            return text;
        }

        private static boolean containsNonZeroDigit(String text) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '1' && c <= '9') {
                    return true;
                }
            }
            return false;
        }

        /**
         * Literals around General are kept. A separate negative or conditional section writes the
         * absolute value, and otherwise the value keeps its own sign.
         */
        private static String formatGeneralSection(Section s, double value, boolean explicitNegative) {
            StringBuilder sb = new StringBuilder();
            double v = explicitNegative ? Math.abs(value) : value;
            for (Token t : s.tokens) {
                if (t.type == Token.GENERAL) {
                    sb.append(new NumberCharExtractor(v, 11).toExcelGeneralFormatChar());
                } else if (t.type == Token.LITERAL) {
                    sb.append(t.text);
                }
            }
            return sb.toString();
        }

        /**
         * Text goes to the fourth section when there are four, else to the first section with @;
         * with neither, it is written unchanged. In that section each @ becomes the text and
         * literals are kept while other tokens vanish, so a fourth section without @ writes only
         * its literals.
         */
        String formatText(String text) {
            Section textSection = null;
            if (sections.size() >= 4) {
                textSection = sections.get(3);
            } else {
                for (Section s : sections) {
                    if (s.hasText) {
                        textSection = s;
                        break;
                    }
                }
            }
            if (textSection == null) {
                return text;
            }
            StringBuilder sb = new StringBuilder();
            for (Token t : textSection.tokens) {
                if (t.type == Token.TEXT) {
                    sb.append(text);
                } else if (t.type == Token.LITERAL) {
                    sb.append(t.text);
                }
            }
            return sb.toString();
        }

        private static char decimalSymbol() {
            return NumberParser.getM_symbols().getDecimalSeperator();
        }

        private static char groupingSymbol() {
            return NumberParser.getM_symbols().getGroupingSeperator();
        }

        private static String formatNumber(Section s, double v) {
            // Percent signs and scaling commas apply before rounding: "0.0%" turns 0.1234 into
            // 12.34, and "#,##0," turns 12345 into 12.345.
            for (int i = 0; i < s.percent; i++) {
                v *= 100;
            }
            for (int i = 0; i < s.scale; i++) {
                v /= 1000;
            }
            List<Token> tokens = s.tokens;
            // Without a decimal point token, every digit placeholder is an integer placeholder.
            int decimalAt = s.indexOf(Token.DECIMAL);
            List<Token> intDigits = new ArrayList<Token>();
            List<Token> decDigits = new ArrayList<Token>();
            for (int i = 0; i < tokens.size(); i++) {
                Token t = tokens.get(i);
                if (t.type == Token.DIGIT) {
                    if (decimalAt >= 0 && i > decimalAt) {
                        decDigits.add(t);
                    } else {
                        intDigits.add(t);
                    }
                }
            }
            // Rounds half up to as many decimals as there are decimal placeholders, using the
            // exact value of the double NumberCharExtractor returns: 0.125 with "0.00" gives 0.13.
            BigDecimal rounded = new BigDecimal(new NumberCharExtractor(v, 15).getDouble()).setScale(decDigits.size(),
                    RoundingMode.HALF_UP);
            String plain = rounded.toPlainString();
            int dot = plain.indexOf('.');
            String intPart = dot < 0 ? plain : plain.substring(0, dot);
            String decPart = dot < 0 ? "" : plain.substring(dot + 1);
            // A zero integer part is emptied so '#' shows nothing while '0' puts the 0 back: 0.5
            // is ".50" with "#.00" and "0.50" with "0.00".
            if (intPart.equals("0")) {
                intPart = "";
            }

            // integer placeholders are filled from the right; the first takes any extra digits
            String[] intOut = new String[intDigits.size()];
            // "00" with 7 gives "07", "?0" with 5 gives " 5", and "0" with 1234 gives "1234"
            // because the first placeholder takes all remaining digits.
            int k = intPart.length();
            for (int i = intDigits.size() - 1; i >= 0; i--) {
                Token t = intDigits.get(i);
                if (k > 0) {
                    intOut[i] = i == 0 ? intPart.substring(0, k) : String.valueOf(intPart.charAt(k - 1));
                    k = i == 0 ? 0 : k - 1;
                } else {
                    intOut[i] = t.code == '0' ? "0" : (t.code == '?' ? " " : "");
                }
            }
            // Grouping is redone on the joined integer text: leading '?' spaces are set aside, and
            // the local grouping symbol goes every three digits from the right. Everything lands
            // in the first placeholder and the others are emptied, so "#,##0" with 1234567 gives
            // "1,234,567".
            if (s.grouping && intOut.length > 0) {
                StringBuilder all = new StringBuilder();
                for (String part : intOut) {
                    all.append(part);
                }
                String digits = all.toString();
                int lead = 0;
                while (lead < digits.length() && digits.charAt(lead) == ' ') {
                    lead++;
                }
                String body = digits.substring(lead);
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < body.length(); i++) {
                    if (i > 0 && (body.length() - i) % 3 == 0) {
                        grouped.append(groupingSymbol());
                    }
                    grouped.append(body.charAt(i));
                }
                intOut[0] = digits.substring(0, lead) + grouped;
                for (int i = 1; i < intOut.length; i++) {
                    intOut[i] = "";
                }
            }
            // decimal placeholders are filled from the left; trailing zeros follow the placeholder
            String[] decOut = new String[decDigits.size()];
            // Trailing zeros of the rounded decimals show only through '0' placeholders; '?'
            // leaves a space instead. "0.0#" writes 1.5 as "1.5" and 1.25 as "1.25".
            int lastSignificant = decPart.length() - 1;
            while (lastSignificant >= 0 && decPart.charAt(lastSignificant) == '0') {
                lastSignificant--;
            }
            for (int i = 0; i < decDigits.size(); i++) {
                Token t = decDigits.get(i);
                char d = i < decPart.length() ? decPart.charAt(i) : '0';
                if (i <= lastSignificant || t.code == '0') {
                    decOut[i] = String.valueOf(d);
                } else {
                    decOut[i] = t.code == '?' ? " " : "";
                }
            }

            StringBuilder sb = new StringBuilder();
            int ii = 0;
            int di = 0;
            // Writes the tokens in order, taking the integer and decimal outputs in sequence; the
            // point uses the local decimal symbol, literals and % are copied, and other tokens
            // write nothing.
            for (int i = 0; i < tokens.size(); i++) {
                Token t = tokens.get(i);
                switch (t.type) {
                case Token.DIGIT:
                    if (decimalAt >= 0 && i > decimalAt) {
                        sb.append(decOut[di++]);
                    } else {
                        sb.append(intOut[ii++]);
                    }
                    break;
                case Token.DECIMAL:
                    sb.append(decimalSymbol());
                    break;
                case Token.LITERAL:
                case Token.PERCENT:
                    sb.append(t.text);
                    break;
                default:
                    break;
                }
            }
            return sb.toString();
        }

        private static String formatScientific(Section s, double v) {
            List<Token> tokens = s.tokens;
            // Placeholders after the exponent token count as exponent digits, those after the
            // point as decimals, and the rest as integer digits.
            int expAt = s.indexOf(Token.EXPONENT);
            int decimalAt = s.indexOf(Token.DECIMAL);
            int intCount = 0;
            int decCount = 0;
            int expCount = 0;
            for (int i = 0; i < tokens.size(); i++) {
                Token t = tokens.get(i);
                if (t.type != Token.DIGIT) {
                    continue;
                }
                if (i > expAt) {
                    expCount++;
                } else if (decimalAt >= 0 && i > decimalAt) {
                    decCount++;
                } else {
                    intCount++;
                }
            }
            int exponent = 0;
            double mantissa = v;
            // Normally the exponent leaves intCount digits before the point: "0.00E+00" with 12345
            // gives exponent 4 and mantissa 1.2345. A format starting with '#' and having several
            // integer placeholders uses a multiple of their count instead: "##0.0E+0" gives
            // exponent 3 and mantissa 12.345.
            if (v != 0) {
                exponent = (int) Math.floor(Math.log10(v));
                int step = intCount > 1 && tokens.get(0).code == '#' ? intCount : 1;
                exponent = step > 1 ? (int) Math.floor((double) exponent / step) * step : exponent - (intCount - 1);
                mantissa = v / Math.pow(10, exponent);
                BigDecimal m = new BigDecimal(mantissa).setScale(decCount, RoundingMode.HALF_UP);
                // If rounding would reach 10^intCount, the exponent goes up by one: 99960 with
                // "0.00E+00" becomes mantissa 0.9996, written "1.00", with exponent 5. This
                // happens only in the single-step case.
                if (m.compareTo(BigDecimal.TEN.pow(Math.max(intCount, 1))) >= 0 && step == 1) {
                    exponent++;
                    mantissa = v / Math.pow(10, exponent);
                }
            }
            StringBuilder mantissaFormat = new StringBuilder();
            StringBuilder sb = new StringBuilder();
            Section mantissaSection = new Section();
            for (int i = 0; i < expAt; i++) {
                mantissaSection.tokens.add(tokens.get(i));
            }
            // The mantissa goes through formatNumber on a fresh section of the tokens before the
            // exponent, so grouping, percent and scale flags of this section are not applied.
            sb.append(formatNumber(mantissaSection, mantissa));
            // A negative exponent always shows '-', a positive one shows '+' only for E+, and the
            // digits are zero-padded to the exponent placeholders: 12345 with "0.00E+00" gives
            // "1.23E+04".
            String sign = tokens.get(expAt).text;
            sb.append(sign.charAt(0));
            if (exponent < 0) {
                sb.append('-');
            } else if (sign.charAt(1) == '+') {
                sb.append('+');
            }
            String e = Integer.toString(Math.abs(exponent));
            for (int i = e.length(); i < expCount; i++) {
                sb.append('0');
            }
            sb.append(e);
            for (int i = expAt + 1; i < tokens.size(); i++) {
                Token t = tokens.get(i);
                if (t.type == Token.LITERAL) {
                    sb.append(t.text);
                }
            }
            mantissaFormat.setLength(0);
            return sb.toString();
        }

        private static String formatFraction(Section s, double v) {
            // With whole placeholders only the fractional part goes to bestFraction, otherwise the
            // value becomes an improper fraction. A fraction rounded up to n/n carries one into
            // the whole part and clears the numerator. "# ?/?" writes 2.3 as "2 2/7".
            boolean whole = s.hasWhole();
            double intPart = whole ? Math.floor(v) : 0;
            long[] f = s.bestFraction(v - intPart);
            if (f[0] == f[1] && whole) {
                intPart += 1;
                f[0] = 0;
            }
            List<Token> tokens = s.tokens;
            int slash = s.indexOf(Token.SLASH);
            // the placeholders: whole part, numerator (just before the slash), denominator
            int numStart = slash;
            // numStart is the first digit placeholder directly before the slash; digit
            // placeholders before it are whole placeholders, written once as the whole number.
            while (numStart > 0 && tokens.get(numStart - 1).type == Token.DIGIT) {
                numStart--;
            }
            StringBuilder sb = new StringBuilder();
            boolean wroteWhole = false;
            for (int i = 0; i < tokens.size(); i++) {
                Token t = tokens.get(i);
                if (t.type == Token.DIGIT && i < numStart && whole) {
                    if (!wroteWhole) {
                        wroteWhole = true;
                        // A whole part of 0 is left out when a fraction follows, but written when
                        // the fraction vanished, so a value that is 0 shows "0".
                        if (intPart != 0 || f[0] == 0) {
                            sb.append((long) intPart);
                        }
                    }
                } else if (t.type == Token.DIGIT && i < slash) {
                    // The numerator is written once at its first placeholder, and left out when a
                    // whole part took a zero fraction.
                    if (i == numStart) {
                        sb.append(f[0] == 0 && whole ? "" : Long.toString(f[0]));
                    }
                } else if (t.type == Token.SLASH) {
                    // The slash and denominator are written together, and left out only when a
                    // whole part has a zero fraction; denominator placeholders add no padding.
                    if (f[0] != 0 || !whole) {
                        sb.append('/');
                        sb.append(f[1]);
                    }
                } else if (t.type == Token.DIGIT) {
                    // denominator placeholders are written with the slash
                } else if (t.type == Token.LITERAL && !(whole && f[0] == 0 && i > numStart - 1 && i < slash)) {
                    sb.append(t.text);
                }
            }
            // If nothing but blanks was written, "0" is returned instead.
            return sb.toString().trim().isEmpty() ? "0" : sb.toString();
        }

        private static String formatDate(Section s, double value, boolean is1904) {
            double v = value;
            // The integer part is the day and the fraction the time, rounded to the millisecond
            // and then, unless the section shows fractions of a second, to the second. A time
            // rounding to 24:00 moves to the next day: 0.99999999 becomes day 1 at 0:00:00.
            double day = Math.floor(v);
            double fraction = v - day;
            long totalMillis = Math.round(fraction * 86400000.0);
            if (!s.fractionalSeconds) {
                totalMillis = Math.round(totalMillis / 1000.0) * 1000;
            }
            if (totalMillis >= 86400000L) {
                totalMillis -= 86400000L;
                day += 1;
            }
            // 0.75 gives 64800000 ms, so 18:00:00.
            int hour = (int) (totalMillis / 3600000);
            int minute = (int) (totalMillis / 60000 % 60);
            int second = (int) (totalMillis / 1000 % 60);
            int millis = (int) (totalMillis % 1000);
            int year = 0, month = 0, dom = 0;
            // Only sections with date parts decode the day, and a day SerialNumberConverter cannot
            // decode writes "#######"; time-only sections never fail here.
            if (s.hasDate) {
                try {
                    int[] date = SerialNumberConverter.decodeDate(is1904, day);
                    year = date[1];
                    month = date[2];
                    dom = date[3];
                } catch (SerialNumberConversionException e) {
                    return "#######";
                }
            }
            // 0 is Sunday, matching WEEKDAYS[weekday + 1]: serial 1 in the 1900 system gives (1 +
            // 6) % 7 = 0, Sunday, and serial 0 in the 1904 system gives 5, Friday. Negative days
            // are brought back into 0 to 6.
            int weekday = (int) (((long) day + (is1904 ? 5 : 6)) % 7);
            if (weekday < 0) {
                weekday += 7;
            }
            StringBuilder sb = new StringBuilder();
            for (Token t : s.tokens) {
                switch (t.type) {
                case Token.LITERAL:
                    sb.append(t.text);
                    break;
                case Token.AMPM:
                    boolean pm = hour >= 12;
                    // AM/PM is always written in capitals; A/P follows the case of its first
                    // letter.
                    if (t.count == 5) {
                        sb.append(pm ? "PM" : "AM");
                    } else {
                        char first = t.text.charAt(0);
                        String ap = pm ? "P" : "A";
                        sb.append(Character.isLowerCase(first) ? ap.toLowerCase() : ap);
                    }
                    break;
                case Token.DATE:
                    appendDatePart(sb, t, s, year, month, dom, weekday, day, hour, minute, second, millis, totalMillis);
                    break;
                default:
                    break;
                }
            }
            return sb.toString();
        }

        private static void appendDatePart(StringBuilder sb, Token t, Section s, int year, int month, int dom,
                int weekday, double day, int hour, int minute, int second, int millis, long totalMillis) {
            switch (t.code) {
            case 'y':
                // One or two y give the year's last two digits padded; three or more give the full
                // year.
                sb.append(t.count <= 2 ? pad(year % 100, 2) : Integer.toString(year));
                break;
            case 'm':
                // m gives the number, mm the padded number, mmm a three-letter name, mmmmm the
                // first letter, and mmmm or six or more the full name.
                if (t.count == 1) {
                    sb.append(month);
                } else if (t.count == 2) {
                    sb.append(pad(month, 2));
                } else if (t.count == 3) {
                    sb.append(MONTHS[month - 1], 0, 3);
                } else if (t.count == 5) {
                    sb.append(MONTHS[month - 1].charAt(0));
                } else {
                    sb.append(MONTHS[month - 1]);
                }
                break;
            case 'd':
                // d and dd give the day of the month, ddd a short weekday name, and four or more
                // the full weekday name.
                if (t.count == 1) {
                    sb.append(dom);
                } else if (t.count == 2) {
                    sb.append(pad(dom, 2));
                } else if (t.count == 3) {
                    sb.append(WEEKDAYS[weekday + 1], 0, 3);
                } else {
                    sb.append(WEEKDAYS[weekday + 1]);
                }
                break;
            case 'h':
                // Elapsed hours include whole days: [h] with 1.5 gives 36, padded to the bracket's
                // letter count.
                if (t.elapsed) {
                    sb.append(pad((long) (day * 24 + hour), t.count));
                } else {
                    // With AM/PM the hours run 1 to 12, so both 0 and 12 show 12.
                    int h = s.hasAmPm ? (hour % 12 == 0 ? 12 : hour % 12) : hour;
                    sb.append(t.count >= 2 ? pad(h, 2) : Integer.toString(h));
                }
                break;
            case 'M':
                if (t.elapsed) {
                    // Elapsed minutes are days times 1440 plus the minutes of the time: [mm] with
                    // 0.5 gives 720.
                    sb.append(pad((long) (day * 1440) + totalMillis / 60000, t.count));
                } else {
                    sb.append(t.count >= 2 ? pad(minute, 2) : Integer.toString(minute));
                }
                break;
            case 's':
                if (t.elapsed) {
                    sb.append(pad((long) (day * 86400) + totalMillis / 1000, t.count));
                } else {
                    sb.append(t.count >= 2 ? pad(second, 2) : Integer.toString(second));
                }
                break;
            case 'f':
                // Milliseconds are padded to three digits and cut to the placeholder count, after
                // the local decimal symbol: "ss.00" with 1.5 seconds shows "01.50".
                String ms = pad(millis, 3);
                sb.append(decimalSymbol()).append(ms, 0, Math.min(t.count, 3));
                break;
            default:
                break;
            }
        }

        /**
         * Left-pads with zeros up to width; longer numbers are written in full.
         */
        private static String pad(long value, int width) {
            String s = Long.toString(value);
            StringBuilder sb = new StringBuilder();
            for (int i = s.length(); i < width; i++) {
                sb.append('0');
            }
            return sb.append(s).toString();
        }
    }
}
