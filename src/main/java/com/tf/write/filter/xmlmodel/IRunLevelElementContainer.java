package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.w.IRunLevelElement;

/**
 * An element that holds run-level elements (a paragraph, a hyperlink, ruby text...).
 */
public interface IRunLevelElementContainer extends IXMLExporter {

    /**
     * Run-level elements include the run-level annotations, such as comments, bookmarks and
     * tracked changes.
     */
    void addRunLevelElement(IRunLevelElement runElement);
}
