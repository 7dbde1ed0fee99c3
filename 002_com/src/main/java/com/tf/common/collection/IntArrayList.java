package com.tf.common.collection;

/**
 * This array list holds integer primitives.
 *
 */
public final class IntArrayList {
    /**
     * This array is exposed directly. Only the first size entries hold values.
     */
    public int[] backStore;
    public int size = 0;
    
    /**
     * Construct instance with specified initial capacity
     * @param initCapacity initial capacity
     */
    public IntArrayList(int initCapacity) {
        backStore = new int[initCapacity];
    }
    
    /**
     * ensure capacity
     * @param minCapacity minimum capacity
     */
    public final void ensureCapacity(int minCapacity) {
        if(minCapacity > backStore.length) {
            // Capacity doubles so that repeated add calls stay cheap. For example, 4 becomes 8.
            // With an initial capacity of 0, doubling still gives 0, so minCapacity is used
            // instead.
            int[] temp = new int[Math.max(backStore.length << 1, minCapacity)];
            System.arraycopy(backStore, 0, temp, 0, backStore.length);
            backStore = temp;
        }
    }
    
    /**
     * add value to this list
     * @param value added value
     */
    public final void add(int value) {
        ensureCapacity(size + 1);
        // Capacity is ensured first, so this index is always inside backStore.
        backStore[size++] = value;
    }
}
