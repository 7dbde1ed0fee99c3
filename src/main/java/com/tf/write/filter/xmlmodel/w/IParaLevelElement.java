package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * An element that stands at paragraph level in the body or a section: a paragraph or a table.
 */
public interface IParaLevelElement extends IXMLExporter {

    /** Marks the element as the start of a pasted fragment. */
    void setStartFragment(boolean startFragment);

    /**
     * Writes the element; <code>sectPr</code> is the section properties that the last paragraph of
     * a section carries, or null.
     */
    void exportXML(W_wordDocument document, SimpleXmlSerializer serializer, W_sectPr sectPr)
            throws IOException, InvalidFormatException;
}
