package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.IParaLevelElement;
import com.tf.write.filter.xmlmodel.w.W_sectPr;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;

/**
 * An annotation at paragraph level, between paragraphs: a comment start.
 */
public final class HParaStartComment extends AML_annotation implements IParaLevelElement {

    public HParaStartComment() {
        // Type code 1 is the same one the run and cell comment starts pass.
        super(1);
    }

    /** Writes the annotation; a mark between paragraphs carries no section properties. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, W_sectPr sectPr)
            throws IOException, InvalidFormatException {
        // sectPr is ignored; the inherited two-argument exportXML writes the mark.
        exportXML(document, serializer);
    }
}
