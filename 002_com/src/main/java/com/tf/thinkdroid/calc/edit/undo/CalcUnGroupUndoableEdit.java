package com.tf.thinkdroid.calc.edit.undo;

import com.tf.calc.doc.Sheet;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.action.FormatShapeGroup;
import com.tf.thinkdroid.calc.edit.action.FormatShapeUnGroup;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * It supports ungrouping. 
 *
 */
public class CalcUnGroupUndoableEdit extends AbstractUndoableEdit {

    // editor activity.
    private CalcEditorActivity activity;
    // the group shape holder.
    private Sheet container;
    // group shape to be ungrouped.
    private GroupShape grShape;
    // group's children.
    private ShapeRange children;

    /**
     * children is kept so undo can rebuild the same group from them.
     */
    public CalcUnGroupUndoableEdit(CalcEditorActivity activity, Sheet container, GroupShape grShape, ShapeRange children) {
        this.activity = activity;
        this.container = container;
        this.grShape = grShape;
        this.children = children;
    }

    /**
     * @see javax.swing.undo.AbstractUndoableEdit#die()
     */
    public final void die() {
        super.die();
        container = null;
    }

    /**
     * redo.
     */
    public final void redo() throws CannotRedoException {
        super.redo();
        IShapeList oldList = container.getShapeList();
        // get index
        int idx = oldList.indexOf(grShape);
        // remove from the old list.
        grShape.setSelected(false);
        // The group is removed at idx, and its children are inserted from idx on, in order, so
        // they take the group's place in the list.
        oldList.remove(idx);

        // ungroup.
        ShapeRange children = FormatShapeUnGroup.ungroup(grShape, activity.getBookView(), container);
        for (int i = 0; i < children.size(); i++) {
            IShape curShape = children.get(i);
            // add curShape to the container.
            oldList.add(idx + i, curShape);
            curShape.setSelected(true);
        }
        // notify the change.
        activity.fireEvent(CVMutableEvent.obtain(this, "changeShapeGroup", null, null));
    }

    /**
     * undo.
     */
    public final void undo() throws CannotUndoException {
        super.undo();
        IShapeList oldList = container.getShapeList();
        // get proper positions.
        int idx = 0;
        // After the loop, idx holds the index of the last child removed, and the group is put back
        // there.
        for (int i = 0; i < children.size(); i++) {
            IShape curShape = children.get(i);
            // disappear from the container.
            curShape.setSelected(false);
            // get shape's position in the container.
            idx = oldList.indexOf(curShape);
            // do remove.
            oldList.remove(idx);
        }

        // group again.
        FormatShapeGroup.group(activity.getBookView(), grShape, children);

        // Grouping happens before reinsertion, so the list receives the rebuilt group.
        oldList.add(idx, grShape);
        grShape.setSelected(true);

        // notify the change.
        activity.fireEvent(CVMutableEvent.obtain(this, "changeShapeGroup", null, null));
    }
}
