/*
 * Scribble shape bounds adapter that records each bounds or rotation change of a scribble shape as
 * an undoable ShowScribbleShapeBoundsEdit. Each callback opens a drawing undo transaction, builds
 * the edit, applies the change through the superclass, posts the edit to both the undo support and
 * its drawing undo manager, closes the transaction and refreshes the undo and redo buttons.
 */
package com.tf.thinkdroid.show.widget;

import android.graphics.RectF;

import com.tf.thinkdroid.scribblepad.AttachableScribblePad;
import com.tf.thinkdroid.scribblepad.IScribbleView;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.scribblepad.ScribbleShapeBoundsAdapter;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;
import com.tf.thinkdroid.show.undo.edit.ShowScribbleShapeBoundsEdit;

public final class ShowScribblePadBoundsAdapter extends ScribbleShapeBoundsAdapter {
	
	private ShowUndoSupport undoSupport;
	
	public ShowScribblePadBoundsAdapter(IScribbleView view, ShowUndoSupport undoSupport) {
		super(view);
		this.undoSupport = undoSupport;
	}
	
	private static void updateUndoRedoButtons(ShowEditorActivity activity) {
		activity.getModeHandler().updateUndoSupportState(activity.getWidgetStateDelegator(), true);
	}
	
	@Override
	public final void onBoundsChanged(final ScribbleShape shape, RectF oldbounds, RectF newbounds) {
		if (shape != null) {
			
			if (undoSupport != null) {
				undoSupport.drawingUndoManager.beginEdit();
			}
			// The pad's context is cast to ShowEditorActivity, so this adapter works only for pads
			// hosted by that activity.
			ShowEditorActivity activity = (ShowEditorActivity) ((AttachableScribblePad) (pad)).getContext();
			// The rectangles are copied so the edit keeps the current values even if the caller
			// later changes the RectF objects it passed in.
			final ShowScribbleShapeBoundsEdit edit = new ShowScribbleShapeBoundsEdit(activity, shape, new RectF(oldbounds), new RectF(newbounds));
			
			super.onBoundsChanged(shape, oldbounds, newbounds);
			undoSupport.postEdit(edit);
			
			if (undoSupport != null) {
				undoSupport.drawingUndoManager.postEdit(edit);
				undoSupport.drawingUndoManager.endEdit();
			}
			
			updateUndoRedoButtons(activity);
		}
	}
	
	@Override
	public final void onRotationChanged(final ScribbleShape shape, float oldrotate, float newrotate) {
		if (undoSupport != null) {
			undoSupport.drawingUndoManager.beginEdit();
		}
		ShowEditorActivity activity = (ShowEditorActivity) ((AttachableScribblePad) (pad)).getContext();
		final ShowScribbleShapeBoundsEdit edit = new ShowScribbleShapeBoundsEdit(activity, shape, oldrotate, newrotate);
		
		super.onRotationChanged(shape, oldrotate, newrotate);
		undoSupport.postEdit(edit);
		
		if (undoSupport != null) {
			undoSupport.drawingUndoManager.postEdit(edit);
			undoSupport.drawingUndoManager.endEdit();
		}
		
		updateUndoRedoButtons(activity);
	}
}
