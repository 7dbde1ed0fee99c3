package com.tf.calc.doc.pivot;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.spreadsheet.doc.util.CodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * This is a model for the data source in a PivotTable.
 * 
 */
public final class PivotCache {

    public static byte DEFAULT_OPTION = 0x21;


    /**
     * The option for this cache. The default value is 0x21
     * 
     * <ul>
     * <li>0x01 save the data on saving the document</li>
     * <li>0x02 is invalid if it contains any error information</li>
     * <li>0x20 enable the refresh from the original cache source</li>
     * </ul>
     */
    private byte option = DEFAULT_OPTION;

    /** The field list of this cache */
    private List<AbstractCacheField> fieldList;

    /** The record for every item of fields in this cache */
    private CacheRecord cacheRecord;

    /** The source from which the cache was created. */
    private ICacheSource cacheSource;

    /** The list of the calculated item in this cache */
    private List<CalculatedItem> calcItemList;

    /** The user name who created this pivot cache */
    private String userName;

    /** The value contains saved date and time in float type for cache */
    private double createdOrRefreshedTime;

    /** Whether this cache needs a refresh; cleared after refreshing. */
    private boolean needRefresh = false;


    /**
     * Constructs a pivot cache model just for inner use(because the model does
     * not contain a cache source).
     */
    public PivotCache() {
        initMember();
    }


    /**
     * Constructs a pivot cache model using a cache source.
     * @param cacheSource The cache source from which the cache was created.
     * @param isNew Whether a newly added pivot table model.
     * @throws PivotCacheException
     */
    public PivotCache(ICacheSource cacheSource, boolean isNew) throws PivotCacheException {
        this.cacheSource = cacheSource;
        initMember();
    }


    /**
     * Sets a new cache source from which the cache if created.
     * @param cacheSource The cache source from which the cache if created.
     * @param isNew Whether a newly added pivot table model.
     * @throws PivotCacheException
     */
    public final void setCacheSource(ICacheSource cacheSource, boolean isNew) throws PivotCacheException {
        this.cacheSource = cacheSource;
    }


    /**
     * Returns the cache source from which the cache was created.
     * @return The cache source from which the cache was created.
     */
    public final ICacheSource getCacheSource() {
        return cacheSource;
    }


    /**
     * Adds a calculated item in this cache.
     * @param calI The calculated item to add.
     */
    public final void addCalcItem(CalculatedItem calI) {
        if (calcItemList == null) {
            calcItemList = new ArrayList<CalculatedItem>();
        }
        calcItemList.add(calI);
    }


    /**
     * Returns number of the calculated item in this cache.
     * @return Number of the calculated item in this cache.
     */
    public final int getCalcItemSize() {
        return (calcItemList == null) ? 0 : calcItemList.size();
    }


    /**
     * Gets a calculated item in this pivot table model.
     * @param index The calculated item index to get.
     * @return Get a calculated item in this pivot table model.
     */
    public final CalculatedItem getCalcItem(int index) {
        // The list is created lazily. Calling this before any addCalcItem throws
        // NullPointerException.
        return calcItemList.get(index);
    }


