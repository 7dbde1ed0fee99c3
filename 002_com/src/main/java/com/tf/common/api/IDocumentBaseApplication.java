/*
 * Extends the application contract with access to its document, factories for a document importer
 * and its import-result listeners, and a descriptor for unsupported data.
 */
package com.tf.common.api;

import com.tf.common.framework.documentloader.IDocumentImportResultListener;
import com.tf.common.framework.documentloader.IDocumentImporter;

import java.util.List;

/**
 * An application that is based on a document.
 */
public interface IDocumentBaseApplication extends IApplication {
    
    public IDocument getDocument();

    public List<IDocumentImportResultListener> createDocumentImportResultListener();
    
    public IDocumentImporter createDocumentImporter();

    public IUnSupportedDataDescriptor getUnSupportedDataDescriptor();
}
