package com.tf.spreadsheet.doc.util;

import java.io.Serializable;

/**
 * Base of the objects a book keeps in shared tables (formats, fonts, strings, ranges...): they can
 * be copied with {@link #clone()}.
 */
public class CcObj implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /** @return a shallow copy of this object */
    public Object clone() {
        try {
            // The class implements Cloneable, so Object.clone does not throw here; field values
            // are shared, not copied.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
