package com.tf.write.model.properties;

import com.tf.common.util.algo.BidiSparseArray;

/**
 * Base of the property sets of the document model. A property is addressed by an int key whose top
 * three bits select its table: <code>0x20000000</code> booleans (one bit each in {@link #booleans}),
 * <code>0x00000000</code> ints, <code>0x80000000</code> longs and <code>0x40000000</code> objects; the
 * remaining bits give the index in the table. Every table keeps a defined state beside the values, so
 * a value that was set explicitly can be told from a default.
 */
public abstract class Properties implements Cloneable, BidiSparseArray.BidiValue {

    protected static final int GROUP_MASK = 0xE0000000;
    protected static final int GROUP_BOOL = 0x20000000;
    protected static final int GROUP_INT = 0x00000000;
    protected static final int GROUP_LONG = 0x80000000;
    protected static final int GROUP_OBJECT = 0x40000000;

    protected long booleans;
    protected int[] ints;
    protected long[] longs;
    protected Object[] objects;

    protected long booleanDefinedState;
    protected long intDefinedState;
    protected long longDefinedState;
    protected long objectDefinedState;

    /**
     * The key-size methods and initFields run here, before the subclass's own fields are
     * initialised. They must not rely on subclass instance fields, and a subclass field
     * initialiser would overwrite what initFields sets.
     */
    protected Properties() {
        ints = new int[getIntKeySize()];
        longs = new long[getLongKeySize()];
        objects = new Object[getObjectKeySize()];
        initFields();
    }

    /** Sets the values that a fresh instance starts with. */
    protected abstract void initFields();

    public abstract int getBooleanKeySize();

    public abstract int getIntKeySize();

    public abstract int getLongKeySize();

    public abstract int getObjectKeySize();

    /** Restores the value of <code>key</code> to its default and clears its defined mark. */
    public abstract void remove(int key);

    /**
     * Clears the group bits. The index must stay below 64: each defined state and booleans is one
     * long, and Java takes long shift counts modulo 64, so index 64 would alias index 0.
     */
    private static int index(int key) {
        return key & ~GROUP_MASK;
    }

    // defined state

    protected final void definedBoolean(int key) {
        booleanDefinedState |= 1L << index(key);
    }

    protected final void definedInt(int key) {
        intDefinedState |= 1L << index(key);
    }

    protected final void definedLong(int key) {
        longDefinedState |= 1L << index(key);
    }

    protected final void definedObject(int key) {
        objectDefinedState |= 1L << index(key);
    }

    protected final void undefinedBoolean(int key) {
        booleanDefinedState &= ~(1L << index(key));
    }

    protected final void undefinedInt(int key) {
        intDefinedState &= ~(1L << index(key));
    }

    protected final void undefinedLong(int key) {
        longDefinedState &= ~(1L << index(key));
    }

    protected final void undefinedObject(int key) {
        objectDefinedState &= ~(1L << index(key));
    }

    public final boolean isDefinedBoolean(int key) {
        return (booleanDefinedState & (1L << index(key))) != 0;
    }

    public final boolean isDefinedInt(int key) {
        return (intDefinedState & (1L << index(key))) != 0;
    }

    public final boolean isDefinedLong(int key) {
        return (longDefinedState & (1L << index(key))) != 0;
    }

    public final boolean isDefinedObject(int key) {
        return (objectDefinedState & (1L << index(key))) != 0;
    }

    /** Tells whether the value of <code>key</code>, of whichever table, was set explicitly. */
    public final boolean isDefined(int key) {
        // A key with another top-bit pattern, such as 0x60000000, belongs to no table and is never
        // defined.
        switch (key & GROUP_MASK) {
        case GROUP_BOOL:
            return isDefinedBoolean(key);
        case GROUP_INT:
            return isDefinedInt(key);
        case GROUP_LONG:
            return isDefinedLong(key);
        case GROUP_OBJECT:
            return isDefinedObject(key);
        default:
            return false;
        }
    }

    /** Tells whether nothing at all is defined. */
    public final boolean isEmpty() {
        return booleanDefinedState == 0 && intDefinedState == 0 && longDefinedState == 0 && objectDefinedState == 0;
    }

    /**
     * Used by equals first, so sets that define different keys differ even when every shared value
     * matches.
     */
    protected final boolean equalsDefinedState(Properties other) {
        return booleanDefinedState == other.booleanDefinedState && intDefinedState == other.intDefinedState
                && longDefinedState == other.longDefinedState && objectDefinedState == other.objectDefinedState;
    }

    // values by key

