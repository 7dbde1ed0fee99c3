package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * A one-dimensional run of dereferenced values (a row or column of a range or array, or several of
 * them one after another).
 */
public interface IDerefVector {

    /** @return the number of elements, or the real count once it has been set */
    int getCount();

    /** Stores the number of elements that were not skipped; getCount returns it from then on. */
    void setRealCount(int count);

    /** @return the element at index: a value, or a cell in cell mode */
    Object get(int index);

    /** @return the element at index converted by the number converter */
    double getDouble(int index) throws FunctionException, SkipException;

    /**
     * getDouble converts each element with this converter.
     */
    void setNumberConverter(NumberConverter converter);

    /**
     * With cell mode on, get returns cells rather than values, and the converters then receive
     * cells.
     */
    void setCellMode(boolean cellMode);

    Iterator iterator();

    /**
     * Walks the elements in order. Each of get, getDouble and getBoolean reads the next element
     * and moves on, also when the conversion skips it or fails.
     */
    interface Iterator {

        boolean hasNext();

        Object get();

        double getDouble() throws FunctionException, SkipException;

        boolean getBoolean() throws FunctionException, SkipException;
    }
}
