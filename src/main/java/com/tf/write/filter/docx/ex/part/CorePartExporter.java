package com.tf.write.filter.docx.ex.part;

import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.xmlmodel.o.O_DocumentProperties;

/**
 * Gives the document properties for the core (docProps/core.xml) properties part.
 */
public final class CorePartExporter extends PartExporter {
    /** The properties of the document exported. */
    public final O_DocumentProperties documentProperties;

    public CorePartExporter(DocxDirectExporter docxDirectExporter) {
        super(docxDirectExporter);
        // Taken once at construction, so a properties object set on the document afterwards is not
        // seen by this exporter.
        this.documentProperties = docxDirectExporter.wordDocument._oDocumentProperties;
    }
}
