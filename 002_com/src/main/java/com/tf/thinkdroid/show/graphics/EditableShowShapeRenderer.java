/*
 * Renders a shape for the slide editor. A picture placeholder that is also an empty object
 * placeholder gets a prompt string drawn in a reduced body style, built as a throwaway styled
 * document and laid out in a RootView. Other text goes to a lazily created
 * EditableShowTextRenderer, except for empty placeholders on layout slides and the shape being
 * edited in text edit mode, which draw no text here. The context must be a ShowEditorActivity,
 * since drawText casts it to reach the mode handler.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MasterStyleTextType;
import com.tf.show.doc.text.ShowStyleConstants;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowModeHandler;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Rectangle;

/**
 * This is a class created for editable(editing) shape.
 * 
 */
public final class EditableShowShapeRenderer extends ShowShapeRenderer {

	/**
	 * Created on the first drawText call that gets past the skip checks, then reused for every
	 * later call on this renderer.
	 */
	private EditableShowTextRenderer editableShowTextRenderer = null;

	public EditableShowShapeRenderer(Context context, IShape shape, boolean drawGuides, boolean isLayout) {
		super(context, shape, drawGuides, isLayout);
	}
	
	// For drawing virtual text
	/** 
	 * In Show, an empty picture placeholder can have a virtual text.
	 */
	@Override
	protected final boolean canDisplayVirtualText(IShape shape) {
		
		boolean isPicturePlaceholder = PlaceholderUtil.isPicturePlaceholder(shape);
		boolean isEmptyObjectPlaceholder = PlaceholderUtil.isEmptyObjectPlaceholder(shape);
		
		// Both checks must hold: the shape has to be a picture placeholder and still have no
		// object in it.
		return isPicturePlaceholder && isEmptyObjectPlaceholder;
	}
	
	@Override
	protected final void drawObjectVirtualText(Canvas canvas, IShape shape) {
		
		// The shape's drawing group container is cast to ShowDoc; its default master supplies the
		// first-level body text style.
		ShowDoc showDoc = (ShowDoc)shape.getContainer().getDrawingGroupContainer();
		
		// Apply a master style for a static virtual text
		SimpleAttributeSet set = new SimpleAttributeSet(
				showDoc.getDefaultMaster().getMasterTextStyle(MasterStyleTextType.BODY, 0));
		
		// fontSize attribute is 0.8 times smaller than master's
		int fontSize = (int)(ShowStyleConstants.getFontSize(set) * 0.8f);
		// The int cast truncates, so a master size of 18 becomes 14 (from 14.4), and 40 becomes
		// 32.
		ShowStyleConstants.setFontSize(set, fontSize);
		
		// Make a virtual text document
		DefaultStyledDocument doc = new DefaultStyledDocument();
		doc.setShapeObject(shape);
		
		String virtualText = context.getString(R.string.show_virtualtext_picture);
		TextDocumentUtilities.insertDocumentText2(doc, 0, virtualText);
		doc.setCharacterAttributes2(0, virtualText.length(), set, false);
		
		// Set bulletOn false only for ShowShapeRenderer
		ShowStyleConstants.setBulletOn(set, false);
		// The bullet flag is cleared after the character attributes are set and before the
		// paragraph attributes, so the prompt paragraph has no bullet.
		doc.setParagraphAttributes1(0, virtualText.length(), set, false);
		
		// Get textbox area
		Rectangle clientRect = ShowUtil.getBounds(shape);
		Rectangle textboxRect = shape.getTextboxRect().getTextBoxBounds(shape, clientRect, true);
		
		// Calculate the fitness textbox area according to default textInset
		TextFormat textFormat = new TextFormat();
		int textInsetH = textFormat.getMarginLeft() + textFormat.getMarginRight();
		int textInsetV = textFormat.getMarginTop() + textFormat.getMarginBottom();
		// Content size is the textbox size less the left+right and top+bottom margins of a default
		// TextFormat, converted from twips to pixels for the RootView.
		float twipWidth = (float)textboxRect.getWidth() - textInsetH;
		float contentMaxWidth = ShowUtils.twipToPixel(twipWidth);
		float twipHeight = (float)textboxRect.getHeight() - textInsetV;
		float contentMaxHeight = ShowUtils.twipToPixel(twipHeight);

		// Make a rootview & loadchildren
		RootView rootView = new RootView(context, doc, contentMaxWidth, contentMaxHeight, 1f);
		rootView.loadChildren();

		// Translate & draw
		int left = Math.round(ShowUtils.twipToPixel(textInsetH));
		int top = Math.round(ShowUtils.twipToPixel(textInsetV));

	    // Restoring to the saved count undoes the translate, so the caller's canvas is left as it
	    // was.
	    int saveCount = canvas.save();
		canvas.translate(left, top);
		rootView.draw(canvas);
	    canvas.restoreToCount(saveCount);
	}
	
	@Override
	protected final void drawText(Canvas canvas, IShape shape, TextFormat txFormat, 
			IClientTextbox clientTextbox, int shapeWidthPx, int shapeHeightPx, IDrawingCancelInfo cancelInfo) {
		
		// No text...just paint background!!
		boolean isNoText = isLayout && PlaceholderUtil.isEmptyPlaceholder(shape);
		if (isNoText) {
			return;
		}
		
		// Throws ClassCastException if the context is not a ShowEditorActivity.
		ShowModeHandler modeHandler = ((ShowEditorActivity)context).getModeHandler();

		// The shape being edited draws no text here
		boolean isTextEditMode = modeHandler.isTextEditMode();
		if (isTextEditMode) {
			
			IShape s = modeHandler.getEditingShape();
			// Only the shape being edited is skipped; other shapes still draw their text while
			// text edit mode is on.
			if (s != null && s.equals(shape) == true) {
				return;
			}
		}
		
		if (editableShowTextRenderer == null) {
			editableShowTextRenderer = new EditableShowTextRenderer(context);
		}

		// The editable text renderer also handles empty placeholders, giving them prompt text.
		editableShowTextRenderer.drawText(
				context, canvas, shape, txFormat, clientTextbox, shapeWidthPx, shapeHeightPx, cancelInfo);
	}
}
