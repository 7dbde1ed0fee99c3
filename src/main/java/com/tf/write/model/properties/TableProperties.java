/*
 * Holds a table's formatting in the inherited Properties tables: one flag, eight ints and eight
 * object slots, sized by the getXxxKeySize methods. Setters store a slot and mark it defined.
 * Getters return the slot as it is, so unset style and positioning ids read as -1 and the other
 * ints as 0. remove resets a defined key to the static defaults, which must match initFields, and
 * equals and hashCode look only at defined slots.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;

/**
 * Table formatting backed by the inherited booleans, ints and objects tables; every setter stores
 * the value and marks its key as defined.
 * <p>
 * Int keys: 0 style, 1 table positioning properties (id in the properties pool), 2 row band size,
 * 3 column band size, 4 overlap, 5 align, 6 look, 7 layout. Boolean keys: 0 bidiVisual. Object keys
 * (0x40000000 plus the slot): 0 grid, 1 shade, 2 cell margins, 3 borders, 4 annotation properties,
 * 5 cell spacing, 6 width, 7 indent.
 */
public final class TableProperties
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x0L;

    /**
     * Runs from the Properties constructor after the arrays exist; int slots 2 to 7 keep the
     * array's 0, as getDefaultInt expects.
     */
    protected final void initFields()
    {
        // No flag is on by default, so bidiVisual reads false until it is set.
        booleans = DEFAULT_BOOLEANS;
        ints[0] = -1;
        ints[1] = -1;
    }

    public final int getStyle()
    {
        return ints[0];
    }

    public final void setStyle(int style)
    {
        ints[0] = style;
        definedInt(0);
    }

    public final int getTablePositioningProperties()
    {
        return ints[1];
    }

    public final void setTablePositioningProperties(int tablePositioningProperties)
    {
        // Stores an id rather than an object; -1 is the unset value that getDefaultInt also
        // returns.
        ints[1] = tablePositioningProperties;
        definedInt(1);
    }

    public final int getRowBandSize()
    {
        return ints[2];
    }

    public final void setRowBandSize(int rowBandSize)
    {
        ints[2] = rowBandSize;
        definedInt(2);
    }

    public final int getColumnBandSize()
    {
        return ints[3];
    }

    public final void setColumnBandSize(int columnBandSize)
    {
        ints[3] = columnBandSize;
        definedInt(3);
    }

    public final int getOverlap()
    {
        return ints[4];
    }

    public final void setOverlap(int overlap)
    {
        ints[4] = overlap;
        definedInt(4);
    }

    public final int getAlign()
    {
        return ints[5];
    }

    public final void setAlign(int align)
    {
        ints[5] = align;
        definedInt(5);
    }

    public final int getLook()
    {
        return ints[6];
    }

    public final void setLook(int look)
    {
        ints[6] = look;
        definedInt(6);
    }

    public final int getLayout()
    {
        return ints[7];
    }

    public final void setLayout(int layout)
    {
        ints[7] = layout;
        definedInt(7);
    }

    public final boolean isBidiVisual()
    {
        return (booleans & 0x1L) != 0;
    }

    public final void setBidiVisual(boolean value)
    {
        // Bit 0 is the only flag, which matches getBooleanKeySize returning 1.
        booleans = (value ? booleans | 0x1L : booleans & ~0x1L);
        definedBoolean(0x20000000);
    }

    public final AnnotationProperties getAnnotationProperties()
    {
        return (AnnotationProperties) objects[4];
    }

    public final void setAnnotationProperties(AnnotationProperties annotationProperties)
    {
        // Object slots do not follow setter order: slot 4 holds annotation properties and slot 0
        // holds the grid.
        objects[4] = annotationProperties;
        definedObject(0x40000004);
    }

    public final Shade getShade()
    {
        return (Shade) objects[1];
    }

    public final void setShade(Shade shade)
    {
        objects[1] = shade;
        definedObject(0x40000001);
    }

    public final Margins getMargins()
    {
        return (Margins) objects[2];
    }

    public final void setMargins(Margins margins)
    {
        objects[2] = margins;
        definedObject(0x40000002);
    }

    public final TableBorder getBorder()
    {
        return (TableBorder) objects[3];
    }

    public final void setBorder(TableBorder border)
    {
        objects[3] = border;
        definedObject(0x40000003);
    }

    public final TableWidth getTblW()
    {
        return (TableWidth) objects[6];
    }

    public final void setTblW(TableWidth tblW)
    {
        // Width, cell spacing and indent share the TableWidth type but live in slots 6, 5 and 7,
        // so each accessor must use its own index.
        objects[6] = tblW;
        definedObject(0x40000006);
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

    public final TblGrid getTblGrid()
    {
        return (TblGrid) objects[0];
    }

    public final void setTblGrid(TblGrid tblGrid)
    {
        objects[0] = tblGrid;
        definedObject(0x40000000);
    }

    public final TableWidth getIndent()
    {
        return (TableWidth) objects[7];
    }

    public final void setIndent(TableWidth indent)
    {
        objects[7] = indent;
        definedObject(0x40000007);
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
            long bit = 1L << (key & 0x1FFFFFFF);
            // With DEFAULT_BOOLEANS at 0, this branch always clears the bit.
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // Int keys carry no group bits, so the key is the index; keys 0 and 1 go back to -1
            // and the others to 0.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // Key 0x40000003 strips to slot 3, which becomes null.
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
        if (!(obj instanceof TableProperties))
        {
            return false;
        }
        TableProperties other = (TableProperties) obj;
        if (!equalsDefinedState(other))
        {
            return false;
        }
        // Only flags marked defined take part; with the masks already equal, one AND per side is
        // enough.
        if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
        {
            return false;
        }
        for (int i = 0; i < getIntKeySize(); i++)
        {
            // A bare index works because int keys have no group bits.
            if (isDefinedInt(i) && ints[i] != other.ints[i])
            {
                return false;
            }
        }
        // Walks keys 0x40000000 through 0x40000007, one for each object slot.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
            // Two nulls are equal, a null against a value is not, and otherwise the stored
            // object's equals decides.
            if (obj1 != null ? !obj1.equals(obj2) : obj2 != null)
            {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        // Object values are left out of the hash; equal instances still hash alike because equals
        // requires matching defined masks.
        return hashForReverse();
    }

    public final int getBooleanKeySize()
    {
        return 1;
    }

    public final int getIntKeySize()
    {
        return 8;
    }

    public final int getLongKeySize()
    {
        return 0;
    }

    public final int getObjectKeySize()
    {
        // Eight object slots, 0 to 7, so the equals loop stops at 0x40000008.
        return 8;
    }

    public static boolean getDefaultBoolean(int key)
    {
        // Always false here because DEFAULT_BOOLEANS has no bit set.
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /** Expects a bare int key. */
    public static int getDefaultInt(int key)
    {
        switch (key)
        {
          case 0:
            return -1;
          case 1:
            return -1;
          default:
            return 0;
        }
    }

    /** Every object key defaults to null. */
    public static Object getDefaultObject(int key)
    {
        return null;
    }

    public final TableProperties clone()
    {
        // The arrays are copied by Properties.clone, but the grid, shade, border and other stored
        // objects are shared with this instance.
        return (TableProperties) super.clone();
    }
}
