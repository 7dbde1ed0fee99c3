package com.tf.thinkdroid.write.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.tf.common.awt.TFToolkit;
import com.tf.common.framework.context.DocumentContext;
import com.tf.io.XFile;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.text.TFTextView;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.common.util.TextSelectionUtil;
import com.tf.thinkdroid.common.view.TFScaleGestureDetector;
import com.tf.thinkdroid.common.widget.IActionbarManager;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.event.ScrollChangedListener;
import com.tf.thinkdroid.write.WriteAction;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.formatting.FastPageLoadAndroidHelper;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingProcessor;
import com.tf.write.memory.IMemoryController;
import com.tf.write.memory.WriteMemoryManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Document;
import com.tf.write.model.Position;
import com.tf.write.model.Range;
import com.tf.write.model.Selection;
import com.tf.write.model.Story;
import com.tf.write.model.XML;
import com.tf.write.model.event.IFastDocumentLoadListener;
import com.tf.write.model.field.FieldCallback;
import com.tf.write.model.util.ModelUtils;
import com.tf.write.util.Converter;

import java.awt.Rectangle;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Write's default renderer supports UI component for android.
 */
public class AndroidRootView extends TFTextView
		implements ScrollChangedListener, RootView, ViewChangeListener, Selection.OnSelectionChangeListener, FieldCallback {

	private Paint drawPaint = new Paint();
	private Rect tempRect = new Rect();
	private Rect prevClipRect = new Rect(0,0,0,0);
	private Rect currentClipRect = null;
	private Bitmap prevBitmap = null;
	private Bitmap currentBitmap = null;
	private Canvas prevBitmapCanvas = null;
	private Canvas currBitmapCanvas = null;
	
	private static final int PHONE_BG_COLOR = Color.parseColor("#696a69");
	private static final int TABLET_BG_COLOR = Color.parseColor("#59768b");
	
	private int mBgColor;	

	/**
	 * Keeps Fast Load Document Listener
	 */
	private FastPageLoadAndroidHelper mIFastDocumentLoadingListener;

	private SelectionController mSelectionController;
	private Region xorRegion = new Region();
	
	
	/**
	 * Selection class. It is used for drawing and calculating selection.
	 */
	public final class SelectionController {
		
		// Handler state values
		private boolean mIsShowLeftHandler;
		private boolean mIsShowRightHandler;
		
		// Selection range values
		public boolean mIsShowSelection;
		public boolean mIsFullSelection;
		
		public int mSelectionTop;
		public int mSelectionLeft;
		public int mSelectionRight;
		
		public int mSelectionRightBottom;
		int mSelectionLeftBottom;
		
		private TFScrollView mContainerView;

		float mImgSidePadding;
		float mImgTopPadding;

		Paint mPaint;
		int mControllerWidth;
		
		SelectionController() {
			this.mContainerView = getActivity().getContainerView();
			
			this.mImgSidePadding = TextSelectionUtil.getControllerSidePadding();
			this.mImgTopPadding = TextSelectionUtil.getControllerTopPadding();
			this.mControllerWidth = TextSelectionUtil.getSelectionHandleWidth();
			
			mPaint = new Paint();
		}
		
		public final boolean isShowLeftHandler() {
			this.setVisiblityController(this.mSelectionLeft, this.mSelectionLeftBottom, true);
			
			return mIsShowLeftHandler;
		}
		
		public final boolean isShowRightHandler() {
			this.setVisiblityController(this.mSelectionRight, this.mSelectionRightBottom, false);
			
			return mIsShowRightHandler;
		}
		
		/**
		 * Sets the selection status.
		 * @param left			selection left-most x value.
		 * @param top			selection top-most y value.
		 * @param right			selection right-most x value.
		 * @param bottom		selection bottom-most y value.
		 */
		public void setSelectionState(int left, int top, int right, int bottom) {	
			
			final int scrollX = this.mContainerView.getScrollX();
			final int scrollY = this.mContainerView.getScrollY();
			float lineHeight = 0f;
			Selection selection = getDocument().getSelection();
			Range selRng = selection.current();
			LineView lineView = getLineView(selRng.getStory(), selRng.getMark(), selRng.getMarkBias());
			
			if (lineView != null) {
				lineHeight = Converter.twip2pixel(lineView.getHeight() * mZoomFactor);
			}
					
			this.mIsShowSelection = true;
			this.mIsFullSelection = false;

			
			final WriteActivity activity = getActivity();
			float[] screenSize = AndroidUtils.getScreenSize(activity);
			int screenWidth = 0;
			int screenHeight = 0;
			
			// In landscape, screenSize[0] is used as the width and [1] as the height. In portrait,
			// the two are swapped.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
				// landscape mode
				screenWidth = (int)(scrollX + screenSize[0]);
				screenHeight = (int)(scrollY + screenSize[1]);
			} else {
				// portrait mode
				screenWidth = (int)(scrollX + screenSize[1]);
				screenHeight = (int)(scrollY + screenSize[0]);
			}
			
			// The selection is hidden when it lies fully above or below the viewport, or fully off
			// to the side while spanning less than one line.
			boolean isVisibility = (top > screenHeight || bottom < scrollY);
			if (isVisibility || (((left > screenWidth || right < scrollX) && (bottom - top) < lineHeight))) {
				this.mIsShowSelection = false;
			}
			
			// A full selection means it spans beyond both the top and bottom of the viewport with
			// neither handle visible.
			if (!this.mIsShowLeftHandler && !this.mIsShowRightHandler) {
				if (top < scrollY && bottom > screenHeight) {
					this.mIsFullSelection = true;
				}	
			}
		}
		

		/**
		 * Sets Visiblility of handler value.
		 * @param x				vertical or horizontal value
		 * @param y				vertical or horizontal value
		 * @param isLeft		selection whether left handler image or not
		 */
		void setVisiblityController(int x, int y, boolean isLeft) {
			
			final int scrollX = this.mContainerView.getScrollX();
			final int scrollY = this.mContainerView.getScrollY();
			
			int screenWidth = 0;
			int screenHeight = 0;			
			final WriteActivity activity = getActivity();
			float[] screenSize = AndroidUtils.getScreenSize(activity);
			
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				screenWidth = (int) (scrollX + screenSize[0]);
				screenHeight = (int) (scrollY + screenSize[1]);
			} else {
				screenWidth = (int) (scrollX + screenSize[1]);
				screenHeight = (int) (scrollY + screenSize[0]);
			}
			
			boolean isVisibility = true;		
					
			// A handle counts as visible only when strictly inside the viewport bounds.
			if (x <= scrollX || y <= scrollY || x >= screenWidth || y >= screenHeight) {
				isVisibility = false;
			}
			
			if (isLeft) {
				this.mIsShowLeftHandler = isVisibility;
			} else {
				this.mIsShowRightHandler = isVisibility;
			}
			
		}
		
	}
	
	

	// Used rectangles
	private Rectangle mClipTwip = new Rectangle();

	private Rect mClipPx = new Rect();

	// Instance to contains paint resource.
	private CanvasContext cc = null;

	// Current active canvas rendering mode.
	int mRenderingMode = 0;

	// Text display mode (day, night, etc.)
	private int mDisplayMode = 0;

	private int mHighlightColor = 0xffbbddff;

	// Text option properties
	private boolean mAllMarksVisible = false;
	private boolean mPicturePlaceholdersVisible = false;
	
	private boolean mShowBookmarks = false;	

	// Zoom factor
	private float mZoomFactor = 0;
	private float mOldZoomFactor = 0;

	// Current screen size
	private int mScreenWidth;
	private int mMinimumHeight;

	private boolean mIsZoomRenderingMode = false;

	private GestureHandler mGestureHandler;	
	

	/** The current scroll state. */
	int mScrollingType = 0;

	/** The root interface of document. */
	public DocumentView mView = null;

	private ViewChangeListener mViewChangeListener = null;

	private Thread mUiThread = null;

	/**
	 * The pointer of the {@link AndroidDocument document} object of the
	 * currently opened document.
	 */
	public AndroidDocument mDocument = null;

	private Paint pinchZoomPaint = null;
	private Matrix pinchZoomMatrix = null;
	private float pinchZoomCX = 0;
	private float pinchZoomCY = 0;
	private int oldScrollX = 0;
	private int oldScrollY = 0;
	private long pinchTimeMillis = 0;
	
	private TFScaleGestureDetector mGestureDetector;

	// Relayout flag.
	private boolean mForceRelayout = false;
	// Whether the layout is currently nothing or the screen is filled.
	private boolean mIsScreenFilled = false;

	// Index number of page.
	private int oldPageIndex = -1;
	private boolean mSmartZoom = false;

	// option : whether exclude a floating object to a range or not
	private boolean mExcludeFloatingObjectToRange = false;

	public AndroidRootView(Context context, AndroidDocument source, int intrinsicWidth, int minimumHeight) {
		
		super(context);
		
		this.setLongClickable(false);
		
		this.setId(R.id.write_control_rootview);

		this.setScreenSize(intrinsicWidth, minimumHeight);
		this.setHighlightColor(TextSelectionUtil.getHighlightColor());
		
		this.setViewChangeListener(this);
		this.setBackgroundImage(null);

		// record UI Thread.
		this.mUiThread = Thread.currentThread();

		// Set the default document.
		mDocument = source;		
		
		
		// Create GestureHandler
		this.mGestureHandler = this.createGestureHandler();
		
		this.mBgColor = AndroidUtils.isLargeScreen(context) ? TABLET_BG_COLOR : PHONE_BG_COLOR;

		this.getActivity().getContainerView().addOnScrollChangedListener(this);

		this.initPreference();

		if (source != null) {
			Selection selection = source.getSelection();
			if (selection != null) {
				selection.addOnSelectionChangeListener(this);
			}
		}
		
		this.mSelectionController = new SelectionController();
		
		// Software layer for the container on Honeycomb and later. The region ops and bitmap
		// copying here rely on it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getActivity().getContainerView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * In order for the screen is not moved to wrong location since scroll
	 * position is not relative to zoom factor.
	 * 
	 * @param oldScroll
	 *            original point where the source scroll position (x or y
	 *            value).
	 * @param pivotPoint
	 *            center point of pinch zoom.
	 * @param scale
	 *            scale change rate.
	 * @return the scroll position for the new scale.
	 */
	private static int getScrollValByPinchZoom(final float oldScroll, final float pivotPoint, final float scale) {
		// Keeps the pinch focus point fixed on screen: new scroll = old scroll * scale + pivot *
		// (scale - 1). For example, old scroll 100, pivot 200 and scale 2 give 200 + 400 = 600.
		return (int) (pivotPoint * scale - pivotPoint + oldScroll * scale);
	}

	@Override
	public final void changeFirstZoomFactor() {
		// The zoom is computed only once, while still 0. A new file may use the activity's chosen
		// zoom; otherwise the zoom fits the page width to the screen.
		if (this.mZoomFactor == 0f) {
			boolean calc = true;

			final WriteActivity activity = this.getActivity();
			final Document document = activity.getDocument();
			final DocumentContext dc = DocumentContext.getContext(document);
			if (dc != null && dc.isNewFile()) {
				Float value = activity.getSpecifyZoomFactor();
				if (value != null) {
					this.mZoomFactor = value.floatValue();
					calc = false;
				}
			}

			if (calc) {
				if (getOriginalWidth() != 0)
					this.mZoomFactor = (float) this.mScreenWidth / getOriginalWidth();
			}
		}
	}

	public final void close() {

		this.getActivity().getContainerView().removeOnScrollChangedListener(this);
		if (this.mView != null) {
			this.mView.close();
			this.mView = null;
		}

		if (mCaret != null) {
			mCaret.stop();
			mCaret = null;
		}
	}

	protected GestureHandler createGestureHandler() {
		
		return new GestureHandler(this.getActivity(), true);
	}

	// IFastDocumentLoadListener//////////////////////////////////////////////////////////////
	public final void fastLoadChildren() {
		mIsScreenFilled = false;

		// Pre-load
		onPreLoad();

		// Creates document view.
		this.mView = new DocumentView(this.mDocument, this);
		IFormattingProcessor processor = mView.getIFormattingProcessor();
		initFormattingProcessor(processor);
		mIFastDocumentLoadingListener.setFormatter(processor);
		if (processor instanceof IMemoryController) {
			WriteMemoryManager manager = WriteMemoryManager.getInstance();
			manager.addMemoryController((IMemoryController) processor);
		}
		mView.fastLoadChildren(Math.round(Converter.pixel2twip(this.mScreenWidth)));
	}

	public WriteActivity getActivity() {
		
		return (WriteActivity) this.getContext();
	}

	/**
	 * Gets the caret.
	 * 
	 * @return Caret
	 */
	public final Caret getCaret() {
		
		return this.mCaret;
	}

	@Override
	public final float getDensity() {
		
		// Density is relative to the 160 dpi baseline. For example, 240 dpi gives 1.5.
		return TFToolkit.getScreenResolution() / 160f;
	}

	public final int getDisplayMode() {
		
		return this.mDisplayMode;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final AndroidDocument getDocument() {
		
		return this.mDocument;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final DocumentView getDocumentView() {
		
		return this.mView;
	}

	@Override
	public final String getFileName() {
		
		DocumentContext dc = DocumentContext.getContext(mDocument);
		String fileName = dc.getFilePath();
		return fileName != null ? fileName : dc.getDocumentName();
	}

	@Override
	public final long getFileSize() {
		
		DocumentContext dc = DocumentContext.getContext(mDocument);
		String fileName = dc.getFilePath();
		if (fileName != null) {
			return new XFile(fileName).length();
		}
		return 0;
	}

	/**
	 * Gets the GestureHandler.
	 * 
	 * @return the gesture handler
	 */
	public GestureHandler getGestureHandler() {
		
		return this.mGestureHandler;
	}

	/**
	 * Gets FastDocumentLoadListener.
	 * 
	 * @return FastDocumentLoadListener
	 */
	public final IFastDocumentLoadListener getIFastDocumentLoadListener() {
		if (mIFastDocumentLoadingListener == null)
			mIFastDocumentLoadingListener = new FastPageLoadAndroidHelper(this);
		return mIFastDocumentLoadingListener;
	}

	/**
	 * Gets a range which includes the model position in TextView.
	 * 
	 * @param storyId
	 *            the story id.
	 * @param offset
	 *            the offset in the content.
	 * @param b
	 *            the position bias value.
	 * @return Returns Range the character range value.
	 */
	public final Range getLine(int storyId, int offset, Position.Bias b) {
		
		if (this.mView != null) {
			return this.mView.getLine(storyId, offset, b);
		}
		return null;
	}

	public final LineView getLineView(int storyId, int model, Position.Bias bias) {
		
		if (this.mView != null) {
			return this.mView.getLineView(storyId, model, bias);
		}
		return null;
	}

	/**
	 * Gets the next position that can be a caret.
	 * 
	 * @param storyId
	 *            the story id.
	 * @param line
	 *            the character range value.
	 * @param r
	 *            the current range.
	 * @return the next range, or null if there is no view.
	 */
	public final Range getNextVisiblePosition(int storyId, Range line, Range r) {
		
		if (this.mView != null) {
			return this.mView.getNextPosition(storyId, line, r);
		}
		return null;
	}

	/**
	 * Gets the number of total pages.
	 * 
	 * @return Returns a number of total pages.
	 */
	@Override
	public final int getNumberOfPages() {
		
		return mView.getViewCount();
	}

	public final int getOriginalWidth() {
		
		if (this.mView != null) {
			return Math.round(Converter.twip2pixel(mView.getWidth()));
		}

		return 0;
	}

	@Override
	public final int getPageNumber(final int index) {
		
		int result = 0;
		
		AbstractView view = this.mView.getViewAt(index);
		
		if (view != null && view instanceof PageView) {
			PageView pageView = (PageView) view;
			
			if (pageView.mPageNum == -1) {
				pageView.initPageNumText(true);
			}
			
			result = pageView.mPageNum;
		}
		
		return result;
	}

	@Override
	public final int getRendringMode() {
		
		return this.mRenderingMode;
	}

	/**
	 * Gets the screen size.
	 * 
	 * @return int size
	 */
	@Override
	public final int getScreenSize() {
		
		return this.mScreenWidth;
	}

	public final SelectionController getSelectionController() {
		
		return this.mSelectionController;
	}

	/**
	 * Looks up the story of the current selection.
	 * 
	 * @return always null
	 */
	@Override
	public final Story getStory() {
		
		AndroidDocument doc = this.mDocument;
		Selection selection = doc.getSelection();
		doc.getStory(selection.current().getStory());

		return null;
	}

	/**
	 * Gets the callback listener(type:ViewChangeListener) for view changed
	 * event.
	 * 
	 * @return ViewChangeListener
	 */
	@Override
	public final ViewChangeListener getViewChangeListener() {
		
		return this.mViewChangeListener;
	}

	@Override
	public final float getZoomFactor() {
		
		return this.mZoomFactor;
	}

	/**
	 * Inits {@link IFormattingProcessor}. Override this method to build your own {@link IFormattingProcessor}.
	 * @param processor
	 */
	public void initFormattingProcessor(IFormattingProcessor processor) {
		
		processor.addIFormattingListener(this.getActivity());
	}

	/**
	 * Inits text option properties.
	 */
	public void initPreference() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		this.setAllMarksVisible(preferences.getBoolean("write_pref_key_show_all_marks", false));
		this.setSmartZoom(preferences.getBoolean("write_pref_key_show_smart_zoom", false));
		this.setPicturePlaceholdersVisible(preferences.getBoolean("write_pref_key_show_picture_placeholders", false));
	}

	/**
	 * Draws the screen.
	 * 
	 * @param canvas
	 *            the target canvas
	 */
	public void innerDraw(Canvas canvas) {
		
		canvas.drawColor(this.mBgColor);

		// Get clip rect and twip-clip rect.
		final Rect clipPx = this.mClipPx;
		canvas.getClipBounds(clipPx);
		final float zf = this.mZoomFactor;

		final Rectangle clipTwip = this.mClipTwip;
		// The clip is converted from zoomed pixels back to unzoomed twips for the document paint.
		clipTwip.x = (int) Converter.pixel2twip((float) clipPx.left / zf);
		clipTwip.y = (int) Converter.pixel2twip((float) clipPx.top / zf);

		clipTwip.width = (int) Converter.pixel2twip((float) (clipPx.right - clipPx.left) / zf);
		clipTwip.height = (int) Converter.pixel2twip((float) (clipPx.bottom - clipPx.top) / zf);

		int saveCount = canvas.save();
		canvas.scale(this.mZoomFactor, this.mZoomFactor);

		// Make an canvas context.
		if (this.cc == null) {
			this.cc = CanvasContext.create(canvas, this.mHighlightColor, this.mRenderingMode, this.mDisplayMode,
					this.mZoomFactor, false, this.mAllMarksVisible, this.mPicturePlaceholdersVisible, this.mShowBookmarks);
		} else {
			final CanvasContext context = this.cc;
			context.canvas = canvas;
			context.highlightColor = this.mHighlightColor;
			context.renderingMode = this.mRenderingMode;
			context.displayMode = this.mDisplayMode;
			context.zoom = this.mZoomFactor;
			context.isPrintMode = false;
			context.isAllMarksVisible = this.mAllMarksVisible;
			context.isPicturePlaceholderVisible = this.mPicturePlaceholdersVisible;
			context.isBookmarkVisible = this.mShowBookmarks;
			context.alpha = 255;
			// The reused context is reset fully so that state from the previous frame does not
			// leak.
			context.clipStack.clear();
			context.shapeRect.setEmpty();
			context.shapeRectF.setEmpty();
			context.fm.top = context.fm.ascent = context.fm.descent = context.fm.bottom = context.fm.leading = 0;
			context.outlinePath.reset();
		}

		this.mView.paint(cc, clipTwip, 0, 0);

		// restores the original canvas.
		canvas.restoreToCount(saveCount);

		SelectionController selectionController = this.mSelectionController;
		if (selectionController != null) {

			CanvasContext selCC = this.cc;
			AndroidDocument doc = this.mDocument;
			Range selection = doc.getSelection().current();

			// Handles are drawn only for a real range selection with selection type 0.
			if (selection == null || !selection.isSelection() || doc.getSelectionType() != AndroidDocument.SELECTION_TEXT) {
				return;
			}

			int headerOrFooterStoryID = selection.getStory();
			XML.Tag tag = doc.getStory(headerOrFooterStoryID).getContentRootElement().getTag();
			DocumentView docView = this.mView;

			// For a header or footer story, handles are drawn only if the current page shows that
			// same story. Otherwise they would appear on the wrong page.
			if (tag == XML.Tag.w_hdr || tag == XML.Tag.w_ftr) {
				PageView pageView = (PageView) docView.getView(docView.getCurPageIndex());

				/*
				 * the current page isn't header or footer page of the selected
				 * range.
				 */
				if ((tag == XML.Tag.w_hdr ? pageView.mHeaderView : pageView.mFooterView).mStory.id != headerOrFooterStoryID) {
					return;
				}
			}

			int[] rightXY = null; // {right-most x value, right-most y value,
									// right-most bottom y value}
			int[] leftXY = null; // {left-most x value, left-most y value,
									// left-most bottom y value}

			// selection 'end'
			final Rectangle selectionEnd = modelToView(headerOrFooterStoryID, selection.getDot(), selection.getDotBias());
			if (selectionEnd != null) {
				int selectionEndX = (int) selectionEnd.getX();
				int selectionEndY = (int) selectionEnd.getY();
				int selectEndBottom = selectionEndY + (int) selectionEnd.getHeight();

				rightXY = new int[] { selectionEndX, selectionEndY, selectEndBottom };

				Bitmap img = TextSelectionUtil.getSelectionHandleRight();

				float topY = rightXY[1]; // y1
				float bottomY = rightXY[2]; // y2
				float x = rightXY[0]; // x (top and bottom have the same x
										// value)
				selCC.canvas.drawLine(x, topY, x, bottomY + selectionController.mImgTopPadding,
						selCC.getStrokePaint(TextSelectionUtil.getStrokeColor(), 3.0f));

				selCC.canvas.drawBitmap(img, x - selectionController.mImgSidePadding, bottomY, selectionController.mPaint);

				// Records right-handle visibility from its bottom point, so touch logic can test
				// it.
				selectionController.setVisiblityController((int) x, (int) bottomY, false);

				selectionController.mSelectionRight = (int) x;
				selectionController.mSelectionRightBottom = (int) bottomY;
			}

			// selection 'start'
			final Rectangle selectionStart = modelToView(headerOrFooterStoryID, selection.getMark(), selection.getMarkBias());
			if (selectionStart != null) {
				int selectionStartX = (int) selectionStart.getX();
				int selectionStartY = (int) selectionStart.getY();
				int selectionStartBottom = selectionStartY + (int) selectionStart.getHeight();

				leftXY = new int[] { selectionStartX, selectionStartY, selectionStartBottom };

				selectionController.mSelectionLeft = leftXY[0];
				selectionController.mSelectionTop = leftXY[1];
				selectionController.mSelectionLeftBottom = leftXY[2];

				Bitmap img = TextSelectionUtil.getSelectionHandleLeft();

				float topY = leftXY[1];
				float bottomY = leftXY[2];

				float x = leftXY[0];
				selCC.canvas.drawLine(x, topY, x, bottomY + selectionController.mImgTopPadding,
						selCC.getStrokePaint(TextSelectionUtil.getStrokeColor(), 3.0f));

				selCC.canvas.drawBitmap(img, x - selectionController.mControllerWidth + selectionController.mImgSidePadding,
						bottomY, selectionController.mPaint);
			}
		}

	}

	@Override
	public boolean isCaretPaintable() {
		
		return false;
	}

	/**
	 * Returns TRUE if a current view is flow mode view.
	 * 
	 * @return whether the view is a flow view
	 */
	public final boolean isFlowView() {
		
		return this.mFlowView;
	}

	@Override
	public final boolean isReformatting() {
		
		return this.mIsReformatting;
	}

	@Override
	public final boolean isShowBookmarks() {
		
		return this.mShowBookmarks;
	}

	public final boolean isSmartZoom() {
		
		return this.mSmartZoom;
	}

	/**
	 * Loads children (such as pages, header and body story. refer to
	 * DocumentView) in TextView.
	 */
	public final void loadChildren() {
		
		this.mIsScreenFilled = false;

		// Pre-load
		this.onPreLoad();

		// Creates document view
		this.mView = new DocumentView(this.mDocument, this);

		IFormattingProcessor processor = mView.getIFormattingProcessor();
		this.initFormattingProcessor(processor);
		if (processor instanceof IMemoryController) {
			WriteMemoryManager manager = WriteMemoryManager.getInstance();
			manager.addMemoryController((IMemoryController) processor);
		}

		// Post-load
		this.onPostLoad();

		// make the first section of the main story in order to the default section
		AndroidDocument doc = this.mDocument;
		Story mainStory = doc.getStory(doc.getMainStory());
		Story.Element firstSect = mainStory.getSectionElement(0);
		ModelUtils.createDefaultHeaderFooter(firstSect);
		// create the default header/footer view
		mView.initDefaultHdrFtrStoryID(firstSect);		

		this.mView.loadChildren(Math.round(Converter.pixel2twip(this.mScreenWidth)));
	}

	@Override
	public final Rectangle modelToView(int storyId, int offset, Position.Bias b) {
		
		// Returns null while reformatting, because the layout is in flux.
		if (this.mIsReformatting) {
			return null;
		}

		Rectangle r = null;
		AndroidDocument doc = this.mDocument;
		try {
			doc.readLock();
			if (this.mView != null) {
				r = this.mView.modelToView(0, 0, storyId, offset, b);
				if (r != null) {
					final float zf = this.mZoomFactor;
					r.x = Math.round(r.x * zf);
					r.y = Math.round(r.y * zf);
					r.width = Math.round(r.width * zf);
					r.height = Math.round(r.height * zf);
				}
			}
		} finally {
			doc.readUnlock();
		}
		return r;
	}

	
	@Override
	public boolean onCheckIsTextEditor() {
		
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {	
		
		if (this.mView == null || this.mIsReformatting) {
			return;
		}
		
		final int DELAY = 100;
		
		boolean isZoom = false;
		// During a pinch, the last full frame is scaled with a matrix instead of re-laying out the
		// document. This applies only when a previous bitmap exists.
		if (this.mIsZoomRenderingMode && this.prevBitmap != null) {
			// Draw pinch-zoom image.
			AbstractView view = this.mView.getView(0);
			if (view == null) {
				// No page to scale; falls back to the normal drawing.
			} else if (System.currentTimeMillis() - this.pinchTimeMillis > DELAY) {
				// The pinch zoom is over; ends the zoom rendering mode.
				this.pinchTimeMillis = System.currentTimeMillis();
				this.mIsZoomRenderingMode = false;
				
				this.prevClipRect.set(0, 0, 0, 0);
				this.mRenderingMode = 0;
				
				// The next scroll event comes from the zoom itself, so onScrollChanged skips its
				// rendering-mode heuristic once.
				this.mIsZoomRelativeScroll = true;
			} else {
				// Scaling
				final float deltaRate = this.mZoomFactor / this.mOldZoomFactor;
				this.pinchZoomMatrix.reset();
				this.pinchZoomMatrix.setScale(deltaRate, deltaRate, this.pinchZoomCX, this.pinchZoomCY);
									
				// Positioning
				final Rect clipRect = canvas.getClipBounds();
				final int sx = getScrollValByPinchZoom(this.oldScrollX, this.pinchZoomCX, deltaRate);
				final int sy = getScrollValByPinchZoom(this.oldScrollY, this.pinchZoomCY, deltaRate);

				final TFScrollView scrollView = this.getActivity().getContainerView();
				final int svWidth = scrollView.getWidth() - scrollView.getPaddingRight() - scrollView.getPaddingLeft();
				final int svHeight = scrollView.getHeight() - scrollView.getPaddingBottom() - scrollView.getPaddingTop();
				final float pageWidth = Converter.twip2pixel(this.mView.getWidth() * this.mZoomFactor); // width of the zoomed page
				final float pageHeight = Converter.twip2pixel(this.mView.getHeight() * this.mZoomFactor);
				final float oldPageWidth = Converter.twip2pixel(this.mView.getWidth() * this.mOldZoomFactor); // width of the page before zooming
				// Horizontal centering gap of the old page, scaled, minus the shift the pivot
				// introduces. It is used to keep a narrow page centered while zooming.
				final float margin = (svWidth - oldPageWidth) / 2.0f * deltaRate - (this.pinchZoomCX * deltaRate - this.pinchZoomCX);

				float px, py; // x, y offset of the zoomed page

				if (svWidth >= pageWidth) { // Zoom out
					if (oldPageWidth > svWidth) {
						// The page before zooming was wider than the scroll view.
						px = sx + (svWidth - pageWidth) / 2.0f;
					} else {
						// The page is centered with a margin on both sides.
						px = (svWidth - pageWidth) / 2.0f - margin;
					}
				} else { // Zoom in
					if (sx < 0) {
						// The left side of the page is hidden.
						px = sx;
					} else if (sx + svWidth > pageWidth) {
						// The right side of the page reaches the scroll view edge.
						if (oldPageWidth > svWidth) {
							px = sx + svWidth - pageWidth;
						} else {
							px = -margin - clipRect.left + (clipRect.left + svWidth - pageWidth);
						}
					} else {
						if (oldPageWidth < svWidth) {
							px = -margin - clipRect.left;
						} else {
							px = 0;
						}
					}
				}
				
				if (svHeight >= pageHeight || sy < 0) {
					// Zoom out
					py = sy;
				} else { // Zoom in
					if (sy + svHeight > pageHeight) {
						py = sy + svHeight - pageHeight;
					} else {
						py = 0;
					}
				}
				
				this.pinchZoomMatrix.postTranslate(clipRect.left + px, clipRect.top + py);
				
				// Drops the clip saved by the framework so the scaled bitmap can cover the whole
				// visible area.
				if (canvas.getSaveCount() > 1) {
					canvas.restore();
				}
				
				// When zooming out, the scaled bitmap no longer covers the viewport. The bands
				// above, below, left and right are filled with white (inside the page) or the
				// background color (outside the page).
				if (this.mZoomFactor < this.mOldZoomFactor) {
					// If zoom out the document, new clip is made to fill white color at margin.
					canvas.translate(clipRect.left + px, clipRect.top + py);
					
					// Various deltas and and coordinates.
					float lsdx = this.pinchZoomCX - this.pinchZoomCX * deltaRate;
					final float lsdy = this.pinchZoomCY - this.pinchZoomCY * deltaRate;
					float lsdw = svWidth * deltaRate;
					final float lsdh = svHeight * deltaRate;			
					final float rect_margin = 0;
					
					final float rldx = rect_margin - px;
					final float rldy = rect_margin - py;
					final float lrdx = svWidth + rect_margin - px;
					final float lrdy = svHeight + rect_margin - py;
		
					// width of the page content before zooming
					final float oppw = Converter.twip2pixel((this.mView.getWidth() - (this.mView.getX() * 2.0f)) * this.mOldZoomFactor);
					// x offset of the page content before zooming
					final float bx;
					if (svWidth > oppw) { // blank on both sides
						bx = (svWidth - oppw) / 2.0f;
						lsdw = Converter.twip2pixel((this.mView.getWidth() - (this.mView.getX() * 2.0f)) * this.mZoomFactor);
					} else {
						bx = Converter.twip2pixel(this.mView.getX() * this.mOldZoomFactor);
					}
					final float oppw_margin = bx + oppw;
					
					if (this.oldScrollX <= bx) {
						float oldLeft = bx - this.oldScrollX;
						
						lsdx += deltaRate * oldLeft;
					}
					
					// The top of the first page, in pixels at the old zoom. It decides whether the
					// area above the bitmap is page or background.
					final float opph = Converter.twip2pixel((view.getY() + this.mView.getY()) * this.mOldZoomFactor);
					
					// Face the page vertically.
					pinchZoomPaint = (pinchZoomPaint != null) ? pinchZoomPaint : new Paint();
					final int prevColor = this.pinchZoomPaint.getColor();
					final Paint.Style prevStyle = this.pinchZoomPaint.getStyle();
					this.pinchZoomPaint.setStyle(Paint.Style.FILL);
					
					pinchZoomPaint.setColor(Color.WHITE);

					if (this.oldScrollY > opph) {
						canvas.drawRect(lsdx, rldy, lsdx+lsdw, lsdy, pinchZoomPaint);
					} else {
						pinchZoomPaint.setColor(mBgColor);
						canvas.drawRect(rldx, rldy, lrdx, rldy+(opph - this.oldScrollY) * deltaRate, pinchZoomPaint);
					}
					
					AbstractView v = this.mView.getView(this.mView.getViewCount() - 1);
					
					float y = v.getY();
					final float oldHeight = Converter.twip2pixel((v.getHeight() + y + this.mView.getY()) * this.mOldZoomFactor); 
					if (this.oldScrollY+svHeight < oldHeight) {
						pinchZoomPaint.setColor(Color.WHITE);
						
						canvas.drawRect(lsdx, svHeight * deltaRate + lsdy, lsdx+lsdw, lrdy, pinchZoomPaint);						
					} else {
						pinchZoomPaint.setColor(mBgColor);
						canvas.drawRect(rldx, lrdy-(this.oldScrollY+svHeight-oldHeight)*deltaRate, lrdx, lrdy,pinchZoomPaint);
					}
					
					pinchZoomPaint.setColor(Color.WHITE);

					if (this.oldScrollX > bx) {
						float rectTop = rldy;
						float rectBottom = lrdy;
						
						if (this.oldScrollY < opph) { 
							rectTop += ((opph - this.oldScrollY) * deltaRate);
						}
						
						if (this.oldScrollY + svHeight > oldHeight) {
							rectBottom -= ((this.oldScrollY + svHeight - oldHeight) * deltaRate);
						}
						
						canvas.drawRect(rldx, rectTop, lsdx, rectBottom, pinchZoomPaint);
					
					} else {
						pinchZoomPaint.setColor(mBgColor);
						canvas.drawRect(rldx, rldy, lsdx, lrdy, pinchZoomPaint);
					}

					if (this.oldScrollX + svWidth < oppw_margin) {
						float rectTop = rldy;
						float rectBottom = lrdy;
						
						if (this.oldScrollY < opph) {
							rectTop += ((opph - this.oldScrollY) * deltaRate);
						}
						
						if (this.oldScrollY + svHeight > oldHeight) { 
							rectBottom -= ((this.oldScrollY + svHeight - oldHeight) * deltaRate);
						}
						
						pinchZoomPaint.setColor(Color.WHITE);
						canvas.drawRect(lsdx+lsdw, rectTop, lrdx, rectBottom, pinchZoomPaint);
					} else {
						pinchZoomPaint.setColor(mBgColor);
						canvas.drawRect(lsdx+lsdw, rldy, lrdx, lrdy, pinchZoomPaint);
					}
					
					pinchZoomPaint.setColor(prevColor);
					pinchZoomPaint.setStyle(prevStyle);
								
					canvas.translate(-(clipRect.left + px), -(clipRect.top + py));
					// Clips to the scaled viewport so the bitmap does not draw past the bands just
					// painted.
					canvas.clipRect(lsdx + (clipRect.left + px), clipRect.top + py + lsdy,
							svWidth * deltaRate + (lsdx + (clipRect.left + px)), lsdh + (clipRect.top + py + lsdy));
				}
				
				canvas.drawBitmap(this.prevBitmap, this.pinchZoomMatrix, this.pinchZoomPaint);
				isZoom = true;
			}
		}
		
		if (!isZoom) {
			canvas.getClipBounds(this.currentClipRect);
			
			AndroidDocument doc = this.mDocument;
				
			try {
				doc.readLock();
				super.onDraw(canvas);
				
				/*
				 * Draw area.
				 * 
				 * 1. Full repaint
				 *    There is no previous draw record of current view,
				 *    Previous draw record contains current draw area, or
				 *    Current draw area includes previous draw area.
				 * 2. Otherwise only the changed part is repainted over the previous bitmap.
				 */
				boolean isRepainted = false;
				
				// A partial repaint is tried only when there is a previous clip and neither clip
				// contains the other. An empty previous clip, a contained clip or a containing
				// clip all fall through to the full repaint below.
				if (!(this.prevClipRect.width() == 0 && this.prevClipRect.height() == 0) 
						&& !this.prevClipRect.contains(this.currentClipRect) && !this.currentClipRect.contains(this.prevClipRect)) {
					this.tempRect.set(this.prevClipRect);
					this.tempRect.intersect(this.currentClipRect);
					
					// The XOR of the current clip with the overlap leaves the newly exposed strip.
					// If that strip is complex (more than one rectangle), the full repaint is used
					// instead.
					this.xorRegion.set(this.currentClipRect);
					this.xorRegion.op(this.tempRect, Region.Op.XOR);
					
					if (!this.xorRegion.isComplex()) {
						isRepainted = true;
						
						Rect repaintXOROnly = this.xorRegion.getBounds();
						
						// The exposed strip is widened 20 px to the left, clamped at 0, so glyphs
						// that straddle the old edge are redrawn.
						final int MARGIN_WIDTH = 20;
						if (repaintXOROnly.left > 0) {
							repaintXOROnly.left = Math.max(repaintXOROnly.left - MARGIN_WIDTH, 0);
						}						
						
						// The bitmap canvas is translated so that view coordinates map onto the
						// bitmap's origin. The translation is undone after drawing, so the canvas
						// is back at identity for the next frame.
						this.currBitmapCanvas.translate(-this.currentClipRect.left, -this.currentClipRect.top);
						this.currBitmapCanvas.clipRect(this.currentClipRect, Region.Op.REPLACE);
						// Copies the previous frame at its own offset, so only the exposed strip
						// has to be drawn again by innerDraw.
						this.currBitmapCanvas.drawBitmap(this.prevBitmap, this.prevClipRect.left, this.prevClipRect.top, this.drawPaint);
						this.currBitmapCanvas.clipRect(repaintXOROnly);
						this.innerDraw(this.currBitmapCanvas);
						this.currBitmapCanvas.translate(this.currentClipRect.left, this.currentClipRect.top);

						canvas.drawBitmap(this.currentBitmap, this.currentClipRect.left, this.currentClipRect.top, drawPaint);	
					}
				} 
				
				if (!isRepainted) {
					this.currBitmapCanvas.translate(-this.currentClipRect.left, -this.currentClipRect.top);
					this.currBitmapCanvas.clipRect(this.currentClipRect, Region.Op.REPLACE);
					this.innerDraw(this.currBitmapCanvas);		
					this.currBitmapCanvas.translate(this.currentClipRect.left, this.currentClipRect.top);
					
					canvas.drawBitmap(this.currentBitmap, this.currentClipRect.left, this.currentClipRect.top, drawPaint);
				}
			} finally {
				doc.readUnlock();
			}
			
			// The two bitmaps and their canvases are swapped together. Each canvas must stay
			// paired with its bitmap, and prevClipRect must describe prevBitmap.
			Bitmap tempBitmap = this.currentBitmap;
			this.currentBitmap = this.prevBitmap;
			this.prevBitmap = tempBitmap;
			
			Canvas tempCanvas = this.currBitmapCanvas;
			this.currBitmapCanvas = this.prevBitmapCanvas;
			this.prevBitmapCanvas = tempCanvas;
			
			this.prevClipRect.set(this.currentClipRect);
		}
	}

	/**
	 * Processes the onKeyDown event.
	 * 
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		this.mIsTyping = true;
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasure, int heightMeasure) {
		
		AndroidDocument doc = this.mDocument;
		try {
			doc.readLock();
			int width = this.mScreenWidth;
			int height = this.mMinimumHeight;
			if (this.mView != null) {
				width = Math.max((int) Converter.twip2pixel(mView.getWidth() * this.mZoomFactor), width);
				height = Math.max((int) Converter.twip2pixel(this.mView.getHeight() * this.mZoomFactor), height);
			}
			setMeasuredDimension(width, height);
		} finally {
			doc.readUnlock();
		}
	}

	@Override
	public void onPostLoad() {
		// nothing
	}

	public void onPreLoad() {
		// nothing
	}

	// ScrollChangedListener//////////////////////////////////////////////////////////////
	// called by ScrollView
	@Override
	public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		
		if (this.mIsZoomRelativeScroll) {
			this.mIsZoomRelativeScroll = false;
		} else {
			final int deltaY = Math.abs(scrollY - oldScrollY);
			if (!this.mIsTyping) { // optimal scrolling up/down (not selected)
				// Larger scroll jumps select coarser rendering modes. The later check for deltaY >
				// 100 overrides mode 3, so mode 3 set here does not survive.
				if (deltaY > 200) {
					mRenderingMode = 3;
				}
				
				if (deltaY > 100) {
					mRenderingMode = 2;
				} else if (this.mAllMarksVisible && this.mScrollingType == 2
						|| deltaY > 30) {
					mRenderingMode = 1;
				} else if (!this.mIsZoomRenderingMode) {
					mRenderingMode = 0;
				}
			}
		}

		// picks page index (binary search; falls back to the first page)
		final int cy = scrollY;
		int count = this.mView.getViewCount();
		// Binary search over pages by their pixel span at the current zoom. If no page contains
		// scrollY (for example, a gap between pages), the index falls back to 0.
		int l = 0;
		int h = count - 1;
		int index = 0;
		while (true) {
			if (l > h) {
				index = 0;
				break;
			}
			index = (h - l) / 2 + l;
			AbstractView v = this.mView.getView(index);
			int y = (int) Converter.twip2pixel(v.getY() * this.mZoomFactor);
			
			int yh = (int) (Converter.twip2pixel(v.getHeight() * this.mZoomFactor) + y);
			
			if (cy >= y && cy < yh) {
				break;
			} else if (cy < y) {
				h = index - 1;
			} else {
				l = ++index;
			}
		}
		
		this.oldPageIndex = this.mView.getCurPageIndex();
		this.mView.setCurPageIndex(index);
	}

	Timer scrollRepaintTimer = new Timer("ScrollRepaintTimer");
	Object LOCK = new Object();
	int scrollEventCount = 0;
	private TimerTask task;

	// ScrollChangedListener//////////////////////////////////////////////////////////////
	// come here by ScrollView
	@Override
	public final void onScrollStateChanged(int scrollState) {
		
		// Pre-process
		if (this.mIsTyping) {
			this.mIsTyping = false;
		}
		
		// Set canvas rendering hint for performance effect.
		if (scrollState != 0) {
			if (scrollState == 1) {
				if (this.mRenderingMode != 0) {
					// Counts pending scroll events. Only the last timer task to run (count back to
					// 0) schedules the repaint that restores full-quality mode 0, and only if
					// still in scroll state 1.
					synchronized (LOCK) {
						scrollEventCount++;
					}

					task = new TimerTask() {
						public final void run() {
							synchronized (LOCK) {
								scrollEventCount--;
								if (scrollEventCount == 0) {
									scrollRepaintTimer.schedule(new TimerTask() {
										public final void run() {
											if (mScrollingType == 1) {
												mRenderingMode = 0;
												AndroidRootView.this.repaint();
											}
										}

									}, 0);
								}
							}
						}
					};
					// The 50 ms delay debounces bursts of scroll-state events.
					scrollRepaintTimer.schedule(task, 50);
				}
			}
		}

		this.mScrollingType = scrollState;
	}

	@Override
	public void onSelectionChange(Selection sel) {

		this.repaint();
		// Ensures the selection is visible only while sel.count is below 2. Otherwise the counter
		// is reset.
		if (this.getActivity() != null && sel.count < 2) {
			this.getActivity().ensureVisibility(sel.current());
		} else {
			sel.count = 0;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean returnValue = super.onTouchEvent(event);
		
		// Register GestureDetector
		if (this.mGestureDetector == null) {
			this.mGestureDetector = new TFScaleGestureDetector(this.getContext(), this.mGestureHandler);
		}

		if (!this.mGestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {		
				returnValue = this.mGestureHandler.onMove(event);				
			} else if (event.getAction() == MotionEvent.ACTION_UP) {		
				returnValue = this.mGestureHandler.onUp(event);				
			}
		} else {
			returnValue = true;
		}
		
		return returnValue;
	}

	/**
	 * The method which fires when user has a nice interaction.
	 */
	public final void onUserInteraction() {
		
		if (this.mForceRelayout) {
			this.mForceRelayout = false;
			this.relayout(false);
		}
	}

	@Override
	public final void processOutOfMemory() {
		
		this.getActivity().processOutOfMemory();
	}

	/**
	 * Does relayout.
	 */
	@Override
	public final void relayout(final boolean viewPortAdjustment) {
		
		// invalidate and requestLayout must run on the UI thread recorded in the constructor. From
		// other threads the work is posted instead.
		if (this.mUiThread == Thread.currentThread()) {
			this.requestLayout();
			if (viewPortAdjustment) {
				this.getActivity().ensureVisibility(this.getActivity().getDocument().getSelection().current(), false);
			}
		} else {
			this.post(new Runnable() {
				@Override
				public final void run() {
					AndroidRootView.this.requestLayout();
					if (viewPortAdjustment) {
						AndroidRootView.this.getActivity().ensureVisibility(AndroidRootView.this.getActivity().getDocument()
								.getSelection().current(), false);
					}
				}
			});
		}
	}

	/**
	 * Repaints the screen.
	 */
	@Override
	public final void repaint() {
		
		// Skipped while reformatting
		if (this.mIsReformatting) {
			return;
		}

		if (this.mUiThread == Thread.currentThread()) {
			this.invalidate();
		} else {
			this.postInvalidate();
		}
	}

	/**
	 * Repaints the partial screen.
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	@Override
	public final void repaint(int x, int y, int w, int h) {
		
		// Skipped while reformatting
		if (this.mIsReformatting) {
			return;
		}

		if (this.mUiThread == Thread.currentThread()) {
			this.invalidate(x, y, x + w, y + h);
		} else {
			this.postInvalidate(x, y, x + w, y + h);
		}
	}

	/**
	 * Sets whether all formatting marks are visible.
	 * 
	 * @param allMarksVisible
	 */
	public void setAllMarksVisible(boolean allMarksVisible) {
		
		// repaint only posts an invalidate, so the flag is updated before the draw actually
		// happens.
		if (this.mAllMarksVisible != allMarksVisible) {
			if (this.mView != null) {
				this.repaint();
			}
			this.mAllMarksVisible = allMarksVisible;
		}
	}

	/**
	 * Sets background image
	 * 
	 * @param d
	 *            Background image drawable(can be null)
	 */
	public void setBackgroundImage(Drawable d) {
		
		if (d == null) {
			d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffdee4eb, 0xffa7b1bd });
		}
		
		this.getActivity().getContainerView().setBackgroundDrawable(d);
	}

	public void setCaret(Caret caret) {
		
		this.mCaret = caret;
	}

	/**
	 * Moves caret.
	 * 
	 * @param offset
	 *            the offset in the content.
	 */
	public void setCaretPosition(int offset) {
		
		AndroidDocument doc = this.mDocument;
		Selection selection = doc.getSelection();
		Range selRng = new Range(selection.current().getStory(), 
				offset, Position.Bias.Forward, offset, Position.Bias.Forward);
		
		selection.addRange(selRng, true);
	}

	/**
	 * Sets the display mode.
	 * 
	 * @param mode
	 *            the display mode value.
	 */
	public void setDisplayMode(int mode) {
		
		this.mDisplayMode = mode;
		
		if (mode == 1) {
			this.setBackgroundColor(0xffbdb5a0);
			this.getActivity().getContainerView().setBackgroundColor(0xffbdb5a0);
		} else if (mode == 2) {
			this.setBackgroundColor(0xff191816);
			this.getActivity().getContainerView().setBackgroundColor(0xff191816);
		} else {
			this.setBackgroundImage(null);
		}
	}

	public void setExcludeFloatingObjectToRange(boolean exclude) {
		
		this.mExcludeFloatingObjectToRange = exclude;
	}

	private boolean mFlowView = false;
	private boolean mIsReformatting = false;
	private boolean mIsZoomRelativeScroll = false;
	private boolean mIsTyping = false;
	public Caret mCaret;

	/**
	 * Sets the mode whether the view is "flow view" or not.
	 * @param set
	 */
	public void setFlowView(boolean set) {
		
		this.mFlowView = set;
		this.getActivity().getContainerView().setHorizontalScrollBarEnabled(set);
	}

	/**
	 * Sets the highlightColor for Rendering.
	 * 
	 * @param highlightColor
	 *            Highlight color.
	 */
	public void setHighlightColor(int highlightColor) {
		
		this.mHighlightColor = highlightColor;
	}

	/**
	 * Sets whether picture place holders should be visible or not.
	 */
	public void setPicturePlaceholdersVisible(boolean visible) {
		
		if (this.mPicturePlaceholdersVisible != visible) {
			if (this.mView != null) {
				this.repaint();
			}
			this.mPicturePlaceholdersVisible = visible;
		}
	}

	public void setPinchTimeMillis(long millis) {
		
		this.pinchTimeMillis = millis;
	}

	public void setReformatting(boolean reformatting) {
		
		this.mIsReformatting = reformatting;
	}

	/**
	 * Sets canvas rendering mode of document view.
	 * @param renderingMode the rendering mode
	 */
	public void setRendringMode(int renderingMode) {
		
		this.mRenderingMode = renderingMode;
	}

	/**
	 * Sets the screen size. This method must be called before setText method if
	 * this TextView has no xmlcontext for inflater service.
	 * 
	 * @param intrinsicWidth
	 *            the screen width.
	 * @param minimumHeight
	 *            the minimum height.
	 */
	public void setScreenSize(int intrinsicWidth, int minimumHeight) {
		
		// Both off-screen bitmaps are recycled and recreated at the new size. prevClipRect is
		// reset so the next draw cannot reuse stale pixels.
		if (this.prevBitmap != null) {
			this.prevBitmap.recycle();
		}
		if (this.currentBitmap != null) {
			this.currentBitmap.recycle();
		}
		
		if (this.currentClipRect == null) {
			this.currentClipRect = new Rect();
		}
		
		this.mScreenWidth = intrinsicWidth;		
		this.mMinimumHeight = minimumHeight;
		
		this.prevClipRect.set(0, 0, 0, 0);
		
		// Each ARGB_8888 buffer costs width*height*4 bytes. For example, 800x1280 is about 4 MB
		// per bitmap, and two are kept.
		this.prevBitmap = Bitmap.createBitmap(this.mScreenWidth, this.mMinimumHeight, Bitmap.Config.ARGB_8888);
		this.currentBitmap = Bitmap.createBitmap(this.mScreenWidth, this.mMinimumHeight, Bitmap.Config.ARGB_8888);
		
		this.prevBitmapCanvas = new Canvas(this.prevBitmap);
		this.currBitmapCanvas = new Canvas(this.currentBitmap);		
		
		if (this.mView != null) {
			this.mView.invalidate();
		}
	}	
	
	public void setShowBookmarks(boolean b) {
		
		if (this.mShowBookmarks != b) {
			if (mView != null) {
				repaint();
			}
			this.mShowBookmarks = b;
		}
	}

	/**
	 * Sets whether TextView will be smart-zoomed when insertion marker or find
	 * is moved or changed.
	 */
	public void setSmartZoom(boolean pref) {
		
		this.mSmartZoom = pref;
	}

	/**
	 * Sets callback listener(type:ViewChangeListener) for view changed event.
	 * 
	 * @param viewChangeListener
	 *            the callback.
	 */
	public void setViewChangeListener(ViewChangeListener viewChangeListener) {
		
		this.mViewChangeListener = viewChangeListener;
	}

	/**
	 * Sets the zoom factor.
	 * 
	 * @param zoomFactor
	 *            Zoom factor value.
	 * @param done
	 *            whether the zooming is finished.
	 * @param extras
	 * 			  Extras of action.
	 */
	public void setZoomFactor(float zoomFactor, boolean done, TFAction.Extras extras) {
		
		// The first non-final zoom step captures the starting zoom, the pinch focus and the
		// scroll. Later steps reuse them so every step scales from the same origin.
		if (!done) {
			if (!mIsZoomRenderingMode) {
				this.pinchZoomMatrix = (this.pinchZoomMatrix == null) ? new Matrix() : this.pinchZoomMatrix;
				this.pinchZoomPaint = (this.pinchZoomPaint != null) ? this.pinchZoomPaint : new Paint();
				
				this.mOldZoomFactor = this.mZoomFactor;
				
				// Without pinch info, the zoom step is skipped. mOldZoomFactor has already been
				// captured at this point.
				ScaleGestureDetector scaleDetector = (ScaleGestureDetector) extras.get("write.action.zoom.pinch_info");
				if (scaleDetector == null) {
					return;
				}
				this.pinchZoomCX = scaleDetector.getFocusX();
				this.pinchZoomCY = scaleDetector.getFocusY();
			
				this.oldScrollX = this.getActivity().getContainerView().getScrollX();
				this.oldScrollY = this.getActivity().getContainerView().getScrollY();
			}
			
			this.mIsZoomRenderingMode = true;
			if (this.mView != null) {
				this.mZoomFactor = zoomFactor;
				this.mView.invalidate();
				this.relayout(false);
				
				float deltaRate = zoomFactor / this.mOldZoomFactor;
				int sx = getScrollValByPinchZoom(this.oldScrollX, this.pinchZoomCX, deltaRate);
				int sy = getScrollValByPinchZoom(this.oldScrollY, this.pinchZoomCY, deltaRate);
				this.getActivity().getContainerView().scrollTo(sx, sy);
				
				this.repaint();
			}
		} else {
			// The final step leaves preview mode, resets to full-quality rendering, and clears
			// prevClipRect so the next draw is a full repaint.
			this.mIsZoomRenderingMode = false;
			this.mIsZoomRelativeScroll = true;
			
			this.mRenderingMode = 0;
			if (this.mView != null) {
				this.mZoomFactor = zoomFactor;
				this.mView.invalidate();
				this.relayout(false);
				
				float deltaRate = this.mZoomFactor / this.mOldZoomFactor;
				int sx = getScrollValByPinchZoom(this.oldScrollX, this.pinchZoomCX, deltaRate);
				int sy = getScrollValByPinchZoom(this.oldScrollY, this.pinchZoomCY, deltaRate);				
				this.getActivity().getContainerView().scrollTo(sx, sy);
				
				this.prevClipRect.set(0, 0, 0, 0);
				this.repaint();
			}
		}

	}

	public void setZoomRenderingMode(boolean enabled) {
		
		this.mIsZoomRenderingMode = enabled;
	}

	/**
	 * Shows page index toast message.
	 */
	public final void showPageIndex() {
		
		int pageIndex = this.mView.getCurPageIndex();
		if (pageIndex != this.oldPageIndex) {
			this.oldPageIndex = pageIndex;

			String text = (oldPageIndex + 1) + " / " + this.mView.getViewCount();
			getActivity().showToastMessage(text, Toast.LENGTH_SHORT, 
					Gravity.TOP | Gravity.RIGHT, (int) Dip.dip2px(5f), (int) Dip.dip2px(80f));
		}		
	}

	/**
	 * Update all of actions of the action bar.
	 */
	public void updateActionbar() {
		
		this.updateActionbar((int[]) null);
	}

	/**
	 * update one action
	 * 
	 * @param actionId
	 */
	public void updateActionbar(int actionId) {
		
		this.updateActionbar(new int[] { actionId });
	}

	/**
	 * Updates defined actions.
	 * 
	 * @param actionIDs
	 * the list of action id.
	 */
	public void updateActionbar(int[] actionIDs) {
		
		WriteActivity activity = this.getActivity();
		IActionbarManager actionbarManager = activity.getActionbarManager();
		
		// Updates all actions when none are given
		if (actionIDs == null) {
			actionIDs = activity.getActionIDs();
		}
		
		if (actionIDs != null) {
			WriteActivity currentActivity = this.getActivity();
			if (currentActivity.getActionbarManager() != null) {
				for (int actionId : actionIDs) {
					WriteAction action = (WriteAction) currentActivity.getAction(actionId);
					if (action != null) {
						action.onPrepareActionState();
					} else {
						System.err.println("[AndroidEditorRootView.onPrepareActionState] actionId : " + actionId
								+ " + is null");
						Thread.dumpStack();
					}
				}
			}
		}

		if (actionbarManager != null) {
			actionbarManager.invalidate();
		}
	}

	/**
	 * Called when view changed occurred.
	 * <p>
	 * If the view height does not reach the minimum height, this method requests
	 * relayout.
	 * <p>
	 * Otherwise a 'force relayout' flag is on.
	 * 
	 */
	@Override 
	public final void viewChanged() {
		
		if (this.mIsReformatting) {
			return;
		}
		// Relayout is repeated while the laid-out height is below the minimum screen height. After
		// the screen is filled once, further changes only set mForceRelayout, which
		// onUserInteraction handles.
		if (!this.mIsScreenFilled && Converter.twip2pixel(this.mView.getHeight() * this.mZoomFactor) < this.mMinimumHeight) {
			this.relayout(false);
			this.getActivity().getContainerView().postInvalidate();
		} else {
			this.mForceRelayout = true;
			this.mIsScreenFilled = true;
		}
	}

	/**
	 * Returns a character range which is nearest from the point.
	 * 
	 * @param x
	 *            mouse x.
	 * @param y
	 *            mouse y.
	 * @param excludeFloating whether to exclude floating object or not.
	 * @return Returns character range value.
	 */
	public final Range viewToModel(int x, int y, boolean excludeFloating) {
		
		if (this.mIsReformatting || !this.isEnabled()) {
			return null;
		}

		Range returnValue = null;
		AndroidDocument doc = this.mDocument;
		try {
			doc.readLock();
			if (this.mView != null) {
				// Screen pixels are divided by the zoom before hit-testing, matching how innerDraw
				// scales the canvas.
				int xx = (int) (x / this.mZoomFactor);
				int yy = (int) (y / this.mZoomFactor);
				// The exclude-floating option is set only for this call and then restored.
				boolean before = this.mExcludeFloatingObjectToRange;
				this.setExcludeFloatingObjectToRange(excludeFloating);
				returnValue = this.mView.viewToModel(0, 0, xx, yy);
				this.setExcludeFloatingObjectToRange(before);
			}
		} finally {		
			doc.readUnlock();
			// The page-index toast is shown only when a view exists.
			if (this.mView != null) {
				this.showPageIndex();
			}
		}

		return returnValue;
	}

}
