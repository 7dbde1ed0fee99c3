package com.tf.show.doc.anim;

/**
 * The build list of a slide (p:bldLst): how each shape with animations is built (by paragraph, as a diagram, chart or graphic).
 */
public class CTBuildList extends DocElement {

    /** The child element bldP. */
    @Information("com.tf.show.doc.anim.CTTLBuildParagraph")
    private static final String BLD_P = "bldP";

    /** The child element bldDgm. */
    @Information("com.tf.show.doc.anim.CTTLBuildDiagram")
    private static final String BLD_DGM = "bldDgm";

    /** The child element bldOleChart. */
    @Information("com.tf.show.doc.anim.CTTLOleBuildChart")
    private static final String BLD_OLE_CHART = "bldOleChart";

    /** The child element bldGraphic. */
    @Information("com.tf.show.doc.anim.CTTLGraphicalObjectBuild")
    private static final String BLD_GRAPHIC = "bldGraphic";

    /**
     * The name is the tag that gets written, normally "bldLst".
     */
    public CTBuildList(String name) {
        super(name);
    }

    public void add(DocElement element) {
        // Entries keep the order in which they are added.
        appendChildNode(element);
    }

    public int size() {
        return getChildNodes().size();
    }

    public DocElement get(int index) {
        // index must lie in 0 to size() - 1.
        return getChildNodes().get(index);
    }
}
