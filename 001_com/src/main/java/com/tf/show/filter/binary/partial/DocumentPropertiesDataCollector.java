package com.tf.show.filter.binary.partial;

/**
 * Running totals for document properties; each count starts at zero and is only added to while
 * records are read.
 */
final class DocumentPropertiesDataCollector {
	/** 문서의 전체 문단 수를 구한다. */
	int paraCount = 0;
	/** 문서의 전체 글자 수를 구한다. */
	int wordCount = 0;
	/** 문서의 전체 노트 수를 구한다. */
	int noteCount = 0;
	/** 문서내에서 슬라이드 숨기기로 인해서 보여지지 않는 슬라이드 수를 구한다. */
	int hiddenSlideCount = 0;
	/** 문서에 포함된 클립아트의 수를 구한다. */
	int clipCount = 0;
}
