package com.tf.write.filter.docx.ex.part;

import com.tf.write.filter.docx.ex.DocxDirectExporter;

/**
 * Base of the exporters of the parts of a DOCX package; each works on the document model and
 * the package writer of the export in progress.
 */
public abstract class PartExporter {
    /** The export in progress. */
    public final DocxDirectExporter docxDirectExporter;

    protected PartExporter(DocxDirectExporter docxDirectExporter) {
        // Set once here; subclasses reach the document model through its wordDocument field.
        this.docxDirectExporter = docxDirectExporter;
    }
}
