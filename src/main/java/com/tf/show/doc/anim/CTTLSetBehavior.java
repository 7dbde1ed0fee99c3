/*
 * Models a set behavior: its common behavior data is the child cBhvr, and the value to set is the
 * child to. Each setter replaces the first child of that name, appends one when there is none, and
 * removes it when given null; each getter returns that first child or null.
 */
package com.tf.show.doc.anim;

public class CTTLSetBehavior extends ShowAnimationNode {

    /** The child element cBhvr. */
    @Information("com.tf.show.doc.anim.CTTLCommonBehaviorData")
    private static final String BEHAVIOR_DATA = "cBhvr";

    /** The child element to. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariant")
    private static final String TO = "to";

    public CTTLSetBehavior(String name) {
        super(name);
    }


    public void setBehaviorData(CTTLCommonBehaviorData cTTLCommonBehaviorData) {
        setChildNode(BEHAVIOR_DATA, cTTLCommonBehaviorData);
    }

    public void setTo(CTTLAnimVariant cTTLAnimVariant) {
        setChildNode(TO, cTTLAnimVariant);
    }

    public CTTLAnimVariant getTo() {
        return (CTTLAnimVariant) getChildNode(TO);
    }

    public CTTLCommonBehaviorData getBehaviorData() {
        return (CTTLCommonBehaviorData) getChildNode(BEHAVIOR_DATA);
    }
}
