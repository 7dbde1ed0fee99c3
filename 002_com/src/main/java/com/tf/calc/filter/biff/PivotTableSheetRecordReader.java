/*
 * Reads one pivot table's sheet records from a BIFF substream and builds a PivotTableModel that is
 * tied to the book's pivot cache. readSubStream drives the whole sequence. It reads the header,
 * then for each field a field record, its item records and an extended field record. After that
 * come the row, column and page axis records, the data field records, the line item records (which
 * may continue across records of type 60), and finally an extended table record with option
 * strings. The counts taken from the header are kept in fields and decide how many records each
 * later step consumes, so the reads must stay in this order. The bytes buffer collects line item
 * payloads and is cleared after each parse.
 */
package com.tf.calc.filter.biff;

import com.tf.base.TFLog;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.AbstractAxis;
import com.tf.calc.doc.pivot.DataField;
import com.tf.calc.doc.pivot.DataFieldContainer;
import com.tf.calc.doc.pivot.LineItem;
import com.tf.calc.doc.pivot.PageAxis;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotTableManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.PivotTableOption;
import com.tf.calc.doc.pivot.RowAxis;
import com.tf.calc.doc.util.Localizer;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.filter.biff.IBiffRecordReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A reader that reads Pivot Table related records.
 */
public final class PivotTableSheetRecordReader extends SubStreamRecordReader{

    /**
     * Number of pivot fields. Each one consumes a field record, its item records and an extended
     * field record.
     */
    protected int fieldCount;
    
    /**
     * Item count of the field most recently read by readPivotField. It is overwritten for each
     * field and bounds the item loop in readSubStream.
     */
    protected int fieldItemCount;
    
    /**
     * Number of field indices read by readAxisFields for the row axis.
     */
    protected int rowFieldCount;
    
    protected int colFieldCount;
    
    /**
     * Number of page entries read by readPageFields, three shorts each.
     */
    protected int pageFieldCount;
    
    /**
     * Number of data field records read after the axis records.
     */
    protected int dataFieldCount;
    
    /**
     * Number of row line items. When this is zero but row fields exist, immediate item display is
     * turned off.
     */
    protected int rowLineCount;
    
    protected int colLineCount;
    
    /**
     * Model built by readSubStream. It is null until that method has run.
     */
    protected PivotTableModel ptModel;
    
    /**
     * Payloads of the current line item records, joined in stream order. It is null outside
     * readLineItems.
     */
    protected byte[] bytes = null;
    
    protected Sheet sheet;
    
    /**
     * When true, each extended field record carries a custom subtotal name length and two extra
     * ints.
     */
    protected boolean isXL9;
    
    public PivotTableSheetRecordReader(IBiffRecordReader x, Sheet sheet, boolean isXL9) {
        
        // The superclass keeps x, the record source that every read in this class advances.
        super(x);
        this.sheet = sheet;
        this.isXL9 = isXL9;
    }
    
