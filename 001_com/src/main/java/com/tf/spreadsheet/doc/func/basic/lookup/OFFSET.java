/*
 * Builds a reference shifted from a base range: the first operand must be a reference, the next
 * two give row and column offsets from its top-left corner, and the optional last two give the
 * result's height and width, defaulting to the base range's size. Offsets landing before the first
 * row or column give error 3 and a non-positive size gives error 2. A CVRange3D base keeps its
 * sheet span and Xti index.
 */
package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

public class OFFSET   extends Function {

    private static final int[] paramClasses = new int[] { 3, 1, 1, 1, 1 };//reference no array
    
    /** assign param def ! */
    public OFFSET(){
        missArgPolicy = 1;
        super.m_paramDefIndex = 75;
        super.m_paramTypeIndex = 27;
    }

    /** @return parameter types */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    /** @return return type : REFERENCE */
    public final int getReturnClass(){
        return 3;
    }
    /**
     * @return - whether or not this function is REFERENCE oriented function or not
     */
    public final boolean isReferenceValuable(){
        return false;
    }

    public final boolean isPositionCalculatable(){
        return true;
    }

    protected final Object get(ABook book, Object[] operands, int formulaRow, int formulaColumn,
                               int formulaBookIndex, int formulaSheetIndex, int argCount,
                               byte retclass, boolean isArray) {

        Object rtnValue = null ;
        try{
            if (operands[0] instanceof IErr){
                // An error in the reference operand is passed on as a new CVErr with the same
                // value.
                rtnValue =  new CVErr( ((IErr) operands[0]).getValue() );
            } else {//reference only, no array
                // Anything that is not an error must be a CVRange here; otherwise the cast fails
                // and the Throwable handler returns error 2.
                CVRange range = (CVRange)operands[0];

                DoubleParamConverter pc = getDoubleParamConverter(book);
                pc.init(formulaRow, formulaColumn, formulaBookIndex);
                pc.setMissArgValueTo1(false);

                int rows = intValue(pc.getDoubleValue(operands[1]));//rows
                int cols = intValue(pc.getDoubleValue(operands[2]));//cols

                // -1 marks the height as not given: an absent operand or a failed conversion
                // leaves it, and an explicit 0 takes the base height at once. An explicit -1 is
                // therefore also given the base height below.
                int height = -1;
                try{
                    height = intValue(pc.getDoubleValue(operands[3]));//height
                    if(height == 0){
                        height = range.getRowCount(); 
                    }
                }catch(Exception ignore){}

                int width = -1;
                try{
                    width = intValue(pc.getDoubleValue(operands[4]));//width
                    if(width == 0){
                    	width = range.getColCount();
                    }
                }catch(Exception ignore){}

                // Example: a base at row 4, column 2 with 3 rows and 2 columns, offsets 1 and -2,
                // no height and width 5 gives row 5, column 0, and after the decrement below rows
                // 5..7 and columns 0..4.
                int row = range.getRow1() + rows;
                int col = range.getCol1() + cols;

                if(col < 0 || row < 0){
                    throw new FunctionException((byte) 3);
                }
                if(height == -1){
                    height = range.getRowCount();
                }
                if(width == -1){
                    width = range.getColCount();
                }
                // Height and width become last-index offsets, so row+height is the bottom row;
                // zero or negative sizes, such as -2, give error 2.
                if(height > 0 && width > 0){
                    height--;
                    width--;
                }else{
                    throw new FunctionException((byte) 2);
                }

                // A 3D base yields a 3D result over the same sheets, with its Xti index copied
                // across.
                if (range instanceof CVRange3D) {
                    CVRange3D range3D = (CVRange3D)range;
                    CVRange3D ret = new CVRange3D(range3D.getFirstSheetIndex(), true, row,
                        true, col, range3D.getLastSheetIndex(), true, row+height, true, col+width);
                    ret.setXtiIndex(range3D.getXtiIndex());
                    rtnValue = ret;
                } else {
                    rtnValue = new CVRange(true, row, true, col, true, row+height, true, col+width);
                }
                ((CVRange)rtnValue).toReference();
            }
        } catch(FunctionException ex) {
        	rtnValue = new CVErr(ex.getErrorType());
		} catch(Throwable e){
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            rtnValue = new CVErr((byte) 2);
        }
        return rtnValue;
    }

    public final boolean mustAlwaysRecalc() {
        return false;
    }

    public final boolean addResultRangeForRecalc() {
        return true;
    }
}
