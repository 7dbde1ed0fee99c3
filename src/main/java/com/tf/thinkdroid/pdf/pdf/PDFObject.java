package com.tf.thinkdroid.pdf.pdf;

/**
 * One token or object as the lexer and parser hand it over. type tells which field holds the
 * value: 0 boolean (obj is a Boolean), 1 integer (intNum), 2 real (floatNum), 4 name (obj is the
 * interned name with its leading '/'), 5 command or keyword (obj is the interned keyword),
 * 6 string (obj is a PDFString), 7 array, 8 dictionary, 9 stream, 10 reference (obj is a PDFRef),
 * 12 end of file, 13 error, 14 null or none.
 */
public final class PDFObject {

    /**
     * Starts at 14, so a fresh object reads as null until the parser sets it.
     */
    public int type = 14;
    public Object obj;
    public int intNum;
    public float floatNum;

    public PDFObject() {
    }

    /**
     * @return true for integers and reals
     */
    public final boolean isNumber() {
        return type == 1 || type == 2;
    }

    /**
     * @return the number as a float; integers give their intNum
     */
    public final float floatValue() {
        // Only meaningful when isNumber() is true; other types give floatNum as left.
        return type == 1 ? (float) intNum : floatNum;
    }

    public final double doubleValue() {
        return type == 1 ? (double) intNum : (double) floatNum;
    }

    public final int intValue() {
        // Reals truncate toward zero: 2.9 gives 2 and -2.9 gives -2.
        return type == 2 ? (int) floatNum : intNum;
    }

    public String toString() {
        switch (type) {
        case 1:
            return Integer.toString(intNum);
        case 2:
            return Float.toString(floatNum);
        case 12:
            return "EOF";
        case 13:
            return "error";
        case 14:
            return "null";
        default:
            // Names, keywords, strings, arrays, references and booleans print through obj.
            return String.valueOf(obj);
        }
    }
}
