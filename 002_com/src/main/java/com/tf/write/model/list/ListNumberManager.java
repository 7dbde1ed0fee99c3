/*
 * Keeps, for each abstract list, the paragraphs that belong to it in document order and builds
 * their number strings on request. Document events drive the registry: insertUpdate and
 * removeUpdate take the paragraphs an ElementEdit removed or added through removeList and addList.
 * changedUpdate passes paragraph attribute changes through changeList, and for list definition
 * edits it only clears cached strings. ListInfo keeps each group ordered by start offset, clears
 * the cached strings that a change makes stale and fires ListNumberListener updates.
 * getListNumberString finds the registered element and fills its cache through
 * createComplexListString and updateNumbers, which reads the counters of the element just before
 * it.
 */
package com.tf.write.model.list;

import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story.Element;
import com.tf.write.model.XML;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.properties.List;
import com.tf.write.model.properties.ListDef;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.Lvl;
import com.tf.write.model.properties.LvlOverride;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertiesResolver;
import com.tf.write.model.undo.ElementEdit;
import com.tf.write.model.undo.ListChangeUndoableEdit;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.UndoRedoDocumentEvent;
import com.tf.write.model.util.FormatUtil;

import java.util.ArrayList;

import javax.swing.undo.UndoableEdit;

/**
 * A class for list update
 */
public final class ListNumberManager implements DocumentListener {

	/* the information of list */
	private ArrayList<ListInfo> 		listInfos 		= null;

	/* Listeners for update list */
	private EventListenerList 			listenerList 	= new EventListenerList();

	/* a document which this class refers */
	private Document 					doc 			= null;

	/**
	 * The constructor of ListNumberManager
	 * @param document
	 */
	public ListNumberManager(Document document) {
		// The document supplies the properties pool used for every numId to abstract id lookup and
		// for level formats, so it must stay set until close.
		doc = document;
	}

	/**
	 * Register a list to this manager
	 *
	 * @param para the paragraph which a list is pointed
	 * @param listProp ListProperties
	 */
	public final void addList(Element para, ListProperties listProp) {
		// An ilfo of 0 means the paragraph is not in a list, so nothing is registered and
		// listInfos can stay null.
		if(listProp == null || listProp.getIlfo() == 0){
			return;
		}

		int numId 	= listProp.getIlfo();
		int ilvl 	= listProp.getIlvl();
		if(para == null || para.getTag() != XML.Tag.w_p)
			return;
		// Created lazily, which is why each lookup method checks listInfos for null first.
		if(listInfos == null){
			listInfos = new ArrayList<ListInfo>();
		}

		ListElement element = new ListElement(para, numId, ilvl);

		// Entries are grouped by the abstract id (ilst), not by numId, so two numIds that point to
		// the same ilst share one ListInfo and one run of counters.
		List list = ListUtils.getList(doc.getPropertiesPool(), element.numId);
		int ilst = list.getIlst();
		ListInfo info = getListInfoByAbstractNumId(ilst);
		if(info != null){
			// A paragraph already registered with the same start and end offsets is removed first,
			// firing delete and update events, so it is never counted twice.
			if(info.containList(element.paragraph))
				info.removeList(element.paragraph);
			info.addList(element);
		}else{
			info = new ListInfo(ilst);
			info.addList(element);
			listInfos.add(info);
		}
	}

	/**
	 * Take off a list from this manager
	 *
	 * @param para the paragraph which a list will be taken off
	 * @param listProp ListProperties
	 */
	private void removeList(Element para, ListProperties listProp){
		if(listProp == null)
			return;
		if(para == null || para.getTag() != XML.Tag.w_p)
			return;
		if(listProp.getIlfo() == 0)
			return;

		// The numId is mapped to its ilst first, so the ListInfo is found under whichever numId
		// the paragraph used.
		ListInfo info = getListInfo(listProp);
		if(info != null){
			info.removeList(para);
			// An emptied group is dropped, and a later addList for the same abstract id starts a
			// fresh ListInfo.
			if(info.getElementCount() == 0)
				listInfos.remove(info);
		}
	}

