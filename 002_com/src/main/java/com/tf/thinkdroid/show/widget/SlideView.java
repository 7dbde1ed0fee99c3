/*
 * Shows one slide of an AsyncShowDoc at a zoom level, either as a cached bitmap or as a
 * placeholder while no bitmap is ready. setSlideId and invalidateCache send a request for this
 * view's slide to the ISlideViewProvider. onDraw uses the provider's drawable first, then the
 * view's own drawable, then the loading placeholder. renderSlideDrawable paints the slide into a
 * given bitmap. A view built without a document shows a startup snapshot or the placeholder
 * instead. The current renderer is read and written under the view's monitor, so cancelRenderer
 * can stop a draw that is in progress.
 */
package com.tf.thinkdroid.show.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tf.common.framework.context.DocumentContext;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.drawing.edit.DrawingTrackerView;
import com.tf.thinkdroid.drawing.util.TypeConverter;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowAndroidMemoryManager;
import com.tf.thinkdroid.show.SlideSnapshotManager;
import com.tf.thinkdroid.show.common.concurrent.AsyncDataProvider;
import com.tf.thinkdroid.show.common.graphics.drawable.TextDrawable;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.tf.thinkdroid.show.view.ISlideViewProvider;

import java.awt.Dimension;

public class SlideView extends DrawingTrackerView {
	/**
	 * Ratio between slide units and bitmap pixels. Bitmaps are painted at this scale, so onDraw
	 * divides the zoom by it to reach the on-screen size.
	 */
	private final float						scaleOfBitmap;

	/**
	 * Display zoom; onMeasure sizes the view as slide size times this value.
	 */
	private float							scale	= 1.0f;

	private final int						slideWidth;
	private final int						slideHeight;

	private int								slideId;

	private boolean							canceled;

	private TextDrawable					loadingDrawable;
	private BitmapDrawable					drawable;

	private boolean							isEmptySlideView;

	private boolean							directRendering;

	SlideView								next;
	SlideView								previos;

	private int								index;

	private byte							renderingState;

	/** Create it when needs. or remove it after work. */
	protected SlideRenderer					currentSlideRenderer;

	private final ISlideViewProvider		asyncHelper;

	private final AsyncShowDoc			doc;

	/**
	 * Static, so it is shared by every SlideView. Nothing in this class sets it back to false, so
	 * the first-shown notification goes out at most once.
	 */
	private static boolean					isFirstShown	= false;

	protected boolean						drawGuides;

	/**
	 * Creates a view without a document.
	 */
	public SlideView(Context context, int slideWidth, int slideHeight, float scaleOfBitmap) {
		super(context);
		isEmptySlideView = true;

		this.doc = null;

		this.slideWidth = slideWidth;
		this.slideHeight = slideHeight;
		this.scaleOfBitmap = scaleOfBitmap;

		this.asyncHelper = null;
	}

	/**
	 * The context must be a ShowActivity because of the casts here and in onDraw. The slide size
	 * is taken from the document at scale 1.0.
	 */
	public SlideView(Context context, AsyncShowDoc doc, ISlideViewProvider asyncHelper) {
		super(context);

		if (doc == null) {
			throw new NullPointerException();
		}
		
		this.doc = doc;
		this.scaleOfBitmap = ((ShowActivity) context).getBitmapStorage().getBitmapScale((byte) 1);
		Dimension slideSize = doc.getScaledSlideSize(1.0f);
		this.slideWidth = (int) slideSize.getWidth();
		this.slideHeight = (int) slideSize.getHeight();

		this.asyncHelper = asyncHelper;
		this.isEmptySlideView = false;
		this.drawGuides = false;
	}

