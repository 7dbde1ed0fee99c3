package com.tf.spreadsheet.doc.func.standard.math;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.NumberConverter;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 SUMPRODUCT(array1, array2, ...) Array Functions
 *	Returns the sum of the products of corresponding array components
 * This function uses NumberConverter, because it depends on a specific type(numeric).
 */
public class SUMPRODUCT extends Function
{
    /**
    *	the parameter classes.
    */
    static private final int[] paramClasses = { 2, 2 };

    /**
     * constructor.
     */
    public SUMPRODUCT()
    {
        missArgPolicy = 1;
        missArg = MISS_ARG_AS_VALUE_ERR;
        m_paramDefIndex = 7;
        m_paramTypeIndex = 17;
    }

    /**
     * get the parameter classes.
     * @return int[].
     */
    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    /**
     * get a return value class.
     * @return int.
     */
    public final int getReturnClass()
    {
        return 1;
    }

    /**
     * return if this funtion returns an array.
     * @return boolean
     */
    public final boolean isArrayOperator()
    {
        return true;
    }

    /**
     * return if this function has an arrayflag.
     * @return boolean
     */
    public final boolean isArrayOperand()
    {
        return false;
    }

    /**
     * perform SUMPRODUCT() function.
     * @param param the arguments
     * @return Object
     */
    protected final Object get(ABook book, Object param[], int row, int col,
            int colEnd, int rowEnd, int sheet, byte ano, boolean completeRef)
    {

        Object result = null;
        try {
            // The 1904 option is read once here so every cell conversion in this call uses the
            // same date base.
            final boolean is1904 = book.getOptions().is1904Date();	// get 1904 date option

            int first = -1; // first dimension count
            int second = -1; // second dimension count
            DerefArray a[] = new DerefArray[param.length];

            // Text cells convert to 0 rather than failing, so a string in any array zeroes that
            // position's product instead of turning the whole result into an error.
            NumberConverter caster = new NumberConverter()
            {
                /**
                 * Returns the double value of obj; strings count as 0
                 * @return double
                 * @param obj the value to convert
                 */
                public final double convert(Object obj)
                        throws FunctionException
                {
                    return (obj instanceof String) ? 0.0 : 
                        ParamConverter.typeToDouble(book, is1904, false, obj);
                }
            };

            // Each argument becomes a DerefArray; a CVErr argument is rethrown with its own error
            // code, and any type not listed here yields error code 2.
            for (int i = 0; i < param.length; i++) {
                Object obj = param[i];
                if (obj instanceof Double) 
                {
                    // A scalar Double is wrapped on its own as a 1x1 array.
                    a[i] = new DerefArray(new Object[][] { { obj } });
                } else if (obj instanceof DerefArray) 
                {
                    a[i] = (DerefArray) obj;
                }
                else if (obj instanceof CVErr) 
                {
                    throw new FunctionException( ((CVErr) obj).getValue() );
                }
				else if (obj instanceof Object[][]) 
				{
                    a[i] = new DerefArray( (Object[][]) obj);
                } 
				else 
				{
                    throw new FunctionException( (byte) 2 );
                }

                // all arrays must have the same dimensions
                if (first == -1) 
                {
                    first = a[i].getFirstCount();
                    second = a[i].getSecondCount();
                } 
                else if (a[i].getFirstCount() != first || a[i].getSecondCount() != second) 
                {
                    throw new FunctionException((byte) 2);
                }

                // The converter is attached only after the shape check, so arrays that fail that
                // check never get it.
                a[i].numberConverter = caster;
            }
            result	= new Double(sumproduct(a));

        } 
        catch ( FunctionException fe )
        {
            // Function errors become a CVErr cell value rather than propagating to the caller.
            result	= new CVErr(fe.getErrorType());
        }
		catch ( Throwable t )	// just-in-case for unknown error
		{
			TFLog.trace( TFLog.Category.CALC, t.getMessage(), t );	// log the error-string
			result	= new CVErr( (byte) 2 );
		}

        return result;
    }

    /**
     * Returns the sum of the products of the arrays' corresponding components
     * @returns double - the sum of the products.
     * @param a an Array of DerefArray
     */
    private static double sumproduct(DerefArray a[]) throws FunctionException
    {
        // The bounds come from a[0] alone; that is valid only because get has already made every
        // array the same shape.
        int first = a[0].getFirstCount();
        int second = a[0].getSecondCount();

        double result = 0.0;
        try {
            for (int fi = 0; fi < first; fi++) 
            {
                for (int se = 0; se < second; se++) 
                {
                    double mul = 1;
                    for (int i = 0; i < a.length; i++) 
                    {
                        double d = a[i].getDouble(fi, se);

                        // A NaN component makes the whole product 0, so that position adds
                        // nothing; for example, products 2*3 and NaN*5 give a sum of 6.
                        if (Double.isNaN(d)) 
                        {
                            mul = 0.0;
                            break;
                        } else {
                            mul *= d;
                        }
                    }

                    result += mul;
                }
            }

            // An overflowing or NaN total is reported as error code 5 rather than returned.
            if (Double.isInfinite(result) || Double.isNaN(result))
            {
                throw new FunctionException((byte) 5);
            }

            return result;
        } 
        
        catch (FunctionException ex)
        {
        	throw ex;
        }
        catch (Exception ex) 
        {
            throw new FunctionException((byte) 5);
        }

    }
}
