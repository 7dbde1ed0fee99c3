package com.tf.show.doc.anim;

/**
 * The timing of a slide (p:timing): its time node tree and its build list.
 */
public class CTSlideTiming extends DocElement {

    /** The child element tnLst: the root time nodes. */
    @Information("com.tf.show.doc.anim.CTTimeNodeList")
    private static final String TIME_NODE_LIST = "tnLst";

    /** The child element bldLst: how shapes are built. */
    @Information("com.tf.show.doc.anim.CTBuildList")
    private static final String BUILD_LIST = "bldLst";

    /** The extension list. */
    @Information("com.tf.show.doc.anim.DocElement")
    private static final String EXTENSION_LIST = "extLst";

    public CTSlideTiming(String name) {
        super(name);
    }

    /**
     * Casts whatever child is stored under tnLst, so a child of another type there throws
     * ClassCastException instead of returning null.
     */
    public CTTimeNodeList getTimeNodeList() {
        return (CTTimeNodeList) getChildNode(TIME_NODE_LIST);
    }

    public void setTimeNodeList(CTTimeNodeList list) {
        setChildNode(TIME_NODE_LIST, list);
    }

    /**
     * Same cast rule as the time node list, applied to bldLst.
     */
    public CTBuildList getBuildList() {
        return (CTBuildList) getChildNode(BUILD_LIST);
    }

    public void setBuildList(CTBuildList list) {
        setChildNode(BUILD_LIST, list);
    }
}
