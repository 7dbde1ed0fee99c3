/*
 * Marker edit, typed as an UndoGroupEvent, holding a Range set once at construction, which its
 * constructor doc names as the range worked on at undo.
 */
package com.tf.write.model.undo.event;

import com.tf.write.model.Range;

import javax.swing.undo.AbstractUndoableEdit;

public class UndoGroupStartEvent extends AbstractUndoableEdit implements UndoGroupEvent
{

	private static final long serialVersionUID = 1L;
	private Range range;
	
	/**
	 * undo 시 작업될 range
	 * @param range_
	 */
	public UndoGroupStartEvent(Range range_)
	{
		super();
		this.range = range_;
	}

	public final Range getRange() {
		return range;
	}
	
}
