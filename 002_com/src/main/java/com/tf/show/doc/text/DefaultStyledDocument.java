package com.tf.show.doc.text;

import com.tf.drawing.DeepCloneable;
import com.tf.drawing.Format;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.show.doc.IMasterTextStyle;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.FontCollection;
import com.tf.show.doc.text.event.ChangeListener;
import com.tf.show.doc.text.event.DefaultDocumentEvent;
import com.tf.show.doc.text.undo.UndoableEditEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

/**
 * 파워포인트 문서의 스타일을 가지는 Document 객체.
 */
public class DefaultStyledDocument extends AbstractDocument implements StyledDocument, ChangeListener {

    //----------------------------------------------------------------------------------------------------
    // members
    // /////////////////////////////////////////////////////////////////////////////////////////////////////
    /** paragraph/run element 구조를 관리하는 buffer. */
    protected ElementBuffer buffer;

    /** text에 대한 format 결정하기 위해 document에 대한 스타일을 제공하는 ITextFormat. */
    ITextFormat textFormat = null;
    // /////////////////////////////////////////////////////////////////////////////////////////////////////


    //----------------------------------------------------------------------------------------------------
    // shrink
    // /////////////////////////////////////////////////////////////////////////////////////////////////////
    /** 텍스트 축소 비율. 설정되지 않은 경우 -1. */
    public float shrink = -1;
    // /////////////////////////////////////////////////////////////////////////////////////////////////////


    //---------------------------------------------------------
    // 기타
    // /////////////////////////////////////////////////////////////////////////////////////////////////////
    /** document의 text가 title/note/body 타입인지 구별한다. */
    private int txType = -1;

    /** note의 text. */
    private boolean isNoteText = false;

    /** document를 build하는 process 동안 setting 된다. */
    private boolean inBuildDocument = false;

    /**
     * document를 copy & paste 하기 위해 필요한 font list.
     * The original font index starts the key to map new one.
     */
    private Hashtable<String, String> fontListForPaste = null;

    /** export시 필요한 값들 */
    Hashtable<Integer, ExStyle> sourceTable;
    Hashtable<Integer, Integer> idxTable;

    /** IShape object. */
    private IShape shapeObject;
    // /////////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 데이터구조 생성
     */
    public DefaultStyledDocument() {

        // The default tree is one section holding one paragraph holding one leaf spanning 0 to 1,
        // so even an empty document yields a paragraph and a run for any offset lookup.
        this.writeLock();

        // 디폴트 텍스트 정보 생성
        BranchElement root = new SectionElement();
        BranchElement paragraph = new BranchElement(root, null);
        LeafElement leaf = new LeafElement(paragraph, null, 0, 1);

        Element[] paraArray = new Element[1];
        paraArray[0] = leaf;
        paragraph.replace(0, 0, paraArray);

        Element[] rootArray = new Element[1];
        rootArray[0] = paragraph;
        root.replace(0, 0, rootArray);

        this.writeUnlock();

        // The buffer takes the root only after the tree is complete and the lock is released.
        buffer = new ElementBuffer(root);
    }

    /**
     * 이 문서의 root 요소를 가져옵니다.
     *
     * @return 루트 요소
     */
    @Override
    public final Element getDefaultRootElement() {

        return buffer.getRootElement();
    }

    /**
     * text의 정보를 문서 스타일로 형식화하기 위한 ITextFormat 을 설정
     *
     * @param format the text format
     */
    public final void setTextFormatter(ITextFormat format) {

        textFormat = format;
    }

    /**
     * text의 정보를 문서 스타일로 형식화하기 위한 ITextFormat 가져옵니다
     *
     * @return text format
     */
    public final ITextFormat getTextFormatter() {

        return textFormat;
    }

    /**
     * Master style set을 가져옵니다
     *
     * @param nm the non-null name of the style
     * @return 해당하는 master style. 문서에 해당 스타일이 없다면 null 을 리턴.
     */
    public final Style getStyle(String nm) {

        return getLayoutStyles().getStyle(nm);
    }

    /**
     * Master style set의 스타일 이름들을 가져옵니다
     *
     * @return style name list 를 포함한 enumeration
     */
    public final Enumeration<?> getStyleNames() {

        return getLayoutStyles().getStyleNames();
    }

    /**
     * offset을 포함하는 단락에 논리적 스타일을 설정합니다. undo 정보를 추가합니다.
     *
     * @param offset 0 - 문서의 길이 범위의 offset
     * @param s the style.
     */
    public final void setLogicalStyle(int offset, Style s) {

        setLogicalStyle(offset, s, true);
    }

	/**
	 * offset을 포함하는 단락에 논리적 스타일을 설정합니다.
	 *
	 * @param offset 0 - 문서의 길이 범위의 offset
	 * @param s the style.
	 * @param undoable if true to add undo else not add undo
	 */
	public final void setLogicalStyle(int offset, Style s, boolean undoable) {
	
	    Element pElem = getParagraphElement(offset);
	
	    try {
	        writeLock();
	
	        ((AbstractElement)pElem).setResolveParent(s);
	
	        int p0 = pElem.getStartOffset();
	        int p1 = pElem.getEndOffset();
	
	        // The change event spans the whole paragraph containing offset. Listeners are always
	        // notified; only the undo record depends on undoable.
	        DefaultDocumentEvent e = new DefaultDocumentEvent(this, p0, p1 - p0, 4);
	        e.end();
	        fireChangedUpdate(e);
			if (undoable) {
				fireUndoableEditUpdate(new UndoableEditEvent(this, e));
	      	}
		} finally {
			writeUnlock();
		}
	}

    /**
     * 지정된 offset 에 있는 단락의 논리적인 스타일을 가져옵니다.
     *
     * @param offset the non-negative offset into the document.
     * @return 스타일. 단락 요소가 없는 경우, 혹은 단락 요소에 스타일이 설정이 없는 경우는 null.
     */
    public final Style getLogicalStyle(int offset) {

        Style s = null;
        Element paragraph = getParagraphElement(offset);
        if (paragraph != null) {
            AttributeSet a = paragraph.getAttributes();
            AttributeSet parent = a.getResolveParent();
            if (parent instanceof Style) {
                s = (Style)parent;
            }
        }
        return s;
    }

    /**
     * 문자의 attribute을 지정 범위에 설정합니다. 기존 어트리뷰트와 merge 합니다.
     *
     * @param offset the non-negative offset of the range
     * @param length the non-negative length of the range
     * @param s the attributes
     * @param replace 사용하지 않음
     */
    public final void setCharacterAttributes(int offset, int length, AttributeSet s, boolean replace) {

        if (length == 0) {
            return;
        }
        try {
            writeLock();

            // The run snapshot taken next is captured before buffer.change splits leaves or any
            // attribute is merged, so undo receives the pre-edit state.
            DefaultDocumentEvent changes = new DefaultDocumentEvent(this, offset, length, 2);

            // field removed 대비해서 변경전 상태 저장
            ArrayList<ChangeAttribute> attrList = makeAttributeList(offset, length);

            // 요구되는 범위로 잘라 갱신
            buffer.change(offset, length, changes);

            // 범위 안의 각 element에 속성을 추가한다.
            for (int pos = offset; pos < offset+length;) {
                // buffer.change has cut leaves at both range ends, so each step covers one whole
                // run inside the range.
                Element elem = getCharacterElement(pos);
                int endOffset = elem.getEndOffset();
                // A run ending where pos already is would not advance, so the loop stops there.
                if (pos == endOffset) {
                    break;
                }
                MutableAttributeSet attr = (MutableAttributeSet)elem.getAttributes();
                attr.addAttributes(s);

                pos = endOffset;
            }
            changes.end();
            fireChangedUpdate(changes);

            changes.setAttrList(attrList);

            fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
        } finally {
            writeUnlock();
        }
    }

    /**
     * 문자의 attribute을 지정 범위에 설정합니다.
     * undo 할때 shadow/reflection/glow 값을 잃지 않도록 기존 effect 값을 새 format에 채워 넣습니다.
     *
     * @param offset the non-negative offset of the range
     * @param length the non-negative length of the range
     * @param s the attributes
     * @param replace 사용하지 않음
    */
    public final void setCharacterAttributes1(int offset,
                                              int length,
                                              AttributeSet s,
                                              boolean replace) {
        if(length == 0) {
            return;
        }
        try {
            writeLock();

            DefaultDocumentEvent changes = new DefaultDocumentEvent(this, offset, length, 2);

            // field removed 대비해서 변경전 상태 저장
            ArrayList<ChangeAttribute> attrList = makeAttributeList(offset, length);

            // 요구되는 범위로 잘라 갱신
            buffer.change(offset, length, changes);

            // 범위 안의 각 element에 속성을 추가한다.
            for (int pos = offset; pos < offset+length;) {
                Element elem = getCharacterElement(pos);
                int endOffset = elem.getEndOffset();
                if (pos == endOffset) {
                    break;
                }

                MutableAttributeSet attr = (MutableAttributeSet)elem.getAttributes();

                // The ClearEffect markers are dropped from a per-run copy, so every run in the
                // range still sees them in s.
                SimpleAttributeSet runAttrs = new SimpleAttributeSet(s);

                // inner shadow
                if(s.isDefined(42)) {
                    // If the run already has this effect, its keys that the new format lacks are
                    // copied into the new format in place. New keys win, and the run's other
                    // settings survive the merge at 365.
                    Object value = s.getAttribute(42);

                    if(value instanceof InnerShadowFormat && attr.isDefined(42)) {
                        InnerShadowFormat longFormat = (InnerShadowFormat)attr.getAttribute(42);
                        setFormat(longFormat, (InnerShadowFormat)value);
                    }
                    else if(value instanceof String && ((String) value).equals("ClearEffect")) {
                        // 해당하는 element의 effect는 지워지도록 한다.
                        attr.removeAttribute(42);
                        runAttrs.removeAttribute(42);
                    }
                }

                // outer shadow
                if(s.isDefined(41)) {
                    Object value = s.getAttribute(41);

                    if(value instanceof OuterShadowFormat && attr.isDefined(41)) {
                        OuterShadowFormat longFormat = (OuterShadowFormat)attr.getAttribute(41);
                        setFormat(longFormat, (OuterShadowFormat)value);
                    }
                    else if(value instanceof String && ((String) value).equals("ClearEffect")) {
                        // 해당하는 element의 effect는 지워지도록 한다.
                        attr.removeAttribute(41);
                        runAttrs.removeAttribute(41);
                    }
                }

                // reflection
                if(s.isDefined(43)) {
                    Object value = s.getAttribute(43);

                    if(value instanceof ReflectionFormat && attr.isDefined(43)) {
                        ReflectionFormat longFormat = (ReflectionFormat)attr.getAttribute(43);
                        setFormat(longFormat, (ReflectionFormat)value);
                    }
                    else if(value instanceof String && ((String) value).equals("ClearEffect")) {
                        // 해당하는 element의 effect는 지워지도록 한다.
                        attr.removeAttribute(43);
                        runAttrs.removeAttribute(43);
                    }
                }

                // glow
                if(s.isDefined(44)) {
                    Object value = s.getAttribute(44);

                    if(value instanceof GlowFormat && attr.isDefined(44)) {
                        GlowFormat longFormat = (GlowFormat)attr.getAttribute(44);
                        setFormat(longFormat, (GlowFormat)value);
                    }
                    else if(value instanceof String && ((String) value).equals("ClearEffect")) {
                        // 해당하는 element의 effect는 지워지도록 한다.
                        attr.removeAttribute(44);
                        runAttrs.removeAttribute(44);
                    }
                }

                attr.addAttributes(runAttrs);

                pos = endOffset;
            }

            changes.end();

            // The snapshot is attached before listeners are notified and before the undo event is
            // built.
            changes.setAttrList(attrList);

            fireChangedUpdate1(changes);
            fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
        } finally {
            writeUnlock();
        }
    }

