/*
 * Picks the drawing container for an Android document based on the story being edited, and
 * otherwise uses the parent's choice.
 */
package com.tf.write.model.undo;

import com.tf.drawing.IDrawingContainer;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Document;
import com.tf.write.model.XML;

public final class WriteAndroidDrawingUndoManager extends WriteDrawingUndoManager{

    public WriteAndroidDrawingUndoManager(Document doc){
        super(doc);
    }
	@Override
    public final IDrawingContainer getActiveContainerDocument() {
		IDrawingContainer dc;
		if (doc instanceof AndroidDocument) {
			// Container 1 is used when the current story's root element tag is w_hdr or w_ftr, and
			// container 0 for any other tag.
			int isHF = -1;
			XML.Tag tag = ((AndroidDocument) doc).getCurrentStory().getContentRootElement().getTag();
			if (tag == XML.Tag.w_hdr || tag == XML.Tag.w_ftr) {
				isHF = 1;
			} else {
				isHF = 0;
			}
			dc = doc.getDrawingGroupContainer().getDrawingContainer(isHF);
		} else {
			dc = super.getActiveContainerDocument();
		}
		return dc;
	}
}
