/*
 * Holds a paragraph's formatting in the inherited Properties tables: one long of packed flags, an
 * int table and an object table. The Properties constructor sizes these tables from the
 * getXxxKeySize methods and then calls initFields. Each setter writes its slot and sets the
 * matching defined bit. Getters read the slot whether it is defined or not, so an unset getter
 * returns the initFields value. remove resets a key to the static getDefault methods, which must
 * agree with initFields, and equals and hashCode look only at defined slots.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.ParaBorder;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Tabs;

/**
 * Paragraph formatting backed by the inherited booleans, ints and objects tables; every setter
 * stores the value and marks its key as defined so remove and equals can tell explicit values from
 * defaults.
 * <p>
 * Int keys: 0 style, 1 paragraph mark run properties, 2 align (jc), 3 text alignment, 4 spacing
 * line, 5 line rule, 6 outline level, 7 text direction, 8 left, 9 right, 10 left chars, 11 right
 * chars, 12 first line (negative for hanging), 13 first line chars, 14 spacing before, 15 spacing
 * after, 16 spacing before lines, 17 spacing after lines.
 * <br>
 * Boolean keys (0x20000000 plus the bit): 0 adjustRightInd, 1 kinsoku, 2 overflowPunct, 3
 * topLinePunct, 4 bidi, 5 before autospacing, 6 after autospacing, 7 contextualSpacing, 8
 * widowControl, 9 autoSpaceDE, 10 autoSpaceDN, 11 keepLines, 12 keepNext, 13 pageBreakBefore, 14
 * suppressAutoHyphens, 15 suppressLineNumbers, 16 suppressOverlap, 17 wordWrap, 18 snapToGrid.
 * <br>
 * Object keys (0x40000000 plus the slot): 1 list properties, 2 frame properties, 3 shade, 4
 * border, 5 tabs, 6 cnf style, 10 annotation properties.
 */
