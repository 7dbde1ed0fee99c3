/*
 * Holds one key point of an animation: the time tm as an Integer attribute, an optional formula
 * string fmla, and the value itself under the child val.
 */
package com.tf.show.doc.anim;

public class CTTLTimeAnimateValue extends DocElement {

    /** The attribute tm. */
    @Information("java.lang.Integer")
    private static final String TIME = "tm";

    /** The child element val. */
    @Information("com.tf.show.doc.anim.CTTLAnimVariant")
    private static final String VALUE = "val";

    /** The attribute fmla. */
    @Information("java.lang.String")
    private static final String FORMULA = "fmla";

    public CTTLTimeAnimateValue(String name) {
        super(name);
    }


    /**
     * The long is narrowed to int before boxing, so values beyond the int range wrap. For example,
     * 4294967396 is stored as 100.
     */
    public void setTime(long value) {
        setAttributeValue(TIME, Integer.valueOf((int) value));
    }

    public void setValue(CTTLAnimVariant cTTLAnimVariant) {
        setChildNode(VALUE, cTTLAnimVariant);
    }

    public void setFormula(String text) {
        setAttributeValue(FORMULA, text);
    }

    /**
     * Casts without an instanceof check and returns null only when tm is unset. Both setTime
     * overloads store an Integer, so the cast holds for values set here.
     */
    public Integer getTime() {
        return (Integer) getAttributeValue(TIME);
    }

    public CTTLAnimVariant getValue() {
        return (CTTLAnimVariant) getChildNode(VALUE);
    }

    public String getFormula() {
        Object value = getAttributeValue(FORMULA);
        return value instanceof String ? (String) value : null;
    }

    public void setTime(Integer value) {
        setAttributeValue(TIME, value);
    }
}
