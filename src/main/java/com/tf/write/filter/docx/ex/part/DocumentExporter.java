/*
 * Writes the w:body of the main document part, section by section, from the W_wordDocument
 * captured at construction. Each section's paragraph-level elements go to ParagraphsExporter. The
 * section break of every section but the last is attached to a paragraph through DocxW_pExporter.
 * The last section's properties go through DocxW_sectPrExporter as the body's final child.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.DocxExportException;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_pExporter;
import com.tf.write.filter.docx.ex.xmlmodel.DocxW_sectPrExporter;
import com.tf.write.filter.docx.ex.xmlmodel.ParagraphsExporter;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.W_body;
import com.tf.write.filter.xmlmodel.w.W_p;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;
import com.tf.write.filter.xmlmodel.wx.WX_sect;

import java.io.IOException;
import java.util.Vector;

/**
 * The main document part (w:document): the body with the content of every section. A section
 * that is not the last ends with a paragraph that carries its section properties; the last
 * section's properties close the body.
 */
public final class DocumentExporter extends PartExporter implements XMLContentGenerator {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    private final W_wordDocument doc;

    public DocumentExporter(DocxDirectExporter exporter) {
        super(exporter);
        doc = exporter.wordDocument;
    }

    @Override
    public final String getRootElement() {
        return "w:document";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        // The markup-compatibility namespace is bound here to the prefix ve. The w prefix must
        // stay bound to W to match the root name w:document.
        serializer.setPrefix("ve", "http://schemas.openxmlformats.org/markup-compatibility/2006");
        serializer.setPrefix("o", "urn:schemas-microsoft-com:office:office");
        serializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        serializer.setPrefix("m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
        serializer.setPrefix("v", "urn:schemas-microsoft-com:vml");
        serializer.setPrefix("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        serializer.setPrefix("w10", "urn:schemas-microsoft-com:office:word");
        serializer.setPrefix("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        serializer.setPrefix("pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");
        serializer.setPrefix("wps", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape");
        serializer.setPrefix("wpg", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
        serializer.setPrefix("w", W);
        serializer.setPrefix("wne", "http://schemas.microsoft.com/office/word/2006/wordml");
    }

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer serializer) throws DocxExportException, InvalidFormatException, IOException {
        DocxDirectExporter exporter = super.docxDirectExporter;
        W_body body = doc._body;
        serializer.writeStartElement(W, "body");
        // With no sections, the body is written empty.
        int count = body.countSection();
        for (int s = 0; s < count; s++) {
            WX_sect section = body.getSection(s);
            boolean last = s == count - 1;
            Vector<IParaLevelElement> paras = section.getParaLevelElement();
            int n = paras.size();
            // The last section, and any section with no elements, is written as is. An empty
            // section that is not last writes nothing, so no element carries its properties.
            // Example with sections of 4, 0 and 2 elements: the first writes 3 elements, then the
            // 4th with its section properties; the second writes nothing; the third writes both
            // elements and then the body-level sectPr.
            if (last || n == 0) {
                ParagraphsExporter.exportDocx(exporter, serializer, paras);
            } else {
                // A copy of the first n-1 elements; the section's own list is not changed.
                Vector<IParaLevelElement> before = new Vector<IParaLevelElement>(paras.subList(0, n - 1));
                ParagraphsExporter.exportDocx(exporter, serializer, before);
                IParaLevelElement end = paras.elementAt(n - 1);
                if (end instanceof W_p) {
                    // The section's last paragraph is given the section properties, so the break
                    // sits in that paragraph rather than in an added one.
                    DocxW_pExporter.exportDocx(exporter, serializer, (W_p) end, doc, section._sectPr);
                } else {
                    // the section break needs a paragraph of its own after a final table
                    Vector<IParaLevelElement> tail = new Vector<IParaLevelElement>();
                    tail.add(end);
                    ParagraphsExporter.exportDocx(exporter, serializer, tail);
                    // The new W_p is not added to the section's list; it exists only for this
                    // write.
                    DocxW_pExporter.exportDocx(exporter, serializer, new W_p(), doc, section._sectPr);
                }
            }
            if (last) {
                W_sectPr sectPr = section._sectPr;
                // A last section without properties leaves the body with no closing sectPr.
                if (sectPr != null) {
                    DocxW_sectPrExporter.exportDocx(exporter, serializer, sectPr, doc);
                }
            }
        }
        serializer.writeEndElement();
    }
}
