/*
 * Turns a table cell model into a w:tc element: an optional properties block, then the cell's
 * content, which goes through ParagraphsExporter or becomes one empty w:p when there is no
 * content. Each property child is written only when its model value is set, and some have an extra
 * test (a Boolean flag must be true, gridSpan must not be 1). Integer codes become attribute text
 * through lookup tables or switches, and codes outside the known range are dropped or given a
 * fallback. exportMargins is package-visible so that table-level cell margins use the same writer,
 * and every start call here has a matching end call on the one serializer.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ITableValue;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.xmlmodel.w.HMargin;
import com.tf.write.filter.xmlmodel.w.HMarginSide;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.filter.xmlmodel.w.W_tcBorders;
import com.tf.write.filter.xmlmodel.w.W_tcPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * Writes a table cell (w:tc): its properties in the order of CT_TcPr and its paragraphs and
 * nested tables. A cell always holds at least one paragraph.
 */
public final class DocxW_tcExporter {

    /**
     * Namespace URI passed with every element and attribute, so all output lands in the main
     * WordprocessingML namespace.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** The WordprocessingML text directions in the order of ITextDirectionValue.TEXT_DIRECTION_NAME. */
    private static final String[] TEXT_DIRECTIONS = { "lrTb", "tbRl", "btLr", "lrTbV", "tbRlV" };

    private DocxW_tcExporter() {
    }