    /**
     * Refreshes this pivot cache with all source data.
     * @param book the book containing this cache
     * @return the result of the refresh
     * @throws PivotCacheException
     */
    public final PivotCacheRefreshResult refresh(Book book) throws PivotCacheException {
        // refresh the source data
        cacheSource.refresh(book);
        // result of refresh
        PivotCacheRefreshResult result = new PivotCacheRefreshResult();

        // check used
        for (int i = 0; i < fieldList.size(); i++) {
            // Axis-use flags are reset first so that updatePivotCacheFieldState can mark only the
            // fields that tables still place on an axis. Shared items of used fields are not
            // cleared further down.
            fieldList.get(i).isUsedByAxis = false;
        }
        book.updatePivotCacheFieldState();

        // building the original names array for field
        final List<AbstractCacheField> fieldList = this.fieldList;
        ArrayList<String> originalNames = new ArrayList<String>(fieldList.size());
        for (AbstractCacheField cacheField : fieldList) {
            // Original names stop at the first field with option bit 32768, or with bit 16 and a
            // positive cisxoper. Fields from there on are kept in the tail and re-added after the
            // source fields.
            if (CodeUtils.isOption(cacheField.option, 32768) ||
                CodeUtils.isOption(cacheField.option, 16) &&
                    cacheField.cisxoper > 0) {
                break;
            }
            originalNames.add(cacheField.name);
        }

        // copy the original names
        List<String> usedNames = (List<String>) originalNames.clone();

        // add new fields if any
        ICacheFieldIterator fIter = cacheSource.getFieldIterator();
        int originalFieldCount = originalNames.size();
        Map<String, Integer> cacheFieldNameDupTable = new HashMap<String, Integer>();
        List<AbstractCacheField> newFieldList = new ArrayList<AbstractCacheField>(originalFieldCount);
        while (fIter.hasNext()) {
            String fieldName = fIter.next();
            if (fieldName.length() == 0) {
                // An empty source field name aborts the refresh before the field list is replaced.
                throw new PivotCacheException((byte) 0);
            }

            // Repeated source names get a counter suffix: the first "Amount" stays "Amount", the
            // second becomes "Amount2", a third "Amount3". The suffixed name is also tracked, so a
            // later real "Amount2" becomes "Amount22".
            String usedFieldName = putCacheFieldNameDupInfo(cacheFieldNameDupTable, fieldName, 1);
            AbstractCacheField field = null;
            // An existing field is matched by its suffixed name, so the field object and its axis
            // state carry over to the refreshed list.
            int foundIndex = originalNames.indexOf(usedFieldName);
            if (foundIndex >= 0) {
                field = fieldList.get(foundIndex);
                // clear shared items
                if (field instanceof ISharedItemContainer && !fieldList.get(foundIndex).isUsedByAxis) {
                    ((ISharedItemContainer) field).clearSharedItems();
                }
                // remove used field name
                usedNames.remove(usedFieldName);
            } else {
                field = new CacheField(usedFieldName);
            }
            newFieldList.add(field);
        }
        // add rest of the field
        if (originalFieldCount < fieldList.size()) {
            for (int i = originalFieldCount; i < fieldList.size(); i++) {
                AbstractCacheField field = fieldList.get(i);
                if (usedNames.size() > 0) {
                    // A tail field survives only if its base field's name was matched by the new
                    // source, or if every original name was matched. Its ifdbBase is then moved to
                    // the base's position in the new list, which is -1 when that name is absent.
                    String baseName = fieldList.get(field.ifdbBase).name;
                    int foundIndex = usedNames.indexOf(baseName);
                    if (foundIndex == -1) {
                        newFieldList.add(field);
                        int baseIndex = findCacheFieldIndexByName(newFieldList, baseName);
                        if (field.ifdbBase != baseIndex) {
                            field.ifdbBase = baseIndex;
                        }
                    }
                } else {
                    newFieldList.add(field);
                }
            }
        }
        // The field list is swapped before refreshCacheFieldItem because that method indexes
        // fieldList by the source's field order.
        this.fieldList = newFieldList;

        // refresh cache field items
        refreshCacheFieldItem(result);

        // needRefresh is cleared only on success. An exception from the source or the item pass
        // leaves it set.
        needRefresh = false;
        return result;
    }


    /**
     * initialize the member variables
     */
    private void initMember() {
        fieldList = new ArrayList<AbstractCacheField>();
        cacheRecord = new CacheRecord();
    }


