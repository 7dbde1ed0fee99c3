/*
 * Rebuilds a table-of-contents field result. execute removes the old result, checks that the field
 * sits in the main story and validates the switches, then insertResult walks the paragraphs of the
 * whole story or of one bookmark and picks entries by outline level, level range or a style list.
 * For each entry it puts a generated bookmark on the source paragraph. createEntryResult then
 * writes a nested hyperlink field naming that bookmark, with the entry text and, unless \n is set,
 * a page-reference field that updateOne fills. Every entry becomes its own paragraph with a "toc
 * N" style and tab stops. Positions for the field root, the insertion point and a bookmark end
 * follow the text as it grows, and the scan bounds are recomputed after each insertion.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.common.i18n.TFLocale;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.Story.Element;
import com.tf.write.model.XML;
import com.tf.write.model.XML.Tag;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.properties.FieldProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.RFonts;
import com.tf.write.model.struct.RTab;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.util.FormatUtil.FieldException;
import com.tf.write.model.util.StyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * TOC field: builds a table of contents from the paragraphs of the main story.
 */
public final class CTOC extends Field {
    /**
     * Leader passed to the page-number tab stop added for each entry. It is public and static, so
     * a change applies to every TOC built afterwards.
     */
    public static int temporaryTabLeader = 1;
    
    /**
     * Switch letters paired by index with flags. The switches whose parameters this class
     * evaluates (b, o, p, t) all carry true, while flag-only switches it tests, such as n and u,
     * carry false.
     */
    private static final SpecificSwitchSpec spec = new SpecificSwitchSpec(
            new char[]{'a', 'b', 'c', 'd', 'f', 'h', 'l', 'n', 'o', 'p', 's', 't', 'u', 'w', 'x', 'z'},
            new boolean[]{false, true, true, true, false, false, true, false, true, true, true, true, false, false, false, false});
    
    /**
     * Counter shared by all instances for generated bookmark names. It is seeded from the hash
     * code of a fresh object and incremented once per name tried in createBookmark.
     */
    private static int TEMP_NAME = new Object().hashCode();
    
    /**
     * Names of the bookmarks this instance created for its entries. getParaBookmarkUsedByTOC
     * returns a paragraph's bookmark only when its name is listed here, so links point at the
     * generated bookmark.
     */
    private ArrayList<String> bookmarks = new ArrayList<String>();
    
    /**
     * Style-to-level table from the \t switch. It stays null unless \t has a parameter, and each
     * use checks for null first.
     */
    private Option_T_Parser basedOnStyles = null;
    
    private int minHeadingLevel = 1;
    
    private int maxHeadingLevel = 9;
    
    /**
     * Root start and end, created once in the constructor as Positions so they follow later edits.
     * insertResult uses them to skip paragraphs lying wholly inside this field.
     */
    private Position rootStart = null;
    
    private Position rootEnd = null;
    
    /**
     * Private: instances come from parse. A bad root offset is only logged, which leaves the
     * positions null.
     */
    private CTOC(Story story, RootFieldPos position, int fieldID) {
        super(story, "TOC", position, fieldID);
        try {
            rootStart = story.createPosition(getRootStartOffset());
            rootEnd = story.createPosition(getRootEndOffset());
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }
    }
    
    /**
     * Builds the field at the root position and keeps the given properties as its begin marker. It
     * reads the switches from the field code, so execute can query them through specificSwitches.
     */
    public static FObject parse(FieldCodes fieldCode, Story story, FieldProperties props, int status) {
        CTOC newFieldObject = new CTOC(story, fieldCode.pos, status);
        newFieldObject.begin = props;
        newFieldObject.parseParameters(fieldCode);
        return newFieldObject;
    }
    
