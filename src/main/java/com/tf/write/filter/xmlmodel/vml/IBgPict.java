package com.tf.write.filter.xmlmodel.vml;

import com.tf.write.filter.xmlmodel.IXMLExporter;

/**
 * The background of the document (w:bgPict).
 */
public interface IBgPict extends IXMLExporter {
}
