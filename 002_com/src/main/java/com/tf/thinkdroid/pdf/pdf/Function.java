package com.tf.thinkdroid.pdf.pdf;

import java.lang.reflect.Array;

/**
 * This is a base class for functions.
 */
abstract class Function implements Cloneable
{
    /**
     * Function input count.
     */
    protected int 	m;

    /**
     * Function output count.
     */
    protected int 	n;

    /**
     * Function domain.
     */
    protected double [][] domain;

    /**
     * Whether a range was specified.
     */
    protected boolean hasRange;

    /**
     * Function range.
     */
    protected double [][] range;

    /**
     * Parses a PDF object describing a function.
     *
     * @param arg		The function object to parse.
     *
     * @return The parsed function, or null on error.
     */
    protected static Function parse(Object arg)
    {
        /*Parse based on the FunctionType*/
        PDFDict dict;

        // A stream function keeps its parameters in the stream dictionary, but the stream itself
        // is still passed to the sampled and PostScript parsers below.
        if (arg instanceof PDFStream)
            dict = ((PDFStream)arg).getDict();
        else
        {
            if (arg instanceof PDFDict)
                dict = (PDFDict)arg;
            else
                if (arg == "/Identity")
                    return new IdentityFunction();
                else
                {
                    PDFError.error(-1, "Expected function dictionary or stream");

                    return null;
                }

        }

        /*Get the function type*/
        Object obj = dict.lookup("/FunctionType");

        // A missing or non-integer FunctionType fails the whole parse; no type is assumed.
        if (!(obj instanceof Integer))
        {
            PDFError.error(-1, "Function type is missing or wrong type");

            return null;
        }

        Function func;

        // Type 1 has no case and ends in the default error, like any unknown type.
        switch (((Integer)obj).intValue())
        {
            case 0:

                func = SampledFunction.parse(arg, dict);

                break;
            case 2:

                func = ExponentialFunction.parse(dict);

                break;
            case 3:

                func = StitchingFunction.parse(dict);

                break;
            case 4:
                func = PostScriptFunction.parse(arg, dict);

                break;
            default:
                PDFError.error(-1, "Unimplemented function type (" + ((Integer)obj).intValue() + ")");

                return null;
        }

        // func can still be null here when the type-specific parser reports an error.
        return func;
    }

    /**
     * Clones this object.
     */
    @Override
    public Object clone()
    {
        return null;
    }

    /**
     * Helper function for derived classes.
     *
     * Clones the common members of the Function object.
     */
    protected final void clone(Function func)
    {
        func.m 			= m;
        func.n 			= n;

        if (domain != null)
        {
            func.domain = domain.clone();
        }

        if (range != null)
        {
            func.range 	= range.clone();
        }

        func.hasRange 	= hasRange;
    }

    /**
     * Initializes the parts of a Function object that are common to all functions.
     *
     * @param dict 	The dictionary to read the values from
     *
     * @return True on success or false on error.
     */
    protected final boolean init(PDFDict dict)
    {
        Object 	obj1;
        PDFArray 	domain_arr, range_arr = null;

        /*Initialize the domain array*/
        domain = (double [][])Array.newInstance(double.class, new int[] {32, 2});

        /*Get the domain array*/
        obj1 = dict.lookup("/Domain");

        if (!(obj1 instanceof PDFArray))
        {
            PDFError.error(-1, "Function is missing domain");

            return false;
        }

        // Inputs are counted in pairs, so an odd-length array drops its last value: 5 entries give
        // m = 2.
        domain_arr = (PDFArray)obj1;

        /*Get the 'm' length. This is the length of the domain array divided by two*/
        m = domain_arr.v.size() / 2;

        // The domain table has 32 fixed rows, so larger counts are rejected before any row is
        // written.
        if (m > 32)
        {
            PDFError.error(-1, "Functions with more than 32 inputs are unsupported");

            return false;
        }

        /*Read the domain array*/
        for (int t1 = 0; t1 < m; ++t1)
        {
            // Entry 2i is the lower bound and entry 2i+1 the upper bound of input i.
            obj1 = domain_arr.get(t1 * 2);

            if (!(obj1 instanceof Number))
            {
                PDFError.error(-1, "Illegal value in function domain array");

                return false;
            }

            domain[t1][0] = ((Number)obj1).doubleValue();

            obj1 = domain_arr.get(t1 * 2 + 1);

            if (!(obj1 instanceof Number))
            {
                PDFError.error(-1, "Illegal value in function domain array");

                return false;
            }

            domain[t1][1] = ((Number)obj1).doubleValue();
        }

        // These are reset before the lookup so that a missing Range leaves hasRange false and n at
        // 0.
        hasRange = false;

        /*If Range is specified, read it*/
        n = 0;
        obj1 = dict.lookup("/Range");

        // A Range that is present but not an array is treated like an absent one.
        if (obj1 instanceof PDFArray)
        {
            /*Initialize the range array*/
            range = (double [][])Array.newInstance(double.class, new int[] {32, 2});

            hasRange = true;

            range_arr = (PDFArray)obj1;

            // Same pairing as the domain: 6 entries give n = 3 and 7 entries also give 3.
            n = range_arr.v.size() / 2;

            // The range table also has 32 fixed rows.
            if (n > 32)
            {
                PDFError.error(-1, "Functions with more than 32 outputs are unsupported");

                return false;
            }

            for (int t1 = 0; t1 < n; ++t1)
            {
                obj1 = range_arr.get(t1 * 2);

                if (!(obj1 instanceof Number))
                {
                    PDFError.error(-1, "Illegal value in function range array");

                    return false;
                }

                range[t1][0] = ((Number)obj1).doubleValue();

                obj1 = range_arr.get(t1 * 2 + 1);

                if (!(obj1 instanceof Number))
                {
                    PDFError.error(-1, "Illegal value in function range array");

                    return false;
                }

                range[t1][1] = ((Number)obj1).doubleValue();
            }
        }

        return true;
    }

    /**
     * Getter for m.
     */
    final int getInputSize()
    {
        return m;
    }

    /**
     * Getter for n.
     */
    final int getOutputSize()
    {
        return n;
    }

    /**
     * Transforms an input point to the output point. The actual manipulation or transformation
     * depends on the function.
     *
     * Must be implemented by the derived class.
     *
     * @param in 	The input values to transform.
     * @param out	The transformed output values.
     */
    abstract void transform(double[] in, double[] out);
}