public final class ParagraphProperties
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x60707L;

    /**
     * Called from the Properties constructor after the tables are allocated, so it runs before any
     * instance field initializer of this class and can rely only on static constants such as
     * DEFAULT_BOOLEANS.
     */
    protected final void initFields()
    {
        // Each initial value here must equal what getDefaultBoolean, getDefaultInt and
        // getDefaultObject return for the same slot, because remove resets a slot to those
        // defaults.
        booleans = DEFAULT_BOOLEANS;
        ints[0] = -1;
        ints[1] = -1;
        ints[4] = 240;
        // Int slots 2, 3, 5 and 7 to 17 keep the array's 0, which matches the default branch of
        // getDefaultInt.
        ints[6] = -1;
    }

    /**
     * Returns the stored value even when it is undefined; isDefinedInt(0) tells an explicit -1
     * from the default one.
     */
    public final int getStyle()
    {
        return ints[0];
    }

    public final void setStyle(int style)
    {
        ints[0] = style;
        // Without this mark, remove would skip the key as undefined and equals would ignore the
        // slot.
        definedInt(0);
    }

    public final int getRunProperties()
    {
        return ints[1];
    }

    public final void setRunProperties(int runProperties)
    {
        ints[1] = runProperties;
        definedInt(1);
    }

    public final int getAlign()
    {
        return ints[2];
    }

    public final void setAlign(int align)
    {
        ints[2] = align;
        definedInt(2);
    }

    public final int getTextAlign()
    {
        return ints[3];
    }

    public final void setTextAlign(int textAlign)
    {
        ints[3] = textAlign;
        definedInt(3);
    }

    public final int getSpacingLine()
    {
        return ints[4];
    }

    public final void setSpacingLine(int spacingLine)
    {
        ints[4] = spacingLine;
        definedInt(4);
    }

    public final int getLineRule()
    {
        return ints[5];
    }

    public final void setLineRule(int lineRule)
    {
        ints[5] = lineRule;
        definedInt(5);
    }

    public final int getOutlineLvl()
    {
        return ints[6];
    }

    public final void setOutlineLvl(int outlineLvl)
    {
        ints[6] = outlineLvl;
        definedInt(6);
    }

    public final int getTextDirection()
    {
        return ints[7];
    }

    public final void setTextDirection(int textDirection)
    {
        ints[7] = textDirection;
        definedInt(7);
    }

    public final int getLeft()
    {
        return ints[8];
    }

    public final void setLeft(int left)
    {
        ints[8] = left;
        definedInt(8);
    }

    public final int getRight()
    {
        return ints[9];
    }

    public final void setRight(int right)
    {
        ints[9] = right;
        definedInt(9);
    }

    public final int getLeftChars()
    {
        return ints[10];
    }

    public final void setLeftChars(int leftChars)
    {
        ints[10] = leftChars;
        definedInt(10);
    }

    public final int getRightChars()
    {
        return ints[11];
    }

    public final void setRightChars(int rightChars)
    {
        ints[11] = rightChars;
        definedInt(11);
    }

    public final int getFirstLine()
    {
        return ints[12];
    }

    public final void setFirstLine(int firstLine)
    {
        ints[12] = firstLine;
        definedInt(12);
    }

    public final int getFirstLineChars()
    {
        return ints[13];
    }

    public final void setFirstLineChars(int firstLineChars)
    {
        ints[13] = firstLineChars;
        definedInt(13);
    }

    public final int getSpacingBefore()
    {
        return ints[14];
    }

    public final void setSpacingBefore(int spacingBefore)
    {
        ints[14] = spacingBefore;
        definedInt(14);
    }

    public final int getSpacingAfter()
    {
        return ints[15];
    }

    public final void setSpacingAfter(int spacingAfter)
    {
        ints[15] = spacingAfter;
        definedInt(15);
    }

    public final int getSpacingBeforeLines()
    {
        return ints[16];
    }

    public final void setSpacingBeforeLines(int spacingBeforeLines)
    {
        ints[16] = spacingBeforeLines;
        definedInt(16);
    }

    public final int getSpacingAfterLines()
    {
        return ints[17];
    }

    public final void setSpacingAfterLines(int spacingAfterLines)
    {
        ints[17] = spacingAfterLines;
        definedInt(17);
    }

    public final boolean getAdjustRightInd()
    {
        return (booleans & 0x1L) != 0;
    }

    public final void setAdjustRightInd(boolean value)
    {
        // Sets or clears bit 0 of the packed flags; every boolean setter below follows this
        // pattern, with mask 1L << n and defined key 0x20000000 + n.
        booleans = (value ? booleans | 0x1L : booleans & ~0x1L);
        // The key keeps its boolean group bit; definedBoolean strips the top three bits, so bit 0
        // of booleanDefinedState is the one marked.
        definedBoolean(0x20000000);
    }

    public final boolean getKinsoku()
    {
        return (booleans & 0x2L) != 0;
    }

    public final void setKinsoku(boolean value)
    {
        booleans = (value ? booleans | 0x2L : booleans & ~0x2L);
        definedBoolean(0x20000001);
    }

    public final boolean getOverflowPunct()
    {
        return (booleans & 0x4L) != 0;
    }

    public final void setOverflowPunct(boolean value)
    {
        booleans = (value ? booleans | 0x4L : booleans & ~0x4L);
        definedBoolean(0x20000002);
    }

    public final boolean getTopLinePunct()
    {
        return (booleans & 0x8L) != 0;
    }

    public final void setTopLinePunct(boolean value)
    {
        booleans = (value ? booleans | 0x8L : booleans & ~0x8L);
        definedBoolean(0x20000003);
    }

    public final boolean isBidi()
    {
        return (booleans & 0x10L) != 0;
    }

    public final void setBidi(boolean value)
    {
        booleans = (value ? booleans | 0x10L : booleans & ~0x10L);
        definedBoolean(0x20000004);
    }

    public final boolean getBeforeAutoSpacing()
    {
        return (booleans & 0x20L) != 0;
    }

    public final void setBeforeAutoSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x20L : booleans & ~0x20L);
        definedBoolean(0x20000005);
    }

    public final boolean getAfterAutoSpacing()
    {
        return (booleans & 0x40L) != 0;
    }

    public final void setAfterAutoSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x40L : booleans & ~0x40L);
        definedBoolean(0x20000006);
    }

    public final boolean isContextualSpacing()
    {
        return (booleans & 0x80L) != 0;
    }

    public final void setContextualSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x80L : booleans & ~0x80L);
        definedBoolean(0x20000007);
    }

    public final boolean getWidowControl()
    {
        return (booleans & 0x100L) != 0;
    }

    public final void setWidowControl(boolean value)
    {
        booleans = (value ? booleans | 0x100L : booleans & ~0x100L);
        definedBoolean(0x20000008);
    }

    public final boolean getAutoSpaceDE()
    {
        return (booleans & 0x200L) != 0;
    }

    public final void setAutoSpaceDE(boolean value)
    {
        booleans = (value ? booleans | 0x200L : booleans & ~0x200L);
        definedBoolean(0x20000009);
    }

    public final boolean getAutoSpaceDN()
    {
        return (booleans & 0x400L) != 0;
    }

    public final void setAutoSpaceDN(boolean value)
    {
        booleans = (value ? booleans | 0x400L : booleans & ~0x400L);
        // 0x2000000A is bit 10, the same bit as the 0x400 mask above.
        definedBoolean(0x2000000A);
    }

    public final boolean getKeepLines()
    {
        return (booleans & 0x800L) != 0;
    }

    public final void setKeepLines(boolean value)
    {
        booleans = (value ? booleans | 0x800L : booleans & ~0x800L);
        definedBoolean(0x2000000B);
    }

    public final boolean getKeepNext()
    {
        return (booleans & 0x1000L) != 0;
    }

    public final void setKeepNext(boolean value)
    {
        booleans = (value ? booleans | 0x1000L : booleans & ~0x1000L);
        definedBoolean(0x2000000C);
    }

    public final boolean getPageBreakBefore()
    {
        return (booleans & 0x2000L) != 0;
    }

    public final void setPageBreakBefore(boolean value)
    {
        booleans = (value ? booleans | 0x2000L : booleans & ~0x2000L);
        definedBoolean(0x2000000D);
    }

    public final boolean getSuppressAutoHyphens()
    {
        return (booleans & 0x4000L) != 0;
    }

    public final void setSuppressAutoHyphens(boolean value)
    {
        booleans = (value ? booleans | 0x4000L : booleans & ~0x4000L);
        definedBoolean(0x2000000E);
    }

    public final boolean getSuppressLineNumbers()
    {
        return (booleans & 0x8000L) != 0;
    }

    public final void setSuppressLineNumbers(boolean value)
    {
        booleans = (value ? booleans | 0x8000L : booleans & ~0x8000L);
        definedBoolean(0x2000000F);
    }

    public final boolean getSuppressOverlap()
    {
        return (booleans & 0x10000L) != 0;
    }

    public final void setSuppressOverlap(boolean value)
    {
        booleans = (value ? booleans | 0x10000L : booleans & ~0x10000L);
        definedBoolean(0x20000010);
    }

    public final boolean getWordWrap()
    {
        return (booleans & 0x20000L) != 0;
    }

    public final void setWordWrap(boolean value)
    {
        booleans = (value ? booleans | 0x20000L : booleans & ~0x20000L);
        definedBoolean(0x20000011);
    }

    public final boolean isSnapToGrid()
    {
        return (booleans & 0x40000L) != 0;
    }

    public final void setSnapToGrid(boolean value)
    {
        booleans = (value ? booleans | 0x40000L : booleans & ~0x40000L);
        // Bit 18 is the highest flag, which is why getBooleanKeySize returns 19.
        definedBoolean(0x20000012);
    }

    public final ListProperties getListPr()
    {
        // The cast throws ClassCastException if put(int, Object) stored a value of another type in
        // slot 1.
        return (ListProperties) objects[1];
    }

    public final void setListPr(ListProperties listPr)
    {
        // A null argument still marks the slot defined, so equals then requires the other instance
        // to hold null there too.
        objects[1] = listPr;
        definedObject(0x40000001);
    }

    public final FrameProperties getFramePr()
    {
        return (FrameProperties) objects[2];
    }

    public final void setFramePr(FrameProperties framePr)
    {
        objects[2] = framePr;
        definedObject(0x40000002);
    }

    public final void setFrameProperties(FrameProperties frameProperties)
    {
        // Delegates so that both names update slot 2 and its defined bit in the same way.
        setFramePr(frameProperties);
    }

    public final Shade getShade()
    {
        return (Shade) objects[3];
    }

    public final void setShade(Shade shade)
    {
        objects[3] = shade;
        definedObject(0x40000003);
    }

    /** Same as {@link #setShade(Shade)}; the name some callers use. */
    public final void setShdade(Shade shade)
    {
        setShade(shade);
    }

    public final ParaBorder getBorder()
    {
        return (ParaBorder) objects[4];
    }

    public final void setBorder(ParaBorder border)
    {
        objects[4] = border;
        definedObject(0x40000004);
    }

    public final Tabs getTabs()
    {
        return (Tabs) objects[5];
    }

    public final void setTabs(Tabs tabs)
    {
        objects[5] = tabs;
        definedObject(0x40000005);
    }

    public final String getCnfStyle()
    {
        // Slot 6 holds a String, so equals compares it by text through String.equals.
        return (String) objects[6];
    }

    public final void setCnfStyle(String cnfStyle)
    {
        objects[6] = cnfStyle;
        definedObject(0x40000006);
    }

    public final AnnotationProperties getAnnotationProperties()
    {
        return (AnnotationProperties) objects[10];
    }

    public final void setAnnotationProperties(AnnotationProperties annotationProperties)
    {
        // Slot 10 is the highest object slot, which is why getObjectKeySize returns 11.
        objects[10] = annotationProperties;
        definedObject(0x4000000A);
    }

    /**
     * Restores one key to its default and clears its defined mark; keys that are not defined are
     * left untouched.
     */
    public final void remove(int key)
    {
        // Returning early makes remove do nothing for a key with no defined mark.
        if (!isDefined(key))
        {
            return;
        }
        // The top three bits of a key select the table: boolean, int or object.
        if ((key & 0xE0000000) == 0x20000000)
        {
            // The low 29 bits give the bit number; key 0x2000000C yields 1L << 12, which is the
            // keepNext mask 0x1000.
            long bit = 1L << (key & 0x1FFFFFFF);
            // Writes the default bit back rather than clearing it, so removing an explicit false
            // widowControl turns that flag on again.
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // An int key has no group bits, so the key itself is the array index; removing key 4
            // puts 240 back.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // Masking with 0x3FFFFFFF strips the object group bit; key 0x40000005 indexes slot 5,
            // which becomes null.
            objects[key & 0x3FFFFFFF] = getDefaultObject(key);
            undefinedObject(key);
        }
    }

    /**
     * Two paragraph properties are equal when the same keys are defined and the defined values
     * match; undefined slots are ignored.
     */
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ParagraphProperties))
        {
            return false;
        }
        ParagraphProperties other = (ParagraphProperties) obj;
        // Once all four defined masks match, each later check only needs this instance's defined
        // bits.
        if (!equalsDefinedState(other))
        {
            return false;
        }
        // Masking each side by its defined bits compares only the flags that were set explicitly.
        if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
        {
            return false;
        }
        for (int i = 0; i < getIntKeySize(); i++)
        {
            // A bare index works here because int keys carry no group bits.
            if (isDefinedInt(i) && ints[i] != other.ints[i])
            {
                return false;
            }
        }
        // Walks full object keys from 0x40000000 through 0x4000000A, testing only their index bits
        // against the size.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
            // Two nulls count as equal and a null against a value does not; otherwise the stored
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
        // Hashes the defined flags, the defined ints and the defined masks, but no object values.
        // Equal instances still hash alike, because equals requires matching masks and matching
        // values.
        return hashForReverse();
    }

    public final int getBooleanKeySize()
    {
        // These sizes set the table lengths in the Properties constructor and bound the loops in
        // put, removeAll and equals.
        return 19;
    }

    public final int getIntKeySize()
    {
        return 18;
    }

    public final int getLongKeySize()
    {
        return 0;
    }

    public final int getObjectKeySize()
    {
        return 11;
    }

    /**
     * Tests bit (key & 0x1FFFFFFF) of DEFAULT_BOOLEANS. 0x60707 has bits 0 to 2, 8 to 10, 17 and
     * 18 set, so key 0x20000008 (widowControl) gives true and 0x2000000C (keepNext) gives false.
     */
    public static boolean getDefaultBoolean(int key)
    {
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /**
     * Expects a bare int key: style, paragraph mark run properties and outline level default to
     * -1, the spacing line to 240 (single), everything else to 0.
     */
    public static int getDefaultInt(int key)
    {
        switch (key)
        {
          case 0:
          case 1:
          case 6:
            return -1;
          case 4:
            return 240;
          default:
            return 0;
        }
    }

    /** Every object key defaults to null. */
    public static Object getDefaultObject(int key)
    {
        return null;
    }

    public final ParagraphProperties clone()
    {
        // Properties.clone copies the int, long and object arrays, so changing a slot in the clone
        // leaves this instance alone, but the objects stored in those slots are shared by both.
        return (ParagraphProperties) super.clone();
    }
}
