package com.tf.thinkdroid.spopup.item;

import java.util.ArrayList;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * An outlined item showing the selected entry of a list; a click opens the list in a drop-down
 * popup. Picking an entry selects it and performs the item's action with the entry's position as
 * the selected extra.
 */
public class SPopupDropListItem extends SPopupOutlineItem {

	/** the drop-down popup holding the list rows */
	protected DropListPopup mDropListPopup;

	/** fixed width of the selected-item area, or -1 to use the measured width */
	protected int mFixedWidth = -1;

	/** text view showing the selected entry */
	protected TextView mSelectedItemText;

	/** the area showing the selected entry */
	protected LinearLayout mSelectedItem;

	/** the rows of the list, in order */
	private final ArrayList<ListItemView> mListItems = new ArrayList<ListItemView>();

	/** the selected position, -1 when none */
	private int mSelectedIndex = -1;

	/** height of the list rows together, worked out as rows are added */
	private float mListHeight;

	/**
	 * @param context the activity
	 * @param id the item's action id
	 * @param name the item's name
	 * @param listArrayId string array resource of the list entries, or -1 for none
	 */
	public SPopupDropListItem(Context context, int id, String name, int listArrayId) {
		super(context, id, name, -1);
		mIsDrawArrowIcon = true;

		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialised.
		mSelectedItem = createSelectedItem();
		mSelectedItem.setGravity(Gravity.CENTER_VERTICAL);
		int sidePadding = getSelectedItemSidePadding();
		mSelectedItem.setPadding(sidePadding, 0, sidePadding, 0);
		mSelectedItemText = new TextView(context);
		mSelectedItemText.setSingleLine();
		mSelectedItemText.setEllipsize(TextUtils.TruncateAt.END);
		mSelectedItemText.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(context));
		mSelectedItemText.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(context));
		mSelectedItem.addView(mSelectedItemText);
		addItemContent(mSelectedItem);

		// Made before any entry is added, because addListItemView puts each row into its content
		// view.
		mDropListPopup = new DropListPopup(context);

		// -1 means there is no entry array and the list starts empty.
		if (listArrayId != -1) {
			try {
				String[] entries = context.getResources().getStringArray(listArrayId);
				for (int i = 0; i < entries.length; i++) {
					// Rows from the array get id -1 and no icon; their positions follow the array
					// order.
					addListItemView(-1, entries[i], -1);
				}
			} catch (Resources.NotFoundException e) {
				// not a string array: the list starts empty
			}
		}
	}

	/**
	 * @return the view holding the selected entry; subclasses may give their own
	 */
	protected LinearLayout createSelectedItem() {
		return new LinearLayout(mActivity);
	}

	/**
	 * @return the left and right padding of the selected-item area
	 */
	protected int getSelectedItemSidePadding() {
		return AndroidUtils.dipToPixel(mActivity, 10);
	}

	/**
	 * Fixes the width of the selected-item area.
	 */
	protected void setFixedWidth(int customVal) {
		mFixedWidth = customVal;
	}

	/**
	 * Adds a row to the list.
	 *
	 * @param id the row's id
	 * @param text the row's text
	 * @param imgResId an icon shown before the text, or -1
	 */
	public void addListItemView(int id, String text, int imgResId) {
		// The position is the list size before the add, so rows are numbered 0, 1, 2 in order and
		// mPosition always equals the row's index in mListItems.
		ListItemView view = new ListItemView(mActivity, id, text, imgResId, mListItems.size());
		mListItems.add(view);
		mDropListPopup.mContentView.addView(view);
		calcMeasuredTempHeight(view);
	}

	/**
	 * Replaces the list with the objects, shown by their text.
	 *
	 * @param dropListItemId the id of the rows
	 * @param objects the entries
	 */
	public void setDropList(int dropListItemId, Object[] objects) {
		// Everything is reset, the selection too, because old positions would point at the new
		// rows.
		mListItems.clear();
		mDropListPopup.mContentView.removeAllViews();
		mListHeight = 0;
		mSelectedIndex = -1;
		mSelectedItemText.setText("");
		if (objects == null) {
			return;
		}
		for (int i = 0; i < objects.length; i++) {
			// A null entry is shown as empty text.
			addListItemView(dropListItemId, objects[i] == null ? "" : objects[i].toString(), -1);
		}
	}

	/**
	 * Selects the entry at the position; a position outside the list clears the selection.
	 */
	public void setSelectedItem(int position) {
		// Any position outside 0 to size-1, -1 included, clears the selection and the text.
		if (position >= 0 && position < mListItems.size()) {
			mSelectedIndex = position;
			mSelectedItemText.setText(mListItems.get(position).getName());
		} else {
			mSelectedIndex = -1;
			mSelectedItemText.setText("");
		}
	}

	/**
	 * @return the selected position, -1 when none
	 */
	public int getSelectedItemIndex() {
		return mSelectedIndex;
	}

	/**
	 * Shows the selection: an Integer is taken as a position, anything else is matched with the
	 * entries by its text and otherwise shown as is; null clears the text.
	 */
	@Override
	public void setSelected(Object obj) {
		// A Boolean matches none of the branches and leaves the selection and text as they are.
		if (obj == null) {
			mSelectedIndex = -1;
			mSelectedItemText.setText("");
		} else if (obj instanceof Integer) {
			setSelectedItem(((Integer) obj).intValue());
		} else if (!(obj instanceof Boolean)) {
			String text = obj.toString();
			mSelectedIndex = -1;
			// With duplicate texts the first match wins; text with no match is still shown, with
			// the index left at -1.
			for (int i = 0; i < mListItems.size(); i++) {
				if (text.equals(mListItems.get(i).getName())) {
					mSelectedIndex = i;
					break;
				}
			}
			mSelectedItemText.setText(text);
		}
	}

	/**
	 * Adds the row's height to the height of the list.
	 */
	protected final void calcMeasuredTempHeight(SPopupItem view) {
		// The height only grows; only setDropList sets it back to 0. Rows of this list set their
		// estimate in their constructor: text of 20 px and padding of 9 px give 20 × 1.4 + 18 =
		// 46.
		mListHeight += view.getTempHeight();
	}

	/** @return true while the drop-down list is shown */
	public final boolean isShowPopup() {
		return mDropListPopup.isShowing();
	}

	/** Hides the drop-down list. */
	public final void hidePopup() {
		if (mDropListPopup.isShowing()) {
			mDropListPopup.dismiss();
		}
	}

	/** Shows the drop-down list under the item. */
	public final void showPopup() {
		// An empty list never opens, and a second show while open does nothing.
		if (mListItems.isEmpty() || mDropListPopup.isShowing()) {
			return;
		}
		// The list is never narrower than the item itself.
		int width = Math.max(getWidth(), (int) SPopupUIStateUtils.getDropPopupWidth(mActivity));
		int maxHeight = (int) SPopupUIStateUtils.getDropPopupHeight(mActivity);
		// Rows of 250.4 px together give 251; a limit of 200 cuts this to 200. A limit of 0 or
		// less means no limit, and a height of 0 then falls back to wrapping the content.
		int height = (int) Math.ceil(mListHeight);
		if (maxHeight > 0 && (height <= 0 || height > maxHeight)) {
			height = maxHeight;
		}
		mDropListPopup.setWidth(width);
		mDropListPopup.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
		// The highlight is refreshed on every show, since the selection may have changed while the
		// list was closed.
		for (int i = 0; i < mListItems.size(); i++) {
			mListItems.get(i).changeSelectedBackground(i == mSelectedIndex);
		}
		mDropListPopup.showAsDropDown(this);
	}

	@Override
	public void onClick(View v) {
		// A disabled item ignores clicks; an enabled one toggles the list.
		if (isEnabled()) {
			if (isShowPopup()) {
				hidePopup();
			} else {
				showPopup();
			}
		}
	}

	/**
	 * Picks the row at the position: selects it, hides the list and performs the action.
	 */
	final void pick(ListItemView row) {
		// The action runs last, once the selection is set and the list is closed.
		setSelectedItem(row.mPosition);
		hidePopup();
		onClick(row, Integer.valueOf(row.mPosition));
	}

	/**
	 * The drop-down popup: a scrolling column of rows.
	 */
	protected final class DropListPopup extends PopupWindow {

		/** the column of rows */
		public final LinearLayout mContentView;

		DropListPopup(Context context) {
			super(context);
			// The rows sit in a scroll view, so a list taller than the height set in showPopup
			// scrolls.
			mContentView = new LinearLayout(context);
			mContentView.setOrientation(LinearLayout.VERTICAL);
			ScrollView scrollView = new ScrollView(context);
			scrollView.addView(mContentView);
			setContentView(scrollView);
			GradientDrawable background = new GradientDrawable();
			background.setColor(SPopupUIStateUtils.getDropPopupBackgroundColor(context));
			// The border is at least 1 pixel, so rounding a thin border never removes it.
			background.setStroke(Math.max(1, Math.round(SPopupUIStateUtils.getDropPopupBorderWidth(context))),
					SPopupUIStateUtils.getDropPopupBorderColor(context));
			background.setCornerRadius(SPopupUIStateUtils.getDropPopupBackgroundArc(context));
			setBackgroundDrawable(background);
			// With a background drawable set, a touch outside the popup closes it.
			setFocusable(true);
			setOutsideTouchable(true);
		}
	}

	/**
	 * A row of the drop-down list.
	 */
	public class ListItemView extends SPopupItem {

		private TextView mTextView;
		private final Drawable mSelectedBackground;
		/**
		 * Fixed when the row is made; index of the row in mListItems.
		 */
		final int mPosition;

		protected ListItemView(Context context, int id, String text, int imgResId, int position) {
			super(context, id, text);
			mPosition = position;
			int padding = AndroidUtils.dipToPixel(mActivity, 6);
			setPadding(padding, padding, padding, padding);
			setGravity(Gravity.CENTER_VERTICAL);

			// -1 means no icon.
			if (imgResId != -1) {
				ImageView icon = new ImageView(mActivity);
				icon.setImageResource(imgResId);
				icon.setPadding(0, 0, padding, 0);
				addView(icon);
			}

			mTextView = new TextView(mActivity);
			mTextView.setSingleLine();
			mTextView.setEllipsize(TextUtils.TruncateAt.END);
			mTextView.setText(text);
			mTextView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity));
			mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
			addView(mTextView);

			// The colour array must hold at least two entries: the top and the bottom of the
			// gradient.
			int[] colors = SPopupUIStateUtils.getItemSelectedColors(getContext());
			mSelectedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { colors[0], colors[1] });

			// Height estimate of a row: 1.4 times the text size plus the padding.
			mTempHeight = mTextView.getTextSize() * 1.4f + padding * 2;
		}

		@Override
		protected final Drawable getSelectedBackgroundDrawable() {
			return mSelectedBackground;
		}

		@Override
		protected final Drawable getUnSelectedBackgroundDrawable() {
			// Colour 0 is fully transparent; a new drawable is returned on each call.
			return new ColorDrawable(0);
		}

		@Override
		public void setSelected(Object obj) {
			// rows keep no selection of their own
		}

		@Override
		public void onClick(View v) {
			// A row hands its click to the owning item, which does the picking.
			pick(this);
		}
	}
}
