package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;
import java.util.Vector;

/**
 * An element at row level of a table: a row, or an annotation mark between rows.
 */
public interface ITblRow extends IXMLExporter {

    /** Tells whether this is an annotation mark rather than a row. */
    boolean is_aml_annotation();

    /**
     * Writes the element; <code>outputGridColPos</code> collects the grid column positions of the
     * written cells.
     */
    void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, Vector<Integer> outputGridColPos)
            throws IOException, InvalidFormatException;
}
