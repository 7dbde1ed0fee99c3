/*
 * Abstract base for the row and column headers. It builds the shared text, line and selection
 * paints from resource colours and sets up focus. Touch events are dispatched by action to the
 * abstract onTouchDown, onTouchMoved and onTouchUp, but only once the hosting CalcViewerActivity
 * has finished loading. init stores the view guide before applying zoom, because subclass
 * overrides of onZoomChanged read it.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.format.CellFontMgr;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calcchart.IEventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;

public abstract class HeaderView extends View implements View.OnLongClickListener, ICalcView
{
	protected boolean isAutoFitMode = false;
	protected IEventNotifier notifier;
	protected Paint textPaint;
	protected Paint linePaint;
	protected Paint selectionPaint;
	protected SheetViewGuide viewGuide;
	/**
	 * Set through setFrozen; subclasses use it to skip rebuilding their contents on scroll events.
	 */
	protected boolean frozen;
	/**
	 * Scaled touch slop for this context's display, taken from the platform ViewConfiguration.
	 */
	protected int touchSlop;
	
	public HeaderView(Context context) 
	{
		super(context);
		
		final Resources resources = getResources();
		setBackgroundColor(resources.getInteger(R.integer.calc_header_color_background));
		
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setDrawingCacheEnabled(false);
		
		this.textPaint = new Paint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(resources.getInteger(R.integer.calc_header_color_text));
		this.linePaint = new Paint();
		this.linePaint.setColor(resources.getInteger(R.integer.calc_header_color_line));
		this.selectionPaint = new Paint();
		this.selectionPaint.setColor(resources.getInteger(R.integer.calc_header_color_selection));
		// Alpha is applied after setColor, because setColor replaces all four ARGB channels, alpha
		// included.
		this.selectionPaint.setAlpha(resources.getInteger(R.integer.calc_header_color_selection_alpha));
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public final void addLongClickListener()
	{
		// Until this is called, the onLongClick implementations in subclasses are never invoked.
		setOnLongClickListener(this);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// When the header gains focus in viewer mode, the soft keyboard is hidden if an input
		// method is active. isViewerMode returns true unless a subclass overrides it.
		if (gainFocus)
		{
			if (isViewerMode()) 
			{
				final InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) 
				{
					imm.hideSoftInputFromWindow(getWindowToken(), 0);
				}
			}
		}
	}
	
	public boolean isViewerMode() 
	{
		return true;
	}
	
	protected abstract boolean onTouchDown(MotionEvent event);
	protected abstract boolean onTouchMoved(MotionEvent event);
	protected abstract boolean onTouchUp(MotionEvent event);
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		boolean handled = false;
		// The cast requires the context to be a CalcViewerActivity. Until loading completes, or
		// while out-of-memory view mode is on, every touch is refused by returning false.
		final CalcViewerActivity app = (CalcViewerActivity)getContext();
		if (!app.isLoadComplete() || app.isOutOfMemoryViewMode())
		{
			return false;
		}
		
		switch (event.getAction())
        {
		case MotionEvent.ACTION_DOWN: 
		{
		    // The base View sees down and up so its own press and long-click handling starts and
		    // ends, but the returned value comes from the subclass handler; move events never
		    // reach the base View.
		    super.onTouchEvent(event);
			handled = onTouchDown(event);
			break;
		}
		case MotionEvent.ACTION_MOVE: 
		{
			handled = onTouchMoved(event);
			break;
		}
		case MotionEvent.ACTION_UP: 
		{
		    super.onTouchEvent(event);
			handled = onTouchUp(event);
			break;
		}
		default: 
		{
			// Other actions, such as cancel, are handled entirely by the base View.
			handled = super.onTouchEvent(event);
			break;
		}
        }
		
		return handled;
	}
	
	public void init(SheetViewGuide viewGuide) 
    {
		// The guide must be stored before onZoomChanged, since subclass overrides use it. Long
		// clicks are enabled unless the sheet type is 2.
		this.viewGuide = viewGuide;
		onZoomChanged(viewGuide.zoomFactor);
		
		final CVSheet sheet = viewGuide.sheet;
		this.setLongClickable(sheet.getSheetType() != 2);
    }
	
	protected void onZoomChanged(float zoomFactor) 
	{	
		// The header font size is the initial cell font size scaled for the zoom; requestLayout
		// lets subclasses' measured sizes follow it.
		this.textPaint.setTextSize(CellFont.calcScrFontSize(CellFontMgr.INIT_FONT_SIZE, zoomFactor));
		
		requestLayout();
	}
	
	/**
	 * Fires an event.
	 */
	protected final void fireEvent(Object src, String propName, Object oldValue, Object newValue) 
    {
    	// The event comes from obtain and is recycled right after firing, so listeners must not
    	// keep it. setEventNotifier must have been called, or notifier is null.
    	final CVMutableEvent evt = CVMutableEvent.obtain(src, propName, null, newValue);
    	this.notifier.fireEvent(evt);
    	evt.recycle();
    }

	public void setFrozen(boolean frozen) 
	{
		this.frozen = frozen;
	}

	public void setEventNotifier(IEventNotifier notifier) 
	{
		this.notifier = notifier;
	}
}
