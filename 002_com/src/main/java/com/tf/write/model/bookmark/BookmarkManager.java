/*
 * Keeps a document's bookmarks in a shared id-keyed map and turns bookmark changes into document
 * edits. addBookmark opens a group event and creates positions in the story. It then replaces any
 * bookmark with the same name, builds annotation properties, allocates an id and inserts one
 * marker string whose run properties carry that id. removeBookmark deletes one character before
 * the bookmark start, records an undo edit, drops the map entry and fires a change event. Lookups
 * walk a snapshot of ids taken under the map's lock, and updatePosition rebuilds live positions
 * from stored offsets.
 */
package com.tf.write.model.bookmark;

import com.tf.base.TFLog;
import com.tf.write.constant.IDelimiterSymbols;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.undo.event.BookMarkUndoableEdit;
import com.tf.write.model.undo.event.UndoableEditEvent;

import java.util.HashMap;
import java.util.Iterator;

public final class BookmarkManager {
    /**
     * Supplied by the caller; it also serves as the lock for every write and id snapshot here.
     */
    private HashMap<Integer, BookMark> bookMarks;
    /**
     * Last id handed out; because it starts at -1, the first addBookMark call returns 0.
     */
    private int curBookMarkID = -1;

    public Document mDoc;

    public BookmarkManager(Document doc, HashMap<Integer, BookMark> bookmarks) {
        this.mDoc = doc;
        this.bookMarks = bookmarks;
    }

    public final boolean containsName(String name) {
        return this.getBookmark(name) != null;
    }

    /**
     * get bookmark by the bookmark name.
     *
     * @param name
     * @return null - if there is no bookmark related to the bookmark name.
     */
    public final BookMark getBookmark(String name) {
        BookMark bookmark = null;

        // Returns the first match in HashMap key order, so with duplicate names the result depends
        // on iteration order; every bookmark's annotation properties must be set.
        for (int ids[] = this.getBookMarkIDs(), i = 0; i < ids.length; i++) {
            BookMark tmpBookmark = this.getBookMark(ids[i]);

            if (tmpBookmark.bookMarkAnnotProp.getName().equals(name)) {
                bookmark = tmpBookmark;
                break;
            }
        }

        return bookmark;
    }

    public final BookMark getBookmark(int pos, int storyID) {
        BookMark res = null;

        for (int ids[] = this.getBookMarkIDs(), i = 0; i < ids.length; i++) {
            BookMark bookMark = this.getBookMark(ids[i]);

            // An id that vanished after the snapshot ends the search instead of being skipped.
            if (bookMark == null) {
                break;
            }
        
            // Both ends are inclusive: a bookmark spanning 3..7 matches pos 3 and pos 7, but only
            // within the same story.
            if (storyID == bookMark.relevantStoryID && bookMark.getStartOffset() <= pos && bookMark.getEndOffset() >= pos) {
                res = bookMark;
                break;
            }
        }

        return res;
    }


    /**
     * Snapshot of the ids of all current bookmarks.
     */
    private int[] getBookMarkIDs() {
        int ids[];

        synchronized (bookMarks) {
            Iterator<Integer> enu = bookMarks.keySet().iterator();
            // Sized while holding the lock, so size and iteration agree; the copy below trims to
            // the number actually read.
            int[] _ids = new int[this.bookMarks.size()];

            int i = 0;
            while (enu.hasNext()) {
                Integer id = enu.next();
                _ids[i] = id.intValue();
                i++;
            }

            if (i > 0) {
                ids = new int[i];
                System.arraycopy(_ids, 0, ids, 0, i);
            } else {
                ids = new int[0];
            }
        }

        return ids;
    }

    public final void addBookmark(Story story, String bookMarkName, int start, int end) {
        if (bookMarkName == null || bookMarkName.length() == 0) {
            TFLog.debug(TFLog.Category.WRITE, (new Throwable()).getMessage());
        }
    
        try {
            // Closed in the finally block, so even the early return on a bad location still ends
            // the group event.
            story.document.startGroupEvent(new Range(story.id, start, Position.Bias.Forward, start, Position.Bias.Forward));
    
            Position startPosition = null;
            Position endPosition = null;
    
            try {
                startPosition = story.createPosition(start);
                if (start != 0 || start != end) endPosition = story.createPosition(end);
            } catch (BadLocationException e) {
                TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
                return;
            }
    
            // Removing an existing bookmark of the same name first keeps names unique for
            // bookmarks added through this method.
            BookMark bookMark = this.getBookmark(bookMarkName);
    
            if (bookMark != null) {
                this.removeBookmark(bookMark);
            }
    
            // A null start position falls back to offset 0 for the marker insertion.
            int p0 = startPosition != null ? startPosition.getOffset() : 0;
            AnnotationManager annotationManager = story.document.getAnnotationManager();
            AnnotationProperties bookMarkAnnotProp = new AnnotationProperties();
            bookMarkAnnotProp.setID(annotationManager.createNewID());
            bookMarkAnnotProp.setAuthor(AnnotationManager.getCurrentAuthor());
            bookMarkAnnotProp.setName(bookMarkName);
            bookMarkAnnotProp.setCreateDate(AnnotationManager.createNewDate());
            bookMarkAnnotProp.setType("Word.Bookmark.Start");
    
            // Allocates the id and map entry; the fields below are filled in on the returned
            // object.
            int id = this.addBookMark();
            bookMark = this.getBookMark(id);
            bookMark.relevantStoryID = story.id;
    
            bookMark.p0 = startPosition;
            bookMark.p1 = endPosition;
    
            bookMark.bookMarkAnnotProp = bookMarkAnnotProp;
    
            this.insertBookmarkWithOffset(story, p0, bookMark);
        } finally {
            story.document.endGroupEvent();
        }
    }

