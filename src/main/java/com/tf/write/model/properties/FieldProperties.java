package com.tf.write.model.properties;

import java.util.HashMap;

/**
 * The properties of a part of a field: its type ("start", "instruction", "separate",
 * "result", "end"), whether it is shown, the field data, the lock state ("lock-on", "lock-off"),
 * the form field data and the run properties of the result. Beside them it keeps transient data
 * that only the viewer uses (such as a visited hyperlink) and that is neither saved nor compared.
 * <p>
 * Boolean keys: 0 visible. Object keys (0x40000000 plus the slot): 0 type, 1 data, 2 lock, 3 form
 * field data, 4 result run properties.
 */
public final class FieldProperties
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x1L;

    /**
     * Only visible starts on. This must agree with getDefaultBoolean, which remove uses to reset
     * the bit.
     */
    protected final void initFields()
    {
        booleans = DEFAULT_BOOLEANS;
    }

    public final boolean isVisible()
    {
        return (booleans & 0x1L) != 0;
    }

    public final void setVisible(boolean value)
    {
        booleans = (value ? booleans | 0x1L : booleans & ~0x1L);
        // Key 0x20000000 stands for bit 0 of the boolean table, the bit changed above.
        definedBoolean(0x20000000);
    }

    public final String getType()
    {
        return (String) objects[0];
    }

    public final void setType(String type)
    {
        objects[0] = type;
        definedObject(0x40000000);
    }

    public final String getData()
    {
        return (String) objects[1];
    }

    public final void setData(String data)
    {
        objects[1] = data;
        definedObject(0x40000001);
    }

    public final String getLock()
    {
        return (String) objects[2];
    }

    public final void setLock(String lock)
    {
        objects[2] = lock;
        definedObject(0x40000002);
    }

    public final FormFieldData getFormFieldData()
    {
        return (FormFieldData) objects[3];
    }

    public final void setFormFieldData(FormFieldData formFieldData)
    {
        objects[3] = formFieldData;
        definedObject(0x40000003);
    }

    public final RunProperties getResultProperties()
    {
        return (RunProperties) objects[4];
    }

    public final void setResultProperties(RunProperties resultProperties)
    {
        objects[4] = resultProperties;
        definedObject(0x40000004);
    }

    /**
     * Not compared by equals and skipped by Java serialization. It is created on first set, so an
     * instance that never stores transient data carries no map.
     */
    private transient HashMap<Integer, Object> transientData;

    /** The transient data under <code>key</code>, or null. */
    public final Object getTransientData(int key)
    {
        return transientData == null ? null : transientData.get(Integer.valueOf(key));
    }

    public final void setTransientData(int key, Object value)
    {
        if (transientData == null)
        {
            transientData = new HashMap<Integer, Object>();
        }
        transientData.put(Integer.valueOf(key), value);
    }

    /**
     * Restores one key to its default and clears its defined mark; keys that are not defined are
     * left untouched.
     */
    public final void remove(int key)
    {
        if (!isDefined(key))
        {
            return;
        }
        // The top three bits of a key select the table: boolean, int or object.
        if ((key & 0xE0000000) == 0x20000000)
        {
            // For example key 0x20000000 gives bit 1L << 0, the visible flag, which resets to on.
            long bit = 1L << (key & 0x1FFFFFFF);
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // Masking drops the 0x40000000 tag, so key 0x40000003 clears slot 3.
            objects[key & 0x3FFFFFFF] = getDefaultObject(key);
            undefinedObject(key);
        }
    }

    /**
     * Equal when the same keys are defined and the defined values match; undefined slots are
     * ignored.
     */
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof FieldProperties))
        {
            return false;
        }
        FieldProperties other = (FieldProperties) obj;
        if (!equalsDefinedState(other))
        {
            return false;
        }
        if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
        {
            return false;
        }
        // No passes run here because this class has no int keys.
        for (int i = 0; i < getIntKeySize(); i++)
        {
            if (isDefinedInt(i) && ints[i] != other.ints[i])
            {
                return false;
            }
        }
        // Keys run from 0x40000000 to 0x40000004, one per object slot.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
            // Null matches only null; otherwise the stored object's equals decides.
            if (obj1 != null ? !obj1.equals(obj2) : obj2 != null)
            {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        // Transient data is not compared, so it must not feed the hash either.
        return hashForReverse();
    }

    public final int getBooleanKeySize()
    {
        return 1;
    }

    public final int getIntKeySize()
    {
        return 0;
    }

    public final int getLongKeySize()
    {
        return 0;
    }

    public final int getObjectKeySize()
    {
        // Must cover every object slot the accessors use, or equals skips the highest ones.
        return 5;
    }

    public static boolean getDefaultBoolean(int key)
    {
        // The low 29 bits of the key give the bit index into DEFAULT_BOOLEANS.
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /** Expects a bare int key. */
    public static int getDefaultInt(int key)
    {
        switch (key)
        {
          default:
            return 0;
        }
    }

    /** Every object key defaults to null. */
    public static Object getDefaultObject(int key)
    {
        return null;
    }

    public final FieldProperties clone()
    {
        return (FieldProperties) super.clone();
    }
}
