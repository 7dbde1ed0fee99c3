/*
 * Marker edit, typed as an UndoGroupEvent, that carries no data of its own.
 */
package com.tf.write.model.undo.event;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoGroupEndEvent extends AbstractUndoableEdit implements UndoGroupEvent
{

	private static final long serialVersionUID = 1L;

	public UndoGroupEndEvent()
	{
		super();
	}

}
