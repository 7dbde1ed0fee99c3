/*
 * Equation function that keeps backslashed unquoted-text options that pass a prefix test, and
 * turns the last kept option into an alignment code. addOption filters what EQFunction stores in
 * options, and getAlign reads them back through getOptions.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

public final class EQOverlap extends EQFunction {
    EQOverlap(Story root, FieldCodes ctx, int startPos) {
        super(root, ctx, startPos);
    }

    protected final void addOption(FObject fo) throws FormatUtil.FieldException {
        // Options that are null, not UnquotedText, or not backslashed are dropped without an
        // error.
        if (fo != null && fo instanceof UnquotedText) {
            if (((UnquotedText) fo).backslashed) {
                // The text is read with a null callback and no sticky update.
                final String strval = fo.execute(null, false);

                if (strval != null) {
                    final String strupper = strval.toUpperCase();

                    if (strupper.startsWith("") ||
                        strupper.startsWith("") ||
                        strupper.startsWith("") ||
                        strupper.startsWith("")) {
                        options.add(fo);
                    }
                }
            }
        }
    }

    /**
     * Returns the alignment given by the last option, or null.
     */
    public final Integer getAlign() {
        Integer align = null;
        FObject[] opts = getOptions();

        // Only the last stored option counts, so a later option overrides an earlier one; with no
        // options, null is returned.
        if (opts != null && opts.length > 0) {
            try {
                String str = opts[opts.length - 1].execute(null, false);

                if (str != null) {
                    String strupper = str.toUpperCase();

                    // The first matching prefix wins, tested in the order that gives 0, 3, 4, then
                    // 1; if none matches, align stays null.
                    if (strupper.startsWith("")) {
                        align = Integer.valueOf(0);
                    } else if (strupper.startsWith("")) {
                        align = Integer.valueOf(3);
                    } else if (strupper.startsWith("")) {
                        align = Integer.valueOf(4);
                    } else if (strupper.startsWith("")) {
                        align = Integer.valueOf(1);
                    }
                }
            } catch (FormatUtil.FieldException e) {
                // A failed execute is logged, and null is returned.
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }

        return align;
    }
}
