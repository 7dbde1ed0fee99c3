/*
 * Computes shape geometry for a write document. It resolves integer bounds through parent groups,
 * net bounds that take in the transformed fill and stroke, and effect extents for reflection, glow
 * and shadow, which are stored back into each shape's ExtraFormat. It also turns margins for
 * rotation and flipping, finds the drawing container that holds a story element's shapes, and
 * builds default shape formats. getAutoShapeNetDimension adds effects only after
 * createEfffectExtent has stored an extent, because it reads that extent back through
 * getEffectExtent.
 */
package com.tf.write.drawing;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.EffectList;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.ShapePath;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.write.model.Document;
import com.tf.write.model.Story;
import com.tf.write.model.TextboxStory;
import com.tf.write.model.XML;
import com.tf.write.util.Converter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The Write specfic Drawing Utilities.
 */
public final class DrawingUtilities {

	/**
	 * Gets a integer-based bounds for an autoshape that is part of the Write
	 * document.
	 */
	public static Rectangle getBounds(IShape autoshape) {
		Rectangle bounds = null;
		IClientBounds cbounds = autoshape.getBounds();

		if (cbounds instanceof RectangularBounds) {
			RectangularBounds rbounds = (RectangularBounds) autoshape.getBounds();
			bounds = rbounds.toRectangle();

		} else if (cbounds instanceof ChildBounds) {

			// Child bounds are relative to the group, so the parent's absolute rectangle is found
			// first by recursing through getBounds; nested groups unwind up to the top-level
			// shape. The container is cast to GroupShape.
			IDrawingContainer parent = autoshape.getContainer();
			GroupShape groupshape = (GroupShape) parent;
			Rectangle parentBounds = getBounds(groupshape);
			ChildBounds chbounds = (ChildBounds) autoshape.getBounds();
			bounds = chbounds.toRectangle(parentBounds);
		} else {

			// Any other bounds type prints a stack trace and leaves the result null for the
			// caller.
			new Exception("Shape Bounds Class type is incorrect!!!")
					.printStackTrace();
		}
		return bounds;

	}

	/**
	 * Groups use their rotated net bounds as they are. Other shapes use their net size, or, when
	 * an effect extent is stored, the smaller of the net size and the plain size on each axis,
	 * plus all four extent sides converted from the stored units.
	 */
	public static Dimension getAutoShapeNetDimension(IShape shape) {
		Dimension d = new Dimension();
		Rectangle netExtent = getAutoShapeNetBounds(shape);
		
		if (shape instanceof GroupShape) {
		    d.width = netExtent.width;
		    d.height = netExtent.height;
		    
		}else {
			Rectangle effectExtent = DrawingUtilities.getEffectExtent(shape);
			if (effectExtent == null) {
				d.width = netExtent.width;
				d.height = netExtent.height;
				
			} else {
				
				// Example: net 1200x800 and bounds 1000x900 give 1000x800, before the extent sides
				// are added.
				Rectangle cbounds = getBounds(shape);
				
				d.width = netExtent.width < cbounds.width ? netExtent.width : cbounds.width;
				d.height = netExtent.height < cbounds.height ? netExtent.height : cbounds.height;
				
				d.width += Converter.convert(9, effectExtent.x, 0);
				d.width += Converter.convert(9, effectExtent.width, 0);
				d.height += Converter.convert(9, effectExtent.y, 0);
				d.height += Converter.convert(9, effectExtent.height, 0);
			}
		}	
		return d;
	}

