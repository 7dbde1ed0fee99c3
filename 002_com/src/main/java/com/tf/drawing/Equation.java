/*
 * Represents one shape guide formula as an operation code plus an array of Argument operands, and
 * evaluates it to a double. create(String) splits a whitespace-separated formula into a name and
 * operand tokens. It picks the subclass whose index in TYPE_OPERTATION matches the name and builds
 * each operand with Argument.create. Each subclass has two getResult forms: one resolves every
 * operand with the three-argument Argument.getRealValue, the other hands the formulas map to
 * operands that are Argument.FormulaIndex. Angles given to or returned by the trig operations are
 * degrees multiplied by 65536.
 */
package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * A guide of AutoShape
 * 
 */
public abstract class Equation implements Serializable {

    /** the types of operation */
    protected int type;
    /**
     * Operands in formula order, null until create(String) or setParams stores an array. Each
     * subclass's getResult reads a fixed number of leading entries (one to three) by index, so a
     * shorter array throws ArrayIndexOutOfBoundsException there, while extra entries are not read
     * by getResult.
     */
    protected Argument[] params = null;

    /**
     * setter
     */
    public final void setType(int type) {
        this.type = type;
    }

    /**
     * getter
     */
    public final int getType() {
        return this.type;
    }

    /**
     * getter
     */
    public final Argument[] getParams() {
        // Hands back the stored array itself, not a copy.
        return this.params;
    }

    /**
     * Stores the caller's array as is, so later writes to that array show up in evaluation; its
     * length is not checked against what the operation reads.
     */
    public final void setParams(Argument[] params) {
        this.params = params;
    }

    public String toString() {
        // Starts with the operation name looked up by type, so a type outside 0..17 throws here;
        // each operand's string form then follows with a trailing space. With params still null
        // the loop below throws NullPointerException.
        StringBuffer buf = new StringBuffer(TYPE_OPERTATION[this.type] + " ");

        for (int i = 0; i < this.params.length; i++) {
            buf.append(this.params[i] + " ");
        }

        return buf.toString();
    }

    private Equation(Argument[] params) {
    }

    /**
     * Leaves type at 0 and params null; create(String) fills both in after construction, and
     * callers of create(int) must set them themselves.
     */
    public Equation() {
        this(null);
    }

