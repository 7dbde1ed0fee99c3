/*
 * Declares an undo manager that receives undoable edits as a Swing listener, undoes and redoes
 * them, and discards them.
 */
package com.tf.thinkdroid.calc.edit.undo;

import javax.swing.event.UndoableEditListener;

public interface IUndoManager extends UndoableEditListener {
	
	public boolean canUndo();
	
	public boolean canRedo();
	
	public void undo(); 
	
	public void redo();
	
	public void discardAllEdits();
	
	public void discardEditSource(Object editSource);
	
}
