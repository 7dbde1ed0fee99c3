package com.tf.write.filter.rtf.ex.rtflib.docarea;

import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;

/**
 * A container that tables can be added to.
 */
public interface ITableContainer {
    /**
     * Makes a new table in this container without any properties given.
     */
    RtfTable newTable();

    RtfTable newTable(RtfProperties props);
}