    /**
     * f1에 정의되어 있고 f2에 정의되지 않은 값을 f2에 복사한다.
     */
    private static void setFormat(Format f1, Format f2) {

        // Keys already set in f2 are kept. Nested Formats and DeepCloneable values are copied;
        // other values are shared. For example, f1 {a:1, b:2} into f2 {b:5} gives f2 {a:1, b:5}.
        for(IShape.Key key : f1.getKeySet()) {
            Object obj = f1.get(key);
            if(f2.isDefined(key)) {
                continue;
            }

            if(obj instanceof Format) {
                f2.put(key, ((Format)obj).copyFormat());
            }
            else if(obj instanceof DeepCloneable) {
                f2.put(key, ((DeepCloneable)obj).clone());
            }
            else {
                f2.put(key, obj);
            }
        }
    }

    /**
     * 문자의 attribute을 지정 범위에 설정합니다. undo 정보는 추가하지 않습니다.
     *
     * @param offset the non-negative offset of the range
     * @param length the non-negative length of the range
     * @param s the attributes
     * @param replace true이면 기존 어트리뷰트를 제거 후 설정, false이면 기존 어트리뷰트와 merge
     */
    public final void setCharacterAttributes2(int offset, int length, AttributeSet s, boolean replace) {
    
    	if (length == 0) {
    		return;
    	}
        try {
            writeLock();
    
            // This variant records no snapshot and no undo event and never calls end() on the
            // event. Only fireChangedUpdate1 is notified.
            DefaultDocumentEvent changes = new DefaultDocumentEvent(this, offset, length, 2);

            // 요구되는 범위로 잘라 갱신
            buffer.change(offset, length, changes);

            // 범위 안의 각 element에 속성을 설정한다.
            for (int pos = offset; pos < offset+length;) {
                Element elem = getCharacterElement(pos);
                int endOffset = elem.getEndOffset();
                if (pos == endOffset) {
                    break;
                }
                MutableAttributeSet attr = (MutableAttributeSet)elem.getAttributes();
                if (replace) {
                    // Removing the set's own attributes clears the run before s is added.
                    attr.removeAttributes(attr);
                }
                attr.addAttributes(s);

                pos = endOffset;
            }

            fireChangedUpdate1(changes);

        } finally {
            writeUnlock();
        }
    }

    /**
     * 지정된 범위의 단락에 어트리뷰트를 설정한다.
     *
     * @param offset 영역에 대한 음수가 아닌 오프셋
     * @param length 영역에 대한 음수가 아닌 길이
     * @param s 속성 세트
     * @param replace true이면 기존 속성을 제거 후 설정, false이면 기존 속성에 추가
     */
    public final void setParagraphAttributes(int offset, int length, AttributeSet s, boolean replace) {

        try {
            writeLock();

            DefaultDocumentEvent changes = new DefaultDocumentEvent(this, offset, length, 2);

            // field removed 대비해서 변경전 상태 저장
            ArrayList<ChangeAttribute> attrList = makeParaAttributeList(offset, length);

            Element section = buffer.getRootElement();

            int p0 = section.getElementIndex(offset);
            // The last paragraph is found from the final character, so a range ending exactly at a
            // paragraph start does not reach that paragraph. With paragraphs [0,10) and [10,20),
            // offset 5 and length 5 touch only the first. Length 0 covers just the paragraph at
            // offset.
            int p1 = section.getElementIndex(offset + ((length > 0) ? length - 1 : 0));

            for (int i = p0; i <= p1; i++) {
                Element paragraph = section.getElement(i);
                MutableAttributeSet attr = (MutableAttributeSet)paragraph.getAttributes();
                if (replace) {
                    attr.removeAttributes(attr);
                }
                attr.addAttributes(s);
            }

            changes.end();
            changes.setParaAttrList(attrList);
            fireChangedUpdate(changes);
            fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
        } finally {
            writeUnlock();
        }
    }

    /**
     * 지정된 범위의 단락에 어트리뷰트를 설정한다. fireChangedUpdate1로 변경을 알린다.
     *
     * @param offset 영역에 대한 음수가 아닌 오프셋
     * @param length 영역에 대한 음수가 아닌 길이
     * @param s 속성 세트
     * @param replace true이면 기존 속성을 제거 후 설정, false이면 기존 속성에 추가
     */
    public final void setParagraphAttributes1(int offset, int length, AttributeSet s, boolean replace) {
        try {
            writeLock();

            DefaultDocumentEvent changes = new DefaultDocumentEvent(this, offset, length, 2);

            // field removed 대비해서 변경전 상태 저장
            ArrayList<ChangeAttribute> attrList = makeParaAttributeList(offset, length);

            Element section = buffer.getRootElement();

            int p0 = section.getElementIndex(offset);
            int p1 = section.getElementIndex(offset + ((length > 0) ? length - 1 : 0));

            for (int i = p0; i <= p1; i++) {
                Element paragraph = section.getElement(i);
                MutableAttributeSet attr = (MutableAttributeSet)paragraph.getAttributes();
                if (replace) {
                    attr.removeAttributes(attr);
                }
                attr.addAttributes(s);
            }

            changes.end();
            changes.setParaAttrList(attrList);
            fireChangedUpdate1(changes);
            fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
        } finally {
            writeUnlock();
        }
    }

    /**
     * offset을 포함하는 단락의 속성을 지정 속성으로 교체한다. undo 정보는 추가하지 않는다.
     *
     * @param offset 영역에 대한 음수가 아닌 오프셋
     * @param length 사용하지 않음
     * @param s 속성 세트
     * @param replace 사용하지 않음 (항상 기존 속성을 제거한다)
     */
    public final void setParagraphAttributes2(int offset, int length, AttributeSet s, boolean replace) {
    
    	try {
    		writeLock();
    
    		// The event length is fixed at 1 and p0 always equals p1, so only the paragraph
    		// containing offset changes. length and replace are ignored.
    		DefaultDocumentEvent changes = new DefaultDocumentEvent(this, offset, 1, 2);
    
    		Element section = buffer.getRootElement();
    
    		int p0 = section.getElementIndex(offset);
    		int p1 = section.getElementIndex(offset + 0);
    
    		for (int i = p0; i <= p1; i++) {
    			Element paragraph = section.getElement(i);
    			MutableAttributeSet attr = (MutableAttributeSet)paragraph.getAttributes();
    			attr.removeAttributes(attr);
    			attr.addAttributes(s);
    		}
    
    		fireChangedUpdate1(changes);
    	} finally {
    		writeUnlock();
    	}
    }

    /**
     * 지정 오프셋을 포함하는 단락 element를 가져옵니다.
     *
     * @param pos the starting location in the document model.
     *
     * @return 해당 위치의 leaf를 포함하는 단락 element
     */
    @Override
    public final Element getParagraphElement(int pos) {

        Element section = getDefaultRootElement();
        // Descends by offset to the leaf and returns its parent, whatever the branch depth.
        while (!section.isLeaf()) {
            int index = section.getElementIndex(pos);
            section = section.getElement(index);
        }
        return section.getParentElement();
    }

