/*
 * Reads and writes the character and paragraph attributes of presentation text in an attribute
 * set, each under a fixed integer key. Setters store the value (boxed) under its key; getters
 * fetch it, cast it to the expected wrapper type and return a per-attribute default when nothing
 * is found. Lookups go through getAttribute, so with SimpleAttributeSet a key missing from the set
 * itself is looked up in its resolve parent. getFontSize and getFontIndex combine several keys:
 * the size key with the scale and size-level keys, and the symbol flag with the character type to
 * pick one of four font indexes.
 */
package com.tf.show.doc.text;

import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;

/**
 * Accessors for the text attributes of a presentation, stored under integer keys.
 */
public final class ShowStyleConstants {
    /**
     * Stores the field under key 21; isField reports a field whenever this key resolves to a
     * non-null value. With SimpleAttributeSet the underlying Hashtable rejects a null value, so
     * clearing the field takes removeAttribute(21) rather than passing null.
     */
    public static void setFieldData(MutableAttributeSet as, FieldData name) {
        as.addAttribute(21, name);
    }

    public static FieldData getFieldData(AttributeSet as) {
        // A value under key 21 that is not FieldData makes the cast below throw
        // ClassCastException.
        Object nameObj = as.getAttribute(21);

        if (nameObj == null) {
            return null;
        }

        return (FieldData) nameObj;
    }

    /**
     * True also when the field data comes only from a resolve parent, since getFieldData reads
     * through getAttribute.
     */
    public static boolean isField(AttributeSet as) {
        return (getFieldData(as) != null);
    }

    /**
     * The int is autoboxed to Integer, which is the type getLanguageID unboxes.
     */
    public static void setLanguageID(MutableAttributeSet as, int languageID) {
        as.addAttribute(22, languageID);
    }

    public static int getLanguageID(AttributeSet as) {
        Object name = as.getAttribute(22);

        if (name != null) {
            return ((Integer) name).intValue();
        }

        // -1 is the result when no language ID is set.
        return -1;
    }

    public static void setAltLanguageID(MutableAttributeSet as,
            int altLanguageID) {
        as.addAttribute(23, altLanguageID);
    }

    /**
     * Reads key 23 the same way as getLanguageID and uses the same -1 default.
     */
    public static int getAltLanguageID(AttributeSet as) {
        Object name = as.getAttribute(23);

        if (name != null) {
            return ((Integer) name).intValue();
        }

        return -1;
    }

    public static void setLevel(MutableAttributeSet as, int level) {
        as.addAttribute(77, new Integer(level));
    }

    /**
     * Returns 0 when no level is stored.
     */
    public static int getLevel(AttributeSet as) {
        Object lvlObj = as.getAttribute(77);

        if (lvlObj == null) {
            return 0;
        }

        return ((Integer) lvlObj).intValue();
    }

    public static void setEmboss(MutableAttributeSet as, boolean embossValue) {
        as.addAttribute(5, embossValue);
    }

    /**
     * The Boolean cast throws if something other than a Boolean was stored under key 5.
     */
    public static boolean isEmboss(AttributeSet as) {
        Object embossObj = as.getAttribute(5);

        if (embossObj == null) {
            return false;
        }

        return ((Boolean) embossObj).booleanValue();
    }

    public static void setShadow(MutableAttributeSet as, boolean shadowValue) {
        as.addAttribute(6, shadowValue);
    }

    public static boolean isShadow(AttributeSet as) {
        Object shadowObj = as.getAttribute(6);

        if (shadowObj == null) {
            return false;
        }

        return ((Boolean) shadowObj).booleanValue();
    }

    public static void setSymbol(MutableAttributeSet as, boolean symbolValue) {
        as.addAttribute(15, symbolValue);
    }