	/**
	 * Groups return their document bounds turned by their rotation. AutoShapes other than type 202
	 * return an origin-relative box of the fill path and the stroked outline, both transformed
	 * about the centre. Every other shape returns its plain bounds.
	 */
	private static Rectangle getAutoShapeNetBounds(IShape shape) {
		Rectangle rect = null;
		
		if (shape instanceof GroupShape) {
			rect = getBounds(shape);
			rotateBounds(rect, Math.toRadians(shape.getRotation()));
		
		} else if (shape instanceof AutoShape && shape.getShapeType() != 202 ) { 
			Rectangle bounds = getBounds(shape);
			final ShapePath path = ((AutoShape) shape).getPath();
			rect = new Rectangle(0, 0, (int) bounds.getWidth(), (int) bounds.getHeight());
				
			final AffineTransform scaleTransform = TransformUtil.getTransform(shape, rect.getCenterX(), rect.getCenterY());
			final Rectangle2D netRect = new Rectangle2D.Double();
			
			final ShapePath fillPath = (path != null) ? path : ShapePath.RECTANGLE_PATH;			
			final GeneralPath gpath = fillPath.createFillPath(shape, rect);

			// Processing the fill and stroke paths
			if (gpath != null) {
				gpath.transform(scaleTransform);
		
				final Rectangle2D gRect = gpath.getBounds2D();
		
				// setFrame is used while netRect is empty, because add would also take in the
				// empty frame's corner at the origin.
				if (!netRect.contains(gRect)) {
					
					if (netRect.isEmpty()) {
						netRect.setFrame(gRect);
					} else {
						netRect.add(gRect);
					}
				}
			}

			float strokeWidthValue = (float) shape.getLineFormat().getWidth();
						
			// A zero line width becomes a 0.25 hairline. The width is multiplied by 20 for the
			// stroke, so width 1 gives a 20-wide pen that spreads the box 10 on each side, and a
			// hairline spreads it 2.5.
			if (strokeWidthValue == 0f) {
				strokeWidthValue = 0.25f; //Hair line
			}
			
			final GeneralPath scaledPath = fillPath.createStrokePath(shape, rect);
			if (scaledPath != null) {
				scaledPath.transform(scaleTransform);
				
				final Rectangle2D gRect = (new BasicStroke(strokeWidthValue * 20)).createStrokedShape(scaledPath).getBounds2D();
				
				if (!netRect.contains(gRect)) {
					if (netRect.isEmpty()) {
						netRect.setFrame(gRect);
					} else {
						netRect.add(gRect);
					}
				}
			}
			// The casts truncate toward zero, so an x of -10.7 becomes -10 and a width of 99.9
			// becomes 99.
			rect = new Rectangle((int) netRect.getX(), (int) netRect.getY(), (int) netRect.getWidth(), (int) netRect.getHeight());
		} else {
			rect = DrawingUtilities.getBounds(shape);
		}		
		return rect;
	}

	/**
	 * Returns true if the shape that or its parent has rotation or flipping.
	 */
	public static boolean needBoundsRotation2Top(IShape shape) {
		// Rotation is added up through every enclosing container, so a shape at 30 inside a group
		// at 60 is tested as 90.
		double rotation = shape.getRotation();
		while (shape.isChild()) {
			shape = (IShape) shape.getContainer();
			rotation += shape.getRotation();
		}
		return TransformUtil.needBoundsRotation(rotation);
	}

	/**
	 * Changes outBbox in place to the axis-aligned box of itself turned by angle radians about its
	 * centre. For example, (0,0,100,50) turned by a quarter turn becomes about (25,-25,50,100).
	 */
	public static void rotateBounds(Rectangle outBbox, double angle) {

		AffineTransform transform = AffineTransform.getRotateInstance(angle,
				outBbox.getCenterX(), outBbox.getCenterY());
		GeneralPath gpath = new GeneralPath(outBbox);
		gpath.transform(transform);
		outBbox.setBounds(gpath.getBounds());
	}

