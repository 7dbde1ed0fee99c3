package com.tf.write.filter.xmlmodel.w;

import com.tf.write.filter.xmlmodel.IEndFragmentElt;
import com.tf.write.filter.xmlmodel.IXMLExporter;

/**
 * An element that may stand in a paragraph beside runs: a run, a simple field, a hyperlink...
 */
public interface IRunLevelElement extends IXMLExporter, IEndFragmentElt {

    /** Marks the element as the start of a pasted fragment. */
    void setStartFragment(boolean startFragment);
}
