package com.tf.show.doc.anim;

/**
 * The names of the attributes an animation changes (p:attrNameLst).
 */
public class CTTLBehaviorAttributeNameList extends DocElement {

    /** The child element attrName. */
    @Information("com.tf.show.doc.anim.StringElement")
    private static final String ATTR_NAME = "attrName";

    public CTTLBehaviorAttributeNameList(String name) {
        super(name);
    }

    public void add(StringElement element) {
        appendChildNode(element);
    }

    /**
     * size and get work on all child nodes, so every child must be a StringElement or get throws
     * on the cast.
     */
    public int size() {
        return getChildNodes().size();
    }

    public StringElement get(int index) {
        return (StringElement) getChildNodes().get(index);
    }
}