    /**
     * Evaluates the formula from the shape, the Y-flip flag and the insets rectangle alone; every
     * operand goes through Argument.getRealValue with those three values and no formulas map is
     * involved.
     */
    public abstract double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets);
    
    /**
     * Same operation, but any operand that is an Argument.FormulaIndex is resolved with the
     * formulas map of Integer keys to Double values, and the others as in the three-argument form;
     * the arithmetic after resolving is the same in both forms.
     */
    public abstract double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas);
    
    /**
     * Resolves params[0], passing the formulas map when that operand is a FormulaIndex and using
     * the three-argument form otherwise; subclasses repeat this same choice inline for each
     * operand they read.
     */
    public final double getRealValue(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas, int i){
		double d = 0;
		if (this.params[0] instanceof Argument.FormulaIndex)
			d = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
		else
			d = this.params[0].getRealValue(ashape, isFlipY, insets);
		return d;
	}

    /**
     * Creates the equation for the given index into TYPE_OPERTATION,
     * or null for an unknown index.
     */
    public static Equation create(int type) {
        Equation equ = null;

        // The case order mirrors TYPE_OPERTATION, so 1 ("sum") gives Sum, 2 ("prod") gives Product
        // and 17 ("tan") gives Tan. The new object has no operands, and its type field is not set
        // here.
        switch (type) {
            case 0:
                equ = new Val();

                break;

            case 1:
                equ = new Sum();

                break;

            case 2:
                equ = new Product();

                break;

            case 3:
                equ = new Mid();

                break;

            case 4:
                equ = new Abs();

                break;

            case 5:
                equ = new Min();

                break;

            case 6:
                equ = new Max();

                break;

            case 7:
                equ = new If();

                break;

            case 8:
                equ = new Mod();

                break;

            case 9:
                equ = new Atan2();

                break;

            case 10:
                equ = new Sin();

                break;

            case 11:
                equ = new Cos();

                break;

            case 12:
                equ = new Cosatan2();

                break;

            case 13:
                equ = new Sinatan2();

                break;

            case 14:
                equ = new Sqrt();

                break;

            case 15:
                equ = new Sumangle();

                break;

            case 16:
                equ = new Ellipse();

                break;

            case 17:
                equ = new Tan();

                break;
        }

        return equ;
    }

    /**
     * The first token names the operation and each later token becomes one operand in order. For
     * "prod a b c" the name matches index 2, so a Product is created with type 2 and the three
     * remaining tokens become params[0..2]. An unknown name returns null before any operand token
     * is read.
     */
    public static Equation create(String str) {
        StringTokenizer st = new StringTokenizer(str);
        // Sized before the name token is consumed, so it holds exactly the operand count; an empty
        // or all-whitespace string gives size -1 and throws NegativeArraySizeException.
        Argument[] params = new Argument[st.countTokens() - 1];
        String name = st.nextToken();
        Equation equation = null;

        int i = 0;

        // Linear, case-sensitive search of the name table; the first equal entry wins.
        for (; i < TYPE_OPERTATION.length; i++) {
            if (TYPE_OPERTATION[i].equals(name)) {
                equation = create(i);
                // Needed because create(int) leaves type at its default of 0, which getType and
                // toString would otherwise report as val.
                equation.type = i;

                break;
            }
        }

        if (equation == null) {
            return null;
        } else {
            // Tokens go to Argument.create in the order they appear, so a token's position decides
            // its operand index.
            for (i = 0; i < params.length; i++) {
                params[i] = Argument.create(st.nextToken());
            }

            equation.params = params;

            return equation;
        }
    }

    /** the names of the operations, indexed by type */
    public static final String[] TYPE_OPERTATION = { "val", "sum", "prod",
            "mid", "abs", "min", "max", "if", "mod", "atan2", "sin",
            "cos", "cosatan2", "sinatan2", "sqrt", "sumangle", "ellipse", "tan" };

    /** for the parameter of Val */
    public static class Val extends Equation {
        /**
         * Returns the first operand's value unchanged.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            return params[0].getRealValue(ashape, isFlipY, insets);
        }
        
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
        	getRealValue(ashape, isFlipY, insets, formulas, 0);
        	// Only the FormulaIndex case receives the formulas map; the resolved first operand is
        	// returned as is.
        	if (this.params[0] instanceof Argument.FormulaIndex)
        		return this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
        	else
        		return this.params[0].getRealValue(ashape, isFlipY, insets);
        }
    }

    /** for the parameter of Sum */
    public static class Sum extends Equation {
        /**
         * Adds the first two operands and subtracts the third, e.g. 10, 20, 5 gives 25.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            return params[0].getRealValue(ashape, isFlipY, insets) +
                    params[1].getRealValue(ashape, isFlipY, insets) -
                    params[2].getRealValue(ashape, isFlipY, insets);
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
        	double d0 = 0;
    		double d1;
    		double d2;
    		
    		// Operands are resolved in order 0, 1, 2, choosing the map-aware call separately for
    		// each one.
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);
    		
    		return d0+d1-d2;
        }
    }

    /** for the parameter of Product */
    public static class Product extends Equation {
        /**
         * Computes first times second divided by third and rounds to the nearest whole number with
         * halves going up, e.g. 10, 3, 4 gives 7.5 and then 8.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);
            double product = param1 * param2 / param3;
            // Math.round returns a long capped at Long.MAX_VALUE; a quotient at or above that,
            // including positive infinity from dividing a positive product by zero, makes the
            // check below keep the unrounded double. NaN, as from 0 * x / 0, rounds to 0.
            double result = Math.round(product);

            if (result == Long.MAX_VALUE) {
                result = product;
            }

            return result;
        }
    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0 = 0;
    		double d1;
    		double d2;
    		
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);
    		
    		double product  = (d0 * d1)/d2;
    		// Same rounding and Long.MAX_VALUE rule as the three-argument form.
    		double result = Math.round(product);
    		if (result == Long.MAX_VALUE){
    			result = product;
    		}
    		return result;
    	}
    }

    /** for the parameter of Mid */
    public static class Mid extends Equation {
        /**
         * Averages the first two operands and drops any fraction toward zero: 3 and 4 give 3.5
         * then 3, while -3 and -4 give -3.5 then -3.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double mid = (params[0].getRealValue(ashape, isFlipY, insets) + params[1].getRealValue(
                    ashape, isFlipY, insets)) / 2;
            return (mid > 0) ? Math.floor(mid) : Math.ceil(mid);
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
        	double d0 = 0;
    		double d1;
    		
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		double mid = (d0+d1)/2;
    		
    		return (mid > 0) ? Math.floor(mid) : Math.ceil(mid);

        }
    }

    /** for the parameter of Abs */
    public static class Abs extends Equation {
        /**
         * Magnitude of the first operand, e.g. -7 gives 7.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            return Math.abs(params[0].getRealValue(ashape, isFlipY, insets));
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			return Math.abs(this.params[0].getRealValue(ashape, isFlipY, insets, formulas));
    		else
    			return Math.abs(this.params[0].getRealValue(ashape, isFlipY, insets));
        }
    }

    /** for the parameter of Min */
    public static class Min extends Equation {
        /**
         * Smaller of the first two operands; Math.min returns NaN if either is NaN.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            return Math.min(params[0].getRealValue(ashape, isFlipY, insets), params[1].getRealValue(
                    ashape, isFlipY, insets));
        }
    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		return Math.min(d0, d1);
    		
    	}
    }

    /** for the parameter of Max */
    public static class Max extends Equation {
        /**
         * Larger of the first two operands, with the same NaN behaviour as Math.max.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            return Math.max(params[0].getRealValue(ashape, isFlipY, insets), params[1].getRealValue(
                    ashape, isFlipY, insets));
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		return Math.max(d0, d1);
    		
    	}
    }

    /** for the parameter of If */
    public static class If extends Equation {
        /**
         * Picks the second operand when the first is strictly positive and the third otherwise, so
         * a first value of 0, a negative value or NaN all select the third. All three operands are
         * resolved before the choice.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);

            return (param1 > 0) ? param2 : param3;
        }
    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		double d2;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);

    		return (d0>0)?d1:d2;
    		
    	}
    }

    /** for the parameter of Mod */
    public static class Mod extends Equation {
        /**
         * Length of the vector formed by the three operands, the square root of the sum of their
         * squares: 3, 4, 0 gives 5.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);

            return Math.sqrt(Math.pow(param1, 2) + Math.pow(param2, 2) +
                Math.pow(param3, 2));
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas) {
    		double d0;
    		double d1;
    		double d2;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);

    		
    		return Math.sqrt(Math.pow(d0, 2) + Math.pow(d1, 2) +
                    Math.pow(d2, 2));

    	}
    }

    /** for the parameter of Atan2 */
    public static class Atan2 extends Equation {
        /**
         * Angle of the point whose x is the first operand and y the second, from Math.atan2 (which
         * takes y first), converted to degrees and scaled by 65536. (0, 1) gives 90 degrees, so
         * 5898240; before scaling the angle lies between -180 and 180.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);

            return Math.toDegrees(Math.atan2(param2, param1)) * 65536;
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		return Math.toDegrees(Math.atan2(d1, d0)) * 65536;
    	}
    }

    /** for the parameter of Sin */
    public static class Sin extends Equation {
        /**
         * Scales the sine of the second operand by the first; the second is read as degrees times
         * 65536, so 100 and 5898240 give 100 * sin 90° = 100.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            return param1 *
                Math.sin(Math.toRadians(param2 / 65536));
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		return d0 *
                Math.sin(Math.toRadians(d1 / 65536));
    	}

    }

    /** for the parameter of Cos */
    public static class Cos extends Equation {
        /**
         * Same angle units as Sin: 100 and 0 give 100, while 100 with 11796480 (180 degrees) gives
         * -100.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            return param1 *
                Math.cos(Math.toRadians(param2 / 65536));
        }
        
    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		
    		return d0 *
                Math.cos(Math.toRadians(d1 / 65536));
    	}

    }

    /** for the parameter of Cosatan2 */
    public static class Cosatan2 extends Equation {
        /**
         * Multiplies the first operand by the cosine of the angle of the point (second, third);
         * that angle comes straight from Math.atan2 in radians and never passes through the 65536
         * scaling. 10, 3, 4 gives 10 * 3/5 = 6.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);

            return param1 * Math.cos(Math.atan2(param3, param2));
        }

    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		double d2;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);


    		return d0 *
                Math.cos(Math.atan2(d2, d1));
    	}

    }

    /** for the parameter of Sinatan2 */
    public static class Sinatan2 extends Equation {
        /**
         * Sine counterpart of Cosatan2 with the same operand roles: 10, 3, 4 gives 10 * 4/5 = 8.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);

            return param1 * Math.sin(Math.atan2(param3, param2));
        }

    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		double d2;

    		
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);

    		return d0 *
                Math.sin(Math.atan2(d2, d1));
    	}

    }

    /** for the parameter of Sqrt */
    public static class Sqrt extends Equation {
        /**
         * Square root of the first operand; a negative value yields NaN from Math.sqrt rather than
         * an exception.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param = params[0].getRealValue(ashape, isFlipY, insets);

            return Math.sqrt(param);
        }

    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			return Math.sqrt(this.params[0].getRealValue(ashape, isFlipY, insets, formulas));
    		else 
    			return Math.sqrt(this.params[0].getRealValue(ashape, isFlipY, insets));
    	}

    }

    /** for the parameter of Sumangle */
    public static class Sumangle extends Equation {
        /**
         * The first operand is taken as already scaled by 65536, while the second and third are
         * plain degrees scaled here: 0, 90, 45 gives 0 + 5898240 - 2949120 = 2949120.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);

            return (param1 + param2 * 65536) - (param3 * 65536);
        }

    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		double d2;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);

    		return (d0 + d1 * 65536) - (d2 * 65536);

    	}
    }

    /** for the parameter of Ellipse */
    public static class Ellipse extends Equation {
        /**
         * Evaluates third * sqrt(1 - (first / second)^2): with 3, 5, 10 the ratio is 0.6, 1 - 0.36
         * = 0.64, the root is 0.8, so 8. A first operand larger in magnitude than the second, or a
         * zero second operand, makes the result NaN.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);
            double param3 = params[2].getRealValue(ashape, isFlipY, insets);

            return (Math.sqrt(1 - Math.pow((param1 / param2), 2)) * param3);
        }

    	public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0;
    		double d1;
    		double d2;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);
    		if (this.params[2] instanceof Argument.FormulaIndex)
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets, formulas);
    		else 
    			d2 = this.params[2].getRealValue(ashape, isFlipY, insets);

    		return (Math.sqrt(1 - Math.pow((d0 / d1), 2)) * d2);
    	}

    }

    /** for the parameter of Tan */
    public static class Tan extends Equation {
        /**
         * Same angle units as Sin: 10 with 2949120 (45 degrees) gives about 10, since tan 45° is 1
         * up to rounding error.
         */
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets) {
            double param1 = params[0].getRealValue(ashape, isFlipY, insets);
            double param2 = params[1].getRealValue(ashape, isFlipY, insets);

            return param1 *
                Math.tan(Math.toRadians(param2 / 65536));
        }
        public final double getResult(AutoShape ashape, boolean isFlipY, Rectangle insets, HashMap<Integer, Double> formulas){
    		double d0, d1;
    		if (this.params[0] instanceof Argument.FormulaIndex)
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d0 = this.params[0].getRealValue(ashape, isFlipY, insets);
    		
    		if (this.params[1] instanceof Argument.FormulaIndex)
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets, formulas);
    		else
    			d1 = this.params[1].getRealValue(ashape, isFlipY, insets);

    		
    		return d0 * Math.tan(Math.toRadians(d1/65536));
    		
    	}

    }

}