	public static final Insets rotateMargin(IShape shape, int top, int bottom,
			int right, int left) {
		// Insets takes top, left, bottom, right, so this first layout holds top=right, left=top,
		// bottom=left and right=bottom. That layout is kept below 45 degrees, from 315 degrees on,
		// and at exactly 360.
		Insets margin = new Insets(right, top, left, bottom);

		// Rotation is normalised into 0..360 first, so -90 is handled as 270.
		double rotateFrag = shape.getRotation();
		while (rotateFrag < 0) {
			rotateFrag += 360;
		}
		while (rotateFrag > 360) {
			rotateFrag -= 360;
		}

		// From 0 to 45 degrees the initial margin is kept.
		if (rotateFrag >= 45 && rotateFrag < 135) {
			margin.left = left;
			margin.top = top;
			margin.right = right;
			margin.bottom = bottom;
		} else if (rotateFrag >= 135 && rotateFrag < 225) {
			margin.left = bottom;
			margin.top = left;
			margin.right = top;
			margin.bottom = right;
		} else if (rotateFrag >= 225 && rotateFrag < 315) {
			margin.left = right;
			margin.top = bottom;
			margin.right = left;
			margin.bottom = top;
		}

		// Flips are applied after the rotation step: a horizontal flip swaps left and right, and a
		// vertical flip swaps top and bottom.
		if (shape.isFlipH()) {
			int tmp = margin.left;
			margin.left = margin.right;
			margin.right = tmp;
		}

		if (shape.isFlipV()) {
			int tmp = margin.top;
			margin.top = margin.bottom;
			margin.bottom = tmp;
		}
		return margin;

	}

	/**
	 * @return the drawing container which belongs to the given element.
	 */
	public static IDrawingContainer getDrawingContainer(Story.Element element) {
		Story story = element.getStory();
		Document document = story.document;
		// 0 is the main container, 1 the header/footer container
		int type = 0;
		XML rootTag = story.getContentRootElement().getTag();

		// The header or the footer
		if (rootTag == XML.Tag.w_hdr || rootTag == XML.Tag.w_ftr) {
			type = 1;
		} else if (XML.Tag.w_txbxContent == rootTag) {
			// The textbox in the header or the footer
			TextboxStory tStory = (TextboxStory) story;
			int relatedStoryId = tStory.relevantStoryID;
			Story relatedStory = document.getStory(relatedStoryId);
			rootTag = relatedStory.rootElement.getTag();
			if (rootTag == XML.Tag.w_hdr || rootTag == XML.Tag.w_ftr) {
				type = 1;
			}
		}
		return document.getDrawingGroupContainer().getDrawingContainer(type);
	}

	public static Rectangle getEffectExtent(IShape shape) {
		ExtraFormat extraFormat = shape.getExtraFormat();
	    // A null result means no effect extent is stored, which getAutoShapeNetDimension treats as
	    // no effects.
	    return (extraFormat == null) ?
	    		null : extraFormat.getEffectExtent();
	}
	
