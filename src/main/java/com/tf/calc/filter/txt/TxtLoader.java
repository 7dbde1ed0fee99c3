package com.tf.calc.filter.txt;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.CVSVMark;
import com.tf.cvcalc.filter.CVSVTokenizer;
import com.tf.cvcalc.filter.txt.TextFileDataSetter;
import com.tf.cvcalc.filter.txt.TextImportDelimitInfo;
import com.tf.cvcalc.filter.txt.TextImportInfo;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.ParseRecord;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.filter.AFileFilterContext;
import com.tf.spreadsheet.filter.IFileFilter;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads a text file of separated values (csv, tab separated text) into one sheet named after the
 * file. Each line is a row; each field becomes a logical value, a number (with the number format
 * its text implies), a date or time, or else a text. The text is read in the encoding the
 * application holds (the one chosen in the text encoding dialog).
 */
public final class TxtLoader implements IFileFilter.IImportFilter {

    private final CVBook book;
    private final DocumentSession session;

    /** The separator given by the caller; an import control in the context overrides it. */
    private String separator;

    private AFileFilterContext context;
    private RoBinary fileBytes;

    private final ParseRecord record = new ParseRecord();

    public TxtLoader(CVBook book, String separator, DocumentSession session) {
        this.book = book;
        this.separator = separator;
        this.session = session;
        book.initFormatStrMgr(); // for creating the default set of formats.
    }

    @Override
    public final ABook getBook() {
        return book;
    }

    /**
     * @return 211 for comma separated values, 212 for any other separated text
     */
    @Override
    public final int getPreferredExportFilterID() {
        return CVSVMark.COMMA_SEPARATOR.equals(separator) ? 211 : 212;
    }

    @Override
    public final void setFileFilterContext(AFileFilterContext context) throws IOException {
        this.context = context;
        // Contents already in memory are used first; otherwise the file must exist before the
        // session's binary is taken.
        fileBytes = context.fileContents;
        if (fileBytes == null) {
            if (context.xFile == null || !context.xFile.exists()) {
                throw new FileNotFoundException(context.getFilePath());
            }
            fileBytes = session.getBinary();
        }

        // The import control made from the import hint says which delimiter splits the fields.
        Object control = context.get("importControl");
        if (control instanceof TextFileDataSetter) {
            TextImportInfo info = ((TextFileDataSetter) control).getTextImportInfo();
            if (info instanceof TextImportDelimitInfo) {
                TextImportDelimitInfo delimit = (TextImportDelimitInfo) info;
                // Comma wins when both are checked; with neither, the separator given to the
                // constructor stays.
                if (delimit.isCommaChecked) {
                    separator = CVSVMark.COMMA_SEPARATOR;
                } else if (delimit.isTabChecked) {
                    separator = CVSVMark.TAB_SEPARATOR;
                }
            }
        }
    }

    @Override
    public final boolean doFilter() throws IOException {
        // The sheet is inserted at index 0, and every later call addresses sheet 0.
        book.insertSheet(0, getSheetName());
        CVSheet sheet = book.getSheet(0);
        book.bookLoaded();

        // The text is decoded with getCharset(), not detected from the bytes.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fileBytes.createInputStream(), getCharset()));
        try {
            int row = 0;
            String line;
            // Reading stops past the book's last row; any text after it is dropped.
            while ((line = readRecord(reader)) != null && row <= book.getMaxRow()) {
                // Only the first record is checked; a BOM further on stays in the text.
                if (row == 0 && line.length() > 0 && line.charAt(0) == '\uFEFF') {
                    // byte order mark
                    line = line.substring(1);
                }
                List fields = new CVSVTokenizer(line, separator).m_tokenList;
                // Fields beyond getMaxCol() are dropped. For example, a limit of 255 keeps fields
                // 0 to 255, which is 256 fields.
                int colCount = Math.min(fields.size(), book.getMaxCol() + 1);
                for (int col = 0; col < colCount; col++) {
                    setField(sheet, row, col, (String) fields.get(col));
                }
                book.rowIsLoaded(0, row);
                row++;
            }
        } finally {
            // Closed even when setting a row throws.
            reader.close();
        }

        book.aSheetLoaded(0);
        return true;
    }

