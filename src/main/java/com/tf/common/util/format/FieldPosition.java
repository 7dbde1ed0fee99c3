package com.tf.common.util.format;

/**
 * Where one field of a formatted value is (after java.text.FieldPosition): the
 * position records the span of the field it was created for.
 */
public class FieldPosition {

    /** the field looked for (a DateFormat field number), or -1 for none */
    int field = -1;

    /** the field looked for, or null */
    DateFormat.Field attribute = null;

    /**
     * Both indexes stay 0 until a delegate sees a matching field.
     */
    int beginIndex = 0;

    int endIndex = 0;

    public FieldPosition(int field) {
        this.field = field;
    }

    public FieldPosition(DateFormat.Field attribute) {
        this.attribute = attribute;
    }

    public int getField() {
        return field;
    }

    public DateFormat.Field getFieldAttribute() {
        return attribute;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setBeginIndex(int bi) {
        beginIndex = bi;
    }

    public void setEndIndex(int ei) {
        endIndex = ei;
    }

    /**
     * @return a delegate that records the span of the first occurrence of this position's
     *         field
     */
    Format.FieldDelegate getFieldDelegate() {
        return new Format.FieldDelegate() {
            // Each call builds a new delegate with its own flag, so every formatting pass records
            // afresh.
            private boolean encounteredField = false;

            public void formatted(int fieldID, DateFormat.Field attr, int start, int end) {
                if (!encounteredField && matches(fieldID, attr)) {
                    beginIndex = start;
                    endIndex = end;
                    // An empty span does not count as found, so a later non-empty occurrence
                    // replaces it.
                    encounteredField = (start != end);
                }
            }
        };
    }

    private boolean matches(int fieldID, DateFormat.Field attr) {
        // An attribute, when set, takes precedence over the field number and is compared by
        // identity.
        if (attribute != null) {
            return attribute == attr;
        }
        return fieldID == field;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[field=" + field + ",attribute=" + attribute + ",beginIndex=" + beginIndex
                + ",endIndex=" + endIndex + ']';
    }
}
