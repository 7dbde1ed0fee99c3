package com.tf.drawing.filter;

import java.util.Iterator;

/**
 * MsoArray is the base class of dse array property.
 *
 *
 */
public abstract class MsoArray implements IMsoArray {


    private int pid; // pid means property id.
    ComplexHeader header; // data's header.
    int[] data; // actual data.


    /**
     * default constructor.
     *
     * @param pid pid will be the propery id.
     * @param arrayData will be actual data.
     */
    protected MsoArray(int pid, int[] arrayData) {
        this.pid = pid;

        // The first six values form the array header: element count, reserved count and element
        // size. Each is read as a signed 2-byte value, at offsets 0, 2 and 4. Data shorter than
        // six values leaves the header null.
        if (arrayData != null && arrayData.length >= 6) {
            int numElem = DFUtil.readSInt2(arrayData, 0);
            int numReserved = DFUtil.readSInt2(arrayData, 2);
            int sizeElem = DFUtil.readSInt2(arrayData, 4);

            // A negative element size is treated as 4.
            if (sizeElem < 0) {
                sizeElem = 4;
            }

            this.header = new ComplexHeader(numElem, numReserved, sizeElem);
        }

        this.data = arrayData;
    }


    /**
     * returns actual data.
     *
     * @return the actual data.
     */
    public final int[] getData() {
        return data;
    }


    /**
     * returns true if the array has no element.
     *
     * @return true if the array is empty.
     */
    public final boolean isEmpty() {
        // The array counts as empty when the data or header is missing, or when the element count
        // is not positive.
        return data == null || data.length <= 1 || header == null || header.getNumElement() <= 0;
    }


    /**
     * returns the size of the arraey.
     *
     * @return the size of the arraey.
     */
    public final int size() {
        return isEmpty() ? 0 : header.getNumElement();
    }


    /**
     * returns Iterator object which traverses array's value.
     *
     * @return the Iterator
     */
    public final Iterator iterator() {
        return new MsoArrayIterator(this);
    }


    /**
     * returns the byte length of the elements plus the 6-byte header.
     *
     * @return the byte length.
     */
    public final int getByteLength() {
        // For example, 3 elements of 8 bytes give 6 + 24 = 30.
        return size() == 0 ? 6 : 6 + size() * header.getSizeEachElement();
    }


    /**
     * clones a MsoArray.
     *
     * @return the cloned aray.
     */
    public Object clone() {
        int xPid = pid;

        // The data is copied so that the clone does not share its array with this one.
        int[] xData = new int[data.length];
        System.arraycopy(data, 0, xData, 0, data.length);

        return createMsoArray(xPid, xData);
    }


    /**
     * creates the array type matching the property id.
     *
     * @param pid pid will be property id.
     * @param array will be the actual data in the form of 1 dimmensional array.
     * @return the created array, or null for an unknown property id.
     */
    public static IMsoArray createMsoArray(final int pid, final int[] array) {
        IMsoArray result;

        // The property id decides the element kind. An unknown id yields null.
        switch(pid) {
        // for MsoPointArray
        case 325:
        case 407:
        case 899:
            result = new MsoPointArray(pid, array);
            break;
        // for MsoBytesArray
        case 341:
        case 342:
            result = new MsoBytesArray(pid, array);
            break;
        // for MsoIntegerArray
        case 326:
        case 337:
        case 338:
        case 343:
        case 463:
        case 928:
            result = new MsoIntegerArray(pid, array);
            break;
        default:
            result = null;
            break;
        }
        return result;
    }

    /**
     *
     * this iterates msoarray.
     *
     */
    private final class MsoArrayIterator implements Iterator {
        private IMsoArray array;
        private int count = 0;


        /**
         * this will be created by the outerclass.
         *
         * @param array the target msoarray.
         */
        public MsoArrayIterator(IMsoArray array) {
            this.array = array;
        }


        /**
         * does nothing.
         */
        public final void remove() {
        }


        /**
         * if it has a next object, returns true.
         *
         * @return true if it has a next object
         */
        public final boolean hasNext() {
            return array != null && count < array.size();
        }


        /**
         * returns the next object if it has.
         *
         * @return the next object.
         */
        public final Object next() {
            // This does not check hasNext. Past the end, it returns whatever get returns for that
            // index.
            return array.get(count++);
        }
    }
}
