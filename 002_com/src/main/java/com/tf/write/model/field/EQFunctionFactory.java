/*
 * Tells whether a name is one of the equation function names in EQConstants.FUNCTIONS.
 */
package com.tf.write.model.field;

public final class EQFunctionFactory {
    protected static boolean isEQFunction(String fname) {
        boolean result = false;

        // The comparison ignores case, and the scan stops at the first match.
        for (int i = 0; i < EQConstants.FUNCTIONS.length; i++) {
            if (EQConstants.FUNCTIONS[i].equalsIgnoreCase(fname)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
