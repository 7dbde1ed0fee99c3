/*
 * Tracks selected drawing shapes on a sheet and links touch gestures to the calc shape context
 * menu. Scrolls the base tracker handles send a shapeSelectionAdjusting event to the activity. A
 * confirmed single tap, or lifting the finger in mode 8, builds the shape menu through the
 * activity's CalcContextMenuHandler and shows it at the touch point. Leaving mode 8 also sets mode
 * 0 and shows a toast.
 */
package com.tf.thinkdroid.calc.edit.view;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.MotionEvent;

import com.tf.drawing.IShapeList;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.widget.track.MultiShapeBoundsTracker;

public final class CalcShapeBoundsTracker extends MultiShapeBoundsTracker<IShapeList> {
	private CalcEditorActivity activity;

	public CalcShapeBoundsTracker(CalcEditorActivity activity,
			MultiShapeBoundsAdapter adapter, int scrollTime) {
		super(activity, adapter, scrollTime);
		this.activity = activity;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// The event is fired only when the base tracker reports that it handled the scroll.
		boolean b = super.onScroll(e1, e2, distanceX, distanceY);

		if (b) {
			activity.fireEvent(CVMutableEvent.obtain(this, "shapeSelectionAdjusting", null, null));
		}

		return b;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return showContextMenu(e);
	}
	
    @Override
	public final boolean onUp(MotionEvent e) {
		boolean b = true;

		// An up event in mode 0 is consumed without base handling; every mode other than 0 and 8
		// goes to the base tracker.
		if (getMode() == 8) {
			setMode(0);

			Resources res = mContext.getResources();
			((TFActivity) mContext).showToastMessage(
					res.getString(R.string.end_multi_selection),
					Gravity.TOP | Gravity.RIGHT);
			b = showContextMenu(e);
		} else if (getMode() == 0) {
			b = true;
		} else {
			b = super.onUp(e);
		}
		return b;
	}
	
    /**
     * {@inheritDoc}
     */
    public final void setTarget(IShapeList target) {
		super.setTarget(target);
	}
	
	private void showContextMenuAtLocation(Object o, int x, int y) {
		// context menu 구성
		CalcContextMenuHandler cm = activity.getContextMenuHandler();
		// The menu is built before it is shown, and the action bar is unfolded afterwards if it
		// was folded.
		cm.createShapeContextMenu(o);

		cm.showContextMenu(activity.getBookView().getActiveCVSheetView(),
				2, x, y);
		
		// 도형 선택시 접혀있는 ActionBar를 펼친다.
		ISPopupManager spm = activity.getSPopupManager();
		if(spm.isActionbarFold()){
			spm.unFoldActionbar();
		}
	}

	@Override
	protected final boolean showContextMenu(MotionEvent e) {
		// A single selected shape is passed by itself so createShapeContextMenu takes its
		// one-shape path; larger selections pass the whole list.
		if (target.size() == 1) {
			showContextMenuAtLocation(target.get(0), (int) e.getRawX(), (int) e.getRawY());
		} else {
			showContextMenuAtLocation(target, (int) e.getRawX(), (int) e.getRawY());
		}
		return true;
	}
}
