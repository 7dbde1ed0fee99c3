/*
 * Finds the largest value across any number of arguments, counting logicals and text found in
 * scanned cell ranges as well as numbers. get walks the arguments in order and folds literal
 * values and inline arrays into a running maximum. Ranges and regions are handed to the
 * CellRangeScaner with a fresh listener that keeps its own maximum, and the two maxima are
 * combined at the end. A cell or array error stops the fold and is returned as a CVErr; any other
 * Throwable is logged and returned as error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * MAXA 함수
 *
 */
public class MAXA extends Function {
    /** parameter class array */
    private static final int[] paramClasses = new int[]{ 6 };

    /**
     * constructor
     */
    public MAXA() {
        this.missArgPolicy = 1;
        this.m_paramDefIndex = 5;
        this.m_paramTypeIndex = 1;
        this.scaner = new CellRangeScaner();
    }

    /**
     * {@inheritDoc}
     */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /**
     * {@inheritDoc}
     */
    public final int getReturnClass() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isArrayOperator(){
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isArrayOperand(){
        return false;
    }

    /**
     * {@inheritDoc}
     */
    protected final Object get(ABook book,
                         Object[] params, int srcAreaIdx, int row, int col, int volatileType, int evalFlags, byte explicit, boolean virtual){
        try {
            boolean is1904 = book.getOptions().is1904Date();

            // -Double.MAX_VALUE marks that nothing has been seen yet; it is replaced by 0 when the
            // final result still equals it.
            double temp = -Double.MAX_VALUE;
            // Created on each call, so no maximum carries over between evaluations, even though
            // the scanner field is shared by the instance.
            MaxCellRangeScanListener maxCellRangeCalculator = new MaxCellRangeScanListener();
            
            Object param = null;
            for(int i =0; i < params.length; i++){
                param = params[i];
                // A dereferenced array is unwrapped to its source so that the type checks below
                // see the inline array, region or range.
                if(param instanceof DerefArray){
                    param = ((DerefArray)param).getSource();
                }
            	if(param instanceof Object[][]){
            		Object[][] arr = (Object[][])param;
            		double t = -Double.MAX_VALUE;
            		for(int j =0; j < arr.length; j++){
            			for(int k=0; k< arr[j].length; k++) {
            				Object value = arr[j][k];
            				 // Inside inline arrays only numbers count; text and logicals are
            				 // passed over, and an error element aborts with its error type. For
            				 // {{-3, "a"}} the array contributes -3.
            				 if(value instanceof Number){
            					 double d = ((Number)value).doubleValue();
            					 t = Math.max(t, d);
            				 } else if(value instanceof IErr) {
            					 throw new FunctionException(((IErr)value).getValue());
            				 }
            			}
            		}
            		temp = Math.max(temp, t);
					} else if (param instanceof CVRegion) {
						CVRegion region = (CVRegion) param;
						for (int k = 0; k < region.getRefCount(); k++) {
							scaner.scan(book, srcAreaIdx, region.getRef(k), maxCellRangeCalculator);
						}
            		
            	} else if (param instanceof CVRange && !(param instanceof IErr)) {
            		scaner.scan(book, srcAreaIdx, (CVRange) param, maxCellRangeCalculator);
            		
            	} else if (param instanceof MissArg){
					temp = Math.max(temp, 0);
				} else
					temp = Math.max(temp, ParamConverter.typeToDouble(book, is1904, false, param));
            }
            double result = Math.max(temp, maxCellRangeCalculator.max);
            if(result == -Double.MAX_VALUE) {
                result = 0; // nothing was found
            }
            Double val = new Double(result);
            // Array evaluation wraps the number in a 1x1 matrix.
            if(CVFormulaOperation.isArray(explicit))
                return new Object[][] { { val } };
            return val;
        }
        catch (FunctionException e) {
            return new CVErr(e.getErrorType());
        }
        catch(Throwable e){
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            return new CVErr((byte) 2);
        }
    }
    
    /** for scan function */
    private CellRangeScaner scaner;

    /**
     * A listener class.
     * Tracks the largest value of the scanned cells.
     * 
     */
    private static final class MaxCellRangeScanListener implements CellRangeScaner.RangeScanListener{
    	/** The maximum */
    	double max;
    	
    	/** The constructor */
    	MaxCellRangeScanListener(){
    		max = -Double.MAX_VALUE;
    	}
    	
    		
		public final void scaned(boolean containedRow, ICell cell) throws FunctionException {
			// Logical and text cells count only when containedRow is true, as 1 or 0 for logicals
			// and as 0 for text. Any other cell that is not an error is read as a double.
			if(cell.isLogicalCell()){
				if(containedRow) {
					int logicalNummber = (cell.getCellLogicalData() ? 1 : 0);
					max = Math.max(max, logicalNummber);
				}
			}
			else if (cell.isTextCell()){
				if(containedRow) {
					max = Math.max(max, 0);
				}
			}
			else if(cell.isErrorCell()){
				// An error cell aborts the scan, and the whole function, with that cell's error
				// index.
				throw new FunctionException(CVErr.getErrorIndex(cell.getCellErrorData()));
			}
			else{
				max = Math.max(max, cell.getCellDoubleData());
			}
			
		}

		
		public final byte getScanItemInfo() {
			return 60;
		}
    }
}
