package com.tf.write.model.properties;

import com.tf.write.model.struct.HDate;

/**
 * The properties of an annotation of the document: a comment, a tracked insertion, deletion or
 * formatting change, a bookmark or a field part. The type names the kind ("Word.Comment",
 * "Word.Insertion", "Word.Deletion", "Word.Formatting", "Word.Bookmark.Start"...; for fields
 * "start", "separate", "end"...). A formatting change keeps the properties from before it as the
 * original.
 * <p>
 * Object keys (0x40000000 plus the slot): 0 id, 1 name, 2 type, 3 author, 4 initials, 5 creation
 * date, 6 parent annotation, 7 original properties.
 */
public final class AnnotationProperties
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x0L;

    protected final void initFields()
    {
        // This class has no boolean keys, so the mask is empty.
        booleans = DEFAULT_BOOLEANS;
    }

    public final String getID()
    {
        return (String) objects[0];
    }

    public final void setID(String id)
    {
        objects[0] = id;
        // Key 0x40000000 plus the slot. Marking it defined matters: equals compares only defined
        // slots, and remove resets only defined ones.
        definedObject(0x40000000);
    }

    public final String getName()
    {
        return (String) objects[1];
    }

    public final void setName(String name)
    {
        objects[1] = name;
        definedObject(0x40000001);
    }

    public final String getType()
    {
        return (String) objects[2];
    }

    public final void setType(String type)
    {
        objects[2] = type;
        // The is* checks below read this value; any other type makes them all false.
        definedObject(0x40000002);
    }

    public final String getAuthor()
    {
        return (String) objects[3];
    }

    public final void setAuthor(String author)
    {
        objects[3] = author;
        definedObject(0x40000003);
    }

    public final String getInitials()
    {
        return (String) objects[4];
    }

    public final void setInitials(String initials)
    {
        objects[4] = initials;
        definedObject(0x40000004);
    }

    public final HDate getCreateDate()
    {
        return (HDate) objects[5];
    }

    public final void setCreateDate(HDate createDate)
    {
        objects[5] = createDate;
        definedObject(0x40000005);
    }

    public final AnnotationProperties getParentProp()
    {
        return (AnnotationProperties) objects[6];
    }

    public final void setParentProp(AnnotationProperties parentProp)
    {
        objects[6] = parentProp;
        definedObject(0x40000006);
    }

    public final Properties getOriginal()
    {
        return (Properties) objects[7];
    }

    public final void setOriginal(Properties original)
    {
        objects[7] = original;
        definedObject(0x40000007);
    }

    /** Sets the creation date from its written form (yyyy-MM-dd'T'HH:mm:ss'Z'). */
    public final void setCreateDate(String createDate)
    {
        // A null string sets a null date but still marks the slot as defined.
        setCreateDate(createDate == null ? null : new HDate(createDate));
    }

    public final boolean isComment()
    {
        // Equals on the literal, so a null type gives false.
        return "Word.Comment".equals(getType());
    }

    public final boolean isInsertion()
    {
        return "Word.Insertion".equals(getType());
    }

    public final boolean isDeletion()
    {
        return "Word.Deletion".equals(getType());
    }

    public final boolean isFormatting()
    {
        return "Word.Formatting".equals(getType());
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
            // The low bits of a boolean key are its bit number: key 0x20000003 sets or clears bit
            // 3 (0x8).
            long bit = 1L << (key & 0x1FFFFFFF);
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // An int key has zero top bits, so it is already the index into ints.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // e.g. key 0x40000005 resets objects[5], the creation date, to null.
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
        if (!(obj instanceof AnnotationProperties))
        {
            return false;
        }
        AnnotationProperties other = (AnnotationProperties) obj;
        if (!equalsDefinedState(other))
        {
            return false;
        }
        // Masking with the defined state makes bits that were never set count as equal.
        if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
        {
            return false;
        }
        for (int i = 0; i < getIntKeySize(); i++)
        {
            if (isDefinedInt(i) && ints[i] != other.ints[i])
            {
                return false;
            }
        }
        // The loop keeps the tag bit in the key: with 8 slots it runs from 0x40000000 to
        // 0x40000007.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
            // Null on both sides counts as equal; null on one side does not.
            if (obj1 != null ? !obj1.equals(obj2) : obj2 != null)
            {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        return hashForReverse();
    }

    public final int getBooleanKeySize()
    {
        return 0;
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
        // Slots 0 to 7: id, name, type, author, initials, creation date, parent, original.
        return 8;
    }

    public static boolean getDefaultBoolean(int key)
    {
        // DEFAULT_BOOLEANS is 0, so every boolean defaults to false.
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /** Expects a bare int key. */
    public static int getDefaultInt(int key)
    {
        // There are no int keys, so every int defaults to 0.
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

    public final AnnotationProperties clone()
    {
        return (AnnotationProperties) super.clone();
    }
}
