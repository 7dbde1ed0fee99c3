/*
 * Reads one pivot table definition part through SAX tag handlers and builds a PivotTableModel that
 * is registered with the sheet. The root handler records the name, the cache and the raw option
 * strings when the element starts. The location handler then creates the model. Nested handlers
 * add pivot fields with their items, row and column field indexes, line items, page fields and
 * data fields to it. The handlers share state through the outer fields: the current field, axis,
 * line-item list and index array. Options are written and the model registered only when the root
 * ends, so location must come before that end.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.AbstractAxis;
import com.tf.calc.doc.pivot.DataField;
import com.tf.calc.doc.pivot.DataFieldContainer;
import com.tf.calc.doc.pivot.LineItem;
import com.tf.calc.doc.pivot.PageAxis;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.calc.doc.pivot.PivotTableOption;
import com.tf.calc.doc.pivot.RowAxis;
import com.tf.calc.filter.FilterUtility;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.util.CodeUtils;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PivotTableDefinitionImporter extends XMLPartImporter
{
    /**
     * Supplies pivot caches by id in the root handler; the constructor does not assign it, so it
     * has to be set before parsing starts.
     */
    WorkbookImporter workbookImporter;
    /**
     * The field being built: created at each pivotField start, filled by the item handler, and
     * added to the model when that pivotField ends.
     */
    protected com.tf.calc.doc.pivot.PivotField pField;
    
    /**
     * Taken from the book at the root start; Location uses it to raise the reference count of the
     * cache the new model uses.
     */
    private PivotCacheManager pivotCacheMgr;
    /**
     * Axis code for the data field container, 1 or 2, held from the root start until Location
     * creates the model and copies it there.
     */
    private byte axisOnData;
    private String pivotTableName;    
    /**
     * Cache looked up by the root's cacheId; it stays null when that attribute is missing and is
     * passed to the model constructor as it is.
     */
    private PivotCache cache;    
    private String dataCaption;
    /**
     * Starts as the standalone object made in the constructor; Location replaces it with the
     * model's own tableOption, so the root end writes into the model.
     */
    private PivotTableOption pivotTableOption;
    private LineItem item;
    protected PivotTableModel ptModel;
    /**
     * Axis that field, i and x elements work on; each rowFields, colFields, rowItems and colItems
     * start reassigns it, so nested elements go to whichever of these was opened last.
     */
    private AbstractAxis axis= null;
    /**
     * Line items of the current rowItems or colItems block, filled at each i end and handed to the
     * axis when the block ends.
     */
    private List<LineItem> list;
    /**
     * Copied into the table option at the root end, but only when it is non-null.
     */
    private String tableStyleName;
    /**
     * Next free slot in rgisxvi; reset to 0 at each i start and advanced by each x child that is
     * stored.
     */
    private int index;
    /**
     * Item indexes of the current line item, sized at the i start and filled by its x children;
     * the same array object is stored in the LineItem at the i end.
     */
    private int[] rgisxvi;
    private int sharedItemsIndex;    
    /**
     * Line counts come from the count attribute of rowItems and colItems and also serve as the
     * initial list capacity; when a later block has no count, the earlier value is reused.
     */
    private int rowLineCount;
    private int colLineCount;
    /**
     * Field counts from rowFields and colFields; together with the line counts they decide in
     * processDisplayImmediateItemsOption whether immediate items are shown.
     */
    private int colFieldCount;
    private int rowFieldCount;
    /**
     * Layout flags gathered from the root (4, 8, 1, 2) and from each pivotField (32, 16); nothing
     * here clears them, so a flag set for an earlier field stays set for later ones, and each
     * pivotField end maps the total to outline and compact settings.
     */
    private int layoutType = 0;
    
    /**
     * Handles the root element: start stores raw attribute strings, and end converts them into
     * table options once the model exists.
     */
    private final class PivotTableDefinition extends TagAction {        
        /**
         * Raw attribute values as read; null means absent, which end treats either as leaving the
         * option unchanged or as a default of true.
         */
        String applyAlignmentFormats,applyBorderFormats,applyFontFormats,
        applyNumberFormats,applyPatternFormats,applyWidthHeightFormats,autoFormatId,colGrandTotals,
        emptyString,errorString,preserveFormatting,rowGrandTotals,showError,showMissing,
        subtotalHiddenItems,useAutoFormatting;          

        @Override
        public void start(String uri, Attributes attributes) throws SAXException {
            // This runs before Location, which needs the manager to count the cache reference.
            pivotCacheMgr = ((Book)sheet.getBook()).getPivotCacheMgr();
            String value;
            int cacheId;
                        
            if((value = attributes.getValue("name")) != null) {
                pivotTableName = value;
            }             
            // The id is parsed as an int, so a non-numeric value throws NumberFormatException out
            // of the handler.
            if((value = attributes.getValue("cacheId")) != null) {
                cacheId = Integer.parseInt(value);
                cache = workbookImporter.getPivotCache(cacheId);
            }    
            if((value = attributes.getValue("dataCaption")) != null) {
                dataCaption = value;
            }      
            // 1: data fields on rows, 2: data fields on columns
            if((value = attributes.getValue("dataOnRows")) != null) {
                if(XlsxReadUtil.isTrue(value)) {
                    axisOnData = 1;
                } else {
                    axisOnData = 2;
                }
            } else {
                axisOnData = 2;
            }              
                      
            // These values are only saved here; end applies them after Location has pointed
            // pivotTableOption at the model's option object.
            applyWidthHeightFormats = attributes.getValue("applyWidthHeightFormats");  
            applyAlignmentFormats = attributes.getValue("applyAlignmentFormats"); 
            applyPatternFormats = attributes.getValue("applyPatternFormats"); 
            applyFontFormats = attributes.getValue("applyFontFormats"); 
            applyBorderFormats = attributes.getValue("applyBorderFormats");            
            applyNumberFormats = attributes.getValue("applyNumberFormats");
            
            preserveFormatting = attributes.getValue("preserveFormatting");
            subtotalHiddenItems = attributes.getValue("subtotalHiddenItems");
            useAutoFormatting = attributes.getValue("useAutoFormatting");
            autoFormatId = attributes.getValue("autoFormatId");
            
            errorString = attributes.getValue("errorCaption");
            showError = attributes.getValue("showError");
            
            emptyString = attributes.getValue("missingCaption");
            showMissing = attributes.getValue("showMissing");
            
            rowGrandTotals = attributes.getValue("rowGrandTotals");
            colGrandTotals = attributes.getValue("colGrandTotals");            
    
            // compact and compactData set their flags when absent, while outline and outlineData
            // set theirs when present; for example compact="0" compactData="0" outline="1" with no
            // outlineData leaves only flag 1.
            if(attributes.getValue("compact") == null) {
                layoutType = CodeUtils.setOption(layoutType, 4, true);
            }
            
            if(attributes.getValue("compactData") == null) {
                layoutType = CodeUtils.setOption(layoutType, 8, true);
            }
            
            if(attributes.getValue("outline") != null) {
                layoutType = CodeUtils.setOption(layoutType, 1, true);
            }
            
            if(attributes.getValue("outlineData") != null) {
                layoutType = CodeUtils.setOption(layoutType, 2, true);
            }                
        }

        @Override
        public void end(String uri) throws SAXException {
            // Nothing is applied when this element sits under ext, so options and registration
            // happen only for the outer element.
            if(getParent() != null && getParent().equals("ext")){
                return;
            }else{
                // Where a default applies, isTrue("true") is used for a missing attribute, so
                // absent showMissing, applyWidthHeightFormats, colGrandTotals, rowGrandTotals and
                // preserveFormatting behave like a true value.
                pivotTableOption.emptyString = emptyString;
                if(showMissing != null) {
                    pivotTableOption.setDisplayNullString(XlsxReadUtil.isTrue(showMissing));
                } else {
                    pivotTableOption.setDisplayNullString(XlsxReadUtil.isTrue("true"));
                }
                
                pivotTableOption.errorString = errorString;
                if(showError != null) {
                    // showError and subtotalHiddenItems map to bits 32 and 128 of option3; they
                    // are touched only when present, so otherwise option3 keeps its current value.
                    pivotTableOption.option3 = CodeUtils.setOption(pivotTableOption.option3, 32, XlsxReadUtil.isTrue(showError));
                }
                
                if(applyWidthHeightFormats != null) {
                    pivotTableOption.setWidthHeightFormat((XlsxReadUtil.isTrue(applyWidthHeightFormats)));
                } else {
                    pivotTableOption.setWidthHeightFormat(XlsxReadUtil.isTrue("true"));
                }
                // The apply*Formats flags map to option1 bits: number 16, font 32, alignment 64,
                // border 128 and pattern 256; useAutoFormatting below uses bit 8.
                if(applyAlignmentFormats != null) {
                    pivotTableOption.option1 = CodeUtils.setOption(pivotTableOption.option1, (short) 64, XlsxReadUtil.isTrue(applyAlignmentFormats));
                }
                if(applyPatternFormats != null) {
                    pivotTableOption.option1 = CodeUtils.setOption(pivotTableOption.option1, (short) 256, XlsxReadUtil.isTrue(applyPatternFormats));
                }
                if(applyFontFormats != null) {
                    pivotTableOption.option1 = CodeUtils.setOption(pivotTableOption.option1, (short) 32, XlsxReadUtil.isTrue(applyFontFormats));
                }
                if(applyBorderFormats != null) {
                    pivotTableOption.option1 = CodeUtils.setOption(pivotTableOption.option1, (short) 128, XlsxReadUtil.isTrue(applyBorderFormats));
                }
                if(applyNumberFormats != null) {
                    pivotTableOption.option1 = CodeUtils.setOption(pivotTableOption.option1, (short) 16, XlsxReadUtil.isTrue(applyNumberFormats));
                }      
                
                if(colGrandTotals != null) {
                    pivotTableOption.setColGrand((XlsxReadUtil.isTrue(colGrandTotals)));
                } else {
                    pivotTableOption.setColGrand((XlsxReadUtil.isTrue("true")));
                }
                if(rowGrandTotals != null) {
                    pivotTableOption.setRowGrand((XlsxReadUtil.isTrue(rowGrandTotals)));
                } else {
                    pivotTableOption.setRowGrand((XlsxReadUtil.isTrue("true")));
                }
                
                if(preserveFormatting != null) {
                    pivotTableOption.setPreserveFormatting((XlsxReadUtil.isTrue(preserveFormatting)));
                } else {
                    pivotTableOption.setPreserveFormatting(XlsxReadUtil.isTrue("true"));
                }          
                
                if(subtotalHiddenItems != null) {
                    pivotTableOption.option3 = CodeUtils.setOption(pivotTableOption.option3, 128, XlsxReadUtil.isTrue(subtotalHiddenItems));
                }          
                
                if(useAutoFormatting != null) {
                    pivotTableOption.option1 = CodeUtils.setOption(pivotTableOption.option1, (short) 8, XlsxReadUtil.isTrue(useAutoFormatting));
                }                    
                if(autoFormatId != null) {
                    // autoFormatId must fit a short; a value above 32767 makes parseShort throw.
                    pivotTableOption.autoFormatIndex = Short.parseShort(autoFormatId);
                }  
                
                if(tableStyleName != null) {
                    pivotTableOption.tableStyleString = tableStyleName;
                }
                // The model is registered only after every option is set;
                // FilterUtility.syncWithModel then runs on the book.
                sheet.getPivotTableManager().add(ptModel);                
                FilterUtility.syncWithModel((Book) sheet.getBook());
            }    
        }
    }
    
    /**
     * Builds the model from the ref range; only a present ref creates one.
     */
    private final class Location extends TagAction {

        @Override
        public void start(String uri, Attributes attributes) throws SAXException {
            String value = attributes.getValue("ref");
            
            if(value != null) {              
                CVRange range = new CVRange();
                // The ref is parsed against this sheet, and only its top-left corner becomes the
                // destination: ref A3:C20 gives a one-cell destination at A3, while pivotRange
                // keeps the whole A3:C20.
                RangeParser.parseRefString(sheet,range,0,0,value,false);
                
                int r = range.getRow1();
                int c = range.getCol1();
                
                
                CVRange dest = new CVRange(r,c,r,c);
                ptModel = new PivotTableModel(cache,dest,sheet,null,false);
                ptModel.pivotRange = range;
                // From here on the root end writes into the model's own option object rather than
                // the one made in the constructor.
                pivotTableOption = ptModel.tableOption;
                // Uses the line and field counts recorded so far; if those elements have not been
                // read yet, every count is still 0 and the option is left as it is.
                processDisplayImmediateItemsOption();
                // Each model created here adds one reference to its cache in the manager.
                pivotCacheMgr.increaseRefCount(cache);
                // Relies on the root start having run, since axisOnData is only set there.
                ptModel.dataFieldContainerAxis = axisOnData;   
            }
        }

        @Override
        public void end(String uri) throws SAXException {
            // Caption and name come from the root start and are null when those attributes were
            // absent.
            ptModel.setDataFieldContainerName(dataCaption);
            ptModel.pivotTableName = pivotTableName;                
        }
    }
    
    private final class PivotFields extends TagAction {

        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            String count = attributes.getValue("count");            
        }
    }    
   
    private final class PivotField extends TagAction {

        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            
            // A fresh field for each element; the item handler adds to it through the shared
            // pField.
            pField = new com.tf.calc.doc.pivot.PivotField();
            
            String compact = attributes.getValue("compact");
            // Per-field flags: a missing compact adds 32 and a missing outline adds 16 to the
            // shared layoutType.
            if(compact == null) {
                layoutType = CodeUtils.setOption(layoutType, 32, true);
            }         
            
            String outline = attributes.getValue("outline");
            if(outline == null) {
                layoutType = CodeUtils.setOption(layoutType, 16, true);
            } 
            
            String value;
            boolean flag;
            if((value = attributes.getValue("insertBlankRow")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                if(flag) {
                    // insertBlankRow is bit 0x40 of option2, set or cleared explicitly depending
                    // on the value.
                    pField.option2 |= 0x40;
                } else {
                    pField.option2 &= ~0x40;
                }
            }             
            // A missing subtotalTop, showAll, dragToRow, dragToCol, dragToPage or topAutoShow
            // defaults to true.
            if((value = attributes.getValue("subtotalTop")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.setSubtotalAtTop(flag);
            } else {
                pField.setSubtotalAtTop(XlsxReadUtil.isTrue("true"));
            }
            if((value = attributes.getValue("showAll")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.setShowAllItems(flag);
            } else {
                pField.setShowAllItems(XlsxReadUtil.isTrue("true"));
            }
            if((value = attributes.getValue("dragToRow")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.setDragToRow(flag);
            } else {
                pField.setDragToRow(XlsxReadUtil.isTrue("true"));
            }
            if((value = attributes.getValue("dragToCol")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.setDragToCol(flag);
            } else {
                pField.setDragToCol(XlsxReadUtil.isTrue("true"));
            }
            if((value = attributes.getValue("dragToPage")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.setDragToPage(flag);
            } else {
                pField.setDragToPage(XlsxReadUtil.isTrue("true"));
            }
            if((value = attributes.getValue("autoShow")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.option1 = CodeUtils.setOption(pField.option1, 2048, flag);
            }
            if((value = attributes.getValue("insertPageBreak")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.option1 = CodeUtils.setOption(pField.option1, 16384, flag);
            }
            if((value = attributes.getValue("hideNewItems")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                if(flag) {
                    // 0x8000 is the top bit of the 16-bit option1, so the result is cast back to
                    // short.
                    pField.option1 = (short) (pField.option1 | 0x8000);
                } else {
                    pField.option1 = (short) (pField.option1 & ~0x8000);
                }
            }            
            
            if((value = attributes.getValue("topAutoShow")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.setTopShow(flag);
            } else {
                pField.setTopShow(XlsxReadUtil.isTrue("true"));
            }        
            // Any sortType turns auto sort on; only ascending and descending set the direction,
            // and another value keeps auto sort on with the direction unchanged.
            if((value = attributes.getValue("sortType")) != null) {
                pField.setAutoSort(true);
                if(value.equals("ascending")) {
                    pField.setAscendSort(true);
                } else if(value.equals("descending")) {
                    pField.setAscendSort(false);
                }
            } else {
                pField.setAutoSort(false);
            }
            // Each subtotal function has its own bit in subtotalOption, doubling from sum at 2 up
            // to varP at 2048 in the order below.
            if((value = attributes.getValue("sumSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 2, flag);
            }
            if((value = attributes.getValue("countASubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 4, flag);
            }
            if((value = attributes.getValue("avgSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 8, flag);
            }
            if((value = attributes.getValue("maxSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 16, flag);
            }
            if((value = attributes.getValue("minSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 32, flag);
            }
            if((value = attributes.getValue("productSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 64, flag);
            }
            if((value = attributes.getValue("countSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 128, flag);
            }
            if((value = attributes.getValue("stdDevSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 256, flag);
            }
            if((value = attributes.getValue("stdDevPSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 512, flag);
            }
            if((value = attributes.getValue("varSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 1024, flag);
            }
            if((value = attributes.getValue("varPSubtotal")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.subtotalOption = CodeUtils.setOption(pField.subtotalOption, (short) 2048, flag);
            }  
            
           
            if((value = attributes.getValue("itemPageCount")) != null) {
                 pField.autoShowCount = Short.parseShort(value);
            } else {
                // Without itemPageCount the auto show count is 10.
                pField.autoShowCount = 10;
            }
            
            if((value = attributes.getValue("serverField")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                pField.option1 = CodeUtils.setOption(pField.option1, 128, flag);
            }            
            if((value = attributes.getValue("dataField")) != null) {
                flag = XlsxReadUtil.isTrue(value);
                // dataField sets state 8, but a following axis attribute overwrites state, so a
                // field with both ends up with the axis code.
                pField.state = 8;
            }   
            if((value = attributes.getValue("axis")) != null) {
                int axisType;
                // Axis codes: row 1, column 2, page 4; any other value gives 0.
                if(value.equals("axisRow")) {
                    axisType = 1;                        
                } else if(value.equals("axisCol")) {
                    axisType = 2;
                } else if(value.equals("axisPage")) {
                    axisType = 4;
                } else {
                    axisType = 0;
                }
                
                pField.state = (byte) axisType;        
            }        
            
            if((value = attributes.getValue("name")) != null) {
                pField.fieldName = value;
            }                 
             
            if((value = attributes.getValue("numFmtId")) != null) {
                // The int is narrowed to short, so only its low 16 bits are kept.
                pField.numberFormatIndex = (short) Integer.parseInt(value);
            }    
            
            if((value = attributes.getValue("rankBy")) != null) {
                pField.dataItemIndexForAutoShow = Short.parseShort(value);
            } 
        }        

        
        @Override
        public void end(String qName) throws SAXException {
            // Maps the accumulated flags to layout settings: outline and outlineData on the root
            // (1+2) plus a field without outline (16) gives 19, meaning outline without compact;
            // 63 means all six flags; any other total leaves the field's settings untouched.
            switch(layoutType){
            case 19:
                pField.setOutline(true);
                pField.setCompact(false);
                break;
            case 0:
                pField.setOutline(false);
                pField.setCompact(false);
                break;
            case 63:
                pField.setOutline(true);
                pField.setCompact(true);
                break;
            }
            // The field is added only here, after its items have been attached.
            ptModel.addPivotField(pField);
        }
        
    }
    
    

    private final class Items extends TagAction {

        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            String count = attributes.getValue("count");
        }
    
    }    
    
    private final class Item extends TagAction {

        /**
         * Counts every item with a t or x attribute handled by this object; this class never
         * resets it between fields.
         */
        PivotFieldItem fieldItem;
        int fieldCount = 0;
        
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            String value;
            int type = 1;
            // t selects the type code; an unknown t keeps type 1, and the new item's index is the
            // running count rather than a value from the file.
            if((value = attributes.getValue("t")) != null) {                
                if(value.equals("data")) {                     
                    type = 0;
                } else if(value.equals("default")) {
                    type = 1;
                } else if(value.equals("sum")) {
                    type = 2;
                } else if(value.equals("countA")) {
                    type = 3;
                } else if(value.equals("count")) {
                    type = 8;
                } else if(value.equals("avg")) {
                    type = 4;
                } else if(value.equals("max")) {
                    type = 5;
                } else if(value.equals("min")) {
                    type = 6;
                } else if(value.equals("product")) {
                    type = 7;
                } else if(value.equals("stdDev")) {
                    type = 9;
                } else if(value.equals("stdDevP")) {
                    type = 10;
                } else if(value.equals("var")) {
                    type = 11;
                } else if(value.equals("varP")) {
                    type = 12;
                } else if(value.equals("grand")) {
                    type = 13;
                } else if(value.equals("blank")) {
                    type = 14;
                }  

                fieldItem = new PivotFieldItem((byte) type,fieldCount);
                fieldCount++;
            }
            
            // An x attribute makes a data item (type 0) whose index is the x value; it replaces
            // any item created from t above.
            if((value = attributes.getValue("x")) != null) {
                type = 0;                
                
                fieldItem = new PivotFieldItem((byte) type, Integer.parseInt(value));
                fieldCount++;
            }      
            
            // f, h, m and sd adjust whichever item was created above.
            if((value = attributes.getValue("f")) != null) {
                fieldItem.setFormula(XlsxReadUtil.isTrue(value));
            }    
            
            if((value = attributes.getValue("h")) != null) {
                fieldItem.setHidden(XlsxReadUtil.isTrue(value));
            }      
            
            if((value = attributes.getValue("m")) != null) {
                fieldItem.setMissing(XlsxReadUtil.isTrue(value));
            }      
            
            if((value = attributes.getValue("sd")) != null) {
                fieldItem.setHideDetail(XlsxReadUtil.isTrue(value));
            } 
            
        }
        
        @Override
        public void end(String qName) throws SAXException {
            // Only data items are kept in the field, and a hidden one marks the whole field as
            // filtered; items of other types are not added.
            if(fieldItem.getType() == 0) {
                pField.addItems(fieldItem);          
                if(fieldItem.isHidden()) {
                    pField.isFiltered = true;
                }                
            }
        }
    }   
    
    private final class RowFields extends TagAction {

        @Override
        public void start(String qName, Attributes attributes) throws SAXException {            
            String count = attributes.getValue("count");
            if(count != null) {
                // The count is kept for processDisplayImmediateItemsOption; switching axis makes
                // the following field elements add to the row axis.
                rowFieldCount = Integer.parseInt(count);
            }
            axis = ptModel.rowAxis;
        }    
        
    }   
    
    private final class ColFields extends TagAction {

        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            String count = attributes.getValue("count");
            if(count != null) {
                colFieldCount = Integer.parseInt(count);
            }
            // From here on field elements add to the column axis.
            axis = ptModel.colAxis;
        }
    }     

    private final class Field extends TagAction {

        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            String value = attributes.getValue("x");
            if(value != null) {
                // Adds the index x, narrowed to short, to whichever axis rowFields or colFields
                // last selected.
                axis.addField((short) Integer.parseInt(value));
            }            
        }    
    }   

    private final class ColItems extends TagAction {

        @Override
        public void start(String qName, Attributes attributes) throws SAXException {            
            axis = ptModel.colAxis;
            String value = attributes.getValue("count");
            if(value != null) {
                colLineCount = Integer.parseInt(value );
            }
            // The count only sets the initial capacity; the list grows as i elements are added.
            list = new ArrayList<LineItem>(colLineCount);
        }        
        
        @Override
        public void end(String qName) throws SAXException {
            ((RowAxis)axis).setLineItemList(list);
        }
    }
    
    private final class RowItems extends TagAction {

        @Override
        public void start(String qName, Attributes attributes) throws SAXException {            
            axis = ptModel.rowAxis;            
            String value = attributes.getValue("count");
            if(value != null) {
                rowLineCount = Integer.parseInt(value );
            }
            // Same as the column block but for the row axis; the list replaces any earlier one
            // held in the shared list field.
            list = new ArrayList<LineItem>(rowLineCount);
        }        
        
        @Override
        public void end(String qName) throws SAXException {            
            ((RowAxis)axis).setLineItemList(list);
        }
    } 
    
    private final class I extends TagAction {
        
        /**
         * The r attribute; it shortens the index array by that many slots and is stored on the
         * line item.
         */
        int cSic;
        byte itemType;
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {            
            String value;
            itemType = 0;
            
            value = attributes.getValue("i");
            
            if((value = attributes.getValue("r")) != null) {
                cSic = Integer.parseInt(value);
            } else {
                cSic = 0;
            }

            // These type codes differ from the item handler's, for example count is 4 here and avg
            // 5; a missing or unknown t leaves 0, the data code.
            if((value = attributes.getValue("t")) != null
                    && value.equals("avg")) {
                itemType = 5;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("blank")) {
                itemType = 14;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("count")) {
                itemType = 4;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("countA")) {
                itemType = 3;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("data")) {
                itemType = 0;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("default")) {
                itemType = 1;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("grand")) {
                itemType = 13;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("max")) {
                itemType = 6;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("min")) {
                itemType = 7;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("product")) {
                itemType = 8;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("stdDev")) {
                itemType = 9;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("stdDevP")) {
                itemType = 10;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("sum")) {
                itemType = 2;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("var")) {
                itemType = 11;
            } else if((value = attributes.getValue("t")) != null
                    && value.equals("varP")) {
                itemType = 12;
            }
            
            // default and subtotal lines carry a single item index
            boolean special = itemType > 0 && itemType <= 12;
            // Example: an axis with 3 fields and r="1" on a data line gives 3 - 1 = 2 slots; a sum
            // line (type 2) gets one slot whatever r says; grand (13) and blank (14) are sized
            // like data lines.
            int fieldCount = axis.getFieldCount();
            if(special) {
                rgisxvi = new int[1];
            } else {
                // r must lie between 0 and the axis field count, or the size would be negative or
                // too large; parsing stops with a SAXException.
                if(cSic < 0 || cSic > fieldCount) {
                    throw new SAXException("Invalid line item repeat count: " + cSic);
                }
                rgisxvi = new int[fieldCount - cSic];
            }
            index = 0;        
        }
        
        @Override
        public void end(String qName) throws SAXException {
            // The repeat count is narrowed to short; the index array filled by the x children is
            // stored as it is, so slots with no x stay 0.
            item = new LineItem((short) cSic,itemType);
            item.fieldItemIndexes = rgisxvi;
            list.add(item);
            
        }

    }    
    private final class X extends TagAction {

        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            // Only x elements inside an i are used; x under any other parent is ignored.
            String parentName = getParent();
            String value = attributes.getValue("v");
            if( parentName.equals("i")) {
                if(value != null) {
                    sharedItemsIndex = Integer.parseInt(value);
                } else {
                    // A missing v counts as index 0.
                    sharedItemsIndex = 0;
                }
                // x children beyond the array length are dropped instead of overflowing it;
                // rgisxvi is still null before the first i.
                if(rgisxvi != null && index < rgisxvi.length) {
                    rgisxvi[index++] =sharedItemsIndex;
                }
            }
        }               
    }

    private final class PageFields extends TagAction {

        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {  
            String count = attributes.getValue("count");
            PageAxis pageAxis = ptModel.pageAxis;
        }    
    }    
    
    private final class PageField extends TagAction {

        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {
            String cap = attributes.getValue("cap");
            String fieldIndex = attributes.getValue("fld");
            if(fieldIndex != null) {
                // Adds the fld field index to the model's page axis.
                ptModel.pageAxis.addField(Integer.parseInt(fieldIndex));
            }
            String hier = attributes.getValue("hier");
            String item = attributes.getValue("item");
            String name = attributes.getValue("name");
        }
    }    
    
    private final class DataFields extends TagAction {

        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {  
            String count = attributes.getValue("count");
        }
    }    
    
    private final class _DataField extends TagAction {

        /**
         * Except for numFmtId, which is reset to 0, these values change only when their attribute
         * is present, so an absent baseField, baseItem, fld, name, showDataAs or subtotal keeps
         * what this object held before.
         */
        int fld;
        int dataConsolidateFunction = 0;
        int displayFormat = 0;
        int numFmtId = 0;
        int baseField = 0;
        int baseItem = 0;
        String dataFieldName = null;
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {  
            String value;
           
            if((value = attributes.getValue("baseField")) != null) {
                baseField = Integer.parseInt(value);
            }
            if((value = attributes.getValue("baseItem")) != null) {
                baseItem = Integer.parseInt(value);
            }            
            if((value = attributes.getValue("fld")) != null) {
                fld = Integer.parseInt(value);
            }            
            if((value = attributes.getValue("name")) != null) {
                dataFieldName = value;
            }            
            
            if((value = attributes.getValue("numFmtId")) != null) {
                numFmtId = Integer.parseInt(value);
            } else {
                numFmtId = 0;
            }            
            
            // showDataAs codes run from normal 0 to index 8 in the order below; an unknown value
            // leaves displayFormat unchanged.
            if((value = attributes.getValue("showDataAs")) != null) {
                if(value.equals("normal")) {
                    displayFormat = 0;
                } else if(value.equals("difference")) {
                    displayFormat = 1;
                } else if(value.equals("percent")) {
                    displayFormat = 2;
                } else if(value.equals("percentDiff")) {
                    displayFormat = 3;
                } else if(value.equals("runTotal")) {
                    displayFormat = 4;
                } else if(value.equals("percentOfRow")) {
                    displayFormat = 5;
                } else if(value.equals("percentOfCol")) {
                    displayFormat = 6;
                } else if(value.equals("percentOfTotal")) {
                    displayFormat = 7;
                } else if(value.equals("index")) {
                    displayFormat = 8;
                }
            }
                      
            
            // Consolidation codes run from sum 0 to varp 10 in the order below; an unknown value
            // leaves the code unchanged.
            if((value = attributes.getValue("subtotal")) != null) {
                if(value.equals("sum")) {
                    dataConsolidateFunction = 0;
                } else if(value.equals("count")) {
                    dataConsolidateFunction = 1;
                } else if(value.equals("average")) {
                    dataConsolidateFunction = 2;
                } else if(value.equals("max")) {
                    dataConsolidateFunction = 3;
                } else if(value.equals("min")) {
                    dataConsolidateFunction = 4;
                } else if(value.equals("product")) {
                    dataConsolidateFunction = 5;
                } else if(value.equals("countNums")) {
                    dataConsolidateFunction = 6;
                } else if(value.equals("stdDev")) {
                    dataConsolidateFunction = 7;
                } else if(value.equals("stdDevp")) {
                    dataConsolidateFunction = 8;
                } else if(value.equals("var")) {
                    dataConsolidateFunction = 9;
                } else if(value.equals("varp")) {
                    dataConsolidateFunction = 10;
                }
            }
        }
        
        @Override
        public void end(String qName) throws SAXException {
            // The data field is built only at the end from the values collected in start, with the
            // consolidation code as a byte, and is added to the model's data field container.
            DataFieldContainer dataFieldContainer = ptModel.dataFieldContainer;
            DataField dataField = new DataField(fld,(byte) dataConsolidateFunction);
            dataField.setDisplayFormat((byte) displayFormat);
            dataField.setDisplayFormatFieldId(baseField);
            dataField.setDisplayFormatFieldItemId(baseItem);
            dataField.setNumFmtId((short) numFmtId);
            dataField.setName(dataFieldName);
            dataFieldContainer.addDataField(dataField);        
        }
    }   
    
    private final class PivotTableStyleInfo extends TagAction {
      
        @SuppressWarnings("unused")
        @Override
        public void start(String qName, Attributes attributes) throws SAXException {  
            String name;
            if((name = attributes.getValue("name"))!= null) {
                tableStyleName = "PivotStyleLight16";
            }
            String showColHeaders = attributes.getValue("showColHeaders");
            String showColStripes = attributes.getValue("showColStripes");
            String showLastColumn = attributes.getValue("showLastColumn");
            String showRowHeaders = attributes.getValue("showRowHeaders");
            String showRowStripes = attributes.getValue("showRowStripes"); 
        }
    }    
    
    /**
     * Turns off immediate item display when an axis has fields but no line items: rowFieldCount 2
     * with rowLineCount 0 gives false, while all-zero counts leave the option unchanged.
     */
    protected final void processDisplayImmediateItemsOption() {
        if (((rowFieldCount != 0) && (rowLineCount == 0)) || ((colFieldCount != 0) && (colLineCount == 0))) {
            ptModel.tableOption.setDisplayImmediateItems(false);
        }
    }
    
    /**
     * The sheet is cast to the calc Sheet; the option object created here is replaced by the
     * model's own once Location runs.
     */
    public PivotTableDefinitionImporter(XMLPartImporter parent, CachedZipFile czf,
            String partName, DocumentSession session, ASheet sheet) throws PartNotFoundException {
        super(parent, czf, partName, session);
        this.sheet = (Sheet) sheet;
        pivotTableOption = new PivotTableOption();
    }
    
    protected Sheet sheet;
    
    /**
     * Registers one handler object per element name; handlers keep per-element state in their own
     * fields, such as the item handler's running count.
     */
    @Override
    protected final void initTagActions() {
        // Block Tag Actions
        
        actions.put("pivotTableDefinition", new PivotTableDefinition());
        actions.put("location", new Location());
        actions.put("pivotFields", new PivotFields());
        actions.put("pivotField", new PivotField());
        actions.put("items", new Items());
        actions.put("item", new Item());        
        actions.put("rowFields", new RowFields());
        actions.put("colFields", new ColFields());
        actions.put("field", new Field());        
        actions.put("rowItems", new RowItems());
        actions.put("colItems", new ColItems());
        actions.put("i", new I());        
        actions.put("x", new X());        
        actions.put("pageFields", new PageFields());
        actions.put("pageField", new PageField());        
        actions.put("dataFields", new DataFields());
        actions.put("dataField", new _DataField());
        actions.put("pivotTableStyleInfo", new PivotTableStyleInfo());
    }
    
    /**
     * Builds a new handler for the given element name and returns null for names it does not
     * recognize.
     */
    @Override
    protected final TagAction createTagAction(String qName) {
        TagAction tagAction = 
            (qName.equals("pivotTableDefinition") ? 
                    new PivotTableDefinition() : 
            (qName.equals("location") ?
                    new Location() :
            (qName.equals("pivotFields") ?
                    new PivotFields() :
            (qName.equals("pivotField") ?
                    new PivotField() :
            (qName.equals("items") ?
                    new Items() :
            (qName.equals("items") ?
                    new Items() :
            (qName.equals("rowFields") ?
                    new RowFields() : 
            (qName.equals("colFields") ?
                    new ColFields() : 
            (qName.equals("field") ?
                    new Field() : 
            (qName.equals("rowItems") ?
                    new RowItems() : 
            (qName.equals("colItems") ?
                    new ColItems() : 
            (qName.equals("i") ?
                    new I() : 
            (qName.equals("x") ?
                    new X() :
            (qName.equals("pageFields") ?
                    new PageFields() : 
            (qName.equals("PageField") ?
                    new PageField() : 
            (qName.equals("dataFields") ?
                    new DataFields() : 
            (qName.equals("dataField") ?
                    new _DataField() : 
            (qName.equals("pivotTableStyleInfo") ?
                    new PivotTableStyleInfo() : 
              null))))))))))))))))));
        return tagAction;
    }
}