	/**
	 * Change a list properties
	 *
	 * @param para
	 * @param orgListProp
	 * @param newListProp
	 */
	private void changeList(Element para, int orgListProp, int newListProp) {
		// Both int arguments are paragraph property ids in the pool, not list ids; each is
		// resolved to its effective ListProperties below.
		ListProperties orgList = null;
		ListProperties newList = null;
		// A pair of -1 ids means neither side has paragraph properties.
		if(orgListProp == newListProp && orgListProp == -1)
			return;
		if(para == null || para.getTag() != XML.Tag.w_p)
			return;

		PropertiesPool pool = para.getPropertiesPool();
		ParagraphProperties orgProps = pool.getParagraphProperties(orgListProp);
		ParagraphProperties newProps = pool.getParagraphProperties(newListProp);

		orgList = orgProps == null? null : ParagraphPropertiesResolver.getListPr(orgProps, pool);
		newList = newProps == null? null : ParagraphPropertiesResolver.getListPr(newProps, pool);

		// Gaining a list registers the paragraph and losing one unregisters it. A numId or level
		// change moves it, and otherwise the registry and cached strings stay as they are.
		if(orgList == null && newList != null)
			addList(para,newList);
		else if(orgList != null && newList == null)
			removeList(para, orgList);
		else if(orgList != null && newList != null){

			// When the numId or the level changes, the entry is moved to its new list and level.
			if(orgList.getIlfo() != newList.getIlfo()
					|| orgList.getIlvl() != newList.getIlvl()){
				removeList(para, orgList);
				addList(para, newList);
			}
		}
	}

	/**
	 * An api for make a ListNumberString() of ListElement remove from information
	 * @param listId
	 */
	public final void clearNumberStringCache(int listId){
		// The id here is the abstract id, the same kind of id that changedUpdate takes from a
		// ListChangeUndoableEdit.
		ListInfo info = getListInfoByAbstractNumId(listId);
		if(info == null)
			return;
		ArrayList<ListElement> listElements = info.listElements;

		int size = listElements.size();
		ListElement element = null;
		for(int i=0; i<size; i++){
			element = listElements.get(i);
			// Clearing resets both the string and the counters, so the next getListNumberString
			// recomputes from the predecessors.
			element.clearListNumberString();
		}
	}

	/**
	 * An api for get list information from this manager
	 * @param listId
	 * @return
	 */
	private ListInfo getListInfoByAbstractNumId(int listId){

		if(listInfos != null){
			ListInfo info = null;
			int size = listInfos.size();
			for(int i=0; i<size; i++){
				info = listInfos.get(i);
				if(listId == info.abstractNumId)
					return info;
			}
		}
		return null;
	}


	private ListInfo getListInfoByNumId(int listId){
		if(listInfos != null){
			// Converts the numId to its ilst before searching, because ListInfo is keyed by the
			// abstract id.
			List l = ListUtils.getList(doc.getPropertiesPool(), listId);
			int ilst = l.getIlst();
			ListInfo info = null;
			int size = listInfos.size();
			for(int i=0; i<size; i++){
				info = listInfos.get(i);
				if(ilst == info.abstractNumId)
					return info;
			}
		}
		return null;
	}

	/**
	 * An api for get list information from this manager
	 * @param listProp
	 * @return
	 */
	private ListInfo getListInfo(ListProperties listProp){
		if(listProp.getIlfo() == 0)
			return null;
		return getListInfoByNumId(listProp.getIlfo());
	}


