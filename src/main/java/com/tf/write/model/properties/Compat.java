/*
 * Keeps the layout compatibility options as one bit each in the inherited long mask booleans:
 * boolean key 0x20000000 + n owns bit n, so its getter tests 1L << n and its setter sets or clears
 * that bit and then marks the key defined through the inherited definedBoolean. The 52 keys use
 * bits 0 to 51, and there are no int, long or object keys. Every option defaults to off, so a
 * fresh instance reads false everywhere until a setter runs. remove undoes a setter by restoring
 * the default and clearing the mark, and equals compares only flags whose keys are defined.
 */
package com.tf.write.model.properties;

/**
 * The compatibility options of a document: how the layout follows older versions of Word. Each
 * option is a boolean key (0x20000000 plus its bit), in the order of the compat element of
 * WordprocessingML, from 0 origWordTableRules to 51 doNotUseIndentAsNumberingTabStop.
 */
public final class Compat
    extends Properties
{
    /** The booleans that are on in a fresh instance. */
    private static final long DEFAULT_BOOLEANS = 0x0L;

    /**
     * Resets the mask; because DEFAULT_BOOLEANS is zero it clears all 52 flags, and it marks no
     * key defined, so a fresh instance has every option both false and unset.
     */
    protected final void initFields()
    {
        booleans = DEFAULT_BOOLEANS;
    }

    public final boolean isOrigWordTableRules()
    {
        // Key n owns bit 1L << n; here n is 0, so the mask is 0x1L.
        return (booleans & 0x1L) != 0;
    }

    public final void setOrigWordTableRules(boolean value)
    {
        // Only bit 0 changes; the other 51 flags keep their values.
        booleans = (value ? booleans | 0x1L : booleans & ~0x1L);
        // The key is marked defined even when value is false, so an explicit false is compared in
        // equals and can be reset by remove, unlike an option that was never set.
        definedBoolean(0x20000000);
    }

    public final boolean isWpJustification()
    {
        return (booleans & 0x2L) != 0;
    }

    public final void setWpJustification(boolean value)
    {
        booleans = (value ? booleans | 0x2L : booleans & ~0x2L);
        definedBoolean(0x20000001);
    }

    public final boolean isNoTabHangInd()
    {
        return (booleans & 0x4L) != 0;
    }

    public final void setNoTabHangInd(boolean value)
    {
        booleans = (value ? booleans | 0x4L : booleans & ~0x4L);
        // Key 0x20000002 pairs with bit 2, mask 0x4L; the key offset and the bit number must stay
        // equal, or remove would clear a different flag than the one this setter set.
        definedBoolean(0x20000002);
    }

    public final boolean isNoLeading()
    {
        return (booleans & 0x8L) != 0;
    }

    public final void setNoLeading(boolean value)
    {
        booleans = (value ? booleans | 0x8L : booleans & ~0x8L);
        definedBoolean(0x20000003);
    }

    public final boolean isSpaceForUL()
    {
        return (booleans & 0x10L) != 0;
    }

    public final void setSpaceForUL(boolean value)
    {
        booleans = (value ? booleans | 0x10L : booleans & ~0x10L);
        definedBoolean(0x20000004);
    }

    public final boolean isNoColumnBalance()
    {
        return (booleans & 0x20L) != 0;
    }

    public final void setNoColumnBalance(boolean value)
    {
        booleans = (value ? booleans | 0x20L : booleans & ~0x20L);
        definedBoolean(0x20000005);
    }

    public final boolean isBalanceSingleByteDoubleByteWidth()
    {
        return (booleans & 0x40L) != 0;
    }

    public final void setBalanceSingleByteDoubleByteWidth(boolean value)
    {
        booleans = (value ? booleans | 0x40L : booleans & ~0x40L);
        // 0x20000006 is offset 6, and 1L << 6 is 0x40L, the mask both this setter and its getter
        // use.
        definedBoolean(0x20000006);
    }

    public final boolean isTransparentMetafiles()
    {
        return (booleans & 0x80L) != 0;
    }

    public final void setTransparentMetafiles(boolean value)
    {
        booleans = (value ? booleans | 0x80L : booleans & ~0x80L);
        definedBoolean(0x20000007);
    }

    public final boolean isNoExtraLineSpacing()
    {
        return (booleans & 0x100L) != 0;
    }

    public final void setNoExtraLineSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x100L : booleans & ~0x100L);
        definedBoolean(0x20000008);
    }

    public final boolean isDoNotLeaveBackslashAlone()
    {
        return (booleans & 0x200L) != 0;
    }

    public final void setDoNotLeaveBackslashAlone(boolean value)
    {
        booleans = (value ? booleans | 0x200L : booleans & ~0x200L);
        definedBoolean(0x20000009);
    }

    public final boolean isUlTrailSpace()
    {
        return (booleans & 0x400L) != 0;
    }

    public final void setUlTrailSpace(boolean value)
    {
        booleans = (value ? booleans | 0x400L : booleans & ~0x400L);
        // Offset 0xA is 10, and 1L << 10 is 0x400L.
        definedBoolean(0x2000000A);
    }

    public final boolean isDoNotExpandShiftReturn()
    {
        return (booleans & 0x800L) != 0;
    }

    public final void setDoNotExpandShiftReturn(boolean value)
    {
        booleans = (value ? booleans | 0x800L : booleans & ~0x800L);
        definedBoolean(0x2000000B);
    }

    public final boolean isSpacingInWholePoints()
    {
        return (booleans & 0x1000L) != 0;
    }

    public final void setSpacingInWholePoints(boolean value)
    {
        booleans = (value ? booleans | 0x1000L : booleans & ~0x1000L);
        definedBoolean(0x2000000C);
    }

    public final boolean isLineWrapLikeWord6()
    {
        return (booleans & 0x2000L) != 0;
    }

    public final void setLineWrapLikeWord6(boolean value)
    {
        booleans = (value ? booleans | 0x2000L : booleans & ~0x2000L);
        definedBoolean(0x2000000D);
    }

    public final boolean isPrintBodyTextBeforeHeader()
    {
        return (booleans & 0x4000L) != 0;
    }

    public final void setPrintBodyTextBeforeHeader(boolean value)
    {
        booleans = (value ? booleans | 0x4000L : booleans & ~0x4000L);
        definedBoolean(0x2000000E);
    }

    public final boolean isPrintColBlack()
    {
        return (booleans & 0x8000L) != 0;
    }

    public final void setPrintColBlack(boolean value)
    {
        booleans = (value ? booleans | 0x8000L : booleans & ~0x8000L);
        definedBoolean(0x2000000F);
    }

    public final boolean isWpSpaceWidth()
    {
        return (booleans & 0x10000L) != 0;
    }

    public final void setWpSpaceWidth(boolean value)
    {
        booleans = (value ? booleans | 0x10000L : booleans & ~0x10000L);
        // From here the masks pass 16 bits; offset 0x10 is 16, and 1L << 16 is 0x10000L.
        definedBoolean(0x20000010);
    }

    public final boolean isShowBreaksInFrames()
    {
        return (booleans & 0x20000L) != 0;
    }

    public final void setShowBreaksInFrames(boolean value)
    {
        booleans = (value ? booleans | 0x20000L : booleans & ~0x20000L);
        definedBoolean(0x20000011);
    }

    public final boolean isSubFontBySize()
    {
        return (booleans & 0x40000L) != 0;
    }

    public final void setSubFontBySize(boolean value)
    {
        booleans = (value ? booleans | 0x40000L : booleans & ~0x40000L);
        definedBoolean(0x20000012);
    }

    public final boolean isSuppressBottomSpacing()
    {
        return (booleans & 0x80000L) != 0;
    }

    public final void setSuppressBottomSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x80000L : booleans & ~0x80000L);
        definedBoolean(0x20000013);
    }

    public final boolean isSuppressTopSpacing()
    {
        return (booleans & 0x100000L) != 0;
    }

    public final void setSuppressTopSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x100000L : booleans & ~0x100000L);
        definedBoolean(0x20000014);
    }

    public final boolean isSuppressTopSpacingMac5()
    {
        return (booleans & 0x200000L) != 0;
    }

    public final void setSuppressTopSpacingMac5(boolean value)
    {
        booleans = (value ? booleans | 0x200000L : booleans & ~0x200000L);
        // Offset 0x15 is 21, so the mask is 0x200000L.
        definedBoolean(0x20000015);
    }

    public final boolean isSuppressTopSpacingWP()
    {
        return (booleans & 0x400000L) != 0;
    }

    public final void setSuppressTopSpacingWP(boolean value)
    {
        booleans = (value ? booleans | 0x400000L : booleans & ~0x400000L);
        definedBoolean(0x20000016);
    }

    public final boolean isSuppressSpBfAfterPgBrk()
    {
        return (booleans & 0x800000L) != 0;
    }

    public final void setSuppressSpBfAfterPgBrk(boolean value)
    {
        booleans = (value ? booleans | 0x800000L : booleans & ~0x800000L);
        definedBoolean(0x20000017);
    }

    public final boolean isSwapBordersFacingPages()
    {
        return (booleans & 0x1000000L) != 0;
    }

    public final void setSwapBordersFacingPages(boolean value)
    {
        booleans = (value ? booleans | 0x1000000L : booleans & ~0x1000000L);
        definedBoolean(0x20000018);
    }

    public final boolean isConvMailMergeEsc()
    {
        return (booleans & 0x2000000L) != 0;
    }

    public final void setConvMailMergeEsc(boolean value)
    {
        booleans = (value ? booleans | 0x2000000L : booleans & ~0x2000000L);
        // Offset 0x19 is 25, so the mask is 1L << 25 = 0x2000000L.
        definedBoolean(0x20000019);
    }

    public final boolean isTruncateFontHeight()
    {
        return (booleans & 0x4000000L) != 0;
    }

    public final void setTruncateFontHeight(boolean value)
    {
        booleans = (value ? booleans | 0x4000000L : booleans & ~0x4000000L);
        definedBoolean(0x2000001A);
    }

    public final boolean isMwSmallCaps()
    {
        return (booleans & 0x8000000L) != 0;
    }

    public final void setMwSmallCaps(boolean value)
    {
        booleans = (value ? booleans | 0x8000000L : booleans & ~0x8000000L);
        definedBoolean(0x2000001B);
    }

    public final boolean isUsePrinterMetrics()
    {
        return (booleans & 0x10000000L) != 0;
    }

    public final void setUsePrinterMetrics(boolean value)
    {
        booleans = (value ? booleans | 0x10000000L : booleans & ~0x10000000L);
        definedBoolean(0x2000001C);
    }

    public final boolean isWw6BorderRules()
    {
        return (booleans & 0x20000000L) != 0;
    }

    public final void setWw6BorderRules(boolean value)
    {
        booleans = (value ? booleans | 0x20000000L : booleans & ~0x20000000L);
        definedBoolean(0x2000001D);
    }

    public final boolean isWrapTrailSpaces()
    {
        return (booleans & 0x40000000L) != 0;
    }

    public final void setWrapTrailSpaces(boolean value)
    {
        booleans = (value ? booleans | 0x40000000L : booleans & ~0x40000000L);
        definedBoolean(0x2000001E);
    }

    public final boolean isFootnoteLayoutLikeWW8()
    {
        // The L suffix matters here: as an int, 0x80000000 is negative and would widen to a long
        // with bits 31 to 63 set, so the test would see 33 flags at once.
        return (booleans & 0x80000000L) != 0;
    }

    public final void setFootnoteLayoutLikeWW8(boolean value)
    {
        // Offset 0x1F is 31, the highest bit an int could hold; the long mask keeps the clear in
        // the false case from also wiping bits 32 to 51.
        booleans = (value ? booleans | 0x80000000L : booleans & ~0x80000000L);
        definedBoolean(0x2000001F);
    }

    public final boolean isShapeLayoutLikeWW8()
    {
        // Bits 32 and above exist only because the mask is a long: key 0x20000020 is offset 32,
        // and 1L << 32 is 0x100000000L.
        return (booleans & 0x100000000L) != 0;
    }

    public final void setShapeLayoutLikeWW8(boolean value)
    {
        booleans = (value ? booleans | 0x100000000L : booleans & ~0x100000000L);
        definedBoolean(0x20000020);
    }

    public final boolean isAlignTablesRowByRow()
    {
        return (booleans & 0x200000000L) != 0;
    }

    public final void setAlignTablesRowByRow(boolean value)
    {
        booleans = (value ? booleans | 0x200000000L : booleans & ~0x200000000L);
        // Offset 0x21 is 33, mask 0x200000000L.
        definedBoolean(0x20000021);
    }

    public final boolean isForgetLastTabAlignment()
    {
        return (booleans & 0x400000000L) != 0;
    }

    public final void setForgetLastTabAlignment(boolean value)
    {
        booleans = (value ? booleans | 0x400000000L : booleans & ~0x400000000L);
        definedBoolean(0x20000022);
    }

    public final boolean isAdjustLineHeightInTable()
    {
        return (booleans & 0x800000000L) != 0;
    }

    public final void setAdjustLineHeightInTable(boolean value)
    {
        booleans = (value ? booleans | 0x800000000L : booleans & ~0x800000000L);
        definedBoolean(0x20000023);
    }

    public final boolean isAutoSpaceLikeWord95()
    {
        return (booleans & 0x1000000000L) != 0;
    }

    public final void setAutoSpaceLikeWord95(boolean value)
    {
        booleans = (value ? booleans | 0x1000000000L : booleans & ~0x1000000000L);
        definedBoolean(0x20000024);
    }

    public final boolean isNoSpaceRaiseLower()
    {
        return (booleans & 0x2000000000L) != 0;
    }

    public final void setNoSpaceRaiseLower(boolean value)
    {
        booleans = (value ? booleans | 0x2000000000L : booleans & ~0x2000000000L);
        // Offset 0x25 is 37, so 1L << 37 gives 0x2000000000L.
        definedBoolean(0x20000025);
    }

    public final boolean isDoNotUseHTMLParagraphAutoSpacing()
    {
        return (booleans & 0x4000000000L) != 0;
    }

    public final void setDoNotUseHTMLParagraphAutoSpacing(boolean value)
    {
        booleans = (value ? booleans | 0x4000000000L : booleans & ~0x4000000000L);
        definedBoolean(0x20000026);
    }

    public final boolean isLayoutRawTableWidth()
    {
        return (booleans & 0x8000000000L) != 0;
    }

    public final void setLayoutRawTableWidth(boolean value)
    {
        booleans = (value ? booleans | 0x8000000000L : booleans & ~0x8000000000L);
        definedBoolean(0x20000027);
    }

    public final boolean isLayoutTableRowsApart()
    {
        return (booleans & 0x10000000000L) != 0;
    }

    public final void setLayoutTableRowsApart(boolean value)
    {
        booleans = (value ? booleans | 0x10000000000L : booleans & ~0x10000000000L);
        definedBoolean(0x20000028);
    }

    public final boolean isUseWord97LineBreakingRules()
    {
        return (booleans & 0x20000000000L) != 0;
    }

    public final void setUseWord97LineBreakingRules(boolean value)
    {
        booleans = (value ? booleans | 0x20000000000L : booleans & ~0x20000000000L);
        // Offset 0x29 is 41, mask 0x20000000000L.
        definedBoolean(0x20000029);
    }

    public final boolean isBreakWrappedTables()
    {
        return (booleans & 0x40000000000L) != 0;
    }

    public final void setBreakWrappedTables(boolean value)
    {
        booleans = (value ? booleans | 0x40000000000L : booleans & ~0x40000000000L);
        definedBoolean(0x2000002A);
    }

    public final boolean isSnapToGridInCell()
    {
        return (booleans & 0x80000000000L) != 0;
    }

    public final void setSnapToGridInCell(boolean value)
    {
        booleans = (value ? booleans | 0x80000000000L : booleans & ~0x80000000000L);
        definedBoolean(0x2000002B);
    }

    public final boolean isDontAllowFieldEndSelect()
    {
        return (booleans & 0x100000000000L) != 0;
    }

    public final void setDontAllowFieldEndSelect(boolean value)
    {
        booleans = (value ? booleans | 0x100000000000L : booleans & ~0x100000000000L);
        definedBoolean(0x2000002C);
    }

    public final boolean isApplyBreakingRules()
    {
        return (booleans & 0x200000000000L) != 0;
    }

    public final void setApplyBreakingRules(boolean value)
    {
        booleans = (value ? booleans | 0x200000000000L : booleans & ~0x200000000000L);
        // Offset 0x2D is 45, mask 0x200000000000L.
        definedBoolean(0x2000002D);
    }

    public final boolean isWrapTextWithPunct()
    {
        return (booleans & 0x400000000000L) != 0;
    }

    public final void setWrapTextWithPunct(boolean value)
    {
        booleans = (value ? booleans | 0x400000000000L : booleans & ~0x400000000000L);
        definedBoolean(0x2000002E);
    }

    public final boolean isUseAsianBreakRules()
    {
        return (booleans & 0x800000000000L) != 0;
    }

    public final void setUseAsianBreakRules(boolean value)
    {
        booleans = (value ? booleans | 0x800000000000L : booleans & ~0x800000000000L);
        definedBoolean(0x2000002F);
    }

    public final boolean isUseWord2002TableStyleRules()
    {
        return (booleans & 0x1000000000000L) != 0;
    }

    public final void setUseWord2002TableStyleRules(boolean value)
    {
        booleans = (value ? booleans | 0x1000000000000L : booleans & ~0x1000000000000L);
        definedBoolean(0x20000030);
    }

    public final boolean isDontGrowAutofit()
    {
        return (booleans & 0x2000000000000L) != 0;
    }

    public final void setDontGrowAutofit(boolean value)
    {
        booleans = (value ? booleans | 0x2000000000000L : booleans & ~0x2000000000000L);
        // Offset 0x31 is 49, mask 0x2000000000000L.
        definedBoolean(0x20000031);
    }

    public final boolean isUseFELayout()
    {
        return (booleans & 0x4000000000000L) != 0;
    }

    public final void setUseFELayout(boolean value)
    {
        booleans = (value ? booleans | 0x4000000000000L : booleans & ~0x4000000000000L);
        definedBoolean(0x20000032);
    }

    public final boolean isDoNotUseIndentAsNumberingTabStop()
    {
        return (booleans & 0x8000000000000L) != 0;
    }

    public final void setDoNotUseIndentAsNumberingTabStop(boolean value)
    {
        // The highest flag: offset 0x33 is 51, and 1L << 51 is 0x8000000000000L, one below the key
        // count of 52 that getBooleanKeySize returns.
        booleans = (value ? booleans | 0x8000000000000L : booleans & ~0x8000000000000L);
        definedBoolean(0x20000033);
    }


    /**
     * Restores one key to its default and clears its defined mark; keys that are not defined are
     * left untouched.
     */
    public final void remove(int key)
    {
        // Undefined keys are skipped, so removing a key twice, or one that no setter has marked,
        // changes nothing.
        if (!isDefined(key))
        {
            return;
        }
        // The top three bits of a key select the table: boolean, int or object.
        if ((key & 0xE0000000) == 0x20000000)
        {
            // The low 29 bits give the bit number: key 0x20000005 yields 1L << 5 = 0x20L, the same
            // mask setNoColumnBalance uses.
            long bit = 1L << (key & 0x1FFFFFFF);
            // getDefaultBoolean is false for every key here, so this branch always clears the bit
            // before the defined mark is dropped.
            booleans = (getDefaultBoolean(key) ? booleans | bit : booleans & ~bit);
            undefinedBoolean(key);
        }
        else if ((key & 0xE0000000) == 0)
        {
            // An int key has its top three bits zero and is used directly as the index into ints.
            ints[key] = getDefaultInt(key);
            undefinedInt(key);
        }
        else if ((key & 0xE0000000) == 0x40000000)
        {
            // Masking with 0x3FFFFFFF strips the object tag, so a key 0x40000002 would index slot
            // 2.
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
        // Only another Compat can match; instanceof also makes a null argument unequal.
        if (!(obj instanceof Compat))
        {
            return false;
        }
        Compat other = (Compat) obj;
        // The int and object loops below consult only this instance's defined marks, so they rely
        // on this check having passed first.
        if (!equalsDefinedState(other))
        {
            return false;
        }
        // Each side is masked with its own defined marks, so only defined flags are compared: with
        // bit 3 defined on both, bit 3 set on one side and clear on the other makes them unequal,
        // while a bit that is undefined on both sides is ignored whatever its value.
        if ((booleans & booleanDefinedState) != (other.booleans & other.booleanDefinedState))
        {
            return false;
        }
        // getIntKeySize is 0, so this loop never runs for Compat.
        for (int i = 0; i < getIntKeySize(); i++)
        {
            if (isDefinedInt(i) && ints[i] != other.ints[i])
            {
                return false;
            }
        }
        // getObjectKeySize is 0, so the condition fails at once: 0x40000000 & 0x3FFFFFFF is 0,
        // which is not below 0.
        for (int key = 0x40000000; (key & 0x3FFFFFFF) < getObjectKeySize(); key++)
        {
            if (!isDefinedObject(key))
            {
                continue;
            }
            Object obj1 = getObject(key);
            Object obj2 = other.getObject(key);
            // Two nulls match; one null against a value does not.
            if (obj1 != null ? !obj1.equals(obj2) : obj2 != null)
            {
                return false;
            }
        }
        return true;
    }

    public final int hashCode()
    {
        // The hash comes from the inherited hashForReverse, while equals is written here; objects
        // that equals calls equal must still get the same hash.
        return hashForReverse();
    }

    public final int getBooleanKeySize()
    {
        // 52 flags, bits 0 to 51, ending with key 0x20000033; no setter here touches bits 52 to 63
        // of the mask.
        return 52;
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
        return 0;
    }

    public static boolean getDefaultBoolean(int key)
    {
        // Tests bit (key & 0x1FFFFFFF) of DEFAULT_BOOLEANS, which is zero, so every flag defaults
        // to false; Java takes a long shift count modulo 64, so a bit number above 63 would wrap.
        return (DEFAULT_BOOLEANS & (1L << (key & 0x1FFFFFFF))) != 0;
    }

    /** Expects a bare int key. */
    public static int getDefaultInt(int key)
    {
        // Every int key falls to the default branch and yields 0.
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

    public final Compat clone()
    {
        // The covariant return type lets callers get a Compat without a cast of their own.
        return (Compat) super.clone();
    }
}