    /**
     * Steps run in this order: old result removal, main-story check, switch validation (\b needs a
     * name, \t and \o must parse), scope choice, then insertResult. On failure returnError writes
     * the message into the field. Otherwise the empty string is returned and the entries live in
     * the document text.
     */
    public final String execute(FieldCallback cb, boolean hasRecord) {
        Document doc = cb.getDocument();
        
        try {
            // The old result is removed before a new one is built. The paragraph properties at the
            // result end are read first and then reapplied where the result collapsed. The range
            // starts one character before the result so that character goes too; addFieldSeparator
            // inserts a fresh separator.
            if (root.getResultLength() > 0) {
                Story story = this.story;
                Position fieldStart = story.createPosition(root.getResultEndOffset());
                Element paragraphElement = story.getParagraphElement(fieldStart.getOffset());
                ParagraphProperties paraProp = doc.getPropertiesPool().getParagraphProperties(paragraphElement.getAttributes());
                
                // Example: with the result at offsets 100 to 180, the removed range is 99 to 180,
                // so the character at 99 goes with it.
                Range range = new Range(story.id,
                        this.root.getResultStartOffset() - 1, Position.Bias.Forward,
                        this.root.getResultEndOffset(), Position.Bias.Forward);
                doc.remove(range, true);
                
                doc.setParagraphAttributes(new Range(story.id,
                        fieldStart.getOffset(), Position.Bias.Forward,
                        fieldStart.getOffset(), Position.Bias.Forward), paraProp, true);
            }
        } catch (BadLocationException e) {
            TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
        }
        
        // A field outside the main story is an error
        if (doc.getStory(doc.getMainStory()) != cb.getStory()) {
            // The removal above has already run, so a misplaced field loses its old result before
            // the error is reported.
            return returnError(cb, new FieldException(1, "IDMS_ES024"));
        }
        
        // Parse field switches
        String result = "";
        
        // \b is present but carries no bookmark name.
        SpecificSwitch switchAtom = specificSwitches.getSwitch('b');
        if (switchAtom != null && switchAtom.param == null) {
            return returnError(cb, new FieldException(1, "IDMS_ES006"));
        }
        
        switchAtom = specificSwitches.getSwitch('t');
        if (switchAtom != null && switchAtom.param != null) {
            try {
                // The switch parameter is an FObject and is executed to get its text before the
                // style list is parsed.
                String switchValue = switchAtom.param.execute(cb,
                        hasRecord);
                basedOnStyles = new Option_T_Parser(switchValue);
            } catch (FieldException e) {
                return returnError(cb, new FieldException(1, "IDMS_ES010"));
            }
        }
        
        switchAtom = specificSwitches.getSwitch('o');
        if (switchAtom != null && switchAtom.param != null) {
            try {
                String switchValue = switchAtom.param.execute(cb,
                        hasRecord);
                // rightFormat is true when the value is missing or does not match, and then the
                // error is thrown. The pattern wants exactly one digit, a hyphen, then one digit
                // from 1 to 9, with non-digit filler allowed around them. "1-3" passes, while
                // "12-3" and "3" fail.
                boolean rightFormat = switchValue == null ? true
                        : !switchValue
                                .matches("([^0-9\\x2d])*[0-9]([^0-9\\x2d])*-([^0-9\\x2d])*[1-9]([^0-9\\x2d])*");
                if (rightFormat) {
                    throw new FieldException(
                            1,
                            "IDMS_ES023");
                }
                boolean beginheadingLevel = true;
                // The first digit becomes the minimum and the second the maximum, and then the
                // loop stops. For "0-4" the minimum 0 is raised to 1 and the maximum is 4.
                for (int j = 0; j < switchValue.length(); j++) {
                    char c = switchValue.charAt(j);
                    if (Character.isDigit(c)) {
                        if (beginheadingLevel) {
                            minHeadingLevel = Integer.parseInt(""
                                    + switchValue.charAt(j));
                            minHeadingLevel = minHeadingLevel == 0 ? 1
                                    : minHeadingLevel;
                            beginheadingLevel = false;
                        } else {
                            maxHeadingLevel = Integer.parseInt(""
                                    + switchValue.charAt(j));
                            break;
                        }
                    }
                }
                // Example: "5-2" passes the pattern but gives 5 > 2 and is rejected.
                if (minHeadingLevel > maxHeadingLevel) {
                    throw new FieldException(
                            1,
                            "IDMS_ES023");
                }
            } catch (FieldException e) {
                return returnError(cb, e);
            }
        }
        
        // searching scope
        try {
            // begin stays 0 for the whole story; end is the offset the scan stops at.
            int type,
                    begin = 0,
                    end;
            if (specificSwitches.containsSwitch('b')) {
                // specific bookmark
                String name = specificSwitches.getSwitch('b').param
                        .execute(cb, hasRecord);
                // An unknown bookmark name raises the error below.
                BookMark b = cb.getDocument().getBookmarkManager()
                        .getBookmark(name);
                if (b != null) {
                    begin = b.getStartOffset();
                    // The scan bound is one before the bookmark's end offset.
                    end = b.getEndOffset() - 1;
                    type = EntriesSearchingScope.BOOKMARK;
                } else {
                    throw new FieldException(
                            1,
                            "IDMS_ES008");
                }
            } else {
                // default scope
                end = story.getLength();
                type = EntriesSearchingScope.ENTIRE_DOCUMENT;
            }
            // Failures thrown from insertResult or from the bookmark lookup land in the catch
            // below.
            insertResult(new EntriesSearchingScope(type, begin, end),
                    cb, hasRecord);
        } catch (FieldException e) {
            // The failure is written into the field through returnError; execute still falls
            // through to return the empty result.
            returnError(cb, e);
        }
        
        return result;
    }
    
