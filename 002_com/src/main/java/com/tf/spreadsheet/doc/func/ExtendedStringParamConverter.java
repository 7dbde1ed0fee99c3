/*
 * String converter built with the same fixed masks and flags as ExtendedDoubleParamConverter. Its
 * defaults likewise set the missing-argument error code to 6.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.ABook;

public final class ExtendedStringParamConverter extends StringParamConverter {

    public ExtendedStringParamConverter(ABook _book, int externalMask, int internalMask, boolean f1, boolean f2,
            boolean f3) {
        super(_book, 1109541922, 303121442, false, true, false);
    }

    @Override
    protected final void initDefaultProperties() {
        super.initDefaultProperties();
        m_missArgErr = 6;
    }
}