	/**
	 * Draws the slide with a new renderer and returns the renderer's result.
	 */
	private final boolean drawSlide(Context context, Canvas c, Slide slide, boolean render) {
		synchronized (this) {
			currentSlideRenderer = createSlideRenderer(context);
		}

		boolean isAnimated = false;

		try {
			isAnimated = currentSlideRenderer.drawSlide(c, slide, render);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		synchronized (this) {
			currentSlideRenderer = null;
		}

		return isAnimated;
	}

	/**
	 * The placeholder is built once, with bounds equal to the bitmap size. Its background is set
	 * again on every call: the slide's background fill colour if one is defined and the slide is
	 * loaded, otherwise white.
	 */
	private Drawable getLoadingDrawable() {

		if (loadingDrawable == null) {
			getResources();
			loadingDrawable = new TextDrawable((byte) 0);
			loadingDrawable.setBounds(0, 0, Math.round(slideWidth * scaleOfBitmap), Math.round(slideHeight * scaleOfBitmap));
		}

		int backColor = Color.WHITE;

		Slide slide = getSlide();

		// An empty slide has no loaded content (renderSlideDrawable calls load() on it), so its
		// background is not read.
		if (slide != null && !slide.empty) {

			IShape slideBG = slide.getBackground();

			if (slideBG != null && DrawingUtil.isFillFormatDefined(slideBG)) {
				FillFormat backgroundFill = slideBG.getFillFormat();
				backColor = TypeConverter.convert(backgroundFill.getColor(), backgroundFill.getOpacity(), slideBG);
			}

		}

		loadingDrawable.setBackgroundColor(backColor);


		return loadingDrawable;
	}

	public final void cancelRenderer() {
		synchronized (this) {
			if (currentSlideRenderer != null) {
				currentSlideRenderer.setCancel(true);
			}
		}
	}

	protected SlideRenderer createSlideRenderer(Context context) {
		return new SlideRenderer(context);
	}

	public void setMultiShapeBoundsAdapter(MultiShapeBoundsTracker.MultiShapeBoundsAdapter multiShapeBoundsAdapter, Tracker.OnTargetChangeListener<IShapeList> listener) {
	}
	
	/**
	 * Cancels any pending request for this slide, then recycles both the provider's cached bitmap
	 * and this view's own drawable. It needs a non-null provider, so it suits only views built
	 * with a document.
	 */
	public final void destroy() {
		asyncHelper.cancelRequest(slideId);
		ShowAndroidMemoryManager.recycleBitmapFromDrawable(asyncHelper.removeSlideDrawable(slideId));
		if (drawable != null) {
			ShowAndroidMemoryManager.recycleBitmapFromDrawable(drawable);
		}
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}

	public final byte getRenderingState() {
		return renderingState;
	}

	public final float getScale() {
		return scale;
	}

	public final ShowDoc getShowDoc() {
		return this.doc == null ? null : this.doc.doc;
	}

	public final Slide getSlide() {
		// Looks the slide up by id on every call, so it returns null once the id no longer matches
		// a slide.
		return isEmptySlideView ? null : doc.findSlideById(slideId);
	}

	public final int getSlideHeight() {
		return slideHeight;
	}

	public final int getSlideId() {
		return slideId;
	}

	public final int getSlideWidth() {
		return slideWidth;
	}

	public final void invalidateCache() {
		if (isEmptySlideView) {
			return;
		}
		asyncHelper.sendRequest(slideId, this);
	}

	public final void invalidateShapeTracker() {
		final MultiShapeBoundsTracker tracker = (MultiShapeBoundsTracker) getTracker();
		// With no tracker, the fallback ShapeRange is never used because the update below is
		// skipped.
		final IShapeList targetShape = tracker != null ? (IShapeList) tracker.getTarget() : new ShapeRange();
		
		if(tracker != null && targetShape != null){
			Runnable r = new Runnable() {
	            @Override
	            public void run()
	            {
	            	tracker.updateTracker(targetShape);
	            }
	        };
			
			// The tracker update is queued on the view's message queue rather than run
			// immediately.
			post(r);
		}
	}

	public final boolean isDirectRendering() {
		return directRendering;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = null;
		boolean  isDrawLoadingDrawable = false;
		// Converts from bitmap pixels to screen pixels; for example, scale 1.0 with scaleOfBitmap
		// 0.5 draws the bitmap at 2x.
		float realScale = scale / scaleOfBitmap;

		if (isEmptySlideView) {
			// With no document, or when the slide index is 0 or lower, startup snapshot 0 is
			// shown. When the launching intent marks a new file or a template file, the
			// placeholder is shown instead.
			boolean maybeIntentdFileDrawable = (doc == null) ? true : (doc.convertSlideIdToIndex(slideId) <= 0);
			if (maybeIntentdFileDrawable) {
				SlideSnapshotManager manager = SlideSnapshotManager.getSnapshotManager();
				drawable = manager.getSnapshot(0);
				if (drawable != null) {
					Intent intent = ((ShowActivity) getContext()).getIntent();
					if (intent != null) {
						boolean showLoadingDrawable = false;						
						boolean isNewFile = intent.getBooleanExtra("newfile", false);
						boolean isTemplateFile = intent.getBooleanExtra("templatefile", false);
						showLoadingDrawable = isNewFile || isTemplateFile;
						
						if (showLoadingDrawable) {
							drawable = getLoadingDrawable();
							isDrawLoadingDrawable = true;
						}
					}
				} else { // no snapshot
					drawable = getLoadingDrawable();
					isDrawLoadingDrawable = true;
				}
				
				// A snapshot is drawn at bitmap size and the method returns early, skipping
				// super.onDraw and the first-shown notification.
				if(!isDrawLoadingDrawable){
					drawable.setBounds(0, 0, Math.round(slideWidth * scaleOfBitmap), Math.round(slideHeight * scaleOfBitmap));
					canvas.save();
					canvas.scale(realScale, realScale);
					drawable.draw(canvas);
					canvas.restore();
					
					if(!((ShowActivity)getContext()).isSlideViewScrolling()){
						AsyncDataProvider.resume();
					}
					return;				
				}
			} else {
				drawable = getLoadingDrawable();
			}
		} else {
			// The provider's cached bitmap takes priority over the drawable set on the view.
			drawable = asyncHelper.getSlideDrawable(slideId);
			Drawable viewDrawable = this.drawable;
			if (drawable == null){
				drawable = viewDrawable;
			}

			if (drawable == null) { // change slideview to loading drawable and
									// request drawable creation event
				boolean shouldRrequestBitmapCreationForThis = !directRendering;
				
				// The assignment inside the condition means that, with direct rendering on, a
				// request is sent only for slide index 0 or lower in a new file. For example,
				// index 0 of a new file sends a request, while index 3 only shows the placeholder.
				if (!shouldRrequestBitmapCreationForThis && doc != null && (shouldRrequestBitmapCreationForThis = doc.convertSlideIdToIndex(slideId) <= 0)) {
					DocumentContext context = DocumentContext.getContext(doc.doc);
					boolean isNewFile = context != null ? context.isNewFile() : false;
					shouldRrequestBitmapCreationForThis = isNewFile;
				}
				
				if (shouldRrequestBitmapCreationForThis) {
					invalidateCache();
				}
				
				// looks like loading..
				drawable = getLoadingDrawable();
			}
		}

		if (drawable != null) {
			canvas.save();
			canvas.scale(realScale, realScale);
			drawable.draw(canvas);
			canvas.restore();
			try{
				if(!isFirstShown){
					// getLoadingDrawable returns the same instance each time, so an identity check
					// tells a real slide image from the placeholder. Any exception from the
					// notification is swallowed.
					if(drawable != getLoadingDrawable()){						
						ShowDoc showDoc = doc.doc;
						((TFActivity)getContext()).getImportExportListener().onFirstShown(showDoc);
						isFirstShown = true;
					}
				}
			}catch(Throwable t){
				// failures of the first-shown notification are ignored
			}
		}

		
		// Runs after the slide image so the parent view's drawing lies on top of it.
		super.onDraw(canvas);

		// Both exit paths of onDraw resume the async provider unless the slide list is scrolling.
		if(!((ShowActivity)getContext()).isSlideViewScrolling()){
			AsyncDataProvider.resume();			
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; a 960x720 slide at scale 0.5 measures 480x360.
		int width = Math.round(slideWidth * scale);
		int height = Math.round(slideHeight * scale);
		setMeasuredDimension(width, height);
	}

	/**
	 * Loads the slide if needed, then paints it onto the drawable's bitmap at scaleOfBitmap. It
	 * returns the renderer's result, or false on any exception, including a missing slide.
	 */
	public final boolean renderSlideDrawable(BitmapDrawable drawable) {
		boolean rendered = false;

		try {
			Slide slide = getSlide();

			if (slide.empty) {
				slide.load();
			}

			Canvas canvas = new Canvas(drawable.getBitmap());
			canvas.scale(scaleOfBitmap, scaleOfBitmap);
			rendered = drawSlide(getContext(), canvas, slide, drawGuides);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return rendered;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public void setDirectRendering(boolean directRendering) {
		this.directRendering = directRendering;
	}

	public void setDrawable(BitmapDrawable drawable) {
		this.drawable = drawable;
	}

	public void setEmptySlideView(boolean isEmptySlideView) {
		this.isEmptySlideView = isEmptySlideView;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNext(SlideView next) {
		this.next = next;
	}

	public void setPrevios(SlideView previos) {
		this.previos = previos;
	}

	public void setRenderingState(byte renderingState) {
		this.renderingState = renderingState;
	}

	public void setScale(float scale) {
		// A negative zoom is clamped to 0, and a layout pass is requested only when the value
		// actually changes.
		scale = Math.max(0, scale);
		if (scale != this.scale) {
			this.scale = scale;
			requestLayout();
		}
	}

	public void setSlideId(int slideId) {
		this.slideId = slideId;
		// An id of -1 means no slide, so no bitmap request is sent.
		if (this.slideId != -1) {
			invalidateCache();
		}
	}
	
		
	/**
	 * Needs a document; releases the slide's loaded content if the slide still exists.
	 */
	public final void unload() {
		Slide slide = doc.findSlideById(slideId);
		if (slide != null) {
			slide.unload();
		}
	}
}
