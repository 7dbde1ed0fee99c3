/*
 * Currency category of the cell number format dialog: it offers spinners for decimal places,
 * currency symbol and negative-number style, turns their selections into a format string and, in
 * reverse, parses an existing format back into spinner positions. initPatterns picks the base
 * negative-number patterns by application locale; generateFormatString starts from one of them and
 * inserts decimals and the symbol; refreshDialogUI strips decimals, symbols and padding from a
 * cell's format and matches the rest against the same patterns. On OK the string is looked up in
 * the book's format table and applied through applyFormat; on rotation a visible dialog is rebuilt
 * with its selections kept.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.spreadsheet.doc.format.GeneralFormatSymbols;
import com.tf.thinkdroid.calc.OrientationChangeListener;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CellFormatUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.StyledTextAdapter;

/**
 * Number category Currency of cell format dialog.<br>
 * <br>
 * <dl><dt>Inheritance</dt>
 * <dd>FormatCurrency extends ({@link com.tf.thinkdroid.calc.edit.action.FormatNegatable})</dd>
 * <dt>Corresponding Layout Implementation</dt>
 * <dd>res/layout/calc_edt_fmt_currency.xml</dd>
 * </dl>
 */
public final class FormatCurrency
    extends FormatNegatable
    implements OrientationChangeListener {

    /**
     * Set to the symbol spinner position each time generateFormatString runs.
     */
    private int nCurrencySymbolIndex;

    /**
     * Constructor
     *
     * @param activity Parent activity.
     * @param id Action id.
     */
    public FormatCurrency(CalcEditorActivity activity, int id) {
        // The base always receives the currency action id; the instance also listens for
        // orientation changes so a showing dialog can be rebuilt.
        super(activity, R.id.calc_act_num_currency);
        activity.addOrientationChangeListener(this);
        // Patterns are filled here as well as by doIt, so getPatterns returns them before the
        // dialog is first shown.
        initPatterns();
    }

    /**
     * Sets the values
     *
     * @param dpIndex
     *            the index of decimal places
     * @param symblIndex
     *            the index of symbol
     * @param negIndex
     *            the index of negative numbers
     */
    private void setValues(int dpIndex, int symblIndex, int negIndex) {
        // Restores all three spinners at once; used after a rotation rebuild and after parsing a
        // pattern.
        setDecimalPlace(dpIndex);
        setSymbolIndex(symblIndex);
        setNegativeNumberType(negIndex);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.calc.edit.action.FormatAction#createDialog()
     */
    @Override
    protected final Dialog createDialog() {
        // Each call inflates a new layout and new adapters, so the result shares no spinner state
        // with an earlier dialog; onOrientationChanged relies on this when rebuilding.
        CalcEditorActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View layout = activity.getLayoutInflater().inflate(R.layout.calc_edt_fmt_currency, null);
        builder.setView(layout);

        ArrayAdapter<String> adp = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, CellFormatUtils
                .getDecimalPlaces());

        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) layout.findViewById(R.id.calc_spin_decimal_places);
        spinner.setAdapter(adp);
        // This action receives item-selected callbacks from the decimal and symbol spinners; the
        // negative-number spinner gets no listener.
        spinner.setOnItemSelectedListener(this);

        adp = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, CellFormatUtils
                .getSymbols());

        spinner = (Spinner) layout.findViewById(R.id.calc_spin_symbol);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp);
        spinner.setOnItemSelectedListener(this);
        // A fresh dialog starts the symbol spinner on position 1; doIt then overrides it through
        // refreshDialogUI when the selection has a format.
        spinner.setSelection(1);

        StyledTextAdapter negativeAdp = new StyledTextAdapter(activity, android.R.layout.simple_spinner_item);
        // Entries come from the inherited fillNegativeNumbers, and their positions are used as
        // indices into patterns.
        fillNegativeNumbers(negativeAdp);
        negativeAdp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = (Spinner) layout.findViewById(R.id.calc_spin_negative_nums);
        spinner.setAdapter(negativeAdp);

        builder.setTitle(R.string.calc_fmt_currency);
        // Both buttons route to onClick in this class.
        builder.setPositiveButton(activity.getString(R.string.ok), this);
        builder.setNegativeButton(activity.getString(R.string.cancel), this);

        return builder.create();
    }

    /**
     * @inheritDoc
     */
    @Override
    protected final String generateFormatString(int decimalNegativeIndex) {
        // Builds the format in stages: base pattern by negative style, decimal places swapped into
        // the 0, then the symbol inserted depending on whether it follows the number, whether the
        // pattern set has five entries or four, and whether accounting padding applies. Example
        // with four patterns, style 2 and symbol S after the number: '#,##0;\\-#,##0' becomes
        // '#,##0;\\-#,##0S', then '#,##0S;\\-#,##0S'.
        int currencyIndexFromList = getSymbolIndex();
        int decimalPlace = getDecimalPlace();

        String pattern = null;
        nCurrencySymbolIndex = currencyIndexFromList;

        // Outside CJK application locales, when both the system locale and the chosen symbol use
        // parenthesized negatives, styles 2 and 3 switch to parentheses without and with red;
        // every other case takes the table entry below.
        if (    !TFLocale.isCJK(TFLocale.getApplicationLocale())
            &&  CellFormatUtils.hasPatternsWithParen(TFLocale.getSystemLocale())
            &&  CellFormatUtils.hasPatternsWithParen(currencyIndexFromList)) {
            if (decimalNegativeIndex == 2) {
                pattern = "#,##0_);\\(#,##0\\)";
            } else if (decimalNegativeIndex == 3) {
                pattern = "#,##0_);[Red]\\(#,##0\\)";
            }
        }

        if (pattern == null) {
            pattern = patterns[decimalNegativeIndex];
        }

        // With zero places the integer form is kept; otherwise the 0 text is replaced by
        // CellFormatUtils' decimal form for that count.
        if (decimalPlace > 0) {
            pattern = FormatStrMgr.replaceTo(pattern, "0", CellFormatUtils
                    .getDecimalPointFor(decimalPlace));
        }
        int patternType = CellFormatUtils.getAccountingPatternType(currencyIndexFromList);
        // Accounting type 1 adds _- padding below so positive and negative numbers line up once
        // the minus moves behind the number.
        boolean isAcct = patternType == 1;

        String symbol = CellFormatUtils.getCurrencySymbol(currencyIndexFromList, false);

        GeneralFormatSymbols generalFormatSymbols = new GeneralFormatSymbols();
        int patternIdex = generalFormatSymbols.getCurrencyFormatPatternType();

        // Symbol position 0 combined with pattern type 0 leaves the pattern without any symbol.
        if (currencyIndexFromList != 0 || patternIdex != 0) {
            if (currencyIndexFromList == 0 && patternIdex == 1) {
                String tmpStr = symbol;
                for (int i = 0; i < symbol.length(); i++) {
                    tmpStr = "_" + symbol.substring(i, i + 1);
                }
                symbol = tmpStr;
            }
            if (isCurrencyInBack()) {
                if (patterns.length == 5) {
                    if (decimalNegativeIndex == 0 || decimalNegativeIndex == 1) {
                        // In the five-pattern set styles 0 and 1 are the parenthesized ones, so
                        // the symbol goes before the padding and the closing parenthesis instead
                        // of at the end.
                        pattern = FormatStrMgr.replaceTo(pattern, "_)", symbol + "_)");
                        pattern = FormatStrMgr.replaceTo(pattern, "\\)", symbol + "\\)");
                    } else {
                        pattern = pattern + symbol;
                    }
                    if (decimalNegativeIndex == 2 || decimalNegativeIndex == 4) {
                        pattern = FormatStrMgr.replaceTo(pattern, ";", symbol + ";");
                    }
                    if (isAcct) {
                        if (decimalNegativeIndex == 3) {
                            pattern = pattern + "_-";
                        } else if (decimalNegativeIndex == 4) {
                            // Same minus reordering as in the four-pattern branch, applied to
                            // style 4 of the five-pattern set.
                            pattern = FormatStrMgr.replaceTo(FormatStrMgr.replaceTo(pattern, "\\-", "") + "\\-", ";", "_-;");
                        }
                    }
                } else {
                    pattern = pattern + symbol;
                    if (decimalNegativeIndex != 0) {
                        // Style 0 has a single section; the others also get the symbol before the
                        // section separator.
                        pattern = FormatStrMgr.replaceTo(pattern, ";", symbol + ";");
                    }
                    if (isAcct) {
                        if (decimalNegativeIndex == 0) {
                            pattern = pattern + "_-";
                        } else if (decimalNegativeIndex == 2 || decimalNegativeIndex == 3) {
                            // Drops the leading minus, appends it at the end and pads the positive
                            // section with _-. With symbol S, '#,##0S;\\-#,##0S' gives
                            // '#,##0S;#,##0S\\-' and then '#,##0S_-;#,##0S\\-'.
                            pattern = FormatStrMgr.replaceTo(FormatStrMgr.replaceTo(pattern, "\\-", "") + "\\-", ";", "_-;");
                        }
                    }
                }
            } else {
                if (patterns.length == 5) {
                    // For symbols shown as symbol, minus, number, styles 3 and 4 prepend the
                    // symbol and put a copy before the minus: with symbol S, '#,##0;[Red]\\-#,##0'
                    // becomes 'S#,##0;[Red]S\\-#,##0'.
                    if (CellFormatUtils.isMinusBetweenCurrencyAndNumber(currencyIndexFromList)) {
                        if (decimalNegativeIndex == 4 || decimalNegativeIndex == 3) {
                            pattern = FormatStrMgr.replaceTo(symbol + pattern, "\\-", symbol + "\\-");
                        } else {
                            // Otherwise the symbol is placed in front of the #, text.
                            pattern = FormatStrMgr.replaceTo(pattern, "#,", symbol + "#,");
                        }
                    } else {
                        pattern = FormatStrMgr.replaceTo(pattern, "#,", symbol + "#,");
                    }
                    if (isAcct) {
                        if (decimalNegativeIndex == 3) {
                            pattern = pattern + "_-";
                        } else if (decimalNegativeIndex == 4) {
                            pattern = FormatStrMgr
                                    .replaceTo(FormatStrMgr.replaceTo(pattern, "\\-", "") + "\\-", ";", "_-;");
                        }
                    }
                } else {
                    if (CellFormatUtils.isMinusBetweenCurrencyAndNumber(currencyIndexFromList)) {
                        if (decimalNegativeIndex == 2) {
                            // Style 2 prepends the symbol and repeats it after the separator, so
                            // '#,##0;\\-#,##0' becomes 'S#,##0;S\\-#,##0'; style 3 does the same
                            // after the colour tag.
                            pattern = FormatStrMgr.replaceTo(symbol + pattern, ";", ";" + symbol);
                        } else if (decimalNegativeIndex == 3) {
                            pattern = FormatStrMgr.replaceTo(symbol + pattern, "Red]", "Red]" + symbol);
                        } else {
                            pattern = FormatStrMgr.replaceTo(pattern, "#,", symbol + "#,");
                        }
                    } else {
                        pattern = FormatStrMgr.replaceTo(pattern, "#,", symbol + "#,");
                        if (isAcct) {
                            if (decimalNegativeIndex == 0) {
                                pattern = pattern + "_-";
                            } else if (decimalNegativeIndex == 2 || decimalNegativeIndex == 3) {
                                pattern = FormatStrMgr.replaceTo(FormatStrMgr.replaceTo(pattern, "\\-", "") + "\\-", ";", "_-;");
                            }
                        }
                    }
                }
            }
        }

        return pattern;
    }

    /**
     * Returns the patterns.
     * @return the patterns.
     */
    public final String[] getPatterns() {
        return (patterns != null) ? patterns : null;
    }

    /**
     * Initializes patterns for the drop down lists.
     */
    @Override
    protected final void initPatterns() {
        // CJK application locales get five negative styles with the parenthesized ones first;
        // others get four. These positions are the negative-number spinner positions that
        // generateFormatString and refreshDialogUI work with.
        if (TFLocale.isCJK(TFLocale.getApplicationLocale())) {
            patterns = new String[5];

            patterns[0] = "#,##0_);[Red]\\(#,##0\\)";
            patterns[1] = "#,##0_);\\(#,##0\\)";
            patterns[2] = "#,##0;[Red]#,##0";

            // For these system locales style 3 has an explicit minus section; elsewhere it is a
            // single section.
            if ((TFLocale.getSystemLocale().getLanguage().equals("ja") && TFLocale.getSystemLocale()
                    .getCountry().equals("JP"))
                    || (TFLocale.getSystemLocale().getLanguage().equals("zh") && TFLocale
                            .getSystemLocale().getCountry().equals("CN"))
                    || (TFLocale.getSystemLocale().getLanguage().equals("de") && TFLocale
                            .getSystemLocale().getCountry().equals("CH"))
                    || (TFLocale.getSystemLocale().getLanguage().equals("fr") && TFLocale
                            .getSystemLocale().getCountry().equals("CH"))
                    || (TFLocale.getSystemLocale().getLanguage().equals("it") && TFLocale
                            .getSystemLocale().getCountry().equals("CH"))) {
                patterns[3] = "#,##0;\\-#,##0";
            } else {
                patterns[3] = "#,##0";
            }
            patterns[4] = "#,##0;[Red]\\-#,##0";
        } else {
            patterns = new String[4];

            patterns[0] = "#,##0";
            patterns[1] = "#,##0;[Red]#,##0";
            patterns[2] = "#,##0;\\-#,##0";
            patterns[3] = "#,##0;[Red]\\-#,##0";
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, whichever button was pressed.
        dialog.dismiss();

        CalcEditorActivity activity = getActivity();
        if (which == Dialog.BUTTON_POSITIVE) {
            ABook pBook = activity.getEditorBookView().getBook();

            // The style is read once so the same index drives both setCategoryDetailIndex and the
            // generated pattern.
            int decimalNegativeIndex = getNegativeNumberType();
            setCategoryDetailIndex(decimalNegativeIndex);
            CVFormatHandler pActiveFormat = pBook.m_FormatHandler;
            String szFormat = generateFormatString(decimalNegativeIndex);
            // The generated string is turned into the book's format-table index, which is what
            // applyFormat writes to the cells.
            short iFormatStr = pBook.m_FormatStrMgr.findIndex(szFormat);

            applyFormat(iFormatStr);
            // Recorded after applying, so a later cancel restores the drop list to Currency.
            nLastCategoryId = categoryIndexToId(2);
        } else if (which == Dialog.BUTTON_NEGATIVE) {
            // Cancel puts the format drop list back on the last applied category.
            activity.getSPopupManager().setSelectedDropListItem(
                    R.id.calc_act_num_format_menu,
                    nLastCategoryId );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.thinkdroid.calc.OrientationChangeListener#onOrientationChanged()
     */
    @Override
    public final void onOrientationChanged() {
        // A hidden dialog is simply dropped and doIt rebuilds it on the next run; a showing one is
        // read, dismissed, rebuilt and shown again.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog = null;
            } else {
                int dpIndex = getDecimalPlace();
                int symblIndex = getSymbolIndex();
                int negIndex = getNegativeNumberType();
                dialog.dismiss();
                dialog = null;
                Dialog dlg = createDialog();
                dlg.show();
                // The field must point at the new dialog before setValues, because the spinner
                // setters look views up through it.
                dialog = dlg;
                setValues(dpIndex, symblIndex, negIndex);
            }
        }
    }

    /**
     * Refreshes dialog UI with the given pattern.
     *
     * @param pattern The format pattern.
     * @see com.tf.thinkdroid.calc.edit.action.FormatAction#createDialog()
     */
    @Override
    protected final void refreshDialogUI(String pattern) {
        // Inverse of generateFormatString: removes decimals, symbols, padding and spaces from the
        // cell's pattern until a base pattern remains, then finds its position. Anything not found
        // defaults to 0.
        int dp = -1;
        int spinIndex = -1;
        int cSymbolIndex = -1;

        // Records the decimal count and collapses the decimal part back to a single 0, so the
        // pattern can be compared against the table.
        if (pattern.indexOf("0.0") != -1) {
            dp = CellFormatUtils.getDecimalPointCount(pattern);
            pattern = FormatStrMgr.replaceTo(pattern, CellFormatUtils.getDecimalPointFor(dp), "0");
        }

        if (pattern.indexOf("0.E") != -1) {
            pattern = FormatStrMgr.replaceTo(pattern, "0.E", "0E");
        }

        // Symbols are looked for only in patterns containing the grouped integer #,##0.
        if (pattern.indexOf("#,##0") != -1) {
            if (pattern.indexOf("?") != -1) {
                pattern = FormatStrMgr.replaceTo(pattern, "?", "");
            }
            // Removes four fixed escaped sequences before the symbol table search.
            pattern = FormatStrMgr.replaceTo(pattern, "_p_t_a", "");
            pattern = FormatStrMgr.replaceTo(pattern, "_T_L", "");
            pattern = FormatStrMgr.replaceTo(pattern, "_k_r_.", "");
            pattern = FormatStrMgr.replaceTo(pattern, "_z_\u0142", "");

            // Scans from position 1; the first symbol found is taken and removed together with the
            // escaped spaces that hasSpaceAfterCurrency and hasSpaceBeforeCurrency report for it.
            for (int i = 1; i < FormatStrValues.strCurrencySymbol.length; ++i) {
                if (pattern.indexOf(FormatStrValues.strCurrencySymbol[i]) != -1) {
                    cSymbolIndex = i;
                    String strToRemove = FormatStrValues.strCurrencySymbol[i];
                    if (CellFormatUtils.hasSpaceAfterCurrency(i)) {
                        strToRemove += "\\ ";
                    }
                    if (CellFormatUtils.hasSpaceBeforeCurrency(i)) {
                        strToRemove = "\\ " + strToRemove;
                    }
                    pattern = FormatStrMgr.replaceTo(pattern, strToRemove, "");
                    break;
                }
            }
            if (cSymbolIndex == -1) {
                cSymbolIndex = 0;
            }
            // A match here overrides the earlier one; its spinner position comes after the named
            // symbols, at strCurrencySymbol.length plus its own index, while the space lookups use
            // i + 124.
            for (int i = 0; i < FormatStrValues.strNoNameCurrencySymbol.length; ++i) {
                if (pattern.indexOf(FormatStrValues.strNoNameCurrencySymbol[i]) != -1) {
                    String strToRemove = CellFormatUtils
                            .makeNoNameCurrencySymbolFormat(FormatStrValues.strNoNameCurrencySymbol[i]);
                    if (CellFormatUtils.hasSpaceAfterCurrency(i + 124)) {
                        strToRemove += "\\ ";
                    }
                    if (CellFormatUtils.hasSpaceBeforeCurrency(i + 124)) {
                        strToRemove = "\\ " + strToRemove;
                    }
                    pattern = FormatStrMgr.replaceTo(pattern, strToRemove, "");
                    cSymbolIndex = FormatStrValues.strCurrencySymbol.length + i;
                    break;
                }
            }
            // Undoes the accounting reordering for this position. Example: '#,##0_-;#,##0\\-'
            // loses _- to give '#,##0;#,##0\\-', is cut before the last minus to '#,##0;#,##0',
            // and gets the minus back after the separator: '#,##0;\\-#,##0'.
            if (cSymbolIndex == 33) {
                pattern = FormatStrMgr.replaceTo(pattern, "_-", "");
                if (pattern.indexOf("\\-") != -1) {
                    String subPattern = pattern.substring(0, pattern.lastIndexOf("\\-"));
                    if (subPattern.indexOf("[Red]") != -1) {
                        pattern = FormatStrMgr.replaceTo(subPattern, "Red]#", "Red]\\-#");
                    } else {
                        pattern = FormatStrMgr.replaceTo(subPattern, ";", ";\\-");
                    }
                }
            }
        }

        // Removes the remaining padding and escaped spaces so only the bare pattern is compared.
        pattern = FormatStrMgr.replaceTo(pattern, "_ ;", ";");
        pattern = FormatStrMgr.replaceTo(pattern, "\\ ", "");
        pattern = FormatStrMgr.replaceTo(pattern, "_-;", ";");
        // Identical sections collapse to one, so '#,##0;#,##0' becomes '#,##0'.
        if (pattern.indexOf(';') != -1
                && pattern.substring(0, pattern.indexOf(';')).equals(
                        pattern.substring(pattern.indexOf(';') + 1, pattern.length()))) {
            pattern = pattern.substring(0, pattern.indexOf(';'));
        }

        // Works on a copy so the parenthesized substitution leaves the patterns field unchanged.
        String currentPatterns[] = new String[patterns.length];
        System.arraycopy(patterns, 0, currentPatterns, 0, patterns.length);
        // Mirrors the parenthesized styles 2 and 3 that generateFormatString produces, so such
        // cells map back to those positions.
        if (    CellFormatUtils.hasPatternsWithParen(TFLocale.getSystemLocale())
            &&  CellFormatUtils.hasPatternsWithParen(cSymbolIndex)) {
            currentPatterns[2] = "#,##0_);\\(#,##0\\)";
            currentPatterns[3] = "#,##0_);[Red]\\(#,##0\\)";
        }

        for (int k = 0; k < currentPatterns.length; ++k) {
            if (pattern.equals(currentPatterns[k])) {
                spinIndex = k;
                break;
            }
        }
        if (cSymbolIndex < 0) {
            cSymbolIndex = 0;
        }
        if (dp < 0) {
            dp = 0;
        }
        if (spinIndex < 0) {
            spinIndex = 0;
        }
        setValues(dp, cSymbolIndex, spinIndex);
    }
}