    /**
     * refresh cache field items
     * @throws PivotCacheException
     */
    private void refreshCacheFieldItem(PivotCacheRefreshResult result) throws PivotCacheException {

        ICacheFieldItemIterator ci = cacheSource.getFieldItemIterator();
        final int ic = cacheSource.getItemCount();
        // The record grid is sized as source field count by item count. Each setRecord call below
        // stores a shared-item index for one (field, row) cell.
        cacheRecord.initRecord(cacheSource.getFieldCount(), ic);

        // cache map
        Map<Integer, List<ItemValue>> prevCacheFieldItemsMap = result.prevCacheFieldItemsMap;

        int fi = 0;
        while (ci.hasMoreField()) {
            // Each field gets its own item map. Keys come from getKey, so text compares without
            // case and a number never matches a string with the same text.
            Hashtable<Object, Integer> itemMap = new Hashtable<Object, Integer>();

            // fi moves on after every field. The items of a field that is not an
            // ISharedItemContainer are read and skipped.
            AbstractCacheField field = fieldList.get(fi);
            if (field instanceof ISharedItemContainer) {
                ISharedItemContainer shItemCon = (ISharedItemContainer) field;

                // Get the number of the used items in the pivot table
                int usedItemCount = shItemCon.getSharedItems().getUsedItemCount();

                // Get and initialize the shared items used.
                SharedItems sis = shItemCon.getSharedItems();
                List<ItemValue> originalSharedItems = sis.items;
                sis.items = new ArrayList<ItemValue>();

                MissedCacheItemsHandler missedItemsHandler;
                // the original items which were in use
                List<ItemValue> usedSharedItems;

                // Compare original items and used items
                if (originalSharedItems.size() == 0) {
                    // With no original items there is nothing to compare, so the handler and the
                    // used list stay null and the comparison block is skipped.
                    originalSharedItems = null;
                    missedItemsHandler = null;
                    usedSharedItems = null;
                } else {
                    missedItemsHandler = new MissedCacheItemsHandler();
                    // Only the first usedItemCount original items count as in use. Items past that
                    // point are placed in the missed handler from the start.
                    if (usedItemCount < originalSharedItems.size()) {
                        usedSharedItems = new ArrayList<ItemValue>(usedItemCount);
                        for (int i = 0; i < usedItemCount; i++) {
                            usedSharedItems.add(originalSharedItems.get(i));
                        }

                        for (int i = usedItemCount; i < originalSharedItems.size(); i++) {
                            missedItemsHandler.add(originalSharedItems.get(i));
                        }
                    } else {
                        usedSharedItems = originalSharedItems;
                    }
                }

                // number of distinct items added to this field
                int itemCount = 0;
                // number of records
                int size = 0;
                boolean isDate = false;
                boolean isNumber = false;
                boolean isOtherType = false;
                boolean originalItemsUpdated = false;
                boolean numberMissMatched = false;

                while (ci.hasMoreFieldItem()) {
                    ItemValue sharedItem = ci.nextFieldItem();
                    Object key = getKey(sharedItem, false);
                    Integer index = itemMap.get(key);
                    // A value already seen writes only its existing index into the record.
                    // Distinct values get consecutive indexes 0, 1, 2 in order of first
                    // appearance.
                    if (index != null) {
                        cacheRecord.setRecord(fi, size, index);
                        size += 1;
                        continue;
                    }
                    // pivot cache options
                    if (sharedItem.getType() == 7) {
                        isDate = true;
                    } else if (sharedItem.getType() == 3) {
                        isNumber = true;
                    } else {
                        isOtherType = true;
                    }

                    ISharedItemContainer sharedItemContainer = (ISharedItemContainer) field;
                    sharedItemContainer.addSharedItem(sharedItem);

                    cacheRecord.setRecord(fi, size, itemCount);
                    itemMap.put(key, itemCount);

                    if (usedSharedItems != null) {
                        originalItemsUpdated = true;
                        // The new item at position itemCount is compared with the original item at
                        // the same position. When they differ, the old one is kept as missed and
                        // the new one is taken out of the missed list.
                        if (itemCount < usedItemCount) {
                            ItemValue originSharedItem = usedSharedItems.get(itemCount);
                            if (originSharedItem.handledAsNumber()) {
                                // target item is a number
                                if (sharedItem.handledAsNumber()) {
                                    // A numeric new item while the missed list holds non-numeric
                                    // items flags a mismatch and drops the missed items, so no old
                                    // items are appended.
                                    if (missedItemsHandler.size() > 0 && !missedItemsHandler.handledAsNumber) {
                                        numberMissMatched = true;
                                        missedItemsHandler.missedItems.clear();
                                    }
                                }
                                if (!sharedItem.equals(originSharedItem)) {
                                    missedItemsHandler.add(originSharedItem);
                                    missedItemsHandler.remove(sharedItem);
                                }
                            } else {
                                // target item is not a number
                                if (missedItemsHandler.handledAsNumber && !sharedItem.handledAsNumber()) {
                                    numberMissMatched = true;
                                } else {
                                    if (!sharedItem.equals(originSharedItem)) {
                                        missedItemsHandler.add(originSharedItem);
                                        missedItemsHandler.remove(sharedItem);
                                    }
                                }
                            }
                        } else {
                            missedItemsHandler.remove(sharedItem);
                        }
                    }
                    itemCount += 1;
                    size += 1;
                }
                // Original used items beyond the new distinct count are added back if they do not
                // appear in the new data. These are not counted in usedItemCount.
                if (usedSharedItems != null && itemCount < usedSharedItems.size()) {
                    for (int i = itemCount; i < usedSharedItems.size(); i++) {
                        ItemValue originSharedItem = usedSharedItems.get(i);
                        if (itemMap.get(getKey(originSharedItem, false)) == null) {
                            ((ISharedItemContainer) field).getSharedItems().add(originSharedItem);
                        }
                    }
                }
                // store used item count
                ((ISharedItemContainer) field).getSharedItems().usedItemCount = itemCount;
                // added missed items if any
                if (originalSharedItems != null && missedItemsHandler.size() > 0) {
                    originalItemsUpdated = true;
                    // Missed items are appended in their natural sort order after the used items.
                    // They are mapped to index itemCount, which is not incremented.
                    Collections.sort(missedItemsHandler.missedItems);
                    for (ItemValue sharedItem : missedItemsHandler.missedItems) {
                        // pivot cache options
                        if (sharedItem.getType() == 7) {
                            isDate = true;
                        } else if (sharedItem.getType() == 3) {
                            isNumber = true;
                        } else {
                            isOtherType = true;
                        }
                        if (itemMap.get(getKey(sharedItem, false)) == null) {
                            ISharedItemContainer sharedItemContainer = (ISharedItemContainer) field;
                            sharedItemContainer.addSharedItem(sharedItem);
                            itemMap.put(getKey(sharedItem, false), itemCount);
                        }
                    }
                }
                // set cache field options
                setCacheFieldOptions(field, isDate, isNumber, isOtherType);
                // The old items are reported only if some comparison took place and the number
                // types did not clash.
                if (originalItemsUpdated && !numberMissMatched) {
                    // store original items
                    prevCacheFieldItemsMap.put(fi, originalSharedItems);
                }
            } else {
                while (ci.hasMoreFieldItem()) {
                    ci.nextFieldItem();
                }
            }
            fi++;
        }
        // The sort map built for the old records no longer applies after the refresh.
        cacheRecord.sortCacheMap = null;
    }


