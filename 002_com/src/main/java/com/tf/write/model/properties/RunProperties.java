/*
 * Holds the character formatting of a text run in four typed tables inherited from Properties: a
 * bit set named booleans plus int, long and object arrays. Each setter writes one slot and marks
 * its key as defined, so callers can tell explicit values from defaults. A key's top three bits
 * pick the table (0x20000000 boolean, 0 int, 0x80000000 long, 0x40000000 object) and its low bits
 * pick the bit or index. The same keys drive remove, the static getDefault lookups and equals, so
 * initFields and those lookups must give the same values. copyForInput clones a run and resets a
 * fixed set of keys to their defaults.
 */
package com.tf.write.model.properties;

import com.tf.common.util.format.AttributedString;
import com.tf.write.model.Story;
import com.tf.write.model.struct.AsianLayout;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.RTab;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.Symbol;
import com.tf.write.model.struct.Underline;

public final class RunProperties
    extends Properties
{
    /**
     * Shared by initFields and getDefaultInt and getDefaultObject, so changing one of these
     * changes both the starting value and the value remove restores.
     */
    private static int DEFAULT_FONT_SIZE = 20;
    private static String DEFAULT_LANG_VAL = "EN-US";
    private static String DEFAULT_LANG_BIDI = "AR-SA";
    private static String DEFAULT_LANG_FAREAST = "KO";
    private static String DEFAULT_FONT_HINT = "";

    /**
     * Starting values for a fresh instance, one per slot that has a non-zero or non-null default;
     * each must match what the matching getDefault method returns, or a set-then-remove sequence
     * would leave a different value than a fresh object holds.
     */
    protected final void initFields()
    {
        // 0x102000 turns on bit 13 (snapToGrid) and bit 20; getDefaultBoolean reads the same mask,
        // so these are the only booleans that default to true.
        booleans = 0x102000L;
        ints[0] = -1;
        ints[1] = -1;
        ints[2] = -1;
        ints[3] = -1;
        ints[4] = -1;
        ints[5] = -1;
        ints[6] = -1;
        ints[7] = -1;
        // Slots 8 and 12 to 15 fall to the default branch of getDefaultInt, which returns 0, so
        // they start at 0 here as well.
        ints[8] = 0;
        ints[9] = 100;
        ints[10] = DEFAULT_FONT_SIZE;
        ints[11] = DEFAULT_FONT_SIZE;
        ints[12] = 0;
        ints[13] = 0;
        ints[14] = 0;
        ints[15] = 0;
        // Long slot 0 is the shape and slot 1 the kern, matching the -1 and 2 that getDefaultLong
        // returns for keys 0x80000000 and 0x80000001.
        longs[0] = -1L;
        longs[1] = 2L;
        objects[0] = AutoableColor.AUTO;
        objects[1] = "none";
        objects[6] = DEFAULT_LANG_VAL;
        objects[7] = DEFAULT_LANG_BIDI;
        objects[8] = DEFAULT_LANG_FAREAST;
        // Object slot 14 only gets its default here and through getDefaultObject; slots 2 to 5 and
        // 9 to 13 and 15 are left at whatever the array holds and remove resets them to null.
        objects[14] = DEFAULT_FONT_HINT;
    }

    public final String toString()
    {
        return null;
    }

    public final int getStyle()
    {
        return ints[0];
    }

    /**
     * Each int setter stores the value and then marks the int key, which equals the index, as
     * defined; equals and remove look only at defined keys.
     */
    public final void setStyle(int style)
    {
        ints[0] = style;
        definedInt(0);
    }

    public final int getFonts()
    {
        return ints[1];
    }

    public final void setFonts(int fonts)
    {
        ints[1] = fonts;
        definedInt(1);
    }

    public final boolean isBold()
    {
        return (booleans & 1) > 0;
    }

    public final void setBold(boolean bold)
    {
        // The clearing mask is an int: 1 ^ 0xFFFFFFFF is -2, which sign-extends when combined with
        // the long bit set, so only bit 0 is cleared and bits above 31 stay as they were. The same
        // pattern holds in every boolean setter below.
        booleans = (bold ? booleans | 1 : booleans & (1 ^ 0xFFFFFFFF));

        // A boolean key is 0x20000000 plus the bit index, so 0x20000000 marks bit 0; each later
        // setter uses the next index, for example 0x2000000E for bit 14 (0x4000).
        definedBoolean(0x20000000);
    }

    public final boolean isBoldCS()
    {
        return (booleans & 2) > 0;
    }

    public final void setBoldCS(boolean boldCS)
    {
        booleans = (boldCS ? booleans | 2 : booleans & (2 ^ 0xFFFFFFFF));

        definedBoolean(0x20000001);
    }

    public final boolean isItalic()
    {
        return (booleans & 4) > 0;
    }

    public final void setItalic(boolean italic)
    {
        booleans = (italic ? booleans |4 : booleans & (4 ^ 0xFFFFFFFF));

        definedBoolean(0x20000002);
    }

    public final boolean isItalicCS()
    {
        return (booleans & 8) > 0;
    }

    public final void setItalicCS(boolean italicCS)
    {
        booleans = (italicCS ? booleans |8 : booleans & (8 ^ 0xFFFFFFFF));

        definedBoolean(0x20000003);
    }

    public final boolean isCaps()
    {
        return (booleans & 0x10) > 0;
    }

    public final void setCaps(boolean caps)
    {
        booleans = (caps ? booleans |0x10 : booleans & (0x10 ^ 0xFFFFFFFF));

        definedBoolean(0x20000004);
    }

    public final boolean isSmallCaps()
    {
        return (booleans & 0x20) > 0;
    }

    public final void setSmallCaps(boolean smallCaps)
    {
        booleans = (smallCaps ? booleans |0x20 : booleans & (0x20 ^ 0xFFFFFFFF));

        definedBoolean(0x20000005);
    }

    public final boolean isStrike()
    {
        return (booleans & 0x40) > 0;
    }

    public final void setStrike(boolean strike)
    {
        booleans = (strike ? booleans |0x40 : booleans & (0x40 ^ 0xFFFFFFFF));

        definedBoolean(0x20000006);
    }

    public final boolean isDStrike()
    {
        return (booleans & 0x80) > 0;
    }

    public final void setDStrike(boolean dstrike)
    {
        booleans = (dstrike ? booleans |0x80 : booleans & (0x80 ^ 0xFFFFFFFF));

        definedBoolean(0x20000007);
    }

    public final boolean isOutline()
    {
        return (booleans & 0x100) > 0;
    }

    public final void setOutline(boolean outline)
    {
        booleans = (outline ? booleans |0x100 : booleans & (0x100 ^ 0xFFFFFFFF));

        definedBoolean(0x20000008);
    }

    public final boolean isShadow()
    {
        return (booleans & 0x200) > 0;
    }

    public final void setShadow(boolean shadow)
    {
        booleans = (shadow ? booleans |0x200 : booleans & (0x200 ^ 0xFFFFFFFF));

        definedBoolean(0x20000009);
    }

    public final boolean isEmboss()
    {
        return (booleans & 0x400) > 0;
    }

    public final void setEmboss(boolean emboss)
    {
        booleans = (emboss ? booleans |0x400 : booleans & (0x400 ^ 0xFFFFFFFF));

        definedBoolean(0x2000000A);
    }

    public final boolean isImprint()
    {
        return (booleans & 0x800) > 0;
    }

    public final void setImprint(boolean imprint)
    {
        booleans = (imprint ? booleans |0x800 : booleans & (0x800 ^ 0xFFFFFFFF));

        definedBoolean(0x2000000B);
    }

    public final boolean isNoProof()
    {
        return (booleans & 0x1000) > 0;
    }

    public final void setNoProof(boolean noProof)
    {
        booleans = (noProof ? booleans |0x1000 : booleans & (0x1000 ^ 0xFFFFFFFF));

        definedBoolean(0x2000000C);
    }

    public final boolean isSnapToGrid()
    {
        return (booleans & 0x2000) > 0;
    }

    public final void setSnapToGrid(boolean snapToGrid)
    {
        booleans = (snapToGrid ? booleans |0x2000 : booleans & (0x2000 ^ 0xFFFFFFFF));

        definedBoolean(0x2000000D);
    }

    public final boolean isVanish()
    {
        return (booleans & 0x4000) > 0;
    }

    public final void setVanish(boolean vanish)
    {
        booleans = (vanish ? booleans |0x4000 : booleans & (0x4000 ^ 0xFFFFFFFF));

        definedBoolean(0x2000000E);
    }

    /**
     * Bit 15 has a setter but no getter here; its value can still be read through the booleans
     * field.
     */
    public final void setWebHidden(boolean webHidden)
    {
        booleans = (webHidden ? booleans |0x8000 : booleans & (0x8000 ^ 0xFFFFFFFF));

        definedBoolean(0x2000000F);
    }

    public final AutoableColor getColor()
    {
        return (AutoableColor) objects[0];
    }

    /**
     * Object keys are 0x40000000 plus the array index, so color lives at index 0 and is marked by
     * 0x40000000.
     */
    public final void setColor(AutoableColor color)
    {
        objects[0] = color;
        definedObject(0x40000000);
    }

    public final int getSpacing()
    {
        return ints[2];
    }

    public final void setSpacing(int spacing)
    {
        ints[2] = spacing;
        definedInt(2);
    }

    public final int getW()
    {
        return ints[9];
    }

    public final void setW(int w)
    {
        ints[9] = w;
        definedInt(9);
    }

    public final long getKern()
    {
        return longs[1];
    }

    /**
     * Long keys carry the high bit, so kern is index 1 under key 0x80000001; remove strips that
     * bit with 0x7FFFFFFF to find the slot.
     */
    public final void setKern(long kern)
    {
        longs[1] = kern;
        definedLong(0x80000001);
    }

    public final int getPosition()
    {
        return ints[3];
    }

    public final void setPosition(int position)
    {
        ints[3] = position;
        definedInt(3);
    }

    public final int getSize()
    {
        return ints[10];
    }

    public final void setSize(int size)
    {
        ints[10] = size;
        definedInt(10);
    }

    public final int getSizeCS()
    {
        return ints[11];
    }

    public final void setSizeCS(int sizeCS)
    {
        ints[11] = sizeCS;
        definedInt(11);
    }

    public final String getHighlight()
    {
        return (String) objects[1];
    }

    public final void setHighlight(String highlight)
    {
        objects[1] = highlight;
        definedObject(0x40000001);
    }

    public final Underline getUnderline()
    {
        return (Underline) objects[2];
    }

    public final void setUnderline(Underline underline)
    {
        objects[2] = underline;
        definedObject(0x40000002);
    }

    public final int getEffect()
    {
        return ints[12];
    }

    public final void setEffect(int effect)
    {
        ints[12] = effect;
        definedInt(12);
    }

    public final Border getBdr()
    {
        return (Border) objects[3];
    }

    public final void setBdr(Border bdr)
    {
        objects[3] = bdr;
        definedObject(0x40000003);
    }

    public final int getFitTextVal()
    {
        return ints[4];
    }

    public final void setFitTextVal(int fitTextVal)
    {
        ints[4] = fitTextVal;
        definedInt(4);
    }

    public final int getFitTextID()
    {
        return ints[5];
    }

    public final void setFitTextID(int fitTextID)
    {
        ints[5] = fitTextID;
        definedInt(5);
    }

    public final Shade getShade()
    {
        return (Shade) objects[4];
    }

    public final void setShade(Shade shade)
    {
        objects[4] = shade;
        definedObject(0x40000004);
    }

    public final int getVertAlign()
    {
        return ints[13];
    }

    public final void setVertAlign(int vertAlign)
    {
        ints[13] = vertAlign;
        definedInt(13);
    }

    public final boolean isRTL()
    {
        return (booleans & 0x10000) > 0;
    }

    /**
     * Bits 16 to 19 hold RTL, CS, hyphen and specVanish; bits 21 and 22 are used by the separator
     * setters further down, and bit 20 has no setter here but defaults to true.
     */
    public final void setRTL(boolean rTL)
    {
        booleans = (rTL ? booleans |0x10000 : booleans & (0x10000 ^ 0xFFFFFFFF));

        definedBoolean(0x20000010);
    }

    public final void setCS(boolean cs)
    {
        booleans = (cs ? booleans |0x20000 : booleans & (0x20000 ^ 0xFFFFFFFF));

        definedBoolean(0x20000011);
    }

    public final int getEM()
    {
        return ints[14];
    }

    public final void setEM(int em)
    {
        ints[14] = em;
        definedInt(14);
    }

    public final void setHyphen(boolean hyphen)
    {
        booleans = (hyphen ? booleans |0x40000 : booleans & (0x40000 ^ 0xFFFFFFFF));

        definedBoolean(0x20000012);
    }

    public final String getLangVal()
    {
        return (String) objects[6];
    }

    public final void setLangVal(String langVal)
    {
        objects[6] = langVal;
        definedObject(0x40000006);
    }

    public final String getLangBidi()
    {
        return (String) objects[7];
    }

    public final void setLangBidi(String langBidi)
    {
        objects[7] = langBidi;
        definedObject(0x40000007);
    }

    public final String getLangFareast()
    {
        return (String) objects[8];
    }

    public final void setLangFareast(String langFareast)
    {
        objects[8] = langFareast;
        definedObject(0x40000008);
    }

    /**
     * Asian layout has no getter here; it is only reachable through the objects table at index 9.
     */
    public final void setAsianLayout(AsianLayout asianLayout)
    {
        objects[9] = asianLayout;
        definedObject(0x40000009);
    }

    public final void setSpecVanish(boolean specVanish)
    {
        booleans = (specVanish ? booleans |0x80000 : booleans & (0x80000 ^ 0xFFFFFFFF));

        definedBoolean(0x20000013);
    }

    /**
     * Shape is long index 0; a value in this slot also makes isUnique true when definedLong sets
     * bit 0 of longDefinedState.
     */
    public final long getShape()
    {
        return longs[0];
    }

    public final void setShape(long shape)
    {
        longs[0] = shape;
        definedLong(0x80000000);
    }

    public final int getRunType()
    {
        return ints[15];
    }

    public final void setRunType(int runType)
    {
        ints[15] = runType;
        definedInt(15);
    }

    /**
     * Story ID and bookmark ID are int indexes 6 and 7; both default to -1 and are among the keys
     * copyForInput resets.
     */
    public final int getStoryID()
    {
        return ints[6];
    }

    public final void setStoryID(int storyID)
    {
        ints[6] = storyID;
        definedInt(6);
    }

    public final int getBookMarkID()
    {
        return ints[7];
    }

    public final void setBookMarkID(int bookMarkID)
    {
        ints[7] = bookMarkID;
        definedInt(7);
    }

    public final AnnotationProperties getAnnotationProperties()
    {
        return (AnnotationProperties) objects[10];
    }

    public final void setAnnotationProperties(AnnotationProperties annotationProperties)
    {
        objects[10] = annotationProperties;
        definedObject(0x4000000A);
    }

    public final FieldProperties getFieldProperties()
    {
        return (FieldProperties) objects[11];
    }

    public final void setFieldProperties(FieldProperties fieldProperties)
    {
        objects[11] = fieldProperties;
        definedObject(0x4000000B);
    }

    public final void setSeparator(boolean separator)
    {
        booleans = (separator ? booleans |0x400000 : booleans & (0x400000 ^ 0xFFFFFFFF));

        definedBoolean(0x20000016);
    }

    public final void setContinuatioSeparator(boolean continuatioSeparator)
    {
        booleans |= 0x200000;

        definedBoolean(0x20000015);
    }

    /**
     * Symbol is stored at object index 5 under key 0x40000005; getSymbol below reads the same
     * slot.
     */
    public final void setSymbbol(Symbol symbol)
    {
        objects[5] = symbol;
        definedObject(0x40000005);
    }

    public final Symbol getSymbol()
    {
        return (Symbol) objects[5];
    }

    /**
     * The input context and composed text occupy object indexes 12 and 13 and are both reset by
     * copyForInput; equals skips index 12 entirely.
     */
    public final void setInputContext(Story.Element inputContext)
    {
        objects[12] = inputContext;
        definedObject(0x4000000C);
    }

    public final Story.Element getInputContext()
    {
        return (Story.Element) objects[12];
    }

    public final void setComposedText(AttributedString composedText)
    {
        objects[13] = composedText;
        definedObject(0x4000000D);
    }

    public final AttributedString getComposedText()
    {
        return (AttributedString) objects[13];
    }

    /**
     * Font locale is int index 8, which initFields sets to 0; no setter for it appears here.
     */
    public final int getFontLocale()
    {
        return ints[8];
    }

    public final void setRTab(RTab rTab)
    {
        objects[15] = rTab;
        definedObject(0x4000000F);
    }

    /**
     * Works on a clone, so this instance is untouched; each listed key then goes through remove,
     * which puts back the default value and clears the defined flag.
     */
    public final RunProperties copyForInput()
    {
        RunProperties newProp = (RunProperties) super.clone();
        // The list mixes all four key kinds: annotation, field, input-context, composed-text and
        // tab objects, the continuation-separator and separator bits, the shape long, and run
        // type, story ID and bookmark ID ints. Keys not defined on the clone are skipped by
        // remove's first check.
        int[] unloadingProps = new int[] {
            0x4000000A, 0x20000015, 0x20000016, 0x80000000, 15, 6, 7,
            0x4000000B, 0x4000000C, 0x4000000D, 0x4000000F
        };

        for (int i = 0; i < unloadingProps.length; i++) {
            newProp.remove(unloadingProps[i]);
        }
        return newProp;
    }

    /**
     * Resets one key to its default and marks it undefined; the key must carry its table tag in
     * the top bits, and a key that is not defined is left alone.
     */
    public final void remove(int key)
    {
        if (!isDefined(key))
        {
            return;
        }
        // The top three bits of a key select the table: boolean, int, long or object.
        if ((key & 0xE0000000) == 0x20000000)
        {
            // Sets or clears bit (key & 0x1FFFFFFF) according to getDefaultBoolean; for key
            // 0x2000000D bit 13 is set again, since snapToGrid defaults to true. The int shift
            // covers bits 0 to 31, enough for the 24 boolean keys.
            booleans = (getDefaultBoolean(key) ? booleans |1 << (key & 0x1FFFFFFF) : booleans & (1 << (key & 0x1FFFFFFF) ^ 0xFFFFFFFF));

            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // Int keys have no tag bits, so the key is used directly as the array index and as the
            // argument to getDefaultInt.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x80000000)
        {
            // getDefaultLong takes the full tagged key, while the array index needs the tag masked
            // off; key 0x80000001 gives index 1 and value 2.
            longs[key & 0x7FFFFFFF] = getDefaultLong(key);
            undefinedLong(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // The object tag 0x40000000 is masked with 0x3FFFFFFF to get the index;
            // getDefaultObject returns null for slots without a listed default.
            objects[key & 0x3FFFFFFF] = getDefaultObject(key);
            undefinedObject(key);
        }
    }

    /**
     * Compares only what is defined on both sides; undefined slots are ignored even if their
     * stored values differ. The same reference is always equal.
     */
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (!(obj instanceof RunProperties))
            {
                return false;
            }

            RunProperties other = (RunProperties) obj;

            if (!equalsDefinedState(other))
            {
                return false;
            }
            // Masking with the defined state drops bits whose value was never set, so two runs
            // that differ only in undefined flags still match.
            if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
            {
                return false;
            }

            // Annotation properties are compared here, null-aware, so the object loop below skips
            // their key.
            AnnotationProperties ap = getAnnotationProperties();
            if (ap != null)
            {
                AnnotationProperties otherAp = other.getAnnotationProperties();
                if (otherAp == null)
                {
                    return false;
                }
                if (!ap.equals(otherAp))
                {
                    return false;
                }
            }
            else if (other.getAnnotationProperties() != null)
            {
                return false;
            }

            // The int key is the index itself; the 0x0 | i form mirrors the tagged keys used for
            // the other tables.
            for (int i = 0; i < getIntKeySize(); i++)
            {
                if (!isDefinedInt(0x0 | i))
                {
                    continue;
                }
                if (ints[i] != other.ints[i])
                {
                    return false;
                }

            }

            for (int i = 0; i < getLongKeySize(); i++)
            {
                if (!isDefinedLong(0x80000000 | i))
                {
                    continue;
                }
                if (longs[i] != other.longs[i])
                {
                    return false;
                }

            }

            // Walks object keys 0x40000000 up to 0x4000000F by checking the index bits against
            // getObjectKeySize.
            for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
            {
                if (!isDefinedObject(key))
                {
                    continue;
                }
                // Annotation properties were already compared above, and the input context is left
                // out of equality altogether.
                if (key == 0x4000000A || key == 0x4000000C) 
                {
                    continue;
                }
                // A run with field properties defined is never equal to another instance, even one
                // holding the same value; only the same-reference case above returns true for it.
                if (key == 0x4000000B)
                {
                    return false;
                }
                Object obj1 = getObject(key);
                Object obj2 = other.getObject(key);

                // Both directions are checked so a null on either side fails unless the other is
                // also null; two nulls pass.
                if(obj1 != null && !obj1.equals(obj2)) {
                    return false;
                }
                if(obj2 != null && !obj2.equals(obj1)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * These sizes bound the loops in equals: 24 boolean bits, 16 int slots, 2 long slots and 16
     * object slots.
     */
    public final int getBooleanKeySize()
    {
        return 24;
    }

    public final int getIntKeySize()
    {
        return 16;
    }

    public final int getLongKeySize()
    {
        return 2;
    }

    public final int getObjectKeySize()
    {
        return 16;
    }

    /**
     * True when bit 0 of longDefinedState is set.
     */
    public final boolean isUnique()
    {
        return (longDefinedState & 1) > 0;
    }

    /**
     * Uses the same 0x102000 mask as initFields, so only bits 13 and 20 yield true; for key
     * 0x20000000 (bold) the test is 0x102000 & 1, giving false.
     */
    public static boolean getDefaultBoolean(int key)
    {
        return ((0x102000 & (1 << (key & 0x1FFFFFFF))) > 0);
    }

    /**
     * The key is the plain int index; indexes 0 to 7 give -1, 9 gives 100, 10 and 11 give the
     * default font size, and every other index gives 0.
     */
    public static int getDefaultInt(int key)
    {
        int value = 0;
        switch (key)
        {
          case 2: 
          case 3: 
          case 4: 
          case 5: 
          case 6: 
          case 7: 
          case 0: 
          case 1: 
            value = -1;
            break;
          case 9: 
            value = 100;
            break;
          case 10: 
          case 11: 
            value = DEFAULT_FONT_SIZE;
            break;
          default:
            break;
        }
        return value;
    }

    /**
     * Expects the tagged key, not the index, so getDefaultLong(1) returns 0 rather than kern's
     * default of 2.
     */
    public static long getDefaultLong(int key)
    {
        long value = 0;
        switch (key)
        {
          case 0x80000000:
            value = -1;
            break;
          case 0x80000001:
            value = 2;
            break;
          default:
            break;
        }
        return value;
    }

    /**
     * Expects the tagged key; keys not listed, such as 0x40000002 for underline, return null.
     */
    public static Object getDefaultObject(int key)
    {
        Object value = null;
        switch (key)
        {
          case 0x40000000:
            value = AutoableColor.AUTO;
            break;
          case 0x40000001:
            value = "none";
            break;
          case 0x40000006:
            value = DEFAULT_LANG_VAL;
            break;
          case 0x40000007:
            value = DEFAULT_LANG_BIDI;
            break;
          case 0x40000008:
            value = DEFAULT_LANG_FAREAST;
            break;
          case 0x4000000e:
            value = DEFAULT_FONT_HINT;
            break;
          default:
            break;
        }
        return value;
    }

    /**
     * Narrows the return type of the inherited clone.
     */
    public final RunProperties clone()
    {
        return (RunProperties) super.clone();
    }
}
