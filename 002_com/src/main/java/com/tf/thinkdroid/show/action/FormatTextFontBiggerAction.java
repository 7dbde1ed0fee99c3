/*
 * Raises the font size of the selected text by one step, either in the text being edited or across
 * whole shapes, and records the change for undo. A click builds an extras bundle and calls doIt,
 * which reaches commit with the selected shapes. commit brackets the change in an undo update and
 * asks the mode handler which path to take. On success it stores the new size string and a
 * FONT_SIZE action type in the extras.
 */
package com.tf.thinkdroid.show.action;

import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
 * Increases the font size of the text.
 */
public final class FormatTextFontBiggerAction extends FormatShapeAction {
    
    public FormatTextFontBiggerAction(ShowEditorActivity activity, int selection) {
        super(activity, R.id.show_action_format_text_font_bigger);
    }
    
    @Override
    public final void onClick(View view) {
        // A one-entry extras bundle carries only the selected marker into doIt; no value is needed
        // because the size step is fixed.
        TFAction.Extras extras = new TFAction.Extras(1);
        setExtraSelected(extras, "Yuppy");
        doIt(extras);
    }
        
    @Override
    protected Object selectionToData(Object selectionValue) {
        // A click carries no value to convert, so data stays null and commit never reads it.
        return null;
    }

    @Override
    protected boolean commit(List shapeList, Object data, TFAction.Extras extras) {
        boolean ret = false;
        
        // With no shapes there is nothing to resize, so false is returned before any undo update
        // opens.
        if (shapeList == null || shapeList.isEmpty()) {
            return ret;
        }
        
        ShowActivity activity = getActivity();
        
        ShowUndoSupport undoSupport = null;
        if (activity instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity) activity).getUndoSupport();
        }
        
        boolean wasUndoSupported =  (undoSupport != null);
        
        //== BEGIN =================================================================
        if (wasUndoSupported) {
            // When undo is available, an update is opened and a compound edit over the same shapes
            // is built, ended and posted before any size change; endUpdate below closes that
            // bracket.
            undoSupport.beginUpdate();
            ShowTextCompoundEdit edit = new ShowTextCompoundEdit(activity.getCore(), shapeList);
            edit.end();
            undoSupport.postEdit(edit);
        }

        // text edit일 경우
        ShowEditorActivity editorActivity = (ShowEditorActivity)this.getActivity();
        // This cast has no instanceof check, so this path expects the activity to be a
        // ShowEditorActivity.
        ShowModeHandler modeHandler = editorActivity.getModeHandler();
        EditorRootView view = modeHandler.getRootView();
        
        String newFontSize = null;
        
        // In text edit mode only the inline text in the root view changes; otherwise every shape
        // in the list goes through the shape helper. A null result from either leaves ret false.
        if (modeHandler.isTextEditMode()) {
            newFontSize = ShowTextEditUtils.increaseInlineTextFontSize(view, true, false);
        } 
        // text edit 가 아닌경우
        else {
            newFontSize = ShowTextEditUtils.increaseShapeFontSize(shapeList, true, false);
        }
        
        if (wasUndoSupported) {
            undoSupport.endUpdate();
        }
        //== END ===================================================================
        
        if (newFontSize != null) {
            // The extras report the new size and a FONT_SIZE type to the caller; with no result
            // they stay untouched.
            setExtraNewValue(extras, newFontSize);
            setExtraActionType(extras, ShowAction.ShowActionType.FONT_SIZE.toString());
            ret = true;
        }
        
        return ret;
    }
    
    @Override
    protected void setPopupCloseExtra(TFAction.Extras extras){
        // Sets the close-popup extra to false, so the popup stays open after each step.
        setExtraClosePopup(extras, false);
    }

}
