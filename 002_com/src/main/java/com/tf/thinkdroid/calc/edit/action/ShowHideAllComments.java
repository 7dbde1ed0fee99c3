/*
 * Flips the visibility of every comment shape in the book according to the current comment policy.
 * Policy 2 hides all comments and sets the policy to 1; any other value shows them and sets it to
 * 2. changeShowAllComments walks each sheet's comments, sets the hidden property and deselects
 * each shape; doIt then fires a hideAllComments event on the active sheet.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.calc.doc.StaticOptions;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVComment;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.thinkdroid.calc.edit.CalcEditorAction;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.Iterator;

public final class ShowHideAllComments extends CalcEditorAction {

	public ShowHideAllComments(TFActivity activity, int id) {
		super(activity, R.id.calc_act_show_hide_all_comments);
	}
	
	private void changeShowAllComments(boolean willBeShown) {
		CVBook book = this.getActivity().getBook();
		CVComment lastComment = null;
		
		for (int i = 0; i < book.getSheetCount(); i++) {
			Iterator<CVComment> it = book.getSheet(i).getCommentMgr().getAllComments();
			
			while (it.hasNext()) {
				lastComment = it.next();
				// The cast requires every comment shape to be a DefaultShape.
				DefaultShape shape = (DefaultShape) lastComment.shape;
				shape.setOwnBooleanProperty(IShape.HIDDEN, !willBeShown);
				if(lastComment.shape.isSelected()) {
					lastComment.shape.setSelected(false);
				}
			}
		}
		// One shapeProperties event is fired, for the last comment visited; a book with no
		// comments fires none.
		if(lastComment!=null){
			fireEvent(this, "shapeProperties", null, lastComment.shape);
		}
	}
	
	@Override
	protected void doIt(TFAction.Extras extras) {
		if (StaticOptions.getCommentPolicy() == 2) {
			// Hide all comments
			changeShowAllComments(false);
			fireEvent(getActivity().getBook().getActiveSheet(), "hideAllComments", null, Boolean.FALSE);

			// Set comment policy
			StaticOptions.setCommentPolicy(1);
		} else {
			// Show all comments
			changeShowAllComments(true);
			fireEvent(getActivity().getBook().getActiveSheet(), "hideAllComments", null, Boolean.TRUE);

			// Set comment policy
			StaticOptions.setCommentPolicy(2);
		}
	}
}
