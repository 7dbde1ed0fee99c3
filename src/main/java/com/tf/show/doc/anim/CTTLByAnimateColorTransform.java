/*
 * Holds a color change by amount as an rgb child, an hsl child, or both. Both are stored with
 * setChildNode and read back with getChildNode, so the hsl entry is a child node despite its field
 * comment. Nothing in this class stops both from being set at once.
 */
package com.tf.show.doc.anim;

public class CTTLByAnimateColorTransform extends DocElement {

    /** The child element rgb. */
    @Information("com.tf.show.doc.anim.CTTLByRgbColorTransform")
    private static final String R_GB = "rgb";

    /** The attribute hsl. */
    @Information("com.tf.show.doc.anim.CTTLByHslColorTransform")
    private static final String H_SL = "hsl";

    public CTTLByAnimateColorTransform(String name) {
        super(name);
    }


    public void setRGB(CTTLByRgbColorTransform cTTLByRgbColorTransform) {
        setChildNode(R_GB, cTTLByRgbColorTransform);
    }

    public void setHSL(CTTLByHslColorTransform cTTLByHslColorTransform) {
        setChildNode(H_SL, cTTLByHslColorTransform);
    }

    public CTTLByHslColorTransform getHSL() {
        return (CTTLByHslColorTransform) getChildNode(H_SL);
    }

    public CTTLByRgbColorTransform getRGB() {
        return (CTTLByRgbColorTransform) getChildNode(R_GB);
    }
}
