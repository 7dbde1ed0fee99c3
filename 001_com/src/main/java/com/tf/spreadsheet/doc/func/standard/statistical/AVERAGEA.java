/*
 * Evaluates an averaging formula that, unlike a purely numeric average, also counts logical and
 * text cells. get hands a fresh listener and the shared CellRangeScaner to AVERAGE.averageFunc,
 * which drives the scan and calls scaned for each cell. The listener only updates the total and
 * count it inherits. A new listener per call keeps running totals from carrying over between
 * evaluations.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;

public class AVERAGEA extends Function {
    private static final int[] paramClasses = new int[] {
        6
    };
    
    /**
     * One scanner per function instance, reused by every call to get; only the listener is rebuilt
     * per call.
     */
    private CellRangeScaner scaner;
    
    public AVERAGEA() {
        missArgPolicy = 1;
        super.m_paramDefIndex = 5;
        super.m_paramTypeIndex = 1;
        this.scaner = new CellRangeScaner();
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#getParamClasses()
     */
    @Override
    public final int[] getParamClasses() {
        return paramClasses;
    }

    @Override
    public final int getReturnClass() {
        return 1;
    }

    @Override
    public final boolean isArrayOperator() {
        return true;
    }
    
    @Override
    public final boolean isArrayOperand() {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.tf.spreadsheet.doc.func.Function#get(com.tf.spreadsheet.doc.ABook, java.lang.Object[], int, int, int, int, int, byte, boolean)
     */
    @Override
    protected final Object get(ABook book, Object[] operands, int operandCount, int thisRow, int thisColumn, int destRow, 
            int destCol, byte calculationMethod, boolean isGetValueFromReferredCells) {
      
        AverageCellRangeScanListener listener = new AverageCellRangeScanListener();
        return AVERAGE.averageFunc(scaner, listener, book, operands, operandCount, calculationMethod);
    }

    private static final class AverageCellRangeScanListener extends AVERAGE.AverageCellRangeScanListener {
	/**
	 * A TRUE cell adds 1 and a FALSE cell adds 0; text adds nothing; both still raise count when
	 * hasItem is set. Numeric cells add their value and count whether or not hasItem is set.
	 * Example: TRUE, "abc" and 4 leave total 5 and count 3.
	 */
	@Override
	public final void scaned(boolean hasItem, ICell cell) throws FunctionException {
            if (cell.isLogicalCell()) {
                if (hasItem) {
                    if (cell.getCellLogicalData()) {
                        total += 1;
                    }
                    count ++;
                }
            } else if (cell.isTextCell()) {
                if (hasItem) { // Dangling 셀인 경우(hasItem=false) 아무것도 하지 않는다.
                    count ++;
                }     
            } else if (cell.isErrorCell()) {
                // The first error cell met stops the scan and surfaces as that cell's error index.
                throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
            } else { // Numeric
                double doubleData = cell.getCellDoubleData();
                total += doubleData;
                count ++;
            }
        }
	
        @Override
        public final byte getScanItemInfo() {
            return 60;
        }
    }
}
