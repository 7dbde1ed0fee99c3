package com.tf.show.doc;

import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTSlideTiming;
import com.tf.show.doc.anim.CTTimeNodeList;

/**
 * The animations of a slide: the timing element (p:timing) with its time nodes and build list.
 */
public class SlideTiming implements Cloneable {

    /**
     * Starts with an empty timing element, so the setters work until setElement(null) is called.
     */
    private CTSlideTiming element = new CTSlideTiming("timing");

    public CTSlideTiming getElement() {
        return element;
    }

    public void setElement(CTSlideTiming element) {
        this.element = element;
    }

    public CTTimeNodeList getTimeNodeList() {
        return element != null ? element.getTimeNodeList() : null;
    }

    public void setTimeNodeList(CTTimeNodeList list) {
        // Requires a non-null element; unlike the getters, the setters do not check for null.
        element.setTimeNodeList(list);
    }

    public CTBuildList getBuildList() {
        return element != null ? element.getBuildList() : null;
    }

    public void setBuildList(CTBuildList list) {
        element.setBuildList(list);
    }

    /** Returns a copy with a deep copy of the timing element, so later edits leave it as it is. */
    @Override
    public SlideTiming clone() throws CloneNotSupportedException {
        SlideTiming copy = (SlideTiming) super.clone();
        if (element != null) {
            // super.clone shares the element reference; replacing it keeps edits to either copy
            // apart. A null element stays null in the copy.
            copy.element = (CTSlideTiming) element.cloneNode();
        }
        return copy;
    }
}
