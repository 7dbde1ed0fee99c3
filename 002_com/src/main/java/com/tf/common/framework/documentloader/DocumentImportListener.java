package com.tf.common.framework.documentloader;

import com.tf.common.api.IDocument;

/**
 * Callbacks fired by DocumentImporter.importDocument in this order: loadStart, binaryInitEnd, then
 * loadEnd.
 */
public interface DocumentImportListener {

    /**
     * Fired once the session and document context exist, before any binary is read.
     */
    void loadStart(IDocument iDoc);
    /**
     * Fired even when creating the binary failed; for new documents the binary is null.
     */
    void binaryInitEnd(IDocument iDoc);

    /**
     * Document Import 가 끝난 후 호출된다. 실패한 경우에도 호출된다.
     * 
     * @param iDoc
     * @param documentImportResult
     *      Import 결과. 실패한 경우에는 해당 에러가 담겨 있다.
     */
    void loadEnd(IDocument iDoc, DocumentImportResult documentImportResult);
}
