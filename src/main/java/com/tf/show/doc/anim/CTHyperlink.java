/*
 * Represents a hyperlink element. It has string and Boolean attributes (action, tooltip, target
 * frame, invalid URL, history, highlight-click, end-sounds), a relationship id for the target, and
 * an optional sound child of type CTEmbeddedWAVAudioFile under "snd". Attribute getters use
 * instanceof and return null for a null or differently typed value, while the sound getter casts
 * the child directly. An extra object sits in a plain field beside the attribute store and is set
 * and read without touching that store.
 */
package com.tf.show.doc.anim;

public class CTHyperlink extends DocElement {

    /** The child element snd. */
    @Information("com.tf.show.doc.anim.CTEmbeddedWAVAudioFile")
    private static final String HYPERLINK_SOUND = "snd";

    /** The attribute id. */
    @Information("com.tf.show.doc.anim.STRelationshipId")
    private static final String TARGET_RELATIONSHIP_ID = "id";

    /** The attribute action. */
    @Information("java.lang.String")
    private static final String ACTION = "action";

    /** The attribute invalidUrl. */
    @Information("java.lang.String")
    private static final String INVALID_URL = "invalidUrl";

    /** The attribute tgtFrame. */
    @Information("java.lang.String")
    private static final String TARGET_FRAME = "tgtFrame";

    /** The attribute tooltip. */
    @Information("java.lang.String")
    private static final String TOOLTIP = "tooltip";

    /** The attribute history. */
    @Information("java.lang.Boolean")
    private static final String ADD_TO_HISTORY = "history";

    /** The attribute highlightClick. */
    @Information("java.lang.Boolean")
    private static final String HIGHLIGHT_CLICK = "highlightClick";

    /** The attribute endSnd. */
    @Information("java.lang.Boolean")
    private static final String END_SOUNDS = "endSnd";

    public CTHyperlink(String name) {
        super(name);
    }

    /** An object the file model does not carry: the hyperlink target or the sound read. */
    private Object customObject;

    /**
     * Casts whatever child is stored under "snd", so a child of another type there throws
     * ClassCastException. setHyperlinkSound accepts only a CTEmbeddedWAVAudioFile.
     */
    public CTEmbeddedWAVAudioFile getHyperlinkSound() {
        return (CTEmbeddedWAVAudioFile) getChildNode(HYPERLINK_SOUND);
    }

    public void setTargetRelationshipID(STRelationshipId sTRelationshipId) {
        setAttributeValue(TARGET_RELATIONSHIP_ID, sTRelationshipId);
    }

    public STRelationshipId getTargetRelationshipID() {
        Object value = getAttributeValue(TARGET_RELATIONSHIP_ID);
        return value instanceof STRelationshipId ? (STRelationshipId) value : null;
    }

    /**
     * Kept apart from the attributes, so it has no XML key and none of the attribute getters see
     * it.
     */
    public void setCustomObject(Object customObject) {
        this.customObject = customObject;
    }

    /**
     * Stores the sound as a child node rather than an attribute, so getHyperlinkSound reads it
     * back through getChildNode.
     */
    public void setHyperlinkSound(CTEmbeddedWAVAudioFile cTEmbeddedWAVAudioFile) {
        setChildNode(HYPERLINK_SOUND, cTEmbeddedWAVAudioFile);
    }

    public void setAction(String text) {
        setAttributeValue(ACTION, text);
    }

    public String getAction() {
        Object value = getAttributeValue(ACTION);
        return value instanceof String ? (String) value : null;
    }

    public String getInvalidURL() {
        Object value = getAttributeValue(INVALID_URL);
        return value instanceof String ? (String) value : null;
    }

    public String getTargetFrame() {
        Object value = getAttributeValue(TARGET_FRAME);
        return value instanceof String ? (String) value : null;
    }

    public String getTooltip() {
        Object value = getAttributeValue(TOOLTIP);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Returns the Boolean wrapper, so callers must check for null before unboxing, or a
     * NullPointerException follows.
     */
    public Boolean getAddToHistory() {
        Object value = getAttributeValue(ADD_TO_HISTORY);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Boolean getHighlightClick() {
        Object value = getAttributeValue(HIGHLIGHT_CLICK);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Boolean getEndSounds() {
        Object value = getAttributeValue(END_SOUNDS);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Object getCustomObject() {
        return customObject;
    }

    public void setTooltip(String text) {
        setAttributeValue(TOOLTIP, text);
    }

    public void setInvalidURL(String value) {
        setAttributeValue(INVALID_URL, value);
    }

    public void setTargetFrame(String value) {
        setAttributeValue(TARGET_FRAME, value);
    }

    /**
     * Takes a wrapper, so null may be passed. Any stored value that is not a Boolean reads back as
     * null from getAddToHistory.
     */
    public void setAddToHistory(Boolean value) {
        setAttributeValue(ADD_TO_HISTORY, value);
    }

    public void setHighlightClick(Boolean value) {
        setAttributeValue(HIGHLIGHT_CLICK, value);
    }

    public void setEndSounds(Boolean value) {
        setAttributeValue(END_SOUNDS, value);
    }
}
