/*
 * Holds one pivot field's settings and its list of PivotFieldItem entries, each of which points
 * into the cache field's shared items. Most settings are bit flags packed into option1, option2,
 * subtotalOption and state. The item list is built lazily: getVisibleItemIndexList,
 * getItemIndexList, getFieldItem and addState first ask needLoad, and when the list is empty or
 * refresh is set (and the field is enabled) they call loadFromCache. loadFromCache either builds
 * every item anew in value order, or, when prevCacheFieldItems holds the previous shared values,
 * moves the existing items onto the new cache positions so their flags and names are kept.
 * setCacheField decides whether loading is allowed at all and whether a reload is forced.
 */
package com.tf.calc.doc.pivot;

import com.tf.spreadsheet.doc.util.CodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of {@link IField} for a pivot table field.
 *
 * @see IField
 */
public final class PivotField implements IField {

    public String customSubtotalName;

    /**
     * Package-private so PivotFieldItem can read shared values through it; only a CacheField
     * instance yields items, and any other type disables lazy loading in setCacheField.
     */
    AbstractCacheField cacheField;

    // auto show
    public short autoShowCount = 10;

    public short dataItemIndexForAutoShow = -1;

    /**
     * -1 lets loadFromCache re-sort the items by their own values when auto sort is on; any other
     * value leaves the item order unchanged on reload.
     */
    public short dataItemIndexForSort = -1;

    /**
     * Bits are only ever added by addState, never cleared there.
     */
    public byte state;

    /**
     * 0 means no subtotal, exactly 1 means default, and bits 0x2 to 0x800 each select one subtotal
     * function; see getSubtotalItems for the mapping.
     */
    public short subtotalOption = 1;

    /**
     * Default 0x141E sets bits 1, 2, 3, 4, 10 and 12, so drag to row, column and page, ascending
     * sort and top show start on, while show all items, auto sort and auto show start off.
     */
    public int option1 = 0x141E;

    /**
     * Bit 0x20 is outline, 0x40 insert blank row and 0x80 subtotal at top.
     */
    public byte option2;

    private boolean isMultipleItemSelectionAllowed = false;

    /**
     * 0 means PivotFieldItem.getString falls back to the cache field's numFmtId.
     */
    public short numberFormatIndex;

    /**
     * Only setCacheField clears this, and nothing shown sets it back, so a field given a
     * non-CacheField never loads items.
     */
    private boolean enabled = true;

    /**
     * When null, getName answers with the cache field's name instead.
     */
    public String fieldName;

    /**
     * Forces the next item access to reload from the cache; loadFromCache clears it only when the
     * cache field is a CacheField.
     */
    private boolean refresh;

    /**
     * Previous list of shared values; when set and items already exist, loadFromCache remaps
     * instead of rebuilding, then sets it back to null.
     */
    private List<ItemValue> prevCacheFieldItems;

    public boolean isFiltered = false;

    /**
     * List order is display order; each item refers to a shared value by cache index.
     */
    public List<PivotFieldItem> fieldItems = new ArrayList<PivotFieldItem>();

    public PivotField() {
        this((short) 1);
    }

    private PivotField(short i) {

        this.isMultipleItemSelectionAllowed = false;
    }

    /**
     * Copies settings and deep-copies the items, but shares the same cacheField; refresh, enabled
     * and prevCacheFieldItems are not copied, so the copy starts enabled and not marked for
     * refresh.
     */
    public final PivotField clone() {

        PivotField o = new PivotField();
        o.state = state;
        o.autoShowCount = autoShowCount;
        o.dataItemIndexForAutoShow = dataItemIndexForAutoShow;
        o.dataItemIndexForSort = dataItemIndexForSort;
        o.subtotalOption = subtotalOption;
        o.isFiltered = this.isFiltered;
        o.fieldName = fieldName;
        o.cacheField = cacheField;
        o.customSubtotalName = customSubtotalName;
        o.numberFormatIndex = numberFormatIndex;
        o.option1 = option1;
        o.option2 = option2;
        o.isMultipleItemSelectionAllowed = isMultipleItemSelectionAllowed;
        if (fieldItems != null) {
            List<PivotFieldItem> l = new ArrayList<PivotFieldItem>();
            int sz = fieldItems.size();
            for (int i = 0; i < sz; i++) {
                PivotFieldItem item = fieldItems.get(i);
                l.add(item.clone());
            }
            o.fieldItems = l;
        }
        return o;
    }

