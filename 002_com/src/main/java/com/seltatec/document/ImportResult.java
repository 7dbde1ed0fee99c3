package com.seltatec.document;

import com.tf.common.api.IDocument;

/**
 * Immutable outcome of an import; the filter type is kept private while the other fields are
 * public.
 */
public class ImportResult {

	/** 임포트 성공 여부 */
	public final boolean successed;

	/** Document instance */
	public final IDocument document;

	/** 임포트 파일 타입 ex)Excel, PDF... */
	private final int filterType;

	/** 임포트 결과값, 에러메시지... */
	public final int resultCode;
	public final Throwable throwable;

	public ImportResult(final boolean successed, final IDocument document,
	        final int filterType, final int resultCode,
	        final Throwable throwable) {
		super();
		this.successed = successed;
		this.document = document;
		this.filterType = filterType;
		this.resultCode = resultCode;
		this.throwable = throwable;
	}
}
