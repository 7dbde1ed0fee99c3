package com.tf.write.filter.xmlmodel.w;

import com.tf.write.filter.xmlmodel.IXMLExporter;

/**
 * The content of a run: text, a tab, a symbol, a field character, a picture...
 */
public interface IRunContent extends IXMLExporter {
}
