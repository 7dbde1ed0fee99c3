package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableCellProperties;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.filter.drawingml.im.DrawingMLContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the text body of a shape (p:txBody) or of a table cell (a:txBody). At the start the
 * text of the current shape (or of the cell on top of the table reader) is made, so the
 * paragraphs and runs that follow go to the DrawingML handler and into it. At the end its
 * characters are converted, and layouts and table cells get their text styles resolved here
 * (masters and slides resolve all their texts when they end).
 */
final class TxBodyAction extends PptxTagAction {

    TxBodyAction(PresentationMLHandler handler) {
        super(handler, new String[] {"sp", "tc"});
    }

    @Override
    public final void start(String localName, Attributes attrs) throws SAXException {
        // Without a current shape no text is made here.
        if (pHandler.getCurrentShape() == null) {
            return;
        }

        // A placeholder may have made the text already; a table cell always gets a new one.
        DefaultStyledDocument doc = pHandler.createShowText(true);

        // The first paragraph of this body starts the text; nothing of the previous text body
        // carries over.
        DrawingMLContext context = pHandler.getDrawingMLContext();
        if (context != null) {
            context.needsNewLine = false;
        }

        if (doc != null && pHandler.isTableMaking()) {
            // The top of the table reader is taken as the cell whose text this is.
            TableElement element = pHandler.getTableElementReader().peekElement();
            if (element instanceof TableCell) {
                // The text of a cell is formatted by the cell properties; the tcPr that follows
                // fills in this same object.
                TableCell cell = (TableCell) element;
                TableCellProperties properties = cell.getTableCellProperties();
                // In a:tc the txBody comes before tcPr, which is why the object is made here.
                if (properties == null) {
                    properties = new TableCellProperties("tcPr");
                    cell.setTableCellProperties(properties);
                }
                doc.setTextFormatter(properties);
            }
        }
    }

    @Override
    public final void end(String localName) throws SAXException {
        // Nothing to finish when no text was started, e.g. a body without a current shape.
        if (!pHandler.isInMakeText()) {
            return;
        }

        // Characters are converted before any text style is resolved.
        pHandler.convertTextCharType();

        if (pHandler.isTableMaking()) {
            // The cell text gets the master's style before the current text is cleared.
            pHandler.setMasterTextStyleForTable();
            // The next cell makes its own text, and the cell properties that follow must not be
            // taken for text properties.
            pHandler.clearCurrentText();
        } else if (pHandler.getCurrentSlide() != null && pHandler.isLayoutParse()) {
            pHandler.setLayoutTextStyle();
        }
    }
}
