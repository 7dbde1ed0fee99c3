/*
 * Looks up a value in the first column of a table and returns the entry from a chosen column of
 * the same row. get normalizes the lookup value, the table, the 1-based column index and the
 * optional range-lookup flag, then calls one of two vlookup overloads. Each finds the row with
 * MATCH.incrementMatch for approximate lookup or MATCH.normalMatch for exact lookup, then reads
 * the cell through HLOOKUP.prepareReturn.
 */
package com.tf.spreadsheet.doc.func.basic.lookup;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaOperation;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

import java.lang.reflect.Array;

public class VLOOKUP   extends Function{

    private static final int[] paramClasses = new int[] { 1, 3, 3, 1}; //value, array, param, value
    private static final int[] realParamClasses = new int[] { 1, 3, 1, 1 };


    /** assign param def ! */
    public VLOOKUP(){
        missArgPolicy = 1;
        super.m_paramDefIndex = 58;
        super.m_paramTypeIndex = 23;
    }

    /** @return parameter types */
    public final int[] getParamClasses() {
        return paramClasses;
    }

    public final int[] getRealParamClasses() {
        return realParamClasses;
    }

    /** @return return type : value */
    public final int getReturnClass(){
        return 1;
    }

    public final boolean isPositionCalculatable(){
        return true;
    }

    protected final Object get(ABook book, Object[] operands, int formulaRow, int formulaColumn,
                               int formulaBookIndex, int formulaSheetIndex, int argCount,
                               byte retclass, boolean isArray) {

        Object rtnValue = null ;
        try{

            // reference to DerefArray, reference to single object, just object
            Object lookupValueObj = operands[0];
            // An empty lookup value, like a missing one below, becomes an empty String and is
            // matched as text.
            if (lookupValueObj == null){
                lookupValueObj = "";
            } else if(lookupValueObj instanceof Boolean || lookupValueObj instanceof Double){           
            } else if(lookupValueObj instanceof String) {
                lookupValueObj = (String)lookupValueObj;
            } else if(lookupValueObj instanceof MissArg) {
                lookupValueObj = "";
            } else {
                return (IErr)lookupValueObj;
            }

            Object [][] grid = null;
            Object argObj1  = operands[1];
            DerefArray derefArray = null;
            if(argObj1 instanceof Object[][]){
                grid = (Object[][])argObj1;
            } else if (argObj1 instanceof CVRange){
                // A CVRange that is also an error value gives error 3.
                if(argObj1 instanceof IErr) {//reference only, no array
                    return new CVErr((byte) 3);
                }
                Object  ret;
                try{
                    ret = CVFormulaOperation.dereference(book, formulaRow, (CVRange)argObj1);
                }catch(Exception ex){
                    // A failed dereference gives error 6.
                    return new CVErr((byte) 6);
                }
                // Whichever of derefArray and grid is set decides the vlookup overload used below.
                if (ret instanceof DerefArray) {
                    derefArray = (DerefArray)ret;
                } else {
                    grid = (Object[][])ret;
                }
            } else if(argObj1 instanceof Boolean || argObj1 instanceof Double || argObj1 instanceof String) {
                grid = new Object[][]{{argObj1}};
            } else if(argObj1 instanceof MissArg) {
                // A missing table becomes one empty row, so grid[0].length is 0 and any column
                // index fails the bounds check with error 3.
                grid = new Object[][]{{}};
            } else if(argObj1 instanceof IErr) {
                return (IErr)argObj1;
            }
            
            int colIndex = 0;//based on 1
            Object argObj2  = operands[2];
            if(argObj2 instanceof CVRegion) {//reference only, no array
                return new CVErr((byte) 3);
            } else if (argObj2 instanceof CVRange) {//re-dereferencing
                // The column index must come from a single cell, which is dereferenced and
                // converted with the book's 1904 date setting.
                if(!((CVRange)argObj2).isSingleCell()) {//reference only, no array
                    return new CVErr((byte) 3);
                }
                Object  ret = CVFormulaOperation.dereference(book, formulaRow, argObj2, formulaColumn, formulaBookIndex);
                colIndex = intValue(ParamConverter.typeToDouble(book, book.getOptions().is1904Date(), false, ret));
            } else if(argObj2 instanceof Double){
                colIndex = intValue((Double)argObj2);
            } else if(argObj2 instanceof MissArg) {
                colIndex = 0;
            } else if(argObj2 instanceof IErr) {
                return (IErr)argObj2;
            } else {// not returned yet
                // Other values, such as text or booleans, are taken as column 1.
                colIndex = 1;
            }

            // Zero, negative and missing column indexes give error 2; indexes past the table's
            // width give error 3.
            if(colIndex <= 0) return new CVErr((byte) 2);

            if (derefArray != null) {
                if(colIndex > derefArray.getSecondCount()){
                    return new CVErr((byte) 3);
                }
            } else if (colIndex > grid[0].length) {
                return new CVErr((byte) 3);
            }
            

            boolean rangeLookup = true;
            // With three operands the lookup is approximate; a fourth operand that is null or
            // missing makes it exact, and otherwise it is converted to a boolean.
            if(operands.length == 4){
                if(operands[3] == null || operands[3] instanceof MissArg){
                    rangeLookup = false;
                }else{
                    rangeLookup = ParamConverter.typeToBoolean(true, operands[3]);
                }
            }


            if(derefArray != null) {
                rtnValue = vlookup(book, lookupValueObj, derefArray, colIndex, rangeLookup);
            } else {
                rtnValue = vlookup(book, lookupValueObj, grid, colIndex, rangeLookup);
            }
            
        } catch(FunctionException ex) {
        	rtnValue = new CVErr(ex.getErrorType());
		} catch(Throwable e){
        	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            rtnValue = new CVErr((byte) 2);
        }
        return rtnValue;
    }

