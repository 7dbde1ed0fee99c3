/*
 * Template for actions that hide or show parts of the current sheet. doIt takes the editor's
 * current sheet and selection, lets the subclass change them, and fires a hiddenAttributeChanged
 * event only when the subclass reports a change.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVSelection;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.Iterator;

/**
 * Base for actions that change the visibility of the current selection.
 */
public abstract class ChangeVisibility extends CalcEditorAction {

  public ChangeVisibility(TFActivity activity, int id) {
    super(activity, id);
  }

  /**
   * Returns true only if something was changed; that decides whether doIt fires the event.
   */
  protected abstract boolean changeVisibilityOn(final CVSheet sheet, final CVSelection selection);
  
  /**
   * Visits the comments in the range and, for those with doNotHide set, sets the shape's hidden
   * flag to the given value, touching the shape only when the flag differs.
   */
  static void setVisiblityOfCommentShapeIn(CVSheet sheet, CVRange range, boolean doNotHide) {
      Iterator<CVComment> comments = sheet.getCommentMgr().getCommentsIn(range);
      while(comments.hasNext()) {
          CVComment comment = comments.next();
          if(comment.doNotHide) {
              IShape shape = comment.shape;
              if(doNotHide != shape.isHidden()) {
                  shape.setHidden(doNotHide);
              }
          }
      }
  }
 
  
  /*
   * (non-Javadoc)
   * @see com.tf.thinkdroid.common.app.TFAction#doIt(com.tf.thinkdroid.common.app.TFAction.Extras)
   */
  @Override
  protected final void doIt(Extras aExtras) {
    
    final Sheet sheet = getActivity().getEditorBookView().getCurrentSheet();
    final CVSelection selection = sheet.getSelection();
    
    if (changeVisibilityOn(sheet, selection)) {
      fireEvent(this, "hiddenAttributeChanged", null, selection);
    }
  }

}
