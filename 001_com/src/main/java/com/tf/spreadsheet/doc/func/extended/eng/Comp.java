/*
 * Holds a complex number as a mutable pair of doubles plus a flag for whether its unit is written
 * "i" or "j", and parseComp is the only way to build one from text. Each arithmetic and
 * transcendental method overwrites the receiver in place, so a caller that still needs the old
 * value must parse a second instance first. The binary operations sum, sub, product and div reject
 * an operand whose unit letter differs, with error type 5. toText turns the current value back
 * into text and fails on infinite or NaN parts, so a division by zero can come out as an error at
 * that point.
 */
package com.tf.spreadsheet.doc.func.extended.eng;

import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.math.COSH;
import com.tf.spreadsheet.doc.func.standard.math.SINH;

public final class Comp
{
    /**
     * Natural logarithms of 10 and 2, used by log10 and log2 to change base: log_b(z) = ln(z) /
     * ln(b), applied to both parts.
     */
    private static final double LOG10 = Math.log(10);
    private static final double LOG2 = Math.log(2);
    
    private double m_real;
    private double m_image;
    /**
     * True when the unit letter is "i", false for "j"; the binary operations compare it and toText
     * prints it.
     */
    private boolean m_i_j;
    
    /**
     * Private, so parseComp is the only way to create an instance.
     */
    private Comp (double real, double image, boolean i_j)
    {
        m_real = real;
        m_image = image;
        m_i_j = i_j;
    }
    
    /**
     * Delegates to the static toText with this instance's current parts and unit letter.
     */
    public final String toText ()
        throws FunctionException
    {
        try
        {
            return toText (m_real, m_image, m_i_j);
        }
        catch (FunctionException fe)
        {
            throw fe;
        }
    }
    
    /**
     * Builds text such as "a+bi". The real part is left out when it is zero unless both parts are
     * zero, and an imaginary coefficient of 1 or -1 prints as the bare unit letter.
     */
    public static String toText (double real, double image, boolean i_j)
        throws FunctionException
    {
        String printed_i_j;
        
        if (i_j)
            printed_i_j = "i";
        else
            printed_i_j = "j";
        
        
        // Invalid cases
        if (Double.isInfinite (real) || Double.isNaN (real) ||
            Double.isInfinite (image) || Double.isNaN (image))
        {
            // Infinite or NaN parts, for example after div by a zero divisor, are rejected with
            // error type 5 rather than printed.
            throw new FunctionException ((byte) 5);
        }
        
        String realString = null;
        
        // Get the text string to display the real part of the number
        if (real == 0)
        {
            // With a zero real part, realString stays null unless the imaginary part is also zero,
            // so 0+0i prints as "0" and a purely imaginary value prints only its imaginary text.
            if (image == 0)
                realString = "0";
        }
        else
            realString = (new NumberCharExtractor (real, 16)).toJavaFormatString ();
        
        // Get the text string to display the image part of the number
        String imageString = null;
        if (image == 0)
        {
            imageString = null;
        }
        else if (image == 1)
        {
            imageString = printed_i_j;
        }
        else if (image == -1)
        {
            imageString = "-" + printed_i_j;
        }
        else
        {
            // The coefficient is formatted by NumberCharExtractor with 16 digits. The
            // concatenation below adds no sign of its own for a negative imaginary part, so any
            // minus sign must come from this string.
            imageString = (new NumberCharExtractor (image, 16)).toJavaFormatString () +
                printed_i_j;
        }
        
        // Catenate the string
        String catenatedString = imageString;
        if (realString != null)
        {
            if (imageString == null)
            {
                catenatedString = realString;
            }
            else
            {
                // A "+" is inserted only for a positive imaginary part; otherwise the strings are
                // joined directly, so a real part with image -1 ends in "-i".
                if (image > 0)
                {
                    catenatedString = realString + "+" + imageString;
                }
                else
                    catenatedString = realString + imageString;
            }
        }
        
        return catenatedString;
    }

