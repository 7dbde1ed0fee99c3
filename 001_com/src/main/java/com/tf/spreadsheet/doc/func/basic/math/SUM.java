/*
 * Computes the spreadsheet SUM of its arguments. Region arguments and non-error range arguments
 * are walked cell by cell through the shared CellRangeScaner, whose listener keeps a running total
 * and stops at the first error cell. Inline arrays and single values are added directly. A failure
 * of any kind becomes an error value instead of an exception. The three static sum overloads are
 * separate helpers over numeric arrays and IDerefVector iterators: they skip NaN entries, report
 * through setRealCount how many items were used, and raise error code 5 when the total becomes
 * infinite or NaN.
 */
package com.tf.spreadsheet.doc.func.basic.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**********************************************************
 * リストの要素を加えます。
 * 
 */
public class SUM extends Function {

    private static final int[] paramClasses = new int[]{6,};
    /**
     * One scanner is created per SUM instance and reused across calls; the only per-call state is
     * the listener created in get.
     */
    private CellRangeScaner scaner;

    /**********************************************************
     * 関数情報の設定とオブジェクトの生成を行います。
     */
    public SUM() {
        missArgPolicy = 1;
        m_paramDefIndex = 4;
        m_paramTypeIndex = 1;

        scaner = new CellRangeScaner();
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
     * 配列数式の演算子か？
     */
    public final boolean isArrayOperator() {
        return true;
    }

    /**
     * 配列数式のオペランドか？
     */
    public final boolean isArrayOperand() {
        return false;
    }

    /**
     * 自身の内容を取得します。<br>
     */
    protected final Object get(ABook book, Object[] params, int curSheetIdx, int curRow,
            int curCol, int curRowMax, int curColMax, byte opeFlag, boolean isArrayFunc) {
        Object ret = null;

        try {
            double sum = 0;

            boolean is1904Date = book.getOptions().is1904Date();

            // A fresh listener per call keeps running totals from leaking between evaluations; its
            // total is added to sum only after every parameter has been processed.
            SumCellRangeScanListener scanListener = new SumCellRangeScanListener();
            for (int n = 0; n < params.length; n++) {
                Object param = params[n];
                // An array built from a reference is unwrapped to its source, so the referenced
                // range is scanned like a direct reference.
                if (param instanceof DerefArray) {
                    param = ((DerefArray)param).getSource();
                }

                if (param instanceof CVRegion) {
                    // 領域
                    CVRegion region = (CVRegion)param;
                    // A region can hold several references and each one is scanned into the same
                    // listener, so a cell covered by two references is added twice.
                    for (int refIndex = 0; refIndex < region.getRefCount(); refIndex++) {
                        scaner.scan(book, curSheetIdx, region.getRef(refIndex), scanListener);
                    }
                } else if ((param instanceof CVRange) && !(param instanceof IErr)) {
                    // 範囲
                    CVRange range = (CVRange)param;
                    scaner.scan(book, curSheetIdx, range, scanListener);
                } else if (param instanceof Object[][]) {
                    // Inline arrays add only Number entries; text, booleans and other values are
                    // ignored, while the first error entry aborts the whole call with that error.
                    // Example: {{1,"a"},{2,TRUE}} adds 3.
                    Object[][] values = (Object[][])param;
                    double value = 0;
                    for (int j = 0; j < values.length; j++) {
                        for (int i = 0; i < values[j].length; i++) {
                            Object val = values[j][i];
                            if (val instanceof Number) {
                                value += ((Number)val).doubleValue();
                            } else if (val instanceof IErr) {
                                throw new FunctionException(((IErr)val).getValue());
                            }
                        }
                    }
                    sum += value;
                } else if (param instanceof MissArg) {
                    // 欠落
                } else {
                    // 値
                    sum += ParamConverter.typeToDouble(book, is1904Date, false, param);
                }
            }

            sum += scanListener.total;

            ret = new Double(sum);
            if (CVFormulaOperation.isArray(opeFlag)) {
                // 配列数式の実行の場合、配列値を返す。
                ret = new Object[][]{{ret}};
            }
        } catch (FunctionException e) {
            // A FunctionException thrown by the listener or by the array branch becomes an error
            // of its own type; any other failure is logged and mapped to error code 2.
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e); // for debug
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    /**
     * SUM関数のCellRangeScanner用のListenerクラスです。
     */
    private static final class SumCellRangeScanListener implements CellRangeScaner.RangeScanListener {

        /**
         * Accumulates across all ranges scanned during one get call.
         */
        double total;

        /**
         * Called for each cell the scanner reports. An error cell stops the scan by throwing its
         * error index; otherwise the cell's numeric data is added.
         */
        public final void scaned(boolean isVirtual, ICell cell) throws FunctionException {
            if (cell.isErrorCell()) {
                throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
            }
            total += cell.getCellDoubleData();
        }

        public final byte getScanItemInfo() {
            return 36;
        }
    }

    /**********************************************************
     * 配列数式としての計算ロジックです。
     * 
     * @param xDeref
     *            参照先(Deref)のある数値
     * @throws FunctionException
     */
    public static double sum(double[] xDeref) throws FunctionException {
        // NaN entries are treated as absent, e.g. {1.5, NaN, 2} gives 3.5; an empty array gives 0.
        int len = xDeref.length;
        double sum = 0;
        for (int i = 0; i < len; i++) {
            if (!Double.isNaN(xDeref[i])) {
                sum += xDeref[i];
            }
        }

        if (Double.isInfinite(sum) || Double.isNaN(sum)) {
            // Double値あふれ
            throw new FunctionException((byte) 5);
        }

        return sum;
    }

    /**
     * 配列数式としての計算ロジックです。
     * 
     * @param x
     *            計算対象
     * @throws FunctionException
     */
    public static double sum(IDerefVector x) throws FunctionException {
        double sum = 0;
        int count = 0;
        IDerefVector.Iterator xIt = x.iterator();
        // Items that throw SkipException are neither summed nor counted, and NaN items are dropped
        // the same way, so setRealCount receives only the number of values actually added.
        while (xIt.hasNext()) {
            try {
                double xVal = xIt.getDouble();
                if (!Double.isNaN(xVal)) {
                    sum += xVal;
                    count++;
                }
            } catch (SkipException e) {
            }
        }
        x.setRealCount(count);

        if (Double.isInfinite(sum) || Double.isNaN(sum)) {
            // Double値あふれ
            throw new FunctionException((byte) 5);
        }

        return sum;
    }

    /**
     * 配列数式としての計算ロジックです。
     * 
     * @param x
     *            計算対象
     * @param y
     *            計算対象
     * @param total
     *            x と y それぞれの合計を受け取る配列
     * @throws FunctionException
     */
    public static int sum(IDerefVector x, IDerefVector y, double[] total)
            throws FunctionException {
        double sumX = 0;
        double sumY = 0;
        int count = 0;
        int countX = 0;
        int countY = 0;

        IDerefVector.Iterator xIt = x.iterator();
        IDerefVector.Iterator yIt = y.iterator();
        // 結果を直接sumX/sumYに足しこんでゆく。
        while (xIt.hasNext()) {
            // The result of y's hasNext is ignored; the call queries y's iterator once per x
            // element so that both vectors stay in step, and the loop length is set by x alone.
            yIt.hasNext(); // check

            // Counting rules: when both values are non-NaN, the pair adds to both sums and to all
            // three counts; x present but y skipped counts only for x; x skipped but y present
            // counts only for y; a pair in which either value is NaN is dropped without counting.
            // The return value is the number of summed pairs.
            try {
                double xVal = xIt.getDouble();
                try {
                    double yVal = yIt.getDouble();
                    if (!Double.isNaN(xVal) && !Double.isNaN(yVal)) {
                        sumX += xVal;
                        sumY += yVal;
                        count++;
                        countX++;
                        countY++;
                    }
                } catch (SkipException e) {
                    countX++;
                }
            } catch (SkipException e) {
                try {
                    yIt.getDouble(); // スキップの確認。
                    countY++;
                } catch (SkipException e0) {
                }
            }
        }
        x.setRealCount(countX); // 追加した要素の数を渡す
        y.setRealCount(countY); // 追加した要素の数を渡す

        // total needs room for two entries. Both sums are stored before the overflow check, so the
        // caller holds them even when error code 5 is thrown.
        total[0] = sumX;
        total[1] = sumY;

        if (Double.isInfinite(sumX) || Double.isNaN(sumX)
                || Double.isInfinite(sumY) || Double.isNaN(sumY)) {
            // Double値あふれ
            throw new FunctionException((byte) 5);
        }

        return count;
    }

}
