/*
 * Reads an external link part and builds a CVSupBook from it, holding the linked file's encoded
 * path, its sheet names and, optionally, its cached cell values. The externalBook start turns the
 * linked file's relationship target into uniString. The sheetName elements collect names, and the
 * end of sheetNames creates supBook from those names and uniString. Inside each sheetData, the
 * Row, Cell and V handlers share crnInfo, opers, opersCount and isFirstCrn. They write values into
 * a scratch ASheet and group contiguous columns of a row into Crn runs, which sheetData's end
 * stores in supBook. The option bits decide which phases run, and without SHEET_DATA the parse is
 * aborted at the first sheetData.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.common.openxml.types.CT_Relationship;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVEncodedUnicodeString;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVSupBookMgr;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.Crn;
import com.tf.spreadsheet.doc.Oper;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.seltatec.io.DocumentSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Imports an external link part: the sheet names of the referenced book and,
 * when requested, its cached cell values.
 */
public final class ExternalReferenceImporter extends XMLPartImporter {

    /**
     * Sheet names in document order; created when sheetNames starts and dropped when it ends.
     */
    private LinkedList<String> sheetNameList;

    /**
     * Encoded path of the linked file made by ExternalBook; stays at its previous value, initially
     * null, when the relationship id is not found.
     */
    private CVEncodedUnicodeString uniString = null;

    /**
     * sheetId of the current sheetData; its Crns and scratch sheet are stored under this index.
     */
    private int currentExtSheetIndex;

    ASheet externSheet;

    /**
     * Opers of the run being built; replaced by a new list each time a run is closed.
     */
    private List<Oper> opers;

    /**
     * Insert position for the next Oper; V.end sets it to opers.size(), so each add appends.
     */
    private int opersCount = 0;

    /**
     * True until the first cell of a row, so that cell opens a run instead of closing one.
     */
    private boolean isFirstCrn;

    private final static byte SHEET_NAME = 1;

    private final static byte SHEET_DATA = 2;

    /**
     * Bit mask of the two phases; both are on by default (value 3).
     */
    byte option = SHEET_NAME | SHEET_DATA;

    /**
     * Runs closed within the current sheetData, in the order they were closed.
     */
    LinkedList<Crn> tmpCrnsArray;

    private Crn crns[];

    private CVSupBook supBook;

    private ABook book;

    /**
     * Bounds, row and value type of the open run, shared by Row, Cell and V.
     */
    CrnInfo crnInfo;

    /**
     * Context for parsing cell references and owner book of the CVSupBook.
     */
    private ASheet sheet;

    private final class CrnInfo {

        public CrnInfo() {
            init();
        }

        final void init() {
            colLast = 0;
            // colFirst starts high and colLast at 0, so the first cell's column replaces both
            // through the min and max checks in Cell.start.
            colFirst = 16384;
            row = 0;
            opers = new ArrayList();
            count = 0;
            value = null;
            cellType = 0;
        }

        int colFirst;

        int colLast;

        int count;

        ArrayList opers;

        int row;

        Object value;

        int cellType;
    }

    public ExternalReferenceImporter(XMLPartImporter parent, CachedZipFile ctx, String entryName,
            ASheet currentSheet, DocumentSession session) throws PartNotFoundException {
        super(parent, ctx, entryName, session);

        CVSupBookMgr externalMgr = currentSheet.getBook().m_SupBookMgr;
        this.sheet = currentSheet;

        crnInfo = new CrnInfo();
    }

    /**
     * The constants are private, so callers pass 1 for names only, 2 for data only or 3 for both;
     * the handlers test the bits as each element arrives.
     */
    public final void setOption(byte option) {
        this.option = option;
    }

    @Override
    protected final TagAction createTagAction(String name) {
        // row, cell and v get a new handler on each call; any other name gets null.
        if (name.equals("row")) {
            return new Row();
        } else if (name.equals("cell")) {
            return new Cell();
        } else if (name.equals("v")) {
            return new V();
        }
        return null;
    }

    @Override
    protected final void initTagActions() {
        actions.put("sheetNames", new SheetNames());
        actions.put("sheetName", new SheetName());
        actions.put("externalBook", new ExternalBook());
        actions.put("sheetData", new SheetData());
    }

    private final class Row extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            // Each row starts with empty bounds and a new Opers list.
            crnInfo.init();
            opers = new LinkedList();
            opersCount = 0;

            attributes.getValue("r");

