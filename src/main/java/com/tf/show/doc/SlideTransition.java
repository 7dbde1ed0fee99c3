package com.tf.show.doc;

import com.tf.show.doc.anim.CTSlideTransition;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTransitionSpeed;

/**
 * The transition into a slide: the transition element (p:transition) holding the effect, its
 * speed, and how the slide advances (on a click, after a time).
 */
public class SlideTransition {

    /** The prefix of the office's own namespace, marked ignorable for other readers. */
    private static final String VENDOR_PREFIX = "hnc";

    /** The child elements of a transition that are not the effect. */
    private static final String SOUND_ACTION = "sndAc";
    /**
     * getEffectElement treats every child not named here as the effect, so any new non-effect
     * child name must be added here too.
     */
    private static final String EXTENSION_LIST = "extLst";

    private CTSlideTransition element = new CTSlideTransition("transition");

    public CTSlideTransition getElement() {
        return element;
    }

    public void setElement(CTSlideTransition element) {
        this.element = element;
    }

    /** Returns the effect (the child that is neither the sound action nor the extensions), or null. */
    public DocElement getEffectElement() {
        // Returns the first match, so if several children qualify, only the first counts as the
        // effect.
        for (DocElement child : element.getChildNodes()) {
            String name = child.getName();
            if (!SOUND_ACTION.equals(name) && !EXTENSION_LIST.equals(name)) {
                return child;
            }
        }
        return null;
    }

    /** Puts the effect in place of the current one; null removes it. */
    public void setEffectElement(DocElement effect) {
        // Looked up before inserting, since afterwards the search would find the new effect at
        // index 0 and the old one would be left in place.
        DocElement old = getEffectElement();
        if (old != null) {
            element.removeChildNode(old);
        }
        if (effect != null) {
            // Index 0 keeps the effect ahead of sndAc and extLst, the child order the transition
            // element expects.
            element.insertChildNode(0, effect);
        }
    }

    public STTransitionSpeed getSpeed() {
        return element.getTransitionSpeed();
    }

    public void setSpeed(STTransitionSpeed speed) {
        element.setTransitionSpeed(speed);
    }

    public Boolean getAdvanceOnClick() {
        return element.getAdvanceOnClick();
    }

    public void setAdvanceOnClick(boolean advanceOnClick) {
        element.setAdvanceOnClick(Boolean.valueOf(advanceOnClick));
    }

    public Long getAdvanceAfterTime() {
        return element.getAdvanceAfterTime();
    }

    public void setAdvanceAfterTime(long millis) {
        element.setAdvanceAfterTime(Long.valueOf(millis));
    }

    /** Sets the office's own transition length, in milliseconds. */
    public void setLordedorTransitionSpeedFromInt(int millis) {
        element.setLordedorTransitionSpeed(millis);
    }

    /** Returns the office's own transition length in milliseconds, or -1 when not set. */
    public float getLordedorTransitionSpeedToInt() {
        return element.getLordedorTransitionSpeed();
    }

    /**
     * Marks the office's own namespace as ignorable, so that other readers skip its transitions
     * and speed.
     */
    public void setIgnorable() {
        // Takes a prefix, not a namespace; readers that do not know the prefix skip content
        // written under it.
        element.setAttributeValue("Ignorable", VENDOR_PREFIX);
    }
}
