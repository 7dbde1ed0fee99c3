package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Position;
import com.tf.write.model.Story;

import java.awt.Rectangle;

/**
 * The footnote story view.
 */
public final class FootnoteStoryView extends StoryView {

	/**
	 * constructor
	 * @param pParent the parent
	 * @param story the story
	 */
	public FootnoteStoryView(AbstractView pParent, Story story) {
		super(pParent, story);
	}
	
	/** @return the section element of this story. */
	public final Story.Element getSectionElement() {
		
		// Assumes the parent is always a ColumnView; another parent type throws
		// ClassCastException.
		return
			((ColumnView) getParent()).getSectionElement();
	}
	
	/** the Position to Location, using the summed offset of all ancestor views */
	public final Rectangle modelToView(float pX, float pY, int pOffset, int direction, Position.Bias b) {
		// Offsets of all ancestors are summed, so the given pX and pY are ignored and replaced by
		// the absolute position.
		AbstractView parent = this;
		float ox = 0;
		float oy = 0;
		while(true) {
			parent = parent.getParent();
			if(parent == null) {
				break;
			}			
			ox += parent.getX();
			oy += parent.getY();
		}
		return super.modelToView(ox, oy, pOffset, direction, b);
	}
}
