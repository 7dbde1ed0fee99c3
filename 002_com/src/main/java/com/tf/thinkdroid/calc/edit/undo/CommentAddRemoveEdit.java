/*
 * Undoes or redoes adding or removing one comment in a comment manager. isAdd sets the direction:
 * redo repeats the original action and undo does the opposite. hasSheet returns true for every
 * sheet, so a sheet check never filters this edit out.
 */
package com.tf.thinkdroid.calc.edit.undo;

import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVCommentMgr;
import com.tf.cvcalc.doc.CVSheet;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;

public class CommentAddRemoveEdit extends AbstractUndoableEdit
    implements SheetCheckable{

  private CVCommentMgr cmtMgr;
  private CVComment comment;
  private boolean isAdd;

  public CommentAddRemoveEdit(CVCommentMgr mgr, CVComment comment, boolean add) {
    this.cmtMgr = mgr;
    this.comment = comment;
    this.isAdd = add;
  }

  public final boolean hasSheet(CVSheet sheet){

    return true;
  }

  public final void redo() throws CannotUndoException{
    super.redo();

    if (isAdd) {
      cmtMgr.addComment(comment, true);
    }
    else {
      cmtMgr.removeComment(comment);
    }
  }

  public final void undo()throws CannotUndoException{
    super.undo();

    if (isAdd) {
      cmtMgr.removeComment(comment);
    }
    else {
      cmtMgr.addComment(comment, true);
    }
  }

}
