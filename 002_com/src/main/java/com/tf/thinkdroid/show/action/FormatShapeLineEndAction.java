/*
 * Lets the user pick a pair of start and end arrowheads for the selected shapes from a fixed list.
 * getData reads the pair the strokable shapes share, and dataToSelection turns it into a list
 * position. getSelection reads the chosen position from the dialog's list view, and
 * selectionToData maps a position back to a pair. commit writes the pair into a new stroked
 * LineFormat for each shape that can carry arrows. Positions are enum ordinals, so the constant
 * order ties the list to the pairs.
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

public final class FormatShapeLineEndAction extends FormatShapeAction {

    // Pairs of start and end arrow head types
    private enum ShapeLineEndItem {
        /**
         * The ordinal is the list position; for example, STYLE_04 sits at position 3 and gives
         * head 5 and tail 5.
         */
        STYLE_01(0, 0),
        STYLE_02(0, 5),
        STYLE_03(5, 0),
        STYLE_04(5, 5),                
        STYLE_05(0, 1),
        STYLE_06(1, 0),
        STYLE_07(1, 1),                
        STYLE_08(3, 1),                
        STYLE_09(4, 1),                
        STYLE_10(3, 3),                
        STYLE_11(4, 4);
        
        final int head;
        final int tail;
        
        ShapeLineEndItem(int head, int tail) {
            this.head = head;
            this.tail = tail;
        }
    }

    public FormatShapeLineEndAction(ShowEditorActivity systemEditor, int id) {
        super(systemEditor, R.id.show_action_format_shape_line_end);
    }
    
    @Override
    protected int getDialogTitleId() {
        return R.string.line_end;
    }
    
    @Override
    protected DialogInterface.OnClickListener getDialogPositiveButtonListener() {
        return null;
    }
    
    @Override
    protected Object getSelection(AlertDialog dialog) {
        // The list view must carry the id Integer.MAX_VALUE. With nothing selected the position is
        // negative, and selectionToData then gives null.
        return ((ListView) dialog.findViewById(Integer.MAX_VALUE)).getSelectedItemPosition();
    }
    
    @Override
    protected Object selectionToData(Object selection) {
        int[] data = null;
        // Maps a position to its pair; for example, 7 picks STYLE_08 and gives {3, 1}, while a
        // negative position or one of 11 or more gives null.
        if (selection != null && (Integer) selection >= 0) {
            ShapeLineEndItem[] values = ShapeLineEndItem.values();
            int index = ((Integer) selection).intValue();
            if (index < values.length) {
                ShapeLineEndItem item = values[index];
                data = new int[] { item.head, item.tail };
            }
        }
        return data;
    }
    
    @Override
    protected Object dataToSelection(Object data) {
        // Returns the ordinal of the matching item; for example, {3, 1} gives 7, while {-1, -1}
        // from an unstroked line, or an unlisted pair, gives -1.
        if (data != null && ((int[]) data).length > 1) {
            int[] value = (int[]) data;
            for (ShapeLineEndItem item : ShapeLineEndItem.values()) {
                if (item.head == value[0] && item.tail == value[1]) {
                    return Integer.valueOf(item.ordinal());
                }
            }
        }
        
        return Integer.valueOf(-1);
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected Object getData(List targets) {
        // The result is the pair every strokable shape shares, with an unstroked line counting as
        // {-1, -1}. It is null when the shapes differ or none can have a stroke; for example, {5,
        // 5} with {0, 5} gives null.
        if (targets != null && !targets.isEmpty()) {
            int[] data = null;
            
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                IShape shape = (IShape) targets.get(i);
                if (ShapeTypeUtils.canHaveStroke(shape)) {
                    LineFormat lf = shape.getLineFormat();
                    int head = -1;
                    int tail = -1;
                    if (lf.isStroked()) {
                        head = lf.getStartArrowHead();
                        tail = lf.getEndArrowHead();
                    }
                    
                    if (data == null) {
                        data = new int[] { head, tail };
                    } else if (data[0] != head || data[1] != tail) {
                        data = null;
                        // The first mismatch settles the result, so the loop stops early.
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
        // Marking the line stroked means that choosing arrowheads also turns on an outline that
        // was off.
        lf.setStroked(true);
        lf.setStartArrowHead(dash[0]);
        lf.setEndArrowHead(dash[1]);
        
        boolean modified = false;
        
        ShowUndoSupport undoSupport = null;
        if (getActivity() instanceof ShowEditorActivity) {
        	undoSupport = ((ShowEditorActivity) getActivity()).getUndoSupport();
        	undoSupport.drawingUndoManager.beginEdit();
		}
        
        int size = targets.size();        
        for (int i = 0; i < size; i++) {
            IShape shape = (IShape) targets.get(i);
            // Only shapes that can carry arrows are changed; other selected shapes are left alone
            // and do not count toward modified.
            if (ShapeTypeUtils.canHaveArrow(shape)) {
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