    /**
     * 삽입된 텍스트에 대한 element 구조를 갱신한다.
     *
     * @param chng 삽입에 대한 변경 이벤트
     * @param attr 삽입된 content에 적용할 속성
     */
    @Override
    protected final void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {

        int offs = chng.getOffset();
        int len = chng.getLength();
        // A null attribute set is treated as empty, so every spec and the superclass call below
        // get a non-null set.
        AttributeSet affectedAttr = ((attr == null) ? SimpleAttributeSet.EMPTY : attr);
        // 공백 문자에 적용할 속성
        SimpleAttributeSet mixedSet = AttributeSetCache.getSharedSimpleAttributeSet();
        // Whitespace runs get the inserted attributes plus attribute 19 set to TRUE. The shared
        // set is released at 709, outside the try, so the release happens even when getText fails.
        mixedSet.addAttributes(affectedAttr);
        mixedSet.addAttribute(19, Boolean.TRUE);
        // paragraph holds the insertion end and section holds its start; they differ only when the
        // offsets fall in different paragraphs.
        Element paragraph = getParagraphElement(offs + len);
        AttributeSet pattr = paragraph.getAttributes();
        // 삽입 시작점의 paragraph
        Element section = getParagraphElement(offs);
        Element run = section.getElement(section.getElementIndex(offs));
        int targetOffset = (offs + len);
        // 삽입 끝이 run의 끝과 일치하는지 여부
        boolean insertingAtBoundary = (run.getEndOffset() == targetOffset);
        AttributeSet runAttr = run.getAttributes();

        try {
            Segment s = new Segment();
            Vector<ElementSpec> specs = new Vector<ElementSpec>();
            ElementSpec cstart = null;
            boolean insertingAfterNewline = false;
            short lastStartDirection = 6;

            // 개행 바로 뒤에 삽입하는 경우
            if (offs > 0) {
                getText(offs - 1, 1, s);
                if (s.array[s.offset] == '\n') {
                    insertingAfterNewline = true;
                    // The helper emits the end and start tags needed after a newline. cstart is
                    // the last start tag it produced, found by scanning from the end.
                    lastStartDirection = createSpecsForInsertAfterNewline(paragraph, section, pattr, specs,
                            offs, targetOffset);
                    for (int i = specs.size() - 1; i >= 0; i--) {
                        ElementSpec es = specs.elementAt(i);
                        if (es.type == 1) {
                            cstart = es;
                            break;
                        }
                    }
                }
            }
            // Paragraphs opened by newlines take the end paragraph's attributes when inserting
            // after a newline, and the start paragraph's attributes otherwise.
            AttributeSet lastDefAttr = insertingAfterNewline ? pattr : section.getAttributes();

            getText(offs, len, s);
            char[] txt = s.array;
            int n = s.offset + s.count;
            int lastOffset = s.offset;

            // 개행마다 paragraph를 나누고, 공백 문자는 별도의 run으로 만든다.
            for (int i = s.offset; i < n; i++) {
                // For example, inserting "ab c\nd" yields content(2), whitespace(1), content(2,
                // "c\n"), end tag, start tag, content(1); the lengths sum to 6.
                boolean whitespace = Character.isWhitespace(txt[i]);

                // The newline is checked before the whitespace test, so it stays in the preceding
                // content and closes that paragraph.
                if (txt[i] == '\n') {
                    int breakOffset = i + 1;
                    specs.addElement(new ElementSpec(affectedAttr, (short) 3, breakOffset - lastOffset));
                    specs.addElement(new ElementSpec(null, (short) 2));
                    cstart = new ElementSpec(lastDefAttr, (short) 1);
                    specs.addElement(cstart);
                    lastOffset = breakOffset;
                } else if (whitespace) {
                    if ((i - lastOffset) > 0) {
                        specs.addElement(new ElementSpec(affectedAttr, (short) 3, i - lastOffset));
                    }
                    specs.addElement(new ElementSpec(mixedSet, (short) 3, 1));
                    lastOffset = i + 1;
                }
            }
            if (lastOffset < n) {
                specs.addElement(new ElementSpec(affectedAttr, (short) 3, n - lastOffset));
            }

            ElementSpec first = specs.firstElement();
            int docLength = getLength();

            // 첫 content가 앞 run과 같은 속성이면 앞 run에 합친다.
            if (first.type == 3 && runAttr.isEqual(affectedAttr) && !ShowStyleConstants.isField(affectedAttr)) {
                // Field attributes are excluded, so a field run is never merged into the run
                // before it.
                first.direction = 4;
            }

            // 새 paragraph 시작 태그의 방향 결정
            if (cstart != null) {
                if (insertingAfterNewline) {
                    cstart.direction = lastStartDirection;
                } else if (section.getEndOffset() != targetOffset) {
                    // When the insertion ends before the starting paragraph's end, this direction
                    // makes buffer.insert fracture the paragraph so its remainder moves into the
                    // new one.
                    cstart.direction = 7;
                } else {
                    Element parent = section.getParentElement();
                    int pIndex = parent.getElementIndex(offs);
                    // At a paragraph end, the new paragraph joins the next sibling only if that
                    // sibling is a branch.
                    if ((pIndex + 1) < parent.getElementCount() && !parent.getElement(pIndex + 1).isLeaf()) {
                        cstart.direction = 5;
                    }
                }
            }

            // 마지막 content가 다음 run과 같은 속성이면 다음 run에 합친다.
            if (insertingAtBoundary && targetOffset < docLength) {
                // Merging with the next run is tried only when the insertion ends on a run
                // boundary before the document end.
                ElementSpec last = specs.lastElement();
                if (last.type == 3 && last.direction != 4
                        && ((cstart == null && (paragraph == section || insertingAfterNewline))
                        || (cstart != null && cstart.direction != 6))) {
                    Element nextRun = paragraph.getElement(paragraph.getElementIndex(targetOffset));
                    if (nextRun.isLeaf() && affectedAttr.isEqual(nextRun.getAttributes())) {
                        last.direction = 5;
                    }
                }
            } else if (!insertingAtBoundary && cstart != null && cstart.direction == 7) {
                // In a mid-run fracture, the last content joins the tail of the run it was
                // inserted into when the attributes match.
                ElementSpec last = specs.lastElement();
                if (last.type == 3 && last.direction != 4 && affectedAttr.isEqual(runAttr)) {
                    last.direction = 5;
                }
            }

            // Composed-text attributes are cast to a mutable set here, so they must be mutable.
            // They also receive the run's attributes and attribute 200 set to "root".
            if (isComposedTextElement(affectedAttr)) {
                ((MutableAttributeSet)affectedAttr).addAttributes(runAttr);
                ((MutableAttributeSet)affectedAttr).addAttribute(200, "root");
            }
            ElementSpec specArray[] = new ElementSpec[specs.size()];
            specs.copyInto(specArray);
            buffer.insert(offs, len, specArray, chng);
        } catch (BadLocationException bl) {
        }
        AttributeSetCache.releaseSharedSegment(mixedSet);
        super.insertUpdate(chng, affectedAttr);
    }

    /**
     * 개행 바로 뒤에 삽입하는 경우 필요한 end/start 태그 spec을 만들고,
     * 마지막 start 태그에 사용할 방향을 반환한다.
     */
    private static short createSpecsForInsertAfterNewline(Element paragraph, Element section,
            AttributeSet pattr, Vector<ElementSpec> specs, int offset, int targetOffset) {

        // The two paragraphs have different parents, so the tags must climb to their common
        // ancestor.
        if (paragraph.getParentElement() != section.getParentElement()) {
            // 두 paragraph의 상위 branch 구조가 다른 경우
            Vector<Element> pbranch = new Vector<Element>(); // paragraph branch items
            Vector<Element> sbranch = new Vector<Element>(); // section branch list
            Element e = section;
            while (e != null) {
                sbranch.addElement(e);
                e = e.getParentElement();
            }
            // 공통 상위 element를 찾는다.
            int pidx = -1;
            e = paragraph;
            while (e != null) {
                // The first ancestor of paragraph that lies on section's chain is the common one.
                // pidx counts the section-side levels below it, and each gets an end tag.
                pidx = sbranch.indexOf(e);
                if (pidx != -1) {
                    break;
                }
                pbranch.addElement(e);
                e = e.getParentElement();
            }
            // If no common ancestor is found, nothing is emitted and the default direction is
            // returned.
            if (e != null) {
                for (int i = 0; i < pidx; i++) {
                    specs.addElement(new ElementSpec(null, (short) 2));
                }
                // Start tags reopen the paragraph-side branches from the top down. All but the
                // innermost join existing branches.
                for (int i = pbranch.size() - 1; i >= 0; i--) {
                    e = pbranch.elementAt(i);
                    ElementSpec spec = new ElementSpec(e.getAttributes(), (short) 1);
                    if (i > 0) {
                        spec.direction = 5;
                    }
                    specs.addElement(spec);
                }
                return (pbranch.size() > 0) ? (short) 5 : (short) 7;
            }

        } else {
            specs.addElement(new ElementSpec(pattr, (short) 2));
            specs.addElement(new ElementSpec(pattr, (short) 1));
            // If the insertion ends inside the paragraph, it must be fractured. If a following
            // sibling exists, the new paragraph joins it.
            if (section.getEndOffset() != targetOffset) {
                return 7;
            }
            Element parent = section.getParentElement();
            if ((parent.getElementIndex(offset) + 1) < parent.getElementCount()) {
                return 5;
            }
        }
        return 6;
    }

    /**
     * 삭제된 content에 대한 element 구조를 갱신한다.
     *
     * @param chng 삭제에 대한 변경 이벤트
     */
    @Override
    protected final void removeUpdate(DefaultDocumentEvent chng) {

        super.removeUpdate(chng);
        buffer.remove(chng.getOffset(), chng.getLength(), chng);
    }

    /**
     * element 구조의 변경을 처리하고 undo 정보를 기록하는 buffer.
     */
    class ElementBuffer implements Serializable {

        int offset;
        int length;
        int pos;
        int endOffset;
        Element root;
        Vector<ElemChanges> changes;
        Stack<ElemChanges> path;
        // 이번 편집에서 fracture가 이미 수행되었는지 여부
        boolean createdFracture;
        // insert 수행 중 여부
        boolean insertOp;
        // insert 시작 시점의 경로
        ElemChanges insertPath[];
        boolean offsetLastIndex;
        boolean offsetLastIndexOnReplace;
        // fracture로 새로 만들어진 child와 그 parent
        Element fracturedParent;
        Element fracturedChild;
        boolean recreateLeafs;

        /**
         * Creates a new ElementBuffer.
         *
         * @param root the root element
         */
        public ElementBuffer(Element root) {
            this.root = root;
        }

        /**
         * Fetches the root element.
         *
         * @return the root element
         */
        public final Element getRootElement() {
            return root;
        }