	/**
	 * An api for get string of list
	 * @param ele
	 * @return
	 */
	public final String getListNumberString(Element ele){
		// The entry is matched by level and by equal start and end offsets, not by object
		// identity.
		ListElement searchElement = null;
		ListProperties listPr = ParagraphPropertiesResolver.getListPr(ele);

		if(listPr != null && listPr.getIlfo() != 0){
			ListInfo info = getListInfo(listPr);
			if(info != null){
					int ilvl = listPr.getIlvl();
					int count = info.getElementCount();
					ListElement element = null;
					for(int i=0; i<count;i++){
						element = info.getList(i);
						if(ilvl == element.ilvl){
							if(ele.getStartOffset() == element.paragraph.getStartOffset() &&ele.getEndOffset() == element.paragraph.getEndOffset()){
								element = info.getList(i);
								searchElement = element;
								break;
							}
						}
					}
			}
		}
		// Returns null when the paragraph has no list or no matching entry; otherwise it returns
		// the cached or freshly built string.
		return searchElement == null? null: searchElement.getListNumberString();
	}

	/**
	 * An api for get a paragraphElement  with the same list style
	 * @param listProp ListProperties
	 * @return the paragraphElements with the same list style
	 */
	public final ArrayList<Element> getSameStyleListParas(ListProperties listProp) {
		// Returns null when there is no list, but an empty ArrayList when the list is known and
		// nothing is registered for it. The result covers every level and every numId sharing the
		// abstract id.
		if(listProp == null || listProp.getIlfo() == 0)
			return null;
		ArrayList<Element> result = new ArrayList<Element>();
		ListInfo info = getListInfo(listProp);
		if(info != null){
			int count = info.getElementCount();
			for(int i=0; i<count;i++){
				result.add(info.getList(i).paragraph);
			}

		}
		return result;
	}

	/**
	 * Fire an event for update list
	 * @param event ListNumberEvent
	 */
	private void fireListUpdate(ListNumberEvent event){
		// EventListenerList stores class and listener pairs, so the loop steps by two from the end
		// and notifies the most recently added listener first. The event object itself is not
		// handed to updateList.
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ListNumberListener.class) {
	            ((ListNumberListener)listeners[i+1]).updateList();
	        }
		}
	}

