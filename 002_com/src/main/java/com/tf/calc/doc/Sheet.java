package com.tf.calc.doc;

import com.tf.base.TFLog;
import com.tf.calc.doc.event.CellReplaceActionEvent;
import com.tf.calc.doc.event.CellReplaceActionListener;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.exception.NonSortableException;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.exception.PivotException;
import com.tf.calc.doc.formula.calculation.FormulaRefHandler;
import com.tf.calc.doc.formula.calculation.SheetRefManager;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotTable;
import com.tf.calc.doc.pivot.PivotTableManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.doc.util.CalcDocUtility;
import com.tf.calc.doc.util.Localizer;
import com.tf.calc.doc.util.Sorter;
import com.tf.common.font.FontInfo;
import com.tf.common.font.FontManager;
import com.tf.cvcalc.doc.AbstractFormula;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVArrayFormula;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVAutoFilterManager;
import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVDocUtility;
import com.tf.cvcalc.doc.CVGroup;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVHyperlinkMgr;
import com.tf.cvcalc.doc.CVOptions;
import com.tf.cvcalc.doc.CVOutline;
import com.tf.cvcalc.doc.CVOutlineControl;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVRow;
import com.tf.cvcalc.doc.CVRowBlock;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.IAutoFilterManager;
import com.tf.cvcalc.doc.util.CVFormatGetter;
import com.tf.cvcalc.doc.util.CVFormatSetter;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeListChangeEvent;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.CVBlankCell;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVRowCellSelector;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.DecimalFormatSymbols;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.ParseRecord;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaGenerator;
import com.tf.spreadsheet.doc.formula.CVFormulaModifier;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.CodeUtils;
import com.tf.spreadsheet.doc.util.FractionParser;
import com.tf.spreadsheet.doc.util.IndexRange;
import com.tf.spreadsheet.doc.util.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sheet model of the calc document. Every structural edit (insert or delete of rows, columns or
 * cells) first notifies formula references, comments, shapes, array formulas, hyperlinks and pivot
 * sources, then moves the row data itself, then fixes merges, print breaks and pivot tables, and
 * only when the call is not an undo rewrites the formulas referring across the shift and fires
 * "cellDataShifted".
 */
public final class Sheet extends CVSheet
{
    /**
     * Parser instance kept per sheet; the parsing paths in this class call FractionParser's static
     * parse method instead of this field.
     */
    private FractionParser          m_FractionParser = new FractionParser();
    /**
     * Replace listener; replace checks it for null both after a successful write and after a
     * circular reference error.
     */
    private CellReplaceActionListener m_cellReplaceActionListener;
    /**
     * Header and footer choices of the sheet, both reset to 0 by every constructor.
     */
    private int                     m_nSelectedHeaderIndex;
    private int                     m_nSelectedFooterIndex;
    /**
     * Shared parse record filled by the date/time parser and by the fractional string parser. Each
     * parse overwrites its number and index, so a caller must read them right after the parse that
     * filled them and before any other parse runs.
     */
    private ParseRecord             m_record;
    /**
     * Lazily assigned code name; getCodeName asks the book to generate one the first time it is
     * still null, and setCodeName overwrites it.
     */
    private String                  codeName;

    /**
     * TextFormatSetter
     */
    public static interface TextFormatSetter
    {
    }

    /**
     * ReplacedResult
     */
    public static final class ReplacedResult
    {
        /**
         * Cell text after every match has been replaced.
         */
        public String result;
        /**
         * Number of matches replaced; 0 when the cell was empty.
         */
        public int count;
    }

    /**
     * Per-sheet reference manager, built in both constructors with this sheet and handed out
     * unchanged by getSheetRefMgr.
     */
    private SheetRefManager sheetRef;
    private TextFormatSetter textFormatSetter;

    /**
     * Created by initMergeHandler in both constructors and only read afterwards through
     * getMergeHandler.
     */
    private MergeHandler mergeHandler;
    /**
     * Holds the pivot tables placed on this sheet; updatePivotTable and deletePivotTableInRange
     * move or remove its tables when rows, columns or cells shift.
     */
    private PivotTableManager   pivotTableManager;

    @Override
    protected final CVRow createRow(short size, short cellFormatIndex,
            boolean unSync)
    {
        // Row factory hook for the base class; the requested cell format index is passed through
        // to the new Row.
        return newRowInstance(size, cellFormatIndex, unSync);
    }

    @Override
    protected final ARow createRow_2(short size, short cellFormatIndex,
            boolean unSync)
    {
        // Unlike createRow, this variant ignores the requested cell format index and always builds
        // the row with format index 0.
        return newRowInstance(size, (short) 0, unSync);
    }

    public Sheet(CVBook book, int sheetIndex)
    {
        // The base constructor runs first, so every field below is set only after CVSheet has
        // initialised the book and sheet index.
        super(book, sheetIndex);

        m_cellReplaceActionListener = null;
        m_nSelectedHeaderIndex = 0;
        m_nSelectedFooterIndex = 0;
 
        m_record = new ParseRecord();
        textFormatSetter = null;
        // The reference manager is tied to this sheet instance, so it is rebuilt per sheet rather
        // than shared through the book.
        sheetRef = new SheetRefManager(this);

        // Both handlers take this sheet in their constructors; the two constructors must keep
        // these calls in step, since nothing else creates them.
        initMergeHandler();
        initPivotTableManager();
    }

    public Sheet(CVBook book, int sheetIndex, String sheetName)
    {
        // Same initialisation as the two-argument constructor, with the sheet name passed on to
        // CVSheet.
        super(book, sheetIndex, sheetName);
        
        m_cellReplaceActionListener = null;
        m_nSelectedHeaderIndex = 0;
        m_nSelectedFooterIndex = 0;
 
        m_record = new ParseRecord();
        textFormatSetter = null;
        sheetRef = new SheetRefManager(this);

        initMergeHandler();
        initPivotTableManager();
    }

    @Override
    protected final CVOutlineControl createOutlineControl() {
        // Supplies the calc-specific outline control to the base class in place of a generic one.
        return new OutlineControl(this);
    }

    private void initPivotTableManager()
    {
        // The manager starts empty for a new sheet; pivot tables are added to it later through the
        // manager itself.
        pivotTableManager = new PivotTableManager(this);
    }

    private void initMergeHandler()
    {
        // Built once per sheet; getMergeHandler returns this same instance.
        mergeHandler = new MergeHandler(this);
    }

    /**
     * Parses the given text and stores it into the cell. Returns the number
     * format index detected while parsing, or 0.
     */
    private int setCellData(CVSelection selection, String text, int row, int col, String hyperlink)
    {
        // If an Empty String is entered.
        if (text.trim().equals(""))
        {
            // Text made only of whitespace is still stored as a shared string with its spaces
            // kept, e.g. "  " becomes a two-space text cell. A truly empty string clears the cell,
            // but only when it is not empty already.
            if (text.length() != 0)
            {
                setCellData(row, col, getBook().getSSTIndex(text),
                            getCellFormatIndex(row, col));
            }
            else if (!getCell(row, col).isEmptyCell())
            {
                // Row.clear returns the row to keep, so it is written back with set; the cleared
                // span is the single column col.
                Row r = (Row) get(row);
                set(row, r.clear(this, 1, getCellFormatIndex(), new IndexRange(col, col)));
            }

            // None of the empty-input paths detects a number format, hence 0.
            return 0;
        }

        // The basic format of the cell's current number format decides the branches below:
        // text-type formats skip parsing, number-type formats allow fractions, and percent formats
        // scale the fraction result.
        int basicFormatIndex = book.m_FormatHandler.getBasicFormatIndex(getCellFormatParser(row, col).m_compiledFormat);

        // If a Text String is entered
        if (text.length() > 0 && text.charAt(0) == '\'')
        {
            // A leading apostrophe forces text: a clone of the cell format gets the string-prefix
            // flag, plus wrapping when the text has a line feed, and the apostrophe itself is not
            // stored.
            CellFormat newF = (CellFormat) getCellFormat(row, col).clone();
            newF.setStrPrefix(true);
            // if text contains a line feed, then set wrapped text
            if (text.indexOf('\n') != -1)
            {
                if (!newF.iswrap())
{
                    newF.setWrap(true);
}
            }
            // The format is written before the data because the data call below reads the format
            // index back from the selection's active cell; when row and col are the active cell,
            // that is the prefixed format just stored.
            setCellData(row, col, (short) getBook().m_CFormatMgr.getIndexOf(newF));

            // A lone apostrophe stores an empty shared string; otherwise everything after the
            // apostrophe is stored, e.g. "'007" keeps the text 007.
            if (text.length() == 1)
            {
                setCellData(row, col, getBook().getSSTIndex(""), getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));
            }
            else
            {
                setCellData(row, col, getBook().getSSTIndex(text.substring(1)), getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));
            }

