package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.common.api.IDocument;
import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.IDrawingGroupContainer;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.annotation.PositionRange;
import com.tf.write.model.annotation.ReviewingOptions;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.bookmark.BookmarkManager;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.event.DocumentModifiedEvent;
import com.tf.write.model.event.DocumentModifiedListener;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.list.ListNumberManager;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.LvlOverride;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.undo.ListChangeUndoableEdit;
import com.tf.write.model.undo.WriteUndoManager;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.AttributedUndoableEditEvent;
import com.tf.write.model.undo.event.UndoGroupEndEvent;
import com.tf.write.model.undo.event.UndoGroupEvent;
import com.tf.write.model.undo.event.UndoGroupStartEvent;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.undo.event.UndoableEditListener;
import com.tf.write.model.util.OverwriteModeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * 전체 document에 대한 최상위 클래스. <br>
 * DocumentContainer내의 IDocument에 매칭. <br>
 * 쓰레드 인터럽트 무시 조치 필요!!!!
 */

public abstract class Document implements IDocument {

	/** AnnotationManager 객체 */
	private AnnotationManager annotationManager;

	/** 현재 write lock 을 갖고 있는 쓰레드 */
	private transient Thread currWriter;

	/**
	 * 선처리를 담당하는 객체를 갖고 있다. 이 객체를 통해 layout을 담당하게 된다. 등록 전에는 null
	 */
	private IFormatterBridge documentFormatter;

	private FootnoteEndnoteManager footnoteEndnoteManager;

	/** insert,update,delete에 따른 field update */
	protected ListNumberManager listNumberManager;

	private boolean mIsReplacing;

	/** 싱글 body */
	private Story mainStory;

	/** 문서 리스너들에게 통지중인지 여부 */
	private transient boolean notifyingListeners;

	/** 현재 read 중인 쓰레드의 수 */
	private transient int numReaders;

	/** 현재 write 중인 쓰레드의 수 */
	private transient int numWriters;

	/** undo,redo 관리자 */
	protected WriteUndoManager undoManager;

	/** body Story 의 ID */
	private int mainStoryID = -1;

	/** 가장 최근에 추가된 Story ID 를 갖고 있다. 새로운 Story 를 추가 할 때 마다 +1씩 한다. */
	private int curStoryID = -1;

	/** 글상자에 대한 Story List */
	private HashMap<Integer, Story> textBoxStories = new HashMap<Integer, Story>();

	/** footnote, endnote Story */
	private HashMap<Integer, FtnEdnStory> ftnEdnStories = new HashMap<Integer, FtnEdnStory>();

	/** header, footer Story */
	private HashMap<Integer, HdrFtrStory> hdrFtrStories = new HashMap<Integer, HdrFtrStory>();

	/** comment Story */
	private HashMap<Integer, CommentStory> commentStories = new HashMap<Integer, CommentStory>();

	/** bookmark가 저장된다. */
	private HashMap<Integer, BookMark> bookmarks = new HashMap<Integer, BookMark>();

	private PropertiesPool propertiesPool = new PropertiesPool();

	/** 문서에 저장된 도형 그리기 객체의 최상위 그루핑 컨테이너. */
	private IDrawingGroupContainer dgc = new DrawingGContainer();

	/** When it is true, it handle it as a Text Document only */
	private boolean isPlainText = false;

	/** 리스너 리스트 */
	private EventListenerList listenerList = new EventListenerList();
	private EventListenerList undoableEditListener = new EventListenerList();

	/** for undo group */
	private int groupDepth = 0;
	private boolean pendingEvent = false;

	/** Text Revision View 옵션 */
	private ReviewingOptions revisionView = new ReviewingOptions();

	private int overwritten_length = 1;

	private BookmarkManager bookmarkManager = new BookmarkManager(this, bookmarks);

	/** 기본생성자 초기화 */
	public Document() {
		this.initListeners();
	}

	/** 각종 매니져를 등록하고 필요한 리스너를 등록한다. */
	protected void initListeners() {

		this.undoManager = this.createUndoManager();

		if (undoManager instanceof UndoableEditListener) {
			this.undoableEditListener.add(UndoableEditListener.class, (UndoableEditListener) this.undoManager);
		}

		this.annotationManager = new AnnotationManager(this);
		this.addDocumentListener(this.annotationManager);

		this.listNumberManager = new ListNumberManager(this);

		// 별도의 리스너 등록 해제 필요 없음.
		this.footnoteEndnoteManager = new FootnoteEndnoteManager();
		this.addDocumentListener(this.footnoteEndnoteManager);
	}

	/** 태그 종류에 맞는 Story 를 새로 만들고 그 ID 를 리턴한다. */
	public final int newStory(XML.Tag type) {
		// IDs come from one shared counter, so they are unique across all story kinds. The first
		// story gets 0, since curStoryID starts at -1.
		int storyId = ++this.curStoryID;
		Story story;

		if (type == XML.Tag.w_body) {
			this.mainStoryID = storyId;
			story = this.mainStory = new MainStory(this, storyId);
		} else if (type == XML.Tag.w_txbxContent) {
			story = new TextboxStory(type, this, storyId);
			this.textBoxStories.put(storyId, story);
		} else if (type == XML.Tag.w_footnote || type == XML.Tag.w_endnote) {
			story = new FtnEdnStory(type, this, storyId);
			ftnEdnStories.put(storyId, (FtnEdnStory) story);
		} else if (type == XML.Tag.aml_content) {
			story = new CommentStory(type, this, storyId);
			commentStories.put(storyId, (CommentStory) story);
		} else if (type == XML.Tag.w_hdr || type == XML.Tag.w_ftr) {
			story = new HdrFtrStory(type, this, storyId);
			this.hdrFtrStories.put(storyId, (HdrFtrStory) story);
		} else {
			// An unsupported tag still consumes an ID and returns it, but getStory for that ID
			// returns null.
			story = null;
			TFLog.debug(TFLog.Category.WRITE, type + " Story 는 new 되지 않았습니다");
		}

		return storyId;
	}

	public final Story getStory(int storyId) {
		Story story;
		// The main story is matched first. Before any w_body story exists, mainStoryID is -1 and
		// no ID can equal it.
		if (storyId == this.mainStoryID) {
			story = mainStory;
		} else if (this.textBoxStories.containsKey(storyId)) {
			story = this.textBoxStories.get(storyId);
		} else if (this.ftnEdnStories.containsKey(storyId)) {
			story = this.ftnEdnStories.get(storyId);
		} else if (this.hdrFtrStories.containsKey(storyId)) {
			story = this.hdrFtrStories.get(storyId);
		} else if (this.commentStories.containsKey(storyId)) {
			story = this.commentStories.get(storyId);
		} else {
			story = null;
			TFLog.error(TFLog.Category.WRITE, storyId + " Story 는 get 되지 않았습니다");
		}

		return story;
	}

	public final int getMainStory() {
		return this.mainStoryID;
	}

	public final HashMap<Integer, Story> getTextBoxStories() {
		return this.textBoxStories;
	}

	public final HashMap<Integer, FtnEdnStory> getFntEntStories() {
		return this.ftnEdnStories;
	}

