/*
 * Tracks a document's annotations (comments, visible bookmarks, and tracked insertion, deletion
 * and formatting revisions) in an AnnotationList keyed by ID and type. It also keeps the set of
 * authors and the highest numeric annotation ID seen. Elements arrive through the add and remove
 * paths, either called directly or through the DocumentListener callbacks, which walk element
 * changes and register or drop leaf runs. When revision tracking is on, insertUpdate, removeUpdate
 * and changeUpdate rewrite pooled run, row and other properties so that new text, deletions and
 * formatting changes carry a fresh annotation of the current author, and they record undoable
 * edits where an event is given. Registering an annotation updates the author list, which notifies
 * AuthorUpdateListeners and gives each new author a color.
 */
package com.tf.write.model.annotation;

import com.tf.base.TFLog;
import com.tf.common.manager.UserInformationProfileManager;
import com.tf.common.util.DateUtil;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesResolver;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.properties.TableRowProperties;
import com.tf.write.model.properties.TableRowPropertiesResolver;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.HDate;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.UndoRedoDocumentEvent;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.util.ModelUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.EventListener;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as a DocumentListener so a document can feed its insert and remove events here; events
 * inside a GROUPSTART/GROUPEND pair are counted and not processed.
 */
public final class AnnotationManager implements DocumentListener {

    /**
     * This count number is to keep the nest level of grouped DocumentEvents. DocumentEvent is enabled only if groupDepth == 0. 
     */
    private int                               groupDepth            = 0;

    /**
     * The document.
     */
    private Document 						  doc;
    
    /**
     * AnnotationList instance for the manager to collect, modify the annotation information.
     */
    private AnnotationList                    list;

    /**
     * This is the last id number of the annotation.
     */
    private int                               lastAnnotationID      = -1;
    /**
     * This is author list of the annotation.
     */
    private HashMap<String, Author>           authorList            = new HashMap<String, Author>();
    
    /**
     * register the change listeners
     */
	private EventListenerList listenerList = new EventListenerList();
    
    /**
     * Constructs AnnotationList of the DocumentModel.
     * @param doc the document model
     */
    public AnnotationManager(Document doc) {
    	this.doc = doc;
        // The list starts empty; annotations are added only through the add and addAnnotation
        // paths below.
        list = new AnnotationList();
    }

    /**
     * Creates a new ID of the annotation.
     */
    public final String createNewID() {
        // Pre-increments, so each call returns one more than the highest ID seen; e.g. with
        // lastAnnotationID at 4 this returns "5" and leaves 5 stored.
        return Integer.toString(++lastAnnotationID);
    }

    /**
     * Returns the last number of the annotation ID.
     */
    public final int getLastAnnotationID() {
        return lastAnnotationID;
    }

    /**
     * Updates the last number of the annotation ID.
     * @param id The modified ID of the annotation.
     */
    private void updateID(int id) {
        // Only ever raises the counter, so IDs registered in any order end at their maximum; e.g.
        // registering 7 and then 3 leaves 7.
        if (lastAnnotationID < id) {
            lastAnnotationID = id;
        }
    }

    /**
     * Creates a new date of the annotation.
     * The seconds of the date are set to 0.
     */
    public static String createNewDate() {
        GregorianCalendar cal = new GregorianCalendar();
        // Seconds are cleared before formatting, so annotations created within the same minute
        // carry the same seconds value in their date.
        cal.set(Calendar.SECOND, 0);
        return DateUtil.toString(cal.getTime());
    }

    /**
     * Returns author of the current user. If a user name of the system is null or empty string,
     * the document will have special author whose name is "\t". 
     */
    public static String getCurrentAuthor() {
        String author = UserInformationProfileManager.getManager().getUsername();
        // A tab replaces a null or empty user name, so the author comparisons in removeUpdate and
        // insertUpdate always have a non-null current author to compare against.
        if (author == null || author.length() == 0) {
            author = "\t";
        }
        return author;
    }

