/*
 * Holds the timing settings of a time node. Fill, restart, node type, preset identity, filters,
 * group id, duration, repeat, speed and easing are attributes. Start and end condition lists, an
 * end sync condition, iterate data and a sub time node list are child nodes. The command behavior
 * and media node data classes expose one of these as their cTn child. Each getter either casts a
 * child node or checks an attribute with instanceof and returns null on a miss. Several flags have
 * both primitive and boxed setters that write the same key.
 */
package com.tf.show.doc.anim;

public class CTTLCommonTimeNodeData extends DocElement {

    /** The attribute fill. */
    @Information("com.tf.show.doc.anim.STTLTimeNodeFillType")
    private static final String FILL = "fill";

    /** The attribute autoRev. */
    @Information("java.lang.Boolean")
    private static final String AUTO_REVERSE = "autoRev";

    /** The child element childTnLst. */
    @Information("com.tf.show.doc.anim.CTTimeNodeList")
    private static final String CHILD_TIME_NODE_LIST = "childTnLst";

    /** The child element subTnLst. */
    @Information("com.tf.show.doc.anim.CTTimeNodeList")
    private static final String SUB_TIME_NODE_LIST = "subTnLst";

    /** The attribute restart. */
    @Information("com.tf.show.doc.anim.STTLTimeNodeRestartType")
    private static final String RESTART = "restart";

    /** The attribute afterEffect. */
    @Information("java.lang.Boolean")
    private static final String AFTER_EFFECT = "afterEffect";

    /** The attribute display. */
    @Information("java.lang.Boolean")
    private static final String DISPLAY = "display";

    /** The attribute presetID. */
    @Information("java.lang.Integer")
    private static final String PRESET_ID = "presetID";

    /** The attribute presetSubtype. */
    @Information("java.lang.Integer")
    private static final String PRESET_SUBTYPE = "presetSubtype";

    /** The attribute presetClass. */
    @Information("com.tf.show.doc.anim.STTLTimeNodePresetClassType")
    private static final String PRESET_CLASS = "presetClass";

    /** The attribute tmFilter. */
    @Information("java.lang.String")
    private static final String TIME_FILTER = "tmFilter";

    /** The attribute evtFilter. */
    @Information("java.lang.String")
    private static final String EVENT_FILTER = "evtFilter";

    /** The attribute grpId. */
    @Information("java.lang.Long")
    private static final String GROUP_ID = "grpId";

    /** The attribute nodeType. */
    @Information("com.tf.show.doc.anim.STTLTimeNodeType")
    private static final String NODE_TYPE = "nodeType";

    /** The attribute dur. */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String DURATION = "dur";

    /** The child element iterate. */
    @Information("com.tf.show.doc.anim.CTTLIterateData")
    private static final String ITERATE = "iterate";

    /** The attribute repeatCount. */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String REPEAT_COUNT = "repeatCount";

    /** The attribute repeatDur. */
    @Information("com.tf.show.doc.anim.AnimTime")
    private static final String REPEAT_DURATION = "repeatDur";

    /** The attribute spd. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String SPEED = "spd";

    /** The attribute accel. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String ACCELERATION = "accel";

    /** The attribute decel. */
    @Information("com.tf.show.doc.anim.AnimPercentage")
    private static final String DECELERATION = "decel";

    /** The child element stCondLst. */
    @Information("com.tf.show.doc.anim.CTTLTimeConditionList")
    private static final String START_CONDITION_LIST = "stCondLst";

    /** The child element endCondLst. */
    @Information("com.tf.show.doc.anim.CTTLTimeConditionList")
    private static final String END_CONDITION_LIST = "endCondLst";

    /** The child element endSync. */
    @Information("com.tf.show.doc.anim.CTTLTimeCondition")
    private static final String END_SYNC = "endSync";

    /** The attribute masterRel. */
    @Information("com.tf.show.doc.anim.STTLTimeNodeMasterRelation")
    private static final String MASTER_RELATION = "masterRel";

    public CTTLCommonTimeNodeData(String name) {
        super(name);
    }


    public void setFill(STTLTimeNodeFillType sTTLTimeNodeFillType) {
        setAttributeValue(FILL, sTTLTimeNodeFillType);
    }

