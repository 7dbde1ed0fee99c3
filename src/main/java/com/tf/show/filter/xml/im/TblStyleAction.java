package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleList;
import com.tf.show.doc.table.style.template.TemporaryTableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles one tblStyle element of the table styles part. A built-in style (its styleId is one the
 * style templates know) is made from its template when a table uses it, so its content is not
 * read. Any other style is read into a temporary table style: its parts are read while this
 * element is open, and at the end the style is added to the document's table styles under its
 * styleId, which is how tables name it.
 */
final class TblStyleAction extends TableStyleTagActions {

    private String styleId;

    public TblStyleAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        styleId = attrs.getValue("styleId");
        boolean builtIn = false;
        if (styleId != null) {
            // Built-in means the id is known and a template exists for it; a known id without a
            // template is read from the file.
            TableStyleIDList id = TableStyleIDList.getTableStyleID(styleId);
            builtIn = id != null && TableStyleFactory.hasTemplate(getClass().getClassLoader(), id);
        }

        // With no table style set, the part actions inside log and skip.
        if (styleId == null || builtIn) {
            reader.setTemporaryStyle(false);
            reader.setTableStyle(null);
        } else {
            reader.setTableStyle(new TemporaryTableStyle());
            reader.setTemporaryStyle(true);
        }
    }

    @Override
    public final void end() throws SAXException {
        // Null for built-in styles and styles without styleId, so only styles read from the file
        // are added.
        TemporaryTableStyle tableStyle = reader.getTableStyle();
        TableStyleList list = reader.getTableStyleList();
        if (tableStyle != null && styleId != null && list != null) {
            list.addTemporaryTableStyle(styleId, tableStyle);
        }

        // All reader state is reset so parts after this element write into no style.
        reader.setTemporaryStyle(false);
        reader.setTableStyle(null);
        reader.setStyleElement(null);
        // Cleared so a styleId from this element cannot reach the next one.
        styleId = null;
    }
}
