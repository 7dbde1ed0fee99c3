/*
 * Exports a write Document, or selected ranges of it, or a single element subtree, as RTF. It
 * walks the elements in document order and hands each one to a converter registered for its XML
 * tag; the converters build objects in an RtfFile tree, which write() serializes at the end. Two
 * stacks track nesting: blockElementStack holds the source elements still open and containerStack
 * holds the RTF container each one produced, so leaving a parent pops both, closes the container
 * and runs the converter's end handler. Header/footer, note and comment stories are converted
 * inline where they are referenced, with their roots reparented so the same unwinding applies.
 * Converters call back into the writer for shared state: header tables, open fields, table, row
 * and table-style stacks, shape groups and z-order maps, and the current run, section and shape.
 * init() must run before any conversion, and write() calls it first.
 */
package com.tf.write.filter.rtf.ex;

import com.tf.base.TFLog;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.write.export.WriteExporter;
import com.tf.write.filter.rtf.ex.converter.RtfAnnotationConverter;
import com.tf.write.filter.rtf.ex.converter.RtfCompatConverter;
import com.tf.write.filter.rtf.ex.converter.RtfDocInfoConverter;
import com.tf.write.filter.rtf.ex.converter.RtfDocPrConverter;
import com.tf.write.filter.rtf.ex.converter.RtfEndnoteConverter;
import com.tf.write.filter.rtf.ex.converter.RtfFootnoteConverter;
import com.tf.write.filter.rtf.ex.converter.RtfHdrFtrConverter;
import com.tf.write.filter.rtf.ex.converter.RtfParagraphConverter;
import com.tf.write.filter.rtf.ex.converter.RtfRunConverter;
import com.tf.write.filter.rtf.ex.converter.RtfSectionConverter;
import com.tf.write.filter.rtf.ex.converter.RtfStyleConverter;
import com.tf.write.filter.rtf.ex.converter.RtfTableCellConverter;
import com.tf.write.filter.rtf.ex.converter.RtfTableConverter;
import com.tf.write.filter.rtf.ex.converter.RtfTableRowConverter;
import com.tf.write.filter.rtf.ex.converter.RtfTextboxConverter;
import com.tf.write.filter.rtf.ex.converter.V_groupConverter;
import com.tf.write.filter.rtf.ex.converter.W_pictConverter;
import com.tf.write.filter.rtf.ex.ole.ObjectInfo;
import com.tf.write.filter.rtf.ex.ole.ReservedObject;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractFtnEdn;
import com.tf.write.filter.rtf.ex.rtflib.docarea.AbstractRunContainer;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFieldInstruction;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfFile;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfParagraph;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfRun;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfSection;
import com.tf.write.filter.rtf.ex.rtflib.drawing.DrawingElement;
import com.tf.write.filter.rtf.ex.rtflib.drawing.RtfShapeGroup;
import com.tf.write.filter.rtf.ex.rtflib.drawing.ShapeElement;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfColorTable;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfFontTable;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfHeader;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfListTable;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfRevTbl;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyle;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyleSheetTable;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.Story.BranchElement;
import com.tf.write.model.Story.Element;
import com.tf.write.model.XML;
import com.tf.write.model.XML.Tag;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.Compat;
import com.tf.write.model.properties.DocPr;
import com.tf.write.model.properties.Fonts;
import com.tf.write.model.properties.ParagraphStyle;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.RFonts;
import com.tf.write.util.ElementIterator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;

/**
 * Exporter built on WriteExporter, which supplies the writer, the document, the element iterator
 * and, when partialExport is set, the range roots. An instance serves one write() call, since
 * write() closes the writer and drops rtfFile and converterTable.
 */
public class RtfWriter extends WriteExporter {

    ////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////
    public static final int IN_DOCUMENT_BODY = 0;

    /**
     * IN_DOCUMENT_BODY and IN_HEADER_FOOTER are the values setArea stores. They pick the z-order
     * and id maps a shape is registered in, and the same value is written as the shpfhdr shape
     * property for top-level shapes.
     */
    public static final int IN_HEADER_FOOTER = 1;

    ////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////
    /**
     * Stack of Element to be popped when end of the element or before current block element.
     */
    private Stack blockElementStack = new Stack();

    /**
     * Stack of RtfElement to be closed
     */
    private Stack containerStack = new Stack();

    /** 각 Element에 대한 converter가 들어있는 table */
    private Hashtable converterTable;

    /** RtfFile object */
    private RtfFile rtfFile;

    /**
     * Current write area, one of the two constants above, set by converters through setArea. It
     * starts at 0, which is IN_DOCUMENT_BODY, and is read only by putZOrder2Drawing and
     * putId2Shape.
     */
    private int area;

    /**
     * rtf파일의 table element. font table을 얻기 위해 필요.
     */
    private RtfFontTable fontTbl;

    /**
     * rtf파일의 table element. color table을 얻기 위해 필요.
     */
    private RtfColorTable colorTbl;

    /**
     * rtf파일의 table element. stylesheet table을 얻기 위해 필요.
     */
    private RtfStyleSheetTable styleSheetTbl;

    /**
     * rtf파일의 table element. list table을 얻기 위해 필요.
     */
    private RtfListTable listTbl;

    /**
     * 변경 revTbl - 추후에 생성하여 set시킨다.
     */
    private RtfRevTbl revTbl = null;

    /**
     * text property 설정이 되는 run에 대한 element.
     */
    private RtfRun currentRun;

    /**
     * field의 배열을 저장.
     */
    private FieldManager fieldManager = new FieldManager();

    /**
     * pict 안이면 true , outside of pict 면 false.
     */
    private boolean inPict;

    /**
     * table stack.
     */
    private Stack tableStack = new Stack();

    /**
     * Row stack.
     */
    private Stack rowStack = new Stack();

    /** section */
    private RtfSection currentSection;

    /**
     * Shape group nesting depth, raised and lowered by converters through increaseGroupLevel and
     * decreaseGroupLevel. Only drawings registered at depth 0 get the shpfhdr property.
     */
    private int groupLevel;

    /**
     * Body drawings keyed by their source z-order as Integer. The map is recreated in init() and
     * renumbered into a dense shpz sequence by arrangeShapesZOrder.
     */
    private Hashtable zOrder2mainDocShapes;

    /**
     * Header/footer drawings keyed by source z-order. They are numbered separately from the body
     * map.
     */
    private Hashtable zOrder2headerShapes;

    /**
     * Open RtfShapeGroup objects, innermost on top, created in init(). popShapeGroup and
     * topShapeGroup return null when it is empty.
     */
    private Stack groupShapeStack;

    /**
     * Body shape instructions keyed by Integer id, filled by putId2Shape while area is
     * IN_DOCUMENT_BODY.
     */
    private Hashtable id2mainDocShapes;

    /**
     * Header/footer shape instructions keyed by Integer id, filled by putId2Shape while area is
     * IN_HEADER_FOOTER.
     */
    private Hashtable id2headerShapes;

    /** RtfShape */
    private ShapeElement currentShape;

    /**
     * Stack of objectInfo stack
     */
    private Stack objectInfosStack = new Stack();

    /** 콘트롤이 ftnEdn 영역에 존재하는지 여부를 판단 */
    private AbstractFtnEdn ftnEdn;

    /** footnote, endnote 처리위한 현재 w:p element를 가지고 있음 */
    private Element currentW_p;

    /** style */
    private boolean derived = true;

    /** copy mode */
    private boolean copyMode;