    public boolean getBoolean(int key) {
        // An undefined bit reads as whatever initFields or remove left there.
        return (booleans & (1L << index(key))) != 0;
    }

    public int getInt(int key) {
        return ints[index(key)];
    }

    public long getLong(int key) {
        return longs[index(key)];
    }

    public Object getObject(int key) {
        return objects[index(key)];
    }

    public void put(int key, boolean value) {
        long bit = 1L << index(key);
        booleans = value ? booleans | bit : booleans & ~bit;
        definedBoolean(key);
    }

    public void put(int key, int value) {
        ints[index(key)] = value;
        definedInt(key);
    }

    public void put(int key, long value) {
        longs[index(key)] = value;
        definedLong(key);
    }

    public void put(int key, Object value) {
        objects[index(key)] = value;
        definedObject(key);
    }

    /** Puts every value that <code>props</code> defines into this set. */
    public final void put(Properties props) {
        put(props, true);
    }

    /**
     * Puts the values that <code>props</code> defines into this set; with <code>overwrite</code> false a
     * value that this set defines itself is kept.
     */
    public final void put(Properties props, boolean overwrite) {
        if (props == null) {
            return;
        }
        // Only indices that both sets have are copied, so keys past the smaller table are skipped.
        // The put by key records each copied value as defined here.
        int n = Math.min(getBooleanKeySize(), props.getBooleanKeySize());
        for (int i = 0; i < n; i++) {
            int key = GROUP_BOOL | i;
            if (props.isDefinedBoolean(key) && (overwrite || !isDefinedBoolean(key))) {
                put(key, props.getBoolean(key));
            }
        }
        n = Math.min(getIntKeySize(), props.getIntKeySize());
        for (int i = 0; i < n; i++) {
            int key = GROUP_INT | i;
            if (props.isDefinedInt(key) && (overwrite || !isDefinedInt(key))) {
                put(key, props.getInt(key));
            }
        }
        n = Math.min(getLongKeySize(), props.getLongKeySize());
        for (int i = 0; i < n; i++) {
            int key = GROUP_LONG | i;
            if (props.isDefinedLong(key) && (overwrite || !isDefinedLong(key))) {
                put(key, props.getLong(key));
            }
        }
        n = Math.min(getObjectKeySize(), props.getObjectKeySize());
        for (int i = 0; i < n; i++) {
            int key = GROUP_OBJECT | i;
            if (props.isDefinedObject(key) && (overwrite || !isDefinedObject(key))) {
                put(key, props.getObject(key));
            }
        }
    }

    /** Removes every defined value, so that the set holds its defaults again. */
    public final void removeAll() {
        // Goes through the subclass remove, so each slot gets that class's default, not simply
        // zero.
        for (int i = 0; i < getBooleanKeySize(); i++) {
            remove(GROUP_BOOL | i);
        }
        for (int i = 0; i < getIntKeySize(); i++) {
            remove(GROUP_INT | i);
        }
        for (int i = 0; i < getLongKeySize(); i++) {
            remove(GROUP_LONG | i);
        }
        for (int i = 0; i < getObjectKeySize(); i++) {
            remove(GROUP_OBJECT | i);
        }
    }

    // pooling

    public int hashForReverse() {
        // Only defined values enter the hash, matching equals, which ignores undefined slots.
        // Objects count only through their defined bits, so two sets that differ only in an object
        // value hash alike.
        int h = (int) (booleans & booleanDefinedState) ^ (int) ((booleans & booleanDefinedState) >>> 32);
        for (int i = 0; i < ints.length; i++) {
            if (isDefinedInt(GROUP_INT | i)) {
                h = 31 * h + ints[i];
            }
        }
        for (int i = 0; i < longs.length; i++) {
            if (isDefinedLong(GROUP_LONG | i)) {
                h = 31 * h + (int) (longs[i] ^ (longs[i] >>> 32));
            }
        }
        // Folds in which int, long and object keys are defined; booleanDefinedState enters only
        // through the masked booleans above.
        return 31 * h + (int) (intDefinedState ^ objectDefinedState ^ longDefinedState);
    }

    /** A set with a unique value is never shared in the pool; by default none is. */
    public boolean isUnique() {
        return false;
    }

    @Override
    public int hashCode() {
        return hashForReverse();
    }

    @Override
    public Properties clone() {
        try {
            Properties p = (Properties) super.clone();
            // super.clone shares the arrays, so each is copied; the elements of objects are still
            // shared between the two sets.
            p.ints = ints.clone();
            p.longs = longs.clone();
            p.objects = objects.clone();
            return p;
        } catch (CloneNotSupportedException e) {
            // Unreachable, since this class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
