package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.FloatingObjectView;
import com.tf.write.model.Story;

import java.util.ArrayList;

/**
 * The {@code IFloatingContainerView} is the interface which the class which has FloatingObjects should
 * implement. This interface defines the common methods of that class.
 */
public interface IFloatingContainerView {
	
	/**
	 * Adds the given floating object view with the start position to the current container.
	 * 
	 * @param floatingObjectView The view of the floating object
	 * @return true if the floating object view is added successfully; otherwise false (in case of,
	 * that the current did not have the position at the given position.)
	 */
	boolean addFloatingObjectView(FloatingObjectView floatingObjectView);

	/**
	 * Get the FloatingObjectView for the view.
	 * 
	 * @param element The element to get the FloatingObjectView.
	 * @return The FloatingObjectView if it exists for the view; otherwise, null is returned.
	 */
	FloatingObjectView getFloatingObjectView(Story.Element element);
	
	/**
	 * Returns the floating object views matching the given arguments.
	 */
	ArrayList<FloatingObjectView> getFloatingObjectViews(int styleId, int lineStartPos, int dcToParaVertical);
	
	/**
	 * multiple selects which wrapping area is returned.
	 */
	FloatingObjectWrappingArea getFloatingObjectWrappingArea(boolean multiple);
	
	/**
	 * Recomputes the wrapping area from the current floating object views.
	 */
	void updateFloatingObjectWrappingArea();
}
