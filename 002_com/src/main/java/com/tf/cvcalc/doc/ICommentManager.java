/*
 * Adds cell comments, with an option for whether they show, and creates a comment shape for a
 * sheet.
 */
package com.tf.cvcalc.doc;

import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.ASheet;

public interface ICommentManager {
	
	void addComment(CVComment comment);

	void addComment(CVComment comment, boolean show);
	IShape createCommentShape(ASheet sheet);
	
}
