package com.tf.common.framework.commonaction;

import com.tf.common.api.IDocumentBaseApplication;
import com.tf.common.framework.context.DocumentContext;
import com.seltatec.document.DocumentExportResult;

/**
 * The delegator for common save action. Each document applications implement this class to give save
 * action the behaviors:
 * <ul>
 * <li>Gives a document exported using own framework and a format.</li>
 * <li>Gives a boolean which is flag of whether the format is importable or not.</li>
 * <li>Gives a document type integer with a document name.</li>
 * </ul>
 */
public abstract class SaveActionDelegator {
    /**
     * Saves the document.
     * 
     * @param docApp The document application.
     * @param filterIndex The target filter index.
     * @param name The target document's name.
     * @param filter The document's file extension(ex: xlsx, docx, pptx, xls, doc, ppt).
     * @return	The result of export 
     * @throws Exception		doc export fail.
     */
    public abstract DocumentExportResult saveDocument(IDocumentBaseApplication docApp, int filterIndex,
            String name, String filter) throws Exception;

    /**
     * Decides whether the format is importable or not.
     * 
     * @param filterIndex The filter index which will be checked.
     * @return The true, if importable.
     */
    public abstract boolean isImportableFilter(int filterIndex);

    /**
     * Gets the document file type from filter name. If the file type doesn't match, return original
     * file type.
     * 
     * @param filterDesc The filter description.
     * @param defaultFilterText The original(initial) filter name.
     * @return The document type of paten.
     */
    public abstract int getFilterType(String filterDesc, String defaultFilterText);

    /**
     * Sets the filter index.
     * @param filterType the filter type.
     */
    public abstract void setFilterIndex(Integer filterType);
    
    /**
     * Gets the default document name.
     * 
     * @param app the app
     * @param context the context
     * @return the default document name
     */
    public String getDefaultDocumentName (IDocumentBaseApplication app, DocumentContext context) {
        // Default name for a new document's Save As; subclasses may override it.
        String documentName = context.getDocumentName();

        if (context.isRecovery() == true) {
            // strip the recovery extension: a dot and three characters.
            documentName = documentName.substring(0, documentName.length() - (1 + 3));
        }
        return documentName;
    }
}