    /** Currently applied table style */
    private Stack tblStyleStack = new Stack();

    /**
     * Current element.
     */
    Element currentElement = null;

    /**
     * 북마크 시작, 끝 처리를 위해 사용
     */
    private ArrayList bookmarkArray = new ArrayList();

    /**
     * 메모 시작, 끝 처리를 위해 사용
     */
    private ArrayList commentStories = new ArrayList();

    /** 스타일의 Infinite Loop를 잡아낸다. */
    private ArrayList convertingStyles = new ArrayList();

    ////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////
    public RtfWriter(Writer writer, Document doc) {
        super(writer, doc);
    }

    /**
     * The superclass receives a length, not an end offset. For example, start 10 and end 25 are
     * passed on as offset 10 and length 15, whereas the Element constructor below passes both
     * offsets unchanged.
     */
    public RtfWriter(Writer writer, Document doc, int startOffset, int endOffset) {
        super(writer, doc, startOffset, endOffset - startOffset);
    }

    /**
     * derived and copyMode are only stored here; converters read them through isDerived() and
     * isCopyMode(). The shorter constructors default them to true and false.
     */
    public RtfWriter(Writer writer, Document doc, Range[] ranges, boolean derived, boolean copyMode) {
        super(writer, doc, ranges);
        this.derived = derived;
        this.copyMode = copyMode;
    }

    public RtfWriter(OutputStream anOS, Document document) {
        // The stream is wrapped in an OutputStreamWriter that uses the platform default charset.
        super(new OutputStreamWriter(anOS), document);
    }

    public RtfWriter(Writer writer, Element element) {
        super(writer, element);
    }

    public RtfWriter(Writer writer, Element element, int startOffset, int endOffset) {
        super(writer, element, startOffset, endOffset);
    }

    public RtfWriter(Writer writer, Document doc, Range[] ranges) {
        // Delegates with derived set to true; the next constructor then adds copyMode set to
        // false.
        this(writer, doc, ranges, true);
    }

    public RtfWriter(Writer writer, Document doc, Range[] ranges, boolean derived) {
        this(writer, doc, ranges, derived, false);
    }

    /**
     * bookmark start를 처리한다.
     * 
     * @param element
     * @param runProps
     */
    private void processBookmarkStart(Element element, RunProperties runProps) {
        // Bookmarks are emitted only when the innermost non-placeholder RTF container is a
        // paragraph. Otherwise the start run is dropped and nothing is queued for its end.
        RtfElement parent = topRtfElement();

        if (parent instanceof RtfParagraph) {
            RtfParagraph rtfContainer = (RtfParagraph) parent;
            // Looks up the bookmark by the ID held in the run's properties; a null result skips
            // the run.
            BookMark bookmark = element.getDocument().getBookmarkManager().getBookMark(runProps.getBookMarkID());

            if (bookmark != null) {
                // A collapsed bookmark, whose start offset equals its end offset, gets its start
                // marker newBookmark(0) and end marker newBookmark(1) at once. It is therefore
                // never queued.
                if (bookmark.getStartOffset() == bookmark.getEndOffset()) {
                    AnnotationProperties bookmarkProp = bookmark.bookMarkAnnotProp;

                    rtfContainer.newBookmark(0).setName(bookmarkProp.getName());

                    rtfContainer.newBookmark(1).setName(bookmarkProp.getName());
                } else {
                    // start로 추가할 경우
                    AnnotationProperties bookmarkProp = bookmark.bookMarkAnnotProp;
                    // A ranged bookmark gets only its start marker now and is queued in
                    // bookmarkArray. processCommentAndBookmarkEnd writes the end marker once a
                    // later run of the same story reaches its end offset.
                    rtfContainer.newBookmark(0).setName(bookmarkProp.getName());
                    // end로 추가할 경우
                    bookmarkArray.add(bookmark);
                }
            }
        }
    }

    /**
     * comment start를 처리한다
     * 
     * @param element
     * @param runProps
     */
    private void processCommentStart(Element element, RunProperties runProps) {
        // Unlike bookmarks, comments accept any AbstractRunContainer as the parent, not only a
        // paragraph.
        RtfElement parent = topRtfElement();

        if (parent instanceof AbstractRunContainer) {
            AbstractRunContainer rtfContainer = (AbstractRunContainer) parent;
            int storyID = runProps.getStoryID();
            // The run's story ID must name a CommentStory; the cast and the commentAnnotProp
            // access rely on that.
            CommentStory commentStory = (CommentStory) getDocument().getStory(storyID);
            AnnotationProperties commentProp = commentStory.commentAnnotProp;
            String id = commentProp.getID();

            // A zero-length comment writes no start memo marker. Its content elements are
            // converted right away through convertToRtf, which applies the same stack logic
            // recursively.
            if (commentStory.getStartOffset() == commentStory.getEndOffset()) {
                Element contentRoot = commentStory.getContentRootElement();
                ElementIterator ei = new ElementIterator(contentRoot);
                Element contentElement;

                while ((contentElement = ei.next()) != null) {
                    convertToRtf(contentElement);
                }

                // Walking the comment content leaves that story's elements on the stacks and
                // changes currentElement. This unwinds the stacks back to the run's parent before
                // the main story continues.
                setElementParents(element);
            } else {
                // A ranged comment writes only its start memo marker now and is queued in
                // commentStories. The end marker and the comment content come later from
                // processCommentAndBookmarkEnd.
                rtfContainer.newMemo(0).setId(id);

                commentStories.add(commentStory);
            }
        }
    }