        /**
         * Inserts new elements in the structure.
         *
         * @param offset an offset >= 0
         * @param length a length >= 0
         * @param specs  the new element specs
         * @param event  변경 정보를 저장할 event
         */
        public final void insert(int offset, int length, ElementSpec[] specs, DefaultDocumentEvent event) {

            if (length == 0) {
                return;
            }

            insertOp = true;
            beginEdits(offset, length);
            // 삽입 위치까지의 경로를 만든다.
            Element e = root;
            // On branch levels the recorded index is one past the child being entered, so new
            // branches land after it; only the leaf level keeps the index of the child itself.
            int index = e.getElementIndex(this.offset);
            while (!e.isLeaf()) {

                Element child = e.getElement(index);
                if (!child.isLeaf()) {
                    index++;
                }
                push(e, index, false);
                e = child;
                index = e.getElementIndex(this.offset);
            }
            // A snapshot of the path at the insertion point. path is popped during the loop, but
            // fracture and the final bookkeeping need these entries.
            insertPath = new ElemChanges[path.size()];
            path.copyInto(insertPath);
            createdFracture = false;
            recreateLeafs = false;
            int n = specs.length;
            int i;
            int newEOffset;
            // A leading content spec has to merge with or split the existing leaf at offset, so it
            // is handled before the loop and the loop starts at 1.
            if (specs[0].type == 3) {
                i = 1;
                ElementSpec firstSpec = specs[0];
                ElemChanges ec = path.peek();
                Element parent = ec.parent;
                Element existingElem = parent.getElement(ec.index);
                newEOffset = this.offset + firstSpec.len;
                boolean isOnlySpec = (n == 1);
                switch (firstSpec.direction) {
                case 4:
                    // 앞 element에 합친다.
                    if (existingElem.getEndOffset() != newEOffset && !isOnlySpec) {
                        // Extends the existing leaf to the end of the first content. This only
                        // happens when the leaf does not already end there and more specs follow;
                        // otherwise nothing is replaced and only the index flags are set.
                        Element newElem = createLeafElement(parent, existingElem.getAttributes(),
                                existingElem.getStartOffset(), newEOffset);
                        ec.added.addElement(newElem);
                        ec.removed.addElement(existingElem);
                        // If the replaced leaf reached past the insertion, recreateLeafs makes
                        // fracture rebuild its tail. Otherwise the last path index is treated as
                        // already consumed.
                        if (existingElem.getEndOffset() != endOffset) {
                            recreateLeafs = true;
                        } else {
                            offsetLastIndex = true;
                        }
                    } else {
                        offsetLastIndex = true;
                        offsetLastIndexOnReplace = true;
                    }
                    break;
                case 5:
                    // 다음 element에 합친다.
                    if (this.offset != 0) {
                        // The leaf at offset is cut to end at offset and the following leaf is
                        // extended back to offset. At offset 0 no change is recorded.
                        Element firstE = createLeafElement(parent,
                                            existingElem.getAttributes(),
                                            existingElem.getStartOffset(),
                                            this.offset);
                        ec.added.addElement(firstE);
                        Element nextE = parent.getElement(ec.index + 1);
                        Element newE;
                        if (isOnlySpec) {
                            newE = createLeafElement(parent, nextE.getAttributes(), this.offset,
                                    nextE.getEndOffset());
                        } else {
                            newE = createLeafElement(parent, nextE.getAttributes(), this.offset,
                                    newEOffset);
                        }
                        ec.added.addElement(newE);
                        ec.removed.addElement(existingElem);
                        ec.removed.addElement(nextE);
                    }
                    break;
                default: {
                    // The part of the existing leaf before offset is kept as its own leaf, and the
                    // first content always gets a fresh leaf with the spec's attributes.
                    if (existingElem.getStartOffset() != this.offset) {
                        Element left = createLeafElement(parent,
                                existingElem.getAttributes(),
                                existingElem.getStartOffset(),
                                this.offset);
                        ec.added.addElement(left);
                    }
                    // force new elements for the range
                    ec.removed.addElement(existingElem);
                    Element newElem = createLeafElement(parent, firstSpec.attr, this.offset, newEOffset);
                    ec.added.addElement(newElem);
                    if (existingElem.getEndOffset() != endOffset) {
                        recreateLeafs = true;
                    } else {
                        offsetLastIndex = true;
                    }
                    break;
                }
                }
                pos += specs[0].len;
            } else {
                // When the specs begin with an end tag, the existing leaf is cut at offset and
                // every spec is handled by the loop.
                ElemChanges ec = path.peek();
                Element existingElem = ec.parent.getElement(ec.index);
                if (this.offset != 0) {
                    Element firstE = createLeafElement(ec.parent, existingElem.getAttributes(),
                            existingElem.getStartOffset(), this.offset);
                    ec.added.addElement(firstE);
                }
                ec.removed.addElement(existingElem);
                if (existingElem.getEndOffset() != this.endOffset) {
                    recreateLeafs = true;
                } else {
                    offsetLastIndex = true;
                }
                i = 0;
            }

            for (; i < n; i++) 
            {
                ElementSpec spec = specs[i];
                ElemChanges ec = path.peek();
                switch (spec.type) {
                case 1:
                {
                    // start tag
                    switch (spec.direction) 
                    {
                    case 5: {
                        Element next = ec.parent.getElement(ec.index);
                        // When the path index points at a leaf, the branch to join is the
                        // following sibling; if there is none, the structure is inconsistent and
                        // an error is thrown.
                        if (next.isLeaf()) {
                            if (ec.index + 1 >= ec.parent.getElementCount()) {
                                throw new StateInvariantError("Join next to leaf");
                            }
                            next = ec.parent.getElement(ec.index + 1);
                        }
                        push(next, 0, true);
                        break;
                    }
                    case 7:
                        // fracture runs at most once per insert. Later start tags with this
                        // direction descend into the fractured child, or into the first child of
                        // an already fractured branch.
                        if (!createdFracture) {
                            fracture(path.size() - 1);
                        }
                        if (!ec.isFracture) {
                            push(fracturedChild, 0, true);
                        } else {
                            push(ec.parent.getElement(0), 0, true);
                        }
                        break;
                    default: {
                        Element e2 = createBranchElement(ec.parent, spec.attr);
                        ec.added.addElement(e2);
                        push(e2, 0, false);
                        break;
                    }
                    }
                    break;
                }
                case 2:
                {
                    // end tag
                    pop();
                    break;
                }
                case 3:
                {
                    // content
                    int len = spec.len;
                    if (spec.direction != 5) {
                        // create a new leaf
                        Element e2 = createLeafElement(ec.parent, spec.attr, pos, pos + len);
                        ec.added.addElement(e2);
                    } else if (!ec.isFracture) {
                        Element leaf = null;
                        // If ec lies on the insertion path above the leaf level, the element at
                        // its index is the leaf to extend; otherwise it is the next sibling.
                        if (insertPath != null) {
                            for (int j = insertPath.length - 1; j >= 0; j--) {
                                if (insertPath[j] == ec) {
                                    if (j != (insertPath.length - 1)) {
                                        leaf = ec.parent.getElement(ec.index);
                                    }
                                    break;
                                }
                            }
                        }
                        if (leaf == null) {
                            leaf = ec.parent.getElement(ec.index + 1);
                        }
                        // force creation of a new element
                        Element newE = createLeafElement(ec.parent, leaf.getAttributes(), pos, leaf.getEndOffset());
                        ec.added.addElement(newE);
                        ec.removed.addElement(leaf);
                    } else {
                        ElemChanges previous = path.peek();
                        Element leaf = previous.parent.getElement(0);
                        Element newE = createLeafElement(previous.parent, leaf.getAttributes(), pos, leaf.getEndOffset());
                        previous.added.addElement(newE);
                        previous.removed.addElement(leaf);
                    }
                    pos += len;
                    break;
                }
                default:
                    break;
                }
            }

            // If no start tag forced a fracture, one runs now. Depth -1 forces no particular
            // level.
            if (!createdFracture) {
                fracture(-1);
            }

            // Popping moves every remaining path entry that has changes into the changes list
            // before endEdits applies them.
            while (path.size() != 0) {
                pop();
            }

            if (offsetLastIndex && offsetLastIndexOnReplace) {
                ElemChanges ec = insertPath[insertPath.length - 1];
                ec.index++;
            }

            // fracture로 만들어진 child를 추가하고 변경된 항목을 기록한다.
            for (int counter = insertPath.length - 1; counter >= 0; counter--) {
                ElemChanges ec = insertPath[counter];
                if (ec.parent == fracturedParent) {
                    ec.added.addElement(fracturedChild);
                }
                if ((ec.added.size() > 0 || ec.removed.size() > 0) && !changes.contains(ec)) {
                    changes.addElement(ec);
                }
            }
            // For an insert at offset 0 that starts with end tags, the entry that many levels
            // above the leaf has its range start one child earlier, with that child first in its
            // removed list. For example, two leading end tags select insertPath[length-3].
            if (this.offset == 0 && fracturedParent != null && specs[0].type == 2) {
                int counter = 0;
                while (counter < specs.length && specs[counter].type == 2) {
                    counter++;
                }
                ElemChanges nextI = insertPath[insertPath.length - counter - 1];
                nextI.removed.insertElementAt(nextI.parent.getElement(--nextI.index), 0);
            }
            endEdits(event);
            insertOp = false;
        }

        /**
         * Removes a portion of the element structure.
         *
         * @param offset an offset &gt;= 0
         * @param length a length &gt;= 0
         * @param ev the change information to store in
         */
        public final void remove(int offset, int length, DefaultDocumentEvent ev) {

            beginEdits(offset, length);
            removeElements(root, this.offset, this.offset + this.length);
            endEdits(ev);
        }

        /**
         * 지정 범위의 경계에 걸친 leaf를 분할한다.
         *
         * @param index 범위의 시작 offset
         * @param len 범위의 길이
         * @param ev the change information to store in.
         */
        public final void change(int index, int len, DefaultDocumentEvent ev) {

            beginEdits(index, len);
            // 시작 지점에서 분할하지 못한 경우 끝 지점에서 분할한다.
            if (!split(this.offset, this.length)) {
                while (path.size() != 0) {
                    pop();
                }
                split(this.offset + this.length, 0);
            }
            while (path.size() != 0) {
                pop();
            }
            endEdits(ev);
        }

