/*
 * Draws a strip of slide thumbnails, laid out vertically or horizontally, that come from a
 * ShowDrawableAdapter. Each slot gets its page number, a selection background and glow frame when
 * it holds the active slide, dimming when the slide is hidden, and an indicator when the slide has
 * a transition or animation. onMeasureWithZoom reads slot sizes from dimension resources and fits
 * the thumbnail's aspect ratio into each slot. onDrawAfterZoom derives the first, center and last
 * visible indexes from the canvas clip, draws only that range, and reports changes of the first
 * index to a listener. Touch handling records the down point, turns a tap into a slide jump or a
 * context menu, and runs drag rearranging through a floating translucent window copy of the
 * thumbnail. Drag results go to OnSlideArrangeFinishListener on ACTION_UP.
 */
package com.tf.thinkdroid.show.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.SlideTransitionList;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.Dip;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.animation.ShowAnimationUtils;
import com.tf.thinkdroid.show.common.view.ZoomableView;
import com.tf.thinkdroid.show.common.widget.interfaces.OnVisibleIndexChangeListener;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.flow.FlowSlideView;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.adapter.AsyncSlidePreviewDrawableAdapter;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEvent;
import com.tf.thinkdroid.show.widget.adapter.DrawableChangeEventListener;
import com.tf.thinkdroid.show.widget.adapter.ShowDrawableAdapter;

/**
 * A view which shows a list of drawable.
 * 
 */
public class DrawableSlidesView extends ZoomableView implements View.OnLongClickListener, DrawableChangeEventListener{

    /**
     *  The adapter
     */
    protected ShowDrawableAdapter adapter;
    
    /**
     * The listener
     */
    private OnSlideArrangeFinishListener arrangeFinishListener;
    
    /**
     * The draft view, this view will be shown above other views on arrange mode 
     */
    private ImageView draftView;
    
    /**
     * The LayoutParams of draft view
     */
    private WindowManager.LayoutParams draftViewLayoutParams;
    
    /**
     * The height of drawable item
     */
    protected int drawableHeight;
    
    /**
     * The height of drawable item with zoom ratio.
     */
    private int drawableHeightWithZoom;
    
    /**
     * spacing between every drawable item
     */
    protected int drawableSpacing;

    /**
     * The width of drawable item
     */
    protected int drawableWidth;
    
    /**
     * The width of drawable item with zoom ratio.
     */
    private int drawableWidthWithZoom;
    
    /**
     * The height of slide item with zoom ratio
     */
    private int itemHeightWithZoom;
    
    /**
     * The width of slide item with zoom ratio
     */
    private int itemWidthWithZoom;
    
    /**
     * Gets the index of first visible slide on view changed.
     */
    private int mPreviousFirstVisibleIndex;
    
    private boolean mPreviousHasSelectedSlide;
    
    /**
     * If size changes, mark it
     */
    protected boolean markSizeChange;
    
    /**
     * Gets the drawable item of selected slide.
     */
    private Drawable selectionDrawable;

    /**
     * Gets the selected slide HorizontalMargin
     */
    private int selectionDrawable_HorizontalMargin;

    /**
     * Gets the selected slide VerticalMargin
     */
    private int selectionDrawable_VerticalMargin;
    
    /**
     * Height in unzoomed pixels of one slide slot, read from a dimension resource in
     * onMeasureWithZoom; in drawing, the vertical strip steps by this plus drawableSpacing per
     * slide.
     */
    private int slidesHeight;
    /**
     * Inner slot margins, read with slidesWidth and slidesHeight on each measure pass; subtracting
     * them from the slot gives the box that the thumbnail is fitted into.
     */
    private int slidesMarginBottom;
    private int slidesMarginLeft;
    private int slidesMarginRight;
    
    private int slidesMarginTop;
    
    /**
     * The padding added below the slides when orientation is vertical
     */
    private int slidesPaddingHeight;

    /**
     * The width of a slide item.
     */
    private int slidesWidth;

    /**
     * Listens to slides view's first visible index change
     */
    protected OnVisibleIndexChangeListener vicListener;

    /**
     * The visible bounds of the view
     */
    protected final Rect tmpRect = new Rect();

    /**
     * The first, center,end index previously scrolled.
     */
    protected final int tmpIndexes[] = new int[3];

    /**
     * The index of the topmost or leftmost slide shown by the slides view.
     */
    protected int firstVisibleIndex = -1;

    /**
     * The index of the center slide shown by the slides view.
     */
    protected int centerVisibleIndex = -1;

    /**
     * The index of the last slide shown by the slides view.
     */
    protected int lastVisibleIndex = -1;

    /**
     * The orientation of slides view. must be one of {@link LinearLayout#HORIZONTAL}
     * or {@link LinearLayout#VERTICAL}
     */
    protected int orientation = LinearLayout.VERTICAL;

    /**
     * The selected slide
     */
    private int selected_index = 0;

    /**
     * Region of active slide.
     */
    private Rect selectedRect = new Rect();
    
    /**
     * Indicates whether the slide is rearranging.
     */
    boolean arranging = false;

    /**
     * An int array containing the locations on screen
     */
    private final int[] location = new int[2];
    
    /**
     * Temp value for draftview drops
     */
    private int draftDropLoc = -1;

    /**
     * The slide index for draftView
     */
    private int slideIndexForDraftView = -1;
    
    /**
     * Touch-down point in view pixels, stored on ACTION_DOWN. onLongClick hit-tests it against the
     * zoomed slots and the selected rectangle, because a long-click callback carries no
     * coordinates.
     */
    private int startX = 0;
    private int startY = 0;
    
    /**
     * Stroke paint for the frame drawn around the active thumbnail; init sets its color and an
     * outer blur mask, with a blur radius that depends on tablet mode.
     */
    private Paint selectBorderpaint = new Paint();

    /**
     * Paint for the page-number labels; onDrawAfterZoom resets its alpha and color for every
     * slide, so hidden-slide styling does not leak into the next label.
     */
    private Paint textPaint = new Paint();
    
    /**
     * Default paint used only to blit the animation indicator bitmap.
     */
    private Paint slideShowIndcatorPaint = new Paint();

    /**
     * Label color for slides whose isVisible is false; HIDDEN_OPACITY (128 of 255) is applied to
     * both the label and the thumbnail of such slides.
     */
    private final int HIDDEN_TEXT_COLOR = Color.parseColor("#4e6178");
    private final int HIDDEN_OPACITY = 128;
    
    /**
     * Starts as VERTICAL, follows the orientation read from XML attributes, and can be replaced
     * through setPreviousOrientation.
     */
    private int mPreviousOrientation = LinearLayout.VERTICAL;

    private boolean mIsWait = false;
    /**
     * Recomputed on each draw: true when the active slide index lies between the first and last
     * visible indexes, inclusive.
     */
    private boolean mHasSelectedSlide = false;
    /**
     * Gates all drawing in onDrawAfterZoom, including the visible-index bookkeeping; it is set
     * only through setDocumentReady.
     */
    private boolean mIsDocumentReady = false;
    
    /**
     * When false, long presses never start rearranging and tapping the active slide does not open
     * the context menu.
     */
    private boolean isEditableSlides=true;
    
    /**
     * Callback raised on ACTION_UP after a drag, only when the drop slot differs from the slot the
     * drag started on.
     */
    public interface OnSlideArrangeFinishListener {
        /**
         * 슬라이드 이동이 끝났을 때 호출.
         * 
         * @param arrangeBefore 이동전 슬라이드 위치
         * @param arrangeAfter 이동된 후 슬라이드 위치 
         */
        void onSlideArrangeFinish(int arrangeBefore, int arrangeAfter);
    }

    /**
     * Source and destination slot of the drag in progress, both -1 when idle. isArrangementMode
     * tests mSrcPosition >= 0. ACTION_MOVE moves mDstPosition to the slot under the finger.
     */
    private int mSrcPosition = -1;
    private int mDstPosition = -1;
    
    /** Whether the view is shown in tablet mode.*/
    private boolean isTabletMode;