	/**
	 * Method for Effect Extent calculation for the AutoShape.
	 */
	public static Rectangle  createEfffectExtent(IShape shape) {
		Rectangle effectRect = null;
		
		// A group recurses so that each child stores its own extent, and returns null for itself.
		// For other shapes, x, y, width and height of effectRect hold the extra space on the left,
		// top, right and bottom, not a position and size.
		if (shape instanceof GroupShape) {
			ShapeRange sr = ((GroupShape) shape).getChildren();
			int len = sr.size();
			for ( int i = 0; i < len; i++) {
				IShape child = sr.get(i);
				createEfffectExtent(child);
			}
			
		} else {
			Rectangle shapeBound = getBounds(shape);
			// Moved to the origin so it lines up with the origin-relative net box from
			// getAutoShapeNetBounds.
			shapeBound.setLocation(0, 0);
			final Rectangle netExtentRect = getAutoShapeNetBounds(shape);
			effectRect = new Rectangle();

			// Reflection Extent 
			final ReflectionFormat reflectionFormat = shape.getReflectionFormat();
			if (reflectionFormat != null) {
				final float preSpace = reflectionFormat.getReflectionDistance();
				
				// The reflection adds to the bottom only: distance plus net height times the end
				// position scaled by 0.00001. For example, height 2000 with end position 50000
				// gives 1000 before conversion. Rectangle(0, h) is a size, so after add,
				// effectRect has height h.
				final float reflectionExtent = Converter.convert(0,
						(float)			
						(netExtentRect.getHeight()  * (reflectionFormat.getReflectionEndPosition() * 0.00001f)),
							9);
				
				effectRect.add(new Rectangle(0, (int) (preSpace + reflectionExtent)));
			}

			// Glow Extent
			GlowFormat glowFormat = shape.getGlowFormat();
			if (glowFormat != null) {
				float glowRadius = glowFormat.getGlowRadius();
				// Glow radius is added to all four sides, with fractions truncated.
				effectRect.setBounds((int)(effectRect.x + glowRadius), (int)(effectRect.y + glowRadius), (int)(effectRect.width + glowRadius), (int)(effectRect.height + glowRadius));
		    }
			
			OuterShadowFormat outerShadowFormat = shape.getOuterShadowFormat();
			// Shadow Extent
			if (outerShadowFormat != null && 
					outerShadowFormat.isShadowed()) {
				
				final int defaultOffsetX = 0;
				final int defaultOffsetY = 0;

				final int defaultWidth = (int) shapeBound.getWidth();
				final int defaultHeight = (int) shapeBound.getHeight();

				Rectangle defaultShape = new Rectangle(0, 0,
						defaultWidth, defaultHeight);
				final GeneralPath path = new GeneralPath(defaultShape);

				// Shadow offset translation
		        final OuterShadowFormat outershadowFormat = shape.getOuterShadowFormat();
		        // The shadow transform is built around an origin point, which is the centre of the
		        // rotated bounds moved by the origin factors times the bounds' size. It combines a
		        // shift of that point to zero, a matrix of scales, skews, offsets and perspective
		        // terms, and a shift back, and then maps the unrotated box path.
		        final double transX = MetricUtil.emuToTwip(outershadowFormat.getOffsetX());
		        final double transY = MetricUtil.emuToTwip(outershadowFormat.getOffsetY());				
				
		        final Rectangle shapeBounds = getBounds(shape);
				shapeBounds.setLocation(0, 0);
				final AffineTransform at = TransformUtil.getFlippedRotateTransform(shape, shapeBounds.getCenterX(), shapeBounds.getCenterY());
				final Rectangle rotateShapeBounds = at.createTransformedShape(shapeBounds).getBounds();
				
				final double hScale = outershadowFormat.getHorizontalScale();
				final double sx = outershadowFormat.getScaleYToX();
				final double sy = outershadowFormat.getScaleXToY();
				final double vSacle = outershadowFormat.getVerticalScale();
				final double px = outershadowFormat.getPerspectiveX();
				final double py = outershadowFormat.getPerspectiveY();
				final double kx = outershadowFormat.getOriginX();
				final double ky = outershadowFormat.getOriginY();
				
				
				final double cx = rotateShapeBounds.getCenterX();
				final double cy = rotateShapeBounds.getCenterY();
				
				final double x1 = rotateShapeBounds.getWidth() * kx;
				final double y1 = rotateShapeBounds.getHeight() * ky;
				
				double originX = cx + x1;
				double originY = cy + y1;
				
				//Apply Offset transformation to the path.
				Point2D p1 = new Point2D.Double(originX, originY);
				
				final PerspectiveTransform shadowAt = new PerspectiveTransform();
				
				shadowAt.setToTranslation(-p1.getX(), -p1.getY());
				
				//Create perspective transform for the shadow.
			    final PerspectiveTransform shadowmat = new PerspectiveTransform(new double[][] {{
			    	hScale, 
			    	sx, 
			    	transX}, 
			    	{sy, 
			    	vSacle, 
			    	transY}, 
			    	{px, 
			    	51.0 * py, 
			    	1.0}});
			    
			    shadowAt.concatenate (shadowmat);
			    shadowAt.translate(p1.getX(), p1.getY());
			    
			    Rectangle netShadowExtent = shadowAt.createTransformedShape(path).getBounds();
			    // Each side keeps the larger of its current value and the shadow's overhang
			    // outside the box from 0 to width and 0 to height. For example, a shadow spanning
			    // x -30 to 970 on a 1000-wide shape gives a left overhang of 30 and a right
			    // overhang of 0, before conversion.
			    effectRect.setBounds(Math.max(effectRect.x, 
						netShadowExtent.x < defaultOffsetX ?
								(int) Converter.convert(0, Math.abs(netShadowExtent.x), 9)
					                : defaultOffsetX),
					                Math.max(effectRect.y, 
											netShadowExtent.y < defaultOffsetY ?
								(int) Converter.convert(0, Math.abs(netShadowExtent.y), 9)
					                : defaultOffsetY),
					                Math.max(effectRect.width, 
											(int)Converter.convert(0, ((netShadowExtent.x + netShadowExtent.width) > defaultWidth ?
											(netShadowExtent.x + netShadowExtent.width - defaultWidth) : 0), 9)),
					                Math.max(effectRect.height, 
											(int)Converter.convert(0, ((netShadowExtent.y + netShadowExtent.height) > defaultHeight ?
											(netShadowExtent.y + netShadowExtent.height - defaultHeight) : 0), 9)));

			}

			// Calculate the rotated effect extent
			if (shapeBound.width < netExtentRect.width) {
				// When rotation makes the net box wider or taller than the plain box, the overhang
				// on each side is added. Math.max stops negative values from shrinking the extent.
				// For example, width 1000 with net x -200 and net width 1400 adds 200 on each
				// side.
				effectRect.x += Math.max(0, Converter.convert(0, (shapeBound.x - netExtentRect.x), 9));
				effectRect.width += Math.max(0, Converter.convert(0, (netExtentRect.x + netExtentRect.width - shapeBound.width), 9));
			}
			if (shapeBound.height < netExtentRect.height) {
				effectRect.y += Math.max(0, Converter.convert(0, (shapeBound.y - netExtentRect.y), 9));
				effectRect.height += Math.max(0, Converter.convert(0, (netExtentRect.y + netExtentRect.height - shapeBound.height), 9));
			}
			
			// The extent goes onto a copy of the existing ExtraFormat, or onto a new one when
			// there is none, and that copy is set on the shape in place of the old object.
			ExtraFormat extraFormat = shape.getExtraFormat();
			ExtraFormat newExtraFormat = (extraFormat == null)?
					   new ExtraFormat() : (ExtraFormat) extraFormat.copyFormat();
			newExtraFormat.setEffectExtent(effectRect);
			shape.setExtraFormat(newExtraFormat);				
		} 
		return effectRect;
	}

