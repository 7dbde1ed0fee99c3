/*
 * Renders one IShape onto an Android Canvas that must be a PdfCanvas, in the order shadow, fill,
 * picture, outline, then text. draw first sets the size, which clears the cached transform and the
 * four lazily built GeneralPaths. The fill, line, outline and inline paths are then built on first
 * use by createPath at that size and shared between the shadow, fill and line steps. Flip and
 * rotation go through one cached Matrix around the shape centre, while text gets its own rotation
 * built from the shape rotation, flips and font rotation.
 */
package com.lordedor.android.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectConvertible;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.ShapePath;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.MetricUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.util.PaintObjectPool;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.drawing.view.IShapeTextRenderer;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.drawing.view.PathFactory;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class PdfCanvasShapeRenderer implements IShapeRenderer<IShape> {
	IDrawingCancelInfo cancelInfo;

	/**
	 * Cached flip/rotation transform built by getMatrix and cleared by sizeChanged.
	 */
	protected Matrix matrix;
	protected final IShape model;
	/**
	 * Size used as the path coordinate space; -1 means unset, which makes the twip getters compute
	 * it from the model's bounds.
	 */
	protected int width = -1;
	protected int height = -1;

	/**
	 * Lazily built paths for path types 0 to 3, kept until the size changes.
	 */
	protected GeneralPath fillPath;
	protected GeneralPath linePath;
	protected GeneralPath outPath;
	protected GeneralPath inPath;

	/**
	 * Optional; when null, drawText draws nothing.
	 */
	IShapeTextRenderer textRenderer;

	public PdfCanvasShapeRenderer(IShape model) {
		this.model = model;
	}

	/**
	 * Builds the Android form of a path through PathFactory, from the same twip rectangle and size
	 * bounds that createPath uses; drawFill uses it only as an existence check and as an argument
	 * to PaintFactory.
	 */
	private Path createAndroidPath(int type, float width, float height) {

		int w = getTwipWidthForPath();
		int h = getTwipHeightForPath();
		Rectangle textRect = new Rectangle(0, 0, w, h);
		Rectangle2D.Float sizeBounds = new Rectangle2D.Float(0, 0, width,
				height);

		return PathFactory.createPath(model, type, textRect, sizeBounds);

	}

	// type: 0 = fill, 1 = line, 2 = outline, 3 = inline
	private GeneralPath createPath(int type, float width, float height) {
		int w = getTwipWidthForPath();
		int h = getTwipHeightForPath();
		Rectangle textRect = new Rectangle(0, 0, w, h);
		Rectangle2D sizeBounds = new Rectangle2D.Float(0, 0, width, height);

		IShape shape = model;
		GeneralPath path = null;
		// Word art shapes and shapes that are not AutoShapes get the default path for the type at
		// the target size.
		if (ShapeTypeUtils.isWordArtShape(shape.getShapeType())) {
			path = PdfCanvasPathFactory.createDefaultPath(type,
					(float) sizeBounds.getWidth(),
					(float) sizeBounds.getHeight());
		} else if (shape instanceof AutoShape) {
			path = new GeneralPath();
			AutoShape as = (AutoShape) shape;
			ShapePath shapePath = as.getPath();

			if (shapePath != null) {
				GeneralPath shapePath2 = null;

				// A type outside 0 to 3 leaves shapePath2 null, so the method returns null.
				switch (type) {
				case 0:
					shapePath2 = shapePath.createFillPath(as, textRect);
					break;
				case 1:
					shapePath2 = shapePath.createStrokePath(as, textRect);
					break;
				case 2:
					shapePath2 = shapePath.createOutlineStrokePath(as, textRect);
					break;
				case 3:
					shapePath2 = shapePath
							.createInteriorStrokePath(as, textRect);
					break;
				}

				// mapShape converts the geometry built in the textRect space (0,0,w,h) to the
				// sizeBounds space.
				if (shapePath2 != null) {
					CoordinateSpace space = new CoordinateSpace(textRect);
					path = space.mapShape(shapePath2, sizeBounds);
				} else {
					path = null;
				}
			} else {
				// An AutoShape with no ShapePath falls back to a closed rectangle covering the
				// full size, whatever the type.
				path.moveTo(0, 0);
				path.lineTo((float) sizeBounds.getWidth(), 0);
				path.lineTo((float) sizeBounds.getWidth(),
						(float) sizeBounds.getHeight());
				path.lineTo(0, (float) sizeBounds.getHeight());
				path.closePath();
			}
		} else {
			path = PdfCanvasPathFactory.createDefaultPath(type,
					(float) sizeBounds.getWidth(),
					(float) sizeBounds.getHeight());
		}

		return path;
	}

	/**
	 * Takes the model's bounds as a rectangle, or the coordinate space rectangle when the bounds
	 * cannot convert themselves. It stores the width and height truncated to int and clamped at 0,
	 * so 12.7 becomes 12 and a negative width becomes 0.
	 */
	protected void calculateSizeForPath() {
		IClientBounds bounds = this.model.getBounds();
		Rectangle2D rect;
		if (bounds instanceof RectConvertible) {
			rect = ((RectConvertible) bounds).toRectangle(this.model);
		} else {
			CoordinateSpace coordinateSpace = this.model.getCoordinateSpace();
			rect = coordinateSpace.getCooridnateRectangle();
		}

		this.width = Math.max(0, (int) rect.getWidth());

		this.height = Math.max(0, (int) rect.getHeight());
	}

	protected boolean canDisplayVirtualText(IShape shape) {
		return ShapeTypeUtils.canHaveText(shape.getShapeType());
	}

	public void draw(Canvas canvas, Rect bounds) {
		draw(canvas, bounds, new RectF(bounds), 1);
	}

	public void draw(Canvas canvas, Rect bounds, float zoom) {
		draw(canvas, bounds, new RectF(bounds), zoom);
	}

	public void draw(Canvas canvas, Rect bounds, RectF drawingBounds) {
		draw(canvas, bounds, drawingBounds, 1);
	}

	/**
	 * Draws with the canvas translated to drawingBounds' top-left. bounds sets the path size,
	 * while drawingBounds gives the drawn width and height. The outer save is restored at the end,
	 * so the caller's canvas state is unchanged.
	 */
	public void draw(Canvas canvas, Rect bounds, RectF drawingBounds, float zoom) {
		IShape shape = getModel();
		int shapeType = shape.getShapeType();
		// Must run before any path or matrix is fetched, because a new size clears those caches so
		// they are rebuilt for this size.
		this.setSize(bounds.width(), bounds.height());

		float w = drawingBounds.width();
		float h = drawingBounds.height();

		int count = canvas.save();
		canvas.translate(drawingBounds.left, drawingBounds.top);

		boolean drawShadow = shape.isShadowOK();
		boolean drawFill = shape.isFillOK();
		boolean drawLine = shape.isStrokeOK();

		boolean pictureShape = ShapeTypeUtils.isPictureShape(shapeType);

		// drawing format checker
		if (pictureShape) {
			drawFill &= DrawingUtil.isFillFormatDefined(shape);
			drawLine &= DrawingUtil.isLineFormatDefined(shape);
		}

		// draw shadow
		if (drawShadow) {
			OuterShadowFormat osf = shape.getOuterShadowFormat();
			drawShadow(canvas, shape, osf, w, h, zoom, pictureShape);
		}

		// This inner save limits the flip/rotation matrix to fill, picture and line; text restores
		// back to it and uses its own rotation.
		int count2 = canvas.save();

		Matrix matrix = getMatrix(w, h);
		if (!matrix.isIdentity()) {
			canvas.concat(matrix);
		}

		// draw fill
		if (w != 0 && h != 0) {
			if (drawFill) {
				FillFormat fillFormat = shape.getFillFormat();
				drawFill(canvas, shape, fillFormat, w, h);
			}

			// draw blip
			if (pictureShape) {
				BlipFormat blipFormat = shape.getBlipFormat();
				drawBlip(canvas, shape, blipFormat, w, h);
			}
		}

		// draw line
		if (drawLine) {
			LineFormat lineFormat = shape.getLineFormat();

			drawLine(canvas, shape, lineFormat, w, h, zoom);
		}

		canvas.restoreToCount(count2);

		if (ShapeTypeUtils.canHaveText(shapeType) && shape.getClientTextbox() != null) {

			// draw text
			TextFormat textFormat = shape.getTextFormat();

			Matrix textMatrix = new Matrix();

			// The shape rotation is negated when exactly one axis is flipped, then the font
			// rotation adds quarter turns and a vertical flip adds 180. Example: rotation 30 with
			// only flipH gives -30, a font rotation of 1 makes it 60, and no flipV leaves 60,
			// applied about the shape centre.
			float rotationDegree = (float) shape.getRotation();
			boolean flipVertical = shape.isFlipV();
			if ((rotationDegree != 0) && shape.isFlipH() ^ flipVertical) {
				rotationDegree = -rotationDegree;
			}

			rotationDegree += textFormat.getFontRotation() * 90;
			if (flipVertical) {
				rotationDegree += 180;
			}

			textMatrix.postRotate(rotationDegree, 0.5F * w, 0.5F * h);

			if (!textMatrix.isIdentity()) {
				canvas.concat(textMatrix);
			}

			drawText(canvas, shape, (int) w, (int) h);
		}

		canvas.restoreToCount(count);
	}

	/**
	 * Draws the picture from DrawingImageManager into the shape box, enlarged for glow and cropped
	 * by the blip's crop bounds, with a reflection image below it when the shape has one; returns
	 * without drawing when no drawable is found.
	 */
	protected void drawBlip(Canvas canvas, IShape shape, BlipFormat blipFormat,
			float w, float h) {
		int imageIndex = blipFormat.getImageIndex();
		Drawable drawable = DrawingImageManager.getDrawable(imageIndex, shape,
				null);

		if (drawable == null) {
			return;
		}

		float imgTop = 0;
		float imgLeft = 0;

		float imgWidth = w;
		float imgHeight = h;

		if (shape.getEffectList().hasGlowFormat()) {
			// The drawable is cast to BitmapDrawable here, so a shape with glow needs a
			// bitmap-backed image.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

			float widthByGlow = 0;
			float heightByGlow = 0;
			if (bitmap != null) {
				float originalImgHeight = bitmap.getHeight();
				float glowRadius = MetricUtil.dpi72ToDpi96(MetricUtil
						.emuToPoint(shape.getEffectList().getGlowFormat()
								.getGlowRadius()));
				// Glow extends the picture up and left by the radius scaled by the box-to-image
				// ratio. For h 100, a bitmap height of 120 and a radius of 10, this gives
				// 100/(120-20)*10 = 10, so the image starts at -10 and imgHeight becomes 110.
				heightByGlow = (h / (originalImgHeight - 2 * glowRadius))
						* glowRadius;

				float originalImgWidth = bitmap.getWidth();
				widthByGlow = glowRadius
						* (w / (originalImgWidth - 2 * glowRadius));
			}

			imgTop = -1 * heightByGlow;
			imgHeight = h + heightByGlow;

			imgLeft = -1 * widthByGlow;
			imgWidth = w + widthByGlow;

		}

		RatioBounds ratioBounds = blipFormat.getCropBounds();
		double left = ratioBounds.getLeft();
		double top = ratioBounds.getTop();
		double right = ratioBounds.getRight();
		double bottom = ratioBounds.getBottom();

		// Crop ratios become a scale and an offset: with left 0.1 and right 0.9 the scale is 1/0.8
		// = 1.25 and the x offset is -0.1*w, so the kept middle part fills the box.
		float scaleX = (float) (1 / (right - left));
		float scaleY = (float) (1 / (bottom - top));
		float transtlateX = (float) -(w * left);
		float transtlateY = (float) -(h * top);

		// handle reflection
		Bitmap reflectionBmap = null;

		boolean isApplyReflection = shape.getEffectList().hasReflectionFormat();
		float reflectionStartDistance = 0;
		float reflectionEndPosition = 0;
		if (isApplyReflection) {
			ReflectionFormat reflectionFormat = shape.getEffectList()
					.getReflectionFormat();
			reflectionBmap = DrawingImageManager.getReflectionImage(imageIndex,
					drawable, shape, null);
			// The gap is converted from EMU to points and then to 96 dpi units; the end position
			// is used as a multiple of h.
			reflectionStartDistance = MetricUtil
					.dpi72ToDpi96(MetricUtil.emuToPoint(reflectionFormat
							.getReflectionDistance()));
			reflectionEndPosition = reflectionFormat.getReflectionEndPosition();
		}

		// A cropped picture is drawn first into an ARGB bitmap of the image size, copied to the
		// canvas at 0,0, and then recycled; this branch draws no reflection.
		if (!ratioBounds.equals(RatioBounds.DEFAULT)) {
			Bitmap temp = Bitmap.createBitmap((int) imgWidth, (int) imgHeight,
					Bitmap.Config.ARGB_8888);
			Canvas tempCanvas = new Canvas(temp);
			tempCanvas.clipRect(imgLeft, imgTop, imgWidth, imgHeight
					+ reflectionEndPosition * h + reflectionStartDistance);
			tempCanvas.scale(scaleX, scaleY);
			tempCanvas.translate(transtlateX, transtlateY);

			drawable.setBounds((int) imgLeft, (int) imgTop, (int) imgWidth,
					(int) imgHeight);
			drawable.draw(tempCanvas);
			canvas.drawBitmap(temp, 0, 0, null);
			temp.recycle();
		} else {

			// The uncropped branch draws straight into the canvas with its own save and restore,
			// so the clip and scale do not reach the line step.
			canvas.save();
			canvas.clipRect(imgLeft, imgTop, imgWidth, imgHeight
					+ reflectionEndPosition * h + reflectionStartDistance);
			canvas.scale(scaleX, scaleY);
			canvas.translate(transtlateX, transtlateY);

			drawable.setBounds((int) imgLeft, (int) imgTop, (int) imgWidth,
					(int) imgHeight);
			drawable.draw(canvas);

			if (isApplyReflection) {
				// The reflection spans from the gap below the box down to (end+1)*h; for h 100, a
				// gap of 5 and an end of 0.5, it covers y 105 to 150.
				float reflectionEndPositionY = (reflectionEndPosition + 1) * h;
				RectF imageBounds = new RectF(-imgLeft, h
						+ reflectionStartDistance, imgLeft + w,
						reflectionEndPositionY);
				canvas.drawBitmap(reflectionBmap, null, imageBounds, null);
			}

			canvas.restore();
		}
	}

	/**
	 * Fills the cached fill path only when the format is filled, the Android path can be built and
	 * PaintFactory returns a paint. The paint comes from PaintObjectPool and goes back to it after
	 * drawing.
	 */
	protected void drawFill(Canvas canvas, IShape shape, FillFormat fillFormat,
			float w, float h) {
		if (fillFormat.isFilled()) {
			GeneralPath fillPath = getFillPath(w, h);
			Path fillPath2 = createAndroidPath(0, w, h);

			if (fillPath2 != null) {
				Paint paint = PaintFactory.createFillPaint(canvas, shape,
						fillFormat, w, h, null, PaintObjectPool.getPaint(),
						fillPath, fillPath2);
				if (paint != null) {
					if (fillFormat.getType() != 0) {
						paint.setColor(0xffffffff);
					}

					((PdfCanvas) canvas).drawPath(fillPath, paint);

					PaintObjectPool.releasePaint(paint);
				}
			}
		}
	}

	/**
	 * Strokes only when the line format is stroked. With arrows, PdfCanvasLineRenderer draws the
	 * outline and interior paths separately, and each is told whether it is open. Without arrows,
	 * the single line path is drawn as a compound line whose width is scaled for zoom.
	 */
	protected void drawLine(Canvas canvas, IShape shape, LineFormat lineFormat,
			float w, float h, float zoom) {
		if (lineFormat.isStroked()) {
			GeneralPath linePath = getLinePath(w, h);
			GeneralPath outPath = getOutlinePath(w, h);
			GeneralPath inPath = getInlinePath(w, h);

			if (lineFormat.hasArrow()) {
				Paint paint = PaintObjectPool.getPaint();

				if (outPath != null) {
					Path converted = TypeConverter.convert(outPath);
					// A PathMeasure with forceClosed false reports whether the first contour is
					// closed, so an open path is drawn as open.
					PathMeasure pathMeasure = new PathMeasure(converted, false);
					PdfCanvasLineRenderer.drawLine(canvas, lineFormat, outPath,
							paint, !pathMeasure.isClosed());
				}

				if (inPath != null) {
					Path converted = TypeConverter.convert(inPath);
					PathMeasure pathMeasure = new PathMeasure(converted, false);
					PdfCanvasLineRenderer.drawLine(canvas, lineFormat, inPath,
							paint, !pathMeasure.isClosed());
				}
				PaintObjectPool.releasePaint(paint);

			} else if (linePath != null) {
				Paint paint = PaintObjectPool.getPaint();
				paint = PaintFactory.createLinePaint(shape, lineFormat, zoom,
						null, paint);

				float width = (float) lineFormat.getWidth();
				width = PaintFactory.getStrokeWidth(width, zoom);

				PdfCanvasLineRenderer.drawCompoundLine(canvas, paint,
						lineFormat.getCompoundStyle(), linePath, width);
				PaintObjectPool.releasePaint(paint);
			}
		}
	}

	protected void drawObjectVirtualText(Canvas canvas, IShape shape, int w,
			int h) {
	}

	/**
	 * The shadow uses the fill path when the shape is a picture or is filled, and the outline and
	 * inline paths when it is stroked. Nothing is drawn if the opacity is 0 or no path exists.
	 */
	protected void drawShadow(Canvas canvas, IShape shape,
			OuterShadowFormat osf, float w, float h, float zoom,
			boolean isGraphicObject) {

		if (osf != null && osf.isShadowed()) {
			Matrix m = getMatrix(w, h);
			boolean drawFill = isGraphicObject
					|| (shape.isFillOK() && shape.getFillFormat().isFilled());
			boolean drawLine = shape.isStrokeOK()
					&& shape.getLineFormat().isStroked();
			GeneralPath fPath = null;
			GeneralPath oPath = null;
			GeneralPath iPath = null;

			if (drawFill) {
				fPath = getFillPath(w, h);
			}

			if (drawLine) {
				oPath = getOutlinePath(w, h);
				iPath = getInlinePath(w, h);
			}

			double alphaValue = osf.getOpacity();

			if (alphaValue > 0) {
				if (fPath != null || oPath != null || iPath != null) {
					// Opacity maps to 0-255 with rounding, so 0.5 gives 128.
					int alpha = (int) Math.round(alphaValue * 255);
					RectF bounds = new RectF(0, 0, w, h);
					// The box is mapped through the flip/rotation matrix, so the shadow takes the
					// offset and size of the rotated bounds.
					m.mapRect(bounds);

					float translateX = bounds.left;
					float translateY = bounds.top;
					float actualW = bounds.width();
					float actualH = bounds.height();

					int type = osf.getType();

					// Shadow types 1 and 5 get one extra pass, with the flag true, before the
					// normal pass.
					boolean twoD = (type == 1 || type == 5);

					if (twoD) {
						PdfCanvasShadowRenderer.drawShadow(canvas, shape, osf,
								translateX, translateY, actualW, actualH, m,
								fPath, oPath, iPath, alpha, true, zoom,
								null);
					}

					PdfCanvasShadowRenderer.drawShadow(canvas, shape, osf,
							translateX, translateY, actualW, actualH, m, fPath,
							oPath, iPath, alpha, false, zoom, null);
				}
			}
		}
	}

	protected void drawText(Canvas canvas, IShape shape, int w, int h) {
		if (textRenderer != null) {
			textRenderer.drawText(canvas, shape, w, h);
		}
	}

	/**
	 * Each path getter builds its path once with createPath and returns the cached one until
	 * sizeChanged clears it; a null result is not cached and is rebuilt on the next call.
	 */
	protected GeneralPath getFillPath(float w, float h) {

		if (this.fillPath == null) {
			this.fillPath = createPath(0, w, h);
		}
		return this.fillPath;
	}

	protected GeneralPath getInlinePath(float w, float h) {
		if (this.inPath == null) {
			this.inPath = createPath(3, w, h);
		}
		return this.inPath;
	}

	protected GeneralPath getLinePath(float w, float h) {
		if (this.linePath == null) {
			this.linePath = createPath(1, w, h);
		}
		return this.linePath;
	}

	/**
	 * Builds the transform once: move the centre to the origin, mirror for each flip, rotate, then
	 * move back. The angle is negated when exactly one flip is set. For w 100 and h 50 with flipH,
	 * (0,0) goes to (-50,-25), then (50,-25), then (100,0). With no flip and no rotation it stays
	 * identity, and later calls reuse it whatever w and h are passed.
	 */
	protected Matrix getMatrix(float w, float h) {
		if (this.matrix == null) {
			IShape shape = this.model;

			Matrix m = new Matrix();
			boolean fh = shape.isFlipH();
			boolean fv = shape.isFlipV();
			double rotation = shape.getRotation();

			if (fh || fv || (rotation != 0)) {
				float px = 0.5f * w;
				float py = 0.5f * h;

				float sx = 1;
				float sy = 1;
				if (fh) {
					sx = -1;
				}
				if (fv) {
					sy = -1;
				}

				float angle = (float) rotation;
				// apply reverted angle if one of shape is flipped
				if (fh ^ fv) {
					angle = -angle;
				}
				m.setTranslate(-px, -py);
				m.postScale(sx, sy);
				m.postRotate(angle);
				m.postTranslate(px, py);
			}

			this.matrix = m;
		}

		return this.matrix;
	}

	public IShape getModel() {
		return this.model;
	}

	protected GeneralPath getOutlinePath(float w, float h) {
		if (this.outPath == null) {
			this.outPath = createPath(2, w, h);
		}
		return this.outPath;
	}

	/**
	 * Computes the size from the model only while it is still -1; after setSize, it returns the
	 * set size.
	 */
	protected int getTwipHeightForPath() {
		if (this.height < 0) {
			calculateSizeForPath();
		}
		return this.height;
	}

	protected int getTwipWidthForPath() {
		if (this.width < 0) {
			calculateSizeForPath();
		}
		return this.width;
	}

	public void setCancelInfo(IDrawingCancelInfo cancelInfo) {
		this.cancelInfo = cancelInfo;
	}

	public void setShapeTextRenderer(IShapeTextRenderer textRenderer) {
		this.textRenderer = textRenderer;
	}

	/**
	 * Changing either dimension clears all caches; the same size keeps them.
	 */
	public void setSize(int w, int h) {
		if (w != this.width || h != this.height) {
			this.width = w;
			this.height = h;
			sizeChanged();
		}
	}

	protected void sizeChanged() {
		this.matrix = null;
		this.fillPath = null;
		this.linePath = null;
		this.outPath = null;
		this.inPath = null;
	}
}
