/*
 * Reads several vectors in the order they were added as one flat vector. get and getDouble find
 * the part that holds an index by subtracting each part's size in turn. The iterator walks each
 * part's own iterator and moves on when one runs out. The number converter and cell mode are
 * pushed down to every part already added. A real count, once set, replaces the summed size as the
 * count.
 */
package com.tf.spreadsheet.doc.formula;

import java.util.ArrayList;
import java.util.List;

import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * Several vectors read one after another as one vector.
 */
public class ComposedDerefVector implements IDerefVector {

    private final List<IDerefVector> vectors = new ArrayList<IDerefVector>();
    private NumberConverter numberConverter;
    /**
     * -1 means unset, and getCount falls back to the sum of the part sizes.
     */
    private int realCount = -1;

    public final void addVector(IDerefVector vector) {
        vectors.add(vector);
    }

    public final int getCount() {
        return realCount >= 0 ? realCount : getSize();
    }

    private int getSize() {
        int count = 0;
        for (IDerefVector v : vectors) {
            count += size(v);
        }
        return count;
    }

    private static int size(IDerefVector v) {
        // A DerefVector counts with its full size, whatever real count it holds, so the index
        // mapping matches the elements it really has.
        return v instanceof DerefVector ? ((DerefVector) v).getSize() : v.getCount();
    }

    public final void setRealCount(int count) {
        this.realCount = count;
    }

    /** The converter is passed on to every part. */
    public final void setNumberConverter(NumberConverter converter) {
        this.numberConverter = converter;
        for (IDerefVector v : vectors) {
            v.setNumberConverter(converter);
        }
    }

    public final void setCellMode(boolean cellMode) {
        for (IDerefVector v : vectors) {
            v.setCellMode(cellMode);
        }
    }

    public final Object get(int index) {
        for (IDerefVector v : vectors) {
            int n = size(v);
            if (index < n) {
                return v.get(index);
            }
            // Example: with parts of sizes 3 and 4, index 5 is not below 3, so it becomes 2 and is
            // read from the second part.
            index -= n;
        }
        // Reached when the index is at or past the total size; the index reported is what remains
        // after all subtractions.
        throw new ArrayIndexOutOfBoundsException(index);
    }

    public final double getDouble(int index) throws FunctionException, SkipException {
        for (IDerefVector v : vectors) {
            int n = size(v);
            if (index < n) {
                return v.getDouble(index);
            }
            index -= n;
        }
        throw new ArrayIndexOutOfBoundsException(index);
    }

    public IDerefVector.Iterator iterator() {
        return new IDerefVector.Iterator() {
            private int part;
            // With no parts there is no iterator, and hasNext answers false at once.
            private IDerefVector.Iterator current = vectors.isEmpty() ? null : vectors.get(0).iterator();

            public boolean hasNext() {
                while (current != null) {
                    if (current.hasNext()) {
                        return true;
                    }
                    part++;
                    // Empty parts are passed over because the loop keeps advancing until a part
                    // has an element.
                    current = part < vectors.size() ? vectors.get(part).iterator() : null;
                }
                return false;
            }

            public Object get() {
                // Moves onto the next part that still has elements before reading.
                hasNext();
                return current.get();
            }

            public double getDouble() throws FunctionException, SkipException {
                hasNext();
                return current.getDouble();
            }

            public boolean getBoolean() throws FunctionException, SkipException {
                hasNext();
                return current.getBoolean();
            }
        };
    }
}
