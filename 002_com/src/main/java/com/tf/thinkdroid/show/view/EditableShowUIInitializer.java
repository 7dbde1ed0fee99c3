/*
 * Sets up the editor's main slide scroller and its slides view. The scroller gets the input
 * handler for touch and keys and refits after size changes. The slides view is configured only
 * once the document agent is ready. Its drawable adapter is kept in static state and rebuilt when
 * a different activity asks for it. Dragging a slide to a new position reorders the document's
 * slide list, posts an undoable move, fires a change event and goes to that slide. Both methods
 * hand back the scroller for the caller to use.
 */
package com.tf.thinkdroid.show.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewConfiguration;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.Show;
import com.tf.thinkdroid.show.ShowEditorActivity;
import com.tf.thinkdroid.show.ShowInputHandler;
import com.tf.thinkdroid.show.common.widget.DrawableSlidesView;
import com.tf.thinkdroid.show.common.widget.ZoomScrollView;
import com.tf.thinkdroid.show.doc.AsyncShowDoc;
import com.tf.thinkdroid.show.undo.edit.MoveSlideEdit;
import com.tf.thinkdroid.show.widget.ContextMenuHandler;
import com.tf.thinkdroid.show.widget.ShowScrollView;
import com.tf.thinkdroid.show.widget.adapter.ShowDrawableAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Initializer for editable Show document
 */
public final class EditableShowUIInitializer {

    /** The Slide view drawable adapter */
    private static ShowDrawableAdapter mDrawableAdapter = null;

    /** The activity the drawable adapter was built for */
    private static WeakReference<ShowEditorActivity> mAdapterActivity = null;

    
    /**
     * Initializes Show screen scroller view
     * @param activity the Activity 
     * @param showInputHandler the Touch and Key listener
     * @return the ShowScrollView
     */
    public static final ShowScrollView initScrollerView(final ShowEditorActivity activity, ShowInputHandler showInputHandler) {
        // If the layout has no view with this id, the result is null, every listener setup is
        // skipped and null is returned.
        ShowScrollView scrollView = (ShowScrollView)activity.findViewById(R.id.show_ui_screen_scroller);
        if(scrollView != null) {
            scrollView.setUpdateScrollOnLayout(false);
            scrollView.setOnTouchListener(showInputHandler);
            scrollView.setOnKeyListener(showInputHandler);
            scrollView.setOnSizeChangeListener(new ShowScrollView.OnSizeChangeListener() {
                
                @Override
                public final void onSizeChange() {
                    // The handling is posted to the activity rather than done inside the size
                    // callback. Zoom-to-fit is skipped while text editing, but any open context
                    // menu is still dismissed.
                    activity.post(new Runnable() {
                        
                        @Override
                        public final void run() {
                            if(!activity.getModeHandler().isTextEditMode())
                                activity.getViewHandler().zoomToFit();
                            ContextMenuHandler handler = activity.getContextMenuHandler();
                            if(handler != null)
                                handler.dismissCurrentContextMenu();
                        }
                    });
                }
            });
        }
        return scrollView;
    }
    
    /**
     * Initializes Slides View
     * @param activity the Activity 
     * @param isWithThumnailMode whether the slides can be rearranged
     * @return the slides view scroller
     */
    public static final View initSlidesView(final ShowEditorActivity activity, boolean isWithThumnailMode) {
        
        // A null core skips the readiness check below and setup goes on regardless.
        final Show core = activity.getCore();
        final ZoomScrollView scroller = (ZoomScrollView)activity
                .findViewById(R.id.show_ui_slidesview_scroller);
        
    	if (core != null) {
    		AsyncShowDoc docAgent = core.getDocumentController().getAsyncShowDoc();
    		// Until an agent exists and its state reaches 2, the slides view is left untouched and
    		// only the scroller is returned.
    		if ( (docAgent == null) || (docAgent.state < 2) ) {
    			return scroller;
    		}
    	}
    	

        
        final DrawableSlidesView slidesView = (DrawableSlidesView)activity
                .findViewById(R.id.show_ui_slidesview);

        // The adapter is static and built once per activity instance, then shared by later calls
        // from that same instance.
        if(mDrawableAdapter == null || mAdapterActivity == null || mAdapterActivity.get() != activity) {
            // A weak reference lets the static field remember which activity owns the adapter
            // without keeping that activity reachable.
            mAdapterActivity = new WeakReference<ShowEditorActivity>(activity);
            // The third value is 1/8 in tablet mode and 1/16 otherwise. The touch slop is halved:
            // a scaled slop of 16 px passes 8.
            mDrawableAdapter = ShowDrawableAdapter.createDrawableAdapter(activity, 
                                                    2,
                                                    activity.isTabletMode()? (1f / 8f) : (1f / 16f),
                                                    ViewConfiguration.get(activity).getScaledTouchSlop() / 2,
                                                    -1);
        }
        
        ShowDrawableAdapter drawableAdapter = mDrawableAdapter;

        slidesView.setDocumentReady(true);
        slidesView.setSlidesEditable(isWithThumnailMode);
        slidesView.setAdapter(drawableAdapter);
        slidesView.setDrawableSpacing(0);
        slidesView.setMaximumZoom(1);
        // Zoom is bounded between the adapter's drawable scale and 1, so users cannot zoom out
        // below the scale that drawables are built at.
        slidesView.setMinimumZoom(drawableAdapter.getDrawableScale());
        slidesView.setOnLongClickListener(slidesView);
        slidesView.setOnSlideArrangeFinishListener(new DrawableSlidesView.OnSlideArrangeFinishListener() {

            @Override
            public void onSlideArrangeFinish(int from, int to) {
                // Example: with slides [A,B,C,D], from 0 and to 2, removing A gives [B,C,D] and
                // inserting at 2 gives [B,C,A,D].
                ArrayList<Slide> slides = core.getDocumentController().getAsyncShowDoc().doc.getSlideList();
                int size = slides.size();
                // Returns before any change for an empty list, a drop in place, or an index past
                // the end.
                if (size <= 0 || (from == to) || (from >= size) || (to >= size)) {
                    return;
                }
                Slide slide_ = slides.remove(from);
                slides.add(to, slide_);
                
                // The undo edit is posted after the list is already reordered, and the change
                // event is fired after that.
                MoveSlideEdit moveSlideEdit = new MoveSlideEdit(activity, slide_, from, to);
                activity.getUndoSupport().postEdit(moveSlideEdit);
                activity.getCore().getDocumentController().fireDocumentChangeEvent(
                        this,
                        4,
                        from,
                        to,
                        slide_);

                core.gotoSlide(to);
            }
        });

        // adjusts view size and scrolls to the active slide.
        slidesView.post(new Runnable() {

            @Override
            public final void run() {
                scroller.zoomToFit();
                // The scroll is posted as a separate message, so it runs after zoomToFit has
                // returned and reads bounds at the fitted zoom.
                slidesView.post(new Runnable() {

                    @Override
                    public final void run() {
                        if (core != null) {
                            Rect bounds = new Rect();
                            // The active slide index is read when this runnable runs, not when the
                            // view was set up.
                            slidesView.getDrawableBounds(core.activeSlideIndex, bounds);
                            scroller.scrollTo(bounds.left, bounds.top);
                        }
                    }
                });
            }
        });
        return scroller;
    }
}
