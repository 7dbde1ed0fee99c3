/*
 * Holds a table row height rule and a height as two public ints, with value equality and a
 * readable form.
 */
package com.tf.write.model.struct;

public final class RowHeight {
    public int rule;
    public int height;

    public RowHeight() {
        this(0, 0);
    }

    /**
     * Only the rule argument is kept and height is set to 0 whatever _height holds. Two RowHeights
     * built here are therefore equal exactly when their rules match, unless height is later
     * assigned directly.
     */
    public RowHeight(int _rule, int _height) {
        rule = _rule;

        // XXX : 무조건 0으로
        height = 0;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (getClass() == obj.getClass()) {
                RowHeight rh = (RowHeight) obj;

                if (rule == rh.rule && height == rh.height) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public final String toString() {
        return String.format("[trHeight : rule=%d, height=%d]", new Object[] {
            rule, height
        });
    }
}
