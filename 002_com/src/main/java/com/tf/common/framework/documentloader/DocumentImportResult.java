/*
 * Final subclass of ImportResult holding success flag, document, filter type, event code and
 * throwable for one import outcome.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.api.IDocument;
import com.seltatec.document.ImportResult;

/**
 * Document Import 결과에 대한 처리를 담당하기 위하여 만들었음.
 */
public final class DocumentImportResult extends ImportResult {

    public DocumentImportResult(boolean isSuccess, IDocument document, int filterType, int eventType, Throwable throwable) {
        super(isSuccess, document, filterType, eventType, throwable);
    }
}
