package com.tf.write.filter.xmlmodel.w;

import com.tf.write.filter.xmlmodel.IXMLExporter;

/**
 * An element at cell level of a table row: a cell, or an annotation mark between cells.
 */
public interface ITblCell extends IXMLExporter {

    /** Tells whether this is an annotation mark rather than a cell. */
    boolean is_aml_annotation();
}