    public static boolean isSymbol(AttributeSet as) {
        // Unlike the other getters, isDefined is checked first, and with SimpleAttributeSet
        // isDefined looks only at the set's own table, so a symbol flag held only by the resolve
        // parent is ignored here. getFontIndex relies on this result to choose the symbol font.
        if (as.isDefined(15)) {
            Object whioObj = as.getAttribute(15);

            if (whioObj != null) {
                return ((Boolean) whioObj).booleanValue();
            }
        }

        return false;
    }

    /**
     * Key 18 has no getter in this class; getFontIndex reads it to decide which font index
     * applies.
     */
    public static void setFontCharType(MutableAttributeSet as, int charType) {
        as.addAttribute(18, new Integer(charType));
    }

    public static void setFontSize(MutableAttributeSet as, float fontSize) {
        as.addAttribute(1, new Float(fontSize));
    }

    /**
     * With no size stored the result is 50 and the scale and level keys are not consulted.
     * Otherwise a scale under key 2 multiplies the size and takes priority over the level; for
     * example size 20 with scale 0.8 gives 16 whatever the level. Only when no scale is present is
     * the size stepped by the size level, where 1000 (also the default) leaves it unchanged.
     */
    public static float getFontSize(AttributeSet as) {
        Object size = as.getAttribute(1);
        float retSize = 50.0f;

        if (size != null) {
            Float floatSize = (Float) size;
            int fontSizeLevel = getFontSizeLevel(as);
            retSize = floatSize.floatValue();

            // The cast throws ClassCastException if key 2 holds something other than a Float.
            Float fSpcPct = (Float) as.getAttribute(2);
            float spcPct = -1.0f;

            if (fSpcPct != null) {
                spcPct = fSpcPct.floatValue();
            }

            // -1 acts as the "no scale" marker, so a stored scale of exactly -1.0 is treated the
            // same as an absent one.
            if (spcPct != -1.0f) {
                retSize *= spcPct;
            } else if (fontSizeLevel != 1000) // 1000 is normal - do nothing
            {
                // The loop runs once per unit of the level's magnitude, and each step's size
                // depends on the current size, so steps grow as the text grows. For example 18 at
                // level 2 becomes 20 (+2, below 20) and then 24 (+4, below 48); 12 at level -3
                // becomes 10, 8 and then 7.
                for (int i = Math.abs(fontSizeLevel); i > 0; i--) {
                    if (fontSizeLevel > 0) // above normal
                    {
                        // Growth stops once the size reaches 400, but the last step can overshoot
                        // it; 395 at level 2 gives 405 and then stays there.
                        if (retSize >= 400.0f) {
                            continue;
                        } else if (retSize < 10.0f) {
                            retSize += 1.0f;
                        } else if (retSize < 20.0f) {
                            retSize += 2.0f;
                        } else if (retSize < 48.0f) {
                            retSize += 4.0f;
                        } else if (retSize < 96.0f) {
                            retSize += 6.0f;
                        } else {
                            retSize += 10.0f;
                        }
                    } else if (fontSizeLevel < 0) // below normal
                    {
                        // Shrinking stops once the size is at or below 1, but a step can pass
                        // below it; 1.5 at level -2 gives 0.5 and then stays there.
                        if (retSize <= 1.0f) {
                            continue;
                        } else if (retSize < 10.0f) {
                            retSize -= 1.0f;
                        } else if (retSize < 20.0f) {
                            retSize -= 2.0f;
                        } else if (retSize < 48.0f) {
                            retSize -= 4.0f;
                        } else if (retSize < 96.0f) {
                            retSize -= 6.0f;
                        } else {
                            retSize -= 10.0f;
                        }
                    }
                }
            }
        }

        return retSize;
    }

    public static void setBold(MutableAttributeSet as, boolean isBold) {
        as.addAttribute(3, isBold);
    }

    /**
     * Returns false when no bold flag is set; the same false default applies to italic,
     * superscript and subscript below.
     */
    public static boolean isBold(AttributeSet as) {
        Object boldObj = as.getAttribute(3);

        if (boldObj == null) {
            return false;
        }

        return ((Boolean) boldObj).booleanValue();
    }

