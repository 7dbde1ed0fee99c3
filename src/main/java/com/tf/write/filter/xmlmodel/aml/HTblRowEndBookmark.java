package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.w.ITblRow;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Vector;

/**
 * An annotation between the rows of a table: a bookmark end.
 */
public final class HTblRowEndBookmark extends AML_annotation implements ITblRow {

    public HTblRowEndBookmark() {
        // Type code 4 is the same one the paragraph, run and cell bookmark ends pass.
        super(4);
    }

    public final boolean is_aml_annotation() {
        return true;
    }

    /** Writes the annotation; it takes no grid columns. */
    public final void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, Vector<Integer> outputGridColPos)
            throws IOException, InvalidFormatException {
        // The grid column positions are ignored; the inherited two-argument exportXML writes the
        // mark.
        exportXML(document, serializer);
    }
}
