package com.tf.show.filter.xml.im;

import com.tf.show.doc.table.style.factory.TableStyleFactory;
import com.tf.show.doc.table.style.factory.TableStyleIDList;
import com.tf.show.doc.table.style.factory.TableStyleList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the tblStyleLst element, the root of the table styles part. Its def attribute names the
 * style new tables get; it becomes the document's default table style when it is one of the
 * built-in styles.
 */
final class TblStyleLstAction extends TableStyleTagActions {

    public TblStyleLstAction(String localName, TableStyleTagActions parent, TableStyleReader reader) {
        super(localName, parent, reader);
    }

    @Override
    public final void start(Attributes attrs) throws SAXException {
        String def = attrs.getValue("def");
        TableStyleList list = reader.getTableStyleList();
        // Without def or a style list the default stays as it is.
        if (def == null || list == null) {
            return;
        }
        TableStyleIDList id = TableStyleIDList.getTableStyleID(def);
        // A def naming a style read from the file, or an unknown id, leaves the default unchanged;
        // only styles with a template qualify.
        if (id != null && TableStyleFactory.hasTemplate(getClass().getClassLoader(), id)) {
            list.setDefaultTableStyle(id);
        }
    }
}
