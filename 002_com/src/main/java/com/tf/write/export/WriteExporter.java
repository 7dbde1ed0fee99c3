package com.tf.write.export;

import com.tf.write.filter.Debug;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Range;
import com.tf.write.model.Segment;
import com.tf.write.model.Story;
import com.tf.write.model.StoryType;
import com.tf.write.model.XML;
import com.tf.write.model.util.ModelUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * The Abstract Class <b>WriteExporter</b> is to be implemented by 
 * the specific WriteExporter that depending on User's needs. The specific implementations
 * require the corresponding stream that are depending on User's needs.
 * It does, also, provides functions so as to know whether Element that is provided
 * by User is included in range(s) that is selected by User (for Exporting into
 * other formats)
 */
public abstract class WriteExporter extends AbstractWriter
{
    /**
     * Carriage return plus line feed, independent of the platform line separator.
     */
    protected static final String NEW_LINE = Character.toString('\r') + "\n";

    protected Range [] ranges;
    protected boolean partialExport = false;
    protected Vector<RangeRoot> rangeRoots;
    protected Range currentRange;
    protected RangeRoot currentRoot;

    /**
     * The constructor of WriteExporter that does not need to perform
     * the Selected Area feature
     * 
     * @param doc       the Document to export
     */
    public WriteExporter(Writer writer, Document doc) {
        super(writer, doc);
    }
    
    /**
     * The constructor of WriteExporter that does not need to perform
     * the Selected Area feature
     * 
     * @param doc       the Document to export
     */
    public WriteExporter(Writer writer, Document doc, int start, int end) {
        super(writer, doc, start, end);
    }

    /**
     * The constructor of WriteExporter that does need to perform
     * the Selected Area feature
     * 
     * @param doc       the Document to export
     * @param ranges
     */
    public WriteExporter(Writer writer, Document doc, Range [] ranges) {
        super(writer, doc);
        this.ranges = ranges;
        rangeRoots = new Vector<RangeRoot>();
        partialExport = true;
        // Requires ranges to be non-null and non-empty, because the cell check below reads
        // getRangeRoot(0).
        this.preparePartialExport();
    }
    
    /**
     * The constructor of WriteExporter that does not need to perform
     * the Selected Area feature
     * 
     * @param element   the Element that include the elements which Exporting will be performed
     *                   Root 노드의 Child인 Element가 들어온다.
     */
    public WriteExporter(Writer writer, Story.Element element) {
        super(writer, element);
    }
    
    /**
     * The constructor of WriteExporter that does not need to perform
     * the Selected Area feature
     * 
     * @param element   the Element that include the elements which Exporting will be performed
     *                   Root element 자식의 Element가 들어온다.
     */
    public WriteExporter(Writer writer, Story.Element element, int startOffset, int endOffset) {
        super(writer, element, startOffset, endOffset);
    }

    
    /**
     * Checks whether the Element is included in the range that User has selected.
     * Without partial export every Element is included.
     * 
     * @param element_       Element that needs to check on 
     * 
     * @return  true if the Element is included in range that User has selected,
     *          false if the Element is not included in range that User has selected
     */
    @Override
    public boolean inRange(Story.Element element_) {
        
        boolean inRangeVal = false;
        if (partialExport) {
            // currentRoot must already be set by the subclass before this is called during partial
            // export, or this throws NullPointerException.
            if (currentRoot.root.getStory() == element_.getStory()) {
                for (int i = 0; i < currentRoot.ranges.size(); ++i) {                    
                    int selection_start = currentRoot.getRange(i).getStartOffset();
                    int selection_end = currentRoot.getRange(i).getEndOffset();

                    // An element starting exactly at a selection's end is excluded. An element
                    // that begins before the selection but contains its start is still included.
                    if ((selection_end != element_.getStartOffset()
                            && element_.getStartOffset() >= selection_start
                            && element_.getStartOffset() < selection_end)
                            || (selection_start >= element_.getStartOffset()
                                    && selection_start < element_.getEndOffset())) {
                        inRangeVal = true;
                        break;
                    }
                }
            } else { // 이전 섹션이 선택영역에 포함된 섹션이 내부적으로 참조하거나 포함하고 있는 다른 섹션을 가리킨다.
                // Elements of another story count as in range only for text frames, footnotes and
                // endnotes, which the selected section may reference.
                StoryType type = ModelUtils.getStoryType(element_.getStory());
                if (type == StoryType.TextFrameStory
                        || type == StoryType.FootnoteStory
                        || type == StoryType.EndnoteStory) {                                
                    inRangeVal = true;
                }
            }
        } else {
            inRangeVal = true;
        }
        
        return inRangeVal;
    }
    
