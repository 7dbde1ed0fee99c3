/*
 * Provides a dimmable overlay of four navigation buttons for jumping to the beginning, end,
 * previous or next position, with each action supplied by the caller as a click listener. The
 * attribute-set constructor inflates the layout, looks up the buttons and gives each a touch
 * listener that forwards the touch to the button and then asks the writer's root view to redraw.
 * Clearing or dimming the overlay triggers the same redraw.
 */
package com.tf.thinkdroid.write.viewer.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.widget.DimmedTimeOutView;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;

import java.util.ArrayList;
import java.util.List;

public class GotoControls extends DimmedTimeOutView
{
	private ImageButton mBtnBegin;
    private ImageButton mBtnEnd;
    private ImageButton mBtnPrevious;
    private ImageButton mBtnNext;


    public GotoControls(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();

        // Inflated without a parent and added as a child so the four findViewById lookups below
        // resolve inside it.
        View controls = inflater.inflate(res.getLayout(R.layout.write_hd_goto_controls), null);
        addView(controls);

        mBtnBegin = (ImageButton) findViewById(R.id.write_control_goto_begin);
        mBtnEnd = (ImageButton) findViewById(R.id.write_control_goto_end);
        mBtnPrevious = (ImageButton) findViewById(R.id.write_control_goto_previous);
        mBtnNext = (ImageButton) findViewById(R.id.write_control_goto_next);

        mBtnBegin.setBackgroundColor(Color.TRANSPARENT);
        mBtnEnd.setBackgroundColor(Color.TRANSPARENT);
        mBtnPrevious.setBackgroundColor(Color.TRANSPARENT);
        mBtnNext.setBackgroundColor(Color.TRANSPARENT);
        
        
        // Each button gets its own listener instance, and the listener consumes the event, so the
        // button's normal touch handling, including click dispatch to the listeners set below,
        // happens only through the forwarded onTouchEvent call.
        mBtnBegin.setOnTouchListener(new WTouchListener());
        mBtnEnd.setOnTouchListener(new WTouchListener());
        mBtnPrevious.setOnTouchListener(new WTouchListener());
        mBtnNext.setOnTouchListener(new WTouchListener());
    }

    /**
     * Call invalidate() in AndroidRootView
     */
    private void invalidateAndroidRootView() {
    	// Does nothing unless the view lives in a WriteActivity whose root view exists; any other
    	// host context is skipped silently.
    	Context context = getContext();
    	if (context instanceof WriteActivity) {
    		AndroidRootView rootView = ((WriteActivity)context).getRootView();
    		if (rootView != null) {
    			rootView.invalidate();
    		}
    	}
    }
    
    /**
     * Listener for GoTo jump buttons<ul>
     * <li>pass the touch event to the goto button</li>
     * <li>invalidate the android root view</li></ul>
     */
    private final class WTouchListener implements OnTouchListener {
    	
		public final boolean onTouch(View v, MotionEvent event) {
			// Forwards first so the button updates its pressed state and fires its click listener
			// before the root view is asked to redraw; returning true stops any further handling
			// of the event.
			v.onTouchEvent(event);
			invalidateAndroidRootView();
			return true;
		}
    }
    
    /**
     * Eight entries in button order begin, end, previous, next, each as background followed by
     * icon.
     */
    protected final List<Drawable> getAllDrawables()
    {
        List<Drawable> array = new ArrayList<Drawable>();

        array.add(mBtnBegin.getBackground());
        array.add(mBtnBegin.getDrawable());
        array.add(mBtnEnd.getBackground());
        array.add(mBtnEnd.getDrawable());
        array.add(mBtnPrevious.getBackground());
        array.add(mBtnPrevious.getDrawable());
        array.add(mBtnNext.getBackground());
        array.add(mBtnNext.getDrawable());

        return array;
    }

    /**
     * Skips inflation, so the button fields stay null; the setters, getAllDrawables and the touch
     * wiring work only after the attribute-set constructor.
     */
    public GotoControls(Context context) {
        super(context);
    }

    public void setOnBeginClickListener(OnClickListener listener) {
        mBtnBegin.setOnClickListener(listener);
    }

    public void setOnEndClickListener(OnClickListener listener) {
        mBtnEnd.setOnClickListener(listener);
    }

    public void setOnNextClickListener(OnClickListener listener) {
        mBtnNext.setOnClickListener(listener);
    }

    public void setOnPreviousClickListener(OnClickListener listener) {
        mBtnPrevious.setOnClickListener(listener);
    }

    /**
     * Invalidate the android root view after clearing this view.
     */
    public final void toClear() {
    	super.toClear();
    	invalidateAndroidRootView();
    }
    
    /**
     * Invalidate the android root view after dimming this view.
     */
    public final void toDimmed() {
    	super.toDimmed();
    	invalidateAndroidRootView();
    }
}