    /**
     * Parses the forms "a", "bi", "i", "-i", "a+bi", "a-bi" and "a+i", with "j" allowed in place
     * of "i". A failed number parse or an empty string ends in error type 5 through the catch-all
     * at the bottom.
     */
    public final static Comp parseComp (String comString)
        throws FunctionException
    {
        try
        {
            double real;
            double image;
            // Starts as the "j" setting; the branches below set it to true when the unit is "i".
            boolean i_j = false;
            
            char [] comChars = comString.toCharArray ();
            
            int i;
            // Index of the first character that is not part of the leading number.
            // If the first char of the complex number is '-', skip the 
            // position because the '-' may appear at the first position
            if (comChars [0] == '-')
                i = findNotNumberCharIndex (comChars, 1);
            else
                i = findNotNumberCharIndex (comChars, 0);
            // When the number scan reaches the end, the whole text is a real number and the unit
            // defaults to "i". Example "2.5E3": the scan passes the digits, the '.', the 'E' and
            // the '3', so real is 2500 and image is 0.
            if (i == comChars.length)   // The number is like real + 0i
            {
                real = Double.valueOf (new String (comChars, 0, 0 + i)).doubleValue ();
                image = 0;
                i_j = true;
            }
            else if (comChars [i] == 'i' || comChars [i] == 'j') // The number is like image * i or image * j
            {
                // A bare "i" or "j" has an imaginary coefficient of 1, and a bare "-i" or "-j"
                // has a coefficient of -1.
                if (i == 0)
                    image = 1;
                else if (i == 1 && comChars [0] == '-')
                    image = -1;
                else
                {
                    // The text before the unit is the signed coefficient, so "-2.5j" parses the
                    // substring "-2.5", the '-' included, as image -2.5.
                    image = Double.valueOf (new String (comChars, 0, 0 + i)).doubleValue ();
                }
                
                // A 'j' unit keeps i_j at its initial false; an 'i' unit sets it to true.
                if (comChars [i] == 'j')
                    real = 0;
                else
                {
                    real = 0;
                    i_j = true;
                }
            }
            else
            {
                // The leading number is the real part, and the character right after it must be
                // the sign that joins the imaginary part. Example "3+4i": the scan stops at index
                // 1, so real is 3 and ope is true.
                real = Double.valueOf (new String (comChars, 0, 0 + i)).doubleValue ();
                boolean ope;    // true on +, false on -
                if (comChars [i] == '+')
                    ope = true;
                else if (comChars [i] == '-')
                    ope = false;
                else
                    throw new FunctionException ((byte) 5);
                
                // Here, i is the start of the imaginary part
                i = i + 1;
                // The imaginary coefficient lies between the sign and the last character, which
                // must be the unit letter. In "3+4i" that is the single character "4" at index 2.
                if (comChars [comChars.length - 1] == 'i' || comChars [comChars.length - 1] == 'j') // The imaginary unit is present
                {
                    // A bare unit means a coefficient of 1 with the operator's sign
                    if (i == comChars.length - 1)
                    {
                        // Example "3-i": i points at the last character, so there is no
                        // coefficient text and image becomes -1.
                        if (ope)
                            image = 1;
                        else
                            image = -1;
                    }
                    else
                    {
                        // The coefficient is parsed without the operator and then negated for '-',
                        // so "3-4i" gives image -4.
                        image = Double.valueOf (new String (comChars, i, comChars.length - 1 - i)).doubleValue ();

                        if (!ope)
                            image = -image;
                    }
                }
                else  // the imaginary unit is missing
                {
                    throw new FunctionException ((byte) 5);
                }
                
                // The unit letter is read from the last character, with 'j' selecting false.
                if (comChars [comChars.length - 1] == 'j')
                    i_j = false;
                else
                    i_j = true;
                
                
            }
            
            return new Comp (real, image, i_j);
        }
        catch (FunctionException fe)
        {
            // A FunctionException passes through unchanged. Any other exception, such as a
            // NumberFormatException from Double.valueOf or an index error on empty text, becomes
            // error type 5 below.
            throw fe;
        }
        catch (Exception e)
        {
            // In this case, the string is invalid.
            throw new FunctionException ((byte) 5);
        }
    }
    
