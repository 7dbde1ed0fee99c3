package com.tf.cvchart.doc;

/**
 * One cell of the data sheet a chart keeps of its source data: a number or a text, and the number
 * format it is shown in.
 */
public final class ChartDataCell implements Cloneable {

    /** The value: a Double for a number, a String for a text. */
    public Object m_value;

    /** Index of the number format. */
    public short m_formatIndex;

    public ChartDataCell(double value, short formatIndex) {
        this.m_value = Double.valueOf(value);
        this.m_formatIndex = formatIndex;
    }

    public ChartDataCell(String text, short formatIndex) {
        this.m_value = text;
        this.m_formatIndex = formatIndex;
    }

    public ChartDataCell(String text) {
        this(text, (short) 0);
    }

    /**
     * The value as a number: a text that reads as a number gives that number, any other text 0.
     */
    public double getNumber() {
        // Any Number is read, though the constructors and setNumber store only Doubles.
        if (m_value instanceof Number) {
            return ((Number) m_value).doubleValue();
        }
        if (m_value instanceof String) {
            // White space is trimmed first: " 12.5 " gives 12.5; "abc" gives 0, as does a null
            // value.
            try {
                return Double.parseDouble(((String) m_value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setNumber(double value) {
        // Replaces a text as well, so the cell becomes a number.
        m_value = Double.valueOf(value);
    }

    /**
     * The value as a text; a whole number is written without a fraction.
     */
    public String getText() {
        if (m_value == null) {
            return "";
        }
        if (m_value instanceof Double) {
            double d = ((Double) m_value).doubleValue();
            // Whole numbers under 1e15 go through a long, where the cast is exact: 3.0 gives "3",
            // 2.5 gives "2.5", 1e15 gives "1.0E15". NaN and the infinities take Double.toString.
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
            return Double.toString(d);
        }
        return m_value.toString();
    }

    @Override
    public Object clone() {
        try {
            // Shallow: the copy shares the value object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
