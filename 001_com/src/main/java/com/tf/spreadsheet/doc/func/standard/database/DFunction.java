/*
 * Serves as the base for the database functions. It fixes their parameter and return classes and
 * supplies the helpers each subclass calls in this order: checkParams on the raw argument array,
 * then getRange for the database and criteria arguments and getField for the field argument. Each
 * helper reports bad input by throwing FunctionException with an error code, and the subclasses
 * convert that into a CVErr result.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * DFunction
 */
public abstract class DFunction extends Function {

    /**
     * One entry per argument, in the order database, field, criteria; realParamClasses below
     * differs only for the last two.
     */
    private static final int[] paramClasses = { 3, 3, 3 };

    private static final int[] realParamClasses = { 3, 1, 1 };

    /**
     * @return int[]
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * @return int[]
     */
    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /**
     * @return int
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * resolve a Object according to the value type.
     * 
     * @param book
     * @param sheetIndex
     * @param arg
     * @return Object
     * @exception FunctionException
     */
    static final Object getField(ABook book, int sheetIndex, Object arg)
            throws FunctionException {

        // A null argument yields null, which DCOUNT and DCOUNTA treat as a call without a field.
        if (arg == null) {
            return null;
        }

        if (arg instanceof MissArg) {
            throw new FunctionException((byte) 2);
        }

        if (arg instanceof CVRegion) {
            throw new FunctionException((byte) 2);
        }

        // A reference field is reduced to the value of its top-left cell. For a 3D reference the
        // cell is read from the first sheet, otherwise from the calling sheet; an empty cell is
        // error 2.
        if (arg instanceof CVRange) {
            ASheet s;
            if (arg instanceof CVRange3D) {
                s = book.getSheet(((CVRange3D) arg).getFirstSheetIndex());
            } else {
                s = book.getSheet(sheetIndex);
            }
            if (s.isCellEmpty(((CVRange) arg).getRow1(), ((CVRange) arg).getCol1())) {
                throw new FunctionException((byte) 2);
            }
            ICell c = s.get(((CVRange) arg).getRow1(), ((CVRange) arg).getCol1());
            if (c.isNumericCell()) {
                arg = new Double(c.getCellDoubleData());
            } else if (c.isTextCell()) {
                arg = c.getCellTextData(book);
            } else if (c.isLogicalCell()) {
                // Logical cells become 1.0 or 0.0, so a TRUE cell then acts as the numeric field
                // 1.
                if (c.getCellLogicalData()) {
                    arg = new Double(1);
                } else {
                    arg = new Double(0);
                }
            } else {
                throw new FunctionException((byte) 2);
            }
        } else if (arg instanceof IErr) {
            // An error value given as the field raises its own error code. Any other non-range
            // value, such as a literal string or number, is returned unchanged.
            throw new FunctionException(((IErr) arg).getValue());
        }
        return arg;
    }

    /**
     * check parameters
     * 
     * @param params
     * @exception FunctionException
     */
    static final void checkParams(Object[] params) throws FunctionException {

        // A 3D reference must cover exactly one sheet, for the database and criteria arguments
        // alike; otherwise the result is error 3. The field argument is not checked here.
        if (params[0] instanceof CVRange3D) {
            if (((CVRange3D) params[0]).getFirstSheetIndex() != ((CVRange3D) params[0])
                    .getLastSheetIndex()) {
                throw new FunctionException((byte) 3);
            }
        }

        if (params[2] instanceof CVRange3D) {
            if (((CVRange3D) params[2]).getFirstSheetIndex() != ((CVRange3D) params[2])
                    .getLastSheetIndex()) {
                throw new FunctionException((byte) 3);
            }
        }

        // The criteria argument must be a range. A range that is also an error value is error 3, a
        // plain error value raises its own code, and anything else is error 2.
        if (params[2] instanceof CVRange) {
            if (params[2] instanceof IErr) {
                throw new FunctionException((byte) 3);
            }
        } else if (params[2] instanceof IErr) {
            throw new FunctionException(((IErr) params[2]).getValue());
        } else {
            throw new FunctionException((byte) 2);
        }
    }

    /**
     * get range
     * 
     * @param obj
     * @return CVRange
     * @exception FunctionException
     */
    protected static CVRange getRange(Object obj) throws FunctionException {

        // A region is accepted only when it holds exactly one reference, and that reference is
        // unwrapped. A region with zero or several references falls through to error 2, as does
        // any value that is not a range.
        if (obj instanceof CVRegion) {
            CVRegion cvregion = (CVRegion) obj;
            if (cvregion.getRefCount() == 1) {
                return cvregion.getRef(0);
            }
        } else if (obj instanceof CVRange) {
            return (CVRange) obj;
        }

        throw new FunctionException((byte) 2);
    }
}
