package com.tf.show.filter;

import com.tf.show.doc.ShowDoc;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The <code>ShowDoc</code> content writer interface.
 */
public interface IShowWriter {

    /**
     * write show document data into the specified output stream.
     *
     * @param os an output stream.
     * @param password document password.
     * @param keyN
     * @throws IOException while writing data error occurs.
     */
    void write(OutputStream os, String password, int keyN) throws IOException;

    /**
     * setting show doc. This method must be called before <code>write();</code>
     * @param show ShowDoc object.
     */
    void setShowDoc(ShowDoc show);
}