    /**
     * bookmark와 comment end를 처리한다.
     * 
     * @param element
     * @param bookmarkArray
     * @param commentStories
     */
    private boolean processCommentAndBookmarkEnd(Element element, ArrayList bookmarkArray, ArrayList commentStories) {
        // convertElement calls this for every w:r. It returns true when the run has already been
        // written in pieces split around end markers, and in that case the normal run conversion
        // is skipped.
        boolean hasBookMarkOrCommentEnd = false;
        // Takes from the queues every bookmark and comment of this run's story whose end offset is
        // at or before the run's end, sorted by end offset.
        EndItem[] items = createSortedEndItemsIfNecessary(element, bookmarkArray, commentStories);

        if (items.length > 0) {
            // The cast holds because the helper returns items only when the top container is an
            // AbstractRunContainer.
            AbstractRunContainer rtfContainer = (AbstractRunContainer) topRtfElement();
            hasBookMarkOrCommentEnd = true;

            // process bookmark, comment end items orderly
            int charsCount = 0;
            // charsCount counts the characters of the run, measured from its start, already
            // written as pieces. currentOffset is the current item's end relative to the run
            // start.
            int currentOffset = 0;
            // Becomes true when the last item ends before the run's end, which means a tail of
            // text is still unwritten after the loop.
            boolean isEndOfRunElement = true;

            for (int i = 0; i < items.length; i++) {
                EndItem endItem = items[i];
                // Example: a run spanning 100 to 120 with items ending at 105 and 112. The piece
                // 100–105 is written, then the first marker; then 105–112 and the second marker.
                // charsCount is now 12, less than 20, so the tail 112–120 is written after the
                // loop.
                currentOffset = endItem.getEndOffset() - element.getStartOffset();

                if (currentOffset > charsCount) {
                    // Each piece is a new leaf carrying the run's attributes and parent. It goes
                    // straight to the registered w:r converter rather than through convertElement,
                    // so the end-item check does not run again for the piece.
                    Story.LeafElement newElement = element.getStory().createLeafElement(XML.Tag.w_r,
                            element.getParentElement());
                    newElement.setAttributes(element.getAttributes());
                    newElement.setStartOffset(element.getStartOffset() + charsCount);
                    newElement.setEndOffset(element.getStartOffset() + currentOffset);

                    try {
                        RtfConverter runConverter = getConverter(XML.Tag.w_r);
                        runConverter.convertElement(newElement);
                    } catch (DocumentStructureException dse) {
                        TFLog.debug(TFLog.Category.WRITE, dse.getMessage());
                    }
                }

                // Equivalent to charsCount = currentOffset.
                charsCount += currentOffset - charsCount;
                isEndOfRunElement = charsCount >= (element.getEndOffset() - element.getStartOffset()) ? false : true;

                // The item's kind decides which end marker is written after the text piece.
                switch (endItem.type) {
                case EndItem.BOOKMARK_END:
                    // process bookmark end
                    BookMark bookMark = (BookMark) endItem.getContent();
                    AnnotationProperties bookmarkProp = bookMark.bookMarkAnnotProp;

                    // newBookmark(1) writes the end marker, matching the newBookmark(0) written at
                    // the start.
                    rtfContainer.newBookmark(1).setName(bookmarkProp.getName());
                    break;
                case EndItem.COMMENT_END:
                    // process comment end
                    CommentStory commentStory = (CommentStory) endItem.getContent();
                    AnnotationProperties commentProp = commentStory.commentAnnotProp;
                    String id = commentProp.getID();

                    // Writes the memo end marker and then converts the comment's content elements
                    // right after it. A ranged comment's body therefore follows its end marker in
                    // the output.
                    rtfContainer.newMemo(1).setId(id);

                    // process properties
                    Element contentRoot = commentStory.getContentRootElement();
                    ElementIterator ei = new ElementIterator(contentRoot);
                    Element contentElement;

                    while ((contentElement = ei.next()) != null) {
                        convertToRtf(contentElement);
                    }

                    // Brings the block and container stacks back to this run's parent after the
                    // comment story's elements were pushed.
                    setElementParents(element);
                    break;
                }
            }

            // process remained end items
            if (isEndOfRunElement) {
                // Writes the rest of the run, from charsCount to the run's end, as one more piece
                // with the same attributes.
                Story.LeafElement newElement = element.getStory().createLeafElement(XML.Tag.w_r, element.getParentElement());
                newElement.setAttributes(element.getAttributes());
                newElement.setStartOffset(element.getStartOffset() + charsCount);
                newElement.setEndOffset(element.getEndOffset());

                try {
                    RtfConverter runConverter = getConverter(XML.Tag.w_r);
                    runConverter.convertElement(newElement);
                } catch (DocumentStructureException dse) {
                    TFLog.debug(TFLog.Category.WRITE, dse.getMessage());
                }

            }
        }

        return hasBookMarkOrCommentEnd;
    }

    /** @return 정렬된 item 리스트 */
    private EndItem[] createSortedEndItemsIfNecessary(Element element, ArrayList bookmarkArray, ArrayList commentStories) {
        // Starts empty. When the top RTF container is not a run container nothing is collected and
        // both queues are left as they are.
        EndItem[] items = new EndItem[0];

        if (topRtfElement() instanceof AbstractRunContainer) {
            int count = 0;

            // create end items
            int i;
            // Each match grows the array by one copy. The i-- after the removal keeps the next
            // queue entry from being skipped.
            for (i = 0; i < bookmarkArray.size(); i++) {
                BookMark bookmark = (BookMark) bookmarkArray.get(i);

                // Only items of the same story as the run are taken, and only those ending at or
                // before the run's end offset.
                if (bookmark.relevantStoryID == element.getStory().id && bookmark.getEndOffset() <= element.getEndOffset()) {
                    EndItem[] temp = new EndItem[items.length + 1];
                    System.arraycopy(items, 0, temp, 0, items.length);
                    items = temp;

                    items[count++] = new EndItem(bookmark);
                    bookmarkArray.remove(i--);
                }
            }

            for (i = 0; i < commentStories.size(); i++) {
                CommentStory commentStory = (CommentStory) commentStories.get(i);

                if (commentStory.relevantStoryID == element.getStory().id && commentStory.getEndOffset() <= element.getEndOffset()) {
                    EndItem[] temp = new EndItem[items.length + 1];
                    System.arraycopy(items, 0, temp, 0, items.length);
                    items = temp;

                    items[count] = new EndItem(commentStory);
                    commentStories.remove(i--);
                    count++;
                }
            }
        }

        // sort end items
        if (items.length > 1) {
            // Orders the items by end offset through EndItem.compareTo.
            Arrays.sort(items);
        }

        return items;
    }

    /**
     * Wraps either a queued BookMark or a CommentStory so both kinds can be sorted together by end
     * offset. The object sits in endItems at the index equal to its type, and the other slot stays
     * null.
     */
    class EndItem implements Comparable<EndItem> {
        public static final int BOOKMARK_END = 0;

        public static final int COMMENT_END = 1;

        /** 내용의 타입 */
        int type = BOOKMARK_END;

        /** 각 타입에 대한 내용을 저장 */
        Object[] endItems = new Object[2];

        /**
         * 생성자1
         * 
         * @param item
         *            CommentStory
         */
        public EndItem(CommentStory item) {
            type = COMMENT_END;
            this.endItems[COMMENT_END] = item;
        }

        /**
         * 생성자2
         * 
         * @param item
         *            BookMark
         */
        public EndItem(BookMark item) {
            // type keeps its default value BOOKMARK_END.
            this.endItems[BOOKMARK_END] = item;
        }

        /**
         * @return 타입에 따른 item의 end offset
         */
        public int getEndOffset() {
            int endOffset = 0;
            if (type == BOOKMARK_END) {
                endOffset = ((BookMark) endItems[BOOKMARK_END]).getEndOffset();
            } else {
                endOffset = ((CommentStory) endItems[COMMENT_END]).getEndOffset();
            }

            return endOffset;
        }

        /**
         * Returns whichever object the constructor stored, found through type.
         */
        public Object getContent() {
            return endItems[type];
        }

        public int compareTo(EndItem obj) {
            int o1EOffset = this.getEndOffset();
            int o2EOffset = obj.getEndOffset();

            // Returns only -1 or 1; two equal end offsets compare as 1.
            return o1EOffset < o2EOffset ? -1 : 1;
        }
    }

