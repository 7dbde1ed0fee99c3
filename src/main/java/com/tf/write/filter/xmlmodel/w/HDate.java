package com.tf.write.filter.xmlmodel.w;

import java.util.Date;

/**
 * A date of the WordprocessingML model: the date of the document model, written the same way
 * (<code>yyyy-MM-dd'T'HH:mm:ss'Z'</code>).
 */
public final class HDate extends com.tf.write.model.struct.HDate {

    public HDate(Date date) {
        super(date);
    }

    /**
     * A date already in text form; it goes to the base as given.
     */
    public HDate(String date) {
        super(date);
    }
}
