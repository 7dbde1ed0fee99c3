package com.tf.write.filter.xmlmodel.vml;

import com.tf.write.filter.xmlmodel.IXMLExporter;

/**
 * The content of a picture element (w:pict): a VML shape or group.
 */
public interface IPictContent extends IXMLExporter {
}
