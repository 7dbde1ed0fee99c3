/*
 * Builds a PivotCache from the SAX events of a pivot cache definition part, with one TagAction per
 * element name. The actions pass data through the outer fields: worksheetSource stores the range
 * that the cacheSource end needs, and consolidation, pages and rangeSets fill a
 * ConsolidationSource that the same end then sets on the cache. A cacheField start makes a field
 * object, a nested rangePr or discretePr swaps in a grouping field, and item tags route values by
 * parent element; the field joins the cache when cacheField ends. When cacheFields ends, the
 * records part named by the root r:id is imported into this cache, or else the cache may be
 * refreshed from the book.
 */
package com.tf.calc.filter.xlsx.reader;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.exception.PivotCacheException;
import com.tf.calc.doc.pivot.AbstractCacheField;
import com.tf.calc.doc.pivot.AbstractGroupingCacheField;
import com.tf.calc.doc.pivot.BooleanValue;
import com.tf.calc.doc.pivot.CacheField;
import com.tf.calc.doc.pivot.CalculatedCacheField;
import com.tf.calc.doc.pivot.ConsolidationSource;
import com.tf.calc.doc.pivot.DateValue;
import com.tf.calc.doc.pivot.DiscreteGroupingCacheField;
import com.tf.calc.doc.pivot.EmptyValue;
import com.tf.calc.doc.pivot.ErrorValue;
import com.tf.calc.doc.pivot.ExternalSource;
import com.tf.calc.doc.pivot.ICacheSource;
import com.tf.calc.doc.pivot.IPivotDataSource;
import com.tf.calc.doc.pivot.NumberValue;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotFormula;
import com.tf.calc.doc.pivot.PivotName;
import com.tf.calc.doc.pivot.PivotSourceName;
import com.tf.calc.doc.pivot.PivotSourceRef;
import com.tf.calc.doc.pivot.RangeGroupingCacheField;
import com.tf.calc.doc.pivot.ScenarioSource;
import com.tf.calc.doc.pivot.SharedItems;
import com.tf.calc.doc.pivot.SheetSource;
import com.tf.calc.doc.pivot.StringValue;
import com.tf.calc.filter.FilterUtility;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.cvcalc.filter.xlsx.reader.TagAction;
import com.tf.cvcalc.filter.xlsx.reader.XMLPartImporter;
import com.tf.cvcalc.filter.xlsx.reader.XlsxReadUtil;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PivotCacheDefinitionImporter extends XMLPartImporter {

    /**
     * Name of the cacheField being read. RangePr and DiscretePr reuse it when they replace the
     * field with a grouping field, and no new field object is created while it is null.
     */
    private String pivotCacheFieldName;
    /**
     * Number of rangeSet elements announced by the rangeSets count; it becomes the row count of
     * pageFieldIndexex.
     */
    private int rangeCount;
    /**
     * Number of page fields from the pages count. It sizes pageFieldNames and the columns of
     * pageFieldIndexex, and picks the entry case of the RangeSet switch.
     */
    private int pageFieldsCount;
    /**
     * Source built while cacheSource and its children are read; handed to the cache in
     * CacheSource.end.
     */
    private ICacheSource cacheSource;
    /**
     * Number format of the current cache field, applied in _CacheField.end only when it is zero or
     * more. A cacheField without numFmtId keeps the value read for an earlier field.
     */
    private int numFmtId;
    /**
     * Formula of the current cacheField; when present, the field is created as a
     * CalculatedCacheField instead of a CacheField.
     */
    private String formula;
    /**
     * One row per rangeSet and one column per page field, holding the item index that the range
     * uses in that page field (column 0 for i1 up to column 3 for i4).
     */
    private int[][] pageFieldIndexex;
    /**
     * Row of pageFieldIndexex that the next rangeSet fills. It advances only when the RangeSet
     * switch reaches case 1.
     */
    private int rangeIndex = 0;
    /**
     * Item names per page field; Page.end fills only row 0, with the results array.
     */
    private String[][] pageFieldNames;
    /**
     * Item names collected from the pageItem elements of the current page, at most pageFieldCount
     * of them.
     */
    private String[] results;
    /**
     * Number of items in the current page, from the page count; it bounds the writes into results.
     */
    private int pageFieldCount;
    /**
     * saveData attribute of the root element, applied as a boolean in CacheSource.end.
     */
    private String saveData;
    /**
     * Importer of the connection part resolved from the connectionId of an external cache source.
     */
    private ConnectionsImporter connectionsImporter;
    /**
     * Relationship id (r:id) of the records part. It is read from the root element, and
     * CacheFields.end uses it to choose between importing records and refreshing.
     */
    private String id;
    /**
     * Next free slot in results.
     */
    private int resultIndex = 0;
    /**
     * Set by worksheetSource and read in CacheSource.end, which runs after its child
     * worksheetSource has started.
     */
    private String ref;
    /**
     * Overwritten only when the sheet attribute is present, so an earlier value survives a
     * worksheetSource without one.
     */
    private String sheetname;
    private String namedRange;
    /**
     * refreshedBy of the root element, stored as the cache's user name.
     */
    private String refreshedBy;
    /**
     * Kept as text and parsed with Double.parseDouble in CacheSource.end.
     */
    private String refreshedDate;
    /**
     * Book the part belongs to; it resolves sheet names and converts date text to numbers.
     */
    private Book book;
    /**
     * Cache that every action fills; unlike the other fields it is package-private.
     */
    PivotCache pivotCache;
    /**
     * Shared item list of the current cacheField. It is replaced at each sharedItems start and
     * attached to the field at cacheField end.
     */
    private SharedItems sharedItems;
    /**
     * Count of the groupItems element, copied into the field's csxoper at fieldGroup end.
     */
    private int groupItemCount;
    /**
     * Count of the discretePr element; it caps the accepted x indexes and is copied into cisxoper.
     */
    private int groupItemRefCount;
    /**
     * Field currently being built. rangePr or discretePr may replace it, and it is added to the
     * cache at cacheField end.
     */
    private AbstractCacheField absCacheField;
    /**
     * Importer of the records part; it runs only after all fields have been added to the cache.
     */
    private PivotCacheRecordsImporter recordsImporter;

    /**
     * The ABook is cast to Book, so any other ABook fails with ClassCastException here. The cache
     * starts empty and only the tag actions fill it.
     */
    public
    PivotCacheDefinitionImporter(ABook book, XMLPartImporter rootImporter, CachedZipFile zipFile,
            String partPath, DocumentSession session) throws PartNotFoundException {

        super(rootImporter, zipFile, partPath, session);
        this.book = (Book) book;
        pivotCache = new PivotCache();
    }

    @Override
    protected final void initTagActions() {

        // Registers one action per element name; item tags b, d, e, m, n and s share names with
        // other parts, so each action checks its parent element.
        actions.put("pivotCacheDefinition", new PivotCacheDefinition());
        actions.put("cacheSource", new CacheSource());
        actions.put("consolidation", new Consolidation());
        actions.put("pages", new Pages());
        actions.put("page", new Page());
        actions.put("pageItem", new PageItem());
        actions.put("rangeSets", new RangeSets());
        actions.put("rangeSet", new RangeSet());
        actions.put("worksheetSource", new WorksheetSource());
        actions.put("cacheFields", new CacheFields());
        actions.put("cacheField", new _CacheField());
        actions.put("extLst", new ExtLst());
        actions.put("fieldGroup", new FieldGroup());
        actions.put("discretePr", new DiscretePr());
        actions.put("x", new GroupItemRefAction());
        actions.put("rangePr", new RangePr());
        actions.put("groupItems", new GroupItems());
        actions.put("sharedItems", new _SharedItems());
        actions.put("b", new BooleanItemAction());
        actions.put("d", new DateItemAction());
        actions.put("e", new ErrorItemAction());
        actions.put("m", new EmptyItemAction());
        actions.put("n", new NumberItemAction());
        actions.put("s", new StringItemAction());
        actions.put("calculatedItems", new CalculatedItems());
        actions.put("calculatedItem", new CalculatedItem());
        actions.put("calculatedMembers", new CalculatedMembers());
        actions.put("calculatedMember", new CalculatedMember());
    }

    @Override
    protected final TagAction createTagAction(String qname) {

        // Builds a fresh action from the element name through this if-chain; a name matched by
        // none of the branches returns null.
        if (qname.equals("pivotCacheDefinition"))
            return new PivotCacheDefinition();
        else if (qname.equals("cacheSource"))
            return new CacheSource();
        else if (qname.equals("consolidation"))
            return new Consolidation();
        else if (qname.equals("pages"))
            return new Pages();
        else if (qname.equals("page"))
            return new Page();
        else if (qname.equals("pageItem"))
            return new PageItem();
        else if (qname.equals("rangeSets"))
            return new RangeSets();
        else if (qname.equals("rangeSet"))
            return new RangeSet();
        else if (qname.equals("worksheetSource"))
            return new WorksheetSource();
        else if (qname.equals("cacheFields"))
            return new CacheFields();
        else if (qname.equals("_cacheField"))
            return new _CacheField();
        else if (qname.equals("extLst"))
            return new ExtLst();
        else if (qname.equals("fieldGroup"))
            return new FieldGroup();
        else if (qname.equals("discretePr"))
            return new DiscretePr();
        else if (qname.equals("x"))
            return new GroupItemRefAction();
        else if (qname.equals("rangePr"))
            return new RangePr();
        else if (qname.equals("groupItems"))
            return new GroupItems();
        else if (qname.equals("sharedItems"))
            return new _SharedItems();
        else if (qname.equals("b"))
            return new BooleanItemAction();
        else if (qname.equals("d"))
            return new DateItemAction();
        else if (qname.equals("e"))
            return new ErrorItemAction();
        else if (qname.equals("m"))
            return new EmptyItemAction();
        else if (qname.equals("n"))
            return new NumberItemAction();
        else if (qname.equals("s"))
            return new StringItemAction();
        else if (qname.equals("calculatedItems"))
            return new CalculatedItems();
        else if (qname.equals("calculatedItem"))
            return new CalculatedItem();
        else if (qname.equals("calculatedMembers"))
            return new CalculatedMembers();
        else if (qname.equals("calculatedMember"))
            return new CalculatedMember();
        return null;
    }

    private final class PivotCacheDefinition extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Skips the element when it sits inside an ext element, so that a nested copy cannot
            // overwrite the root attributes read here.
            if (getParent() == null || getParent().equals("ext") == false) {
                id = attrs.getValue("r:id");
                refreshedDate = attrs.getValue("refreshedDate");
                refreshedBy = attrs.getValue("refreshedBy");
                saveData = attrs.getValue("saveData");
            }
        }
    }

    private final class CacheSource extends TagAction {

        /**
         * Source type, read at start because end receives no attributes.
         */
        String cacheType;
        String connectionId;

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            cacheType = attrs.getValue("type");
            connectionId = attrs.getValue("connectionId");
        }

        @Override
        public final void end(String qname) throws SAXException {

            // Runs after the child elements (worksheetSource, consolidation, pages, rangeSets)
            // have stored their data in the outer fields.
            CVRange consolidationRange = null;
            PivotSourceName psn = null;
            if (cacheType.equals("worksheet")) {
                // Looks the sheet up by the name worksheetSource stored. The range is parsed only
                // when both ref and the sheet exist, so otherwise SheetSource gets a null range.
                int sheetIndex = book.getSheetIndex(sheetname);
                CVSheet sheet = book.getSheet(sheetIndex);
                if (ref != null && sheet != null) {
                    consolidationRange = new CVRange();
                    // Parses the ref text relative to that sheet into consolidationRange.
                    RangeParser.parseRefString(sheet, consolidationRange, 0, 0, ref, false);
                    PivotSourceRef psf = new PivotSourceRef(sheet, consolidationRange);
                    psf.setType((byte) 0);
                }
                // A named range is recorded as a PivotSourceName of type 1, the range reference
                // above as type 0.
                if (namedRange != null) {
                    psn = new PivotSourceName();
                    psn.nameStr = namedRange;
                    psn.setType((byte) 1);
                }
                cacheSource = new SheetSource(book, sheet, consolidationRange);
            } else if (cacheType.equals("external")) {
                cacheSource = new ExternalSource();

                // Without a connectionId no connection part is loaded; a missing part is printed
                // and reading continues.
                if (connectionId != null) {

                    try {
                        connectionsImporter = (ConnectionsImporter) getPartImporter(book,
                                connectionId, null);
                    } catch (PartNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (cacheType.equals("consolidation")) {
                // cacheSource was already set to a ConsolidationSource by the consolidation child
                // element, so this branch only records the unsupported feature.
                fillUnsupportedList(UnSupportedData.CALC_DATA_CONSOLIDATION);
            } else if (cacheType.equals("scenario")) {
                // Scenario sources are both created and recorded as unsupported.
                cacheSource = new ScenarioSource();
                fillUnsupportedList(UnSupportedData.CALC_SCENARIO);
            }
            try {
                // Reached for every type; a type none of the branches match leaves cacheSource as
                // whatever was set before, null if nothing set it. A PivotCacheException is
                // printed and reading continues.
                pivotCache.setCacheSource(cacheSource, false);
            } catch (PivotCacheException ex) {
                ex.printStackTrace();
            }

            if (refreshedDate != null) {
                // Non-numeric text makes Double.parseDouble throw NumberFormatException.
                pivotCache.setCreatedOrRefreshedTime(Double.parseDouble(refreshedDate));
            }
            if (refreshedBy != null) {
                pivotCache.setUserName(refreshedBy);
            }
            if (saveData != null) {
                // XlsxReadUtil.isTrue turns the attribute text into the boolean.
                pivotCache.setSaveData(XlsxReadUtil.isTrue(saveData));
            }
        }
    }

    private final class WorksheetSource extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // ref and name are overwritten on every worksheetSource, even with null when the
            // attribute is absent.
            ref = attrs.getValue("ref");
            String temp = attrs.getValue("sheet");
            if (temp != null) {
                sheetname = temp;
            }
            namedRange = attrs.getValue("name");
        }
    }

    private final class CacheFields extends TagAction {

        @Override
        public final void end(String qname) throws SAXException {

            // By the time cacheFields ends, each cacheField end has already added its field, so
            // the records importer sees the full field list.
            if (id != null) {
                try {
                    recordsImporter = (PivotCacheRecordsImporter) getPartImporter(book, id,
                            null);
                    // The cache is handed to the importer before doImport, so the records are
                    // stored in this same cache.
                    recordsImporter.setPivotCache(pivotCache);
                } catch (PartNotFoundException ex) {
                    ex.printStackTrace();
                }
                recordsImporter.doImport();
            } else {
                // no records part: rebuild the cache from a source of type 1
                if (pivotCache.getCacheSource().getType() == 1) {
                    try {
                        pivotCache.refresh(book);
                    } catch (PivotCacheException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private final class _CacheField extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Every cacheField reads its own name and formula; both stay null when the attributes
            // are absent.
            pivotCacheFieldName = attrs.getValue("name");
            String numfmt = attrs.getValue("numFmtId");
            // Integer.parseInt throws NumberFormatException on non-numeric text.
            if (numfmt != null)
                numFmtId = Integer.parseInt(numfmt);

            formula = attrs.getValue("formula");

            // When the name is missing no field object is created, and absCacheField still refers
            // to the one built before.
            if (pivotCacheFieldName != null) {
                if (formula != null) {
                    // A calculated field gets a PivotFormula built from the formula text, with one
                    // new PivotName added to it.
                    absCacheField = new CalculatedCacheField(pivotCacheFieldName);
                    PivotFormula pivotFormula = new PivotFormula(formula);
                    PivotName pivotName = new PivotName();
                    pivotFormula.addPivotName(pivotName);
                    ((CalculatedCacheField) absCacheField).pivotFormula = pivotFormula;
                } else {
                    absCacheField = new CacheField(pivotCacheFieldName, false);
                }
            }
        }

        @Override
        public final void end(String qname) throws SAXException {

            // Shared items are attached only to a CacheField or a RangeGroupingCacheField; a field
            // matching neither instanceof check is added without them.
            if (absCacheField instanceof CacheField) {
                ((CacheField) absCacheField).sharedItems = sharedItems;
            } else if (absCacheField instanceof RangeGroupingCacheField) {
                ((RangeGroupingCacheField) absCacheField).sharedItems = sharedItems;
            }
            // The format id is narrowed to short when stored on the field.
            if (numFmtId >= 0) {
                absCacheField.numFmtId = (short) numFmtId;
            }
            // Adds whatever absCacheField refers to when the element closes, including a grouping
            // field swapped in by rangePr or discretePr.
            pivotCache.addField(absCacheField);
        }
    }

    private final class NumberItemAction extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String val = attrs.getValue("v");
            String parent = getParent();
            // Picks the int constructor for whole numbers: v="3" parses to 3.0, (int) 3.0 == 3.0
            // holds, so NumberValue(3); v="2.5" gives 2 != 2.5, so the double constructor. For
            // v="1e10" the cast saturates to Integer.MAX_VALUE, which differs, so the double is
            // kept.
            double parseDouble = Double.parseDouble(val);
            NumberValue numberValue = null;
            if ((int) parseDouble == parseDouble) {
                numberValue = new NumberValue((int) parseDouble);
            } else {
                numberValue = new NumberValue(parseDouble);
            }
            if (val != null) {

                // Routes by parent element: under groupItems the value becomes a group item of a
                // range or discrete grouping field, under sharedItems it joins the current list,
                // and under any other parent it is dropped.
                if (parent.equals("groupItems")) {
                    // Both grouping branches make the same addGroupItem call; a field of any other
                    // kind ignores the value.
                    if (absCacheField instanceof RangeGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(numberValue);
                    } else if (absCacheField instanceof DiscreteGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(numberValue);
                    }
                } else if (parent.equals("sharedItems")) {
                    sharedItems.add(numberValue);
                }
            }
        }
    }

    private final class StringItemAction extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String parent = getParent();
            String val = attrs.getValue("v");
            // The StringValue wraps the raw text; it is stored only when the v attribute exists.
            StringValue stringValue = new StringValue(val);
            if (val != null) {
                // Same routing as the number item: group item, shared item, or nothing for other
                // parents.
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof RangeGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(stringValue);
                    } else if (absCacheField instanceof DiscreteGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(stringValue);
                    }
                } else if (parent.equals("sharedItems")) {
                    sharedItems.add(stringValue);
                }
            }
        }
    }

    private final class BooleanItemAction extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String parent = getParent();
            String val = attrs.getValue("v");
            // XlsxReadUtil.isTrue turns the v text into the boolean value.
            BooleanValue booleanValue = new BooleanValue(XlsxReadUtil.isTrue(val));

            if (val != null) {
                // Same routing as the number item: group item, shared item, or nothing for other
                // parents.
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof RangeGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(booleanValue);
                    } else if (absCacheField instanceof DiscreteGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(booleanValue);
                    }
                } else if (parent.equals("sharedItems")) {
                    sharedItems.add(booleanValue);
                }
            }
        }
    }

    private final class DateItemAction extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String val = attrs.getValue("v");
            String parent = getParent();
            // FilterUtility.convertDateItemToDouble turns the date text into a double, using the
            // book for the conversion.
            DateValue dateValue = new DateValue(FilterUtility.convertDateItemToDouble(book, val));

            if (val != null) {
                // Same routing as the number item: group item, shared item, or nothing for other
                // parents.
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof RangeGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(dateValue);
                    } else if (absCacheField instanceof DiscreteGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(dateValue);
                    }
                } else if (parent.equals("sharedItems")) {
                    sharedItems.add(dateValue);
                }
            }
        }
    }

    private final class ErrorItemAction extends TagAction {

        /**
         * Error code held on the action; error text matching none of the listed literals keeps the
         * code set by an earlier element.
         */
        byte ptg;

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String parent = getParent();
            String val = attrs.getValue("v");
            if (val != null) {
                // map the error text to its error code
                if (val.equals("#DIV/0!"))
                    ptg = 7;
                else if (val.equals("#N/A"))
                    ptg = 42;
                else if (val.equals("#NAME?"))
                    ptg = 29;
                else if (val.equals("#NULL!"))
                    ptg = 0;
                else if (val.equals("#NUM!"))
                    ptg = 36;
                else if (val.equals("#REF!"))
                    ptg = 23;
                else if (val.equals("#VALUE!"))
                    ptg = 15;

                // CVErr.getErrorIndex maps the byte code to the error index that ErrorValue
                // stores.
                ErrorValue errorValue = new ErrorValue(CVErr.getErrorIndex(ptg));
                // Same routing as the number item: group item, shared item, or nothing for other
                // parents.
                if (parent.equals("groupItems")) {
                    if (absCacheField instanceof RangeGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(errorValue);
                    } else if (absCacheField instanceof DiscreteGroupingCacheField) {
                        ((AbstractGroupingCacheField) absCacheField).addGroupItem(errorValue);
                    }
                } else if (parent.equals("sharedItems")) {
                    sharedItems.add(errorValue);
                }
            }
        }
    }

    private final class EmptyItemAction extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String parent = getParent();
            // Needs no attribute, so every m element under groupItems or sharedItems adds an
            // EmptyValue.
            EmptyValue emptyValue = new EmptyValue();
            if (parent.equals("groupItems")) {
                if (absCacheField instanceof RangeGroupingCacheField) {
                    ((AbstractGroupingCacheField) absCacheField).addGroupItem(emptyValue);
                } else if (absCacheField instanceof DiscreteGroupingCacheField) {
                    ((AbstractGroupingCacheField) absCacheField).addGroupItem(emptyValue);
                }
            } else if (parent.equals("sharedItems")) {
                sharedItems.add(emptyValue);
            }
        }
    }

    private final class _SharedItems extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Each sharedItems element starts a new list, which the enclosing cacheField end
            // attaches to its field.
            sharedItems = new SharedItems();
        }
    }

    private final class GroupItems extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String count = attrs.getValue("count");
            if (count != null) {
                // Without a count attribute the value from an earlier groupItems is kept.
                groupItemCount = Integer.parseInt(count);
            }
        }
    }

    private final class RangePr extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Replaces the field created at cacheField start with a range grouping field of the
            // same name; the casts below rely on this replacement.
            if (pivotCacheFieldName != null) {
                absCacheField = new RangeGroupingCacheField(pivotCacheFieldName, false);
            }
            String groupBy = attrs.getValue("groupBy");
            // A groupBy attribute selects date grouping, read from startDate and endDate; without
            // it the grouping is numeric.
            if (groupBy != null) {
                String start = attrs.getValue("startDate");
                if (start != null) {
                    // The date text is converted to a double through FilterUtility and stored as
                    // the range start.
                    DateValue startDateValue = new DateValue(FilterUtility
                        .convertDateItemToDouble(book, start));
                    ((RangeGroupingCacheField) absCacheField).start = startDateValue.getValue();
                }
                String end = attrs.getValue("endDate");
                if (end != null) {
                    DateValue endDateValue = new DateValue(FilterUtility
                        .convertDateItemToDouble(book, end));
                    ((RangeGroupingCacheField) absCacheField).end = endDateValue.getValue();
                }
                // Only the listed unit names are stored; any other groupBy text leaves the field's
                // groupBy unchanged.
                if (groupBy.equals("days")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "days";
                } else if (groupBy.equals("hours")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "hours";
                } else if (groupBy.equals("minutes")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "minutes";
                } else if (groupBy.equals("months")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "months";
                } else if (groupBy.equals("quarters")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "quarters";
                } else if (groupBy.equals("seconds")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "seconds";
                } else if (groupBy.equals("years")) {
                    ((RangeGroupingCacheField) absCacheField).groupBy = "years";
                }
            } else {
                // Numeric grouping, for example startNum="0" endNum="100" groupInterval="10",
                // stores start 0.0, end 100.0 and interval 10.0.
                String start = attrs.getValue("startNum");
                if (start != null) {
                    NumberValue startNumValue = new NumberValue(Double.parseDouble(start));
                    ((RangeGroupingCacheField) absCacheField).start = startNumValue.getValue();
                }
                String end = attrs.getValue("endNum");
                if (end != null) {
                    NumberValue endNumValue = new NumberValue(Double.parseDouble(end));
                    ((RangeGroupingCacheField) absCacheField).end = endNumValue.getValue();
                }
                String groupInterval = attrs.getValue("groupInterval");
                if (groupInterval != null) {
                    double parseDouble = Double.parseDouble(groupInterval);
                    ((RangeGroupingCacheField) absCacheField).groupInterval = parseDouble;
                }
            }
        }
    }

    private final class GroupItemRefAction extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String idx = attrs.getValue("v");
            // Index references are kept only for a discrete grouping field; under any other field
            // they are ignored.
            if (idx != null && absCacheField instanceof DiscreteGroupingCacheField) {
                int parseInt = Integer.parseInt(idx);
                // Indexes at or above the discretePr count are dropped: with count="3", v="0" to
                // v="2" are added and v="3" is skipped.
                if (parseInt < groupItemRefCount) {
                    ((DiscreteGroupingCacheField) absCacheField).addGroupItemRef(parseInt);
                }
            }
        }
    }

    private final class DiscretePr extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            if (pivotCacheFieldName != null) {
                // Replaces the field created at cacheField start with a discrete grouping field of
                // the same name.
                absCacheField = new DiscreteGroupingCacheField(pivotCacheFieldName);
            }
            String count = attrs.getValue("count");
            if (count != null) {
                // The count caps the x indexes accepted by GroupItemRefAction and is copied into
                // the field at fieldGroup end.
                groupItemRefCount = Integer.parseInt(count);
            }
        }
    }

    private final class FieldGroup extends TagAction {

        /**
         * Base and parent field indexes; each stays at its previous value when its attribute is
         * absent.
         */
        int fieldBase;
        int parent;

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String base = attrs.getValue("base");
            if (base != null) {
                fieldBase = Integer.parseInt(base);
            }
            String par = attrs.getValue("par");
            if (par != null) {
                parent = Integer.parseInt(par);
            }
        }

        @Override
        public final void end(String qname) throws SAXException {
            // Runs after the nested rangePr or discretePr and groupItems, so the counts copied
            // here are the ones read for this group.
            absCacheField.ifdbBase = fieldBase;
            absCacheField.ifdbParent = parent;
            absCacheField.csxoper = groupItemCount;
            absCacheField.cisxoper = groupItemRefCount;
        }
    }

    private final class CalculatedItems extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String count = attrs.getValue("count");

        }
    }

    private final class CalculatedItem extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String field = attrs.getValue("field");
            String formula = attrs.getValue("formula");

        }
    }

    private final class CalculatedMembers extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String count = attrs.getValue("count");
        }
    }

    private final class CalculatedMember extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String hierarchy = attrs.getValue("hierarchy");
            String mName = attrs.getValue("memberName");
            String name = attrs.getValue("name");
            String parent = attrs.getValue("parent");
            String set = attrs.getValue("set");

        }
    }

    private final class Consolidation extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Setting the source this early lets pages, page, pageItem, rangeSets and rangeSet,
            // which all check for a ConsolidationSource, act only under a consolidation source.
            cacheSource = new ConsolidationSource();
        }

    }

    private final class Pages extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String count = attrs.getValue("count");
            if (count != null) {
                // The number of page fields; Page and RangeSets use it to size their arrays, so
                // pages must be read first.
                pageFieldsCount = Integer.parseInt(count);
            }
        }

        @Override
        public final void end(String qname) throws SAXException {

            // Hands the collected page item names to the consolidation source when the pages
            // element closes.
            if (cacheSource instanceof ConsolidationSource) {
                ((ConsolidationSource) cacheSource).pageFieldNames = pageFieldNames;
            }
        }
    }

    private final class Page extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            String count = attrs.getValue("count");
            if (count != null) {
                pageFieldCount = Integer.parseInt(count);
                // Each page allocates pageFieldNames again, with one row per page field, and a
                // results array of this page's item count.
                pageFieldNames = new String[pageFieldsCount][];
                results = new String[pageFieldCount];
            }
        }

        @Override
        public final void end(String qname) throws SAXException {

            // Only row 0 receives results; a zero-length pageFieldNames is left untouched.
            if (pageFieldNames != null && pageFieldNames.length > 0) {
                pageFieldNames[0] = results;
            }
        }

    }

    private final class PageItem extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Items beyond the page's count are ignored, so results cannot overflow.
            if (cacheSource instanceof ConsolidationSource
                    && resultIndex < pageFieldCount) {
                results[resultIndex] = new StringValue(attrs.getValue("name")).getValue();
                resultIndex++;
            }
        }
    }

    private final class RangeSets extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            // Range sets only matter for a consolidation source; for any other source they are
            // skipped.
            if (!(cacheSource instanceof ConsolidationSource)) {
                return;
            }

            String count = attrs.getValue("count");
            if (count != null) {
                rangeCount = Integer.parseInt(count);
                // Uses pageFieldsCount from the pages element, so each row has one column per page
                // field.
                pageFieldIndexex = new int[rangeCount][pageFieldsCount];

            }
        }

        @Override
        public final void end(String qname) throws SAXException {

            // Hands the index matrix to the consolidation source when the rangeSets element
            // closes.
            if (cacheSource instanceof ConsolidationSource) {
                ((ConsolidationSource) cacheSource).pageFieldIndexes = pageFieldIndexex;
            }
        }

    }

    private final class RangeSet extends TagAction {

        @Override
        public final void start(String qname, Attributes attrs) throws SAXException {

            if (!(cacheSource instanceof ConsolidationSource)) {
                return;
            }

            // Every rangeSet adds one data source, null when it has neither ref with sheet nor
            // name.
            IPivotDataSource ds = null;
            String ref = attrs.getValue("ref");
            if (ref != null) {
                String sheet = attrs.getValue("sheet");
                if (sheet != null) {
                    CVRange consolidationRange = new CVRange();
                    CVSheet cvSheet = book.getSheet(book.getSheetIndex(sheet));
                    RangeParser.parseRefString(cvSheet, consolidationRange, 0, 0, ref, false);
                    PivotSourceRef psf = new PivotSourceRef(cvSheet, consolidationRange);
                    psf.setType((byte) 0);
                    ds = psf;
                }
            }
            // A name, when present, replaces the range reference built above.
            String name = attrs.getValue("name");
            if (name != null) {
                PivotSourceName psn = new PivotSourceName();
                psn.nameStr = name;
                psn.setType((byte) 1);
                ds = psn;
            }

            ((ConsolidationSource) cacheSource).addDataSource(ds);

            // Stops before reading indexes when the matrix is missing, the row is out of range or
            // the row is too short; rangeIndex then does not advance.
            if (pageFieldIndexex == null || rangeIndex < 0
                    || rangeIndex >= pageFieldIndexex.length
                    || pageFieldIndexex[rangeIndex].length < pageFieldsCount) {
                return;
            }

            // the index of each page field is stored for this range
            switch (pageFieldsCount) {
                // The cases fall through on purpose: with three page fields, entry at case 3 reads
                // i3, i2 and i1 into columns 2, 1 and 0, then advances rangeIndex once. Counts of
                // zero or above four hit default and store no indexes.
                case 4:
                    String i4 = attrs.getValue("i4");
                    if (i4 != null)
                        pageFieldIndexex[rangeIndex][3] = Integer.parseInt(i4);
                case 3:
                    String i3 = attrs.getValue("i3");
                    if (i3 != null)
                        pageFieldIndexex[rangeIndex][2] = Integer.parseInt(i3);
                case 2:
                    String i2 = attrs.getValue("i2");
                    if (i2 != null)
                        pageFieldIndexex[rangeIndex][1] = Integer.parseInt(i2);
                case 1:
                    String i1 = attrs.getValue("i1");
                    if (i1 != null)
                        pageFieldIndexex[rangeIndex][0] = Integer.parseInt(i1);
                    rangeIndex++;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds nothing to TagAction; it gives the extLst element an action of its own.
     */
    private final class ExtLst extends TagAction {

    }

}
