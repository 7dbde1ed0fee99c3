/*
 * Cuts by running other registered actions by ID inside one undo update, so the whole cut undoes
 * as a single step. For each selected active shape, a text selection in the root view leads to a
 * text copy, a general copy and a backward delete of the selected text; otherwise the shape is
 * copied and then removed by the delete-shape action. Copy runs before delete so the data is taken
 * while it still exists.
 */
package com.tf.thinkdroid.show.action;

import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.action.ShowEditTextAction;

public final class CutAction extends ShowEditTextAction {
    public CutAction(ShowEditorActivity act, int actid) {
        super(act, R.id.show_action_cut);
    }

    @Override
    protected final void doIt(TFAction.Extras extras) {
    	
    	IShapeList activeShapes = getActivity().getActiveShapes();
    	
    	EditorRootView view = getRootView();
    	
    	ShowEditorActivity activity = getActivity();
    	
    	activity.getUndoSupport().beginUpdate();
    	
    	for (int i = 0; i < activeShapes.size(); i++) {
    		IShape shape = activeShapes.get(i);
    		if (shape != null && shape.isSelected()) {
    	    	if (view != null && view.getSelection().current().isSelection()) {
    	    		
    	            activity.getAction(R.id.show_action_edit_text_copy).action(extras);
    	            activity.getAction(R.id.show_action_copy).action(extras);
    	            activity.getAction(R.id.show_action_edit_text_delete_backward).action(extras);
    	    		
    	    	} else {
    	    		
    	            activity.getAction(R.id.show_action_copy).action(extras);
    	            activity.getAction(R.id.show_action_delete_shape).action(extras);
    	    		
    	    	}		    			
    		}
    	}
    	
    	activity.getUndoSupport().endUpdate();
    }
}
