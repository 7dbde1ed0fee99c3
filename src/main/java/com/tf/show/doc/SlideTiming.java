package com.tf.show.doc;

import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTSlideTiming;
import com.tf.show.doc.anim.CTTimeNodeList;

public class SlideTiming {

    private CTTimeNodeList timeNodeList;
    private CTSlideTiming element;
    private CTBuildList buildList;

    public void setTimeNodeList(CTTimeNodeList cTTimeNodeList) {
        this.timeNodeList = cTTimeNodeList;
    }

    public CTSlideTiming getElement() {
        return element;
    }

    public void setElement(CTSlideTiming cTSlideTiming) {
        this.element = cTSlideTiming;
    }

    public CTTimeNodeList getTimeNodeList() {
        return timeNodeList;
    }

    public CTBuildList getBuildList() {
        return buildList;
    }
}
