/*
 * Contract for a document formatter that fills a DocumentView with child views. Callers register
 * formatting listeners, load the document's children either fast or at a given zoom factor, load
 * further pages, end loading, pass on shape-change events, and close the formatter.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.DocumentView;
import com.tf.write.model.event.DocumentEvent;

/**
 * The interface whose implementation formats the document model.
 */
public interface IFormattingProcessor {
    void addIFormattingListener(IFormattingListener listener);

    void removeIFormattingListener(IFormattingListener listener);

    void fastLoadChildren(DocumentView view);

    void endDocumentLoad();

    void loadSomePages();

    void loadChildren(DocumentView documentView, float zoomFactor);
    
    void shapeChanged(DocumentEvent de);

    void close();
}
