/*
 * Groups a set of slide shapes into one group shape on redo and splits the group back into its
 * children on undo. Each direction also sets the slide's animation timing for that state. Undo
 * fills children from FormatShapeUngroupAction.ungroup, and redo reads that field, so redo can
 * only run after an undo on the same instance. lastShapeList holds the shape order that undo uses
 * to put each child back in place.
 */
package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.ChildBounds;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.action.FormatShapeUngroupAction;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import java.awt.Rectangle;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class ShowGroupUndoableEdit extends SUndoableEdit {

    private Slide container;
    private GroupShape grShape;
    /**
     * Null until undo runs; it then holds the children produced by ungrouping, which redo moves
     * back into the group.
     */
    private ShapeRange children;
    private ShapeRange lastShapeList;
    private SlideTiming exTiming;
    private SlideTiming currentTiming;
    
    public ShowGroupUndoableEdit(ShowEditorActivity activity, Slide container, GroupShape grShape, ShapeRange lastShapeList, 
                                    SlideTiming exTiming, SlideTiming currentTiming) {
        super(activity);
        this.container = container;
        this.grShape = grShape;
        this.lastShapeList = lastShapeList;
        this.exTiming = exTiming;
        this.currentTiming = currentTiming;
    }

    @Override
    public final void die() {
        super.die();
        container = null;
    }

    /**
     * @see com.tf.thinkdroid.show.undo.SUndoableEdit#redo()
     */
    @Override
    public final void redo() throws CannotRedoException {
        super.redo();
        container.setTiming(currentTiming);
        IShapeList shapeList = container.getShapeList();
        shapeList.rangeSelected().setSelected(false);

        // Child bounds are stored as ratios of this group rectangle, built by createRatioBounds,
        // rather than as absolute slide coordinates.
        Rectangle bounds = ShowUtil.getBounds(grShape);
        int index = 0;
        for(int i = 0; i < children.size(); i++) {
            //시트에서 떼고
            IShape shape = children.get(i);
            // index keeps the position of the last child removed, read before that removal. With
            // children at 2 and 5, the first removal shifts the second child to 4, so the group is
            // inserted at 4.
            index = shapeList.indexOf(shape);
            shapeList.remove(index);
            //그룹에 붙이고
            shape.setContainer(grShape);
            ChildBounds cb = new ChildBounds(DrawingUtil.createRatioBounds(bounds, ShowUtil.getBounds(shape)));
            shape.setBounds(cb);
            grShape.addChild(shape);
        }
        shapeList.add(index, grShape);
        grShape.setSelected(true);
    }
    
    /**
     * @see com.tf.thinkdroid.show.undo.SUndoableEdit#undo()
     */
    @Override
    public final void undo() throws CannotUndoException {
        super.undo();
        
        container.setTiming(exTiming);
        IShapeList shapeList = container.getShapeList();
        shapeList.rangeSelected().setSelected(false);
        shapeList.remove(grShape);
        children = FormatShapeUngroupAction.ungroup(grShape, container);
        for(int i = 0; i < children.size(); i++) {
            IShape shape = children.get(i);
            shape.setSelected(true);
            // Children are inserted in their list order at their positions in lastShapeList, and
            // each one is selected.
            shapeList.add(lastShapeList.indexOf(shape), shape);
        }
    }
}
