/*
 * Undoable record of one element's attribute index change. The constructor captures the element's
 * current index as the original, undo writes that original back, and redo writes the new one.
 */
package com.tf.write.model.undo.event;

import com.tf.write.model.Story;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class AttributeUndoableEdit extends AbstractUndoableEdit
{
	
	private static final long serialVersionUID = 1L;
 
	protected Story.Element element;
	protected int newAttributes;
	protected boolean isReplacing;
	protected int orgAttributes;
    
	public AttributeUndoableEdit (Story.Element element_, int attributes_, boolean isReplacing_)
	{
		super();
		this.element = element_;
		this.newAttributes = attributes_;
		this.isReplacing = isReplacing_;
		// The original is read here, so the edit must be built before the element's attributes
		// change; built afterward, undo would restore the new value.
		this.orgAttributes = element_.getAttributes();
	}
    
    @Override
    public final void redo() throws CannotRedoException
    {
        super.redo();
        element.setAttributes(newAttributes);
    }

    @Override
    public final void undo() throws CannotUndoException
    {
        super.undo();
    	element.setAttributes(orgAttributes);
    }
	
	public final Story.Element getElement() {
		return this.element;
	}

	public final int getNewAttributes() {
		return this.newAttributes;
	}

	
	public final int getOrgAttributes() {
		return this.orgAttributes;
	}
	
}
