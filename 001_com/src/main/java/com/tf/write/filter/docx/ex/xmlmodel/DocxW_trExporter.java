/*
 * Writes the cells of a table row into DOCX XML, either as stored or after fitting each cell's
 * grid width and span to a list of column edge positions. The fitting method first writes the row
 * properties. It then walks the cells in order, carrying the running right edge and the next
 * unused edge index from one cell to the next, so each cell's span starts where the previous
 * cell's span ended.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.xmlmodel.w.W_tc;
import com.tf.write.filter.xmlmodel.w.W_tr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.util.Converter;

import java.io.IOException;
import java.util.Vector;

public final class DocxW_trExporter {
    static void exportCellsWithPosArray_old(DocxDirectExporter docxexporter, SimpleXmlSerializer simplexmlserializer, W_tr w_tr, W_wordDocument w_worddocument, Vector<Integer> vector)
            throws InvalidFormatException, DocxExportException, IOException {
        if (w_tr.get_trPr() != null)
            DocxW_trPrExporter.exportDocx(simplexmlserializer, w_tr.get_trPr(), w_worddocument);
        // Running sum of the gridCol widths of the cells seen so far; it is compared against the
        // absolute edge positions held in the vector.
        int cellPos = 0;
        int lastGridPos = 0;
        // Absolute edge where the previous cell ended; a cell's new gridCol is its matched edge
        // minus this value.
        int prevEnd = 0;
        // half of the allowed tolerance when matching a cell edge to a grid position
        int tolerance = (int) (Converter.convert(5, 1.0F, 0) / 2.0F);
        int cellSize = w_tr.getCellSize();
        int gridIndex = 0;
        for (int i = 0; i < cellSize; i++) {
            W_tc w_tc = (W_tc) w_tr.getCell(i);
            int nextIndex;
            int endPos;
            if (w_tc != null) {
                cellPos += w_tc.get_tcPr() != null ? w_tc.get_tcPr().get_gridCol().intValue() : 0;
                nextIndex = gridIndex;
                // Scans forward from the first unused edge until one lies within tolerance of
                // cellPos. For example, with edges [100, 200, 300] and cells 100 and 200 wide, the
                // first cell matches 100 and gets span 1 and width 100. The second cell reaches
                // 300: it skips 200, matches 300, and gets span 2 and width 300 - 100 = 200.
                while (true) {
                    if (nextIndex >= vector.size()) {
                        // No edge matched, so the cell ends at the last edge scanned and nextIndex
                        // equals the vector size, which uses up all the remaining edges.
                        endPos = lastGridPos;
                        break;
                    }
                    endPos = vector.elementAt(nextIndex).intValue();
                    if (cellPos >= endPos - tolerance && cellPos <= endPos + tolerance) {
                        nextIndex++;
                        break;
                    }
                    nextIndex++;
                    lastGridPos = endPos;
                }

                if (w_tc.get_tcPr() != null)
                    w_tc.get_tcPr().set_gridCol(endPos - prevEnd);
                int span = nextIndex - gridIndex;
                if (Debug.DEBUG)
                    Debug.ASSERT(span > 0, "gridSpan: " + span, true);
                if (w_tc.get_tcPr() != null)
                    w_tc.get_tcPr().set_gridSpan(span);
                DocxW_tcExporter.exportDocx(docxexporter, simplexmlserializer, w_tc, w_worddocument);
                lastGridPos = endPos;
            } else {
                // A null cell uses no grid edges and leaves the previous edge unchanged, so the
                // next cell continues from the same place.
                nextIndex = gridIndex;
                endPos = prevEnd;
            }
            prevEnd = endPos;
            gridIndex = nextIndex;
        }

    }

    /**
     * Writes each cell as stored, with no row properties and no change to grid width or span.
     */
    static void exportCells(DocxDirectExporter docxexporter, SimpleXmlSerializer simplexmlserializer, W_tr w_tr, W_wordDocument w_worddocument)
            throws InvalidFormatException, DocxExportException, IllegalArgumentException, IllegalStateException,
            IOException {
        int cellSize = w_tr.getCellSize();
        for (int i = 0; i < cellSize; i++)
            DocxW_tcExporter.exportDocx(docxexporter, simplexmlserializer, (W_tc) w_tr.getCell(i), w_worddocument);


    }
}
