package com.tf.write.model.struct;

import com.tf.write.constant.IStyleOverrideTypeValue;
import com.tf.write.model.properties.TableStyleOverride;

/**
 * The conditional formatting of a table style, one override per part of the table. The slot of a
 * part is its index in {@link IStyleOverrideTypeValue#VAL_NAMES}: 0 whole table, 1 first row, 2
 * last row, 3 first column, 4 last column, 5 and 6 vertical bands, 7 and 8 horizontal bands, 9 to
 * 12 the corner cells (ne, nw, se, sw). A part without formatting has no override (null).
 */
public final class TableStyleOverrides {

    /**
     * There is one slot per name in VAL_NAMES, so the array length follows that table.
     */
    private final TableStyleOverride[] overrides = new TableStyleOverride[IStyleOverrideTypeValue.VAL_NAMES.length];

    public final TableStyleOverride getOverride(int type) {
        // A type outside the slots reads as "no override" instead of throwing.
        return (type >= 0 && type < overrides.length) ? overrides[type] : null;
    }

    public final void setOverride(int type, TableStyleOverride override) {
        // A type outside the slots is ignored.
        if (type >= 0 && type < overrides.length) {
            overrides[type] = override;
        }
    }

    /** The number of slots. */
    public final int size() {
        return overrides.length;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableStyleOverrides)) {
            return false;
        }
        // Compares slot by slot through TableStyleOverride.equals, so overrides with the same ids
        // are equal.
        return java.util.Arrays.equals(overrides, ((TableStyleOverrides) obj).overrides);
    }

    public final int hashCode() {
        return java.util.Arrays.hashCode(overrides);
    }
}
