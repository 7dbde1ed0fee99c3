/*
 * Undoable-edit event that also carries an int attribute value, fixed at construction and read
 * back through getAttributes.
 */
package com.tf.write.model.undo.event;

import javax.swing.undo.UndoableEdit;

public class AttributedUndoableEditEvent extends UndoableEditEvent
{
	private static final long serialVersionUID = 7515046466000118195L;
	private final int attrs;
	
    public AttributedUndoableEditEvent( Object source, 
                                UndoableEdit edit, int attrs_ ) 
    {
        super(source, edit);
        this.attrs = attrs_;
    }
        
    public final int getAttributes() {
    	return attrs;
    }
}
