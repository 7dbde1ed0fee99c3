/*
 * Lets the user pick a line dash style for the selected shapes from a fixed list. getData reads
 * the dash and end cap pair the shapes share, and dataToSelection turns that pair into a list
 * position. getSelection reads the chosen position from the dialog's list view, and
 * selectionToData maps a position back to a pair. commit writes that pair into a new stroked
 * LineFormat for every shape that can have a stroke. List positions are the enum ordinals, so both
 * mappings depend on the constant order.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.undo.ShowUndoSupport;

import java.util.List;

public final class FormatShapeLineDashAction extends FormatShapeAction {

    /**
     * Each constant's ordinal is its list position, so reordering the constants changes which pair
     * a position selects.
     */
    private enum ShapeLineDashItem {
        SOLID(0, 2),
        ROUND_DOT(2, 0),
        SQUARE_DOT(2, 2),
        DASH(6, 2),
        DASH_DOT(8, 2),
        LONG_DASH(7, 2),
        LONG_DASH_DOT(9, 2),
        LONG_DASH_DOT_DOT(10, 2);
        
        final int dash;
        final int endCap;
        
        ShapeLineDashItem(int dash, int endCap) {
            this.dash = dash;
            this.endCap = endCap;
        }
    }

    public FormatShapeLineDashAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, R.id.show_action_format_shape_line_dash);
    }
    
    @Override
    protected int getDialogTitleId() {
        return R.string.line_dash;
    }
    
    @Override
    protected DialogInterface.OnClickListener getDialogPositiveButtonListener() {
        return null;
    }
    
    @Override
    protected Object getSelection(AlertDialog dialog) {
        // The list view must carry the id Integer.MAX_VALUE. A negative position, which ListView
        // gives when nothing is selected, becomes null in selectionToData.
        return ((ListView) dialog.findViewById(Integer.MAX_VALUE)).getSelectedItemPosition();
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        int[] data = null;
        // Maps a list position to its pair; for example, 3 picks DASH and gives {6, 2}, while a
        // negative position or one of 8 or more gives null.
        if (selection != null && (Integer) selection >= 0) {
            ShapeLineDashItem[] values = ShapeLineDashItem.values();
            int index = ((Integer) selection).intValue();
            if (index < values.length) {
                ShapeLineDashItem item = values[index];
                data = new int[] { item.dash, item.endCap };
            }
        }
        return data;
    }
    
    @Override
    protected Object dataToSelection(Object data) {
        // Returns the ordinal of the matching item; for example, {6, 2} gives 3, while {-1, -1}
        // from an unstroked line, or any pair not in the list, gives -1.
        if (data != null && ((int[]) data).length > 1) {
            int[] value = (int[]) data;
            for (ShapeLineDashItem item : ShapeLineDashItem.values()) {
                if (item.dash == value[0] && item.endCap == value[1]) {
                    return Integer.valueOf(item.ordinal());
                }
            }
        }
        
        return Integer.valueOf(-1);
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected Object getData(List targets) {
        // Only shapes that can have a stroke count, and an unstroked line counts as {-1, -1}. The
        // result is the pair they all share, or null if they differ or none can have a stroke; for
        // example, {6, 2} with {6, 2} gives {6, 2}, but {6, 2} with {-1, -1} gives null.
        if (targets != null && !targets.isEmpty()) {
            int[] data = null;
            
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                IShape shape = (IShape) targets.get(i);
                if (ShapeTypeUtils.canHaveStroke(shape)) {
                    LineFormat lf = shape.getLineFormat();
                    int dash = -1;
                    int endCap = -1;
                    if (lf.isStroked()) {
                        dash = lf.getDashStyle();
                        endCap = lf.getEndCapStyle();
                    }
                    
                    if (data == null) {
                        data = new int[] { dash, endCap };
                    } else if (data[0] != dash || data[1] != endCap) {
                        data = null;
                        // One mismatch is enough to show no common style, so the loop stops early.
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
        int[] dash = (int[]) data;
        // Null or short data means selectionToData found no valid list position.
        if (targets == null || targets.isEmpty() || dash == null || dash.length < 2) {
            // do not need to render
            return false;
        }
        
        LineFormat lf = new LineFormat();
        // Marking the line stroked means that picking a dash style also turns on an outline that
        // was off.
        lf.setStroked(true);
        lf.setDashStyle(dash[0]);
        lf.setEndCapStyle(dash[1]);
        
        boolean modified = false;
        
        ShowUndoSupport undoSupport = null;
        if (getActivity() instanceof ShowEditorActivity) {
        	undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
        	undoSupport.drawingUndoManager.beginEdit();
		}
        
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

        if (undoSupport != null) {
        	undoSupport.drawingUndoManager.endEdit();
        	undoSupport.drawingUndoManager.postEdit();
		}
        
        return modified;
    }
}
