/*
 * Reads one worksheet XML part of an xlsx package into an ASheet, using a hand-written
 * character-level state machine in place of a SAX parser. doImport first runs the comments part
 * importer when relationships exist, so comment data is ready when a legacyDrawing element later
 * starts the VML importer; it then calls doImportSheet, which scans the stream, resolves each
 * element name to a numeric code through getTag and dispatches to processStartTag and
 * processEndTag. Those handlers share mutable fields (attrs, buffer, characterBuffer, tagStack,
 * rowInfo, cellInfo, cellList, the autofilter and conditional-formatting fields), so they depend
 * on the element order of the part: cells are gathered between a row's start and end and written
 * when the row closes, and formula, cfvo and color children fill the rule made by the enclosing
 * cfRule. While inside extLst, getTag maps every name except extLst to -1, so nested content is
 * skipped.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.common.openxml.types.CT_Relationship;
import com.tf.common.util.TFCommonUtil;
import com.tf.cvcalc.doc.CFRuleAveragesTemplateParams;
import com.tf.cvcalc.doc.CFRuleDateTemplateParams;
import com.tf.cvcalc.doc.CFRuleDefaultTemplateParams;
import com.tf.cvcalc.doc.CFRuleFilterTemplateParams;
import com.tf.cvcalc.doc.CFRuleTemplateParams;
import com.tf.cvcalc.doc.CFRuleTextTemplateParams;
import com.tf.cvcalc.doc.CFValueObject;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVHyperlink;
import com.tf.cvcalc.doc.CVPageBreak;
import com.tf.cvcalc.doc.CellValueIsRule;
import com.tf.cvcalc.doc.ConditionalCellFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRule;
import com.tf.cvcalc.doc.ConditionalFormattingRuleMgr;
import com.tf.cvcalc.doc.DatabarRule;
import com.tf.cvcalc.doc.FilterItem;
import com.tf.cvcalc.doc.FormulaIsRule;
import com.tf.cvcalc.doc.GradientRule;
import com.tf.cvcalc.doc.IAutoFilter;
import com.tf.cvcalc.doc.IAutoFilterManager;
import com.tf.cvcalc.doc.IHostObj;
import com.tf.cvcalc.doc.IPageBreaks;
import com.tf.cvcalc.doc.IPrintInfo;
import com.tf.cvcalc.doc.ISheetProtection;
import com.tf.cvcalc.doc.MultiStateRule;
import com.tf.cvcalc.doc.filter.IHFFilterParser;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ARow;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVColInfo;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.spreadsheet.doc.CVSharedStringTable;
import com.tf.spreadsheet.doc.CVUnicodeString;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaManager;
import com.tf.spreadsheet.doc.formula.FormulaException;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.spreadsheet.doc.util.CVBaseUtility;
import com.tf.spreadsheet.doc.util.CVColor;
import com.tf.spreadsheet.doc.util.CVRangeUtil;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.CalcMemoryManager;
import com.tf.spreadsheet.filter.FormatManager;
import com.seltatec.io.DocumentSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

import org.xml.sax.SAXException;

public class CVWorksheetImporter2 extends CVSheetImporter {
    /**
     * getTag compares these arrays with the local part of a parsed element name, after first
     * switching on the name's length, so a new tag name has to be added under the case for its
     * length and given an unused code.
     */
    protected static final char[]   CHAR_ARRAY_TAG_ROWBREAKS             = "rowBreaks".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PAGEMARGINS           = "pageMargins".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PAGESETUP             = "pageSetup".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_SHEETVIEW             = "sheetView".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_DRAWING               = "drawing".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_COLBREAKS             = "colBreaks".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_BRK                   = "brk".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PRINTOPTIONS          = "printOptions".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_F                     = "f".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_SHEETFORMATPR         = "sheetFormatPr".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_COLS                  = "cols".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_COL                   = "col".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_OUTLINEPR             = "outlinePr".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PAGESETUPPR           = "pageSetUpPr".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_SHEETPROTECTION       = "sheetProtection".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_HEADERFOOTER          = "headerFooter".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_LEGACYDRAWING         = "legacyDrawing".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_AUTOFILTER            = "autoFilter".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_FILTERCOLUMN          = "filterColumn".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_FILTERS               = "filters".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_FILTER                = "filter".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_CUSTOMFILTERS         = "customFilters".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_CUSTOMFILTER          = "customFilter".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_TOP10                 = "top10".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_MERGECELLS            = "mergeCells".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_MERGECELL             = "mergeCell".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PANE                  = "pane".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_TABCOLOR              = "tabColor".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_ODDHEADER             = "oddHeader".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_ODDFOOTER             = "oddFooter".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_HYPERLINKS            = "hyperlinks".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_HYPERLINK             = "hyperlink".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_DATAVALIDATION        = "dataValidation".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PICTURE               = "picture".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_CFRULE                = "cfRule".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_OLEOBJECTS            = "oleObjects".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PROTECTEDRANGE        = "protectedRange".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_WORKSHEET             = "worksheet".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_DIMENSION             = "dimension".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_SELECTION             = "selection".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_SHEETDATA             = "sheetData".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_PHONETICPR            = "phoneticPr".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_ROW                   = "row".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_C                     = "c".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_IS                    = "is".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_T                     = "t".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_V                     = "v".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_CONDITIONALFORMATTING = "conditionalFormatting".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_SHEETVIEWS            = "sheetViews".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_BACKGROUND            = "background".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_FORMULA               = "formula".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_COLORSCALE            = "colorScale".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_DATABAR               = "dataBar".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_ICONSET               = "iconSet".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_COLOR                 = "color".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_CFVO                  = "cfvo".toCharArray();
    protected static final char[]   CHAR_ARRAY_TAG_EXTLST                = "extLst".toCharArray();
    
    /**
     * Holds custom-filter or blank-filter state from a filters or customFilters start tag until
     * its end tag; it is null outside those elements.
     */
    protected AutoFilterData autoFilterData = null;
    /**
     * The filter column chosen by filterColumn's colId; filter, top10 and the customFilters end
     * handler write conditions to it, and it is reset to null when filterColumn ends.
     */
    protected IAutoFilter autoFilter        = null;
    /**
     * Scratch buffer for the current tag name, attribute name, attribute value or text run; index
     * is its fill level, and checkBufferSize grows it by 10 * 1024 chars when it is full.
     */
    protected char[]      buffer            = new char[10240];
    /**
     * Collects the text content of f, t, v, oddHeader, oddFooter and formula elements; text moves
     * here from buffer only when a closing tag begins, and the start handlers of those elements
     * reset characterBufferIndex.
     */
    protected char[]      characterBuffer   = new char[1024 * 10];
    
    /**
     * Attributes of the tag being parsed; count is reset to 0 at every '<', so values read through
     * attrs are only valid while the handlers for that same tag run.
     */
    protected SimpleArrayMap attrs = new SimpleArrayMap();
    /**
     * Numeric code returned by getTag for the tag being processed, or -1 for an unknown name; at
     * '</' it still names the element whose text just ended, which decides whether that text is
     * kept.
     */
    protected int            currentTag                  = -1;
    /**
     * Codes of the open elements: processStartTag pushes every code, including -1, and
     * processEndTag pops, so the stack stays balanced; brk reads the entry below the top to learn
     * whether its parent is rowBreaks.
     */
    protected Stack<Integer> tagStack                    = new Stack<Integer>();
    /**
     * Set by the pageMargins handler; pageSetup only applies its attributes when this is non-null,
     * so page setup depends on pageMargins having come first in the part.
     */
    protected IPrintInfo     printInfo                   = null;
    protected int            characterBufferIndex;
    /**
     * Sum of flag values built while a sheetProtection start tag is handled and stored on the
     * sheet protection object when that element ends.
     */
    protected int permissions = 0;
    /**
     * Region that collects every mergeCell range between the mergeCells start and end tags; the
     * end handler applies it and then sets it back to null.
     */
    protected CVRegion ref = null;
    protected int mergeCellCount = 0;
    /**
     * Range from a hyperlink's ref attribute; the link objects built in processHyperlinkStart use
     * it and read their description from its top-left cell.
     */
    protected CVRange range = null;
    /**
     * Hyperlink being built for the open hyperlink element; the end handler adds it to the sheet's
     * hyperlink manager.
     */
    protected CVHyperlink link = null;
    /**
     * Read position in readBuffer; the entity and comment states look a few chars ahead of it.
     */
    protected int bufferIndex;
    /**
     * Position in buffer just after the last ':' of a tag name, so getTag compares only the local
     * name; for "x14:cfRule" it is 4, and index 10 leaves a local length of 6, which matches
     * cfRule.
     */
    protected int localNameOffset;
    /**
     * Per sheet index, whether rowIsLoaded has already been sent once a row with index 30 or more
     * has been finished.
     */
    private HashMap<Integer, Boolean> loadCalledMap = new HashMap<Integer, Boolean>();
    /**
     * Makes sure the active-sheet notification, sent when rows reach 30 below the top visible row,
     * is sent only once.
     */
    private boolean loadedPrevEditingArea = false;
    /**
     * Number of row elements seen so far; once it passes CalcMemoryManager.START_ROW, every tenth
     * row triggers a memory check.
     */
    private int count = 0;
    protected CalcMemoryManager instance = CalcMemoryManager.getInstance();
    /**
     * True between the extLst start and end tags; getTag then recognizes only extLst, so nested
     * elements map to -1 and their handlers do nothing.
     */
    protected boolean xmlExtensionTag = false;
    /**
     * Ranges from the sqref of the open conditionalFormatting element; formula conversion and cfvo
     * parsing use it as the rule's reference area.
     */
    private CVRegion cfRegion = null;
    /**
     * Incremented at each conditionalFormatting start and given as id to every rule inside it, so
     * the first block's rules get id 1.
     */
    private int currentCondFmtId = 0;
    /**
     * Region index that the rule manager returns for cfRegion; every rule made inside the block is
     * created with it.
     */
    private int currentCondFmtRegionIndex = 0;
    /**
     * Rules of the current conditionalFormatting block; created on first use and cleared at each
     * block start.
     */
    private List<ConditionalFormattingRule> condFmtRuleList = null;
    /**
     * Rule made by the open cfRule; the formula, cfvo, color, dataBar and iconSet handlers cast it
     * to a subtype, so they rely on the cfRule type having made the matching kind.
     */
    private ConditionalFormattingRule rule = null;
    private ConditionalFormattingRuleMgr ruleMgr = null;
    protected int index;
    /**
     * 1-based position of the current cfvo among its siblings; it is reset at colorScale and
     * dataBar start and picks the gradient slot or data bar value object.
     */
    private int numDomain = 0;
    /**
     * 1-based position of the current color element, reset with numDomain and used as the gradient
     * item position.
     */
    private int numGrange = 0;
    /**
     * Attributes of the latest cfvo, saved at its start tag and read by its end handler to build
     * the value object.
     */
    private String type;
    private String val;
    private String gte;
    private CFValueObject cfvo = null;
    /**
     * Position of the next formula element within the current rule; reset when a cellIs rule
     * starts and at every cfvo start, and used to choose first, second or third formula.
     */
    private int formulaCount = 0;
    private int dxfId = -1;
    /**
     * From cfvo's gte attribute, true when the attribute is absent; multi-state items are built
     * with it.
     */
    private boolean isGte = true;
    /**
     * Color built at a color start tag and attached to the gradient or data bar rule at its end
     * tag.
     */
    private CVColor color = null;
    /**
     * Reset to false at each conditionalFormatting start; the cfRule, formula, cfvo, color,
     * colorScale, dataBar and iconSet handlers act only while it is false.
     */
    private boolean isExtLst = false;
    
    /**
     * Attributes of the open row, reset by processRowStart and read by the cell handlers and the
     * row end handler.
     */
    protected RowInfo           rowInfo                     = new RowInfo();
    /**
     * Cell whose c element is open; the f, t, v and is handlers write into it before the c end
     * handler queues it.
     */
    protected Cell          cellInfo;
    

    /**
     * Cells of the current row, held until the row end tag writes them to the sheet and returns
     * them to the pool.
     */
    protected List<Cell>    cellList                    = new LinkedList<Cell>();
    
    /**
     * Comment data from CommentImporter, handed to the VML importer when legacyDrawing is reached;
     * null when the sheet has no comments part.
     */
    protected List<CommentData> commentDataList;
    
    
    /**
     * Window of decoded chars holding at most 8 * 1024 * 1024 chars; it is refilled in place as
     * parsing moves on and set to null after a complete scan.
     */
    protected char[] readBuffer;
    
    /**
     * Passes the part location and session to CVSheetImporter, which opens the part and supplies
     * sheet, rels, parent and theme to the handlers here.
     */
    public CVWorksheetImporter2(final XMLPartImporter importer,
            CachedZipFile zipFile, String sheetPath, DocumentSession session)
            throws PartNotFoundException {
        super(importer, zipFile, sheetPath, session);
    }

    
    /**
     * Empty, because tags are handled by getTag and the switches in processStartTag and
     * processEndTag rather than by registered actions.
     */
    protected final void initTagActions() {
    }
    
    
    protected final TagAction createTagAction(String tagName) {
        // Returns null for every name, so no per-tag action objects exist.
        return null;
    }
    
    
    /**
     * Imports comments first when relationships exist, then the sheet data, packs the sheet and
     * empties the static Cell pool; returns false only when doImportSheet reports a parse or read
     * failure.
     */
    public boolean doImport() {
        boolean doImportSheet = true;
        // the sheet's own selection (kept when the file has none) refers to the sheet
        sheet.getSelection().setXti(CVBaseUtility.getXti(sheet));
        
        // Without relationships there can be no comments part, so the sheet is parsed directly.
        if (rels == null) {
            doImportSheet = doImportSheet();
            sheet.packAfterLoad();
        } else {
            try { 
                // Only the first comments relationship is used; its data is kept in
                // commentDataList for the legacyDrawing handler, and a missing part is only logged
                // so sheet import still runs.
                CT_Relationship[] commentRels = rels.getByType(new URI(
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments"));
                if (commentRels != null && commentRels[0] != null) {
                    try {
                        CommentImporter importer = (CommentImporter) getPartImporter(
                                sheet.getBook(),
                                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments",
                                sheet);
                        importer.doImport();
                        commentDataList = importer.commentDataList;
                    } catch (PartNotFoundException e) {
                        TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                    }
                }
            } catch (URISyntaxException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
            doImportSheet = doImportSheet();
            sheet.packAfterLoad();
        }
        
        // The pool is static, so clearing it after each sheet frees pooled cells between imports.
        Cell.clearCache();
        
        return doImportSheet;
    }
    
    /**
     * Scans the part char by char in a state machine (see the state comment in the loop), calling
     * processStartTag and processEndTag as tags complete; returns false on malformed markup
     * (SAXException) or a read failure outside the inner try, true otherwise.
     */
    private boolean doImportSheet() {
        InputStream is = null;
        try {
            is = getInputStream();
            
            // Resets the scratch fill level and the open-element stack so state from an earlier
            // call cannot leak into this scan.
            index = 0;
            tagStack.clear();
            InputStreamReader r = null;
            try {
                final int READ_SIZE = 8 * 1024 * 1024;
                // available() serves as the size hint; zero or a negative value is treated as an
                // empty part, and the method returns true without importing anything.
                int read = is.available();
                if (read <= 0) {
                    return true;
                }
                r = new InputStreamReader(is, "utf8");
    
                if (read > READ_SIZE) {
                    // The window is capped at READ_SIZE chars; a larger part is streamed through
                    // the same array by the refill step below.
                    read = READ_SIZE;
                }
                readBuffer = new char[read];
    
                read = r.read(readBuffer, 0, read);
                int state = 0;
    
                bufferIndex = 0;
                
                // Only a read that filled the whole window can have more input behind it; a
                // shorter first read means the whole part is already in memory.
                boolean isRemained = read == READ_SIZE;
                
                String attrName = null;
    
                while (bufferIndex < read) {
                    // refill the buffer before its remaining content runs short
                    if (isRemained && bufferIndex >= read -100) {
                        try {
                            // With fewer than 100 chars left, the unread tail moves to the front
                            // and the rest of the window is filled, so look-ahead of up to four
                            // chars in the entity and comment states stays inside the data; for
                            // example, with bufferIndex 8388550 the 58 remaining chars move to the
                            // front and READ_SIZE - 58 more are requested.
                            System.arraycopy(readBuffer, bufferIndex, readBuffer, 0, read - bufferIndex);
                            final int counter = read;
                            read = r.read(readBuffer, counter - bufferIndex, READ_SIZE - (counter - bufferIndex));
                            // A short read is taken as the end of the stream, so no further
                            // refills happen.
                            if ( read < READ_SIZE - (counter - bufferIndex)) {
                                isRemained = false;
                            }
                            // The new fill level counts the moved tail plus the chars just read,
                            // and scanning restarts at the front.
                            read += counter - bufferIndex;
                            bufferIndex = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return true;
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                    
                    final char chr = readBuffer[bufferIndex++];
                    // States: 0 text, 1 after '<', 2 start tag name, 3 before an attribute, 4
                    // attribute name, 5 before '=', 6 before the opening quote, 7 attribute value,
                    // 8 after a value, 9 after '/' in an empty element, 10 and 11 end tag name, 12
                    // after the end tag name, 13 entity, 14 processing instruction, 15 comment, 16
                    // after the whitespace that follows a value.
                    switch (state) {
                    case 0:
                        if (chr == '<') {
                            state = 1;
                        } else if (chr == '&') {
                            state = 13;
                        } else {
                            checkBufferSize();
                            // Text accumulates in buffer until the next '<'; only the run just
                            // before a closing tag is later copied to characterBuffer.
                            buffer[index++] = chr;
                        }
                        break;
    
                    case 1:
                        // Each new tag starts with an empty attribute list, so attributes of the
                        // previous tag are no longer visible through attrs.
                        attrs.count = 0;
                        
                        if (isLetter(chr)) {
                            // A start tag reuses buffer for its name, which drops any text
                            // collected before it; text only counts when it is directly followed
                            // by a closing tag.
                            buffer[0] = chr;
                            index = 1;
                            localNameOffset = 0;
                            state = 2;
                        } else if (chr == '/') {
                            // tags whose text content is collected
                            switch (currentTag) {
                            case 8:
                            case 26:
                            case 27:
                            case 43:
                            case 44:
                            case 50:
                                // Grows characterBuffer to the next multiple of 10 * 1024 that
                                // holds the existing text plus the new run; for example, 10000
                                // chars held and 500 new gives ceil(10500 / 10240) = 2, so 20480
                                // chars.
                                if (characterBuffer.length <= characterBufferIndex
                                        + index) {
                                    char[] tmp = characterBuffer;
                                    
                                    characterBuffer = new char[(int) (Math
                                            .ceil((characterBufferIndex + index)
                                                    / (10 * 1024.0)) * 10 * 1024)];
                                    
                                    if (characterBufferIndex > 0) {
                                        System.arraycopy(tmp, 0,
                                                characterBuffer, 0,
                                                characterBufferIndex);
                                    }
                                }
                                // Appends the run after earlier content; f and formula start at
                                // index 1 behind the '=' placed by their start handlers, the other
                                // text elements at 0.
                                System.arraycopy(buffer, 0, characterBuffer,
                                        characterBufferIndex, index);
                                characterBufferIndex += index;
                                break;
    
                            default:
                                break;
                            }
    
                            state = 10;
                        } else if (chr == '?') {
                            // "<?" starts a processing instruction, skipped until "?>".
                            state = 14;
                        } else if (chr == '!') {
                            // "<!--" skips both dashes and enters the comment state.
                            if (readBuffer[bufferIndex] == '-'
                                    && readBuffer[bufferIndex + 1] == '-') {
                                bufferIndex += 2;
                                state = 15;
                        }
                        } else {
                            // Any other character after '<' aborts the scan; the outer catch logs
                            // it and returns false.
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 2:
                        // A ':' marks where the local name starts, so prefixed names such as
                        // "x14:cfRule" resolve by their local part.
                        if (isLetter(chr) || isDigit(chr) || chr == ':') {
                            buffer[index++] = chr;
                            if (chr == ':') {
                                localNameOffset = index;
                            }
                        } else if (chr == '/') {
                            // A '/' straight after the name means an empty element without
                            // attributes; state 9 then waits for '>'.
                            currentTag = getTag();
                            state = 9;
                        } else if (isWhiteSpace(chr)) {
                            currentTag = getTag();
                            state = 3;
                        } else if (chr == '>') {
                            currentTag = getTag();
                            // A start tag without attributes is handled at once, with attrs empty.
                            processStartTag();
                            
                            // Resetting index lets the element's text content start at the front
                            // of buffer.
                            index = 0;
                            state = 0;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 3:
                        if (isLetter(chr)) {
                            buffer[0] = chr;
                            index = 1;
                            state = 4;
                        } else if (isWhiteSpace(chr)) {
                            ; // does nothing
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 4:
                        if (isLetter(chr) || isDigit(chr) || chr == ':') {
                            buffer[index++] = chr;
                        } else if (isWhiteSpace(chr)) {
                            // Whitespace ends the attribute name; the '=' is then expected in
                            // state 5.
                            attrName = new String(buffer, 0, index);
                            state = 5;
                        } else if (chr == '=') {
                            attrName = new String(buffer, 0, index);
                            state = 6;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 5:
                        if (isWhiteSpace(chr)) {
                            state = 5;
                        } else if (chr == '=') {
                            state = 6;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 6:
                        // Only a double quote opens a value; other characters before it are
                        // skipped.
                        if (chr == '"') {
                            index = 0;
                            state = 7;
                        }
                        break;
                    case 7:
                        if (chr == '"') {
                            if (attrName != null) {
                                SimpleArrayMap attrs = this.attrs;
                                String attrValue = new String(buffer, 0, index);
                                
                                // The attribute arrays double when full; the 21st attribute of a
                                // tag finds count 20 equal to the length 20 and grows both arrays
                                // to 40.
                                if (attrs.count >= attrs.name.length) {
                                    attrs.name = Arrays.copyOf(attrs.name, attrs.count * 2);
                                    attrs.value = Arrays.copyOf(attrs.value, attrs.count * 2);
                                }
                                attrs.name[attrs.count] = attrName;
                                attrs.value[attrs.count] = attrValue;
                                
                                attrs.count += 1;
                            }
    
                            // The value's chars are kept as read, and the name and value are
                            // stored side by side at position count.
                            state = 8;
                        } else {
                            checkBufferSize();
                            buffer[index++] = chr;
                        }
                        break;
    
                    case 8:
                        // Whitespace after a value allows another attribute (state 16); '/' means
                        // an empty element; '>' finishes the start tag.
                        if (isWhiteSpace(chr)) {
                            state = 16;
                        } else if (chr == '/') {
                            state = 9;
                        } else if (chr == '>') {
                            processStartTag();
                            
                            index = 0;
                            state = 0;
                        }
                        break;
    
                    case 9:
                        if (chr == '>') {
                            // An empty element such as "<f t=\"shared\"/>" runs the start and end
                            // handlers back to back with the same currentTag and attributes.
                            processStartTag();
                            processEndTag();
                            
                            index = 0;
                            state = 0;
                        } else if (isWhiteSpace(chr)) {
                            break;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 10:
                        // An end tag name has to start with a letter, or the scan aborts.
                        if (isLetter(chr)) {
                            buffer[0] = chr;
                            index = 1;
                            localNameOffset = 0;
                            state = 11;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 11:
                        if (isLetter(chr) || isDigit(chr) || chr == ':') {
                            buffer[index++] = chr;
                            if (chr == ':') {
                                localNameOffset = index;
                            }
                        } else if (chr == '>') {
                            // processEndTag dispatches on the code of the end tag's own name; the
                            // stack is only popped.
                            currentTag = getTag();
                            processEndTag();
                            
                            index = 0;
                            state = 0;
                        } else if (isWhiteSpace(chr)) {
                            currentTag = getTag();
                            state = 12;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 12:
                        if (chr == '>') {
                            currentTag = getTag();
                            processEndTag();
                            
                            index = 0;
                            state = 0;
                        } else if (isWhiteSpace(chr)) {
                            state = 12;
                        } else {
                            throw new SAXException("Illegal tag name.");
                        }
                        break;
    
                    case 13:
                        // Decodes lt, gt, quot, amp, apos and numeric references; when the
                        // following chars do not complete one, '&' and the current char are
                        // written literally and scanning continues as text.
                        checkBufferSize();
                        if (chr == 'l') {
                            if (readBuffer[bufferIndex] == 't'
                                    && readBuffer[bufferIndex + 1] == ';') {
                                buffer[index++] = '<';
                                bufferIndex += 2;
                                state = 0;
                            } else {
                                buffer[index++] = '&';
                                buffer[index++] = chr;
                                state = 0;
                            }
                        } else if (chr == 'g') {
                            if (readBuffer[bufferIndex] == 't'
                                    && readBuffer[bufferIndex + 1] == ';') {
                                buffer[index++] = '>';
                                bufferIndex += 2;
                                state = 0;
                            } else {
                                buffer[index++] = '&';
                                buffer[index++] = chr;
                                state = 0;
                            }
                        } else if (chr == 'q') {
                            if (readBuffer[bufferIndex] == 'u'
                                    && readBuffer[bufferIndex + 1] == 'o'
                                    && readBuffer[bufferIndex + 2] == 't'
                                    && readBuffer[bufferIndex + 3] == ';') {
                                buffer[index++] = '"';
                                bufferIndex += 4;
                                state = 0;
                            } else {
                                buffer[index++] = '&';
                                buffer[index++] = chr;
                                state = 0;
                            }
                        } else if (chr == 'a') {
                            if (readBuffer[bufferIndex] == 'm') {
                                if (readBuffer[bufferIndex + 1] == 'p'
                                        && readBuffer[bufferIndex + 2] == ';') {
                                    buffer[index++] = '&';
                                    bufferIndex += 3;
                                    state = 0;
                                } else {
                                    buffer[index++] = '&';
                                    buffer[index++] = chr;
                                    state = 0;
                                }
                            } else if (readBuffer[bufferIndex] == 'p') {
                                if (readBuffer[bufferIndex + 1] == 'o'
                                        && readBuffer[bufferIndex + 2] == 's'
                                        && readBuffer[bufferIndex + 3] == ';') {
                                    buffer[index++] = '\'';
                                    bufferIndex += 4;
                                    state = 0;
                                } else {
                                    buffer[index++] = '&';
                                    buffer[index++] = chr;
                                    state = 0;
                                }
                            }
                        } else if (chr == '#') {
                            // Numeric reference: decimal, or hex after 'x', with at most seven
                            // chars before ';'; "&#x41;" gives 4 * 16 + 1 = 65, and "&#65;" gives
                            // the same code point in decimal.
                            int tmpBufferIndex = bufferIndex;
                            int base = 10;
                            if (readBuffer[bufferIndex] == 'x') {
                                base = 16;
                                bufferIndex++;
                            }
    
                            int value = 0;
    
                            int i = 0;
                            while ((readBuffer[bufferIndex] != ';')
                                    && bufferIndex < read && i <= 6) {
                                if (isDigit(readBuffer[bufferIndex])) {
                                    value = (value * base)
                                            + (readBuffer[bufferIndex] - '0');
                                } else if (isLetter(readBuffer[bufferIndex])) {
                                    if (readBuffer[bufferIndex] >= 'A'
                                            && readBuffer[bufferIndex] <= 'F') {
                                        value = (value * base)
                                                + (10 + (readBuffer[bufferIndex] - 'A'));
                                    } else {
                                        value = (value * base)
                                                + (10 + (readBuffer[bufferIndex] - 'a'));
                                    }
                                }
                                bufferIndex++;
                                i++;
                            }
                            
                            // When the ';' is found within the limit, the code point is written
                            // and the ';' skipped; otherwise "&#" is emitted and the position is
                            // rewound so the digits are read again as plain text.
                            if (i <= 6 && bufferIndex < read) {
                                buffer[index++] = (char) value;
                                bufferIndex++;
                            } else {
                                buffer[index++] = '&';
                                buffer[index++] = chr;
                                bufferIndex = tmpBufferIndex;
                            }
                            state = 0;
                        }
                        break;
    
                    case 14:
                        // The processing instruction ends at "?>"; continue skips the rest of this
                        // iteration since the state is already 0.
                        if (chr == '?' && readBuffer[bufferIndex] == '>') {
                            bufferIndex++;
                            state = 0;
                            continue;
                        }
                        break;
    
                    case 15:
                        if (chr == '-') {
                            // A '-' inside a comment must begin the closing "-->"; any other '-'
                            // ends the scan with an exception, which doImportSheet turns into a
                            // false result.
                            if (readBuffer[bufferIndex] == '-'
                                    && readBuffer[bufferIndex + 1] == '>') {
                                index = 0;
                                bufferIndex += 2;
                                state = 0;
                            } else {
                                throw new SAXException("Illegal comment.");
                            }
                            continue;
                        }
                        break;
    
                    case 16:
                        // Like state 3, but '/' or '>' may also follow the whitespace after an
                        // attribute value.
                        if (isLetter(chr)) {
                            buffer[0] = chr;
                            index = 1;
                            state = 4;
                        } else if (chr == '/') {
                            state = 9;
                        } else if (chr == '>') {
                            processStartTag();
                            index = 0;
                            state = 0;
                        }
                        break;
    
                    default:
                        throw new SAXException("Illegal state.");
                    }
                }
                // Dropping the window after a full scan frees up to READ_SIZE chars while the
                // importer stays referenced.
                readBuffer = null;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (r != null) {
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
        } catch (SAXException se) {
            // Malformed markup aborts the sheet import; rows and settings already applied to the
            // sheet remain.
            TFLog.trace(TFLog.Category.CALC, se.getMessage(), se);
            return false;
        } catch (IOException ioe) {
            TFLog.trace(TFLog.Category.CALC, ioe.getMessage(), ioe);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    /**
     * Maps buffer's chars from localNameOffset to index onto a numeric code, switching on the name
     * length and then comparing with match; for example "sheetData" has length 9 and yields 38,
     * and unknown names yield -1.
     */
    public int getTag() {
        // 56: extLst
        int tag = 56;
        if (xmlExtensionTag) {
            if (
                    (index - localNameOffset != 6) ||
                    !match(buffer, CHAR_ARRAY_TAG_EXTLST, index, localNameOffset)){
                // Inside extLst any name other than extLst yields -1, so processStartTag and
                // processEndTag ignore the nested elements.
                tag = -1;
            }
        } else {
        switch (index - localNameOffset) {
        case 1:
            {
            if (match(buffer, CHAR_ARRAY_TAG_C, index, localNameOffset)) return 41;
            if (match(buffer, CHAR_ARRAY_TAG_V, index, localNameOffset)) return 44;
            if (match(buffer, CHAR_ARRAY_TAG_T, index, localNameOffset)) return 43;
            if (match(buffer, CHAR_ARRAY_TAG_F, index, localNameOffset)) return 8;
            }
            break;
        case 2:
            if (match(buffer, CHAR_ARRAY_TAG_IS, index, localNameOffset)) return 42;
            break;
            case 3:
                if (match(buffer, CHAR_ARRAY_TAG_COL, index, localNameOffset)) return 11;
                if (match(buffer, CHAR_ARRAY_TAG_ROW, index, localNameOffset)) return 40;
                if (match(buffer, CHAR_ARRAY_TAG_BRK, index, localNameOffset)) return 6;
                break;
        case 4:
            if (match(buffer, CHAR_ARRAY_TAG_COLS, index, localNameOffset)) return 10;
            if (match(buffer, CHAR_ARRAY_TAG_PANE, index, localNameOffset)) return 24;
            if (match(buffer, CHAR_ARRAY_TAG_CFVO, index, localNameOffset)) return 54;
            break;
        case 5:
            if (match(buffer, CHAR_ARRAY_TAG_TOP10, index, localNameOffset)) return 22;
            if (match(buffer, CHAR_ARRAY_TAG_COLOR, index, localNameOffset)) return 55;
            break;
        case 6:
            if (match(buffer, CHAR_ARRAY_TAG_CFRULE, index, localNameOffset)) return 32;
            if (match(buffer, CHAR_ARRAY_TAG_FILTER, index, localNameOffset)) return 19;
            if (match(buffer, CHAR_ARRAY_TAG_EXTLST, index, localNameOffset)) return 56;
            break;
        case 7:
            if (match(buffer, CHAR_ARRAY_TAG_DRAWING, index, localNameOffset)) return 4;
            if (match(buffer, CHAR_ARRAY_TAG_PICTURE, index, localNameOffset)) return 31;
            if (match(buffer, CHAR_ARRAY_TAG_FILTERS, index, localNameOffset)) return 18;
            if (match(buffer, CHAR_ARRAY_TAG_FORMULA, index, localNameOffset)) return 50;
            if (match(buffer, CHAR_ARRAY_TAG_DATABAR, index, localNameOffset)) return 52;
            if (match(buffer, CHAR_ARRAY_TAG_ICONSET, index, localNameOffset)) return 53;
            break;
        case 8:
            if (match(buffer, CHAR_ARRAY_TAG_TABCOLOR, index, localNameOffset)) return 25;
            break;
            case 9:
                if (match(buffer, CHAR_ARRAY_TAG_ODDHEADER, index, localNameOffset)) return 26;
                if (match(buffer, CHAR_ARRAY_TAG_ODDFOOTER, index, localNameOffset)) return 27;
                if (match(buffer, CHAR_ARRAY_TAG_HYPERLINK, index, localNameOffset)) return 28;
            if (match(buffer, CHAR_ARRAY_TAG_ROWBREAKS, index, localNameOffset)) return 0;
            if (match(buffer, CHAR_ARRAY_TAG_PAGESETUP, index, localNameOffset)) return 2;
            if (match(buffer, CHAR_ARRAY_TAG_SHEETVIEW, index, localNameOffset)) return 3;
            if (match(buffer, CHAR_ARRAY_TAG_COLBREAKS, index, localNameOffset)) return 5;
            if (match(buffer, CHAR_ARRAY_TAG_MERGECELL, index, localNameOffset)) return 23;
                if (match(buffer, CHAR_ARRAY_TAG_WORKSHEET, index, localNameOffset)) return 35;
                if (match(buffer, CHAR_ARRAY_TAG_DIMENSION, index, localNameOffset)) return 36;
                if (match(buffer, CHAR_ARRAY_TAG_SELECTION, index, localNameOffset)) return 37;
                if (match(buffer, CHAR_ARRAY_TAG_SHEETDATA, index, localNameOffset)) return 38;
                if (match(buffer, CHAR_ARRAY_TAG_OUTLINEPR, index, localNameOffset)) return 47;
                break;
        case 10:
            if (match(buffer, CHAR_ARRAY_TAG_HYPERLINKS, index, localNameOffset)) return 29;
            if (match(buffer, CHAR_ARRAY_TAG_AUTOFILTER, index, localNameOffset)) return 16;
            if (match(buffer, CHAR_ARRAY_TAG_OLEOBJECTS, index, localNameOffset)) return 33;
                if (match(buffer, CHAR_ARRAY_TAG_PHONETICPR, index, localNameOffset)) return 39;
                if (match(buffer, CHAR_ARRAY_TAG_SHEETVIEWS, index, localNameOffset)) return 46;
                if (match(buffer, CHAR_ARRAY_TAG_MERGECELLS, index, localNameOffset)) return 48;
                if (match(buffer, CHAR_ARRAY_TAG_COLORSCALE, index, localNameOffset)) return 51;
                break;
        case 11:
            if (match(buffer, CHAR_ARRAY_TAG_PAGEMARGINS, index, localNameOffset)) return 1;
            if (match(buffer, CHAR_ARRAY_TAG_PAGESETUPPR, index, localNameOffset)) return 12;
            break;
        case 12:
            if (match(buffer, CHAR_ARRAY_TAG_PRINTOPTIONS, index, localNameOffset)) return 7;
            if (match(buffer, CHAR_ARRAY_TAG_HEADERFOOTER, index, localNameOffset)) return 14;
            if (match(buffer, CHAR_ARRAY_TAG_FILTERCOLUMN, index, localNameOffset)) return 17;
            if (match(buffer, CHAR_ARRAY_TAG_CUSTOMFILTER, index, localNameOffset)) return 20;
            break;
        case 13:
            if (match(buffer, CHAR_ARRAY_TAG_LEGACYDRAWING, index, localNameOffset)) return 15;
            if (match(buffer, CHAR_ARRAY_TAG_CUSTOMFILTERS, index, localNameOffset)) return 21;
            if (match(buffer, CHAR_ARRAY_TAG_SHEETFORMATPR, index, localNameOffset)) return 9;
            break;
        case 14:
                if (match(buffer, CHAR_ARRAY_TAG_DATAVALIDATION, index, localNameOffset)) return 30;
                if (match(buffer, CHAR_ARRAY_TAG_PROTECTEDRANGE, index, localNameOffset)) return 34;
            break;
        case 15:
            if (match(buffer, CHAR_ARRAY_TAG_SHEETPROTECTION, index, localNameOffset)) return 13;
            break;
        case 21:
            if (match(buffer, CHAR_ARRAY_TAG_CONDITIONALFORMATTING, index, localNameOffset)) return 45;
            break;
        default:
            break;
        }
        // Reached only when no tag of that length matched.
        tag = -1;
        }
        return tag;
    }

    /**
     * Compares value from offset up to refLegnth with tag from its start; callers have already
     * checked that the lengths are equal, and an empty span compares as equal.
     */
    protected static boolean match(char[] value, char[] tag, int refLegnth, int offset) {
        boolean result = true;
        
        for (int i = offset, j = 0; i < refLegnth; ++i, ++j) {
            if (value[i] != tag[j]) {
                result = false;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Only ASCII digits count, which is all the tag and attribute name states accept.
     */
    private static boolean isDigit(int chr) {
        return '0' <= chr && chr <= '9';
    }
    
    /**
     * Only ASCII letters count, so a tag or attribute name that starts with any other character
     * aborts the scan.
     */
    private static boolean isLetter(int chr) {
        return ('A' <= chr && chr <= 'Z') || ('a' <= chr && chr <= 'z');
    }
    
    /**
     * The four XML whitespace characters; any of them may separate names, attributes and '='.
     */
    private static boolean isWhiteSpace(int chr) {
        return (chr == ' ' || chr == '\t' || chr == '\n' || chr == '\r');
    }

    
    /**
     * Pushes currentTag (even -1) on the stack, then applies the element's attributes to the sheet
     * or to the shared parse state; returns false for codes without a start handler.
     */
    public boolean processStartTag() {
        boolean result = true;
        
        tagStack.push(currentTag);
        
        switch (this.currentTag) {
        case 0: { // rowBreaks
        	// Auto break mode is switched off unless XlsxReadUtil.isTrue accepts the
        	// manualBreakCount value.
        	String manualBreakCount = attrs.get("manualBreakCount");
        	if(!XlsxReadUtil.isTrue(manualBreakCount)){
        		sheet.setAutoBreakMode(false);
        	}
            break;
        }
        
        case 1: { // pageMargins
            // Kept in the field so the pageSetup handler, which runs later, can use the same print
            // info.
            if (printInfo == null) {
                printInfo = sheet.getPrintInfo();
            }
            
            String inch2TwipRatio = "71.1";  // factor applied to the margins given in inches
            double lm, rm, tm, bm;  // left, right, top and bottom margins

            String valueLm = attrs.get("left");
            String valueTm = attrs.get("top");
            String valueRm = attrs.get("right");
            String valueBm = attrs.get("bottom");

            if (sheet.getPrintInfo() != null) {

                if (valueLm != null) {
                    // Each given margin is multiplied by 71.1; a left margin of "0.7" becomes 0.7
                    // * 71.1 = 49.77.
                    lm = Double.parseDouble(valueLm) * Double.parseDouble(inch2TwipRatio);
                    sheet.getPrintInfo().setLeftMargin(lm);
                }
                if (valueRm != null) {
                    rm = Double.parseDouble(valueRm) * Double.parseDouble(inch2TwipRatio);
                    sheet.getPrintInfo().setRightMargin(rm);
                }
                if (valueTm != null) {
                    tm = Double.parseDouble(valueTm) * Double.parseDouble(inch2TwipRatio);
                    sheet.getPrintInfo().setTopMargin(tm);
                }
                if (valueBm != null) {
                    bm = Double.parseDouble(valueBm) * Double.parseDouble(inch2TwipRatio);
                    sheet.getPrintInfo().setBottomMargin(bm);
                }

                // Header and footer margins use the same factor and are only set when present.
                String header = attrs.get("header");
                String footer = attrs.get("footer");
                double hm, fm;  // header and footer margins
                if (header != null) {
                	hm = Double.parseDouble(header) * Double.parseDouble(inch2TwipRatio);
                	sheet.getPrintInfo().setHeaderMargin(hm);
                }
                if (footer != null) {
                	fm = Double.parseDouble(footer) * Double.parseDouble(inch2TwipRatio);
                	sheet.getPrintInfo().setFooterMargin(fm);
                }
            }
            break;
        }
        
        case 2: // pageSetup
            // Without an earlier pageMargins element printInfo is still null and every pageSetup
            // attribute is ignored.
            if (printInfo != null) {
                String paperSize = attrs.get("paperSize");
                if (paperSize != null) {
                    short size = XlsxReadUtil.parseShort(paperSize);
                    printInfo.setPaperIndex(size);
                } else {
                    // A missing paperSize sets paper index 1.
                    printInfo.setPaperIndex((short) 1);
                }
                
                String scale = attrs.get("scale");
                
                if (scale != null) {
                    short scaleAdjustPercent = XlsxReadUtil.parseShort(scale);
                    // A scale of zero or below becomes 100; "0" gives 100, "85" stays 85.
                    scaleAdjustPercent = scaleAdjustPercent <= 0 ? 100 : scaleAdjustPercent;
                    printInfo.setScaleAdjustPercent(scaleAdjustPercent);
                }
                
                String fitToWidth = attrs.get("fitToWidth");
                if (fitToWidth != null) {
                    short fitWidth = XlsxReadUtil.parseShort(fitToWidth);
                    printInfo.setFitWidth(fitWidth);
                }
                
                String fitToHeight = attrs.get("fitToHeight");
                if (fitToHeight != null) {
                    short fitHeight = XlsxReadUtil.parseShort(fitToHeight);
                    printInfo.setFitHeight(fitHeight);
                }
                
                String orientation = attrs.get("orientation");
                if (orientation != null) {
                    // Any orientation other than "portrait" is treated as landscape.
                    if (orientation.equals("portrait")) {
                        printInfo.setLandscape(false);
                    } else {
                        printInfo.setLandscape(true);
                    }
                }
                
                String horizontalDpi = attrs.get("horizontalDpi");
                if (horizontalDpi != null) {
                    // DPI values keep at most four chars before parsing, so "12000" is read as
                    // 1200 and "600" as 600.
                    if(horizontalDpi.length()>=4){
                    	horizontalDpi =horizontalDpi.substring(0,4);
                    }
                    short res = XlsxReadUtil.parseShort(horizontalDpi);
                    printInfo.setRes(res);
                }
                
                String verticalDpi = attrs.get("verticalDpi");
                if (verticalDpi != null) {
                	if(verticalDpi.length()>=4){
                		verticalDpi =verticalDpi.substring(0,4);
                    }
                    short vRes = XlsxReadUtil.parseShort(verticalDpi);
                    printInfo.setVRes(vRes);
                }
                
                String copies = attrs.get("copies");
                if (copies != null) {
                    short nCopes = XlsxReadUtil.parseShort(copies);
                    printInfo.setCopies(nCopes);
                }
                 //시트의 인쇄가 흑백으로 해야되는 것일 경우
                String noColor = attrs.get("blackAndWhite");
                if (noColor != null) {
                    boolean nc = XlsxReadUtil.isTrue(noColor);
                    printInfo.setNoColor(nc);
                }
            }
            break;
        
        case 3: { // sheetView
            String tabSelected = attrs.get("tabSelected");
            if (tabSelected != null) {
                // Marks the sheet tab as selected only when the attribute is present.
                boolean selected = XlsxReadUtil.isTrue(tabSelected);
                sheet.setSelectedSheetTab(selected);
            }
            
            attrs.get("defaultGridColor");
            String colorId = attrs.get("colorId");
            if (colorId != null) {
                int colorIdValue = XlsxReadUtil.parseInt(colorId);
                // colorId is turned into a palette index through FormatManager before it becomes
                // the grid color.
                byte gridColorIndex = new FormatManager(true).getColorIndex(colorIdValue);
                sheet.setGridColor(gridColorIndex);
            }
            
            String topLeftCell = attrs.get("topLeftCell");
            CVRange topLeftRange = new CVRange();
            if (topLeftCell != null) {
                // The top-left visible cell sets the scroll position; without the attribute the
                // view starts at row 0, column 0.
                RangeParser.parseRefString(sheet, topLeftRange, 0, 0, topLeftCell, false);
                sheet.setTopRow(topLeftRange.getRow1());
                sheet.setLeftCol(topLeftRange.getCol1());
            } else {
                sheet.setTopRow(0);
                sheet.setLeftCol(0);
            }
            
            String showFormulas = attrs.get("showFormulas");
            if (showFormulas != null) {
                sheet.setShowFormulas(XlsxReadUtil.isTrue(showFormulas));
            }
            
            String showRowColHeaders = attrs.get("showRowColHeaders");
            if (showRowColHeaders != null) {
                sheet.setShowRowColHdr(XlsxReadUtil.isTrue(showRowColHeaders));
            }
            
            String showZeros = attrs.get("showZeros");
            if (showZeros != null) {
                sheet.setShowZeroValues(XlsxReadUtil.isTrue(showZeros));
            }
            
            String showOutlineSymbols = attrs.get("showOutlineSymbols");
            if (showOutlineSymbols != null) {
                sheet.setShowOutlineSymbols(XlsxReadUtil.isTrue(showOutlineSymbols));
            }
            
            String showGridLines = attrs.get("showGridLines");
            if (showGridLines != null) {
                sheet.setShowGridlines(XlsxReadUtil.isTrue(showGridLines));
            }
            
            String view = attrs.get("view");
            // In page break preview the zoom comes from zoomScale (1.0 when absent); otherwise
            // zoomScaleNormal is used, and when it is absent the zoom stays unchanged; "85"
            // becomes 0.85.
            if (view != null && view.equals("pageBreakPreview")) {
                String zoomScale = attrs.get("zoomScale");
                sheet.setShowPageBreaks(true);
                if (zoomScale != null) {
                    sheet._setZoomRatio(Float.parseFloat(zoomScale) / 100.0F);
                } else {
                    sheet._setZoomRatio(1.0F);
                }
            } else {
                String zoomScaleNormal = attrs.get("zoomScaleNormal");
                if (zoomScaleNormal != null) {
                    sheet._setZoomRatio(Float.parseFloat(zoomScaleNormal) / 100.0F);
                }
            }
            
            attrs.get("zoomScaleSheetLayoutView");
            attrs.get("workbookViewId");
            break;
        }
        
        case 4: // drawing
            try {
                // Drawing shapes come from a separate part; the theme is passed before import so
                // theme-based colors can be resolved.
                DrawingMLSpreadsheetImporter importer = (DrawingMLSpreadsheetImporter) getPartImporter(sheet.getBook(),
                        XlsxConstants.TYPE_SPREADSHEETDRAWING.toString(), sheet);
                importer.setTheme(theme);
                importer.doImport();
                if (sheet.getSheetType() == 2) {
                    // chart sheet: the chart becomes the sheet's chart document
                    sheet.setChartDoc4ChartSheet(importer.getChartDoc());
                    // On a chart sheet, shapes from the drawing part are removed after the chart
                    // document is taken over.
                    while (sheet.getShapeList().size() > 0) {
                        sheet.getShapeList().remove(0);
                    }
                }
            } catch (PartNotFoundException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
            break;
        
        case 6: { // brk
            // A brk under rowBreaks (code 0) is a horizontal break; under any other parent it is
            // vertical. With the stack [35, 0, 6] the parent is 0.
            int parentTag = tagStack.size() >= 2 ? tagStack.get(tagStack.size() - 2) : -1;
            if (parentTag == 0) {
                IPageBreaks pageBreaks = sheet.getHPageBreaks();
                
                if (pageBreaks != null) {
                    String idString = attrs.get("id");
                    String minString = attrs.get("min");
                    String maxString = attrs.get("max");
                    // Missing id, min or max default to 0.
                    int id = (idString != null) ? (Integer.parseInt(idString))
                            : 0;
                    int min = (minString != null) ? (Integer.parseInt(minString))
                            : 0;
                    int max = (maxString != null) ? (Integer.parseInt(maxString))
                            : 0;
                    pageBreaks.addBreak(sheet, new CVPageBreak(id, min, max),
                            true);
                }
                
            } else {
                IPageBreaks pageBreaks = sheet.getVPageBreaks();
                
                if (pageBreaks != null) {
                    String idString = attrs.get("id");
                    String minString = attrs.get("min");
                    String maxString = attrs.get("max");
                    int id = (idString != null) ? (Integer.parseInt(idString))
                            : 0;
                    int min = (minString != null) ? (Integer.parseInt(minString))
                            : 0;
                    int max = (maxString != null) ? (Integer.parseInt(maxString))
                            : 0;
                    
                    // The last argument tells addBreak whether the break is horizontal: true in
                    // the rowBreaks branch, false here.
                    pageBreaks.addBreak(sheet, new CVPageBreak(id, min, max),
                            false);
                }
            }
            break;
        }
        
        case 5: { // colBreaks
        	// Same rule as rowBreaks: auto break mode is switched off unless isTrue accepts
        	// manualBreakCount.
        	String manualBreakCountForColumn= attrs.get("manualBreakCount");
        	if(!XlsxReadUtil.isTrue(manualBreakCountForColumn)){
        		sheet.setAutoBreakMode(false);
        	}
            break;
        }
        
        case 7: { // printOptions
            // Each print option changes print info only when its attribute is present.
            String gridLines = attrs.get("gridLines");
            if (gridLines != null) {
                boolean b = XlsxReadUtil.isTrue(gridLines);
                sheet.getPrintInfo().setGrid(b);
            }
            
            String headings = attrs.get("headings");
            if (headings != null) {
                boolean b = XlsxReadUtil.isTrue(headings);
                sheet.getPrintInfo().setPrintHeader(b);
            }
            
            String horizontalCentered = attrs.get("horizontalCentered");
            if (horizontalCentered != null) {
                boolean b = XlsxReadUtil.isTrue(horizontalCentered);
                sheet.getPrintInfo().setHCenter(b);
            }
            
            String verticalCentered = attrs.get("verticalCentered");
            if (verticalCentered != null) {
                boolean b = XlsxReadUtil.isTrue(verticalCentered);
                sheet.getPrintInfo().setVCenter(b);
            }
            break;
        }
        
        case 8: { // f
            // The formula text is stored with a leading '=', so index 1 means "no text yet"; the
            // end handler treats a length of 1 as an empty f element.
            characterBufferIndex = 1;
            characterBuffer[0] = '=';
            cellInfo.isFormula = true;
            
            String type = attrs.get("t");
            // The f type (for example "shared") and the range it covers are kept on the cell; a
            // ref that fails to parse is ignored, but isRefRange stays true.
            if (type != null) {
                cellInfo.refRangeType = type;
            }
            
            String ref = attrs.get("ref");
            if (ref != null) {
                try {
                    cellInfo.isRefRange = true;
                    RangeParser.parseRefString(sheet, cellInfo.getRefRange(), 0, 0, ref,
                            false);
                } catch (Exception e) {
                }
            }
            break;
        }
        
        case 9: { // sheetFormatPr
            final String defaultRowHeight = attrs.get("defaultRowHeight");
            if (defaultRowHeight != null) {
                // The default row height is given in points and stored in twips.
                short height = (short) CVUnitConverter.pointToTwip(Float.parseFloat(defaultRowHeight));
                sheet.setDefaultRowHeightInTwips(height);
            }
            
            final String defaultColWidth = attrs.get("defaultColWidth");

            // The column manager is set up with the book's first font before any width is applied,
            // so width conversions in col use that font's average char width.
            sheet.getColInfoMgr().init((CellFont) sheet.getBook().getCellFontMgr().get(0));
            if (defaultColWidth != null) {
                // The default width loses 0.625 and is truncated to a short; "8.43" gives 7.805,
                // stored as 7.
                final short iWidth = (short) (Double.parseDouble(defaultColWidth) - 0.625);
                sheet.getColInfoMgr().setDefaultColWidth(iWidth);
            } else {
            	// default column width when the attribute is absent
            	sheet.getColInfoMgr().setDefaultColWidth((short)8);
            }
            
            final String zeroHeight = attrs.get("zeroHeight");
            if (zeroHeight != null) {
                final boolean isZero = XlsxReadUtil.isTrue(zeroHeight);
                sheet.setDefaultZeroHeight(isZero);
            }
            
            final String maxRowOutlineLevel = attrs.get("outlineLevelRow");
            if (maxRowOutlineLevel != null) {
                final short max = Short.parseShort(maxRowOutlineLevel);
                // Outline levels are stored one higher than the file value; outlineLevelRow "2"
                // becomes 3.
                sheet.getGuts().setMaxRowOutlineLevel((short) (max + 1));
            }
            
            final String maxColOutlineLevel = attrs.get("outlineLevelCol");
            if (maxColOutlineLevel != null) {
                final short max = Short.parseShort(maxColOutlineLevel);
                sheet.getGuts().setMaxColOutlineLevel((short) (max + 1));
            }
            
            break;
        }
        
        case 11: { // col
            final String colMin = attrs.get("min");
            // min and max are 1-based in the file and 0-based here; a missing value becomes 0.
            final int first = (colMin != null ? XlsxReadUtil.parseInt(colMin)-1 : 0);
            
            final String colMax = attrs.get("max");
            final int last = (colMax != null ? XlsxReadUtil.parseInt(colMax) -1 : 0);
            
            final String strWidth = attrs.get("width");
            short width = 0;
            if (strWidth != null) {
                
                // The width in characters times the average char width, rounded by adding 0.5;
                // width "10" with an average of 7 gives 70.5, stored as 70. A width of 0 uses the
                // standard column width.
                width = (short) (Float.parseFloat(strWidth)
                        * sheet.getColInfoMgr().getAverageCharWidth() + 0.5);
                if(Float.parseFloat(strWidth)==0f){
                	width = sheet.getColInfoMgr().getStandardColWidth();
                }
            }
            
            final String strBestFit = attrs.get("bestFit");
            final boolean fitToData = strBestFit != null ? XlsxReadUtil.isTrue(strBestFit) : false;
            
            final String strStyle = attrs.get("style");
            short iStyle = strStyle != null ? XlsxReadUtil.parseShort(strStyle) : 0;
            
            final String strHidden = attrs.get("hidden");
            boolean hidden = strHidden != null ? XlsxReadUtil.isTrue(strHidden) : false;
            
            final String customWidth = attrs.get("customWidth");
            // Any customWidth attribute, whatever its value, marks the column as resized.
            final boolean resized = customWidth != null; // true: customWidth, false: not customWidth
            
            final String strOutlineLevel = attrs.get("outlineLevel");
            final byte outlineLevel = strOutlineLevel != null ? Byte.parseByte(strOutlineLevel): 0;
            
            final String strCollapsed = attrs.get("collapsed");
            final boolean collapsed = strCollapsed != null ? XlsxReadUtil.isTrue(strCollapsed) : false;
            
            final CVColInfo colInfo = new CVColInfo(first,
                    last, width, iStyle);
            colInfo.setHidden(hidden);
            colInfo.setResized(resized, false);
            colInfo.setFitToData(fitToData);
            colInfo.setOutlineLevel(outlineLevel);
            colInfo.setCollapsed(collapsed);
            
            sheet.getColInfoMgr().add(colInfo);
            break;
        }
        
        case 12: { // pageSetUpPr
            String fitToPage = attrs.get("fitToPage");
            if (fitToPage != null) {
                sheet.getPrintInfo().setFitToPage(XlsxReadUtil.isTrue(fitToPage));
            }
            break;
        }
        
        case 40: // row
            processRowStart();
            break;
        
        case 41: { // c
            // Cells come from a static pool and are returned when the row ends.
            final Cell cell = Cell.obtain();
            
            cell.row = rowInfo.index;
            final String cellRef = attrs.get("r");
            // The column comes from the r reference ("AB12" gives 27), or follows the last
            // accepted column of the row when r is absent.
            cell.col = cellRef != null ? parseCol(cellRef) : rowInfo.colLast + 1;
            
            final String xfString = attrs.get("s");
            if (xfString == null) {
                cell.xfIndex = 0;
            } else {
                cell.xfIndex = XlsxReadUtil.parseShort(xfString);
            }
            
            cell.dataType = attrs.get("t");
            
            // processRowStart sets colFirst to 0, so it stays 0 for any non-negative column;
            // colLast only grows for columns within the sheet's maximum.
            rowInfo.colFirst = Math.min(rowInfo.colFirst, cell.col);
            if (sheet.getMaxCol() >= cell.col) {
                rowInfo.colLast = Math.max(rowInfo.colLast, cell.col);
            }
            
            // Child elements f, v, t and is write into this cell until c ends.
            cellInfo = cell;
            break;
        }
        
        case 43: // t
        case 44: // v
            // Text of t and v starts fresh for each element.
            characterBufferIndex = 0;
            break;
        
        case 13: { // sheetProtection
            String password = attrs.get("password");
            ISheetProtection sp = sheet.getProtection();
            
            permissions = 0;
            
            if (sp != null) {
                if (password != null) {
                    // The password is hex in the file and stored as a decimal string; "CC3D"
                    // becomes 52285.
                    int intPassword = Integer.parseInt(password, 16);
                    sp.setPassword(Integer.toString(intPassword), true);
                } else {
                    sp.setPassword(null, false);
                }
    
                // This local String shadows the sheet field for the rest of the block.
                String sheet = attrs.get("sheet");
                
                if(sheet != null){
                    sp.setEnabledWithoutEvent(XlsxReadUtil.isTrue(sheet));
                }
                else{
                    sp.setEnabledWithoutEvent(false);
                }
                
                
                
                // selectLockedCells, selectUnlockedCells and objects add their flag when absent or
                // false; the other attributes add theirs only when present and false. With only
                // sheet="1" given, permissions becomes 1024 + 16384 + 1 = 17409.
                String selectLockedCells = attrs.get("selectLockedCells");
                if(selectLockedCells != null){
                    if(XlsxReadUtil.isTrue(selectLockedCells)==false){
                        permissions += 1024;
                    }
                }
                else{
                    permissions += 1024;
                }
                
                String selectUnlockedCells = attrs.get("selectUnlockedCells");
                if(selectUnlockedCells != null){
                    if(XlsxReadUtil.isTrue(selectUnlockedCells)==false){
                        permissions += 16384;
                    }
                }
                else{
                    permissions += 16384;
                }
                
                
                String formatCellsEnabled = attrs.get("formatCells");
                if(formatCellsEnabled != null){
                    if(XlsxReadUtil.isTrue(formatCellsEnabled)==false){
                        permissions += 4;
                    }
                }
                
                String formatColumnsEnabled = attrs.get("formatColumns");
                if(formatColumnsEnabled != null){
                    if(XlsxReadUtil.isTrue(formatColumnsEnabled)==false){
                        permissions += 8;
                    }
                }
                
                String formatRowsEnabled = attrs.get("formatRows");
                if(formatRowsEnabled != null){
                    if(XlsxReadUtil.isTrue(formatRowsEnabled)==false){
                        permissions += 16;
                    }
                }
                
                
                String insertColumnsEnabled = attrs.get("insertColumns");
                if(insertColumnsEnabled != null){
                    if(XlsxReadUtil.isTrue(insertColumnsEnabled)==false){
                        permissions += 32;
                    }
                }
                
                
                String insertRowsEnabled = attrs.get("insertRows");
                if(insertRowsEnabled != null){
                    if(XlsxReadUtil.isTrue(insertRowsEnabled)==false){
                        permissions += 64;
                    }
                }
                
                String deleteColumnsEnabled = attrs.get("deleteColumns");
                if(deleteColumnsEnabled != null){
                    if(XlsxReadUtil.isTrue(deleteColumnsEnabled)==false){
                        permissions += 256;
                    }
                }
                
                String deleteRowsEnabled = attrs.get("deleteRows");
                if(deleteRowsEnabled != null){
                    if(XlsxReadUtil.isTrue(deleteRowsEnabled)==false){
                        permissions += 512;
                    }
                }
                
                String sortEnabled = attrs.get("sort");
                if(sortEnabled != null){
                    if(XlsxReadUtil.isTrue(sortEnabled)==false){
                        permissions += 2048;
                    }
                }
                
                String objectsEnabled = attrs.get("objects");
                if(objectsEnabled != null){
                    if(XlsxReadUtil.isTrue(objectsEnabled)==false){
                        permissions += 1;
                    }
                }
                else{
                    permissions += 1;
                }
                
                String autoFilterEnabled = attrs.get("autoFilter");
                if(autoFilterEnabled != null){
                    if(XlsxReadUtil.isTrue(autoFilterEnabled)==false){
                        permissions += 4096;
                    }
                }
                
                String pivotTablesEnabled = attrs.get("pivotTables");
                if(pivotTablesEnabled != null){
                    if(XlsxReadUtil.isTrue(pivotTablesEnabled)==false){
                        permissions += 8192;
                    }
                }
                
            }
            break;
        }
        
        case 15: // legacyDrawing
            try {
            	// The VML part named by r:id is imported with the comment data gathered in
            	// doImport.
            	CalcVmlImporter importer = (CalcVmlImporter) getPartImporter(sheet.getBook(), 
                        attrs.get("r:id"), sheet);
            	importer.commentDataList = commentDataList;
                importer.doImport();
            } catch (PartNotFoundException e) {
                TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
            }
            break;
        
        case 16: { // autoFilter
            final CVRange rangeInWs = new CVRange();
            final String refString = attrs.get("ref");
            // The filter manager is created over the ref range before filterColumn elements select
            // columns in it.
            RangeParser.parseRefString(sheet, rangeInWs, 0, 0, refString, false);
            sheet.createAutoFilterManager(rangeInWs);
            break;
        }
        
        case 17: { // filterColumn
            final String colIdString = attrs.get("colId");
            int colId;
            if (colIdString != null) {
                // colId picks the column's filter; when the attribute is missing, autoFilter keeps
                // its value, which is null after a previous filterColumn ended.
                colId = Integer.parseInt(colIdString);
                autoFilter = sheet.getAutoFilterManager().get(colId);
            }

            String show = attrs.get("showButton");
            // showButton "0" or "false" (any case) hides the drop-down and removes its shape.
            if (autoFilter != null && show != null && (show.equals("0") || show.equalsIgnoreCase("FALSE"))) {
            	autoFilter.setVisible(false);
                autoFilter.setShape(null);

            }


            break;
        }
        
        case 18: { // filters
            autoFilterData = new AutoFilterData();
            String blankValue = attrs.get("blank");
            
            // A blank attribute sets both custom values to the empty string.
            if (blankValue != null) {
                autoFilterData.customValue1 = "";
                autoFilterData.customValue2 = "";
            }
            
            break;
        }
        
        case 19: { // filter
            final String val = attrs.get("val");
            if (val != null) {
                // Each filter value sets a condition with operator 2 and the same text as both
                // parts of the item.
                autoFilter.setCondition(new FilterItem(val, val),
                        (byte) 2);
            }
            break;
        }
        
        case 21: // customFilters
            autoFilterData = new AutoFilterData();
            // The presence of and, whatever its value, joins two custom conditions with AND.
            if (attrs.get("and") != null) {
                autoFilterData.isAndJoin = true;
            }
            break;
        
        case 20: // customFilter
            // The first customFilter fills slot 1 and flips isCustom1; every later one overwrites
            // slot 2.
            if (autoFilterData.isCustom1) {
                final String strCondition1 = attrs.get("operator");
                if (strCondition1 != null) {
                    autoFilterData.customOperator1 = XlsxReadUtil.getAutoFilterCondition(strCondition1);
                }
                
                final String val1 = attrs.get("val");
                if (val1 != null) {
                    autoFilterData.customValue1 = val1;
                }
                
                autoFilterData.isCustom1 = false;
            } else {
                final String strCondition2 = attrs.get("operator");
                if (strCondition2 != null) {
                    autoFilterData.customOperator2 = XlsxReadUtil.getAutoFilterCondition(strCondition2);
                }
                
                final String val2 = attrs.get("val");
                if (val2 != null) {
                    autoFilterData.customValue2 = val2;
                }
            }
            break;
        
        case 22: { // top10
            final String top = attrs.get("top");
            // Defaults when absent: top true, val 10, percent false.
            final boolean isTop = top != null ? XlsxReadUtil.isTrue(top) : true;
            
            final String valString = attrs.get("val");
            final int val10 = valString != null ? Integer.parseInt(valString) : 10;
            
            final String percent = attrs.get("percent");
            final boolean isPercent = percent != null ? XlsxReadUtil.isTrue(percent) : false;
            
            attrs.get("filterVal");
            autoFilter.setTop10(isTop, isPercent, val10);
            break;
        }
        
        case 48: { // mergeCells
            String countString = attrs.get("count");
            // A fresh region collects the mergeCell ranges; count reserves room in the sheet's
            // merged-cell list.
            this.ref = new CVRegion();
            if (countString != null) {
                mergeCellCount = XlsxReadUtil.parseInt(countString);
                sheet.getMergedCells().increaseMergeCount(mergeCellCount);
            }
            break;
        }
        
        case 23: { // mergeCell
            final String mergeRefString = attrs.get("ref");
            if (mergeRefString != null) {
                final CVRange rangeToMerge = new CVRange();
                // Each ref is added to the region; the end of mergeCells applies the formats.
                RangeParser.parseSimpleRefString(rangeToMerge, mergeRefString);
                this.ref.addRange(rangeToMerge);    
            }
            break;
        }
        
        case 24: { // pane
            final String state = attrs.get("state");
            if (state != null) {
                // Both frozenSplit and frozen freeze the panes; other states leave the frozen flag
                // unchanged.
                if (state.equals("frozenSplit")) {
                    sheet.setFrozen(true);
                } else if (state.equals("frozen")) {
                    sheet.setFrozen(true);
                }
            }
            
            String xSplit = attrs.get("xSplit");
            if (xSplit != null) {
                sheet.setX(Integer.parseInt(xSplit));
            }
            
            String ySplit = attrs.get("ySplit");
            if (ySplit != null) {
                sheet.setY(Integer.parseInt(ySplit));
            }
            
            String topLeftCell = attrs.get("topLeftCell");
            if (topLeftCell != null) {
                CVRange range = new CVRange();
                RangeParser.parseRefString(sheet, range, 0, 0, topLeftCell, false);
                // topLeftCell gives the top-left cell of the lower-right pane.
                sheet.setColLeft(range.getCol1());
                sheet.setRowTop(range.getRow1());
            }
            
            // Active pane: no xSplit gives 2, xSplit without ySplit gives 1, both give 0.
            if (xSplit == null) {
                sheet.setActivePane((short) 2);
            } else if (ySplit == null) {
                sheet.setActivePane((short) 1);
            } else {
                sheet.setActivePane((short) 0);
            }
            break;
        }
        
        case 25: { // tabColor
            String theme = attrs.get("theme");
            String tint = attrs.get("tint");
            String rgb = attrs.get("rgb");
            String auto = attrs.get("auto");
            String indexed = attrs.get("indexed");
            
            // A result of -1 means no usable color, and the tab keeps its color.
            byte tabColorIndex = XlsxReadUtil.getColorIndex(theme, tint, rgb, auto, indexed, sheet.getBook());
            if(tabColorIndex != (byte)-1){
            	sheet.setTabColorIndex(tabColorIndex);
            }
            break;
        }
        
        case 36: { // dimension
            String dimensionRef = attrs.get("ref");
            if (dimensionRef != null) {
                try {
                    CVRange dimensionRange = new CVRange();
                    RangeParser.parseRefString(sheet, dimensionRange, 0, 0, dimensionRef, false);
                    int row1 = dimensionRange.getRow1();
                    int row2 = dimensionRange.getRow2();
                    // Rows are pre-created only when the dimension spans more than one row and the
                    // sheet has none yet; "A1:H500" gives rows 0 to 499.
                    if (row2 > row1 && sheet.getLastRow() == -1) {
                        sheet.initRowsBeforeLoad(row1, row2);
                    }
                } catch (NumberFormatException e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
            break;
        }
        
        case 37: { // selection

            String activeCellRef = attrs.get("activeCell");            
            CVRange activeCell = null;
            if(activeCellRef != null){
            	activeCell = new CVRange();  
                RangeParser.parseRefString(sheet, activeCell, 0, 0, activeCellRef, false);
            }
            
            String cellRangeList = attrs.get("sqref");
            
            if (cellRangeList != null) {
                // sqref holds space-separated ranges; one CVRange is reused for parsing and a
                // clone of it is stored per token.
                StringTokenizer st = new StringTokenizer(cellRangeList);
                CVRange range = new CVRange();
                CVSelection selection = new CVSelection();
                
                while (st.hasMoreTokens()) {
                    RangeParser.parseRefString(sheet, range, 0, 0, st.nextToken(), false);
                    selection.addRange(range.clone());
                }
                selection.setXti(CVBaseUtility.getXti(sheet));
                
                // The active cell is set only when activeCell is present, and only when an sqref
                // built a selection.
                if(activeCell!=null){
                	selection.setActiveRC(activeCell.getRow1(), activeCell.getCol1());
                }
                		               
                sheet.setSelection(selection);
            }
            break;
        }
        
        case 26: // oddHeader
            // Header text is collected from scratch; the end handler parses it.
            characterBufferIndex = 0;
            break;
        
        case 27: // oddFooter
            characterBufferIndex = 0;
            break;
        
        case 28: // hyperlink
            processHyperlinkStart();
            break;
        
        case 30: // dataValidation
            // Data validation is not imported; it is only reported to the parent.
            fillUnsupportedList(UnSupportedData.CALC_DATA_VALIDATION);
            break;
        
        case 34: { // protectedRange
            String passwd = attrs.get("password");
            if (passwd != null) {
                // A password adds a separate report on top of the protected-range report.
                fillUnsupportedList(UnSupportedData.CALC_FILEPASS);
            }
            fillUnsupportedList(UnSupportedData.CALC_FEAT_PROTECTION);
            break;
        }
        
        case 33: // oleObjects
            fillUnsupportedList(UnSupportedData.COMMON_OLE);
            break;
        
        case 45: // conditionalFormatting
        	processConditionalFormattingStart();
        	break;
        
        case 47: { // outlinePr
            String applyStyles = attrs.get("applyStyles");
            // Each outline property changes only when its attribute is present.
            if (applyStyles != null) {
                sheet.getWsBool().setApplyStyles(XlsxReadUtil.isTrue(applyStyles));
            }
            String summaryBelow = attrs.get("summaryBelow");
            if (summaryBelow != null) {
                sheet.getWsBool().setRowSumsBelow(XlsxReadUtil.isTrue(summaryBelow));
            }
            String summaryRight = attrs.get("summaryRight");
            if (summaryRight != null) {
                sheet.getWsBool().setColSumsRight(XlsxReadUtil.isTrue(summaryRight));
            }
            break;
        }
        
        case 50: // formula
			// Same '=' prefix as f, so the end handler can tell an empty formula element by length
			// 1.
			if (isExtLst == false) {
            characterBufferIndex = 1;
            characterBuffer[0] = '=';
			}
        	break;
            
        case 32: // cfRule
        	if (isExtLst == false) {
            // The type attribute must be present; the aggregate types make a rule with kind 2
            // whose template type is chosen below.
            String ruleType = attrs.get("type");
            boolean isAggregate = ruleType.equals("aboveAverage")
               ||ruleType.equals("beginsWith")
               ||ruleType.equals("endsWith")
               ||ruleType.equals("containsBlanks")
               ||ruleType.equals("containsErrors")
               ||ruleType.equals("containsText")
               ||ruleType.equals("duplicateValues")
               ||ruleType.equals("expression")
               ||ruleType.equals("notContainsBlanks")
               ||ruleType.equals("notContainsErrors")
               ||ruleType.equals("notContainsText")
               ||ruleType.equals("timePeriod")
               ||ruleType.equals("uniqueValues")
               ;

            CFRuleTemplateParams ruleTemplateParam = null;
            int templateType = 0;
                        
                if(ruleType!=null){
                   if (ruleType.equals("cellIs")) {
                	   // cellIs makes a kind 1 rule; the operator maps between 0, notBetween 1,
                	   // equal 2, notEqual 3, greaterThan 4, lessThan 5, greaterThanOrEqual 6,
                	   // lessThanOrEqual 7, and any other text to 0.
                	   this.formulaCount = 0;
                    rule = ConditionalFormattingImporterUtil.makeRule(
                            (byte) 1, getCurrentCondFmtRegionIndex());
                    CellValueIsRule area = (CellValueIsRule) rule;
                    templateType = 0;
                    String operator = attrs.get("operator");
                    if (operator != null) {
                        area.setOperator(
                        		operator.equals("between") ? 0
                        		: operator.equals("notBetween") ? 1
                        		: operator.equals("equal") ? 2
                        		: operator.equals("notEqual") ? 3
                        		: operator.equals("greaterThan") ? 4
                        		: operator.equals("lessThan") ? 5
                        		: operator.equals("greaterThanOrEqual") ? 6
                        		: operator.equals("lessThanOrEqual") ? 7
                        		: 0
                        );
                    }
                }
                else if(isAggregate){
                    rule = ConditionalFormattingImporterUtil.makeRule(
                            (byte) 2, getCurrentCondFmtRegionIndex());

                    boolean isText =
                            ruleType.equals("containsText")
                            || ruleType.equals("beginsWith")
                            || ruleType.equals("endsWith")
                            || ruleType.equals("notContainsText")
                            ;

                    if(ruleType.equals("aboveAverage")) {
                        // aboveAverage defaults to true and equalAverage to false; template types
                        // are 25 or 26, or 29 or 30 when equalAverage holds, and stdDev defaults
                        // to 0.
                        String aaString = attrs.get("aboveAverage");
                        boolean isAvg =
                            aaString != null
                            ? XlsxReadUtil.isTrue(aaString)
                            : true;

                        String eaString = attrs.get("equalAverage");
                        boolean isEqual =
                            eaString != null
                            ? XlsxReadUtil.isTrue(eaString)
                            : false;

                        if(isEqual){
                        	templateType = isAvg
                        	               ? 29
                        	               : 30;
                        }
                        else{
                            templateType = isAvg
                                           ? 25
                                           : 26;
                        }

                        String stdDevString = attrs.get("stdDev");
                        int stdDev =
                            stdDevString !=null
                            ? Integer.parseInt(stdDevString)
                            : 0;
                        ruleTemplateParam = new CFRuleAveragesTemplateParams(stdDev);
                        
                    }
                    else if(isText){
                        // Text rules use template 8; the operator maps containsText 0, notContains
                        // 1, beginsWith 2, endsWith 3, others 0, and without an operator the
                        // default params are used.
                        templateType = 8;

                        String operator = attrs.get("operator");
                        if(operator!=null){
                            byte operatorts =
                               operator.equals("containsText")
                               ? (byte) 0
                               : operator.equals("notContains")
                                 ? (byte) 1
                                 : operator.equals("beginsWith")
                                   ? (byte) 2
                                   : operator.equals("endsWith")
                                     ? (byte) 3
                                     : (byte) 0
                                     ;
                            ruleTemplateParam = new CFRuleTextTemplateParams(operatorts);
                        }
                    }
                    else if(ruleType.equals("timePeriod")){
                        String timePeriod = attrs.get("timePeriod");
                        if(timePeriod!=null){
                        // The helper returns the template type at index 0 and the date comparison
                        // type at index 1; without timePeriod the template type is 1.
                        templateType =  ConditionalFormattingImporterUtil.setDateTemplateTypeAndDateComparisonType(timePeriod)[0];
                        int dateComparisonType = ConditionalFormattingImporterUtil.setDateTemplateTypeAndDateComparisonType(timePeriod)[1];
                        ruleTemplateParam = new CFRuleDateTemplateParams(dateComparisonType);
                        }
                        else{
                            templateType = 1;
                            }
                    }
                    else if(ruleType.equals("uniqueValues")){
                        templateType = 7;
                    }
                    else if(ruleType.equals("containsBlanks")){
                        templateType = 9;
                    }
                    else if(ruleType.equals("notContainsBlanks")){
                        templateType = 10;
                    }
                    else if(ruleType.equals("containsErrors")){
                        templateType = 11;
                    }
                    else if(ruleType.equals("notContainsErrors")){
                        templateType = 12;
                    } 
                    else if(ruleType.equals("duplicateValues")){
                        templateType = 27;
                    } 
                    else {
                        // Reached by expression, which uses template type 1.
                        templateType = 1;
                    }
                }
                else if(ruleType.equals("colorScale")){
                    // colorScale, dataBar and iconSet make kinds 3, 4 and 6 with template types 2,
                    // 3 and 4.
                    rule = ConditionalFormattingImporterUtil.makeRule(
                            (byte) 3
                            ,getCurrentCondFmtRegionIndex());
                    templateType = 2;
                }
                else if(ruleType.equals("dataBar")){
                    rule = ConditionalFormattingImporterUtil.makeRule(
                            (byte) 4
                            , getCurrentCondFmtRegionIndex());
                    templateType = 3;
                }
                else if(ruleType.equals("iconSet")){
                    rule = ConditionalFormattingImporterUtil.makeRule(
                            (byte) 6
                            , getCurrentCondFmtRegionIndex());
                    templateType = 4;
                }
                else if(ruleType.equals("top10")){
                    rule = ConditionalFormattingImporterUtil.makeRule(
                            (byte) 2
                            ,getCurrentCondFmtRegionIndex());
                    String bottom = attrs.get("bottom");
                    // top10 is kind 2 with template 5; bottom="1" (per isTrue) means not top, and
                    // rank defaults to 10.
                    boolean isTop = bottom != null ? !XlsxReadUtil.isTrue(bottom) : true;
                    
                    String attrPercent = attrs.get("percent");
                    boolean isPercent = attrPercent != null ? XlsxReadUtil.isTrue(attrPercent) : false; 
                    
                    String attrRank = attrs.get("rank");
                    int rank = attrRank != null ? Integer.parseInt(attrRank) : 10;

                    ruleTemplateParam = new CFRuleFilterTemplateParams(isTop, isPercent, rank);
                    templateType = 5;
                }
            }
        
            // Every branch above sets rule, which is then finished with shared settings.
            rule.setActive(true);
            
            if(ruleTemplateParam == null){
                // Rule types without their own parameters get default template params.
                ruleTemplateParam = new CFRuleDefaultTemplateParams();
            }

            rule.setTemplateType(templateType);
            rule.setTemplateParams(ruleTemplateParam);
            rule.setId(currentCondFmtId);
            
            String dxfIdString = attrs.get("dxfId");

            if (dxfIdString != null) {
                // With dxfId the rule points at that differential format; without it, rules that
                // handle cell formats get -1.
                dxfId = Integer.parseInt(dxfIdString);
                ((ConditionalCellFormattingRule) rule).setDifferentialCellFormatIndex(dxfId);
            } else if(this.rule.handleCellFormat()) {
                ((ConditionalCellFormattingRule) rule).setDifferentialCellFormatIndex(-1);
            }

            String priority = attrs.get("priority");
            if (priority != null) {
            	// Priority is stored as the differential format count minus the file's priority;
            	// with 5 formats and priority 1 the rule gets 4.
            	int count = sheet.getBook().getDifferentialCellFormatMgr().getCount();
        		int priorityValue = Integer.parseInt(priority);
        		// stored priority is the format count minus the file's priority
        		priorityValue = count - priorityValue;
        		rule.setPriority(priorityValue);
            }
            String stopIfTrue = attrs.get("stopIfTrue");
            if(stopIfTrue != null){
                rule.setStopIfTrue(XlsxReadUtil.isTrue(stopIfTrue));
            }
            else{
                rule.setStopIfTrue(false);// absent stopIfTrue means false
            }


            // Conditional rules are flagged for full recalculation.
            rule.setToughRecalc(true);
        }
        	break;
        case 54: // cfvo
	    	if (isExtLst == false) {
	           // Each cfvo restarts the formula count and takes the next 1-based position; a
	           // missing val becomes "0" and a missing gte means true.
	           formulaCount = 0;
	           this.numDomain++;
	           this.type = attrs.get("type");
	           this.val =  attrs.get("val");
	           this.gte =  attrs.get("gte");

	           if (gte != null) {
	        	   isGte = XlsxReadUtil.isTrue(gte);
	           } else {
	        	   isGte = true;
	           }
	           if (val == null) {
	        	   val = "0";
	           }
	    	}
	    	break;
        case 55: // color
        {
        	if (isExtLst == false) {
	        	// Color type: auto gives 0, indexed 1, rgb 2, theme or t 3, none of them 0; types
	        	// 0, 1 and 3 resolve through getColorIndex, type 2 through the ARGB value, and
	        	// tint defaults to 0.
	        	this.numGrange++;
	        	int colorType = 2;
	        	int colorValue = 0;
	        	if (attrs.get("auto") != null) {
	        	    colorType = 0;
	        	} else if (attrs.get("indexed") != null) {
	        	    colorType = 1;
	        	} else if (attrs.get("rgb") == null) {
	        	    if (attrs.get("theme") == null && attrs.get("t") == null) {
	        	        colorType = 0;
	        	    } else {
	        	        colorType = 3;
	        	    }
	        	}
	        	switch (colorType) {
	        	case 0:
	        	case 1:
	        	case 3:
	        	    colorValue = XlsxReadUtil.getColorIndex(attrs, sheet.getBook());
	        	    break;
	        	case 2:
	        	    colorValue = XlsxReadUtil.getARGBColor(attrs.get("rgb")).getRGB();
	        	    break;
	        	}
	        	String tintString = attrs.get("tint");
	        	double tint = tintString != null ? Double.parseDouble(tintString) : 0.0;
	        	color = new CVColor(colorType, colorValue, tint);
        	}
    	}
        	break;
        case 51: // colorScale
        	if (isExtLst == false) {
	            // Counters restart so the scale's cfvo and color children are numbered from 1.
	            this.numDomain = 0;
	            this.numGrange = 0;
        	}
        	break;
        case 52: // dataBar
        	if (isExtLst == false) {	        	
		        this.numDomain = 0;
		        this.numGrange = 0;
	        	
		        // The enclosing cfRule must be of type dataBar; defaults are maxLength 90,
		        // minLength 10 and showValue true, and right-to-left is always off.
		        DatabarRule rule = (DatabarRule)this.rule;
		        final String maxLength = attrs.get("maxLength");
		        if (maxLength != null) {
		            rule.setMaxPercent(Integer.parseInt(maxLength));
		        } else {
		            rule.setMaxPercent(90);
		        }
		
		        final String minLength = attrs.get("minLength");
		        if (minLength != null) {
		            rule.setMinPercent(Integer.parseInt(minLength));
		        } else {
		            rule.setMinPercent(10);
		        }
		
		        final String showValue = attrs.get("showValue");
		        if (showValue != null) {
		            rule.setShowValue(XlsxReadUtil.isTrue(showValue));
		        } else {
		            rule.setShowValue(true);
		        }
		
		        rule.setRightToLeft(false);
        	}
        	break;
        case 53: // iconSet
        	if (isExtLst == false) {
	        	MultiStateRule rule = (MultiStateRule)this.rule;
	        	
		        final String iconSet = attrs.get("iconSet");
		        // Value 3 covers an absent iconSet, 3TrafficLights1 and any name not listed below.
		        int iconSet2 = 3;
		        if (iconSet != null) {
		            if (iconSet.equals("3Arrows")) {
		                iconSet2 = 0;
		            } else if (iconSet.equals("3ArrowsGray")) {
		                iconSet2 = 1;
		            } else if (iconSet.equals("3Flags")) {
		                iconSet2 = 2;
		            } else if (iconSet.equals("3TrafficLights1")) {
		            } else if (iconSet.equals("3TrafficLights2")) {
		                iconSet2 = 4;
		            } else if (iconSet.equals("3Signs")) {
		                iconSet2 = 5;
		            } else if (iconSet.equals("3Symbols")) {
		                iconSet2 = 6;
		            } else if (iconSet.equals("3Symbols2")) {
		                iconSet2 = 7;
		            } else if (iconSet.equals("4Arrows")) {
		                iconSet2 = 8;
		            } else if (iconSet.equals("4ArrowsGray")) {
		                iconSet2 = 9;
		            } else if (iconSet.equals("4RedToBlack")) {
		                iconSet2 = 10;
		            } else if (iconSet.equals("4Rating")) {
		                iconSet2 = 11;
		            } else if (iconSet.equals("4TrafficLights")) {
		                iconSet2 = 12;
		            } else if (iconSet.equals("5Arrows")) {
		                iconSet2 = 13;
		            } else if (iconSet.equals("5ArrowsGray")) {
		                iconSet2 = 14;
		            } else if (iconSet.equals("5Rating")) {
		                iconSet2 = 15;
		            } else if (iconSet.equals("5Quarters")) {
		                iconSet2 = 16;
		            }
		
		        }
		        rule.setIconSet(iconSet2);
		
		        final String percent = attrs.get("percent");
		        boolean isPercent = false;
		        if (percent != null) {
		            isPercent = XlsxReadUtil.isTrue(percent);
		        }
		
		        final String showValue = attrs.get("showValue");
		        if (showValue != null) {
		            // showValue false means only the icon is shown; absent means values are shown
		            // as well.
		            rule.setIconOnly(!XlsxReadUtil.isTrue(showValue));
		        } else {
		            rule.setIconOnly(false);
		        }
		
		        final String reversed = attrs.get("reverse");
		        if (reversed != null) {
		            // reverse sets the reversed icon order; absent means normal order.
		            rule.setReserved(XlsxReadUtil.isTrue(reversed));
		        } else {
		            rule.setReserved(false);
		        }
        	}
        	break;

        case 49: // background
            // Sheet background images are not imported; they are only reported.
            fillUnsupportedList(UnSupportedData.CALC_BACKGROUND);
            break;

        case 56: // extLst
        	this.xmlExtensionTag = true;// content of extLst is skipped until its end tag
    	    break;
        default:
            // Codes without a start handler, including -1 and container tags such as sheetData,
            // return false; the caller does not use the result.
            result = false;
        }
        
        return result;
    }
    
    /*
     * <row r="1" spans="1:9" x14ac:dyDescent="0.2">
     * rowIndex
     * collFirst
     * collLast
     * hidden
     */
    public void processRowStart() {
        // Every tenth row after START_ROW asks the memory manager; when it reports too little
        // memory, an OutOfMemoryError ends the import, and doImportSheet does not catch it.
        count++;
        
        // Each row starts from defaults; -1 marks height, outline level and format index as not
        // set, and colLast -1 means no cell yet.
        rowInfo.unsync = false;
        rowInfo.rowHeight = -1;
        rowInfo.hidden = false;
        rowInfo.outlineLevel = -1;
        rowInfo.collapsed = false;
        rowInfo.formatted = false;
        rowInfo.cellFormatIndex = -1;
        rowInfo.colFirst = 0;
        rowInfo.colLast = -1;
        
        if (count > CalcMemoryManager.START_ROW) {
            if (count % 10 == 0) {
                if (!instance.isEnoughParsingMemory()) {
                    throw new OutOfMemoryError();
                }
            }
        }
        
        String attrValue = attrs.get("r");
        if (attrValue != null) {
            // r is 1-based; when it is missing, index keeps the previous row's value.
            rowInfo.index = XlsxReadUtil.parseInt(attrValue)-1;
        }
        
        attrValue = attrs.get("ht");
        if (attrValue != null) {
            // An explicit height marks the row as custom sized and is stored in twips.
            rowInfo.unsync = true;
            rowInfo.rowHeight = (short) CVUnitConverter.pointToTwip(
                    TFCommonUtil.parseDouble(attrValue));
        }
        
        attrValue = attrs.get("hidden");
        if (attrValue != null) {
            // The presence of hidden, whatever its value, hides the row.
            rowInfo.hidden = true;
        }
        
        attrValue = attrs.get("outlineLevel");
        if (attrValue != null) {
            rowInfo.outlineLevel = Byte.parseByte(attrValue);
        }
        
        attrValue = attrs.get("collapsed");
        if (attrValue != null) {
            rowInfo.collapsed = XlsxReadUtil.isTrue(attrValue);
        }
        
        attrValue = attrs.get("customFormat");
        if (attrValue != null) {
            rowInfo.formatted = XlsxReadUtil.isTrue(attrValue);
            
            // The row style is read only when customFormat is present.
            attrValue = attrs.get("s");
            if (attrValue != null) {
                rowInfo.cellFormatIndex = XlsxReadUtil.parseShort(attrValue);
            }
        }
    }

    /**
     * Counts the letters before the first char below 'A' (digits or '$'), then reads them as base
     * 26; "AB12" gives 2 + 26 * 1 = 28, minus 1 is column 27.
     */
    private static int parseCol(String ref) {
        int col = 0;
        int mul = 1;
        int exp;

        for (exp = 0; exp < 4; ++exp) {
            if (ref.charAt(exp) < 'A') {
                --exp;
                break;
            }
        }
        // When none of the first four chars is below 'A', exp is reset to 0 and only the first
        // char is converted.
        if (exp == 4) {
            exp = 0;
        }
        for (int i = exp; i >= 0; --i) {
            col += mul * (ref.charAt(i) - 64);
            mul *= 26;
        }
        --col;
        return col;
    }

    private void processConditionalFormattingStart() {
    	// Rules inside a conditionalFormatting block are handled again by the cfRule and child
    	// handlers.
    	isExtLst = false;
    	if(condFmtRuleList == null) {
    		condFmtRuleList = new ArrayList<ConditionalFormattingRule>();
    	} else {
    		condFmtRuleList.clear();
    	}
    	
    	String sqref = attrs.get("sqref");
    	cfRegion = new CVRegion();
    	if (sqref != null) {
    	    // sqref holds space-separated ranges; each is parsed and copied into cfRegion by its
    	    // corners.
    	    StringTokenizer tokenizer = new StringTokenizer(sqref, " ");
    	    while (tokenizer.hasMoreTokens()) {
    	        final CVRange range = new CVRange();
    	        RangeParser.parseRefString(sheet, range, 0, 0, tokenizer.nextToken(), false);
    	        cfRegion.addRange(new CVRange(range.getRow1(), range.getCol1(), range.getRow2(), range.getCol2()));
                
            }
        }
        
        currentCondFmtId = currentCondFmtId;
        // The id is raised before any rule in the block is made, so the first block's rules get id
        // 1.
        currentCondFmtId++;
        

    	ruleMgr = sheet.getConditionalFormattingRuleManager();
    	// The rule manager gives the index of this region, which every rule of the block is
    	// created with.
    	currentCondFmtRegionIndex = ruleMgr.getRegionIndex(cfRegion);
    	
    }
  
    private int getCurrentCondFmtRegionIndex() {
        return currentCondFmtRegionIndex;
    }

    
    /**
     * Builds link from the ref, location and r:id attributes: location makes an internal link
     * (type 28) with a text mark; r:id makes a mailto or http link (type 23) or a file link (type
     * 21), described by the text of the range's top-left cell.
     */
    private void processHyperlinkStart() {
        final String refString = attrs.get("ref");
        if (refString != null) {
            range = new CVRange();
            RangeParser.parseRefString(sheet, range, 0, 0, refString, false);
        }
        final String locationString = attrs.get("location");
        if (locationString != null) {
            link = new CVHyperlink(range,
                    28);
            link.setTextMark(locationString.trim());
            final String display = attrs.get("display");
            if (display != null) {
                link.setDescription(display.trim());
            }
        }
        
        final String rId = attrs.get("r:id");
        if (rId != null) {
            CT_Relationship rel = rels.getByID(rId);
            // A relationship id not found in rels ends the method before the tooltip is read.
            if (rel == null) {// unknown relationship ID is ignored
                return;
            }
            URI target = rel.target;               

            if (target.toString().startsWith("mailto")) {
                // mailto targets are stored as non-local URLs; the description is the content of
                // the range's top-left cell, so ref must have been given.
                link = new CVHyperlink(range,
                        23);
                final ICell cell = sheet.get(range.getRow1(),
                        range.getCol1());
                final String description = cell.getCellContent(sheet.getBook());
                link.setDescription(description);
                
                link.setURLNotLocal(true);
                link.setURL(target.toString().trim());
                
            } else if (target.toString().startsWith("http")) {
                link = new CVHyperlink(range,
                        23);
                final ICell cell = sheet.get(range.getRow1(),
                        range.getCol1());
                final String description = cell.getCellContent(sheet.getBook());
                link.setDescription(description);
                
                link.setURLNotLocal(true);
                link.setURL(target.toString().trim());
                
            } else {
                link = new CVHyperlink(range,
                        21);
                final ICell cell = sheet.get(range.getRow1(),
                        range.getCol1());
                final String description = cell.getCellContent(sheet.getBook());
                link.setDescription(description);
                
                link.setURLNotLocal(false);
                String str = target.toString().trim();
                
                String afterStr = str.replaceAll("%20", " ");
                if(afterStr.startsWith("file://")) {
                    link.setAbsolutePath(true);
                }
                
                if(afterStr.startsWith("file:///")) {
                    afterStr = afterStr.substring("file:///".length());
                }
                link.setShortFilePath(0, afterStr);
                link.setExtendFilePath(afterStr);
            }
        }
        final String tooltip = attrs.get("tooltip");
        // The tooltip goes onto whichever link was built by location or r:id.
        if (tooltip != null) {
            link.setScreenTip(tooltip.trim());
        }
    }
 
    /**
     * Pops the element stack and then acts on the code of the closing tag, completing work begun
     * by the start handler with collected text or with the state its children built.
     */
    private void processEndTag() throws SAXException {
        if (!tagStack.isEmpty()) {
            tagStack.pop();
        }
        
        switch (currentTag) {
        case 8: // f
            // Text beyond the leading '=' becomes the formula; an empty f, such as "<f
            // t=\"shared\" si=\"0\"/>", leaves the cell marked as not being a formula.
            if (characterBufferIndex > 1) {
            	cellInfo.formula = new String(characterBuffer, 0, characterBufferIndex);
            } else {
                cellInfo.isFormula = false;
            }
            break;
        
        case 40: { // row
            final RowInfo rowInfo = this.rowInfo;
            
            ARow row;
            // A row with a column span is created when the last accepted column lies past the
            // first; a row whose only cell is column 0 gets a plain row.
            if (rowInfo.colLast > rowInfo.colFirst) {
                row = sheet.newRow(rowInfo.index, rowInfo.colFirst, rowInfo.colLast);
            } else {
                row = sheet.newRow(rowInfo.index);
            }
                
            row.setUnSync(rowInfo.unsync);
            row.setHidden(rowInfo.hidden);
            row.setCollapsed(rowInfo.collapsed);
            row.setFormatted(rowInfo.formatted);
            
            if (rowInfo.rowHeight >= 0) {
                row.setSize(rowInfo.rowHeight);
            }
            
            if (rowInfo.outlineLevel >= 0) {
                row.setOutlineLevel(rowInfo.outlineLevel);
            }
            
            if (rowInfo.cellFormatIndex >= 0) {
                row.setCellFormatIndex(rowInfo.cellFormatIndex);
            }
            
            final List<Cell> cellList = this.cellList;
            // Cells are written in document order and handed back to the pool right after, so no
            // Cell may be kept past this point.
            for (Cell cell : cellList) {
                handleCellInfo(row, cell);
                cell.release();
            }
            
            cellList.clear();
            
            final ASheet sheet = this.sheet;
            
            // The book is told once per sheet index when a row with index 30 or more is done.
            if (rowInfo.index >= 30) {
                Boolean flag = loadCalledMap.get(sheet.getSheetIndex());
                if(flag == null || !flag){
                    sheet.getBook().rowIsLoaded(sheet.getSheetIndex(), rowInfo.index);
                    loadCalledMap.put(sheet.getSheetIndex(), true);
                }
            }
            
            if (sheet.getSheetIndex() == sheet.getBook().getActiveSheetIndex()) {
                // For the active sheet, the book is also told once when a row index reaches 30
                // past the top visible row; with top row 100 that happens at row 130.
                if (rowInfo.index >= (sheet.getTopRow() + 30) && !loadedPrevEditingArea) {
                    sheet.getBook().rowIsLoaded(sheet.getSheetIndex(), rowInfo.index);
                    loadedPrevEditingArea = true;
                }
            }
            break;
        }
        
        case 41: // c
            // Cells past the sheet's maximum column are not queued, so they are never written.
            if (cellInfo.col <= sheet.getMaxCol()) {
                cellList.add(cellInfo);
            }
            break;
        
        case 42: // is
            // Inline string text is registered in the shared string table and the type becomes
            // "s", so handleCellInfo treats it like a shared string.
            if ("inlineStr".equals(cellInfo.dataType)) {
                cellInfo.sstIndex = sheet.getBook().m_SharedStringTable.getIndexOf(new CVUnicodeString(cellInfo.cellValue, null));
                cellInfo.dataType = "s";
            }
            break;
        
        case 43: // t
            // Each t element replaces cellValue with its own text.
            cellInfo.cellValue = new String(characterBuffer, 0, characterBufferIndex);
            break;
        
        case 44: { // v
            final String value = new String(characterBuffer, 0, characterBufferIndex);
            // For "s" the value is a shared string index, and its text is looked up; for "b" the
            // logical value names map to "1" and "0", and any other value stays as read.
            if (cellInfo.dataType != null && cellInfo.dataType.equals("s")) {
                int sst_idx = XlsxReadUtil.parseInt(value);
                cellInfo.sstIndex = sst_idx;
                final CVSharedStringTable sst = sheet.getBook().m_SharedStringTable;
                cellInfo.cellValue = sst.getText(sst_idx);
            } else if ( cellInfo.dataType != null && cellInfo.dataType.equals("b")){            	           
            	if(value.equalsIgnoreCase(LogicalValues.getTrue())){
            		cellInfo.cellValue = "1";
            	}else if(value.equalsIgnoreCase(LogicalValues.getFalse())){
            		cellInfo.cellValue = "0";
            	}else{
            		cellInfo.cellValue = value;
            	}
            }else {
                cellInfo.cellValue = value;
            }
            break;
        }
        
        case 32: { // cfRule
    		SimpleArrayMap attrs = this.attrs;
    	    ASheet sheet = this.sheet;
    		CVRegion cfRegion = this.cfRegion;
    		ConditionalFormattingRule rule = this.rule;
    		
        	
        	if(rule.getType() != 0) { // cell-value rules need no extra formula handling
	            // Type 1 rules get a formula built from the cfRule attributes when no formula
	            // child gave one; types 2, 3 and 5 have their value objects activated, and type 2
	            // also sets clamp and background.
	            if(rule.getType() == 1) {
	            	if(rule.getFirstFormula() == null) {
	            		byte[] formula = ConditionalFormattingImporterUtil.generateConditionalFormula(attrs, sheet, cfRegion, (FormulaIsRule) rule);
	            				           	
	            		if(formula!=null){
	            			rule.setFirstFormula(formula);
	            		}
	            	}
	            }
	            else if(rule.getType() == 2){
	            	GradientRule r = (GradientRule)rule;
	            	r.setClamp(true);
	            	r.setBackground(true);
	            	r.setActivateValueObject(true);
		        }	
		        else if(rule.getType() == 3){
		        	DatabarRule r = (DatabarRule)rule;
		        	r.setActivateValueObject(true);
		        }	
		        else if(rule.getType() != 4 && rule.getType() == 5){
		        	MultiStateRule r = (MultiStateRule)rule;
		        	r.setActivateValueObject(true);
		        }
        	}
	        // A rule is added at its end tag, once its children have set formulas, value objects
	        // and colors.
	        ruleMgr.add(this.rule, true);
	        condFmtRuleList.add(this.rule);
        	break;
        }
        case 50: { // formula
            // The formula text, with its '=', is converted relative to the top-left of the range
            // getUnifiedRange returns for the block; a conversion error leaves bs null and the
            // formula is dropped.
            String formula = characterBufferIndex > 1 ? new String(characterBuffer, 0, characterBufferIndex) : null;
            CVFormulaManager formulaManager = sheet.getBook().getFormulaManager();
            CVRange unifiedRange = CVRangeUtil.getUnifiedRange(cfRegion.getRefs());
            byte[] bs = null;
            try {
                bs = ConditionalFormattingImporterUtil.convertConditionalFormulaStringToByteArray(formulaManager,
                        formula, unifiedRange.getRow1(), unifiedRange.getCol1());
            } catch (FormulaException e) {
            }
            if (bs != null) {
                // For type 0 the count tracks formulas; with operators other than between and
                // notBetween every formula replaces the first, while between 1 and 10 sets first 1
                // and second 10.
                if (rule.getType() == 0) {
                    formulaCount++;
                    // only between / notBetween take a second formula
                    if (rule.getOperator() != 0 && rule.getOperator() != 1) {
                        ((CellValueIsRule) rule).setFirstFormula(bs);
                    } else if (formulaCount == 1) {
                        ((CellValueIsRule) rule).setFirstFormula(bs);
                    } else if (formulaCount == 2) {
                        ((CellValueIsRule) rule).setSecondFormula(bs);
                    }
                } else if (rule.getType() == 1) {
                    ((FormulaIsRule) rule).setFirstFormula(bs);
                } else if (rule.getType() == 2) {
                    // Gradient, data bar and multi-state rules take up to three formulas in order,
                    // and further ones are ignored.
                    formulaCount++;
                    if (formulaCount == 1) {
                        ((GradientRule) rule).setFirstFormula(bs);
                    } else if (formulaCount == 2) {
                        ((GradientRule) rule).setSecondFormula(bs);
                    } else if (formulaCount == 3) {
                        ((GradientRule) rule).setThirdFormula(bs);
                    }
                } else if (rule.getType() == 3) {
                    formulaCount++;
                    if (formulaCount == 1) {
                        ((DatabarRule) rule).setFirstFormula(bs);
                    } else if (formulaCount == 2) {
                        ((DatabarRule) rule).setSecondFormula(bs);
                    } else if (formulaCount == 3) {
                        ((DatabarRule) rule).setThirdFormula(bs);
                    }
                } else if (rule.getType() == 5) {
                    formulaCount++;
                    if (formulaCount == 1) {
                        ((MultiStateRule) rule).setFirstFormula(bs);
                    } else if (formulaCount == 2) {
                        ((MultiStateRule) rule).setSecondFormula(bs);
                    } else if (formulaCount == 3) {
                        ((MultiStateRule) rule).setThirdFormula(bs);
                    }
                }
            }
            break;
        }
		case 54: // cfvo
	    	// The cfvo type maps formula 7, max 3, min 2, num 1, percent 4, percentile 5, anything
	    	// else 1; gradients get an item at position numDomain, data bars use only the first
	    	// two, and multi-state rules get an item with isGte.
	    	if (type != null && val != null) {
		    	
		        cfvo = ConditionalFormattingImporterUtil.parseCFVO(
		                sheet,
		                cfRegion,
		        		(type.equals("formula")
		        		? 7
		        		: type.equals("max")
		        		? 3
		        		: type.equals("min")
		        		? 2
		        		: type.equals("num")
		        		? 1
		        		: type.equals("percent")
		        		? 4
		        		: type.equals("percentile")
		        		? 5
		        		: 1)
		        		,val
		                );
		
		        if (rule.getType() == 2) {
		            ((GradientRule) rule).add(new GradientRule.GradientInterpRuleItem(
		                            cfvo, numDomain));
		        } else if (rule.getType() == 3) {
		            if (numDomain == 1) {
		                ((DatabarRule) rule).setValueObject1(cfvo);
		            } else if (numDomain == 2) {
		                ((DatabarRule) rule).setValueObject2(cfvo);
		            }
		        } else if (rule.getType() == 5) {
		            ((MultiStateRule) rule).add(new MultiStateRule.MultiStateItem(cfvo,
		                    isGte));
		        }
	    	}
	    	break;
        case 55: // color
        {
        	if (isExtLst == false) {
		        // A gradient gets a color item at position numGrange; a data bar takes the color
		        // as its single bar color.
		        if (rule.getType() == 2) {
		            ((GradientRule) rule).add(new GradientRule.GradientRuleItem(
		                    numGrange, color));
		        } else if (rule.getType() == 3) {
		            ((DatabarRule) rule).setColor(color);
		        }
        	}
    	}
        	break;
        
        case 45: // conditionalFormatting
        	// At the end of each block, every region in the sheet's rule manager is stamped with
        	// the sheet's xti.
        	processConditionalFormattingEnd();
            break;
        
        case 13: // sheetProtection
            if (sheet.getProtection() != null) {
                // The flags collected at the start tag are applied in one call.
                sheet.getProtection().setPermissions(permissions);
            }
            break;

        case 16: { // autoFilter
            // Walks the filters in order; the first hidden filter of a run is remembered and
            // becomes host object of the next visible filter's shape. With visibility [true,
            // false, false, true], filter 3's shape hosts filter 1.
            IAutoFilterManager filterManager = sheet.getAutoFilterManager();
            if (filterManager != null) {
                IAutoFilter autofilter = null;
                for (int i = 0; i < filterManager.size(); i++) {
                    IAutoFilter filter = filterManager.get(i);
                    if (!filter.isVisible()) {
                        if (autofilter == null) {
                            autofilter = filter;
                    }
                    } else {
                        if (autofilter != null) {
                            filter.getShape().setHostObj((IHostObj) autofilter);
                            autofilter = null;
                        }
                    }
                }
            }
            break;
        }

        case 17: // filterColumn
            // Clearing it keeps a following filterColumn without colId from writing to the old
            // column.
            autoFilter = null;
            break;
        
        case 18: // filters
            autoFilterData = null;
            break;
        
        case 21: // customFilters
            // Only operator 1 set gives a single condition; operator 2 set gives two conditions
            // joined by AND or OR; neither set adds nothing.
            if (autoFilterData.customOperator2 == -1 && autoFilterData.customOperator1 != -1) {
                autoFilter.setCondition(new FilterItem(autoFilterData.customValue1, autoFilterData.customValue1), autoFilterData.customOperator1);
            } else if (autoFilterData.customOperator2 != -1) {
                autoFilter.setCondition(new FilterItem(autoFilterData.customValue1, autoFilterData.customValue1),
                        autoFilterData.customOperator1, autoFilterData.isAndJoin,
                        new FilterItem(autoFilterData.customValue2, autoFilterData.customValue2), autoFilterData.customOperator2);
            }
            autoFilterData = null;
            break;
        
        case 48: { // mergeCells
            // Ranges covering rows 0 to 65535 are treated as whole columns, ranges covering
            // columns 0 to 255 as whole rows, and others cell by cell; each range is then stored
            // in the merged-cell list at the next position.
            int mergeIndex = 0;
            for (Iterator iterator = ref.iterator(); iterator.hasNext();) {
                CVRange range = (CVRange) iterator.next();
                final int row1 = range.getRow1();
                final int row2 = range.getRow2();
                final int col1 = range.getCol1();
                final int col2 = range.getCol2();
                if (row1 == 0 && row2 == 65535) {
                    // whole columns
                    ASheet _sheet = this.sheet;
                    final int firstRow = _sheet.getFirstRow();
                    final int lastRow = _sheet.getLastRow();
                    for (int i = col2; i >= col1; i--) {
            			CVColInfo mergedColInfo = _sheet.getColInfoMgr().getColInfo(i);                        
        				// The column's format is copied with the merged flag and replaced by the
        				// index of that copy, and non-empty cells in the sheet's used rows get the
        				// flag too.
        				CellFormat newXf = ((CellFormat) _sheet.getBook().m_CFormatMgr.get(mergedColInfo.getCellFormatIndex())).copy();
        				newXf.setMerged(true);
        				      				
        				mergedColInfo.setCellFormatIndex((short)_sheet.getBook().m_CFormatMgr.getIndexOf(newXf));
        				
						for (int j = firstRow; j <= lastRow; j++) {
							if (!_sheet.isEmptyCell(j, i)) {
    	    					setMergedCell(j, i);
        					}
        				}
                    }
                } else if (col1 == 0 && col2 == 255) {
                    // whole rows
					for (int i = row2; i >= row1; i--) {
						ARow mergedRow = sheet.newRow(i);
						// Each row's format is replaced by a merged copy, and the row's non-empty
						// cells get the flag as well.
						CellFormat newXf = ((CellFormat) sheet.getBook().m_CFormatMgr.get(mergedRow.getCellFormatIndex())).copy();
						newXf.setMerged(true);	
						mergedRow.setCellFormatIndex((short) sheet.getBook().m_CFormatMgr.getIndexOf(newXf));
						final int firstCol = mergedRow.getFirstCol();
						final int lastCol = mergedRow.getLastCol();
							for(int j=firstCol;j<=lastCol;j++) {
	    					    if(!sheet.isEmptyCell(i,j)) {
						    		setMergedCell(i, j);
	    					    }
	    					}
                    }
                } else {
                    for (int i = row2; i >= row1; i--) {
                        for (int j = col2; j >= col1; j--) {
                            // Every cell of an ordinary range, empty or not, is passed to
                            // setMergedCell.
                            setMergedCell(i, j);
                        }
                    }
                }
                
                final CVRange addRange = new CVRange(row1,
                        col1, row2, col2);
                sheet.getMergedCells().setMerge(mergeIndex, addRange);
                ++mergeIndex;
            }
            // The region has been applied; the next mergeCells element starts a new one.
            ref = null;
            break;
        }
        
        case 26: { // oddHeader
            // Header text goes to the parser made with argument 0, footer text to the one made
            // with 1; parse errors are logged and the rest of the import continues.
            IHFFilterParser hf = sheet.createHFFilterParser(
                    (byte) 0);
            if (hf != null) {
                try {
                    hf.parseHF(new String(characterBuffer, 0, characterBufferIndex));
                } catch (Exception e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
            break;
        }
        
        case 27: { // oddFooter
            IHFFilterParser hf = sheet.createHFFilterParser(
                    (byte) 1);
            if (hf != null) {
                try {
                    hf.parseHF(new String(characterBuffer, 0, characterBufferIndex));
                } catch (Exception e) {
                    TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
                }
            }
            break;
        }
        
        case 28: // hyperlink
            if (link != null) {
                // The link from processHyperlinkStart is stored, and the range is cleared for the
                // next hyperlink.
                sheet.getHyperlinkMgr().add(link);
                range = null;
            }
            break;
        
        case 56: // extLst
			// Closing extLst brings back normal name lookup in getTag.
			this.xmlExtensionTag = false;
			break;
        default:
            break;
        }

    }
    
    /**
     * Writes one queued cell by its type: no type means a number, or format only when there is no
     * value; "s" a shared string index; "b" a boolean; "e" an error code; "str" a formula string
     * result entered into the shared string table.
     */
    public void handleCellInfo(ARow row, Cell cellInfo) {
        if (cellInfo.dataType == null) {
            if (cellInfo.cellValue == null) {
                sheet.setCellData(row, rowInfo.index, cellInfo.col, cellInfo.xfIndex, true);
                return;
            }
            
            // The stored text is parsed as a double, so "3.5" becomes 3.5.
            double value = TFCommonUtil.parseDouble(cellInfo.cellValue);
            sheet.setCellData(row, rowInfo.index, cellInfo.col, value, cellInfo.xfIndex);
            
        } else if ("s".equals(cellInfo.dataType)) {
            if(cellInfo.cellValue != null){
                // Runs with font index 0 take the cell format's font before the cell is written.
                defaultStringChange(cellInfo);
                sheet.setCellData(row, rowInfo.index, cellInfo.col, cellInfo.sstIndex, cellInfo.xfIndex);
            }
        } else if ("b".equals(cellInfo.dataType)) {
            final boolean value = XlsxReadUtil.isTrue(cellInfo.cellValue);
            sheet.setCellData(row, rowInfo.index, cellInfo.col, value, cellInfo.xfIndex);
        } else if ("e".equals(cellInfo.dataType)) {
            if (cellInfo.cellValue != null) {
                final byte errorCode = CVErr.getErrorType(cellInfo.cellValue);
                sheet.setCellData(row, rowInfo.index, cellInfo.col, errorCode, cellInfo.xfIndex);
            }
        } else if ("str".equals(cellInfo.dataType)) {
            // The formula result text gets its shared string index from the book, and the cell
            // stores that index.
            final int sstIndex = sheet.getBook().getSSTIndex(cellInfo.cellValue);
            sheet.setCellData(row, rowInfo.index, cellInfo.col, sstIndex, cellInfo.xfIndex);
        }
    }
    
    /**
     * Gives runs of the cell's shared string that use font index 0 the font of the cell's format.
     */
    protected final void defaultStringChange(Cell cellInfo) {
        final Strun[] struns = ((CVUnicodeString) sheet.getBook().m_SharedStringTable.get(cellInfo.sstIndex)).getStruns();
        if (struns != null){
            for (int i = 0; i < struns.length; i++) {
                if (struns[i].m_sFontIndex == 0) {
                    final CellFormat cellFormat = (CellFormat) sheet.getBook().m_CFormatMgr.get(cellInfo.xfIndex);
                    struns[i].m_sFontIndex = cellFormat.getCellFont();
                	}
                }
            }
        }
        
    private void processConditionalFormattingEnd() {
    	// Sets the xti of every region in this sheet's conditional formatting manager to this
    	// sheet's index in the book.
    	final int sc = sheet.getBook().getSheetCount();
            for(int i=0;i<sc;i++){
            	ConditionalFormattingRuleMgr ruleMgr = sheet.getConditionalFormattingRuleManager();		
            	int rc = ruleMgr.regionSize();
            	for(int j=0;j<rc;j++){
            		CVRegion region = ruleMgr.getRegion(j);
            		region.setXti(CVBaseUtility.getXti(sheet.getBook(), sheet.getSheetIndex()));
            	}
            }            
        }

    private void checkBufferSize() {
        // Grows buffer by 10 * 1024 chars, keeping its content, once index has reached its length.
        if (index >= buffer.length) {
            char[] tmp = buffer;
            final int toCopy = buffer.length;
            buffer = new char[toCopy + 10 * 1024];
            System.arraycopy(tmp, 0, buffer, 0, toCopy);
        }
    }

    /**
     * Copies the cell's current format with the merged flag set, takes that format's index from
     * the book's format manager and writes it to the cell.
     */
    private void setMergedCell(int row, int col) {
		ASheet _sheet = sheet;
		CellFormat cf;
		cf = _sheet.getCellFormat(row, col);
		CellFormat newXf = cf.copy();
		newXf.setMerged(true);
		
		final short xf = (short) _sheet.getBook().m_CFormatMgr.getIndexOf(newXf);
		
		_sheet.setCellData(row, col, xf, true);
    }
    
    
    // Implements of CVSheetImporter -----------------------------------
    
    protected final void setSheetName(String name) {
        sheetName = name;
    }
    
    
    protected final void setHidden(boolean hidden) {
        isHidden = true;
    }
    
    
    protected final void setSheetIndex(int index) {
        sheetIndex = index;
    }
    
    
    protected final void setSheet(ASheet sheet) {
        this.sheet = sheet;
    }
    
    
    protected final String getSheetName() {
        return sheetName;
    }
    
    
    protected final boolean isHidden() {
        return isHidden;
    }
    

    public final void fillUnsupportedList(UnSupportedData data) {
        // Reports content that is not imported to the parent importer.
        parent.fillUnsupportedList(data);
    }
    

    public final boolean isVeryHidden() {
        return veryHidden;
    }

    public final void setVeryHidden(boolean veryHidden) {
        this.veryHidden = true;
    }
    
    
    protected CVCalcChartDoc createChartDoc(ASheet sheet) {
        // Chart documents made for this importer are tied to the given sheet.
        return new CVCalcChartDoc(sheet);
    }
    
    
    public final void setTheme(IDrawingMLThemeCore theme) {
        this.theme = theme;
    }

    /**
     * Attribute list kept as parallel name and value arrays with a count; it starts with room for
     * 20, is grown by doImportSheet and is refilled for every tag.
     */
    public static final class SimpleArrayMap {
        String[] name = new String[20];
        String[] value = new String[20];
        int count = 0;
        
        SimpleArrayMap() {
            
        }
        
        /**
         * Linear search for the first matching name; returns null when the tag does not have it,
         * and the name passed in must not be null.
         */
        public final String get(String name) {
            String retVal = null;
            final int count = this.count;
            for (int i = 0; i < count; ++i) {
                if (name.equals(this.name[i])) {
                    retVal = this.value[i];
                    break;
                }
            }
            return retVal;
        }
    }

    /**
     * Row attributes for the open row: index is 0-based, rowHeight is in twips, and -1 in
     * rowHeight, outlineLevel or cellFormatIndex means not set; colFirst and colLast give the
     * column span.
     */
    public static final class RowInfo {
        public int index;
        
        public short rowHeight;
        public boolean hidden;
        public byte outlineLevel;
        public boolean collapsed;
        
        public boolean unsync;
        public boolean formatted;
        public short cellFormatIndex;
        
        public int colFirst;
        public int colLast;

        protected RowInfo() {
            
        }
    }

    /**
     * Pooled scratch record for one c element, filled by the cell, f, t, v and is handlers and
     * written to the sheet at row end.
     */
    public static final class Cell {
        public int row, col;
        
        public short xfIndex;
        public String dataType;
        
        public String cellValue;
        public String formula;
        public byte formulaOption;
        
        public int sstIndex;
        
        public String refRangeType;
        public boolean isRefRange;
        public boolean isFormula;
                
        /**
         * Kept when a cell is reused; init clears only isRefRange, and the next f element with ref
         * parses into the same range.
         */
        private CVRange refRange;
        
        /**
         * Static, so it is shared by every importer instance, capped at 50 entries and emptied by
         * clearCache after each doImport.
         */
        private static ArrayList<Cell> pool = new ArrayList<Cell>();
        
        public Cell() {
            refRange = new CVRange();
            
            init();
        }
        
        private void init() {
            // xfIndex and sstIndex start at -1, meaning not set.
            xfIndex = -1;
            sstIndex = -1;
            
            dataType = cellValue = formula = refRangeType = null;
            isFormula = isRefRange = false;
            formulaOption = 0;
        }
        
        public final CVRange getRefRange() {
            return refRange;
        }
        
        public final void release() {
            // Returns the cell to the pool after clearing it, unless 50 cells are already pooled.
            if (pool.size() < 50) {
                init();
                pool.add(this);
            }
        }
        
        public static Cell obtain() {
            // Reuses the most recently released cell, or makes a new one when the pool is empty.
            if (!pool.isEmpty()) {
                return pool.remove(pool.size() - 1);
            }
                
            return new Cell();
        }
        
        public static void clearCache() {
            pool.clear();
        }
    }

    
    /**
     * Holds up to two custom filter conditions; an operator of -1 means unset, and isCustom1
     * decides which slot the next customFilter fills.
     */
    protected final class AutoFilterData {
        public boolean isCustom1 = true;
        public boolean isAndJoin = false;
        
        public byte customOperator1 = -1;
        public String customValue1 = null;
        
        public byte customOperator2 = -1;
        public String customValue2 =  null;
        
        public AutoFilterData() {
            
        }
    }
}