    public static void setItalic(MutableAttributeSet as, boolean isItalic) {
        as.addAttribute(4, isItalic);
    }

    public static boolean isItalic(AttributeSet as) {
        Object italicObj = as.getAttribute(4);

        if (italicObj == null) {
            return false;
        }

        return ((Boolean) italicObj).booleanValue();
    }

    public static void setSuperscript(MutableAttributeSet as, boolean isSuperscript) {
        as.addAttribute(7, isSuperscript);
    }

    public static boolean isSuperscript(AttributeSet as) {
        Object superscriptObj = as.getAttribute(7);

        if (superscriptObj == null) {
            return false;
        }

        return ((Boolean) superscriptObj).booleanValue();
    }

    public static void setSubscript(MutableAttributeSet as, boolean isSubscript) {
        as.addAttribute(8, isSubscript);
    }

    public static boolean isSubscript(AttributeSet as) {
        Object subscriptObj = as.getAttribute(8);

        if (subscriptObj == null) {
            return false;
        }

        return ((Boolean) subscriptObj).booleanValue();
    }

    /**
     * Stores the percent and also sets both script flags from its sign: positive gives superscript
     * only, negative gives subscript only, zero clears both. Setting either flag directly
     * afterwards can leave the flags out of step with the stored percent.
     */
    public static void setScriptPercent(MutableAttributeSet as,
            int scriptPercent) {
        as.addAttribute(11,
                new Integer(scriptPercent));

        if (scriptPercent > 0) {
            setSuperscript(as, true);
            setSubscript(as, false);
        } else if (scriptPercent < 0) {
            setSuperscript(as, false);
            setSubscript(as, true);
        } else {
            setSuperscript(as, false);
            setSubscript(as, false);
        }
    }

    /**
     * Returns 0 when unset, which matches the state in which setScriptPercent clears both flags.
     */
    public static int getScriptPercent(AttributeSet as) {
        Object superSubPercentObj = as.getAttribute(11);

        if (superSubPercentObj == null) {
            return 0;
        }

        return ((Integer) superSubPercentObj).intValue();
    }

    public static void setBulletOn(MutableAttributeSet as, boolean bulletOn) {
        as.addAttribute(86, bulletOn);
    }

    /**
     * Every bullet on/off flag below defaults to false when its key is missing.
     */
    public static boolean isBulletOn(AttributeSet as) {
        Object bulletObj = as.getAttribute(86);

        if (bulletObj == null) {
            return false;
        }

        return ((Boolean) bulletObj).booleanValue();
    }

    public static void setBulletNumberOn(MutableAttributeSet as,
            boolean bulletNumberOn) {
        as.addAttribute(87, bulletNumberOn);
    }

    public static boolean isBulletNumberOn(AttributeSet as) {
        Object bulletObj = as.getAttribute(87);

        if (bulletObj == null) {
            return false;
        }

        return ((Boolean) bulletObj).booleanValue();
    }

    public static void setBulletImageOn(MutableAttributeSet as,
            boolean bulletImageOn) {
        as.addAttribute(88, bulletImageOn);
    }

    public static boolean isBulletImageOn(AttributeSet as) {
        Object bulletObj = as.getAttribute(88);

        if (bulletObj == null) {
            return false;
        }

        return ((Boolean) bulletObj).booleanValue();
    }

    public static void setVerticalTextNumber(MutableAttributeSet as,
            boolean bulletNumber) {
        as.addAttribute(34, bulletNumber);
    }

    public static boolean isVerticalTextNumber(AttributeSet as) {
        Object bulletNumberObj = as.getAttribute(34);

        if (bulletNumberObj == null) {
            return false;
        }

        return ((Boolean) bulletNumberObj).booleanValue();
    }