    @Override
    public final List getUnSupportedList() {
        // A new empty list on each call; nothing in a text file is reported as unsupported.
        return new ArrayList();
    }

    /**
     * Reads one record: a line, joined with the following lines while a quoted field is still
     * open (an odd number of quotes), as a quoted field may hold line breaks.
     *
     * @return the record, or null at the end of the text
     */
    private static String readRecord(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        if (line == null) {
            return null;
        }
        StringBuilder record = new StringBuilder(line);
        int quotes = countQuotes(line);
        // An odd count means a quoted field is still open; an escaped "" adds two and keeps the
        // parity.
        while (quotes % 2 != 0) {
            String next = reader.readLine();
            // A quote left open at the end of the text ends the record with what was read.
            if (next == null) {
                break;
            }
            // readLine drops the line break, so the lines are joined with '\n' whatever the file
            // used.
            record.append('\n').append(next);
            quotes += countQuotes(next);
        }
        return record.toString();
    }

    private static int countQuotes(String text) {
        int count = 0;
        for (int i = text.indexOf(CVSVMark.QUOTE); i != -1; i = text.indexOf(CVSVMark.QUOTE, i + 1)) {
            count++;
        }
        return count;
    }

    /**
     * Puts a field in a cell: an empty field leaves the cell empty; TRUE and FALSE are logical
     * values; a number or a date/time is stored as a number formatted as it was written; anything
     * else is a text.
     */
    private void setField(CVSheet sheet, int row, int col, String text) {
        // A field of only spaces is not empty and goes on to the tests below.
        if (text.length() == 0) {
            return;
        }

        // The logical values are compared in their English version
        String upper = text.trim().toUpperCase(Locale.US);
        // Spaces around the text are ignored only for TRUE and FALSE; the number and date tests
        // see the untrimmed text.
        if (upper.equals(LogicalValues.getTrue())) {
            sheet.setCellData(row, col, true, (short) 0);
            return;
        }
        if (upper.equals(LogicalValues.getFalse())) {
            sheet.setCellData(row, col, false, (short) 0);
            return;
        }

        // A number is tried before a date, so text that both parsers accept becomes a number.
        try {
            // The result is held in the sheet's shared parser and read right after; only
            // NumberFormatException marks a miss.
            sheet.getNumParser().parse(book.m_FormatStrMgr, text.toCharArray());
            sheet.setCellData(row, col, sheet.getNumParser().getNumber(),
                    getCellFormatIndex(sheet.getNumParser().getFormat()));
            return;
        } catch (NumberFormatException e) {
            // not a number
        }

        try {
            // The record field is shared and is overwritten by each parse; serial numbers follow
            // the book's 1904 date setting.
            book.m_dateTimeParser.parse(book.m_FormatStrMgr, record, text, book.getOptions().is1904Date());
            sheet.setCellData(row, col, record.number, getCellFormatIndex(record.index));
            return;
        } catch (NumberFormatException e) {
            // not a date or time
        }

        // Anything left is stored as a text through its shared string index.
        sheet.setCellData(row, col, book.getSSTIndex(text), (short) 0);
    }

    /**
     * @return the index of the default cell format with the given number format
     */
    private short getCellFormatIndex(short numberFormatIndex) {
        // Number format 0 keeps cell format 0, with no clone or lookup.
        if (numberFormatIndex == 0) {
            return 0;
        }
        // A copy of cell format 0 with only its number format changed; its index in the manager is
        // returned.
        CellFormat format = (CellFormat) book.m_CFormatMgr.get(0).clone();
        format.setFormat(numberFormatIndex);
        return (short) book.m_CFormatMgr.getIndexOf(format);
    }

    /**
     * @return the file's name without its extension
     */
    private String getSheetName() {
        String path = context.getFilePath();
        if (path == null) {
            return "Sheet1";
        }
        // Takes the part after the last '/' or '\\'; when there is neither, both give -1 and the
        // whole path is kept.
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole. For example, ".csv" stays ".csv", and
        // "a.b.csv" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static Charset getCharset() {
        CVApplication application = CVApplication.getInstance();
        // With no application, or an encoding the platform does not support, the platform default
        // is used.
        if (application != null && Charset.isSupported(application.getEncoding())) {
            return Charset.forName(application.getEncoding());
        }
        return Charset.defaultCharset();
    }
}