    /**
     * Walks paragraphs from begin to end. For each selected paragraph it writes an entry at
     * startPos, then moves begin past that paragraph, allowing for text the entry pushed forward.
     * begin and end are plain offsets, so both are recomputed after every insertion. A
     * BadLocationException ends the walk and is only logged.
     */
    private void insertResult(final EntriesSearchingScope scope,
            final FieldCallback cb, final boolean hasRecord) throws FieldException {
        final Story story = super.story;
        final Document doc = story.document;
        final PropertiesPool propPool = doc.getPropertiesPool();
        
        try {
            // add field separator
            Position startPos = story.createPosition(addFieldSeparator(getStartOffset()));
            
            // startPos sits just after the new separator and is the insertion point for every
            // entry. The begin formula below counts on it moving forward past each insertion,
            // which keeps entries in paragraph order.
            int begin = scope.mBegin,
                    end = scope.mEnd;
            // For a bookmark scope the end is held as a Position, so it moves when entries are
            // inserted ahead of it. The whole-document scope re-reads the story length instead.
            Position endPos = scope.mType == EntriesSearchingScope.BOOKMARK ? story.createPosition(end) : null;
                                                      
            // end is refreshed after each entry, so the scan still reaches the end of the growing
            // text.
            while (begin < end) {
                Element currentElem = story.getParagraphElement(begin);
                
                boolean tocEntryConstraints = false;
                // without selecting switches every outlined paragraph with content is an entry
                boolean noSwitches = true;
                checking: if (currentElem.getStartOffset() < rootStart.getOffset()
                        || currentElem.getEndOffset() - 1 > rootEnd.getOffset()) {
                    if (specificSwitches.containsSwitch('u')) {
                        noSwitches = false;
                        int outlineLvl = ParagraphPropertiesResolver
                                .getOutlineLvl(currentElem) + 1;
                        if (outlineLvl >= minHeadingLevel
                                && outlineLvl <= maxHeadingLevel
                                && isTOCEntry(currentElem)) {
                            tocEntryConstraints = true;
                            break checking;
                        }
                    }
                    if (specificSwitches.containsSwitch('t')) {
                        noSwitches = false;
                        // With \t given but without a parameter, basedOnStyles is null and this
                        // test cannot pass.
                        if (basedOnStyles != null
                                && basedOnStyles.isMatchedStyle(currentElem)
                                && isTOCEntry(currentElem)) {
                            tocEntryConstraints = true;
                            break checking;
                        }
                    }
                    if (specificSwitches.containsSwitch('o')) {
                        noSwitches = false;
                        int outlineLvl = ParagraphPropertiesResolver
                                .getOutlineLvl(currentElem) + 1;
                        if (outlineLvl >= minHeadingLevel
                                && outlineLvl <= maxHeadingLevel
                                && isTOCEntry(currentElem)) {
                            tocEntryConstraints = true;
                            break checking;
                        }
                    }
                    // With no selection switch, any paragraph whose resolved outline level is 0 or
                    // more qualifies, provided isTOCEntry finds content in it.
                    if (noSwitches
                            && ParagraphPropertiesResolver.getOutlineLvl(currentElem) + 1 >= 1
                            && isTOCEntry(currentElem))
                        tocEntryConstraints = true;
                }
                
                if (tocEntryConstraints) {
                    // Saved now because begin is later computed from this pre-insertion end.
                    int currentElemEnd = currentElem.getEndOffset();
                    
                    // result position before this entry is inserted
                    int tmpPos1 = startPos.getOffset();
                    String entryTexts = null;
                    
                    RunProperties rP = RunPropertiesResolver
                            .getRunProperties(story
                                    .getLeafElement(currentElem
                                            .getStartOffset()));
                    // data stays null when no entry text is found, and the paragraph is then
                    // skipped.
                    EntryInfo data = null;
                    // A paragraph that opens with a field start takes its entry text from after
                    // that field's separator run, not from its field code.
                    if (rP.getFieldProperties() != null
                            && rP.getFieldProperties().getType() == "start") {
                        int offs = currentElem.getStartOffset();
                        // If no separator run turns up before the paragraph ends, data stays null.
                        searching: while (offs < currentElem.getEndOffset()) {
                            Element leaf = story.getLeafElement(offs);
                            FieldProperties fieldProp = RunPropertiesResolver
                                    .getRunProperties(leaf).getFieldProperties();
                            if (fieldProp != null
                                    && fieldProp.getType() == "separate") {
                                // Moves to the leaf found one past the separator's end, and only
                                // that one leaf's text is taken as the entry text.
                                leaf = story
                                        .getLeafElement(leaf.getEndOffset() + 1);
                                entryTexts = story.getText(leaf.getStartOffset(),
                                        leaf.getEndOffset()
                                                - leaf.getStartOffset());
                                String num = null;
                                ListProperties list = ParagraphPropertiesResolver
                                        .getListPr(currentElem);
                                if (list != null)
                                    num = doc.getListNumberManager()
                                            .getListNumberString(currentElem);
                                int level = getTOCLevel(currentElem);
                                data = new EntryInfo(level, num);
                                
                                break searching;
                            }
                            offs = leaf.getEndOffset();
                        }
                    } else {
                        // For a plain paragraph, the entry is the whole text with line-break and
                        // special characters removed. An empty remainder skips the paragraph.
                        entryTexts = story.getText(currentElem.getStartOffset(),
                                currentElem.getEndOffset()
                                        - currentElem.getStartOffset())
                                .replace(IDelimiterSymbols.NEW_LINE_STRING, "")
                                .replace(IDelimiterSymbols.SPECIAL_STRING, "");
                        if (entryTexts.length() > 0) {
                            String num = null;
                            ListProperties list = ParagraphPropertiesResolver
                                    .getListPr(currentElem);
                            // Here a list number is taken only when the list properties carry an
                            // ilfo above 0. The field-start branch takes it whenever list
                            // properties exist.
                            if (list != null && list.getIlfo() > 0)
                                num = doc.getListNumberManager()
                                        .getListNumberString(currentElem);
                            int level = getTOCLevel(currentElem);
                            data = new EntryInfo(level, num);
                        } else
                            data = null;
                    }
                    if (data == null) {
                        begin = currentElem.getEndOffset();
                        continue;
                    }
                    
                    // The run at the paragraph start supplies the bookmark id that copyBookmark
                    // looks up.
                    Element paraElem = story.getMatchNameElement(currentElem.getStartOffset(), Tag.w_r, false);
                    RunProperties paraRunProp = propPool.getRunProperties(paraElem.getAttributes());
                    int rType = -1;
                    rType = paraRunProp != null ? paraRunProp.getRunType() : rType;
                    
                    /* remove the existing bookmark of the paragraph */
                    BookmarkManager bmngr = copyBookmark(story, paraRunProp);
                    
                    /* Generate bookmark and set to the paragraph of this entry */
                    createBookmark(story, currentElem, bmngr);
                    
                    /* Actually, inserts the TOC entry string */
                    createEntryResult(cb, currentElem, startPos.getOffset(),
                            entryTexts, hasRecord);
                    
                    // newline
                    Range tmpRange;
                    // The entry is closed by a line break with run type 5, inserted at the
                    // insertion point so it follows the entry's text.
                    tmpRange = new Range(story.id, startPos.getOffset(),
                            Position.Bias.Forward, startPos.getOffset(), Position.Bias.Backward);
                    RunProperties rP1 = new RunProperties();
                    rP1.setRunType(5);
                    doc.insertString(tmpRange, IDelimiterSymbols.NEW_LINE_STRING, propPool.addRunProperties(rP1));
                    
                    // -2 due to block structure, we have to control this criteria
                    Element paraElem1 = story
                            .getParagraphElement(startPos.getOffset() - 2);
                    ParagraphProperties paraProp = new ParagraphProperties();
                    // The entry paragraph gets the style named "toc " plus the level, e.g. "toc 2"
                    // for a level-2 entry.
                    paraProp.setStyle(propPool.getStyleID("toc "
                            + getTOCLevel(currentElem), 0));
                    doc.setParagraphAttributes(new Range(story.id,
                            paraElem1.getStartOffset(),
                            Position.Bias.Forward,
                            paraElem1.getEndOffset(), Position.Bias.Forward),
                            paraProp, false);
                    
                    /* Tab settings, TOC page number position */
                    Tabs tabInfo = ParagraphPropertiesResolver
                            .getValidTabs(paraElem1);
                    // Starts from the paragraph's resolved tabs, or from an empty set when none
                    // resolve.
                    Tabs tabs = tabInfo != null ? tabInfo.clone() : new Tabs();
                    
                    PropertiesPool pool = paraElem1.getPropertiesPool();
                    // Integer.MIN_VALUE marks that no indent tab is wanted. Only entries with list
                    // text set one.
                    int temporaryIndent = Integer.MIN_VALUE;
                    if (data.listText != null) {
                        String labelFont = null;
                        @SuppressWarnings("unused")
                        int labelFontSize = 0;
                        // Default indent used when the toc style is not found in the pool.
                        temporaryIndent = 200;
                        Style tocStyle = pool.getStyle("toc " + data.tocLvl, 0);
                        if (tocStyle != null) {
                            ParagraphStyle pStyle = (ParagraphStyle) tocStyle;
                            boolean mainFontBold = false;
                            boolean mainFontItalic = false;
                            if (pStyle.getRunProperties() != -1) {
                                RunProperties runProp = pool.getRunProperties(pStyle.getRunProperties());
                                mainFontBold = runProp.isBold();
                                mainFontBold = mainFontBold != false ? true : runProp.isBoldCS();
                                mainFontItalic = runProp.isItalic();
                                mainFontItalic = mainFontItalic != false ? true : runProp.isItalicCS();
                            }
                            
                            RunProperties tocRunProp = StyleUtils.getRunPropertiesFromStyle(tocStyle, pool);
                            RFonts rFonts = pool.getRunFonts(tocRunProp.getFonts());
                            if (rFonts != null) {
                                if (TFLocale.isCJK(TFLocale.getUILocale()))
                                    labelFont = rFonts.fareast;
                                else if (TFLocale
                                        .isComplexScript(TFLocale.getUILocale()))
                                    labelFont = rFonts.cs;
                                else
                                    labelFont = rFonts.ascii;
                                labelFontSize = tocRunProp.getSize();
                            }
                            
                            ParagraphProperties tocParaProp = pool.getParagraphProperties(pStyle.getParagraphProperties());
                            int indentation = tocParaProp.getLeft();
                            int hanging = tocParaProp.getFirstLine();
                            temporaryIndent = indentation + hanging + 200;
                        }
                    }
                    
                    if (temporaryIndent > Integer.MIN_VALUE) {
                        Tab tab = new Tab(0, temporaryIndent);
                        tabs.addTab(tab);
                    }
                    
                    int pageMargin = getRootStartOffset();
                    
                    // The page-number tab uses the shared temporaryTabLeader. It is added for
                    // every entry, with or without \n.
                    Tab tab = new Tab(2, 0, temporaryTabLeader);
                    tabs.addTab(tab);
                    
                    ParagraphProperties paraProp2 = new ParagraphProperties();
                    paraProp2.setTabs(tabs);
                    // Applies the combined tab set to the entry paragraph, in a second call after
                    // the style was set.
                    cb.getDocument().setParagraphAttributes(new Range(paraElem1.getStory().id,
                            paraElem1.getStartOffset(), Position.Bias.Forward,
                            paraElem1.getEndOffset(), Position.Bias.Backward),
                            paraProp2, false);
                    
                    // If the field starts after this paragraph, the entry went in after it and the
                    // paragraph did not move, so the scan resumes one past its end. Otherwise the
                    // paragraph moved by startPos - tmpPos1. Example: end 120, startPos 50 before
                    // and 80 after gives 80 + 120 - 50 + 1 = 151.
                    if (getStartOffset() > currentElemEnd)
                        begin = currentElemEnd + 1;
                    else
                        begin = startPos.getOffset() + currentElemEnd - tmpPos1 + 1;
                    
                    // Each entry lengthens the story, so a whole-document scan must re-read the
                    // length. A bookmark scope follows the position of its end.
                    end = scope.mType == EntriesSearchingScope.ENTIRE_DOCUMENT ? story
                            .getLength() : endPos.getOffset();
                } else {
                    // Not an entry, so the scan continues with the next paragraph.
                    begin = currentElem.getEndOffset();
                }
            }
        } catch (BadLocationException e) {
            TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
        }
    }
    
