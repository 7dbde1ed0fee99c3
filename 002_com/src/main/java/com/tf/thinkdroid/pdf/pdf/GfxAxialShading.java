/*
 * Builds an axial shading from a PDF shading dictionary and turns a shading parameter into colors.
 * parse reads Coords, Domain, Function and Extend, creates the object through the private
 * constructor, then runs the inherited init on the same dictionary, returning null if any step
 * fails. getColor passes a parameter t through the parsed functions and scales their outputs into
 * integer color components. clone gives the copy its own function array and calls clone on each
 * stored function, while the getters expose the parsed coordinates, domain and extend flags.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A class wrapper for a PDF axial shading.
 */
final class GfxAxialShading extends GfxShading
{
    private float x0, y0, x1, y1;
    private float t0, t1;
    /**
     * Has 32 slots when built by parse; only the first nFuncs slots are filled.
     */
    private Function []		funcs;
    private int				nFuncs;
    private boolean			extend0, extend1;

    /**
     * Leaves every field at its default value; clone creates an instance this way and then fills
     * the fields itself.
     */
    GfxAxialShading()
    { }

    private GfxAxialShading(
        float x0, float y0, float x1, float y1,
        float t0, float t1, Function []	funcs, int
        nFuncs, boolean extend0, boolean extend1)
    {
        super(2);

        this.x0 	= x0;
        this.y0 	= y0;
        this.x1 	= x1;
        this.y1 	= y1;
        this.t0 	= t0;
        this.t1 	= t1;
        this.funcs	= funcs;
        this.nFuncs	= nFuncs;
        this.extend0	= extend0;
        this.extend1	= extend1;
    }

    /**
     * Parses the shading definition in a PDF dictionary.
     */
    static GfxAxialShading parse(PDFDict dict)
    {
        GfxAxialShading ret = null;
        Object obj1;
        Function []	funcs;
        float x0, y0, x1, y1, t0, t1;
        int nFuncs;

        boolean extend0, extend1;

        // Fixed at 32 slots to match the limit checked below; clone later copies every slot, not
        // just the first nFuncs.
        funcs 	= new Function[32];

        obj1 = dict.lookup("/Coords");

        // Coords must have exactly four entries; an entry that is not a Number becomes 0 instead
        // of rejecting the shading.
        if (obj1 instanceof PDFArray && ((PDFArray)obj1).v.size()==4)
        {
            Object _obj1 = ((PDFArray)obj1).get(0);
            x0 = 0;

            if (_obj1 instanceof Number)
                x0 = ((Number)_obj1).floatValue();

            _obj1 = ((PDFArray)obj1).get(1);
            y0 = 0;

            if (_obj1 instanceof Number)
                y0 = ((Number)_obj1).floatValue();

            _obj1 = ((PDFArray)obj1).get(2);
            x1 = 0;

            if (_obj1 instanceof Number)
                x1 = ((Number)_obj1).floatValue();

            _obj1 = ((PDFArray)obj1).get(3);
            y1 = 0;

            if (_obj1 instanceof Number)
                y1 = ((Number)_obj1).floatValue();

            obj1 = dict.lookup("/Domain");

            // Domain is optional: a missing entry, a wrong length or a non-numeric value falls
            // back to 0 for t0 and 1 for t1, so [0.2 /x] gives the range 0.2 to 1.
            if (obj1 instanceof PDFArray && ((PDFArray)obj1).v.size()==2)
            {
                _obj1 = ((PDFArray)obj1).get(0);
                t0 = 0;

                if (_obj1 instanceof Number)
                    t0 = ((Number)_obj1).floatValue();

                _obj1 = ((PDFArray)obj1).get(1);
                t1 = 1;

                if (_obj1 instanceof Number)
                    t1 = ((Number)_obj1).floatValue();
            }
            else
            {
                t0 = 0;
                t1 = 1;
            }

            obj1 = dict.lookup("/Function");

            // An array holds one function per color component; if any entry fails to parse, the
            // whole shading is rejected.
            if (obj1 instanceof PDFArray)
            {
                nFuncs = ((PDFArray)obj1).v.size();

                if (nFuncs > 32)
                {
                    PDFError.error(-1, "Invalid Function array in shading dictionary");

                    return null;
                }

                for (int i = 0; i < nFuncs; ++i)
                {
                    if ((funcs[i] = Function.parse(((PDFArray)obj1).get(i))) == null)
                        return null;
                }
            }
            else
            {
                // Otherwise the value itself is parsed as a single function; a missing entry leads
                // Function.parse to log an error and return null.
                nFuncs = 1;

                if ((funcs[0] = Function.parse(obj1)) == null)
                    return null;
            }

            obj1 = dict.lookup("/Extend");

            // Each extend flag is true only when it appears as a Boolean in a two-entry array;
            // every other case leaves it false.
            if (obj1 instanceof PDFArray && ((PDFArray)obj1).v.size() == 2)
            {
                _obj1 = ((PDFArray)obj1).get(0);
                extend0 = false;

                if (_obj1 instanceof Boolean)
                    extend0 = ((Boolean)_obj1).booleanValue();

                _obj1 = ((PDFArray)obj1).get(1);
                extend1 = false;

                if (_obj1 instanceof Boolean)
                    extend1 = ((Boolean)_obj1).booleanValue();
            }
            else
            {
                extend0 = extend1 = false;
            }

            ret = new GfxAxialShading(x0, y0, x1, y1, t0, t1, funcs, nFuncs, extend0, extend1);

            // The inherited init runs last, on the already built object; if it returns false, the
            // shading is discarded.
            if (!(ret.init(dict)))
                ret = null;
        }
        else
        {
            PDFError.error(-1, "Missing or invalid Coords in shading dictionary");
            return null;
        }

        return ret;
    }

