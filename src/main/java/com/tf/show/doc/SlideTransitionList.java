package com.tf.show.doc;

import java.util.HashMap;

/**
 * The transitions of the slides as the slide show plays them, by slide id: which transition, how
 * fast and with which option.
 */
public class SlideTransitionList {

    /** The transitions by slide id. */
    public final HashMap<Integer, TransitionProperty> transitionList = new HashMap<Integer, TransitionProperty>();

    /** Returns the transition of the slide, or null. */
    public TransitionProperty getTransitionProperties(int slideId) {
        // The int is boxed to Integer for the lookup; a slide without an entry gives null.
        return transitionList.get(slideId);
    }

    /**
     * The transition of one slide: the transition id (0 for none), its speed and its option flag
     * (direction and the like).
     */
    public class TransitionProperty implements Cloneable {

        /**
         * TransitionProperty is not a static class, so each instance needs an enclosing list, made
         * as list.new TransitionProperty().
         */
        private int slideId;
        private int transitionId;
        private float speed;
        private int flag;

        public int getSlideId() {
            return slideId;
        }

        public void setSlideId(int slideId) {
            this.slideId = slideId;
        }

        public int getTransitionId() {
            return transitionId;
        }

        public void setTransitionId(int transitionId) {
            this.transitionId = transitionId;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        public TransitionProperty clone() {
            try {
                // All fields are primitives, so the shallow copy is fully independent; it keeps
                // the same enclosing list.
                return (TransitionProperty) super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen, since the class implements Cloneable.
                throw new InternalError(e.toString());
            }
        }
    }
}
