/*
 * Lets the user set the outline width of the selected shapes with a size picker. getData finds the
 * width in points that the strokable shapes share, and dataToSelection turns it into a
 * quarter-point string. buildDialogView sets the picker from that string, and getSelection
 * converts the picker value back to points. selectionToData parses the result into the Float that
 * commit applies. setPopupCloseExtra keeps the popup open after a width is applied.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;

import java.util.List;

public final class FormatShapeLineWidthAction extends FormatShapeAction {

    public FormatShapeLineWidthAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, R.id.show_action_format_shape_line_width);
    }
    
    @Override
    protected int getDialogTitleId() {
        return R.string.line_width;
    }
    
    @Override
    protected View buildDialogView(Context activity, Object data, AlertDialog dialog) {
        // data is the string that dataToSelection produced, not a Float.
        String width = (String) data;
                
        SizePicker layout = new SizePicker(activity);
        layout.setId(Integer.MAX_VALUE);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 128 quarter points caps the picker at 32 points.
        layout.setMax(128);
        // The string is a decimal such as "3.0", the form dataToSelection produces.
        layout.setSize(Math.round(Float.parseFloat(width)));
        
        return layout;
    }
    
    @Override
    protected Object getSelection(AlertDialog dialog) {
        // For example, a picker size of 6 gives "1.5". If the picker cannot be found, the result
        // is null and commit then does nothing.
        SizePicker layout = (SizePicker) dialog.findViewById(Integer.MAX_VALUE);
        // The picker works in quarter points, so its value is divided back by 4.
        return layout != null ? String.valueOf(layout.getSize() / 4.0f) : null;
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        String width = (String) selection;
        // The selection is a width in points, from the size list or from getSelection.
        return width != null ? Float.valueOf(width) : null;
    }
    
    @Override
    protected Object dataToSelection(Object data) {
        Float width = (Float) data;
        // Null, meaning no strokable shape or mixed widths, defaults to 0.75 points, which gives
        // "3.0"; a width of 1.5 gives "6.0".
        width = width != null ? width : 0.75f;
        return String.valueOf(width * 4.0f);
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected Object getData(List targets) {
        if (targets != null && !targets.isEmpty()) {
            // An unstroked line counts as width 0. The result is the width every strokable shape
            // shares, compared exactly with Float.equals, or null if they differ or none can have
            // a stroke.
            Float data = null;
            
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                IShape target = (IShape) targets.get(i);
                if (ShapeTypeUtils.canHaveStroke(target)) {
                    LineFormat lf = target.getLineFormat();
                    float width = lf.isStroked() ? (float) lf.getWidth() : 0.0f;
                    
                    if (data == null) {
                        data = width;
                    } else if (!data.equals(width)) {
                        data = null;
                        break;
                    }
                }
            }
            return data;
        }
        
        return null;
    }
    
    @SuppressWarnings("rawtypes")
	@Override
    protected boolean commit(List targets, Object data, Extras extras) {
        Float width = (Float) data;
        if (targets == null || targets.isEmpty() || width == null) {
            // do not need to render
            return false;
        }
        
        LineFormat lf = new LineFormat();
        lf.setStroked(true);
        
        // Negative widths are clamped to zero, so -1 becomes 0.0, while 2.5 is kept as it is.
        lf.setWidth(width < 0.0f ? 0.0 : width);
        
        boolean modified = false;
        
        int size = targets.size();        
        for (int i = 0; i < size; i++) {
            IShape shape = (IShape) targets.get(i);
            if (ShapeTypeUtils.canHaveStroke(shape)) {
                // If it is defined, it is not shared.
                // That means, there is no shared LineFormat property in Shape.
                if (shape.isDefined(IShape.LINE_FORMAT)) {
                    shape.setLineFormat(lf);
                } else {
                    shape.setLineFormat((LineFormat) lf.copyFormat());
                }
                
                modified = true;
            }
        }
        
        if (modified) {
            setExtraActionType(extras, ShowAction.ShowActionType.SHAPE_STYLE.toString());
        }
        
        return modified;
    }
    
    @Override
    protected void setPopupCloseExtra(Extras extras) {
        // False keeps the popup open, so the width can be adjusted again without reopening it.
        extras.put("thinkdroid.action.closepopup", false);
    }
}
