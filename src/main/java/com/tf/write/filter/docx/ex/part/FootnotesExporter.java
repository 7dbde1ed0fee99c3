package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.xmlmodel.ParagraphsExporter;
import com.tf.write.filter.xmlmodel.w.W_footnote;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The footnotes part (w:footnotes). The runs of the document add each footnote they refer to while the
 * document part is written; a footnote's id is its index in that list.
 */
public final class FootnotesExporter extends PartExporter implements XMLContentGenerator {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** the footnotes in the order of their references */
    public final ArrayList<W_footnote> footnotes = new ArrayList<W_footnote>();

    public FootnotesExporter(DocxDirectExporter exporter) {
        super(exporter);
    }

    @Override
    public final String getRootElement() {
        return "w:footnotes";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        serializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
        serializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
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

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer serializer) throws DocxExportException, InvalidFormatException, IOException {
        // The list may grow while it is written (a note that refers to another note).
        for (int i = 0; i < footnotes.size(); i++) {
            // The size is read again on each pass, so footnotes added while an earlier footnote is
            // written are still reached.
            W_footnote note = footnotes.get(i);
            serializer.writeStartElement(W, "footnote");
            Integer type = note.get_type();
            // Null, zero and out-of-range types write no w:type attribute; index 0 of NOTE_TYPES
            // only keeps the indices aligned.
            if (type != null && type.intValue() > 0 && type.intValue() < NOTE_TYPES.length) {
                serializer.writeAttribute(W, "type", NOTE_TYPES[type.intValue()]);
            }
            // The id must equal the list index the reference saw when it added the footnote, so
            // entries must not be removed or reordered. Example: the first footnote added gets id
            // 0.
            serializer.writeAttribute(W, "id", Integer.toString(i));
            // A footnote with no content still gets an empty w:p, so every footnote holds at least
            // one paragraph.
            if (note.getParaLevelElement().isEmpty()) {
                serializer.writeStartElement(W, "p");
                serializer.writeEndElement();
            } else {
                ParagraphsExporter.exportDocx(super.docxDirectExporter, serializer, note);
            }
            serializer.writeEndElement();
        }
    }

    /** The WordprocessingML note types in the order of INoteValue.STR_TYPE (type 0, normal, is not written). */
    private static final String[] NOTE_TYPES = { "normal", "separator", "continuationSeparator", "continuationNotice" };
}