            isFirstCrn = true;
        } // end start()

        @Override
        public final void end(String localName) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            // The run still open when the row ends is always emitted, so a row with no cells
            // yields a Crn with colFirst 16384 and colLast 0.
            Crn lastCrn = new Crn(crnInfo.colLast, crnInfo.colFirst, crnInfo.row,
                    opers);
            opersCount = 0;

            crnInfo.init();
            opers = new LinkedList();

            tmpCrnsArray.add(lastCrn);
        }
    }

    private final class Cell extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            String r = attributes.getValue("r");
            if (r != null) {
                CVRange range = new CVRange();
                RangeParser.parseRefString(sheet, range, 0, 0, r, false);

                // a gap in the columns closes the current crn
                if (((isFirstCrn) || (crnInfo.colLast + 1 == range.getCol1())) != true) {
                    // Example: after cells B2 and C2, colLast holds C's column, so D2 continues
                    // the run, but E2 fails colLast + 1 == col1 and closes the B2:C2 run here.
                    Crn lastCrn = new Crn(crnInfo.colLast, crnInfo.colFirst, crnInfo.row,
                            opers);

                    opersCount = 0;
                    crnInfo.init();
                    opers = new LinkedList();

                    tmpCrnsArray.add(lastCrn);
                }
                
                isFirstCrn = false;
                
                // Widens the run to cover the new cell's columns.
                if (crnInfo.colFirst > range.getCol1()) {
                    crnInfo.colFirst = range.getCol1();
                }

                if (crnInfo.colLast < range.getCol2()) {
                    crnInfo.colLast = range.getCol2();
                }
                
                crnInfo.row = range.getRow1();
            } // end if

            // A missing or "n" t attribute means a number. Any other unlisted t value keeps the
            // previous cellType, which may be 0 and then stores nothing.
            String cellType = attributes.getValue("t");

            if (cellType != null && !cellType.equals("n")) {
                if (cellType.equals("str")) {
                    crnInfo.cellType = 2; // string
                } else if (cellType.equals("b")) {
                    crnInfo.cellType = 4; // boolean
                } else if (cellType.equals("e")) {
                    crnInfo.cellType = 16; // error

                }
            } else {
                crnInfo.cellType = 1; // number
            }
        }

        @Override
        public final void end(String localName) throws SAXException {

        }

    }

    private final class V extends TagAction {

        private StringBuilder sb;

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            // The builder is reused across v elements and cleared at each start, because text may
            // arrive in several characters calls.
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.delete(0, sb.length());
            } // end if
        }

        @Override
        public final void characters(char[] ch, int start, int length) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            sb.append(ch, start, length);
        }

        @Override
        public final void end(String localName) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            crnInfo.value = sb.toString();

            if (crnInfo.cellType == 1) {
                // Malformed number text throws NumberFormatException out of the parse.
                double value = Double.parseDouble((String) crnInfo.value);

                // Written at colLast, which is the current cell's column when cells arrive in
                // ascending order.
                externSheet.setCellData(crnInfo.row, crnInfo.colLast, value, (short) 0);

                Oper o = new Oper(crnInfo.cellType, value);
                
                opers.add(opersCount, o);

            } else if (crnInfo.cellType == 2) {
                externSheet.setCellData(crnInfo.row, crnInfo.colLast, new CVUnicodeString(
                        (String) crnInfo.value), (short) 0);

                Oper o = new Oper(crnInfo.cellType, crnInfo.value);
                opers.add(opersCount, o);

            } else if (crnInfo.cellType == 4) {
                // Only "1" means true; any other integer gives false, and text that is not an
                // integer throws NumberFormatException.
                Boolean value = (Integer.parseInt((String) crnInfo.value) == 1) ? true : false;

                externSheet.setCellData(crnInfo.row, crnInfo.colLast, value.booleanValue(),
                        (short) 0);

                // The Oper keeps the raw text, not the Boolean.
                Oper o = new Oper(crnInfo.cellType, crnInfo.value);
                opers.add(opersCount, o);
            } else if (crnInfo.cellType == 16) {
                // Error cells store a fixed code byte whatever their text, while the Oper keeps
                // the text.
                externSheet.setCellData(crnInfo.row, crnInfo.colLast, (byte) 0x17, (short) 0);

                Oper o = new Oper(crnInfo.cellType, crnInfo.value);
                opers.add(opersCount, o);
            }

            // This follows the number of Opers actually added to the current run.
            opersCount = opers.size();
        }
    }

    private final class ExternalBook extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_NAME) != SHEET_NAME)
                return;
            
            // The relationship id attribute in the relationships namespace; when it is absent, the
            // type stays -1 and the path is empty.
            String href = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            String finalHref = "";
            String tmpFinalHref ="";
            int type = -1;

            if (href == null) {
                type = -1;
                finalHref ="";
            } else {
                CT_Relationship r = rels.getByID(href);

                // An unknown id leaves uniString unchanged.
                if (r == null)
                    return;

                tmpFinalHref = FormatStrMgr.replaceTo(r.target.toString(), "%20", " ");
                tmpFinalHref = tmpFinalHref.replace('\\', '/');
                int fileIdx = tmpFinalHref.indexOf("file:///");
                
                int tmpType = tmpFinalHref.indexOf('/');
                if(tmpType != -1) {
                    if(fileIdx >= 0) {
                        type = 1;
                        tmpFinalHref = tmpFinalHref.substring("file:///".length());
                        tmpFinalHref = tmpFinalHref.replace('/', '\\');
                    } else if (tmpFinalHref.charAt(0) == '/') {
                        type = 2;
                        tmpFinalHref = tmpFinalHref.substring(1);
                    }
                    
                } //end if
            } // end if

            // encode the path separators for the stored file name
            tmpFinalHref = tmpFinalHref.replace("\\\\", "@");
            // Doubled backslashes become '@' first, so this step sees only single ones, each
            // turned into character 0x3. For example, "C:\d\a.xlsx" becomes C:, 0x3, d, 0x3,
            // a.xlsx.
            tmpFinalHref = tmpFinalHref.replace('\\', (char)0x3);
            int fileIdx = tmpFinalHref.indexOf("file:///");
            finalHref = fileIdx != -1 ? tmpFinalHref.substring(fileIdx) : tmpFinalHref ;
            finalHref = finalHref.replace('/', (char)0x3);
            // Example: "/d/a.xlsx" reaches here as type 2 with "d/a.xlsx", which is stored as d,
            // 0x3, a.xlsx.
            uniString = new CVEncodedUnicodeString(finalHref, null, 1, type);
        } // end start()

        @Override
        public final void end(String localName) throws SAXException {
        }
    }

    private final class SheetNames extends TagAction {

        String[] extSheetName;

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_NAME) != SHEET_NAME)
                return;

            sheetNameList = new LinkedList();
        }

        @Override
        public final void end(String localName) throws SAXException {
            if ((option & SHEET_NAME) != SHEET_NAME)
                return;

            // The names are copied in document order into the tab name array.
            int sheetCount = sheetNameList.size();

            extSheetName = new String[sheetCount];
            for (int i = 0; i < sheetCount; i++) {
                extSheetName[i] = sheetNameList.get(i);
            }

            supBook = new CVSupBook(sheet.getBook(), sheetCount);
            supBook.setTabNames(extSheetName);
            // externalBook starts before its sheetNames child, so uniString is already set here
            // unless the id lookup failed.
            supBook.setEncodedFileName(uniString);

            extSheetName = null;
            sheetNameList = null;
        }
    }

    private final class SheetName extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_NAME) != SHEET_NAME)
                return;

            String sheetName = attributes.getValue("val");
            // A sheetName with no val attribute is skipped.
            if (sheetName != null) {

                sheetNameList.add(sheetName);
            }
        }

        @Override
        public final void end(String localName) throws SAXException {
        }
    }

    
    private final class SheetData extends TagAction {

        @Override
        public final void start(String localName, Attributes attributes) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                throw new SAXException("stop parsing");

            // Each sheetData gets its own run list and its own scratch book.
            tmpCrnsArray = new LinkedList();

            book = new ABook();
            book.initFormatStrMgr();

            String sheetIndex = attributes.getValue("sheetId");
            // Without sheetId, externSheet and currentExtSheetIndex keep their earlier values.
            if (sheetIndex != null) {
                currentExtSheetIndex = Integer.parseInt(sheetIndex);
                externSheet = new ASheet(book, currentExtSheetIndex);
            }
        }

        @Override
        public final void end(String localName) throws SAXException {
            if ((option & SHEET_DATA) != SHEET_DATA)
                return;

            crns = new Crn[tmpCrnsArray.size()];
            for (int i = 0; i < tmpCrnsArray.size(); i++) {
                crns[i] = tmpCrnsArray.get(i);
            }

            // A sheet with no runs stores neither Crns nor its scratch sheet.
            if (tmpCrnsArray.size() > 0) {
                supBook.setCrns(crns, currentExtSheetIndex);
                supBook.setSheet(currentExtSheetIndex, externSheet);
            } // end if
        }
    }

    @Override
    protected final List<String> getExclusiveRelationshipTypes() {
        List<String> lst = new LinkedList<String>();
        // The relationship type for an external link path.
        lst.add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath");
        return lst;
    }

    public final CVSupBook getSupBook() {
        // Null until a sheetNames element has ended with the SHEET_NAME bit set.
        return supBook;
    }

}
