/*
 * Stands for the font button on the action bar; triggering it does nothing, and isEnabled only
 * controls whether it is enabled.
 */
package com.tf.thinkdroid.write.editor.action;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.write.editor.WriteEditorActivity;
import com.tf.thinkdroid.write.editor.WriteTrackerView;

/**
 * <p>FontAction is a action class for the font(the menu/button is font on the action bar
 */
public final class FontAction extends WriteEditorAction {

    /**
     * the constructor for font action
     */
    public FontAction(WriteEditorActivity activity, int id) {
        super(activity, R.id.write_action_font);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public void action(Extras extras){
    }
    
    @Override
    protected void doIt(Extras extras){
    }
    
    /**
     * @{inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        boolean ison = false;
        
        WriteEditorActivity activity = getActivity();
        ison = super.isEnabled();
         
        boolean value = activity.isReadOnlyDRMFile();
        
        WriteTrackerView trView = activity.getRootView().getTrackerView();
        // shapeValue is used as a flag: it becomes 1 when the tracker has a target shape or the
        // finder view is editing.
        int shapeValue = 0;
        if(trView != null && trView.getTargetShape() != null) {
            shapeValue = 1;
        }
        
        boolean isFinderEditing = activity.getFinderView().isFinderViewEditing();
        if (isFinderEditing) {
            shapeValue = 1;
        }
        
        // Enabled only if the base check passes, no shape is targeted or selected, the finder is
        // not editing, and the file is not a read-only DRM file.
        if (ison && shapeValue == 0 && !activity.getDocument().isShapeSelected() && !value){
            return true;
        } else {
            return false;
        }
    }
}