    /**
     * option1 bits used by these accessors: 0 show all items, 1 to 3 drag to row/column/page, 9
     * auto sort, 10 ascending, 11 auto show, 12 top show.
     */
    public final boolean isShowAllItems() {
        return CodeUtils.isOption(option1, (1 << 0));
    }

    public final void setShowAllItems(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 0, sign);
    }

    public final void setDragToRow(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 1, sign);
    }

    public final void setDragToCol(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 2, sign);
    }

    public final void setDragToPage(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 3, sign);
    }

    public final boolean isAutoSort() {
        return CodeUtils.isOption(option1, (1 << 9));
    }

    public final void setAutoSort(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 9, sign);
    }

    public final boolean isAscendSort() {
        return CodeUtils.isOption(option1, (1 << 10));
    }

    public final void setAscendSort(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 10, sign);
    }

    public final boolean isAutoShow() {
        return CodeUtils.isOption(option1, (1 << 11));
    }

    public final boolean isTopShow() {
        return CodeUtils.isOption(option1, (1 << 12));
    }

    public final void setTopShow(boolean sign) {
        option1 = CodeUtils.setOption(option1, 1 << 12, sign);
    }

    public final void addItems(PivotFieldItem pfi) {
        fieldItems.add(pfi);
    }

    /**
     * Matches the cache index in the snapshot l but returns the item at the same position in the
     * live list, because live items may already have been renumbered. Example: items A(0), B(1)
     * and the values swap; j=0 finds B via snapshot index 1 and renumbers it to 0; at j=1 the
     * snapshot still shows A as 0, whereas the live list would wrongly find B.
     */
    private static PivotFieldItem getPivotFieldItemByCacheIndex(List<PivotFieldItem> l,
            List<PivotFieldItem> fItems, int cacheIndex) {

        for (int i = 0; i < l.size(); i++) {
            PivotFieldItem pfi = l.get(i);
            if (pfi.getCacheIndex() == cacheIndex) {
                return fItems.get(i);
            }
        }
        return null;
    }

    /**
     * Rebuilds the field items from the shared items of the cache field.
     */
    private void loadFromCache() {

        // Snapshot of the items before any renumbering, used only for lookups by old cache index.
        List<PivotFieldItem> l = new ArrayList<PivotFieldItem>(fieldItems.size());
        for (int i = 0; i < fieldItems.size(); i++) {
            PivotFieldItem fi = fieldItems.get(i);
            l.add(fi.clone());
        }

        if (cacheField instanceof CacheField) {

            CacheField cf = (CacheField) cacheField;
            SharedItems ca = cf.sharedItems;
            // Items whose cache index is at or past this count are marked missing.
            int unusedCount = ca.getUsedItemCount();
            int itemSize = ca.getItemSize();
            // Fresh build when there are no items yet or no previous values to match against.
            if (l.size() <= 0 || prevCacheFieldItems == null) {

                // create all items anew
                fieldItems.clear();
                // One item per shared value, with the value itself as a temporary sort key.
                for (int j = 0; j < itemSize; j++) {
                    ItemValue cs = ca.get(j);
                    PivotFieldItem pfi = new PivotFieldItem(j);
                    if (j >= unusedCount) {
                        pfi.setMissing(true);
                    }
                    fieldItems.add(pfi);
                    pfi.setComparable(cs);
                }

                // Always ascending here; the keys are then cleared so no stale value stays
                // attached.
                Collections.sort(fieldItems);
                for (int j = 0; j < fieldItems.size(); j++) {
                    PivotFieldItem pfi = fieldItems.get(j);
                    pfi.setComparable(null);
                }
            } else {

                boolean isPrevSorted = false;
                // Value sorting only applies with auto sort on and no data field chosen for
                // sorting.
                if (isAutoSort() && dataItemIndexForSort == -1) {
                    isPrevSorted = true;
                }

                for (int j = 0; j < itemSize; j++) {
                    ItemValue cs = ca.get(j);
                    // -1 means the value did not exist before.
                    int index = prevCacheFieldItems.indexOf(cs);
                    PivotFieldItem pfi;
                    // New values are appended at the end, keeping the order of existing items.
                    if (index < 0) {
                        pfi = new PivotFieldItem(j);
                        fieldItems.add(pfi);
                    } else {
                        pfi = getPivotFieldItemByCacheIndex(l, fieldItems, index);
                        if (index != j) {
                            pfi.setCacheIndex(j);
                        }
                    }
                    // with auto sort the items are sorted by value
                    if (isPrevSorted) {
                        pfi.setComparable(cs);
                    }
                }

                // Sort ascending, then reverse for descending, so the ascend flag decides the
                // direction.
                if (isPrevSorted) {
                    Collections.sort(fieldItems);
                    if (!this.isAscendSort()) {
                        Collections.reverse(fieldItems);
                    }
                    for (int j = 0; j < fieldItems.size(); j++) {
                        PivotFieldItem pfi = fieldItems.get(j);
                        pfi.setComparable(null);
                    }

                }

                // Missing flags are recomputed from the new cache indexes.
                updateToFieldItems(fieldItems, unusedCount);
                prevCacheFieldItems = null;
            }
            refresh = false;
        }

    }

    /**
     * An item is missing exactly when its cache index is at least unusedCount; with a count of 5,
     * index 4 stays present and index 5 becomes missing.
     */
    private static void updateToFieldItems(List<PivotFieldItem> fieldItems, int unusedCount) {

        for (int i = 0; i < fieldItems.size(); i++) {
            PivotFieldItem item = fieldItems.get(i);
            if (item.getCacheIndex() >= unusedCount) {
                item.setMissing(true);
            } else {
                item.setMissing(false);
            }

        }
    }

    /**
     * A disabled field never loads, even when its list is empty.
     */
    private boolean needLoad() {
        return (refresh || fieldItems == null || fieldItems.size() == 0)
                && enabled;
    }

    /**
     * Returns the positions in fieldItems of the items that are neither hidden, missing nor formula items.
     *
     * @return visible field item indexes
     */
    public final List<Integer> getVisibleItemIndexList() {
        // Returns positions in fieldItems, not cache indexes; missing items are left out even when
        // show all items is set.
        List<Integer> l = new ArrayList<Integer>();
        if (needLoad()) {
            loadFromCache();
        }
        for (int i = 0; i < fieldItems.size(); i++) {
            PivotFieldItem pfi = fieldItems.get(i);
            if (!pfi.isHidden() && !pfi.isMissing() && !pfi.isFormula()) {
                l.add(Integer.valueOf(i));
            }
        }
        return l;
    }

    /**
     * Looks up each given cache index in the sorted visible list and collects the order recorded
     * with the match, returning them in ascending order.
     */
    public final List<Integer> getItemIndexList(List<Integer> cacheNumberList) {

        List<Integer> intList = new ArrayList<Integer>();
        List<SortableItemValue> visibleList = this.getVisibleCacheIndexList();
        for (Integer number : cacheNumberList) {
            int index = PivotUtil.search(visibleList, number);
            SortableItemValue siv = visibleList.get(index);
            intList.add(Integer.valueOf(siv.getOrder()));
        }
        Collections.sort(intList);
        return intList;
    }

    /**
     * Unlike getVisibleItemIndexList, missing items are kept when show all items is on; each entry
     * pairs the list position with the cache index.
     */
    private List<SortableItemValue> getVisibleCacheIndexList() {

        if (needLoad()) {
            loadFromCache();
        }
        List<SortableItemValue> l = new ArrayList<SortableItemValue>();

        for (int i = 0; i < fieldItems.size(); i++) {
            PivotFieldItem pfi = fieldItems.get(i);
            if (!pfi.isHidden()) {
                if ((!pfi.isMissing() || this.isShowAllItems()) && !pfi.isFormula()) {
                    l.add(new SortableItemValue(i, Integer.valueOf(pfi.getCacheIndex())));
                }
            }
        }
        Collections.sort(l);
        return l;
    }

    public final PivotFieldItem getFieldItem(int index) {

        if (needLoad()) {
            loadFromCache();
        }
        return fieldItems.get(index);
    }

    /**
     * Does not trigger loading, so it can report 0 before the first item access.
     */
    public final int getFieldItemSize() {
        return fieldItems.size();
    }

    /**
     * Loads items first, then ORs the given bits into state.
     */
    public final void addState(byte state) {
        if (needLoad()) {
            loadFromCache();
        }

        this.state = (byte) CodeUtils.setOption((short) this.state, (short) state, true);
    }

    /**
     * Bit 2^i selects type i+1. Example: subtotalOption 0x6 (sum and counta bits) gives {2, 3};
     * the default value 1 gives {1}; 0 gives an empty array.
     */
    public final byte[] getSubtotalItems() {
        // subtotal option bits and the subtotal types they stand for
        short[] soptions = new short[] {
            1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048
        };

        byte[] types = new byte[] {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
        };
        byte[] result = new byte[types.length];

        int count = 0;
        for (int i = 0; i < types.length; i++) {
            if (CodeUtils.isOption(subtotalOption, soptions[i])) {
                result[count++] = types[i];
            }
        }
        // Trims the array to the number of matched types.
        byte[] result2 = new byte[count];
        System.arraycopy(result, 0, result2, 0, count);
        return result2;
    }

    /**
     * Returns true as soon as a second bit among 0x2 to 0x800 is found. Bit 0x1 is never counted,
     * so 3 (default plus sum) returns false.
     */
    public final boolean isMultipleSubtotalSelected() {

        if (this.isSubtotalNone()) {
            return false;
        }

        if (this.isSubtotalDefault()) {
            return false;
        }

        boolean b = false;
        if (this.isSubtotalSum()) {
            b = true;
        }

        if (this.isSubtotalCounta()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalAverage()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalMax()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalMin()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalProduct()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalCount()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalStdev()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalStdevp()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalVar()) {
            if (b == true) {
                return true;
            } else {
                b = true;
            }
        }

        if (this.isSubtotalVarp()) {
            if (b == true) {
                return true;
            }
        }

        return false;
    }

    public final boolean isSubtotalNone() {
        return this.subtotalOption == 0;
    }

    /**
     * True only for exactly 1; the default bit combined with others is not treated as default.
     */
    public final boolean isSubtotalDefault() {
        return this.subtotalOption == 1;
    }

    public final boolean isSubtotalSum() {
        return (this.subtotalOption & 0x2) == 0x2;
    }

    public final boolean isSubtotalCounta() {
        return (this.subtotalOption & 0x4) == 0x4;
    }

    public final boolean isSubtotalAverage() {
        return (this.subtotalOption & 0x8) == 0x8;
    }

    public final boolean isSubtotalMax() {
        return (this.subtotalOption & 0x10) == 0x10;
    }

    public final boolean isSubtotalMin() {
        return (this.subtotalOption & 0x20) == 0x20;
    }

    public final boolean isSubtotalProduct() {
        return (this.subtotalOption & 0x40) == 0x40;
    }

    public final boolean isSubtotalCount() {
        return (this.subtotalOption & 0x80) == 0x80;
    }

    public final boolean isSubtotalStdev() {
        return (this.subtotalOption & 0x100) == 0x100;
    }

    public final boolean isSubtotalStdevp() {
        return (this.subtotalOption & 0x200) == 0x200;
    }

    public final boolean isSubtotalVar() {
        return (this.subtotalOption & 0x400) == 0x400;
    }

    public final boolean isSubtotalVarp() {
        return (this.subtotalOption & 0x800) == 0x800;
    }

    /**
     * A non-CacheField disables loading for good; an unsupported source marks the items for a
     * reload.
     */
    public final void setCacheField(AbstractCacheField cacheField, boolean isSupported) {

        if (!(cacheField instanceof CacheField)) {
            enabled = false;
        }
        this.cacheField = cacheField;
        if (!isSupported) {
            refresh = true;
        }
    }

    public final String getName() {
        return fieldName == null ? cacheField.name : fieldName;
    }

    public final void setCompact(boolean compact) {
        if (compact) {
            // Compact sets outline (0x20) and subtotal at top (0x80) together, and turning it off
            // clears both. The compound assignment narrows to byte, so the value turns negative
            // once 0x80 is set, but the mask tests still work.
            option2 |= 0xA0;
        } else {
            option2 &= ~0xA0;
        }
    }

    public final boolean isOutline() {
        return (option2 & 0x20) == 0x20;
    }

    public final void setOutline(boolean outline) {
        if (outline) {
            option2 |= 0x20;
        } else {
            option2 &= ~0x20;
        }
    }

    public final boolean isInsertBlankRow() {
        return (option2 & 0x40) == 0x40;
    }

    public final boolean isSubtotalAtTop() {
        return (option2 & 0x80) == 0x80;
    }

    public final void setSubtotalAtTop(boolean atTop) {
        if (atTop) {
            option2 |= 0x80;
        } else {
            option2 &= ~0x80;
        }
    }
}