    /**
     * @see com.tf.write.export.WriteExporter#write()
     */
    public void write() throws IOException {
        // init builds the RtfFile, the header tables, the converters and styles, and the document
        // properties before any element is converted.
        this.init();

        ElementIterator[] ei = null;
        // A partial export gets one iterator per range root. Otherwise the inherited iterator
        // covers the whole document.
        if (partialExport) {
            ei = new ElementIterator[rangeRoots.size()];
            for (int j = 0; j < rangeRoots.size(); j++) {
                ei[j] = new ElementIterator((getRangeRoot(j).root));
            }
        } else {
            ei = new ElementIterator[1];
            ei[0] = getElementIterator();
        }

        Document doc = getDocument();

        if (partialExport) {
            // When the first range root is not the document's first element, the section
            // containing the range start is converted and its RTF container pushed first. Range
            // content is then written inside a section.
            if (getRangeRoot(0).root != getElementIterator().first()) {
                Element baseElement = doc.getStory(doc.getMainStory()).getSectionElement(
                        getRangeRoot(0).getRange(0).getStartOffset());
                RtfElement rtfSection = convertElement(baseElement);
                containerStack.push(rtfSection);
            }
        }
        for (int j = 0; j < ei.length; j++) {
            if (partialExport) {
                currentRoot = getRangeRoot(j);
            }

            ElementIterator iterator = ei[j];
            currentElement = null;
            Element element = null;
            if (partialExport) {
                // The first element an iterator returns is the range root itself. It is skipped
                // here and pushed on blockElementStack below instead of being converted.
                iterator.next();

                // For a later root, the previous root is checked. If it was a section and one of
                // its ranges reached that section's end, the section containing the new root is
                // converted and pushed so the new content opens in it.
                if (j > 0) {
                    RangeRoot rafterRR = rangeRoots.get(j - 1);

                    if (Tag.wx_sect == rafterRR.root.getTag()) {
                        for (int k = 0; k < rafterRR.ranges.size(); k++) {
                            Range r = rafterRR.getRange(k);

                            if (rafterRR.root.getEndOffset() == r.getEndOffset()) {
                                Element baseElement = doc.getStory(doc.getMainStory()).getSectionElement(
                                        currentRoot.root.getStartOffset());
                                RtfElement rtfSection = convertElement(baseElement);
                                containerStack.push(rtfSection);
                            }
                        }
                    }
                }
            }

            if (partialExport) {
                blockElementStack.push(currentRoot.root);
            }
            // Each element passes through convertToRtf, which first unwinds finished parents and
            // then converts and pushes the element.
            while ((element = iterator.next()) != null) {
                convertToRtf(element);
            }
        }

        // Elements still open at the end get their converters' end handlers. Then the RTF
        // containers left on containerStack are closed, innermost first.
        while (blockElementStack.empty() == false) {
            Element element = (Element) blockElementStack.pop();
            endElement(element);
        }

        while (containerStack.empty() == false) {
            RtfElement element = (RtfElement) containerStack.pop();
            element.close();
        }

        // The last range root is checked for a section whose range runs to the section end. In
        // that case a following section is emitted, or a new one if none follows, holding a
        // paragraph with a single-space run.
        if (partialExport) {
            RangeRoot rRR = rangeRoots.get(rangeRoots.size() - 1);

            Element root = rRR.root;

            if (Tag.wx_sect == root.getTag()) {
                for (int k = 0; k < rRR.ranges.size(); k++) {
                    Range r = rRR.getRange(k);
                    // r.getEndOffset() + 1 looks up the section that begins just after the range
                    // end.
                    Element baseElement = doc.getStory(doc.getMainStory()).getSectionElement(r.getEndOffset() + 1);

                    if (root.getEndOffset() == r.getEndOffset() && root != baseElement) {
                        RtfSection rtfSection = null;
                        if (baseElement != null) {
                            rtfSection = (RtfSection) convertElement(doc.getStory(doc.getMainStory()).getSectionElement(
                                    r.getEndOffset() + 1));
                        } else {
                            rtfSection = getRtfFile().getDocumentArea().newSection();
                        }

                        RtfParagraph paragraph = rtfSection.newParagraph();
                        paragraph.newRun(" ");
                    }
                }
            }
        }

        // Z-orders are renumbered only now, after every drawing has been registered during
        // conversion.
        this.arrangeShapesZOrder();

        // Serializes the whole RTF tree to the writer.
        this.rtfFile.writeRtf();

        // 사용이 끝난 객체들을 해제한다.
        this.rtfFile = null;
        // With rtfFile and converterTable dropped, the instance cannot convert or write again. The
        // writer is then flushed and closed, which also closes the caller's stream.
        this.converterTable = null;

        this.getWriter().flush();
        this.getWriter().close();
    }

    public void convertToRtf(Element element) {
        // Unwinding comes first. Any open block element that is not the new element's parent is
        // ended and its RTF container closed before the new element is converted.
        setElementParents(element);
        // Elements outside the exported ranges are skipped entirely, including their conversion
        // and pushing.
        if (inRange(element)) {
            XML tag = element.getTag();
            if (tag.equals(Tag.wx_sect)) {
                // A section is converted and pushed first. Then each of its six header/footer
                // story IDs (first, odd and even header; first, odd and even footer) that is
                // non-null and not -1 has its story converted inside the section, in that order.
                convertAndPush(element);

                // 현재 엘리먼트를 등록한다.
                this.currentElement = element;

                PropertiesPool pPool = getDocument().getPropertiesPool();
                SectionProperties sp = pPool.getSectionProperties(element.getAttributes());

                HashMap hdrftrStories = getDocument().getHdrFtrStories();
                Integer firstHdrStoryID = sp.getHeaderFirstStoryID();
                if (firstHdrStoryID != null && firstHdrStoryID.intValue() != -1) {
                    Story firstHdrStory = (Story) hdrftrStories.get(firstHdrStoryID);
                    convertHdrFtr(firstHdrStory, element);
                }

                Integer oddHdrStoryID = sp.getHeaderOddStoryID();
                if (oddHdrStoryID != null && oddHdrStoryID.intValue() != -1) {
                    Story oddHdrStory = (Story) hdrftrStories.get(oddHdrStoryID);
                    convertHdrFtr(oddHdrStory, element);
                }

                Integer evenHdrStoryID = sp.getHeaderEvenStoryID();
                if (evenHdrStoryID != null && evenHdrStoryID.intValue() != -1) {
                    Story evenHdrStory = (Story) hdrftrStories.get(evenHdrStoryID);
                    convertHdrFtr(evenHdrStory, element);
                }

                Integer firstFtrStoryID = sp.getFooterFirstStoryID();
                if (firstFtrStoryID != null && firstFtrStoryID.intValue() != -1) {
                    Story firstFtrStory = (Story) hdrftrStories.get(firstFtrStoryID);
                    convertHdrFtr(firstFtrStory, element);
                }

                Integer oddFtrStoryID = sp.getFooterOddStoryID();
                if (oddFtrStoryID != null && oddFtrStoryID.intValue() != -1) {
                    Story oddFtrStory = (Story) hdrftrStories.get(oddFtrStoryID);
                    convertHdrFtr(oddFtrStory, element);
                }

                Integer evenFtrStoryID = sp.getFooterEvenStoryID();
                if (evenFtrStoryID != null && evenFtrStoryID.intValue() != -1) {
                    Story evenFtrStory = (Story) hdrftrStories.get(evenFtrStoryID);
                    convertHdrFtr(evenFtrStory, element);
                }

            } else if (tag.equals(Tag.w_p)) {
                // currentElement records the last element handled. setElementParents compares it
                // with the next element to decide what to close.
                convertAndPush(element);

                // 현재 엘리먼트를 등록한다.
                this.currentElement = element;
            } else if (tag.equals(Tag.w_r)) {
                RunProperties runProp = element.getPropertiesPool().getRunProperties(element.getAttributes());

                // 북마크 처리를 위한 analyze
                // 현재 엘리먼트를 등록한다.
                this.currentElement = element;

                // Run type 14 is handled as a bookmark start and 13 as a comment start. In both
                // cases the run itself is not passed to the run converter.
                if (runProp.getRunType() == 14) {
                    processBookmarkStart(element, runProp);
                } else if (runProp.getRunType() == 13) {
                    processCommentStart(element, runProp);
                } else {
                    // Other run types go through convertElement, which also emits any pending
                    // bookmark or comment ends inside the run.
                    convertAndPush(element);

                    // 각주/미주 story의 내용을 변환한다.
                    if (runProp.getRunType() == 12) {
                        // For run types 12 and 11 the run is converted first. Then the story named
                        // by the run's story ID is walked from its root, and each element passes
                        // through convertToRtf, so the note content follows the reference run.
                        int noteID = runProp.getStoryID();
                        Story noteStory = getDocument().getStory(noteID);
                        Element root = noteStory.rootElement;

                        ElementIterator ei = new ElementIterator(root);
                        // The loop reuses the element parameter as its cursor.
                        while ((element = ei.next()) != null) {
                            convertToRtf(element);
                        }
                    } else if (runProp.getRunType() == 11) {
                        int noteID = runProp.getStoryID();
                        Story noteStory = getDocument().getStory(noteID);
                        Element root = noteStory.rootElement;

                        ElementIterator ei = new ElementIterator(root);
                        while ((element = ei.next()) != null) {
                            convertToRtf(element);
                        }
                    }
                }
            } else {
                // Any other tag, such as tables, rows, cells, pictures, notes, text boxes and
                // annotations, takes the same path. A branch with no registered converter still
                // pushes an RtfEmptyElement placeholder.
                convertAndPush(element);

                // 현재 엘리먼트를 등록한다.
                this.currentElement = element;
            }
        }
    }

