package com.tf.calc.doc.pivot;

/**
 * A field (column) of a pivot cache, as the SXFDB record keeps it: its name, number format,
 * option flags, its grouping parent and base, and how many group items it has.
 *
 * <p>Option bits: 0x0001 all items are atoms, 0x0002 some items are not hashed, 0x0004 used,
 * 0x0008 has a parent, 0x0010 range grouping, 0x0020 contains numbers, 0x0080 contains text or
 * other non-numbers, 0x0100 the number minimum and maximum are valid, 0x0200 short item indexes,
 * 0x0400 no dates, 0x0800 contains dates, 0x8000 calculated.
 */
public abstract class AbstractCacheField {

    /**
     * The values are the bit positions of the SXFDB option word. 0x0040 and 0x1000..0x4000 have no
     * constant here.
     */
    public static final int ALL_ATOMS = 0x0001;
    public static final int SOME_UNHASHED = 0x0002;
    public static final int USED = 0x0004;
    public static final int HAS_PARENT = 0x0008;
    public static final int RANGE_GROUP = 0x0010;
    public static final int CONTAINS_NUMBER = 0x0020;
    public static final int CONTAINS_NON_NUMBER = 0x0080;
    public static final int NUM_MIN_MAX_VALID = 0x0100;
    public static final int SHORT_ITEMS = 0x0200;
    public static final int NON_DATES = 0x0400;
    public static final int CONTAINS_DATE = 0x0800;
    public static final int CALCULATED = 0x8000;

    /** The field's name (its caption). */
    public String name;
    /** The number format of the field's values. */
    public int numFmtId;
    /**
     * Holds the bits listed above. It starts at 0, and a subclass may set bits in its constructor.
     */
    public int option;
    /** The field this one groups (its parent), or -1. */
    public int ifdbParent = -1;
    /** The field this one's grouping is based on, or -1. */
    public int ifdbBase = -1;
    /** The number of group items. */
    public int csxoper;
    /** The number of group item references. */
    public int cisxoper;
    /** Whether a pivot table uses the field on an axis (worked out while refreshing). */
    public boolean isUsedByAxis;

    /**
     * option starts at 0, and ifdbParent and ifdbBase start at -1 (no parent, no base).
     */
    protected AbstractCacheField(String name) {
        this.name = name;
    }

    /** 0 a plain field with its values, otherwise a grouping field. */
    public abstract byte getType();

    public final String getName() {
        return name;
    }

    private boolean has(int mask) {
        return (option & mask) != 0;
    }

    private void set(int mask, boolean on) {
        // Changes only the bits in the mask. A mask with several bits sets or clears all of them
        // together.
        option = on ? option | mask : option & ~mask;
    }

    public final boolean isAllAtoms() {
        return has(ALL_ATOMS);
    }

    public final void setAllAtoms(boolean on) {
        set(ALL_ATOMS, on);
    }

    public final boolean isSomeUnhashed() {
        return has(SOME_UNHASHED);
    }

    public final void setSomeUnhashed(boolean on) {
        set(SOME_UNHASHED, on);
    }

    public final boolean isContainsNumber() {
        return has(CONTAINS_NUMBER);
    }

    public final void setContainsNumber(boolean on) {
        set(CONTAINS_NUMBER, on);
    }

    public final boolean isContainsNonNumber() {
        return has(CONTAINS_NON_NUMBER);
    }

    public final void setContainsNonNumber(boolean on) {
        set(CONTAINS_NON_NUMBER, on);
    }

    public final boolean isNumMinMaxValid() {
        return has(NUM_MIN_MAX_VALID);
    }

    public final void setNumMinMaxValid(boolean on) {
        set(NUM_MIN_MAX_VALID, on);
    }

    /**
     * Reads the same SHORT_ITEMS bit that setShortItems writes.
     */
    public final boolean isShortTypeItems() {
        return has(SHORT_ITEMS);
    }

    public final void setShortItems(boolean on) {
        set(SHORT_ITEMS, on);
    }

    public final boolean isNonDates() {
        return has(NON_DATES);
    }

    public final void setNonDates(boolean on) {
        set(NON_DATES, on);
    }

    public final boolean isContainsDate() {
        return has(CONTAINS_DATE);
    }

    public final void setContainsDate(boolean on) {
        set(CONTAINS_DATE, on);
    }

    public final boolean isCalculated() {
        return has(CALCULATED);
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + name + "]";
    }
}
