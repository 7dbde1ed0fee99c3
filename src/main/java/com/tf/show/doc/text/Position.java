package com.tf.show.doc.text;

/**
 * A place in a document that follows the edits around it.
 */
public interface Position {

    /**
     * Gets the current offset of this position in the document.
     */
    int getOffset();

    /**
     * Which side of an offset a position leans to: the character before it or after it.
     */
    public static final class Bias {

        /** Leans to the next character. */
        public static final Bias Forward = new Bias("Forward");

        /** Leans to the previous character. */
        public static final Bias Backward = new Bias("Backward");

        /**
         * The constructor is private, so Forward and Backward are the only instances and can be
         * compared with ==.
         */
        private final String name;

        private Bias(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