    /**
     * Converts a subtree recursively with fresh converter instances from getConverterInstance,
     * whose state is separate from the shared converters. The block stack is not used. The RTF
     * element is on containerStack only while its children are converted.
     */
    public void convertSubElement(Element element) {
        Tag tag = element.getTag();

        RtfElement rtfElement = null;
        // A tag with no converter is skipped together with its whole subtree.
        RtfConverter converter = getConverterInstance(tag);

        if (converter != null) {
            try {
                rtfElement = converter.convertElement(element);
            } catch (DocumentStructureException dse) {
                TFLog.debug(TFLog.Category.WRITE, dse.getMessage());
            }

            if (element.getElementCount() > 0) {
                pushRtfElement(rtfElement);

                for (int i = 0; i < element.getElementCount(); i++) {
                    Element child = element.getElement(i);
                    convertSubElement(child);
                }

                popRtfElement();
            }
        }
    }

    private void setElementParents(Element element) {
        // Does nothing before the first element has been handled, or for elements outside the
        // ranges.
        if (currentElement != null && inRange(element)) {
            // Footnote, endnote, annotation content and text box content roots come from separate
            // stories. Each is reparented to the current element's parent so the unwinding below
            // treats it as a sibling of the current element.
            if (element.getTag().equals(Tag.w_endnote) || element.getTag().equals(Tag.w_footnote)) {
                element.setParentElement((BranchElement) currentElement.getParentElement());
            } else if (element.getTag().equals(Tag.aml_content)) {
                element.setParentElement((BranchElement) currentElement.getParentElement());
            } else if (element.getTag().equals(Tag.w_txbxContent)) {
                element.setParentElement((BranchElement) currentElement.getParentElement());
            }

            // Different parent: block elements and their RTF containers are popped and closed
            // until the top of blockElementStack is the new element's parent. For example, moving
            // from the last run of a cell's paragraph to the next row pops the paragraph, the cell
            // and the previous row.
            if (currentElement.getParentElement() != element.getParentElement()) {
                // pop until no parent
                Element parent = (Element) blockElementStack.peek();
                while (parent != element.getParentElement()) {
                    blockElementStack.pop();
                    RtfElement element2 = (RtfElement) containerStack.pop();
                    element2.close();

                    // The converter end handler runs only for popped elements that isAncestor does
                    // not report as ancestors of the new element.
                    if (isAncestor(parent, element) == false) {
                        endElement(parent);
                    }
                    // The loop relies on the parent being somewhere on the stack; peek on an empty
                    // Stack throws EmptyStackException.
                    parent = (Element) blockElementStack.peek();
                }
            } else if (currentElement.getParentElement() == element.getParentElement()) {

                // Same parent: if the current element is itself still open on top, for example a
                // previous sibling paragraph, it is closed and ended before the new sibling
                // starts.
                Element parent = (Element) blockElementStack.peek();

                if (parent == currentElement) {
                    blockElementStack.pop();
                    RtfElement element2 = (RtfElement) containerStack.pop();
                    element2.close();

                    endElement(parent);
                }
            }
        }
    }

    /**
     * @param hdrFtrStory
     * @param parent
     */
    private void convertHdrFtr(Story hdrFtrStory, Element parent) {
        Element hdrFtrStoryRootElement = hdrFtrStory.rootElement;

        // The story root is attached under the section element, so setElementParents sees one
        // continuous parent chain from the section into the header or footer.
        hdrFtrStoryRootElement.setParentElement((BranchElement) parent);

        // A leaf root has nothing to walk.
        if (hdrFtrStoryRootElement.isLeaf() == false) {
            ElementIterator ei = new ElementIterator(hdrFtrStoryRootElement);
            Element element;

            while ((element = ei.next()) != null) {
                // Each element is unwound and converted directly, without the range filter and
                // run-type dispatch of convertToRtf.
                setElementParents(element);
                convertAndPush(element);
            }
        }
    }

    private void convertAndPush(Element element) {
        // Leaves are converted but never pushed. A branch is pushed on blockElementStack together
        // with its RTF container, or with an RtfEmptyElement placeholder when conversion gave
        // null, so every pushed block has a container entry to pop with it.
        RtfElement rtfElement = convertElement(element);
        if (element.isLeaf() == false) {
            blockElementStack.push(element);
            if (rtfElement != null) {
                containerStack.push(rtfElement);
            } else {
                containerStack.push(new RtfEmptyElement());
            }
        }
    }

    /**
     * Placeholder container that writes nothing. topRtfElement looks past it to the nearest real
     * container.
     */
    class RtfEmptyElement extends RtfElement {
        public RtfEmptyElement() {
            super(null, null);
        }

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.RtfElement#writePrefix()
         */
        protected void writePrefix() throws IOException {
        }

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.RtfElement#writeContent()
         */
        protected void writeContent() throws IOException {
        }

        /**
         * @see com.tf.write.filter.rtf.ex.rtflib.RtfElement#writeSuffix()
         */
        protected void writeSuffix() throws IOException {
        }
    }

    private RtfElement convertElement(Element element) {
        RtfElement rtfElement = null;
        XML tag = element.getTag();

        // For a run, processCommentAndBookmarkEnd may already have written it in pieces around end
        // markers. The registered converter is used only when that returns false, or for any other
        // tag.
        if (Tag.w_r != tag || processCommentAndBookmarkEnd(element, bookmarkArray, commentStories) == false) {
            RtfConverter converter = getConverter(tag);

            if (converter != null) {
                try {
                    rtfElement = converter.convertElement(element);
                    // initForNext runs only after a conversion that did not throw.
                    converter.initForNext();
                } catch (DocumentStructureException e) {
                    // The error is logged and null is returned, which convertAndPush turns into an
                    // RtfEmptyElement.
                    TFLog.debug(TFLog.Category.WRITE, e.getMessage(), e);
                }
            }
        }

        return rtfElement;
    }

    public boolean isCopyMode() {
        return this.copyMode;
    }