    /**
     * Add a bookmark.
     */
    public final int addBookMark() {
        int res = 0;

        synchronized (bookMarks) {
            // Pre-increment inside the lock gives every caller a distinct id.
            res = ++curBookMarkID;
            BookMark bookMark = new BookMark(res);
            this.bookMarks.put(res, bookMark);
        }

        return res;
    }

    /**
     * Find the BookMark associated with the given id.
     *
     * @return null or the bookmark.
     */
    public final BookMark getBookMark(int id) {
        return this.bookMarks.get(id);
    }

    public void insertBookmarkWithOffset(Story story, int p0, BookMark bookMark) {
        int bookMarkID = bookMark.id;
        RunProperties bookMarkRunProp = new RunProperties();
        bookMarkRunProp.setRunType(14);
        // The run carries the bookmark id so the inserted marker text can be traced back to its
        // map entry.
        bookMarkRunProp.setBookMarkID(bookMarkID);
    
        try {
            Document doc = this.mDoc;
            // A null old value with this bookmark as the new one describes an insertion; it is
            // recorded before the text goes in.
            BookMarkUndoableEdit edit = new BookMarkUndoableEdit(null, bookMark, doc, DocumentEvent.EventType.INSERT);
            doc.getUndoManager().undoableEditHappened(new UndoableEditEvent(this, edit));
    
            Range range = new Range(story.id, p0, Position.Bias.Forward, p0, Position.Bias.Forward);
    
            doc.insertString(range, IDelimiterSymbols.SPECIAL_STRING,
                    story.document.getPropertiesPool().addRunProperties(bookMarkRunProp));
        } catch (BadLocationException e) {
            // Failures are only logged at trace level, so callers get no signal.
            TFLog.trace(TFLog.Category.WRITE, "insertBookmarkWithOffset error");
        }
    }

    public final void removeBookmark(BookMark bookMark) {
        try {
            int u0, u1;
            // Targets the single character just before the start offset, clamped at zero: start 5
            // gives 4..5, start 0 gives 0..1.
            u0 = bookMark.getStartOffset() - 1 < 0 ? 0 : bookMark.getStartOffset() - 1;
            u1 = u0 + 1;
    
            Range range = new Range(bookMark.relevantStoryID, u0, Position.Bias.Forward, u1, Position.Bias.Forward);
            mDoc.remove(range);
    
            Document doc = this.mDoc;
            BookMarkUndoableEdit edit = new BookMarkUndoableEdit(bookMark, null, doc, DocumentEvent.EventType.REMOVE);
            doc.getUndoManager().undoableEditHappened(new UndoableEditEvent(this, edit));
    
            // The map entry is dropped only after the text removal and undo edit; if the id was
            // already gone, no change event fires.
            BookMark bm = this.removeBookMarkWithoutFire(bookMark.id);
    
            if (bm != null) {
                // Start and end are read after the text removal, so the event covers the range as
                // it stands then.
                Range _range = new Range(bm.relevantStoryID, bm.getStartOffset(), Position.Bias.Forward, bm.getEndOffset(), Position.Bias.Backward);
                DefaultDocumentEvent de = new DefaultDocumentEvent(_range, DocumentEvent.EventType.CHANGE, doc);
                doc.fireChangedUpdate(de);
            }
        } catch (BadLocationException e) {
            // If the text removal fails, the undo edit, the map removal and the event are all
            // skipped.
            TFLog.debug(TFLog.Category.WRITE, "failed removing bookmark character");
        }
    }

    public final BookMark removeBookMarkWithoutFire(int id) {
        BookMark res;

        synchronized (bookMarks) {
            res = this.bookMarks.get(id);

            if (res != null) {
                res = this.bookMarks.remove(id);
            }
        }

        return res;
    }

    /**
     * Put the bookmark without firing the document event.
     */
    public final void putBookMarkWithoutFire(int id, BookMark bookMark) {
        synchronized (bookMarks) {
            // Replaces any entry under the same id without producing events or undo edits.
            this.bookMarks.put(id, bookMark);
        }
    }


    /**
     * Recreates the positions of all bookmarks from their stored offsets.
     */
    public final void updatePosition() {
        int[] ids = this.getBookMarkIDs();

        for (int l = ids.length, i = 0; i < l; i++) {
            BookMark bookmark = this.bookMarks.get(ids[i]);
            Document doc = this.mDoc;

            try {
                // Both positions come from the temp offsets in the bookmark's own story; if either
                // fails, both are cleared and the getters fall back to the temp offsets.
                bookmark.p0 = bookmark.createPosition(bookmark.tempP0, doc);
                bookmark.p1 =  bookmark.createPosition(bookmark.tempP1, doc);
            } catch (BadLocationException e) {
                bookmark.p0 = null;
                bookmark.p1 = null;
            }
        }
    }


}
