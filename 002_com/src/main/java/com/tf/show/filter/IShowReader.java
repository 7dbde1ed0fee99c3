package com.tf.show.filter;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.ShowDocumentProperties;
import com.tf.show.filter.event.ShowParserListener;
import com.seltatec.io.RoBinary;

/**
 * The <code>ShowDoc</code> content reader interface.
 *
 */
public interface IShowReader {

    /**
     * Receive parser events from the reader.
     *
     * @param listener for parser event.
     */
    void addParserListener(ShowParserListener listener);

    /**
     * Stop receiving parser events from the reader.
     *
     * @param listener stop receiving listener.
     */
    void removeParserListener(ShowParserListener listener);

    /**
     * Reads the specified <code>ShowDoc</code> from the specified input
     * stream.
     *
     * @param st a RoBinary of an input stream.
     * @param target target to read document contents.
     *
     * @throws Exception while parsing error occurs
     */
    void read(RoBinary st, ShowDoc target) throws Exception;

    /**
     * Returns the document properties of a loaded document.
     * @return The document properties of a loaded document.
     */
    ShowDocumentProperties getDocumentProperties();
}
