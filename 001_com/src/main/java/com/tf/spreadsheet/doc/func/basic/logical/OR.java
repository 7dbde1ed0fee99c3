/*
 * Evaluates the spreadsheet OR function by folding every argument into one boolean with |= and
 * returning TRUE, FALSE or an error value. Literal text goes through a LogicalParamConverter.
 * Ranges, multi-range regions and inline arrays become DerefVectors, scanned by the static or
 * helper with blank and text cells skipped. An error argument returns at once, while errors inside
 * references are cached and reported after the loop. Arguments whose references hold only skipped
 * cells are not counted, and with no counted operand the result is CVErr 2.
 */
package com.tf.spreadsheet.doc.func.basic.logical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefVector;
import com.tf.spreadsheet.doc.formula.IDerefVector;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.ILogicalConverter;
import com.tf.spreadsheet.doc.formula.MissArg;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.formula.SkipException;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;
import com.tf.spreadsheet.doc.func.RegionEmptyException;

public class OR extends Function{

	private static final int[] paramClasses = {6};

	public OR(){
		missArgPolicy = 1;
		missArg = MISS_ARG_AS_FALSE;
	    super.m_paramDefIndex = 49;
	    super.m_paramTypeIndex = 24;
	}
	public final int[] getParamClasses(){ return paramClasses; }
	public final int getReturnClass(){ return 1; }
	public final boolean isArrayOperator(){ return true; }
	public final boolean isArrayOperand(){ return false; }

	protected final Object get( ABook book, Object[] optimizedParams, int sheetIndex,
						int curRow, int curCol, int refRow, int refCol, byte crashFlag, boolean isArrayUpdate){

		Object calcResult = null;
		try{
	        LogicalParamConverter pc = getLogicalParamConverter( book);
		    // Unlike AND, setEmptyValueToTrue is not called here before init.
		    pc.init(sheetIndex, curRow, curCol);

		    // blank cells and text inside references are skipped
		    ILogicalConverter converter = new ILogicalConverter() {
		    	
		         public final boolean convert(Object value) throws FunctionException, SkipException{
		        	 // Skipped cells are neither TRUE nor FALSE for the or helper, so a reference
		        	 // of only blanks and text raises RegionEmptyException.
		        	 if( value==null || (value instanceof String))
		        			 throw SkipException.getException();
		        	return pc.getLogicalValue(value);
		         }
		    };
			// Starts at FALSE so each operand can only set it; operandCount and cachedExc play the
			// same roles as in AND.
			boolean result = false;
			int operandCount = 0;
	        FunctionException cachedExc = null;
	        ASheet sheet = book.getSheet( sheetIndex);
			for( int i=0; i<optimizedParams.length; i++){
				if( optimizedParams[i] instanceof IErr)
				    return new CVErr(((IErr)optimizedParams[i]).getValue());

				else if( optimizedParams[i] instanceof String){
				    result |= pc.getLogicalValue( optimizedParams[i]);
				    operandCount++;
				}else if( optimizedParams[i] instanceof MissArg){
				    // A missing argument is counted but leaves the result unchanged, so OR with
				    // only missing arguments returns FALSE rather than CVErr 2.
				    operandCount++;
				}else if( optimizedParams[i] instanceof CVRegion){
					try{
		                CVRegion region = (CVRegion)optimizedParams[i];
		                for( int n=0; n<region.getRefCount(); n++){
		                	CVRange range = region.getRef(n);
			                DerefVector vec = new DerefVector(sheet, range.getRow1(), range.getRowCount(), range.getCol1(), range.getColCount(), true);
			                vec.logicalConverter = converter;
			                result |= or( vec);
				            // Once a sub-range yields TRUE the remaining sub-ranges are not read,
				            // so errors in them go undetected; the region still counts as one
				            // operand.
				            if( result != false)
				            	break;
		                }
		                operandCount++;
					}catch( RegionEmptyException e){
					}catch( FunctionException fe){
						// Only the first in-reference error is kept and it overrides the boolean
						// result, even when another operand already made it TRUE.
						if( cachedExc == null)
							cachedExc = fe;
					}

				}else if( optimizedParams[i] instanceof CVRange){
					try{
		                CVRange range = (CVRange)optimizedParams[i];
		                DerefVector vec = new DerefVector(sheet, range.getRow1(), range.getRowCount(), range.getCol1(), range.getColCount(), true);
		                vec.logicalConverter = converter;
		                result |= or( vec);
		                operandCount++;
					}catch( RegionEmptyException e){
		              // an empty range is not counted as an operand
					}catch( FunctionException fe){
						if( cachedExc == null)
							cachedExc = fe;
					}

				} else if( optimizedParams[i] instanceof Object[][]){
					try{
		                Object[][] values = (Object[][])optimizedParams[i];
		                DerefVector vec = new DerefVector(values);
		                vec.logicalConverter = converter;
		                result |= or( vec);
		                operandCount++;
					}catch( RegionEmptyException e){
					}catch( FunctionException fe){
						if( cachedExc == null)
							cachedExc = fe;
					}

				} else	if( optimizedParams[i] != null){
					// Any other non-null value is converted with typeToBoolean; null arguments are
					// skipped and not counted.
					result |= ParamConverter.typeToBoolean( true, optimizedParams[i]);
					operandCount++;
				}
			}
			// Example: OR(A1:A2) with one FALSE cell and one blank counts one operand and returns
			// FALSE; with both cells blank nothing is counted and the result is CVErr 2.
			if( operandCount == 0) 	return new CVErr((byte) 2);
			else if( cachedExc != null)
			    return new CVErr(cachedExc.getErrorType());
			else
			    calcResult = Boolean.valueOf(result);

		}catch( FunctionException e){
			calcResult = new CVErr(e.getErrorType());

		}catch( Throwable e){
			// Unexpected failures are logged and reported as CVErr 2 instead of propagating.
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			calcResult = new CVErr((byte) 2);
		}
		return calcResult;
	}
	/**
	 * Returns TRUE at the first cell that converts to TRUE, without reading later cells; nSkip
	 * counts cells that converted to FALSE. If the loop ends with nSkip 0, every cell was skipped
	 * and RegionEmptyException is thrown; otherwise FALSE is returned. Example: blank, FALSE, "x"
	 * gives nSkip 1 and FALSE.
	 */
	private static synchronized boolean or( DerefVector vec) throws FunctionException, RegionEmptyException{
	    boolean result = false;
	    IDerefVector.Iterator iter = vec.iterator();
	    int nSkip = 0;
		while( iter.hasNext()){
			try {
				if( iter.getBoolean()==false)
					nSkip++;
				else
					return true;
			} catch (SkipException e){
			}
		}
		if( nSkip <= 0)
			throw RegionEmptyException.getException();
		return result;
	}
}