    public static void setBulletFontOn(MutableAttributeSet as,
            boolean bulletFontOn) {
        as.addAttribute(93, bulletFontOn);
    }

    public static boolean isBulletFontOn(AttributeSet as) {
        Object bulletObj = as.getAttribute(93);

        if (bulletObj == null) {
            return false;
        }

        return ((Boolean) bulletObj).booleanValue();
    }

    public static void setBulletColorOn(MutableAttributeSet as,
            boolean bulletColorOn) {
        as.addAttribute(94, bulletColorOn);
    }

    public static boolean isBulletColorOn(AttributeSet as) {
        Object bulletObj = as.getAttribute(94);

        if (bulletObj == null) {
            return false;
        }

        return ((Boolean) bulletObj).booleanValue();
    }

    public static void setBulletSizeOn(MutableAttributeSet as,
            boolean bulletSizeOn) {
        as.addAttribute(95, bulletSizeOn);
    }

    public static boolean isBulletSizeOn(AttributeSet as) {
        Object bulletObj = as.getAttribute(95);

        if (bulletObj == null) {
            return false;
        }

        return ((Boolean) bulletObj).booleanValue();
    }

    public static void setBulletImageIndex(MutableAttributeSet as,
            int bulletImageIndex) {
        as.addAttribute(96,
                new Integer(bulletImageIndex));
    }

    /**
     * -1 is the result when no bullet image index is set.
     */
    public static int getBulletImageIndex(AttributeSet as) {
        Object bulletObj = as.getAttribute(96);

        if (bulletObj != null) {
            return ((Integer) bulletObj).intValue();
        }

        return -1;
    }

    public static void setBulletNumberKind(MutableAttributeSet as,
            int bulletNumberKind) {
        as.addAttribute(97,
                new Integer(bulletNumberKind));
    }

    /**
     * -1 is the result when no numbering kind is set.
     */
    public static int getBulletNumberKind(AttributeSet as) {
        Object bulletObj = as.getAttribute(97);

        if (bulletObj != null) {
            return ((Integer) bulletObj).intValue();
        }

        return -1;
    }

    /**
     * The instanceof check makes a missing or wrongly typed value fall back to 1 instead of
     * throwing.
     */
    public static int getBulletNumberStart(AttributeSet as) {
        Object bulletObj = as.getAttribute(99);

        if ((bulletObj != null) && (bulletObj instanceof Integer)) {
            return ((Integer) bulletObj).intValue();
        }

        return 1;
    }

    public static void setBulletNumberStart(MutableAttributeSet as,
            int bulletNumberStart) {
        as.addAttribute(99,
                new Integer(bulletNumberStart));
    }

    /**
     * Defaults to 0, unlike the text font indexes further down, which default to -1.
     */
    public static int getBulletFontIndex(AttributeSet as) {
        Object bulletObj = as.getAttribute(89);

        if ((bulletObj != null) && (bulletObj instanceof Integer)) {
            return ((Integer) bulletObj).intValue();
        }

        return 0;
    }

    public static void setBulletFontIndex(MutableAttributeSet as,
            int bulletFontIndex) {
        as.addAttribute(89,
                new Integer(bulletFontIndex));
    }

    /**
     * Returns null when no color is set or the stored value is not an MSOColor.
     */
    public static MSOColor getBulletColorIndex(AttributeSet as) {
        Object bulletObj = as.getAttribute(91);

        if ((bulletObj != null) && (bulletObj instanceof MSOColor)) {
            return (MSOColor) bulletObj;
        }

        return null;
    }

    public static void setBulletColorIndex(MutableAttributeSet as,
            MSOColor bulletColorIndex) {
        as.addAttribute(91, bulletColorIndex);
    }

    /**
     * A missing or non-Integer value is read as 100, the same value setBulletSize stores in place
     * of a negative size.
     */
    public static int getBulletSize(AttributeSet as) {
        Object bulletObj = as.getAttribute(92);

        if ((bulletObj != null) && (bulletObj instanceof Integer)) {
            return ((Integer) bulletObj).intValue();
        }

        return 100;
    }

