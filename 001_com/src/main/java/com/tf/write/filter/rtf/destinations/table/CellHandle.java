/*
 * Holds one table cell's state while its row is built: cell properties, an optional annotation, a
 * paras vector and an end flag.
 */
package com.tf.write.filter.rtf.destinations.table;

import com.tf.write.filter.xmlmodel.aml.AML_annotation;
import com.tf.write.filter.xmlmodel.w.W_tcPr;

import java.util.Vector;

public final class CellHandle {
    W_tcPr tcPr;
    AML_annotation annotation = null;
    Vector paras = new Vector();
    boolean end = false;
}