    /**
     * Finds the first run at or after offset whose field properties equal this field's end marker.
     * It inserts a hidden separate marker there and returns the offset just after it, where
     * entries are written. The new properties are also kept as this field's separate marker. If no
     * run matches, seperStart stays -1 and the insert is attempted there.
     */
    private int addFieldSeparator(int offset) {
        /* add field separator */
        int seperStart = -1;
        
        Story story = this.story;
        PropertiesPool propPool = story.document.getPropertiesPool();
        
        Element paraElem;
        // Steps run by run, jumping to each run's end offset.
        for(; offset < story.getLength() ; offset = paraElem.getEndOffset()){
            paraElem = story.getMatchNameElement(offset, XML.Tag.w_r, false);
            
            RunProperties rP = propPool.getRunProperties(paraElem.getAttributes());
            FieldProperties fProp = rP != null ? rP.getFieldProperties() : null;
            if(fProp != null && end.equals(fProp)){
                seperStart = paraElem.getStartOffset();
                break;
            }
        }
        
        Document doc = story.document;
        RunProperties rP = new RunProperties();
        rP.setRunType(0);
        FieldProperties fP = new FieldProperties();
        fP.setType("separate");
        fP.setVisible(false);
        rP.setFieldProperties(fP);
        int fIdx = doc.getPropertiesPool().addRunProperties(rP);
        try{
            Range range = new Range(story.id, seperStart, Position.Bias.Forward, seperStart, Position.Bias.Forward);
            doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
        }catch(BadLocationException e){
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
        }
        // One past the inserted marker: the first offset of the new result.
        seperStart++;
        
        separate = fP;
        
        return seperStart;
    }
    