// the methods for DocumentListener start
	/**
	 * @see com.tf.write.model.event.DocumentListener#changedUpdate(com.tf.write.model.event.DocumentEvent)
	 */
	@Override
	public final void changedUpdate(DocumentEvent ev) {
		// Group start and end markers carry no attribute change.
		if(ev.getType() == DocumentEvent.EventType.GROUPSTART
				|| ev.getType() == DocumentEvent.EventType.GROUPEND)
			return ;

		// For undo and redo, the stored original and new attribute ids are passed to changeList in
		// one order or the other depending on canRedo. When canRedo is true it receives (new,
		// original); otherwise it receives (original, new).
		if(ev instanceof UndoRedoDocumentEvent){
			UndoRedoDocumentEvent e =  (UndoRedoDocumentEvent)ev;
			AttributeUndoableEdit ue = e.src.getAttributeChange(doc.getStory(ev.getRange().getStory()).getParagraphElement(ev.getRange().getStartOffset()));
			if(ue != null){
				if(ue.canRedo()){
					int orgParaId = ue.getOrgAttributes();
					int newParaId = ue.getNewAttributes();
					changeList(ue.getElement(), newParaId, orgParaId);
				}else{
					int newParaId = ue.getOrgAttributes();
					int orgParaId = ue.getNewAttributes();
					changeList(ue.getElement(), newParaId, orgParaId);
				}
			}
		}else{

			// Any event that is not an undo or redo event is treated as a DefaultDocumentEvent.
			DefaultDocumentEvent e = (DefaultDocumentEvent)ev;
			AttributeUndoableEdit ue = e.getAttributeChange(doc.getStory(ev.getRange().getStory()).getParagraphElement(ev.getRange().getStartOffset()));
			if(ue != null){
				int orgParaId = ue.getOrgAttributes();
				int newParaId = ue.getNewAttributes();
				changeList(ue.getElement(), orgParaId, newParaId);
			}else{
				// With no paragraph attribute change, only the last edit is checked for a list
				// definition change.
				UndoableEdit uedit = e.getLast();
				if(uedit == null)
					return;

				if(uedit instanceof ListChangeUndoableEdit){
					ListChangeUndoableEdit lcEdit = (ListChangeUndoableEdit)uedit;
					if(lcEdit.needToUpdateNumberString()){
						int listId = 0;
						// The abstract id comes from a List's ilst for kind 0, a ListDef id for
						// kind 1, or the edit's own id for kind 2. For kinds 0 and 1 the old side
						// is used when canRedo is true and the new side otherwise; any other kind
						// leaves it at 0.
						switch(lcEdit.getKindOfWork()){
						case 0 :
							listId = (lcEdit.canRedo()? lcEdit.getOldList().getIlst(): lcEdit.getNewList().getIlst());
							break;
						case 1 :
							listId = (lcEdit.canRedo()? lcEdit.getOldListDef().getListDefID(): lcEdit.getNewListDef().getListDefID());
							break;
						case 2 :
							listId = lcEdit.getListDefId();
							break;
						}
						// Only the string caches are cleared here; no listener events are fired.
						clearNumberStringCache(listId);
					}
				}
			}
		}
	}

	/**
	 * @see com.tf.write.model.event.DocumentListener#insertUpdate(com.tf.write.model.event.DocumentEvent)
	 */
	@Override
	public final void insertUpdate(DocumentEvent e) {
		// An undo or redo event is unwrapped to its source DefaultDocumentEvent so both take the
		// same path.
		DefaultDocumentEvent ev = null;
		if(e instanceof DefaultDocumentEvent)
			ev= (DefaultDocumentEvent)e;
		else if(e instanceof UndoRedoDocumentEvent)
			ev= ((UndoRedoDocumentEvent)e).src;

		int edtSize = ev.getSize();
		for(int i=0; i< edtSize; i++){
			UndoableEdit edt = ev.getEdit(i);
			if(edt instanceof ElementEdit){
				ElementEdit elementEdit = (ElementEdit)edt;
				// Removed children are handled before added ones, so a paragraph that an edit
				// replaces is taken off and then registered again at its new position.
				Element[] removed = elementEdit.getChildrenRemoved();
				for(int j=0; j<removed.length; j++){
					Element ele = removed[j];
					if(ele.getTag() == XML.Tag.w_p && ele != null && ele.getTag() == XML.Tag.w_p){
						removeList(ele, ParagraphPropertiesResolver.getListPr(ele));
					}
				}

				Element[] added = elementEdit.getChildrenAdded();
				for(int j=0; j<added.length; j++){
					Element ele = added[j];
					if(ele.getTag() == XML.Tag.w_p && ele != null && ele.getTag() == XML.Tag.w_p){
						addList(ele, ParagraphPropertiesResolver.getListPr(ele));
					}
				}
			}
		}
	}

	/**
	 * @see com.tf.write.model.event.DocumentListener#removeUpdate(com.tf.write.model.event.DocumentEvent)
	 */
	@Override
	public final void removeUpdate(DocumentEvent e) {
		// A removal is handled like an insertion, since both report their paragraphs through the
		// ElementEdit children removed and added.
		insertUpdate(e);
	}

	/**
	 * Holds the entries of one abstract list sorted by paragraph start offset; this order defines
	 * numbering, because updateNumbers reads each entry's predecessor.
	 */
	protected final class ListInfo{

		protected final int	abstractNumId;
		ArrayList<ListElement> listElements = null;

		public ListInfo(int listId){
			abstractNumId = listId;
		}

		public final void addList(ListElement element){
			if(listElements == null)
				listElements = new ArrayList<ListElement>();

			int startOffset = element.paragraph.getStartOffset();

			// A paragraph spanning 0 to 0 in a non-empty group is placed after the last entry. For
			// example, a last entry ending at 120 gives a start of 120, so the new entry is
			// appended.
			if(listElements.size() > 0 && element.paragraph.getStartOffset() == 0 && element.paragraph.getEndOffset() == 0)
				startOffset = listElements.get(listElements.size() - 1).paragraph.getEndOffset() ;
			// The first entry of a group fires no events.
			if(listElements.size() == 0)
				listElements.add(element);
			else if(startOffset == 0){
				listElements.add(0, element);
				int ilvl = listElements.get(0).ilvl;
				fireListUpdate(new ListNumberEvent(element.paragraph, createNumber));

				for(int i=0; i<listElements.size(); i++){
					if(listElements.get(i).ilvl == ilvl)
					fireListUpdate(new ListNumberEvent(listElements.get(i).paragraph, updateNumber));
				}

				int count = listElements.size();
				for(int i=1; i<count; i++){
					ListElement l = listElements.get(i);
					l.clearListNumberString();
				}
			}else{
				// Scans back for the last entry starting at or before the new start and inserts
				// after it. For example, with starts 0, 50 and 100, a start of 70 lands at index
				// 2.
				if(listElements.get(0).paragraph.getStartOffset() <= startOffset){
					for(int i=listElements.size()-1; i>=0; i--){
						ListElement l = listElements.get(i);
						if(l.paragraph.getStartOffset() <= startOffset){
							listElements.add(i+1, element);
							l = null;
							int count = listElements.size();
							for(int j=i+2; j<count; j++){
								l = listElements.get(j);
								l.clearListNumberString();
							}

							ListElement e = listElements.get(i);
							// The level used for update events is that of the entry before the
							// insertion point, not the new entry's.
							int ilvl = e.ilvl;
							fireListUpdate(new ListNumberEvent(element.paragraph,createNumber));

							for(int k=i+2; k<listElements.size(); k++){
								if(listElements.get(k).ilvl == ilvl)
								fireListUpdate(new ListNumberEvent(listElements.get(k).paragraph,updateNumber));
							}
							return;
						}
					}
				}else{

					// A start before the first entry prepends, and every later cache is cleared.
					listElements.add(0, element);
					ListElement l =null;
					int count = listElements.size();
					for(int i=1; i<count; i++){
						l = listElements.get(i);
						l.clearListNumberString();
					}
					int ilvl = listElements.get(0).ilvl;
					fireListUpdate(new ListNumberEvent(element.paragraph,createNumber));
					for(int i=1; i<listElements.size(); i++){
						if(listElements.get(i).ilvl == ilvl){
						fireListUpdate(new ListNumberEvent(listElements.get(i).paragraph,updateNumber));
						}
					}
				}
			}
		}

		public final void removeList(Element element){
			if(listElements == null
					|| element == null
					|| listElements.size() == 0){
				return;
			}
			ListElement e = null;
			// Entries are matched by offsets from the end, and the break means at most one entry
			// goes per call.
			for(int i=listElements.size()-1; i>=0; i--){
				e = listElements.get(i);
				Element e_para = e.paragraph;
				if(e_para.getStartOffset() == element.getStartOffset()
						&&e_para.getEndOffset() == element.getEndOffset()){

					int count = getElementCount();
					e_para = e.paragraph;
					int index = 0;
					ListElement e_ = null;
					// Finds the first entry with the same level and span, which decides where
					// cache clearing starts.
					for(int j=0; j<count; j++){
						e_ = getList(j);
						if(e_.ilvl == e.ilvl
								&& e_para.getStartOffset() == e_.paragraph.getStartOffset()
								&& e_para.getEndOffset() == e_.paragraph.getEndOffset()){
							index = j;
							break;
						}
					}

					count = getElementCount();
					int ilvl = e.ilvl;
					// Following caches are cleared until an entry with a lower ilvl appears. For
					// example, levels 2, 1, 0, 1 after a removed level 1 entry clear only the
					// first two.
					for(int j=index+1; j<count; j++){
						e_ = getList(j);
						if(e_.ilvl < ilvl)
							break;
						e_.clearListNumberString();
					}

					ilvl = e.ilvl;
					// Events are fired while the entry is still in the list, with updates for
					// later entries at the same level; the entry is removed afterwards.
					fireListUpdate(new ListNumberEvent(element,deleteNumber));
					for(int k=i+1; k<listElements.size(); k++){
						if(listElements.get(k).ilvl == ilvl)
							fireListUpdate(new ListNumberEvent(listElements.get(k).paragraph,updateNumber));
					}

					listElements.remove(i);
					break ;
				}
			}
		}



		public final boolean containList(Element element){
			if(listElements == null || element == null || listElements.size() == 0)
				return false;
			ListElement e = null;
			for(int i=listElements.size()-1; i>=0; i--){
				e = listElements.get(i);
				Element e_para = e.paragraph;
				if(e_para.getStartOffset() == element.getStartOffset()
						&&e_para.getEndOffset() == element.getEndOffset()){
					return true;
				}
			}
			return false;
		}

		public final ListElement getList(int index){
			// An index outside 0 to getElementCount()-1 makes ArrayList.get throw.
			return listElements == null? null: listElements.get(index);
		}
		public final int getElementCount(){
			return listElements == null ? 0: listElements.size();
		}

		public final String toString(){
			StringBuilder buf = new StringBuilder();
			buf.append("ListInfo(abstractNumId - ").append(abstractNumId).append(" , ");
			buf.append("child - ").append(getElementCount()).append(")");

			return buf.toString();
		}
	}

	/**
	 * One registered paragraph, with its numId, its level and its cached string and counters.
	 */
	protected final class ListElement{
		protected final Element paragraph;

		protected final int ilvl;

		protected final int numId;

		protected int[] numbers;

		protected String listNumberString;

		protected int startOverride;

		public ListElement(Element paragraph, int numId, int ilvl){
			this.paragraph = paragraph;
			this.ilvl = ilvl;
			this.numId = numId;
			// Nine counters, one for each level 0 to 8, where -1 marks a counter that is not
			// computed; updateNumbers tests slot 0 for this.
			this.numbers = new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1};
		}

		public final String getListNumberString(){
			if(listNumberString == null)
				listNumberString = createComplexListString(this);
			return listNumberString;
		}

		public final void clearListNumberString(){
			listNumberString = null;
			int len = numbers.length;
			for(int i=0; i<len;i++)
				numbers[i] = -1;
			startOverride = 0;
		}

		public final String toString(){
			StringBuilder buf = new StringBuilder(paragraph + " , " + "numId : " + numId + " , " + "ilvl : " + ilvl);
			buf.append(", " + "numbers : [");
			for(int i=0; i<numbers.length; i++)
				buf.append(numbers[i] + " ");
			buf.append("]");
			return buf.toString();
		}

	}

	/**
	 * Kinds handed to ListNumberEvent: delete, update and create.
	 */
	private static final int deleteNumber =  1;
	private static final int updateNumber =  2;
	private static final int createNumber =  0;

	/**
	 * Expands the level's lvlText, replacing each %n with counter n-1 plus that level's start in
	 * the level's number format. For example, with "%1.%2.", counters [1,0] and starts of 1 under
	 * decimal formatting, the result is "2.1.".
	 */
	private String createComplexListString(ListElement target){
		Document doc_ = this.doc;

		Lvl l = ListUtils.getlvl(doc_.getPropertiesPool(), target.numId, target.ilvl);
		ListDef listDef = ListUtils.getListDef(doc_.getPropertiesPool(), target.numId);

		String lvlText = l != null? l.getLvlText(): null;
		// An empty template yields "" without computing counters.
		if(lvlText == null || lvlText.length() == 0)
			return "";

		updateNumbers(target);

		int[] numbers = target.numbers;

		char[] lvl = lvlText.toCharArray();

		StringBuffer str = new StringBuffer();
		for(int i=0; i<lvl.length; i++){
			if(lvl[i] == '%'){
				// A trailing % is copied literally.
				if(i == lvl.length - 1){
					str.append(lvl[i]);
					break;
				}
				i++;
				if(l == null)
					continue;
				try{
					// The character after % is read as a level digit; a non-digit drops both
					// characters through the swallowed NumberFormatException.
					int index = Integer.parseInt(String.valueOf(lvl[i])) - 1;
					int number = (numbers[index])  ;

					int start = 0;
					// The start comes from the ListDef level at that index when present, otherwise
					// from the target's own level.
					if(listDef.getLvl().get(index) != null){
						start = listDef.getLvl().get(index).getStart();
					}else{
						start = l.getStart();
					}
					number = number + start;

					String str_ = FormatUtil.getNumberFormatter(l.getNfc()).format(number);
					str.append(str_);

				}catch(FormatUtil.FieldException e){
					// A formatting failure writes 0 in place of the number.
					str.append(0);
				}catch(NumberFormatException e){
				}
			}else
				str.append(lvl[i]);
			}
		return str.toString();
	}

	private void updateNumbers(ListElement target){

		// computes the level counters of the target from the preceding element of the same list

		Element paragraph = target.paragraph;
		int ilvl = target.ilvl;
		int numId = target.numId;
		// Finds the target's position by level and span; if nothing matches, the position stays 0
		// and the target is numbered as if first.
		ListInfo info = getListInfoByNumId(numId);
		if(info == null)
			return;
			int count = info.getElementCount();
			int offset = 0;
			for(int i=0; i<count; i++){
				ListElement e = info.getList(i);
				if(ilvl == e.ilvl
						&&paragraph.getStartOffset() == e.paragraph.getStartOffset()
						&&paragraph.getEndOffset() == e.paragraph.getEndOffset()){
					offset = i;
					break;
				}
			}

			int[] currentNumbers = target.numbers;

			int[] beforeNumbers = null;

			// The predecessor is always the entry just before, whatever its level; the loop body
			// runs once.
			if(offset > 0){
			for(int i=offset; 0<=i; i--){
					beforeNumbers = info.getList(i - 1).numbers;
					break;
			}}

			//if the beforeNumbers is not null but not computed yet
			if(beforeNumbers != null && beforeNumbers[0] < 0){
				// An uncomputed predecessor is filled first, recursing back until a computed entry
				// or the group's start is reached.
				updateNumbers(info.getList(offset - 1));
				beforeNumbers = info.getList(offset - 1).numbers;
			}

			List list = ListUtils.getList(paragraph.getPropertiesPool(), numId);

			for(int i=0; i<=ilvl; i++){
				LvlOverride lvlOv = list.getLvlOverride(i);
				boolean needRestartNumber = false;
				// A level override with isDefined(1) restarts the count at getStartOverride()-1,
				// unless an earlier entry in this group has the same numId and that level.
				if(lvlOv != null && lvlOv.isDefined(1)){
					// if same lvl and same list before element don't exist you have to restart number
					needRestartNumber = true;
					for(int j=offset -1; j>=0; j--){
						ListElement e = info.getList(j);
						if(e.numId == numId && e.ilvl == i){
							needRestartNumber = false;
							break;
						}
					}
				}
				if(needRestartNumber){
					currentNumbers[i] = lvlOv.getStartOverride() - 1;
				}else if(i != ilvl){
					currentNumbers[i] = (beforeNumbers != null? beforeNumbers[i]: 0);
				}else
					currentNumbers[i] = (beforeNumbers != null? beforeNumbers[i]+1 : 0);
					// Negative values become 0. For example, a predecessor at level 0 with [3,-1]
					// gives a level 1 target [3,0].
					if(currentNumbers[i] < 0)
						currentNumbers[i] = 0;
			}
	}

	public final void close(){
		// Drops the document reference, so calls that look up pool data belong before close.
		doc = null;
	}
}
