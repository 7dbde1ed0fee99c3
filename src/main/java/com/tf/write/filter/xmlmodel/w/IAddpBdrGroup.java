package com.tf.write.filter.xmlmodel.w;

import java.util.Vector;

/**
 * A container of paragraph-level elements that may group paragraphs with shared borders
 * (wx:pBdrGroup); while a group is open, added paragraphs go into it.
 */
public interface IAddpBdrGroup extends IParaLevelElementContainer {

    /** The paragraph-level elements of the container. */
    Vector<IParaLevelElement> getParaLevelElement();

}