    /**
     * Unlike inRange, this checks no story and has no exclusion at selection_end, but element
     * start must still be below selection_end.
     */
    protected boolean inRangeOf(Story.Element element, Range range)
    {
        int selection_start = range.getStartOffset();
        int selection_end   = range.getEndOffset();

        if ( (element.getStartOffset() >= selection_start
            && element.getStartOffset() < selection_end)
            ||    (selection_start >= element.getStartOffset()
            && selection_start < element.getEndOffset()) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Getter method for partialExport flag
     * 
     * @return value of partialExport flag
     */
    public boolean isPartialExport() {
    	return partialExport;
    }
    
    /**
     * Getter method for ranges array
     * 
     * @return array of TextRange's
     */
    public Range []  getRanges() {
    	return ranges;
    }
    
    /**
     * Getting RangeRoot at @param index
     * 
     * @param index
     * @return RangeRoot
     */
    public RangeRoot getRangeRoot(int index) { 
	    // Returns null for an index past the end; a negative index still throws from Vector.get.
	    if ( index > rangeRoots.size() - 1 ) return null;
	    return rangeRoots.get(index);
    }

    /**
     * Getter method for the last RangeRoot which is
     * added at the last into the Vector of RangeRoots
     * 
     * @return RangeRoot
     */
    protected RangeRoot lastRangeRoot() { 
        return rangeRoots.size() == 0? null:rangeRoots.get(rangeRoots.size() - 1);
    }
    
    /**
     * This method is checking if an element can be a root of a text range.
     */
    protected boolean canBeRangeRoot(Story.Element currentParagraphParent) {
        XML tag = currentParagraphParent.getTag();
        // The instanceof test also rejects a null tag.
        if (tag instanceof XML.Tag && (tag == XML.Tag.wx_sect || tag == XML.Tag.w_hdr || tag == XML.Tag.w_ftr 
                || tag == XML.Tag.w_footnote || tag == XML.Tag.w_endnote || tag == XML.Tag.w_tc || tag == XML.Tag.w_body
                || tag == XML.Tag.w_txbxContent || tag == XML.Tag.aml_content))
            return true;
        
        return false;
    }
    
    /**
     * Building the RangeRoot tree to support partial export.
     */
    protected void preparePartialExport() {


        Document doc_ = getDocument();

        for  (int i = 0 ; i < ranges.length ; i ++) {
            Story story = doc_.getStory(ranges[i].getStory());

            int curSelectionStartOffset = ranges[i].getStartOffset(); 
            Story.Element currentParagraphParent = story.getParagraphElement(curSelectionStartOffset).getParentElement();
            // Walks up from the paragraph's parent until an ancestor covers the whole selection
            // and may be a range root. If none qualifies, getParentElement eventually returns null
            // and the loop throws.
            while (true) {
                int newParentStartOffset = currentParagraphParent.getStartOffset();
                int newParentEndOffset = currentParagraphParent.getEndOffset();
                int curSelectionEndOffset = ranges[i].getEndOffset();
                        XML tag = currentParagraphParent.getTag();                
                
                // A table cell spanning exactly the selection is skipped, so the walk continues to
                // its enclosing element.
                if (newParentStartOffset <= curSelectionStartOffset
                        && newParentEndOffset >= curSelectionEndOffset
                        && canBeRangeRoot(currentParagraphParent) 
                        && ( tag != XML.Tag.w_tc || (
                                !(newParentStartOffset == curSelectionStartOffset
                                    && newParentEndOffset == curSelectionEndOffset) ) )) {
                    // a cell covered exactly by the selection does not become the range root
                    break;
                }
                    
                currentParagraphParent = currentParagraphParent.getParentElement();
            }
            
            RangeRoot rangeRoot;
            // Consecutive ranges that share a root go into one RangeRoot; only the last root is
            // compared, so non-adjacent ranges with the same root create separate entries.
            if (lastRangeRoot() != null && currentParagraphParent == lastRangeRoot().root) {
                rangeRoot = lastRangeRoot();
                
            } else {                    
                doc_ = getDocument();
                    
                Story.Element root = currentParagraphParent;

                rangeRoot = new RangeRoot(root);

                rangeRoots.add(rangeRoot);
            }
            rangeRoot.addRange(ranges[i]);
        }
        
        // 보통 RangeRoot 의 tag 가 w_tc 이고 그 root 가 선택 레인지 안에 다 들어 가는 경우,
        // w_tbl. tag of RangeRoot 가 얻어 지는 순간 없어진다.
        // 하지만 선택이 tc 를 포함하는 셀 하나읠 일부인 경우, RangeRoot 는
        // w_tc tag 를 가진노드가 된다. 이걸 지워 주고, w_tbl 을 RangeRoot 로 해준다.
        
        // If RangeRoot is consisted of only a cell.
        if (getTag(getRangeRoot(0).root).equals(XML.Tag.w_tc) 
            && getTag(lastRangeRoot().root).equals(XML.Tag.w_tc)) {

            // If selected region is range of only a cell, it must be removed with w_tc tag.
            if ( rangeRoots.size() > 1 ) {
                Story.Element lastRange = getRangeRoot(rangeRoots.size() - 1).root;
                if (getTag(lastRange ).equals(XML.Tag.w_tc) 
                        && getAncestorOfTag(getRangeRoot(0).root, XML.Tag.w_tbl) == getAncestorOfTag(lastRange, XML.Tag.w_tbl)) {
                    
                    
                    Story.Element parentTbl = getAncestorOfTag(getRangeRoot(0).root, XML.Tag.w_tbl);
                    int prevTr = -1, prevTc = -1, currentTr = -1, currentTc = -1;
                    // Accepts the cells only if each one either follows the previous cell in the
                    // same position index with the row index one higher, or has the next index in
                    // the table. Any other element aborts and keeps the per-cell roots.
                    for (int i = 0; i < rangeRoots.size(); ++i) {
                        Story.Element tcElement = getRangeRoot(i).root;
                        
                        if (i == 0) {
                            // Getting row and cell indices of first cell and save to 'prevTc', 'prevTr'.
                            Story.Element trEl = getAncestorOfTag(tcElement, XML.Tag.w_tr);
                            prevTc = parentTbl.getElementIndex(tcElement.getStartOffset());
                            prevTr = trEl.getElementIndex(tcElement.getStartOffset());
                        }
                        else {
                            // Only the parent of these w_tc is the same as the first of the w_tcs are ok as a selection range.
                            if (getTag(tcElement).equals(XML.Tag.w_tc) 
                                    && parentTbl == getAncestorOfTag(tcElement, XML.Tag.w_tbl)) {
                                Story.Element trEl = getAncestorOfTag(tcElement, XML.Tag.w_tr);
                                currentTc = parentTbl.getElementIndex(tcElement.getStartOffset());
                                currentTr = trEl.getElementIndex(tcElement.getStartOffset());
                                // If selected cell isn't in the same row of the previous cell, 
                                // it must be first cell of the next row.
                                if ((prevTc == currentTc? ++prevTr == currentTr : prevTc + 1 == currentTc)) {
                                    prevTr = currentTr;
                                    prevTc = currentTc;
                                }
                                else
                                    // Not all child of w_tbl are same but only some of them.
                                    return;
                            }
                            else
                                // There are other elements in seleted region.
                                return;
                        }
                        
                    }
                    
                    // Reconfiguration of rangeRoots with w_tbl range.
                    rangeRoots = new Vector<RangeRoot> ();
                    
                    // The new root is the table's parent, and every original range is added to it.
                    Story.Element table = parentTbl.getParentElement();
                    RangeRoot rangeRoot = new RangeRoot(table);
                    for ( int i = 0 ; i < ranges.length ; i++ ) {
                        rangeRoot.addRange(ranges[i]);
                    }
                    rangeRoots.add(rangeRoot);
                    
                }
            }
            else if ( rangeRoots.size() == 1) {
                RangeRoot root = getRangeRoot(0);
                if ( root.ranges.size() == 1 ) {
                    Story.Element e = root.root;
                    Range selctedRange = root.getRange(0);
                    boolean start = e.getStartOffset() == selctedRange.getStartOffset();
                    boolean end = e.getEndOffset() == selctedRange.getEndOffset();
                    
                    // A single cell selected exactly, start to end, is exported as its whole
                    // table.
                    if (start && end) {

                        rangeRoots = new Vector<RangeRoot> ();
                        Story.Element parent = getAncestorOfTag(e, XML.Tag.w_tbl);
                        RangeRoot rangeRoot = new RangeRoot(parent);
                        rangeRoot.addRange(ranges[0]);
                        rangeRoots.add(rangeRoot);
                    }
                }        
            }
        }
    }

    /**
     * Getter method for Document of WriteExporter.
     * 
     * @return Document
     */
    @Override
    public Document getDocument() {
        return super.getDocument();
    }

    protected XML.Tag getTag(Story.Element e) {
        return e.getTag();
    }
	
    /** 
     * 파라미터로 주어진 태그를 가지는, @param e 의 가장 가까운 조상 찾기
     * @param e 
     * @param tag  
     * @return 해당 엘리멘트가 존재하지 않는 경우 null 리턴
     */
    protected Story.Element getAncestorOfTag(Story.Element e, XML.Tag tag) {
        Story.Element el = e.getParentElement();
        // Stops with null at w_wordDocument. If neither tag is found before the top,
        // getParentElement returns null and getTag throws.
        while ( getTag(el) != tag ) {
            if (getTag(el) == XML.Tag.w_wordDocument) { // Finding element failed.
                el = null;
                break;
            }
            el = el.getParentElement();
        }
        return el;
    }
	
    /**
     * Checking whether element 'el' is an ancestor of element 'e' or not.
     * 
     * @param el
     * @param e
     * @return boolean
     */
    protected boolean isAncestor(Story.Element el, Story.Element e) {
        // The element itself is not treated as its own ancestor.
        e = e.getParentElement();
        while (e != null) {
            if (el.equals(e)) {
                return true;
            }
            e = e.getParentElement();
        }
        return false;
    }

    /**
     * @param element Element가 가진 text를 붙일 segment를 결정한다.
     * @return 다른 문서의 element인 경우나 segment를 만들 수 없는 경우 Null을 리턴,
     */
    public Segment getSegment(Story.Element element) {

        // elements of another document get no segment
        if (element.getDocument() != getDocument())
            return null;

        Segment segment = null;
        
        int selection_start = -1;
        int selection_end = -1;
        
        segment = new Segment();
        // In partial export, selection_start and selection_end stay at -1 when no range or listed
        // story matches; the getText call then uses an invalid offset.
        if (partialExport) {
            if (element.getStory() == currentRoot.root.getStory()) {
                Range [] ranges = getRanges();
                int element_start 	= element.getStartOffset();
                int element_end 	= element.getEndOffset();

                int n;
                for (n = 0; n < ranges.length; ++n) {
                    if (inRangeOf(element, ranges[n])) {
                        selection_start = ranges[n].getStartOffset();
                        selection_end 	= ranges[n].getEndOffset();
                        // Clamps to the overlap between range and element. For example, range
                        // 5..20 and element 10..30 give 10..20.
                        selection_start = selection_start > element_start? selection_start:element_start;
                        selection_end	= selection_end < element_end? selection_end:element_end;
                        break;
                    }
                }
            } else {
                StoryType type = ModelUtils.getStoryType(element.getStory());
                if (type == StoryType.TextFrameStory 
                        || type == StoryType.FootnoteStory
                        || type == StoryType.EndnoteStory 
                        || type == StoryType.FirstPageHeaderStory 
                        || type == StoryType.PrimaryHeaderStory 
                        || type == StoryType.EvenPageHeaderStory
                        || type == StoryType.FirstPageFooterStory 
                        || type == StoryType.PrimaryFooterStory 
                        || type == StoryType.EvenPageFooterStory) {
                    // Elements of these stories outside currentRoot take their whole text.
                    selection_start = element.getStartOffset();
                    selection_end = element.getEndOffset();
                }
            }
        } else {
            selection_start = element.getStartOffset();
            selection_end	= element.getEndOffset();
        }

        // Debug.ASSERT is only passed the condition here; this code does not stop execution when
        // it fails.
        Debug.ASSERT(selection_start < selection_end, "Element e에 해당하는 Segment 길이가 0입니다!!!");
        try {
            element.getStory().getText(selection_start, selection_end - selection_start, segment);
        } catch (BadLocationException e) {
            Debug.ASSERT(true, "BadLocationException is occured!!");
            // A bad offset gives null to the caller instead of a partial segment.
            segment = null;
        }
            
        return segment;
    }

    @Override
    public abstract void write() throws IOException;
    
    /**
     * Inner class, helping to support Selected Area Export.
     * To perform Selected Area Export, must know namely from which element
     * that range starts by corresponding segments that they located. For example,
     * a range starts at character several in element 1 and ends at character aaa in 
     * element k, while the elements between element 1 and element k are needs to
     * include the entire text. 
     */
    public static final class RangeRoot {
    	public Story.Element root;
		public Vector<Range> ranges;
		public RangeRoot(Story.Element root) {
            this.root = root;
            ranges = new Vector<Range>();
		}
		
		/**
		 * Adding a range into this RangeRoot.
		 * @param range
		 */
		public final void addRange(Range range) {
			ranges.add(range);
		}
		
		/**
		 * Getting range of @param index
		 * @param index
		 * @return Range
		 */
		public final Range getRange(int index) { 
                        // Returns null for an index past the end; a negative index still throws.
                        if ( index > ranges.size() - 1 ) return null;
			return ranges.get(index);
		}
    }
}
