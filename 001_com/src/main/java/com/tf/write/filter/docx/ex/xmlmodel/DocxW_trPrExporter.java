/*
 * Serializes a row property object as a w:trPr element in the WordprocessingML namespace. The
 * object's own write methods write the plain properties in a fixed order, so the child order in
 * the output follows the call order here. Inserted and deleted row revisions become w:ins and
 * w:del elements that carry an id, an author and an optional date. A formatting revision becomes
 * w:trPrChange, which wraps the earlier properties; those are written by calling this same method
 * on them. Each start element is paired with a writeEndElement.
 */
package com.tf.write.filter.docx.ex.xmlmodel;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.aml.HRunContent;
import com.tf.write.filter.xmlmodel.aml.HTblRowPropContent;
import com.tf.write.filter.xmlmodel.w.W_trPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

public final class DocxW_trPrExporter {
    public static void exportDocx(SimpleXmlSerializer simplexmlserializer, W_trPr w_trPr, W_wordDocument w_worddocument)
            throws InvalidFormatException, IOException {
        simplexmlserializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trPr");
        w_trPr.write_trHeight(simplexmlserializer);
        w_trPr.write_cantSplit(simplexmlserializer);
        w_trPr.write_cnfStyle(simplexmlserializer);
        w_trPr.write_divId(simplexmlserializer);
        w_trPr.write_gridAfter(simplexmlserializer);
        w_trPr.write_gridBefore(simplexmlserializer);
        // The alignment is handed to its own exporter and is skipped when absent.
        if (w_trPr.get_jc() != null)
            DocxW_jcExporter.exportDocx(simplexmlserializer, w_trPr.get_jc());
        w_trPr.write_tblCellSpacing(simplexmlserializer);
        w_trPr.write_tblHeader(simplexmlserializer);
        if (w_trPr.get_annotation_insertion() != null) {
            simplexmlserializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ins");
            simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", w_trPr.get_annotation_insertion()._id);
            simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", w_trPr.get_annotation_insertion().get_author());
            // The date is optional and written only when the revision has one.
            if (w_trPr.get_annotation_insertion()._createdate != null)
                simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", String.valueOf(w_trPr.get_annotation_insertion()._createdate));
            // The revision content is cast to HRunContent, so content of another type throws
            // ClassCastException. A null content or a null run list skips the inner loop and
            // leaves the ins element with only its attributes.
            if (w_trPr.get_annotation_insertion().content != null && ((HRunContent) w_trPr.get_annotation_insertion().content).runs != null) {
                for (int i = 0; i < ((HRunContent) w_trPr.get_annotation_insertion().content).runs.size(); i++)
                    exportDocx(simplexmlserializer, w_trPr, w_worddocument);

            }
            // Closes ins before deletion is checked, so ins and del are siblings inside trPr and
            // are not nested.
            simplexmlserializer.writeEndElement();
        }
        // A deletion follows the same id, author and optional date pattern as an insertion.
        if (w_trPr.get_annotation_deletion() != null) {
            simplexmlserializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "del");
            simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", w_trPr.get_annotation_deletion()._id);
            simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", w_trPr.get_annotation_deletion().get_author());
            if (w_trPr.get_annotation_deletion()._createdate != null)
                simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", String.valueOf(w_trPr.get_annotation_deletion()._createdate));
            if (w_trPr.get_annotation_deletion().content != null && ((HRunContent) w_trPr.get_annotation_deletion().content).runs != null) {
                for (int j = 0; j < ((HRunContent) w_trPr.get_annotation_deletion().content).runs.size(); j++)
                    exportDocx(simplexmlserializer, w_trPr, w_worddocument);

            }
            simplexmlserializer.writeEndElement();
        }
        // A formatting revision records the row properties as they were before the change.
        if (w_trPr.get_annotation_formatting() != null) {
            simplexmlserializer.writeStartElement("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "trPrChange");
            simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id", w_trPr.get_annotation_formatting()._id);
            simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author", w_trPr.get_annotation_formatting().get_author());
            if (w_trPr.get_annotation_formatting()._createdate != null)
                simplexmlserializer.writeAttribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date", String.valueOf(w_trPr.get_annotation_formatting()._createdate));
            // The earlier properties are taken from HTblRowPropContent and written through this
            // method, which gives a trPr nested inside trPrChange. If those properties carry their
            // own formatting revision, the method recurses again, once per level.
            exportDocx(simplexmlserializer, ((HTblRowPropContent) w_trPr.get_annotation_formatting().content).trPr, w_worddocument);
            simplexmlserializer.writeEndElement();
        }
        // Closes trPr itself; it must stay last so that every revision element ends up inside it.
        simplexmlserializer.writeEndElement();
    }

}