    private void init() {
        // Shape bookkeeping is recreated on every init.
        this.zOrder2mainDocShapes = new Hashtable();
        this.zOrder2headerShapes = new Hashtable();
        this.id2mainDocShapes = new Hashtable();
        this.id2headerShapes = new Hashtable();
        this.groupShapeStack = new Stack();

        // The RtfFile writes to the exporter's writer. The header must be made before the tables
        // are fetched from it.
        rtfFile = new RtfFile(getWriter());

        rtfFile.makeHeader();
        rtfFile.makeDocumentArea();
        RtfHeader header = rtfFile.getHeader();

        this.fontTbl = header.getFontTable();
        this.colorTbl = header.getColorTable();
        this.styleSheetTbl = header.getStyleSheetTable();
        this.listTbl = header.getListTable();

        // set header.defaultFonts
        Document document = getDocument();
        PropertiesPool properties = document.getPropertiesPool();
        final Fonts fonts = properties.fonts;

        final RFonts defaultFonts = fonts.getDefaultFonts();

        // The default ascii, high-ANSI and far-east fonts are resolved through
        // RtfConvertUtil.handleFont, which also receives this writer.
        header.setDefaultFontAscii(RtfConvertUtil.handleFont(defaultFonts.ascii, this));
        header.setDefaultFontHighAnsi(RtfConvertUtil.handleFont(defaultFonts.hansi, this));
        header.setDefaultFontFarEast(RtfConvertUtil.handleFont(defaultFonts.fareast, this));

        // set converter
        initConverters();

        // initConverters above must run before this and before the property conversions below,
        // because they fetch converters from converterTable.
        initStyles();

        convertDocInfo();

        convertUserProps();
        convertWDocPr();
    }

    public RtfFontTable getFontTable() {
        return this.fontTbl;
    }

    public Writer getWriter() {
        return super.getWriter();
    }

    public Document getDocument() {
        return super.getDocument();
    }

    private void initConverters() {
        // Holds one shared converter per tag; w:hdr and w:ftr share a single RtfHdrFtrConverter.
        // Tags missing here make getConverter return null, which convertElement and endElement
        // treat as nothing to do.
        converterTable = new Hashtable();

        RtfConverter converter;

        // DocumentProperties
        converter = new RtfDocInfoConverter(this);
        converterTable.put(XML.Tag.o_DocumentProperties, converter);

        // DocPr
        converter = new RtfDocPrConverter(this);
        converterTable.put(XML.Tag.w_docPr, converter);

        // Compat
        converter = new RtfCompatConverter(this);
        converterTable.put(XML.Tag.w_compat, converter);

        // Style
        converter = new RtfStyleConverter(this);
        converterTable.put(XML.Tag.w_style, converter);

        // Section
        converter = new RtfSectionConverter(this);
        converterTable.put(XML.Tag.wx_sect, converter);

        // W_p
        converter = new RtfParagraphConverter(this);
        converterTable.put(XML.Tag.w_p, converter);

        // W_run
        converter = new RtfRunConverter(this);
        converterTable.put(XML.Tag.w_r, converter);

        // W_Table
        converter = new RtfTableConverter(this);
        converterTable.put(XML.Tag.w_tbl, converter);

        // W_Row
        converter = new RtfTableRowConverter(this);
        converterTable.put(XML.Tag.w_tr, converter);

        // W_Cell
        converter = new RtfTableCellConverter(this);
        converterTable.put(XML.Tag.w_tc, converter);

        // annotation
        converter = new RtfAnnotationConverter(this);
        converterTable.put(XML.Tag.aml_content, converter);

        converter = new RtfHdrFtrConverter(this);
        converterTable.put(XML.Tag.w_hdr, converter);
        converterTable.put(XML.Tag.w_ftr, converter);

        converter = new RtfFootnoteConverter(this);
        converterTable.put(XML.Tag.w_footnote, converter);

        converter = new RtfEndnoteConverter(this);
        converterTable.put(XML.Tag.w_endnote, converter);

        converter = new W_pictConverter(this);
        converterTable.put(XML.Tag.w_pict, converter);

        converter = new V_groupConverter(this);
        converterTable.put(XML.Tag.v_group, converter);

        converter = new RtfTextboxConverter(this);
        converterTable.put(XML.Tag.w_txbxContent, converter);
    }

    /*
     * <doc-prop>
     */
    private void convertDocInfo() {
        // Document properties are converted only when the DocPr has document protection set.
        DocPr docPr = getDocument().getPropertiesPool().docPr;

        if (docPr.getDocumentProtection() != null) {
            // convert protection
            RtfConverter converter = getConverter(Tag.o_DocumentProperties);
            converter.convertProperties(getDocument().getPropertiesPool().docPr);
        }
    }

    /*
     * <doc-pr>
     */
    private void convertWDocPr() {
        DocPr docPr = getDocument().getPropertiesPool().docPr;
        // A null DocPr skips both the DocPr and the Compat conversion.
        if (docPr == null)
            return;

        RtfConverter converter = this.getConverter(Tag.w_docPr);
        converter.convertProperties(docPr);

        Compat compat = docPr.getCompat();
        // Compatibility settings are converted only when the DocPr carries them.
        if (compat != null) {
            converter = this.getConverter(Tag.w_compat);
            converter.convertProperties(compat);
        }
    }

    // TODO 현 시점에서 구현이 되어 있지 않아서 삭제
    private void convertUserProps() {
    }

    private void initStyles() {
        // The stylesheet is reset before any style is added.
        styleSheetTbl.init();

        PropertiesPool pool = this.getDocument().getPropertiesPool();
        RtfConverter styleConv = getConverter(XML.Tag.w_style);
        Style defaultP = pool.getDefaultParagraphStyle();

        // When the pool's document-default paragraph property value is not 0xffffffff, a clone of
        // the default paragraph style is given that value as PARAGRAPH_PROPERTIES. The clone is
        // written instead of the pool's style.
        if (pool.docDefaultPPr != 0xffffffff) {
            Properties temp = defaultP.clone();
            temp.put(ParagraphStyle.PARAGRAPH_PROPERTIES, pool.docDefaultPPr);
            defaultP = (ParagraphStyle) temp;
        }

        // The default paragraph style is written first.
        styleConv.convertProperties(defaultP);
        styleConv.initForNext();

        int count = pool.styles.size();
        int defParaStyleIdx = pool.defaultParagraph;

        // Then each non-built-in style other than the one at the default paragraph index is
        // written, in pool order. Built-in styles are not emitted here.
        for (int index = 0; index < count; index++) {
            Style style = pool.getStyle(index);

            if (style.isBuiltIn() == false && index != defParaStyleIdx) {
                styleConv.convertProperties(style);
                styleConv.initForNext();
            }
        }
    }

    /*
     * Helpers
     */

    public RtfColorTable getColorTable() {
        return colorTbl;
    }

    public RtfListTable getListTable() {
        return listTbl;
    }

    public void setCurrentRun(RtfRun rtfRun) {
        currentRun = rtfRun;
    }

    public RtfRun getCurrentRun() {
        return currentRun;
    }

    /*
     * Field helpers
     */
    public String assignFieldId() {
        // Field IDs come from a counter, so calls return "0", "1", "2" and so on in order.
        return fieldManager.createFieldId();
    }

    public void addField(RtfFieldInstruction field) {
        fieldManager.pushField(field);
    }

    /**
     * Throws DocumentStructureException when no field is open.
     */
    public void deleteTopField() throws DocumentStructureException {
        fieldManager.popField();
    }

    /**
     * Returns null when no field is open.
     */
    public RtfFieldInstruction getTopField() {
        return fieldManager.topField();
    }