    /**
     * setAutoReverse(true) resolves to this primitive overload, while setAutoReverse(Boolean) near
     * the end is chosen for null or a boxed argument. Both write autoRev.
     */
    public void setAutoReverse(boolean flag) {
        setAttributeValue(AUTO_REVERSE, flag);
    }

    /**
     * Stores the list as the subTnLst child node, not as an attribute.
     */
    public void setSubTimeNodeList(CTTimeNodeList cTTimeNodeList) {
        setChildNode(SUB_TIME_NODE_LIST, cTTimeNodeList);
    }

    public void setRestart(STTLTimeNodeRestartType sTTLTimeNodeRestartType) {
        setAttributeValue(RESTART, sTTLTimeNodeRestartType);
    }

    /**
     * afterEffect takes only a primitive flag, so from this class it is always set to a definite
     * true or false.
     */
    public void setAfterEffect(boolean flag) {
        setAttributeValue(AFTER_EFFECT, flag);
    }

    public void setDisplay(boolean flag) {
        setAttributeValue(DISPLAY, flag);
    }

    /**
     * The preset id and subtype take Integer, so null can be passed. getPresetID and
     * getPresetSubtype return null for any value that is not an Integer.
     */
    public void setPresetID(Integer integer) {
        setAttributeValue(PRESET_ID, integer);
    }

    public void setPresetSubtype(Integer integer) {
        setAttributeValue(PRESET_SUBTYPE, integer);
    }

    public void setPresetClass(STTLTimeNodePresetClassType sTTLTimeNodePresetClassType) {
        setAttributeValue(PRESET_CLASS, sTTLTimeNodePresetClassType);
    }

    /**
     * Filters are kept as raw strings; nothing here parses or checks their content.
     */
    public void setTimeFilter(String text) {
        setAttributeValue(TIME_FILTER, text);
    }

    public void setEventFilter(String text) {
        setAttributeValue(EVENT_FILTER, text);
    }

    /**
     * setGroupID(7) picks this long overload, since int-to-long widening is tried before boxing.
     * setGroupID(null) picks the Long overload instead.
     */
    public void setGroupID(long value) {
        setAttributeValue(GROUP_ID, value);
    }

    public void setNodeType(STTLTimeNodeType sTTLTimeNodeType) {
        setAttributeValue(NODE_TYPE, sTTLTimeNodeType);
    }

    /**
     * Duration, repeat count and repeat duration all use AnimTime. Duration is set here, and the
     * repeat pair is set further down.
     */
    public void setDuration(AnimTime animTime) {
        setAttributeValue(DURATION, animTime);
    }

    public STTLTimeNodePresetClassType getPresetClass() {
        Object value = getAttributeValue(PRESET_CLASS);
        return value instanceof STTLTimeNodePresetClassType ? (STTLTimeNodePresetClassType) value : null;
    }

    /**
     * Iterate data is a child node read with a plain cast, so a child of another type under
     * iterate throws ClassCastException.
     */
    public CTTLIterateData getIterate() {
        return (CTTLIterateData) getChildNode(ITERATE);
    }

    /**
     * repeatCount has the AnimTime type like the durations, and reads as null when unset or of
     * another type.
     */
    public AnimTime getRepeatCount() {
        Object value = getAttributeValue(REPEAT_COUNT);
        return value instanceof AnimTime ? (AnimTime) value : null;
    }

    public AnimTime getRepeatDuration() {
        Object value = getAttributeValue(REPEAT_DURATION);
        return value instanceof AnimTime ? (AnimTime) value : null;
    }

