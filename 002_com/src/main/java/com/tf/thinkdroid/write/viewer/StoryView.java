/*
 * Lays out a Story's content root as a column stacked top to bottom, keeping the Story itself in
 * mStory.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Story;

public abstract class StoryView extends ColumnView {

	public Story mStory;

	public StoryView(AbstractView container, Story story) {
		super(container, story.getContentRootElement());
		this.mStory = story;
	}

	@Override
	public float getHeight() {
		
		// On a vertical axis, child heights add up (10 and 25 give 35); otherwise the tallest
		// child wins (25).
		Axis axis = getAxis();
		boolean isVertical = axis.isVertical();

		int childCount = getViewCount();

		float result = 0;
		for (int i = 0; i < childCount; i++) {
			AbstractView childView = getView(i);
			if (childView != null) {
				if (isVertical) {
					result += childView.getHeight();
				} else {
					result = Math.max(result, childView.getHeight());
				}
			}
		}
		return result;
	}
	
	@Override
	public final Axis getAxis() {
		return Axis.topToBottom;
	}
}