    public final double getReal ()
    {
        return m_real;
    }
    
    public final double getImage ()
    {
        return m_image;
    }
    
    /**
     * Modulus sqrt(re² + im²), used by ln, log10, log2, power and sqrt. The squares overflow to
     * infinity once a part is above about 1.3e154.
     */
    public final double abs ()
    {
        return Math.sqrt (m_real*m_real + m_image*m_image);
    }
    
    /**
     * Returns an angle in radians within [-π, π]. atan gives a value in (-π/2, π/2), and that
     * value is shifted by ±π when the real part is negative. Example -1+1i: atan(-1) = -π/4, plus
     * π gives 3π/4. A zero real part gives π/2 for a positive imaginary part and -π/2 otherwise,
     * 0+0i included.
     */
    public final double argument ()
    {
        double arg;

        if (m_real == 0)
        {
            if (m_image > 0)
                arg = Math.PI / 2;
            else
                arg = -Math.PI / 2;
        }
        else
        {
            arg = Math.atan(m_image / m_real);
            if (m_real < 0)
            {
                if (m_image >= 0)
                    arg += Math.PI;
                else
                    arg -= Math.PI;
            }
        }
        
        return arg;
    }
    
    // Make the current number's image part opposite to what it was
    public final void conjugate ()
    {
        m_image = -m_image;
    }
    
    /**
     * Uses cos(a+bi) = cos a·cosh b − i·sin a·sinh b. Both new parts go into locals before either
     * field changes, because each depends on both old parts. A FunctionException from COSH or SINH
     * is rethrown unchanged.
     */
    public final void cos ()
        throws FunctionException
    {
        try
        {
            double real = Math.cos (m_real) * COSH.cosh (m_image);
            double image = -Math.sin (m_real) * SINH.sinh (m_image);
            m_real = real;
            m_image = image;
        }
        catch (FunctionException fe)
        {
            throw fe;
        }
    }
    
