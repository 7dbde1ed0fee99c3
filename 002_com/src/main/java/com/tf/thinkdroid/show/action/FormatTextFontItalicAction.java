/*
 * Turns italic on or off for the selected text and works out the state the toggle control shows.
 * getData gathers the italic state of the text, and dataToSelection hands it to the control as is.
 * selectionToData flips the control's value into the state to apply. commit writes that state as a
 * single-key attribute set inside an undo update. showContent skips any popup and calls onDecision
 * with the data.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.InputContextResolver;
import com.tf.thinkdroid.show.text.Range;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
 * text attribute의 italic 관련 변경
 */
public final class FormatTextFontItalicAction extends FormatShapeAction {

    public FormatTextFontItalicAction(ShowEditorActivity activity, int controlId) {
        super(activity, R.id.show_action_format_text_font_italic);
    }
    
    @Override
    protected boolean commit(List shapeList, Object data, TFAction.Extras extras) {
        boolean ret = false;
            
        // Without shapes or a decided state nothing is applied, and false comes back before any
        // undo work.
        if (shapeList == null || shapeList.isEmpty() || data == null) {
            return ret;
        }
 
        boolean isItalic = ((Boolean)data).booleanValue();
        
        ShowUndoSupport undoSupport = null;
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
        }
        
        boolean wasUndoSupported =  (undoSupport != null);
        
        //== BEGIN =========================================================================
        if (wasUndoSupported) {
            // The compound edit over the shapes is created, ended and posted ahead of the italic
            // change; endUpdate below ends the update.
            undoSupport.beginUpdate();
            ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), shapeList);
            edit.end();
            undoSupport.postEdit(edit);
        }
         
        // Set Attributes
        SimpleAttributeSet a = new SimpleAttributeSet();
        // Only the italic key is put in the attribute set.
        ShowStyleConstants.setItalic(a, isItalic);
        
        // ret starts false, so it ends up equal to the helper's result.
        ret |= ShowTextEditUtils.setTextAttributes(getActivity(), shapeList, a, false);
        
        // The FONT_STYLE type is written to the extras regardless of the helper's result.
        setExtraActionType(extras, ShowAction.ShowActionType.FONT_STYLE.toString());
        
        //== END =============================================================================
        if (wasUndoSupported) {
            undoSupport.endUpdate();
        }

        return ret;
    }
    
    @Override
    protected Object getData(List shapeList) {
        // Null when the list is empty, no shape can hold text, or every text shape lacks
        // attributes.
        Boolean italic = null;
        
        if (shapeList == null || shapeList.isEmpty()) {
            return italic;
        }
        
        // The first text shape sets the result; any later shape that disagrees returns false at
        // once. Example: italic then upright gives true then false, so false is returned and mixed
        // text reads as not italic.
        for (int i = 0; i < shapeList.size(); i++){
            IShape shape = (IShape) shapeList.get(i);
            if (ShapeTypeUtils.canHaveText(shape)) {
                ShowEditorActivity editorActivity = (ShowEditorActivity)this.getActivity();
                ShowModeHandler modeHandler = editorActivity.getModeHandler();
                boolean b = false;
                
                if (modeHandler.isTextEditMode()) {
                    EditorRootView view = modeHandler.getRootView();
                    Range r = view.getSelection().current();

                    // When several shapes are listed in edit mode, the edited child shape is read
                    // instead, and setting i to the size ends the loop after it.
                    if (shapeList.size() > 1) { // child shape가 여러개 일 때
                        shape = modeHandler.getEditChildShape();
                        i = shapeList.size();
                    }
                    // A range selection reads italic from the attributes at its start offset; a
                    // bare caret reads it from the view's input context.
                    b = (r.isSelection()) ? ShowStyleConstants.isItalic(ShowTextViewerUtils.getFirstAttributeSet(shape, r.getStartOffset(), false)) :
                                            InputContextResolver.isItalic(view);
                } else {
                    // Outside edit mode the attributes at offset 0 represent the shape, and a
                    // shape without them is passed over.
                    AttributeSet a = ShowTextViewerUtils.getFirstAttributeSet(shape, 0, false);
                    if (a == null) {
                        continue;
                    }
                    b = ShowStyleConstants.isItalic(a);
                }     
                if (italic == null) {
                    italic = b;
                } else {
                    if(italic.equals(b)) {
                        continue;
                    } else {
                        return false;
                    }
                }
            }
        } 

        return italic;
    }
    
    @Override
    protected Object dataToSelection(Object dataValue) {
        // The state read from the text is shown by the control unchanged.
        return (Boolean)dataValue;
    }

    @Override
    protected Object selectionToData(Object selectionValue) {
        // The control's value is inverted, so clicking a control that shows italic commits
        // non-italic, and the reverse.
        return (((Boolean) selectionValue).booleanValue()) ? false : true;
    }
    
    @Override
    protected void showContent(Context context, Object data) {
        // The data is decided at once through onDecision; nothing is displayed.
        this.onDecision((Boolean)data);
    }
}
