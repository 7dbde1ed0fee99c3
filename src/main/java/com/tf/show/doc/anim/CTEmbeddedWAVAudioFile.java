/*
 * Holds the attributes of an embedded sound element: a relationship id for the audio target, a
 * sound name and a built-in flag. Each is kept in the element's attribute store under its XML
 * name, and an extra object is kept in a plain field outside that store. The getters check the
 * stored type with instanceof and return null when the value is of another type or is null.
 */
package com.tf.show.doc.anim;

public class CTEmbeddedWAVAudioFile extends DocElement {

    /** The attribute embed. */
    @Information("com.tf.show.doc.anim.STRelationshipId")
    private static final String TARGET_AUDIO_RELATIONSHIP_ID = "embed";

    /** The attribute name. */
    @Information("java.lang.String")
    private static final String SOUND_NAME = "name";

    /** The attribute builtIn. */
    @Information("java.lang.Boolean")
    private static final String RECOGNIZED_BUILT_IN_SOUND = "builtIn";

    public CTEmbeddedWAVAudioFile(String name) {
        super(name);
    }

    /** An object the file model does not carry: the hyperlink target or the sound read. */
    private Object customObject;

    /**
     * Writes only the field, not the attribute store that the getters below read, so the object
     * has no XML key.
     */
    public void setCustomObject(Object customObject) {
        this.customObject = customObject;
    }

    public void setTargetAudioRelationshipID(STRelationshipId sTRelationshipId) {
        setAttributeValue(TARGET_AUDIO_RELATIONSHIP_ID, sTRelationshipId);
    }

    public String getSoundName() {
        Object value = getAttributeValue(SOUND_NAME);
        return value instanceof String ? (String) value : null;
    }

    public Boolean getRecognizedBuiltInSound() {
        Object value = getAttributeValue(RECOGNIZED_BUILT_IN_SOUND);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public STRelationshipId getTargetAudioRelationshipID() {
        Object value = getAttributeValue(TARGET_AUDIO_RELATIONSHIP_ID);
        return value instanceof STRelationshipId ? (STRelationshipId) value : null;
    }

    /**
     * The primitive overload autoboxes, so both setRecognizedBuiltInSound overloads store a
     * Boolean that getRecognizedBuiltInSound reads back. Only the Boolean overload accepts null.
     */
    public void setRecognizedBuiltInSound(boolean flag) {
        setAttributeValue(RECOGNIZED_BUILT_IN_SOUND, flag);
    }

    public Object getCustomObject() {
        return customObject;
    }

    public void setSoundName(String text) {
        setAttributeValue(SOUND_NAME, text);
    }

    public void setRecognizedBuiltInSound(Boolean value) {
        setAttributeValue(RECOGNIZED_BUILT_IN_SOUND, value);
    }
}
