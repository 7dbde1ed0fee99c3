/*
 * Writes the w:comments part, one w:comment element per collected annotation, with its attributes
 * and its paragraph content. Paragraph output is handed to ParagraphsExporter together with the
 * shared DocxDirectExporter. getRootElement and initNamespaces give the root tag and its prefixes,
 * and exportExceptRoot writes everything inside that root.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.xmlmodel.ParagraphsExporter;
import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.aml.HParaContent;
import com.tf.write.model.struct.HDate;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The comments part (w:comments). The runs of the document add each comment they refer to
 * while the document part is written; each is written with its id, author, date and initials and
 * the paragraphs of its text.
 */
public final class CommentsExporter extends PartExporter implements XMLContentGenerator {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    /** the comments in the order of their references */
    public final ArrayList<AML_annotation> comments = new ArrayList<AML_annotation>();

    public CommentsExporter(DocxDirectExporter exporter) {
        super(exporter);
    }

    @Override
    public final String getRootElement() {
        return "w:comments";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        // Binds the prefixes that paragraph content, such as VML and DrawingML drawings, may use.
        // The w prefix must stay bound to W, because the root name w:comments uses it.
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
        // size() is read on every pass, so a comment appended while earlier ones are being written
        // is still written.
        for (int i = 0; i < comments.size(); i++) {
            AML_annotation comment = comments.get(i);
            serializer.writeStartElement(W, "comment");
            // The id is the annotation's own value, not its index in the list.
            serializer.writeAttribute(W, "id", comment._id);
            String author = comment.get_author();
            // The author attribute is always written, as an empty string when the annotation has
            // none.
            serializer.writeAttribute(W, "author", author == null ? "" : author);
            HDate date = comment._createdate;
            if (date != null) {
                serializer.writeAttribute(W, "date", date.format(HDate.PATTERN));
            }
            String initials = comment.get_initials();
            // Null and empty initials both leave the attribute out.
            if (initials != null && initials.length() > 0) {
                serializer.writeAttribute(W, "initials", initials);
            }
            // Content that is not an HParaContent, or that has no paragraph-level elements, gets a
            // single empty w:p, so every comment still holds a paragraph.
            if (comment.content instanceof HParaContent && !((HParaContent) comment.content).getParaLevelElement().isEmpty()) {
                ParagraphsExporter.exportDocx(super.docxDirectExporter, serializer, (HParaContent) comment.content);
            } else {
                serializer.writeStartElement(W, "p");
                serializer.writeEndElement();
            }
            serializer.writeEndElement();
        }
    }
}