    /**
     * Each x.readRecord moves to the next record, and the following reads take its fields in
     * layout order. Reading one value too many or too few shifts every later value.
     */
    public final void readSubStream() throws Exception {
                
        //row1
        int row1 = x.readRow();
        //row2
        x.readRow();
        //col1
        int col1 = x.readCol();
        //col2
        x.readCol();
        //unused
        x.readShort();
        x.readShort();
        x.readShort();
        //cacheID
        int cacheID = x.readShort();
        x.readShort();
        //dataFieldContainerAxis
        int containerAxis = x.readShort();
        x.readShort();
        //fieldCount
        fieldCount = x.readShort();
        //rowFieldCount
        rowFieldCount = x.readShort();
        //colFieldCount
        colFieldCount = x.readShort();
        //pageFieldCount
        pageFieldCount = x.readShort();
        //dataFieldCount
        dataFieldCount = x.readShort();
        //rowLineCount
        rowLineCount = x.readShort();
        //colLineCount
        colLineCount = x.readShort();
        //option1
        int option1 = x.readShort();
        x.readShort();
        //pivotname len
        int pivotnamelen = x.readShort();
        //dataFieldnameLen
        int containerNameLen = x.readShort();
        
        // The cache is looked up by the cacheID taken from the header.
        Book book = (Book)sheet.getBook();
        PivotCacheManager cacheManager = book.getPivotCacheMgr();
        PivotCache cache = cacheManager.getPivotCache(cacheID);
        
        // the range only covers the top-left cell
        CVRange range = new CVRange(row1, col1, row1, col1);
        ptModel = new PivotTableModel(cache, range, sheet, null, false); 
        
        // Because && binds tighter than ||, this holds when either axis has fields but no line
        // items.
        if(rowFieldCount != 0 && rowLineCount == 0 ||
                colFieldCount != 0 && colLineCount == 0){
            ptModel.tableOption.setDisplayImmediateItems(false);
        }
        // The cache's reference count is raised once for this table.
        cacheManager.increaseRefCount(cache);
        ptModel.dataFieldContainerAxis = (byte)containerAxis;
        ptModel.tableOption.option1 = (short)option1;
        
        try {
            // Each string is preceded by a flag byte, and its low bit selects 16-bit characters.
            // The length read earlier is passed to readString.
            boolean isPivotNameUnicode = (x.readByte() & 0x01) == 0x01;
            String pivotName = x.readString(isPivotNameUnicode, pivotnamelen).getText();
            
            //dataFieldName
            boolean isContainerNameUnicode = (x.readByte() & 0x01) == 0x01;
            String containerName = x.readString(isContainerNameUnicode, containerNameLen).getText();
            
            ptModel.pivotTableName = pivotName;
            ptModel.setDataFieldContainerName(containerName);
            
        } catch (IOException e) {
            // When reading fails, the table is named with a localized label plus the shared
            // counter, pre-incremented, so the first fallback from 0 gets suffix 1. The container
            // name is then not set.
            ptModel.pivotTableName = Localizer.getMessage("ID_POPUP_ITEM_PIVOTTABLE")+(++PivotTableManager.pivotTableNameCount);
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
        }
        
        /** 
         * Now we read the field informations 
         */
        PivotField field = null;
        for(int i=0;i<fieldCount;i++){
            field = readPivotField();
            for(int j=0;j<fieldItemCount;j++){
                PivotFieldItem item = readPivotFieldItem();
                // Only items of type 0 are added to the field. Other item records are still read
                // so the stream stays aligned. A single hidden item marks the whole field as
                // filtered.
                if(item.getType() == 0){
                    field.addItems(item);
                    if(item.isHidden())
                        field.isFiltered = true;
                }
            }
            
            /**
             * Now we get some more field informations
             */
            x.readRecord();
            //option1
            int option1_ = x.readShort();
            //option2
            int option2 = x.readByte();
            //autoShowCount
            short autoShowCount = (short)x.readByte();
            //dataItemIdxForSort
            short dataItemIdxForSort = (short)x.readShort();
            //dataItemIdxForAutoShow
            short dataItemIdxForAutoShow = (short)x.readShort();
            // numberFormatIdx
            int numberFormatIdx = x.readShort();
            
            field.option1 = option1_;
            field.option2 = (byte)option2;
            field.autoShowCount = autoShowCount;
            field.dataItemIndexForSort = dataItemIdxForSort;
            field.dataItemIndexForAutoShow = dataItemIdxForAutoShow;
            field.numberFormatIndex = (short)numberFormatIdx;
            
            // These extra fields exist only when isXL9 is set, and must be consumed before the
            // next field record.
            if(isXL9){
                //cbCustomSubtotal
                int cbCustomSubtotal = x.readShort();
                x.readInt();
                x.readInt();
                // A length of 0xFFFF means no name, and then no flag byte follows. A failed read
                // is logged and leaves the name unset.
                if(cbCustomSubtotal != 0xFFFF){
                    //customSubtotalName len
                    boolean isCustomSubtotalNameUnicode = (x.readByte() & 0x01) == 0x01;
                    try {
                        String customSubtotalName = x.readString(isCustomSubtotalNameUnicode, cbCustomSubtotal).getText();
                        field.customSubtotalName = customSubtotalName;
                    } catch (IOException e) {
                        TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                    }
    
                }
            }
            // Fields are added in stream order, so their position matches the indices used by the
            // axis and data records.
            ptModel.addPivotField(field);
        }
        
       
        /**
         * Now we get axis informations
         */
        if(rowFieldCount > 0){
            AbstractAxis rowAxis = ptModel.rowAxis;
            readAxisFields(rowAxis, rowFieldCount);
        }
        
        if(colFieldCount> 0){
            AbstractAxis colAxis = ptModel.colAxis;
            readAxisFields(colAxis, colFieldCount);
        }
        
        if(pageFieldCount >0){
            PageAxis pageAxis = ptModel.pageAxis;
            readPageFields(pageAxis, pageFieldCount);
        }
        
        // The container is the model's single data field container, and each record adds one
        // DataField to it.
        for(int i=0;i<dataFieldCount;i++){
            DataFieldContainer container = ptModel.dataFieldContainer;
            x.readRecord();
            //fieldIdx
            int fieldIdx = x.readShort();
            //subtotal
            int subtotal = x.readShort();
            //displayFormat
            int displayFormat = x.readShort();
            //fieldId
            int fieldId = x.readShort();
            //fieldItemId
            int fieldItemId = x.readShort();
            //numFmtId
            int numFmtId = x.readShort();
            
            int cbNameLen = x.readShort();
            /*
            this is length of the display name string 
            0xFFFF : A data field, no display name at all
            */
            DataField datafield = new DataField(fieldIdx, (byte)subtotal);
            datafield.setDisplayFormat((byte)displayFormat);
            datafield.setDisplayFormatFieldId(fieldId);
            datafield.setDisplayFormatFieldItemId(fieldItemId);
            datafield.setNumFmtId((short)numFmtId);
            container.addDataField(datafield);
            // Casting both sides to short makes the check match whether readShort gives 0xFFFF or
            // -1 for the no-name marker.
            if((short)cbNameLen != (short)0xFFFF){
                boolean isCBNameUnicode = (x.readByte() & 0x01) == 0x01;
                try {
                    String cbName = x.readString(isCBNameUnicode, cbNameLen).getText();
                    datafield.setName(cbName);
                } catch (IOException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
        }
        
        // readLineItems reads one record past its last continuation. The record after the row
        // items is therefore already current, so the column branch calls readRecord only when no
        // row items were read.
        if(rowLineCount != 0){
            x.readRecord();
            AbstractAxis rowAxis = ptModel.rowAxis;
            readLineItems(rowAxis, rowLineCount);
        }
        
        if(colLineCount != 0){
            if(rowLineCount == 0)
                x.readRecord();
            AbstractAxis colAxis = ptModel.colAxis;
            readLineItems(colAxis, colLineCount);
        }
        
        // With no line items at all, this readRecord moves to the extended table record that the
        // reads below expect.
        if(rowLineCount == 0 && colLineCount ==0)
            x.readRecord();
        
        //unused
        x.readShort();
        // Lengths of the optional strings that follow. Each one is 0xFFFF when its string is
        // absent.
        int cbErrorStr = x.readShort();
        int cbNullStr = x.readShort();
        int cbTag = x.readShort();
        x.readShort();
        x.readShort();
        x.readShort();
        // option2
        int option2 = x.readShort();
        // option3
        int option3 = x.readShort();
        // pageFieldStyleLen
        int pageFieldStyleLen = x.readShort();
        // tableStyleLen
        int tableStyleLen = x.readShort();
        // vacateStyleLen
        int vacateStyleLen = x.readShort();
     
        /**
         *  Set pivot option and format
         */
        PivotTableOption tableOption = ptModel.tableOption;
        // These option words are stored as read, next to option1 from the header.
        tableOption.option2 = option2;
        tableOption.option3 = option3;
        
        // The optional strings appear in a fixed order: error, empty, tag, page field style, table
        // style, vacate style. A skipped one consumes no bytes, and a failed read is only logged.
        if(cbErrorStr != 0xFFFF){
            boolean isErrorStrUnicode = (x.readByte() & 0x01) == 0x01; 
            try {
                String errorStr = x.readString(isErrorStrUnicode, cbErrorStr).getText();
                tableOption.errorString = errorStr;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        if(cbNullStr != 0xFFFF){
            boolean isNullStrUnicode = (x.readByte() & 0x01) == 0x01; 
            try {
                String nullStr = x.readString(isNullStrUnicode, cbNullStr).getText();
                tableOption.emptyString = nullStr;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        if(cbTag != 0xFFFF){
            boolean isTagUnicode = (x.readByte() & 0x01) == 0x01; 
            try {
                String tag = x.readString(isTagUnicode, cbTag).getText();
                tableOption.tagString = tag;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        if(pageFieldStyleLen != 0xFFFF){
            boolean isStyleUnicode = (x.readByte() & 0x01) == 0x01; 
            try {
                String style = x.readString(isStyleUnicode, pageFieldStyleLen).getText();
                tableOption.pageFieldStyleString = style;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        if(tableStyleLen != 0xFFFF){
            boolean isStyleUnicode = (x.readByte() & 0x01) == 0x01; 
            try {
                String style = x.readString(isStyleUnicode, tableStyleLen).getText();
                tableOption.tableStyleString = style;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        if(vacateStyleLen != 0xFFFF){
            boolean isStyleUnicode = (x.readByte() & 0x01) == 0x01; 
            try {
                String style = x.readString(isStyleUnicode, vacateStyleLen).getText();
                tableOption.vacateStyleString = style;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Reads the current field record and, as a side effect, sets fieldItemCount, which the
     * caller's item loop relies on. It must be called exactly once per field, before that field's
     * items.
     */
    private PivotField readPivotField() throws IOException{
        
        x.readRecord();
        PivotField field = new PivotField();
        int grbit = x.readShort();
        x.readShort();
        int subtotcount = x.readShort();
        fieldItemCount  = x.readShort();
        field.subtotalOption = (short)subtotcount;
        int cchName = x.readShort();
    
        if(cchName != 0xFFFF){
            boolean isNameUnicode = (x.readByte() & 0x01) == 0x01;
            try {
                String fieldName = x.readString(isNameUnicode, cchName).getText();
                field.fieldName = fieldName;
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        // The cast keeps only the low 8 bits of grbit as the field state.
        field.state = (byte)grbit;
        return field;
    }
    
    /**
     * Reads one item record, which holds the item type, its flags, its cache index and an optional
     * name.
     */
    private PivotFieldItem readPivotFieldItem() throws IOException{
        
        x.readRecord();
        int itemType = x.readShort();
        int flags = x.readShort();
        //iCache
        int iCache = x.readShort();
        
        // The constructor takes the item type, narrowed to a byte, and the cache index as read.
        // The flags are narrowed to a byte as the option.
        PivotFieldItem item = new PivotFieldItem((byte)itemType, iCache);
        item.setOption((byte)flags);
        
        int cchName = x.readShort();
        
        if(cchName != 0xFFFF){
            boolean isNameUnicode = (x.readByte() & 0x01) == 0x01;
            try {
                String itemName = x.readString(isNameUnicode, cchName).getText();
                item.setName(itemName);
            } catch (IOException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
        }
        return item;
    }
    
    /**
     * Reads one record of Count shorts, each a field index added to the axis in order. For
     * example, Count 2 reads two shorts from the same record.
     */
    private void readAxisFields(AbstractAxis axis, int Count) throws IOException{
        
        x.readRecord();
        short fieldnum = 0;
        for(int i=0;i<Count;i++){
            fieldnum = (short)x.readShort();
            axis.addField(fieldnum);
        }
    }
    
    /**
     * Reads one record with Count entries of three shorts each: field index, default item, and one
     * skipped value. itemIndexMap maps each field index to its default item.
     */
    private void readPageFields(PageAxis pageAxis, int Count) throws IOException{
        x.readRecord();
        
        int fieldnum = 0;
        int defaultitem = 0;
        for(int i=0;i<Count;i++){
            fieldnum = x.readShort();
            defaultitem = x.readShort();
            x.readShort();
            
            pageAxis.addField(fieldnum);
            pageAxis.itemIndexMap.put(fieldnum, defaultitem);
        }
    }
    
    
    /**
     * Reads the whole payload of the current record and appends it to bytes. For example, payloads
     * of 100 and then 40 bytes give a 140-byte array with the first record first.
     */
    private void collectRecordBytes(){
        byte[] N = x.read(x.getRecordLength());
        if(bytes == null){
            bytes = new byte[N.length];
            System.arraycopy(N, 0, bytes, 0, N.length);
        }
        else{
            byte[] _bytes = new byte[bytes.length+N.length];
            System.arraycopy(bytes, 0, _bytes, 0, bytes.length);
            System.arraycopy(N, 0, _bytes, bytes.length, N.length);
            bytes = _bytes;
        }
    }
    
    /**
     * Joins the current record with any following type-60 records into one buffer, then parses
     * Count line items from it. It returns with the first non-60 record already current.
     */
    private void readLineItems(AbstractAxis axis, int Count) throws IOException{
        collectRecordBytes();
        
        // records of type 60 that follow are appended to the same buffer
        while(true){
            x.readRecord();
            if(x.getRecordType() == 60){
                collectRecordBytes();
            }
            else{
                break;
            }
        }
        
        // Each line item is parsed with one entry per field on the axis, so the axis fields must
        // be read before this call.
        int colNum = axis.getFieldCount();
        ArrayList<LineItem> lineItemList = new ArrayList<LineItem>();
        new SXLIRecord(bytes, lineItemList, colNum, Count).parse();
        // The cast requires the passed axis, for columns too, to be a RowAxis instance. Any other
        // class throws ClassCastException.
        RowAxis rowAxis = (RowAxis)axis;
        rowAxis.setLineItemList(lineItemList);
        
        // The buffer is cleared so the next call starts empty rather than appending to these
        // bytes.
        bytes = null;
    }

    /**
     * @return the ptModel
     */
    public final PivotTableModel getPtModel() {
        // Returns null if readSubStream has not yet run.
        return ptModel;
    }
    
}
