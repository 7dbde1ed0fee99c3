package com.tf.write.model.util;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.constant.INumberFormatValue;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting of field results: the format switch (\*), the numeric picture switch (\#) and the
 * date-time picture switch (\@), and the number formats of lists and notes.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * The error of a field: a type (0 for a result error, 1 for a syntax error, 2 for a missing
     * reference, 3 for an unknown failure) and a message.
     */
    public static class FieldException extends Exception {

        private static final long serialVersionUID = 1L;

        private final int errorType;

        public FieldException(int errorType) {
            this(errorType, null);
        }

        public FieldException(int errorType, String message) {
            super(message);
            this.errorType = errorType;
        }

        public final int getErrorType() {
            return errorType;
        }

        /**
         * Same text as getMessage, and null when the one-argument constructor was used.
         */
        public final String getErrorMessage() {
            return getMessage();
        }
    }

    /** Formats the result text of a field. */
    public static abstract class Formatter {
        /**
         * An implementation may throw FieldException when the text cannot be shown in its form;
         * CaseFormatter never does.
         */
        public abstract String format(String text) throws FieldException;
    }

    /** Formats a number in one of the number formats (see {@link INumberFormatValue#FMT_VALUES}). */
    public static class NumberFormatter extends Formatter {

        private final String formatName;

        public NumberFormatter(String formatName) {
            this.formatName = formatName;
        }

        public final String getFormatName() {
            return formatName;
        }

        /**
         * Goes through formatAsNumberFormatValue, so a roman or letter number out of range throws
         * instead of returning text.
         */
        public String format(int number) throws FieldException {
            return formatAsNumberFormatValue(formatName, number);
        }

        /** Formats the number the text starts with; a text without a number is left as it is. */
        public String format(String text) throws FieldException {
            try {
                // Math.round rounds halves upward, so a text of 2.5 gives 3 and -2.5 gives -2.
                // cropDouble throws NumberFormatException when no digit leads the text, and the
                // text is then returned as it came, null included.
                return format((int) Math.round(cropDouble(text)));
            } catch (NumberFormatException e) {
                return text;
            }
        }
    }

    /** Changes the case of the text: upper, lower, first capital, or capitals of every word. */
    public static final class CaseFormatter extends Formatter {

        /**
         * getFormatter picks the kind; any value other than the first three is handled by the
         * default branch as CAPS.
         */
        static final int UPPER = 0, LOWER = 1, FIRST_CAP = 2, CAPS = 3;

        private final int kind;

        /**
         * Package-private, so outside this package a CaseFormatter comes only from getFormatter.
         */
        CaseFormatter(int kind) {
            this.kind = kind;
        }

        public String format(String text) {
            // A null text gives null here without an exception.
            if (text == null) {
                return null;
            }
            switch (kind) {
            case UPPER:
                return text.toUpperCase();
            case LOWER:
                return text.toLowerCase();
            case FIRST_CAP:
                // Only the first character changes and the rest keeps its case: hello world gives
                // Hello world.
                return text.length() == 0 ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
            default: {
                StringBuilder sb = new StringBuilder(text.length());
                boolean start = true;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    sb.append(start ? Character.toUpperCase(c) : c);
                    // A character is raised when it comes first or follows whitespace, and all
                    // others keep their case: hello woRLD gives Hello WoRLD.
                    start = Character.isWhitespace(c);
                }
                return sb.toString();
            }
            }
        }
    }

    /**
     * The formatter of a format switch (\* name); null for the switches that change no text
     * (MERGEFORMAT, CHARFORMAT) and for unknown names.
     */
    public static Formatter getFormatter(String name) {
        if (name == null) {
            return null;
        }
        // The name is trimmed, so a switch read with spaces around it still matches.
        String n = name.trim();
        // These four are compared before lowercasing because only case separates upper from lower
        // letters and numerals. A mixed-case name such as Roman matches none of them and, once
        // lowercased, nothing below either, so it gets null.
        if (n.equals("ALPHABETIC")) {
            return new NumberFormatter("upper-letter");
        } else if (n.equals("alphabetic")) {
            return new NumberFormatter("lower-letter");
        } else if (n.equals("ROMAN")) {
            return new NumberFormatter("upper-roman");
        } else if (n.equals("roman")) {
            return new NumberFormatter("lower-roman");
        }
        // The remaining names ignore case: ARABIC, Arabic and arabic all give the decimal
        // formatter.
        String l = n.toLowerCase();
        if (l.equals("arabic")) {
            return new NumberFormatter("decimal");
        } else if (l.equals("ordinal")) {
            return new NumberFormatter("ordinal");
        } else if (l.equals("cardtext")) {
            return new NumberFormatter("cardinal-text");
        } else if (l.equals("ordtext")) {
            return new NumberFormatter("ordinal-text");
        } else if (l.equals("hex")) {
            return new NumberFormatter("hex");
        } else if (l.equals("arabicdash")) {
            return new NumberFormatter("number-in-dash");
        } else if (l.equals("upper")) {
            return new CaseFormatter(CaseFormatter.UPPER);
        } else if (l.equals("lower")) {
            return new CaseFormatter(CaseFormatter.LOWER);
        } else if (l.equals("firstcap")) {
            return new CaseFormatter(CaseFormatter.FIRST_CAP);
        } else if (l.equals("caps")) {
            return new CaseFormatter(CaseFormatter.CAPS);
        }
        return null;
    }

    /** Applies the format switch <code>name</code> to <code>text</code>. */
    public static String format(String name, String text) throws FieldException {
        Formatter formatter = getFormatter(name);
        // With no formatter (a null name, MERGEFORMAT or an unknown switch) the text passes
        // through untouched.
        return formatter == null ? text : formatter.format(text);
    }

    /** The formatter of the number format code <code>nfc</code> (an index in FMT_VALUES). */
    public static NumberFormatter getNumberFormatter(int nfc) {
        // Codes outside the table fall back to decimal, so -1 or a code that is too large still
        // gives plain digits.
        String name = (nfc >= 0 && nfc < INumberFormatValue.FMT_VALUES.length) ? INumberFormatValue.FMT_VALUES[nfc] : "decimal";
        return new NumberFormatter(name);
    }

    /**
     * Covers 0 to 19, so the teens need no rule of their own; TENS is indexed by the tens digit.
     */
    private static final String[] ONES = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight",
            "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen" };
    private static final String[] TENS = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety" };
    /**
     * The chicago format cycles through these marks, picking one by (number - 1) modulo 4.
     */
    private static final String[] CHICAGO = { "*", "\u2020", "\u2021", "\u00a7" };

    /** Formats <code>number</code> in the number format named <code>formatName</code>. */
    public static String formatAsNumberFormatValue(String formatName, int number) throws FieldException {
        // A null name gives plain digits, the same as an unknown name at the end.
        if (formatName == null) {
            return String.valueOf(number);
        }
        // The range check comes before any branch: roman needs 1 to 3999 and letters need at least
        // 1, so 0 as upper-roman throws a type-0 error instead of returning text.
        if ((formatName.endsWith("-roman") && (number <= 0 || number >= 4000))
                || (formatName.endsWith("-letter") && number <= 0)) {
            throw new FieldException(0, "Error! Number cannot be represented in specified format.");
        }
        if (formatName.equals("upper-roman")) {
            return toRoman(number);
        } else if (formatName.equals("lower-roman")) {
            return toRoman(number).toLowerCase();
        } else if (formatName.equals("upper-letter")) {
            return toLetters(number);
        } else if (formatName.equals("lower-letter")) {
            return toLetters(number).toLowerCase();
        } else if (formatName.equals("ordinal")) {
            // Appends the English suffix to the digits: 22 gives 22nd and 113 gives 113th.
            return number + ordinalSuffix(number);
        } else if (formatName.equals("cardinal-text")) {
            // Only the first letter of the phrase is raised: 21 gives Twenty-one.
            return capitalize(toCardinalText(number));
        } else if (formatName.equals("ordinal-text")) {
            return capitalize(toOrdinalText(number));
        } else if (formatName.equals("hex")) {
            // The hex digits are raised to capitals. A negative number shows its 32-bit
            // two's-complement form, so -1 gives FFFFFFFF.
            return Integer.toHexString(number).toUpperCase();
        } else if (formatName.equals("chicago")) {
            // Zero and negatives have no mark form and stay as digits.
            if (number <= 0) {
                return String.valueOf(number);
            }
            // The mark changes with every number and repeats once more each fourth number: 6
            // writes mark 1 twice, and 9 writes mark 0 three times.
            String mark = CHICAGO[(number - 1) % 4];
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= (number - 1) / 4; i++) {
                sb.append(mark);
            }
            return sb.toString();
        } else if (formatName.equals("decimal-zero")) {
            // Only 0 to 9 get a leading zero: 7 gives 07, while 12 and -3 stay as they are.
            return (number >= 0 && number < 10 ? "0" : "") + number;
        } else if (formatName.equals("number-in-dash")) {
            return "- " + number + " -";
        } else if (formatName.equals("decimal-full-width") || formatName.equals("decimal-full-width2")) {
            String s = String.valueOf(number);
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Each ASCII digit is moved by its value from the full-width zero and a minus sign
                // is copied unchanged, so -12 gives a hyphen and two full-width digits.
                sb.append(c >= '0' && c <= '9' ? (char) (c - '0' + '\uff10') : c);
            }
            return sb.toString();
        } else if (formatName.equals("decimal-enclosed-circle")) {
            // Enclosed forms exist only for 1 to 20, as consecutive code points, so 3 gives the
            // code point two past the first; any other number is written as digits.
            return (number >= 1 && number <= 20) ? String.valueOf((char) ('\u2460' + number - 1)) : String.valueOf(number);
        } else if (formatName.equals("decimal-enclosed-fullstop")) {
            // Same mapping from another start; outside 1 to 20 the look is copied in plain text,
            // so 25 gives 25 followed by a full stop.
            return (number >= 1 && number <= 20) ? String.valueOf((char) ('\u2488' + number - 1)) : number + ".";
        } else if (formatName.equals("decimal-enclosed-paren")) {
            // Outside 1 to 20 the parentheses are written around the digits, so 25 gives (25).
            return (number >= 1 && number <= 20) ? String.valueOf((char) ('\u2474' + number - 1)) : "(" + number + ")";
        } else if (formatName.equals("bullet")) {
            return "\u2022";
        } else if (formatName.equals("none")) {
            return "";
        }
        // Every other name, decimal included, ends here as plain digits.
        return String.valueOf(number);
    }

    private static String toRoman(int number) {
        if (number <= 0 || number >= 4000) {
            return String.valueOf(number);
        }
        // The subtractive pairs sit in descending order, so one greedy pass is enough: 1994 takes
        // M, CM, XC and IV to give MCMXCIV.
        int[] values = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
        String[] symbols = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                number -= values[i];
                sb.append(symbols[i]);
            }
        }
        return sb.toString();
    }

    /** A, B, ... Z, AA, BB, ... as Word counts letters. */
    private static String toLetters(int number) {
        if (number <= 0) {
            return String.valueOf(number);
        }
        // The letter cycles every 26 numbers and is written once more for each cycle: 28 gives BB,
        // and 53 gives AAA.
        char c = (char) ('A' + (number - 1) % 26);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= (number - 1) / 26; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    private static String ordinalSuffix(int number) {
        // abs gives negatives the same suffixes. The last two digits decide first, so 11 to 13 and
        // any number ending in them, such as 112, take th.
        int n = Math.abs(number) % 100;
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
        case 1:
            return "st";
        case 2:
            return "nd";
        case 3:
            return "rd";
        default:
            return "th";
        }
    }

    private static String toCardinalText(int number) {
        if (number < 0) {
            // A negative number is spelled as minus followed by its magnitude.
            return "minus " + toCardinalText(-number);
        }
        if (number < 20) {
            return ONES[number];
        }
        if (number < 100) {
            // Tens and units are joined by a hyphen, and a zero unit is dropped: 40 gives forty
            // and 47 gives forty-seven.
            return TENS[number / 10] + (number % 10 != 0 ? "-" + ONES[number % 10] : "");
        }
        if (number < 1000) {
            return ONES[number / 100] + " hundred" + (number % 100 != 0 ? " " + toCardinalText(number % 100) : "");
        }
        if (number < 1000000) {
            // Recursion spells the part below each scale with no and between parts: 1234 gives one
            // thousand two hundred thirty-four.
            return toCardinalText(number / 1000) + " thousand" + (number % 1000 != 0 ? " " + toCardinalText(number % 1000) : "");
        }
        // From a billion up, the count of millions itself passes a thousand and is spelled
        // recursively, so the largest int begins two thousand one hundred forty-seven million.
        return toCardinalText(number / 1000000) + " million" + (number % 1000000 != 0 ? " " + toCardinalText(number % 1000000) : "");
    }

    private static String toOrdinalText(int number) {
        String text = toCardinalText(number);
        String[][] irregular = { { "one", "first" }, { "two", "second" }, { "three", "third" }, { "five", "fifth" },
                { "eight", "eighth" }, { "nine", "ninth" }, { "twelve", "twelfth" } };
        // Only the last word, after the final space or hyphen, becomes ordinal; cut is 0 for a
        // single word. twenty-one gives twenty-first, twenty gives twentieth and one hundred gives
        // one hundredth.
        int cut = Math.max(text.lastIndexOf(' '), text.lastIndexOf('-')) + 1;
        String head = text.substring(0, cut);
        String last = text.substring(cut);
        for (String[] pair : irregular) {
            if (last.equals(pair[0])) {
                return head + pair[1];
            }
        }
        // A final y becomes ieth, which covers the tens from twenty to ninety.
        if (last.endsWith("y")) {
            return head + last.substring(0, last.length() - 1) + "ieth";
        }
        return head + last + "th";
    }

    private static String capitalize(String s) {
        return s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * The number the text starts with (after blanks, with an optional sign, thousands separators
     * and a decimal point).
     *
     * @throws NumberFormatException when the text does not start with a number
     */
    public static double cropDouble(String text) {
        if (text == null) {
            // A null text is reported with the same exception as text that holds no number.
            throw new NumberFormatException("null");
        }
        String s = text.trim();
        int i = 0;
        StringBuilder sb = new StringBuilder();
        // At most one sign, and only before the digits. Any text after the number is ignored.
        if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+')) {
            sb.append(s.charAt(i++));
        }
        boolean digits = false;
        boolean point = false;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
                digits = true;
            } else if (c == '.' && !point) {
                sb.append(c);
                point = true;
            } else if (c == ',' && digits && !point) {
                continue;
            } else {
                break;
            }
        }
        // A sign or point with no digit, such as -., throws.
        if (!digits) {
            throw new NumberFormatException(text);
        }
        // sb holds only a sign, digits and at most one point, so 12. and .5 both parse.
        return Double.parseDouble(sb.toString());
    }

    /**
     * The integer the text starts with.
     *
     * @throws NumberFormatException when the text does not start with a number
     */
    public static int cropInteger(String text) {
        // The cast truncates toward zero, so -3.7 gives -3, while NumberFormatter rounds it to -4.
        return (int) cropDouble(text);
    }

    /**
     * Applies the numeric picture switch (\# picture) to the number in <code>text</code>. The picture
     * takes Word's placeholders 0 and #, the separators , and ., literal text in quotes and an
     * optional second section for negative numbers after ';'.
     */
    public static String patternFormat(String picture, String text) throws FieldException {
        if (picture == null) {
            return text;
        }
        double value;
        try {
            value = cropDouble(text);
        } catch (NumberFormatException e) {
            // Unlike dateTimeFormat, text without a number is a type-0 error here and is not
            // passed through.
            throw new FieldException(0, "Error! Not a valid number.");
        }
        String p = picture.trim();
        // Double quotes around the whole argument are removed; the length check leaves a lone
        // quote mark as it is.
        if (p.length() > 1 && p.startsWith("\"") && p.endsWith("\"")) {
            p = p.substring(1, p.length() - 1);
        }
        String[] sections = splitSections(p);
        String section = sections[0];
        boolean negativeSection = false;
        // A negative value uses the second section if there is one, zero uses the third if there
        // is one, and everything else uses the first. With one section, a negative value keeps
        // DecimalFormat's own minus sign.
        if (value < 0 && sections.length > 1) {
            section = sections[1];
            negativeSection = true;
        } else if (value == 0 && sections.length > 2) {
            section = sections[2];
        }
        StringBuilder pattern = new StringBuilder();
        boolean inQuote = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            // Both kinds of quote become DecimalFormat's single quote and switch literal mode, in
            // which characters are copied as they are.
            if (c == '\'' || c == '"') {
                inQuote = !inQuote;
                pattern.append('\'');
            } else if (inQuote || c == '0' || c == '#' || c == ',' || c == '.') {
                pattern.append(c);
            } else if (c == 'x') {
                // x goes to DecimalFormat as #.
                pattern.append('#');
            } else {
                // Any other character is wrapped in its own quotes, so $#,##0.0 becomes '$'#,##0.0
                // and 1234.56 prints as $1,234.6.
                pattern.append('\'').append(c).append('\'');
            }
        }
        try {
            // Locale.US symbols fix the point as the decimal separator and the comma as the
            // grouping separator, whatever the default locale is.
            DecimalFormat df = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
            // When the negative section is used, the value is made positive so DecimalFormat adds
            // no minus; the section's literals give the sign. With #,##0;(#,##0), -1234 prints as
            // (1,234).
            return df.format(negativeSection ? -value : value);
        } catch (IllegalArgumentException e) {
            // A pattern DecimalFormat rejects, such as one with two points, becomes a type-1
            // syntax error.
            throw new FieldException(1, "Error! Picture switch must be a valid number format.");
        }
    }

    private static String[] splitSections(String p) {
        java.util.ArrayList<String> list = new java.util.ArrayList<String>();
        boolean inQuote = false;
        int start = 0;
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            // Only single quotes shield a ; here, and each piece keeps its quotes for the caller's
            // loop.
            if (c == '\'') {
                inQuote = !inQuote;
            } else if (c == ';' && !inQuote) {
                list.add(p.substring(start, i));
                start = i + 1;
            }
        }
        // The last piece is always added, even when it is empty, so at least one section comes
        // back and sections[0] exists.
        list.add(p.substring(start));
        return list.toArray(new String[list.size()]);
    }

    /**
     * Applies the date-time picture switch (\@ picture) to the date in <code>text</code>. An empty
     * or null picture gives the short date of the field's locale. A text that is not a date is
     * left as it is.
     *
     * @param locales the locales of the field; <code>defLocale</code> is the index of the one to use
     */
    public static String dateTimeFormat(String picture, String text, Locale[] locales, int defLocale)
            throws TFFormatException {
        // The chosen locale is used only if it is in range and not null; otherwise the JVM default
        // locale is used.
        Locale locale = (locales != null && defLocale >= 0 && defLocale < locales.length && locales[defLocale] != null)
                ? locales[defLocale] : Locale.getDefault();
        Date date = parseDate(text, locale);
        if (date == null) {
            // Text that no form can read comes back unchanged instead of raising an error.
            return text;
        }
        if (picture == null || picture.trim().length() == 0) {
            // Without a picture, the locale's short date style is used and any time part is
            // dropped.
            return DateFormat.getDateInstance(DateFormat.SHORT, locale).format(date);
        }
        String p = picture.trim();
        if (p.length() > 1 && p.startsWith("\"") && p.endsWith("\"")) {
            p = p.substring(1, p.length() - 1);
        }
        try {
            return new SimpleDateFormat(toJavaDatePattern(p), locale).format(date);
        } catch (IllegalArgumentException e) {
            // A picture that SimpleDateFormat rejects also gives back the text unchanged.
            return text;
        }
    }

    private static Date parseDate(String text, Locale locale) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        // Longer forms come before shorter ones because DateFormat.parse(String) accepts a
        // matching start and ignores the rest. If yyyy-MM-dd came first, it would read a date-time
        // text and lose the time.
        String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd",
                "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "M/d/yy h:mm:ss a", "M/d/yy h:mm a", "M/d/yy" };
        for (String pattern : patterns) {
            try {
                // Locale.US keeps the AM/PM markers of the M/d/yy forms in English, whatever the
                // field locale is.
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing rejects fields out of range, such as month 13, instead of rolling
                // them over.
                f.setLenient(false);
                if (pattern.endsWith("'Z'")) {
                    // A trailing Z means UTC, so that form is read in UTC; the other fixed forms
                    // use the default time zone.
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return f.parse(t);
            } catch (ParseException e) {
                // try the next form
            }
        }
        // Next come the field locale's own styles, FULL to SHORT, each tried first as date-time
        // and then as date only.
        int[] styles = { DateFormat.FULL, DateFormat.LONG, DateFormat.MEDIUM, DateFormat.SHORT };
        for (int style : styles) {
            try {
                return DateFormat.getDateTimeInstance(style, style, locale).parse(t);
            } catch (ParseException e) {
                // try the next form
            }
            try {
                return DateFormat.getDateInstance(style, locale).parse(t);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /** Turns a Word date-time picture into a SimpleDateFormat pattern. */
    private static String toJavaDatePattern(String p) {
        // The picture is converted run by run: dddd, MMMM d, yyyy becomes EEEE, MMMM d, yyyy.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < p.length()) {
            char c = p.charAt(i);
            if (c == '\'' ) {
                // Quoted text is copied with its quotes, which SimpleDateFormat also reads as
                // literal text; a quote with no closing mark runs to the end.
                int end = p.indexOf('\'', i + 1);
                if (end < 0) {
                    end = p.length() - 1;
                }
                sb.append(p, i, end + 1);
                i = end + 1;
                continue;
            }
            // am/pm, in any case, is checked before runs are counted, so its letters are not
            // quoted as literals; it becomes the marker a.
            if (p.regionMatches(true, i, "am/pm", 0, 5)) {
                sb.append('a');
                i += 5;
                continue;
            }
            // run counts how often the same character repeats, and the case below chooses the
            // output from that count.
            int run = 1;
            while (i + run < p.length() && p.charAt(i + run) == c) {
                run++;
            }
            switch (c) {
            case 'd':
            case 'D':
                // dddd becomes the full weekday name EEEE and ddd the short EEE; d and dd stay as
                // the day of the month.
                if (run >= 4) {
                    sb.append("EEEE");
                } else if (run == 3) {
                    sb.append("EEE");
                } else {
                    sb.append(run == 2 ? "dd" : "d");
                }
                break;
            case 'y':
            case 'Y':
                // One or two y give a two-digit year and three or more give the full year, so yyy
                // becomes yyyy.
                sb.append(run <= 2 ? "yy" : "yyyy");
                break;
            case 'M':
            case 'h':
            case 'H':
            case 'm':
            case 's':
                // These letters mean the same in both notations and are copied run for run, such
                // as MMMM for the month name and HH for the 24-hour hour.
                for (int k = 0; k < run; k++) {
                    sb.append(c);
                }
                break;
            default:
                // SimpleDateFormat would read other letters as pattern letters, so each such run
                // is quoted; digits, spaces and punctuation are copied as they are.
                if (Character.isLetter(c)) {
                    sb.append('\'');
                    for (int k = 0; k < run; k++) {
                        sb.append(c);
                    }
                    sb.append('\'');
                } else {
                    for (int k = 0; k < run; k++) {
                        sb.append(c);
                    }
                }
                break;
            }
            // i skips the whole run, so each run is converted once.
            i += run;
        }
        return sb.toString();
    }
}
