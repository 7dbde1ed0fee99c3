package com.tf.write.filter.xmlmodel.w;

/**
 * An element that holds paragraph-level elements (a section, a cell, a header, a note...).
 */
public interface IParaLevelElementContainer {

    /**
     * In an IAddpBdrGroup with an open group, the element goes into that group.
     */
    void addParaLevelElement(IParaLevelElement element);
}