    /**
     * Constructor of DrawableSlidesView
     * 
     * @param context Context
     */
    public DrawableSlidesView(final Context context) {
        super(context);
        
        // Orientation and spacing are read from attributes first; with no AttributeSet the field
        // defaults stay unless the theme supplies the styleable values.
        initializeAttributeSet(context, null);
        
        // isTabletMode must be known before init, which chooses the border color and blur radius
        // from it.
        isTabletMode = AndroidUtils.isLargeScreen(context);
        
        init();
    }

    /**
     * Constructor of DrawableSlidesView
     * 
     * @param context Context
     * @param attrs The AttributeSet
     */
    public DrawableSlidesView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Same order as the one-argument constructor: attributes, then tablet detection, then
        // paint setup in init.
        initializeAttributeSet(context, attrs);
        
        isTabletMode = AndroidUtils.isLargeScreen(context);
        
        init();
    }

    /**
     * Constructor of DrawableSlidesView
     * 
     * @param context Context
     * @param attrs The AttributeSet
     * @param defStyle defStyle
     */
    public DrawableSlidesView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Same order again, so all three constructors leave the view in the same state for the
        // same inputs.
        initializeAttributeSet(context, attrs);
        
        isTabletMode = AndroidUtils.isLargeScreen(context);
        
        init();
    }

    /**
     * draw animation indicator on specific point
     */
    private void drawAnimationIndicator(Canvas canvas, int orientation, int slideIndex, int x, int y) {
        // The indicator bitmap is fetched from resources on every call, once per slide that shows
        // the indicator.
        Resources res = getShowActivity().getResources();
        Bitmap animBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.show_indicator_animation)).getBitmap();
        canvas.save();
        // Vertical strips place the bitmap at half the label x and at the label baseline y passed
        // in by onDrawAfterZoom. Horizontal strips place it at the slot's left edge, slidesWidth *
        // slideIndex, and at the top, ignoring x and y.
        if (orientation == LinearLayout.VERTICAL) {
            canvas.drawBitmap(animBitmap, x / 2, y, slideShowIndcatorPaint);
        } else {
            canvas.drawBitmap(animBitmap, slidesWidth * slideIndex, 0, slideShowIndcatorPaint);
        }
        canvas.restore();
    }

    private WindowManager.LayoutParams getDraftViewLayoutParams() {
        // Built lazily and cached. setDraftDropLoc then mutates x and y on this same instance for
        // creation and for every move.
        WindowManager.LayoutParams result = this.draftViewLayoutParams;
        
        if (result == null) {
            result = new WindowManager.LayoutParams();
            // The floating copy takes neither touches nor focus, so drag events keep reaching this
            // view. With TOP|LEFT gravity and FLAG_LAYOUT_IN_SCREEN, x and y are absolute screen
            // coordinates.
            result.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            result.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            result.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            result.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            result.gravity = Gravity.TOP | Gravity.LEFT;
            result.width = WindowManager.LayoutParams.WRAP_CONTENT;
            result.height = WindowManager.LayoutParams.WRAP_CONTENT;
            result.format = PixelFormat.TRANSLUCENT;
            // Window alpha 0.8 on top of the translucent pixel format makes the dragged copy
            // partly see-through.
            result.alpha = 0.8f;
            
            this.draftViewLayoutParams = result;
        }
        
        return result;
    }

    /**
     * Returns the drawable
     * 
     * @param position position of drawables
     * @return returns drawable of given position
     */
    private Drawable getDrawable(final int position) {
        // Passes the result of isFinishedFlingAction to the adapter together with the position;
        // the returned drawable may be a BitmapDrawable or another type.
        Drawable drawable = adapter.getDrawable(position, isFinishedFlingAction());
        return drawable;
    }

    /**
     * Returns the drawable count.
     * 
     * @return the number of drawables
     */
    private int getDrawableCount() {
        // Zero before setAdapter. In that case onDrawAfterZoom sets all visible indexes to -1 and
        // onLongClick's hit test finds no slot.
        return adapter != null ? adapter.getDrawableCount() : 0;
    }
    
    /**
     * Returns ShowActivity if context is instance of
     * @return The ShowActivity 
     */
    private ShowActivity getShowActivity() {
        // Returns null when the view's context is some other kind of Context, for example a
        // wrapper around the activity.
        ShowActivity showActivity = null;
        Context context = getContext();

        if (context instanceof ShowActivity) {
            showActivity = (ShowActivity) context;
        }

        return showActivity;
    }

    private android.view.WindowManager getWindowManager() {
        // The draft view is added to the window manager as its own window, above the activity's
        // content.
        return (android.view.WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Safe to call at any time: with no draft view it does nothing, and removeView is called only
     * while the view is shown.
     */
    private void hideDraftView() {
        ImageView view = this.draftView;
        
        if (view != null) {
            if (view.isShown()) {
                getWindowManager().removeView(view);
            }

            // Only a BitmapDrawable's bitmap is recycled. The recycle runs on the removed view's
            // handler one second later, not immediately.
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    // recycle the bitmap after a delay
                    view.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            bitmap.recycle();
                        }
                    }, 1000L);
                }
            }
            
            // Clearing both fields lets the next drag create a fresh draft view, and stops
            // drawableChanged from updating a view that is gone.
            this.draftView = null;
            this.slideIndexForDraftView = -1;
        }
    }

    /**
     * Initialize this DrawableSlidesView
     */
    private void init() {
        // init can run again from setTabletMode. Each setter here replaces the previous style,
        // color and mask filter instead of adding to them.
        selectBorderpaint.setStyle(Paint.Style.STROKE);
        selectBorderpaint.setColor(Color.parseColor("#1dbaff"));
        selectBorderpaint.setAntiAlias(true);
        
        Resources resources = getResources();
        Context context = getContext();
        String packageName = context.getPackageName();

        String vMarginId = "show_selected_slide_vertical_margin";
        String hMarginId = "show_selected_slide_horizontal_margin";

        // The margins are looked up by resource name. An absent dimen yields id 0, and
        // getDimension then throws Resources.NotFoundException.
        int vMarginResId = resources.getIdentifier(vMarginId, "dimen", packageName);
        int hMarginResId = resources.getIdentifier(hMarginId, "dimen", packageName);

        // Rounded to whole pixels. In tablet mode, onDrawAfterZoom grows the selection background
        // by these margins on both sides along the strip axis.
        selectionDrawable_VerticalMargin = Math.round(resources.getDimension(vMarginResId));
        selectionDrawable_HorizontalMargin = Math.round(resources.getDimension(hMarginResId));
        
        // Tablet mode uses a fixed 14-pixel outer blur. The other branch converts 7 dp through
        // Dip, so its glow scales with screen density. OUTER blurs only outside the stroked shape.
        if(isTabletMode) {
            selectBorderpaint.setColor(Color.parseColor("#ff9700"));
            selectBorderpaint.setMaskFilter(new BlurMaskFilter(
                    14, BlurMaskFilter.Blur.OUTER));
        } else {
            selectBorderpaint.setStyle(Paint.Style.STROKE);
            selectBorderpaint.setColor(Color.parseColor("#ec8905"));
            selectBorderpaint.setMaskFilter(new BlurMaskFilter(Dip.dip2px(7.0f), BlurMaskFilter.Blur.OUTER));
        }
            
        
        // Label size is 16 raw pixels and is not scaled by density.
        textPaint.setTextSize(16);
        textPaint.setAntiAlias(true);
    }
    
    /**
     * Store values.
     * 
     * @param context The Context
     * @param attrs The AttributeSet
     */
    private void initializeAttributeSet(Context context, AttributeSet attrs) {
        // load custom attributes (orientation, spacing)
        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
                com.tf.thinkdroid.show.R.styleable.DrawableFlowView);
        // Index 0 of the styleable is read as orientation, with -1 meaning absent; in that case
        // orientation and mPreviousOrientation keep their VERTICAL defaults.
        int orientation = styledAttrs.getInt(0, -1);
        if (orientation >= 0) {
            this.orientation = orientation;
            mPreviousOrientation = orientation;
        }

        // Only a positive spacing is applied; zero or an absent attribute leaves drawableSpacing
        // at 0 without requesting a layout.
        int drawableSpacing = styledAttrs.getDimensionPixelSize(1, 0);
        if (drawableSpacing > 0) {
            setDrawableSpacing(drawableSpacing);
        }

        // un-load the TypedArray
        styledAttrs.recycle();
    }
    
    /**
     * Returns whether a slide is being rearranged.
     * @return <code>true</code> if this slide is being rearranged, <code>false</code> otherwise.
     */
    private boolean isArrangementMode() {
        // -1 marks idle; any slot index of 0 or more marks a recorded drag.
        return this.mSrcPosition >= 0;    
    }

    /**
     * Notifies to starts or stops arrangement of slides.
     * @param enabled <code>true</code> to start arrangement, <code>false</code> to stop it
     * @param srcIndex The source position for arrangement, or -1 for the end of arrangement
     */
    private void setArrangementMode(boolean enabled, int srcIndex) {
        // A start request is ignored while a drag is already recorded, so the first source wins.
        // Both positions begin equal, meaning no move yet. Example: (true, 3) from idle gives src
        // 3 and dst 3; a later (true, 5) changes nothing.
        if (enabled) {
            if ((!this.isArrangementMode()) && (srcIndex != this.mSrcPosition)) {
                this.mSrcPosition = srcIndex;
                this.mDstPosition = srcIndex;
            }
        } else {
            // An end request resets both positions to -1, and only when a drag is recorded, so
            // calling it twice is harmless.
            if (this.isArrangementMode()) {
                this.mSrcPosition = -1;
                this.mDstPosition = -1;
            }
        }
    }

    /**
     * Sets view location for draft drop.
     * 
     * @param position The position
     */
    private void setDraftDropLoc(final int position) {
        // The argument has three roles. Going from negative to non-negative, it is a slot index,
        // and the draft view is created over that slot. While already non-negative, it is a raw
        // screen coordinate along the strip that the copy's middle follows. Going negative, the
        // copy is removed.
        int oldPosition = this.draftDropLoc;
        
        // An unchanged value returns at once, so repeated move events at the same coordinate cause
        // no window update.
        if (position != oldPosition) {
            this.draftDropLoc = position;
            
            if (position >= 0) {
                if (oldPosition < 0) {
                    if (position >= 0) {
                        Context context = getContext();
                        ImageView draftView = new ImageView(context);

                        // The slot's current thumbnail is scaled to the zoomed drawable size, so
                        // the floating copy has the same size as the thumbnail drawn at the
                        // current zoom.
                        Drawable drawable = getDrawable(position);

                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            bitmap = Bitmap.createBitmap(bitmap);
                            bitmap = Bitmap.createScaledBitmap(bitmap,
                                    this.drawableWidthWithZoom,
                                    this.drawableHeightWithZoom, true);
                            drawable = new BitmapDrawable(context.getResources(), bitmap);

                        } else {
                            // When the adapter has no bitmap for this slot yet, the slot is
                            // remembered. drawableChanged can then swap in the bitmap when it
                            // arrives; until then the adapter's drawable is shown as it is.
                            this.slideIndexForDraftView = position;
                        }

                        drawable.setBounds(0, 0, this.drawableWidthWithZoom,
                                this.drawableHeightWithZoom);
                        draftView.setImageDrawable(drawable);

                        draftView.setBackgroundResource(R.drawable.show_slidespreview_reorderview_border);

                        // Adding this view's position on screen converts the slot offsets, which
                        // are in zoomed view pixels, into the absolute coordinates the window
                        // layout uses.
                        final int[] location = this.location;
                        this.getLocationOnScreen(location);

                        int x;
                        int y;

                        // Example, vertical: item 200x120, drawable 160x90 (all zoomed), position
                        // 2 gives x = 20 and y = 240 + 15 = 255, which centers the copy over slot
                        // 2 before the screen offset is added.
                        if (this.orientation == LinearLayout.VERTICAL) {
                            x = (this.itemWidthWithZoom - this.drawableWidthWithZoom) / 2;
                            y = this.itemHeightWithZoom * position
                                    + (this.itemHeightWithZoom - this.drawableHeightWithZoom) / 2;
                        } else {
                            x = this.itemWidthWithZoom * position
                                    + (this.itemWidthWithZoom - this.drawableWidthWithZoom) / 2;
                            y = (this.itemHeightWithZoom - this.drawableHeightWithZoom) / 2;
                        }

                        x += location[0];
                        y += location[1];

                        WindowManager.LayoutParams lp = this.getDraftViewLayoutParams();
                        lp.x = x;
                        lp.y = y;

                        this.getWindowManager().addView(draftView, lp);

                        this.draftView = draftView;
                    }
                } else {
                    // Later calls only move the existing window. Half of the copy's size along the
                    // strip is subtracted so that its middle tracks the finger. Example: raw y 700
                    // with a copy 90 high gives lp.y 655; the cross-axis position stays where
                    // creation put it.
                    ImageView draftView = this.draftView;

                    if (draftView != null) {
                        WindowManager.LayoutParams lp = this.getDraftViewLayoutParams();

                        if (this.orientation == LinearLayout.VERTICAL) {
                            int height = draftView.getHeight();
                            int offset = height / 2;

                            lp.y = this.draftDropLoc - offset;
                        } else {
                            int width = draftView.getWidth();
                            int offset = width / 2;

                            lp.x = this.draftDropLoc - offset;
                        }

                        this.getWindowManager().updateViewLayout(draftView, lp);
                    }
                }
            } else if (oldPosition >= 0) {
                // A non-negative value followed by a negative one removes the floating copy and
                // releases its bitmap.
                this.hideDraftView();
            }
        }
    }
    
    private void startArrangement(int index, int mode) {
        // Ignored while a drag runs or for an index outside 0 to count-1. Otherwise it marks
        // arranging, records the source slot and opens the draft view over it.
        if (!this.arranging) {
            int count = adapter.getDrawableCount();
            
            if (index >= 0 && index < count) {
                this.arranging = true;
                
                this.setArrangementMode(true, index);
                this.setDraftDropLoc(index);
            }
        }
    }
    
    /**
     * Releases resources and prepares the view to change
     */
    public final void destroyDraftView() {
        // Public way to remove any floating drag copy, for example before the view is replaced or
        // detached.
        this.hideDraftView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void drawableChanged(final DrawableChangeEvent event) {
        // Event type 1 refers to one slide's image and leads at most to a redraw. Types 2 and 3
        // request a new layout, because measuring depends on the adapter's count and size. Other
        // types are ignored.
        switch (event.getEventType()) {
        case 1:
            // Replaces the draft view's image only when setDraftDropLoc found no bitmap for this
            // slide at drag start and is still waiting for it.
            if (this.slideIndexForDraftView != -1
                    && this.slideIndexForDraftView == event.getSlideIndex()) {

                Drawable drawable = getDrawable(event.getSlideIndex());
                
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    
                    bitmap = Bitmap.createBitmap(bitmap);
                    bitmap = Bitmap.createScaledBitmap(bitmap, this.drawableWidthWithZoom,
                            this.drawableHeightWithZoom, true);
                    
                    drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    this.draftView.setImageDrawable(drawable);
                }
            }

            // Redraws only when the slide lies within the range drawn last. Before the first draw
            // the range is -1 to -1, and no real slide index falls in it.
            if (event.getSlideIndex() >= this.firstVisibleIndex
                    && event.getSlideIndex() <= this.lastVisibleIndex) {
                this.invalidate();
            }
            break;
            
        case 2:
        case 3:
            // update bound of parent
            this.requestLayout();
            break;
        }
    }

    /**
     * Returns ShowDrawableAdapter
     * 
     * @return the ShowDrawableAdapter
     */
    public final ShowDrawableAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Stores the drawable's bounds into the given rect.
     * 
     * @param result the result
     * @param position the position
     */
    public final void getDrawableBounds(final int position, final Rect result) {
        // Steps unzoomed thumbnail size plus spacing along the strip, then scales by zoom.
        // Example: horizontal, 100x75, spacing 10, zoom 1.5, position 2: left 220*1.5 = 330, right
        // (320)*1.5 = 480, bottom 112.5 truncated to 112.
        final int itemWidth = this.drawableWidth;
        final int itemHeight = this.drawableHeight;
        final int spacing = this.drawableSpacing;

        int left;
        int top;

        if (this.orientation == LinearLayout.HORIZONTAL) {
            left = (itemWidth + spacing) * position;
            top = 0;
        } else {
            left = 0;
            top = (itemHeight + spacing) * position;
        }

        final float zoom = this.zoom;

        // right and bottom are computed from the unscaled left and top, so both must be computed
        // before the compound assignments below scale left and top in place.
        int right = (int) ((left + itemWidth) * zoom);
        int bottom = (int) ((top + itemHeight) * zoom);

        left *= zoom;
        top *= zoom;

        result.set(left, top, right, bottom);
    }

    /**
     * Returns the index of the slide shown by the topmost slides view.
     * 
     * @return the slide index
     */
    public final int getFirstVisibleIndex() {
        return this.firstVisibleIndex;
    }

    /**
     * Returns the index of the slide shown by the lastmost slides view.
     * 
     * @return the slide index
     */
    public final int getLastVisibleIndex() {
        return this.lastVisibleIndex;
    }

    /**
     * Returns the orientation of slides view
     * @return Orientation of the slides view
     */
    public final int getOrientation() {
        return this.orientation;
    }
    
    /**
     * Returns whether slide has selected or not.
     * @return <code>true</code> if slide has selection, <code>false</code> otherwise.
     */
    public final boolean hasSelectedSlide() {
        return this.mHasSelectedSlide;
    }

    /**
     * Returns whether this SlideView is in rearranging state or not.
     * @return <code>true</code> if this SlideView is being rearranged, <code>false</code> otherwise.
     */
    public final boolean isArranging() {
        return this.arranging;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDrawAfterZoom(final Canvas canvas) {

        // Nothing is drawn, and the visible indexes are not updated, in full-screen mode or before
        // setDocumentReady(true).
        ShowActivity showACt = getShowActivity();
        
        if (!showACt.isFullScreenMode() && mIsDocumentReady) {

            final Rect visibleBounds = this.tmpRect;
            final int[] visibleIndexes = this.tmpIndexes;

            // After this call tmpRect holds the clip bounds. setPositioning and drag autoscroll
            // both read them later; autoscroll multiplies them by zoom.
            canvas.getClipBounds(visibleBounds);

            int firstVisibleIndex;
            int centerVisibleIndex;
            int lastVisibleIndex;

            if (this.getDrawableCount() > 0 && !visibleBounds.isEmpty()) {
                final int spacing = this.drawableSpacing;
                int start;
                int end;
                int itemSize;

                // Along the strip axis, start and end bound the visible range, and itemSize is one
                // slot's extent before spacing is added.
                if (this.orientation == LinearLayout.VERTICAL) {
                    start = visibleBounds.top;
                    end = visibleBounds.bottom;
                    itemSize = this.slidesHeight;
                } else {
                    start = visibleBounds.left;
                    end = visibleBounds.right;
                    itemSize = this.slidesWidth;
                }

                final int size = end - start;

                // to compensates the first visible index on the top side of screen,
                // add the height of spacing.
                start += spacing;

                // itemSize becomes the distance between slot starts. The zero guard covers a draw
                // before any measure has set the slot size, and prevents division by zero below.
                itemSize += spacing;

                if (itemSize == 0) {
                    itemSize = 1;
                }

                final int totalCount = this.getDrawableCount();
                final int firstIndex = 0;
                final int lastIndex = totalCount - 1;

                // Example, vertical: slot 120, spacing 10, clip 300 to 800. Then size 500, start
                // 310, step 130, first 2, center (500 + 5) / 130 = 3, last 800 / 130 = 6. Each is
                // then capped at the last slide, and the order first <= center <= last is kept.
                firstVisibleIndex = start / itemSize;
                firstVisibleIndex = Math.min(firstVisibleIndex, lastIndex);
                firstVisibleIndex = Math.max(firstIndex, firstVisibleIndex);

                centerVisibleIndex = (size + spacing / 2) / itemSize;
                centerVisibleIndex = Math.min(centerVisibleIndex, lastIndex);
                centerVisibleIndex = Math.max(firstVisibleIndex, centerVisibleIndex);

                lastVisibleIndex = end / itemSize;
                lastVisibleIndex = Math.min(lastVisibleIndex, lastIndex);
                lastVisibleIndex = Math.max(centerVisibleIndex, lastVisibleIndex);
            } else {
                // With no slides or an empty clip, all three become -1. That skips slide drawing
                // and, if a valid first index existed, reports a change to -1.
                firstVisibleIndex = -1;
                centerVisibleIndex = -1;
                lastVisibleIndex = -1;
            }

            visibleIndexes[0] = firstVisibleIndex;
            visibleIndexes[1] = centerVisibleIndex;
            visibleIndexes[2] = lastVisibleIndex;

            ShowActivity showActivity = getShowActivity();
            // Without a ShowActivity the active slide is taken as 0.
            final int activeSlide = ((showActivity != null)
                    ?showActivity.getCore().activeSlideIndex : 0);

            final int orientation = this.orientation;
            final int calculatedFirstVisibleIndex = visibleIndexes[0];
            final int calculatedCenterVisibleIndex = visibleIndexes[1];
            final int calculatedLastVisibleIndex = visibleIndexes[2];
            // The previous first index is captured before the fields are overwritten, so the
            // listener can be given both the old and the new value.
            final int currentFirstVisibleIndex = this.firstVisibleIndex;
            final int previousCenterVisibleIndex = this.centerVisibleIndex;
            final int previousLastVisibleIndex = this.lastVisibleIndex;

            this.firstVisibleIndex = calculatedFirstVisibleIndex;
            this.centerVisibleIndex = calculatedCenterVisibleIndex;
            this.lastVisibleIndex = calculatedLastVisibleIndex;

            if (calculatedFirstVisibleIndex >= 0) {
                final Show core = showACt.getCore();
                final AsyncShowDoc doc = core.getDocumentController().getAsyncShowDoc();
                
                // Labels count from the document's first slide number: label = that number +
                // position.
                final int pageNoOfFirstSlide = doc.doc.getPageSet().getSlideNumber();
                final int drawableWidth = this.drawableWidth;
                final int drawableHeight = this.drawableHeight;
                final int spacing = this.drawableSpacing;
                // Restored after the loop, which drops any canvas state left behind by the
                // drawables.
                final int saved = canvas.save();

                if (calculatedFirstVisibleIndex <= activeSlide && activeSlide <= calculatedLastVisibleIndex) {
                    this.mHasSelectedSlide = true;    
                } else {
                    this.mHasSelectedSlide = false;
                }
                
                // One Rect is reused for every label's measured text bounds.
                Rect bound = new Rect();
                
                for (int position = calculatedFirstVisibleIndex; position <= calculatedLastVisibleIndex; position++) {

                    Drawable drawable = getDrawable(position);
                    Slide slide = doc.getSlide(position);
                    boolean invisibleslide = (slide!= null && !slide.isVisible());
                    
                    int left;
                    int top;

                    // Slot origin along the strip is position * (slot size + spacing). Example:
                    // slot 120, spacing 10, position 3 gives top 390.
                    if (orientation == LinearLayout.VERTICAL) {
                        left = 0;
                        top = (this.slidesHeight + spacing) * position;
                    } else {
                        left = (this.slidesWidth + spacing) * position;
                        top = 0;
                    }

                    // selectedRect keeps the active slot's rectangle after drawing. onLongClick
                    // uses it to decide whether a long press may start a drag, and it changes only
                    // while the active slide is visible.
                    if (position == activeSlide) {
                        if (orientation == LinearLayout.VERTICAL) {
                            selectedRect.set(0, top, this.slidesWidth, top + this.slidesHeight);
                        } else {
                            selectedRect.set(left, 0, left + this.slidesWidth, this.slidesHeight);
                        }

                    }
                    
                    // The selection background is drawn first, under the label and thumbnail.
                    // setSelectionDrawable must have been called, because it is used here without
                    // a null check.
                    if (position == activeSlide) {
                        if(isTabletMode) {
                            
                            // Tablet mode stretches the background past the slot by the margin at
                            // both ends. Example: top 390, height 120, margin 8 gives 382 to 518.
                            Rect newRect = new Rect(selectedRect);

                            if (orientation == LinearLayout.VERTICAL) {
                                newRect.top = selectedRect.top - selectionDrawable_VerticalMargin;
                                newRect.bottom = newRect.top + this.slidesHeight + (selectionDrawable_VerticalMargin * 2);

                                selectionDrawable.setBounds(newRect);
                                selectionDrawable.draw(canvas);
                            } else {
                                newRect.left = selectedRect.left - selectionDrawable_HorizontalMargin;
                                newRect.right = newRect.left + this.slidesWidth + (selectionDrawable_HorizontalMargin * 2);

                                selectionDrawable.setBounds(newRect);
                                selectionDrawable.draw(canvas);
                            }
                        } else {
                            selectionDrawable.setBounds(selectedRect);
                            selectionDrawable.draw(canvas);
                        }
                    }

                    int drawableX;
                    int drawableY;
                    
                    // The thumbnail is centered in its slot. In a horizontal strip it is also
                    // lifted by Dip.px2dip(10), which leaves room for the label beneath it.
                    if (orientation == LinearLayout.VERTICAL) {
                        drawableX = (this.slidesWidth - drawableWidth) / 2;
                        drawableY = top + (this.slidesHeight - drawableHeight) / 2;
                    } else {
                        drawableX = left + (this.slidesWidth - drawableWidth) / 2;
                        drawableY = (this.slidesHeight - drawableHeight) / 2 - (int)Dip.px2dip(10.0f);
                    }
                    
                    int p = pageNoOfFirstSlide + position;
                    String label = String.valueOf(p);
                    
                    // newLeft and newTop are assigned only in the vertical branch and pass the
                    // label position to drawAnimationIndicator. They stay 0 horizontally, where
                    // that method does not use them.
                    int newTop = 0;
                    int newLeft = 0;

                    textPaint.getTextBounds(label, 0, label.length(), bound);
                    // Hidden slides get a dimmed label and a half-transparent thumbnail. mutate()
                    // keeps the alpha change on this drawable from affecting others that share its
                    // state.
                    if(invisibleslide) {
                        textPaint.setAlpha(HIDDEN_OPACITY);
                        textPaint.setColor(HIDDEN_TEXT_COLOR);
                        if (drawable != null) {
                            drawable.mutate().setAlpha(HIDDEN_OPACITY);
                        }
                    }else {
                        textPaint.setAlpha(255);
                        textPaint.setColor(Color.LTGRAY);
                    }

                    // Vertical label x is centered in the gap left of the thumbnail: thumbnail x
                    // 40 and text width 16 give x 12. y is the slot middle shifted by half the
                    // text height, since drawText takes a baseline.
                    if (orientation == LinearLayout.VERTICAL) {
                        newLeft = (drawableX - bound.width()) / 2;
                        newTop = this.slidesHeight * position +
                                (this.slidesHeight + bound.height()) / 2;
                        canvas.drawText(label,
                                (drawableX - bound.width()) / 2, //left
                                this.slidesHeight * position +  //top
                                (this.slidesHeight + bound.height()) / 2, textPaint);
                    } else {
                        // dw is the thumbnail's bottom edge. The horizontal label is centered
                        // across the slot and placed midway between dw and the slot bottom,
                        // adjusted by half the text height for the baseline.
                        int dw = drawableY + drawableHeight;
                        canvas.drawText(label,
                                this.slidesWidth * position + (this.slidesWidth - bound.width()) / 2,// left
                                dw + (this.slidesHeight - dw + bound.height()) / 2, textPaint);// top
                    }

                    if (drawable != null) {
                        // The glow frame is drawn before the thumbnail, so the thumbnail covers
                        // the inner part of the stroke and mainly the outer blur remains visible.
                        if (position == activeSlide) {
                            canvas.drawRect(drawableX, drawableY,
                                    drawableX + drawableWidth, drawableY + drawableHeight,
                                    selectBorderpaint);
                        }

                        drawable.setBounds(drawableX, drawableY,
                                drawableX + drawableWidth, drawableY + drawableHeight);
                        drawable.draw(canvas);
                        
                    }
                    
                    try {
                        //To show/hide slide transition or animation effect
                        if(slide!= null && !slide.empty){
                            
                            int slideId = slide.getSlideId();
                            
                            SlideTransitionList.TransitionProperty transition = getShowActivity().getSlideShowController().getTransitionProperties(slideId);
                            boolean isTransition = (transition != null && transition.getTransitionId() != 0);

                            boolean haveAnimation = false;
                            
                            SlideTiming timing = slide.getTiming();
                            if(timing != null) {
                                CTTimeNodeList timeNodeList = timing.getTimeNodeList();
                                if(timeNodeList != null) {
                                    // Each link in the timing chain is checked, so a partial tree
                                    // counts as no animation instead of throwing.
                                    haveAnimation = !(timing.getElement()==null|| timeNodeList.get(0)==null || timeNodeList.get(0).getChildNode(0)==null 
                                            || timeNodeList.get(0).getChildNode(0).getChildNodes().size()==0);
                                }
                            }
                                
                            if(isTransition || haveAnimation) {
                                ShowAnimationUtils.setAnimationExistenceState(slide.getSlideId(), true);
                                drawAnimationIndicator(canvas, orientation, position, newLeft, newTop);
                            } else {
                                ShowAnimationUtils.setAnimationExistenceState(slide.getSlideId(), false);
                            }
                            
                        } else {
                            if(ShowAnimationUtils.getAnimationExistenceState(slide.getSlideId())) {
                                drawAnimationIndicator(canvas, orientation, position, newLeft, newTop);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                canvas.restoreToCount(saved);
            }
            
            // While dragging, a guide marks the drop point: on the boundary after the destination
            // slot when moving forward, before it when moving back, and not at all while dst
            // equals src.
            if (this.arranging) {
                final int srcPosition = this.mSrcPosition;
                final int dstPosition = this.mDstPosition;

                Drawable line1 = showACt.getResources().getDrawable(R.drawable.show_icon_slidespreview_guideline_vertical);
                Drawable line2 = showACt.getResources().getDrawable(R.drawable.show_icon_slidespreview_guideline_horizontal);
                
                if (this.orientation == LinearLayout.VERTICAL) {
                    
                    // Example, vertical: slot 120, src 2, dst 4. The guide is centered on y 600,
                    // the boundary after slot 4, spans yPadding, and sits xPadding wide at the
                    // left edge.
                    final int xPadding = (int)Dip.px2dip(19.0f);
                    final int yPadding = (int)Dip.px2dip(25.0f);

                    if (dstPosition > srcPosition) {
                        line1.setBounds(0, this.slidesHeight * (dstPosition + 1) - yPadding / 2, xPadding, this.slidesHeight * (dstPosition + 1) + yPadding / 2);
                        line1.draw(canvas);
                    } else if (dstPosition < srcPosition) {
                        line1.setBounds(0, this.slidesHeight * dstPosition - yPadding / 2, xPadding, this.slidesHeight * (dstPosition) + yPadding / 2);
                        line1.draw(canvas);
                    }
                    
                } else {
                    
                    final int xPadding = (int)Dip.px2dip(25.0f);
                    final int yPadding = (int)Dip.px2dip(19.0f);

                    if (dstPosition > srcPosition) {
                        line2.setBounds(this.slidesWidth * (dstPosition + 1) - xPadding / 2, this.slidesHeight - yPadding, this.slidesWidth * (dstPosition + 1) + xPadding / 2, this.slidesHeight);
                        line2.draw(canvas);
                    } else if (dstPosition < srcPosition) {
                        line2.setBounds(this.slidesWidth * dstPosition - xPadding / 2, this.slidesHeight - yPadding, this.slidesWidth * (dstPosition) + xPadding / 2, this.slidesHeight);
                        line2.draw(canvas);
                    }
                    
                }
                
            }

            // markSizeChange, set by onSizeChanged, is passed to the listener and then cleared, so
            // only the first draw after a resize reports true.
            final boolean sizeIsChanged = this.markSizeChange;
            final OnVisibleIndexChangeListener listener = this.vicListener;

            // notify the listener when the first visible index changed
            if (listener != null) {
                int endIndex = currentFirstVisibleIndex;
                int newIndex = calculatedFirstVisibleIndex;

                if (newIndex != endIndex) {
                    listener.onFirstVisibleIndexChange(endIndex, newIndex, sizeIsChanged);
                }
            }

            this.markSizeChange = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // After every layout the scroll parent is moved to keep the active slide in view.
        // setPositioning relies on tmpRect from the most recent draw.
        this.setPositioning();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onLongClick(View view) {
        ShowActivity showActivity = (ShowActivity) getContext();
        
        if (showActivity != null) {
            ShowActivity.isSplitMainAndSplitMode();
        }
        
        final Show core = showActivity.getCore();
        final AsyncShowDoc doc = core.getDocumentController().getAsyncShowDoc();
        
        // Rearranging is refused until the document has finished loading; a null document counts
        // as not complete.
        if (!(doc != null ? doc.isComplete() : false)) {
            return false;
        }
        
        final int sx = this.startX;
        final int sy = this.startY;
        final int count = this.getDrawableCount();
        
        int index = -1;
        Rect tmp = new Rect();
        
        // Hit test from the last slot back, using the zoomed slot sizes with no spacing; index
        // stays -1 when the press lies outside every slot.
        for (int i = count - 1; i >= 0; i--) {
            Rect bounds;
            
            if (this.orientation == LinearLayout.VERTICAL) {
                bounds = new Rect(0, i * this.itemHeightWithZoom, this.itemWidthWithZoom, (i + 1) * this.itemHeightWithZoom);
            } else {
                bounds = new Rect(i * this.itemWidthWithZoom, 0, (i + 1) * this.itemWidthWithZoom, this.itemHeightWithZoom);
            }
                    
            if (bounds.contains(sx, sy)) {
                index = i;
                break;
            }
        }
        
        if (!this.arranging && this.isEditableSlides && index >= 0) {
            // arrangement starts only when the long press is inside the selected slide region
            boolean conditions=false;
            
            Rect rectTemp=selectedRect;
            // Vertical strips accept the press only when its x lies strictly inside the selected
            // rectangle's horizontal span; horizontal strips test y against its vertical span.
            if(orientation ==LinearLayout.VERTICAL ){
                rectTemp.offset(selectedRect.left,  0);
                if(startX>rectTemp.left && startX<rectTemp.right)
                    conditions=true;
            } else {
                rectTemp.offset(0,  selectedRect.top);
                if(startY>rectTemp.top && startY<rectTemp.bottom)
                    conditions=true;
            }
            
            if(conditions )
                this.startArrangement(index, -1);
        }
        
        // Always returns false, so the long press is never reported as consumed.
        return false;    
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onMeasureWithZoom(final int widthMeasureSpec, final int heightMeasureSpec,
            final float zoom) {
        // Aspect ratio width / height of the adapter's thumbnails; 1.0 when there is no adapter or
        // the width is zero.
        final ShowDrawableAdapter adapter = this.adapter;
        final int drawableWidth = (adapter != null ? adapter.getDrawableWidth() : 0);
        final int drawableHeight = (adapter != null ? adapter.getDrawableHeight() : 0);
        final float expectedItemRatio = (drawableWidth != 0 ? (float) drawableWidth / drawableHeight : 1.0f);

        Context context = getContext();
        final Resources resources = context.getResources();
                
        // Slot size and margins are chosen per orientation by resource name and are read again on
        // every measure pass, so an orientation change takes effect on the next layout.
        if (this.orientation == LinearLayout.VERTICAL) {
            
            final int s_width_id = resources.getIdentifier("show_slides_view_width", "dimen", context.getPackageName());
            final int s_height_id = resources.getIdentifier("show_slides_view_height", "dimen", context.getPackageName());
            final int s_margintop_id = resources.getIdentifier("show_slides_view_margintop", "dimen", context.getPackageName());
            final int s_marginbottom_id = resources.getIdentifier("show_slides_view_marginbottom", "dimen", context.getPackageName());
            final int s_marginleft_id = resources.getIdentifier("show_slides_view_marginleft", "dimen", context.getPackageName());
            final int s_marginright_id = resources.getIdentifier("show_slides_view_marginright", "dimen", context.getPackageName());

            this.slidesWidth = Math.round(resources.getDimension(s_width_id));
            this.slidesHeight = Math.round(resources.getDimension(s_height_id));
            this.slidesMarginTop = Math.round(resources.getDimension(s_margintop_id));
            this.slidesMarginBottom = Math.round(resources.getDimension(s_marginbottom_id));
            this.slidesMarginLeft = Math.round(resources.getDimension(s_marginleft_id));
            this.slidesMarginRight = Math.round(resources.getDimension(s_marginright_id));
        } else {
            final int h_s_width_id = resources.getIdentifier("show_slides_view_horizontal_width", "dimen", context.getPackageName());
            final int h_s_height_id = resources.getIdentifier("show_slides_view_horizontal_height", "dimen", context.getPackageName());
            final int h_s_margintop_id = resources.getIdentifier("show_slides_view_horizontal_margintop", "dimen", context.getPackageName());
            final int h_s_marginbottom_id = resources.getIdentifier("show_slides_view_horizontal_marginbottom", "dimen", context.getPackageName());
            final int h_s_marginleft_id = resources.getIdentifier("show_slides_view_horizontal_marginleft", "dimen", context.getPackageName());
            final int h_s_marginright_id = resources.getIdentifier("show_slides_view_horizontal_marginright", "dimen", context.getPackageName());

            this.slidesWidth = Math.round(resources.getDimension(h_s_width_id));
            this.slidesHeight = Math.round(resources.getDimension(h_s_height_id));
            this.slidesMarginTop = Math.round(resources.getDimension(h_s_margintop_id));
            this.slidesMarginBottom = Math.round(resources.getDimension(h_s_marginbottom_id));
            this.slidesMarginLeft = Math.round(resources.getDimension(h_s_marginleft_id));
            this.slidesMarginRight = Math.round(resources.getDimension(h_s_marginright_id));
        }

        // Example: a 16:9 ratio (1.78) in a slot 200 wide with 10 + 10 margins gives width 180 and
        // height 101. A 5:4 ratio (1.25) in a slot 150 high with 15 + 15 margins gives height 120
        // and width 150.
        if (expectedItemRatio > (1.5)) { //비율 1.5(3/2)와 비교하여 비율이 크면 너비 기준
            this.drawableWidth = slidesWidth - slidesMarginLeft - slidesMarginRight;
            this.drawableHeight = (int) (this.drawableWidth / expectedItemRatio);
        } else {
            this.drawableHeight = slidesHeight - slidesMarginTop - slidesMarginBottom;
            this.drawableWidth = (int) (this.drawableHeight * expectedItemRatio);
        }
 
        int fullWidth = this.slidesWidth;
        int fullHeight = this.slidesHeight;

        // Content length along the strip is count slots plus count-1 gaps: 5 slots of 120 with
        // spacing 10 give 640. With 0 or 1 slide it stays one slot.
        if (this.orientation == LinearLayout.VERTICAL) {
            int count = this.adapter != null ? this.adapter.getDrawableCount() : 0;
            if (count > 1) {
                fullHeight *= count;
                fullHeight += this.drawableSpacing * (count - 1);
            }
        } else {
            int count = this.adapter != null ? this.adapter.getDrawableCount() : 0;

            if (count > 1) {
                fullWidth *= count;
                fullWidth += this.drawableSpacing * (count - 1);
            }
        }

        final int minWidth = this.getSuggestedMinimumWidth();
        final int minHeight = this.getSuggestedMinimumHeight();
        
        
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST specs, and the computed
        // size only for UNSPECIFIED. The cross axis always uses one slot size.
        if (this.orientation == LinearLayout.VERTICAL) {
            fullWidth = this.getDefaultSize(
                    Math.max(this.slidesWidth, minWidth), widthMeasureSpec);
            fullHeight = this.getDefaultSize(
                    Math.max(fullHeight, minHeight), heightMeasureSpec);
        } else {
            fullWidth = this.getDefaultSize(
                    Math.max(fullWidth, minWidth), widthMeasureSpec);
            fullHeight = this.getDefaultSize(
                    Math.max(this.slidesHeight, minHeight), heightMeasureSpec);
        }

        // The totals are rounded up after zooming so no pixel of content is cut off. The per-slot
        // zoomed sizes are rounded to nearest and serve the touch hit tests and the draft view.
        final int widthWithZoom = (int) Math.ceil(fullWidth * zoom);
        final int heightWithZoom = (int) Math.ceil(fullHeight * zoom);

        this.itemWidthWithZoom = Math.round(this.slidesWidth * zoom);
        this.itemHeightWithZoom = Math.round(this.slidesHeight * zoom);
        this.drawableWidthWithZoom = Math.round(this.drawableWidth * zoom);
        this.drawableHeightWithZoom = Math.round(this.drawableHeight * zoom);

        if (this.orientation == LinearLayout.VERTICAL) {
            // Vertical strips get half a slot of extra height below the last slide, for example 60
            // for a 120 slot. setPositioning adds the same padding when it scrolls to the end.
            this.slidesPaddingHeight = this.slidesHeight / 2; 
            this.setMeasuredDimension(widthWithZoom, heightWithZoom + this.slidesPaddingHeight);
        } else {
            this.setMeasuredDimension(widthWithZoom, heightWithZoom);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flags the next draw, so its first-visible-index callback reports sizeIsChanged as true.
        this.markSizeChange = true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the touch is consumed when it clears the focused view
        ShowActivity sa = getShowActivity();
        
        if (sa.clearFocusView()) {
            return true;
        }
        
        // All tap and drag handling is skipped in full-screen mode or without a ShowActivity; the
        // event still reaches the superclass below.
        if (sa != null && !sa.isFullScreenMode()) {            
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                
                // The down point is kept in view pixels for onLongClick, which compares it with
                // zoomed slot sizes.
                startX = (int) event.getX();
                startY = (int) event.getY();
                
            }else if(event.getAction() == MotionEvent.ACTION_CANCEL && this.arranging){
                // A cancelled gesture ends the drag without notifying the listener: first the
                // floating copy is removed, then the positions are reset.
                this.arranging = false;
                this.setDraftDropLoc(-1);
                this.setArrangementMode(false, -1);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                
                if (this.arranging) {
                    if (this.arranging) {
                        // Ending a drag removes the copy and calls the listener only when the
                        // slide actually moved. The positions are reset only after the callback.
                        this.arranging = false;
                        this.setDraftDropLoc(-1);

                        int src = this.mSrcPosition;
                        int dst = this.mDstPosition;

                        if (this.arrangeFinishListener != null && dst != src) {
                            this.arrangeFinishListener.onSlideArrangeFinish(src, dst);
                        }
                        this.setArrangementMode(false, -1);
                    }
                } else {

                    // A tap: the coordinate along the strip is divided by zoom, giving unzoomed
                    // content pixels that match the slot layout used in drawing.
                    float selectY = 0;
                    
                    if(orientation == LinearLayout.VERTICAL) {
                        selectY = event.getY() / zoom;

                    }else {
                        selectY = event.getX() / zoom;
                    }
                    
                    if(this.firstVisibleIndex >= 0){
                        ShowActivity showActivity = getShowActivity();
                        final int activeSlide = showActivity.getCore().activeSlideIndex;
                        final int calculatedFirstVisibleIndex = this.firstVisibleIndex;
                        final int calculatedLastVisibleIndex = this.lastVisibleIndex;
                        
                        //getValue location
                        for(int index = calculatedFirstVisibleIndex; index<=calculatedLastVisibleIndex; index++){
                            
                            if(orientation == LinearLayout.VERTICAL){
                                int top = (this.slidesHeight + this.drawableSpacing) * index;
                                if(top <= selectY && selectY <= top+this.slidesHeight+this.drawableSpacing){
                                    selected_index = index;
                                }
                            }else {
                                final int left = (this.slidesWidth + this.drawableSpacing) * index;
                                if (left <= selectY && selectY <= left+this.slidesWidth+this.drawableSpacing) {
                                    selected_index = index;
                                }
                            }
                            this.invalidate();
                        }    

                        // Tapping the slide that is already active opens its context menu when
                        // slides are editable and the document is not loading. Tapping any other
                        // slide jumps to it and updates the flow view if the layout has one.
                        if(activeSlide == selected_index){
                            //show contextMenu
                            ShowActivity showACt = getShowActivity();
                            ContextMenuHandler      ctxMenuHdlr;
                            ctxMenuHdlr = showACt.getContextMenuHandler();
                            
                            if (ctxMenuHdlr != null && isEditableSlides && !showACt.getCore().getDocumentController().getAsyncShowDoc().isLoading()) {
                                ctxMenuHdlr.showContextMenu(5, this, orientation == LinearLayout.HORIZONTAL ? 2 : 3, (int)event.getRawX(), (int)event.getRawY());
                            }
                            
                        } else {
                            showActivity.getCore().gotoSlide(selected_index);
                            
                            FlowSlideView flowSlideView = (FlowSlideView)showActivity.findViewById(R.id.show_ui_flow);
                            if (flowSlideView != null) {
                                flowSlideView.setPositioning();
                                flowSlideView.setSelectedIndex(selected_index);
                            }
                        }
                    }
                }
            }

            // Every event during a drag hit-tests the finger again against the zoomed slots, from
            // the last slot back, stopping at the first match.
            if (this.arranging) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int index = -1;

                Rect temp = new Rect();

                int lastIndex = this.getDrawableCount() - 1;

                for (int i = lastIndex; i >= 0 && index < 0; i--) {
                    Rect bounds;

                    if (this.orientation == LinearLayout.VERTICAL) {
                        bounds = new Rect(0,
                                i * this.itemHeightWithZoom,
                                this.itemWidthWithZoom,
                                (i + 1) * this.itemHeightWithZoom);
                    } else {
                        bounds = new Rect(i * this.itemWidthWithZoom,
                                0,
                                (i + 1) * this.itemWidthWithZoom,
                                this.itemHeightWithZoom);
                    }

                    if (bounds.contains(x, y)) {
                        index = i;
                    }
                }

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Autoscroll: y is made relative to the visible top in zoomed pixels. Past 80%
                    // of the visible height the parent scrolls forward by the excess, and under
                    // 20% it scrolls back. Example: height 1000, y 900 scrolls +100, y 150 scrolls
                    // -50. Beyond the height nothing scrolls.
                    if (this.orientation == LinearLayout.VERTICAL) {
                        int height = Math.round(this.tmpRect.height() * this.zoom);
                        y -= Math.round(this.tmpRect.top * this.zoom);

                        float top = height * 0.8f;
                        float bottom = height * 0.2f;

                        if (y > height) {
                            break;
                        }

                        if ((int) (y - top) > 0) {
                            ((ZoomScrollView) this.getParent()).smoothScrollBy(x, (int) (y - top));
                        } else if((int) (y - bottom) < 0) {
                            ((ZoomScrollView) this.getParent()).smoothScrollBy(x, (int) (y - bottom));
                        }
                    } else {
                        int width = Math.round(this.tmpRect.width() * this.zoom);
                        x -= Math.round(this.tmpRect.left * this.zoom);

                        float left = width * 0.8f;
                        float right = width * 0.2f;

                        if (x > width) {
                            break;
                        }

                        if ((int) (x - left) > 0) {
                            ((ZoomScrollView) this.getParent()).smoothScrollBy((int) (x - left), y);
                        } else if ((int) (x - right) < 0) {
                            ((ZoomScrollView) this.getParent()).smoothScrollBy((int) (x - right), y);
                        }
                    }

                    if (index >= 0) {
                        // The raw screen coordinate along the strip is passed as the drop
                        // location, so the floating copy follows the finger in screen space, not
                        // in view space.
                        int xOffset = ((this.orientation == LinearLayout.VERTICAL) ? (int)event.getRawY() : (int)event.getRawX());

                        // 현재 드래그 항목의 index 와 목적지 index를 구하기
                        if (this.arranging) {
                            final int count = this.adapter.getDrawableCount();

                            if (index >= 0 && index < count) {
                                if (this.isArrangementMode()) {
                                    int dstIndex = index;

                                    // The destination follows the slot under the finger; the
                                    // invalidate below redraws the guide line for it.
                                    if (dstIndex != this.mDstPosition) {
                                        this.mDstPosition = dstIndex;
                                    }
                                }

                                xOffset =
                                        xOffset >= 0 ? xOffset : index;
                                this.setDraftDropLoc(xOffset);
                            }
                        }

                        this.invalidate();
                    }
                    break;
                }
            }
        }
        // Unless clearFocusView consumed the event earlier, it always reaches ZoomableView's own
        // handling too.
        return super.onTouchEvent(event);
    }

    /**
     * Sets the adapter of this DrawableSlidesView
     * 
     * @param adapter ShowDrawableAdapter
     */
    public void setAdapter(final ShowDrawableAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null, since the listener is registered on it at once. A layout
        // is requested because the slot count and aspect ratio come from the adapter.
        adapter.addDrawableEventListener(this);
        this.requestLayout();
    }

    /**
     * Set document complete or not.
     * 
     * @param isDocumentReady whether the document is ready
     */
    public void setDocumentReady(boolean isDocumentReady) {
        // Until this is set true, onDrawAfterZoom draws nothing and leaves the visible indexes
        // unchanged.
        this.mIsDocumentReady = isDocumentReady;
    }

    /**
     * Sets the spacing between item
     * 
     * @param drawableSpacing The spacing between item, measured in pixels.
     */
    public void setDrawableSpacing(int drawableSpacing) {
        // Negative spacing is clamped to 0. A layout is requested only on a real change, because
        // spacing changes the measured length.
        drawableSpacing = Math.max(0, drawableSpacing);

        int spacing = this.drawableSpacing;

        if (drawableSpacing != spacing) {
            this.drawableSpacing = drawableSpacing;
            this.requestLayout();
        }
    }

    /**
     * Sets the listener
     * 
     * @param listener The OnSlideArrangeFinishListener
     */
    public void setOnSlideArrangeFinishListener(OnSlideArrangeFinishListener listener) {
        this.arrangeFinishListener = listener;
    }

    /**
     * Sets the listener
     * 
     * @param listener The OnVisibleIndexChangeListener
     */
    public void setOnVisibleChangeListener(OnVisibleIndexChangeListener listener) {
        this.vicListener = listener;
    }
    
    /**
     * Sets the positioning. it changes scroll position according to active slide.
     */
    public void setPositioning() {
        // Scrolls the parent ZoomScrollView so the active slide is visible. It compares the
        // slide's unzoomed extent with tmpRect from the last draw and converts the target to
        // zoomed scroll pixels. Slot positions here use the slot size alone, without spacing.
        Show core = getShowActivity().getCore();
        int activeSlideIndex = core.activeSlideIndex;
        
        int slideCount = 0;
        // The slide count falls back to 0 when any link in the document chain is null.
        try {
            slideCount = core.getDocumentController().getAsyncShowDoc().doc.getSlideCount();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        
        if (this.orientation == LinearLayout.VERTICAL) {
            int slideTop = activeSlideIndex * this.slidesHeight;// vertical
            int slideBottom = slideTop + this.slidesHeight + this.slidesPaddingHeight;// vertical

            int maxBottom = slideCount * this.slidesHeight + this.slidesPaddingHeight;
            
            // If the slide starts at or above the visible top, it is scrolled to the top. If it
            // ends at or below the visible bottom, its bottom is aligned. Example: slot 120,
            // padding 60, active 5, visible 0 to 500: bottom 780, so scroll to 280.
            if (this.tmpRect.top >= slideTop) {// vertical
                int y = (int) (slideTop * this.zoom);
                ((ZoomScrollView) this.getParent()).scrollTo(0, y);
            } else if (this.tmpRect.bottom <= slideBottom) {// vertical
                int y;
                int size = this.tmpRect.bottom - this.tmpRect.top;
                
                // An empty visible rect, before any draw, scrolls to 0.
                if (size <= 0) {
                    y = 0;
                } else {
                    y = (int) ((slideBottom - size) * this.zoom);
                }
                ((ZoomScrollView) this.getParent()).scrollTo(0, y);
            } else if (maxBottom < this.tmpRect.bottom) {// vertical
                // Only when the visible area runs past the content end is the view pulled back so
                // it ends at the slide's bottom plus padding.
                int y = (int) ((slideBottom - this.tmpRect.height()) * this.zoom);// vertical
                ((ZoomScrollView) this.getParent()).scrollTo(0, y);
            }
        } else {
            // Horizontal uses the same three cases on x. The slide's right edge has no padding,
            // while maxRight still adds slidesPaddingHeight, which only a vertical measure pass
            // assigns.
            int slideLeft = activeSlideIndex * this.slidesWidth;//horizontal
            int slideRight = slideLeft + this.slidesWidth;//horizontal
            
            int maxRight = slideCount * this.slidesWidth + this.slidesPaddingHeight;
            
            if(this.tmpRect.left >= slideLeft){//horizontal
                int x = (int) (slideLeft * this.zoom);
                ((ZoomScrollView)this.getParent()).scrollTo(x, 0);
            } else if(this.tmpRect.right <= slideRight) {//horizontal
                int x;
                int size = this.tmpRect.right - this.tmpRect.left;
                if (size <= 0) {
                    x = 0;
                } else {
                    x = (int)((slideRight - size) * this.zoom);
                }
                
                ((ZoomScrollView)this.getParent()).scrollTo(x, 0);
            } else if(maxRight < this.tmpRect.right) {//horizontal
                int x = (int)((slideRight - this.tmpRect.width()) * this.zoom);//horizontal
                ((ZoomScrollView)this.getParent()).scrollTo(x, 0);
            }
        }
    }

    /**
     * By orientation changes, previous first visible index of slides keeps to set orientation changes
     */
    public void setPreviousFirstVisibleIndex(int index) {
        this.mPreviousFirstVisibleIndex = index;
    }

    /**
     * By orientation changes, previous selected slide index keeps to set orientation changes
     */
    public void setPreviousHasSelectedSlide(boolean previousSelect) {
        this.mPreviousHasSelectedSlide = previousSelect;
    }

    /**
     * By orientation changes, previous orientation of slides keeps to set orientation changes
     */
    public void setPreviousOrientation(int orientation) {
        this.mPreviousOrientation = orientation;
    }
    
    /**
     * Sets the drawable drawn behind the active slide.
     * @param selectionDrawable
     */
    public void setSelectionDrawable(Drawable selectionDrawable) {
        // Must be set before the active slide is first drawn; it is used as the selection
        // background in both tablet and phone modes.
        this.selectionDrawable = selectionDrawable;
    } 
    
    /**
     * Sets editable condition of slide.
     * @param slidesEditable Editable condition.
     */
    public void setSlidesEditable(boolean slidesEditable) {
        this.isEditableSlides = slidesEditable;
    }
    
    public void setTabletMode(boolean tablet) {
        // init runs again only on a real change, which rebuilds the border paint and reloads the
        // selection margins.
        if(isTabletMode != tablet) {
            isTabletMode = tablet;
            init();
        }
    }

    /**
     * updates slides views.
     * @param start The start of slide index
     * @param end The end of slide index
     */
    public final void updateSlidesView(final int start, final int end) {
        // The adapter must be an AsyncSlidePreviewDrawableAdapter. Every index from start to end
        // inclusive is refreshed, and none when end < start.
        AsyncSlidePreviewDrawableAdapter adapter = (AsyncSlidePreviewDrawableAdapter) this.adapter;

        for (int index = start; index <= end; index++) {
            adapter.refreshDrawable(index);
        }
    }
    
}
