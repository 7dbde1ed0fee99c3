/*
 * Keeps two parallel int arrays, with keys in ascending order. Lookups, deletes and puts all find
 * a key through SparseArray.binarySearch over the first mSize slots.
 */
package com.tf.common.util.algo;

/**
 * Maps int keys to int values, kept sorted by key (see {@link SparseArray}).
 */
public class SparseIntArray implements Cloneable {

    private int[] mKeys;
    private int[] mValues;
    /**
     * Count of live entries. Slots at mSize and beyond in both arrays are unused and may still
     * hold old values.
     */
    private int mSize;

    public SparseIntArray() {
        this(10);
    }

    public SparseIntArray(int initialCapacity) {
        if (initialCapacity < 1) {
            initialCapacity = 1;
        }
        mKeys = new int[initialCapacity];
        mValues = new int[initialCapacity];
        mSize = 0;
    }

    @Override
    public SparseIntArray clone() {
        SparseIntArray clone;
        try {
            clone = (SparseIntArray) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
        // Copies both arrays so that puts and removes on the clone don't write into this object's
        // arrays.
        clone.mKeys = mKeys.clone();
        clone.mValues = mValues.clone();
        return clone;
    }

    /**
     * @return the value for the key, or 0
     */
    public int get(int key) {
        // A key mapped to 0 also gives 0 here, so an absent key can't be told from a zero value
        // without indexOfKey.
        return get(key, 0);
    }

    public int get(int key, int valueIfKeyNotFound) {
        int i = SparseArray.binarySearch(mKeys, mSize, key);
        return (i < 0) ? valueIfKeyNotFound : mValues[i];
    }

    public void delete(int key) {
        int i = SparseArray.binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            removeAt(i);
        }
    }

    public void removeAt(int index) {
        // Shifts the mSize - index - 1 entries after index one place left. With size 4 and index
        // 1, the entries at 2 and 3 move to 1 and 2; index must lie below mSize.
        System.arraycopy(mKeys, index + 1, mKeys, index, mSize - index - 1);
        System.arraycopy(mValues, index + 1, mValues, index, mSize - index - 1);
        mSize--;
    }

    public void put(int key, int value) {
        int i = SparseArray.binarySearch(mKeys, mSize, key);
        if (i >= 0) {
            mValues[i] = value;
            return;
        }
        // The complement of a miss is the insertion point. For keys {2, 5, 9}, putting 7 gives ~2
        // = -3, and i becomes 2.
        i = ~i;
        if (mSize >= mKeys.length) {
            // When full, the capacity doubles, for example from 10 to 20, so repeated puts don't
            // regrow each time.
            int n = Math.max(mSize + 1, mKeys.length * 2);
            int[] nkeys = new int[n];
            int[] nvalues = new int[n];
            System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
            System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
            mKeys = nkeys;
            mValues = nvalues;
        }
        // Moves the entries from i onward one place right to free slot i, keeping the keys sorted.
        // Appending at the end skips the move.
        if (mSize - i != 0) {
            System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
            System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
        }
        mKeys[i] = key;
        mValues[i] = value;
        mSize++;
    }

    public int size() {
        return mSize;
    }

    /**
     * There is no check against mSize. Callers must keep index below size(), or they read an
     * unused slot.
     */
    public int keyAt(int index) {
        return mKeys[index];
    }

    public int valueAt(int index) {
        return mValues[index];
    }

    /**
     * @return the index of the key, or a negative number if it is not present
     */
    public int indexOfKey(int key) {
        return SparseArray.binarySearch(mKeys, mSize, key);
    }

    /**
     * A linear scan that returns the first match in ascending key order.
     */
    public int indexOfValue(int value) {
        for (int i = 0; i < mSize; i++) {
            if (mValues[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        // Only the count is reset. The old ints stay in the arrays but lie beyond mSize, where no
        // lookup reaches them.
        mSize = 0;
    }
}
