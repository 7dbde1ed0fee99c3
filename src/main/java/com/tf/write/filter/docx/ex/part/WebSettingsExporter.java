/*
 * Writes the web settings part from the document properties taken at construction. Most options
 * write themselves through W_docPr's write_ methods, in the order the calls appear. This class
 * writes three things itself: the option WordprocessingML spells differently, pixelsPerInch and
 * the target screen size. Its elements are named by prefixed strings such as "w:pixelsPerInch",
 * which depend on the "w" prefix that initNamespaces binds.
 */
package com.tf.write.filter.docx.ex.part;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.docx.ex.XMLContentGenerator;
import com.tf.write.filter.xmlmodel.w.W_docPr;
import com.tf.write.filter.xmlmodel.w.W_targetScreenSz;

import java.io.IOException;

/**
 * The web settings part (w:webSettings): the web page options of the document properties.
 */
public final class WebSettingsExporter extends PartExporter implements XMLContentGenerator {

    /**
     * Taken from the document model in the constructor and used for every option in
     * exportExceptRoot.
     */
    private final W_docPr docPr;

    public WebSettingsExporter(DocxDirectExporter exporter) {
        super(exporter);
        docPr = exporter.wordDocument._docPr;
    }

    @Override
    public final String getRootElement() {
        return "w:webSettings";
    }

    @Override
    public final void initNamespaces(SimpleXmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException {
        serializer.setPrefix("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        serializer.setPrefix("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
    }

    @Override
    public final void exportExceptRoot(SimpleXmlSerializer serializer) throws IOException {
        // Each write_ call writes its element only when the option is set.
        docPr.write_optimizeForBrowser(serializer);
        // The call order is the element order in the output, so moving a call moves its element.
        docPr.write_relyOnVML(serializer);
        docPr.write_allowPNG(serializer);
        docPr.write_doNotRelyOnCSS(serializer);
        // WordprocessingML names this one doNotSaveAsSingleFile.
        if (docPr.is_doNotSaveWebPagesAsSingleFile()) {
            serializer.writeStartElement("w:doNotSaveAsSingleFile");
            serializer.writeEndElement();
        }
        docPr.write_doNotOrganizeInFolder(serializer);
        docPr.write_doNotUseLongFileNames(serializer);
        // A value of 96 writes nothing; any other value, such as 120, is written as w:val="120".
        if (docPr.get_pixelsPerInch() != 96) {
            serializer.writeStartElement("w:pixelsPerInch");
            serializer.writeAttribute("w:val", Integer.toString(docPr.get_pixelsPerInch()));
            serializer.writeEndElement();
        }
        W_targetScreenSz screen = docPr.get_targetScreenSz();
        if (screen != null) {
            // The screen size writes its own element and receives the document model from the
            // exporter.
            screen.exportXML(super.docxDirectExporter.wordDocument, serializer);
        }
    }
}
