/*
 * Builds the xl/styles.xml part of a spreadsheet package from a book's cell formats, fonts,
 * palette and differential formats, and keeps the result as UTF-8 bytes. doExport runs a fixed
 * sequence. Number formats, fonts, fills and borders are each collected from every cell format,
 * deduplicated into lists through the nested value classes' equals, and written. cellXfs then
 * writes one xf per cell format, whose fontId, fillId and borderId are positions found by indexOf
 * in those same lists, so the collecting writers must run first. Differential formats come last:
 * for each one, initCellFormatProperties sorts its properties by type code into the shared dxf_*
 * lists, which the dxf writers then read.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.base.TFLog;
import com.tf.cvcalc.filter.util.XmlUtils;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.CellFormatBorderProperty;
import com.tf.spreadsheet.doc.format.CellFormatByteProperty;
import com.tf.spreadsheet.doc.format.CellFormatColorProperty;
import com.tf.spreadsheet.doc.format.CellFormatIntProperty;
import com.tf.spreadsheet.doc.format.CellFormatMgr;
import com.tf.spreadsheet.doc.format.CellFormatProperty;
import com.tf.spreadsheet.doc.format.CellFormatShortProperty;
import com.tf.spreadsheet.doc.format.CellFormatStringProperty;
import com.tf.spreadsheet.doc.format.DifferentialCellFormat;
import com.tf.spreadsheet.doc.format.DifferentialCellFormatMgr;
import com.tf.spreadsheet.doc.format.FillPattern;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.util.CcObj;
import com.tf.spreadsheet.filter.FormatConv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * xl/styles.xml
 */
public final class StylesExporter extends PartExporter {

    /**
     * Source of every manager read here and of the palette that XlsxWriteUtil.getRGB resolves
     * colour indexes against.
     */
    private ABook book;

    /**
     * Serialized part, set only when doExport completes its writes; getContents wraps it and
     * clearContents drops it.
     */
    private byte[] contents;

    /**
     * Assigned in writeFonts and read later by the Xf constructor, so writeFonts must run before
     * any Xf is built.
     */
    CellFontMgr fontMgr;
    private CellFormatMgr formatMgr;
    private DifferentialCellFormatMgr differentialCellFormatMgr;

    /**
     * Deduplicated fonts, borders and fills in first-seen order; an entry's position is the
     * fontId, borderId or fillId that writeCellXfs emits, so the lists must not be reordered after
     * they are written.
     */
    ArrayList<Font> fonts;
    ArrayList<Border> borders;
    ArrayList<FillPattern> fillPatterns;
    /**
     * Deduplicated number formats, rebuilt on each writeNumFmts call.
     */
    private ArrayList<NumFmt> numFmts;
    /**
     * One Xf per cell format in manager order, rebuilt on each writeCellXfs call.
     */
    private ArrayList<Xf> xfs;

    /**
     * The six dxf lists are allocated once here and reused for every differential format;
     * initCellFormatProperties clears and refills them for each one.
     */
    public StylesExporter(ABook book, String id) {
        super(id);
        this.book = book;
        formatMgr = book.m_CFormatMgr;
        differentialCellFormatMgr = book.differentialCellFormatMgr;
        dxf_numFmts = new ArrayList<CellFormatProperty>();
        dxf_fonts = new ArrayList<CellFormatProperty>();
        dxf_alignments = new ArrayList<CellFormatProperty>();
        dxf_borders = new ArrayList<CellFormatProperty>();
        dxf_patterns = new ArrayList<CellFormatProperty>();
        dxf_protects = new ArrayList<CellFormatProperty>();
    }

