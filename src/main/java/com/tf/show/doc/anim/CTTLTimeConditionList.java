package com.tf.show.doc.anim;

/**
 * A list of time conditions (p:stCondLst, endCondLst, prevCondLst, nextCondLst).
 */
public class CTTLTimeConditionList extends DocElement {

    /** The child element cond. */
    @Information("com.tf.show.doc.anim.CTTLTimeCondition")
    private static final String COND = "cond";

    public CTTLTimeConditionList(String name) {
        super(name);
    }

    public void add(CTTLTimeCondition element) {
        appendChildNode(element);
    }

    /**
     * Counts all child nodes. get casts each one to CTTLTimeCondition, so only conditions should
     * be added.
     */
    public int size() {
        return getChildNodes().size();
    }

    /**
     * Valid indexes run from 0 to size() - 1.
     */
    public CTTLTimeCondition get(int index) {
        return (CTTLTimeCondition) getChildNodes().get(index);
    }
}
