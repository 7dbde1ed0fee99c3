/*
 * Redoes through the editor's undo manager and then refreshes the text view, the undo widgets and
 * the selection. perform acts only inside a ShowEditorActivity and returns false elsewhere. A
 * CannotRedoException is logged, not rethrown, so the refresh steps still run and perform returns
 * true. markModified also refreshes the toolbar after the base marking.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import javax.swing.undo.CannotRedoException;

/**
 * Redoes the last undone edit.
 */
public final class RedoAction
    extends ShowAction {

    /**
     * Constructor.
     */
    public RedoAction(ShowActivity activity, int i) {

        super(activity, R.id.show_action_redo);
    }

    /**
     * Mark dirty
     */
    @Override
    protected final void markModified() {

        super.markModified();

        ((ShowEditorActivity) this.getActivity()).getModeHandler().updateToolbarState();
    }

    /**
     * Perform
     */
    @Override
    protected final boolean perform(final TFAction.Extras extras) {

    	boolean isPerformed = false;
        
        final ShowActivity activity = this.getActivity();
        if(activity instanceof ShowEditorActivity)
        {
        	ShowUndoSupport undoSupport = ((ShowEditorActivity)activity).getUndoSupport();

        	// The flag is raised only while redo runs and is lowered right after the catch.
        	undoSupport.isUndoProcessing = true;
        	try
        	{    
        		undoSupport.undoManager.redo();
        	}
        	catch (CannotRedoException e)
        	{
        		TFLog.warn(TFLog.Category.SHOW,"can not REDO");
        		TFLog.warn(TFLog.Category.SHOW,e.getMessage(), e);
        	}

        	undoSupport.isUndoProcessing = false;

			// When text is being edited, its views are reloaded, its vertical alignment is
			// reapplied and the caret is restarted, so the text shows the redone state.
			final EditorRootView textArea = undoSupport.activity.getModeHandler().getRootView();
			if(textArea != null)
			{
				textArea.loadChildren();
				undoSupport.adjustVerticalAlign();
				// restores caret.
                textArea.startCaret();
			}
        	// Pushes the new undo and redo availability to the activity's widgets.
        	undoSupport.activity.getModeHandler().updateUndoSupportState(undoSupport.activity.getWidgetStateDelegator(), true);
        	
        	if(!((ShowEditorActivity) this.getActivity()).getModeHandler().isTextEditMode())
        	{
    	    	// Outside text edit mode the shapes are selected again.
    	    	this.lazySelectShapes();
        	}
        	isPerformed  = true;
        }
        return isPerformed;
    }
}
