package com.tf.write.filter;

import com.tf.write.filter.xmlmodel.w.W_wordDocument;

/**
 * An importer that reads the document into the WordprocessingML model first; the model is then
 * converted into the document model.
 */
public interface IW_wordDocumentContainer {

    /**
     * The model the importer read, before it is converted into the document model.
     */
    W_wordDocument getW_wordDocument();
}
