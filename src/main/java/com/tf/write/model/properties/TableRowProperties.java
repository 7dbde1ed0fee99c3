package com.tf.write.model.properties;

import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.TableWidth;

/**
 * Table row formatting backed by the inherited booleans, ints and objects tables; every setter
 * stores the value and marks its key as defined.
 * <p>
 * Int keys: 0 grid before, 1 grid after, 2 div id, 3 align. Boolean keys: 0 cantSplit, 1 table
 * header. Object keys (0x40000000 plus the slot): 0 width before, 1 width after, 2 annotation
 * properties, 3 height, 4 cnf style, 5 cell spacing.
 */
public final class TableRowProperties
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x0L;

    /**
     * Every int starts as 0 from array creation, matching getDefaultInt. Objects start null, so
     * getHeight on a fresh instance returns null.
     */
    protected final void initFields()
    {
        booleans = DEFAULT_BOOLEANS;
    }

    public final int getGridBefore()
    {
        return ints[0];
    }

    public final void setGridBefore(int gridBefore)
    {
        ints[0] = gridBefore;
        definedInt(0);
    }

    public final int getGridAfter()
    {
        return ints[1];
    }

    public final void setGridAfter(int gridAfter)
    {
        ints[1] = gridAfter;
        definedInt(1);
    }

    public final int getDivID()
    {
        return ints[2];
    }

    public final void setDivID(int divID)
    {
        ints[2] = divID;
        definedInt(2);
    }

    public final int getAlign()
    {
        return ints[3];
    }

    public final void setAlign(int align)
    {
        ints[3] = align;
        definedInt(3);
    }

    public final boolean isCantSplit()
    {
        return (booleans & 0x1L) != 0;
    }

    public final void setCantSplit(boolean value)
    {
        booleans = (value ? booleans | 0x1L : booleans & ~0x1L);
        // Boolean key 0 is bit 0x1L.
        definedBoolean(0x20000000);
    }

    public final boolean isTblHeader()
    {
        return (booleans & 0x2L) != 0;
    }

    public final void setTblHeader(boolean value)
    {
        booleans = (value ? booleans | 0x2L : booleans & ~0x2L);
        // Boolean key 1 is bit 0x2L; key and mask must move together.
        definedBoolean(0x20000001);
    }

    public final TableWidth getWBefore()
    {
        return (TableWidth) objects[0];
    }

    public final void setWBefore(TableWidth wBefore)
    {
        objects[0] = wBefore;
        // Object key for slot 0; the low bits of each object key must equal its array index.
        definedObject(0x40000000);
    }

    public final TableWidth getWAfter()
    {
        return (TableWidth) objects[1];
    }

    public final void setWAfter(TableWidth wAfter)
    {
        objects[1] = wAfter;
        definedObject(0x40000001);
    }

    public final AnnotationProperties getAnnotationProperties()
    {
        return (AnnotationProperties) objects[2];
    }

    public final void setAnnotationProperties(AnnotationProperties annotationProperties)
    {
        objects[2] = annotationProperties;
        definedObject(0x40000002);
    }

    public final RowHeight getHeight()
    {
        return (RowHeight) objects[3];
    }

    public final void setHeight(RowHeight height)
    {
        objects[3] = height;
        definedObject(0x40000003);
    }

    public final String getCnfStyle()
    {
        return (String) objects[4];
    }

    public final void setCnfStyle(String cnfStyle)
    {
        objects[4] = cnfStyle;
        // The string is stored as given; no format is checked.
        definedObject(0x40000004);
    }

    public final TableWidth getTblCellSpacing()
    {
        return (TableWidth) objects[5];
    }

    public final void setTblCellSpacing(TableWidth tblCellSpacing)
    {
        objects[5] = tblCellSpacing;
        definedObject(0x40000005);
    }


    /**
     * Restores one key to its default and clears its defined mark; keys that are not defined are
     * left untouched.
     */
    public final void remove(int key)
    {
        // An undefined key already holds its default, so nothing needs resetting.
        if (!isDefined(key))
        {
            return;
        }
        // The top three bits of a key select the table: boolean, int or object.
        if ((key & 0xE0000000) == 0x20000000)
        {
            long bit = 1L << (key & 0x1FFFFFFF);
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // Int keys carry group bits 0, so the key indexes ints directly.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // Clearing bit 30 leaves the slot; for 0x40000003 this stores a fresh RowHeight.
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
        if (!(obj instanceof TableRowProperties))
        {
            return false;
        }
        TableRowProperties other = (TableRowProperties) obj;
        if (!equalsDefinedState(other))
        {
            return false;
        }
        // Boolean values count only where defined; an undefined bit is masked out on both sides.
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
        // Walks 0x40000000 to 0x40000005; RowHeight and the other values are compared with their
        // own equals.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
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
        // The sizes bound the arrays and every loop over keys; each must stay at most 64.
        return 2;
    }

    public final int getIntKeySize()
    {
        return 4;
    }

    public final int getLongKeySize()
    {
        return 0;
    }

    public final int getObjectKeySize()
    {
        return 6;
    }

    public static boolean getDefaultBoolean(int key)
    {
        // DEFAULT_BOOLEANS is 0, so cantSplit and tblHeader both default to false.
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /** Expects a bare int key. */
    public static int getDefaultInt(int key)
    {
        // Every int key, including grid before and after, defaults to 0.
        switch (key)
        {
          default:
            return 0;
        }
    }

    /**
     * The row height defaults to an automatic height of 0, which the table layout reads for every
     * row; every other object key defaults to null.
     */
    public static Object getDefaultObject(int key)
    {
        if (key == 0x40000003)
        {
            // A new instance per call, so rows reset by remove never share one RowHeight.
            return new RowHeight();
        }
        return null;
    }

    public final TableRowProperties clone()
    {
        // Properties.clone copies the arrays; the RowHeight and other objects stay shared.
        return (TableRowProperties) super.clone();
    }
}
