package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.Table;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.text.DefaultStyledDocument;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a table (a:tbl) inside a graphic frame. At the start a table shape is made for the
 * table reader and the root element is pushed, so the reader builds the table properties, grid and
 * rows from the elements that follow. At the end the table takes the place of the graphic frame
 * on the slide.
 */
final class TblAction extends PptxTagAction {

    TblAction(PresentationMLHandler handler) {
        super(handler, new String[] {"graphicData"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        TableElementReader reader = pHandler.getTableElementReader();
        // Elements left open by an earlier, broken table must not become parents here.
        reader.clearStack();
        reader.table = new ShowTableShape();
        reader.pushElement(new Table(localName));
    }

    @Override
    public final void end(String localName) throws SAXException {
        TableElementReader reader = pHandler.getTableElementReader();
        ShowTableShape table = reader.getCreatedTable();
        // The reader is no longer busy once the root is gone.
        reader.clearStack();
        reader.table = null;

        if (table == null || pHandler.getCurrentShape() == null) {
            return;
        }

        pHandler.insertTableToSlide(table);
        // The table is now the shape of the graphic frame being read.
        PresentationMLHandler.ShapeData shapeData = pHandler.getCurrentShapeData();
        if (shapeData != null) {
            shapeData.shape = table;
        }

        // The cell texts were made while the frame was the current shape; they belong to the
        // table.
        for (TableRow row : table.getTableRowList()) {
            for (TableCell cell : row.getTableCellList()) {
                TextBody textBody = cell.getTextBody();
                DefaultStyledDocument doc = textBody != null ? textBody.getDefaultStyledDocument() : null;
                if (doc != null) {
                    doc.setShapeObject(table);
                }
            }
        }
    }
}