	/**
	 * Creates a DefaultShape object that was set of default properties for the
	 * shape.
	 */
	public static DefaultShape createDefaultProperties() {
		
		// The defaults are a filled type-0 fill in light blue with scheme color bg1 as second
		// color, a stroked darker-blue line, and an outer shadow in scheme color dk2; each scheme
		// color has type 8 and a ColorSchemeKey index as its value.
		DefaultShape dProp = new DefaultShape();

		// make fill format
		FillFormat fillFormat = new FillFormat();
		fillFormat.setFilled(true);
		MSOColor msoColor = new MSOColor(
				new Color(137, 177, 225));	

		fillFormat.setFilled(true);
		fillFormat.setType(0);
		fillFormat.setColor(msoColor);
		
		// scheme color
		MSOColor secondColor = new MSOColor(0);
		secondColor.setType(8);
		secondColor.setValue(ColorSchemeKey.bg1.getIndex());
		fillFormat.setSecondColor(secondColor);
		dProp.put(IShape.FILL_FORMAT, fillFormat);

		// make line format
		LineFormat lineFormat = new LineFormat();
		lineFormat.setStroked(true);
		msoColor = new MSOColor(new Color(58, 112, 177));	
		lineFormat.setColor(msoColor);
		dProp.put(IShape.LINE_FORMAT, lineFormat);

		// shadows are set as default
		EffectList effectList = new EffectList();
		OuterShadowFormat outerShadowFormat = new OuterShadowFormat();
		msoColor = new MSOColor(0);
		msoColor.setType(8);
		msoColor.setValue(ColorSchemeKey.dk2.getIndex());
		outerShadowFormat.setColor(msoColor);
		effectList.setOuterShadowFormat(outerShadowFormat);
		dProp.put(IShape.EFFECT_LIST, effectList);

		return dProp;
	}
}
