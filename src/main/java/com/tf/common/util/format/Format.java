package com.tf.common.util.format;

/**
 * Base of the field formats (after java.text.Format): a format writes a value into a
 * buffer and reports each field it writes to the delegate of the given position.
 */
public abstract class Format implements Cloneable {

    /**
     * Told where each field of a formatted value went in the buffer.
     */
    public interface FieldDelegate {

        /**
         * @param fieldID
         *            the number of the field (DateFormat field numbers)
         * @param attr
         *            the field
         * @param start
         *            offset of the first character of the field in the buffer
         * @param end
         *            offset after its last character
         */
        void formatted(int fieldID, DateFormat.Field attr, int start, int end);
    }

    protected Format() {
    }

    @Override
    public Object clone() {
        try {
            // This is a shallow copy. Subclasses with mutable members copy them in their own
            // clone, as DateFormat and DecimalFormat do.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
