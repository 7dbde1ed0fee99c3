/*
 * Describes how an effect iterates. A backwards flag and an iterate type are attributes. The
 * interval is either an absolute time under tmAbs or a percentage under tmPct, and both are held
 * as child nodes. Setters and getters pair on the same keys.
 */
package com.tf.show.doc.anim;

public class CTTLIterateData extends DocElement {

    /** The attribute backwards. */
    @Information("java.lang.Boolean")
    private static final String BACKWARDS = "backwards";

    /** The attribute tmAbs. */
    @Information("com.tf.show.doc.anim.CTTLIterateIntervalTime")
    private static final String TIME_ABSOLUTE = "tmAbs";

    /** The attribute tmPct. */
    @Information("com.tf.show.doc.anim.CTTLIterateIntervalPercentage")
    private static final String TIME_PERCENTAGE = "tmPct";

    /** The attribute type. */
    @Information("com.tf.show.doc.anim.STIterateType")
    private static final String ITERATE_TYPE = "type";

    public CTTLIterateData(String name) {
        super(name);
    }


    public void setBackwards(boolean flag) {
        setAttributeValue(BACKWARDS, flag);
    }

    /**
     * tmAbs and tmPct are separate child slots, and each is read back by its own getter with a
     * plain cast.
     */
    public void setTimeAbsolute(CTTLIterateIntervalTime cTTLIterateIntervalTime) {
        setChildNode(TIME_ABSOLUTE, cTTLIterateIntervalTime);
    }

    public void setTimePercentage(CTTLIterateIntervalPercentage cTTLIterateIntervalPercentage) {
        setChildNode(TIME_PERCENTAGE, cTTLIterateIntervalPercentage);
    }

    /**
     * Returns null when backwards is unset or not a Boolean, which is distinct from an explicit
     * false.
     */
    public Boolean getBackwards() {
        Object value = getAttributeValue(BACKWARDS);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public STIterateType getIterateType() {
        Object value = getAttributeValue(ITERATE_TYPE);
        return value instanceof STIterateType ? (STIterateType) value : null;
    }

    public CTTLIterateIntervalTime getTimeAbsolute() {
        return (CTTLIterateIntervalTime) getChildNode(TIME_ABSOLUTE);
    }

    public CTTLIterateIntervalPercentage getTimePercentage() {
        return (CTTLIterateIntervalPercentage) getChildNode(TIME_PERCENTAGE);
    }

    public void setIterateType(STIterateType sTIterateType) {
        setAttributeValue(ITERATE_TYPE, sTIterateType);
    }

    /**
     * The boxed overload allows null. setBackwards(true) still resolves to the primitive version
     * above.
     */
    public void setBackwards(Boolean value) {
        setAttributeValue(BACKWARDS, value);
    }
}
