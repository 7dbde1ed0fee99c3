package com.tf.spreadsheet.doc.format;

/**
 * The number formats the format dialog offers, by category (0 General, 1 Number, 2 Currency,
 * 3 Accounting, 4 Date, 5 Time, 6 Percentage, 7 Fraction, 8 Scientific, 9 Text, 10 Special), and
 * the currency symbols it lists.
 */
public final class FormatStrValues {

    /**
     * Holds constants only and is never instantiated.
     */
    private FormatStrValues() {
    }

    /**
     * Indexed first by the category number, then by the entry within it, so the rows must stay in
     * category order. The currency arrays below run in parallel: strCurrencySymbol,
     * strCurrencySymbolForView and nAccountingFormatPatternType each have seven entries, one per
     * named symbol at the same index. A new symbol needs an entry in all three.
     */
    public static final String[][] strDefaultFormatList = {
            {"General"},
            {"0", "0.00", "#,##0", "#,##0.00", "0_);\\(0\\)", "0_);[Red]\\(0\\)", "#,##0.00_);\\(#,##0.00\\)",
                    "#,##0.00_);[Red]\\(#,##0.00\\)"},
            {"\"$\"#,##0", "\"$\"#,##0.00", "\"$\"#,##0_);\\(\"$\"#,##0\\)", "\"$\"#,##0_);[Red]\\(\"$\"#,##0\\)",
                    "\"$\"#,##0.00_);\\(\"$\"#,##0.00\\)", "\"$\"#,##0.00_);[Red]\\(\"$\"#,##0.00\\)"},
            {"_(* #,##0_);_(* \\(#,##0\\);_(* \"-\"_);_(@_)", "_(* #,##0.00_);_(* \\(#,##0.00\\);_(* \"-\"??_);_(@_)",
                    "_(\"$\"* #,##0_);_(\"$\"* \\(#,##0\\);_(\"$\"* \"-\"_);_(@_)",
                    "_(\"$\"* #,##0.00_);_(\"$\"* \\(#,##0.00\\);_(\"$\"* \"-\"??_);_(@_)"},
            {"m/d/yyyy", "[$-409]dddd\\,\\ mmmm\\ dd\\,\\ yyyy", "m/d;@", "m/d/yy;@", "mm/dd/yy;@",
                    "[$-409]d\\-mmm;@", "[$-409]d\\-mmm\\-yy;@", "[$-409]dd\\-mmm\\-yy;@", "[$-409]mmm\\-yy;@",
                    "[$-409]mmmm\\-yy;@", "[$-409]mmmm\\ d\\,\\ yyyy;@", "yyyy\\-mm\\-dd;@"},
            {"h:mm;@", "[$-409]h:mm\\ AM/PM;@", "h:mm:ss;@", "[$-409]h:mm:ss\\ AM/PM;@", "mm:ss.0;@", "[h]:mm:ss;@",
                    "[$-409]m/d/yy\\ h:mm\\ AM/PM;@", "m/d/yy\\ h:mm;@"},
            {"0%", "0.00%"},
            {"# ?/?", "# ??/??", "# ???/???", "# ?/2", "# ?/4", "# ?/8", "# ??/16", "# ?/10", "# ??/100"},
            {"0.00E+00", "##0.0E+0"},
            {"@"},
            {"00000", "00000\\-0000", "[<=9999999]###\\-####;\\(###\\)\\ ###\\-####", "000\\-00\\-0000"}};

    /** The currency symbols that have a name, as format text; the first is the local one. */
    public static final String[] strCurrencySymbol = {"\"$\"", "[$$-409]", "[$\u00a3-809]", "[$\u20ac-2]",
            "[$\u00a5-411]", "[$\uffe6-412]", "[$\uffe5-804]"};

    /** The names the format dialog shows for the named currency symbols. */
    public static final String[] strCurrencySymbolForView = {"", "English (U.S.)", "English (U.K.)", "Euro",
            "Japanese", "Korean", "Chinese (PRC)"};

    /** The currency symbols that are written as they are. */
    public static final String[] strNoNameCurrencySymbol = {"$", "\u00a3", "\u20ac", "\u00a5", "\u20a9", "\u5143"};

    /**
     * For each named currency symbol, where the accounting format puts it: 0 before the number, 1
     * before it with a space, 2 after it, 3 after it with a space.
     */
    public static final int[] nAccountingFormatPatternType = {0, 0, 0, 3, 0, 0, 0};
}
