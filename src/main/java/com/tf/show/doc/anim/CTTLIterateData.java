package com.tf.show.doc.anim;

public class CTTLIterateData extends DocElement {

    /** The attribute backwards. */
    private static final String BACKWARDS = "backwards";

    /** The attribute tmAbs. */
    private static final String TIME_ABSOLUTE = "tmAbs";

    /** The attribute tmPct. */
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

    public void setTimeAbsolute(CTTLIterateIntervalTime cTTLIterateIntervalTime) {
        setAttributeValue(TIME_ABSOLUTE, cTTLIterateIntervalTime);
    }

    public void setTimePercentage(CTTLIterateIntervalPercentage cTTLIterateIntervalPercentage) {
        setAttributeValue(TIME_PERCENTAGE, cTTLIterateIntervalPercentage);
    }

    public Object getBackwards() {
        return getAttributeValue(BACKWARDS);
    }

    public STIterateType getIterateType() {
        Object value = getAttributeValue(ITERATE_TYPE);
        return value instanceof STIterateType ? (STIterateType) value : null;
    }

    public Object getTimeAbsolute() {
        return getAttributeValue(TIME_ABSOLUTE);
    }

    public Object getTimePercentage() {
        return getAttributeValue(TIME_PERCENTAGE);
    }

    public void setIterateType(STIterateType sTIterateType) {
        setAttributeValue(ITERATE_TYPE, sTIterateType);
    }
}
