/*
 * Represents one entry of a pivot field: it refers to a shared value in the cache by cacheIndex,
 * keeps hidden, hide-detail, formula and missing flags in one option byte, and may carry its own
 * caption. getString and getValue give the caption when set; otherwise they read the shared value
 * through the owning PivotField's cache field, and getString also formats numbers with the book's
 * number formats. The transient comparable is a sort key that PivotField.loadFromCache sets before
 * sorting and clears afterwards.
 */
package com.tf.calc.doc.pivot;

import com.tf.cvcalc.doc.CVBook;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.util.CodeUtils;

/**
 * Item of a pivot field.
 */
public final class PivotFieldItem implements Comparable {

    /**
     * field item type.
     */
    private byte type;
    /**
     * Hidden, HideDetail, formula and missing item flags.
     */
    private byte option;

    /**
     * caption name
     */
    private String name;

    /** pivotCache field index */
    private int cacheIndex;

    /**
     * Must be set on both items before compareTo runs; it is not copied by clone.
     */
    private transient Comparable comparable;

    /**
     * Creates an item of type 0.
     */
    public PivotFieldItem(int cacheIndex) {
        this((byte) 0, cacheIndex);
    }

    public PivotFieldItem(byte type, int cacheIndex) {

        this.type = type;
        this.cacheIndex = cacheIndex;
    }

    public final PivotFieldItem clone() {
        PivotFieldItem o = new PivotFieldItem(type, cacheIndex);
        o.option = option;
        o.name = name;
        return o;
    }

    /**
     * Option bits: 0x1 hidden, 0x2 hide detail, 0x8 formula, 0x10 missing.
     */
    public final boolean isHidden() {
        return CodeUtils.isOption((short) option, (short) 0x1);
    }

    public final void setHidden(boolean hidden) {
        option = (byte) CodeUtils.setOption((short) option, (short) 0x1, hidden);
    }

    public final boolean isHideDetail() {
        return CodeUtils.isOption((short) option, (short) 0x2);
    }

    public final void setHideDetail(boolean hideDetail) {
        option = (byte) CodeUtils.setOption((short) option, (short) 0x2, hideDetail);
    }

    public final boolean isFormula() {
        return CodeUtils.isOption((short) option, (short) 0x8);
    }

    public final void setFormula(boolean b) {
        option = (byte) CodeUtils.setOption((short) option, (short) 0x8, b);
    }

    public final boolean isMissing() {
        return CodeUtils.isOption((short) option, (short) 0x10);
    }

    public final void setMissing(boolean b) {
        this.option = (byte) CodeUtils.setOption((short) option, (short) 0x10, b);
    }

    /**
     * The caption wins. Without one, the text comes only from a CacheField; otherwise the result
     * is null. A number value is formatted with the field's format, or else with the cache field's
     * numFmtId (low 16 bits); strings come straight from the item.
     */
    public final String getString(CVBook book, PivotField pf) {

        String s = name;
        if (s == null) {
            if (pf.cacheField instanceof CacheField) {
                CacheField cf = (CacheField) pf.cacheField;
                ItemValue cs = cf.sharedItems.get(cacheIndex);
                if (cs instanceof NumberValue) {
                    int numberFormatIndex = pf.numberFormatIndex;
                    if (numberFormatIndex == 0) {
                        numberFormatIndex = cf.numFmtId & 0x0000FFFF;
                    }
                    int valueType = cs.getType();
                    // When the value type is 7 and no format was found, PivotUtil picks a default
                    // format from the value itself.
                    if ((valueType == 7)
                            && (numberFormatIndex == 0)) {
                        double value = ((Double) cs.getItemValue()).doubleValue();
                        numberFormatIndex = PivotUtil.getDefaultPivotDateTimeFormat(value);
                    }
                    Format format = (Format) book.m_FormatStrMgr.get(numberFormatIndex);
                    byte[] fmtStr = format.m_compiledFormat;
                    char[] chars = book.m_FormatHandler.format(fmtStr, ((NumberValue) cs).number,
                            book.getOptions().is1904Date());
                    char[] result = new char[chars.length];
                    int count = 0;
                    // drop the formatting command sequences, keep the plain text
                    for (int c = 0; c < chars.length; c++) {
                        char ch = chars[c];
                        if (ch == '\uffff') {
                            switch (chars[++c]) {
                                case '*':
                                case '_':
                                    c++;
                                    break;

                                case 'c':
                                    c += 2;
                                    break;
                            }
                        } else {
                            result[count++] = ch;
                        }
                    }
                    // Trims the buffer to the characters kept.
                    char[] result2 = new char[count];
                    System.arraycopy(result, 0, result2, 0, count);
                    s = new String(result2);
                } else {
                    s = cs.getItemString();
                }
            }
        }
        return s;
    }

    /**
     * Like getString, but returns the raw number object instead of formatted text.
     */
    public final Object getValue(PivotField pf) {

        Object s = name;
        if (s == null) {
            if (pf.cacheField instanceof CacheField) {
                CacheField cf = (CacheField) pf.cacheField;
                ItemValue cs = cf.sharedItems.get(cacheIndex);
                if (cs instanceof NumberValue) {
                    int old = pf.numberFormatIndex;
                    if (old == 0) {
                        old = cf.numFmtId & 0x0000FFFF;
                    }
                    s = ((NumberValue) cs).getItemValue();
                } else {
                    s = cs.getItemString();
                }
            }
        }
        return s;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCacheIndex() {
        return cacheIndex;
    }

    public final void setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
    }

    public final byte getOption() {
        return option;
    }

    /**
     * A formula item is always hidden as well.
     */
    public final void setOption(byte option) {
        this.option = option;

        if (isFormula()) {
            setHidden(true);
        }
    }

    public final short getType() {
        return (short) type;
    }

    /**
     * Any non-item compares as smaller than this one.
     */
    public final int compareTo(Object o) {
        if (o instanceof PivotFieldItem) {
            return comparable.compareTo(((PivotFieldItem) o).comparable);
        } else
            return 1;
    }

    public final void setComparable(Comparable c) {
        this.comparable = c;
    }

    public final String toString() {
        return "PivotFieldItem : " + cacheIndex;
    }

}
