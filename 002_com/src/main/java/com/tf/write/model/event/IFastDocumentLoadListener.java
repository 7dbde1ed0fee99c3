/*
 * Receives notifications during fast document loading: default items, each loaded story element,
 * and the end.
 */
package com.tf.write.model.event;

import com.tf.write.model.Story;

public interface IFastDocumentLoadListener {

	public void createDefaultItems();
	public void loadedElement(Story.Element element);
	public void end();
	
}
