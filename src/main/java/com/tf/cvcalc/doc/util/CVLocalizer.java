package com.tf.cvcalc.doc.util;

import com.tf.spreadsheet.doc.ALocalizer;

/**
 * Messages of the calc viewer model.
 */
public class CVLocalizer {

    /**
     * @return the text of the message id, or the id when there is none
     */
    public static String getMessage(String id) {
        // Every lookup goes to ALocalizer; this class adds no messages of its own.
        return ALocalizer.getMessage(id);
    }
}
