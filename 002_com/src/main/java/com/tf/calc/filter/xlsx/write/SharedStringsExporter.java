/*
 * Serializes the book's shared string table into the SpreadsheetML sst element and keeps the
 * result in memory as UTF-8 bytes. doExport writes the inherited header, then writeSharedStrings
 * emits one si per table entry through writeSi. writeSi turns a rich string into a series of r
 * runs via writeR, each with an rPr font block, and a plain string into a single t via writeT. The
 * constructor's map supplies, per string index, a font for text that comes before the first run.
 * getContents wraps the stored bytes, so doExport has to run before it, and clearContents drops
 * them.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVSharedStringTable;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.text.Strun;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * A exporter for xl/sharedStrings.xml
 */
public final class SharedStringsExporter extends PartExporter {
    /**
     * UTF-8 bytes of the finished part, set only when doExport gets through without an
     * IOException; null before that and after clearContents.
     */
    private byte[] contents;

    private ABook book;

    private CVSharedStringTable sst;

    // shared string index -> font index applied to the text before the first run
    private Map<Integer, Short> sstFormatIndexMap;

    /**
     * The map is read without a null check whenever a string has runs, so it must be non-null if
     * any entry is rich text.
     */
    public SharedStringsExporter(final ABook book, final String path, final Map<Integer, Short> map) {
        super(path);
        this.book = book;
        // writeSi looks up string indexes through book.m_SharedStringTable directly, which is this
        // same object.
        this.sst = book.m_SharedStringTable;
        this.sstFormatIndexMap = map;
    }

    @Override
    public final boolean doExport() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Closing the writer below flushes its buffered characters into out; taking
            // toByteArray before the close could lose trailing markup.
            OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
            writeHeader(writer);