    /**
     * Returns the array of the author names in the document.
     */
    public final String[] getAuthorNameList() {
        // The Author values are sorted by Author.compareTo, date first and then name, so names
        // come back in the order of their first annotation's date string.
        Object[] objects = authorList.values().toArray(new Author[authorList.size()]);
        Arrays.sort(objects);
        String[] strings = new String[objects.length];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = ((Author) objects[i]).getAuthorName();
        }
        return strings;
    }

    /**
     * Notify the update of the author names event
     */
    private void fireAuthorListUpdateEvent() {
    	// Listeners are collected and called inside a block synchronized on listenerList.
    	synchronized (listenerList) {
			final EventListener[] eventListeners =
		            (EventListener[]) listenerList.getListeners(AuthorUpdateListener.class);

			for (int i = 0; i < eventListeners.length; i++) {
		    	AuthorUpdateListener listener = (AuthorUpdateListener) eventListeners[i];
		    	Object[] objects = authorList.values().toArray();
		        Arrays.sort(objects);
		    	// Listeners receive no data; they call getAuthorNameList to read the new names.
		    	listener.updateAuthorList();
			}
    	}
    }
    
    /**
     * This class represents the content AuthorInfo part of the document.
     * <p> Included <code>author</code>, <code>createDate</code>
     */
    public final class Author implements Comparable {
        
        /**
         * The name of author.
         */
        private String authorName;

        /**
         * Date string formatted with the pattern yyyy-MM-dd'T'HH:mm:ss'Z' by the add paths; it is
         * the first sort key in compareTo and is compared as a string.
         */
        private String createDate;

        private boolean isChecked;
        /**
         * Creates Author instance.
         * @param authorName the name of author
         * @param createDate the creation date of the annotation
         */
        Author(String authorName, String createDate, boolean isNotified) {
            this.authorName = authorName;
            this.createDate = createDate;
            this.isChecked = true;
        }

        public final String getAuthorName() {
            return authorName;
        }

        /* (non-Javadoc)
         * @see java.lang.Comparable#compareTo(java.lang.Object)
         */
        public final int compareTo(Object o) {
            // The argument is cast without a type check, so comparing with a non-Author throws
            // ClassCastException.
            Author a = (Author) o;
            // If either side lacks a name or a date, the two compare as equal, and the sort leaves
            // such authors wherever its ordering puts them.
            if (authorName != null && createDate != null && a.authorName != null && a.createDate != null) {
                int c = createDate.compareTo(a.createDate);
                if (c == 0) {
                    // Equal dates fall back to name order; e.g. "Ann" and "Bob" with the same date
                    // give a negative result, so Ann sorts first.
                    c = authorName.compareTo(a.authorName);
                }
                return c;
            }
            return 0;
        }
    }

    /**
     * Adds the author name into the author list in the document.
     * @param authorName
     */
    private void addAuthor(String authorName, String createDate) {
        // Null or empty names are ignored; the tab placeholder from getCurrentAuthor is not empty,
        // so it is accepted like any name.
        if (authorName == null || authorName.length() == 0 || authorName.equals("")) 
            return;
        // Only the first sighting of a name stores it, assigns a color and fires an update; later
        // annotations by the same author keep the stored first date.
        if (!authorList.containsKey(authorName)) {
            authorList.put(authorName, new Author(authorName, createDate, true));
            ByAuthorColor.addAuthor(authorName);
            fireAuthorListUpdateEvent();
        }
    }

    /**
     * Removes the author name from the author list in the document model.
     * @param authorName
     */
    private void removeAuthor(String authorName) {
        // Must run after the annotation itself has been removed from the list, as removeAnnotation
        // does, because the author is dropped only when no annotation with that name is left.
        if (authorName == null || authorName.equals("")) return;
        AnnotationList.AnnotationInfo[] infos = list.getAnnotationInfoWithAuthor(authorName);
        if (infos == null || infos.length == 0) {
            // The ByAuthorColor mapping is not touched, so an author who returns later keeps the
            // color they had.
            authorList.remove(authorName);
            fireAuthorListUpdateEvent();
        }
    }

    /**
     * Adds the Document.Element to the AnnotationManager.
     * 
     * @param element the added Document.Element
     */
    public final void add(final Story.Element element, final boolean clearSpuriousInfo) {
        // Recurses depth-first into branch children before registering the element itself, so
        // every element in the subtree, leaf or branch, passes through addOnlyElement.
        if (element instanceof Story.BranchElement) {
            for (int i = 0; i < element.getElementCount(); i++) {
                add(element.getElement(i), clearSpuriousInfo);
            }
        }
        addOnlyElement(element, clearSpuriousInfo);
    }

    /**
     * Adds the comment into the AnnotationManager.
     * @param story the comment story
     */
    public final void add(CommentStory story) {
        addAnnotation(story);
    }

    /**
     * Adds the BookMark into the AnnotationManager.
     * @param bookMark The Bookmark.
     */
    public final void add(BookMark bookMark) {
        AnnotationProperties prop = bookMark.bookMarkAnnotProp;
        // Bookmarks whose name starts with an underscore are skipped, matching the hidden-bookmark
        // check in addOnlyElement; a null name counts as visible.
        if (prop.getName() == null || !prop.getName().startsWith("_")) {
            PositionRange range = new PositionRange();
            range.setStartOffset(bookMark.getStartOffset());
            range.setEndOffset(bookMark.getEndOffset());
            // The range is tied to the bookmark's relevantStoryID rather than to a story of an
            // element.
            range.setStoryID(bookMark.relevantStoryID);
            list.addAnnotation(prop, range);

            HDate date = prop.getCreateDate();
            String author = prop.getAuthor();
            // The author is recorded only when both date and author exist, since the date must be
            // formatted for the Author entry.
            if (date != null && author != null) {
                addAuthor(prop.getAuthor(), prop.getCreateDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
            }
            // There is no catch here, so a non-numeric ID throws NumberFormatException to the
            // caller after the annotation is already in the list.
            updateID(Integer.parseInt(prop.getID()));
        }
    }

    /**
     * Adds only the leaf Document.Element in to the AnnotationManager.
     * @param element added Document.Element in the annotation information collection.
     */
    public final void addOnlyElement(final Story.Element element, final boolean clearSpuriousInfo) {
        // Comment and bookmark runs are registered with the range of their comment story or
        // bookmark rather than the run's own offsets.
        if (element.isLeaf()) {
            RunProperties prop = element.getPropertiesPool().getRunProperties(element.getAttributes());
            if (isComment(element)) {
                if (element != null) {
                    try {
                        // The story is looked up by the run's story ID and cast to CommentStory; a
                        // failed lookup, cast or parse is logged by the catch below and the
                        // comment is not registered.
                        Story story = element.getDocument().getStory(prop.getStoryID());
                        CommentStory commentStory = (CommentStory) story;
                        PositionRange range = new PositionRange();
                        range.setStartOffset(commentStory.getStartOffset());
                        range.setEndOffset(commentStory.getEndOffset());
                        // The stored range uses the comment story's offsets and is tied to the
                        // story named by relevantStoryID.
                        range.setStoryID(commentStory.relevantStoryID);
                        this.addOnlyElementInType(element, commentStory.commentAnnotProp, range, clearSpuriousInfo);
                    } catch (Exception e) {
                        TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                    }

                }
            } else if (AnnotationManager.isBookMark(element)) {
                if (element != null) {
                    try {
                        // Bookmark runs proceed only when property 7 is defined on the run; others
                        // are left unregistered.
                        if (prop.isDefined(7)) {
                            BookMark bookMark = element.getDocument().getBookmarkManager().getBookMark(
                                    prop.getBookMarkID());
                            // hidden bookmarks start with '_'
                            if (bookMark.bookMarkAnnotProp.getName() != null
                                    && bookMark.bookMarkAnnotProp.getName().startsWith("_")) return;
                            
                            PositionRange range = new PositionRange();
                            range.setStartOffset(bookMark.getStartOffset());
                            range.setEndOffset(bookMark.getEndOffset());
                            // Unlike add(BookMark), this range is tied to the story that holds the
                            // run.
                            range.setStoryID(element.getStory().id);
                            this.addOnlyElementInType(element, bookMark.bookMarkAnnotProp, range, clearSpuriousInfo);
                        }
                    } catch (Exception e) {
                        TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                    }
                }
            }
        }
        {
            // Runs for every element, leaf or branch; at most one revision is registered, in the
            // priority insertion, deletion, formatting. Example: a deletion whose parent is an
            // insertion is found by getInsertion as that parent, so only the insertion is
            // registered here.
            AnnotationProperties current = null;
            if ((current = getInsertion(element)) != null) {
                addOnlyElementInType(element, current, clearSpuriousInfo);
            } else if ((current = getDeletion(element)) != null) {
                addOnlyElementInType(element, current, clearSpuriousInfo);
            } else if ((current = getFormatting(element)) != null) {
                addOnlyElementInType(element, current, clearSpuriousInfo);
            }
        }
    }

    /**
     * Adds only leaf Element to the AnnotationManager.
     */
    private void addOnlyElementInType(Story.Element element, AnnotationProperties current, boolean clearSpuriousInfo) {
        // Uses the element's own offsets and story for the range.
        PositionRange range = new PositionRange();
        range.setStartOffset(element.getStartOffset());
        range.setEndOffset(element.getEndOffset());
        range.setStoryID(element.getStory().id);

        addOnlyElementInType(element, current, range, clearSpuriousInfo);
    }

    /**
     * Adds only leaf Element to the AnnotationManager.
     */
    private void addOnlyElementInType(Story.Element element, AnnotationProperties current, PositionRange range,
            boolean clearSpuriousInfo) {
        // With no properties given, the comment story's annotation is used when the run's story ID
        // is not -1, and the run's own annotation otherwise.
        AnnotationProperties prop = current;

        if (prop == null) {
            RunProperties runProp = element.getPropertiesPool().getRunProperties(element.getAttributes());
            if (runProp.getStoryID() != -1) {
                Story story = element.getDocument().getStory(runProp.getStoryID());
                CommentStory fix = (CommentStory) story;
                prop = fix.commentAnnotProp;
            } else {
                prop = runProp.getAnnotationProperties();
            }
        }

        // The range is adjusted against the element's story only when clearSpuriousInfo is set;
        // otherwise the offsets are stored as computed.
        if (range != null && clearSpuriousInfo) range.updatePosition(element.getStory());
        list.addAnnotation(prop, range);

        // Both author and date are needed because the date is formatted for the Author entry.
        if (prop.getAuthor() != null && prop.getCreateDate() != null) {
            addAuthor(prop.getAuthor(), prop.getCreateDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }

        // The ID must be numeric; a NumberFormatException here comes after the range is already in
        // the list.
        updateID(Integer.parseInt(prop.getID()));
    }

    /**
     * Adds the Document.Element to the AnnotationManager.
     * 
     * @param prop the added property
     * @param element the Document.Element from which PositionRange is got
     */
    public final void addAnnotation(AnnotationProperties prop, Story.Element element, boolean clearSpuriousInfo) {
        // A null prop is ignored. Any exception while building the range or registering is logged
        // and swallowed, so steps done before the failure stay in effect.
        if (prop != null) {
            try {
                // With a null element the annotation is registered with a null range.
                PositionRange range = null;
                if (element != null) {
                    // For a comment, the element's run story ID selects the comment story, and the
                    // range spans that story's offsets in its relevant story.
                    if (prop.isComment()) {
                        Story story = element.getDocument().getStory(
                                element.getPropertiesPool().getRunProperties(element.getAttributes())
                                        .getStoryID());
                        CommentStory cms = (CommentStory) story;
                        range = new PositionRange();
                        range.setStartOffset(cms.getStartOffset());
                        range.setEndOffset(cms.getEndOffset());
                        range.setStoryID(cms.relevantStoryID);
                        // Here the range is always adjusted against its story, whatever
                        // clearSpuriousInfo says.
                        range.updatePosition(cms.document.getStory(cms.relevantStoryID));
                    } else {
                        range = new PositionRange();
                        range.setStartOffset(element.getStartOffset());
                        range.setEndOffset(element.getEndOffset());
                        range.setStoryID(element.getStory().id);
                        range.updatePosition(element.getStory());
                    }
                }
                list.addAnnotation(prop, range);

                // Only the author is checked; a null create date throws in format, which the catch
                // logs after the list entry was added and before updateID runs.
                if (prop.getAuthor() != null) {
                    addAuthor(prop.getAuthor(), prop.getCreateDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
                }
                updateID(Integer.parseInt(prop.getID()));
            } catch (Exception e) {
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }
    }

    /**
     * Adds annotation into document model called from when inserting "Comment".
     * @param story the comment story
     */
    public final void addAnnotation(CommentStory story) {
        // Registers the comment with the story's offsets, tied to relevantStoryID, and without a
        // position update.
        if (story != null) {
            try {
                AnnotationProperties annotProp = story.commentAnnotProp;
                PositionRange range = new PositionRange();
                range.setStartOffset(story.getStartOffset());
                range.setEndOffset(story.getEndOffset());
                range.setStoryID(story.relevantStoryID);

                list.addAnnotation(annotProp, range);
                // addAuthor gets no null checks here; a null date throws in format and is logged,
                // leaving the list entry in place but the ID counter not raised.
                addAuthor(annotProp.getAuthor(), annotProp.getCreateDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
                updateID(Integer.parseInt(annotProp.getID()));
            } catch (Exception e) {
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }
    }

    /**
     * Removes Document.Element from the AnnotationManager.
     * 
     * @param elem the removed Document.Element
     */
    private void remove(Story.Element elem) {
        // Removes children first, mirroring add, so a whole removed subtree is unregistered.
        if (elem instanceof Story.BranchElement) {
			Story.BranchElement b = (Story.BranchElement) elem;
            for (int i = 0; i < b.getElementCount(); i++) {
                remove(b.getElement(i));
            }
        }
        // Leaf comment and bookmark runs are removed by looking up their story or bookmark, as
        // addOnlyElement did when adding them.
        if (elem.isLeaf()) {
            if (isComment(elem)) {
            	removeOnlyElementInType(elem, "Word.Comment");
            } else if (isBookMark(elem)) {
            	removeOnlyElementInType(elem, "Word.Bookmark.Start");
            }
        }

		boolean hasIns;
		// Insertion, deletion and formatting are each checked on their own, and only for run and
		// paragraph tags.
		if((elem.getTag() == XML.Tag.w_r || elem.getTag() == XML.Tag.w_p) &&
				ModelUtils.getAnnotationProperties(elem) != null){
			AnnotationProperties ap = ModelUtils.getAnnotationProperties(elem);
			hasIns = ap.isInsertion();
		}else{
			hasIns = false;
		}
        if (hasIns) {
            // removeOnlyElementInType resolves the insertion again through getInsertion before
            // removing it.
            removeOnlyElementInType(elem, "Word.Insertion");
        }
        
		boolean hasDel;
		if((elem.getTag() == XML.Tag.w_r || elem.getTag() == XML.Tag.w_p) &&
				ModelUtils.getAnnotationProperties(elem) != null){
			AnnotationProperties ap = ModelUtils.getAnnotationProperties(elem);
			hasDel = ap.isDeletion();
		}else{
			hasDel = false;
		}
		if (hasDel) {
		    removeOnlyElementInType(elem, "Word.Deletion");
		    
		}
		
		boolean hasFormt;
		if(elem.getTag() == XML.Tag.w_r || elem.getTag() == XML.Tag.w_p){
			AnnotationProperties ap = ModelUtils.getAnnotationProperties(elem);
			hasFormt = (null != ap ? ap.isFormatting() : false);
		}else{
			hasFormt = false;
		}
        if (hasFormt) {
            removeOnlyElementInType(elem, "Word.Formatting");
        }
    }

    /**
     * Removes Element from the AnnotationManager.
     */
    private void removeOnlyElementInType(Story.Element elem, String annotType) {
        AnnotationProperties current = null;
        // The type strings select how the annotation to remove is found; an unknown type leaves
        // current null, which removeAnnotation ignores.
        if (annotType.equals("Word.Insertion")) {
            current = getInsertion(elem);
        } else if (annotType.equals("Word.Deletion")) {
            current = getDeletion(elem);
        } else if (annotType.equals("Word.Formatting")) {
            current = getFormatting(elem);
        } else if (annotType.equals("Word.Bookmark.Start")) {
            current = elem.getDocument().getBookmarkManager()
                    .getBookMark(RunPropertiesResolver.getRunProperties(elem).getBookMarkID()).bookMarkAnnotProp;
        } else if (annotType.equals("Word.Comment")) {
            Story story = elem.getDocument().getStory(elem.getPropertiesPool().getRunProperties(elem.getAttributes()).getStoryID());
            // A missing comment story leaves current null, so nothing is removed.
            if (story != null) {
                current = ((CommentStory) story).commentAnnotProp;
            }
        }
        removeAnnotation(current);
    }

    /**
     * Removes the annotation from the AnnotationManager.
     * 
     * @param prop the annotation properties to remove
     */
    private void removeAnnotation(AnnotationProperties prop) {
        if (prop != null) {
            try {
                // The entry is removed by ID and type first, then the author is dropped only if no
                // other annotation of theirs remains; exceptions are logged.
                list.removeAnnotation(prop.getID(), prop.getType());
                removeAuthor(prop.getAuthor());
            } catch (Exception e) {
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
            }
        }
    }

    /**
     * Adds the PositionRanges of the annotations which have the ID to the list and returns the list.
     */
    public final List<PositionRange> getAnnotationPositionWithID(String annotID, List<PositionRange> list) {
        // Appends to the caller's list and returns that same list, adding every range of every
        // info with the ID in order.
        AnnotationList.AnnotationInfo[] info = this.list.getAnnotationInfoWithID(annotID);
        for (int i = 0; i < info.length; i++) {
            PositionRange[] range = info[i].getRange();
            for (int j = 0; j < range.length; j++) {
                list.add(range[j]);
            }
        }
        return list;
    }

    /**
     * Returns whether Element has CommentStory or not.
     */
    private static boolean isComment(Story.Element elem) {
        // Run type 13 selects comment runs here, just as type 14 selects bookmark runs in
        // isBookMark.
        return 13 == elem.getPropertiesPool().getRunProperties(elem.getAttributes()).getRunType();
    }

    /**
     * Returns whether Element has BookmarkRun or not.
     */
    private static boolean isBookMark(Story.Element elem) {
        return elem.getPropertiesPool().getRunProperties(elem.getAttributes()).getRunType() == 14;
    }

    /**
     * Gets insertion properties according to its XML of the Element.
     */
    private static AnnotationProperties getInsertion(Story.Element elem) {
        // Returns the element's annotation when it is an insertion, otherwise that annotation's
        // parent when the parent is an insertion, else null; only run, paragraph and section tags
        // are read.
        XML tag = elem.getTag();
        AnnotationProperties prop = null;
        if (tag == XML.Tag.w_r || tag == XML.Tag.w_p || tag == XML.Tag.wx_sect) {
            AnnotationProperties tmp = ModelUtils.getAnnotationProperties(elem);

            if (tmp != null && !tmp.isInsertion()) {
                AnnotationProperties p = tmp.getParentProp();
                if (p != null && p.isInsertion()) prop = p;
            } else {
                prop = tmp;
            }
        }
        return prop;
    }

    /**
     * Gets deletion properties according to its XML of the Element.
     */
    private static AnnotationProperties getDeletion(Story.Element elem) {
        // Same rule as getInsertion for deletions: own annotation first, then a deletion parent,
        // else null.
        XML tag = elem.getTag();
        AnnotationProperties prop = null;
        if (tag == XML.Tag.w_r || tag == XML.Tag.w_p || tag == XML.Tag.wx_sect) {
            AnnotationProperties tmp = ModelUtils.getAnnotationProperties(elem);
            if (tmp != null && !tmp.isDeletion()) {
                AnnotationProperties p = tmp.getParentProp();
                if (p != null && p.isDeletion()) prop = p;
            } else {
                prop = tmp;
            }
        }
        return prop;
    }

    /**
     * Gets formatting properties according to its XML of the Element.
     */
    private static AnnotationProperties getFormatting(Story.Element elem) {
        // Same rule for formatting: a formatting parent is returned when the element's own
        // annotation is of another kind.
        XML tag = elem.getTag();
        AnnotationProperties prop = null;
        if (tag == XML.Tag.w_r || tag == XML.Tag.w_p || tag == XML.Tag.wx_sect) {
            AnnotationProperties tmp = ModelUtils.getAnnotationProperties(elem);
            if (tmp != null && !tmp.isFormatting()) {
                AnnotationProperties p = tmp.getParentProp();
                if (p != null && p.isFormatting()) prop = p;
            } else {
                prop = tmp;
            }
        }
        return prop;
    }

    /**
     * Updates the ranges of the comment and bookmark annotations into the current position.
     */
    public final void updatePosition(Document doc) {
        // Only comment and bookmark entries are refreshed, and only the first range of each; the
        // code takes both type keys in the list's map as present.
        AnnotationList list = this.list;
        Collection<AnnotationList.AnnotationInfo> set = list.list.get("Word.Comment").values();
        for (AnnotationList.AnnotationInfo annotInfo : set) {
            PositionRange range = annotInfo.getRange()[0];
            range.updatePosition(doc.getStory(range.getStoryID()));
        }
        set = this.list.list.get("Word.Bookmark.Start").values();
        for (AnnotationList.AnnotationInfo annotInfo : set) {
            PositionRange range = annotInfo.getRange()[0];
            range.updatePosition(doc.getStory(range.getStoryID()));
        }
    }

    /**
     * Returns the run attributes for inserted text, with the insertion annotation
     * of the current author when tracking is on.
     */
    public final int insertUpdate(int attr, Story story) {
        // With tracking on, text already marked as an insertion by the current author with run
        // type 0 keeps its attributes, so typing inside one's own insertion adds no new
        // annotation.
        if (isTracking(story)) {
            RunProperties modRunProp = doc.getPropertiesPool().getRunProperties(attr);

            AnnotationProperties annotProp = modRunProp.getAnnotationProperties();
            // if the inserted text has already the annotation,
            // return the attr.
            if (annotProp != null && annotProp.isInsertion() && annotProp.getAuthor().equals(getCurrentAuthor())
                    && modRunProp.getRunType() == 0) {

                return attr;
            }
            // A clone is edited and added to the pool as a new entry, leaving the pooled original
            // in place.
            modRunProp = modRunProp.clone();
            annotProp = modRunProp.getAnnotationProperties();

            if (annotProp != null) {
                // A parentless insertion is removed through key 1073741834 before the new one is
                // set; a deletion whose parent is an insertion loses that parent.
                if (annotProp.isInsertion() && annotProp.getParentProp() == null) {
                    modRunProp.remove(1073741834);
                } else if (annotProp.isDeletion() && annotProp.getParentProp() != null
                        && annotProp.getParentProp().isInsertion()) {
                    annotProp.setParentProp(null);
                }
            }

            // Each tracked call takes a fresh ID from createNewID for the new insertion.
            modRunProp.setAnnotationProperties(createAnnotation("Word.Insertion"));
            attr = doc.getPropertiesPool().addRunProperties(modRunProp);
        } else {
            // Without tracking, the same stripping is done but no annotation is added, so new text
            // does not carry over a parentless insertion.
            PropertiesPool pool = doc.getPropertiesPool();

            RunProperties runProp;
            // A missing pool entry gives empty RunProperties, which have no annotation, so attr
            // comes back unchanged.
            if (pool.getRunProperties(attr) != null) {
                runProp = pool.getRunProperties(attr).clone();
            } else {
                runProp = new RunProperties();
            }

            AnnotationProperties annotProp = runProp.getAnnotationProperties();

            if (annotProp != null) {
                if (annotProp.isInsertion() && annotProp.getParentProp() == null) {
                    runProp.remove(1073741834);
                } else if (annotProp.isDeletion() && annotProp.getParentProp() != null
                        && annotProp.getParentProp().isInsertion()) {
                    annotProp.setParentProp(null);
                }
                attr = pool.addRunProperties(runProp);

            }
        }

        return attr;
    }

    /**
     * Sets the insertion annotation on the inserted element specs when tracking is on.
     */
    public final void insertUpdate(Story.ElementSpec[] specs, Story story) {
        if (isTracking(story)) {
            Story.ElementSpec prevSpec = null;
            // Set when a type 1 spec opens a w_tc whose cell properties are a row break, and
            // cleared at the next type 2 w_tc spec.
            boolean isAfterTRBreak = false;
            // Set from createNewID when null and reset by an empty spec.
            String annotID = null;
            for (Story.ElementSpec spec : specs) {
                int attr = spec.getAttributes();
                XML tag = spec.getTag();
                switch (spec.getType()) {
                case 1: {
                    // A new table row gets an insertion annotation on a cloned or fresh copy of
                    // its row properties.
                    if (tag == XML.Tag.w_tr) {
                        TableRowProperties rowProps = doc.getPropertiesPool().getTableRowProperties(attr);
                        
                        if (rowProps != null) {
                            rowProps = rowProps.clone();
                        } else {
                            rowProps = new TableRowProperties();
                        }
                        rowProps.setAnnotationProperties(createAnnotation("Word.Insertion"));
						attr = doc.getPropertiesPool().addTableRowProperties(rowProps);
						spec.setAttributes(attr);
                    } else if (tag == XML.Tag.w_tc) {
                        TableCellProperties prop = doc.getPropertiesPool().getTableCellProperties(attr);
                        // The ternary keeps the previous value when the cell is not a row break.
                        isAfterTRBreak = (prop != null && prop.isRowBreak()) ? true : isAfterTRBreak;
                    }
                    break;
                }
                case 2: {
                    if (tag == XML.Tag.w_tc) {
                        // prevSpec is the spec before this closing cell spec; a run of type 5
                        // outside a row break has its insertion stripped, as in insertUpdate(int,
                        // Story).
                        int focusAttr = prevSpec.getAttributes();
                        RunProperties focusProps = doc.getPropertiesPool().getRunProperties(focusAttr);
                        if (!isAfterTRBreak && focusProps.getRunType() == 5) {
                            /*
                             * On inserting the text (Paragraph) the old Paragraph property and New one
                             * couldn't be the insertion on once.
                             */
							focusProps = focusProps.clone();
                            AnnotationProperties annotProp = focusProps.getAnnotationProperties();
                            if (annotProp != null) {
                                if (annotProp.isInsertion() && annotProp.getParentProp() == null) {
                                    focusProps.remove(1073741834);
                                } else if (annotProp.isDeletion() && annotProp.getParentProp() != null
                                        && annotProp.getParentProp().isInsertion()) {
                                    annotProp.setParentProp(null);
                                }
                                prevSpec.setAttributes(doc.getPropertiesPool().addRunProperties(focusProps));
                            }
                        }
                        isAfterTRBreak = false;
                    }
                    break;
                }
                default:
                    break;
                }

                // Every non-empty spec whose run properties have run type 0 gets an insertion
                // annotation through a new pool entry.
                if (spec.getLength() > 0) {
                    PropertiesPool pool = doc.getPropertiesPool();
                    RunProperties runProps = pool.getRunProperties(attr);
                    if (runProps.getRunType() == 0) {
                        annotID = annotID == null ? createNewID() : annotID;
                        RunProperties newProps = runProps.clone();
                        newProps.setAnnotationProperties(createAnnotation("Word.Insertion"));
                        spec.setAttributes(pool.addRunProperties(newProps));
                    }
                } else {
                    // an empty spec keeps the previous one
                    spec = prevSpec;
                    // An empty spec is replaced by prevSpec, so the assignment below leaves
                    // prevSpec pointing at the last non-empty spec.
                    annotID = null;
                }

                prevSpec = spec;
            }
        }
    }

    /**
     * Marks the removed range as deleted when tracking is on and dispatches an undo event.
     */
    public final boolean removeUpdate(DefaultDocumentEvent event, Story story) {
    	// With tracking on, removal is turned into deletion marks; with tracking off it returns
    	// false at once.
    	if (isTracking(story)) {
            Range range = event.getRange();
            // The buffer records a change over the removed range into the event before any element
            // is marked.
            story.buffer.change(range.getStartOffset(), range.getLength(), event);
            // Steps from leaf to leaf by end offset, so a leaf that starts before the range is
            // marked whole; e.g. a range 5..12 over leaves [3,8) and [8,15) visits both.
            for (int i = range.getStartOffset(); i < range.getEndOffset();) {
                Story.Element elem = story.getLeafElement(i);
                PropertiesPool pool = elem.getPropertiesPool();
                RunProperties runProps = pool.getRunProperties(elem.getAttributes());
                AnnotationProperties annotProps = runProps.getAnnotationProperties();
                // for Table-Row break
                if (runProps.getRunType() == 5 && story.getCellElement(i) != null
                        && story.getCellElement(i).getStartOffset() == elem.getStartOffset()) {
                    TableCellProperties cellProp = pool.getTableCellProperties(story.getCellElement(i).getAttributes());
                    if (cellProp != null && cellProp.isRowBreak()) {
                        i = elem.getEndOffset();
                        continue;
                    }
                }

                // Returns false and stops the walk when an insertion's parent belongs to another
                // author, when a parentless insertion is the current author's own, or when a
                // deletion belongs to another author; leaves marked before that stay marked and
                // the event is not ended or fired.
                if (annotProps != null && annotProps.isInsertion()) {
                    AnnotationProperties parent = annotProps.getParentProp();
                    if (parent != null) {
                        if (!parent.getAuthor().equals(getCurrentAuthor())) {
                            return false;
                        }
                    } else {
                        // Another author's parentless insertion is marked as deleted.
                        if (annotProps.getAuthor().equals(getCurrentAuthor())) {
                            return false;
                        } else {
                        	createAndSetDeletion(elem, event);
                        }
                    }
                } else if (annotProps != null && annotProps.isDeletion()) {
                    // Do nothing, because it is already deleted.
                    if (!annotProps.getAuthor().equals(getCurrentAuthor())) {
                        return false;
                    }
                } else {
                	// Text with no annotation, or with one that is neither insertion nor deletion,
                	// is marked as deleted.
                	createAndSetDeletion(elem, event);
                }
               
                i = elem.getEndOffset();
            }
            // make the removeEdit
            event.end();
            doc.fireChangedUpdate(event);
            doc.fireUndoableEditUpdate(new UndoableEditEvent(this, event));
            return true;
        }
    	return false;
    }

	/**
	 * For a run of type 5, the enclosing table row gets its own deletion annotation, then the run
	 * gets a separate one, so two IDs are used. Each change is added to the event as an
	 * AttributeUndoableEdit before setAttributes.
	 */
	private void createAndSetDeletion(Story.Element elem, DefaultDocumentEvent event) {
		PropertiesPool pool = elem.getPropertiesPool();
		// if the elem is row break 
		if(pool.getRunProperties(elem.getAttributes()).getRunType() == 5) {
			Story.Element tr = elem.getStory().getRowElement(elem.getStartOffset());
			if( tr!= null ) {
				TableRowProperties trProps = TableRowPropertiesResolver
						.getTableRowProperties(tr).clone();

				AnnotationProperties anno = createAnnotation("Word.Deletion");
				trProps.setAnnotationProperties(anno);

				int id = pool.addTableRowProperties(trProps);
				// add the UndoableEdit as AttributeUndoableEdit
				event.addEdit(new AttributeUndoableEdit(tr, id, true));
				tr.setAttributes(id);
			}
		}

		RunProperties runProps; 
		// The resolved run properties are cloned, so the pooled entry the element had is not
		// changed.
		runProps = RunPropertiesResolver.getRunProperties(elem).clone();

		AnnotationProperties anno = createAnnotation("Word.Deletion");
		runProps.setAnnotationProperties(anno);

		int id = pool.addRunProperties(runProps);
		// add the UndoableEdit as AttributeUndoableEdit
		event.addEdit(new AttributeUndoableEdit(elem, id, true));
		elem.setAttributes(id);
		
		// add with clearSpuriousInfo true registers the new deletion in the list and author set.
		add(elem, true);
	}

    /**
     * Records a formatting annotation for the changed properties of the element when tracking is on,
     * and adds the undo edit into the event.
     */
    public final void changeUpdate(Story.Element element, Properties currentProps, Properties newProps, DefaultDocumentEvent event , boolean isSelectionProp) {
        // Tracking is tested through ModelUtils.isTrackChangeState here, not through isTracking.
        if (ModelUtils.isTrackChangeState(element.getDocument())) {
            // newProps is cloned, so the caller's object is never changed; every edit goes into
            // props.
            Properties props = newProps.clone();
            Properties clonedAttrs;

            AnnotationProperties currentAnno = null;
            if( currentProps != null ) {
                currentAnno = getAnnotationProperties(currentProps);
            }

            // First case: the element already carries a formatting record.
            if (currentAnno != null && currentAnno.isFormatting()) {
                /*
                 * The element has already a formatting annotation.
                 */
                Properties added = ModelUtils.getAttrsAddedToFinal(props, currentProps);
                // If real formatting keys changed (see isNewFormatting), the change is checked
                // again against the recorded original.
                if (isNewFormatting(added, element)) {

                    // for the section property, take the current values but keep the new annotation.
                    boolean isInSectionProp = currentProps instanceof SectionProperties
                            || newProps instanceof SectionProperties;
                    if (isInSectionProp) {
                        // For sections, the current properties are merged into props with
                        // put(currentProps, false), then the saved value at key 1073741826 from
                        // the new properties is written back.
                        Object value = props.getObject(1073741826);
                        props.put(currentProps, false);
                        props.put(1073741826, value);
                        clonedAttrs = props;
                    } else {
                        Properties org = currentAnno.getOriginal();
                        added = ModelUtils.getAttrsAddedToFinal(props, org);
                        // If the change still differs from the original, the annotation is cloned
                        // with a new ID; if not, the element goes back to the original properties.
                        if (isNewFormatting(added, element)) {
                            AnnotationProperties clonedOne = getAnnotationProperties(props);
                            if (clonedOne != null) {
                                clonedOne = clonedOne.clone();
                                clonedOne.setID(createNewID());
                                setAnnotationProperties(props, clonedOne);
                            }
                            clonedAttrs = props;
                        } else {
                            // back to the original formatting
                            clonedAttrs = org;
                        }
                    }
                } else {
                    clonedAttrs = props;
                }

                // invoke addEdit of AttributeUndoableEdit
                event.addEdit(new AttributeUndoableEdit(element, processElementAttributes(element, clonedAttrs), isSelectionProp));
            } else {
                // Second case, no formatting yet: a null currentProps is replaced by empty
                // properties for the element's tag, which serve as the snapshot.
                Properties current = currentProps != null ? currentProps.clone() : createProperties(element);
                Properties added = ModelUtils.getAttrsAddedToFinal(props, current);
                boolean isNewFormatting = isNewFormatting(added, element);
                if (isNewFormatting) {
                    // Do Formatting
                    AnnotationProperties originalAnnotProp = createAnnotation("Word.Formatting");
                    // An existing non-formatting annotation, such as an insertion, becomes the
                    // parent of the new formatting record, so the element keeps both.
                    if (currentAnno != null && !currentAnno.isFormatting()) {
                        originalAnnotProp.setParentProp(currentAnno);
                    }

                    setAnnotationProperties(props, originalAnnotProp);
                    // Keys not treated as formatting are removed from the snapshot in place before
                    // it becomes the original.
                    removeRedundantAttribute(element, current);

                    boolean isInSectionProp = currentProps instanceof SectionProperties
                            || newProps instanceof SectionProperties;

                    if (isInSectionProp) {
                        // keep in the original only the values which differ from the new properties
                        int size = newProps.getBooleanKeySize();
                        // Key kinds live in high bits: the boolean, int, long and object loops
                        // start at 0x20000000, 0, 0x80000000 and 0x40000000, and the mask strips
                        // that base so the index is compared with size.
                        for (int key = 536870912; (key & 0xdfffffff) < size; key++) {
                            boolean newValue = newProps.getBoolean(key);
                            if (current.isDefinedBoolean(key)) {
                                if (newValue == current.getBoolean(key)) {
                                    current.remove(key);
                                }
                            } else {
                                boolean currentValue = currentProps.getBoolean(key);
                                if (currentValue != newValue) {
                                    current.put(key, currentValue);
                                }
                            }
                            currentProps.getBoolean(key);
                        }
                        size = newProps.getIntKeySize();
                        for (int key = 0; key < size; key++) {
                            int newValue = newProps.getInt(key);
                            if (current.isDefinedInt(key)) {
                                if (newValue == current.getInt(key)) {
                                    current.remove(key);
                                }
                            } else {
                                int currentValue = currentProps.getInt(key);
                                if (currentValue != newValue) {
                                    current.put(key, currentValue);
                                }
                            }
                            currentProps.getInt(key);
                        }
                        size = newProps.getLongKeySize();
                        for (int key = Integer.MIN_VALUE; (key & 0x7fffffff) < size; key++) {
                            long newValue = newProps.getLong(key);
                            if (current.isDefinedLong(key)) {
                                if (newValue == current.getLong(key)) {
                                    current.remove(key);
                                }
                            } else {
                                long currentValue = currentProps.getLong(key);
                                if (currentValue != newValue) {
                                    current.put(key, currentValue);
                                }
                            }
                            currentProps.getLong(key);
                        }
                        size = newProps.getObjectKeySize();
                        for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                            Object newValue = newProps.getObject(key);
                            if (current.isDefinedObject(key)) {
                                if (newValue.equals(current.getObject(key))) {
                                    current.remove(key);
                                }
                            } else {
                                Object currentValue = currentProps.getObject(key);
                                if (!currentValue.equals(newValue)) {
                                    current.put(key, currentValue);
                                }
                            }
                            currentProps.getObject(key);
                        }
                    }

                    // The trimmed snapshot becomes the original, which the first case above
                    // compares against on a later change.
                    originalAnnotProp.setOriginal(current);
                    // Registers the new record with the element's range, adjusted against its
                    // story.
                    addAnnotation(originalAnnotProp, element, true);
                    clonedAttrs = props;
					event.addEdit(new AttributeUndoableEdit(element, processElementAttributes(element, clonedAttrs),
							isSelectionProp));
                }
            }

            // After a table or cell change, the record of each cell is refreshed through
            // updateOriginalForTable.
            if (element.getTag() == XML.Tag.w_tbl) {
                updateOriginalForTable(element, event);
            } else if (element.getTag() == XML.Tag.w_tc) {
                // Two getParentElement calls treat the cell's grandparent as its table, which is
                // refreshed before its cells.
                Story.Element table = element.getParentElement().getParentElement();
                updatedOriginal(table, event);
                updateOriginalForTable(table, event);
            }
        }
    }

    private void updateOriginalForTable(Story.Element table, DefaultDocumentEvent event) {
        int tableLength = table.getElementCount();
        for (int tr = 0; tr < tableLength; tr++) {
            // Leaves out the last child of each row; e.g. a row with four children refreshes the
            // first three.
            int cellLength = table.getElement(tr).getElementCount() - 1;
            for (int tc = 0; tc < cellLength; tc++) {
                updatedOriginal(table.getElement(tr).getElement(tc), event);
            }
        }
    }

    /**
     * An element with an original keeps it, and only another author's record is replaced by a
     * current-author formatting annotation with the same ID. An element without one gets an empty
     * snapshot for its tag and a new formatting record.
     */
    private void updatedOriginal(Story.Element element, DefaultDocumentEvent event) {
        Properties property = null;
        Properties original = null;

        AnnotationProperties annot = ModelUtils.getAnnotationProperties(element);
        original = annot != null ? original = annot.getOriginal() : null;

        boolean needUpdate = false;

        if (original != null) {
            if (!annot.getAuthor().equals(getCurrentAuthor())) {
                annot = createAnnotation(annot.getID(), "Word.Formatting");
                needUpdate = true;
            }
        } else {
            original = createProperties(element);

            // The empty snapshot is trimmed like the one in changeUpdate before it is stored as
            // the original.
            removeRedundantAttribute(element, original);
            annot = createAnnotation("Word.Formatting");
            needUpdate = true;
        }

        if (needUpdate) {

            // The element's pooled properties are read by tag; tags not listed leave property
            // null.
            if(element.getTag() == XML.Tag.w_r ) {
				property = element.getPropertiesPool().getRunProperties(element.getAttributes());
            } else if(element.getTag() == XML.Tag.w_p ) {
				property = element.getPropertiesPool().getParagraphProperties(element.getAttributes());
            } else if(element.getTag() == XML.Tag.w_sectPr ) {
				property = element.getPropertiesPool().getSectionProperties(element.getAttributes());
            } else if(element.getTag() == XML.Tag.w_tbl ) {
				property = element.getPropertiesPool().getTableProperties(element.getAttributes());
            } else if(element.getTag() == XML.Tag.w_tr ) {
				property = element.getPropertiesPool().getTableRowProperties(element.getAttributes());
            } else if(element.getTag() == XML.Tag.w_tc ) {
				property = element.getPropertiesPool().getTableCellProperties(element.getAttributes());
            }
            // A clone of the pooled properties, or empty ones, is what gets reapplied and recorded
            // as an edit.
            Properties current = property != null ? property.clone() : createProperties(element);
            addAnnotation(annot, element, true);
            // The annotation is registered before its original is set and again after.
            annot.setOriginal(original);
            addAnnotation(annot, element, true);
            event.addEdit(new AttributeUndoableEdit(element, processElementAttributes(element, current), false));
        }
    }

    /**
     * Returns whether the given properties define a formatting attribute other than the
     * bookkeeping ones. Always false for tables and table cells.
     */
    private boolean isNewFormatting(Properties p, Story.Element elem) {
        // Returns true as soon as any key outside the type's excluded set is defined, and false
        // for tables and cells, a null p, no defined keys, or a property type not listed.
        boolean isNewFormatting = true;
        if(elem.getTag() == XML.Tag.w_tbl || elem.getTag() == XML.Tag.w_tc) {
            isNewFormatting = false;
        } else {
            if (p != null) {
                if (p instanceof RunProperties) { // Run
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        // Boolean keys are tested as 0x20000000 | index and long keys as index |
                        // 0x80000000; object keys run upward from 0x40000000.
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        switch (key) {
                        // Int keys 15 and 8 are not counted for runs; removeRedundantAttribute
                        // also strips them from run snapshots.
                        case 15:
                        case 8:
                            break;
                        default:
                            if (p.isDefinedInt(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For runs, object keys 1073741838 and 1073741834 are not counted; key
                        // 1073741834 is also the one stripped from insertions in insertUpdate.
                        case 1073741838:
                        case 1073741834:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }

                } else if (p instanceof ParagraphProperties) {
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedInt(key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For paragraphs, object key 1073741824 is not counted, and
                        // removeRedundantAttribute strips the same key from paragraph snapshots.
                        case 1073741824:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                } else if (p instanceof SectionProperties) {
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedInt(key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For sections, object key 1073741826 is not counted, the same key whose
                        // value changeUpdate keeps across the section merge.
                        case 1073741826:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                } else if (p instanceof TableProperties) {
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedInt(key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For table properties, object key 1073741828 is the one not counted.
                        case 1073741828:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                } else if (p instanceof TableRowProperties) {
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedInt(key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For row properties, object key 1073741826 is the one not counted.
                        case 1073741826:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                } else if (p instanceof TableCellProperties) {
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedInt(key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For cell properties, object key 1073741830 is not counted, the same key
                        // removeRedundantAttribute strips from cells.
                        case 1073741830:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                } else if (p instanceof AnnotationProperties) {
                    int size = p.getBooleanKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedBoolean(0x20000000 | key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getIntKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedInt(key)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getLongKeySize();
                    for (int key = 0; key < size; key++) {
                        if (p.isDefinedLong(key | 0x80000000)) {
                            return isNewFormatting;
                        }
                    }
                    size = p.getObjectKeySize();
                    for (int key = 1073741824; (key & 0xbfffffff) < size; key++) {
                        switch (key) {
                        // For annotation properties, object key 1073741831 is the one not counted.
                        case 1073741831:
                            break;
                        default:
                            if (p.isDefinedObject(key)) {
                                return isNewFormatting;
                            }
                            break;
                        }
                    }
                }
            }
            // Reached when no counted key is defined, or when p is null or of an unlisted type.
            isNewFormatting = false;
        }
        return isNewFormatting;
    }

	/**
	 * Remove the props which are not compared as formatting of the element.
	 */
	private static void removeRedundantAttribute(Story.Element elem, Properties property) {
		// Changes the given properties in place, so callers pass a clone or a fresh snapshot. Runs
		// lose keys 15, 8, Integer.MIN_VALUE and 1073741834; paragraphs and tables lose
		// 1073741824; cells lose 1073741830; sections lose 1073741826.
		if (XML.Tag.w_r == elem.getTag()) {
			property.remove(15);
			property.remove(8);
			property.remove(Integer.MIN_VALUE);
			property.remove(1073741834);
		} else if (XML.Tag.w_p == elem.getTag()) {
			property.remove(1073741824);
		} else if (XML.Tag.w_tc == elem.getTag()) {
			property.remove(1073741830);
		} else if (XML.Tag.w_tbl == elem.getTag()) {
			property.remove(1073741824);
		} else if (XML.Tag.wx_sect == elem.getTag()) {
			property.remove(1073741826);
		}
	}

	/**
	 * whether the doc state is tracking or not
	 */
	private static boolean isTracking(Story story) {
		// Stories whose content root is aml_content are never tracked, whatever the document's
		// track-revisions setting.
		return story.getContentRootElement().getTag() != XML.Tag.aml_content
				&& story.document.getPropertiesPool().docPr
						.getTrackRevisions();
	}

	/**
	 * created an annotation properties with new ID
	 */
    private AnnotationProperties createAnnotation(String annotType) {
		// Each call uses up one ID from createNewID.
		return createAnnotation(createNewID(), annotType);
    }

    /**
     * create an annotation properties with a specified ID
     */
	private AnnotationProperties createAnnotation(String id, String annotType) {
		// The author is the current user, or the tab placeholder; initials are cleared and the
		// date has zero seconds.
		String author = AnnotationManager.getCurrentAuthor();

		AnnotationProperties annotProps = new AnnotationProperties();
		annotProps.setID(id);
		annotProps.setType(annotType);
		annotProps.setAuthor(author);
		annotProps.setInitials(null);
		annotProps.setCreateDate(AnnotationManager.createNewDate());

		return annotProps;
	}

	/**
	 * read the annotation properties of the given property
	 */
	private static AnnotationProperties getAnnotationProperties(Properties property) {
		// Returns null for property types not listed, so callers get no annotation for them.
		return property instanceof RunProperties ? ((RunProperties) property).getAnnotationProperties()
					: property instanceof ParagraphProperties ? ((ParagraphProperties) property)
						.getAnnotationProperties()
					: property instanceof SectionProperties ? ((SectionProperties) property).getAnnotationProperties()
					: property instanceof TableProperties ? ((TableProperties) property).getAnnotationProperties()
					: property instanceof TableRowProperties ? ((TableRowProperties) property).getAnnotationProperties()
					: property instanceof TableCellProperties ? ((TableCellProperties) property).getAnnotationProperties() : null;
	}
	
	/**
	 * set the annotation properties on the given property
	 */
	private static void setAnnotationProperties(Properties property, AnnotationProperties anno) {
		// Property types not listed are left unchanged.
		if (property instanceof RunProperties) {
			((RunProperties)property).setAnnotationProperties(anno);
		} else if (property instanceof ParagraphProperties) {
			((ParagraphProperties)property).setAnnotationProperties(anno);
		} else if (property instanceof SectionProperties) {
			((SectionProperties)property).setAnnotationProperties(anno);
		} else if (property instanceof TableProperties) {
			((TableProperties)property).setAnnotationProperties(anno);
		} else if (property instanceof TableRowProperties) {
			((TableRowProperties)property).setAnnotationProperties(anno);
		} else if (property instanceof TableCellProperties) {
			((TableCellProperties)property).setAnnotationProperties(anno);
		}
	}

	/**
	 * created a new properties corresponding to the element
	 */
	private static Properties createProperties(Story.Element element) {
		// Returns null for tags not listed.
		return element.getTag() == XML.Tag.w_r ? new RunProperties() :
			element.getTag() == XML.Tag.w_p ? new ParagraphProperties() :
			element.getTag() == XML.Tag.wx_sect ? new SectionProperties() :
			element.getTag() == XML.Tag.w_tbl ? new TableProperties() :
			element.getTag() == XML.Tag.w_tr ? new TableRowProperties() :
			element.getTag() == XML.Tag.w_tc ? new TableCellProperties() : null;
	}
	
	/**
	 * apply the new property to the element
	 */
	private static int processElementAttributes(Story.Element element, Properties properties) {
		PropertiesPool pool = element.getPropertiesPool();
		// Stays -1 and the element is left unchanged when the properties match no listed type,
		// including null.
		int id = -1;
		if (properties instanceof RunProperties) {
			id = pool.addRunProperties((RunProperties)properties);
			element.setAttributes(id);
		} else if (properties instanceof ParagraphProperties) {
			id = pool.addParagraphProperties((ParagraphProperties)properties);
			element.setAttributes(id);
		} else if (properties instanceof SectionProperties) {
			id = pool.addSectionProperties((SectionProperties)properties);
			element.setAttributes(id);
		} else if (properties instanceof TableProperties) {
			id = pool.addTableProperties((TableProperties)properties);
			element.setAttributes(id);
		} else if (properties instanceof TableRowProperties) {
			id = pool.addTableRowProperties((TableRowProperties)properties);
			element.setAttributes(id);
		}  else if (properties instanceof TableCellProperties) {
			id = pool.addTableCellProperties((TableCellProperties)properties);
			element.setAttributes(id);
		}
		return id;
	}

	/**
	 * Change events do not update the list here.
	 */
	public final void changedUpdate(DocumentEvent event) {
        // Do Nothing
    }

    public final void insertUpdate(DocumentEvent event) {
    	// Events inside a group are skipped; see isEnableDocumentEvent.
    	if(!isEnableDocumentEvent(event)) {
    		return;
    	}
		// Undo and redo events are unwrapped to their source event, so replayed edits update the
		// list in the same way as the first ones.
		if (event instanceof UndoRedoDocumentEvent) {
            UndoRedoDocumentEvent e = (UndoRedoDocumentEvent) event;
            event = e.src;
        }
        if (event instanceof DefaultDocumentEvent) {
            DefaultDocumentEvent e = (DefaultDocumentEvent) event;
            for (int i = 0; i < e.getSize(); i++) {
                if (e.getEdit(i) instanceof DocumentEvent.ElementChange) {
                    DocumentEvent.ElementChange ec = (DocumentEvent.ElementChange) e.getEdit(i);
                    if (ec != null) {
                        for (int j = 0; j < ec.getChildrenRemoved().length; j++) {
                            // Only w_r children are handled; removed runs are unregistered before
                            // added runs are registered, so a run that is both removed and added
                            // ends up registered.
                            if (ec.getChildrenRemoved()[j].getTag() == XML.Tag.w_r) {
                                remove(ec.getChildrenRemoved()[j]);
                            }
                        }
                        for (int j = 0; j < ec.getChildrenAdded().length; j++) {
                            if (ec.getChildrenAdded()[j].getTag() == XML.Tag.w_r) {
                                add(ec.getChildrenAdded()[j], true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same handling as insertUpdate(DocumentEvent): grouped events are skipped and only w_r
     * children are handled, removals first.
     */
    public final void removeUpdate(DocumentEvent event) {
        if(!isEnableDocumentEvent(event)) {
    		return;
    	}
        if (event instanceof UndoRedoDocumentEvent) {
            UndoRedoDocumentEvent e = (UndoRedoDocumentEvent) event;
            event = e.src;
        }
        if (event instanceof DefaultDocumentEvent) {
            DefaultDocumentEvent e = (DefaultDocumentEvent) event;
            for (int i = 0; i < e.getSize(); i++) {
                if (e.getEdit(i) instanceof DocumentEvent.ElementChange) {
                    DocumentEvent.ElementChange ec = (DocumentEvent.ElementChange) e.getEdit(i);
                    if (ec != null) {
                        for (int j = 0; j < ec.getChildrenRemoved().length; j++) {
                            if (ec.getChildrenRemoved()[j].getTag() == XML.Tag.w_r) {
                                remove(ec.getChildrenRemoved()[j]);
                            }
                        }
                        for (int j = 0; j < ec.getChildrenAdded().length; j++) {
                            if (ec.getChildrenAdded()[j].getTag() == XML.Tag.w_r) {
                                add(ec.getChildrenAdded()[j], true);
                            }
                        }
                    }
                }
            }
        }
    }
    
    private boolean isEnableDocumentEvent(DocumentEvent event) {
    	// The count changes on group boundaries only, and the result is true only at depth 0, so a
    	// lone GROUPEND closes its group and is itself processed.
    	if(event.getType().equals(DocumentEvent.EventType.GROUPSTART)) {
    		++groupDepth;
    	} else if(event
    			.getType().equals(
    					DocumentEvent.EventType.GROUPEND)) {
    		--groupDepth;
    	}
    	return groupDepth == 0;
    }

    public final void close() {
        // Only the document reference is cleared; the annotation list, authors and listeners stay
        // as they are.
        doc = null;
    }
    
    /**
     * The colors assigned to the authors of the annotations.
     */
    public static final class ByAuthorColor {
        /**
         * Eight colors handed out in order and wrapping, so the ninth distinct author gets the
         * first color again.
         */
        private static final AutoableColor[] BY_AUTHOR_COLORS = {
            new AutoableColor(0xFF0101),
            new AutoableColor(0x0101FF),
            new AutoableColor(0x008000),
            new AutoableColor(0x800080),
            new AutoableColor(0xC85100),
            new AutoableColor(0x008380),
            new AutoableColor(0xA4A000),
            new AutoableColor(0x808080),
        };

        /**
         * Static, so one author-to-color mapping is shared by every AnnotationManager in the JVM.
         */
        private static Hashtable<String, AutoableColor> author2color = new Hashtable<String, AutoableColor>(3);

        private ByAuthorColor() {
        }//constructor()

        /**
         * Synchronized on the class, so concurrent managers cannot give two authors the same slot
         * from a stale size.
         */
        static final synchronized void addAuthor(String authorName) {
            if (!author2color.containsKey(authorName)) {
                // The index is the count of mapped authors before the put, modulo eight; e.g. with
                // nine authors mapped the tenth gets index 1.
                author2color.put(authorName,
                        BY_AUTHOR_COLORS[author2color.size() % BY_AUTHOR_COLORS.length]);
            }
        }//addAuthor()
    }
    
    /**
     * This class used for broadcasting 'author list changed' information
     */
    public interface AuthorUpdateListener extends EventListener {
    	/**
    	 * Called with no arguments each time an author is added or removed; read the names through
    	 * getAuthorNameList.
    	 */
    	public void updateAuthorList();
    }

}
