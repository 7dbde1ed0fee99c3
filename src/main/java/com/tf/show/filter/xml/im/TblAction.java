package com.tf.show.filter.xml.im;

import com.tf.show.doc.Master;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.Table;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.table.TableProperties;
import com.tf.show.doc.table.TableStyleID;
import com.tf.show.doc.table.TextBody;
import com.tf.show.doc.table.style.TableStyleHandler;
import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.table.style.template.DefaultTableStyle;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.ShowDocUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles a table (a:tbl) inside a graphic frame. At the start a table shape is made for the
 * table reader and the root element is pushed, so the reader builds the table properties, grid and
 * rows from the elements that follow. At the end the table takes the place of the graphic frame
 * on the slide, and a built-in table style it uses is made from its template for the document's
 * table styles (styles read from the table styles part are there already).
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
        // Order: stack cleared, shape set, then root pushed, so the first element on the stack is
        // this table.
        reader.table = new ShowTableShape();
        reader.pushElement(new Table(localName));
    }

    @Override
    public final void end(String localName) throws SAXException {
        TableElementReader reader = pHandler.getTableElementReader();
        // Taken before the reader is reset on the next lines; null means no table was built.
        ShowTableShape table = reader.getCreatedTable();
        // The reader is no longer busy once the root is gone.
        reader.clearStack();
        reader.table = null;

        // Without a built table or a current graphic frame the table is dropped; the reader is
        // reset either way.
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
            // Cells without a text body or a text document are skipped.
            for (TableCell cell : row.getTableCellList()) {
                TextBody textBody = cell.getTextBody();
                DefaultStyledDocument doc = textBody != null ? textBody.getDefaultStyledDocument() : null;
                if (doc != null) {
                    doc.setShapeObject(table);
                }
            }
        }

        // A table without a style id (a:tableStyleId) has no style, as the .ppt reader gives it.
        TableProperties properties = table.getTableProperties();
        // An id given in the file is kept as it is.
        if (properties != null && properties.getTableStyleId() == null) {
            properties.setTableStyleId(TableStyleIDList.Theme_1);
        }
        // Order: the built-in style is put into the document's list before the styles are applied
        // to the table.
        addTableStyle(table);
        TableStyleHandler.applyAllStyle(table);
    }

    /**
     * Adds the built-in table style the table uses to the document's table styles, made with the
     * text style of the slide's master, unless it is there already.
     */
    private void addTableStyle(ShowTableShape table) {
        ShowDoc doc = pHandler.getShowDocument();
        TableStyleList list = doc.getTableStyleList();
        TableStyleID styleId = table.getTableProperties().getTableStyleId();
        TableStyleIDList id = styleId != null ? styleId.getTableStyleID() : null;
        // Made once per id: later tables with the same id reuse it, even on slides with another
        // master.
        if (list == null || id == null || list.hasTableStyle(id)) {
            return;
        }
        // The master of the slide being read gives the text style of the made style.
        Master master = ShowDocUtil.getMaster(doc, pHandler.getCurrentSlide());
        DefaultTableStyle tableStyle = TableStyleFactory.createTableStyle(getClass().getClassLoader(), id, master);
        // A null result adds nothing.
        if (tableStyle != null) {
            list.addTableStyle(id, tableStyle);
        }
    }
}
