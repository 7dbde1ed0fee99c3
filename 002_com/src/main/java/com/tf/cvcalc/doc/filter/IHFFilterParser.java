package com.tf.cvcalc.doc.filter;

/**
 * 헤더 / 푸터 필터를 파싱하기 위한 인터페이스
 */
public interface IHFFilterParser {
    /**
     * Parses a header or footer code string into the target's header or footer sections.
     */
    public void parseHF(String tempHFString) throws Exception;
}
