/*
 * Collects the run-level elements of a tracked change in the order they are added and writes them
 * one after another, in that order, through each element's own exportXML with the shared document
 * and writer.
 */
package com.tf.write.filter.xmlmodel.aml;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IRunLevelElementContainer;
import com.tf.write.filter.xmlmodel.w.IRunLevelElement;
import com.tf.write.filter.xmlmodel.w.W_wordDocument;

import java.io.IOException;
import java.util.Vector;

/**
 * Annotation content made of runs: the inserted or deleted runs of a tracked change.
 */
public final class HRunContent extends AML_content implements IRunLevelElementContainer {

    public final Vector<IRunLevelElement> runs = new Vector<IRunLevelElement>();

    public final void addRunLevelElement(IRunLevelElement runElement) {
        runs.addElement(runElement);
    }

    /** The last run, or null. */
    public final IRunLevelElement getLastRun() {
        // On an empty list this returns null instead of letting lastElement throw
        // NoSuchElementException.
        return runs.isEmpty() ? null : runs.lastElement();
    }

    public final void exportInnerXML(W_wordDocument document, SimpleXmlSerializer writer)
            throws InvalidFormatException, IOException {
        // Index order is insertion order; an empty list writes nothing and adds no wrapping
        // element here.
        for (int i = 0; i < runs.size(); i++) {
            runs.elementAt(i).exportXML(document, writer);
        }
    }
}