	public final HashMap<Integer, HdrFtrStory> getHdrFtrStories() {
		return this.hdrFtrStories;
	}

	public final HashMap<Integer, CommentStory> getCommentStories() {
		return this.commentStories;
	}

	/**
	 * Story 의 id만 긁어서 int배열로 준다.
	 * 
	 * @param stories
	 * @return int배열, 유효한 사이즈가 없는 경우는 null이다.
	 */
	public static int[] getStoryIDs(HashMap<Integer, ? extends Story> stories) {
		Iterator<Integer> itr = stories.keySet().iterator();
		int id;
		// The keys are copied into a sized array and then copied again. For an empty map the
		// result is null, never a zero-length array.
		int[] ids = new int[stories.size()];
		int i = 0;
		while (itr.hasNext()) {
			id = itr.next().intValue();
			ids[i++] = id;
		}

		int[] retVal;
		if (i > 0) {
			retVal = new int[i];
			System.arraycopy(ids, 0, retVal, 0, i);
		} else {
			retVal = null;
		}

		return retVal;
	}

	/**
	 * @return Returns the bookmarkManager.
	 */
	public final BookmarkManager getBookmarkManager() {
		return this.bookmarkManager;
	}

	/** 속성풀을 리턴한다. */
	public final PropertiesPool getPropertiesPool() {
		return this.propertiesPool;
	}

	/**
	 * 도형 객체 그리기 최상위 컨테이너를 리턴 한다.
	 */
	public final IDrawingGroupContainer getDrawingGroupContainer() {
		return this.dgc;
	}

	public final void setDrawingGroupContainer(final IDrawingGroupContainer dgc) {
		this.dgc = dgc;
	}

	@Override
	public void dispose() {
		// The story maps, pool and managers are set to null, so calling any editing method after
		// dispose fails. DocumentContext is dropped last, and setModified needs that context.
		this.mainStory = null;
		this.textBoxStories = null;
		this.ftnEdnStories = null;
		this.hdrFtrStories = null;
		this.commentStories = null;
		this.propertiesPool = null;
		if (this.listNumberManager != null) {
			this.listNumberManager.close();
			this.listNumberManager = null;
		}
		if (this.bookmarks != null) {
			this.bookmarks.clear();
			this.bookmarks = null;
		}

		if (this.bookmarkManager != null) {
			this.bookmarkManager.mDoc = null;
			this.bookmarkManager = null;
		}

		if (this.undoManager != null) {
			this.undoManager.close();
			this.undoManager = null;
		}

		if (this.annotationManager != null) {
			this.annotationManager.close();
			this.annotationManager = null;
		}

		this.documentFormatter = null;

		// 그리고 dgc안에 blipstore내부 이미지도 clear해야 한다.
		if (this.dgc != null) {
			// The blip store must be disposed before dgc is dropped, or it can no longer be
			// reached.
			final IWriteBlipStore store = (IWriteBlipStore) this.dgc.getBlipStore();
			if (store != null) {
				store.dispose();
			}
			this.dgc = null;
		}

		DocumentContext.removeContext(this);
	}

	public final void setPlainText(final boolean isPlainText) {
		this.isPlainText = isPlainText;
	}

	public final boolean isPlainText() {
		return this.isPlainText;
	}

	/**
	 * 삭제 가능한 범위를 리턴한다. 셀 끝, 테이블 시작, 본문 끝에서 끝나는 선택은 한 글자 줄인다.
	 */
	public final Range getRemovableRange(final Range range) {
		Range retVal = range;
		final Story story = this.getStory(range.getStory());

		// Only selections are trimmed, and each selection loses at most one character. A selection
		// ending at a cell end, at the start of a table, or at the end of the content root stops
		// one short. For example, 10..20 with the cell ending at 20 becomes 10..19.
		if (range.isSelection()) {
			// 현재 커서가 table cell인지 table 어느 곳인지 판단
			final Story.Element curCellElement = story.getLeafElement(retVal.getEndOffset() - 1).getParentElementByTag(
					XML.Tag.w_tc);
			final Story.Element curTableElement = story.getLeafElement(retVal.getEndOffset()).getParentElementByTag(
					XML.Tag.w_tbl);

			// table의 cell인 경우
			if (curCellElement != null && curCellElement.getEndOffset() == retVal.getEndOffset()
					|| curTableElement != null && curTableElement.getStartOffset() == retVal.getEndOffset()) {
				retVal = new Range(retVal.getStory(), retVal.getStartOffset(), Position.Bias.Forward,
						retVal.getEndOffset() - 1, Position.Bias.Forward);
			} else if (story.getContentRootElement().getEndOffset() == retVal.getEndOffset()) { // 마지막 텍스트에 커서가 위치한 경우
				retVal = new Range(retVal.getStory(), retVal.getStartOffset(), Position.Bias.Forward,
						retVal.getEndOffset() - 1, Position.Bias.Forward);
			}
		}

		return retVal;
	}

	/**
	 * 주어진 위치가 속한 단어의 범위를 리턴한다.
	 */
	public final Range getWordRange(final Range range) {
		Range retRange = null;
		try {
			int retMin = 0;
			int retMax = 0;

			int offset = 0;
			Story.Element paraElement = null;
			int storyID = this.mainStoryID;

			if (range != null) {
				offset = range.getMark();
				storyID = range.getStory();
			}
			Story story = this.getStory(storyID);

			// start 가 존재하는 부분에 text가 존재함.
			if (offset >= story.getLength()) {
				offset = story.getLength() - 1;
			}
			paraElement = story.getLeafElement(offset).getParentElement(); // paragraph

			// 글상자 등에서 빈 paragraph인 경우
			if (paraElement.getEndOffset() - paraElement.getStartOffset() <= 1) {
				return retRange;
			}

			// 단락끝에 있을 경우
			if ((paraElement.getEndOffset() - 1) == offset) {
				offset--;
			}
			retMax = offset + 1;
			// The text excludes the paragraph mark. Indexes into it are relative to the paragraph
			// start.
			String text = story.getText(paraElement.getStartOffset(), paraElement.getEndOffset()
					- paraElement.getStartOffset() - 1);
			char selectedChar = text.charAt(offset - paraElement.getStartOffset());
			int selectedCharType = getType(selectedChar);

			// 해당 character가 스페이스일경우
			if (selectedCharType == 0) {
				return retRange;
			}
			// word start;

			for (int i = offset; i >= paraElement.getStartOffset();) {
				if (selectedCharType != getType(text.charAt(i - paraElement.getStartOffset()))) {
					break;
				}
				retMin = i;
				i--;
			}
			for (int i = offset + 1; i < paraElement.getEndOffset() - 1;) {
				if (getType(text.charAt(i - paraElement.getStartOffset())) != selectedCharType) {
					break;
				}
				i++;
				retMax = i;
			}

			// 워드가 발견되었을 경우
			if (retMin != retMax) {
				retRange = new Range(storyID, retMin, Position.Bias.Forward, retMax, Position.Bias.Backward);
			}

		} catch (BadLocationException a_ex) {
			a_ex.printStackTrace();
		}

		return retRange;
	}