    /**
     * Data is kept per field ID for getFieldData; storing twice under the same ID replaces the
     * first value.
     */
    public void storeFieldData(String fldId, byte[] data) {
        fieldManager.putFieldData(fldId, data);
    }

    public byte[] getFieldData(String fldId) {
        return fieldManager.getFieldData(fldId);
    }

    /**
     * Handle element completion
     * 
     * @param element
     */
    private void endElement(Element element) {
        // Lets the tag's shared converter finish its work when the element's block closes; a tag
        // with no converter is ignored.
        RtfConverter converter = getConverter(element.getTag());

        if (converter != null)
            converter.handleElementEnd();
    }

    public RtfConverter getConverter(XML tag) {
        // Returns the shared instance registered in initConverters, or null for an unregistered
        // tag.
        return (RtfConverter) converterTable.get(tag);
    }

    public RtfConverter getConverterInstance(XML tag) {
        // Uses the same tag-to-converter mapping as initConverters but creates a new converter on
        // each call, so its state is separate from the shared one. Returns null for any other tag.
        RtfConverter converter = null;
        if (tag == XML.Tag.o_DocumentProperties) {
            converter = new RtfDocInfoConverter(this);
        } else if (tag == XML.Tag.w_docPr) {
            converter = new RtfDocPrConverter(this);
        } else if (tag == XML.Tag.w_compat) {
            converter = new RtfCompatConverter(this);
        } else if (tag == XML.Tag.w_style) {
            converter = new RtfStyleConverter(this);
        } else if (tag == XML.Tag.wx_sect) {
            converter = new RtfSectionConverter(this);
        } else if (tag == XML.Tag.w_p) {
            converter = new RtfParagraphConverter(this);
        } else if (tag == XML.Tag.w_r) {
            converter = new RtfRunConverter(this);
        } else if (tag == XML.Tag.w_tbl) {
            converter = new RtfTableConverter(this);
        } else if (tag == XML.Tag.w_tr) {
            converter = new RtfTableRowConverter(this);
        } else if (tag == XML.Tag.w_tc) {
            converter = new RtfTableCellConverter(this);
        } else if (tag == XML.Tag.aml_content) {
            converter = new RtfAnnotationConverter(this);
        } else if (tag == XML.Tag.w_hdr) {
            converter = new RtfHdrFtrConverter(this);
        } else if (tag == XML.Tag.w_ftr) {
            converter = new RtfHdrFtrConverter(this);
        } else if (tag == XML.Tag.w_footnote) {
            converter = new RtfFootnoteConverter(this);
        } else if (tag == XML.Tag.w_endnote) {
            converter = new RtfEndnoteConverter(this);
        } else if (tag == XML.Tag.w_pict) {
            converter = new W_pictConverter(this);
        } else if (tag == XML.Tag.v_group) {
            converter = new V_groupConverter(this);
        } else if (tag == XML.Tag.w_txbxContent) {
            converter = new RtfTextboxConverter(this);
        }

        return converter;
    }

    /** sets current write area (body or hdr/ftr - definded by RtfWriter constants) */
    public void setArea(int area) {
        this.area = area;
    }

    public RtfStyleSheetTable getStyleSheetTable() {
        return styleSheetTbl;
    }

    /**
     * Tracks open field instructions as a stack, innermost on top, plus binary data per field ID.
     * The stack and table are created on first use, and every read treats a missing one as empty.
     */
    class FieldManager {
        private int fieldId = 0;

        private Stack fldInstStack;

        private Hashtable fieldDatas;

        private FieldManager() {
        }

        private void pushField(RtfFieldInstruction field) {
            if (fldInstStack == null) {
                fldInstStack = new Stack();
            }

            fldInstStack.push(field);
        }

        private RtfFieldInstruction popField() throws DocumentStructureException {
            if (fldInstStack == null || fldInstStack.size() == 0) {
                throw new DocumentStructureException("Open field does not exist.");
            }

            return (RtfFieldInstruction) fldInstStack.pop();
        }

        private RtfFieldInstruction topField() {
            return (fldInstStack == null || fldInstStack.size() == 0) ? null : (RtfFieldInstruction) fldInstStack.peek();
        }

        private boolean hasRemains() {
            return (fldInstStack == null || fldInstStack.size() == 0) ? false : true;
        }

        private int getOpenedFieldCount() {
            return fldInstStack == null ? 0 : fldInstStack.size();
        }

        private void putFieldData(String fldId, byte[] data) {
            if (fieldDatas == null) {
                fieldDatas = new Hashtable();
            }
            fieldDatas.put(fldId, data);
        }

        private byte[] getFieldData(String fldId) {
            return fieldDatas == null ? null : (byte[]) fieldDatas.get(fldId);
        }

        private String createFieldId() {
            // Post-increment: the first ID is "0".
            return Integer.toString(fieldId++);
        }
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public void increaseGroupLevel() {
        groupLevel++;
    }

    public void decreaseGroupLevel() {
        groupLevel--;
    }

    public void putZOrder2Drawing(int zOrder, DrawingElement dElement) {
        // Registers the drawing under its source z-order in the current area's map; a later
        // drawing with the same z-order replaces the earlier one. Only top-level drawings
        // (groupLevel 0) get shpfhdr set to the area value. Other area values store nothing.
        if (area == IN_DOCUMENT_BODY) {
            zOrder2mainDocShapes.put(new Integer(zOrder), dElement);

            if (groupLevel == 0) {
                RtfProperties props = dElement.getInstruction().getProperties();
                props.set("shpfhdr", IN_DOCUMENT_BODY);
            }
        } else if (area == IN_HEADER_FOOTER) {
            zOrder2headerShapes.put(new Integer(zOrder), dElement);

            if (groupLevel == 0) {
                RtfProperties props = dElement.getInstruction().getProperties();
                props.set("shpfhdr", IN_HEADER_FOOTER);
            }
        }
    }

    private void arrangeShapesZOrder() {
        // Walks source z-orders 0, 1, 2 and so on, giving each drawing found the next shpz value,
        // and stops once as many drawings as the map holds have been numbered. Example: source
        // z-orders 2, 5 and 9 get shpz 0, 1 and 2.
        int startZOrder = 0;
        int zOrder = 0;

        // main doc
        while (startZOrder < zOrder2mainDocShapes.size()) {
            DrawingElement dElement = (DrawingElement) zOrder2mainDocShapes.get(new Integer(zOrder));

            if (dElement != null) {
                RtfProperties props = dElement.getInstruction().getProperties();
                props.set("shpz", startZOrder++);
            }

            zOrder++;
        }

        // hdr ftr
        zOrder = 0;
        startZOrder = 0;
        while (startZOrder < zOrder2headerShapes.size()) {
            DrawingElement dElement = (DrawingElement) zOrder2headerShapes.get(new Integer(zOrder));

            if (dElement != null) {
                RtfProperties props = dElement.getInstruction().getProperties();
                props.set("shpz", startZOrder++);
            }

            zOrder++;
        }
    }

    public void putId2Shape(int id, ShapeElement shpInstr) {
        // Area values other than the two constants store nothing.
        if (area == IN_DOCUMENT_BODY) {
            id2mainDocShapes.put(new Integer(id), shpInstr);
        } else if (area == IN_HEADER_FOOTER) {
            id2headerShapes.put(new Integer(id), shpInstr);
        }
    }

    public RtfShapeGroup pushShapeGroup(RtfShapeGroup shapeGroup) {
        // Returns its argument so a caller can push and use the group in one expression.
        groupShapeStack.push(shapeGroup);
        return shapeGroup;
    }

