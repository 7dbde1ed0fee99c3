package com.tf.common.util.algo;

/**
 * Maps int keys to objects, like a map but without boxing the keys. The keys are kept
 * sorted in an array and found by binary search, which suits the small maps it is used
 * for. Indexes ({@link #keyAt(int)}, {@link #valueAt(int)}) run in ascending key order.
 */
public class SparseArray<E> implements Cloneable {

    /**
     * The keys in [0, mSize) are strictly ascending; mValues slots from mSize on are null.
     */
    private int[] mKeys;
    private Object[] mValues;
    private int mSize;

    public SparseArray() {
        this(10);
    }

    public SparseArray(int initialCapacity) {
        if (initialCapacity < 1) {
            initialCapacity = 1;
        }
        mKeys = new int[initialCapacity];
        mValues = new Object[initialCapacity];
        mSize = 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SparseArray<E> clone() {
        SparseArray<E> clone;
        try {
            clone = (SparseArray<E>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
        // Only the arrays are copied; the values are shared with the original.
        clone.mKeys = mKeys.clone();
        clone.mValues = mValues.clone();
        return clone;
    }

    /**
     * @return the value for the key, or null
     */
    public E get(int key) {
        return get(key, null);
    }

    /**
     * @return the value for the key, or valueIfKeyNotFound
     */
    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        int i = binarySearch(mKeys, mSize, key);
        if (i < 0) {
            return valueIfKeyNotFound;
        }
        return (E) mValues[i];
    }

    public void delete(int key) {
        int i = binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            removeAt(i);
        }
    }

    public void remove(int key) {
        delete(key);
    }

    public void removeAt(int index) {
        // Shifts the tail left over the removed slot; the freed last slot is nulled so its value
        // can be collected.
        System.arraycopy(mKeys, index + 1, mKeys, index, mSize - index - 1);
        System.arraycopy(mValues, index + 1, mValues, index, mSize - index - 1);
        mSize--;
        mValues[mSize] = null;
    }

    /**
     * Adds the mapping, replacing the previous value of the key if there was one.
     */
    public void put(int key, E value) {
        int i = binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            mValues[i] = value;
        } else {
            // ~i is the insertion point that keeps the keys sorted.
            insertAt(~i, key, value);
        }
    }

    public int size() {
        return mSize;
    }

    public int keyAt(int index) {
        checkIndex(index);
        return mKeys[index];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        checkIndex(index);
        return (E) mValues[index];
    }

    public void setValueAt(int index, E value) {
        checkIndex(index);
        mValues[index] = value;
    }

    /**
     * @return the index of the key, or a negative number if it is not present
     */
    public int indexOfKey(int key) {
        return binarySearch(mKeys, mSize, key);
    }

    /**
     * @return the first index holding the value (compared by identity), or -1
     */
    public int indexOfValue(E value) {
        for (int i = 0; i < mSize; i++) {
            // Values are compared by identity; a null argument finds the first null value.
            if (mValues[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        // Values are nulled so they can be collected; the capacity is kept.
        for (int i = 0; i < mSize; i++) {
            mValues[i] = null;
        }
        mSize = 0;
    }

    /**
     * Puts a mapping, optimized for keys larger than all keys present.
     */
    public void append(int key, E value) {
        // A key not above the last one goes through put, which keeps the order and replaces a
        // duplicate.
        if (mSize != 0 && key <= mKeys[mSize - 1]) {
            put(key, value);
            return;
        }
        insertAt(mSize, key, value);
    }

    private void insertAt(int index, int key, E value) {
        if (mSize >= mKeys.length) {
            // Capacity doubles, 10 to 20; it is always at least 1, so the doubled size exceeds
            // mSize.
            int n = Math.max(mSize + 1, mKeys.length * 2);
            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];
            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
            mKeys = nkeys;
            mValues = nvalues;
        }
        // Shifts the tail right to open the slot at index.
        if (mSize - index != 0) {
            System.arraycopy(mKeys, index, mKeys, index + 1, mSize - index);
            System.arraycopy(mValues, index, mValues, index + 1, mSize - index);
        }
        mKeys[index] = key;
        mValues[index] = value;
        mSize++;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= mSize) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * @return the index of the value, or the complement of its insertion point
     */
    static int binarySearch(int[] a, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint right even if lo + hi overflows.
            int mid = (lo + hi) >>> 1;
            int midVal = a[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // ~lo is negative even for insertion point 0 (~0 = -1), so a miss never looks like a hit.
        return ~lo;
    }

    @Override
    public String toString() {
        if (mSize == 0) {
            return "{}";
        }
        // This is an initial size guess of about 28 chars per entry.
        StringBuilder buffer = new StringBuilder(mSize * 28);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(mKeys[i]).append('=');
            Object value = mValues[i];
            // A map holding itself prints a marker instead of recursing.
            buffer.append(value == this ? "(this Map)" : String.valueOf(value));
        }
        buffer.append('}');
        return buffer.toString();
    }
}
