/*
 * Immutable record of one document export's outcome: whether it succeeded, the document and filter
 * type used, a result code, the destination directory and file name, whether the export came from
 * an auto-save, any throwable raised and an optional message. Every field is final and set once in
 * the constructor.
 */
package com.seltatec.document;

import com.tf.common.api.IDocument;

public final class DocumentExportResult {

	/** 내보내기 성공 여부 */
	public final boolean successed;

	/** Document instance */
	private final IDocument document;

	/** 내보내기 타입 지정 ex)Excel, PDF... */
	public final int filterType;

	/** 내보내기 결과값, 에러메시지... */
	private final int resultCode;
	/**
	 * The destination is kept as a separate directory and file name rather than one path.
	 */
	private final String saveToDir;
	private final String saveToFileName;

	/** 자동저장 여부 */
	private final boolean onAutoSave;

	/** throwable */
	private final Throwable throwable;

	/** Result message */
	private final String message;

	/**
	 * Creates a result without a message.
	 */
	public DocumentExportResult(final boolean successed,
	        final IDocument document, final int filterType,
	        final int resultCode, final String saveToDir,
	        final String saveToFileName, final boolean onAutoSave,
	        final Throwable throwable) {
		// Delegates to the full constructor with a null message, so results built this way carry
		// no message text.
		this(successed, document, filterType, resultCode, saveToDir,
		        saveToFileName, onAutoSave, throwable, null);
	}

	public DocumentExportResult(final boolean successed,
	        final IDocument document, final int filterType,
	        final int resultCode, final String saveToDir,
	        final String saveToFileName, final boolean onAutoSave,
	        final Throwable throwable, final String message) {
		super();
		this.successed = successed;
		this.document = document;
		this.filterType = filterType;
		this.resultCode = resultCode;
		this.saveToDir = saveToDir;
		this.saveToFileName = saveToFileName;
		this.onAutoSave = onAutoSave;
		this.throwable = throwable;
		this.message = message;
	}
}
