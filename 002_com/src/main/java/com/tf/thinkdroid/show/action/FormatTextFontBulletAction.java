/*
 * Switches bullets on or off for the selected text and works out the state the toggle should apply
 * next. getData reads whether the text already has bullets and returns the opposite. The value
 * therefore passes through dataToSelection and selectionToData unchanged, and commit receives the
 * new state directly. commit sets the bullet flag, turns bullet numbering off, applies both inside
 * an undo update and stores the new state in the extras.
 */
package com.tf.thinkdroid.show.action;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.text.AttributeSet;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowFontState;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.text.EditorRootView;
import com.tf.thinkdroid.show.text.InputContextResolver;
import com.tf.thinkdroid.show.text.action.ShowTextEditUtils;
import com.tf.thinkdroid.show.undo.ShowTextCompoundEdit;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

/**
 * text attribute의 bullet 관련 변경
 */
public final class FormatTextFontBulletAction extends FormatShapeAction {

    public FormatTextFontBulletAction(ShowEditorActivity activity, int controlId) {
        super(activity, R.id.show_action_format_text_font_bullet);
    }
    
    @Override
    protected boolean commit(List shapeList, Object data, TFAction.Extras extras) {
        boolean ret = false;
        
        // A null data means no state was decided, so nothing changes and false is returned.
        if (shapeList == null || shapeList.isEmpty() || data == null) {
            return ret;
        }
 
        Boolean isBullet = (Boolean)data;
        
        ShowUndoSupport undoSupport = null;
        if (getActivity() instanceof ShowEditorActivity) {
            undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
        }
        
        boolean wasUndoSupported =  (undoSupport != null);
        
        //== BEGIN =========================================================================
        if (wasUndoSupported) {
            // The compound edit is built, ended and posted before the bullet attributes change;
            // endUpdate below closes the bracket.
            undoSupport.beginUpdate();
            ShowTextCompoundEdit edit = new ShowTextCompoundEdit(getActivity().getCore(), shapeList);
            edit.end();
            undoSupport.postEdit(edit);
        }
         
        // Set Attribute
        SimpleAttributeSet a = new SimpleAttributeSet();
        // Numbering is turned off whichever way the bullet flag goes, so switching bullets on
        // never leaves numbered bullets set by this action.
        ShowStyleConstants.setBulletOn(a, isBullet.booleanValue());
        ShowStyleConstants.setBulletNumberOn(a, false);

        // ret takes the helper's result. Unlike bold and italic, no action type is set here, only
        // the new value below.
        ret |= ShowTextEditUtils.setTextAttributes(getActivity(), shapeList, a, true);
        
        // The new bullet state is stored in the extras even when the helper reported no change.
        setExtraNewValue(extras, isBullet);
        
        //== END =============================================================================
        if (wasUndoSupported) {
            undoSupport.endUpdate();
        }

        return ret;
    }
    
    @Override
    protected Object getData(List shapeList) {
        // Null when the list is empty or no shape can hold text.
        Boolean bullet = null;
        
        if (shapeList == null || shapeList.isEmpty()) {
            return bullet;
        }
        
        for (int i = 0; i < shapeList.size(); i++){
            IShape shape = (IShape) shapeList.get(i);   
            ShowEditorActivity editorActivity = (ShowEditorActivity)this.getActivity();
            ShowModeHandler modeHandler = editorActivity.getModeHandler();
            boolean b = false;
                     
            // In edit mode with several shapes, only the shape under edit is read, and pushing i
            // to the end stops the loop after it.
            if (modeHandler.isTextEditMode() && shapeList.size() > 1) { // text edit 중이며 shape가 여러개 일 때
                shape = modeHandler.getEditChildShape();
                i = shapeList.size();
            }  
            
            if (ShapeTypeUtils.canHaveText(shape)) {
                
                // text edit일 경우
                // (bullet kind 2 is not counted as a bullet)
                if (modeHandler.isTextEditMode()) {
                    EditorRootView view = modeHandler.getRootView();
                    AttributeSet attrs = InputContextResolver.getInputContextContent(view).getAttributes();
                
                    // In edit mode the state comes from the input context attributes at the caret,
                    // not from the stored text.
                    b = ShowStyleConstants.isBulletOn(attrs) &&
                         (TextDocumentUtilities.getKindOfBullet(attrs) != 2);
                }
                // text edit 가 아닌경우 
                else {
                    DefaultStyledDocument doc = ShowTextViewerUtils.getDocument(shape);
                    // Outside edit mode a font state spans the whole document, from offset 0 to
                    // its length, and the same bullet kind rule applies.
                    ShowFontState fs = new ShowFontState(doc, 0, doc.getLength());
                    b = fs.isBullet() && ((fs.bulletKind != 2));
                }
                
                if (bullet == null) {
                    // The stored value is the inverse of what was read: text with bullets gives
                    // false, text without gives true.
                    bullet = (!b);
                } else {
                    // A later shape that disagrees ends the scan with true. Example: a shape with
                    // bullets then one without give false then true, so true is returned and
                    // bullets get switched on.
                    if(bullet.equals(!b)) {
                        continue;
                    } else {
                        return true;
                    }
                }
            }
        } 
         
        return bullet;
    }
    
    @Override
    protected Object dataToSelection(Object dataValue) {
        return (Boolean)dataValue;
    }
    
    @Override
    protected Object selectionToData(Object selectionValue) {
        // No inversion here, because getData has already inverted the state.
        return (Boolean)selectionValue;
    }
    
    @Override
    protected void showContent(Context context, Object data) {
        // The decided state is applied at once through onDecision, with no popup.
        this.onDecision((Boolean)data);
    }   
}
