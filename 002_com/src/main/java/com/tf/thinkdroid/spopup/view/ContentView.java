package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.item.SPopupSeperate;
import com.tf.thinkdroid.spopup.item.SPopupTextItem;

/**
 * The ContentView lays out its items in lines; each added view becomes a
 * column of the current line.
 * 
 * 
 */
public class ContentView extends LinearLayout {
	protected class PaddingItem extends TextView {

		public PaddingItem(Context context) {
			super(context);
			setText(" ");
			// mItemPadding is read when each item is created, so setSpace only affects padding
			// added afterwards.
			setMinWidth((int)mItemPadding);
		}
	}
	protected LinearLayout mCurrentLine;

	protected Integer mGravity;
	protected Integer mLeftPadding;

	protected float mItemPadding;
	/**
	 * To align vertically or horizontally the content layout.
	 * 
	 * @param context
	 */
	public ContentView(Context context) {
		super(context);
		Context ctx = getContext();
		mItemPadding = SPopupUIStateUtils.getContentViewItemPadding(ctx);
		float[] defaultPadding = SPopupUIStateUtils.getSPopupContentViewPadding(ctx);

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// The first line's top padding is 5 dp, or 6 dp on large screens. Later lines use
		// defaultPadding[1], and this line ignores mLeftPadding.
		int paddingTop = AndroidUtils.dipToPixel(getContext(), 5);
		if (AndroidUtils.isLargeScreen(ctx)) {
			paddingTop = AndroidUtils.dipToPixel(getContext(), 6);
		}
		mCurrentLine = new LinearLayout(getContext());
		mCurrentLine.setPadding(
			(int)defaultPadding[0], paddingTop, 
			(int)defaultPadding[2], (int)defaultPadding[3]);
		super.addView(mCurrentLine);
	}

	/**
	 * add the view to the current line as a column.
	 * 
	 * @param view
	 */
	@Override
	public void addView(View view) {		
		// A padding item goes only between columns, never before the first one.
		if (0 != mCurrentLine.getChildCount()) {
			mCurrentLine.addView(new PaddingItem(getContext()));
		}
		mCurrentLine.addView(view);

		Context ctx = getContext();
		boolean isLargeScreen = AndroidUtils.isLargeScreen(ctx);
		int count = getChildCount();
		// Once there are more than 3 children (lines and separators), every line that starts with
		// an SPopupTextItem gets zero top and bottom padding.
		if (count > 3) {
			for (int i = 0; i < count; i++) {
				LinearLayout line = (LinearLayout) getChildAt(i);
				View child = line.getChildAt(0);
				if (child instanceof SPopupTextItem) {
					int paddingTop = AndroidUtils.dipToPixel(ctx, 0);
					line.setPadding(line.getPaddingLeft(), paddingTop, line.getPaddingRight(), paddingTop);
				}
			}
		}
	}

	/**
	 * Create a new line, optionally preceded by a separator.
	 * 
	 * @param seperate
	 *            whether a separator is added before the new line
	 */
	public final void createNewLine(boolean seperate) {
		if (seperate) {
			super.addView(new SPopupSeperate(getContext(), null));
		}
		float[] defaultPadding = SPopupUIStateUtils.getSPopupContentViewPadding(getContext());
		mCurrentLine = new LinearLayout(getContext());
		// A left padding set through setLeftPadding overrides the default for every new line.
		mCurrentLine.setPadding(
			mLeftPadding==null?(int)defaultPadding[0]:mLeftPadding, (int)defaultPadding[1], 
			(int)defaultPadding[2], (int)defaultPadding[3]);
		// Gravity stored by setGravity is applied to each new line.
		if(mGravity!=null){
			mCurrentLine.setGravity(mGravity);
		}
		super.addView(mCurrentLine);
	}

	/**
	 * Set the view as Top or Bottom or centered.
	 * 
	 * @param gravity
	 *            the gravity constants in android.widget.Gravity
	 */
	@Override
	public void setGravity(int gravity) {
		// Stored so that lines created later get the same gravity.
		this.mGravity = gravity;
		mCurrentLine.setGravity(gravity);
	}

	/**
	 * Set the current line as Top or Left || Bottom or Right || Center
	 * 
	 * @param gravity
	 *            the gravity constants in android.widget.Gravity
	 */
	public void setGravityCurrentLine(int gravity) {
		if (null != mCurrentLine) {
			mCurrentLine.setGravity(gravity);
		}
	}

	/**
	 * Set the left padding of current line
	 * 
	 * @param leftPadding
	 *            the left padding (px)
	 */
	public void setLeftPadding(int leftPadding) {
		mLeftPadding = leftPadding;
		float[] defaultPadding = SPopupUIStateUtils.getSPopupContentViewPadding(getContext());
		// Only the current line is changed. Its top padding is reset to defaultPadding[1],
		// replacing the 5 or 6 dp first-line value.
		mCurrentLine.setPadding(mLeftPadding, 
			(int)defaultPadding[1], (int)defaultPadding[2], (int)defaultPadding[3]);
	}

	/**
	 * Set width between items
	 * @param space (px)
	 */
	public void setSpace(float space) {
		mItemPadding = space;
	}
}
