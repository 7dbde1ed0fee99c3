package com.tf.common.framework.documentloader;

/**
 * Receives the final import result, once per import, whether it succeeded or failed.
 */
public interface IDocumentImportResultListener {

    /**
     * import 결과에 결과 값을 핸들링하는 경우
     * 
     * @param documentImportResult
     */
    void processed(DocumentImportResult documentImportResult);
}