    /**
     * Computes (a+bi)/(c+di) = ((ac+bd) + (bc−ad)i) / (c²+d²). Example (1+2i)/(3+4i): denominator
     * 25, real 11/25 = 0.44, image 2/25 = 0.08. A zero divisor gives NaN or infinite parts, not an
     * exception.
     */
    public final void div (Comp divisor)
        throws FunctionException
    {
        if (this.m_i_j != divisor.m_i_j)
            throw new FunctionException ((byte) 5);
        
        double divisorAbsSquare = divisor.m_real * divisor.m_real + divisor.m_image * divisor.m_image;
        
        double real = (this.m_real * divisor.m_real + this.m_image * divisor.m_image) / divisorAbsSquare;
        
        double image = (this.m_image * divisor.m_real - this.m_real * divisor.m_image) / divisorAbsSquare;
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * e^(a+bi) = e^a·(cos b + i·sin b).
     */
    public final void exp ()
    {
        double expReal = Math.exp (m_real);
        
        double real = expReal * Math.cos (m_image);
        double image = expReal * Math.sin (m_image);
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * Principal natural log, ln|z| + i·arg z. Both values are read from the current fields before
     * they are overwritten, and 0+0i gives a real part of negative infinity.
     */
    public final void ln ()
    {
        double real = Math.log (abs ());
        double image = argument ();
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * ln with both parts divided by ln 10. For example, 100+0i gives real 2, up to rounding, and
     * image 0.
     */
    public final void log10 ()
    {
        double real = Math.log (abs ()) / LOG10;
        double image = argument () / LOG10;
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * Base-2 version of ln. For -1+0i the argument is π, so the result is 0 + (π / ln 2)i.
     */
    public final void log2 ()
    {
        double real = Math.log (abs ()) / LOG2;
        double image = argument () / LOG2;
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * Adds in place after the unit-letter check. The two parts are independent, so no temporaries
     * are needed.
     */
    public final void sum (Comp addend)
        throws FunctionException
    {
        if (m_i_j != addend.m_i_j)
            throw new FunctionException ((byte) 5);
        
        m_real += addend.m_real;
        m_image += addend.m_image;
    }
    
    /**
     * Raises to a real power in polar form: the modulus is raised to the exponent and the angle is
     * multiplied by it. Example i squared: modulus 1 and angle π/2 become angle π, giving real -1
     * and an image of about 1.2e-16 rather than exactly 0.
     */
    public final void power (double arg)
    {
        double absArg = abs ();
        double trigonometricArg = argument ();
        
        double absPowerArg = Math.pow (absArg, arg);
        double trigonometricPowerArg = trigonometricArg * arg;
        
        double real = absPowerArg * Math.cos (trigonometricPowerArg);
        double image = absPowerArg * Math.sin (trigonometricPowerArg);
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * (a+bi)(c+di) = (ac−bd) + (ad+bc)i. The temporaries keep the old real part available for the
     * imaginary result.
     */
    public final void product (Comp mul)
        throws FunctionException
    {
        if (m_i_j != mul.m_i_j)
            throw new FunctionException ((byte) 5);
        
        double real = m_real * mul.m_real - m_image * mul.m_image;
        double image = m_real * mul.m_image + m_image * mul.m_real;
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * sin(a+bi) = sin a·cosh b + i·cos a·sinh b, with the same exception pass-through as cos.
     */
    public final void sin () 
        throws FunctionException
    {
        try
        {
            double real = Math.sin (m_real) * COSH.cosh (m_image);
            double image = Math.cos (m_real) * SINH.sinh (m_image);
            m_real = real;
            m_image = image;
        }
        catch (FunctionException fe)
        {
            throw fe;
        }
    }
    
    /**
     * Principal square root: the square root of the modulus at half the argument, so the result's
     * angle lies in [-π/2, π/2]. Example -4+0i: modulus 4 and angle π give 2 at π/2, that is a
     * real part of about 1.2e-16 and an image of 2.
     */
    public final void sqrt ()
    {
        double absSqrt = Math.sqrt (abs ());
        double trigonometricSqrt = argument () / 2;
        
        double real = absSqrt * Math.cos (trigonometricSqrt);
        double image = absSqrt * Math.sin (trigonometricSqrt);
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * Subtracts in place after the same unit-letter check as sum.
     */
    public final void sub (Comp substracend)
        throws FunctionException
    {
        if (m_i_j != substracend.m_i_j)
            throw new FunctionException ((byte) 5);
        
        double real = m_real - substracend.m_real;
        double image = m_image - substracend.m_image;
        
        m_real = real;
        m_image = image;
    }
    
    /**
     * Returns the index of the first character at or after i that is not a digit, a '.', or an
     * 'e'/'E' optionally followed by '+' or '-'. Running past the end raises an index exception,
     * which returns chars.length. The scan checks no structure, so "1..2" passes here and fails
     * later in Double.valueOf. Example "1.5e-3+2i" from 0: the 'e' is skipped together with its
     * sign, and the scan stops at the '+' at index 6.
     */
    private final static int findNotNumberCharIndex (char [] chars, int i)
    {
        try
        {
            while (true)
            {
                if ((chars [i] >= '0' && chars [i] <= '9') || chars [i] == '.')
                {
                    i++;
                }
                else if (((chars [i] == 'e' || chars [i] == 'E') &&
                    (chars [i + 1] == '+' || chars [i + 1] == '-')))
                {
                    i += 2;
                }
                else if (chars [i] == 'e' || chars [i] == 'E')
                {
                    i++;
                }
                else
                    return i;
            }
        }
        catch (Exception e)
        {
            return chars.length;
        }
    }
}
