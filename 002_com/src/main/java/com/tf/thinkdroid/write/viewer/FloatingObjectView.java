/*
 * Builds the view for a floating drawing shape in a write document: it sizes itself from the shape
 * bounds, computes the area that surrounding text must wrap around, and paints the shape and any
 * text inside it. During initialize, which the constructor and relayout both call, every
 * DrawingClientTextBox in the shape tree (walking into group children) gets a TextboxStoryView,
 * registered in the document view under its story id. paint and modelToView later look those views
 * up by story id, so initialize must run before either finds text. Positions and sizes here are in
 * twips and are converted to pixels only when drawing.
 */
package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;

import com.tf.base.TFLog;
import com.tf.drawing.AutoShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.write.viewer.formatting.FormattingUtils;
import com.tf.write.drawing.DrawingUtilities;
import com.tf.write.model.DrawingClientTextBox;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Story;
import com.tf.write.util.Converter;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

/**
 * The floating shape view.
*/
public final class FloatingObjectView extends AbstractCompositeView {

	/** floating shape */
	public IShape mShape;

	/** floating shape size */
	private int mWidth, mHeight;
	
	/**
	 * constructor
	 */
	public FloatingObjectView(AbstractView pParent, Story.Element pElement, IShape pShape) {
		super(pParent, pElement);
		// mShape must be set before initialize, which reads it to size the view and load text
		// boxes.
		mShape = pShape;
		// initialize
		Rectangle bounds = DrawingUtilities.getBounds(mShape);
		initialize(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * create a clipping area for a square-wrapped shape.
	 */
	private Area createSquareArea(IShape pShape, AffineTransform initailTransform) {
		
		Rectangle bounds = DrawingUtilities.getBounds(pShape);
		// The area takes the view's own position but the shape's size, so it follows the view
		// after relayout.
		Rectangle areaBound = new Rectangle((int) getX(), (int) getY(), bounds.width, bounds.height);
		
		// A quarter turn about the centre swaps the rectangle's extent, e.g. 100x40 at (0,0)
		// becomes 40x100 at (30,-30).
		if(DrawingUtilities.needBoundsRotation2Top(pShape)) {
			AffineTransform at = AffineTransform.getRotateInstance(Math.PI / 2, areaBound.getCenterX(), areaBound.getCenterY());
			GeneralPath generalPath = new GeneralPath(areaBound);
			generalPath.transform(at);
			areaBound.setBounds(generalPath.getBounds());
		}
		
		AffineTransform at = TransformUtil.getTransform(pShape, areaBound.getCenterX(), areaBound.getCenterY());
		// Both calls in this class pass null; with a transform, the centre is mapped back through
		// its inverse and the rectangle is re-centred there. concatenate then changes the caller's
		// transform object in place.
		if(initailTransform != null) {
			Point p = new Point(areaBound.x + areaBound.width / 2, areaBound.y + areaBound.height / 2);
			
			try {
				// If the transform has no inverse, the trace is printed and p stays at the
				// untransformed centre.
				initailTransform.createInverse().transform(p, p);
			} catch(NoninvertibleTransformException e) {
				e.printStackTrace();
			}
			
			areaBound = new Rectangle(p.x - areaBound.width / 2, p.y - areaBound.height / 2, areaBound.width, areaBound.height);
			initailTransform.concatenate(at);
			at = initailTransform;
		}
		
		Rectangle2D.Double areaRect;
		
		// Auto shapes other than type 202 take their extent from their fill and stroke paths;
		// every other shape uses the plain rectangle.
		if(pShape instanceof AutoShape && pShape.getShapeType() != 202) {
			
			ShapePath sp = ((AutoShape)pShape).getPath();
			if(sp == null) {
				// A shape without its own path falls back to the rectangle path.
				sp = ShapePath.RECTANGLE_PATH;
			}
			areaRect = new Rectangle2D.Double();
			
			// a filled area boundary
			GeneralPath filledArea = null;
			try {
				filledArea = sp.createFillPath(pShape, areaBound);	
			} catch(Exception e) {
				// A failing fill path is logged and only the stroke path then contributes.
				TFLog.warn(TFLog.Category.WRITE, e.getMessage(), e);
			}

			if(filledArea != null) {
				filledArea.transform(at);
				Rectangle2D newRect = filledArea.getBounds2D();
				// areaRect starts empty at the origin, so the first rectangle is copied with
				// setFrame; add would stretch the union to include (0,0).
				if(!areaRect.contains(newRect)) {
					if(areaRect.isEmpty()) {
						areaRect.setFrame(newRect);
					} else {
						areaRect.add(newRect);
					}
				}
			}

			GeneralPath filledLine = null;
			try {
				filledLine = sp.createStrokePath(pShape, areaBound);
			} catch(Exception ex) {
				TFLog.warn(TFLog.Category.WRITE, ex.getMessage(), ex);
			}

			if(filledLine != null) {
				filledLine.transform(at);
				Rectangle2D newRect = filledLine.getBounds2D();
				double width = pShape.getLineFormat().getWidth();
				if(width > 0.0D) {
					// Pads the stroke bounds by half of 20 times the line width, e.g. a width of 3
					// passes 30 to spanRectangle2D.
					width = (20 * width) / 2.0D;
					DrawingUtil.spanRectangle2D(newRect, width);
				} 
				if(!areaRect.contains(newRect)) {
					if(areaRect.isEmpty()) {
						areaRect.setFrame(newRect);
					} else {
						areaRect.add(newRect);
					}
				}
				
			}
		} else {
			areaRect = new Rectangle2D.Double();
			areaRect.setFrame(areaBound);
		}
		
		// The union always includes the view's own rectangle, so the area is never smaller than
		// the view.
		areaRect.add(new Rectangle((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight()));
		return new Area(areaRect);
	}
	
	/**
	 * get selected shape.
	 * @param pShape the shape.
	 * @return The selected shape
	 */
	private IShape getSelectedShape(IShape pShape) {
		
		// Searches depth first and returns the first selected leaf; a group's own selection flag
		// is never checked.
		if(pShape instanceof GroupShape) {
			GroupShape shape = (GroupShape) pShape;
			int shapeCount = shape.countChildren();
			for(int i=0; i<shapeCount; ++i) {
				IShape childShape = shape.getChild(i);
				IShape selectedShape = getSelectedShape(childShape);
				if(selectedShape != null) {
					return selectedShape;
				}
			}
			
			return null;
		}
		
		if(pShape.isSelected()) {
			return pShape;
		}
		
		return null;
	}

	/**
	 * initialize this FloatingObjectView
	 */
	private void initialize(int x, int y, int pWidth, int pHeight) {
		
		mX = x;
		mY = y;
		// For shapes whose bounds need the rotation, the stored size is taken from the bounds
		// rotated a quarter turn about this position.
		if(DrawingUtilities.needBoundsRotation2Top(mShape)) {
			Rectangle rectangle = new Rectangle(x, y, pWidth, pHeight);
			DrawingUtilities.rotateBounds(rectangle, Math.PI / 2);
			mWidth = rectangle.width;
			mHeight = rectangle.height;
		} else {
			mWidth = pWidth;
			mHeight = pHeight;
		}
		// Re-registers the text box story views each time, so a relayout replaces the earlier
		// views.
		loadTextBox(mShape, this);
	}
	
	/**
	 * Checks whether the given shape or any of its children has a textbox.
	 * 
	 * @param pShape the shape.
	 * @return true if a textbox is found
	 */
	boolean hasTextbox(IShape pShape) {
		
		if(pShape instanceof GroupShape) {
			GroupShape shape = (GroupShape) pShape;
			int shapeCount = shape.countChildren();
			for(int i=0; i<shapeCount; ++i) {
				IShape childShape = shape.getChild(i);
				if(hasTextbox(childShape)) {
					return true;
				}
			}
			
			return false;
		}
		
		IClientTextbox clientTextBox = pShape.getClientTextbox();
		// Only DrawingClientTextBox instances count; instanceof is also false for null.
		if (clientTextBox != null && clientTextBox instanceof DrawingClientTextBox) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Loads the textbox internally for the given shape.
	 * 
	 * @param pShape the shape.
	 * @param pParentView the parent view.
	 */
	private void loadTextBox(IShape pShape, AbstractView pParentView) {
		
		if(pShape instanceof GroupShape) {
			GroupShape shape = (GroupShape) pShape;
			int shapeCount = shape.countChildren();
			for(int i=0; i<shapeCount; ++i) {
				IShape childShape = shape.getChild(i);
				loadTextBox(childShape, pParentView);
			}
			return;
		}
		IClientTextbox clientTextBox = pShape.getClientTextbox();
		if (clientTextBox == null || !(clientTextBox instanceof DrawingClientTextBox)) {
			return;
		}
		
		DrawingClientTextBox txtBox = (DrawingClientTextBox) clientTextBox;
		int storyId = txtBox.getTextBoxStory();
		// A story id of -1 means the text box has no story, so no view is made.
		if(storyId == -1) {
			return;
		}
		Story story = getDocument().getStory(storyId);

		Rectangle bounds = pShape.getTextboxRect().getTextBoxBounds(pShape, DrawingUtilities.getBounds(pShape));
		float width = (float) bounds.getWidth();
		float height = (float) bounds.getHeight();
		TextFormat textFormat = pShape.getTextFormat();
		Insets insets = null;
		
		if(textFormat != null) {
			insets = new Insets(textFormat.getMarginTop(),
					textFormat.getMarginLeft(), textFormat.getMarginBottom(),
					textFormat.getMarginRight());
			insets = DrawingUtilities.rotateMargin(pShape, 
					Math.round(insets.left), Math.round(insets.right), Math.round(insets.top), Math.round(insets.bottom));
			// The text area is the text box bounds less the rotated margins, e.g. width 2000 with
			// left and right margins of 100 leaves 1800.
			width -= insets.left + insets.right;
			height -= insets.top + insets.bottom;
			
		}
		final TextboxStoryView sv = new TextboxStoryView(pParentView, story, width,	height);
		sv.loadChildren(width);
		Rectangle floatingShapeBounds = DrawingUtilities.getBounds(mShape);
		// The story view is placed relative to the floating shape's top-left corner, so text boxes
		// of group children keep their offset inside the group.
		sv.setX(bounds.x-floatingShapeBounds.x);
		sv.setY(bounds.y-floatingShapeBounds.y);
		if(insets!=null) {
			// The rotated left and top margins are kept so the text box story view can offset its
			// lines inside the box.
			sv.mRelativeXFromLine = insets.left;
			sv.mRelativeYFromLine = insets.top;
		}
		DocumentView docView = mRootView.getDocumentView();

		// Any view already registered for this story is removed first, leaving the document view
		// with one story view per id.
		final StoryView oldView = docView.getStoryView(storyId);
		if(oldView != null) {
			docView.removeStoryView(oldView);
		}			
		docView.setStoryView(storyId, sv);		
	}
	
	/**
	 * Paints the textbox for the given shape.
	 * 
	 * @param pRootView The root view.
	 * @param pShape The shape.
	 * @param pX The X of the shape.
	 * @param pY The Y of the shape.
	 * @param pContext the canvas context.
	 */
	private void paintTextBox(RootView pRootView, IShape pShape, float pX, float pY, CanvasContext pContext) {
		
		if(pShape instanceof GroupShape) {
			GroupShape shape = (GroupShape) pShape;
			int shapeCount = shape.countChildren();
			for(int i = 0; i < shapeCount; ++i) {
				IShape childShape = shape.getChild(i);
				paintTextBox(pRootView, childShape, pX, pY, pContext);
			}
			
			return;
		}
		
		IClientTextbox clientTextbox = pShape.getClientTextbox();
		if (clientTextbox == null || !(clientTextbox instanceof DrawingClientTextBox)) {
			return;
		}
		
		DrawingClientTextBox txtBox = (DrawingClientTextBox) clientTextbox;
		int storyId = txtBox.getTextBoxStory();
		if(storyId == -1) {
			return;
		}
		// Reads the view that loadTextBox registered; pX and pY are still in twips here.
		final TextboxStoryView sv = (TextboxStoryView)pRootView.getDocumentView().
			getStoryView(storyId);
		if (sv != null) {
			// Each text box is painted with a clip of this view's size at the shape position,
			// rounded to whole units.
			sv.paint(pContext, new Rectangle(Math.round(pX), Math.round(pY), 
					Math.round(getWidth()), Math.round(getHeight())), pX, pY);
		}		
	}

	/** @return the axis */
	public final Axis getAxis() {
		
		return Axis.topToBottom;
	}

	/** @return the element */
	public final Story.Element getElement() {
		Story.Element elem = super.getElement();
		Story story = elem.getStory();
		Story.Element elemFlo = story.getLeafElement(elem.getStartOffset());
		// An empty element, or one that is already the leaf at its start offset, is returned as
		// is; otherwise the leaf at its start offset is used.
		if (elem.getStartOffset() == elem.getEndOffset()
				|| elem == elemFlo) {
			return elem;
		} else {
			return elemFlo;
		}
	}
	
	/** @return the floating shape bound. */
	public final Area getFloatingShapeArea() {
		
		Area area = null;
		int type = FormattingUtils.getShapeType(mShape);
				
		switch(type) {
			case 2: 
			case 5:
				// these shape types use the plain square area without wrap distance
				area = createSquareArea(mShape, null);
				// createSquareArea always returns a new Area, so types 2 and 5 break here without
				// the wrap distance.
				if(area != null) {
					break;
				}
			default: 
				area = createSquareArea(mShape, null);
				// Top-level shapes grow by their wrap distance on each side, e.g. bounds
				// (0,0,1000,500) with left and right 100, top and bottom 50 become
				// (-100,-50,1200,600).
				if (!mShape.isChild()) {
					Rectangle bounds = area.getBounds();
					bounds.x -= mShape.getWrapDistance().left;
					bounds.y -= mShape.getWrapDistance().top;
					bounds.width += mShape.getWrapDistance().left + mShape.getWrapDistance().right;
					bounds.height += mShape.getWrapDistance().top + mShape.getWrapDistance().bottom;
					area = new Area(bounds);
				}
				break;
		}
		return area;
	}
	
	/** @return the height. */
	public final float getHeight() {
		
		return mHeight;
	}

	/** @return the width. */
	public final float getWidth() {
		
		return mWidth;
	}
	
	public final Rectangle modelToView(float x, float y, int inset, int outset, Position.Bias bias) {
		
		// Caret positions are answered only for a selected shape with a text box story; in every
		// other case the result is null.
		IShape selectedShape = getSelectedShape(mShape);
		if(selectedShape != null) {
			IClientTextbox clientTextbox = selectedShape.getClientTextbox();
			if (clientTextbox != null && clientTextbox instanceof DrawingClientTextBox) {
				DrawingClientTextBox txtBox = (DrawingClientTextBox) clientTextbox;
				int storyId = txtBox.getTextBoxStory();
				if(storyId != -1) {
					DocumentView docView = mRootView.getDocumentView();
					TextboxStoryView textboxStoryView = (TextboxStoryView) docView.getStoryView(storyId);
					if(textboxStoryView != null) {
						// The offset is this view's position plus the given one, since text box
						// story views are placed relative to the shape.
						return textboxStoryView.modelToView(getX() + x, getY() + y, inset, outset, bias);
					}
				}
			}
		}
		
		return null;
	}

	public final void paint(CanvasContext pContext, Rectangle pClipRect, float pX, float pY) {
		
		if(mShape.isHidden()) {
			return;
		}
		
		RootView rootView = mRootView;
		float x = pX + getX();
		float y = pY + getY();
		
		float displayX = Converter.twip2pixel(x);
		float displayY = Converter.twip2pixel(y);

		Rectangle bounds = DrawingUtilities.getBounds(mShape);
			
		// Width and height are at least one pixel, so a zero-size shape still draws.
		float displayWidth  = Math.max(1, Converter.twip2pixel(bounds.width));
		float displayHeight = Math.max(1, Converter.twip2pixel(bounds.height));
		
		//picture placeholder.
		if(pContext.isPicturePlaceholderVisible){
			pContext.canvas.drawRect(displayX, displayY, displayX+displayWidth, displayY+displayHeight, pContext.getStrokePaint());
			
		}else {
			Canvas canvas = pContext.canvas;
			float zoom = pContext.zoom;
			int save = canvas.save();
			// Coordinates multiplied by zoom under a 1/zoom scale land where unzoomed pixels
			// would, so drawShape receives sizes in zoomed units; restoreToCount undoes the scale.
			canvas.scale(1 / zoom, 1 / zoom);

			pContext.drawShape(
				mShape, bounds.width, bounds.height,
				displayX * zoom, displayY * zoom,
				displayWidth * zoom, displayHeight * zoom,
				zoom);
			canvas.restoreToCount(save);
		}
		// Text boxes are painted after the shape so their text lies on top, including in
		// placeholder mode.
		paintTextBox(rootView, mShape, x, y, pContext);	
		
	}
		
	/**
	 * relayout
	 */
	public final void relayout(float x, float y) {
		
		Rectangle bounds = DrawingUtilities.getBounds(mShape);
		// The size comes from the current shape bounds, and the position from the new x and y.
		initialize((int) x, (int) y, bounds.width, bounds.height);
	}

	public final Range viewToModel(float pX, float pY, float pWidth, float pHeight) {
		
		Story.Element elem = getElement();
		// The point and size are ignored: any hit maps to the whole element, with forward bias at
		// both ends.
		return new Range(elem.getStory().id, elem.getStartOffset(), Position.Bias.Forward, 
				elem.getEndOffset(), Position.Bias.Forward);
	}
}