        private boolean split(int offset, int length) {
            // offset을 포함하는 leaf까지의 경로를 만든다.
            Element e = root;
            int index = e.getElementIndex(offset);
            while (!e.isLeaf()) {
                push(e, index, false);
                e = e.getElement(index);
                index = e.getElementIndex(offset);
            }
            ElemChanges ec = path.peek();
            Element leaf = ec.parent.getElement(ec.index);
            boolean split = true;
            // Only a leaf that strictly contains offset is cut. An offset on a leaf boundary needs
            // no split and returns false.
            if (leaf.getStartOffset() < offset && offset < leaf.getEndOffset()) {
                int index0;
                if ((offset + length) < ec.parent.getEndOffset() && length != 0) {
                    index0 = ec.parent.getElementIndex(offset + length);
                    // Both range ends fall in one leaf, so it becomes three pieces. For example,
                    // [0,10) with offset 3 and length 4 becomes [0,3), [3,7), [7,10).
                    if (index0 == ec.index) {
                        // 하나의 leaf를 세 개로 분할한다.
                        ec.removed.addElement(leaf);
                        Element e1 = createLeafElement(ec.parent, leaf.getAttributes(), leaf.getStartOffset(), offset);
                        ec.added.addElement(e1);
                        e1 = createLeafElement(ec.parent, leaf.getAttributes(), offset, offset+length);
                        ec.added.addElement(e1);
                        e1 = createLeafElement(ec.parent, leaf.getAttributes(), offset+length, leaf.getEndOffset());
                        ec.added.addElement(e1);
                        return split;
                    }
                    // A range ending exactly at a leaf start needs no second cut there.
                    if (offset + length == ec.parent.getElement(index0).getStartOffset()) {
                        index0 = ec.index;
                    }
                } else {
                    // The start leaf is still cut below, but false tells change to cut the range
                    // end in a separate pass.
                    split = false;
                    index0 = ec.index;
                }
                this.pos = offset;
                Element e0 = ec.parent.getElement(ec.index);
                ec.removed.addElement(e0);
                Element e1 = createLeafElement(ec.parent, e0.getAttributes(), e0.getStartOffset(), this.pos);
                ec.added.addElement(e1);
                e1 = createLeafElement(ec.parent, e0.getAttributes(), this.pos, e0.getEndOffset());
                ec.added.addElement(e1);
                // Leaves between the two cut leaves are removed and re-added unchanged, so the
                // removed list stays contiguous from ec.index.
                for (int i = ec.index + 1; i < index0; i++) {
                    e0 = ec.parent.getElement(i);
                    ec.removed.addElement(e0);
                    ec.added.addElement(e0);
                }
                // 범위 끝을 포함하는 leaf도 분할한다.
                if (index0 != ec.index) {
                    this.pos = offset + length;
                    Element e2 = ec.parent.getElement(index0);
                    ec.removed.addElement(e2);
                    e1 = createLeafElement(ec.parent, e2.getAttributes(), e2.getStartOffset(), this.pos);
                    ec.added.addElement(e1);
                    e1 = createLeafElement(ec.parent, e2.getAttributes(), this.pos, e2.getEndOffset());
                    ec.added.addElement(e1);
                }
            } else {
                split = false;
            }
            return split;
        }

        /**
         * 기록된 변경을 element 구조에 적용하고 event에 edit를 추가한다.
         */
        private void endEdits(DefaultDocumentEvent ev) {

            int n = changes.size();
            for (int i = 0; i < n; i++) {
                ElemChanges ec = changes.elementAt(i);
                Element[] removed = new Element[ec.removed.size()];
                ec.removed.copyInto(removed);
                Element[] added = new Element[ec.added.size()];
                ec.added.copyInto(added);
                int index = ec.index;
                ((BranchElement)ec.parent).replace(index, removed.length, added);
                ev.addEdit(new ElementEdit(ec.parent, index, removed, added));
            }
            changes.removeAllElements();
            path.removeAllElements();
        }

        /**
         * 새로운 편집을 시작한다.
         */
        private void beginEdits(int offset, int length) {

            this.offset = offset;
            this.length = length;
            this.endOffset = offset + length;
            this.pos = offset;
            if (changes == null) {
                changes = new Vector<ElemChanges>();
            } else {
                changes.removeAllElements();
            }
            if (path == null) {
                path = new Stack<ElemChanges>();
            } else {
                path.removeAllElements();
            }
            fracturedParent = null;
            fracturedChild = null;
            offsetLastIndexOnReplace = false;
            offsetLastIndex = false;
        }

        /**
         * push new item that could be modified.
         */
        private void push(Element e, int index, boolean isFracture) {

            ElemChanges ec = new ElemChanges(e, index, isFracture);
            path.push(ec);
        }

        /**
         * pop the current element.
         */
        private void pop() {
            ElemChanges ec = path.peek();
            path.pop();
            if (ec.added.size() > 0 || ec.removed.size() > 0) {
                changes.addElement(ec);
            } else if (!path.isEmpty()) {
                // 변경이 없는 빈 element는 상위의 추가 목록에서 제거한다.
                Element e = ec.parent;
                // A branch that gained no children is taken out of its parent's added list, so no
                // empty branch is inserted.
                if (e.getElementCount() == 0) {
                    path.peek().added.removeElement(e);
                }
            }

        }

