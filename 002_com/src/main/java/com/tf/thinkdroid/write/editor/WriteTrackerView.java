/*
 * Hosts the WriteShapeBoundsTracker for the selected Write shape and keeps it in step with
 * document formatting. setShapeBoundsAdapter creates the tracker, setTargetShape and
 * invalidateTracker recompute its bounds, and the formatting callbacks mark it ready on the UI
 * thread once the needed pages are laid out. Most methods need a tracker set first, and the
 * callbacks need the view's context to be an Activity.
 */
package com.tf.thinkdroid.write.editor;

import android.app.Activity;
import android.content.Context;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.widget.track.Tracker;
import com.tf.thinkdroid.common.widget.track.TrackerView;
import com.tf.thinkdroid.drawing.edit.ShapeBoundsAdapter;
import com.tf.thinkdroid.write.editor.widget.WriteShapeBoundsTracker;
import com.tf.thinkdroid.write.viewer.formatting.IFormattingListener;

/**
 * The view managing the tracker for selected object
 * 
 */
public class WriteTrackerView extends TrackerView implements IFormattingListener {

	/**
	 * Page number from which pageFormatted makes the tracker ready; 0 lets any page do so.
	 */
	private int mNumPositionedPg = 0;

	/**
	 * @param context
	 */
	public WriteTrackerView(Context context) {
		super(context);
	}

    /**
     * @return the target shape
     */
    public final IShape getTargetShape() {
        Tracker target = super.getTracker();

        // A missing tracker yields null rather than a shape.
        if (target != null) {
            return (IShape) ((WriteShapeBoundsTracker) target).getTarget();
        }

        return null;
    }

    public final WriteShapeBoundsTracker<IShape> getTracker() {
        return (WriteShapeBoundsTracker) super.getTracker();
    }

    /**
     * Update Tracker
     */
    public final void invalidateTracker() {
        IShape shape = getTargetShape();
        ((WriteShapeBoundsTracker) super.getTracker()).updateTracker(shape);
    }

    /**
     * (@inheritDoc)
     * @see com.tf.thinkdroid.write.viewer.formatting.IFormattingListener#pageAllFormatted()
     */
    @Override
    public final void pageAllFormatted() {
        final Tracker tracker = super.getTracker();
        // Only marks the tracker ready without recomputing bounds, posted through runOnUiThread so
        // ready runs on the UI thread whatever thread reports formatting.
        if(!((WriteShapeBoundsTracker)tracker).isReady()) {
            Context context = getContext();
            ((Activity)context).runOnUiThread(new Runnable(){
                @Override
                public final void run() {
                    getTracker().ready();
                }
            });
        }
    }

    /**
     * (@inheritDoc)
     * @see com.tf.thinkdroid.write.viewer.formatting.IFormattingListener#pageFormatted(int)
     */
    @Override
    public final void pageFormatted(final int numPage) {
        if(!((WriteShapeBoundsTracker)super.getTracker()).isReady()) {
            // Example: after setNumOfCurPage(3), pageFormatted(2) does nothing while
            // pageFormatted(3) recomputes bounds and then marks the tracker ready.
            if(mNumPositionedPg <= numPage){
                Context context = getContext();
                ((Activity)context).runOnUiThread(new Runnable(){

                    @Override
                    public final void run() {
                        invalidateTracker();
                        getTracker().ready();
                    }
                });
            }
        }
    }

    /**
     * Sets the page number from which a formatted page makes the tracker ready.
     */
    public void setNumOfCurPage(int numOfCurPage) {
        mNumPositionedPg = numOfCurPage;
    }

	/**
	 * @param adapter
	 * @param rootView
	 * @param listener
	 */
	public void setShapeBoundsAdapter(ShapeBoundsAdapter adapter, AndroidEditorRootView rootView, Tracker.OnTargetChangeListener<IShape> listener) {
		// create a tracker for the given adapter
		if (adapter != null) {
			// The integer argument is 5% of TFConfiguration.DPI, truncated; a DPI of 160 gives 8.
			WriteShapeBoundsTracker<IShape> tracker = new WriteShapeBoundsTracker<IShape>(getContext(),
					rootView, adapter, (int) (TFConfiguration.DPI * .05f));
			tracker.setOnTargetChangeListener(listener);
			setTracker(tracker);
		} else {
			// A null adapter removes the tracker, after which getTracker returns null.
			setTracker(null);
		}
	}

    /**
     * Sets the given shape as the tracking target.
     *
     * @param shape
     */
    public void setTargetShape(IShape shape) {
        WriteShapeBoundsTracker<IShape> tracker = getTracker();

        // reset shape
        if (tracker.getTarget() != null || shape != null) {
            tracker.setTarget(shape);
            tracker.updateTracker(shape);
        }
    }
}
