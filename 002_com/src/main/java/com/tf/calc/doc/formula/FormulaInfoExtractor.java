package com.tf.calc.doc.formula;

/**
 * 이 클래스는 formula array로부터 정보를 추출하여 제공한다.
 *
 */
public final class FormulaInfoExtractor {

    /**
     * 소스의 formula의 array 인가를 판단한다.(XLS 해당하는 부분)
     *
     * @param tokens 소스의 formula Bytes
     * @return array formula이면 true, 아니면 false를 반환한다.
     */
    public static final boolean isArrayFormula(byte[] tokens){
        boolean ret = false;

        // The array must have more than three bytes, so a null or 3-byte array returns false even
        // when its third byte is 1.
        if ((tokens != null) && (tokens.length > 3)) {
            // array formula이면 세 번째 byte가 1이다.
            ret = tokens[2] == 1;
        }
        return ret;
    }
}