    /**
     * A negative size is stored as 100; for example -1 is stored as 100, so this setter never
     * writes a negative size.
     */
    public static void setBulletSize(MutableAttributeSet as, int bulletSize) {
        if (bulletSize < 0) // Default size.
        {
            bulletSize = 100;
        }

        as.addAttribute(92, new Integer(bulletSize));
    }

    public static int getBulletChar(AttributeSet as) {
        Object bulletObj = as.getAttribute(90);

        if ((bulletObj != null) && (bulletObj instanceof Integer)) {
            return ((Integer) bulletObj).intValue();
        }

        // U+2022 is the Unicode bullet character.
        return 0x2022; // default character
    }

    public static void setBulletChar(MutableAttributeSet as, int charCode) {
        as.addAttribute(90, new Integer(charCode));
    }

    public static void setHangingPunctuation(MutableAttributeSet as, boolean on) {
        as.addAttribute(74, on);
    }

    /**
     * The instanceof check makes any non-Boolean value read as false instead of throwing.
     */
    public static boolean isHangingPunctuation(AttributeSet as) {
        Object hpObj = as.getAttribute(74);

        if ((hpObj != null) && (hpObj instanceof Boolean)) {
            return ((Boolean) hpObj).booleanValue();
        }

        return false;
    }

    /**
     * The margin, indent, line spacing, space above and space below getters below all return 0
     * when their key is missing.
     */
    public static int getLeftMargin(AttributeSet as) {
        Object marginObj = as.getAttribute(78);

        if (marginObj == null) {
            return 0;
        }

        return ((Integer) marginObj).intValue();
    }

    public static void setLeftMargin(MutableAttributeSet as, int leftMargin) {
        as.addAttribute(78, new Integer(leftMargin));
    }

    public static int getIndent(AttributeSet as) {
        Object indentObj = as.getAttribute(75);

        if (indentObj == null) {
            return 0;
        }

        return ((Integer) indentObj).intValue();
    }

    public static void setIndent(MutableAttributeSet as, int indent) {
        as.addAttribute(75, new Integer(indent));
    }

    public static int getLineSpacing(AttributeSet as) {
        Object lineSpacingObj = as.getAttribute(81);

        if (lineSpacingObj == null) {
            return 0;
        }

        return ((Integer) lineSpacingObj).intValue();
    }

    public static void setLineSpacing(MutableAttributeSet as, int lineSpacing) {
        as.addAttribute(81, new Integer(lineSpacing));
    }

    public static int getSpaceAbove(AttributeSet as) {
        Object spaceAbove = as.getAttribute(82);

        if (spaceAbove == null) {
            return 0;
        }

        return ((Integer) spaceAbove).intValue();
    }

    public static void setSpaceAbove(MutableAttributeSet as, int spaceAbove) {
        as.addAttribute(82, new Integer(spaceAbove));
    }

    public static int getSpaceBelow(AttributeSet as) {
        Object spaceBelow = as.getAttribute(83);

        if (spaceBelow == null) {
            return 0;
        }

        return ((Integer) spaceBelow).intValue();
    }

    public static void setSpaceBelow(MutableAttributeSet as, int spaceBelow) {
        as.addAttribute(83, new Integer(spaceBelow));
    }

    /**
     * Returns 0 when no alignment is set.
     */
    public static int getAlignment(AttributeSet as) {
        Object align = as.getAttribute(70);

        if (align == null) {
            return 0;
        }

        return ((Integer) align).intValue();
    }

    public static void setAlignment(MutableAttributeSet as, int align) {
        as.addAttribute(70, new Integer(align));
    }

    /**
     * Returns null when no tab set is stored; there is no default tab set.
     */
    public static TabSet getTabSet(AttributeSet as) {
        return (TabSet) as.getAttribute(84);
    }