	/** 글자 분류 : 0 : space, 1 : char, 2 : other ( 영문 싱글 뜸표 특수 처리.) **/
	private static int getType(final char character) {
		// The apostrophe counts as a letter so that contractions stay one word. Control characters
		// up to the space count as whitespace. Other symbols form their own type, so a run of
		// punctuation is a separate word.
		return Character.isWhitespace(character) || character <= ' ' ? 0 : character == '\'' ? 1
				: Character.isLetterOrDigit(character) ? 1 : 2;
	}

	public final void setModified(final boolean flag) {
		boolean oldValue = DocumentContext.getContext(this).isModified();

		// Listeners are notified only on a real change, and the DocumentModifiedEvent is built but
		// never delivered. Listeners are called last-registered first.
		if (flag != oldValue) {
			DocumentModifiedEvent evt = new DocumentModifiedEvent(this, oldValue, flag);
			DocumentContext.getContext(this).setModified(flag);

			// Guaranteed to return a non-null array
			Object[] listeners = this.listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DocumentModifiedListener.class) {
					((DocumentModifiedListener) listeners[i + 1]).documentModified();
				}
			}
		}
	}

	/**
	 * Inserts some content into the document.
	 * 
	 * @param range
	 *            the insert range
	 * @param str
	 *            the string to insert; does nothing with null/empty strings
	 * @param a_insertStyle
	 *            the attributes for the inserted content
	 * @exception BadLocationException
	 *                the given insert position is not a valid position within the document
	 */
	public final void insertString(final Range range, final String str, final int a_insertStyle)
			throws BadLocationException {

		int startOffset;
		int len = (str != null) ? str.length() : 0;
		// Nothing happens when both the range and the string are empty. A non-empty range with a
		// null or empty string still takes the lock but changes nothing.
		if (range.getLength() == 0 && len == 0) {
			return;
		}

		// The formatter is paused before locking. Nothing in this method resumes it.
		if (this.documentFormatter != null) {
			this.documentFormatter.pause();
		}

		this.writeLock();

		try {
			UndoableEdit undoable;
			UndoableEdit undoableForRemove;
			if (str != null && str.length() > 0) {

				final int annotationType = this.annotationManager.insertUpdate(a_insertStyle,
						this.getStory(range.getStory()));

				// Text is inserted at the range end, not its start, so any selected text is left
				// in place here.
				final Range insertRange = new Range(range.getStory(), range.getEndOffset(), Position.Bias.Forward,
						range.getEndOffset() + str.length(), Position.Bias.Forward);
				DefaultDocumentEvent evt = new DefaultDocumentEvent(insertRange, annotationType,
						DocumentEvent.EventType.INSERT, this);

				evt.setDocument(this);

				final Story story = this.getStory(evt.getRange().getStory());

				// Insert the string into the document
				startOffset = evt.getRange().getStartOffset();

				undoableForRemove = null;

				// Overwrite replaces only the first character typed, with overwritten_length fixed
				// at 1. -1 means "insert without removing" and -2 means "refuse input", used on a
				// field run.
				if (OverwriteModeManager.isOverwriteMode()) {
					// 입력하는 첫글자만 교체 된다.
					startOffset = insertRange.getStartOffset();
					overwritten_length = 1;
					// A first character above 128 is never overwritten, so it is only inserted.
					if (str != null && str.length() > 0 && str.charAt(0) > 128) {
						startOffset = -1;
					} else {
						final Story.LeafElement leafElement = story.getLeafElement(startOffset);
						if (story.getLength() <= startOffset) {
							startOffset = -1;
						} else if (leafElement.getEndOffset() == leafElement.getParentElement().getEndOffset()) {
							// 단락 끝부분은 교체되지 않아야 한다.
							startOffset = -1;
						} else {
							// 필드 attribute 획득
							final RunProperties prop = story.document.propertiesPool.getRunProperties(leafElement
									.getAttributes());
							// field 에 대해서는 교체되지 않도록 처리
							if (prop.getFieldProperties() != null) {
								startOffset = -2;
							}
						}
					}
					// The removal happens before the insert at the same offset, so the new text
					// takes the removed character's place. Both edits go into one event, so a
					// single undo reverts both.
					if (startOffset >= 0) {
						undoableForRemove = story.remove(startOffset, overwritten_length);
					} else {
						// field 인 경우 아무것도 입력하지 않는다.
						if (startOffset == -2) {
							// This return for a field run still releases the lock through finally,
							// but it fires no events.
							return;
						}

						startOffset = evt.getRange().getStartOffset();
					}
				}
				undoable = story.insertString(startOffset, str);

				// Story 정보 갱신
				story.insertUpdate(evt, str);

				// Add undo for string and change.
				if (undoableForRemove != null) {
					evt.addEdit(undoableForRemove);
				}
				if (undoable != null) {
					evt.addEdit(undoable);
				}
				// Multibyte detection runs after the edits are recorded, so it sees the inserted
				// text.
				this.checkMultiByte(evt);
				evt.end();
				// Fire the appropriate events
				this.fireInsertUpdate(evt);
				// Only publish undoable events... who else is listening?
				if (undoable != null) {
					// An undo event is published only when insertString produced an edit.
					this.fireUndoableEditUpdate(new AttributedUndoableEditEvent(this, evt, annotationType));
				}
			}
		} finally {
			// Unlock
			this.writeUnlock();
		}
	}

	/**
	 * 삽입된 텍스트에 멀티바이트 글자가 있으면 문서 속성에 표시한다.
	 * 
	 * @param evt
	 * @throws BadLocationException
	 */
	private void checkMultiByte(final DefaultDocumentEvent evt) throws BadLocationException {
		final Story story = this.getStory(evt.getRange().getStory());

		// 한번이라도 멀티바이트기 인식되면 다시 검색될 필요가 없음.
		boolean set = evt.getType() == DocumentEvent.EventType.INSERT;
		if (set) {
			if (java.lang.Boolean.TRUE.equals(this.propertiesPool.documentProperties.isMultyByte())) {
				set = false;
			}
		}
		if (set) {
			final Segment seg = SegmentCache.getSharedSegment();
			try {
				final Range range = evt.getRange();
				if (story != null) {
					story.getText(range.getStartOffset(), range.getLength(), seg);
				}
				seg.first();
				do {
					if (seg.current() > 0xFF) {
						this.propertiesPool.documentProperties.setMultyByte(true);
						break;
					}
				} while (seg.next() != '\uffff');
			} catch (final BadLocationException ble) {
				TFLog.trace(TFLog.Category.WRITE, ble.getMessage(), ble);
			}
			// The shared segment is released outside the try, so a caught BadLocationException
			// still returns it.
			SegmentCache.releaseSharedSegment(seg);
		}
	}

	/**
	 * Insert the spec elements in the range into a document.
	 * 
	 * @param range
	 *            the insert range
	 * @param a_specs
	 *            the element spec array
	 * @param a_noChange
	 *            unused
	 * @return the inserted length
	 * @exception BadLocationException
	 *                No element could be found with the given attribute value
	 *                at the given position
	 */
	public final int insertElementSpec(final Range range, final Story.ElementSpec[] a_specs, final boolean a_noChange)
			throws BadLocationException {
		int len = 0;

		if (a_specs == null || a_specs.length == 0) {
			return len;
		}

		try {
			int size = a_specs.length;
			StringBuffer buff = new StringBuffer();
			// The character data of all specs is concatenated first, so the text is inserted with
			// a single insertString before the element structure is applied.
			for (int i = 0; i < size; i++) {
				Story.ElementSpec spec = a_specs[i];
				if (spec.getLength() > 0) {
					buff.append(spec.getArray(), spec.getOffset(), spec.getLength());
				}
			}

			// The lock is taken inside the try, so a failure in building the text never reaches
			// writeUnlock without writeLock.
			this.writeLock();

			// 전달받은 넘들로 string을 얻자..
			final Story story = this.getStory(range.getStory());
			String str = buff.toString();

			DefaultDocumentEvent evt = new DefaultDocumentEvent(new Range(range.getStory(), range.getStartOffset(),
					Position.Bias.Forward, range.getStartOffset() + str.length(), Position.Bias.Forward),
					DocumentEvent.EventType.INSERT, this);
			evt.setDocument(this);

			// insert it at the specified position
			UndoableEdit edit = story.insertString(evt.getRange().getStartOffset(), str);
			len = buff.length();
			evt.addEdit(edit);

			this.annotationManager.insertUpdate(a_specs, story);

			int sOffset = range.getStartOffset();
			// The element buffer is updated after the text exists at sOffset. Reversing the order
			// would leave the elements pointing at absent content.
			story.buffer.insert(sOffset, len, a_specs, evt);

			this.checkMultiByte(evt);
			evt.end();
			this.fireInsertUpdate(evt);
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));
		} finally {
			this.writeUnlock();
		}
		return len;
	}

	/**
	 * Removes a portion of the content of the document.
	 * 
	 * @param range
	 *            the range to remove
	 * @exception BadLocationException
	 *                the given remove position is not a valid position within
	 *                the document
	 */
	public final void remove(final Range range) throws BadLocationException {
		this.remove(range, true);
	}

	public final void setReplacingState(final boolean replacing) {
		this.mIsReplacing = replacing;
	}

	public final void remove(final Range range, boolean a_notify) throws BadLocationException {
		boolean chan = false;
		if (this.documentFormatter != null) {
			this.documentFormatter.pause();
		}

		this.writeLock();
		SectionProperties sectionProperties = null;

		try {
			// Remove section mark => store it's previous section properties
			if (range.getStory() == this.mainStoryID) {
				Story.Element sectionElement = this.mainStory.getSectionElement(0);

				if (range.getStartOffset() < sectionElement.getEndOffset()
						&& range.getEndOffset() >= sectionElement.getEndOffset()) {
					sectionProperties = this.propertiesPool.getSectionProperties(sectionElement.getAttributes());
				}
			}

			if (range.getLength() > 0) {
				DefaultDocumentEvent evt = new DefaultDocumentEvent(range, DocumentEvent.EventType.REMOVE, this);

				final Story story = this.getStory(range.getStory());
				final int attr = story.getLeafElement(range.getStartOffset()).getAttributes();

				// The annotation manager may take over the removal, for example under tracking.
				// When it returns true, no text is removed here and no events fire.
				if (a_notify && this.annotationManager.removeUpdate(evt, story)) {
					chan = true;
				}

				if (!chan) {
					Range eventRange = evt.getRange();
					// The buffer is told about the removal before the content shrinks, while the
					// offsets still point at the text.
					story.buffer.remove(eventRange.getStartOffset(), eventRange.getLength(), evt);
					UndoableEdit edit = story.remove(evt.getRange().getStartOffset(), evt.getRange().getLength());

					if (edit != null) {
						evt.addEdit(edit);
						evt.end();
					}

					// Fire the appropriate events
					this.fireRemoveUpdate(evt);
					// Only publish undoable events... who else is listening?
					if (edit != null) {
						// 교체시 결합을 위해.
						if (mIsReplacing) {
							mIsReplacing = false;
							evt.setSignificant(false);
						}
						this.fireUndoableEditUpdate(new AttributedUndoableEditEvent(this, evt, attr));
					}
				}
			}
			if (sectionProperties != null) {
				// add section properties and change evt range to added section range
				Story.Element sectionElement = this.mainStory.getSectionElement(0);
				SectionProperties currentSectionProperties = this.propertiesPool
						.getSectionProperties(sectionElement.getAttributes());

				SectionProperties delSectionProperties = new SectionProperties();

				// Header section id => keep current header id
				if (currentSectionProperties.getHeaderFirstStoryID() == -1) {
					delSectionProperties.setHeaderFirstStoryID(sectionProperties.getHeaderFirstStoryID());
				}

				if (currentSectionProperties.getHeaderOddStoryID() == -1) {
					delSectionProperties.setHeaderOddStoryID(sectionProperties.getHeaderOddStoryID());
				}

				if (currentSectionProperties.getHeaderEvenStoryID() == -1) {
					delSectionProperties.setHeaderEvenStoryID(sectionProperties.getHeaderEvenStoryID());
				}

				// Footer section id => keep current footer id
				if (currentSectionProperties.getFooterFirstStoryID() == -1) {
					delSectionProperties.setFooterFirstStoryID(sectionProperties.getFooterFirstStoryID());
				}

				if (currentSectionProperties.getFooterOddStoryID() == -1) {
					delSectionProperties.setFooterOddStoryID(sectionProperties.getFooterOddStoryID());
				}

				if (currentSectionProperties.getFooterEvenStoryID() == -1) {
					delSectionProperties.setFooterEvenStoryID(sectionProperties.getFooterEvenStoryID());
				}

				if (!delSectionProperties.isEmpty()) {
					this.setSectionAttributes(new Range(this.mainStoryID, 0, Position.Bias.Forward, 0,
							Position.Bias.Forward), delSectionProperties, false);
				}
			}
		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * 변경 추적을 고려한 삭제. 범위 안의 annotation 요소들을 모아 두었다가 삭제 후 해당 위치까지 다시 삭제를 적용한다.
	 */
	public final void removeForTracking(final Range range, final boolean a_trackChange) throws BadLocationException {

		int start = range.getStartOffset();
		int end = range.getEndOffset();
		int endTemp = end - 1;

		Vector<String> unremovableAnnotations = new Vector<String>();
		final Story story = this.getStory(range.getStory());

		this.startGroupEvent(new Range(story.id, start, Position.Bias.Forward, start, Position.Bias.Forward));
		try {

			Story.Element elem;
			if (!a_trackChange || story instanceof CommentStory) {
				// Before deleting, the code walks back from end-1 over runs and collects the IDs
				// of annotations the range touches. Each ID is kept once, and this only happens
				// when tracking is off or the story is a comment.
				while (true && endTemp >= 0) {
					if (endTemp < start) {
						break;
					}

					elem = story.getMatchNameElement(endTemp, XML.Tag.w_r);
					if (elem == null) {
						endTemp--;
						continue;
					}

					// Delete range is inside of annotation element.
					final RunProperties prop = elem.getPropertiesPool().getRunProperties(elem.getAttributes());
					final AnnotationProperties annotationProp = prop.getAnnotationProperties();
					if (annotationProp != null) {
						String id = annotationProp.getID();
						if (id != null && !unremovableAnnotations.contains(id)) {
							unremovableAnnotations.add(id);
						}
					}

					endTemp = elem.getStartOffset() - 1;
				}
			}

			// 시작 요소와 끝 요소가 서로 다른 테이블인지 판단
			final Story.Element startTableElement = story.getTableElement(start);
			final Story.Element endTableElement = story.getTableElement(end);

			// When the range spans two different tables, the part before the second table goes
			// first, then the rest starting from start. aftLen is always 0 here, so repStart
			// equals start.
			if (startTableElement != null && endTableElement != null && startTableElement != endTableElement
					&& startTableElement.getEndOffset() < endTableElement.getStartOffset()) {
				int aftLen = 0;
				int repLen = end - start - (endTableElement.getStartOffset() - start - 1);

				remove(new Range(story.id, start, Position.Bias.Forward, endTableElement.getStartOffset() - 1,
						Position.Bias.Forward), a_trackChange);

				final int repStart = start + aftLen;

				remove(new Range(story.id, start, Position.Bias.Forward, repStart + repLen, Position.Bias.Forward),
						a_trackChange);

			} else {
				remove(range, a_trackChange);
			}

			if (unremovableAnnotations.size() > 0) {
				ArrayList<PositionRange> unremovableAnnotations2 = new ArrayList<PositionRange>();
				for (int i = 0; i < unremovableAnnotations.size(); i++) {
					this.annotationManager.getAnnotationPositionWithID(unremovableAnnotations.elementAt(i),
							unremovableAnnotations2);
				}
				// Once the text is gone, each collected annotation range is removed back to start.
				// The loop goes last to first, so earlier deletions do not shift the end offsets
				// still to be handled.
				for (int i = unremovableAnnotations2.size() - 1; i >= 0; i--) {
					final PositionRange pr = unremovableAnnotations2.get(i);
					remove(new Range(story.id, start, Position.Bias.Forward, pr.getEndOffset(), Position.Bias.Forward),
							a_trackChange);
				}
			}
		} finally {
			// The group always closes even if a removal throws, so groupDepth stays balanced.
			this.endGroupEvent();
		}
	}

	/**
	 * Sets attributes for paragraphs.
	 * 
	 * @param range
	 *            the range of paragraphs
	 * @param a_paraProperties
	 *            the attributes
	 * @param a_replace
	 *            whether to replace existing attributes, or merge them
	 */
	public final void setParagraphAttributes(Range range, ParagraphProperties a_paraProperties, boolean a_replace) {
		try {
			this.writeLock();

			int start = range.getStartOffset();
			int end = range.getEndOffset();
			final Story story = this.getStory(range.getStory());
			story.getParagraphElement(end);
			PropertiesPool pool = this.propertiesPool;

			DefaultDocumentEvent changes = new DefaultDocumentEvent(new Range(range.getStory(), start,
					Position.Bias.Forward, end, Position.Bias.Forward), DocumentEvent.EventType.CHANGE, this);

			// 범위에 따른 처리
			int current = start;
			// The do-while visits every paragraph touching start..end, and always at least one,
			// even for an empty range. A missing paragraph returns early with no events, but the
			// edits made so far stay applied.
			do {
				Story.Element curElement = story.getParagraphElement(current);
				if (curElement == null) {
					return;
				}

				ParagraphProperties propertiesOfCurElement = pool.getParagraphProperties(curElement.getAttributes());

				int id;
				ParagraphProperties properties;

				if (a_replace) {
					// 속성 수정 + annotation 속성 보존처리
					id = pool.addParagraphProperties(a_paraProperties);
					changes.addEdit(new AttributeUndoableEdit(curElement, id, a_replace));
					curElement.setAttributes(id);
					properties = a_paraProperties;
				} else {
					// 복사 후 수정
					properties = new ParagraphProperties();
					setNewProperties(propertiesOfCurElement, a_paraProperties, properties);
					id = pool.addParagraphProperties(properties);
					changes.addEdit(new AttributeUndoableEdit(curElement, id, a_replace));
					curElement.setAttributes(id);
				}

				this.annotationManager.changeUpdate(curElement, propertiesOfCurElement, properties, changes, a_replace);

				current = curElement.getEndOffset();
			} while (current < end);

			changes.end();

			this.fireChangedUpdate(changes);
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, changes));

		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * Sets attributes for runs.
	 */
	public final void setCharacterAttributes(final Range range, RunProperties properties, boolean replace) {

		try {
			this.writeLock();

			int offset = range.getStartOffset();
			int length = range.getLength();

			final Story story = this.getStory(range.getStory());

			DefaultDocumentEvent evt = new DefaultDocumentEvent(range, DocumentEvent.EventType.CHANGE, this);

			story.buffer.change(offset, length, evt);

			RunProperties properties2;
			RunProperties properties3;
			Story.Element elem;
			int id;
			PropertiesPool pool = story.document.propertiesPool;

			// 범위값에 따른 처리
			for (int current = offset; current < offset + length;) {
				elem = story.getLeafElement(current);

				// matchTag 매핑 확인 때문에 element 가 필요함.
				properties2 = pool.getRunProperties(elem.getAttributes());

				current = elem.getEndOffset();

				if (replace) {
					// The pool gets a clone, so later changes to the caller's object do not reach
					// the stored properties.
					properties3 = properties.clone();
					id = pool.addRunProperties(properties3);
					evt.addEdit(new AttributeUndoableEdit(elem, id, replace));
					elem.setAttributes(id);
				} else {
					properties3 = new RunProperties();
					setNewProperties(properties2, properties, properties3);
					id = pool.addRunProperties(properties3);
					evt.addEdit(new AttributeUndoableEdit(elem, id, replace));
					elem.setAttributes(id);
				}
				this.annotationManager.changeUpdate(elem, properties2, properties3, evt, replace);
			}

			evt.end();
			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));
		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * Sets attributes for a section.
	 * 
	 * @param range
	 *            the range of sections
	 * @param a_sectionProperties
	 *            the attributes
	 * @param a_replace
	 *            whether to replace existing attributes, or merge them
	 */
	public final void setSectionAttributes(Range range, final SectionProperties a_sectionProperties,
			final boolean a_replace) {
		try {
			this.writeLock();

			int tempStart;
			int tempEnd;

			int start = range.getStartOffset();
			int end = range.getEndOffset();

			final Story story = this.getStory(range.getStory());

			PropertiesPool pool = this.propertiesPool;

			SectionProperties properties3;

			DefaultDocumentEvent evt = new DefaultDocumentEvent(new Range(range.getStory(), start,
					Position.Bias.Forward, end, Position.Bias.Forward), DocumentEvent.EventType.CHANGE, this);

			// 범위값에 따른 처리
			int min = start;
			int max = end;
			Story.Element elem = null;
			int current = start;
			do {
				elem = story.getSectionElement(current);

				if (elem == null) {
					return;
				}

				tempStart = elem.getStartOffset();
				tempEnd = elem.getEndOffset();
				min = Math.min(min, tempStart);
				max = Math.max(max, tempEnd);

				SectionProperties properties2 = pool.getSectionProperties(elem.getAttributes());

				if (a_replace) {
					int id = pool.addSectionProperties(a_sectionProperties);
					evt.addEdit(new AttributeUndoableEdit(elem, id, a_replace));
					elem.setAttributes(id);
					properties3 = a_sectionProperties;
				} else {
					properties3 = new SectionProperties();
					setNewProperties(properties2, a_sectionProperties, properties3);
					int id = pool.addSectionProperties(properties3);// 속성 수정
					evt.addEdit(new AttributeUndoableEdit(elem, id, a_replace));
					elem.setAttributes(id);
				}
				this.annotationManager.changeUpdate(elem, properties2, properties3, evt, a_replace);

				current = tempEnd;
			} while (current < end);

			evt.end();

			// The event range is widened to the full sections touched, so listeners update whole
			// sections.
			if (min != start || end != max) {
				evt.setRange(new Range(range.getStory(), min, Position.Bias.Forward, max, Position.Bias.Forward));
			}

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));

		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * Sets attributes for a table. Attributes are always merged.
	 * 
	 * @param range
	 *            the range of tables
	 * @param a_tableProperties
	 *            the attributes
	 * @param a_replace
	 *            unused
	 */
	public final void setTableAttributes(Range range, final TableProperties a_tableProperties, final boolean a_replace) {
		try {
			this.writeLock();

			int tempStart;
			int tempEnd;

			int start = range.getStartOffset();
			int end = range.getEndOffset();

			final Story story = this.getStory(range.getStory());

			PropertiesPool pool = this.propertiesPool;

			TableProperties properties3;
			int id;

			DefaultDocumentEvent evt = new DefaultDocumentEvent(new Range(range.getStory(), start,
					Position.Bias.Forward, end, Position.Bias.Forward), DocumentEvent.EventType.CHANGE, this);

			// 범위값에 따른 처리
			int min = start;
			int max = end;
			Story.Element elem = null;
			int current = start;
			do {
				elem = story.getTableElement(current);

				if (elem == null) {
					return;
				}

				tempStart = elem.getStartOffset();
				tempEnd = elem.getEndOffset();
				min = Math.min(min, tempStart);
				max = Math.max(max, tempEnd);

				TableProperties properties2 = pool.getTableProperties(elem.getAttributes());
				properties3 = new TableProperties();
				setNewProperties(properties2, a_tableProperties, properties3);
				id = pool.addTableProperties(properties3);// 속성 수정

				evt.addEdit(new AttributeUndoableEdit(elem, id, false));

				elem.setAttributes(id);

				this.annotationManager.changeUpdate(elem, properties2, properties3, evt, false);

				current = tempEnd;
			} while (current < end);

			evt.end();

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));

		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * Sets attributes for a table row. Attributes are always replaced.
	 * 
	 * @param range
	 *            the range of rows
	 * @param a_trProperties
	 *            the attributes
	 * @param a_replace
	 *            unused
	 */
	public final void setTableRowAttributes(Range range, final TableRowProperties a_trProperties, final boolean a_replace) {
		try {
			this.writeLock();

			int tempStart;
			int tempEnd;

			int start = range.getStartOffset();
			int end = range.getEndOffset();

			final Story story = this.getStory(range.getStory());

			PropertiesPool pool = this.propertiesPool;

			int id;

			DefaultDocumentEvent evt = new DefaultDocumentEvent(new Range(range.getStory(), start,
					Position.Bias.Forward, end, Position.Bias.Forward), DocumentEvent.EventType.CHANGE, this);

			// 범위값에 따른 처리
			int min = start;
			int max = end;
			Story.Element elem = null;
			int current = start;
			do {
				elem = story.getRowElement(current);

				if (elem == null) {
					return;
				}

				tempStart = elem.getStartOffset();
				tempEnd = elem.getEndOffset();
				min = Math.min(min, tempStart);
				max = Math.max(max, tempEnd);

				// The current properties are read but not used. Row properties are always
				// replaced, whatever a_replace says.
				pool.getTableRowProperties(elem.getAttributes());

				id = pool.addTableRowProperties(a_trProperties);// 속성 수정

				evt.addEdit(new AttributeUndoableEdit(elem, id, true));
				elem.setAttributes(id);

				current = tempEnd;
			} while (current < end);

			evt.end();

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));

		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * Sets attributes for a table cell. Attributes are always merged.
	 * 
	 * @param range
	 *            the range of cells
	 * @param a_cellProperties
	 *            the attributes
	 * @param a_replace
	 *            unused
	 */
	public final void setTableCellAttributes(Range range, final TableCellProperties a_cellProperties,
			final boolean a_replace) {
		try {
			this.writeLock();

			int tempStart;
			int tempEnd;

			int start = range.getStartOffset();
			int end = range.getEndOffset();

			final Story story = this.getStory(range.getStory());

			PropertiesPool pool = this.propertiesPool;

			TableCellProperties properties3;
			int id;

			DefaultDocumentEvent evt = new DefaultDocumentEvent(new Range(range.getStory(), start,
					Position.Bias.Forward, end, Position.Bias.Forward), DocumentEvent.EventType.CHANGE, this);

			// 범위값에 따른 처리
			int min = start;
			int max = end;
			Story.Element elem = null;
			int current = start;
			do {
				elem = story.getCellElement(current);

				if (elem == null) {
					return;
				}

				tempStart = elem.getStartOffset();
				tempEnd = elem.getEndOffset();
				min = Math.min(min, tempStart);
				max = Math.max(max, tempEnd);

				TableCellProperties properties2 = pool.getTableCellProperties(elem.getAttributes());
				properties3 = new TableCellProperties();
				setNewProperties(properties2, a_cellProperties, properties3);
				id = pool.addTableCellProperties(properties3);// 속성 수정

				evt.addEdit(new AttributeUndoableEdit(elem, id, false));
				elem.setAttributes(id);

				this.annotationManager.changeUpdate(elem, properties2, properties3, evt, false);

				current = tempEnd;
			} while (current < end);

			evt.end();

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));

		} finally {
			this.writeUnlock();
		}
	}

	private static void setNewProperties(final Properties properties2, final Properties properties3,
			final Properties outProperties) {
		// The later put wins: properties3 overrides properties2, and null sides are skipped.
		if (properties2 != null) {
			outProperties.put(properties2);
		}
		if (properties3 != null) {
			outProperties.put(properties3);
		}
	}

	/**
	 * 주어진 list 의 해당 level 을 새 lvl 로 override 한다.
	 * 
	 * @param range
	 * @param a_listProperties
	 * @param a_newLvl
	 */
	@Deprecated
	public final void setOverridingLvl(Range range, final ListProperties a_listProperties, final ListDef a_newLvl) {
		this.writeLock();
		try {
			List oldList = ListUtils.getList(this.propertiesPool, a_listProperties.getIlfo());
			int ilvl = a_listProperties.getIlvl();
			List newList = oldList.clone();

			LvlOverride lvlOverride = newList.getLvlOverride(ilvl);

			if (lvlOverride == null) { // new LvlOverride
				lvlOverride = new LvlOverride();
				newList.addLvlOverride(ilvl, lvlOverride);
			}

			lvlOverride.setIlvl(ilvl);

			// Only the first Lvl of the definition is used. It is cloned so that the definition
			// stays unchanged.
			Lvl lvl = (Lvl) a_newLvl.getLvl().get(0).clone();

			// paragraph properties 포팅해줌
			Lvl oldLvl = ListUtils.getLvl(this.propertiesPool, a_listProperties);
			// ilst가 정상이면 lvl은 널이 아니다.
			lvl.setParagraphProperties(oldLvl.getParagraphProperties());
			lvl.setIlvl(ilvl);

			// nfc 23 : bullet
			boolean newBullet = lvl.getNfc() == 23;
			boolean oldBullet = oldLvl.getNfc() == 23;

			// Whenever the new level is not a bullet (nfc 23), the first "%n" placeholder is
			// rewritten to the 1-based level. For example, ilvl 2 turns "%1." into "%3.". A % as
			// the last character leaves substring(i + 2) out of range.
			if (!newBullet && !oldBullet || !newBullet && oldBullet) {
				String str = lvl.getLvlText();
				StringBuilder sb = new StringBuilder();
				int length = str.length();
				for (int i = 0; i < length; i++) {
					if (str.charAt(i) == '%') {
						sb.append(str.substring(0, i + 1));
						sb.append(String.valueOf(++ilvl));
						sb.append(str.substring(i + 2)); // exclude number after % char
						break;
					}
				}
				lvl.setLvlText(sb.toString());
			}

			lvlOverride.setLvl(lvl);

			ArrayList<List> al = this.propertiesPool.getLists().getList();
			int n = al.size();
			// The list with the same ilfo is swapped in place. The undo edit keeps the old list so
			// it can be put back.
			for (int i = 0; i < n; i++) {
				List obj = al.get(i);
				if (obj.getIlfo() == oldList.getIlfo()) {
					al.set(i, newList);
					break;
				}
			}

			DefaultDocumentEvent evt = new DefaultDocumentEvent(range, DocumentEvent.EventType.CHANGE, this);
			evt.addEdit(new ListChangeUndoableEdit(0, newList, oldList, this));
			evt.end();

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));
		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * @param range
	 * @param listProperties
	 */
	public final void addList(final Range range, final List listProperties) {
		this.writeLock();
		try {
			ListChangeUndoableEdit edit = new ListChangeUndoableEdit(3, listProperties, this);

			DefaultDocumentEvent evt = new DefaultDocumentEvent(range, DocumentEvent.EventType.CHANGE, this);
			this.propertiesPool.getLists().addList(listProperties);
			evt.addEdit(edit);

			evt.end();

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));
		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * @param range
	 * @param a_listDef
	 */
	public final void addListDef(final Range range, final ListDef a_listDef) {
		this.writeLock();
		try {
			ListChangeUndoableEdit edit = new ListChangeUndoableEdit(1, a_listDef, this);

			DefaultDocumentEvent evt = new DefaultDocumentEvent(range, DocumentEvent.EventType.CHANGE, this);
			this.propertiesPool.getLists().addListDef(a_listDef);
			evt.addEdit(edit);

			evt.end();

			// Fire events
			this.fireChangedUpdate(evt);
			// Only publish undoable events... who else is listening?
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, evt));
		} finally {
			this.writeUnlock();
		}
	}

	/**
	 * Acquires a lock to begin mutating the document this lock. There can be
	 * no write locks simultaneously. There can be simultaneous read locks. All
	 * listener notification will be done holding this lock, so the full model
	 * is available for inspection. Calls to insertUpdate, removeUpdate, and
	 * postRemoveUpdate should be bracketed by writeLock/writeUnlock. There
	 * will be events delivered while the write lock is held. They are
	 * delivered by the thread doing the mutation.
	 */
	public final synchronized void writeLock() {
		// Reentrant per thread: the owner may take the lock again and numWriters counts the depth.
		// It waits while any reader or another writer holds it. An InterruptedException does not
		// end the wait; the interrupt status is restored once the lock is held.
		boolean interrupted = false;
		try {
			while (true) {
				if (this.numReaders <= 0 && this.currWriter == null) {
					// No one is holding a read or write lock...grant write
					// lock
					this.currWriter = Thread.currentThread();
					this.numWriters = 1;
					break;
				} else if (this.currWriter == Thread.currentThread()) {
					// A DocumentListener that tries to change the document from inside a callback
					// reaches here on the mutating thread and gets an IllegalStateException
					// instead of re-entering.
					if (this.notifyingListeners) {
						/*
						 * A read lock is being held by the one of the
						 * DocumentListeners. We don't allow mutation while
						 * notifying listeners, so we have to throw some kind
						 * of error indicating something illegal has
						 * happened. This will differentiate a write being
						 * done on one thread during notification on another
						 * thread, and a write being done by a DocumentListener.
						 * This will most likely happen if the developer
						 * attempts to mutated the Document in a callback.
						 */
						throw new IllegalStateException("Attempt to mutate in notification");
					}
					// We already hold a write lock, grant write lock
					this.numWriters++;
					break;
				}
				// Couldn't get lock, wait for it
				try {
					this.wait();
				} catch (InterruptedException ie) {
					TFLog.trace(TFLog.Category.WRITE, ie.getMessage(), ie);
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/*
	 * Releases a write lock previously obtained via writeLock. Causes a
	 * notify. In a requeue scheme, this will move the sleeping queue to the
	 * ready queue.
	 */
	public final synchronized void writeUnlock() {
		// Only the outermost unlock clears the owner and wakes the waiters. The count is clamped
		// at zero so an extra unlock cannot drive it negative.
		if (--this.numWriters <= 0) {
			this.numWriters = 0;
			this.currWriter = null;
			this.notifyAll();
		}
	}

	/*
	 * Acquires a lock to begin reading from the document. There can be
	 * multiple simultaneous read locks. Read locks should be bracketed with
	 * readLock/readUnlock. This is not done internally. Reads only need to be
	 * bracketed if without bracketing they could access data that's in an
	 * inconsistent state. There can be no simultaneous read locks while a
	 * write is in progress.
	 */
	public final synchronized void readLock() {
		boolean interrupted = false;
		try {
			while (true) {
				// A thread that already holds the write lock gets a read lock without touching
				// numReaders. This keeps readUnlock, which skips the owner, balanced.
				if (this.currWriter == null) {
					// No one holds a write lock, grant read lock
					this.numReaders += 1;
					break;
				} else if (this.currWriter == Thread.currentThread()) {
					// Already holds write lock, grant read lock
					break;
				}
				// Couldn't get lock, wait for it
				try {
					this.wait();
				} catch (InterruptedException ie) {
					TFLog.trace(TFLog.Category.WRITE, ie.getMessage(), ie);
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Releases a read lock previously obtained via readLock. Does nothing if
	 * the current thread holds the write lock.
	 */
	public final synchronized void readUnlock() {
		// Only a single waiter is woken per release. A writer waiting for numReaders to reach zero
		// is among the threads that may be woken.
		if (this.currWriter != Thread.currentThread()) {
			if (this.numReaders <= 0) {
				throw new IllegalStateException("bad lock state");
			}
			this.numReaders -= 1;
			this.notify();
		}
	}

	/**
	 * Adds a document listener for notification of any changes.
	 * 
	 * @param a_listener
	 *            the listener
	 */
	public final void addDocumentListener(final DocumentListener a_listener) {
		this.listenerList.add(DocumentListener.class, a_listener);
	}

	public final void addDocumentFormatter(final IFormatterBridge a_documentFormatter) {
		this.documentFormatter = a_documentFormatter;
	}

	/*
	 * Notifies all listeners that have registered interest for notification on this event type.
	 */
	public final void fireUndoableEditUpdate(UndoableEditEvent editEvent) {
		// Guaranteed to return a non-null array
		Object[] listeners = this.undoableEditListener.getListenerList();
		// Process the listeners first to last, notifying
		// those that are interested in this event
		for (int i = 0; i <= listeners.length - 2; i += 2) {
			if (listeners[i] == UndoableEditListener.class) {
				((UndoableEditListener) listeners[i + 1]).undoableEditHappened(editEvent);
			}
		}
	}

	protected WriteUndoManager createUndoManager() {
		return new WriteUndoManager(this);
	}

	/**
	 * @return Returns the undoManager.
	 */
	public final WriteUndoManager getUndoManager() {
		return this.undoManager;
	}

	public final AnnotationManager getAnnotationManager() {
		return this.annotationManager;
	}

	/**
	 * Notifies all listeners that have registered interest for notification on this event type.
	 * 
	 * @see EventListenerList
	 * @param e
	 *            the event
	 */
	public final void fireInsertUpdate(DocumentEvent e) {
		// notifyingListeners makes a write from inside a listener fail in writeLock. The flag is
		// cleared in finally, so an exception thrown by a listener cannot leave it set.
		this.notifyingListeners = true;
		try {
			// List numbering is updated before the other listeners and the formatter, so they see
			// current numbers.
			this.listNumberManager.insertUpdate(e);

			// Guaranteed to return a non-null array
			Object[] listeners = this.listenerList.getListenerList();
			// NOTE: this.notifyingListeners has a potential to lie.
			// Assuming the third party initially starts a write,
			// then calls a method on Document that fires an event, this.notifyingListeners
			// will be true. If insertUpdate is then called,
			// and fires an event, notifyingListeners will still be true
			// which is wrong. Need a way of avoiding this.
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DocumentListener.class) {
					((DocumentListener) listeners[i + 1]).insertUpdate(e);
				}
			}

			if (this.documentFormatter != null) {
				this.documentFormatter.insertUpdate(e);
			}
		} finally {
			this.notifyingListeners = false;
		}

		// The modified flag is set after notification and outside the guard, since setModified
		// runs its own listener loop.
		this.setModified(true);
	}

	/**
	 * Notifies all listeners that have registered interest for notification on this event type.
	 * 
	 * @see EventListenerList
	 * @param e
	 *            the event
	 */
	public final void fireRemoveUpdate(DocumentEvent e) {
		this.notifyingListeners = true;
		try {
			this.listNumberManager.removeUpdate(e);
			// Guaranteed to return a non-null array
			Object[] listeners = this.listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DocumentListener.class) {
					((DocumentListener) listeners[i + 1]).removeUpdate(e);
				}
			}

			if (this.documentFormatter != null) {
				this.documentFormatter.removeUpdate(e);
			}
		} finally {
			this.notifyingListeners = false;
		}

		this.setModified(true);
	}

	/**
	 * Notifies all listeners that have registered interest for notification on this event type.
	 * 
	 * @see EventListenerList
	 * @param e
	 *            the event
	 */
	public final void fireChangedUpdate(DocumentEvent e) {
		this.notifyingListeners = true;

		try {
			if (e instanceof UndoGroupEvent) {
				// Group start and end events toggle pendingEvent, so it is true only between a
				// matching start and end.
				this.pendingEvent = !this.pendingEvent;
			}

			this.listNumberManager.changedUpdate(e);

			// Guaranteed to return a non-null array
			Object[] listeners = this.listenerList.getListenerList();
			// Process the listeners last to first, notifying
			// those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == DocumentListener.class) {
					((DocumentListener) listeners[i + 1]).changedUpdate(e);
				}
			}

			if (this.documentFormatter != null) {
				this.documentFormatter.changedUpdate(e);
			}
		} finally {
			this.notifyingListeners = false;
		}

		this.setModified(true);

	}

	public final boolean canUndo() {
		if (undoManager == null) {
			return false;
		}
		return undoManager.canUndo();
	}

	public final boolean canRedo() {
		if (undoManager == null) {
			return false;
		}
		return undoManager.canRedo();
	}

	public final void undo() {
		try {
			if (undoManager != null) {
				undoManager.undo();
			}
		} catch (CannotUndoException ex) {
			TFLog.trace(TFLog.Category.WRITE, ex.getMessage(), ex);
		}
	}

	public final void redo() {
		try {
			if (undoManager != null) {
				undoManager.redo();
			}
		} catch (CannotRedoException ex) {
			TFLog.trace(TFLog.Category.WRITE, ex.getMessage(), ex);
		}
	}

	public final void addAnnotationElement(final Story.Element element, final boolean bNew) {
		// The bNew argument is ignored, and false is always passed.
		this.annotationManager.add(element, false);
	}

	public final void addAnnotationElement(final CommentStory commentStory) {
		this.annotationManager.add(commentStory);
	}

	public final void addAnnotationElement(final BookMark bookmark) {
		this.annotationManager.add(bookmark);
	}

	/**
	 * @return Returns the listNumberManager.
	 */
	public final ListNumberManager getListNumberManager() {
		return this.listNumberManager;
	}

	public final void startGroupEvent(final Range evtRange) {
		// Only the outermost start fires events, and nested calls just count depth. The undo
		// listener is told before the document listeners.
		if (this.groupDepth == 0) {
			DefaultDocumentEvent evt = new DefaultDocumentEvent(evtRange, DocumentEvent.EventType.GROUPSTART, this);
			evt.end();
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, new UndoGroupStartEvent(evtRange)));
			this.fireChangedUpdate(evt);
		}
		++this.groupDepth;
	}

	public final void endGroupEvent() {
		// Only the call that closes the outermost level fires the end events. An end without a
		// start drives groupDepth negative.
		if (this.groupDepth == 1) {
			DefaultDocumentEvent evt = new DefaultDocumentEvent(new Range(0, 0, Position.Bias.Forward, 0,
					Position.Bias.Forward), DocumentEvent.EventType.GROUPEND, this);
			evt.end();
			this.fireUndoableEditUpdate(new UndoableEditEvent(this, new UndoGroupEndEvent()));
			this.fireChangedUpdate(evt);
		}
		--this.groupDepth;
	}

	/**
	 * group event 가 시작되어 아직 끝나지 않았는지 검사한다. 이 메서드가 true 를 반환할 때는 group event 안에 있을 때이다.
	 * */
	public final boolean isInGroupEvent() {
		return this.groupDepth > 0;
	}

	/**
	 * 리비전 뷰가 원본 보기인지 여부.
	 */
	public final boolean isAnnotationOriginal() {
		return this.revisionView.original;
	}

	public final FootnoteEndnoteManager getFootnoteEndnoteManager() {
		return this.footnoteEndnoteManager;
	}

}