    /**
     * A null cell writes nothing. Exceptions from the paragraph exporter pass straight through,
     * which can leave the w:tc element unclosed in the stream.
     */
    public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer serializer, W_tc tc, W_wordDocument doc)
            throws InvalidFormatException, DocxExportException, IOException {
        if (tc == null) {
            return;
        }
        serializer.writeStartElement(W, "tc");
        W_tcPr tcPr = tc.get_tcPr();
        if (tcPr != null) {
            exportTcPr(serializer, tcPr);
        }
        // The test looks at the raw element vector. The placeholder is a bare w:p with no
        // properties or runs.
        if (tc.getParaLevelElement().isEmpty()) {
            serializer.writeStartElement(W, "p");
            serializer.writeEndElement();
        } else {
            ParagraphsExporter.exportDocx(exporter, serializer, tc);
        }
        // Closes w:tc only after the properties and the content, so any nested table is written
        // inside this cell.
        serializer.writeEndElement();
    }

    /** The cell properties (w:tcPr) in the order of CT_TcPr. */
    public static void exportTcPr(SimpleXmlSerializer serializer, W_tcPr tcPr) throws IOException {
        serializer.writeStartElement(W, "tcPr");
        if (tcPr.get_cnfStyle() != null) {
            writeVal(serializer, "cnfStyle", tcPr.get_cnfStyle());
        }
        // A width without a type falls back to code 2. The type code is used directly as an index
        // into W_TYPE_NAME, so it must be a valid index.
        if (tcPr.get_tcW_w() != null) {
            serializer.writeStartElement(W, "tcW");
            serializer.writeAttribute(W, "w", tcPr.get_tcW_w().toString());
            int type = tcPr.get_tcW_type() != null ? tcPr.get_tcW_type().intValue() : 2;
            serializer.writeAttribute(W, "type", ITableValue.W_TYPE_NAME[type]);
            serializer.writeEndElement();
        }
        // A span of 1 is left out because it is the schema default; a span of 3 writes w:gridSpan
        // w:val="3".
        if (tcPr.get_gridSpan() != null && tcPr.get_gridSpan().intValue() != 1) {
            writeVal(serializer, "gridSpan", tcPr.get_gridSpan().toString());
        }
        writeMerge(serializer, "hMerge", tcPr.get_hmerge());
        writeMerge(serializer, "vMerge", tcPr.get_vmerge());
        // The w:tcBorders container is opened whenever the borders object exists. The sides are
        // handed on in the fixed order top, left, bottom, right, insideH, insideV, tl2br, tr2bl.
        W_tcBorders borders = tcPr.get_cellBorder();
        if (borders != null) {
            serializer.writeStartElement(W, "tcBorders");
            DocxBorderSideExporter.exportDocx(serializer, borders.getTopBorder(), "top");
            DocxBorderSideExporter.exportDocx(serializer, borders.getLeftBorder(), "left");
            DocxBorderSideExporter.exportDocx(serializer, borders.getBottomBorder(), "bottom");
            DocxBorderSideExporter.exportDocx(serializer, borders.getRightBorder(), "right");
            DocxBorderSideExporter.exportDocx(serializer, borders.getInsideHBorder(), "insideH");
            DocxBorderSideExporter.exportDocx(serializer, borders.getInsideVBorder(), "insideV");
            DocxBorderSideExporter.exportDocx(serializer, borders.getTl2brBorder(), "tl2br");
            DocxBorderSideExporter.exportDocx(serializer, borders.getTr2blBorder(), "tr2bl");
            serializer.writeEndElement();
        }
        if (tcPr.get_shd() != null) {
            DocxW_shdExporter.exportDocx(serializer, tcPr.get_shd());
        }
        // Only an explicit true writes the flag; false and null both write nothing. The same
        // applies to tcFitText below.
        if (tcPr.get_noWrap() != null && tcPr.get_noWrap().booleanValue()) {
            serializer.writeStartElement(W, "noWrap");
            serializer.writeEndElement();
        }
        if (tcPr.get_tcMar() != null) {
            exportMargins(serializer, "tcMar", tcPr.get_tcMar());
        }
        // Codes 0 to 4 index TEXT_DIRECTIONS, so 2 writes "btLr". A negative or larger code writes
        // no textDirection element at all.
        if (tcPr.get_textFlow() != null && tcPr.get_textFlow().get_val() != null) {
            int flow = tcPr.get_textFlow().get_val().intValue();
            if (flow >= 0 && flow < TEXT_DIRECTIONS.length) {
                writeVal(serializer, "textDirection", TEXT_DIRECTIONS[flow]);
            }
        }
        if (tcPr.get_tcFitText() != null && tcPr.get_tcFitText().booleanValue()) {
            serializer.writeStartElement(W, "tcFitText");
            serializer.writeEndElement();
        }
        // 0 (top) is the default
        if (tcPr.get_vAlign_val() != null) {
            // Codes 1 to 3 are mapped and every other value, negative ones included, is dropped
            // silently.
            switch (tcPr.get_vAlign_val().intValue()) {
                case 1:
                    writeVal(serializer, "vAlign", "center");
                    break;
                case 2:
                    writeVal(serializer, "vAlign", "bottom");
                    break;
                case 3:
                    writeVal(serializer, "vAlign", "both");
                    break;
                default:
                    break;
            }
        }
        // w:tcPr is closed even when no child was written, so a set but empty tcPr gives an empty
        // element.
        serializer.writeEndElement();
    }

    /** 1 starts a merged range ("restart"), 2 continues it; anything else writes nothing. */
    private static void writeMerge(SimpleXmlSerializer serializer, String name, Integer merge) throws IOException {
        if (merge == null) {
            return;
        }
        if (merge.intValue() == 1) {
            writeVal(serializer, name, "restart");
        } else if (merge.intValue() == 2) {
            // The continuation form is a bare element with no val attribute, which the schema
            // reads as "continue".
            serializer.writeStartElement(W, name);
            serializer.writeEndElement();
        }
    }

    /** Writes the defined sides of cell margins (top, left, bottom, right) as CT_TblWidth. */
    static void exportMargins(SimpleXmlSerializer serializer, String name, HMargin margins) throws IOException {
        // The element name comes from the caller, so the same code writes w:tcMar for cells and
        // w:tblCellMar for tables. The margins object must be non-null; both callers check this
        // first.
        serializer.writeStartElement(W, name);
        writeMarginSide(serializer, "top", margins.top);
        writeMarginSide(serializer, "left", margins.left);
        writeMarginSide(serializer, "bottom", margins.bottom);
        writeMarginSide(serializer, "right", margins.right);
        serializer.writeEndElement();
    }

    private static void writeMarginSide(SimpleXmlSerializer serializer, String name, HMarginSide side) throws IOException {
        // A null side or a negative width counts as undefined and is skipped, while a width of 0
        // is still written.
        if (side == null || side.get_w() < 0) {
            return;
        }
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "w", Integer.toString(side.get_w()));
        int type = side.get_type();
        // A type code outside W_TYPE_NAME falls back to "dxa", so a code of -1 writes
        // w:type="dxa".
        serializer.writeAttribute(W, "type", type >= 0 && type < ITableValue.W_TYPE_NAME.length ? ITableValue.W_TYPE_NAME[type] : "dxa");
        serializer.writeEndElement();
    }

    /**
     * Writes an empty element whose only attribute is w:val.
     */
    private static void writeVal(SimpleXmlSerializer serializer, String name, String val) throws IOException {
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "val", val);
        serializer.writeEndElement();
    }
}
