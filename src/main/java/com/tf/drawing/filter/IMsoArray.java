package com.tf.drawing.filter;

import java.util.Iterator;

/**
 * A complex (array) property value of an OPT record.
 */
public interface IMsoArray {

    /**
     * @return the raw bytes, one byte in each value, header included
     */
    public int[] getData();

    /**
     * getData and getByteLength include the header; size counts elements only.
     */
    public boolean isEmpty();

    /**
     * @return the number of elements
     */
    public int size();

    /**
     * @return the element at the index, or null when there is none
     */
    public Object get(int index);

    /**
     * Raw Iterator; elements come out as Object, as from get.
     */
    public Iterator iterator();

    /**
     * @return the length in bytes, header included
     */
    public int getByteLength();
}
