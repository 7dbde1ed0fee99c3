package com.tf.spreadsheet.doc.formula;

/**
 * This class is extends <code>Exception</code> for formula calculate.
 */
public class FormulaException extends Exception {
    /**
     * Holds the span of the formula text linked to the error. -1 means no span is known.
     */
    private int m_nBeginIndex;
    private int m_nEndIndex;
    byte[] m_btAdjustedFml;

    /**
     * 생성자.
     * 
     * @param cause Throwable
     * @param message 메세지
     */
    public FormulaException(Throwable cause, String message, int beginIndex, int endIndex, byte[] btAdjustedFml) {
        super(message, cause);

        m_nBeginIndex = beginIndex;
        m_nEndIndex = endIndex;
        // btAdjustedFml is never kept, and the field stays null.
        m_btAdjustedFml = null;
    }

    /**
     * @param message
     *            메세지.
     */
    public FormulaException(String message, int beginIndex, int endIndex, byte[] btAdjustedFml) {
        super(message);

        // The indices given to this constructor are ignored, and both are set to -1.
        m_nBeginIndex = -1;
        m_nEndIndex = -1;
        m_btAdjustedFml = null;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(256);
        buf.append("BeginIndex").append('=').append(m_nBeginIndex);
        buf.append(", ");
        buf.append("EndIndex").append('=').append(m_nEndIndex);
        
        return buf.toString();
    }
}