    /**
     * Writes one entry at start. Every piece goes in at the current offset of sepStartPos, so the
     * call order is the text order. First comes an optional separator piece, then a hyperlink
     * field (start, instruction naming the paragraph's bookmark, separate), the list number and
     * the entry text. Unless \n is set, a page-reference field and the hyperlink's end follow;
     * with \n only the end follows.
     */
    private int createEntryResult(FieldCallback cb, Element elem, int start, String entryTexts, boolean hasRecord) {
        int sepStart = -1, 
                result = -1;
        Position sepStartPos = null;
        try {
            sepStartPos = elem.getStory().createPosition(start);
            Document doc = elem.getDocument();
            PropertiesPool propertiesPool = doc.getPropertiesPool();
            int storyId = elem.getStory().id;
            
            /* separators */
            String sep = getSeparator(cb, hasRecord);
            // A non-empty \p value adds a hidden separate marker run and an empty one adds a
            // single space. null, meaning no \p, adds nothing here.
            if(sep != null && sep.length() > 0){
                RunProperties rP = new RunProperties();
                rP.setRunType(0);
                FieldProperties fP = new FieldProperties();
                fP.setType("separate");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                int fIdx = propertiesPool.addRunProperties(rP);
                
                Range r = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(r, IDelimiterSymbols.SPECIAL_STRING, fIdx);
            }else if(sep != null && sep.length() == 0){
                RunProperties rP = new RunProperties();
                rP.setRunType(0);
                
                int fIdx = propertiesPool.addRunProperties(rP);
                
                Range r = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(r, " ", fIdx);
            }
            
            // Opens the hyperlink field with a hidden start marker; its instruction and separate
            // marker follow at the same advancing position.
            RunProperties rP = new RunProperties();
            rP.setRunType(0);
            FieldProperties fP = new FieldProperties();
            fP.setType("start");
            fP.setVisible(false);
            rP.setFieldProperties(fP);
            int fIdx = propertiesPool.addRunProperties(rP);
            
            Range range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
            doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
            
            rP = new RunProperties();
            rP.setRunType(0);
            fP = new FieldProperties();
            fP.setType("instruction");
            fP.setVisible(false);
            rP.setFieldProperties(fP);
            fIdx = propertiesPool.addRunProperties(rP);
            
            range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
            // The instruction names the bookmark createBookmark has just made for this paragraph,
            // so the entry links to it.
            doc.insertString(range, " HYPERLINK \\l \""
                    + getParaBookmarkUsedByTOC(elem) + "\" ", fIdx);
            
            rP = new RunProperties();
            rP.setRunType(0);
            fP = new FieldProperties();
            fP.setType("separate");
            fP.setVisible(false);
            rP.setFieldProperties(fP);
            fIdx = propertiesPool.addRunProperties(rP);
            
            range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
            doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
            
            /* list number of the entry, followed by a tab */
            ListProperties list = ParagraphPropertiesResolver.getListPr(elem);
            // With list properties, the list number string goes ahead of the text in a visible
            // result run that carries a run-level tab.
            if(list != null){
                rP = new RunProperties();
                rP.setRTab(new RTab(180, "none", 2));
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("result");
                fP.setVisible(true);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(range, doc.getListNumberManager().getListNumberString(elem), fIdx);
            }
            
            rP = new RunProperties();
            rP.setRunType(0);
            fP = new FieldProperties();
            fP.setType("result");
            fP.setVisible(true);
            rP.setFieldProperties(fP);
            fIdx = propertiesPool.addRunProperties(rP);
            
            range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
            // The entry text is a visible result run, so it is what the TOC line shows.
            doc.insertString(range, entryTexts, fIdx);
            
            /* tab */
            if(!specificSwitches.containsSwitch('n')){
                // A tab run of type 3 goes before the page number only when getSeparator returned
                // null.
                if(sep == null){
                    rP = new RunProperties();
                    rP.setRunType(3);
                    fP = new FieldProperties();
                    fP.setType("result");
                    fP.setVisible(true);
                    rP.setFieldProperties(fP);
                    fIdx = propertiesPool.addRunProperties(rP);
                    
                    Range r = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                    doc.insertString(r, IDelimiterSymbols.TAB_STRING, fIdx);
                }
                
                rP = new RunProperties();
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("start");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                // result holds the page-reference field's start and sepStart its end marker;
                // updateOne receives both offsets.
                result = sepStartPos.getOffset();
                range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
                
                rP = new RunProperties();
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("instruction");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                // The page-reference instruction names the same bookmark as the hyperlink, with
                // the \h switch.
                doc.insertString(range, " PAGEREF "
                        + getParaBookmarkUsedByTOC(elem) + " \\h ", fIdx);
                
                rP = new RunProperties();
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("separate");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
                
                rP = new RunProperties();
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("end");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                sepStart = sepStartPos.getOffset();
                range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
                
                try {
                    // Fills the page-reference field from its instruction. A failure is only
                    // logged, and the entry is still closed below.
                    updateOne(doc.getStory(storyId), result,
                            sepStart, cb);
                } catch (FieldException e) {
                    TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
                }
                
                // This second end marker closes the outer hyperlink field opened earlier.
                rP = new RunProperties();
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("end");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                range = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING, fIdx);
            }else{
                // With \n there is no page reference, so only the hyperlink's end marker is
                // written.
                rP = new RunProperties();
                rP.setRunType(0);
                fP = new FieldProperties();
                fP.setType("end");
                fP.setVisible(false);
                rP.setFieldProperties(fP);
                fIdx = propertiesPool.addRunProperties(rP);
                
                Range range2 = new Range(storyId, sepStartPos.getOffset(), Position.Bias.Forward, sepStartPos.getOffset(), Position.Bias.Forward);
                doc.insertString(range2, IDelimiterSymbols.SPECIAL_STRING, fIdx);
            }
        } catch (BadLocationException e) {
            TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
        }
        
