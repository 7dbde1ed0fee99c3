package com.tf.write.filter.docx.ex.part;

import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

/**
 * Gives the document properties for the extended (docProps/app.xml) properties part.
 */
public final class AppPartExporter extends PartExporter {
    /** The properties of the document exported. */
    public final O_DocumentProperties documentProperties;

    public AppPartExporter(DocxDirectExporter docxDirectExporter) {
        super(docxDirectExporter);
        this.documentProperties = docxDirectExporter.wordDocument._oDocumentProperties;
    }
}
