/*
 * Walks a container's paragraph-level elements in order and sends each to a writer chosen by its
 * runtime type: paragraphs and bookmark or comment marks go to DocxW_pExporter, tables go to the
 * table writer here, and border groups are flattened by recursion. Element types that match no
 * branch are skipped. A table is written as tblPr, which is always present, then tblGrid, then its
 * rows. The grid comes from the model or is rebuilt from cell edge positions, and when it is
 * rebuilt that same position list drives each row's cell export so the spans match the grid.
 * DocxW_tcExporter calls back into this class for cell content, so nested tables recurse through
 * both classes.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.constant.ITableValue;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.IAddpBdrGroup;
import com.tf.write.filter.xmlmodel.w.ITblRow;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_tbl;
import com.tf.write.filter.xmlmodel.w.W_tblBorders;
import com.tf.write.filter.xmlmodel.w.W_tblPr;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.filter.xmlmodel.wx.WX_pBdrGroup;

import java.io.IOException;
import java.util.Vector;

/**
 * Writes the paragraph-level content of a container (a story part, a cell, a note, a text box):
 * paragraphs, tables, the paragraphs of border groups, and bookmark and comment marks between
 * paragraphs.
 */
public final class ParagraphsExporter {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private ParagraphsExporter() {
    }

    /**
     * Takes any container that exposes its paragraph-level vector and passes that vector to the
     * overload below.
     */
    public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer serializer, IAddpBdrGroup container)
            throws InvalidFormatException, DocxExportException, IOException {
        exportDocx(exporter, serializer, container.getParaLevelElement());
    }

    /**
     * Reads the word document from the exporter once and passes it to every child writer. The
     * output keeps the order of the vector, and an empty vector writes nothing.
     */
    public static void exportDocx(DocxDirectExporter exporter, SimpleXmlSerializer serializer, Vector<IParaLevelElement> elements)
            throws InvalidFormatException, DocxExportException, IOException {
        W_wordDocument doc = exporter.wordDocument;
        for (int i = 0; i < elements.size(); i++) {
            IParaLevelElement element = elements.elementAt(i);
            if (element instanceof W_p) {
                DocxW_pExporter.exportDocx(exporter, serializer, (W_p) element, doc);
            } else if (element instanceof W_tbl) {
                exportTable(exporter, serializer, (W_tbl) element, doc);
            } else if (element instanceof WX_pBdrGroup) {
                // WordprocessingML has no border group: its paragraphs are written in place
                exportDocx(exporter, serializer, ((WX_pBdrGroup) element)._paras);
            } else if (element instanceof AML_annotation) {
                // bookmark and comment marks between paragraphs
                DocxW_pExporter.exportAml_annotation(exporter, serializer, (AML_annotation) element, doc);
            }
        }
    }

    /** A table: its properties, its grid and its rows. */
    static void exportTable(DocxDirectExporter exporter, SimpleXmlSerializer serializer, W_tbl tbl, W_wordDocument doc)
            throws InvalidFormatException, DocxExportException, IOException {
        // A table with no rows writes nothing at all, not even the w:tbl element.
        if (tbl._rows.isEmpty()) {
            return;
        }
        serializer.writeStartElement(W, "tbl");
        // The properties come before the grid, as CT_Tbl requires. A null tblPr still gives an
        // empty w:tblPr.
        exportTblPr(serializer, tbl._tblPr);

        // A grid stored in the model is used as given. Otherwise positions is created, and its
        // non-null value later switches the rows to the position-based cell writer.
        int[] grid = tbl._tblGrid != null ? tbl._tblGrid.getTableGrid() : null;
        Vector<Integer> positions = null;
        if (grid == null) {
            // No grid was kept: it is made from the cells' edges, and each cell's span from the
            // grid positions it crosses.
            positions = new Vector<Integer>();
            // When the first row is an annotation mark, positions stays empty. That gives an empty
            // tblGrid, and the rows then fall back to the plain cell writer because the list is
            // empty.
            ITblRow first = tbl._rows.elementAt(0);
            if (!first.is_aml_annotation()) {
                // Whether the first row carries grid column positions decides which span builder
                // fills the list.
                if (((W_tr) first).get_gridColPos() != null) {
                    tbl.makeSpanInfo(positions);
                } else {
                    tbl.makeSpanInfo_old(positions);
                }
            }
            // Positions are treated as cumulative offsets from 0, so each column width is the
            // difference from the previous one. For example, positions 1000, 2500 and 4000 give
            // widths 1000, 1500 and 1500.
            grid = new int[positions.size()];
            int last = 0;
            for (int i = 0; i < grid.length; i++) {
                grid[i] = positions.elementAt(i).intValue() - last;
                last = positions.elementAt(i).intValue();
            }
        }
        // w:tblGrid is always written, and it has no gridCol children when the grid is empty.
        serializer.writeStartElement(W, "tblGrid");
        for (int i = 0; i < grid.length; i++) {
            serializer.writeStartElement(W, "gridCol");
            serializer.writeAttribute(W, "w", Integer.toString(grid[i]));
            serializer.writeEndElement();
        }
        serializer.writeEndElement();

        // Only w:tr rows are written; annotation marks placed between rows are dropped here.
        for (int i = 0; i < tbl._rows.size(); i++) {
            ITblRow row = tbl._rows.elementAt(i);
            if (!(row instanceof W_tr)) {
                continue;
            }
            W_tr tr = (W_tr) row;
            serializer.writeStartElement(W, "tr");
            // The position list is used only when it was rebuilt and is not empty, so the cell
            // spans line up with the grid written above.
            if (positions != null && !positions.isEmpty()) {
                // writes the row properties too
                DocxW_trExporter.exportCellsWithPosArray_old(exporter, serializer, tr, doc, positions);
            } else {
                // On the plain path the row properties go out before the cells, and a row without
                // properties gets no w:trPr.
                if (tr.get_trPr() != null) {
                    DocxW_trPrExporter.exportDocx(serializer, tr.get_trPr(), doc);
                }
                DocxW_trExporter.exportCells(exporter, serializer, tr, doc);
            }
            serializer.writeEndElement();
        }
        // Closes w:tbl after every row has been written.
        serializer.writeEndElement();
    }

    /** The table properties (w:tblPr, written even when empty) in the order of CT_TblPr. */
    public static void exportTblPr(SimpleXmlSerializer serializer, W_tblPr tblPr) throws IOException {
        // Always opens w:tblPr, because CT_Tbl requires the element even when the model has no
        // table properties.
        serializer.writeStartElement(W, "tblPr");
        if (tblPr != null) {
            exportTblPrContent(serializer, tblPr);
        }
        serializer.writeEndElement();
    }

    /**
     * Writes the children in schema order. The floating position and the tblLook element are
     * written by the model object itself, at their places in that order.
     */
    private static void exportTblPrContent(SimpleXmlSerializer serializer, W_tblPr tblPr) throws IOException {
        if (tblPr.get_tblStyle() != null) {
            writeVal(serializer, "tblStyle", tblPr.get_tblStyle());
        }
        tblPr.write_tblpPr(serializer);
        // Only overlap code 0 is written, as "never"; any other value writes nothing and so leaves
        // the schema default.
        if (tblPr.get_tblOverlap() != null && tblPr.get_tblOverlap().intValue() == 0) {
            writeVal(serializer, "tblOverlap", "never");
        }
        if (tblPr.get_bidiVisual() != null && tblPr.get_bidiVisual().booleanValue()) {
            serializer.writeStartElement(W, "bidiVisual");
            serializer.writeEndElement();
        }
        if (tblPr.get_tblStyleRowBandSize() != null) {
            writeVal(serializer, "tblStyleRowBandSize", tblPr.get_tblStyleRowBandSize().toString());
        }
        if (tblPr.get_tblStyleColBandSize() != null) {
            writeVal(serializer, "tblStyleColBandSize", tblPr.get_tblStyleColBandSize().toString());
        }
        if (tblPr.get_tblW_w() != null) {
            // The width may carry a fraction and is rounded to the nearest integer, so 5000.5
            // becomes 5001. Cell spacing and indent below use intValue, which cuts off any
            // fraction instead.
            writeWidth(serializer, "tblW", (int) Math.round(tblPr.get_tblW_w().doubleValue()), tblPr.get_tblW_type());
        }
        if (tblPr.get_jc() != null) {
            DocxW_jcExporter.exportDocx(serializer, tblPr.get_jc());
        }
        if (tblPr.get_tblCellSpacing_w() != null) {
            writeWidth(serializer, "tblCellSpacing", tblPr.get_tblCellSpacing_w().intValue(), tblPr.get_tblCellSpacing_type());
        }
        if (tblPr.get_tblInd_w() != null) {
            writeWidth(serializer, "tblInd", tblPr.get_tblInd_w().intValue(), tblPr.get_tblInd_type());
        }
        // Only the six outer and inside sides are written here; diagonal borders belong to cells
        // only.
        W_tblBorders borders = tblPr.get_tblBorders();
        if (borders != null) {
            serializer.writeStartElement(W, "tblBorders");
            DocxBorderSideExporter.exportDocx(serializer, borders.getTopBorder(), "top");
            DocxBorderSideExporter.exportDocx(serializer, borders.getLeftBorder(), "left");
            DocxBorderSideExporter.exportDocx(serializer, borders.getBottomBorder(), "bottom");
            DocxBorderSideExporter.exportDocx(serializer, borders.getRightBorder(), "right");
            DocxBorderSideExporter.exportDocx(serializer, borders.getInsideHBorder(), "insideH");
            DocxBorderSideExporter.exportDocx(serializer, borders.getInsideVBorder(), "insideV");
            serializer.writeEndElement();
        }
        if (tblPr.get_shd() != null) {
            DocxW_shdExporter.exportDocx(serializer, tblPr.get_shd());
        }
        // 0 (autofit) is the default
        if (tblPr.get_tblLayout() != null && tblPr.get_tblLayout().intValue() == 1) {
            // Layout code 1 writes the fixed layout, and every other code writes nothing.
            serializer.writeStartElement(W, "tblLayout");
            serializer.writeAttribute(W, "type", "fixed");
            serializer.writeEndElement();
        }
        if (tblPr.get_tblCellMar() != null) {
            // Reuses the cell margin writer, so undefined or negative-width sides are skipped here
            // too.
            DocxW_tcExporter.exportMargins(serializer, "tblCellMar", tblPr.get_tblCellMar());
        }
        // tblLook is the last child of CT_TblPr, so it is written last.
        tblPr.write_tblLook(serializer);
    }

    /**
     * A null type falls back to code 2, and a code outside W_TYPE_NAME falls back to "dxa". The
     * width is written exactly as the caller passed it.
     */
    private static void writeWidth(SimpleXmlSerializer serializer, String name, int w, Integer type) throws IOException {
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "w", Integer.toString(w));
        int t = type != null ? type.intValue() : 2;
        serializer.writeAttribute(W, "type", t >= 0 && t < ITableValue.W_TYPE_NAME.length ? ITableValue.W_TYPE_NAME[t] : "dxa");
        serializer.writeEndElement();
    }

    /**
     * Same single-attribute helper as in DocxW_tcExporter: an empty element carrying only w:val.
     */
    private static void writeVal(SimpleXmlSerializer serializer, String name, String val) throws IOException {
        serializer.writeStartElement(W, name);
        serializer.writeAttribute(W, "val", val);
        serializer.writeEndElement();
    }
}
