/*
 * Writes one w:sectPr element. The header and footer references come first. Each header or footer
 * is rendered to XML and stored as its own package part through the exporter's WritePackageWriter
 * while the sectPr start tag is still open, and the relationship id it returns goes into the
 * reference. Then come the section type, page size, margins, page borders, page numbering,
 * columns, flags, vertical alignment, text direction and document grid, in CT_SectPr order. Null
 * values are skipped, and a coded value is written only when it falls within its name array. For
 * display, vAlign, text direction and grid type the lower bound is 1, so code 0 is never written.
 * An exception from a part write propagates while sectPr is still open.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.WritePackageWriter;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.XMLHelper;
import com.tf.write.filter.docx.ex.type.StNumberFormat;
import com.tf.write.filter.xmlmodel.w.W_col;
import com.tf.write.filter.xmlmodel.w.W_cols;
import com.tf.write.filter.xmlmodel.w.W_docGrid;
import com.tf.write.filter.xmlmodel.w.W_hdr;
import com.tf.write.filter.xmlmodel.w.W_pgBorders;
import com.tf.write.filter.xmlmodel.w.W_pgMar;
import com.tf.write.filter.xmlmodel.w.W_pgNumType;
import com.tf.write.filter.xmlmodel.w.W_pgSz;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes section properties (w:sectPr) in the order of CT_SectPr. Each header and footer of the
 * section is written as a part of its own, and the section refers to it by relationship id.
 */
public final class DocxW_sectPrExporter {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /** Section break kinds by the model's type code (0 next page ... 4 odd page). */
    private static final String[] SECTION_TYPES = { "nextPage", "nextColumn", "continuous", "evenPage", "oddPage" };
    /** Document grid kinds in the order of ISectionValue.GRIDTYPE_NAME. */
    private static final String[] GRID_TYPES = { "default", "lines", "linesAndChars", "snapToChars" };
    /** Text directions in the order of ITextDirectionValue.TEXT_DIRECTION_NAME. */
    private static final String[] TEXT_DIRECTIONS = { "lrTb", "tbRl", "btLr", "lrTbV", "tbRlV" };
    /** Page border display in the order of ISectionValue.DISPLAY_NAME. */
    private static final String[] DISPLAYS = { "allPages", "firstPage", "notFirstPage" };

    private DocxW_sectPrExporter() {
    }