    /**
     * The element order below is the order SpreadsheetML expects inside styleSheet. It is also a
     * dependency order: writeCellXfs looks up ids in lists filled by writeFonts, writeFills and
     * writeBorders, so those calls cannot move after it.
     */
    @Override
    public final boolean doExport() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            try {
                // Every write goes through this UTF-8 writer, and characters it buffers do not
                // reach out until it is flushed or closed.
                OutputStreamWriter sw = new OutputStreamWriter(out, "UTF-8");
                writeHeader(sw);
                sw.write("<styleSheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");
                writeNumFmts(sw);
                writeFonts(sw);
                writeFills(sw);
                writeBorders(sw);
                // A single fixed master style entry; each cellXfs entry points at it with xfId 0,
                // and cellStyles names it Normal.
                sw.write("<cellStyleXfs count=\"1\">");
                // Normal Style
                sw.write("<xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" />");
                sw.write("</cellStyleXfs>");
                writeCellXfs(sw);
                sw.write("<cellStyles count=\"1\">");
                sw.write("<cellStyle name=\"Normal\" xfId=\"0\" builtinId=\"0\" />");
                sw.write("</cellStyles>");
                // Colours are written after the cell styles and before the differential formats,
                // which matches the schema's element order.
                writeColor(sw);
                writeDxfs(sw);
                sw.write("</styleSheet>");

                // Closing the writer flushes its buffered characters into out. Taking the bytes
                // before this line could leave the end of the XML missing.
                sw.close();
                // contents is assigned only on this path; when an IOException is thrown earlier,
                // the catch below logs it and contents keeps its previous value.
                contents = out.toByteArray();
                return true;
            } finally {
                out.close();
            }
        } catch (IOException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return true;
        }
    }

    /**
     * Writes a full indexed palette only when the book's palette has been changed, and otherwise
     * writes no colors element at all.
     */
    private void writeColor(OutputStreamWriter sw) throws IOException {

        if (book.getPalette().isModify()) {
            sw.write("<colors>");
            sw.write("<indexedColors>");
            sw.write("<rgbColor rgb=\"00000000\"/>");
            sw.write("<rgbColor rgb=\"00FFFFFF\"/>");
            sw.write("<rgbColor rgb=\"00FF0000\"/>");
            sw.write("<rgbColor rgb=\"0000FF00\"/>");
            sw.write("<rgbColor rgb=\"000000FF\"/>");
            sw.write("<rgbColor rgb=\"00FFFF00\"/>");
            sw.write("<rgbColor rgb=\"00FF00FF\"/>");
            sw.write("<rgbColor rgb=\"0000FFFF\"/>");
            // After the eight fixed entries come 56 entries taken from the book's palette, in the
            // order given by TO_CALC_COLOR_INDEX_MAP. The list therefore has 64 entries, and loop
            // step i lands at position 8 + i.
            for (int i = 0; i < 56; i++) {
                String rgb = XlsxWriteUtil.getRGB(book, (byte) FormatConv.TO_CALC_COLOR_INDEX_MAP[i]);
                // Replaces the first two characters of getRGB's result with "00", so a value of
                // "FF336699" is written as "00336699". getRGB must return at least two characters.
                rgb = "00" + rgb.substring(2);
                sw.write("<rgbColor rgb=\"" + rgb + "\"/>");
            }
            sw.write("</indexedColors>");
            sw.write("</colors>");
        }
    }

    /**
     * Collects one NumFmt per distinct format index and code pair used by the cell formats, then
     * writes them all. The numFmts element is written even when the list is empty, with count 0.
     */
    private void writeNumFmts(OutputStreamWriter sw) throws IOException {

        numFmts = new ArrayList<NumFmt>();

        if (formatMgr.getCount() > 0) {
            for (int i = 0; i < formatMgr.getCount(); i++) {
                CellFormat format = (CellFormat) formatMgr.get(i);
                FormatStrMgr formatStrMgr = book.m_FormatStrMgr;

                short index = format.getFormat();
                // The format string is looked up in the book's FormatStrMgr by the cell format's
                // index and normalized before the dedupe, so entries are compared on their
                // normalized text.
                String formatString = XmlUtils.normalizeData(((Format) formatStrMgr.get(index)).m_strFormat);

                NumFmt numFmt = new NumFmt(index, formatString);
                // contains calls NumFmt.equals. Two cell formats that both use index 5 with the
                // same code give one entry. The same index with different codes gives two entries
                // that share a numFmtId.
                if (!numFmts.contains(numFmt)) {
                    numFmts.add(numFmt);
                }
            }
        }

        // The count is the size after deduplication, not the number of cell formats.
        sw.write("<numFmts count=\"" + numFmts.size() + "\">");
        for (int i = 0; i < numFmts.size(); i++) {
            NumFmt f = numFmts.get(i);

            sw.write("<numFmt");
            sw.write(" numFmtId=\"" + f.formatIndex + "\"");
            sw.write(" formatCode=\"" + f.formatCode + "\"");
            sw.write("/>");
        }
        sw.write("</numFmts>");
    }

    /**
     * Number format properties of the current differential format: type 41 carries the format id
     * and type 38 the format code.
     */
    protected List<CellFormatProperty> dxf_numFmts;    // numfmt

    /**
     * Writes the one numFmt of a differential format. When several properties of the same type are
     * present, the last one wins. A missing id stays 0 and a missing code becomes General, so a
     * lone type 41 property with value 164 produces formatCode "General" with numFmtId "164".
     */
    private void writeNumFmt(OutputStreamWriter sw)
                                                   throws IOException {

        String formatCode = null;
        short formatId = 0;
        for (int i = 0; i < dxf_numFmts.size(); i++) {

            CellFormatProperty property = dxf_numFmts.get(i);

            switch (property.getType()) {
                case 41:
                    CellFormatShortProperty shortProperty = (CellFormatShortProperty) dxf_numFmts.get(i);
                    formatId = shortProperty.getValue();
                    break;
                case 38:
                    CellFormatStringProperty strProperty = (CellFormatStringProperty) dxf_numFmts.get(i);
                    formatCode = strProperty.getValue();
                    break;
                default:
            }
        }

            sw.write("<numFmt");
            if (formatCode != null) {
                sw.write(" formatCode=\"" + XmlUtils.normalizeData(formatCode) + "\"");
            } else {
                sw.write(" formatCode=\"" + "General" + "\"");
            }
            sw.write(" numFmtId=\"" + formatId + "\"");
            sw.write("/>");
    }

    /**
     * Writes one xf per cell format, holding the ids resolved against the font, fill and border
     * lists built earlier, plus alignment and protection children.
     */
    private void writeCellXfs(OutputStreamWriter sw) throws IOException {

        xfs = new ArrayList<Xf>();

        // No dedupe happens here: the xf at position i stands for cell format i, which keeps cell
        // style indexes valid.
        for (int i = 0; i < formatMgr.getCount(); i++) {

            Xf xf = new Xf((CellFormat) formatMgr.get(i));
            xfs.add(xf);
        }

        // With no cell formats at all, no cellXfs element is written.
        if (xfs.size() == 0) {
            return;
        }

        sw.write("<cellXfs count=\"" + xfs.size() + "\">");
        for (int i = 0; i < xfs.size(); i++) {
            Xf xf = xfs.get(i);

            sw.write("<xf");
            sw.write(" numFmtId=\"" + xf.getNumFmtId() + "\"");
            sw.write(" fontId=\"" + xf.getFontId() + "\"");
            sw.write(" fillId=\"" + xf.getFillId() + "\"");
            sw.write(" borderId=\"" + xf.getBorderId() + "\"");
            // Refers to the single entry written into cellStyleXfs by doExport.
            sw.write(" xfId=\"0\""); // master xf
            if (xf.isStrPrefix() ) {
                sw.write(" quotePrefix=\"1\"");
            } 
            // Each apply flag is computed in the Xf constructor from whether the matching cell
            // format value is nonzero, or from isBorderSetted for borders.
            if (xf.isNumberFmtApplied()) {
                sw.write(" applyNumberFormat=\"1\"");
            }
            if (xf.isFontApplied()) {
                sw.write(" applyFont=\"1\"");
            }
            if (xf.isFillApplied()) {
                sw.write(" applyFill=\"1\"");
            }
            if (xf.isBorderApplied()) {
                sw.write(" applyBorder=\"1\"");
            }
            if (xf.isAlignmentApplied()) {
                sw.write(" applyAlignment=\"1\"");
            }
            sw.write(">");
            // alignment
            sw.write("<alignment");
            // The alignment child is always written with horizontal and vertical set, even when
            // isAlignmentApplied is false.
            sw.write(" horizontal=\"" + xf.getHAlign() + "\"");
            sw.write(" vertical=\"" + xf.getVAlign() + "\"");
            // Indent is written only for left, right or distributed alignment, and only when it is
            // nonzero.
            if ((xf.getHAlign().equals("left") || xf.getHAlign().equals("right") || xf.getHAlign().equals("distributed")) && (xf.getIndent() != 0)) {
                sw.write(" indent=\"" + xf.getIndent() + "\"");
            }
            if (xf.isWrapped()) {
                sw.write(" wrapText=\"1\"");
            }
            // Rotation is dropped whenever indent is nonzero, whatever the alignment. With center
            // alignment, indent 2 and rotate 45, neither indent nor textRotation is written. With
            // indent 0 and rotate 45, textRotation="45" is written.
            if ((xf.getIndent() == 0) && (xf.getRotate() > 0)) {
                sw.write(" textRotation=\"" + xf.getRotate() + "\"");
            }
            sw.write(" />");
            // protection 
            sw.write("<protection");
            if (xf.isHidden()) {
                sw.write(" hidden=\"1\"");
            }
            // Protection attributes appear only when they differ from SpreadsheetML's defaults of
            // locked on and hidden off, so a locked, visible cell gets a bare protection element.
            if (!xf.isLocked()) {
                sw.write(" locked=\"0\"");
            }
            sw.write(" />");

            sw.write("</xf>");
        }
        sw.write("</cellXfs>");
    }

    /*
     * Protection properties (locked, hidden) held as byte values; 1 means set.
     */
    protected List<CellFormatProperty> dxf_protects;

    /**
     * Builds a differential protection element from properties of types 43 (lock) and 44 (hidden).
     */
    private void writeProtection(OutputStreamWriter sw) throws IOException {

        boolean needLock = false;
        boolean needHidden = false;
        for (int i = 0; i < dxf_protects.size(); i++) {

            CellFormatProperty property = dxf_protects.get(i);

            // Any property with byte value 1 sets its flag, and a later property with value 0 does
            // not clear it again.
            switch (property.getType()) {
                case 43:
                    CellFormatByteProperty byteProperty = (CellFormatByteProperty) dxf_protects.get(i);
                    if (byteProperty.getValue() == 1) {
                        needLock = true;
                    }
                    break;
                case 44:
                    CellFormatByteProperty byteProperty2 = (CellFormatByteProperty) dxf_protects.get(i);
                    if (byteProperty2.getValue() == 1) {
                        needHidden = true;
                    }
                    break;
                default:
            }
        }

        sw.write("<protection");
        if (needHidden) {
            sw.write(" hidden=\"1\"");
        }
        // locked="0" is written whenever no type 43 property with value 1 was found. A dxf with
        // only a hidden property of value 1 therefore writes both hidden="1" and locked="0".
        if (!needLock) {
            sw.write(" locked=\"0\"");
        }
        sw.write(" />");
    }

    /**
     * Collects each distinct set of eleven border bytes across all cell formats and writes one
     * border element per set.
     */
    private void writeBorders(OutputStreamWriter sw) throws IOException {

        borders = new ArrayList<Border>();

        for (int i = 0; i < formatMgr.getCount(); i++) {

            CellFormat format = (CellFormat) formatMgr.get(i);

            Border border = new Border(
                format.getLeftStyle(), format.getLeftColor(),
                format.getRightStyle(), format.getRightColor(),
                format.getTopStyle(), format.getTopColor(),
                format.getBottomStyle(), format.getBottomColor(),
                format.getDiagStyle(), format.getDiagColor(),
                format.getDiagGrbit());

            // Dedupe uses Border.equals over all eleven bytes, and a border's first-seen position
            // becomes the borderId that Xf finds with indexOf.
            if (!borders.contains(border)) {
                borders.add(border);
            }
        }

        // The list can be empty only when there are no cell formats, and then no borders element
        // is written.
        if (borders.size() == 0) {
            return;
        }

        sw.write("<borders count=\"" + borders.size() + "\">");

        for (int i = 0; i < borders.size(); i++) {

            Border border = borders.get(i);

            sw.write("<border");

            // Bit value 2 of diagGrbit marks the up diagonal and bit value 1 the down diagonal, so
            // a grbit of 3 writes both. Both flags are skipped when the diagonal style is 0.
            if (border.diagStyle != 0) {
                if ((border.diagGrbit & 2) != 0) {
                    sw.write(" diagonalUp=\"1\"");
                }
                if ((border.diagGrbit & 1) != 0) {
                    sw.write(" diagonalDown=\"1\"");
                }
            }

            sw.write(">");     // <border> attribute end

            sw.write("<left");

            // A side with style 0 is written as an empty element with no colour. Otherwise the
            // style name comes from borderStyleByteToString and the colour child is resolved
            // through the palette index. The same pattern repeats for every side.
            if (border.leftStyle != 0) {
                sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(border.leftStyle) + "\">");
                sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, border.leftColor) + "\"/>");
                sw.write("</left>");
            } else {
                sw.write(" />");
            }

            sw.write("<right");

            if (border.rightStyle != 0) {
                sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(border.rightStyle) + "\">");
                sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, border.rightColor) + "\"/>");
                sw.write("</right>");
            } else {
                sw.write(" />");
            }

            sw.write("<top");

            if (border.topStyle != 0) {
                sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(border.topStyle) + "\">");
                sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, border.topColor) + "\"/>");
                sw.write("</top>");
            } else {
                sw.write(" />");
            }

            sw.write("<bottom");

            if (border.bottomStyle != 0) {
                sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(border.bottomStyle) + "\">");
                sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, border.bottomColor) + "\"/>");
                sw.write("</bottom>");
            } else {
                sw.write(" />");
            }

            sw.write("<diagonal");

            if (border.diagStyle != 0) {
                sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(border.diagStyle) + "\">");
                sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, border.diagColor) + "\"/>");
                sw.write("</diagonal>");
            } else {
                sw.write(" />");
            }

            sw.write("</border>");
        }

        sw.write("</borders>");
    }

    /**
     * Border properties of the current differential format, covering types 6 to 14.
     */
    protected List<CellFormatProperty> dxf_borders;

    /**
     * Builds a differential border from the current dxf's border properties. Sides and colours
     * that are not present stay 0.
     */
    private void writeBorder(OutputStreamWriter sw) throws IOException {
        byte leftStyle = 0;
        int leftColor = 0;
        byte rightStyle = 0;
        int rightColor = 0;
        byte topStyle = 0;
        int topColor = 0;
        byte bottomStyle = 0;
        int bottomColor = 0;
        byte diagStyle = 0;
        int diagColor = 0;

        boolean diagDown = false;
        boolean diagUp = false;

        for (int i = 0; i < dxf_borders.size(); i++) {

            CellFormatProperty property = dxf_borders.get(i);

            // Type 8 is left, 9 right, 6 top, 7 bottom and 10 diagonal. Types 14 and 13 mark the
            // down and up diagonals just by being present, whatever their value. Types 11 and 12
            // fall to default and add nothing.
            switch (property.getType()) {
                case 8:
                    CellFormatBorderProperty leftBorderProperty = (CellFormatBorderProperty) dxf_borders.get(i);
                    leftStyle = leftBorderProperty.getBorder();
                    // A colour is taken only when the property's colour type is 1. Otherwise the
                    // colour stays 0, and a side that has a style is written with palette index 0.
                    if (leftBorderProperty.getColor().type == 1) {
                        leftColor = leftBorderProperty.getColor().value;
                    }
                    break;
                case 9:
                    CellFormatBorderProperty rightBorderProperty = (CellFormatBorderProperty) dxf_borders.get(i);
                    rightStyle = rightBorderProperty.getBorder();
                    if (rightBorderProperty.getColor().type == 1) {
                        rightColor = rightBorderProperty.getColor().value;
                    }
                    break;
                case 6:
                    CellFormatBorderProperty topBorderProperty = (CellFormatBorderProperty) dxf_borders.get(i);
                    topStyle = topBorderProperty.getBorder();
                    if (topBorderProperty.getColor().type == 1) {
                        topColor = topBorderProperty.getColor().value;
                    }
                    break;
                case 7:
                    CellFormatBorderProperty bottomBorderProperty = (CellFormatBorderProperty) dxf_borders.get(i);
                    bottomStyle = bottomBorderProperty.getBorder();
                    if (bottomBorderProperty.getColor().type == 1) {
                        bottomColor = bottomBorderProperty.getColor().value;
                    }
                    break;
                case 10:
                    CellFormatBorderProperty diagBorderProperty = (CellFormatBorderProperty) dxf_borders.get(i);
                    diagStyle = diagBorderProperty.getBorder();
                    if (diagBorderProperty.getColor().type == 1) {
                        diagColor = diagBorderProperty.getColor().value;
                    }
                    break;
                case 14:
                    diagDown = true;
                    break;
                case 13:
                    diagUp = true;
                    break;
                default:
            }
        }

        // As in writeBorders, the diagonal style gates the diagonalUp and diagonalDown attributes.
        sw.write("<border");
        if (diagStyle != 0) {
            if (diagUp) {
                sw.write(" diagonalUp=\"1\"");
            }
            if (diagDown) {
                sw.write(" diagonalDown=\"1\"");
            }
        }
        sw.write(">");
        
        // left
        sw.write("<left");
        if (leftStyle != 0) {
            sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(leftStyle) +"\">");
            // The int colour is narrowed to a byte palette index before it is looked up.
            sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, (byte) leftColor) + "\"/>");
            sw.write("</left>");
        } else {
            sw.write(" />");
        }
        // right
        sw.write("<right");
        if (rightStyle != 0) {
            sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(rightStyle) + "\">");
            sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, (byte) rightColor) + "\"/>");
            sw.write("</right>");
        } else {
            sw.write(" />");
        }
        // top
        sw.write("<top");
        if (topStyle != 0) {
            sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(topStyle) + "\">");
            sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, (byte) topColor) + "\"/>");
            sw.write("</top>");
         } else {
            sw.write(" />");
        }
        // bottom
        sw.write("<bottom");
        if (bottomStyle != 0) {
            sw.write(" style=\"" + XlsxWriteUtil.borderStyleByteToString(bottomStyle) + "\">");
            sw.write("<color rgb=\"" + XlsxWriteUtil.getRGB(book, (byte) bottomColor) + "\"/>");
            sw.write("</bottom>");
         } else {
            sw.write(" />");
        }
        // Empty vertical and horizontal children close the differential border after the bottom
        // side.
        sw.write("<vertical/>");
        sw.write("<horizontal/>");

        sw.write("</border>");
    }
    
    /**
     * Collects distinct fill patterns, seeding the list with two fixed entries, and writes one
     * fill per entry.
     */
    private void writeFills(OutputStreamWriter sw) throws IOException {

        fillPatterns = new ArrayList<FillPattern>();
        // default value is here.
        FillPattern defaultPattern = new FillPattern((byte) 57, (byte) 0, (byte) 56);
        // FillPattern's arguments are fill colour, pattern type and pattern colour, in that order.
        // The two defaults differ only in pattern type, 0 against 18.
        FillPattern defaultPattern2 = new FillPattern((byte) 57, (byte) 18, (byte) 56);

        // The defaults are always added first, so they take fillId 0 and 1, and any cell format
        // with identical values reuses those ids through indexOf.
        fillPatterns.add(defaultPattern);
        fillPatterns.add(defaultPattern2);

        // The fills element is written only when the book has at least one cell format. With none,
        // even the two defaults are not written.
        if (formatMgr.getCount() > 0) {

            for (int i = 0; i < formatMgr.getCount(); i++) {

                CellFormat format = (CellFormat) formatMgr.get(i);
                // The argument order here must match the FillPattern built in the Xf constructor,
                // or indexOf there would not find this entry.
                FillPattern pattern = new FillPattern(format.getFillColor(), format.getPatternType(), format.getPatternColor());
                if (!fillPatterns.contains(pattern)) {
                    fillPatterns.add(pattern);
                }
            }

            if (fillPatterns.size() == 0) {
                return;
            }

            sw.write("<fills count=\"" + fillPatterns.size() + "\">");

            for (int i = 0; i < fillPatterns.size(); i++) {

                FillPattern fillPattern = fillPatterns.get(i);

                sw.write("<fill>");
                sw.write("<patternFill patternType=\"" + XlsxWriteUtil.getPatternType(fillPattern.getPatternType()) + "\">");

                // A pattern colour of 56 writes no fgColor and a fill colour of 57 writes no
                // bgColor, so both default entries produce a bare patternFill.
                if (fillPattern.getPatternColor() != 56) {
                    sw.write("<fgColor rgb=\"" + XlsxWriteUtil.getRGB(book, fillPattern.getPatternColor()) + "\"/>");
                }

                if (fillPattern.getFillColor() != 57) {
                    sw.write("<bgColor rgb=\"" + XlsxWriteUtil.getRGB(book, fillPattern.getFillColor()) + "\"/>");
                }

                sw.write("</patternFill>");
                sw.write("</fill>");
            }

            sw.write("</fills>");
        }
    }

    /**
     * Fill properties of the current differential format, covering types 0 to 4.
     */
    protected List<CellFormatProperty> dxf_patterns;

    /**
     * Builds a differential fill from type 0 (pattern type), type 1 (foreground) and type 2
     * (background). Types 3 and 4 are routed here but fall to default.
     */
    private void writeFill(OutputStreamWriter sw) throws IOException {

        sw.write("<fill>");

        String fgColor = null;
        String bgColor = null;
        String patternType = null;

        for (int i = 0; i < dxf_patterns.size(); i++) {

            CellFormatProperty property = dxf_patterns.get(i);

            switch (property.getType()) {
                case 0:
                    CellFormatByteProperty byteProperty = (CellFormatByteProperty) dxf_patterns.get(i);
                    patternType = XlsxWriteUtil.getPatternType(byteProperty.getValue());
                    break;
                case 1:
                    CellFormatColorProperty colorProperty = (CellFormatColorProperty) dxf_patterns.get(i);
                    // A colour is used only when its colour type is 1. Otherwise that colour child
                    // is omitted.
                    if (colorProperty.getColor().type == 1) {
                        fgColor = XlsxWriteUtil.getRGB(book, (byte) colorProperty.getColor().value);
                    }
                    break;
                case 2:
                    CellFormatColorProperty colorProperty2 = (CellFormatColorProperty) dxf_patterns.get(i);
                    if (colorProperty2.getColor().type == 1) {
                        bgColor = XlsxWriteUtil.getRGB(book, (byte) colorProperty2.getColor().value);
                    }
                    break;
                default:
                    break;
            }
        }
        // Without a type 0 property, patternFill is written with no patternType attribute.
        if (patternType != null) {
            sw.write("<patternFill patternType=\"" + patternType + "\">");
        } else {
            sw.write("<patternFill>");
        }
        if (fgColor != null) {
            sw.write("<fgColor rgb=\"" + fgColor + "\"/>");
        }
        if (bgColor != null) {
            sw.write("<bgColor rgb=\"" + bgColor + "\"/>");
        }
        sw.write("</patternFill>");
        sw.write("</fill>");
    }

    /**
     * Collects the distinct fonts used by the cell formats and writes them in first-seen order.
     */
    private void writeFonts(OutputStreamWriter sw) throws IOException {

        // This assignment is what the Xf constructor later relies on.
        fontMgr = book.getCellFontMgr();

        fonts = new ArrayList<Font>();

        if (formatMgr.getCount() > 0) {
            for (int i = 0; i < formatMgr.getCount(); i++) {
                CellFormat format = (CellFormat) formatMgr.get(i);

                // The font is fetched by the cell format's font index, and its nine attributes
                // become the Font key compared by equals.
                CellFont font = (CellFont) fontMgr.get(format.getCellFont());
                Font f = new Font(
                    font.isBold(), font.isItalic(), font.isStrike(),
                    font.isSub(), font.isSuper(), font.getUnderline(),
                    font.getSize(), font.getFontColor(), font.getName());
                // A font's first-seen position is the fontId that Xf later finds with indexOf.
                if (!fonts.contains(f)) {
                    fonts.add(f);
                }
            }

            if (fonts.size() == 0) {
                return;
            }

            // The fonts element is written only when the book has at least one cell format.
            sw.write("<fonts count=\"" + fonts.size() + "\">");

            for (int i = 0; i < fonts.size(); i++) {

                Font font = fonts.get(i);

                sw.write("<font>");

                if (font.isBold) {
                    sw.write("<b/>");
                }

                if (font.isItalic) {
                    sw.write("<i/>");
                }

                // Underline value 1 writes a plain u element. Any other nonzero value writes a val
                // attribute mapped by getUnderlineVal.
                if (font.underline != 0) {
                    sw.write("<u");
                    if (font.underline != 1) {
                        sw.write(" val=\"" + XlsxWriteUtil.getUnderlineVal(font.underline) + "\"");
                    }
                    sw.write("/>");
                }

                if (font.isStrike) {
                    sw.write("<strike/>");
                }

                // size is a float, so a size of 11 is written as val="11.0".
                sw.write("<sz val=\"" + font.size + "\"/>");

                // Colour index 56 writes no color child, and any other index is resolved through
                // the palette.
                if (font.color != 56) {
                    String rgb = XlsxWriteUtil.getRGB(book, font.color);
                    sw.write("<color rgb=\"" + rgb + "\"/>");
                }

                sw.write("<name val=\"" + XmlUtils.normalizeData(font.name) + "\"/>");

                // When both flags are set, subscript wins and superscript is not written.
                if (font.isSub) {
                    sw.write("<vertAlign val=\"subscript\"/>");
                } else if (font.isSuper) {
                    sw.write("<vertAlign val=\"superscript\"/>");
                }

                sw.write("</font>");
            }

            sw.write("</fonts>");
        }
    }

    /**
     * Font properties of the current differential format: type 5 (colour) and types 24 to 37.
     */
    protected List<CellFormatProperty> dxf_fonts;

    /**
     * Builds a differential font from the current dxf's font properties. Unset values stay at
     * their zero or null defaults.
     */
    private void writeFont(OutputStreamWriter sw) throws IOException {

        short vertAlign = 0;    // noVertAlign
        short weight = 0;
        short underline = 0;
        byte italic = 0;
        short strike = 0;

        int size = 0;
        int color = 0;
        String fontName = null;

        for (int i = 0; i < dxf_fonts.size(); i++) {

            CellFormatProperty property = dxf_fonts.get(i);

            // 5 is colour, 24 name, 25 weight, 26 underline, 27 vertical alignment, 28 italic, 29
            // strike and 36 size. Later properties of the same type override earlier ones.
            switch (property.getType()) {
                case 5:
                    CellFormatColorProperty colorProperty = (CellFormatColorProperty) dxf_fonts.get(i);
                    // Unlike the border and fill writers, this takes the colour value without
                    // checking its colour type.
                    color = colorProperty.getColor().value;
                    break;
                case 24:
                    CellFormatStringProperty nameProperty = (CellFormatStringProperty) dxf_fonts.get(i);
                    fontName = nameProperty.getValue();
                    // An empty font name is treated as absent, so no name child is written for it.
                    if ((fontName != null) && (fontName.length() == 0)) {
                        fontName = null;
                    }
                    break;
                case 25:
                    CellFormatShortProperty weightProperty = (CellFormatShortProperty) dxf_fonts.get(i);
                    weight = weightProperty.getValue();
                    break;
                case 26:
                    CellFormatShortProperty underlineProperty = (CellFormatShortProperty) dxf_fonts.get(i);
                    underline = underlineProperty.getValue();
                    break;
                case 27:
                    // superscript or subscript
                    CellFormatShortProperty vertAlignProperty = (CellFormatShortProperty) dxf_fonts.get(i);
                    vertAlign = vertAlignProperty.getValue();
                    break;
                case 28:
                    CellFormatByteProperty italicProperty = (CellFormatByteProperty) dxf_fonts.get(i);
                    italic = italicProperty.getValue();
                    break;
                case 29:
                    CellFormatByteProperty strikeProperty = (CellFormatByteProperty) dxf_fonts.get(i);
                    strike = strikeProperty.getValue();
                    break;
                // Types 30 to 35 are accepted and produce no output.
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                    break;
                case 35:
                    break;
                case 36:
                    CellFormatIntProperty heightProperty = (CellFormatIntProperty) dxf_fonts.get(i);
                    size = heightProperty.getValue();
                    break;
                case 37:
                    CellFormatByteProperty rotationProperty = (CellFormatByteProperty) dxf_fonts.get(i);
                    rotationProperty.getValue();
                    break;
                default:
            }
        }

        // write.
        sw.write("<font>");

        // Bold is written only for a weight of exactly 700; 400 or 800 writes nothing.
        if (weight == 700) {
            sw.write("<b/>");
        }

        // The italic element is always written, with val="0" whenever no type 28 property of value
        // 1 is present.
        if (italic == 1) {
            sw.write("<i/>");
        } else {
            sw.write("<i val=\"0\"/>");
        }

        if (underline != 0) {
            sw.write("<u");
            if (underline != 1) {
                sw.write(" val=\"" + XlsxWriteUtil.getUnderlineVal((byte) underline) + "\"");
            }
            sw.write("/>");
        }

        if (strike == 1) {
            sw.write("<strike/>");
        }

        // A size of 0, including no size property at all, writes no sz element.
        if (size != 0) {
            sw.write("<sz val=\"" + size + "\"/>");
        }

        // Without a type 5 property the colour stays 0, which is not 56, so a color child for
        // palette index 0 is written. Only 56 suppresses the child.
        if (color != 56) {
            String rgb = XlsxWriteUtil.getRGB(book, (byte) (color));
            sw.write("<color rgb=\"" + rgb + "\"/>");
        }

        if (fontName != null) {
            sw.write("<name val=\"" + XmlUtils.normalizeData(fontName) + "\"/>");
        }

        // A vertical alignment of 2 writes subscript and 1 writes superscript. Other values write
        // nothing.
        if (vertAlign == 2) {
            sw.write("<vertAlign val=\"subscript\"/>");
        } else if (vertAlign == 1) {
            sw.write("<vertAlign val=\"superscript\"/>");
        }

        sw.write("</font>");
    }

    /**
     * Alignment properties of the current differential format, covering types 15 to 23 and 42.
     */
    protected List<CellFormatProperty> dxf_alignments;

    /**
     * Writes one dxf per entry of the book's differential format manager. Each entry's properties
     * are first sorted into the shared lists, and then each non-empty group is written.
     */
    private void writeDxfs(OutputStreamWriter sw) throws IOException {

        // This local shadows the formatMgr field and holds the differential manager read fresh
        // from the book.
        DifferentialCellFormatMgr formatMgr = book.differentialCellFormatMgr;
        // With no differential manager, no dxfs element is written at all.
        if (formatMgr != null) {
            int count = formatMgr.getCount();

            sw.write("<dxfs count=\"" + count + "\">");

            for (int i = 0; i < count; i++) {

                DifferentialCellFormat cellFormat = (DifferentialCellFormat) formatMgr.get(i);
                if (cellFormat != null) {
                    // The lists must be refilled for this entry before any writer runs, because
                    // every writer reads these shared lists.
                    initCellFormatProperties(cellFormat.iterator());
                    sw.write("<dxf>");

                    // Children appear in the order font, numFmt, fill, border, protection, and a
                    // group with no properties is left out.
                    if (dxf_fonts.size() > 0) {
                        writeFont(sw);
                    }
                    if (dxf_numFmts.size() > 0) {
                        writeNumFmt(sw);
                    }
                    if (dxf_patterns.size() > 0) {
                        writeFill(sw);
                    }
                    if (dxf_borders.size() > 0) {
                        writeBorder(sw);
                    }
                    if (dxf_protects.size() > 0) {
                        writeProtection(sw);
                    }

                    sw.write("</dxf>");
                }
            }

            sw.write("</dxfs>");
        }
    }

    @Override
    public final String getName() {
        return "styles.xml";
    }

    /**
     * Valid only after doExport has set contents and before clearContents runs.
     */
    @Override
    public final InputStream getContents() {
        return new ByteArrayInputStream(contents);
    }

    @Override
    protected final String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml";
    }   

    /**
     * Returns the package relationship type for a styles part. If the URI cannot be built, the
     * exception is logged and null is returned.
     */
    @Override
    public final URI getType() {

        URI type = null;
        try {
            type = new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
        } catch (URISyntaxException e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        return type;
    }

    // Need to clear content, memory release
    @Override
    public final void clearContents() {
        contents = null;
    }

    // Sorts the properties of a differential format into the dxf_* lists by type.
    private void initCellFormatProperties(Iterator<CellFormatProperty> iterator) {
        // Clearing first keeps properties from the previous differential format out of this one.
        dxf_numFmts.clear();
        dxf_fonts.clear();
        dxf_alignments.clear();
        dxf_borders.clear();
        dxf_patterns.clear();
        dxf_protects.clear();
        while (iterator.hasNext()) {
            CellFormatProperty property = iterator.next();
            // Type codes route to groups: 0 to 4 fill, 5 font colour, 6 to 14 border, 15 to 23 and
            // 42 alignment, 24 to 37 font, 38 and 41 number format, 43 and 44 protection. Any
            // other code, such as 39 or 40, is dropped.
            switch (property.getType()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    dxf_patterns.add(property);
                    break;
                case 5:
                    dxf_fonts.add(property);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    dxf_borders.add(property);
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    dxf_alignments.add(property);
                    break;
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                    dxf_fonts.add(property);
                    break;
                case 38:
                case 41:
                    dxf_numFmts.add(property);
                    break;
                case 42:
                    dxf_alignments.add(property);
                    break;
                case 43:
                case 44:
                    dxf_protects.add(property);
                    break;
                default:
            }
        }
    }

    @Override
    public final boolean isExportContent() {
        return true;
    }

    /**
     * Snapshot of one cell format, with its font, border and fill already resolved to positions in
     * the outer lists. As an inner class it reads fontMgr, fonts, borders and fillPatterns from
     * the enclosing exporter, so those must be filled before it is built.
     */
    public final class Xf extends CcObj {

        private boolean isNumberFmtApplied;
        private boolean isFontApplied;
        private boolean isAlignmentApplied;
        private boolean isBorderApplied;
        private boolean isFillApplied;

        private int numFmtId;
        private int fontId;
        private int borderId;
        private int fillId;
        private String hAlign;
        private String vAlign;
        private int indent;
        private int rotate;
        private boolean isWrapped;
        private boolean isLocked;
        private boolean isHidden;
        private boolean isStrPrefix;

        /**
         * Takes border before fill and vertical before horizontal alignment; clone passes its
         * values in this order.
         */
        private Xf(int numFmtId, int fontId, int borderId, int fillId, boolean applyAlignment, boolean applyBorder, boolean applyFont, boolean applyFill, boolean applyNumberFormat, String vAlign, String hAlign, int indent, int rotate, boolean wrapped, boolean isStrPrefix, boolean hidden, boolean locked) {
            this.numFmtId = numFmtId;
            this.fontId = fontId;
            this.borderId = borderId;
            this.fillId = fillId;
            this.isAlignmentApplied = applyAlignment;
            this.isBorderApplied = applyBorder;
            this.isFontApplied = applyFont;
            this.isFillApplied = applyFill;
            this.isNumberFmtApplied = applyNumberFormat;
            this.vAlign = vAlign;
            this.hAlign = hAlign;
            this.indent = indent;
            this.rotate = rotate;
            this.isWrapped = wrapped;
            this.isStrPrefix = isStrPrefix;
            this.isHidden = hidden;
            this.isLocked = locked;
        }

        /**
         * Resolves the font, border and fill ids by rebuilding the same keys that writeFonts,
         * writeBorders and writeFills used and looking them up with indexOf.
         */
        public Xf(CellFormat format) {
            this.numFmtId = format.getFormat();
            short fontIndex = format.getCellFont();
            CellFont font;
            // A font index outside the manager falls back to font 0, and the exception is logged.
            try {
                font = (CellFont) fontMgr.get(fontIndex);
            } catch (ArrayIndexOutOfBoundsException e) {
                font = (CellFont) fontMgr.get(0);  // default font
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
            this.fontId = fonts.indexOf(new Font(font.isBold(), font.isItalic(), font.isStrike(),
                font.isSub(), font.isSuper(), font.getUnderline(),
                font.getSize(), font.getFontColor(), font.getName()));
            this.borderId = borders.indexOf(new Border(
                format.getLeftStyle(), format.getLeftColor(),
                format.getRightStyle(), format.getRightColor(),
                format.getTopStyle(), format.getTopColor(),
                format.getBottomStyle(), format.getBottomColor(),
                format.getDiagStyle(), format.getDiagColor(),
                format.getDiagGrbit()));
            // Same argument order as in writeFills, so an equal pattern is found at its written
            // position.
            this.fillId = fillPatterns.indexOf(new FillPattern(format.getFillColor(), format.getPatternType(), format.getPatternColor()));
            // Set apply boolean
            this.isAlignmentApplied = !(format.getAlign() == 0);
            this.isBorderApplied = format.isBorderSetted();
            this.isFontApplied = !(format.getCellFont() == 0);
            this.isFillApplied = !(format.getPatternType() == 0);
            this.isNumberFmtApplied = !(format.getFormat() == 0);

            // Alignment codes become SpreadsheetML strings here, and writeCellXfs uses these
            // strings for its indent check.
            this.vAlign = XlsxWriteUtil.getVAlignStr(format.getVAlign());
            this.hAlign = XlsxWriteUtil.getHAlignStr(format.getHAlign());
            this.indent = format.getIndent();
            this.rotate = format.getRotate();
            this.isWrapped = format.iswrap();
            this.isStrPrefix = format.isStrPrefix();
            this.isHidden = format.isHidden();
            this.isLocked = format.isLocked();
        }

        public final int getBorderId() {
            return borderId;
        }

        public final int getFillId() {
            return fillId;
        }

        public final int getFontId() {
            return fontId;
        }

        public final String getHAlign() {
            return hAlign;
        }

        public final int getIndent() {
            return indent;
        }

        public final int getRotate() {
            return rotate;
        }

        public final boolean isAlignmentApplied() {
            return isAlignmentApplied;
        }

        public final boolean isBorderApplied() {
            return isBorderApplied;
        }

        public final boolean isFillApplied() {
            return isFillApplied;
        }

        public final boolean isFontApplied() {
            return isFontApplied;
        }

        public final boolean isHidden() {
            return isHidden;
        }

        public final boolean isLocked() {
            return isLocked;
        }

        public final boolean isNumberFmtApplied() {
            return isNumberFmtApplied;
        }

        public final boolean isWrapped() {
            return isWrapped;
        }

        public final int getNumFmtId() {
            return numFmtId;
        }

        public final String getVAlign() {
            return vAlign;
        }

        /**
         * Compares all seventeen fields, and expects o to be an Xf because it casts without
         * checking.
         */
        @Override
        public final boolean equals(Object o) {
            Xf xf = (Xf) o;
            return (this.numFmtId == xf.numFmtId)
                    && (this.fontId == xf.fontId)
                    && (this.borderId == xf.borderId)
                    && (this.fillId == xf.fillId)
                    && (this.isAlignmentApplied == xf.isAlignmentApplied)
                    && (this.isBorderApplied == xf.isBorderApplied)
                    && (this.isFontApplied == xf.isFontApplied)
                    && (this.isFillApplied == xf.isFillApplied)
                    && (this.isNumberFmtApplied == xf.isNumberFmtApplied)
                    && (this.vAlign == xf.vAlign)
                    && (this.hAlign == xf.hAlign)
                    && (this.indent == xf.indent)
                    && (this.rotate == xf.rotate)
                    && (this.isWrapped == xf.isWrapped)
                    && (this.isStrPrefix == xf.isStrPrefix)
                    && (this.isHidden == xf.isHidden)
                    && (this.isLocked == xf.isLocked);
        }

        /**
         * Copies every field into a new Xf through the private constructor, which takes border
         * before fill and vertical before horizontal alignment.
         */
        @Override
        public final Object clone() {
            return new Xf(numFmtId, fontId, borderId, fillId,
                isAlignmentApplied, isBorderApplied,
                isFontApplied, isFillApplied,
                isNumberFmtApplied, vAlign, hAlign,
                indent, rotate, isWrapped,
                isStrPrefix, isHidden, isLocked);
        }

        public final boolean isStrPrefix() {
            return isStrPrefix;
        }
    }

    /**
     * Value key for one border combination, used only for list contains and indexOf lookups.
     */
    private final class Border {

        byte leftStyle;
        byte leftColor;
        byte rightStyle;
        byte rightColor;
        byte topStyle;
        byte topColor;
        byte bottomStyle;
        byte bottomColor;
        byte diagStyle;
        byte diagColor;
        byte diagGrbit;

        public Border(byte leftStyle, byte leftColor,
                byte rightStyle, byte rightColor,
                byte topStyle, byte topColor,
                byte bottomStyle, byte bottomColor,
                byte diagStyle, byte diagColor,
                byte diagGrbit) {

            this.leftStyle = leftStyle;
            this.leftColor = leftColor;
            this.rightStyle = rightStyle;
            this.rightColor = rightColor;
            this.topStyle = topStyle;
            this.topColor = topColor;
            this.bottomStyle = bottomStyle;
            this.bottomColor = bottomColor;
            this.diagStyle = diagStyle;
            this.diagColor = diagColor;
            this.diagGrbit = diagGrbit;
        }

        /**
         * Two borders are equal when all eleven style, colour and diagonal bytes match. The
         * argument must be a Border because of the cast.
         */
        @Override
        public final boolean equals(Object obj) {

            Border b = (Border) obj;

            return (this.leftStyle == b.leftStyle)
                    && (this.leftColor == b.leftColor)
                    && (this.rightStyle == b.rightStyle)
                    && (this.rightColor == b.rightColor)
                    && (this.topStyle == b.topStyle)
                    && (this.topColor == b.topColor)
                    && (this.bottomStyle == b.bottomStyle)
                    && (this.bottomColor == b.bottomColor)
                    && (this.diagStyle == b.diagStyle)
                    && (this.diagColor == b.diagColor)
                    && (this.diagGrbit == b.diagGrbit);
        }
    }

    /**
     * Value key for one font combination, used only for list contains and indexOf lookups.
     */
    private final class Font {

        boolean isBold;
        boolean isItalic;
        boolean isStrike;
        boolean isSub;
        boolean isSuper;

        byte underline;
        float size;
        byte color;
        String name;

        public Font(boolean isBold, boolean isItalic, boolean isStrike,
                boolean isSub, boolean isSuper, byte underline,
                float size, byte color, String name) {

            this.isBold = isBold;
            this.isItalic = isItalic;
            this.isStrike = isStrike;
            this.isSub = isSub;
            this.isSuper = isSuper;
            this.underline = underline;
            this.size = size;
            this.color = color;
            this.name = name;
        }

        /**
         * Compares all nine attributes, with size compared as a float. The argument must be a Font
         * because of the cast.
         */
        @Override
        public final boolean equals(Object obj) {
            Font f = (Font) obj;
            return (this.isBold == f.isBold)
                    && (this.isItalic == f.isItalic)
                    && (this.isStrike == f.isStrike)
                    && (this.isSub == f.isSub)
                    && (this.isSuper == f.isSuper)
                    && (this.underline == f.underline)
                    && (this.size == f.size)
                    && (this.color == f.color)
                    && (this.name == f.name);
        }
    }

    /**
     * Value key pairing a format index with its normalized format code.
     */
    private final class NumFmt {

        short formatIndex;
        String formatCode;

        public NumFmt(short index, String format) {
            this.formatIndex = index;
            this.formatCode = format;
        }

        /**
         * Equal when both the index and the code text match. The receiver's formatCode must be
         * non-null for equals to run.
         */
        @Override
        public final boolean equals(Object o) {
            NumFmt f = (NumFmt) o;
            return ((this.formatIndex == f.formatIndex) && this.formatCode.equals(f.formatCode));
        }
    }

}
