/*
 * Reads a pivot cache records part and fills the cache's record table, one row per record and one
 * column per cache field. Each r element starts a new record, and each child element advances a
 * shared column counter, so a value's position among its siblings picks its field. An x child
 * names a shared-item index and is written straight into the table. The b, e, m, n and s children
 * hold literal values, which are collected per field and only turned into shared items and table
 * indices when the closing pivotCacheRecords tag is reached.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.pivot.AbstractCacheField;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.CacheField;
import com.tf.calc.doc.pivot.CacheRecord;
import com.tf.calc.doc.pivot.DiscreteGroupingCacheField;
import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.ItemValue;
import com.tf.calc.doc.pivot.NumberValue;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotUtil;
import com.tf.calc.doc.pivot.RangeGroupingCacheField;
import com.tf.calc.doc.pivot.StringValue;
import com.tf.common.util.TFCommonUtil;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PivotCacheRecordsImporter extends XMLPartImporter{
    /**
     * Target cache for the whole import. Every handler reads it, so setPivotCache must run before
     * parsing starts.
     */
    private PivotCache pivotCache;
    /**
     * Column of the current child value inside a record. It is -1 between records, so the first
     * child's pre-increment lands on field 0.
     */
    private int fieldIndex = -1;
    /**
     * Index of the current record, incremented by each r start tag, so the first record is 0.
     */
    private int itemIndex = -1;
    /**
     * Declared record count from the root element, or -1 when it is absent or negative, which
     * lifts the upper bound in isRecordInRange.
     */
    private int recordCount = -1;
    /**
     * Literal values per field index, kept in document order. Position i in a list is taken to be
     * record i when the lists are converted to table entries.
     */
    private Hashtable<Integer, List<ItemValue>> tempMap = new Hashtable<Integer, List<ItemValue>>();
    
    public PivotCacheRecordsImporter(XMLPartImporter parent, CachedZipFile cache, String partName, DocumentSession session) throws PartNotFoundException {
        super(parent, cache, partName, session);
        
    }

    public final void setPivotCache(PivotCache pivotCache){
        this.pivotCache = pivotCache;
    }

    /**
     * True when the field index is within the cache's field count and the record index is
     * non-negative and below recordCount. When recordCount is unknown (-1), any non-negative
     * record index passes.
     */
    private boolean isRecordInRange(int fIndex, int iIndex){
        return fIndex >= 0 && fIndex < pivotCache.getFieldSize()
                && iIndex >= 0 && (recordCount < 0 || iIndex < recordCount);
    }

    @Override
    protected final void initTagActions() {
        // Handlers keyed by element name. This table and createTagAction should map the same names
        // to the same handler types.
        actions.put("pivotCacheRecords"  , new PivotCacheRecords());
        actions.put("extLst"  , new ExtLst());
        actions.put("r"  , new R());
        actions.put("x"  , new IndexItem());
        actions.put("b"  , new BooleanItem());
        actions.put("d"  , new DateItem());
        actions.put("e"  , new ErrorItem());
        actions.put("m"  , new MissingItem());
        actions.put("n"  , new NumberItem());
        actions.put("s"  , new StringItem());
    }

    protected final TagAction createTagAction(String qName) {
        // Builds a new handler for an element name, returning null for any name without a handler.
        return qName.equals("pivotCacheRecords") ? new PivotCacheRecords() :
               qName.equals("extLst") ? new ExtLst() :
               qName.equals("r") ? new R() :
               qName.equals("x") ? new IndexItem() :
               qName.equals("d") ? new DateItem() :
               qName.equals("b") ? new BooleanItem() :
               qName.equals("d") ? new DateItem() :
               qName.equals("e") ? new ErrorItem() :
               qName.equals("m") ? new MissingItem() :
               qName.equals("n") ? new NumberItem() :
               qName.equals("s") ? new StringItem() :
               null;
    }
    

    /**
     * Handles the root element: it sizes the record table on start and converts the collected
     * literal values on end.
     */
    private final class PivotCacheRecords extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            String cntStr = attrs.getValue("count");
            if(cntStr != null){
                // A non-numeric count throws NumberFormatException. A negative count is ignored
                // and leaves recordCount at -1.
                int count = Integer.parseInt(cntStr);
                if(count >= 0){
                    recordCount = count;
                    // Allocates the table as field count by record count before any r child writes
                    // into it.
                    pivotCache.getCacheRecord().initRecord(pivotCache.getFieldSize(), count);
                }
            }
        }

        public final void end(String name) throws SAXException {
            // Field indices outside the cache are skipped, and field types other than the three
            // handled ones get no conversion.
            for(Integer fIndex : tempMap.keySet()){
                if(fIndex < 0 || fIndex >= pivotCache.getFieldSize()){
                    continue;
                }
                AbstractCacheField field = pivotCache.getField(fIndex);
                
                if(field instanceof CacheField){
                    convertSharedItemToCacheRecord((CacheField)field, fIndex, tempMap.get(fIndex));
                }else if(field instanceof RangeGroupingCacheField){
                    convertSharedItemToCacheRecord((RangeGroupingCacheField)field, fIndex, tempMap.get(fIndex));
                }else if(field instanceof DiscreteGroupingCacheField){
                    convertSharedItemToCacheRecord((DiscreteGroupingCacheField)field, fIndex, tempMap.get(fIndex));
                }
            }
        }
        
        /**
         * Removes duplicate values from the field's list by their item value. Each first
         * occurrence is appended to the field's shared items and given the next index counted from
         * 0, while a repeat reuses the earlier index. Example: A, B, A becomes shared items A and
         * B, and records 0, 1, 0 get indices 0, 1, 0.
         */
        private void convertSharedItemToCacheRecord(AbstractCacheField field, int fieldIndex, List<ItemValue> items){
            boolean isStr = false;
            boolean isNum = false;
            boolean isAtom = false;
            CacheRecord record = pivotCache.getCacheRecord();
            Hashtable<Object, Integer> map = new Hashtable<Object, Integer>();
            int vIndex = 0;
            
            for(int i=0; i<items.size(); i++){
                // Stops at the first record index past the declared count, so surplus values are
                // dropped.
                if(!isRecordInRange(fieldIndex, i)){
                    break;
                }
                ItemValue value = items.get(i);
                // Type 7 sets the string flag, type 3 the number flag, and any other type the atom
                // flag. The flags feed setCacheFieldOptions below.
                if(value.getType() == 7){
                    isStr = true;
                }else if(value.getType() == 3){
                    isNum = true;
                }else{
                    isAtom = true;
                }
                
                // Equal item values share one index, so the map key decides what counts as a
                // duplicate.
                Integer idx = map.get(value.getItemValue());
                if(idx == null){
                    if(field instanceof CacheField){
                        ((CacheField)field).sharedItems.add(value);
                    }else if(field instanceof RangeGroupingCacheField){
                        ((RangeGroupingCacheField)field).sharedItems.add(value);
                    }
                    
                    record.setRecord(fieldIndex, i, vIndex);
                    map.put(value.getItemValue(), vIndex);
                    vIndex++;
                }else{
                    record.setRecord(fieldIndex, i, idx);
                }
            }
            
            // Runs after the loop, so the options reflect every value type seen for this field.
            field.setSomeUnhashed(false);
            field.setAllAtoms(true);
            PivotCache.setCacheFieldOptions(field, isStr, isNum, isAtom);
        }
    }
    
    /**
     * Registered so extension lists are accepted, but their content is ignored.
     */
    private final class ExtLst extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
        }

        public final void end(String name) throws SAXException {
        }
    }
    
    /**
     * Opens a record. fieldIndex is not touched on start because the previous record's end already
     * reset it.
     */
    private final class R extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            itemIndex++;
        }

        public final void end(String name) throws SAXException {
            // Without this reset, column numbering would carry over into the next record.
            fieldIndex = -1;
        }
    }
    
    /**
     * Shared-item reference. The v attribute is stored as-is as the record's index for this field,
     * and only for fields that have shared items.
     */
    private final class IndexItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
            String v = attrs.getValue("v");

            if(v != null && isRecordInRange(fieldIndex, itemIndex)){
                AbstractCacheField field = pivotCache.getField(fieldIndex);                
                
                // Fields without shared items still consume a column through the increment above,
                // keeping later siblings aligned.
                if(PivotUtil.hasSharedItem(field)){
                    int index = Integer.parseInt(v);
                    pivotCache.getCacheRecord().setRecord(fieldIndex, itemIndex, index);
                }
            }
        }

        public final void end(String name) throws SAXException {
        }        
    }
    
    /**
     * Error literal: its text is mapped to a fixed code, then turned into an ErrorValue through
     * CVErr.getErrorIndex.
     */
    private final class ErrorItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
            String v = attrs.getValue("v");
            AbstractCacheField field = pivotCache.getField(fieldIndex);                
            
            if(v != null && PivotUtil.hasSharedItem(field)){
                List<ItemValue> itemList = tempMap.get(fieldIndex);
                if(itemList == null){
                    itemList = new ArrayList<ItemValue>();
                    tempMap.put(fieldIndex, itemList);
                }
                
                // #NULL! and any text not listed here keep code 0.
                int code = 0;
                if(v.equals("#DIV/0!")) {
                    code = 7;
                } else if(v.equals("#N/A")) {
                    code = 42;
                } else if(v.equals("#NAME?")) {
                    code = 29;
                } else if(v.equals("#NULL!")) {
                    // #NULL! keeps code 0
                } else if(v.equals("#NUM!")) {
                    code = 36;
                } else if(v.equals("#REF!")) {
                    code = 23;
                } else if(v.equals("#VALUE!")) {
                    code = 15;
                } 
                itemList.add(new ErrorValue(CVErr.getErrorIndex((byte) code)));
            }
        }

        public final void end(String name) throws SAXException {            
        }
    }
    
    private final class BooleanItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
            String v = attrs.getValue("v");
            AbstractCacheField field = pivotCache.getField(fieldIndex);                
            
            if(v != null && PivotUtil.hasSharedItem(field)){
                List<ItemValue> itemList = tempMap.get(fieldIndex);
                if(itemList == null){
                    itemList = new ArrayList<ItemValue>();
                    tempMap.put(fieldIndex, itemList);
                }
                // The attribute text is turned into a boolean by XlsxReadUtil.isTrue.
                itemList.add(new BooleanValue(XlsxReadUtil.isTrue(v)));
            }
        }

        public final void end(String name) throws SAXException {
        }
    }
        
    /**
     * Date values are not stored, but the column still advances so that the fields after it keep
     * their positions.
     */
    private final class DateItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
        }

        public final void end(String name) throws SAXException {
        }
    }
    
    /**
     * Adds an EmptyValue with no attribute check, so a missing value still takes a slot in the
     * field's list.
     */
    private final class MissingItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
            AbstractCacheField field = pivotCache.getField(fieldIndex);                
            
            if(PivotUtil.hasSharedItem(field)){
                List<ItemValue> itemList = tempMap.get(fieldIndex);
                if(itemList == null){
                    itemList = new ArrayList<ItemValue>();
                    tempMap.put(fieldIndex, itemList);
                }
                itemList.add(new EmptyValue());
            }
        }

        public final void end(String name) throws SAXException {
        }        
    }
    
    private final class NumberItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
            String v = attrs.getValue("v");
            
            AbstractCacheField field = pivotCache.getField(fieldIndex);                
            
            if(v != null && PivotUtil.hasSharedItem(field)){
                List<ItemValue> itemList = tempMap.get(fieldIndex);
                if(itemList == null){
                    itemList = new ArrayList<ItemValue>();
                    tempMap.put(fieldIndex, itemList);
                }
                // The number is parsed with TFCommonUtil.parseDouble before being queued for this
                // field.
                itemList.add(new NumberValue(TFCommonUtil.parseDouble(v)));
            }
        }

        public final void end(String name) throws SAXException {
        }
    }
    
    private final class StringItem extends TagAction{
        public final void start(String name, Attributes attrs) throws SAXException {
            fieldIndex++;
            String v = attrs.getValue("v");
            AbstractCacheField field = pivotCache.getField(fieldIndex);                
            
            if(v != null && PivotUtil.hasSharedItem(field)){
                List<ItemValue> itemList = tempMap.get(fieldIndex);
                if(itemList == null){
                    itemList = new ArrayList<ItemValue>();
                    tempMap.put(fieldIndex, itemList);
                }
                // The attribute text is queued unchanged as a string value for this field.
                itemList.add(new StringValue(v));
            }
        }

        public final void end(String name) throws SAXException {            
        }
    }
}
