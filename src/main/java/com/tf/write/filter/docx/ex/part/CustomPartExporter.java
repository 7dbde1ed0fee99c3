package com.tf.write.filter.docx.ex.part;

import com.tf.write.filter.docx.ex.DocxDirectExporter;
import com.tf.write.filter.xmlmodel.o.O_CustomDocumentProperties;

/**
 * Gives the user-defined properties for the custom properties part (docProps/custom.xml).
 */
public final class CustomPartExporter extends PartExporter {
    /** The user-defined properties of the document exported. */
    public final O_CustomDocumentProperties customDocumentProperties;

    public CustomPartExporter(DocxDirectExporter docxDirectExporter) {
        super(docxDirectExporter);
        // Taken once at construction; if the document's custom properties object is replaced
        // later, this field still holds the earlier one.
        this.customDocumentProperties = docxDirectExporter.wordDocument._oCustomDocumentProperties;
    }
}
