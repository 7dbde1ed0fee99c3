/*
 * Menu action for inserting a shape. It is enabled only while the base checks pass and the finder
 * view is not being edited. Both doIt and action are empty, so triggering it changes nothing here.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;

public final class InsertShape extends WriteEditorAction {

    public InsertShape(WriteEditorActivity a_activity, int a_what) {
        super(a_activity, R.id.write_action_insert_shape);        
    }

    @Override
    public final boolean isEnabled() {
        boolean result = super.isEnabled();
        
        boolean compositionMode = !getActivity().getFinderView().isFinderViewEditing();
        return result && compositionMode;
    }
    
    @Override
    protected final void doIt(TFAction.Extras a_data) {}

	@Override
	public final void action(TFAction.Extras data) {}
}
