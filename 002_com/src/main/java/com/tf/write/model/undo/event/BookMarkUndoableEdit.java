package com.tf.write.model.undo.event;

import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.bookmark.BookMark;
import com.tf.write.model.event.DocumentEvent;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * 책갈피 관련 undo, redo 를 지원하는 class
 */

public class BookMarkUndoableEdit extends AbstractUndoableEdit implements DocumentEvent
{
	private static final long serialVersionUID = 1L;

    /** 삭제된 책갈피 */
	private BookMark oldBookMark;
	
	/** 추가되거나 내용이 변경된 책갈피 */
    private BookMark newBookMark;
    
    private Document document;
    private DocumentEvent.EventType eventType;

	/**
	 * Either bookmark may be null: old null means an addition, new null means a removal, both set
	 * means a replacement.
	 */
	public BookMarkUndoableEdit(BookMark oldBookMark_, BookMark newBookMark_,
			Document document_, DocumentEvent.EventType eventType_ )
	{
		this.oldBookMark = oldBookMark_;
		this.newBookMark = newBookMark_;
		this.document = document_;
		this.eventType = eventType_;
	}
    
	@Override
    public final void redo() throws CannotRedoException
    {
        super.redo();
        // The old bookmark is removed before the new one is put, so a replacement that reuses the
        // same id ends with the new bookmark in the table.
        if(oldBookMark != null) {
        	document.getBookmarkManager().removeBookMarkWithoutFire(oldBookMark.id); // 취소된 책갈피 redo -> 실행취소전상태이므로 bookmarktable 에 안들어가야함
        }
        
        if(newBookMark != null) {
        	document.getBookmarkManager().putBookMarkWithoutFire(newBookMark.id, newBookMark); // 추가된책갈피 redo -> 다시 추가
        }
    }

	@Override
    public final void undo() throws CannotUndoException
    {
        super.undo();
        
        // Mirror order of redo: the new bookmark goes first so restoring an old one with the same
        // id is not undone by a later removal.
        if(newBookMark != null) {
        	document.getBookmarkManager().removeBookMarkWithoutFire(newBookMark.id); // 추가된 책갈피 undo -> 추가되지 않은상태이니까 bookmarktable 에 들어가면안됨
        }
        
        if(oldBookMark != null) {
        	document.getBookmarkManager().putBookMarkWithoutFire(oldBookMark.id, oldBookMark); //  삭제된 책갈피 undo -> 삭제되지 않은상태이니까 bookmarktable 에 들어가야함
        }
    }

	/* (non-Javadoc)
	 * @see com.tf.write.model.event.DocumentEvent#getRange()
	 */
	@Override
	public final Range getRange() {
		// Uses the new bookmark, or the old one for an edit that only removed a bookmark.
		BookMark bookMark = newBookMark != null ? newBookMark : oldBookMark;
		return new Range(bookMark.relevantStoryID, bookMark.getStartOffset(), 
                Position.Bias.Forward, bookMark.getEndOffset(), Position.Bias.Forward);
	}

	/* (non-Javadoc)
	 * @see com.tf.write.model.event.DocumentEvent#getType()
	 */
	@Override
	public final DocumentEvent.EventType getType() {
		return this.eventType;
	}

}
