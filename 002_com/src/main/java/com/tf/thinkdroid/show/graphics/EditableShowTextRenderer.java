/*
 * Draws shape text for the editor and gives empty placeholders prompt text. checkValid accepts any
 * non-empty document, and an empty one only when its shape is a placeholder. getRootView then lays
 * out either the document itself or, for an empty placeholder, a clone holding a prompt chosen by
 * placeholder type and styled with the original's first character attributes.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.text.RootView;

/**
 * This is a class that has the role to draw a virtual text for empty placeholders. 
 * 
 */
public final class EditableShowTextRenderer extends ShowTextRenderer {

	/**
	 * Constructor.
	 */
	public EditableShowTextRenderer(Context context) {
		super(context);
	}
	
	@Override
	protected final boolean checkValid(DefaultStyledDocument doc) {
		
		IShape shape = doc.getShapeObject();
		int docLength = doc.getLength();
		
		boolean isPlaceholder = PlaceholderUtil.isPlaceholder(shape);
		// Example: a non-placeholder with length 0 is invalid; a placeholder with length 0, or any
		// shape with length 5, is valid.
		boolean isValid = (isPlaceholder && docLength == 0) ? true : false;
		isValid = isValid ? isValid : docLength != 0;
		
		return isValid;
	}

	/**
	 * For an empty placeholder document, a copy holding a virtual text is rendered. 
	 */
	@Override
	protected final RootView getRootView(Context context,
			DefaultStyledDocument doc, float contentWidth, float contentHeight) {

		IShape shape = doc.getShapeObject();
		int docLength = doc.getLength();
		
		boolean isEmptyPlaceholder = PlaceholderUtil.isPlaceholder(shape) && docLength == 0;
		// The body prompt stays in use for any placeholder type the switch does not name.
		String virtualText = context.getString(R.string.show_virtualtext_body);
		RootView rootView;
		
		if (isEmptyPlaceholder) {
			
			// The prompt goes into a clone, so the shape's own document stays empty.
			DefaultStyledDocument tempDoc = doc.cloneDocument();

			int phType = PlaceholderUtil.getPlaceholderType(shape);
			
			// Placeholder type codes: 1, 7 title; 16 picture; 8 subtitle
			switch (phType) {

			case 1:
			case 7:
				virtualText = context.getString(R.string.show_virtualtext_title);
				break;
				
			case 16:
				virtualText = context.getString(R.string.show_virtualtext_picture);
				break;

			case 8:
				virtualText = context.getString(R.string.show_virtualtext_subtitle);
				break;
			}

			TextDocumentUtilities.insertDocumentText2(tempDoc, 0, virtualText);
			// Attributes of the original's first character element give the prompt the
			// placeholder's own character style.
			SimpleAttributeSet tempAttr = new SimpleAttributeSet(doc.getCharacterElement(0).getAttributes());
			tempDoc.setCharacterAttributes2(0, virtualText.length(), tempAttr, false);
			rootView = new RootView(context, tempDoc, contentWidth, contentHeight, 1f);
		} else {
			rootView = new RootView(context, doc, contentWidth, contentHeight, 1f);
		}
		
		// Children are loaded in both branches before the view is returned.
		rootView.loadChildren();
		
		return rootView;
	}
}
