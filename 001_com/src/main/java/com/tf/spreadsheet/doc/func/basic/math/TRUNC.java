/*
 * Truncates a number toward zero at a given count of decimal places. get converts the first
 * argument, and the optional second one, to numbers and passes them to the static trunc, turning
 * any failure into an error value.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.math.BigDecimal;

public class TRUNC extends Function {

    private static final int[] paramClasses = new int[]{1,
            1,};

    /**********************************************************
     * 関数情報の設定とオブジェクトの生成を行います。
     */
    public TRUNC() {
        missArgPolicy = 1;
        m_paramDefIndex = 6;
        m_paramTypeIndex = 1;
    }

    /**
     * 定義されている引数の型(PARAM_CLASS_XXXX)を返す事を期待している。
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * 戻り値型(PARAM_CLASS_XXX)を返す事を期待している。
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * 自身の内容を取得します<br>
     */
    protected final Object get(ABook book, Object[] params, int curSheetIdx, int curRow,
            int curCol, int curRowMax, int curColMax, byte opeFlag, boolean isArrayFunc) {
        Object ret = null;

        try {
            boolean is1904Date = book.getOptions().is1904Date();

            double x = ParamConverter.typeToDouble(book, is1904Date, false, params[0]);
            int n = 0;
            if (params.length == 2) {
                // The digit count defaults to 0, so with a single argument the value is truncated
                // to an integer.
                n = intValue(new Double(ParamConverter.typeToDouble(book, is1904Date, false,
                    params[1])));
            }

            ret = new Double(trunc(x, n));
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e); // for debug
            ret = new CVErr((byte) 2);
        }

        return ret;
    }

    /**********************************************************
     * 切り捨てを行います。<br>
     * 
     * @param x
     *            値
     * @param n
     *            桁
     * @return 切り捨てた値
     */
    public static synchronized double trunc(double x, int n) throws FunctionException {
        // The count is clamped to ±20. A negative count truncates left of the decimal point:
        // x=1234.5 with n=-2 shifts to 12.345, gets the nudge, drops to 12 and shifts back to
        // 1200.
        if (n > 20) {
            n = 20; // 桁数の上限
        } else if (n < -20) {
            n = -20; // 桁数の下限
        }
        
        // new BigDecimal(double) keeps the exact binary value, which can sit just below the
        // written decimal; the nudge added below covers that gap before the digits are dropped.
        BigDecimal xD = new BigDecimal(x);
        xD = xD.movePointRight(n);

        // This equals 10 × 10^-10 = 0.000000001, added away from zero before dropping the fraction. For example,
        // x=1.23 and n=2 shift to about 123.0, become 123.000000001, and truncate to 123, giving
        // 1.23.
        BigDecimal add = BigDecimal.valueOf(10L, 10);
        xD = (xD.signum() < 0) ? xD.subtract(add) : xD.add(add);
        // ROUND_DOWN drops digits toward zero. For example, -2.7 with n=0 becomes -2.700000001 and
        // then -2.
        xD = xD.setScale(0, BigDecimal.ROUND_DOWN);
        xD = xD.movePointLeft(n);
        
        return (xD.doubleValue());
    }
}
