/*
 * Places a drawing shape inline in a line of text, sized from the shape's net dimensions, and
 * paints it centered within that box. For the shape and every child of a group shape, each text
 * box that names a story gets its own text box story view, sized to the box minus its rotated
 * margins. That view is registered in the document view under the story id and replaces any
 * earlier one. When painting, the shape is drawn first and its text boxes are painted on top,
 * loading any text box view that is missing.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Story;
import com.tf.write.util.Converter;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * This inserts a shape into the text flow.
 *
 */
public final class InlineShapeRunView extends StyledRunView {

	IShape mShape;
	
	private AbstractView mParent;
	private float mHeight;

	public InlineShapeRunView(IShape shape, AbstractView parent) {
		super();

		mShape = shape;
		mParent = parent;

		Dimension dim = DrawingUtilities.getAutoShapeNetDimension(mShape);

		mHeight = dim.height;
		// Width is the inherited run width, and mHeight is the box height that paint() centers the
		// shape in.
		width = dim.width;
		
		loadTextBox(shape, mParent);
	}
	
	private void loadTextBox(IShape shape, AbstractView parent) {
		if (shape instanceof GroupShape) {
			GroupShape groupdShape = (GroupShape) shape;
			int count = groupdShape.countChildren();
			for (int i = 0; i < count; i++) {
				IShape child = groupdShape.getChild(i);
				loadTextBox(child, parent);
			}
		} else {
			IClientTextbox clientTextBox = shape.getClientTextbox();
			// A story id of −1 means the text box has no story, so no view is created.
			if (clientTextBox != null && clientTextBox instanceof DrawingClientTextBox) {
				int storyId = ((DrawingClientTextBox) clientTextBox).getTextBoxStory();
				if (storyId != -1) {
					Story story = mParent.getElement().getDocument().getStory(storyId);
					Rectangle bounds = shape.getTextboxRect().getTextBoxBounds(shape, DrawingUtilities.getBounds(shape));
					float width = (float) bounds.getWidth();
					float height = (float) bounds.getHeight();
					
					Insets insets = null;
					TextFormat textFormat = shape.getTextFormat();
					if (textFormat != null) {
						// top, left, bottom, right
						insets = new Insets(textFormat.getMarginTop(), textFormat.getMarginLeft(), textFormat.getMarginBottom(), textFormat.getMarginRight());

						// left, right, top, bottom
						insets = DrawingUtilities.rotateMargin(shape, Math.round(insets.left), Math.round(insets.right), Math.round(insets.top), Math.round(insets.bottom));
						
						width -= (insets.left + insets.right);
						height -= (insets.top + insets.bottom);
					}
					
					
					TextboxStoryView textBoxView = new TextboxStoryView(parent, story, width, height);
					textBoxView.loadChildren(width);
					if (insets != null) {
						textBoxView.mRelativeXFromLine = insets.left;
						textBoxView.mRelativeYFromLine = insets.top;
					}
					// Registering under the story id replaces any view already stored there, so
					// the text box is painted with the newest layout.
					DocumentView docView = parent.mRootView.getDocumentView();
						
					StoryView originView = docView.getStoryView(storyId);
					if (originView != null) {
						docView.removeStoryView(originView);
					}
					docView.setStoryView(storyId, textBoxView);
				}
			}
		}
	}
	
	private void paintTextBox(RootView root, IShape shape, float originX, float originY, CanvasContext context) {
		if (shape instanceof GroupShape) {
			GroupShape groupdShape = (GroupShape) shape;
			int count = groupdShape.countChildren();
			for (int i = 0; i < count; i++) {
				IShape child = groupdShape.getChild(i);
				paintTextBox(root, child, originX, originY, context);
			}
		} else {
			IClientTextbox clientTextBox = shape.getClientTextbox();
			if (clientTextBox != null && clientTextBox instanceof DrawingClientTextBox) {
				int storyId = ((DrawingClientTextBox) clientTextBox).getTextBoxStory();
				if (storyId != -1) {
					DocumentView docView = root.getDocumentView();
						
					TextboxStoryView textBoxView = (TextboxStoryView) docView.getStoryView(storyId);
					// When no view is registered yet, the text box is loaded on demand and the
					// lookup is repeated.
					if (textBoxView == null) {
						loadTextBox(shape, this.mParent);
						textBoxView = (TextboxStoryView) docView.getStoryView(storyId);
					}
					
					Rectangle bounds = shape.getTextboxRect().getTextBoxBounds(shape, DrawingUtilities.getBounds(shape));
					// The clip starts at the text box origin, but its size comes from the run's
					// width and height, not from the text box bounds.
					textBoxView.paint(context, new Rectangle(Math.round(bounds.x + originX), Math.round(bounds.y + originY), Math.round(width), Math.round(mHeight)), bounds.x + originX, bounds.y + originY);
				}
			}
		}
	}
	
	public final void paint(RootView root, CanvasContext context, float pageX, float pageY) {

		float width = this.width;
		float height = mHeight;

		if (context.isPicturePlaceholderVisible) {
			float x = pageX;
			// The placeholder box ends at pageY, so pageY is the bottom of the run.
			float y = pageY - height;
			float w = width;
			float h = mHeight;

			float sX = Converter.twip2pixel(x);
			float sY = Converter.twip2pixel(y);

			float eX = sX + Converter.twip2pixel(w);
			float eY = sY + Converter.twip2pixel(h);

			context.canvas.drawRect(sX, sY, eX, eY, context.getStrokePaint());

		} else {
			Rectangle bounds = DrawingUtilities.getBounds(mShape);

			// Centers the shape in the run box: with a width of 1000 and shape bounds of 800, x
			// shifts by 100; with mHeight 600 and a shape height of 400, y is pageY − 500, leaving
			// 100 above and below.
			float x = pageX + (this.width - bounds.width) / 2;
			float y = pageY - (mHeight + bounds.height) / 2;
			float w = bounds.width;
			float h = bounds.height;

			float sX = Converter.twip2pixel(x);
			float sY = Converter.twip2pixel(y);

			float sW = Converter.twip2pixel(w);
			float sH = Converter.twip2pixel(h);
			
			float zoom = context.zoom;
		
			Canvas canvas = context.canvas;		
			float iScale = 1 / zoom;
			int saveCount = canvas.save();		
			// Scaling the canvas by 1/zoom while the coordinates are multiplied by zoom lets the
			// shape be drawn in device pixels; restoreToCount then undoes the scaling.
			canvas.scale(iScale, iScale);

			context.drawShape(mShape, (int)this.width, (int)this.mHeight, sX * zoom, sY * zoom, sW * zoom, sH * zoom, zoom);		
			
			canvas.restoreToCount(saveCount);

			// Text boxes are painted after the shape, so text lies over it, with the pixel origin
			// converted back to twips.
			paintTextBox(root, mShape, Converter.pixel2twip(sX), Converter.pixel2twip(sY), context);
		}
	}

}