    public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer serializer, W_sectPr sectPr, W_wordDocument doc)
            throws InvalidFormatException, DocxExportException, IOException {
        // A null sectPr writes nothing, not even an empty element.
        if (sectPr == null) {
            return;
        }
        serializer.writeStartElement(W, "sectPr");
        // All header references come before all footer references, and both come before the
        // section type.
        writeReferences(exporter, serializer, sectPr.get_headers(), true);
        writeReferences(exporter, serializer, sectPr.get_footers(), false);

        Integer type = sectPr.get_type();
        // The check accepts 0 through 4: 2 writes "continuous", while 5 or -1 writes nothing.
        if (type != null && type.intValue() >= 0 && type.intValue() < SECTION_TYPES.length) {
            writeVal(serializer, "type", SECTION_TYPES[type.intValue()]);
        }
        W_pgSz pgSz = sectPr.get_pgSz();
        if (pgSz != null) {
            serializer.writeStartElement(W, "pgSz");
            writeAttr(serializer, "w", pgSz.get_w());
            writeAttr(serializer, "h", pgSz.get_h());
            // orient is written only for code 1; any other value leaves out the attribute.
            if (pgSz.get_orient() != null && pgSz.get_orient().intValue() == 1) {
                serializer.writeAttribute(W, "orient", "landscape");
            }
            writeAttr(serializer, "code", pgSz.get_code());
            serializer.writeEndElement();
        }
        W_pgMar pgMar = sectPr.get_pgMar();
        if (pgMar != null) {
            serializer.writeStartElement(W, "pgMar");
            writeAttr(serializer, "top", pgMar.get_top());
            writeAttr(serializer, "right", pgMar.get_right());
            writeAttr(serializer, "bottom", pgMar.get_bottom());
            writeAttr(serializer, "left", pgMar.get_left());
            writeAttr(serializer, "header", pgMar.get_header());
            writeAttr(serializer, "footer", pgMar.get_footer());
            writeAttr(serializer, "gutter", pgMar.get_gutter());
            serializer.writeEndElement();
        }
        W_pgBorders pgBorders = sectPr.get_pgBorders();
        if (pgBorders != null) {
            serializer.writeStartElement(W, "pgBorders");
            // zOrder and offsetFrom are each written only for code 1, as "back" and "page".
            if (pgBorders.get_z_order() != null && pgBorders.get_z_order().intValue() == 1) {
                serializer.writeAttribute(W, "zOrder", "back");
            }
            // Index 0 ("allPages") is never written because the check needs a value above 0; 2
            // writes "notFirstPage".
            if (pgBorders.get_display() != null && pgBorders.get_display().intValue() > 0 && pgBorders.get_display().intValue() < DISPLAYS.length) {
                serializer.writeAttribute(W, "display", DISPLAYS[pgBorders.get_display().intValue()]);
            }
            if (pgBorders.get_offset_from() != null && pgBorders.get_offset_from().intValue() == 1) {
                serializer.writeAttribute(W, "offsetFrom", "page");
            }
            // The sides go in CT_PageBorders order: top, left, bottom, right.
            DocxBorderSideExporter.exportDocx(serializer, pgBorders.getTopBorder(), "top");
            DocxBorderSideExporter.exportDocx(serializer, pgBorders.getLeftBorder(), "left");
            DocxBorderSideExporter.exportDocx(serializer, pgBorders.getBottomBorder(), "bottom");
            DocxBorderSideExporter.exportDocx(serializer, pgBorders.getRightBorder(), "right");
            serializer.writeEndElement();
        }
        W_pgNumType pgNumType = sectPr.get_pgNumType();
        // A pgNumType with neither a format nor a start value writes no element.
        if (pgNumType != null && (pgNumType.get_fmt() != null || pgNumType.get_start() != null)) {
            serializer.writeStartElement(W, "pgNumType");
            if (pgNumType.get_fmt() != null) {
                // A format code that StNumberFormat does not know is written as "decimal".
                serializer.writeAttribute(W, "fmt", StNumberFormat.toDocxValue(pgNumType.get_fmt().intValue()));
            }
            writeAttr(serializer, "start", pgNumType.get_start());
            serializer.writeEndElement();
        }
        W_cols cols = sectPr.get_cols();
        if (cols != null) {
            serializer.writeStartElement(W, "cols");
            if (cols.get_equalWidth() != null) {
                // equalWidth is written as "1" or "0" whenever it is set, but sep only when it is
                // true.
                serializer.writeAttribute(W, "equalWidth", cols.get_equalWidth().booleanValue() ? "1" : "0");
            }
            writeAttr(serializer, "space", cols.get_space());
            writeAttr(serializer, "num", cols.get_num());
            if (cols.get_sep() != null && cols.get_sep().booleanValue()) {
                serializer.writeAttribute(W, "sep", "1");
            }
            // Each column's width and spacing are written for every entry, in enumeration order.
            for (Enumeration e = cols.elements(); e.hasMoreElements();) {
                W_col col = (W_col) e.nextElement();
                serializer.writeStartElement(W, "col");
                serializer.writeAttribute(W, "w", Integer.toString(col.get_w()));
                serializer.writeAttribute(W, "space", Integer.toString(col.get_space()));
                serializer.writeEndElement();
            }
            serializer.writeEndElement();
        }
        writeFlag(serializer, "formProt", sectPr.get_formProt());
        if (sectPr.get_vAlign() != null) {
            int vAlign = sectPr.get_vAlign().get_val();
            // Index 0 ("top") is never written because of the check below; 3 writes "bottom".
            String[] names = { "top", "center", "both", "bottom" };
            if (vAlign > 0 && vAlign < names.length) {
                writeVal(serializer, "vAlign", names[vAlign]);
            }
        }
        writeFlag(serializer, "noEndnote", sectPr.get_noEndnote());
        writeFlag(serializer, "titlePg", sectPr.get_titlePg());
        // The lower bound is 1 here too, so code 0 ("lrTb") writes no textDirection.
        if (sectPr.get_textFlow() != null && sectPr.get_textFlow().get_val() != null) {
            int flow = sectPr.get_textFlow().get_val().intValue();
            if (flow > 0 && flow < TEXT_DIRECTIONS.length) {
                writeVal(serializer, "textDirection", TEXT_DIRECTIONS[flow]);
            }
        }
        writeFlag(serializer, "bidi", sectPr.get_bidi());
        writeFlag(serializer, "rtlGutter", sectPr.get_rtlGutter());
        W_docGrid docGrid = sectPr.get_docGrid();
        if (docGrid != null) {
            serializer.writeStartElement(W, "docGrid");
            Integer gridType = docGrid.get_type();
            // Grid type 0 ("default") leaves out the type attribute, while linePitch and charSpace
            // are still written when set.
            if (gridType != null && gridType.intValue() > 0 && gridType.intValue() < GRID_TYPES.length) {
                serializer.writeAttribute(W, "type", GRID_TYPES[gridType.intValue()]);
            }
            writeAttr(serializer, "linePitch", docGrid.get_line_pitch());
            writeAttr(serializer, "charSpace", docGrid.get_char_space());
            serializer.writeEndElement();
        }
        serializer.writeEndElement();
    }

    /**
     * Writes each header (or footer) as its own part and refers to it: type bit 1 is the default
     * (odd page) one, 2 the even page one, 4 the first page one.
     */
    private static void writeReferences(DocxDirectExporter exporter, SimpleXmlSerializer serializer, Vector<W_hdr> parts, boolean header)
            throws InvalidFormatException, DocxExportException, IOException {
        // Each entry runs start, write and end on the package writer in that order. The id that
        // the write call returns is used at once as the reference's r:id.
        if (parts == null) {
            return;
        }
        WritePackageWriter writer = exporter.writePackageWriter;
        for (int i = 0; i < parts.size(); i++) {
            W_hdr part = parts.elementAt(i);
            String rId;
            if (header) {
                writer.startHeader();
                rId = writer.writeHeader(XMLHelper.generateXMLContent(new HeaderFooterContent(exporter, part, "w:hdr")));
                writer.endHeader();
            } else {
                writer.startFooter();
                rId = writer.writeFooter(XMLHelper.generateXMLContent(new HeaderFooterContent(exporter, part, "w:ftr")));
                writer.endFooter();
            }
            // Bit 4 wins over bit 2. So a _type of 6 gives "first", 2 gives "even", and 1 or 0
            // gives "default".
            String kind = (part._type & 4) == 4 ? "first" : (part._type & 2) == 2 ? "even" : "default";
            serializer.writeStartElement(W, header ? "headerReference" : "footerReference");
            serializer.writeAttribute(W, "type", kind);
            serializer.writeAttribute(R, "id", rId);
            serializer.writeEndElement();
        }
    }

    /** The content of a header or footer part: its paragraphs and tables. */
    private static final class HeaderFooterContent implements XMLContentGenerator {

        private final DocxDirectExporter exporter;
        private final W_hdr part;
        private final String root;

        /**
         * root is "w:hdr" for a header and "w:ftr" for a footer, and the same class serves both.
         */
        HeaderFooterContent(DocxDirectExporter exporter, W_hdr part, String root) {
            this.exporter = exporter;
            this.part = part;
            this.root = root;
        }

        public String getRootElement() {
            return root;
        }

        public void initNamespaces(SimpleXmlSerializer serializer) {
            // Binds the same prefix set as the numbering part, so the content that
            // ParagraphsExporter writes can use any of them.
            serializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
            serializer.setPrefix("r", R);
            serializer.setPrefix("v", "urn:schemas-microsoft-com:vml");
            serializer.setPrefix("mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            serializer.setPrefix("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            serializer.setPrefix("pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");
            serializer.setPrefix("wps", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape");
            serializer.setPrefix("wpg", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
            serializer.setPrefix("w", W);
            serializer.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
            serializer.setPrefix("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }

        public void exportExceptRoot(SimpleXmlSerializer serializer) throws DocxExportException, InvalidFormatException, IOException {
            if (part.getParaLevelElement().isEmpty()) {
                // a header or footer holds at least one paragraph
                serializer.writeStartElement(W, "p");
                serializer.writeEndElement();
            } else {
                // Writes the part's paragraphs and tables through the shared paragraph writer,
                // using the same exporter.
                ParagraphsExporter.exportDocx(exporter, serializer, part);
            }
        }
    }

    /**
     * A null value writes no attribute; otherwise the Integer is written in decimal.
     */
    private static void writeAttr(SimpleXmlSerializer serializer, String name, Integer value) throws IOException {
        if (value != null) {
            serializer.writeAttribute(W, name, value.toString());
        }
    }

    /**
     * Writes an empty element only for an explicit true; null and false both write nothing.
     */
    private static void writeFlag(SimpleXmlSerializer serializer, String name, Boolean value) throws IOException {
        if (value != null && value.booleanValue()) {
            serializer.writeStartElement(W, name);
            serializer.writeEndElement();
        }
    }

    /**
     * Writes an element that has only a w:val attribute, for example w:type with w:val set to
     * "oddPage".
     */
    private static void writeVal(SimpleXmlSerializer serializer, String name, String val) throws IOException {
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "val", val);
        serializer.writeEndElement();
    }
}