        return sepStartPos.getOffset();
    }
    
    /**
     * Returns the first character of the evaluated \p parameter, "" for an empty value, or null
     * when \p or its parameter is absent or evaluates to null. For example, a parameter "-x"
     * yields "-". If evaluation fails, the first character of the exception message is used
     * instead.
     */
    private String getSeparator(FieldCallback cb, boolean hasRecord) {
        if (specificSwitches.containsSwitch('p')) {
            FObject param = specificSwitches.getSwitch('p').param;
            if (param != null) {
                try {
                    String str = param.execute(cb, hasRecord);
                    if (str != null) {
                        boolean emptyStr = str.length() == 0;
                        return emptyStr ? "" : "" + str.charAt(0);
                    }
                } catch (FieldException e) {
                    return "" + e.getMessage().charAt(0);
                }
            }
        }
        return null;
    }
    
    /**
     * Decides whether a paragraph has content for an entry; paragraphs directly inside aml content
     * do not qualify. Runs are scanned in order. Type 3 runs and non-empty type 0 runs qualify at
     * once. A field run qualifies when its field parses to an equation with a ruby object or has a
     * non-empty result. Reaching the paragraph end gives false.
     */
    private static boolean isTOCEntry(Element paraElem) {
        if (paraElem.getParentElement().getTag() != Tag.aml_content) {
            Story story = paraElem.getStory();
            PropertiesPool propertiesPool = story.document.getPropertiesPool();
            
            int offs = paraElem.getStartOffset();
            while (offs < paraElem.getEndOffset()) {
                Element elem = story.getMatchNameElement(offs, Tag.w_r, false);
                RunProperties rP = propertiesPool.getRunProperties(elem.getAttributes());
                int type = rP != null ? rP.getRunType() : -1;
                
                /* skip runs inside aml content */
                if (elem.getParentElement().getTag() == Tag.aml_content) {
                    // Skips the whole aml content block in one step.
                    offs = elem.getParentElement().getEndOffset();
                    continue;
                }
                
                if (type == 3) {
                    return true;
                }
                if (type == 0 && elem.getEndOffset() - elem.getStartOffset() > 0) {
                    return true;
                }
                
                if (rP == null || rP.getFieldProperties() == null) {
                    offs = elem.getEndOffset();
                    continue;
                }
                
                // a field counts when it has a ruby object or a non-empty result
                RootFieldPos rootpos = Field.searchRootFieldAt(elem
                        .getStartOffset(), story);
                // Re-parses the field found at this run so its result can be checked. The scan
                // then jumps to the field's root end.
                if (rootpos != null) {
                    try {
                        FObject fobj = FObject.parse(new FieldCodes(rootpos, story), story, null, 0);
                        if (fobj != null) {
                            Field field = (Field) fobj;
                            if (field instanceof CEq
                                    && ((CEq) field).getRubyObject() != null) {
                                return true;
                            }
                            if (field.getResult() != null
                                    && field.getResult().length() > 0) {
                                return true;
                            }
                        }
                    } catch (BadLocationException e) {
                        TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                    } catch (FieldException e) {
                        TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                    }
                    offs = rootpos.endOffset;
                } else {
                    offs = elem.getEndOffset();
                }
            }
        }
        return false;
    }
    
    /**
     * Stores the cause on the field, writes its message as the field's result through updateField
     * and returns that message.
     */
    private String returnError(FieldCallback cb, FieldException cause) {
        
        this.cause = cause;
        updateField(cb, this.cause.getMessage(), isError());
        return this.cause.getMessage();
    }
    
    /**
     * Walks the paragraph one offset at a time, reading the run at each. It returns the name of
     * the first bookmark-start annotation on a type 14 run whose name is in bookmarks, or null
     * when none is found.
     */
    private String getParaBookmarkUsedByTOC(Element paraElem) {
        int offs = paraElem.getStartOffset();
        Story story = this.story;
        while (offs < paraElem.getEndOffset()) {
            Element elem = story.getMatchNameElement(offs, Tag.w_r, false);
            PropertiesPool pool = elem.getPropertiesPool();
            RunProperties runProperties = pool.getRunProperties(elem.getAttributes());
            
            if (runProperties.getRunType() == 14) {
                int id = runProperties.getBookMarkID();
                if (id != -1) {
                    BookMark bm = elem.getDocument().getBookmarkManager().getBookMark(id);
                    String type = bm.bookMarkAnnotProp.getType();
                    String name = bm.bookMarkAnnotProp.getName();
                    // Only a bookmark's start annotation is matched, with the type compared
                    // ignoring case.
                    if (type != null &&
                            type.equalsIgnoreCase("Word.Bookmark.Start")) {
                        if (bookmarks.contains(name)) {
                            return name;
                        }
                    }
                }
            }
            
            offs++;
        }
        return null;
    }
    
    /**
     * The level defaults to 1. With \t and a matching style, the style table decides. Otherwise a
     * heading style level n in 0..8 gives n + 1, and failing that a resolved outline level n of 0
     * or more gives n + 1. Example: heading level 2 gives TOC level 3.
     */
    private int getTOCLevel(Element paraElem) {
        int result = 1;
        
        if (specificSwitches.containsSwitch('t') && basedOnStyles != null
                && basedOnStyles.isMatchedStyle(paraElem)) {
            result = basedOnStyles.getLevel(paraElem);
        } else {
            PropertiesPool propertiesPool = paraElem.getPropertiesPool();
            if (specificSwitches.containsSwitch('u')) {
                ParagraphStyle style = ParagraphPropertiesResolver.getStyle(paraElem);
                int headingLvlNumber = StyleUtils.getHeadingStyleLevel(
                        propertiesPool, style);
                if (headingLvlNumber >= 0 && headingLvlNumber < 9) {
                    result = headingLvlNumber + 1;
                } else {
                    // check "outlineLvl"
                    int outlineLvl = ParagraphPropertiesResolver
                            .getOutlineLvl(paraElem);
                    if (outlineLvl >= 0)
                        result = outlineLvl + 1;
                }
            }
            
            ParagraphStyle style = ParagraphPropertiesResolver.getStyle(paraElem);
            if (style != null) {
                int headingLvlNumber = StyleUtils.getHeadingStyleLevel(
                        propertiesPool, style);
                if (headingLvlNumber >= 0 && headingLvlNumber < 9) {
                    result = headingLvlNumber + 1;
                } else {
                    // check "outlineLvl"
                    int lvl = ParagraphPropertiesResolver
                            .getOutlineLvl(paraElem);
                    if (lvl >= 0)
                        result = lvl + 1;
                }
            }
        }
        return result;
    }
    /**
     * Supplies the switch table used when this field's switches are parsed.
     */
    @Override
    protected final SpecificSwitchSpec getSpec() {
        return spec;
    }
    
    /**
     * Per-entry data: the TOC level and the list number string, which is null when the paragraph
     * has none. A non-null listText makes insertResult add an indent tab.
     */
    private static final class EntryInfo {
        int tocLvl;
        String listText;
        
        EntryInfo(int tocLvl, String listText) {
            this.tocLvl = tocLvl;
            this.listText = listText;
        }
        
        public final String toString() {
            return "[TOC LEVEL] : " + tocLvl;
        }
    }
    
    /**
     * Scan bounds: ENTIRE_DOCUMENT runs from 0 to the story length, BOOKMARK from the bookmark's
     * start to one before its end.
     */
    private static final class EntriesSearchingScope {
        static final int BOOKMARK = 1;
        static final int ENTIRE_DOCUMENT = 0;
        
        EntriesSearchingScope(int type, int begin, int end) {
            mType = type;
            mBegin = begin;
            mEnd = end;
        }
        
        int mType, mBegin, mEnd;
    }
    
    /*
     * Parses the \t switch: comma separated style names, each optionally
     * followed by its TOC level (default 1).
     */
    private final static class Option_T_Parser {
        private String param;
        
        /**
         * Style name to level, filled once by initTable. A name listed twice keeps the later
         * level.
         */
        HashMap<String, Integer> map;
        
        /**
         * A null list is rejected with NullPointerException, and the table is built immediately.
         */
        public Option_T_Parser(String param) {
            if (param == null)
                throw new NullPointerException();
            this.param = param;
            initTable();
        }
        
        /**
         * Unlisted styles and a null style name fall back to level 1.
         */
        int getLevel(Element paraElem) {
            String styleNm = ParagraphPropertiesResolver.getStyle(paraElem)
                    .getName();
            if (styleNm != null) {
                Integer result = map.get(styleNm);
                if (result != null)
                    return result.intValue();
            }
            return 1;
        }
        
        public final boolean isMatchedStyle(Element paraElem) {
            String styleName = ParagraphPropertiesResolver.getStyle(paraElem).getName();
            // True exactly when the paragraph's style name is a key of the table.
            return map.containsKey(styleName);
        }
        
        /**
         * Tokens alternate between style names and optional levels. A level token (1 to 9) after a
         * pending name sets that name's level. Any other token closes the pending name at level 1
         * and becomes the new pending name. Example: "Title,Note,3" maps Title to 1 and Note to 3.
         * A level token with no pending name, or a number out of range such as 12, is taken as a
         * style name.
         */
        private void initTable() {
            if (map == null) {
                StringTokenizer tokens = new StringTokenizer(param, ",");
                map = new HashMap<String, Integer>();
                // (stylename, tocLevel)
                String style = null;
                
                while (tokens.hasMoreTokens()) {
                    String token = tokens.nextToken();
                    token = token.trim();
                    
                    if (canLevel(token)) {
                        if (style != null) {
                            map.put(style, new Integer(Integer.parseInt(token)));
                            style = null;
                            continue;
                        }
                        style = token;
                        continue;
                    }
                    // insert default lvl 1
                    if (style != null) {
                        map.put(style, new Integer(1));
                    }
                    style = token;
                }
                if (style != null) {
                    map.put(style, new Integer(1));
                }
            }
        }
        
        /**
         * True only for integers from 1 to 9; anything unparsable gives false.
         */
        private static boolean canLevel(String token) {
            boolean result = false;
            try {
                int level = Integer.parseInt(token);
                if (0 < level && level <= 9)
                    result = true;
            } catch(NumberFormatException e){
                // conversion error -> level option is not valid
            }
            return result;
        }
        
        public final String toString() {
            return map.toString();
        }
    }
    
    /**
     * Looks up the bookmark by the run's bookmark id. When the stored bookmark has that id, the
     * bookmark of the same name is removed. Returns the document's bookmark manager for
     * createBookmark.
     */
    private BookmarkManager copyBookmark(Story story, RunProperties rP){
        BookmarkManager bManager = story.document.getBookmarkManager();
        String bookmarkName = null;
        
        int bookmarkId = rP.getBookMarkID();
        BookMark bookmark = bManager.getBookMark(bookmarkId);
        if(bookmark != null && bookmark.id == bookmarkId){
            bookmarkName = bookmark.bookMarkAnnotProp.getName();
        }
        if(bookmarkName != null){
            BookMark bMark = bManager.getBookmark(bookmarkName);
            bManager.removeBookmark(bMark);
        }
        
        return bManager;
    }
    
    /**
     * Builds names of the form "_Toc" plus the shared counter until the manager does not already
     * hold one. It then bookmarks the paragraph from its start (one later when the first child run
     * has type 8) to one before its end. The name is recorded in bookmarks so the entry's
     * hyperlink and page reference can find it.
     */
    private void createBookmark(Story story, Element paraElem, BookmarkManager bmngr){
        BookmarkManager bM = story.document.getBookmarkManager();
        String bm_suffix;
        do {
            // create a new bookmark for this paragraph
            bm_suffix = "_Toc" + (TEMP_NAME++);
        } while (bM.containsName(bm_suffix));
        
        int offs = 
                RunPropertiesResolver.getRunProperties(paraElem.getElement(0)).getRunType() == 8
                    ? paraElem.getStartOffset() + 1
                    : paraElem.getStartOffset();
        
        bmngr.addBookmark(story, bm_suffix, offs, paraElem
                .getEndOffset() - 1);
        bookmarks.add(bm_suffix);
        
        bmngr.getBookmark(bm_suffix);
    }
}
