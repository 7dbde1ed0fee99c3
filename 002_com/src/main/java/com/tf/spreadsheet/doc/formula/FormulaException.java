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
        // btAdjustedFml is kept as given.
        m_btAdjustedFml = btAdjustedFml;
    }

    /**
     * @param message
     *            메세지.
     */
    public FormulaException(String message, int beginIndex, int endIndex, byte[] btAdjustedFml) {
        super(message);

        // The indices given to this constructor are kept as given.
        m_nBeginIndex = beginIndex;
        m_nEndIndex = endIndex;
        m_btAdjustedFml = btAdjustedFml;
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
