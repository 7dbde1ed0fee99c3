/*
 * Holds a paragraph build's settings as attributes. These are the target shape and group ids as
 * Long values, the build type, the build level, and Boolean flags for background animation, its
 * auto update and reversal. Primitive and boxed overloads of the same setter write the same key,
 * so either form is seen by the single getter for that attribute.
 */
package com.tf.show.doc.anim;

public class CTTLBuildParagraph extends BuildElement {

    /** The attribute spid. */
    @Information("java.lang.Long")
    private static final String SHAPE_ID = "spid";

    /** The attribute grpId. */
    @Information("java.lang.Long")
    private static final String GROUP_ID = "grpId";

    /** The attribute build. */
    @Information("com.tf.show.doc.anim.STTLParaBuildType")
    private static final String BUILD_TYPES = "build";

    /** The attribute bldLvl. */
    @Information("java.lang.Long")
    private static final String BUILD_LEVEL = "bldLvl";

    /** The attribute animBg. */
    @Information("java.lang.Boolean")
    private static final String ANIMATE_BACKGROUND = "animBg";

    /** The attribute autoUpdateAnimBg. */
    @Information("java.lang.Boolean")
    private static final String AUTO_UPDATE_ANIMATION_BACKGROUND = "autoUpdateAnimBg";

    /** The attribute rev. */
    @Information("java.lang.Boolean")
    private static final String REVERSE = "rev";

    public CTTLBuildParagraph(String name) {
        super(name);
    }


    /**
     * An int argument such as 5 widens to long and selects this overload, not setShapeID(Long),
     * because widening is tried before boxing.
     */
    public void setShapeID(long value) {
        setAttributeValue(SHAPE_ID, value);
    }

    public void setGroupID(long value) {
        setAttributeValue(GROUP_ID, value);
    }

    public void setBuildTypes(STTLParaBuildType sTTLParaBuildType) {
        setAttributeValue(BUILD_TYPES, sTTLParaBuildType);
    }

    public void setBuildLevel(Long value) {
        setAttributeValue(BUILD_LEVEL, value);
    }

    public void setAnimateBackground(boolean flag) {
        setAttributeValue(ANIMATE_BACKGROUND, flag);
    }

    public void setAutoUpdateAnimationBackground(boolean flag) {
        setAttributeValue(AUTO_UPDATE_ANIMATION_BACKGROUND, flag);
    }

    /**
     * Uses a plain cast, unlike getBuildLevel. A null value comes back as null, but any other
     * non-Long value throws ClassCastException.
     */
    public Long getGroupID() {
        return (Long) getAttributeValue(GROUP_ID);
    }

    public Long getShapeID() {
        return (Long) getAttributeValue(SHAPE_ID);
    }

    public STTLParaBuildType getBuildTypes() {
        Object value = getAttributeValue(BUILD_TYPES);
        return value instanceof STTLParaBuildType ? (STTLParaBuildType) value : null;
    }

    /**
     * Uses an instanceof check, so an unset value or one of another type yields null instead of
     * throwing.
     */
    public Long getBuildLevel() {
        Object value = getAttributeValue(BUILD_LEVEL);
        return value instanceof Long ? (Long) value : null;
    }

    public Boolean getAnimateBackground() {
        Object value = getAttributeValue(ANIMATE_BACKGROUND);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Boolean getAutoUpdateAnimationBackground() {
        Object value = getAttributeValue(AUTO_UPDATE_ANIMATION_BACKGROUND);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * rev has only boxed accessors, so from this class it is always set through
     * setReverse(Boolean).
     */
    public Boolean getReverse() {
        Object value = getAttributeValue(REVERSE);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * The boxed overloads accept null, which the primitive ones above cannot. setGroupID(null)
     * resolves here because null cannot convert to long.
     */
    public void setGroupID(Long value) {
        setAttributeValue(GROUP_ID, value);
    }

    public void setShapeID(Long value) {
        setAttributeValue(SHAPE_ID, value);
    }

    public void setAnimateBackground(Boolean value) {
        setAttributeValue(ANIMATE_BACKGROUND, value);
    }

    public void setAutoUpdateAnimationBackground(Boolean value) {
        setAttributeValue(AUTO_UPDATE_ANIMATION_BACKGROUND, value);
    }

    public void setReverse(Boolean value) {
        setAttributeValue(REVERSE, value);
    }
}