    /**
     * Finds the row by matching the first column and returns that row's entry in columnIndex; a
     * failed match throws error 6 out to get, while a failed read returns null.
     */
    private static Object vlookup(ABook book, Object lookupValue, Object[][] grid,
            int columnIndex, boolean rangeLookup) throws FunctionException {
        // get lookup vector, (first column)
        int[] dim = new int[2];
        // The first column is copied into an n-by-1 array, which MATCH reads down its first
        // column; a one-row table gives a 1x1 array, read as a single-element row.
        dim[0] = grid.length; dim[1] = 1;
        Object[][] lookupVector = (Object[][])Array.newInstance(Object.class, dim);
        for(int i = 0; i < grid.length; i++){
            lookupVector[i][0] = grid[i][0];
        }
        // MATCH returns a 1-based position
        int lookupIndex = rangeLookup ? MATCH.incrementMatch(book, lookupValue, lookupVector) : 
            MATCH.normalMatch(book, lookupValue, lookupVector);
        // MATCH positions are 1-based. Example: a match at position 2 with columnIndex 3 reads
        // grid[1][2].
        lookupIndex--;
        // finally, get the value in lookupIndex
        Object rtnValue = null;
        try {
            rtnValue = HLOOKUP.prepareReturn(grid[lookupIndex][columnIndex-1]);
        }  catch(Exception ignore){}
        return rtnValue;
    }

    /**
     * Same steps for a dereferenced table: the vector from getVector(0, false) is matched, and
     * deref.get reads the result.
     */
    private static Object vlookup(ABook book, Object lookupValue, DerefArray deref,
            int columnIndex, boolean rangeLookup) throws FunctionException {
        // get lookup vector, (first column)
        DerefVector lookupVector = deref.getVector(0, false);
        // MATCH returns a 1-based position
        int lookupIndex = rangeLookup ? MATCH.incrementMatch(book, lookupValue, lookupVector) : 
            MATCH.normalMatch(book, lookupValue, lookupVector);
        lookupIndex--;
        // finally, get the value in lookupIndex
        Object rtnValue = null;
        try {
            rtnValue = HLOOKUP.prepareReturn(deref.get(lookupIndex, columnIndex-1));
        }  catch(Exception ignore){}
        return rtnValue;
    }

}