    /**
     * Speed, acceleration and deceleration are AnimPercentage attributes. Each getter returns null
     * rather than a default when its value is missing, unlike the color transform getters.
     */
    public AnimPercentage getSpeed() {
        Object value = getAttributeValue(SPEED);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public AnimPercentage getAcceleration() {
        Object value = getAttributeValue(ACCELERATION);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public AnimPercentage getDeceleration() {
        Object value = getAttributeValue(DECELERATION);
        return value instanceof AnimPercentage ? (AnimPercentage) value : null;
    }

    public Boolean getAutoReverse() {
        Object value = getAttributeValue(AUTO_REVERSE);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * The start and end condition lists share the CTTLTimeConditionList type but are kept under
     * separate keys, stCondLst and endCondLst.
     */
    public CTTLTimeConditionList getStartConditionList() {
        return (CTTLTimeConditionList) getChildNode(START_CONDITION_LIST);
    }

    public CTTLTimeConditionList getEndConditionList() {
        return (CTTLTimeConditionList) getChildNode(END_CONDITION_LIST);
    }

    /**
     * endSync is a single CTTLTimeCondition child, not a list like the start and end conditions.
     */
    public CTTLTimeCondition getEndSync() {
        return (CTTLTimeCondition) getChildNode(END_SYNC);
    }

    /**
     * Returns null when nodeType is unset or not an STTLTimeNodeType.
     */
    public STTLTimeNodeType getNodeType() {
        Object value = getAttributeValue(NODE_TYPE);
        return value instanceof STTLTimeNodeType ? (STTLTimeNodeType) value : null;
    }

    public STTLTimeNodeRestartType getRestart() {
        Object value = getAttributeValue(RESTART);
        return value instanceof STTLTimeNodeRestartType ? (STTLTimeNodeRestartType) value : null;
    }

    /**
     * fill is read back through instanceof, so a missing fill, or one of another type, gives null.
     */
    public STTLTimeNodeFillType getFill() {
        Object value = getAttributeValue(FILL);
        return value instanceof STTLTimeNodeFillType ? (STTLTimeNodeFillType) value : null;
    }

    public AnimTime getDuration() {
        Object value = getAttributeValue(DURATION);
        return value instanceof AnimTime ? (AnimTime) value : null;
    }

    public String getEventFilter() {
        Object value = getAttributeValue(EVENT_FILTER);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Returns null unless grpId holds a Long, so a group id stored as some other number type reads
     * as null.
     */
    public Long getGroupID() {
        Object value = getAttributeValue(GROUP_ID);
        return value instanceof Long ? (Long) value : null;
    }

    public Integer getPresetID() {
        Object value = getAttributeValue(PRESET_ID);
        return value instanceof Integer ? (Integer) value : null;
    }

    public Integer getPresetSubtype() {
        Object value = getAttributeValue(PRESET_SUBTYPE);
        return value instanceof Integer ? (Integer) value : null;
    }

    public String getTimeFilter() {
        Object value = getAttributeValue(TIME_FILTER);
        return value instanceof String ? (String) value : null;
    }

    /**
     * display reads as null when unset, which callers must tell apart from an explicit false.
     */
    public Boolean getDisplay() {
        Object value = getAttributeValue(DISPLAY);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * masterRel is an enum attribute. Null means it is unset or not an STTLTimeNodeMasterRelation.
     */
    public STTLTimeNodeMasterRelation getMasterRelation() {
        Object value = getAttributeValue(MASTER_RELATION);
        return value instanceof STTLTimeNodeMasterRelation ? (STTLTimeNodeMasterRelation) value : null;
    }

    /**
     * Repeat count and repeat duration are set separately. Nothing here ties one to the other or
     * checks either against dur.
     */
    public void setRepeatCount(AnimTime repeatCount) {
        setAttributeValue(REPEAT_COUNT, repeatCount);
    }

    public void setRepeatDuration(AnimTime repeatDuration) {
        setAttributeValue(REPEAT_DURATION, repeatDuration);
    }

    public void setMasterRelation(STTLTimeNodeMasterRelation sTTLTimeNodeMasterRelation) {
        setAttributeValue(MASTER_RELATION, sTTLTimeNodeMasterRelation);
    }

    /**
     * Speed, acceleration and deceleration are stored as given, with no range check here, so any
     * AnimPercentage is accepted.
     */
    public void setSpeed(AnimPercentage speed) {
        setAttributeValue(SPEED, speed);
    }

    public void setAcceleration(AnimPercentage acceleration) {
        setAttributeValue(ACCELERATION, acceleration);
    }

    public void setDeceleration(AnimPercentage deceleration) {
        setAttributeValue(DECELERATION, deceleration);
    }

    /**
     * The boxed overloads for autoRev, grpId and display accept null, which their primitive
     * counterparts cannot pass. Each writes the same key as its primitive twin.
     */
    public void setAutoReverse(Boolean value) {
        setAttributeValue(AUTO_REVERSE, value);
    }

    public void setGroupID(Long value) {
        setAttributeValue(GROUP_ID, value);
    }

    public void setDisplay(Boolean value) {
        setAttributeValue(DISPLAY, value);
    }
}
