/*
 * Computes the determinant of a matrix argument. get first turns args[0] into a DerefArray,
 * whether it arrives as a single number, an existing DerefArray or an Object[][]. It then attaches
 * a number converter tied to the book's date system, so the cells are read as doubles when needed.
 * The determinant itself comes from MatrixUtil.getDeterminent. An IErr argument returns its own
 * error, an unknown type gives code 2, and a non-finite determinant gives code 5.
 */
package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.MatrixUtil;

public class MDETERM extends Function {
    private static final int paramClasses[] = {
        2
    };

    public MDETERM() {
        super.m_paramDefIndex = 50;
        super.m_paramTypeIndex = 17;
    }

    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int getReturnClass() {
        return 1;
    }

    public final boolean isArrayOperator() {
        return true;
    }

    public final boolean isArrayOperand() {
        return false;
    }

    protected final Object get(ABook book, Object args[], int cc, int rc, int sheetId, int endCC,
                         int endRC, byte align, boolean isCenterJust) {
        Object ret;

        try {
            DerefArray argAry;

            // A single number is wrapped as its own array, so MDETERM(7) works on that one value
            // as the matrix.
            if (args[0] instanceof Number) { // one number
                argAry = new DerefArray(args[0]);
            } else if (args[0] instanceof DerefArray) {
                argAry = (DerefArray) args[0];
            } else if (args[0] instanceof Object[][]) { // Object[][]
                argAry = new DerefArray((Object[][]) args[0]);
            } else if (args[0] instanceof IErr) {
                // An error value passed in is passed back unchanged, not replaced by a generic
                // code.
                return new CVErr(((IErr) args[0]).getValue());
            } else {
                return new CVErr((byte) 2);
            }
            // These locals are final so the anonymous converter below can capture them; the
            // 1904-date flag is read once here, not once per cell.
            final ABook book_ = book;
            final boolean is1904Date = book.getOptions().is1904Date();

            // The converter is set on the array object itself, so when args[0] already was a
            // DerefArray that same instance now carries this converter.
            argAry.numberConverter = new NumberConverter() {
                public final double convert(final Object obj) throws FunctionException {
                    return ParamConverter.typeToDouble(book_, is1904Date, true, obj);
                }
            };

            double v = mdeterm(argAry);
            ret = new Double(v);
        } catch (FunctionException e) {
            ret = new CVErr(e.getErrorType());
        } catch (Throwable e) {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            ret = new CVErr((byte) 2);
        }
        return ret;
    }

    // ------------ REAL CALCULATING METHODS ------------------
    // determinant of a matrix
    private static synchronized double mdeterm(DerefArray argAry) throws FunctionException {
        // Overflow or an undefined result in the determinant gives infinity or NaN, both reported
        // as error 5.
        double det = MatrixUtil.getDeterminent(argAry);

        if (Double.isInfinite(det) || Double.isNaN(det)) {
            throw new FunctionException((byte) 5);
        }
        return det;
    }
}
