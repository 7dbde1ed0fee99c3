/*
 * Creates twelve parameter converters for one book: a plain and an extended variant for each of
 * double, double array, string, string array, logical and logical array values. All share the same
 * book and differ only in the two integers and three flags passed to their constructors. Every
 * plain variant passes true, false, false, and every extended one passes false, true, false.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.func.DoubleArrayParamConverter;
import com.tf.spreadsheet.doc.func.DoubleParamConverter;
import com.tf.spreadsheet.doc.func.ExtendedDoubleParamConverter;
import com.tf.spreadsheet.doc.func.ExtendedStringParamConverter;
import com.tf.spreadsheet.doc.func.LogicalArrayParamConverter;
import com.tf.spreadsheet.doc.func.LogicalParamConverter;
import com.tf.spreadsheet.doc.func.StringArrayParamConverter;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * 함수의 파라미터를 변환하는 녀석들...
 * 
 */
public final class FuncParamConvertProvider {
    /**
     * Fields are typed by the base converter class, so the extended double and string entries can
     * hold their Extended subclasses.
     */
    public DoubleArrayParamConverter m_extendedDoubleArrayParamConverter;
    public DoubleArrayParamConverter m_doubleArrayParamConverter;
    public DoubleParamConverter m_extendedDoubleParamConverter;
    public DoubleParamConverter m_doubleParamConverter;
    public StringArrayParamConverter m_extendedStringArrayParamConverter;
    public StringArrayParamConverter m_stringArrayParamConverter;
    public StringParamConverter m_extendedStringParamConverter;
    public StringParamConverter m_stringParamConverter;
    private LogicalArrayParamConverter m_extendedLogicalArrayParamConverter;
    private LogicalArrayParamConverter m_logicalArrayParamConverter;
    private LogicalParamConverter m_extendedLogicalParamConverter;
    public LogicalParamConverter m_logicalParamConverter;

    /**
     * FuncParamConvertProvider 생성자
     * 
     * 
     * @param book
     */
    public FuncParamConvertProvider(ABook book) {
        // The extended double-array converter uses the base class with the extended flags, unlike
        // the extended double and string converters below.
        m_extendedDoubleArrayParamConverter = new DoubleArrayParamConverter(
                book, 
                555893796, 286344226,
                false, true, false);

        m_doubleArrayParamConverter = new DoubleArrayParamConverter(
                book, 
                572670498, 286343457,
                true, false, false);

        m_extendedDoubleParamConverter = new ExtendedDoubleParamConverter(
                book, 
                1109541922, 303121442,
                false, true, false);

        m_doubleParamConverter = new DoubleParamConverter(
                book, 
                572670498, 303120673,
                true, false, false);

        // The extended double, string and string-array converters pass the same integer pair.
        m_extendedStringArrayParamConverter = new StringArrayParamConverter(
                book,
                1109541922, 303121442,
                false, true, false);

        m_stringArrayParamConverter = new StringArrayParamConverter(
                book,
                572670498, 303120930,
                true, false, false);

        m_extendedStringParamConverter = new ExtendedStringParamConverter(
                book,
                1109541922, 303121442,
                false, true, false);

        // The plain string, string-array, logical and logical-array converters share one integer
        // pair.
        m_stringParamConverter = new StringParamConverter(book,
                572670498, 303120930,
                true, false, false);

        // Both extended logical converters use the base classes with their own shared integer
        // pair.
        m_extendedLogicalArrayParamConverter = new LogicalArrayParamConverter(
                book,
                1109541410, 303120930,
                false, true, false);

        m_logicalArrayParamConverter = new LogicalArrayParamConverter(
                book,
                572670498, 303120930,
                true, false, false);

        m_extendedLogicalParamConverter = new LogicalParamConverter(
                book,
                1109541410, 303120930,
                false, true, false);

        m_logicalParamConverter = new LogicalParamConverter(
                book,
                572670498, 303120930,
                true, false, false);
    }
}