    public RtfShapeGroup popShapeGroup() {
        if (groupShapeStack.empty()) {
            return null;
        }

        return (RtfShapeGroup) groupShapeStack.pop();
    }

    public RtfShapeGroup topShapeGroup() {
        if (groupShapeStack.empty()) {
            return null;
        }

        return (RtfShapeGroup) groupShapeStack.peek();
    }

    public boolean isInPict() {
        return inPict;
    }

    public void setInPict(boolean inPict) {
        this.inPict = inPict;
    }

    public boolean isInField() {
        // True while at least one field instruction is open.
        return fieldManager.hasRemains();
    }

    public ShapeElement getCurrentShape() {
        return currentShape;
    }

    public void setCurrentShape(ShapeElement currentShape) {
        this.currentShape = currentShape;
    }

    /**
     * returns drawing group container.
     */
    public IDrawingGroupContainer getDggContainer() {
        return getDocument().getDrawingGroupContainer();
    }

    /**
     * push table stack.
     * 
     * @param element
     */
    public void pushTableElement(Element element) {
        // The top of this stack is the innermost table being converted.
        tableStack.push(element);
    }

    /**
     * pop table stack
     */
    public Element popTableElement() {
        Element tableElement = null;

        // An empty stack is logged and yields null rather than throwing.
        if (tableStack.empty()) {
            TFLog.debug(TFLog.Category.WRITE, "Rtf export  table stack is empty..");
        } else {
            tableElement = (Element) tableStack.pop();
        }

        return tableElement;
    }

    /**
     * get current table element.
     */
    public Element getCurrentTableElement() {
        Element tableElement = null;

        if (tableStack.empty()) {
            TFLog.debug(TFLog.Category.WRITE, "Rtf export  table stack is empty..");
        } else {
            tableElement = (Element) tableStack.peek();
        }

        return tableElement;
    }

    /**
     * returns whether currebnt context is in table.
     */
    public boolean isInTable() {
        // True whenever at least one table element is pushed.
        return !tableStack.empty();
    }

    /**
     * get current table row.
     */
    public Element getCurrentRow() {
        // Returns null when empty, without the logging the table stack does.
        return rowStack.empty() ? null : (Element) rowStack.peek();
    }

    /**
     * push row stack.
     * 
     * @param element
     */
    public void pushRow(Element element) {
        rowStack.push(element);
    }

    /**
     * pop row stack
     */
    public Element popRow() {
        return rowStack.empty() ? null : (Element) rowStack.pop();
    }

    /**
     * ObjectInfo를 담고 있는 스택을 유지.
     * 
     * @param objectInfos
     *            Hashtable
     */
    public void pushObjectInfos(Hashtable objectInfos) {
        // Each pushed table maps Long ids to ObjectInfo. Lookups use only the top table, so an
        // inner scope hides the outer ones.
        objectInfosStack.push(objectInfos);
    }

    public void popObjectInfos() {
        if (objectInfosStack.isEmpty()) {
            TFLog.debug(TFLog.Category.WRITE, "objectInfo stack이 비어있습니다.");
        } else {
            objectInfosStack.pop();
        }
    }

    public ObjectInfo getObjectInfo(long id) {
        // Returns null when no table is pushed or the id is absent from the top one.
        return objectInfosStack.isEmpty() ? null : (ObjectInfo) ((Hashtable) objectInfosStack.peek()).get(new Long(id));
    }

    public void pushTblStyle(RtfStyle style) {
        tblStyleStack.push(style);
    }

    /**
     * An empty stack is logged and null is returned.
     */
    public RtfStyle popTblStyle() {
        if (tblStyleStack.empty()) {
            TFLog.debug(TFLog.Category.WRITE, "table style stack이 비어있음!!");
        }

        return tblStyleStack.empty() ? null : (RtfStyle) tblStyleStack.pop();
    }

    public RtfStyle getCurrentTblStyle() {
        if (tblStyleStack.empty()) {
            TFLog.debug(TFLog.Category.WRITE, "table style stack이 비어있음!!");
        }

        return tblStyleStack.empty() ? null : (RtfStyle) tblStyleStack.peek();
    }

    public ReservedObject getReservedObject(String recordType) {
        // Returns null for every record type.
        return null;
    }

    /**
     * change 블럭을 생성하는데 필요한 작업
     */
    public int getAuthorIndex(String authorName) {
        // The revision table is built on first request from the annotation manager's author names
        // and attached to the header. This needs rtfFile, so it must run after init and before
        // write() drops it.
        if (this.revTbl == null) {
            this.revTbl = new RtfRevTbl(getDocument().getAnnotationManager().getAuthorNameList()); // 작성자
            rtfFile.getHeader().setRevTbl(this.revTbl);
        }

        return this.revTbl.getAuthorIndex(authorName);
    }

    /**
     * RtfFile을 리턴한다
     */
    public RtfFile getRtfFile() {
        return rtfFile;
    }

    /**
     * 현재 Section을 저장하고 있는다
     * 
     * @param section
     */
    public void setCurrentSection(RtfSection section) {
        this.currentSection = section;
    }

    /**
     * 현재 Section을 리턴한다
     */
    public RtfSection getCurrentSection() {
        return this.currentSection;
    }

    /**
     * 서두에 empty element들이 있으면 무시.
     */
    public RtfElement topRtfElement() {
        // Skips RtfEmptyElement placeholders from the top down and returns the nearest real
        // container. Example: for a stack of section, paragraph, placeholder, placeholder it
        // returns the paragraph.
        RtfElement element;
        if (containerStack.peek() instanceof RtfEmptyElement) {
            int i = containerStack.size() - 2;
            for (; containerStack.get(i) instanceof RtfEmptyElement && i >= 0; i--) {
            }
            element = (RtfElement) containerStack.get(i);
        } else {
            element = (RtfElement) containerStack.peek();
        }

        return element;
    }

    /**
     * Pushes without a matching blockElementStack entry, so the caller must pop it again, as
     * convertSubElement does.
     */
    public void pushRtfElement(RtfElement rtfElement) {
        containerStack.push(rtfElement);
    }

    public RtfElement popRtfElement() {
        return (RtfElement) containerStack.pop();
    }

    /**
     * footnote, endnote 관련 conv를 위해 사용
     * 
     * @return ftnEdn
     */
    public AbstractFtnEdn getFtnEdn() {
        return ftnEdn;
    }

    /**
     * Set by the note converters; null means conversion is not inside a footnote or endnote.
     */
    public void setFtnEdn(AbstractFtnEdn ftnEdn) {
        this.ftnEdn = ftnEdn;
    }

    /**
     * @param currentW_p
     *            The currentW_p to set.
     */
    public void setCurrentW_p(Element currentW_p) {
        // The paragraph element the footnote and endnote converters refer back to.
        this.currentW_p = currentW_p;
    }

    public boolean isDerived() {
        return derived;
    }

    /**
     * @return Returns the currentW_p.
     */
    public Element getCurrentW_p() {
        return currentW_p;
    }

    /**
     * Keeps the styles whose conversion is in progress, so isConverting can report a style reached
     * again before it finishes. contains and remove use ArrayList equality, and remove drops one
     * occurrence.
     */
    public void addConvertingStyle(Style style) {
        convertingStyles.add(style);
    }

    public void removeConvertingStyle(Style style) {
        convertingStyles.remove(style);
    }

    public boolean isConverting(Style style) {
        return convertingStyles.contains(style);
    }

}