    public static void setTabSet(MutableAttributeSet as, TabSet ts) {
        as.addAttribute(84, ts);
    }

    /**
     * -1 is the result when no default tab size is stored.
     */
    public static int getDefaultTabSize(AttributeSet as) {
        Object defTabObj = as.getAttribute(71);

        if (defTabObj == null) {
            return -1;
        }

        return ((Integer) defTabObj).intValue();
    }

    public static void setDefaultTabSize(MutableAttributeSet as,
            int defaultSize) {
        as.addAttribute(71, new Integer(defaultSize));
    }

    /**
     * Each font index getter returns -1 when its key is missing; getFontIndex uses these results
     * directly.
     */
    public static int getFontIndexLatin(AttributeSet as) {
        Object fontIdxLatObj = as.getAttribute(12);

        if (fontIdxLatObj == null) {
            return -1;
        }

        return ((Integer) fontIdxLatObj).intValue();
    }

    public static void setFontIndexLatin(MutableAttributeSet as,
            int fontIndexLatin) {
        as.addAttribute(12,
                new Integer(fontIndexLatin));
    }

    public static int getFontIndexAsia(AttributeSet as) {
        Object fontIdxAsiaObj = as.getAttribute(13);

        if (fontIdxAsiaObj == null) {
            return -1;
        }

        return ((Integer) fontIdxAsiaObj).intValue();
    }

    public static void setFontIndexAsia(MutableAttributeSet as,
            int fontIndexAsia) {
        as.addAttribute(13, new Integer(fontIndexAsia));
    }

    public static int getFontIndexCs(AttributeSet as) {
        Object fontIndexCsObj = as.getAttribute(14);

        if (fontIndexCsObj == null) {
            return -1;
        }

        return ((Integer) fontIndexCsObj).intValue();
    }

    public static void setFontIndexCs(MutableAttributeSet as,
            int fontIndexCs) {
        as.addAttribute(14, new Integer(fontIndexCs));
    }

    public static int getFontIndexSymbol(AttributeSet as) {
        Object fontIndexSymbolObj = as.getAttribute(17);

        if (fontIndexSymbolObj == null) {
            return -1;
        }

        return ((Integer) fontIndexSymbolObj).intValue();
    }

    public static void setFontIndexSymbol(MutableAttributeSet as,
            int fontIndexSymbol) {
        as.addAttribute(17,
                new Integer(fontIndexSymbol));
    }

    /**
     * 1000 is the marker getFontSize treats as "no size change", so an absent level leaves the
     * font size as stored.
     */
    public static int getFontSizeLevel(AttributeSet as) {
        Object level = as.getAttribute(24);

        if (level == null) {
            return 1000; // normal
        }

        return ((Integer) level).intValue();
    }

    public static void setFontSizeLevel(MutableAttributeSet as, int level) {
        as.addAttribute(24, new Integer(level));
    }

    public static void setHyperlinkIndex(MutableAttributeSet as,
            int hlinkIndex) {
        as.addAttribute(25, new Integer(hlinkIndex));
    }

    /**
     * Returns -1 when no hyperlink index is set.
     */
    public static int getHyperlinkIndex(AttributeSet as) {
        Object hlinkObj = as.getAttribute(25);

        if (hlinkObj == null) {
            return -1; // no hyperlink
        }

        return ((Integer) hlinkObj).intValue();
    }

