/*
 * Turns a slide's shapes into per-shape off-screen bitmaps for animation and draws them back frame
 * by frame. MakeBitmaps either renders each visible shape or takes a picture shape's decoded
 * image, then stores the drawable and pixel rectangle in AnimationBitmapManager under the shape
 * id. DrawWithMatrix later draws that bitmap through its cached matrix or an entrance or exit
 * effect matrix, plus the shape's rotation. The background methods paint the page white and draw
 * the slide background, and the two that take a scale also record the page size in pixels. Finish
 * releases the helpers and clears the shared cache, after which the instance cannot draw again.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShowUtil;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.view.IShapeRenderer;
import com.tf.thinkdroid.show.ShowShapeUtils;
import com.tf.thinkdroid.show.ShowSlideUtils;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.graphics.ShowShapeRendererFactory;
import com.tf.thinkdroid.show.graphics.SlideRenderer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

public final class AnimationBitmapShapeRenderer {
	protected final Context mContext;
	protected RectF mRectF							= null;
	/**
	 * Creates a renderer for each shape drawn; Finish sets it to null.
	 */
	private ShowShapeRendererFactory mFactory		= null;
	/**
	 * Shared by every DrawWithMatrix call and reset at its start, so one shape's effect settings
	 * don't carry over to the next shape.
	 */
	private Paint mPaint							= null;

	/**
	 * Entrance and exit effect runners, each returning the matrix used to draw a bitmap; Finish
	 * clears their matrix and path fields.
	 */
	private AnimationEffectEntrance mEffectEntrance				= null;
	private AnimationEffectExit mEffectExit						= null;

	/**
	 * Creates an AnimationBitmapShapeRenderer.
	 * @param c
	 */
	public AnimationBitmapShapeRenderer(Context c)
	{
		mContext		= c;
		mFactory		= new ShowShapeRendererFactory( mContext );
		mPaint			= new Paint();
		mEffectEntrance	= new AnimationEffectEntrance();
		mEffectExit		= new AnimationEffectExit();
	}

	private void drawShape(Canvas canvas, IShape shape) {
		// If no renderer exists for the shape, nothing is drawn.
		IShapeRenderer renderer = mFactory.createShapeRenderer(shape, false, false);
		if (renderer != null) {
			try {
				Rectangle innerBounds = ShowUtil.getBounds(shape);
				// A shape without bounds, such as the slide background, is given the full slide
				// size, and those bounds are also written back to the shape.
				if (innerBounds == null) {
					// For the background rendering.
					Dimension size = ShowUtil.getSlide(shape).getSize();
					innerBounds = new Rectangle(0, 0, (int) size.getWidth(), (int)size.getHeight());
					shape.setBounds(new RectangularBounds(innerBounds));
				}

				// The outer box is the shape's view bounds, the same box toShapePixelRect uses to
				// size the shape bitmap; the inner shape is centred inside it.
				Rectangle outerBounds =  SlideRenderer.getViewBounds(mContext, shape);
				float pw = Math.round(ShowUtils.twipToPixel((float)outerBounds.getWidth()));
				float ph = Math.round(ShowUtils.twipToPixel((float)outerBounds.getHeight()));
				float cw = Math.round(ShowUtils.twipToPixel((float)innerBounds.getWidth()));
				float ch = Math.round(ShowUtils.twipToPixel((float)innerBounds.getHeight()));
				float dx = 0;
				float dy = 0;

				// Example: an outer width of 121 px and an inner width of 100 px give dx =
				// round(10.5) = 11.
				if(pw != cw) {
					dx = (float)Math.round((pw - cw)/2);
				}

				if(ph != ch) {
					dy = (float)Math.round((ph - ch)/2);
				}

				// Right and bottom include the offset, so the rectangle is cw by ch and the
				// scale stays 1.
				RectF dstBounds = new RectF(dx, dy, dx + cw, dy + ch);

				float scaleW = cw/dstBounds.width();
				float scaleH = ch/dstBounds.height();
				// With scale 1, the source rectangle is the inner bounds' size in its own twip
				// units, mapped onto the cw by ch pixel destination.
				Rect srcBounds = new Rect(
						0,
						0,
						(int) (scaleW * innerBounds.getWidth()),
						(int) (scaleH * innerBounds.getHeight())
						);
				renderer.draw(canvas, srcBounds, dstBounds);
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Convert shape bounds to shape rectangle for android graphics object.
	 * @param shape
	 * @return
	 */
	private RectF toShapePixelRect(IShape shape)
	{
		Rectangle bounds = SlideRenderer.getViewBounds(mContext, shape);

		// The view bounds are truncated to ints, then each edge is converted to pixels and rounded
		// on its own, so the width can differ by one pixel from rounding the width directly.
		Rect rect = new Rect((int)bounds.getX(), (int)bounds.getY(),
				(int)(bounds.getX()+bounds.getWidth()), (int)(bounds.getY()+bounds.getHeight()));

		float left = ShowUtils.twipToPixel(rect.left);
		left = Math.round(left);

		float top = ShowUtils.twipToPixel(rect.top);
		top = Math.round(top);

		float right = ShowUtils.twipToPixel(rect.right);
		right = Math.round(right);

		float bottom = ShowUtils.twipToPixel(rect.bottom);
		bottom = Math.round(bottom);

		return new RectF(left, top, right, bottom);
	}

	/**
	 * Draws the slide background; the scale argument is not applied.
	 * @param context
	 */
	public final void DrawBackground(Canvas canvas, Slide context, float scale)
	{
		// The page size in pixels is stored in the manager before anything is drawn.
		Dimension pageSize = context.getSize();

		float width = ShowUtils.twipToPixel((float)pageSize.getWidth() * 1.0f);
		width = Math.round(width);

		float height = ShowUtils.twipToPixel((float)pageSize.getHeight() * 1.0f);
		height = Math.round(height);

		// 애니메이션을 위한 페이지 사이즈 설정
		Point pageSizePx = new Point();
		pageSizePx.x = Math.round(ShowUtils.twipToPixel((float)pageSize.getWidth()));
		pageSizePx.y = Math.round(ShowUtils.twipToPixel((float)pageSize.getHeight()));

		AnimationBitmapManager.SetPageSize(pageSizePx);

		// Clipping with the off-screen size.
		int savedState = canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(0, 0, (int)width, (int)height);
		canvas.drawColor(Color.WHITE);
		canvas.restoreToCount(savedState);

		int saveID = canvas.save();
		canvas.scale(1.0f, 1.0f);

		// draw background.
		IShape shape =  context.getBackground();
		FillFormat fillFormat = shape.getFillFormat();
		// The cast requires the background to be a ShowAutoShape whenever its gradient has a
		// colour list.
		if (fillFormat.getGradientProperty() != null && fillFormat.getGradientProperty().getColorListToArray() != null && ((ShowAutoShape) shape).isShadeToTitle())
		{

			IShapeList shapeList = context.getShapeList();
			if(shapeList != null) {
				for (int i=0; i < shapeList.size(); i++) {
					IShape tempShape = shapeList.get(i);
					if (PlaceholderUtil.isTitlePlaceholder(tempShape)) {
						FillFormat ff = tempShape.getFillFormat();
						// In the shade-to-title case the background shape itself isn't drawn;
						// instead the first title placeholder's fill on the slide is changed to
						// the gradient's first colour.
						ff.setColor(fillFormat.getGradientProperty().getColorListToArray()[0].c);
						ff.setFilled(true);
						tempShape.setFillFormat( ff);

						RectF shapeRECT = new RectF();
						ShowShapeUtils.getBounds(tempShape, shapeRECT, 1.0f);
						break;
					}
				}
			}
		} else {
			drawShape(canvas, shape);
		}

		canvas.restoreToCount(saveID);
	}

	/**
	 * Initialize the Animation resource
	 * @param context - Slide Contents
	 */
	public final void MakeBitmaps(Slide context)
	{
		// Shapes before the last background shape index are skipped; -1 means no index was set.
		List<IShape> animShapes = ShowSlideUtils.getVisibleShapes(context, false);

		int idx = AnimationBitmapManager.GetLastBgShapeIndex();

		if (idx == -1)
		{
			idx = 0;
		}

		for(int i=idx; i < animShapes.size(); i++){
			IShape shape =  animShapes.get(i);

			if(shape != null)
			{
				long mShapeId = shape.getShapeID();
				// Picture shapes reuse the image from DrawingImageManager instead of rendering,
				// and their drawable must be a BitmapDrawable for the cast in the check below.
				if (ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
					FillFormat ff = shape.getFillFormat();
					Drawable drawable = DrawingImageManager.getDrawable(ff.getImageIndex(), shape, null);

					if ((drawable != null) && (((BitmapDrawable)drawable).getBitmap() != null))
					{
						AnimationBitmapManager.AddDrawable(shape.getShapeID(), (BitmapDrawable)drawable);

						RectF pixelRect = toShapePixelRect(shape);
						AnimationBitmapManager.AddDrawableRect(shape.getShapeID(), pixelRect);
						// Picture shapes use their own image; move on to the next shape.
						continue;
					}
				}

				// A shape that already has a cached bitmap isn't rendered again; a picture whose
				// image couldn't be loaded falls through to normal rendering.
				if (AnimationBitmapManager.getBitmap(mShapeId) != null)
				{
					continue;
				}

				// 쉐잎시작점과 그리기 시작점을 일치시키기 위해서 회전을 zero로 한다.
				double mRotate = shape.getRotation();
				// Restored in the finally block.
				shape.setRotation(0);

				try
				{
					// The bitmap size comes from the shape's pixel rectangle, for example (10, 20,
					// 210, 120) gives a 200x100 ARGB_4444 bitmap. An OutOfMemoryError from
					// CreateDrawable's retry is caught below and the shape is skipped.
					RectF pixelRect = toShapePixelRect(shape);
					AnimationBitmapManager.AddDrawableRect(shape.getShapeID(), pixelRect);

					BitmapDrawable drawable = AnimationBitmapManager.CreateDrawable(shape.getShapeID() ,(int)(pixelRect.right - pixelRect.left),(int)(pixelRect.bottom - pixelRect.top),Bitmap.Config.ARGB_4444);
					// CreateDrawable returns null when the memory check fails, leaving only the
					// rectangle cached for this id.
					if(drawable != null)
					{
						Canvas canvas = new Canvas(drawable.getBitmap());
						drawShape(canvas, shape);
					}
				}
				catch(OutOfMemoryError oome){
					// Ignored
				}
				finally {
					shape.setRotation(mRotate);
				}
			}
		}
	}

	/** 애니메이션 효과를 처리한다. */
	boolean DrawWithMatrix(Bitmap bitmap, IShape shape, Canvas canvas)
	{
		long shapeid = shape.getShapeID();
		// Null when the shape has no cache entry or its entry has no bounds; returning false tells
		// the caller nothing was drawn.
		Matrix matrix = AnimationBitmapManager.getBitmapMatrix(shapeid);

		if (matrix == null)
		{
			return false;
		}

		Matrix result = null;

		// Saving here and restoring at the end keeps the effect's and the rotation's canvas
		// changes from reaching later shapes.
		int count = canvas.save();
		mPaint.reset();

		// 회전 처리를 위한 센터 포인트
		PointF center = null;

		AnimationBitmap animBitmap = AnimationBitmapManager.getAnimBitmap(shapeid);

		if (animBitmap != null)
		{
			// Only Entr and Exit run an effect; any other class, or an effect that returns null,
			// draws with the cached matrix.
			if (animBitmap.mPresetClass == AnimationBitmap.AnimPresetClass.Entr)
			{
				result = mEffectEntrance.RunEffect(canvas, animBitmap, mPaint);
			}
			else if (animBitmap.mPresetClass == AnimationBitmap.AnimPresetClass.Exit)
			{
				result = mEffectExit.RunEffect(canvas, animBitmap, mPaint);
			}
		}

		double mRotate = shape.getRotation();

		// MakeBitmaps renders shapes with rotation 0, so the rotation is applied here around the
		// centre of the current bounds; without a centre the bitmap is drawn unrotated.
		if (mRotate != 0)
		{
			center = animBitmap.GetCenter();

			if (center != null)
			{
				canvas.rotate((float) mRotate, center.x, center.y);
			}
		}

		if (result != null)
		{
			canvas.drawBitmap(bitmap, result, mPaint);
		}
		else
		{
			canvas.drawBitmap(bitmap, matrix, mPaint);
		}

		canvas.restoreToCount(count);

		return true;
	}

	public final void Finish()
	{
		//CleanUp
		mRectF = null;
		mFactory = null;
		mPaint = null;

		// Clears the effect runners' matrix and path fields.
		mEffectEntrance.mEffectMatrix = null;
		mEffectEntrance.mFilterPath = null;
		mEffectExit.mEffectMatrix = null;
		mEffectExit.mFilterPath = null;

		// Recycles every cached bitmap, empties the animated id list and resets the last
		// background index to -1.
		AnimationBitmapManager.clear();
	}

	/**
	 * Draws the slide background.
	 * @param context
	 */
	protected final void drawBackground(Canvas canvas, Slide context)
	{
		// Does the same work as DrawBackground, except that it doesn't record the page size or
		// save the canvas around the background drawing.
		Dimension pageSize = context.getSize();

		float width = ShowUtils.twipToPixel((float)pageSize.getWidth());
		width = Math.round(width);

		float height = ShowUtils.twipToPixel((float)pageSize.getHeight());
		height = Math.round(height);

		// Clipping with the off-screen size.
		int savedState = canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(0, 0, (int)width, (int)height);
		canvas.drawColor(Color.WHITE);
		canvas.restoreToCount(savedState);

		// draw background.
		IShape shape =  context.getBackground();
		FillFormat fillFormat = shape.getFillFormat();

		if (fillFormat.getGradientProperty() != null && fillFormat.getGradientProperty().getColorListToArray() != null && ((ShowAutoShape) shape).isShadeToTitle())
		{

			IShapeList shapeList = context.getShapeList();
			if(shapeList != null) {
				for (int i=0; i < shapeList.size(); i++) {
					IShape tempShape = shapeList.get(i);
					if (PlaceholderUtil.isTitlePlaceholder(tempShape)) {
						FillFormat ff = tempShape.getFillFormat();
						ff.setColor(fillFormat.getGradientProperty().getColorListToArray()[0].c);
						ff.setFilled(true);
						tempShape.setFillFormat( ff);

						RectF shapeRECT = new RectF();
						ShowShapeUtils.getBounds(tempShape, shapeRECT, 1.0f);
						break;
					}
				}
			}
		} else {
			drawShape(canvas, shape);
		}
	}

	/**
	 * Applies the scale to both the white clip area and the background drawing, while the page
	 * size given to the manager stays unscaled. Example: a 100 px page width at scale 0.5 clips
	 * the white fill to 50 px.
	 */
	protected final void drawBackground(Canvas canvas, Slide context, float scale)
	{
		Dimension pageSize = context.getSize();

		float width = ShowUtils.twipToPixel((float)pageSize.getWidth() * scale);
		width = Math.round(width);

		float height = ShowUtils.twipToPixel((float)pageSize.getHeight() * scale);
		height = Math.round(height);

		// 애니메이션을 위한 페이지 사이즈 설정
		Point pageSizePx = new Point();
		pageSizePx.x = Math.round(ShowUtils.twipToPixel((float)pageSize.getWidth()));
		pageSizePx.y = Math.round(ShowUtils.twipToPixel((float)pageSize.getHeight()));

		AnimationBitmapManager.SetPageSize(pageSizePx);

		// Clipping with the off-screen size.
		int savedState = canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(0, 0, (int)width, (int)height);
		canvas.drawColor(Color.WHITE);
		canvas.restoreToCount(savedState);

		int saveID = canvas.save();
		canvas.scale(scale, scale);

		// draw background.
		IShape shape =  context.getBackground();
		FillFormat fillFormat = shape.getFillFormat();
		if (fillFormat.getGradientProperty() != null && fillFormat.getGradientProperty().getColorListToArray() != null && ((ShowAutoShape) shape).isShadeToTitle())
		{

			IShapeList shapeList = context.getShapeList();
			if(shapeList != null) {
				for (int i=0; i < shapeList.size(); i++) {
					IShape tempShape = shapeList.get(i);
					if (PlaceholderUtil.isTitlePlaceholder(tempShape)) {
						FillFormat ff = tempShape.getFillFormat();
						ff.setColor(fillFormat.getGradientProperty().getColorListToArray()[0].c);
						ff.setFilled(true);
						tempShape.setFillFormat( ff);

						RectF shapeRECT = new RectF();
						ShowShapeUtils.getBounds(tempShape, shapeRECT, 1.0f);
						break;
					}
				}
			}
		} else {
			drawShape(canvas, shape);
		}

		canvas.restoreToCount(saveID);
	}
}
