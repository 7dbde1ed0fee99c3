/*
 * Sets the selected text to a font size chosen as a string. selectionToData parses the string into
 * an Integer. commit applies that size together with a fixed size level as text attributes inside
 * an undo update. It reports the size and a FONT_SIZE type in the extras only when the change took
 * effect.
 */
package com.tf.thinkdroid.show.action;

import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatTextFontSizeAction extends FormatShapeAction {
    
    public FormatTextFontSizeAction(ShowEditorActivity activity, int controlId) {
        super(activity, R.id.show_action_format_text_font_size);
    }
    
    @Override
    protected Object selectionToData(Object selectionValue) {
        return selectionToData((String)selectionValue);
    }
    
    /**
     * Parses a decimal string: "18" gives 18, while null or "abc" gives null, and commit then does
     * nothing.
     */
    private static Integer selectionToData(String value) {
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // illegal value
            }
        }
        
        return null;
    }

    @Override
    protected boolean commit(List shapeList, Object data, TFAction.Extras extras) {
        boolean ret = false;
           
        // Null data, as from a failed parse, returns false before any undo work.
        if (shapeList == null || shapeList.isEmpty() || data == null) {
            return ret;
        }

        Integer fontSize = (Integer)data;
        
        ShowActivity activity = this.getActivity();
        
        ShowUndoSupport undoSupport = null;
        if (activity instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity) activity).getUndoSupport();
        }
        
        boolean wasUndoSupported =  (undoSupport != null);
        
        //== BEGIN =========================================================================
        if (wasUndoSupported) {
            // The compound edit is built, ended and posted before the size changes; endUpdate
            // below closes the bracket.
            undoSupport.beginUpdate();
            ShowTextCompoundEdit edit = new ShowTextCompoundEdit(activity.getCore(), shapeList);
            edit.end();
            undoSupport.postEdit(edit);
        }
         
        // Set Attribute
        SimpleAttributeSet a = new SimpleAttributeSet();
        // The size is stored as its int value, and the level key set next is the same 1000 for
        // every size.
        ShowStyleConstants.setFontSize(a, fontSize.intValue()); 
        
        // Font Level
        ShowStyleConstants.setFontSizeLevel(a, 1000);
        
        // ret starts false, so it takes the helper's result.
        ret = ret | ShowTextEditUtils.setTextAttributes(activity, shapeList, a, false);
        
        //== END =============================================================================
        if (wasUndoSupported) {
            undoSupport.endUpdate();
        }
        
        // Extras get the size back as a string, 18 becoming "18", plus the FONT_SIZE type, only
        // when setTextAttributes reported a change.
        if (ret) {
            setExtraNewValue(extras, String.valueOf(fontSize));
            setExtraActionType(extras, ShowAction.ShowActionType.FONT_SIZE.toString());
        }

        return ret;
    }

}