    /**
     * The symbol flag takes priority. Otherwise the character type under key 18 picks the index:
     * absent, 0 or any unlisted value gives the Latin index, 1 gives the Asian one, -1 gives -1,
     * and 2 gives the complex-script index, falling back to the Asian index when that is unset.
     * For example type 2 with no complex-script index and Asian index 3 returns 3.
     */
    public static int getFontIndex(AttributeSet as) {
        if (isSymbol(as)) {
            return getFontIndexSymbol(as); // symbol case
        }

        // Cast directly, so a non-Integer value under key 18 throws ClassCastException.
        Integer fontCharTypeObj = (Integer) as.getAttribute(18);

        if (fontCharTypeObj == null) {
            return getFontIndexLatin(as);
        }

        switch (fontCharTypeObj.intValue()) {
        case -1:
            return -1;
        case 0:
            return getFontIndexLatin(as);
        case 1:
            return getFontIndexAsia(as);
        case 2:
            int result = getFontIndexCs(as);

            if (result == -1) {
                result = getFontIndexAsia(as);
            }

            return result;
        default:
            return getFontIndexLatin(as);
        }
    }

    /**
     * Key 20 has no getter in this class.
     */
    public static void setDummyExBulletIndex(MutableAttributeSet as,
            int dummyExBulletIndex) {
        as.addAttribute(20,
                new Integer(dummyExBulletIndex));
    }

    /**
     * Strike and underline are stored as ints rather than booleans, and both getters return 0 when
     * unset.
     */
    public static void setStrike(MutableAttributeSet as, int strikeValue) {
        as.addAttribute(27, strikeValue);
    }

    public static int getStrike(AttributeSet as) {
        Object strikeObj = as.getAttribute(27);

        if (strikeObj != null) {
            return ((Integer) strikeObj).intValue();
        } else {
            return 0;
        }
    }

    public static void setUnderline(MutableAttributeSet as, int underlineValue) {
        as.addAttribute(28, underlineValue);
    }

    public static int getUnderline(AttributeSet as) {
        Object underObj = as.getAttribute(28);

        if (underObj != null) {
            return ((Integer) underObj).intValue();
        } else {
            return 0;
        }
    }

    public static void setUnderlineColor(MutableAttributeSet as,
            MSOColor color) {
        as.addAttribute(29, color);
    }

    /**
     * When no color is stored, a new MSOColor(0) is built on each call and not put in the set, so
     * changes made to the returned object do not reach the set.
     */
    public static MSOColor getUnderlineColor(AttributeSet as) {
        MSOColor colorObj = (MSOColor) as.getAttribute(29);

        if (colorObj == null) {
            return new MSOColor(0);
        }

        return colorObj;
    }

    /**
     * Returns 0 when unset; there is no setter for key 31 in this class.
     */
    public static int getCapitalization(AttributeSet as) {
        Object cap = as.getAttribute(31);

        if (cap == null) {
            return 0;
        }

        return ((Integer) cap).intValue();
    }

    /**
     * Unlike the other boolean getters, this one and isEastAsianLineBreak return true when the key
     * is missing. Their direct cast throws if a non-Boolean is stored.
     */
    public static boolean isAsianRules(AttributeSet as) {
        Boolean appliedObj = (Boolean) as.getAttribute(72);

        if (appliedObj == null) {
            return true; // defaults on
        }

        return appliedObj.booleanValue();
    }

    public static void setAsianRules(MutableAttributeSet as, boolean applied) {
        as.addAttribute(72, applied);
    }

    public static boolean isEastAsianLineBreak(AttributeSet as) {
        Boolean appliedObj = (Boolean) as.getAttribute(76);

        if (appliedObj == null) {
            return true; // defaults on
        }

        return appliedObj.booleanValue();
    }

    public static void setEastAsianLineBreak(MutableAttributeSet as,
            boolean applied) {
        as.addAttribute(76, applied);
    }

    /**
     * Returns null when no fill format is set.
     */
    public static FillFormat getFillFormat(AttributeSet as) {
        return (FillFormat) as.getAttribute(38);
    }

    public static void setFillFormat(MutableAttributeSet as, FillFormat fill) {
        as.addAttribute(38, fill);
    }

    /**
     * Key 39 only has a getter in this class, and it returns null when the key is missing.
     */
    public static LineFormat getLineFormat(AttributeSet as) {
        return (LineFormat) as.getAttribute(39);
    }
}
