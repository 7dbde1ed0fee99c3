/*
 * Equation function that parses script options into a direction and an optional distance, and
 * throws a field error on bad input. addOption runs once per option. A backslashed unquoted-text
 * option may set the direction and carry a trailing number. A later plain option supplies the
 * distance only while a direction is set and no distance has been read yet.
 */
package com.tf.write.model.field;

import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EQScript extends EQFunction {
    /**
     * Null until a recognised backslashed option sets it.
     */
    String direction;

    /**
     * Null until a number is parsed, either from the direction option or from the next plain
     * option.
     */
    Integer distance;

    
    EQScript(Story root, FieldCodes ctx, int startPos) {
        super(root, ctx, startPos);

        direction = null;
        distance = null;
    }

    protected final void addOption(FObject fo) throws FormatUtil.FieldException {
        boolean err = false;

        if (fo != null) {
            if (fo instanceof UnquotedText && ((UnquotedText) fo).backslashed) {
                final String strval = fo.execute(null, false);

                if (strval != null) {
                    final String strupper = strval.toUpperCase();

                    if ("".startsWith(strupper) ||
                        "DOWN".startsWith(strupper)) {
                        options.add(fo);
                        
                        if ("".startsWith(strupper)) {
                            direction = "";
                        } else {
                            direction = "DOWN";
                        }

                        // Reset so that a new direction option does not keep the previous option's
                        // distance.
                        distance = null;

                        Matcher m =
                            Pattern.compile("").matcher(strupper);

                        if (m.find()) {
                            try {
                                // The number runs from the match start to the end of the
                                // upper-cased text.
                                distance =
                                    Integer.parseInt(strupper.substring(m.start()));
                            } catch (NumberFormatException e) {
                                err = true;
                            }
                        }
                    }
                } else {
                    err = true;
                }
            } else if (direction != null && distance == null) {
                final String strval = fo.execute(null, false);

                try {
                    distance = Integer.parseInt(strval);
                } catch (NumberFormatException e) {
                    err = true;
                }
            }
        } else {
            err = true;
        }

        // A null option, null text, or a non-numeric distance all end in the same field exception
        // code.
        if (err) {
            throw new FormatUtil.FieldException(1, "IDMS_ES002");
        }
    }
}
