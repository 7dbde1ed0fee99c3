/*
 * Applies an image style picked from a popup to the selected shapes. showContent opens the style
 * popup and gives it this action as its IImageStyleAction. applyStyle puts the chosen style into
 * an Intent under "imageStyle" and calls action. commit reads that value back from the extras and
 * applies it to every target shape inside one drawing undo edit. The key written in applyStyle and
 * the key read in commit must stay the same.
 */
package com.tf.thinkdroid.show.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.popup.ImageStyleViewFactory;
import com.tf.thinkdroid.drawing.image.ImageStyleUtil;
import com.tf.thinkdroid.image.action.IImageStyleAction;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatShapeImageStyleAction extends FormatShapeAction implements IImageStyleAction {
    public FormatShapeImageStyleAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, R.id.show_action_format_shape_image_style);
    }    
    
    @Override
    protected void showContent(final Context context, final Object data) {
        ImageStyleViewFactory.createPopupView(context, this);
                
        mActivity.getActionbarManager().getSubContainer();
    }
    
    @Override
    public void applyStyle(int stype) {
        Extras extras = new Extras();
        
        Intent intent = new Intent();
        // The style travels in the Intent, not as selection data, which is why selectionToData can
        // return null.
        intent.putExtra("imageStyle", stype);
        setExtraIntent(extras, intent);
        setExtraResultCode(extras, Activity.RESULT_OK);
        // False keeps the popup open, so another style can be tried right after this one.
        setExtraClosePopup(extras, false);
        
        action(extras);
    }
   
    @Override
    protected Object selectionToData(Object selection) {
        // commit takes the style from the extras, so no data is needed here.
        return null;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected boolean commit(List targets, Object data, Extras extras) {
        if(targets != null && !targets.isEmpty()) {
            boolean modified = false;
            Intent intent = getExtraIntent(extras);
            int colorStyle = intent.getExtras().getInt("imageStyle");
            
            // The direct cast means commit needs the activity to be a ShowEditorActivity.
            ShowUndoSupport undoSupport = ((ShowEditorActivity)getActivity()).getUndoSupport();
            undoSupport.drawingUndoManager.beginEdit();
            
            int size = targets.size();
            for (int i = 0; i < size; i ++) {
                IShape shape = (IShape) targets.get(i);
                // OR-ing keeps modified true once any shape has changed; for example, results
                // false, true, false give true.
                modified |= ImageStyleUtil.applyImageStyle(shape, colorStyle);
            }
            
            undoSupport.drawingUndoManager.endEdit();
            undoSupport.drawingUndoManager.postEdit();
            
            if (modified) {
                setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
            }
            
            return modified;
        }
        
        return false;
    }

}