            // sharedStrings.xml
            writeSharedStrings(writer, this.sst);
            writer.close();
            contents = out.toByteArray();

        } catch (IOException e) {
            // On failure the error is only logged and contents keeps its earlier value.
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        } finally {
            try {
                out.close();
            } catch (IOException ex) {
                // Do Nothing
            }
        }

        // Reports success even when writing failed.
        return true;
    }

    /**
     * Write shared strings.
     */
    private void writeSharedStrings(final OutputStreamWriter writer, final CVSharedStringTable sst) throws IOException {
        int totalCount = sst.getCount();
        // uniqueCount is the number of table entries; no separate count attribute is written.
        writer.write("<sst xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" uniqueCount=\""
                + totalCount + "\">");
        for (int i = 0; i < totalCount; i++) {
            // Each entry is cast to CVUnicodeString.
            CVUnicodeString ustr = (CVUnicodeString) sst.get(i);
            writeSi(writer, ustr);
        }

        writer.write("</sst>");
    }

    /**
     * Writes a si element which is a string table.
     */
    private void writeSi(final OutputStreamWriter writer, final CVUnicodeString ustr) throws IOException {
        writer.write("<si>");

        // A null run array selects the plain-text branch.
        if (ustr.getStruns() != null) {
            // Rich text. write to <r> for all depth of strun.
            Strun[] struns = ustr.getStruns();
            final String text = ustr.getText();
            final int textLen = text.length();

            if (sstFormatIndexMap.get(book.m_SharedStringTable.getIndexOf(ustr)) != null) {
                final short fontIndex = sstFormatIndexMap.get(book.m_SharedStringTable.getIndexOf(ustr));
                // A first run that starts at 0 leaves no lead-in text, so nothing extra is
                // written; otherwise a temporary run from 0 up to the first run's start is written
                // with the mapped font.
                if (struns[0].m_sRunStart != 0) {
                    // if first strun's RunStart index is not 0, value is turned format is not applied
                    Strun tempStrun = new Strun((short) 0, struns[0].m_sRunStart, fontIndex);

                    final int tempRunLimit = tempStrun.m_sRunLimit;
                    writeR(writer, tempStrun, text, tempRunLimit);
                }
            }

            // normal writing
            int i;
            // Each run is written up to the next run's start, and the last run reaches the end of
            // the text through the end value 0. The loop stops early when the next start lies
            // beyond the text, which makes the current run the last. Example: text length 4 with
            // runs at 0, 2 and 6 writes [0,2), then stops at i=1 because 6 > 4 and writes [2,4).
            for (i = 0; i < struns.length - 1; ++i) {
                if (struns[i + 1].m_sRunStart > textLen) {
                    break;
                }

                writeR(writer, struns[i], text, struns[i + 1].m_sRunStart);
            }

            // write the last strun
            writeR(writer, struns[i], text, 0);

        } else {
            // simple text
            writeT(writer, ustr.getText());
        }

        writer.write("</si>");
    }

    /**
     * Write text run.
     * 
     * @param strun
     *        the strun.
     * @param text
     *        text
     * @param end
     *        the end index of text substring. 0 means full string should be written.
     */
    private void writeR(final OutputStreamWriter writer, final Strun strun, final String text, final int end)
            throws IOException {
        writer.write("<r>");

        // <rPr> is a container element of run's font description.
        writer.write("<rPr>");

        // font of strun
        CellFont cf;
        short fontIndex = strun.m_sFontIndex;

        CellFontMgr cfm = book.getCellFontMgr();

        try {
            // If this lookup throws ArrayIndexOutOfBoundsException, font 0 is used instead and the
            // exception is logged.
            cf = ((CellFont) cfm.get(fontIndex));
        } catch (ArrayIndexOutOfBoundsException ex) {
            cf = ((CellFont) cfm.get(0));
            TFLog.trace(TFLog.Category.CALC, ex.getMessage(), ex);
        }

        if (cf.isBold()) {
            writer.write("<b/>");
        }

        if (cf.isItalic()) {
            writer.write("<i/>");
        }

        // An underline value of 0 means no underline, so no u element is written.
        if (cf.getUnderline() != 0) {
            writer.write("<u val=\"" + XlsxWriteUtil.getUnderlineVal(cf.getUnderline()) + "\"/>");
        }

        // The size
        writer.write("<sz val=\"" + (int) cf.getSize() + "\"/>");

        // color
        writer.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, cf.getFontColor()) + "\"/>");

        // font name
        writer.write("<rFont val=\"" + XmlUtils.normalizeData(cf.getName()) + "\"/>");

        // strike out
        if (cf.isStrike()) {
            writer.write("<strike/>");
        }

        // subscript/superscript
        if (cf.isSub()) {
            // Subscript is tested first, so a font flagged both sub and super is written as
            // subscript only.
            writer.write("<vertAlign val=\"subscript\"/>");
        } else if (cf.isSuper()) {
            writer.write("<vertAlign val=\"superscript\"/>");
        }

        writer.write("</rPr>");

        // write text
        if (end != 0) {
            // An end of 0 means "to the end of the text". Example: for "Hello", a run starting at
            // 1 with end 3 writes "el", and with end 0 it writes "ello".
            writeT(writer, text.substring(strun.m_sRunStart, end));
        } else {
            writeT(writer, text.substring(strun.m_sRunStart));
        }

        writer.write("</r>");
    }

    private static void writeT(final OutputStreamWriter writer, final String text) throws IOException {
        writer.write("<t");

        String _text = XlsxWriteUtil.convertUnvisibleChar(text);
        // Leading or trailing spaces and newlines are kept only with xml:space="preserve". The
        // test runs on the text after invisible-character conversion and before escaping, and tabs
        // are not checked.
        if ((_text.startsWith(" ")) || (_text.startsWith("\n"))
                || (_text.endsWith(" ")) || (_text.endsWith("\n"))) {
            writer.write(" xml:space=\"preserve\"");
        }

        writer.write(">");

        // Escaping comes after the whitespace test, so entity text does not affect that test.
        _text = XmlUtils.normalizeData(_text);
        writer.write(_text);
        writer.write("</t>");
    }

    @Override
    public final String getName() {
        return "sharedStrings.xml";
    }

    @Override
    public final InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    protected final String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml";
    }

    @Override
    public final URI getType() {
        URI uri = null;
        try {
            // The URI is constant; if parsing failed, null would be returned after the error is
            // logged.
            uri = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return uri;
    }

    @Override
    public final void clearContents() {
        contents = null;
    }

    @Override
    public final boolean isExportContent() {
        return true;
    }
}
