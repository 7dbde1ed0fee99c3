/*
 * Runs a whole calculation: the expression is compacted by EqAnalyzer, each [...] part is replaced
 * with SymMath.symCalculate's text for its contents, and BasicMath evaluates what remains.
 * significant is a shared maximum of decimal places that refreshSignificant can only raise.
 */
package com.tf.write.model.field.calculator;

import java.util.Vector;

/**
 * 계산 수식이 들어왔을 경우 샐행시키기 위한 클래스 입니다.
 */
public final class Calculator {
    public static int significant=0;
    public static void refreshSignificant(int i) {
        if (i > significant)
            significant = i;
    }
    /**
     * 계산을 수행하는 함수입니다. 
     */
    public static String calculate(String t) throws NoSuchSymbolException, NoSuchFunctionException {
        new SymMath();
        new BasicMath();

        Vector result = new Vector();

        result.addElement(EqAnalyzer.compactify(t));

        // Each pass replaces the span from the first '[' to the first ']' and appends the new
        // string, so the loop ends once no '[' is left.
        while (result.lastElement().toString().indexOf('[') != -1) {
        	StringBuffer m = new StringBuffer();
            int i = result.lastElement().toString().indexOf('[');
            int j = result.lastElement().toString().indexOf(']');

            m.append(result.lastElement().toString().substring(0, i));
            m.append(SymMath.symCalculate(result.lastElement().toString().substring(i+1, j)));
            m.append(result.lastElement().toString().substring(j+1));
            result.addElement(m); // 심볼 처리
        }

        return BasicMath.basicCalculate(result.lastElement().toString());
    }
}