        /**
         * 범위 안의 element를 제거한다. e의 자식이 모두 제거되면 true를 반환한다.
         */
        private boolean removeElements(Element e, int offs0, int offs1) 
        {
            if (!e.isLeaf()) 
            {
                int index0 = e.getElementIndex(offs0);
                int index1 = e.getElementIndex(offs1);
                push(e, index0, false);
                ElemChanges ec = path.peek();
                if (index0 == index1) 
                {
                    Element child = e.getElement(index0);
                    // A child lying wholly inside [offs0, offs1] is dropped whole. Otherwise it is
                    // pruned recursively and dropped only if that empties it.
                    boolean containsOffs2 = ((offs0 <= child.getStartOffset()) && (offs1 >= child.getEndOffset()));
                    if (containsOffs2) {
                        ec.removed.addElement(child);
                    } else {
                        if (removeElements(child, offs0, offs1)) {
                            ec.removed.addElement(child);
                        }
                    }
                } 
                else 
                {
                    Element child0 = e.getElement(index0);
                    Element child1 = e.getElement(index1);
                    boolean containsOffs1 =(offs1 < e.getEndOffset());

                    // When the range ends inside e and the two boundary children can be joined,
                    // every child from index0 to index1 is replaced by a single joined element.
                    if (containsOffs1 && canJoin(child0, child1)) {
                        // 양 끝 자식을 합친 element로 교체한다.
                        for (int i = index0; i <= index1; i++) {
                            ec.removed.addElement(e.getElement(i));
                        }
                        Element e2 = join(e, child0, child1, offs0, offs1);
                        ec.added.addElement(e2);
                    } else {
                        int rmIndex0 = index0 + 1;
                        int rmIndex1 = index1 - 1;
                        // The first child is removed whole if the range starts at its start, or if
                        // it is the first child and lies inside the range.
                        if (child0.getStartOffset() == offs0 || (index0 == 0 &&
                            child0.getStartOffset() > offs0 && child0.getEndOffset() <= offs1)) {
                            rmIndex0 = index0;
                            child0 = null;
                        }
                        // When the range reaches e's end there is no right boundary child, so the
                        // last child is removed whole.
                        if (!containsOffs1) {
                            child1 = null;
                            rmIndex1++;
                        } else if (child1.getStartOffset() == offs1) {
                            child1 = null;
                        }
                        if (rmIndex0 <= rmIndex1) {
                            ec.index = rmIndex0;
                        }
                        for (int i = rmIndex0; i <= rmIndex1; i++) {
                            ec.removed.addElement(e.getElement(i));
                        }
                        // A partly covered first child that ends up empty is put at the front of
                        // the removed list, and the index moves back to it so the list stays
                        // contiguous.
                        if (child0 != null && removeElements(child0, offs0, offs1)) {
                            ec.removed.insertElementAt(child0, 0);
                            ec.index = index0;
                        }
                        if (child1 != null && removeElements(child1, offs0, offs1)) {
                            ec.removed.addElement(child1);
                        }
                    }
                }
                pop();
                // True when the net removals equal the child count, meaning e is left empty. For
                // example, 3 children with 3 removed and 1 added gives 2, so the result is false.
                if (e.getElementCount() == (ec.removed.size() - ec.added.size())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 두 element를 합칠 수 있는지 판단한다. leaf는 속성이, branch는 이름이 같아야 한다.
         */
        private static boolean canJoin(Element e0, Element e1) {

            if ((e0 == null) || (e1 == null)) {
                return false;
            }
            boolean leaf0 = e0.isLeaf();
            boolean leaf1 = e1.isLeaf();
            if (leaf0 != leaf1) {
                return false;
            }
            if (leaf0) {
                return e0.getAttributes().isEqual(e1.getAttributes());
            }
            String name0 = e0.getName();
            String name1 = e1.getName();
            // Branches join only when their names are equal; two unnamed branches can always join.
            if (name0 != null) {
                return name0.equals(name1);
            } else if (name1 != null) {
                return name1.equals(name0);
            }
            return true;
        }

        /**
         * 제거 범위 양쪽의 두 element를 합친 새 element를 만든다.
         */
        private Element join(Element e, Element e0, Element e1, int offs0, int offs1) 
        {
            Element retElement;
            // Two leaves become one leaf spanning e0's start to e1's end, carrying e0's
            // attributes.
            if (e0.isLeaf() && e1.isLeaf()) {
                retElement = createLeafElement(e, e0.getAttributes(), e0.getStartOffset(), e1.getEndOffset());
            } else {
                if (e0.isLeaf() || e1.isLeaf()) {
                    throw new StateInvariantError("No support to join leaf element with non-leaf element");
                }
                retElement = createBranchElement(e, e0.getAttributes());
                int index0 = e0.getElementIndex(offs0);
                int index1 = e1.getElementIndex(offs1);
                Element child0 = e0.getElement(index0);
                // A left boundary child that starts at or after offs0 lies in the removed range
                // and is not carried over.
                if (child0.getStartOffset() >= offs0) {
                    child0 = null;
                }
                Element child1 = e1.getElement(index1);
                // A right boundary child starting exactly at offs1 is untouched and is cloned with
                // the rest in step 3.
                if (child1.getStartOffset() == offs1) {
                    child1 = null;
                }
                Vector<Element> children = new Vector<Element>();
                // 1) clone element0 children, leave out last element
                for (int i = 0; i < index0; i++) {
                    children.addElement(clone(retElement, e0.getElement(i)));
                }
                // 2) join or clone the boundary children
                if (canJoin(child0, child1)) 
                {
                    children.addElement(join(retElement, child0, child1, offs0, offs1));
                } 
                else 
                {
                    if (child0 != null) {
                        children.addElement(cloneAsNecessary(retElement, child0, offs0, offs1));
                    }
                    if (child1 != null) {
                        children.addElement(cloneAsNecessary(retElement, child1, offs0, offs1));
                    }
                }
                // 3) clone other children
                int nextI = child1 != null ? index1 + 1 : index1;
                int n = e1.getElementCount();
                for (int i = nextI; i < n; i++) {
                    children.addElement(clone(retElement, e1.getElement(i)));
                }

                Element[] retChildren = new Element[children.size()];
                children.copyInto(retChildren);
                ((BranchElement)retElement).replace(0, 0, retChildren);
            }
            return retElement;
        }

        /**
         * element와 그 자식 전체를 parent 아래에 복제한다.
         */
        private Element clone(Element parent, Element e) {

            Element retElement;
            if (e.isLeaf()) {
                retElement = createLeafElement(parent, e.getAttributes(), e.getStartOffset(),
                        e.getEndOffset());
            } else {
                retElement = createBranchElement(parent, e.getAttributes());
                int n = e.getElementCount();
                Element[] children = new Element[n];
                for (int i = 0; i < n; i++) {
                    children[i] = clone(retElement, e.getElement(i));
                }
                ((BranchElement)retElement).replace(0, 0, children);
            }
            return retElement;
        }

        /**
         * element를 복제하되, 제거 범위 안에 완전히 포함되는 자식은 제외한다.
         */
        private Element cloneAsNecessary(Element parent, Element e, int offs0, int offs1) {

            Element retElement;
            if (e.isLeaf()) {
                retElement = createLeafElement(parent, e.getAttributes(), e.getStartOffset(),
                        e.getEndOffset());
            } else {
                retElement = createBranchElement(parent, e.getAttributes());
                int n = e.getElementCount();
                ArrayList<Element> childrenList = new ArrayList<Element>(n);
                for (int i = 0; i < n; i++) {
                    Element child = e.getElement(i);
                    // Children that lie wholly inside [offs0, offs1] are omitted; partially
                    // covered ones are cloned recursively.
                    if (child.getStartOffset() >= offs0 && child.getEndOffset() <= offs1) {
                        continue;
                    }
                    childrenList.add(cloneAsNecessary(retElement, child, offs0, offs1));
                }
                Element[] children = new Element[childrenList.size()];
                children = childrenList.toArray(children);
                ((BranchElement)retElement).replace(0, 0, children);
            }
            return retElement;
        }

        /**
         * 삽입 경로를 따라 삽입 지점 이후의 element들을 새로 만든 branch(fracturedChild) 아래로 옮긴다.
         */
        private void fracture(int depth) {

            boolean split;
            int pLength = insertPath.length;
            split = recreateLeafs;
            int lastIndex = pLength - 1;
            ElemChanges ec = insertPath[lastIndex];
            int i;
            int lastFracturedIndex;
            int firstPath = -1;
            int lastShiftPath;
            boolean needShift;

            // A shift is needed only if elements follow the insertion point on some level;
            // elements after the insertion point must move into the fractured branch.
            needShift = ((ec.index + 1) < ec.parent.getElementCount());
            // If the leaf at the insertion point runs past endOffset, every level down to the leaf
            // is rebuilt. Otherwise the depth is decided by the walk below.
            lastFracturedIndex = (split ? pLength : -1);
            lastShiftPath = pLength - 1;
            createdFracture = true;

            // Walks from just above the leaf toward the root. firstPath ends at the highest level
            // that gained children (or the forced depth), and the fracture starts there.
            for (i = pLength - 2; i >= 0; i--) 
            {
                ElemChanges changes = insertPath[i];
                if (changes.added.size() > 0 || i == depth) 
                {
                    firstPath = i;
                    if (!split && needShift) {
                        split = true;
                        if (lastFracturedIndex == -1) {
                            lastFracturedIndex = lastShiftPath + 1;
                        }
                    }
                }
                // lastShiftPath records the lowest level that still has children at or after its
                // path index.
                if (!needShift && changes.index < changes.parent.getElementCount()) 
                {
                    needShift = true;
                    lastShiftPath = i;
                }
            }
            if (split) 
            {
                if (firstPath == -1) {
                    firstPath = pLength - 1;
                }
                ElemChanges[] insertPath = this.insertPath;
                ElemChanges changes = insertPath[firstPath];
                int insertPathLength = insertPath.length;
                Element child;

                // When the fracture level is the deepest one, the leaf at its index is split. At
                // higher levels the branch before the index is split, because the descent in
                // insert moved those indexes one past the branch it entered.
                if ((firstPath + 1) == insertPathLength) 
                {
                    child = changes.parent.getElement(changes.index);
                } 
                else 
                {
                    child = changes.parent.getElement(changes.index - 1);
                }
                
                Element newChild;
                if (child.isLeaf()) 
                {
                    // The copy keeps only the part after the inserted text. For example, a leaf
                    // [0,10) with endOffset 6 becomes [6,10).
                    int newStart = Math.max(endOffset, child.getStartOffset());
                    newChild = createLeafElement(changes.parent, child.getAttributes(), newStart, child.getEndOffset());
                } 
                else 
                {
                    newChild = createBranchElement(changes.parent, child.getAttributes());
                }
                // Recorded so the final pass of insert adds fracturedChild to this parent's added
                // list; the loops here never add it.
                fracturedParent = changes.parent;
                fracturedChild = newChild;

                // 경로 아래쪽의 element들을 다시 만든다.
                for (i = firstPath + 1; i < lastFracturedIndex; i++) 
                {
                    // Each lower level moves its children from the path index onward under
                    // newChild and lists the originals as removed, so replace in endEdits drops
                    // them from the old parent.
                    boolean isLastIndex = ((i + 1) == lastFracturedIndex);
                    boolean isNextIndex = ((i + 1) == insertPathLength);
                    ElemChanges changes2 = insertPath[i];
                    Element child2 = null;
                    if (isLastIndex) 
                    {
                        if (!offsetLastIndex && isNextIndex)
                        {
                            child2 = changes2.parent.getElement(changes2.index);
                        }
                    } 
                    else 
                    {
                        child2 = changes2.parent.getElement(changes2.index - 1);
                    }

                    Element newChild2 = null;
                    if (child2 != null) 
                    {
                        if (child2.isLeaf()) 
                        {
                            int start2 = Math.max(endOffset, child2.getStartOffset());
                            newChild2 = createLeafElement(newChild, child2.getAttributes(), start2,child2.getEndOffset());
                        } 
                        else 
                        {
                            newChild2 = createBranchElement(newChild, child2.getAttributes());
                        }
                    }

                    int kidsToMove = changes2.parent.getElementCount() - changes2.index;
                    int bstart;
                    Element[] children;
                    int j;
                    // At the deepest level with no recreated leaf, the element at the index stays
                    // where it is and only the ones after it move.
                    if (newChild2 == null) 
                    {
                        if (isNextIndex) 
                        {
                            kidsToMove--;
                            bstart = changes2.index + 1;
                        } 
                        else 
                        {
                            bstart = changes2.index;
                        }
                        children = new Element[kidsToMove];
                        j = 0;
                    } 
                    else 
                    {
                        // A recreated partial element goes first in the moved children. Above the
                        // last level it takes the slot of the element at index-1, so one more
                        // child is counted.
                        if (!isLastIndex) 
                        {
                            kidsToMove++;
                            bstart = changes2.index;
                        } 
                        else 
                        {
                            bstart = changes2.index + 1;
                        }
                        children = new Element[kidsToMove];
                        children[0] = newChild2;
                        j = 1;
                    }
                    
                    while(j < kidsToMove)
                    { 
                        child = changes2.parent.getElement(bstart);
                        children[j] = recreateFracturedElement(newChild, child);
                        changes2.removed.addElement(child);
                        ++j;
                        ++bstart;
                    }
                    
                    ((BranchElement)newChild).replace(0, 0, children);
                    // The next level's children are placed under the element just recreated, so
                    // the new subtree mirrors the original path.
                    newChild = newChild2;
                 } 
            }
        }

        /**
         * element를 parent 아래에 다시 만든다. leaf는 endOffset 이후 부분만 가진다.
         */
        private Element recreateFracturedElement(Element parent,Element e) {

            Element retElement;
            if (e.isLeaf()) 
            {
                // Leaves never start before endOffset, which cuts off any part that belongs before
                // the fracture.
                int newStart = Math.max(e.getStartOffset(), endOffset);
                retElement = createLeafElement(parent, e.getAttributes(), newStart, e.getEndOffset());
            }
            else
            {
                retElement = createBranchElement(parent, e.getAttributes());
                int n = e.getElementCount();
                Element[] children = new Element[n];
                for (int i = 0; i < n; i++) {
                    children[i] = recreateFracturedElement(retElement, e.getElement(i));
                }
                ((BranchElement)retElement).replace(0, 0, children);
            }
            
            return retElement;
        }
    }

    /**
     * export 시 사용하는 paragraph 속성의 복사본.
     */
    final class ExStyle {

        AttributeSet attributes;

        ExStyle(AttributeSet as) {
            attributes = new SimpleAttributeSet(as);
        }
    }

	private void readObject(ObjectInputStream s)
			throws ClassNotFoundException, IOException {

        s.defaultReadObject();
    }

    //---------------------------------------------------------------------------------------
	// extension
	// ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * @return IShape
     */
    public final IShape getShapeObject() {
        return shapeObject;
    }

    /**
     * @param shape new value to set at shapeObject
     */
    public final void setShapeObject(IShape shape) {
        shapeObject = shape;
        // The shape becomes the formatter only when none is set, so an existing formatter is never
        // replaced.
        if (shapeObject instanceof ITextFormat && textFormat == null) {
            textFormat = (ITextFormat)shapeObject;
        }
    }

    /**
    * @return 복제된 document
    */
    public final DefaultStyledDocument cloneDocument() {

        DefaultStyledDocument doc = new DefaultStyledDocument();
        if (this.layoutStyle != null) {
            doc.layoutStyle = (MasterStyleContext)this.layoutStyle.clone();
        }
        // 복제 text
        String text = TextDocumentUtilities.getDocumentText(this, 0, this.getLength());
        // The text is inserted first so that the paragraph and run offsets used below exist in the
        // copy.
        TextDocumentUtilities.insertDocumentText2(doc, 0, text);
        // style copy
        Element root = buffer.getRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {

            // paragraph 개별style 복사
            Element para = root.getElement(i);
            int pStart = para.getStartOffset();
            AttributeSet pattribute = para.getAttributes();

            // Attributes are merged with replace false through the variant that records undo
            // events on the new document.
            doc.setParagraphAttributes1(pStart, para.getEndOffset() - pStart, pattribute, false);

            // Runs 개별style 복사
            for (int k = 0; k < para.getElementCount(); k++) {

                Element run = para.getElement(k);
                int offset = run.getStartOffset();
                AttributeSet attribute = new SimpleAttributeSet(run.getAttributes());

                // Run attributes go through the variant without undo, after being copied into a
                // new set.
                doc.setCharacterAttributes2(offset, run.getEndOffset() - offset, attribute,false);
            }
        }

        // shapeObject copy
        doc.setShapeObject(shapeObject);

        // The font list is stored as index string to font name, for example {"0":"A","1":"B"}.
        // convertFontIndex uses it to map old indexes.
        FontCollection list = getShowFontList();
        // fontlist set.
        if (list != null) {
            doc.fontListForPaste = new Hashtable<String, String>();
            for (int i = 0; i < list.getChildCount(); i++) {
                doc.fontListForPaste.put(String.valueOf(i), list.getFont(i));
            }
        }
        // text의 종류를 copy.
        doc.setTextType(txType);
        // TextFormatter copy
        doc.textFormat = this.textFormat;

        return doc;
    }

    /**
     * 지정 범위의 텍스트를 가지는 new document를 생성한다.
     * 새로운 doc의 첫 paragraph에는 원본doc의 start 위치를 포함하는 paragraph의 attribute를 설정한다.
     *
     * @param start Starting position
     * @param end ending position
     *
     * @return Copied style document
     */
    public final DefaultStyledDocument copyTextDocument(int start, int end) {

        DefaultStyledDocument doc = this.cloneDocument();
        // The length is read before any removal, so the tail is cut with original positions. For
        // example, length 20, start 5, end 12 removes [0,5) and then 8 characters from offset 7.
        int len = doc.getLength();
        // 가변 Attribute생성
        SimpleAttributeSet attrs = AttributeSetCache.getSharedSimpleAttributeSet();
        // 필요한 paragraphAttribute가져오기
        attrs.addAttributes(doc.getParagraphElement(start).getAttributes());
        // delete text before start
        TextDocumentUtilities.removeDocumentText(doc, 0, start);
        // 문서 첫 지점의 paragraphAttribute설정
        doc.setParagraphAttributes(0, 1, attrs, true);
        // delete text after end
        TextDocumentUtilities.removeDocumentText(doc, end - start, len - end);
        // attributeSet반환
        AttributeSetCache.releaseSharedSegment(attrs);

        return doc;
    }

    /**
     * document의 fontlist 가져오기
     *
     * @return 문서의 fontlist 반환
     */
    public final FontCollection getShowFontList() {

        // Returns null when there is no shape or container, or when the group container is not a
        // ShowDoc.
        if (shapeObject == null) {
            return null;
        }
        // 해당 document parent 가져와서
        IDrawingContainer parant = shapeObject.getContainer();
        if (parant == null) {
            return null;
        }
        // parent 상위 FontCollection 가져오기
        IDrawingGroupContainer pparent = parant.getDrawingGroupContainer();
        FontCollection fontColl;
        if (pparent instanceof ShowDoc) {
            fontColl = ((ShowDoc)pparent).getFontList();
            return fontColl;
        }
        return null;
    }

    /**
     * 문서 첫 위치(길이 1)의 문자 속성을 설정한다.
     *
     * @param attrs 설정할 속성
     */
    public final void setEmptyCharacterAttributes(AttributeSet attrs) {
        setCharacterAttributes2(0, 1, attrs, false);
    }

    /**
     * 문서 첫 위치(길이 1)의 단락 속성을 설정한다.
     *
     * @param attrs 설정할 속성
     */
    public final void setEmptyParagraphAttributes(AttributeSet attrs) {

        setParagraphAttributes1(0, 1, attrs, false);
    }

    /**
     * offset을 포함하는 paragraph의 bullet 번호를 구한다.
     *
     * @param offset offset
     *
     * @return the bullet number.
     */
    public final int getBulletNumberIndex(int offset) {

        int start = getParagraphElement(offset).getStartOffset();
        Element para = getParagraphElement(start);
        AttributeSet pAttr = para.getAttributes();
        int level = ShowStyleConstants.getLevel(pAttr);
        int bulletStart = ShowStyleConstants.getBulletNumberStart(pAttr);
        int bulletKind = ShowStyleConstants.getBulletNumberKind(pAttr);

        Element root = buffer.getRootElement();
        int pos = start;
        int numIndex = 0;
        // Walks backward from the paragraph before the current one.
        for (int i = root.getElementIndex(pos) - 1; i >= 0; i--) {

            Element paragraph = root.getElement(i);
            int pStart = paragraph.getStartOffset();
            if (pos == pStart) {
                break;
            }
            // A paragraph at the same level without a bullet ends the numbering.
            if (level == ShowStyleConstants.getLevel(paragraph.getAttributes())) {
                if (!ShowStyleConstants.isBulletOn(paragraph.getAttributes())) {
                    break;
                }
            }
            // 빈 paragraph는 건너뛴다.
            if (paragraph.getEndOffset() - pStart - 1 == 0) {
                continue;
            }
            AttributeSet pAttributes = paragraph.getAttributes();
            boolean hasValueAttribute = (TextDocumentUtilities.getKindOfBullet(pAttributes) != 2);
            int prelevel = ShowStyleConstants.getLevel(paragraph.getAttributes());
            // A lower level ends the list; deeper levels are passed over.
            if (prelevel < level) {
                break;
            }
            // Only same-level paragraphs of bullet kind 2 with the same numbering kind and start
            // are counted; any other kind at the same level stops the walk. For example, start 1
            // with two matching predecessors gives 3.
            if (hasValueAttribute) {
                if (prelevel == level) {
                    break;
                }
            } else {
                if (prelevel == level) {
                    int preBulletKind = ShowStyleConstants.getBulletNumberKind(pAttributes);
                    int preBulletStart = ShowStyleConstants.getBulletNumberStart(pAttributes);
                    if (bulletKind == preBulletKind) {
                        if (bulletStart == preBulletStart) {
                            numIndex++;
                        }
                    }
                }
            }
        }

        return (numIndex + bulletStart);
    }

    /**
     * document를 포함하는 shape의 상위 container를 slide까지 찾아 반환한다.
     *
     * @return 상위 container. shapeObject가 설정되지 않은 경우 null
     */
    public final IDrawingContainer getContainer() {

        if (shapeObject != null) {
            IDrawingContainer parent = shapeObject.getContainer();
            while (true) {
                if (parent == null) {
                    break;
                }
                if (parent instanceof Slide) {
                    // 가장 상위 container인 slide에 object반환
                    break;
                }
                // Every container below the slide is cast to GroupShape. The result is null if the
                // chain ends without reaching a Slide.
                parent = ((GroupShape)parent).getContainer();
                if (parent == null) {
                    break;
                }
            }
            return parent;
        } else {
            return null;
        }
    }

    /**
     * copy & paste 시 새 font list에 맞게 text의 font index를 변경한다.
     *
     * @param newFontCol 새 fontlist
     */
    public final void convertFontIndex(FontCollection newFontCol) {
        Hashtable<String, String> oldFontCol = this.fontListForPaste;

        // Nothing happens unless this document carries the font map set by cloneDocument and a
        // target list is given.
        if (newFontCol == null || oldFontCol == null) {
            return;
        }

        Element root = buffer.getRootElement();

        for (int i = 0; i < root.getElementCount(); i++) {
            SimpleAttributeSet attr = AttributeSetCache.getSharedSimpleAttributeSet();

            // paragraph 개별 처리
            Element paragraph = root.getElement(i);
            int paraOff = paragraph.getStartOffset();
            AttributeSet pAttr = paragraph.getAttributes();

            // bullet font index
            if (pAttr.isDefined(89)) {
                int bulletIndex = ShowStyleConstants.getBulletFontIndex(pAttr);

                int newIndex = this.convertIndex(newFontCol, oldFontCol, bulletIndex);
                // Only indexes that actually change are applied; -1 means no change.
                if (newIndex != -1) {
                    // index 변경
                    ShowStyleConstants.setBulletFontIndex(attr, newIndex);
                    // 변경 적용
                    this.setParagraphAttributes1(paraOff, paragraph.getEndOffset() - paraOff, attr, false);
                }
            }

            AttributeSetCache.releaseSharedSegment(attr);

            // Run 속성
            for (int j = 0; j < paragraph.getElementCount(); j++) {

                // Each run gets its own shared set, released after use, and the new indexes are
                // merged into the run without undo.
                attr = AttributeSetCache.getSharedSimpleAttributeSet();
                Element run = paragraph.getElement(j);
                int runOff = run.getStartOffset();
                AttributeSet rAttr = run.getAttributes();

                // latin font index
                if (rAttr.isDefined(12)) {
                    int fontIndexLatin = ShowStyleConstants.getFontIndexLatin(rAttr);

                    int newIndex = this.convertIndex(newFontCol, oldFontCol, fontIndexLatin);
                    if (newIndex != -1) {
                        ShowStyleConstants.setFontIndexLatin(attr, newIndex);
                    }
                }

                // asian font index
                if (rAttr.isDefined(13)) {
                    int fontIndexAsia = ShowStyleConstants.getFontIndexAsia(rAttr);

                    int newIndex = this.convertIndex(newFontCol, oldFontCol, fontIndexAsia);
                    if (newIndex != -1) {
                        ShowStyleConstants.setFontIndexAsia(attr, newIndex);
                    }
                }

                // complex script font index
                if (rAttr.isDefined(14)) {
                    int fontIndexCs = ShowStyleConstants.getFontIndexCs(rAttr);

                    int newIndex = this.convertIndex(newFontCol, oldFontCol, fontIndexCs);
                    if (newIndex != -1) {
                        ShowStyleConstants.setFontIndexCs(attr, newIndex);
                    }
                }

                // symbol font index
                if (rAttr.isDefined(17)) {

                    int fontIndexSymbol = ShowStyleConstants.getFontIndexSymbol(rAttr);
                    int newIndex = this.convertIndex(newFontCol, oldFontCol, fontIndexSymbol);
                    if (newIndex != -1) {
                        ShowStyleConstants.setFontIndexSymbol(attr, newIndex);
                    }
                }

                // run별 변경정보 적용
                this.setCharacterAttributes2(runOff, run.getEndOffset() - runOff, attr, false);
                AttributeSetCache.releaseSharedSegment(attr);
            }
        }
    }

    /**
     * 이전 FontList의 인덱스에 해당하는 새 FontList의 인덱스를 얻기.
     *
     * @param newList 변경된 새로운 fontlist
     * @param oldList 원래의 font list
     * @param oldIndex 변환하고자 하는 old list의 index
     *
     * @return 새로운 list의 index. 폰트가 없거나 기존 index와 같으면 -1 반환
     */
    private static int convertIndex(FontCollection newList, Hashtable<String, String> oldList, int oldIndex) {

        // 변환 index
        int newIndex = -1;
        // font list에서 지정된 index에 기존 이름 가져오기
        Object obj = oldList.get(String.valueOf(oldIndex));

        // An old index missing from the map yields -1.
        if (obj != null) {

            // 새 fontlist에 동일 font가 있는지 확인
            newIndex = newList.getFontIndex((String)obj);
            // A font missing from the new list is appended and its new index returned. A font
            // found at the same index returns -1. For example, with old {"3":"X"}, X at 3 gives -1
            // and X at 1 gives 1.
            if (newIndex == -1) {
                // 없을 경우 추가하고 추가된 font index 설정
                newList.addFont((String)obj);
                newIndex = newList.getFontIndex((String)obj);
            } else {
                // 기존 index와 같으면 변경하지 않는다
                if (newIndex == oldIndex) {
                    newIndex = -1;
                }
            }
        }
        return newIndex;
    }

    /**
     * text의 종류를 설정한다.
     *
     * @param newTxType set a text kind of document.
     */
    public final void setTextType(int newTxType) {
        if (newTxType == 5) {
            System.err.println();
        }

        this.txType = newTxType;
    }

    /**
     * text의 종류를 반환한다.
     *
     * @return the text kind
     */
    public final int getTextType() {
        return this.txType;
    }

    /**
     * title text인가 판단
     *
     * @return title 종류이면 true
     */
    public final boolean isTitleText() {

        if (txType == 0 || txType == 6) {
            return true;
        }
        return false;
    }

    /**
     * document를 생성할때 설정한다.
     *
     * @param primitive the inBuildDocument atribute to set
     */
    public final void setInBuildDocument(boolean primitive) {
        inBuildDocument = primitive;
    }

    /**
     * 스타일 리스트에서 해당 paragraph의 exIndex 반환
     *
     * @param pos position을 나타내는 값
     * @return the multilevel list의 인덱스 값을 return, 목록이 없는 경우 -1 반환
     */
    public final int getExIndexForExport(int pos) {

        int result = -1;

        // Returns -1 when no export tables are built; the table is keyed by paragraph index, not
        // offset.
        if (idxTable == null || idxTable.size() == 0) {
            return result;
        }
        Element section = buffer.getRootElement();
        int index = section.getElementIndex(pos);
        result = idxTable.get(index);

        return result;
    }

    /**
     * export 스타일 반환
     *
     * @param pos exStyle index
     * @return 해당 index의 multilevel bullet 스타일 반환
     */
    public final AttributeSet getExStyleForExport(int pos) {

        AttributeSet attr = null;
        if (sourceTable == null) {
            return attr;
        }
        // The key is the exStyle index produced by makeExStyleListForExport, not an offset.
        attr = sourceTable.get(Integer.valueOf(pos)).attributes;
        return attr;
    }

    /**
     * multilevel list 생성해서 목록에 저장한다.
     *
     * @return multilevel 스타일의 개수
     */
    public final int makeExStyleListForExport() {

        boolean bMultiLevel = false;

        if (sourceTable == null) sourceTable = new Hashtable<Integer, ExStyle>();
        else sourceTable.clear();
        if (idxTable == null) idxTable = new Hashtable<Integer, Integer>();
        else idxTable.clear();

        ExStyle beforeStyle = null;
        ExStyle exStyle = null;

        Element section = buffer.getRootElement();
        int exStyleIndex = 0;
        int pos = 0;
        for (int i = 0; i < section.getElementCount(); i++) {
            // bullet을 가지는 exStyle에 해당하는 paragraph
            Element para = section.getElement(i);
            AttributeSet attr = para.getAttributes();
            if (ShowStyleConstants.isBulletNumberOn(attr) || ShowStyleConstants.isBulletImageOn(attr)) {
                bMultiLevel = true;
            }
            // Paragraphs without a bullet map to -1 but leave beforeStyle unchanged. The next
            // bulleted paragraph is therefore compared with the last bulleted one; for example, A,
            // A, none, B maps to 0, 0, -1, 1.
            if (!ShowStyleConstants.isBulletOn(attr)) {
                idxTable.put(i, -1);
                pos = -1;
                continue;
            }
            int start = para.getStartOffset();
            int end = para.getEndOffset();
            exStyle = new ExStyle(attr);
            if (beforeStyle != null) {
                AttributeSet preAttr = beforeStyle.attributes;
                boolean bSame = false;
                // bullet유무
                bSame = (ShowStyleConstants.isBulletOn(preAttr) == ShowStyleConstants.isBulletOn(exStyle.attributes));
                // bullet 문자
                bSame &= (ShowStyleConstants.getBulletChar(preAttr) == ShowStyleConstants.getBulletChar(exStyle.attributes));
                // image 사용유무
                bSame &= (ShowStyleConstants.isBulletImageOn(preAttr) == ShowStyleConstants.isBulletImageOn(exStyle.attributes));
                // image index number
                bSame &= (ShowStyleConstants.getBulletImageIndex(preAttr) == ShowStyleConstants.getBulletImageIndex(exStyle.attributes));
                // number 사용유무
                bSame &= (ShowStyleConstants.isBulletNumberOn(preAttr) == ShowStyleConstants.isBulletNumberOn(exStyle.attributes));
                // kind of number
                bSame &= (ShowStyleConstants.getBulletNumberKind(preAttr) == ShowStyleConstants.getBulletNumberKind(exStyle.attributes));
                // 시작 index 번호
                bSame &= (ShowStyleConstants.getBulletNumberStart(preAttr) == ShowStyleConstants.getBulletNumberStart(exStyle.attributes));

                // The index grows only when a bullet property differs from the previous bulleted
                // paragraph.
                if (!bSame) {
                    exStyleIndex++;
                }
            }
            // pos의 exIndex 설정
            pos = exStyleIndex;

            // sourceTable keeps the latest ExStyle for each index.
            idxTable.put(i, pos);
            // 현재 bullet 속성 설정
            sourceTable.put(pos, exStyle);
            beforeStyle = exStyle;
        }
        // 번호/이미지 bullet이 하나도 없으면 테이블을 비운다
        if (!bMultiLevel) {
            // Without any numbered or image bullet, both tables are emptied and the result is 0.
            sourceTable.clear();
            idxTable.clear();
        }

        return sourceTable.size();
    }

    /**
     * 각 paragraph의 level에 맞는 master style을 논리적 스타일로 설정한다.
     * masterStyle에서 찾지 못하면 otherStyle의 DEFAULT 스타일을 사용한다.
     *
     * @param txKind 텍스트 종류 (title/sub-title/outline 등)
     * @param masterStyle 스타일을 가져올 master text style
     * @param otherStyle masterStyle에 없을 때 사용할 master text style
     */
    public final void setResolverStyle(MasterStyleTextType txKind, IMasterTextStyle masterStyle,
        IMasterTextStyle otherStyle) {
        setResolverStyle(txKind, masterStyle, otherStyle, true);
    }

    /**
     * 각 paragraph의 level에 맞는 master style을 논리적 스타일로 설정한다.
     * masterStyle에서 찾지 못하면 otherStyle의 DEFAULT 스타일을 사용한다.
     *
     * @param txKind 텍스트 종류 (title/sub-title/outline 등)
     * @param masterStyle 스타일을 가져올 master text style
     * @param otherStyle masterStyle에 없을 때 사용할 master text style
     * @param undoable if true to add undo else not add undo
     */
    public final void setResolverStyle(MasterStyleTextType txKind, IMasterTextStyle masterStyle,
            IMasterTextStyle otherStyle, boolean undoable) {
            Element size = buffer.getRootElement();

            for (int i = 0; i < size.getElementCount(); i++) {
                // paragraph 별 정보 가져오기
                Element para = size.getElement(i);
                AttributeSet attr = para.getAttributes();
                int level = ShowStyleConstants.getLevel(attr);
                // When neither master style has this level, style stays null and the paragraph's
                // resolve parent is set to null.
                Style style = masterStyle.getMasterTextStyle(txKind, level);
                if(style==null) {
                    if (otherStyle != null) {
                        style = otherStyle.getMasterTextStyle(MasterStyleTextType.DEFAULT, level);
                    }
                }
                // Each paragraph gets its own change event and, if undoable, its own undo event.
                this.setLogicalStyle(para.getStartOffset(), style, undoable);
            }
        }

    /**
     * 스타일과 리스너를 정리하고 shape 참조를 해제한다.
     */
    public final void dispose() {

        if (layoutStyle != null) {
            layoutStyle.dispose();
            layoutStyle = null;
        }
        if (listenerList != null) {
            listenerList.clear();
        }
        if (listenerList2 != null) {
            listenerList2.clear();
        }
        if (undoListenerList != null) {
            undoListenerList.clear();
        }
        shapeObject = null;

    }

    /**
     * 첫 run의 exID가 지정 값과 같은 paragraph 탐색
     *
     * @param exID 찾을 exID 값
     * @return 검색된 paragraph 리스트, 없을 경우 빈 리스트 반환
     */
    public final List<Element> findExBulletElement(int exID) {

        List<Element> retList = new ArrayList<Element>();

        Element root = buffer.getRootElement();
        for (int i = 0; i < root.getElementCount(); i++) {
            // paragraph 별 의 속성 얻기
            Element paragraph = root.getElement(i);
            // Only the first run of each paragraph is checked. A defined attribute 20 with a null
            // value counts as -1.
            Element run = paragraph.getElement(0);
            AttributeSet set = run.getAttributes();
            if (set.isDefined(20)) {
                Integer value = (Integer)set.getAttribute(20);
                value = (value != null) ? value : -1;
                if (value == exID) {
                    retList.add(paragraph);
                }
            }
        }
        return retList;
    }
}
