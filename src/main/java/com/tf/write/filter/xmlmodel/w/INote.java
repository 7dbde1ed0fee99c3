package com.tf.write.filter.xmlmodel.w;

import java.util.Vector;

/**
 * A footnote or an endnote (w:footnote, w:endnote): run content that holds paragraphs.
 */
public interface INote extends IRunContent, IAddpBdrGroup {

    /** The kind of note (an index in INoteValue.STR_TYPE), or null for a normal note. */
    Integer get_type();

    /**
     * type is an index in INoteValue.STR_TYPE, as get_type returns it.
     */
    void set_type(int type);

    void set_suppressRef(boolean suppressRef);

    Vector<IParaLevelElement> getParaLevelElement();
}
