package com.tf.write.model;

/**
 * A place in the content of a story that follows the changes of the content: its offset moves when
 * text is inserted or removed before it.
 */
public interface Position {

    /** The current offset of this position in its content. */
    int getOffset();

    /**
     * Tells to which side of an offset a position leans: towards the character after it (forward) or
     * the one before it (backward).
     */
    public static final class Bias {

        /** Leans towards the next character. */
        public static final Bias Forward = new Bias("Forward");

        /** Leans towards the previous character. */
        public static final Bias Backward = new Bias("Backward");

        private final String name;

        /**
         * The constructor is private, so Forward and Backward are the only instances and biases
         * can be compared with ==.
         */
        private Bias(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