            if (textFormatSetter != null)
            {
            }
        }
        // If a formula is entered
        else if (text.length() > 1 && text.charAt(0) == '=')
        {
            // Input such as "=A1" goes to the formula path with recalculation off; a lone "=" is
            // too short for this branch and falls through to the parsers below.
            setCellDataWithoutRecalc(selection, row, col, text, false, hyperlink);
            return 0;
        }
        // If format is text type, we do not have to parse string
        else if (CVFormatHandler.isTextType(basicFormatIndex))
        {
            // In a text-format cell the input is kept exactly as typed, so "123" stays text
            // instead of becoming a number.
            setTextData(row, col, text, hyperlink);
            return 0;
        }
        // The logical values are compared in their English version
        else if (text.substring(0, text.length()).trim().toUpperCase(Locale.US).equals(LogicalValues.getTrue()))
        {
            // TRUE and FALSE are matched after trimming and upper-casing with the US locale, so "
            // true " is stored as the logical value true.
            setCellData(row, col, true, getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));
        }
        else if (text.substring(0, text.length()).trim().toUpperCase(Locale.US).equals(LogicalValues.getFalse()))
        {
            setCellData(row, col, false, getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));
        }
        else
        {
            // If a Fraction is entered
            try
            {
                // Fractions are tried only when the cell already has a number-type format; a
                // NumberFormatException from the fraction parser falls through to the number
                // parser.
                if (CVFormatHandler.isNumberType(basicFormatIndex))
                {
                    double value = FractionParser.parse(text.toCharArray());
                    // if format is percent, number / 100
                    if(CVFormatHandler.isPercent(basicFormatIndex)) {
                        // A percent format scales the parsed value, so a parsed 50 is stored as
                        // 0.5 and displays as 50%.
                        value *= 0.01;
                    }
                    
                    setCellData(row, col, value, getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));
                    return m_record.index;
                }
            }
            catch (NumberFormatException nfe)
            {
            }

            // If a Numerical value and symbols is entered
            try
            {
                // setNumText returns the number format it applied, or 0; when the text is not a
                // number it throws NumberFormatException and the date/time parser is tried next.
                return setNumText(row, col, text);
            }
            catch (NumberFormatException nfe)
            {
            }

            // If a Date & Time is entered
            try
            {
                // The date/time parser fills the shared record with the serial number and a format
                // index, honouring the book's 1904 date option; non-date text throws
                // NumberFormatException.
                getBook().m_dateTimeParser.parse(getBook().m_FormatStrMgr, m_record,
                                                 text, getBook().getOptions().is1904Date());
                setCellData(row, col, m_record.number, getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));

                // Only a cell whose format is not already a date or time gets the detected format,
                // so a cell with a custom date format keeps it.
                if (!CVFormatHandler.isDateTimeType(basicFormatIndex))
                {
                    ((Book) getBook()).updateCellFormatStr(selection.getSheetIndex(getBook()), row, col, m_record.index);
                }

                return m_record.index;
            }
            catch (NumberFormatException nfe)
            {
            }

            // If a fractional string(ie mon dd)
            short fractionIndex = 0;
            // The fractional string parser (for strings such as month and day) is the last parser;
            // any exception it throws sends the input on to plain text.
            try
            {
                book.m_FormatHandler.parseFractionalString(book.m_FormatStrMgr, text, m_record);
                setCellData(row, col, m_record.number, getCellFormatIndex(selection.getActiveRow(), selection.getActiveCol()));
                // Read straight after the parse, before anything else can overwrite the shared
                // record.
                fractionIndex = m_record.index;

                if (!CVFormatHandler.isFractional(basicFormatIndex))
                {
                    ((Book) getBook()).updateCellFormatStr(selection.getSheetIndex(getBook()), row, col, m_record.index);
                }

                return fractionIndex;
            }
            catch (Exception nfe)
            {
            }
            // Every parser failed, so the input becomes text, or an error value when it starts
            // with '#' and names one.
            setTextData(row, col, text, hyperlink);
            return fractionIndex;
        }
        // Reached after the apostrophe and logical branches, which detect no number format.
        return 0;
    }

    private int setNumText(int row, int col, String text)
    {
        // When the decimal symbols have been customised, the sheet options supply the decimal and
        // thousand symbols; otherwise the parser uses its own defaults.
        if(DecimalFormatSymbols.isChanged()) {
            CVOptions options = ((Book) book).getOptions();
            getNumParser().parse(getBook().m_FormatStrMgr, text.toCharArray(), options.m_decimalSymbol, options.m_thousandSymbol);
        } else {
            getNumParser().parse(getBook().m_FormatStrMgr, text.toCharArray());
        }
        
        // The parser throws NumberFormatException for non-numeric text before these reads, which
        // is how the callers fall through to the date parser.
        double number = getNumParser().getNumber();
        CellFormat cellFormat = getCellFormat(row, col);
        Format format = (Format) getBook().m_FormatStrMgr.get(cellFormat.getFormat());
        // Whether the cell's current number format is a percent format; it decides both whether a
        // detected percent format is applied and whether the value is scaled.
        boolean bPercent = book.m_FormatHandler.isPercent(format.m_compiledFormat);

        short nNumberFormat = getNumParser().getFormat();
        
        // Detected format indexes 9 and 10 are the ones this code treats as percent formats.
        boolean isPercent = nNumberFormat == 9 || nNumberFormat == 10;
        // A detected format is applied unless it is 0 or both the input and the cell are percent.
        // For example "1,000" typed into a General cell applies the detected format, while "5%"
        // typed into a percent cell leaves the cell's format alone and returns 0.
        boolean canUseTempFormat = nNumberFormat != 0 && (!isPercent || !bPercent);
        if(!canUseTempFormat) {
            nNumberFormat = 0;
        } else {
            ((Book) getBook()).updateCellFormatStr(getSheetIndex(), row, col, nNumberFormat);
        }
        // Plain numbers typed into a percent cell are divided by 100, so 50 is stored as 0.5;
        // percent input, or any number in a non-percent cell, is stored as the parser returned it.
        if (bPercent && !isPercent) {
            setCellData(row, col, number * 0.01, getCellFormatIndex(row, col));
        } else {
            setCellData(row, col, number, getCellFormatIndex(row, col));
        }
        // The callers use this value to spread the same format over a filled selection, so it is 0
        // whenever no format was applied.
        return nNumberFormat;
    }
    
    private void setTextData(int row, int col, String text, String hyperlink)
    {
        // Input starting with '#' is looked up as an error name; a match stores the error value
        // and returns at once, skipping the wrap and font steps below.
        if (text.charAt(0) == '#')
        {
            CVErr err = CVErr.getErr(text);
            if(err != null)
            {
                setCellData(row, col, err.getErrorValue(), getCellFormatIndex(row, col));
                return;
            }
        }
        
        // Text keeps the cell's existing format index; only the shared string index changes.
        setCellData(row, col, getBook().getSSTIndex(text), getCellFormatIndex(row, col));
        if (textFormatSetter != null)
        {
        }
        
        // A line feed turns on wrapping by storing a cloned format with wrap set, but only when
        // the format does not wrap already.
        if(text.indexOf('\n') != -1) {
            CellFormat cellFomat =  getCellFormat(row, col);
            if(!cellFomat.iswrap()) {
                CellFormat newFormat = (CellFormat)cellFomat.clone();
                newFormat.setWrap(true);
                setCellData(row, col, (short) getBook().m_CFormatMgr.getIndexOf(newFormat));
            }
        }

        // The last argument is passed on as a font name, not used as a link.
        updateCellFontName(row, col, hyperlink);
    }

    /**
     * The value passed as hyperlink is used as a font name. When it is null nothing changes; when
     * both fonts report the same charsets the current font is kept. Otherwise a clone of the cell
     * font is renamed and stored under a new cell format index.
     */
    private void updateCellFontName(int row, int col, String hyperlink) {
        if(hyperlink != null) {
            CellFormat cellFormat = getCellFormat(row, col);
            CellFont cf = getCellFont(cellFormat);
            FontInfo curFont = FontManager.getFontInfo(cf.getName());
            FontInfo fontByFormat = FontManager.getFontInfo(hyperlink);
            if(curFont.getCharsets() == fontByFormat.getCharsets()) {
                return;
            }
            
            CellFont newCF = (CellFont) cf.clone();
            newCF.setName(hyperlink);
            int idx = getBook().getCellFontMgr().getIndexOf(newCF);
            CellFormat newFormat = (CellFormat)cellFormat.clone();
            newFormat.setCellFont((short)idx);
            setCellData(row, col,
            (short) getBook().m_CFormatMgr.getIndexOf(newFormat));
        }
    }
    
    /**
     * Parses the given value and stores it into the cell without treating it
     * as a formula. Returns the number format index detected while parsing,
     * or 0.
     */
    private int setCellData(CVSelection selection, int row, int col, String aValue, String hyperlink)
    {
        // This overload stores plain values only; a value starting with '=' is never parsed as a
        // formula here and ends up as text if no other parser accepts it.
        int defaultFloatFormatIdx = 0;
        
        // Null or empty input clears the cell through the base class; unlike the other overload,
        // whitespace-only input is not handled here and goes through the parsers.
        if (aValue == null || aValue.equals(""))
        {
            super.setCellData(row, col, null);
            return defaultFloatFormatIdx;
        }
        
        int basicFormatIndex = book.m_FormatHandler.getBasicFormatIndex(getCellFormatParser(row, col).m_compiledFormat);

        // If a Text String is entered
        if (aValue.length() > 0 && aValue.charAt(0) == '\'')
        {
            // Here the prefixed format index is passed together with the data in one call, so the
            // active cell of the selection plays no part.
            CellFormat newF = (CellFormat) getCellFormat(row, col).clone();
            newF.setStrPrefix(true);

            short newCF = (short) getBook().m_CFormatMgr.getIndexOf(newF);

            if (aValue.length() == 1)
            {
                setCellData(row, col, getBook().getSSTIndex(""), newCF);
            }
            else
            {
                setCellData(row, col, getBook().getSSTIndex(aValue.substring(1)), newCF);
            }
        }
        // If format is text type, we do not have to parse string
        else if (CVFormatHandler.isTextType(basicFormatIndex))
        {
            // A text-format cell stores the input unparsed under its current format.
            int nSSTIndex = getBook().getSSTIndex(aValue);
            setCellData(row, col, nSSTIndex, getCellFormatIndex(row, col));
        }
        // The logical values are compared in their English version
        else if (aValue.substring(0, aValue.length()).trim().toUpperCase(Locale.US).equals(LogicalValues.getTrue()))
        {
            setCellData(row, col, true, getCellFormatIndex(row, col));
        }
        else if (aValue.substring(0, aValue.length()).trim().toUpperCase(Locale.US).equals(LogicalValues.getFalse()))
        {
            setCellData(row, col, false, getCellFormatIndex(row, col));
        }
        else
        {
            // If a Fraction is entered
            try
            {
                // Narrower than the other overload: fractions are tried only for formats that are
                // both number type and fractional, and no percent scaling is applied.
                if (CVFormatHandler.isNumberType(basicFormatIndex) && CVFormatHandler.isFractional(basicFormatIndex))
                {
                    double value = FractionParser.parse(aValue.toCharArray());
                    setCellData(row, col, value, getCellFormatIndex(row, col));
                    return defaultFloatFormatIdx;
                }
            }
            catch (NumberFormatException nfe)
            {
            }

            // If a Numerical value and symbols is entered
            try
            {
                // Returns the number format applied by setNumText, or falls through on
                // NumberFormatException.
                return setNumText(row, col, aValue);
            }
            catch (NumberFormatException nfe)
            {
            }

            // If a Date & Time is entered
            short dateIndex = 0;
            // dateIndex stays 0 unless the date parse succeeds, and it is also what the text
            // fallback returns.
            try
            {
                getBook().m_dateTimeParser.parse(getBook().m_FormatStrMgr, m_record,
                                                 aValue, getBook().getOptions().is1904Date());
                dateIndex = m_record.index;

                // The detected date format is applied before the value is written, the reverse of
                // the order used in the other overload.
                if (!CVFormatHandler.isDateTimeType(basicFormatIndex))
                {
                    ((Book) getBook()).updateCellFormatStr(selection.getSheetIndex(getBook()), row, col, m_record.index);
                }

                setCellData(row, col, m_record.number, getCellFormatIndex(row, col));

                return dateIndex;
            }
            catch (Exception nfe)
            {
            }
            setTextData(row, col, aValue, hyperlink);
            return dateIndex;
        }
        return defaultFloatFormatIdx;
    }

    
    private void setCellDataAndSpread(CVSelection selection, String aValue, boolean bSpread, String hyperlink)
    {
        // The active cell is parsed first; the returned number format index drives how numbers are
        // spread below.
        int nIndex = setCellData(selection, aValue, selection.getActiveRow(), selection.getActiveCol(), hyperlink);

        // With spreading on, the active cell's parsed result is copied to every cell of every
        // range in the selection, including the active cell again.
        if (bSpread)
        {
            int nActiveRow = selection.getActiveRow();
            int nActiveCol = selection.getActiveCol();

            // Row storage is made ready for the whole selection span before any write below.
            CVRange firstrange = selection.getUnifiedRange();
            ensureCapacity(firstrange.getRow1(), firstrange.getRow2());
            ICell cell = get(nActiveRow, nActiveCol);
            // Text is spread by reusing the active cell's shared string index and its rich text
            // runs, so every target shows the same string with the same runs.
            if (cell.isTextCell())
            {
                Strun[] aStruns = getCellStruns(nActiveRow, nActiveCol);
                CellFormat cellFormat = getCellFormat(nActiveRow, nActiveCol);

                int i, rc;
                rc = selection.getRefCount();

                // Ranges are walked from last to first, and each range from its bottom-right cell
                // upward and leftward.
                for (i = rc - 1; i >= 0; i--)
                {
                    CVRange range = selection.getRef(i);

                    for (int r = range.getRow2(); r >= range.getRow1(); r--)
                    {
                        for (int c = range.getCol2(); c >= range.getCol1(); c--)
                        {
                            // check Alignment Wrap
                            if (cellFormat.iswrap()
                                && !getCellFormat(r, c).iswrap())
                            {
                                CellFormat cf = getCellFormat(r, c);
                                cf.setWrap(true);

                                setCellData(r, c, cell.getSharedStringTableIndexData(),
                                            (short) getBook().m_CFormatMgr.getIndexOf(cf));
                            }
                            else
                            {
                                setCellData(r, c, cell.getSharedStringTableIndexData(),
                                            getCellFormatIndex(r, c));
                            }

                            if (aStruns != null)
                            {
                                setCellStruns(r, c, aStruns);
                            }

                            // Font name handling is applied per target cell, as for the active
                            // cell.
                            updateCellFontName(r, c, hyperlink);
                        }
                    }
                }
            }
            else if (cell.isNumericCell())
            {
                // With a detected number format, targets whose number format is 0 take a clone
                // carrying the detected one; others keep theirs. For example spreading "1,000"
                // gives General cells the thousands format, while a currency cell keeps currency.
                if (nIndex != 0)
                {
                    int i, rc;
                    rc = selection.getRefCount();

                    for (i = rc - 1; i >= 0; i--)
                    {
                        CVRange range = selection.getRef(i);

                        for (int r = range.getRow2(); r >= range.getRow1(); r--)
                        {
                            for (int c = range.getCol2(); c >= range.getCol1(); c--)
                            {
                                int tempCellFormatIdx = this.getCellFormatIndex(r, c);
                                CellFormat temp = this.getCellFormat(tempCellFormatIdx);
                                if (temp.getFormat() == 0)
                                {
                                    CellFormat cf = (CellFormat) temp.clone();
                                    cf.setFormat((short) nIndex);

                                    tempCellFormatIdx = getBook().m_CFormatMgr.getIndexOf(cf);
                                }

                                setCellData(r, c, cell.getCellDoubleData(), (short) tempCellFormatIdx);
                            }
                        }
                    }
                }
                else
                {
                    // No detected format: only the number is copied and every target keeps its own
                    // format index.
                    int i, rc;
                    rc = selection.getRefCount();

                    for (i = rc - 1; i >= 0; i--)
                    {
                        CVRange range = selection.getRef(i);

                        for (int r = range.getRow2(); r >= range.getRow1(); r--)
                        {
                            for (int c = range.getCol2(); c >= range.getCol1(); c--)
                            {
                                setCellData(r, c, cell.getCellDoubleData(), getCellFormatIndex(r, c));
                            }
                        }
                    }
                }
            }
            else if (cell.isLogicalCell())
            {
                // Logical values are copied as they are, keeping each target's format.
                int i, rc;
                rc = selection.getRefCount();

                for (i = rc - 1; i >= 0; i--)
                {
                    CVRange range = selection.getRef(i);

                    for (int r = range.getRow2(); r >= range.getRow1(); r--)
                    {
                        for (int c = range.getCol2(); c >= range.getCol1(); c--)
                        {
                            setCellData(r, c, cell.getCellLogicalData(), getCellFormatIndex(r, c));
                        }
                    }
                }
            }
            else if (cell.isErrorCell())
            {
                // Error values are copied as they are, keeping each target's format.
                int i, rc;
                rc = selection.getRefCount();

                for (i = rc - 1; i >= 0; i--)
                {
                    CVRange range = selection.getRef(i);

                    for (int r = range.getRow2(); r >= range.getRow1(); r--)
                    {
                        for (int c = range.getCol2(); c >= range.getCol1(); c--)
                        {
                            setCellData(r, c, cell.getCellErrorData(), getCellFormatIndex(r, c));
                        }
                    }
                }
            }
            else
            {
                // For an empty or other active cell, each target's format index is saved, its data
                // cleared and the format put back, so only contents disappear.
                int i, rc;
                rc = selection.getRefCount();

                for (i = rc - 1; i >= 0; i--)
                {
                    CVRange range = selection.getRef(i);

                    for (int r = range.getRow2(); r >= range.getRow1(); r--)
                    {
                        for (int c = range.getCol2(); c >= range.getCol1(); c--)
                        {
                            short temp = getCellFormatIndex(r, c);

                            setCellData(r, c, null);
                            setCellData(r, c, temp);
                        }
                    }
                }
            }
        }
    }

    public final void setCellDataThrowable(CVSelection selection, String aValue, boolean bSpread,
                                           boolean bFill, boolean arrayComplete, String hyperlink) throws 
                                            FormulaException, CircularRefException, PivotException
    {
        // The active cell's row and column are the origin from which the fill path measures each
        // target's reference offset.
        int currentRow = selection.getActiveRow();
        int currentCol = selection.getActiveCol();

        FormulaRefHandler formulaRefHandler = ((Book) getBook()).getFormulaRefHandler();
        AbstractFormulaManager arrayFmlManager = getArrayFormulaManager();
        // The array formula covering the active cell, or null when there is none.
        AbstractFormula af = arrayFmlManager.getAbstractFormula(currentRow,
                                                                currentCol);
        
        // Array Check
        if(af != null) {
            // A selection equal to or containing the array may only commit a new array, fill, or
            // overwrite a single-cell array; a fill first removes the old array formula.
            CVRange activeRange = selection.getCurRef();
            if(activeRange.equals(af.getRange())
                || activeRange.contains(af.getRange())) {
                // Select Range is an exact match for array formula range
                if (!arrayComplete && !bFill && !af.getRange().isSingleCell()) {
                    throw new FormulaException(Localizer
                                               .getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"),
                                               -1, -1, null);
                } else if (bFill) {
                    int nIdx = arrayFmlManager.getAbstractFormulaIndex(currentRow, currentCol);
                    arrayFmlManager.remove(nIdx);
                }
            } else  if(af.getRange().contains(activeRange)) {
                if (!arrayComplete) {
                    throw new FormulaException(Localizer
                                               .getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"),
                                               -1, -1, null);
                } else {
                    selection.setRef(selection.getRefCount() - 1, af.getRange());
                }
            } else {
                // Select Range is not an exact match for array formula range or
                // sub range
                throw new FormulaException(Localizer
                                           .getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"),
                                           -1, -1, null);
            }
        }
        
        // Null means the input is not a formula; otherwise this is the formula text, possibly with
        // '=' prepended.
        String aFormulaString = returnStringIfFormula(aValue);

        // if a formula is entered
        if (aFormulaString != null)
        {
            // Collects the sheet names whose first character is a digit; each name's first
            // character is read, so names are expected to be non-empty.
            String[] sheets = getBook().getSheetNameList();
            ArrayList sheetList = null;
            char[] temp;

            for (int k = 0; k < sheets.length; k++)
            {
                temp = sheets[k].toCharArray();

                if ((temp[0] >= '0') && (temp[0] <= '9'))
                {
                    if (sheetList == null)
                    {
                        sheetList = new ArrayList();
                    }

                    sheetList.add(sheets[k]);
                }
            }

            // enclose references to sheet names starting with a digit
            // in single quotation marks
            if (aFormulaString.indexOf('!') >= 0 && sheetList != null)
            {
                // Each '!' is visited from right to left. The token before it runs back to the
                // nearest space, tab, line feed, operator, '!' or '='; when that token equals a
                // digit-leading sheet name, ignoring case, it is replaced by the quoted name from
                // the sheet list. For example, with a sheet 1Q, "=1q!A1" becomes "='1Q'!A1".
                StringBuffer aFStrBuffer = new StringBuffer(aFormulaString);
                int index;

                for (int ii = 0; ii < sheetList.size(); ii++)
                {
                    String aSheetName = (String) sheetList.get(ii);

                    int sheetNameLen = aSheetName.length();
                    index = aFStrBuffer.lastIndexOf("!");

                    while (index >= 0)
                    {
                        String aResult = aFStrBuffer.substring(0, index);
                        int resultLen = aResult.length();
                        int iStart = 0;

                        for (int charIndex = (resultLen - 1); charIndex >= 0; charIndex--)
                        {
                            char aChar = aResult.charAt(charIndex);

                            if (aChar == ' ' || aChar == '\t'
                                || aChar == '\n' || aChar == '+'
                                || aChar == '-' || aChar == '*'
                                || aChar == '/' || aChar == '!'
                                || aChar == '=')
                            {
                                break;
                            }

                            iStart = charIndex;
                        }

                        boolean b = aResult.substring(iStart).equalsIgnoreCase(aSheetName);

                        if (b)
                        {
                            // The replaced span is the name's length just before the '!', which
                            // matches because the compared token ends there.
                            int iS = index - sheetNameLen;

                            aFStrBuffer.delete(iS, iS + sheetNameLen);
                            aFStrBuffer.insert(iS, "'" + aSheetName + "'");

                            // The two inserted quotes move this '!' two places right, so the next
                            // search starts just before its new position and finds only earlier
                            // '!' characters.
                            index += 2;
                        }

                        index = aFStrBuffer.lastIndexOf("!", index - 1);
                    }
                }

                aFormulaString = aFStrBuffer.toString();
            }

            // Committing an array formula over the active range: every intersecting array must lie
            // fully inside the range; the range is cleared, those arrays removed, and the new
            // array generated, registered and calculated.
            if (arrayComplete)
            {
                CVRange activeRange = selection.getCurRef();
                CVRange rangeForAfms = selection.getCurRef();
                // check the intersect or containment status of array formulas
                // Array formulas to be deleted
                AbstractFormulaManager arrayFomManagerPreExist = arrayFmlManager.getIntersectedFormulaManager(rangeForAfms);
                // If fewer intersecting arrays are contained than intersect, at least one only
                // partly overlaps the range, which is refused below.
                int exisitingArrayFomSizeBeforExtact = arrayFomManagerPreExist.size();
                
                // cell in sub range
                arrayFomManagerPreExist = arrayFomManagerPreExist.getContainedFormulaManager(rangeForAfms);
                if (exisitingArrayFomSizeBeforExtact != arrayFomManagerPreExist.size()) {
                    throw new FormulaException(Localizer.getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"),
                                               -1, -1, null);
                }
                
                // clear existing cell contents
                clearContents(selection);
                
                // remove old array formula
                arrayFmlManager.remove(arrayFomManagerPreExist);
                
                CVFormulaGenerator formulaGenerator = ((Book) getBook()).getFormulaManager().getFormulaGenerator();
                byte[] rpnBytes = formulaGenerator.generateArrayFormulas(aFormulaString, getSheetIndex(), true);

                // The array stores a clone of the active range, so later changes to the selection
                // do not move it.
                ArrayFormula arrayFormula = new ArrayFormula(this, activeRange.clone(), rpnBytes, (byte) 0);
                // puts the array formula rpn to array formula manager
                getArrayFormulaManager().add(arrayFormula);

                // The generator's format index belongs to the formula just generated, so it must
                // be read after generateArrayFormulas.
                short newCellformat = formulaGenerator.getFormatIndex();
                arrayFormula.setArrayFormula(getBook(), getSheetIndex(), newCellformat);

                getFormulaRefHandler().addFormulaRefInfo(arrayFormula);
                arrayFormula.generateResult(getBook());
            }
            else
            {
                // put the same formula from active cell row,col to all
                // selection range, if ctrl & enter
                if (bFill)
                {
                    // The formula is generated once and its references are shifted per cell by the
                    // column and row offset from the active cell; with B2 active, cell C4 gets
                    // offsets of 1 column and 2 rows.
                    CVRange range = selection.getCurRef();
                    CVFormulaGenerator fg = ((Book) getBook()).getFormulaManager().getFormulaGenerator();

                    byte[] rpn = fg.generateCellFormulas(aFormulaString, getSheetIndex(), true);
                    short formatIdx = fg.getFormatIndex();
                    
                    for (int r = range.getRow2(); r >= range.getRow1(); r--)
                    {
                        for (int c = range.getCol2(); c >= range.getCol1(); c--)
                        {
                            byte[] cellRpn;
                            // Cells are visited from the bottom-right, so every copy is taken from
                            // the unmodified bytes, and the top-left cell, handled last, may shift
                            // the original array in place.
                            if(r == range.getRow1() && c ==  range.getCol1()) {
                                cellRpn = rpn; 
                            } else {
                                cellRpn = new byte[rpn.length];
                                System.arraycopy(rpn, 0, cellRpn, 0, cellRpn.length);
                            }
                            CVFormulaModifier.copyRef(getBook(), cellRpn, r, c, c - currentCol, r - currentRow, false);
                            setCellData(r, c, cellRpn, null, (byte) 0, 
                                        ((Book)book).getUpdatedCellFormatIndexOfFormulaCell(getSheetIndex(), r, c, formatIdx));
                        }
                    }

                    // References of the whole filled range are registered in one call after all
                    // cells are written.
                    getFormulaRefHandler().addFormulaCellMassive(this, range);
                }
                else
                {
                    // A single formula goes through parseFormula, which localises separators and
                    // checks array overlap itself.
                    parseFormula(currentRow, currentCol, aFormulaString);
                }
            }
        }
        else
        {
            // The old formula references of the selection are dropped before its cells are
            // overwritten with non-formula values; bFill decides whether the value spreads to the
            // whole selection.
            formulaRefHandler.deleteFormulaRefInfo(selection);
            setCellDataAndSpread(selection, aValue, bFill, null);
        }

        // the formulas that depend on the entered cells are calculated again
        formulaRefHandler.recalc(selection);

        // Listeners get the edited selection with the content event and nothing with the data
        // event.
        super.fireEvent("cellContent", null, selection);
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the value of the given cell, parsing it as a formula when it is one.
     * If the formula can not be parsed, the value is stored as plain data.
     */
    public final void setCellDataWithoutRecalc(CVSelection selection, int row, int col,
                                               String aValue, boolean recalculate, String hyperlink)
    {
        String aFormulaString;

        // Any exception while testing for a formula stores the value as plain data instead.
        try
        {
            aFormulaString = returnStringIfFormula(aValue);
        }
        catch (Exception ne)
        {
            aFormulaString = aValue;
            setCellData(selection, row, col, aFormulaString, hyperlink);

            return;
        }

        // When parseFormula throws, the value is stored as plain data, so "=1+" ends up as the
        // text "=1+" because the plain overload has no formula branch.
        if (aFormulaString != null)
        {
            try
            {
                // if no error occurred, all set, return
                parseFormula(row, col, aFormulaString);
                return;
            }
            catch (Exception nfe)
            {
            }
        }
        else
        {
            // Not a formula: the original value is stored through the plain overload.
            aFormulaString = aValue;
        }

        setCellData(selection, row, col, aFormulaString, hyperlink);
        return;
    }

    /**
     * Convert the input to the re-enterd normal string if it is a formula. If
     * not a formula, convert into null.
     */
    private String returnStringIfFormula(String aInput)
    {
        String aFormulaString = null;

        // check if the cell format is text before checking for formula
        Format cellFormat = getCellFormatParser(selection.getActiveRow(), selection.getActiveCol());
        // A text-format active cell makes every input plain text, even "=A1".
        if (book.m_FormatHandler.isTextType(cellFormat.m_compiledFormat))
        {
            aFormulaString = null;
        }
        else
        {
            // test for formula
            if (aInput.length() > 1)
            {
                // The first character is compared with the characters CodeUtils treats as
                // equivalent to '=' or '@'; such input is returned unchanged, without any prefix
                // added.
                char aFirstChar = aInput.charAt(0);

                if (CodeUtils.isEquivalantChar(aFirstChar, '=') || CodeUtils.isEquivalantChar(aFirstChar, '@'))
                {
                    return aInput;
                }
                else if (CodeUtils.isEquivalantChar(aFirstChar, '-') || CodeUtils.isEquivalantChar(aFirstChar, '+'))
                {
                    // if it's convertible to a number or time, that is not a formula
                    try
                    {
                        // Any exception from the number parser leads to the date/time test; from
                        // that parser only NumberFormatException is caught, so other exceptions
                        // propagate to the caller.
                        book.m_numberParser.parse(book.m_FormatStrMgr, aInput.toCharArray());
                        aFormulaString = null;
                    }
                    catch (Exception eArg)
                    {
                        try
                        {
                            book.m_dateTimeParser.parse(aInput, book.getOptions().is1904Date());
                            aFormulaString = null;
                        }
                        catch (NumberFormatException nfe)
                        {
                            aFormulaString = "=" + aInput;
                        }
                    }

                    return aFormulaString;
                }
            }

            // Single-character input and input starting with any other character is not a formula.
            aFormulaString = null;
        }

        return aFormulaString;
    }

    private void parseFormula(int row, int col, String aFormulaString) throws FormulaException, 
    CircularRefException
    {
        // The cell is fetched before anything else so an existing formula's references can be
        // dropped below.
        ICell cell = get(row, col);

        // Formula String localization : decimalSymbol -> thousand separator
        CVOptions options = getBook().getOptions();
        char[] temp = aFormulaString.toCharArray();

        // With identical decimal and thousand symbols, each non-digit position looks at the next
        // three characters: if all are digits and a fourth position exists, every occurrence of
        // the shared symbol is rewritten as the grouping separator, otherwise as the decimal
        // separator. The test reads the original characters while the rewrites go to the string.
        if (options.m_decimalSymbol == options.m_thousandSymbol)
        {
            // if decimal separator equals thousand separator,
            // this process is more sophisticated

            for (int i = 0; i < temp.length; i++)
            {
                // find the decimal separator
                if (!CodeUtils.isNumberChar(temp[i]))
                {
                    boolean isDecimal = false;

                    // Check the next number length. It must be 3 or you have to
                    // interpret it as decimal separator.
                    if ((temp.length - 1) >= (i + 4))
                    {
                        isDecimal = true;

                        for (int j = i + 1; j <= (i + 3); j++)
                        {
                            if (!CodeUtils.isNumberChar(temp[j]))
                            {
                                isDecimal = false;
                                break;
                            }
                        }
                    }

                    if (isDecimal)
                    {
                        // if it's thouand separator
                        aFormulaString = aFormulaString.replace(options.m_thousandSymbol, 
                                NumberParser.getM_symbols().getGroupingSeperator());
                    }
                    else
                    {
                        // if it's decimal separator
                        aFormulaString = aFormulaString.replace(options.m_decimalSymbol, 
                                NumberParser.getM_symbols().getDecimalSeperator());
                    }
                }
            }
        }
        else
        {
            // if decimal separator is ',', then function parameter separator is
            // set up as ';'
            boolean  semiColon = (options.m_decimalSymbol == ',');

            // Characters are swapped one for one, so positions and length stay the same.
            for (int i = 0; i < temp.length; i++)
            {
                if (temp[i] == options.m_decimalSymbol)
                {
                    temp[i] = NumberParser.getM_symbols().getDecimalSeperator();
                }
                else if (temp[i] == options.m_thousandSymbol)
                {
                    temp[i] = NumberParser.getM_symbols().getGroupingSeperator();
                }
                else if (semiColon && temp[i] == ';')
                {
                    temp[i] = NumberParser.getM_symbols().getFunctionParamSeperator();
                }
            }

            // convert the string to normal ascii string
            aFormulaString = new String(temp);
        }

        // If the cell has previous formula, delete previous formulas
        if (cell instanceof FormulaCell)
        {
            // The old formula's references are removed before the new formula is generated, so
            // dependents no longer point at the replaced formula.
            FormulaCell formulacell = (FormulaCell) cell;

            ((Book) getBook()).getFormulaRefHandler().deleteFormulaRefInfo(formulacell);
        }

        CVFormulaGenerator formulaGenerator = ((Book) getBook()).getFormulaManager().getFormulaGenerator();
        // Generation can throw FormulaException for bad syntax; the cell itself is written only
        // after generation and the array check succeed.
        byte[] rpnBytes = formulaGenerator.generateCellFormulas(aFormulaString, getSheetIndex(), true);

        // check array formula
        CVSelection selection = this.selection;
        // Array overlap is tested against the sheet's selection, not against row and col alone.
        AbstractFormulaManager arrayFmlManager = getArrayFormulaManager();
        
        AbstractFormulaManager intersectedFms = arrayFmlManager.getIntersectedFormulaManager(selection);
        int size = intersectedFms.size();
        // Exactly one intersecting array that spans several cells refuses the edit; in every other
        // non-empty case all intersecting array formulas are removed before the write.
        if (size > 0) {
            if (size == 1) {
                AbstractFormula af = intersectedFms.getAbstractFormula(0);
                if (! af.getRange().isSingleCell()) {
                    throw new FormulaException(Localizer.getMessage("ID_MSG_CANNOT_MODIFY_PART_OF_ARRAY"),
                                               -1, -1, null);                    
                }
            }
            getArrayFormulaManager().remove(intersectedFms);
        }
        
        // Read after generateCellFormulas so the index belongs to this formula.
        short newCellformat = ((Book) getBook()).getFormulaManager().getFormulaGenerator().getFormatIndex();
        setCellData(row, col, rpnBytes, null, (byte) 0, 
                    ((Book)book).getUpdatedCellFormatIndexOfFormulaCell(getSheetIndex(), row, col, newCellformat));
        // The write just stored formula bytes at row and col, so the cell read back is cast to
        // FormulaCell.
        FormulaCell formulaCell = (FormulaCell) getCell(row, col);
        addFormulaRefInfo(formulaCell);
        // References are registered before the result is generated.
        formulaCell.generateResult(getBook());
    }

    public final void addFormulaRefInfo(FormulaCell cell)
    {
        ((Book) getBook()).getFormulaRefHandler().addFormulaRefInfo(cell);
    }

    public final void removeFormulaRefInfo(FormulaCell cell)
    {
        // Only formula cells that actually hold formula bytes have reference info to remove.
        if (cell.getFormula() != null)
        {
            getFormulaRefHandler().deleteFormulaRefInfo(cell);
        }
    }

    /**
     * Sets the horizontal alignment of the selected cells.
     */
    public final void setHAlign(int hAlign)
    {
        // The current rotation of the selection is read first and passed back, so changing the
        // alignment leaves rotation as it was.
        CVFormatGetter formatGetter = new CVFormatGetter(getBook());
        formatGetter.readSelectionRange(selection);

        CVFormatSetter formatSetter = new CVFormatSetter(this);
        formatSetter.setAlignment(true, hAlign, true, (byte) 0, false, 0,
                                  false, false, false, false, false, false, true, (short) formatGetter.m_rotate);
        // The format setter writes the new formats into the selection, after which the rows of the
        // selection are shrunk to compact row storage.
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the fill color of the selected cells.
     */
    public final void setFillColor(byte fgColor)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // The colour value 0x39 is sent with the fifth argument set to true; every other colour is
        // sent with it false.
        if (fgColor == 0x39) {
            formatSetter.setPattern(true, fgColor, false, (byte) 0, true, (byte) 0);
        } else {
            formatSetter.setPattern(true, fgColor, false, (byte) 0, false, (byte) 0);
        }

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());

        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the bold style of the selected cells.
     */
    public final void setBold(boolean isBold)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the bold flag pair is enabled, so every other font attribute of the selected cells
        // is kept; the same pattern of updateSelRange, shrink and a "cellData" event follows in
        // each font setter.
        formatSetter.setFont(false, (byte) 0, false, null, false, 0.0f, false, (byte) 0, true, isBold,
                             false, false, false, false, false, false, false);

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the font color of the selected cells.
     */
    public final void setFontColor(byte color)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the colour flag is enabled, so name, size and styles stay as they were.
        formatSetter.setFont(true, color, false, null, false, 0.0f, false, (byte) 0, false, false,
                             false, false, false, false, false, false, false);

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the font name of the selected cells.
     */
    public final void setFontName(String fontName)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the name flag is enabled.
        formatSetter.setFont(false, (byte)0, true, fontName, false, 0.0f, false, (byte) 0, false, false,
                             false, false, false, false, false, false, false);

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the font size of the selected cells.
     */
    public final void setFontSize(short size)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the size flag is enabled; the short size is passed as a float.
        formatSetter.setFont(false, (byte) 0, false, null, true, size, false, (byte) 0, false, false,
                             false, false, false, false, false, false, false);
        
        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the italic style of the selected cells.
     */
    public final void setItalic(boolean isItalic)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the italic flag pair is enabled.
        formatSetter.setFont(false, (byte) 0, false, null, false, 0.0f, false, (byte) 0, false, false,
                             true, isItalic, false, false, false, false, false);

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the underline style of the selected cells.
     */
    public final void setUnderline(byte underlineStyle)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the underline flag and style are enabled.
        formatSetter.setFont(false, (byte) 0, false, null, false, 0.0f, true, underlineStyle, false, false,
                             false, false, false, false, false, false, false);

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /**
     * Sets the strikeout style of the selected cells.
     */
    public final void setStrike(boolean isStrikeOut)
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);
        // Only the strikeout flag pair is enabled.
        formatSetter.setFont(false, (byte) 0, false, null, false, 0.0f, false, (byte) 0, false, false,
                             false, false, true, isStrikeOut, false, false, false);

        // reset shared cell format array and update rows with new cell format
        // number
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        
        super.fireEvent("cellData", null, null);
    }

    /** Increases the font size of the selection by one step. */
    public final void plusFontSize()
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);

        CellFormat format = getCellFormat(selection.getActiveRow(), selection.getActiveCol());
        CellFont font = getCellFont(format);

        // The new size is the active cell's font size plus one, applied to the whole selection:
        // with the active cell at 10 every selected cell becomes 11, even one at 14. Unlike the
        // setters above, this fires "cellFormat".
        formatSetter.setFontSize((int) font.getSize() + 1);
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        super.fireEvent("cellFormat", null, null);
    }

    /** Decreases the font size of the selection by one step. */
    public final void minusFontSize()
    {
        CVFormatSetter formatSetter = new CVFormatSetter(this);

        CellFormat format = getCellFormat(selection.getActiveRow(), selection.getActiveCol());
        CellFont font = getCellFont(format);

        // Mirrors plusFontSize with minus one; no lower bound is checked here.
        formatSetter.setFontSize((int) font.getSize() - 1);
        formatSetter.updateSelRange();
        shrink(selection.getMinRow(this), selection.getMaxRow());
        super.fireEvent("cellFormat", null, null);
    }

    /**
     * Gets the parser of cell format.
     * 
     */
    private Format getCellFormatParser(int row, int col)
    {
        // Looks up the number format object for the cell's format index in the book's format
        // string manager.
        short formatIndex = getCellFormat(row, col).getFormat();
        Format aFormat = (Format)getBook().m_FormatStrMgr.get(formatIndex);

        return aFormat;
    }

    /**
     * Clears contents, formats, merges, array formulas and comments of the
     * selection and recalculates dependent formulas.
     */
    public final void clearAll(CVSelection sel)
    {
        // Formula references are dropped first; a whole-sheet selection also resets the sheet
        // default format to 0 and is cleared as one range, otherwise each range is cleared
        // separately.
        getFormulaRefHandler().deleteFormulaRefInfo(sel);
        if(sel.isWholeSheet(book)) {
            setCellFormatIndex((short)0);
            clearAll(sel.getUnifiedRange());
        }
        else {
            int cnt = 0;
            for (; cnt < sel.getRefCount(); cnt++) {
                clearAll(sel.getRef(cnt));
            }
        }

        // Merges lying inside the selection are removed after the cells are cleared.
        m_MergedCells.removeMergedRanges(m_MergedCells.getContainedMergedCells(sel));

        // The selection gets this sheet's external sheet index so the recalculation below
        // addresses this sheet.
        sel.setXti(CVBaseUtility.getXti(this));

        removeArrayFormula(sel);
        
        removeCommentsInSelectoin(sel);
        
        // must update formula references
        try {
            // A circular reference found while recalculating is logged rather than thrown, so
            // clearing always completes.
            getFormulaRefHandler().recalc(sel);
        } catch (CircularRefException cre) {
            TFLog.trace(TFLog.Category.CALC, cre.getMessage(), cre);
        }
    }

    /**
     * Clears everything in the selection without recalculation.
     */
    public final void clearAllIgnoreRecalc(CVSelection sel)
    {
        // Same steps as clearAll without the final recalculation, for callers that recalculate
        // later themselves.
        getFormulaRefHandler().deleteFormulaRefInfo(sel);
        if(sel.isWholeSheet(book)) {
            setCellFormatIndex((short)0);
            clearAll(sel.getUnifiedRange());
        }
        else {
            int cnt = 0;

            for (; cnt < sel.getRefCount(); cnt++) {
                clearAll(sel.getRef(cnt));
            }
        }

        m_MergedCells.removeMergedRanges(m_MergedCells.getContainedMergedCells(sel));
        sel.setXti(CVBaseUtility.getXti(this));

        removeArrayFormula(sel);
        removeCommentsInSelectoin(sel);
    }
    
    private void removeArrayFormula(CVSelection sel) {
        AbstractFormulaManager arrayFmlManager = getArrayFormulaManager();
        // Only array formulas lying entirely inside the selection are removed.
        AbstractFormulaManager afms = arrayFmlManager.getContainedFormulaManager(sel);
        getArrayFormulaManager().remove(afms);
    }

    /**
     * Shifts the row index of the formula cells from the given row on.
     */
    private void updateRowIndexOfFormulaCell(final int cellStart, final int move)
    {
        // Every cell from row cellStart to the end of the sheet returned by this selector is cast
        // to FormulaCell, and its stored row index moves by move. Inserting 3 rows at row 10 adds
        // 3 to the index of each formula cell from row 10 on; callers run it before the rows
        // themselves move.
        RowBlockContainer.CellSelector cs = getCellSelector((byte) 64,
        cellStart, 0, getBook().getMaxRow(), getBook().getMaxCol());
        
        // for each formula cell, update rows
        while (cs.hasNext())
        {
            FormulaCell formulaCell = (FormulaCell) cs.rowCellSelector.next();
            int orgRowIdx = formulaCell.getRowIndex();
            formulaCell.setRowIndex(orgRowIdx + move);
        }
    }

    /**
     * Shifts the column index of the formula cells from the given column on.
     */
    private void updateColIndexOfFormulaCell(final short cellStart, final int move)
    {
        // Column counterpart of updateRowIndexOfFormulaCell: each formula cell from column
        // cellStart on has its stored column index moved by move.
        RowBlockContainer.CellSelector cs = getCellSelector((byte) 64, 
                0, cellStart, getBook().getMaxRow(), getBook().getMaxCol());
        
        // for each formula cell, update columns
        while (cs.hasNext())
        {
            FormulaCell formulaCell = (FormulaCell) cs.rowCellSelector.next();
            int orgColIdx = formulaCell.getColIndex();
            formulaCell.setColIndex(orgColIdx + move);
        }
    }

    /**
     * Inserts cells as many as the specified number (endRow - startRow + 1)
     * from startRow to endRow.
     * 
     */
    public final void insertRows(int startRow, int endRow) throws CircularRefException
    {
        // Convenience form that is neither committed nor an undo, so formulas are shifted and the
        // event fires.
        insertRows(startRow, endRow, false, false);
    }

    public final void insertRows(int startRow, int endRow, boolean doCommit, boolean isUndo) throws CircularRefException
    {
        // The two ranges hold the same whole-row span; rangeForNotify goes to the comment, shape,
        // array, hyperlink and pivot helpers, posToAdd to the formula handler and the event.
        CVRange rangeForNotify = new CVRange(startRow, 0, endRow, book.getMaxCol());
        CVRange posToAdd = new CVRange(startRow, 0, endRow, book.getMaxCol());
        getFormulaRefHandler().shiftBefore(posToAdd, this, 5);
        moveComment(rangeForNotify, (byte) 0);
        refreshShape(rangeForNotify, (byte) 0);
        moveArrayFormulaRange(rangeForNotify, (byte) 0);
        arrangeHyperlink(rangeForNotify, (byte) 0, isUndo);
        updatePivotSheetSource(rangeForNotify, (byte) 0);

        // Prototype for the new rows: the formats of the row above, with borders combined with the
        // row below where they differ; it stays null when nothing non-default would be copied.
        Row blankRow = null;

        if (startRow > 0)
        {
            CVRow aboveRow = get(startRow - 1);
            CVRow belowRow = get(startRow);

            if (aboveRow != null)
            {
                Map cache = new HashMap();
                short prevCellFormatIndex = aboveRow.getCellFormatIndex();
                short newCellFormatIndex = 0;
                
                if(belowRow != null) {
                    newCellFormatIndex = belowRow.getCellFormatIndex();
                }
                // Different row-level formats above and below are combined with
                // getFirstBorderCheckedFormatIndex, and the result is cached for the same pair.
                if (prevCellFormatIndex != newCellFormatIndex)
                {
                    short cellFormatIndex =
                        CalcDocUtility
                          .getFirstBorderCheckedFormatIndex(getBook(), prevCellFormatIndex, newCellFormatIndex, false);
                    blankRow = new Row(aboveRow.getSize(), cellFormatIndex, aboveRow.isUnSync());
                    cache.put(new FormatPair(prevCellFormatIndex, newCellFormatIndex), cellFormatIndex);
                }

                // When the row above has cells, each of its cells gives a blank cell in the
                // prototype with its format, or with a format combined with the cell currently at
                // startRow.
                if (aboveRow.getLastCol() >= 0)
                {
                    if (blankRow == null)
                    {
                        blankRow =
                            new Row(aboveRow.getSize(), prevCellFormatIndex,
                                                                aboveRow.isUnSync());
                    }

                    // copy the cell formats of the above row into the blank row,
                    // combining the borders with the row below where they differ
                    CVRowCellSelector rcs = getRowCellSelector(aboveRow, (byte) 126);

                    while (rcs.hasNext())
                    {
                        short prevFormatIndex = rcs.next().getCellFormatIndex();
                        // The cell at startRow is the one that will sit directly below the new
                        // rows once they are inserted.
                        short newFormatIndex = getCellFormatIndex(startRow, (short) rcs.pos);
                        
                        if (prevFormatIndex == newFormatIndex)
                        {
                            blankRow.setCellData((short) rcs.pos, new CVBlankCell(getBook(), prevFormatIndex));
                        }
                        else
                        {
                            FormatPair formatPair = new FormatPair(prevFormatIndex, newFormatIndex);
                            Short combinedIndex = (Short) cache.get(formatPair);

                            // Combining borders is cached per pair of format indexes, so repeated
                            // pairs across the row are computed once.
                            if (combinedIndex == null)
                            {
                                short formatIndex =
                                    CalcDocUtility
                                      .getFirstBorderCheckedFormatIndex(getBook(), prevFormatIndex, newFormatIndex,
                                                                                    false);
                                combinedIndex = new Short(formatIndex);
                                cache.put(formatPair, combinedIndex);
                            }

                            blankRow.setCellData((short) rcs.pos, new CVBlankCell(getBook(), combinedIndex
                                                                                             .shortValue()));
                        }
                    }
                }

                if (blankRow != null)
                {
                    // The prototype is compacted; if it is then the sheet default it is dropped
                    // and the new rows stay empty.
                    blankRow.shrink();

                    if (blankRow.isDefault(getCellFormatIndex()))
                    {
                        blankRow = null;
                    }
                }
                else
                {
                    blankRow = null;
                }
            }
            else
            {
                blankRow = null;
            }
        }

        // Formula cells learn their new row index before the row blocks move.
        updateRowIndexOfFormulaCell(startRow, endRow - startRow + 1);
        
        // Shifts the stored rows down by the inserted count, leaving the target rows empty.
        insert(startRow, endRow);

        if (blankRow != null)
        {
            // Each new row gets its own clone of the prototype, so later edits to one row do not
            // affect the others.
            for (int i = startRow; i <= endRow; i++)
            {
                set(i, (CVRow) blankRow.clone());
            }
        }

       // New rows take the height of the row above, ignoring hidden state, or the default height
       // when there is no row above, and its unsync flag.
       CVRange range = new CVRange(startRow, 0, endRow, book.getMaxCol());
        CVRow topRow = get(startRow - 1);
        short rh = (topRow == null) ? getDefaultRowHeight() : topRow
            .getSizeIgnoreHidden();
        CVRow r = get(startRow - 1);
        setRowHeight(range, rh, (r != null) ? r.isUnSync() : false);

        // When the row above exists, the new rows get its outline level and the row format
        // combined with the format of the row after the inserted span, but only if that combined
        // format is not the sheet default.
        short defaultRowFormatIndex = getRowFormatIndex(startRow - 1);
        boolean isDefault = get(startRow - 1) == null;
        if (!isDefault)
        {
            byte outlineLevel = get(startRow - 1).getOutlineLevel();
            short oldRowFormatIndex = getRowFormatIndex(endRow + 1);
            short cellFormatIndex =
                CalcDocUtility.getFirstBorderCheckedFormatIndex(getBook(), defaultRowFormatIndex, oldRowFormatIndex,
                        false);

            if (cellFormatIndex != getCellFormatIndex())
            {
                for (int r0 = endRow; r0 >= startRow; r0--)
                {
                    newRow(r0).setCellFormatIndex(cellFormatIndex);
                    newRow(r0).setOutlineLevel(outlineLevel);
                }
            }

        }

        // Merges at or below startRow move down by the inserted count, and the row page breaks are
        // shifted to match.
        m_MergedCells.pushDown(startRow, endRow - startRow + 1);

        // update PrintInfo
        m_PrintInfo.getRowBreaks().insertRC(startRow, endRow);

        CVFormatSetter fs = new CVFormatSetter(this);
        // unmerge all cells in the range
        fs.setAlignment(false, 0, false, (byte) 0, false,
                        0, true, false, false, false, false, false, false, (short) 0);
        fs.updateRange(new CVRange(startRow, 0, endRow, book.getMaxCol()));

        // is this range affected by merged cell?
        CVRange[] rangeList = m_MergedCells.getIntersectedRanges(new CVRange(startRow, 0, endRow, book.getMaxCol()));
        // For each merge that still intersects the new rows, the alignment update is applied to
        // the new rows within the merge's columns, with the merge flag set.
        if (rangeList != null)
        {
            for (int i = 0; i < rangeList.length; i++)
            {
                for (int currentRow = startRow; currentRow <= endRow; currentRow++)
                {
                    fs.setAlignment(false, 0, false, (byte) 0, false,
                                    0, true, true, false, false, false, false, false, (short) 0);
                    fs.updateRange(new CVRange(startRow, rangeList[i].getCol1(), endRow, rangeList[i].getCol2()));
                }
            }
        }

        // Row blocks covering the new rows are compacted before the pivot tables are moved.
        shrink(startRow, endRow);
        updatePivotTable(rangeForNotify, (byte) 0);

        // fire the event
        if(!isUndo) {
            getFormulaRefHandler().shiftAfter(posToAdd, this, 5, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 5, isUndo, posToAdd));
        }
    }

    /**
     * Inserts cells as many as the specified number (endCol - startCol + 1)
     * from startCol to endCol.
     * 
     */
    public final void insertCols(short startCol, short endCol) throws CircularRefException
    {
        // Convenience form that is neither committed nor an undo.
        insertCols(startCol, endCol, false, false);
    }

    /**
     * Inserts cells as many as the specified number (endCol - startCol + 1)
     * from startCol to endCol.
     * 
     */
    public final void insertCols(short startCol, short endCol, boolean doCommit, boolean isUndo) throws CircularRefException
    {
        CVRange rangeForNotify = new CVRange(0, startCol, getBook().getMaxRow(), endCol);
        CVRange posToAdd = new CVRange(0, startCol, getBook().getMaxRow(), endCol);
        // The formula handler is told of the insertion with the code used for column-direction
        // inserts, before anything moves.
        getFormulaRefHandler().shiftBefore(rangeForNotify, this, 7);
        moveComment(rangeForNotify, (byte) 1);
        refreshShape(rangeForNotify, (byte) 1);
        moveArrayFormulaRange(rangeForNotify, (byte) 1);
        arrangeHyperlink(rangeForNotify, (byte) 1, isUndo);
        updatePivotSheetSource(rangeForNotify, (byte) 1);
        
        CVFormatGetter formatGetter = new CVFormatGetter(getBook());
        CVRange range = new CVRange(0, startCol, getBook().getMaxRow(), endCol);
        // The format getter reads the inserted column span; its style becomes 0 when the active
        // range of the active sheet at the span's top-left equals the span, and otherwise 1 for
        // one column or 3 for several, since the span covers every row.
        formatGetter.initCellFormat(range);

        boolean singleRow = true;
        boolean singleCol = true;

        if (range.isWholeSheet(formatGetter.m_book))
        {
            formatGetter.readWholeSheet(range);
        }
        else if (range.isEntireRow(formatGetter.m_book))
        {
            formatGetter.readWholeRows(range);
        }
        else if (range.isEntireCol(formatGetter.m_book))
        {
            formatGetter.readWholeCols(range);
        }
        else
        {
            formatGetter.readRange1(range);
        }

        CVRange activeRange = formatGetter.m_book.getSheet(formatGetter.m_book.getActiveSheetIndex())
                .getActiveRange(range.getRow1(), range.getCol1());
        if (!activeRange.equals(range))
        {
            singleRow = range.getRowCount() <= 1;
            singleCol = range.getColCount() <= 1;
        }

        if (singleRow)
        {
            formatGetter.m_style = singleCol ? 0 : 2;
        }
        else
        {
            formatGetter.m_style = singleCol ? 1 : 3;
        }

        IndexRange colRange = new IndexRange(startCol, endCol);
        // Column info entries from startCol on move right by the inserted count.
        getColInfoMgr().insert(colRange);

        // New columns copy the width and outline level of the column to their left, with its
        // format combined with that of the column after the span, which is the old startCol. When
        // the column on the left has no info, they get the standard width and that column's format
        // index.
        short defaultColFormatIndex = getColFormatIndex(startCol - 1);
        boolean isDefault = getColInfoMgr().getColInfo(startCol - 1) == null;
        CVColInfo colInfo = null;
        if (!isDefault)
        {
            short width = getColInfoMgr().getColInfo(startCol - 1).getSizeIgnoreHidden();
            byte outlineLevel = getColInfoMgr().getColInfo(startCol - 1).getOutlineLevel();
            short oldRowFormatIndex = getColFormatIndex(endCol + 1);
            short cellFormatIndex =
                CalcDocUtility.getFirstBorderCheckedFormatIndex(getBook(), defaultColFormatIndex, oldRowFormatIndex,
                        false);

            for (short col = startCol; col <= endCol; col++)
            {
                colInfo = new CVColInfo(col, col, width, cellFormatIndex);
                colInfo.setOutlineLevel(outlineLevel);
                getColInfoMgr().setColInfo(colInfo);
            }
        }
        else
        {
            for (short col = startCol; col <= endCol; col++)
            {
                colInfo =
                    new CVColInfo(col, col, getColInfoMgr().getStandardColWidth(), defaultColFormatIndex);
                getColInfoMgr().setColInfo(colInfo);
            }
        }

        // update column index of formula cell
        updateColIndexOfFormulaCell(startCol, endCol - startCol + 1);

        if (rowBlocks != null)
        {
            for (int i = 0; i < rowBlocks.length; i++)
            {
                if (rowBlocks[i] != null)
                {
                    ((RowBlock) rowBlocks[i]).insertCols(startCol, endCol);
                }
            }
        }

        // copy the cell formats of the column left of the inserted ones
        short col = (short) (startCol - 1);
        // Walks the existing cells of the column left of the inserted span; each is compared with
        // the column after the span, col + count + 1, so inserting columns 2 to 3 compares column
        // 1 with column 4.
        RowBlockContainer.CellSelector cs =
        getCellSelector((byte) 126, getFirstRow(col, col), col, getLastRow(col), col);

        CVBlankCell blank = null;
        int row = 0;

        // cache map to reuse border checked cellFormatIndex
        Map cache = new HashMap();

        // Only rows that have a cell in the left column get blank cells in the new columns.
        while (cs.hasNext())
        {
            row = cs.getRow();
            short prevCellFormatIndex = cs.rowCellSelector.next().getCellFormatIndex();

            short newCellFormatIndex = getCellFormatIndex(row, col + endCol - startCol + 2);
            if (prevCellFormatIndex != newCellFormatIndex)
            {
                FormatPair formatPair = new FormatPair(prevCellFormatIndex, newCellFormatIndex);
                Short combinedIndex = (Short) cache.get(formatPair);
                if (combinedIndex == null)
                {
                    short formatIndex =
                        CalcDocUtility
                          .getFirstBorderCheckedFormatIndex(getBook(), prevCellFormatIndex, newCellFormatIndex,
                                                                        false);
                    // Combined indexes are cached per format pair so repeated pairs down the
                    // column are computed once.
                    cache.put(formatPair, new Short(formatIndex));
                    prevCellFormatIndex = formatIndex;
                }
                else
                {
                    prevCellFormatIndex = combinedIndex.shortValue();
                }
            }

            for (int c = startCol; c <= endCol; c++)
            {
                blank = new CVBlankCell(getBook(), prevCellFormatIndex);
                setCellData(row, c, blank);
            }
        }

        // Merges at or right of startCol move right by the inserted count, and the column page
        // breaks are shifted to match.
        m_MergedCells.pushRight(startCol, endCol - startCol + 1);

        // update PrintInfo
        m_PrintInfo.getColBreaks().insertRC(startCol, endCol);

        CVFormatSetter fs = new CVFormatSetter(this);
        // unmerge all cells in the range
        fs.setAlignment(false, 0, false, (byte) 0,
                        false, 0, true, false, false, false, false, false, false, (short) 0);
        fs.updateRange(new CVRange(0, startCol, getBook().getMaxRow(), endCol));

        // is this range affected by merged cell?
        CVRange[] rangeList =
            m_MergedCells.getIntersectedRanges(new CVRange(0, startCol, getBook().getMaxRow(), endCol));

        // Each merge still crossing the new columns gets the alignment update over its rows within
        // the new columns, with the merge flag set.
        if (rangeList != null)
        {
            for (int i = 0; i < rangeList.length; i++)
            {
                for (int col1 = startCol; col1 <= endCol; col1++)
                {
                    fs.setAlignment(false, 0, false, (byte) 0,
                                    false, 0, true, true, false, false, false, false, false, (short) 0);
                    fs.updateRange(new CVRange(rangeList[i].getRow1(), startCol, rangeList[i].getRow2(), endCol));
                }
            }
        }

        // Pivot tables are moved after the cells and merges are in place.
        updatePivotTable(rangeForNotify, (byte) 1);
        
        // fire the event
        if(!isUndo) {
            // As for rows, the formula rewrite and event are skipped on undo.
            getFormulaRefHandler().shiftAfter(posToAdd, this, 7, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 7, isUndo, posToAdd));
        }
    }

    /**
     * Inserts blank cells in the specified range and shift right existing cells.
     * 
     */
    public final void insertCellsWithShiftRight(int sRow, int sCol, int eRow, int eCol) throws CircularRefException
    {
        // Convenience form that is neither committed nor an undo.
        insertCellsWithShiftRight(sRow, sCol, eRow, eCol, false, false);
    }

    /**
     * Inserts blank cells in the specified range and shift right existing cells.
     * 
     */
    public final void insertCellsWithShiftRight(int sRow, int sCol, int eRow, int eCol, boolean doCommit, boolean isUndo)
        throws CircularRefException
    {
        CVRange posToAdd = new CVRange(sRow, sCol, eRow, eCol);
        // The formula handler uses the same insert code as column inserts, since the cells move
        // right.
        getFormulaRefHandler().shiftBefore(posToAdd, this, 7);
        moveComment(posToAdd, (byte) 3);
        refreshShape(posToAdd, (byte) 3);
        moveArrayFormulaRange(posToAdd, (byte) 3);
        arrangeHyperlink(posToAdd, (byte) 3, isUndo);
        updatePivotSheetSource(posToAdd, (byte) 3);
        // The region that moves: the inserted rows from sCol to the last column; merges inside it
        // move right by delta, merges crossing its edge are unmerged.
        CVRange range = new CVRange(sRow, sCol, eRow, book.getMaxCol());

        int delta = eCol - sCol + 1;
        updateMergeInfoForInsDel(new CVFormatSetter(this), range, m_MergedCells.getIntersectedRanges(range), 0, delta);

        for (int row = sRow; row <= eRow; row++)
        {
            ICell cell;

            // A row without a row object has no cells, so only format indexes, coming from column
            // formats, are copied delta places right where they differ.
            if (get(row) == null)
            {
                for (int col = getLastCol(row, row); col >= sCol; col--)
                {
                    short cellFormatIndex = getCellFormatIndex(row, col);

                    if (cellFormatIndex != getCellFormatIndex(row, col + delta))
                    {
                        setCellData(row, col + delta, cellFormatIndex);
                    }
                }
            }
            else
            {
                // Cells are moved from the rightmost column back to sCol so no cell is overwritten
                // before it has moved; with a delta of 2, column 5 goes to 7 before column 3 goes
                // to 5.
                for (int col = getLastCol() > 0 ? getLastCol() : get(row).getLastCol(); col >= sCol; col--)
                {
                    short cellFormatIndex = getCellFormatIndex(row, col);

                    get(row).set(col + delta, getCell(row, col));
                    
                    if (cellFormatIndex != getCellFormatIndex(row, col + delta))
                    {
                        setCellData(row, col + delta, cellFormatIndex);
                    }
                    
                    // A moved formula cell's stored column index advances by delta to match its
                    // new position.
                    cell = get(row, col + delta);
                    
                    if (cell.isFormulaCell()) {
                        FormulaCell formulaCell = (FormulaCell)cell;
                        int orgColIdx = formulaCell.getColIndex();
                        formulaCell.setColIndex(orgColIdx + delta);
                    }
                }
            }
        }

        // make blank cells in the new cells
        for (int row = sRow; row <= eRow; row++)
        {
            // check border conditions
            short prevFormatIndex = getCellFormatIndex(row, sCol - 1);
            // The inserted cells get the left neighbour's format combined with the right
            // neighbour, which is now the moved original cell at sCol.
            short newCellFormatIndex = getCellFormatIndex(row, eCol + 1);
            short cellFormatIndex =
                CalcDocUtility.getFirstBorderCheckedFormatIndex(getBook(), prevFormatIndex, newCellFormatIndex, false);

            for (int col = sCol; col <= eCol; col++)
            {
                // A cell is written only when its format differs or it still holds data, so empty
                // cells with the right format are left alone.
                if (cellFormatIndex != getCellFormatIndex(row, col) || !isEmptyCell(row, col))
{
                    setCellData(row, col, new CVBlankCell(getBook(), cellFormatIndex));
                }
            }
        }

        CVFormatSetter fs = new CVFormatSetter(this);
        fs.setAlignment(false, 0, false, (byte) 0,
                        false, 0, true, false, false, false, false, false, false, (short) 0);
        // Clears merge alignment on the inserted block itself.
        fs.updateRange(new CVRange(sRow, sCol, eRow, eCol));

        shrink(sRow, eRow);
        updatePivotTable(posToAdd, (byte) 3);
        
        // fire the event
        if(!isUndo) {
            // move the auto filter to the right when cells are inserted left of it
            AutoFilterManager autofilter = (AutoFilterManager)getAutoFilterManager();
            // The filter moves right when the insertion crosses its columns, starts at or left of
            // its first column and does not span all of its rows.
            if(autofilter != null) {
                CVRange filterRange = autofilter.getRange();
                if(filterRange.intersectCols(posToAdd.getCol1(), posToAdd.getCol2()) &&  
                   posToAdd.getCol1() <= filterRange.getCol1() && 
                   !posToAdd.containsRows(filterRange.getRow1(), filterRange.getRow2())) {
                    autofilter.moveColumnBy(posToAdd.getColCount());
                }
            }
            
            // Formulas referring to the shifted cells are rewritten only outside undo.
            getFormulaRefHandler().shiftAfter(posToAdd, this, 7, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 7, isUndo, posToAdd));
        }
    }

    /**
     * Inserts blank cells in the specified range and shift downward existing
     * cells.
     * 
     */
    public final void insertCellsWithShiftDown(int sRow, int sCol, int eRow, int eCol) throws CircularRefException
    {
        // Convenience form that is neither committed nor an undo.
        insertCellsWithShiftDown(sRow, sCol, eRow, eCol, false, false);
    }

    /**
     * Inserts blank cells in the specified range and shift downward existing
     * cells.
     * 
     */
    public final void insertCellsWithShiftDown(int sRow, int sCol, int eRow, int eCol, boolean doCommit,
                                               boolean isUndo) throws CircularRefException
    {
        CVRange posToAdd = new CVRange(sRow, sCol, eRow, eCol);
        getFormulaRefHandler().shiftBefore(posToAdd, this, 5);
        moveComment(posToAdd, (byte) 2);
        refreshShape(posToAdd, (byte) 2);
        moveArrayFormulaRange(posToAdd, (byte) 2);
        arrangeHyperlink(posToAdd, (byte) 2, isUndo);
        updatePivotSheetSource(posToAdd, (byte) 2);
        // The region that moves: from sRow to the last row of the sheet within the inserted
        // columns.
        CVRange range = new CVRange(sRow, sCol, getBook().getMaxRow(), eCol);

        int delta = eRow - sRow + 1;
        updateMergeInfoForInsDel(new CVFormatSetter(this), range, m_MergedCells.getIntersectedRanges(range), delta, 0);

        // Rows are copied from the bottom up so each source is read before a lower copy overwrites
        // it; each cell and its format index move delta rows down.
        for (int row = getLastRow(); row >= sRow; row--)
        {
            ICell cell;

            for (int col = sCol; col <= eCol; col++)
            {
                setCellData(row + delta, col, getCell(row, col));
                short cellFormatIndex = getCellFormatIndex(row, col);

                if (cellFormatIndex != getCellFormatIndex(row + delta, col))
                {
                    setCellData(row + delta, col, cellFormatIndex);
                }
                
                // The cell still found at the source position has its stored row index advanced by
                // delta.
                cell = getCell(row, col);
                if (cell.isFormulaCell()) {
                    FormulaCell formulaCell = (FormulaCell)cell;
                    formulaCell.setRowIndex(formulaCell.getRowIndex() + delta);
                }
            }
        }

        // make blank cells in the new cells
        for (int col = sCol; col <= eCol; col++)
        {
            // check border conditions
            short prevFormatIndex = getCellFormatIndex(sRow - 1, col);
            // New cells take the format of the cell above combined with the cell below, which is
            // now the moved original at sRow.
            short newCellFormatIndex = getCellFormatIndex(eRow + 1, col);
            short cellFormatIndex =
                CalcDocUtility.getFirstBorderCheckedFormatIndex(getBook(), prevFormatIndex, newCellFormatIndex, false);

            for (int row = sRow; row <= eRow; row++)
            {
                if (cellFormatIndex != getCellFormatIndex(row, col) || !isEmptyCell(row, col))
{
                    setCellData(row, col, new CVBlankCell(getBook(), cellFormatIndex));
                }
            }
        }

        // unmerge all cells in the range
        CVFormatSetter fs = new CVFormatSetter(this);
        fs.setAlignment(false, 0, false, (byte) 0,
                        false, 0, true, false, false, false, false, false, false, (short) 0);
        fs.updateRange(new CVRange(sRow, sCol, eRow, eCol));

        // Each inserted row is shrunk inside its own row block: block row / 128 at offset row -
        // block * 128, so row 300 is offset 44 in block 2. Rows outside the allocated blocks are
        // skipped.
        for (int row = sRow; row <= eRow; row++)
        {
            short rb = getLastIndex();
            if (rb == -1)
{
                continue;
}

            short ti = (short) (row / 128);
            if (ti < firstIndex || ti > rb)
{
                continue;
}

            int ri = Math.max(ti, firstIndex);
            if (rowBlocks[ri - firstIndex] == null)
{
                continue;
}
            RowBlock rb1 = (RowBlock) rowBlocks[ri - firstIndex];
            rb1.shrink(row - ri * 128);
        }

        shrink(sRow, eRow);
        updatePivotTable(posToAdd, (byte) 2);
        
        // fire the event
        if(!isUndo) {
            getFormulaRefHandler().shiftAfter(posToAdd, this, 5, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 5, isUndo, posToAdd));
        } else {
            // restore the visibility of the auto filter buttons
            CVAutoFilterManager autofilter = getAutoFilterManager();
            if(autofilter != null) {
                CVRange filterRange = autofilter.getRange();
                if(filterRange.intersectCols(posToAdd.getCol1(), posToAdd.getCol2()) &&  
                   posToAdd.containsRow(filterRange.getRow1())) {
                    
                    IndexRange intersect = IndexRange.intersects(filterRange.getColRange(), posToAdd.getColRange());
                    for(int col = intersect.firstIndex; col <= intersect.lastIndex; col++) {
                        autofilter.get(col - filterRange.getCol1()).setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Deletes cells in the specified range and shift existing cells upward.
     * 
     */
    public final void deleteRows(int startRow, int endRow) throws CircularRefException
    {
        // Convenience form that is not an undo.
        deleteRows(startRow, endRow, false);
    }

    /**
     * Deletes cells in the specified range and shift existing cells upward.
     * 
     */
    public final void deleteRows(int startRow, int endRow, boolean isUndo) throws CircularRefException
    {
        CVRange posToDel = new CVRange(startRow, 0, endRow, book.getMaxCol());
        // References inside the deleted rows are dropped before the shift is announced, so no
        // moved formula keeps pointing into them.
        getFormulaRefHandler().deleteFormulaRefInfo(this, posToDel);
        getFormulaRefHandler().shiftBefore(posToDel, this, 4);
        deleteComment(posToDel, (byte) 4);
        // Arrays inside the deleted rows are removed first, so moveArrayFormulaRange, which starts
        // at row1, only moves arrays below them.
        deleteArrayFormula(posToDel, (byte) 4);
        moveArrayFormulaRange(posToDel, (byte) 4);
        arrangeHyperlink(posToDel, (byte) 4, isUndo);
        deletePivotTableInRange(posToDel);
        updatePivotSheetSource(posToDel, (byte) 4);

        // Formula cells below the deleted rows move up by the deleted count: deleting rows 10 to
        // 12 subtracts 3 from every formula cell at row 13 or later.
        updateRowIndexOfFormulaCell(endRow + 1, -(endRow - startRow + 1));
        
        // Rows are removed block by block, clipped to the deleted span in the first and last
        // block: deleting rows 100 to 300 removes 100 to 127 in block 0, all of block 1 and 256 to
        // 300 in block 2.
        int ti = Math.max((short) (startRow / 128), firstIndex);
        int li = Math.min((short) (endRow / 128), getLastIndex());

        for (int i = ti; i <= li; i++)
        {
        	int fr = i * 128;
        	int lr = fr + 128 - 1;

			fr = (i == ti) ? Math.max(fr, startRow) : fr;
			lr = (i == li) ? Math.min(lr, endRow) : lr;

			RowBlock rb = (RowBlock) getRowBlock(i);
			if (rb != null) {
				rb.removeRows(fr, lr, (i * 128));
			}
		}

        // Blocks emptied by the removal are compacted or dropped before the shift.
        shrink(startRow, endRow);
        int firstTargetBlock = (short) (startRow / 128);
        int lastBlock = getLastIndex();

        // Blocks from the one holding endRow onward are shifted up by the deleted count, in
        // ascending order so each upward move lands on space already cleared.
        if (firstTargetBlock <= lastBlock)
        {
            int lastTargetBlock = (short) (endRow / 128);
            int rowCount = endRow - startRow + 1;

            for (int i = Math.max(lastTargetBlock, firstIndex); i <= lastBlock; i++)
            {
                RowBlock rowBlock = (RowBlock) rowBlocks[i - firstIndex];
                if (rowBlock == null || rowBlock.isDefault())
{
                    continue;
                }

                // In the block holding endRow, rows above startRow must stay put: they are saved,
                // the rows from startRow on are shifted up, and the saved rows are put back at
                // their old offsets. When startRow lies past the block's last row, nothing in it
                // needs shifting.
                if (i == lastTargetBlock)
                {
                    int startIndex = i * 128;
                    int firstRow = rowBlock.getFirstIndex() + startIndex;
                    int lastRow = rowBlock.getLastIndex() + startIndex;

                    // no need to shift
                    if (startRow > lastRow)
                    {
                        continue;
                    }

                    if ((startRow >= firstRow) && (startRow <= lastRow) && (startRow - firstRow > 0))
                    {
                        int saveCount = startRow - firstRow;
                        int saveRowCount = rowBlock.getExistRowCount(saveCount);
                        CVRow[] saveRows = rowBlock.getRows(saveRowCount);

                        saveCount = lastRow - startRow + 1;
                        int moveRowCount = rowBlock.getExistRowCountAtReverse(saveCount);

                        CVRow[] newRows = rowBlock.getRowsAtReverse(moveRowCount);
                        byte newFirst = (byte) (rowBlock.getLastIndex() - moveRowCount + 1);

                        rowBlock.init(newRows, newFirst);
                        shiftTopRowsCrossRowBlock(i, rowBlock, rowCount);
                        rowBlock.addRows(saveRows, (byte) (firstRow - startIndex), 
                                         (byte) ((firstRow + saveRowCount - 1) - startIndex));

                        continue;
                    }
                }

                shiftTopRowsCrossRowBlock(i, rowBlock, rowCount);

                // Blocks left with nothing but defaults are released.
                if (rowBlock.isDefault())
{
                    rowBlocks[i - firstIndex] = null;
                }
            }

            shrink();
        }

        // Merges wholly inside the deleted rows are removed; the rest from startRow down move up
        // by the deleted count, and row page breaks follow.
        m_MergedCells.removeContainedMerge(new CVRange(true, startRow, true, 0, 
                                                       true, endRow, true, book.getMaxCol()));
        m_MergedCells.pullUp(startRow, endRow - startRow + 1);

        // update PrintInfo
        m_PrintInfo.getRowBreaks().deleteRC(startRow, endRow);

        // Merges reduced to a single cell by the deletion are unmerged from startRow to the end of
        // the sheet.
        unMergeContainOnlyOneCell(new CVRange(startRow, 0, getBook().getMaxRow(), getBook().getMaxCol()));
        // Comments in the deleted rows were removed earlier; the remaining ones move up only now,
        // after the data has moved.
        moveComment(posToDel, (byte) 4);
        refreshShape(posToDel, (byte) 4);

        updatePivotTable(posToDel, (byte) 4);
        // Compacts every block from startRow to the end of the sheet after the pivot tables moved.
        shrink(startRow, getBook().getMaxRow());
        
        if(!isUndo) {
            getFormulaRefHandler().shiftAfter(posToDel, this, 4, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 4, isUndo, posToDel));
        }
    }

    /**
     * Deletes cells in the specified range and shift existing cells left.
     * 
     */
    public final void deleteCols(int startCol, int endCol) throws CircularRefException
    {
        // Convenience form that is not an undo.
        deleteCols(startCol, endCol, false);
    }

    /**
     * Deletes cells in the specified range and shift existing cells left.
     * 
     */
    public final void deleteCols(int startCol, int endCol, boolean isUndo) throws CircularRefException
    {
        int maxRow = getBook().getMaxRow();
        CVRange posToDel = new CVRange(0, startCol, maxRow, endCol);
        getFormulaRefHandler().deleteFormulaRefInfo(this, posToDel);
        // The formula handler gets the code used for left-shifting deletes, while the other
        // helpers get edit type 5.
        getFormulaRefHandler().shiftBefore(posToDel, this, 6);
        deleteComment(posToDel, (byte) 5);
        deleteArrayFormula(posToDel, (byte) 5);
        moveArrayFormulaRange(posToDel, (byte) 5);
        arrangeHyperlink(posToDel, (byte) 5, isUndo);
        deletePivotTableInRange(posToDel);
        updatePivotSheetSource(posToDel, (byte) 5);

        IndexRange colRange = new IndexRange(startCol, endCol);
        // Column info entries are removed, then formula cells right of the span have their column
        // index reduced by the deleted count.
        getColInfoMgr().delete(colRange);
        updateColIndexOfFormulaCell((short) (endCol + 1), -(endCol - startCol + 1));
        
        if (rowBlocks != null)
        {
            for (int i = 0; i < rowBlocks.length; i++)
            {
                if (rowBlocks[i] != null)
{
                    ((RowBlock) rowBlocks[i]).deleteCols(startCol, endCol);
                }
            }
        }

        // Every row is compacted after the row blocks deleted the columns.
        shrink(getTopRow(), getLastRow());
            
        // Merges wholly inside the deleted columns are removed, the rest move left, and column
        // page breaks follow.
        m_MergedCells.removeContainedMerge(new CVRange(true, 0, true, startCol, true, maxRow, true, endCol));
        m_MergedCells.pullLeft(startCol, endCol - startCol + 1);

        // update PrintInfo
        m_PrintInfo.getColBreaks().deleteRC(startCol, endCol);

        unMergeContainOnlyOneCell(new CVRange(0, startCol, maxRow, book.getMaxCol()));
        moveComment(posToDel, (byte) 5);

        refreshShape(posToDel, (byte) 5);
            
        updatePivotTable(posToDel, (byte) 5);

        // When the deleted columns contain the filter, the filter is removed.
        AutoFilterManager autofilter = (AutoFilterManager)getAutoFilterManager();
        // An auto filter whose columns all lie inside the deleted columns is removed and detached
        // from the sheet; this check runs even on undo.
        if(autofilter != null) {
            CVRange filterRange = autofilter.getRange();
            int col1 = filterRange.getCol1();
            int col2 = filterRange.getCol2();
            if(col1 >= startCol && col2 <= endCol) {
                autofilter.remove();
                setAutoFilterManager(null);
            }
        }
            
        if(!isUndo) {
            getFormulaRefHandler().shiftAfter(posToDel, this, 6, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 6, isUndo, posToDel));
        }
    }

    /**
     * Deletes cells in the specified range and shift cells left existing cells.
     * 
     */
    public final void deleteCellsWithShiftLeft(int sRow, int sCol, int eRow, int eCol) throws CircularRefException
    {
        // Convenience form that is not an undo.
        deleteCellsWithShiftLeft(sRow, sCol, eRow, eCol, false);
    }

    /**
     * Deletes cells in the specified range and shift cells left existing cells.
     * 
     */
    public final void deleteCellsWithShiftLeft(int sRow, int sCol, int eRow, int eCol, boolean isUndo) throws CircularRefException
    {
        CVRange posToDel = new CVRange(sRow, sCol, eRow, eCol);
        getFormulaRefHandler().deleteFormulaRefInfo(this, posToDel);
        getFormulaRefHandler().shiftBefore(posToDel, this, 6);
        deleteComment(posToDel, (byte) 7);
        deleteArrayFormula(posToDel, (byte) 7);
        moveArrayFormulaRange(posToDel, (byte) 7);
        arrangeHyperlink(posToDel, (byte) 7, isUndo);
        deletePivotTableInRange(posToDel);
        updatePivotSheetSource(posToDel, (byte) 7);
        CVRange range = new CVRange(sRow, sCol, eRow, book.getMaxCol());

        int delta = eCol - sCol + 1;
        // Merges touching the deleted cells are removed outright; merges in the region to their
        // right then move left by delta or are unmerged when they cross its edge.
        m_MergedCells.removeIntersectedMerge(new CVRange(true, sRow, true, sCol, true, eRow, true, eCol));
        CVFormatSetter fs = new CVFormatSetter(this);
        updateMergeInfoForInsDel(fs, range, m_MergedCells.getIntersectedRanges(range), 0, -delta);

        // Rows are clamped to the existing ones, so a deletion below the last row loops over
        // nothing.
        sRow = Math.max(sRow, getFirstRow());
        eRow = (getLastRow() >= 0) ? Math.min(eRow, getLastRow()) : eRow;
        for (int row = sRow; row <= eRow; row++)
        {
            Row rowOb = (Row) get(row);
            if (rowOb != null)
            {
            	// Formula cells from eCol to the row's last column have their stored column index
            	// reduced by delta before Row.delete closes the gap.
            	for (int col = eCol; col <= rowOb.getLastCol(); col++) {
					ICell cell = rowOb.get(col);
			    	if(cell.isFormulaCell()) {
						FormulaCell formulaCell = (FormulaCell)cell;
			    		formulaCell.setColIndex(formulaCell.getColIndex() - delta);
			    	}
				}
                IndexRange colRange = new IndexRange(sCol, eCol);
                rowOb.delete(colRange);
            }
        }

        // Rows from sRow to the end are compacted before comments and shapes are moved.
        shrink(sRow, getLastRow());
        moveComment(posToDel, (byte) 7);

        refreshShape(posToDel, (byte) 7);

        updatePivotTable(posToDel, (byte) 7);
        
        if(!isUndo) {
            // move the auto filter to the left when cells are deleted left of it
            AutoFilterManager autofilter = (AutoFilterManager)getAutoFilterManager();
            if(autofilter != null) {
                CVRange filterRange = autofilter.getRange();
                if(!filterRange.intersectCols(posToDel.getCol1(), posToDel.getCol2()) &&  
                        posToDel.getCol1() < filterRange.getCol1() && 
                        !posToDel.containsRows(filterRange.getRow1(), filterRange.getRow2())) {
                    autofilter.moveColumnBy(-posToDel.getColCount());
                }
            }
            getFormulaRefHandler().shiftAfter(posToDel, this, 6, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 6, isUndo, posToDel));
        }
    }

    /**
     * Deletes cells in the specified range and shift cells up existing cells.
     * 
     */
    public final void deleteCellsWithShiftUp(int sRow, int sCol, int eRow, int eCol) throws CircularRefException
    {
        // Convenience form that is not an undo.
        deleteCellsWithShiftUp(sRow, sCol, eRow, eCol, false);
    }

    /**
     * Deletes cells in the specified range and shift cells up existing cells.
     * 
     */
    public final void deleteCellsWithShiftUp(int sRow, int sCol, int eRow, int eCol, boolean isUndo) throws CircularRefException
    {
        CVRange posToDel = new CVRange(sRow, sCol, eRow, eCol);
        getFormulaRefHandler().deleteFormulaRefInfo(this, posToDel);
        getFormulaRefHandler().shiftBefore(posToDel, this, 4);
        deleteComment(posToDel, (byte) 6);
        deleteArrayFormula(posToDel, (byte) 6);
        moveArrayFormulaRange(posToDel, (byte) 6);
        arrangeHyperlink(posToDel, (byte) 6, isUndo);
        deletePivotTableInRange(posToDel);
        updatePivotSheetSource(posToDel, (byte) 6);

        CVRange range = new CVRange(sRow, sCol, getBook().getMaxRow(), eCol);

        int delta = eRow - sRow + 1;
        CVFormatSetter fs = new CVFormatSetter(this);
        // The last row is read before any cell moves, so the loop covers the rows present before
        // the shift.
        int maxRow = getLastRow();
        m_MergedCells.removeIntersectedMerge(new CVRange(true, sRow, true, sCol, true, eRow, true, eCol));
        updateMergeInfoForInsDel(fs, range, m_MergedCells.getIntersectedRanges(range), -delta, 0);

        // Rows are filled from the top down so each source row below is read before it is itself
        // overwritten; every cell and its format index move delta rows up.
        for (int row = sRow; row <= maxRow; row++)
        {
            for (int col = sCol; col <= eCol; col++)
            {
                ICell cell = getCell(row, col);
                setCellData(row, col, getCell(row + delta, col));
                short cellFormatIndex = getCellFormatIndex(row + delta, col);

                if (cellFormatIndex != getCellFormatIndex(row, col))
                {
                    setCellData(row, col, cellFormatIndex);
                }

                // The source cell is cleared so no cell is left behind twice once the block below
                // has moved up.
                if (get(row + delta) != null)
{
                    get(row + delta).set(col, null);
                }
            	
                // The moved formula cell's stored row index is reduced by delta to match its new
                // row.
                cell = getCell(row, col);
               	if(cell.isFormulaCell()) {
               		FormulaCell formulaCell = (FormulaCell)cell;
               		formulaCell.setRowIndex(formulaCell.getRowIndex() - delta);
               	}
            }
        }

        shrink(sRow, getLastRow());
        moveComment(posToDel, (byte) 6);

        refreshShape(posToDel, (byte) 6);

        updatePivotTable(posToDel, (byte) 6);

        if(!isUndo) {
            // hide the auto filter buttons of the deleted header cells
            CVAutoFilterManager autofilter = getAutoFilterManager();
            if(autofilter != null) {
                CVRange filterRange = autofilter.getRange();
                if(filterRange.intersectCols(posToDel.getCol1(), posToDel.getCol2()) &&  
                        posToDel.containsRow(filterRange.getRow1())) {
                    
                    IndexRange intersect = IndexRange.intersects(filterRange.getColRange(), posToDel.getColRange());
                    for(int col = intersect.firstIndex; col <= intersect.lastIndex; col++) {
                        autofilter.get(col - filterRange.getCol1()).setVisible(false);
                    }
                }
            }
            
            getFormulaRefHandler().shiftAfter(posToDel, this, 4, false);
            super.fireEvent("cellDataShifted", null, new DataShiftedInfo((byte) 4, isUndo, posToDel));
        }
    }

    @Override
    public final boolean isFound(int row, int col, byte searchIn, boolean wholeMatch, boolean isCaseSensitive, String toSearch)
    {
        // get cells that are to be searched
        ICell c;
        String s;
        boolean found = false;

        // Only the top-left cell of the active range at row and col is searched, so other cells of
        // a merged area never match.
        CVRange activeRange = getActiveRange(row, col);
        int actRow1 = activeRange.getRow1();
        int actCol1 = activeRange.getCol1();
        
        // search cell if it is this cell is active cell
        if (row == actRow1 && col == actCol1)
        {
            c = getCell(row, col);
            // An empty search string matches exactly the empty cells.
            if(toSearch.length() == 0) {
                return c.isEmptyCell();
            } else if(c.isEmptyCell())
            {
                return found;
            }

            // searchIn 0 searches formula text, 1 searches displayed text; any other value never
            // matches.
            switch (searchIn)
            {
            case 0:
                s = getCellValue(c, row, col, true);

                break;

            case 1:
                s = getCellValue(c, row, col, false);

                break;

            default:
                return found;
            }

            // perform operations to adjust searchStr
            String formula = new String(toSearch);

            // Case-insensitive search upper-cases both sides, and line feeds in the cell become
            // spaces since the search text cannot hold them.
            if (!isCaseSensitive)
            {
                formula = toSearch.toUpperCase();
                s = ( s == null) ? "" : s.toUpperCase();
                if (s.indexOf('\n') >= 0)
{
                    // change from linefeed to one blank space. Uses ' ' instead
                    // since there is no linefeed allowed when writing Find frame
                    s = s.replace('\n', ' ');
                }
            }

            // change Regular Expression to the wildcard expression
            formula = getRegularExclued(formula);

            // check if it's whole match
            if (wholeMatch)
            {
                found = s.equals(formula);
            }
            else
            {
                // A partial match wraps the pattern in '*', so searching "ab" tests the cell
                // against "*AB*" and matches "XABY".
                formula = "*" + formula + "*";
                found = CVBaseUtility.matchWithWildCard(s, formula, true);
            }
        }

        return found;
    }

    /**
     * Change Regular Expression to the wildcard expression
     */
    private static String getRegularExclued(String formula)
    {
        // Each '^', '$' or '+' gets a backslash before it, so "a^b" becomes "a\^b"; every other
        // character is kept.
        char[] cArray = formula.toCharArray();
        String retStr = "";

        for (int i = 0; i < cArray.length; i++)
        {
            if (cArray[i] == '^' || cArray[i] == '$' || cArray[i] == '+')
            {
                // regular expression : match the beginning of a line
                // regular expression : match the end of a line
                // regular expression : matches one or more of previous
                retStr += ("\\" + cArray[i]);
            }
            else
            {
                retStr += cArray[i];
            }
        }

        return retStr;
    }

    /**
     * Replaces searchStr with replaceStr in the active cell.
     * 
     */
    public final void replace(boolean wholeMatch, boolean isCaseSensitive, boolean isGlobal,
                              String searchStr, String replaceStr, int row, int col,
                              boolean isDirectionUp) throws FormulaException, CircularRefException
    {
        ReplacedResult repl = new ReplacedResult();
        CVSelection selection = this.selection;
        int activeRow = selection.getActiveRow();
        int activeCol = selection.getActiveCol();

        // The event records the active cell before and after the replacement.
        CellReplaceActionEvent evt = new CellReplaceActionEvent(this);
        evt.setRowIndex(activeRow);
        evt.setColIndex(activeCol);
        evt.setPreCellData(getCell(activeRow, activeCol));

        try
        {
            // The cell is read as formula text, so replacing inside a formula edits the formula
            // string itself.
            String cellValue = getCellValue(getCell(activeRow, activeCol), activeRow, activeCol, true);
            if(cellValue == null) {
                cellValue = "";
            }

            if (searchStr == null) {
                searchStr = "";
            }

            StringBuffer replacedStr = new StringBuffer();
            String tempStr1;
            String tempStr2;
            
            if (!isCaseSensitive)
            {
                tempStr1 = cellValue.toUpperCase();
                tempStr2 = searchStr.toUpperCase();
            }
            else
            {
                tempStr2 = searchStr;
                tempStr1 = cellValue;
            }

            // Matches are found in the upper-cased copies when case is ignored, but the unmatched
            // slices come from the original value, so their case is kept. For example "Abcab" with
            // "ab" replaced by "X" gives "XcX" and a count of 2.
            int i = 0;

            if(cellValue.length() == 0) {
                // An empty cell becomes the replacement text itself, with a count of 0.
                repl.result = replaceStr;
                repl.count = 0;
            } else {
                int end = tempStr1.length() - 1;
                int count = 0;

                while (i <= end)
                {
                    int found = tempStr1.indexOf(tempStr2, i);
                    if (found != -1)
                    { // check if something matched...
                        replacedStr.append(cellValue.substring(i, found));
                        replacedStr.append(replaceStr);
                        i = searchStr.length() + found;
                        count++;
                    }
                    else
                    {
                        replacedStr.append(cellValue.substring(i));
                        i = cellValue.length();
                    }
                }

                repl.result = replacedStr.toString();
                repl.count = count;
            }
            
            // The result is written as if typed into the active cell, without spreading or
            // filling, so text beginning with '=' is parsed as a formula again.
            setCellDataThrowable(this.selection, repl.result, false, false, false, null);
            evt.setPostCellData(getCell(activeRow, activeCol));

            if (m_cellReplaceActionListener != null)
{
            }
        }
        catch (CircularRefException cireEx)
        {
            // A circular reference still records the new cell data before the exception is passed
            // on; any other exception is caught and the method returns normally.
            evt.setPostCellData(getCell(activeRow, activeCol));

            if (m_cellReplaceActionListener != null)
            {
            }
            throw cireEx;
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * get cell value by param. asFormula true : get formula string of cell
     * false : get value in the cell as string
     */
    private String getCellValue(ICell cell, int r, int c, boolean asFormula)
    {
        // Empty cells give null; callers in this class turn that into an empty string or test
        // emptiness first.
        String tempStr = null;

        if (cell.isEmptyCell())
        {
            tempStr = null;
        }
        else if (!asFormula)
            // if current cell value
        {
            tempStr = getDisplayString(r, c);
        }
        else
        {
        	// A formula cell is unparsed back to its formula text; when that yields null, the
        	// cell's value is formatted instead.
        	if(cell instanceof FormulaCell) {
                FormulaCell formulaCell = (FormulaCell)cell;
                byte[] rpnBytes = formulaCell.getFormula();
                
                if(rpnBytes != null) {
                    tempStr = ((Book)getBook()).getFormulaManager().getFormulaUnparser().unparse(
                        (byte) 100, rpnBytes, getSheetIndex(), r,c);
                    
                    if(tempStr != null) {
                        return tempStr;
                    }
                }
        	}

            if (CVBaseUtility.isNumberCell(cell.getType()))
            {
				CVFormatHandler fh = book.m_FormatHandler;
				
                double value = cell.getCellDoubleData();
                short format = getCellFormat(r, c).getFormat();
                Format aFormat = ((Format) getBook().m_FormatStrMgr.get(format));

                int basicFormatIndex = fh.getBasicFormatIndex(aFormat.m_compiledFormat);
                // For date/time formats, values strictly between -1 and 1 give a time, whole
                // numbers a date and other values a date and time: 0.5 is a time, 45000 a date,
                // 45000.25 both. The 1904 option picks the date system.
                if (CVFormatHandler.isDateTimeType(basicFormatIndex))
                {
                	
                    if (value < 1D && value > -1)
                    {
                    	tempStr = fh.formatTime(value, getBook().getOptions().is1904Date());
                    	
                    }
                    else if(value == (long)value)
                    {

                    	tempStr = fh.formatDate(value, getBook().getOptions().is1904Date());
                    }
                    else
                    {
                    	tempStr = fh.formatDateTime(value, getBook().getOptions().is1904Date());
                    }

                }
                else if (CVFormatHandler.isPercent(basicFormatIndex))
                {
                	// Percent formats go through the general formatter with its percent flag set.
                	tempStr = Format.formatGeneral(value, true);
                }
                else
                {
                	tempStr = Format.formatGeneral(value, false);
                }
            }
            else if (cell.getType() == 4)
            {
                // The cell types tested here hold an error, a shared string and a logical value,
                // read with the matching accessors.
                tempStr = new String(CVErr.getErrorChars(cell.getCellErrorData()));
            }
            else if (cell.getType() == 2)
            {
                int index = cell.getSharedStringTableIndexData();
                tempStr = getBook().getTextFromSST(index);
            }
            else if (cell.getType() == 3)
            {
                if (cell.getCellLogicalData())
                {
                    tempStr = LogicalValues.getTrue();
                }
                else
                {
                    tempStr = LogicalValues.getFalse();
                }
            }
            else
            {
                // Any other cell type gives an empty string.
                tempStr = ""; // In this case, reference is empty cell
            }
        }

        return tempStr;
    }

    /**
     * Sorts the given range. Only the first key is used.
     */
    public final void sort(int keyRow, boolean asc1, int keyRow2, boolean asc2,
                           int keyRow3, boolean asc3, boolean ignoreCase,
                           boolean caseSensitive, String[] customSeries, CVRange framework)
        throws NonSortableException, CircularRefException
    {
        // Only the first key is turned into a rule, and a key row of -1 adds none; the second and
        // third keys and the custom series are not used.
        Sorter sorter = new Sorter(this, null, ignoreCase, caseSensitive);

        if (keyRow != -1)
        {
            sorter.addRule(new Sorter.SortingRule(keyRow, asc1));
        }
        sorter.sort(framework);
        // Listeners get a selection built from this sheet's external index and the sorted range.
        super.fireEvent("cellContent", null, new CVSelection(CVBaseUtility.getXti(this), framework));
    }

    @Override
    public final void removeChartFormula()
    {
    }

    @Override
    public final void addChartFormula(ChartDoc chartData)
    {
        // The chart data must be a CalcChartDoc; its references are registered so the chart is
        // told when cells it uses change.
        CalcChartDoc chartDoc = (CalcChartDoc)chartData;
        getFormulaRefHandler().addFormulaRefInfo(chartDoc);
    }

    /**
     * This method returns the default cell format.
     */
    public final CellFormat getDefaultFormat()
    {
        short defaultIndex = (short) 0;

        // Cell format index 0 is the book's default format.
        return getCellFormat(defaultIndex);
    }

    private void removeCommentsInSelectoin(CVSelection selection) {
        CVRange[] refs = selection.getRefs();
        CVCommentMgr cmtMgr = getCommentMgr();
        // Comments are removed range by range over every range of the selection.
        for (int i = 0; i < refs.length; i++) {
            cmtMgr.removeComments(refs[i], null);
        }
    }
    
    @Override
    protected final void shapeSelectionChanged(IShape shape) {
        // A hidden shape that is selected is shown and marked with TEMP_VISIBLE; when it is
        // deselected, only a shape carrying that mark is hidden again and the mark removed.
        if (shape.isSelected()) {
            if (shape.isHidden()) {
                shape.setHidden(false);
                shape.put(IShape.TEMP_VISIBLE, Boolean.TRUE);
            }
        } else {
            Boolean tempVisible = (Boolean) shape.get(IShape.TEMP_VISIBLE);
            if (tempVisible != null && tempVisible.booleanValue()) {
                shape.remove(IShape.TEMP_VISIBLE);
                shape.setHidden(true);
            }
        }
    }
    
    private void deleteComment(CVRange range, byte type) {
    	// Comments in deleted rows (4), deleted columns (5) or deleted cells (6, 7) are removed;
    	// other edit types remove none.
    	switch (type) {
		case 4 :
			commentMgr.removeComments(new CVRange(range.getRow1(), 0, range.getRow2(), book.getMaxCol()),
			                                  null);
			break;
		case 5 :
			commentMgr.removeComments(new CVRange(0, range.getCol1(), getBook().getMaxRow(),
			                                              range.getCol2()), null);
			break;
		case 6 :
		case 7 :
			commentMgr.removeComments(range, null);
			break;
		default :
			break;
		}
	}
    
    /**
     * Moves the comments of the region affected by an edit by the inserted or deleted count.
     * Insertions take the region from the first inserted row or column; deletions take it from the
     * last deleted one, e.g. deleting rows 5 to 7 moves the region from row 7 down by -3.
     */
    private void moveComment(CVRange range, byte type) {
    	CVRange target;
    	switch (type) {
		case 0 :
			target = new CVRange(range.getRow1(), 0, getBook().getMaxRow(), getBook().getMaxCol());
			commentMgr.moveCommentTo(target, range.getRow2() - range.getRow1() + 1, 0);
			break;
		case 1 :
			target = new CVRange(0, range.getCol1(), getBook().getMaxRow(), getBook().getMaxCol());
			commentMgr.moveCommentTo(target, 0, range.getCol2() - range.getCol1() + 1);
			break;
		case 2 :
			target = new CVRange(range.getRow1(), range.getCol1(), getBook().getMaxRow(), range.getCol2());
			commentMgr.moveCommentTo(target, range.getRow2() - range.getRow1() + 1, 0);
			break;
		case 3 :
			target = new CVRange(range.getRow1(), range.getCol1(), range.getRow2(), getBook().getMaxCol());
			commentMgr.moveCommentTo(target, 0, range.getCol2() - range.getCol1() + 1);
			break;
		case 4 :
			target = new CVRange(range.getRow2(), 0, getBook().getMaxRow(), getBook().getMaxCol());
			commentMgr.moveCommentTo(target, -(range.getRow2() - range.getRow1() + 1), 0);
			break;
		case 5 :
			target = new CVRange(0, range.getCol2(), getBook().getMaxRow(), getBook().getMaxCol());
			commentMgr.moveCommentTo(target, 0, -(range.getCol2() - range.getCol1() + 1));
			break;
		case 6 :
			target = new CVRange(range.getRow2(), range.getCol1(), getBook().getMaxRow(), range.getCol2());
			commentMgr.moveCommentTo(target, -(range.getRow2() - range.getRow1() + 1), 0);
			break;
		default :
			target = new CVRange(range.getRow1(), range.getCol1(), range.getRow2(), getBook().getMaxCol());
			commentMgr.moveCommentTo(target, 0, -(range.getCol2() - range.getCol1() + 1));
			break;
		}
	}
    
    /**
     * Get the list of shapes affected by the insertion or deletion.
     */
    public final List getInsDelShapes(CVRange pos, byte type) {
        List shapes = new ArrayList();

        // Only shapes that intersect the region affected by the edit are examined.
        CVRange targetRange = getBoundsOfShapeForInsDel(getBook(), pos, type);
        CVRange range = new CVRange();

        for (int i = 0; i < shapeList.size(); i++) {
			IShape sps = shapeList.get(i);
        	// Comment shapes and the host shapes of auto filter buttons are left out of the
        	// result.
        	if(sps instanceof CVAutoShape && sps.get(IShape.CV_COMMENT) != null) {
        		continue;
        	} else if(sps instanceof CVHostControlShape && 
        	          ((CVHostControlShape)sps).getHostObj() instanceof CVAutoFilter) {
        	    continue;
        	}

			CVRCBounds rcBounds =
				((CVShapeBounds) sps.getBounds()).getRcBounds();
			range.setRows(rcBounds.row1, rcBounds.row2);
			range.setCols(rcBounds.col1, rcBounds.col2);
            if (!range.intersects(targetRange)) {
				continue;
			}
            
            switch (type) {
			// For row insertions, shapes within the inserted columns that start above the
			// insertion row are collected.
			case 0:
			case 2:
				if ((pos.containsCols(range.getCol1(), range.getCol2()))
						&& (range.getRow1() < pos.getRow1()) && (Math
						.abs(range.getRow2() - pos.getRow2()) >= 0)) {
					shapes.add(sps);
				}

				break;

			// For column insertions, shapes within the inserted rows that start left of the
			// insertion column are collected.
			case 1:
			case 3:
				if ((pos.containsRows(range.getRow1(), range.getRow2()))
						&& (range.getCol1() < pos.getCol1()) && (Math
						.abs(range.getCol2() - pos.getCol2()) >= 0)) {
					shapes.add(sps);
				}

				break;

			// For column deletions, shapes within the deleted rows are collected when they lie
			// inside the deleted columns, contain them, or overlap them from either side.
			case 5:
			case 7:
                if (pos.containsRows(range.getRow1(), range.getRow2())) {
					if (pos.containsCols(range.getCol1(), range.getCol2())) {
						shapes.add(sps);
					} else if (range.containsCols(pos.getCol1(), pos.getCol2())
							&& (pos.getCol1() > range.getCol1())
							&& (pos.getCol2() < range.getCol2())) {
						shapes.add(sps);
					} else if (pos.intersects(range)
							&& (range.getCol1() < pos.getCol1())
							&& (Math.abs(range.getCol2() - pos.getCol2()) >= 0)) {
						shapes.add(sps);
					} else if (pos.intersects(range)
							&& (range.getCol1() >= pos.getCol1())
							&& (range.getCol2() > pos.getCol2())) {
						shapes.add(sps);
					}
                }

                break;

            // For row deletions, shapes within the deleted columns are collected by the same cases
            // applied to rows.
            default:
				if (pos.containsCols(range.getCol1(), range.getCol2())) {
					if (pos.containsRows(range.getRow1(), range.getRow2())) {
						shapes.add(sps);
					} else if (range.containsRows(pos.getRow1(), pos.getRow2())
							&& (pos.getRow1() > range.getRow1())
							&& (pos.getRow2() < range.getRow2())) {
						shapes.add(sps);
					} else if (pos.intersects(range)
							&& (range.getRow1() < pos.getRow1())
							&& (Math.abs(range.getRow2() - pos.getRow2()) >= 0)) {
						shapes.add(sps);
					} else if (pos.intersects(range)
							&& (range.getRow1() >= pos.getRow1())
							&& (range.getRow2() > pos.getRow2())) {
						shapes.add(sps);
					}
				}

                break;
            }
        }

        return shapes;
    }
    
    /**
     * Get exclusive row position of RCOffset.
     */
    private static int getPositionOfRCBounds(int position, int offset) {
        // An end anchor at offset 0 of a cell ends on that cell's leading edge, so the last cell
        // covered is the one before: row 5 at offset 0 gives 4, while position 0 stays 0.
        return (offset == 0 && position > 0) ? position - 1 : position; 
    }

    private void refreshShape(CVRange pos, byte type) {
        CVRange targetRange = getBoundsOfShapeForInsDel(getBook(), pos, type);

        CVRange range = new CVRange();
		for (int i = 0; i < shapeList.size(); i++) {
			IShape sps = shapeList.get(i);
        	// Comment shapes are skipped here; auto filter host shapes are not, unlike in
        	// getInsDelShapes.
        	if(sps instanceof CVAutoShape && sps.get(IShape.CV_COMMENT) != null) {
        		continue;
        	}

			CVShapeBounds bound = (CVShapeBounds) sps.getBounds();
			CVRCBounds rcBounds = bound.getRcBounds();
			// The shape's cell span uses exclusive ends, so a shape ending exactly on a cell edge
			// is not treated as covering that cell.
			range.setRows(rcBounds.row1, getPositionOfRCBounds(rcBounds.row2,
					rcBounds.rowOffset2));
			range.setCols(rcBounds.col1, getPositionOfRCBounds(rcBounds.col2,
					rcBounds.colOffset2));
            if (!range.intersects(targetRange)) {
				continue;
			}
            
            switch (type) {
			case 0:
			case 2:
			{
				// Row insertion: shapes within the inserted columns that start above the insertion
				// row grow taller, the end moving down by the inserted count; other shapes move
				// down whole.
				if (!(pos.containsCols(range.getCol1(), range.getCol2()))) {
					continue;
				}

				CVRCBounds rcBoundsPos = rcBounds;
				if((range.getRow1() < pos.getRow1()) && (Math.abs(range.getRow2() - pos.getRow2()) >= 0)) {
					rcBoundsPos = new CVRCBounds(
						rcBounds.row1, rcBounds.rowOffset1,
						rcBounds.col1, rcBounds.colOffset1,
						rcBounds.row2 + pos.getRowCount(), rcBounds.rowOffset2,
						rcBounds.col2, rcBounds.colOffset2);
				} else {
					rcBoundsPos = new CVRCBounds(
						rcBounds.row1 + pos.getRowCount(), rcBounds.rowOffset1,
						rcBounds.col1, rcBounds.colOffset1,
						rcBounds.row2 + pos.getRowCount(), rcBounds.rowOffset2,
						rcBounds.col2, rcBounds.colOffset2);
				}
				bound.setBounds(new CVShapeBounds(rcBoundsPos));

				break;
			}

			case 1:
			case 3:
			{

				// Column insertion: shapes within the inserted rows that start left of the
				// insertion column grow wider; other shapes move right whole.
				if (!(pos.containsRows(range.getRow1(), range.getRow2()))) {
					continue;
				}

				CVRCBounds rcBoundsPos = rcBounds;
				if((range.getCol1() < pos.getCol1()) && (Math.abs(range.getCol2() - pos.getCol2()) >= 0)) {
				    rcBoundsPos = new CVRCBounds(
				    		rcBounds.row1, rcBounds.rowOffset1, 
				    		rcBounds.col1, rcBounds.colOffset1, 
				    		rcBounds.row2, rcBounds.rowOffset2,
									rcBounds.col2 + pos.getColCount(),
									rcBounds.colOffset2);
				} else {
					rcBoundsPos = new CVRCBounds(
							 rcBounds.row1, rcBounds.rowOffset1,
									 rcBounds.col1 + pos.getColCount(),
									 rcBounds.colOffset1, rcBounds.row2,
									 rcBounds.rowOffset2, 
									 rcBounds.col2 + pos.getColCount(),
							rcBounds.colOffset2);
				}
				bound.setBounds(new CVShapeBounds(rcBoundsPos));

				break;
			}

			case 5:
			case 7:
			{
				// Column deletion for shapes within the deleted rows: a shape inside the deleted
				// columns collapses onto pos.col1 from offset 0 to 1; a deletion inside a shape
				// narrows it; a shape overlapping from the left ends on pos.col1 - 1 at a fixed
				// offset; a shape overlapping from the right starts at pos.col1; any other shape
				// moves left whole.
				if (!(pos.containsRows(range.getRow1(), range.getRow2()))) {
					continue;
				}

				CVRCBounds rcBoundsPos = rcBounds;
				if (pos.containsCols(range.getCol1(), range.getCol2())) {
					rcBoundsPos = new CVRCBounds(
							rcBounds.row1, rcBounds.rowOffset1, pos
									.getCol1(), 0, rcBounds.row2,
							rcBounds.rowOffset2, pos.getCol1(), 1);
				} else if (range.containsCols(pos.getCol1(), pos.getCol2())
						&& (pos.getCol1() > range.getCol1())
						&& (pos.getCol2() < range.getCol2())) {
					rcBoundsPos = new CVRCBounds(
							rcBounds.row1, rcBounds.rowOffset1,
							rcBounds.col1,
							rcBounds.colOffset1, rcBounds.row2,
							rcBounds.rowOffset2, rcBounds.col2
									- pos.getColCount(),
							rcBounds.colOffset2);
				} else if (pos.intersects(range)
						&& (range.getCol1() < pos.getCol1())
						&& (Math.abs(range.getCol2() - pos.getCol2()) >= 0)) {
					rcBoundsPos = new CVRCBounds(
							rcBounds.row1, rcBounds.rowOffset1,
							rcBounds.col1,
							rcBounds.colOffset1, rcBounds.row2,
							rcBounds.rowOffset2, pos.getCol1() - 1,
							1024);
				} else if (pos.intersects(range)
						&& (range.getCol1() >= pos.getCol1())
						&& (range.getCol2() > pos.getCol2())) {
					rcBoundsPos = new CVRCBounds(
							rcBounds.row1, rcBounds.rowOffset1,
							pos.getCol1(), 0, rcBounds.row2,
							rcBounds.rowOffset2, rcBounds.col2
									- pos.getColCount(),
							rcBounds.colOffset2);
				} else{
					rcBoundsPos = new CVRCBounds(
							rcBounds.row1, rcBounds.rowOffset1,
							rcBounds.col1 - pos.getColCount(),
							rcBounds.colOffset1, rcBounds.row2,
							rcBounds.rowOffset2, rcBounds.col2
									- pos.getColCount(),
							rcBounds.colOffset2);
				}
				bound.setBounds(new CVShapeBounds(rcBoundsPos));

                break;
			}

            default:
			{

				// Row deletion for shapes within the deleted columns, following the same cases as
				// column deletion but along rows.
				if (pos.containsCols(range.getCol1(), range.getCol2())) {
					CVRCBounds rcBoundsPos = rcBounds;
					if (pos.containsRows(range.getRow1(), range.getRow2())) {
						rcBoundsPos = new CVRCBounds(
								pos.getRow1(), 0,
								rcBounds.col1, rcBounds.colOffset1, 
								pos.getRow1(), 1,
								rcBounds.col2, rcBounds.colOffset2);
					} else if (range.containsRows(pos.getRow1(), pos.getRow2())
							&& (pos.getRow1() > range.getRow1())
							&& (pos.getRow2() < range.getRow2())) {
						rcBoundsPos = new CVRCBounds(
								rcBounds.row1, rcBounds.rowOffset1,
								rcBounds.col1,
								rcBounds.colOffset1, rcBounds.row2
										- pos.getRowCount(),
								rcBounds.rowOffset2, rcBounds.col2,
								rcBounds.colOffset2);
					} else if (pos.intersects(range)
							&& (range.getRow1() < pos.getRow1())
							&& (Math.abs(range.getRow2() - pos
									.getRow2()) >= 0)) {
						rcBoundsPos = new CVRCBounds(
								rcBounds.row1, rcBounds.rowOffset1,
								rcBounds.col1,
								rcBounds.colOffset1, pos.getRow1() - 1,
								256, rcBounds.col2, rcBounds.colOffset2);
					} else if (pos.intersects(range)
							&& (range.getRow1() >= pos.getRow1())
							&& (range.getRow2() > pos.getRow2())) {
						rcBoundsPos = new CVRCBounds(
								pos.getRow1(), 0,
								rcBounds.col1, rcBounds.colOffset1, rcBounds.row2
										- pos.getRowCount(),
								rcBounds.rowOffset2, rcBounds.col2,
								rcBounds.colOffset2);
					} else{
						rcBoundsPos = new CVRCBounds(
								rcBounds.row1 - pos.getRowCount(),
								rcBounds.rowOffset1, rcBounds.col1,
								rcBounds.colOffset1, rcBounds.row2
										- pos.getRowCount(),
								rcBounds.rowOffset2, rcBounds.col2,
								rcBounds.colOffset2);
					}
					bound.setBounds(new CVShapeBounds(rcBoundsPos));
				}

				break;
			}
            }
        }
    }

    private static CVRange getBoundsOfShapeForInsDel(CVBook book, CVRange targetRange, 
                                                     byte type) {
        CVRange boundsOfShape;
        // Edit types map to regions: 0 and 4 cover every row from targetRange's first row, 1 and 5
        // every column from its first column, 2 and 6 the strip below it in its columns, and the
        // rest the strip right of it in its rows.
        switch (type) {
        			case 0:
                    case 4:
        				boundsOfShape = new CVRange(targetRange.getRow1(), 0, book.getMaxRow(), book.getMaxCol()); 
        				break;
					case 1:
                    case 5:
        				boundsOfShape = new CVRange(0, targetRange.getCol1(), book.getMaxRow(), book.getMaxCol()); 
        				break;
					case 2:
                    case 6:
        				boundsOfShape = new CVRange(targetRange.getRow1(), targetRange.getCol1(), book.getMaxRow(), targetRange.getCol2());
        				break;
        			default:
        				boundsOfShape = new CVRange(targetRange.getRow1(), targetRange.getCol1(), targetRange.getRow2(), book.getMaxCol());
        				break;
        }
        return boundsOfShape;
    }


    private static boolean isExtendMode(CVRange targetRange, CVHyperlink hyperlink) {
		// A hyperlink not fully inside the affected region only has its end moved, so it grows or
		// shrinks instead of moving.
		return !targetRange.contains(hyperlink.getRange());
    }
    
    private void deletePivotTableInRange(CVRange ref) {
        PivotTableManager pivotTableManager = this.pivotTableManager;
        List list = null;
        // Tables lying wholly inside the deleted range are collected first and removed afterwards,
        // so the manager's list is not changed while it is iterated.
        for (Iterator i = pivotTableManager.tableList.iterator(); i.hasNext();) {
            PivotTableModel table = (PivotTableModel) i.next();
            if(ref.contains(table.layoutManager.getPivotTableArea().getUnifiedRange())) {
                if(list == null) {
                    list = new ArrayList();
                }
                list.add(table);
            }
        }
        if(list != null) {
            for (int i = 0; i < list.size(); i++) {
                PivotTableModel table = (PivotTableModel) list.get(i);
                pivotTableManager.remove(table);
            }
        }
    }
    
    private void updatePivotSheetSource(CVRange targetRange, byte type) {
    	PivotCacheManager cm = ((Book)getBook()).getPivotCacheMgr();
    	switch (type) {
    		// Row deletions: a source on this sheet whose columns lie in the deleted columns and
    		// whose rows are not all deleted is adjusted. Rows deleted above it move it up (rows
    		// 10 to 20 with rows 2 to 4 deleted become 7 to 17); rows deleted inside it shrink it
    		// (deleting 12 to 14 gives 10 to 17); rows deleted over its tail make it end just
    		// above them.
    		case 4:
    		case 6:
    		 	for (int i = 0; i < cm.cacheList.size(); i++) {
    		 		ICacheSource si = cm.cacheList.get(i).getCacheSource();
    		 		if(si instanceof SheetSource) {
    		 			SheetSource sheetSource = (SheetSource)si;
    					// getSheet can throw PivotCacheException; such a source is left unchanged.
    					try {
    						if(sheetSource.getSheet() != this) {
    							continue;
    						}
    						CVRange sourceRange = sheetSource.getSourceArea();
    		 				if(targetRange.containsCol(sourceRange) && !targetRange.containsRow(sourceRange)) {
    		 					if(!targetRange.intersectRows(sourceRange.getRow1(), sourceRange.getRow2())) {
    		 						if(targetRange.getRow1() < sourceRange.getRow1()) {
    		 							sourceRange.moveBy(-targetRange.getRowCount(), 0);
    		 						}
    		 					} else if(targetRange.getRow1() < sourceRange.getRow1()) {
    		 						sourceRange.moveBy(-targetRange.getRowCount(), 0);
    								int overlapRowCnt = targetRange.getRow2()-sourceRange.getRow1()+1;
    								sourceRange.setRow2(sourceRange.getRow2()-overlapRowCnt);
    		 					} else if(sourceRange.containsRow(targetRange)){
    		 						sourceRange.setRow2(sourceRange.getRow2()-targetRange.getRowCount());
    		 					} else {
    		 						sourceRange.setRow2(targetRange.getRow1()-1);
    		 					}
    		 				}
    					} catch (PivotCacheException e) {
    						//ignore
    					}
    		 		}
    		 	}
    			break;
    		// Column deletions apply the same cases to the source's columns.
    		case 5:
    		case 7:
    	 		for (int i = 0; i < cm.cacheList.size(); i++) {
    		 		ICacheSource si = cm.cacheList.get(i).getCacheSource();
    		 		if(si instanceof SheetSource) {
    		 			SheetSource sheetSource = (SheetSource)si;
    					try {
    						if(sheetSource.getSheet() != this) {
    							continue;
    						}
    						CVRange sourceRange = sheetSource.getSourceArea();
    	 					if(targetRange.containsRow(sourceRange) && !targetRange.containsCol(sourceRange)) {
    	 						if(!targetRange.intersectCols(sourceRange.getCol1(), sourceRange.getCol2())) {
    	 							if(targetRange.getCol1() < sourceRange.getCol1()) {
    	 								sourceRange.moveBy(0, -targetRange.getColCount());
    	 							}
    	 						} else if(targetRange.getCol1() < sourceRange.getCol1()) {
    	 							sourceRange.moveBy(0, -targetRange.getColCount());
    	 							int overlapColCnt = targetRange.getCol2()-sourceRange.getCol1()+1;
    	 							sourceRange.setCol2(sourceRange.getCol2()-overlapColCnt);
    	 						} else if(sourceRange.containsCol(targetRange)){
    	 							sourceRange.setCol2(sourceRange.getCol2()-targetRange.getColCount());
    	 						}else {
    	 							sourceRange.setCol2(targetRange.getCol1()-1);
    	 						}
    	 					}
    					} catch (PivotCacheException e) {
    						//ignore
    					}
    		 		}
    	 		}
    			break;
    			
    		// Row insertions: a source within the inserted columns moves down when the insertion
    		// is at or above its first row, and grows when the insertion row falls inside it; rows
    		// 10 to 20 with 3 rows inserted at 15 become 10 to 23.
    		case 0:
    		case 2:
    		 	for (int i = 0; i < cm.cacheList.size(); i++) {
    		 		ICacheSource si = cm.cacheList.get(i).getCacheSource();
    		 		if(si instanceof SheetSource) {
    		 			SheetSource sheetSource = (SheetSource)si;
    					try {
    						if(sheetSource.getSheet() != this) {
    							continue;
    						}
    						CVRange sourceRange = sheetSource.getSourceArea();
    		 				if(targetRange.containsCol(sourceRange)) {
    		 					if(targetRange.getRow1() <= sourceRange.getRow1()) {
    		 						sourceRange.moveBy(targetRange.getRowCount(), 0);
    		 					} else if(sourceRange.containsRow(targetRange.getRow1())){
    		 						sourceRange.setRow2(sourceRange.getRow2()+targetRange.getRowCount());
    		 					}
    		 				}
    					} catch (PivotCacheException e) {
    						//ignore
    					}
    		 		}
    		 	}

    			break;
    		// Column insertions apply the same cases to the source's columns.
    		case 1:
    		case 3:
    	 		for (int i = 0; i < cm.cacheList.size(); i++) {
    		 		ICacheSource si = cm.cacheList.get(i).getCacheSource();
    		 		if(si instanceof SheetSource) {
    		 			SheetSource sheetSource = (SheetSource)si;
    					try {
    						if(sheetSource.getSheet() != this) {
    							continue;
    						}
    						CVRange sourceRange = sheetSource.getSourceArea();
    	 					if(targetRange.containsRow(sourceRange)) {
    	 						if(targetRange.getCol1() <= sourceRange.getCol1()) {
    	 							sourceRange.moveBy(0, targetRange.getColCount());
    	 						} else if(sourceRange.containsCol(targetRange.getCol1())) {
    	 							sourceRange.setCol2(sourceRange.getCol2()+targetRange.getColCount());
    	 						}
    	 					}
    					} catch (PivotCacheException e) {
    						//ignore
    					}
    		 		}
    	 		}
    			break;
    		default:
    			break;
    	}
    }
    
    private void updatePivotTable(CVRange targetRange, byte type) {
    	PivotTableManager pivotTableManager = this.pivotTableManager;
    	// Nothing is done when the sheet has no pivot tables.
    	int size = pivotTableManager.size();
    	if(size == 0) {
    		return;
    	}
    	int r1 = targetRange.getRow1();
    	int c1 = targetRange.getCol1();
    	int rc = targetRange.getRowCount();
    	int cc = targetRange.getColCount();
    	
    	PivotTableModel model;
    	CVRange moveRange;
    	switch (type) {
    		// Row insertion moves every table whose area, page fields excluded, starts at or below
    		// the first inserted row, by the inserted row count.
    		case 0:
    		 	for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    				if (r1 <= model.layoutManager.getPivotTableAreaExceptPage().getRow1()) {
    					 moveRange = model.basisLocation.clone(); 	
    					 moveRange.moveBy(rc, 0);
    					 new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
    				}
    		 	}
    			break;
    		case 1:
    	 		for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    				if (c1 <= model.layoutManager.getPivotTableAreaExceptPage().getCol1()) {
    					moveRange = model.basisLocation.clone();	
    					moveRange.moveBy(0, cc);
    					new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
				}
    	 		}
    			break;
    		// Shifting cells down moves a table only when the inserted columns also span all of
    		// its columns.
    		case 2:
    		 	for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    		 		CVRange area = model.layoutManager.getPivotTableAreaExceptPage();
    				if (r1 <= area.getRow1() && targetRange.containsCols(area.getCol1(), area.getCol2())) {
    					 moveRange = model.basisLocation.clone(); 	
    					 moveRange.moveBy(rc, 0);
    					 new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
    				}
    		 	}
    			break;
    		case 3:
    	 		for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    		 		CVRange area = model.layoutManager.getPivotTableAreaExceptPage();
    				if (c1 <= area.getCol1() && targetRange.containsRows(area.getRow1(), area.getRow2())) {
    					moveRange = model.basisLocation.clone();	
    					moveRange.moveBy(0, cc);
    					new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
				}
    	 		}
    			break;
    		// Row deletion moves tables starting strictly below the first deleted row up by the
    		// deleted count; this case measures the full table area, the others the area without
    		// page fields.
    		case 4:
    		 	for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    				if (r1 < model.layoutManager.getPivotTableArea().getUnifiedRange().getRow1()) {
    					 moveRange = model.basisLocation.clone();
    					 moveRange.moveBy(rc * -1, 0);
    					 new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
    				}
    		 	}
    			break;
    		case 5:
    	 		for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    				if (c1 < model.layoutManager.getPivotTableAreaExceptPage().getCol1()) {
    					moveRange = model.basisLocation.clone();
    					moveRange.moveBy(0, cc * -1);
    					new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
				}
    	 		}
    			break;
    		// Shifting cells up moves a table only when the deleted columns span all of its
    		// columns.
    		case 6:
    		 	for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    		 		CVRange area = model.layoutManager.getPivotTableAreaExceptPage();
    				if (r1 < area.getRow1() && targetRange.containsCols(area.getCol1(), area.getCol2())) {
    					 moveRange = model.basisLocation.clone();
    					 moveRange.moveBy(rc * -1, 0);
    					 new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
    				}
    		 	}
    			break;
    		case 7:
    	 		for (int i = 0; i < size; i++) {
    		 		model = pivotTableManager.getTableModel(i);
    		 		CVRange area = model.layoutManager.getPivotTableAreaExceptPage();
    				if (c1 < area.getCol1() && targetRange.containsRows(area.getRow1(), area.getRow2())) {
    					moveRange = model.basisLocation.clone();
    					moveRange.moveBy(0, cc * -1);
    					new PivotTable(model).movePivotTable(model.sheet, this, moveRange);
				}
    	 		}
    			break;
    		default:
    			break;
        }
    }

    private void arrangeHyperlink(CVRange pos, byte type, boolean isUndo) {
        // Undo restores hyperlinks itself, so nothing is rearranged here.
        if(isUndo) {
            return;
        }
        
        // handle hyperlinkMgr object
		CVRange updatedRange = getBoundsOfShapeForInsDel(getBook(), pos, type);
	
		CVHyperlinkMgr hyperlinkMgr = this.hyperlinkMgr;
		// When rows, columns or cells are removed, the hyperlinks located in
		// the removed range are removed.
        if (type == 4 || type == 6 || type == 5 || type == 7) {
            hyperlinkMgr.remove(new CVSelection(pos));
        }
        // The hyperlinks the manager removes for the affected region are shifted below and then
        // added back.
        List hlinkList = hyperlinkMgr.remove(new CVSelection(updatedRange));

        CVHyperlink hlink;

        /*
         * The ranges of the hyperlinks located after the inserted or deleted
         * position are moved, then the hyperlinks are added again.
         */

		for (int i = 0; i < hlinkList.size(); i++) {
			hlink = (CVHyperlink) hlinkList.get(i);

			CVRange range = hlink.getRange();

			switch (type) {
				case 0:
				case 2:
				{
					// Inserted rows move a link down by the count, or only move its end when it
					// starts outside the region: with 2 rows inserted at 5, a link on rows 7 to 8
					// becomes 9 to 10 and one on rows 3 to 6 becomes 3 to 8.
					int delta = pos.getRow2() - pos.getRow1() + 1;
					int row1 = isExtendMode(updatedRange, hlink) ? range
							.getRow1() : range.getRow1() + delta;
					range.setRows(row1, range.getRow2() + delta);
					break;
				}
				case 1:
				case 3:
				{
					int delta = pos.getCol2() - pos.getCol1() + 1;
					int col1 = isExtendMode(updatedRange, hlink) ? range
							.getCol1() : range.getCol1() + delta;
					range.setCols(col1, range.getCol2() + delta);
					break;
				}
				case 4:
				case 6:
				{
					// Deleted rows move the link up by the count, or only pull its end up when it
					// starts outside the region.
					int delta = -(pos.getRow2() - pos.getRow1() + 1);
					int row1 = isExtendMode(updatedRange, hlink) ? range.getRow1()
							: range.getRow1() + delta;
					range.setRows(row1, range.getRow2() + delta);
					break;
				}
				default:
				{
					int delta = -(pos.getCol2() - pos.getCol1() + 1);
					int col1 = isExtendMode(updatedRange, hlink) ? range.getCol1()
							: range.getCol1() + delta;
					range.setCols(col1, range.getCol2() + delta);
					break;
				}
            }
        }

        // The listener is told of every re-added link before the links are appended to the
        // manager's list.
        if (hyperlinkMgr.listener != null) {
            Iterator iterator = hlinkList.iterator();
            while (iterator.hasNext()) {
                hyperlinkMgr.listener.objectAdded((CVHyperlink) iterator.next());
            }
        }

        hyperlinkMgr.hlinkList.addAll(hlinkList);
    }

    private void moveArrayFormulaRange(CVRange pos, byte type) {
		CVRange targetRange;
		// The region from which array formulas move matches the edit type; for deletions it starts
		// at the first deleted row or column, since arrays inside the deleted part were removed
		// just before.
		switch (type) {
		case 0:
			targetRange = new CVRange(pos.getRow1(), 0, getBook().getMaxRow(),
					book.getMaxCol());
			break;
		case 1:
			targetRange = new CVRange(0, pos.getCol1(), getBook().getMaxRow(),
					book.getMaxCol());
			break;
		case 2:
			targetRange = new CVRange(pos.getRow1(), pos.getCol1(), getBook()
					.getMaxRow(), pos.getCol2());
			break;
		case 3:
			targetRange = new CVRange(pos.getRow1(), pos.getCol1(), pos
					.getRow2(), book.getMaxCol());
			break;
		case 4:
			targetRange = new CVRange(pos.getRow1(), 0, getBook().getMaxRow(),
					book.getMaxCol());
			break;
		case 5:
			targetRange = new CVRange(0, pos.getCol2(), getBook().getMaxRow(),
					book.getMaxCol());
			break;
		case 6:
			targetRange = new CVRange(pos.getRow1(), pos.getCol1(), getBook()
					.getMaxRow(), pos.getCol2());
			break;
		default:
			targetRange = new CVRange(pos.getRow1(), pos.getCol1(), pos
					.getRow2(), book.getMaxCol());
			break;
		}
		// Only arrays lying entirely inside the region are moved.
		AbstractFormulaManager arrayFmlMgr = m_arrayFmlMgr.getContainedFormulaManager(
				targetRange);
		for (int i = 0; i < arrayFmlMgr.size(); i++) {
			AbstractFormula af = arrayFmlMgr.getAbstractFormula(i);
			if (af instanceof CVArrayFormula) {
				CVArrayFormula aaf = (CVArrayFormula) af;
				CVRange arrayRef = aaf.getRange();
				CVRange oldArrayRef = arrayRef.clone();
				int delta;
				switch (type) {
				case 0:
				case 2:
					delta = pos.getRow2() - pos.getRow1() + 1;
					arrayRef.setRows(arrayRef.getRow1() + delta,
							arrayRef.getRow2() + delta);
					break;
				case 1:
				case 3:
					delta = pos.getCol2() - pos.getCol1() + 1;
					arrayRef.setCols(arrayRef.getCol1() + delta,
							arrayRef.getCol2() + delta);
					break;
				case 4:
				case 6:
					delta = -(pos.getRow2() - pos.getRow1() + 1);
					arrayRef.setRows(arrayRef.getRow1() + delta,
							arrayRef.getRow2() + delta);
					break;
				default:
					delta = -(pos.getCol2() - pos.getCol1() + 1);
					arrayRef.setCols(arrayRef.getCol1() + delta,
							arrayRef.getCol2() + delta);
					break;
				}

                // The cells of the old array area are given a formula referring to the array's new
                // top-left cell. This runs before the row data moves, so the loop still finds
                // those cells at their old positions.
                CVFormulaGenerator formulaGenerator = book.getFormulaManager().getFormulaGenerator();
				byte[] formula = formulaGenerator.generateReferenceOfArrayFormula(arrayRef.getRow1(), arrayRef.getCol1());
				for (int row = oldArrayRef.getRow1(); row <= oldArrayRef
						.getRow2(); row++) {
					for (int col = oldArrayRef.getCol1(); col <= oldArrayRef
							.getCol2(); col++) {
						FormulaCell fmlCell = (FormulaCell) get(row, col);
						fmlCell.setFormula(formula);
					}
				}
			}
		}
	}

    private void deleteArrayFormula(CVRange pos, byte type) {
	    // Rows (4) and columns (5) are widened to full rows or columns; cell deletions (6, 7) use
	    // the range as given; other types leave the manager null.
	    AbstractFormulaManager fms = null;
		switch (type) {
			case 4 :
				CVRange posToDel = new CVRange(pos.getRow1(), 0, pos.getRow2(), book.getMaxCol());
				fms = m_arrayFmlMgr.getContainedFormulaManager(posToDel);
				break;
			case 5 :
				posToDel = new CVRange(0, pos.getCol1(), getBook().getMaxRow(), pos.getCol2());
				fms = m_arrayFmlMgr.getContainedFormulaManager(posToDel);
				break;
			case 6 :
			case 7 :
				fms = m_arrayFmlMgr.getContainedFormulaManager(pos);
				break;
			default :
				break;
		}
		m_arrayFmlMgr.remove(fms);
	}
    
    private static Row newRowInstance(short size, short cellFormatIndex, boolean unSync)
    {
        // Every row created through the factory hooks is a calc Row.
        return new Row(size, cellFormatIndex, unSync);
    }

    // disconnects the model listeners of a removed shape
    @Override
    public final void listChanged(ShapeListChangeEvent e) {
        // Event type 1 carries the removed shape, whose model listeners are detached before the
        // base class handles the change.
        if(e.getType() == 1) {
            DefaultShape removed = ((DefaultShape)e.getOldShape());
            removed.removeAllModelListener();
        }
        super.listChanged(e);
    }

    public final void setRowHeight(CVSelection sel, int rh)
    {
        // Every row of every range gets the new height, is marked unsync and is unhidden; a
        // "sizeChanged" event fires after each range and once more at the end.
        int rc = sel.getRefCount();
        for (int refCount = 0; refCount < rc; refCount++)
        {
            CVRange range = sel.getRef(refCount);
            int rs = range.getRow1();
            int re = range.getRow2();
            short h = (short) rh;
            for (; rs <= re; rs++)
            {
                CVRow row = newRow(rs);
                row.setSize(h);

                row.setUnSync(true);
                
                if (row.isHidden())
                {
                    row.setHidden(false);
                }
            }
            super.fireEvent("sizeChanged", null, null);
        }

        super.fireEvent("sizeChanged", null, null);
        
    }


    private void setRowHeight(CVRange range, short rh, boolean unSync)
    {
        // A range of whole columns also sets the default row height and changes only the rows that
        // already exist.
        if (range.isEntireCol(book))
        {
            // whole columns are selected: set the default row height also
            int start = getFirstRow();
            int end = getLastRow();
            setDefaultRowHeightInTwips(rh);
            // A height of 0 hides rows and leaves their stored size as it was.
            if (rh == 0) {
                // if height is 0, set row hidden
                for (; start <= end; start++) {
                    CVRow row = get(start);
                    if (row != null)
                        row.setHidden(true);
                }
            } else {
                for (; start <= end; start++) {
                    CVRow row = get(start);

                    if (row != null) {
                        row.setSize(rh);
                        row.setHidden(false);
                        row.setUnSync(unSync);
                    }
                }
            }
        }
        else
        {
            int rs = range.getRow1();
            int re = range.getRow2();

            // For part of the sheet, a height of 0 creates any missing rows so each can carry the
            // hidden flag.
            if (rh == 0)
            {
                for (; rs <= re; rs++)
                {
                    // hidden must be set though rh is old row size.
                    newRow(rs).setHidden(true);
                }
            }
            else if (rh == getDefaultRowHeight() && !unSync) {
                // if rh is equal to that of default, don't make new row.
                for (; rs <= re; rs++) {
                    // At the default height without unsync, missing rows already show that height,
                    // so only existing rows are updated.
                    CVRow row = get(rs);
                    if (row != null) {
                        row.setSize(rh);
                        row.setHidden(false);
                        row.setUnSync(unSync);
                    } 
                }
            } else {
                for (; rs <= re; rs++) {
                    // Any other height creates the missing rows so each can store its size.
                    CVRow row = newRow(rs);
                    row.setSize(rh);
                    row.setHidden(false);
                    row.setUnSync(unSync);
                }
            }
        }
    }
    
    public final void setRowHeightInPoints(double ph)
    {
        CVSelection sel = selection;
        // Points become twips at 20 twips per point, so 15 points gives 300 twips.
        short rh = (short) CVUnitConverter.pointToTwip(ph);
        if(sel.isWholeSheet(book)) {
            // Selecting the whole sheet also marks the default row height as unsynced.
            m_bDefaultUnSynced = true;
        } 
        int rc = sel.getRefCount();
        for (int refCount = 0; refCount < rc; refCount++)
        {
            setRowHeight(sel.getRef(refCount), rh, true);
        }
    }

    private void updateMergeInfoForInsDel(CVFormatSetter fs, CVRange pos, CVRange[] mergeList, int r, int c)
    {
        // The alignment setter is first set up with its merge flag cleared, and is then applied to
        // each merge that gets removed.
        fs.setAlignment(false, 0, false, (byte) 0,
                        false, 0, true, false, false, false, false, false,
                        false, (short) 0);

        if (mergeList == null)
{
            return;
        }

        // Merges inside the region move by r rows and c columns; merges crossing its edge are
        // removed and unmerged.
        for (int refCount = mergeList.length - 1; refCount >= 0; refCount--)
        {
            if (pos.contains(mergeList[refCount]))
            {
                mergeList[refCount].set(mergeList[refCount].getRow1() + r,
                                        mergeList[refCount].getCol1() + c,
                                        mergeList[refCount].getRow2() + r,
                                        mergeList[refCount].getCol2() + c);
            }
            else
            {
                m_MergedCells.removeMerge(mergeList[refCount]);
                fs.updateRange(mergeList[refCount]);
            }
        }
    }

    public final void shrink(CVRegion rgn)
    {
        // A null region does nothing.
        if (rgn == null)
{
            return;
        }

        int c = rgn.getRefCount();
        for (int refCount = 0; refCount < c; refCount++)
        {
            shrink(rgn.getRef(refCount).getRow1(), rgn.getRef(refCount).getRow2());
        }
    }

    /**
     * Checks whether the cells of the range are empty, ignoring the cells
     * covered by the given input range.
     */
    public final boolean isRangeEmpty(CVRange range, CVRange input)
    {
        // Cells of a row that also lie in input are ignored: input covering the row's whole span
        // makes the row count as empty, and input covering one side trims that side before
        // testing. For example range columns 0 to 9 with input columns 0 to 3 tests 4 to 9; input
        // strictly inside the span trims nothing.
        for (int r = range.getRow1(); r <= range.getRow2(); r++)
        {
            int c1 = range.getCol1();
            int c2 = range.getCol2();
            boolean clean = true;

            if (get(r) != null)
            {
                clean = get(r).isClean(c1, c2);

                if (!clean && input != null && input.containsRow(r) && input.intersects(r, c1, r, c2))
                {
                    if (input.contains(r, c1, r, c2))
                    {
                        // if input is within range, the row can ignored
                        clean = true;
                    }
                    else
                    {
                        if (input.getCol1() <= c1)
{
                            c1 = input.getCol2() + 1;
                        }
                        else if (input.getCol2() >= c2)
{
                            c2 = input.getCol1() - 1;
                        }
                        clean = get(r).isClean(c1, c2);
                    }
                }
            }

            // The first row that is not empty stops the check.
            if (!clean)
            {
                return false;
            }
        }

        return true;
    }

    /**
     *  Check whether the cell's formatIndex is about DateTime with given row and column
     */
    public final boolean isCellDateFormat(int nRow, int nCol)
    {
	    Format aFormat;
	    
        short format = getCellFormat(nRow, nCol).getFormat();
        aFormat = (Format) getBook().m_FormatStrMgr.get(format);
	    // Tells whether the cell's number format belongs to the date/time group.
	    return CVFormatHandler.isDateTimeType(book.m_FormatHandler.getBasicFormatIndex(aFormat.m_compiledFormat));
    }
    
    /**
     * Unmerges the merged areas that occupy only one cell in the given range,
     * in the range moved one column left and in the range moved one row up.
     */
    private void unMergeContainOnlyOneCell(CVRange pos)
    {
        // Merges that are a single cell are unmerged in the range, in the range moved one column
        // left and in the range moved one row up, catching merges on the edge next to a deleted
        // area.
        CVRange[] ranges = m_MergedCells.getIntersectedRangesEx(pos);

        if(ranges != null) {
            for (int i = 0; i < ranges.length; i++)
            {
                if(ranges[i].getRow1() == ranges[i].getRow2() && ranges[i].getCol1() == ranges[i].getCol2()) {
                    
                    m_MergedCells.removeMerge(ranges[i]);
        
                    CVFormatSetter fs = new CVFormatSetter(this);
                    fs.setAlignment(false, 0, false, 
                                    (byte) 0,
                                    false, 0, 
                                    true, false, false, false, false, false, false, (short) 0);
                    fs.updateRange(ranges[i]);
                }
            }
        }
        
        CVRange leftPos = pos.clone();
        leftPos.moveBy(0, -1);
        ranges = m_MergedCells.getIntersectedRangesEx(leftPos);

        if(ranges != null) {
            for (int i = 0; i < ranges.length; i++)
            {
                if(ranges[i].getRow1() == ranges[i].getRow2() && ranges[i].getCol1() == ranges[i].getCol2()) {
                    
                    m_MergedCells.removeMerge(ranges[i]);
        
                    CVFormatSetter fs = new CVFormatSetter(this);
                    fs.setAlignment(false, 0, false, 
                                    (byte) 0,
                                    false, 0, true, false, false, false, false, false, false, (short) 0);
                    fs.updateRange(ranges[i]);
                }
            }
        }

        CVRange upperPos = pos.clone();
        upperPos.moveBy(-1, 0);
        ranges = m_MergedCells.getIntersectedRangesEx(upperPos);

        if(ranges != null) {
            for (int i = 0; i < ranges.length; i++)
            {
                if(ranges[i].getRow1() == ranges[i].getRow2() && ranges[i].getCol1() == ranges[i].getCol2()) {
                    
                    m_MergedCells.removeMerge(ranges[i]);
        
                    CVFormatSetter fs = new CVFormatSetter(this);
                    fs.setAlignment(false, 0, false, 
                                    (byte) 0,
                                    false, 0, true, false, false, false, false, false, false, (short) 0);
                    fs.updateRange(ranges[i]);
                }
            }
        }
    }
        
    /**
     * Removes the cellRange. This method also removes references that are needed to delete.
     * 
     */
    @Override
    public final void dereference(CVRange rng, CVRange copyRange)
    {
        // References into the removed range are dropped before the base class removes it.
        getFormulaRefHandler().deleteFormulaRefInfo(new CVRegion(CVBaseUtility.getXti(this), rng));
        super.dereference(rng, copyRange);
    }

    /**
     * Clears the contents of the selection and recalculates all formulas
     * referring to the cells in the selection.
     */
    public final void clearContents()
    {
        // Uses the sheet's own selection; recalculation happens in the overload.
        clearContents(selection);
    }

    /**
     * Clears all of the cell formats of the selection.
     */
    public final void clearFormats()
    {
        clearFormats(selection);
    }

    /**
     * Clears the cell formats of the given selection.
     */
    public final void clearFormats(CVSelection selection)
    {
        // Selecting the whole sheet also resets the sheet-level default format to 0.
        if(selection.isWholeSheet(book)) {
            setCellFormatIndex((short)0);
        }

        int rc = selection.getRefCount();
        for (int refCount = 0; refCount < rc; refCount++)
        {
            CVRange range = selection.getRef(refCount);
            // Whole columns also lose their column formats.
            if(range.isEntireCol(book)) {
                getColInfoMgr().clear((short)0, range.getColRange());
            }

            int sc = range.getCol1();
            int ec = range.getCol2();
            ColFormatInfos colArray = new ColFormatInfos(getColInfoMgr(), sc, ec); 

            int sr = range.getRow1();
            int er = range.getRow2();
            // When the columns carry no format of their own, only rows that hold data in those
            // columns are visited.
            if(range.isEntireCol(book) || colArray.isDefault()) {
                sr = Math.max(sr, getFirstRow(sc, ec));
                er = Math.min(er, getLastRow(sc, ec));
            }

            for (int row = sr; row <= er; row++)
            {
                Row r = (Row) get(row);
                // A missing row is created only when the sheet or column formats are not default;
                // otherwise there is nothing to clear in it.
                if (r == null)
                {
                    if(getCellFormatIndex() == 0 && colArray.isDefault()) {
                        continue;
                    }
                    r = (Row) newRow(row);
                }

                r.clearFormats(getBook(), getCellFormatIndex(), colArray, sc, ec);
            }

            shrink(sr, er);
        }

        // removed merged cells' ranges which are selected.
        CVRange[] rangeList = m_MergedCells.getIntersectedRanges(selection);
        if(rangeList != null) {
            m_MergedCells.removeMergedRanges(rangeList);
        }
    }

    /**
     * Returns the formula reference handler of the book.
     */
    public final FormulaRefHandler getFormulaRefHandler()
    {
        // The handler belongs to the book, so every sheet of the book shares it.
        return ((Book) getBook()).getFormulaRefHandler();
    }

    public final SheetRefManager getSheetRefMgr()
    {
        return sheetRef;
    }

    @Override
    public final CVSheet.CVOutlineManager makeColOutlineManager()
    {
        // The column info manager is fetched before the column outline manager is built on it; the
        // manager is created once and reused.
        if (colOutlineManager == null)
        {
            getColInfoMgr();
            colOutlineManager = new OutlineManager((byte) 0);
        }
        return colOutlineManager;
    }

    @Override
    public final CVSheet.CVOutlineManager makeRowOutlineManager()
    {
        if (rowOutlineManager == null)
        {
            // The row outline manager is created once and reused.
            rowOutlineManager = new OutlineManager();
        }
        return rowOutlineManager;
    }

    /**
     * Clears the contents of the given selection and recalculates all
     * formulas referring to the cells in the selection.
     */
    public final void clearContents(CVSelection selection)
    {
        // With an active filter the selection is split around hidden rows, so filtered-out rows
        // keep their contents.
        if (getAutoFilterManager() != null && getAutoFilterManager().isActive())
        {
            selection = CVDocUtility.splitRangeAtHiddenRows(this, selection);
        }
        getFormulaRefHandler().deleteFormulaRefInfo(selection);
        if (selection.isWholeSheet(book))
        {
            clearRowContents(0, getBook().getMaxRow());
        }
        else
        {
            int rc = selection.getRefCount();
            for (int refCount = 0; refCount < rc; refCount++)
            {
                CVRange range = selection.getRef(refCount);
                // Whole rows are cleared with clearRowContents over every column.
                if (range.isEntireRow(book))
                {
                    clearRowContents(range.getRow1(), range.getRow2());
                }
                else if (range.isEntireCol(book))
                {
                    // Whole columns visit every existing row between the sheet's first and last
                    // row.
                    int sc = range.getCol1();
                    int ec = range.getCol2();
                    int sr = getFirstRow();
                    int er = getLastRow();
                    ColFormatInfos colArray = new ColFormatInfos(getColInfoMgr(), sc, ec);
                    for (; sr <= er; sr++)
                    {
                        if (get(sr) != null)
                        {
                            ((Row) get(sr)).clearContents(getBook(), colArray, sc, ec);
                        }
                    }
                    shrink(getFirstRow(), getLastRow());
                }
                else
                {
                    int sc = range.getCol1();
                    int ec = range.getCol2();
                    // Other ranges are clamped to the rows holding data in their columns.
                    int sr = Math.max(range.getRow1(), getFirstRow(sc, ec));
                    int er = Math.min(range.getRow2(), getLastRow(sc, ec));
                    ColFormatInfos colArray = new ColFormatInfos(getColInfoMgr(), sc, ec);
                    for (int row = sr; row <= er; row++)
                    {
                        Row r = (Row) get(row);
                        if (r != null)
                        {
                            r.clearContents(getBook(), colArray, sc, ec);
                        }
                    }
                    shrink(sr, er);
                }
            }
        }
        // Array formulas inside the selection are removed, and the selection gets this sheet's
        // index so recalculation addresses this sheet.
        removeArrayFormula(selection);
        selection.setXti(CVBaseUtility.getXti(this));
        try {
            // A circular reference found while recalculating is logged rather than thrown.
            getFormulaRefHandler().recalc(selection);
        } catch (CircularRefException cre) {
            TFLog.trace(TFLog.Category.CALC, cre.getMessage(), cre);
        }
    }

    private void clearRowContents(int startRow, int endRow)
    {
        int sr = Math.max(startRow, getFirstRow());
        int er = Math.min(endRow, getLastRow());
        // The column format array spans every column with column info, so each row keeps its
        // column formats while its contents are cleared.
        int firstCol = getColInfoMgr().getFirstCol();
        int lastCol = getColInfoMgr().getLastCol();
        ColFormatInfos colArray = new ColFormatInfos(getColInfoMgr(), firstCol, lastCol);
        for (int row = sr; row <= er; row++)
        {
            Row r = (Row) get(row);
            if (r != null)
            {
                r.clearContents(getBook(), colArray);
            }
        }
        shrink(sr, er);
    }

    private void clearAll(CVRange range)
    {
        if (range.isWholeSheet(book))
        {
            // A whole sheet loses all column info, every row and every row block.
            getColInfoMgr().clear((short) 0, range.getColRange());
            int firstRow = getFirstRow();
            int lastRow = getLastRow();
            for (int row = firstRow; row <= lastRow; row++)
            {
                set(row, null);
            }
            if (rowBlocks != null)
            {
                for (int i = 0; i < rowBlocks.length; i++)
                {
                    if (rowBlocks[i] != null)
                    {
                        rowBlocks[i] = null;
                    }
                }
            }
            shrink(firstRow, lastRow);
        }
        else
        {
            if (range.isEntireCol(book))
            {
                getColInfoMgr().clear((short) 0, range.getColRange());
            }
            int sc = range.getCol1();
            int ec = range.getCol2();
            int sr = range.getRow1();
            int er = range.getRow2();
            ColFormatInfos colArray = new ColFormatInfos(getColInfoMgr(), sc, ec);
            // Rows are clamped to those holding data when the columns carry no format of their
            // own.
            if (range.isEntireCol(book) || colArray.isDefault())
            {
                sr = Math.max(sr, getFirstRow(sc, ec));
                er = Math.min(er, getLastRow(sc, ec));
            }
            for (int row = sr; row <= er; row++)
            {
                Row r = (Row) get(row);
                if (r == null)
                {
                    // Missing rows are created only when sheet or column formats are not default,
                    // so clearing can store the default formats.
                    if (getCellFormatIndex() == 0 && colArray.isDefault())
                    {
                        continue;
                    }
                    r = (Row) newRow(row);
                }
                r.clearAll(getBook(), getCellFormatIndex(), colArray, sc, ec);
            }
            shrink(sr, er);
        }
    }

    @Override
    protected final CVRowBlock createRowBlock()
    {
        // Blocks created at run time use the default constructor; import uses the variant below.
        return new RowBlock();
    }

    @Override
    protected final CVRowBlock createRowBlockForImport()
    {
        return new RowBlock(true);
    }

    /**
     * Shrinks the row blocks covering the given rows and drops the ones that
     * became default.
     */
    public final void shrink(int startRow, int endRow)
    {
        // Block indexes are row / 128 clamped to the last block, so rows 200 to 300 cover blocks 1
        // and 2; blocks that become default are released, then the block array is packed.
        short lastIndex = getLastIndex();
        if (lastIndex != -1)
        {
            int firstBlock = Math.min((short) (startRow / 128), lastIndex);
            int lastBlock = Math.min((short) (endRow / 128), lastIndex);
            for (int i = Math.max(firstBlock, firstIndex); i <= lastBlock; i++)
            {
                if (rowBlocks[i - firstIndex] != null)
                {
                    ((RowBlock) rowBlocks[i - firstIndex]).shrink();
                    if (rowBlocks[i - firstIndex].isDefault())
                    {
                        rowBlocks[i - firstIndex] = null;
                    }
                }
            }
            pack();
        }
    }

    private void shrink()
    {
        // Shrinks every block, not just a span, and packs the array.
        if (getLastIndex() != -1)
        {
            for (int i = 0; i < rowBlocks.length; i++)
            {
                if (rowBlocks[i] != null)
                {
                    ((RowBlock) rowBlocks[i]).shrink();
                    if (rowBlocks[i].isDefault())
                    {
                        rowBlocks[i] = null;
                    }
                }
            }
            pack();
        }
    }

    /**
     * Shifts the existing rows down to make room for the rows from startRow
     * to endRow.
     */
    private void insert(int startRow, int endRow)
    {
        // Blocks are visited from the last one down to the block holding startRow, so rows moved
        // into higher blocks never overwrite rows that have not moved yet.
        short lastIndex = getLastIndex();
        short firstTargetBlock = (short) (startRow / 128);
        if (firstTargetBlock <= lastIndex)
        {
            int rowCount = endRow - startRow + 1;
            int lowestBlock = Math.max(firstTargetBlock, firstIndex);
            for (int i = lastIndex; i >= lowestBlock; i--)
            {
                RowBlock rowBlock = (RowBlock) rowBlocks[i - firstIndex];
                if (rowBlock == null || rowBlock.isDefault())
                {
                    continue;
                }

                // In the block holding startRow, rows above startRow must not move. When startRow
                // lies past the block's last row nothing moves; when rows exist before it, those
                // are saved, the rest shifted, and the saved rows put back. For example rows 2 to
                // 50 with 3 rows inserted at 10: rows 2 to 9 stay and 10 to 50 go to 13 to 53.
                if (i == firstTargetBlock)
                {
                    int startIndex = i * 128;
                    int firstRow = rowBlock.getFirstIndex() + startIndex;
                    int lastRow = rowBlock.getLastIndex() + startIndex;

                    // no need to shift
                    if (startRow > lastRow)
                    {
                        break;
                    }

                    if ((startRow >= firstRow) && (startRow <= lastRow) && (startRow - firstRow > 0))
                    {
                        int saveRowCount = rowBlock.getExistRowCount(startRow - firstRow);
                        CVRow[] saveRows = rowBlock.getRows(saveRowCount);
                        int moveRowCount = rowBlock.getExistRowCountAtReverse(lastRow - startRow + 1);
                        CVRow[] newRows = rowBlock.getRowsAtReverse(moveRowCount);
                        byte newFirst = (byte) (rowBlock.getLastIndex() - moveRowCount + 1);

                        rowBlock.init(newRows, newFirst);
                        shiftDownRowsCrossRowBlock(i, rowBlock, rowCount);
                        rowBlock.addRows(saveRows, (byte) (firstRow - startIndex),
                                         (byte) ((firstRow + saveRowCount - 1) - startIndex));
                        break;
                    }
                }

                shiftDownRowsCrossRowBlock(i, rowBlock, rowCount);

                if (rowBlock.isDefault())
                {
                    rowBlocks[i - firstIndex] = null;
                }
            }
            // Compacts all blocks once the shift is complete.
            shrink();
        }
    }

    /**
     * Moves the rows of the given block down by rowCount, spreading them over
     * the target blocks when they cross a block boundary.
     */
    private void shiftDownRowsCrossRowBlock(int blockIndex, RowBlock rowBlock, int rowCount)
    {
        // newFirst and newLast are the block's first and last row after the shift, as absolute
        // rows.
        int startIndex = blockIndex * 128;
        int newFirst = rowBlock.getFirstIndex() + startIndex + rowCount;
        int newLast = rowBlock.getLastIndex() + startIndex + rowCount;
        short lastBlock = (short) (newLast / 128);
        // When the shifted rows still fit in this block, only its first offset changes.
        if (lastBlock == blockIndex)
        {
            rowBlock.setFirstIndex((byte) (newFirst - blockIndex * 128));
        }
        else
        {
            RowBlock lastTarget = desireRowBlock(newLast);
            int lastStart = lastBlock * 128;
            short firstBlock = (short) (newFirst / 128);
            // When all shifted rows land in one other block, they move there whole and this block
            // is emptied.
            if (firstBlock == lastBlock)
            {
                lastTarget.addRows(rowBlock.getRows(), (byte) (newFirst - lastStart), (byte) (newLast - lastStart));
                rowBlock.init(null, (byte) 0);
            }
            else
            {
                // When the rows straddle a boundary, the lower part goes to the last target block
                // and the upper part to the first. With rows 100 to 127 in block 0 shifted by 20,
                // rows 108 to 127 go to block 1 at offsets 0 to 19 and rows 100 to 107 to block 0
                // at offsets 120 to 127.
                int lowerCount = rowBlock.getExistRowCountAtReverse(newLast - lastStart + 1);
                lastTarget.addRows(rowBlock.getRowsAtReverse(lowerCount),
                                   (byte) (newLast - lowerCount + 1 - lastStart), (byte) (newLast - lastStart));
                int upperCount = rowBlock.getExistRowCount(lastStart - newFirst);
                CVRow[] upperRows = rowBlock.getRows(upperCount);
                RowBlock firstTarget;
                if (firstBlock == blockIndex)
                {
                    rowBlock.init(null, (byte) 0);
                    firstTarget = rowBlock;
                }
                else
                {
                    firstTarget = desireRowBlock(newFirst);
                    startIndex = firstBlock * 128;
                }
                firstTarget.addRows(upperRows, (byte) (newFirst - startIndex),
                                    (byte) (newFirst + upperCount - 1 - startIndex));
                if (firstBlock != blockIndex)
                {
                    rowBlock.init(null, (byte) 0);
                }
            }
        }
    }

    /**
     * Returns the row block containing the given row, creating it and growing
     * the block array when needed.
     */
    private RowBlock desireRowBlock(int row)
    {
        // Offsets within a block fit a byte because a block holds 128 rows.
        short blockIndex = (short) (row / 128);
        short lastIndex = getLastIndex();
        // Four cases: no blocks yet gives a one-slot array starting at this block; a block inside
        // the array is created if missing; a block after it grows the array; a block before it
        // grows the array, copies the old blocks up and moves firstIndex. For example with blocks
        // 3 to 5, row 100 (block 0) gives a six-slot array with the old blocks at 3 to 5.
        if (lastIndex == -1)
        {
            rowBlocks = new CVRowBlock[1];
            firstIndex = blockIndex;
            rowBlocks[0] = new RowBlock();
        }
        else if (blockIndex >= firstIndex && blockIndex <= lastIndex)
        {
            if (rowBlocks[blockIndex - firstIndex] == null)
            {
                rowBlocks[blockIndex - firstIndex] = new RowBlock();
            }
        }
        else if (blockIndex > lastIndex)
        {
            CVRowBlock[] blocks = new CVRowBlock[blockIndex - firstIndex + 1];
            System.arraycopy(rowBlocks, 0, blocks, 0, rowBlocks.length);
            rowBlocks = blocks;
            rowBlocks[blockIndex - firstIndex] = new RowBlock();
        }
        else
        {
            CVRowBlock[] blocks = new CVRowBlock[lastIndex - blockIndex + 1];
            System.arraycopy(rowBlocks, 0, blocks, firstIndex - blockIndex, rowBlocks.length);
            rowBlocks = blocks;
            firstIndex = blockIndex;
            rowBlocks[blockIndex - firstIndex] = new RowBlock();
        }
        return (RowBlock) rowBlocks[blockIndex - firstIndex];
    }

    /**
     * Moves the rows of the given block up by rowCount, spreading them over
     * the target blocks when they cross a block boundary.
     */
    private void shiftTopRowsCrossRowBlock(int blockIndex, RowBlock rowBlock, int rowCount)
    {
        // newFirst and newLast are the block's first and last row after moving up, as absolute
        // rows.
        int startIndex = blockIndex * 128;
        int newFirst = rowBlock.getFirstIndex() + startIndex - rowCount;
        int newLast = rowBlock.getLastIndex() + startIndex - rowCount;
        short firstBlock = (short) (newFirst / 128);
        // When the rows still fit in this block, only its first offset changes.
        if (firstBlock == blockIndex)
        {
            rowBlock.setFirstIndex((byte) (newFirst - blockIndex * 128));
        }
        else
        {
            RowBlock firstTarget = desireRowBlock(newFirst);
            int firstStart = firstBlock * 128;
            short lastBlock = (short) (newLast / 128);
            if (firstBlock == lastBlock)
            {
                firstTarget.addRows(rowBlock.getRows(), (byte) (newFirst - firstStart), (byte) (newLast - firstStart));
                rowBlock.init(null, (byte) 0);
            }
            else
            {
                // When the rows straddle a boundary, the upper part fills the first target block
                // and the lower part the last. With rows 128 to 140 of block 1 moved up 5, rows
                // 128 to 132 go to block 0 at offsets 123 to 127 and rows 133 to 140 to block 1 at
                // offsets 0 to 7.
                int upperCount = rowBlock.getExistRowCount(firstStart + 128 - newFirst);
                firstTarget.addRows(rowBlock.getRows(upperCount), (byte) (newFirst - firstStart),
                                    (byte) (newFirst + upperCount - 1 - firstStart));
                int lowerCount = rowBlock.getExistRowCountAtReverse(newLast - (firstStart + 128 - 1));
                CVRow[] lowerRows = rowBlock.getRowsAtReverse(lowerCount);
                RowBlock lastTarget;
                if (lastBlock == blockIndex)
                {
                    rowBlock.init(null, (byte) 0);
                    lastTarget = rowBlock;
                }
                else
                {
                    lastTarget = desireRowBlock(newLast);
                    startIndex = lastBlock * 128;
                }
                lastTarget.addRows(lowerRows, (byte) (newLast - lowerCount + 1 - startIndex),
                                   (byte) (newLast - startIndex));
                if (lastBlock != blockIndex)
                {
                    rowBlock.init(null, (byte) 0);
                }
            }
        }
    }

    /**
     * Manages the row or column outline of the sheet.
     */
    public final class OutlineManager extends CVOutlineManager
    {
        /**
         * Creates a new OutlineManager object for the columns.
         */
        OutlineManager(byte type)
        {        	
            // The column manager is built on the sheet's column info manager; the type argument is
            // not read.
            super(Sheet.this.getColInfoMgr());
        }

        /**
         * Creates a new OutlineManager object for the rows.
         */
        OutlineManager()
        {
            super();
        }

        /**
         * Shifts the groups for the inserted range from first to last.
         */
        public final void insert(int first, int last)
        {
            // Groups ending at or after first are adjusted: one that crosses the inserted span
            // while starting before it only grows, others move down by the inserted count.
            // Inserting 5 to 6 turns 3 to 8 into 3 to 10 and 7 to 9 into 9 to 11.
            final CVGroup inserted = new CVGroup(first, last, (byte) 0);

            int size = last - first + 1;
            CVGroup grp;
            for (int i = 1; i <= outline.maxLevel; i++)
            {
                List lst = outline.get(i);

                for (int j = 0; j < lst.size(); j++)
                {
                    grp = (CVGroup) lst.get(j);
                    if (grp.getLast() >= first)
                    {
                        // intersects and outline is above of first.
                        if (grp.isIntersect(inserted) && grp.getFirst() < first)
                        {
                            grp.setLast(grp.getLast() + size);
                        }
                        else
{
                            grp.setFirst(grp.getFirst() + size);
                            grp.setLast(grp.getLast() + size);
                        }
                    }
                }
            }
        }

        /**
         * Updates the groups for the deleted range from first to last.
         * Returns the intersected outline before the deletion and the
         * changed groups.
         */
        public final CVOutline[] delete(int first, int last)
        {
            CVGroup target = new CVGroup(first, last, (byte) 0);
            CVOutline[] ret = new CVOutline[2];

            // The first result holds a copy of the groups that intersect the deleted span, taken
            // before anything changes.
            ret[0] = getIntersectedOutline(target, true).cloned();

            int size = last - first + 1;
            CVGroup grp;
            List tmp = new LinkedList();

            for (int i = 1; i <= outline.maxLevel; i++)
            {
                List lst = outline.get(i);
                CVGroup prev = null;

                for (int j = 0; j < lst.size(); j++)
                {
                    grp = (CVGroup) lst.get(j);

                    // A group ending just above the deleted span is remembered as prev, so the
                    // group after the span can join it.
                    if (grp.getLast() + 1 == first)
                    {
                        // grp is located just above the deleted range
                        tmp.add(grp.cloned());
                        prev = grp;
                    }
                    else if (grp.getLast() >= first)
                    {
                        if (grp.getFirst() > last)
                        {
                            // grp lies below the deleted range; merge grp and
                            // prev if applicable.
                            if ((prev != null) && ((prev.getLast() + size) == last))
                            {
                                int oldLast = prev.getLast();

                                prev.setLast(oldLast + grp.size());
                                lst.remove(j--);
                            }
                            else
{
                                grp.setFirst(grp.getFirst() - size);
                                grp.setLast(grp.getLast() - size);
                                prev = null;
                            }
                        }
                        else if (!target.isEqual(grp) && !target.isContain(grp))
                        {
                            // A group containing the span shrinks by the deleted count; one
                            // starting inside the span and running past it joins prev or is moved
                            // to start at first, so 6 to 10 with 5 to 7 deleted becomes 5 to 7.
                            if (grp.isContain(target))
                            {
                                tmp.add(grp.cloned());
                                grp.setLast(grp.getLast() - size);
                                prev = grp;
                            }
                            else if (grp.getFirst() > first)
                            {
                                if ((prev != null) && ((prev.getLast() + size) == last))
                                {
                                    // merge prev & grp
                                    prev.setLast(grp.getLast() - last 
                                    + prev.getLast());
                                    lst.remove(j--);
                                }
                                else
                                {
                                    tmp.add(grp.cloned());

                                    // shift under target to right place
                                    grp.setFirst(last + 1);
                                    grp.setFirst(grp.getFirst() - size);
                                    grp.setLast(grp.getLast() - size);
                                    prev = grp;
                                }
                            }
                            else
                            {
                                // A group starting before the span and ending inside it is cut to
                                // end at first - 1.
                                tmp.add(grp.cloned());
                                grp.setLast(first - 1);
                                prev = grp;
                            }
                        }
                        else
                        {
                            // equal to or contained in the deleted range
                            tmp.add(grp.cloned());
                            // A group equal to or inside the span is removed, with a copy kept in
                            // the changed groups.
                            lst.remove(j--);
                        }
                    }
                }
            }

            // now remove empty grouping levels
            for (int i = outline.maxLevel; i > 0; i--)
            {
                // Levels left empty lower the maximum outline level.
                if (outline.get(i).size() == 0)
{
                    outline.maxLevel = (byte) (i - 1);
                }
            }

            // The second result collects copies of every group changed or removed, filed by level.
            CVOutline diff = new CVOutline();

            for (int i = 0; i < tmp.size(); i++)
            {
                CVGroup group = (CVGroup) tmp.get(i);
                diff.levelInfos[group.getLevel() - 1].add(group);
                if (group.getLevel() > diff.maxLevel)
{
                    diff.maxLevel = group.getLevel();
                }
            }

            ret[1] = diff;

            return ret;
        }

        /**
         * Removes the groups of the given outline from the existing outline.
         */
        public final void remove(CVOutline outline2)
        {
            CVOutline scltr = outline;

            // Groups equal to those in the given outline are removed level by level, then the
            // maximum level is recomputed and each level sorted.
            for (int i = 1; i <= scltr.maxLevel && i <= outline2.maxLevel; i++)
            {
                List sameList = outline2.get(i);
                List myList = scltr.get(i);

                for (int j = 0; j < sameList.size(); j++)
                {
                    CVGroup aptdGroup = (CVGroup) sameList.get(j);
                    int idx;

                    if ((idx = myList.indexOf(aptdGroup)) >= 0)
{
                        myList.remove(idx);
                    }
                }
            }

            scltr.checkMaxLevel();
            scltr.sort();
        }

        /**
         * Adds an outline to the existing outline information.
         * 
         */
        public final void add(CVOutline ol)
        {
            CVOutline scltr = outline;

            for (int i = 1; i <= scltr.maxLevel && i <= ol.maxLevel; i++)
            {
                List sameList = ol.get(i);
                List myList = scltr.get(i);

                for (int j = 0; j < sameList.size(); j++)
                {
                    CVGroup toApt = (CVGroup) sameList.get(j);
                    int k = 0;
                    boolean merged = false;

                    for (; k < myList.size(); k++)
                    {
                        CVGroup same = (CVGroup) myList.get(k);

                        // if firstRow/lastRow intersects with toApt only
                        // merge/expand the row range.
                        if (((same.getFirst() <= toApt.getFirst()) && (same.getLast() >= toApt
                            .getFirst()))
                            || ((same.getFirst() <= toApt.getLast()) && (same.getLast() >= toApt
                            .getLast())))
                        {
                            same.setFirst(toApt.getFirst());
                            same.setLast(toApt.getLast());
                            merged = true;

                            break;
                        }
                    }
                    if (!merged)
{
                        myList.add(toApt);
                    }
                }
            }

            scltr.checkMaxLevel();
            scltr.sort();
        }

        public final void resetRow(int start, int last)
        {
            // The group uses indexes one above the given ones, matching how the bounds are
            // converted back below.
            CVGroup g = new CVGroup(start + 1, last + 1);
            CVOutline out = getIntersectedOutline(g, false);

            if ((out != null) && (out.maxLevel > 0))
            {
                IndexRange bounds = out.getMaxBounds();

                // The rebuilt span is widened to cover every group intersecting it, those groups
                // are removed, and the outline is rebuilt from the rows.
                start = Math.min(start, bounds.firstIndex - 1);
                last = Math.max(last, bounds.lastIndex - 1);

                remove(out);
            }

            init(Sheet.this, start, last);

            Sheet.this.fireEvent("outlineChanged",  null, null);
        }

        public final void resetCol(int start, int last)
        {
            CVGroup g = new CVGroup(start + 1, last + 1);
            CVOutline out = getIntersectedOutline(g, false);

            // Unlike resetRow, any intersecting outline returned is used, whatever its maximum
            // level.
            if (out != null)
            {
                IndexRange bounds = out.getMaxBounds();

                start = Math.min(start, bounds.firstIndex - 1);
                last = Math.max(last, bounds.lastIndex - 1);

                remove(out);
            }

            init(Sheet.this.getColInfoMgr(), start, last);

            Sheet.this.fireEvent("outlineChanged",  null, null);
        }
    }

    /**
     * Key of a pair of cell format indexes, used to cache border checked
     * format indexes.
     */
    private final class FormatPair
    {
        private int hash;

        FormatPair(short prev, short current)
        {
            // The key hashes the text "prev,current", so formats 3 and 12 give the hash of "3,12".
            String strFormat = prev + "," + current;
            hash = strFormat.hashCode();
        }

        @Override
        public final int hashCode()
        {
            return hash;
        }

        @Override
        public final boolean equals(Object o)
        {
            // Two keys are equal whenever their hashes are equal.
            return (o instanceof FormatPair) ? ((FormatPair) o).hash == hash : false;
        }
    }

    public final MergeHandler getMergeHandler() {
        return mergeHandler;
    }

    @Override
    public final int getLastRow() {
        int row;
        try {
            // If the base class throws while finding the last row, every row block is shrunk and
            // the lookup is retried once.
            row = super.getLastRow();
        } catch(Exception e) {
            shrink();
            row = super.getLastRow();
        } 
        return row;
    }
    
    @Override
    public final void fireEvent(String eventName, Object oldValue, Object newValue) {
        super.fireEvent(eventName, oldValue, newValue);
    }
    
    public final void pivotTableRebuilded(CVRegion changedArea) {
    	// A rebuilt pivot table fires its own event and then a data event for the changed area.
    	super.fireEvent("pivotTableRebuilded", null, changedArea);
    	super.fireEvent("cellData", null, changedArea);
    }

    public final void pivotTableAdded(PivotTableModel table) {
    	super.fireEvent("pivotTableAdded", null, table);
    }

    public final void pivotTableRemoved(PivotTableModel table) {
    	super.fireEvent("pivotTableRemoved", null, table);
    }

    public final PivotTableManager getPivotTableManager() {
    	return pivotTableManager;
    }
    
    @Override
    protected final void initCommentMgr() {
        commentMgr = new CommentMgr(this);
    }

    /**
     * Sets the code name of the sheet.
     * 
     * @param codeName new code name
     */
    @Override
    public final void setCodeName(String codeName) {
        this.codeName = codeName;
    }
    
    public final String getCodeName() {
        if(codeName == null) {
            // A missing code name is generated by the book on first request and kept afterwards.
            codeName = ((Book)getBook()).generateSheetCodeName();
        }
        return codeName;
    }
    
    protected final boolean equalsCodeName(String codeName) {
        // Names are compared ignoring case; null matches only a sheet whose code name is still
        // unset.
        return codeName == null ? this.codeName == null : codeName.equalsIgnoreCase(this.codeName);
    }
    
    @Override
    public final IAutoFilterManager createAutoFilterManager(CVRange range) {
        // The new manager is kept in autoFilterHandler as well as returned, replacing any previous
        // one.
        autoFilterHandler = new AutoFilterManager(this, range, false);
        return autoFilterHandler;
    }
}
