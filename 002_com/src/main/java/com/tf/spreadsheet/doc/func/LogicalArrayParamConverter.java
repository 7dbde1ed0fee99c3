/*
 * Logical converter that passes through the caller's external mask and first two flags but fixes
 * the internal mask and clears the third flag.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;

public final class LogicalArrayParamConverter extends LogicalBaseParamConverter {

    public LogicalArrayParamConverter(ABook _book, int externalMask, int internalMask, boolean f1, boolean f2,
            boolean f3) {
        super(_book, externalMask, 303120930, f1, f2, false);
    }

}