    /**
     * generate a key to describe the item property
     * @param value
     */
    private static Object getKey(ItemValue value, boolean ignoreType) {
        StringBuilder key = new StringBuilder();
        key.append(" value = ");
        // Type 4 values are upper-cased so text differing only in case collapses to one shared
        // item. ignoreType is not read.
        if (value.getType() == 4) {
            key.append(value.getItemString().toUpperCase());
        } else {
            key.append(value.getItemString());
        }
        key.append(" | ");
        key.append("type = ");
        key.append(value.getType());
        return key.toString();
    }


    private static int findCacheFieldIndexByName(List<AbstractCacheField> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Each name seen is stored with count 1. A repeat raises the count and appends it, then the
     * loop checks the longer name again.
     */
    private String putCacheFieldNameDupInfo(Map<String, Integer> cacheFieldNameDupTable, String originalName, int startIndex) {
        String name = originalName;
        while (true) {
            Integer index = cacheFieldNameDupTable.get(name);
            if (index == null) {
                cacheFieldNameDupTable.put(name, 1);
                break;
            }
            index++;
            cacheFieldNameDupTable.put(name, index);
            name += (index);
        }

        return name;
    }


    /**
     * Sets options depending on the value type of this cache field's values.
     * @param field the cache field whose options should be set
     * @param isDate true if field contains a date value
     * @param isNumber true if field contains a number value
     * @param isOtherType true if field contains a text or another value
     */
    public static void setCacheFieldOptions(AbstractCacheField field, boolean isDate, boolean isNumber, boolean isOtherType) {
        // A date field always clears containsNumber. Only a pure-number field sets it, and a
        // date-only field gets numFmtId 14.
        int itemCount;
        if (isDate) {
            field.setContainsNumber(false);
            // Date value
            field.setContainsDate(true);
            field.setNumMinMaxValid(true);
        } else {
            field.setContainsNumber(false);
            field.setContainsDate(false);
        }

        if (isNumber) {
            field.setNonDates(true);
            if (!isDate) {
                field.setContainsNumber(true);
            }
            field.setNumMinMaxValid(true);
        }
        if (isOtherType) {

            field.setNonDates(true);
            field.setContainsNonNumber(true);

        } else {
            field.setContainsNonNumber(false);

            if (isDate) {
                field.numFmtId = 14;
            }
        }

        if (field instanceof ISharedItemContainer) {
            itemCount = ((ISharedItemContainer) field).getSharedItems().getItemSize();
            // Fields with more than 256 shared items are marked with the short-items flag.
            if (itemCount > 256) {
                field.setShortItems(true);
            } else {
                field.setShortItems(false);
            }
        }

    }


    /**
     * Adds this cache field in this cache.
     * @param field The field to add in this cache.
     */
    public final void addField(AbstractCacheField field) {
        fieldList.add(field);
    }


    /**
     * Gets a field in this pivot cache.
     * @param index The cache field index to get.
     * @return The cache field.
     */
    public final AbstractCacheField getField(int index) {
        return fieldList.get(index);
    }


    /**
     * Gets the number of the field.
     * @return The size of the field.
     */
    public final int getFieldSize() {
        return fieldList.size();
    }


    /**
     * Returns the records in this pivot cache.
     * @return The records in this pivot cache.
     */
    public final CacheRecord getCacheRecord() {
        return cacheRecord;
    }


    /**
     * Sets whether this model is invalid or not.
     * @param isInvalid true is this model is invalid, false otherwise.
     */
    public final void setInvalid(boolean isInvalid) {
        // option is a byte widened to short for CodeUtils and narrowed back. Only the low bits
        // 0x01, 0x02 and 0x20 are used.
        this.option = (byte) CodeUtils.setOption((short) this.option, (short) 2, isInvalid);
    }


    /**
     * Gets whether this model is invalid or not.
     * @return true if this model is invalid, false otherwise.
     */
    public final boolean isInvalid() {
        return CodeUtils.isOption((short) this.option, (short) 2);
    }


    /**
     * Enables the refresh of this model; the argument is ignored.
     * @param isEnableRefresh ignored
     */
    public final void setEnableRefresh(boolean isEnableRefresh) {
        // The argument is ignored. Bit 0x20 is always set.
        this.option = (byte) CodeUtils.setOption((short) this.option, (short) 32, true);
    }


    /**
     * Gets whether this model is enable refresh or not.
     * @return true if this model is enable refresh, false otherwise.
     */
    public final boolean isEnableRefresh() {
        return CodeUtils.isOption((short) this.option, (short) 32);
    }


    /**
     * Sets whether the data of this cache is saved with the document.
     * @param isSaveData true if the data is saved with the document
     */
    public final void setSaveData(boolean isSaveData) {
        this.option = (byte) CodeUtils.setOption((short) this.option, (short) 1, isSaveData);
    }


    /**
     * Gets whether the data of this cache is saved with the document.
     * @return true if the data is saved with the document, false otherwise.
     */
    public final boolean isSaveData() {
        return CodeUtils.isOption((short) this.option, (short) 1);
    }


    /**
     * @return the option
     */
    public final byte getOption() {
        return option;
    }


    /**
     * @param option the option to set
     */
    public final void setOption(byte option) {
        this.option = option;
    }


    /**
     * @param userName the userName to set
     */
    public final void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * @return the userName
     */
    public final String getUserName() {
        return userName;
    }


    /**
     * @return the createdOrRefreshedTime
     */
    public final double getCreatedOrRefreshedTime() {
        return createdOrRefreshedTime;
    }


    /**
     * @param createdOrRefreshedTime the createdOrRefreshedTime to set
     */
    public final void setCreatedOrRefreshedTime(double createdOrRefreshedTime) {
        this.createdOrRefreshedTime = createdOrRefreshedTime;
    }

    /**
     * Tracks old shared items that are missing from the new data. handledAsNumber stays true only
     * while every item added is numeric.
     */
    final class MissedCacheItemsHandler {

        boolean handledAsNumber;
        List<ItemValue> missedItems;


        MissedCacheItemsHandler() {
            this.missedItems = new ArrayList<ItemValue>();
        }


        final void add(ItemValue value) {
            if (this.missedItems.size() == 0) {
                this.handledAsNumber = value.handledAsNumber();
                this.missedItems.add(value);
            } else {
                if (!value.handledAsNumber()) {
                    this.handledAsNumber = false;
                }
                this.missedItems.add(value);
            }
        }


        /**
         * Removes the first equal item only, so duplicates stay.
         */
        final void remove(ItemValue value) {
            this.missedItems.remove(value);
        }


        final int size() {
            return this.missedItems.size();
        }
    }
}
