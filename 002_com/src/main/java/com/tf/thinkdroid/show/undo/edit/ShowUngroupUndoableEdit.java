package com.tf.thinkdroid.show.undo.edit;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.action.FormatShapeGroupAction;
import com.tf.thinkdroid.show.action.FormatShapeUngroupAction;
import com.tf.thinkdroid.show.undo.SUndoableEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/** record ungroup operation */
public class ShowUngroupUndoableEdit extends SUndoableEdit {
	/** container slide */
	private Slide container;
	
	/** the group shape which is to ungroup */
	private GroupShape grShape;
	
	/** the children of the group shape */
	private ShapeRange children;
	
    /** create a new ungroup operation undoableedit 
     * @param container the editor activity.
     * @param i_container the container slide which contains a shape which is to ungroup.
     * @param i_grShape the group shape which is to do ungrouping.
     * @param children the group shape's children which is to check to record changed ordering if undo or redo are executed. */
	public ShowUngroupUndoableEdit(
			final ShowEditorActivity container, Slide i_container, GroupShape i_grShape, ShapeRange children){
		super(container);
		this.container = i_container;
		this.grShape = i_grShape;
		this.children = children;
	}
	
	/**
	 * Drops the slide reference once the edit can no longer be undone or redone.
	 */
	public final void die(){
		super.die();
		this.container = null;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public final void redo() throws CannotRedoException {
		super.redo();
		IShapeList shapeList = container.getShapeList();
		
		// 1. clear group shape
		int idx = shapeList.indexOf(grShape);		
		shapeList.remove(idx);
		
		// 2. add children to selection
		ShapeRange shapes = FormatShapeUngroupAction.ungroup(grShape, container);
		for (int i = 0; i < shapes.size(); i++) {
			IShape shape = shapes.get(i);
			shape.setSelected(true);
			// Children go in consecutively from the group's old index, keeping their relative
			// order.
			shapeList.add(idx + i, shape);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public final void undo() throws CannotUndoException {
		super.undo();
		IShapeList shapeList = container.getShapeList();
		// After the loop idx holds the position of the last removed child; the group is reinserted
		// there, and each removal shifts later indices down.
		int idx = 0;
		for( int i = 0; i < children.size(); i++){
			IShape shape = children.get(i);
			shape.setSelected(false);
			idx = shapeList.indexOf(shape);
			shapeList.remove(idx);
		}
		
		// Regrouping happens before the group is added back so it enters the list with its
		// children already attached.
		FormatShapeGroupAction.group(grShape, children, true);
		shapeList.add(idx, grShape);
		grShape.setSelected(true);
	}

}