    /**
     * Clones this object.
     */
    @Override
    public final Object clone()
    {
        GfxAxialShading shading = new GfxAxialShading();

        super.clone(shading);

        shading.x0 	= x0;
        shading.y0 	= y0;
        shading.x1 	= x1;
        shading.y1 	= y1;
        shading.t0 	= t0;
        shading.t1 	= t1;

        // Empty slots stay null in the copy, because only non-null functions are cloned.
        shading.funcs = new Function[funcs.length];

        for (int i = funcs.length - 1; i >= 0; --i)
        {
            if (funcs[i] != null)
                shading.funcs[i] = ((Function)funcs[i].clone());
        }

        shading.nFuncs 	= nFuncs;
        shading.extend0 	= extend0;
        shading.extend1 	= extend1;

        return shading;
    }

    /**
     * Returns the color for a given value of the shading parameter.
     */
    final GfxColor getColor(double t)
    {
        double[] in 	= new double [1];
        double[] out 	= new double [32];
        GfxColor color	= new GfxColor();

        // Zeroing first means that components a function does not write stay 0.
        for (int i = 0; i < 32; ++i)
            out[i] = 0;

        in[0] = t;

        // One function produces all components at once, and all 32 outputs are scaled by 65536, so
        // an output of 0.5 becomes 32768 and 1.0 becomes 65536.
        if (nFuncs == 1)
        {
            funcs[0].transform(in, out);

            for (int i = 0; i < 32; ++i)
                color.c[i] = (int)(out[i] * 65536);
        }
        else
        {
            // With several functions, function j supplies component j from its first output alone;
            // out is reused, so values past index 0 may be left over from earlier calls, but they
            // are not read.
            for (int j = 0; j < nFuncs; ++j)
            {
                funcs[j].transform(in, out);

                color.c[j] = (int)(out[0] * 65536);
            }
        }

        return color;
    }

    final float getCoordX0()
    {
        return x0;
    }

    final float getCoordX1()
    {
        return x1;
    }

    final float getCoordY0()
    {
        return y0;
    }

    final float getCoordY1()
    {
        return y1;
    }

    final float getDomain0()
    {
        return t0;
    }

    final float getDomain1()
    {
        return t1;
    }

    final boolean getExtend0()
    {
        return extend0;
    }

    final boolean getExtend1()
    {
        return extend1;
    }
}
