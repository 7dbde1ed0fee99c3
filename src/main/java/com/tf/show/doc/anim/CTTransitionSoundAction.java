package com.tf.show.doc.anim;

/**
 * The sound action of a slide transition (p:sndAc): start a sound (stSnd) or end the sound that
 * is playing (endSnd).
 */
public class CTTransitionSoundAction extends DocElement {

    /** Starts a sound. */
    @Information("com.tf.show.doc.anim.CTTransitionStartSoundAction")
    private static final String START_SOUND = "stSnd";

    /** Stops the sound that is playing. */
    @Information("com.tf.show.doc.anim.CTEmpty")
    private static final String END_SOUND = "endSnd";

    public CTTransitionSoundAction(String name) {
        super(name);
    }

    /**
     * Returns the first stSnd child, or null. It is not cast, so any element class stored under
     * that name comes back.
     */
    public DocElement getStartSound() {
        return getChildNode(START_SOUND);
    }

    /**
     * Replaces an existing stSnd child in its place, else appends; null removes it.
     */
    public void setStartSound(DocElement startSound) {
        setChildNode(START_SOUND, startSound);
    }

    /**
     * The cast fails if an endSnd child of another class was stored.
     */
    public CTEmpty getEndSound() {
        return (CTEmpty) getChildNode(END_SOUND);
    }

    public void setEndSound(CTEmpty endSound) {
        setChildNode(END_SOUND, endSound);
    }
}
