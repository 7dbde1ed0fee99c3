/*
 * Builds a one-row action bar: a logo image, then a relative layout holding the title text, a
 * left-aligned "hide menu" button, a right-aligned group (title buttons, a horizontally scrolling
 * row of item buttons framed by left/right arrows, and a "show menu" button), and a progress
 * spinner left of that group. Callers add items with addIconButton or addColorItem and then
 * address them by id to enable, select, re-icon or hide them. Visibility of every part is
 * recomputed from shared flags (limited, split, viewer, toggle-menu, items-visible and which half
 * is shown) and the screen orientation. Title width is capped at draw time from the measured
 * button widths so the title and buttons share the screen width.
 */
package com.tf.thinkdroid.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.widget.actionbar.TFActionbarResUtil;
import com.tf.thinkdroid.common.widget.actionitem.TouchColorButton;
import com.tf.thinkdroid.common.widget.actionitem.TouchIconButton;
import com.tf.thinkdroid.common.widget.actionitem.TouchItem;

/**
 * A panel which has a title and buttons.
 * 
 */
public class Actionbar extends LinearLayout implements IActionbar {

	/**
	 * View ids for the internal containers; toggleSetWrapper's id is used by the progress bar's
	 * LEFT_OF rule, so it must stay distinct from the others.
	 */
	private final int TITLEVIEW_ID = 0;
	private final int BUTTONSET_ID = 1;
	private final int SHOW_MENU_BUTTON_ID = 2;
	private final int SCROLL_SET_WRAPPER_ID = 3;
	private final int TOGGLE_SET_WRAPPER_ID = 4;
	private final int TITLE_BUTTONSET_ID = 5;
	/**
	 * Converted through dip2px, which divides by TFConfiguration.DPI/160; for example, a DPI of
	 * 240 turns 15 into 10.
	 */
	private int mPadding_horizontal = Math.round(dip2px(15));
	private int mPadding_vertical = Math.round(dip2px(5));
	/**
	 * Set by setUISet to the gap between the default padding and the UI set's item padding; stays
	 * 0 when the item padding is larger.
	 */
	private int mPadding_separator_horizontal = 0;
	/**
	 * Assigned by addToggleMenuButton on each call, so it ends up as the pressed width of the last
	 * button passed (the hide button); subtracted from the title width in portrait toggle mode.
	 */
	private int toggleButtonWidth = 0;

	private LinearLayout buttonSet;
	private LinearLayout titleButtonSet;
	/**
	 * Shown in the first half of toggle mode and switches to the second half; hideMenuButton does
	 * the reverse.
	 */
	private SelectableButton showMenuButton;
	private SelectableButton hideMenuButton;
	private LinearLayout scrollSetWrapper;
	private LinearLayout toggleSetWrapper;
	private RelativeLayout scrollableToolbar;
	private TextView titleTextView;
	private ImageView titleImageView;
	private Drawable mSelectedItemdrawable;
	private ProgressBar circleProgressbar;

	/**
	 * Taken from the UI set in setUISet and cleared by setViewerMode; when false,
	 * updateActionbarItemVisibility uses the flat layout with no toggle buttons.
	 */
	private boolean isToggleMenuMode = false;
	private boolean isHideTitle_at_portrait = false;
	/**
	 * Type 4 disables the toggle menu in updateActionbarItemVisibility and switches to the
	 * scribble pad margins in setUISet.
	 */
	private int uiSetType;

	// item sizes and margins
	private int mLandscapeMargin_icon;
	private int mPortraitMargin_icon;
	private int mItem_width;
	private int mItem_height;
	private int mToggleMenu_width;
	/**
	 * Natural width of titleButtonSet, cached in onSizeChanged and used to size the title's
	 * maximum width.
	 */
	private int titleButtonSetWidth = 0;

	// margin of actionbar's edge
	private int mMargin_left_edge;
	private int mMargin_right_edge;

	private boolean mIsViewerMode = false;
	private boolean mIsLimitedMode = false;
	private boolean mIsSplitMode = false;
	private boolean mActionbarItemsVisible = true;
	/**
	 * In toggle mode, true shows the title side (logo, title, title buttons) and false shows the
	 * scrolling item buttons; flipped on each tap of either toggle button.
	 */
	private boolean mIsFirstPart = true;

	private String mActionbarTitle = "";

	/**
	 * Horizontal scroller that holds buttonSet; the arrow buttons scroll it by 50 pixels per tap.
	 */
	TFScrollView mScrollView;

	private View mLeftMore;
	private View mRightMore;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public Actionbar(Context context) {
		super(context);
		// Each constructor builds the whole view tree, so the bar is usable straight after
		// construction.
		initUI(context);
	}

	/**
	 * Create View from XML.
	 * 
	 * @param context
	 * @param attrs
	 */
	public Actionbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	/**
	 * Registers the pressed/unpressed backgrounds, starts the button hidden and makes a tap flip
	 * mIsFirstPart, then recompute visibility for the current orientation without touching item
	 * margins.
	 */
	private void addToggleMenuButton(SelectableButton button, Drawable pressed, Drawable unPressed) {
		button.setPressedBackground(pressed);
		button.setUnPressedBackground(unPressed);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mIsFirstPart = (mIsFirstPart) ? false : true;
				updateActionbarItemVisibility(getScreenOrientation(), false);
			}
		});
		button.setVisibility(View.GONE);
		toggleButtonWidth = pressed.getIntrinsicWidth();
	}

	private void addView(LinearLayout linearLayout, View button, LayoutParams params) {
		// The incoming params are replaced: every item gets the fixed item size and a left margin
		// chosen by the current orientation; updateActionbarItemVisibility rewrites that margin
		// when the orientation changes.
		params = new LayoutParams(mItem_width, mItem_height);
		params.leftMargin = (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? mLandscapeMargin_icon
				: mPortraitMargin_icon;
		linearLayout.addView(button, params);
	}

	private static float px2dip(float px) {
		// Multiplies by DPI/160; for example, with a DPI of 240, px2dip(40) gives 60.
		return (TFConfiguration.DPI / ((float) DisplayMetrics.DENSITY_DEFAULT)) * px;
	}

	private static float dip2px(float dip) {
		// Divides by DPI/160, the inverse of px2dip; with a DPI of 240, dip2px(5) gives about
		// 3.33, rounded by callers to 3.
		return dip / (TFConfiguration.DPI / ((float) DisplayMetrics.DENSITY_DEFAULT));
	}

	/**
	 * @param str
	 * @return Ellipsized string.
	 */
	private String ellipsizeTitleString(String str) {

		// in portrait mode, document name takes up maximum 0.3 of screen width,
		// in landscape mode,
		// document name takes up maximum 0.45 of screen width.
		float screenRatio = (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? 0.45f : 0.3f;

		// in limited mode, document name takes up maximum 0.7 of screen width.
		if (mIsLimitedMode) {
			screenRatio = 0.7f;
		}

		// For example, a 1080-pixel-wide portrait screen outside limited mode allows 0.3 × 1080 =
		// 324 pixels of title before the middle is replaced by an ellipsis.
		float maxWidth = screenRatio * (getContext().getResources().getDisplayMetrics().widthPixels);

		String ellipsizedString = (String) TextUtils.ellipsize(str, titleTextView.getPaint(),
				maxWidth, TextUtils.TruncateAt.MIDDLE);

		return ellipsizedString;
	}

	private View getItem(int id) {
		// Any view found under the id is cast to TouchItem, so the ids passed to the lookup
		// methods are expected to belong to items added with addIconButton or addColorItem.
		TouchItem item = (TouchItem) findViewById(id);
		if (item == null) {
			return null;
		} else {
			return item;
		}
	}

	private int getScreenOrientation() {
		return getContext().getResources().getConfiguration().orientation;
	}

	/**
	 * Initialize the resource related variables
	 * 
	 * @param context
	 */
	private void initUI(Context context) {
		// Reused for several children in turn; each child gets a fresh params object before it is
		// added.
		LayoutParams params;

		// initialize resource related variables
		TFActionbarResUtil.resource = context.getResources();
		// The dimensions below are read from the static resource field assigned on the line above,
		// so that assignment must come first.
		mMargin_left_edge = (int) TFActionbarResUtil.resource
				.getDimension(R.dimen.actionbar_left_edge_margin);
		mMargin_right_edge = (int) TFActionbarResUtil.resource
				.getDimension(R.dimen.actionbar_right_edge_margin);
		mLandscapeMargin_icon = (int) TFActionbarResUtil.resource
				.getDimension(R.dimen.actionbar_landscape_item_right_margin);
		mPortraitMargin_icon = (int) TFActionbarResUtil.resource
				.getDimension(R.dimen.actionbar_portrait_item_right_margin);
		mItem_width = (int) TFActionbarResUtil.resource.getDimension(R.dimen.actionbar_item_width);
		mItem_height = TFActionbarResUtil.getActionbarHeight();
		mToggleMenu_width = (int) TFActionbarResUtil.resource
				.getDimension(R.dimen.actionbar_toggle_button_width);

		// The bar fills the parent's width and is exactly one item high.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mItem_height));
		setPadding(0, 0, 0, 0);

		scrollableToolbar = new RelativeLayout(context);
		scrollableToolbar.setPadding(0, 0, 0, 0);

		toggleSetWrapper = new LinearLayout(context);
		toggleSetWrapper.setPadding(0, 0, 0, 0);
		toggleSetWrapper.setId(TOGGLE_SET_WRAPPER_ID);

		// add image view for logo
		titleImageView = new ImageView(getContext());
		titleImageView.setVisibility(View.GONE);
		params = new LinearLayout.LayoutParams(TFActionbarResUtil.getActionbarIconSize(),
				TFActionbarResUtil.getActionbarIconSize());
		params.setMargins(TFActionbarResUtil.getActionbarTitleImageLeftMargin(), 0,
				TFActionbarResUtil.getActionbarTitleImageRightMargin(), 0);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		// Calls the two-argument LinearLayout addView, so the logo keeps its own icon-sized params
		// rather than the item size used by the three-argument helper.
		addView(titleImageView, params);

		// add title view
		titleTextView = new TextView(getContext());
		titleTextView.setText(null);
		titleTextView.setId(TITLEVIEW_ID);
		titleTextView.setSingleLine(true);
		titleTextView.setTextColor(TFActionbarResUtil.getTitleTextColor());
		titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleTextView.setTextSize(TFActionbarResUtil.getTitleTextSize());

		Typeface face = Typeface.create(Typeface.SANS_SERIF, TFActionbarResUtil.getTitleTextStyle());
		titleTextView.setTypeface(face);
		titleTextView.setGravity(TFActionbarResUtil.getTitleTextAlign());
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The title is only vertically centred; the hide button on the left and the wrapper on the
		// right are placed around it by RelativeLayout rules.
		scrollableToolbar.addView(titleTextView, rParams);

		// add title's titleButtonSet
		titleButtonSet = new LinearLayout(context);
		titleButtonSet.setPadding(0, 0, 0, 0);
		titleButtonSet.setId(TITLE_BUTTONSET_ID);
		titleButtonSet.setVisibility(View.VISIBLE);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mItem_height);
		params.gravity = Gravity.CENTER_VERTICAL;
		toggleSetWrapper.addView(titleButtonSet, params);

		// add buttons inside scroll view
		buttonSet = new LinearLayout(context);
		buttonSet.setPadding(0, 0, 0, 0);
		buttonSet.setId(BUTTONSET_ID);
		buttonSet.setVisibility(View.VISIBLE);

		// Add scroll set wrapper
		scrollSetWrapper = new LinearLayout(context);
		scrollSetWrapper.setPadding(0, 0, 0, 0);
		scrollSetWrapper.setId(SCROLL_SET_WRAPPER_ID);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// These params are shared by both arrow buttons.
		params.gravity = Gravity.CENTER_VERTICAL;

		{// add left more button
			ImageView leftMore = new ImageView(context);
			leftMore.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			leftMore.setImageDrawable(context.getResources().getDrawable(R.drawable.left_more));
			leftMore.setPadding(0, 0, 0, 0);
			leftMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Scrolls 50 pixels back; the arrows' visibility is then updated by the scroll
					// view's onScrollChanged.
					mScrollView.smoothScrollBy(-50, 0);
				}
			});
			scrollSetWrapper.addView(leftMore, params);
			mLeftMore = leftMore;
		}

		// add scroll view
		{
			PrivateScrollView sView = new PrivateScrollView(context);
			LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the scroller take the space left between the two arrows.
			layoutParam.weight = 1;
			sView.setPadding(0, 0, 0, 0);
			sView.setFocusable(false);
			sView.setFocusableInTouchMode(false);
			sView.setClickable(true);
			sView.setHorizontalScrollBarEnabled(false);
			sView.setVerticalScrollBarEnabled(false);
			sView.setHorizontalFadingEdgeEnabled(false);
			sView.setVerticalFadingEdgeEnabled(false);
			// TFScrollView setting applied with the other scroll view options before the button
			// row is added.
			sView.setUpdateScrollOnLayout(false);

			scrollSetWrapper.addView(sView, layoutParam);
			mScrollView = sView;

			// set buttonSet on the scroll view
			sView.addView(buttonSet);
		}

		{// add right more button
			ImageView rightMore = new ImageView(context);
			rightMore.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			rightMore.setPadding(0, 0, 0, 0);
			rightMore.setImageDrawable(context.getResources().getDrawable(R.drawable.right_more));
			rightMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mScrollView.smoothScrollBy(50, 0);
				}
			});
			scrollSetWrapper.addView(rightMore, params);
			mRightMore = rightMore;
		}

		{
			// add here scroll set wrapper
			LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParam.gravity = Gravity.CENTER_VERTICAL;
			toggleSetWrapper.addView(scrollSetWrapper, layoutParam);
		}

		// Only showMenuButton gets an id; both buttons start hidden until a toggle-mode visibility
		// update shows one of them.
		showMenuButton = new SelectableButton(context);
		hideMenuButton = new SelectableButton(context);
		showMenuButton.setId(SHOW_MENU_BUTTON_ID);
		Drawable showMenuPress = context.getResources()
				.getDrawable(R.drawable.btn_menu_show_checked);
		Drawable showMenuUnpress = context.getResources().getDrawable(
				R.drawable.btn_menu_show_unchecked);
		Drawable hideMenuPress = context.getResources().getDrawable(R.drawable.btn_menu_hide_checked);
		Drawable hideMenuUnPress = context.getResources().getDrawable(
				R.drawable.btn_menu_hide_unchecked);
		// The order of these two calls decides toggleButtonWidth, since each call overwrites it.
		addToggleMenuButton(showMenuButton, showMenuPress, showMenuUnpress);
		addToggleMenuButton(hideMenuButton, hideMenuPress, hideMenuUnPress);

		// Add hide menu button in scrollable toolbar
		rParams = new RelativeLayout.LayoutParams(mToggleMenu_width, mItem_height);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The hide button sits at the left of the toolbar so it can replace the logo and title
		// when the second half is shown.
		scrollableToolbar.addView(hideMenuButton, rParams);

		// Add show menu button in toggle set wrapper
		params = new LinearLayout.LayoutParams(mToggleMenu_width, mItem_height);
		// Weight 1 gives the show button the remaining width inside the wrapper.
		params.weight = 1;
		params.gravity = Gravity.CENTER_VERTICAL;
		toggleSetWrapper.addView(showMenuButton, params);

		circleProgressbar = new ProgressBar(context);
		circleProgressbar.setVisibility(View.GONE);
		circleProgressbar.setPadding(Math.round(dip2px(5)), Math.round(dip2px(5)),
				Math.round(dip2px(5)), Math.round(dip2px(5)));

		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		scrollableToolbar.addView(toggleSetWrapper, rlParams);

		// Spinner size is px2dip(40), which with a DPI of 240 is 60 pixels square.
		rlParams = new RelativeLayout.LayoutParams(Math.round(px2dip(40)), Math.round(px2dip(40)));
		rlParams.addRule(RelativeLayout.LEFT_OF, toggleSetWrapper.getId());
		scrollableToolbar.addView(circleProgressbar, rlParams);

		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER_VERTICAL;
		// The toolbar takes all width left after the logo.
		addView(scrollableToolbar, params);

		// Initialize resources
		mSelectedItemdrawable = context.getResources().getDrawable(R.drawable.btn_hover);

		// set default visibility
		showMenuButton.setVisibility(View.GONE);
		hideMenuButton.setVisibility(View.GONE);
		titleImageView.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleButtonSet.setVisibility(View.GONE);
		scrollSetWrapper.setVisibility(View.GONE);

		// Must run after titleImageView's visibility is set, because the left padding depends on
		// it.
		setActionbarMarginEdge();
	}

	/**
	 * add margin to actionbar's edge.
	 */
	private void setActionbarMarginEdge() {

		// Landscape adds the left edge margin only when the logo is gone, so the logo or the
		// margin starts the row, never both; portrait uses no edge padding.
		if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			int left_margin = (titleImageView.getVisibility() == View.GONE) ? mMargin_left_edge : 0;
			int right_margin = mMargin_right_edge;
			setPadding(left_margin, 0, right_margin, 0);
		}else{
			setPadding(0, 0, 0, 0);
		}
	}

	private class PrivateScrollView extends TFScrollView{

		/**
		 * Set after every layout and cleared after the first draw, so the title width is
		 * recomputed once per layout.
		 */
		boolean requestLayout = true;

		public PrivateScrollView(Context context) {
			super(context);
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// after a layout, limit the title view's width by the space taken by the buttons
			if (requestLayout && titleTextView.getText() != null) {
				// Title space is what remains after the visible scroller and the title buttons;
				// invalidate redraws with the new limit.
				int maxWidth = getWidth() + titleButtonSetWidth;
				setTitleViewMaxWidth(maxWidth);
				invalidate();
				requestLayout = false;
			}
			super.dispatchDraw(canvas);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);

			// If the scroll view is updated newly, scroll to the left to view
			// the beginning of the buttons.
			if (changed) {
				// A changed layout starts the button row from its first item.
				scrollTo(0, 0);
			}

			int hScroll = getScrollX();

			// Left arrow appears once scrolled away from 0; right arrow hides when the right edge
			// of the viewport reaches the row's end. For example, a 600-pixel row in a 400-pixel
			// viewport shows only the right arrow at scroll 0 and only the left arrow at scroll
			// 200.
			mLeftMore.setVisibility(hScroll > 0 ? View.VISIBLE : View.GONE);
			mRightMore.setVisibility(hScroll + mScrollView.getWidth() >= buttonSet.getWidth() ? View.GONE
					: View.VISIBLE);
			// Re-arms the one-time title width update in dispatchDraw.
			requestLayout = true;

		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);

			// Same arrow rule as onLayout, using the new scroll offset given by the callback.
			int hScroll = l;

			mLeftMore.setVisibility(hScroll > 0 ? View.VISIBLE : View.GONE);
			mRightMore.setVisibility(hScroll + mScrollView.getWidth() >= buttonSet.getWidth() ? View.GONE
					: View.VISIBLE);
		}

	}

	private void setTitleViewMaxWidth(int itemWidth) {

		// The context is cast to Activity to reach the window manager, so the bar must be created
		// with an Activity context.
		Activity activity = (Activity) getContext();

		// fill up remaining space
		int titleMaxWidth = activity.getWindowManager().getDefaultDisplay().getWidth() - itemWidth
				- (titleImageView.getDrawable() != null ? titleImageView.getDrawable()
						.getIntrinsicWidth() : 0);

		// subtract toggle button's width from titleMax width when toggle button
		// appears while screen orientation is portrait.
		if (isToggleMenuMode && getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			// For example, with a 720-pixel display, 400 pixels of items and a 48-pixel logo, the
			// limit is 272; in portrait toggle mode with a 60-pixel toggle button it drops to 212.
			titleMaxWidth -= toggleButtonWidth;
		}

		// Set titleView's maximum width as result of subtracting itemWidth from
		// screen width.
		titleTextView.setMaxWidth(Math.round(titleMaxWidth));

		// Only UI sets that request it hide the title; the comparison uses the title's width from
		// the last layout.
		if(isHideTitle_at_portrait){
			// if title view's width >= max width at portrait, hide it. at landscape, show it.
			if ((getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT)
					&& (titleTextView.getWidth() >= titleMaxWidth)) {
				titleTextView.setVisibility(View.GONE);
			} else {
				titleTextView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateActionbarItemVisibility(int screenOrientation, boolean updateMargin) {
		// Limited and split modes own their own layouts and are not changed here.
		if (mIsLimitedMode || mIsSplitMode) {
			return;
		}

		if (updateMargin) {

			// Margins are changed in place on each child's existing LinearLayout params; they
			// apply at the next layout pass.
			int numButton = buttonSet.getChildCount();
			int numTitleButton = titleButtonSet.getChildCount();
			int buttonMargin = (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) ? mLandscapeMargin_icon
					: mPortraitMargin_icon;

			for (int i = 0; i < numTitleButton; i++) {
				((LayoutParams) titleButtonSet.getChildAt(i).getLayoutParams()).leftMargin = buttonMargin;
			}

			for (int i = 0; i < numButton; i++) {
				((LayoutParams) buttonSet.getChildAt(i).getLayoutParams()).leftMargin = buttonMargin;
			}

		}

		// mActionbarItemsVisible only controls the item rows; the title parts are handled
		// separately in each branch.
		boolean visible = mActionbarItemsVisible;

		// UI set type 4 never uses the toggle menu
		if (!isToggleMenuMode || uiSetType == 4) {

			// Flat layout: no toggle buttons, no title buttons, and the scrolling row shown only
			// when items are visible.
			showMenuButton.setVisibility(View.GONE);
			hideMenuButton.setVisibility(View.GONE);
			titleButtonSet.setVisibility(View.GONE);
			titleImageView.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.VISIBLE);
			scrollSetWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
			setTitleViewMaxWidth(titleButtonSetWidth);
			setActionbarMarginEdge();

		} else {

			// An orientation of -1 is handled as landscape.
			if (screenOrientation == -1) {
				// In this case, it means a screen is landscape.
				screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
			}

			boolean firstPart = mIsFirstPart;
			// Both orientations show the same first half; they differ in the second half, where
			// landscape keeps the title buttons next to the scrolling row and portrait hides them.
			if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

				if (firstPart) {

					showMenuButton.setVisibility(View.VISIBLE);
					hideMenuButton.setVisibility(View.GONE);
					titleImageView.setVisibility(View.VISIBLE);
					titleTextView.setVisibility(View.VISIBLE);
					titleButtonSet.setVisibility(visible ? View.VISIBLE : View.GONE);
					scrollSetWrapper.setVisibility(View.GONE);
					// Title buttons are the only items beside the title here, so their width alone
					// limits the title.
					setTitleViewMaxWidth(titleButtonSetWidth);

				} else {

					showMenuButton.setVisibility(View.GONE);
					hideMenuButton.setVisibility(View.VISIBLE);
					titleImageView.setVisibility(View.GONE);
					titleTextView.setVisibility(View.GONE);
					titleButtonSet.setVisibility(visible ? View.VISIBLE : View.GONE);
					scrollSetWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);

				}

			} else {

				if (firstPart) {

					showMenuButton.setVisibility(View.VISIBLE);
					hideMenuButton.setVisibility(View.GONE);
					titleImageView.setVisibility(View.VISIBLE);
					titleTextView.setVisibility(View.VISIBLE);
					titleButtonSet.setVisibility(visible ? View.VISIBLE : View.GONE);
					scrollSetWrapper.setVisibility(View.GONE);
					setTitleViewMaxWidth(titleButtonSetWidth);

				} else {

					showMenuButton.setVisibility(View.GONE);
					hideMenuButton.setVisibility(View.VISIBLE);
					titleImageView.setVisibility(View.GONE);
					titleTextView.setVisibility(View.GONE);
					titleButtonSet.setVisibility(View.GONE);
					scrollSetWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
			// Re-applied because the logo's visibility, which decides the left padding, may have
			// just changed.
			setActionbarMarginEdge();
		}
	}

	/**
	 * Limited mode shows only the logo and the title, with no items, toggles or spinner.
	 */
	private void updateActionbarItemVisibilityForLimitedMode() {
		hideMenuButton.setVisibility(View.GONE);
		showMenuButton.setVisibility(View.GONE);
		titleImageView.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleButtonSet.setVisibility(View.GONE);
		scrollSetWrapper.setVisibility(View.GONE);
		circleProgressbar.setVisibility(View.GONE);

		try {
			int widthScreen = getContext().getResources().getDisplayMetrics().widthPixels;

			int widthImage = titleImageView.getDrawable() != null ? titleImageView.getDrawable()
					.getIntrinsicWidth() : 0;

			// set titleview maximum length
			titleTextView.setMaxWidth(widthScreen - widthImage
					- (mMargin_left_edge + mMargin_right_edge));
		} catch (Throwable e) {
			// A failure here is only logged, leaving the previous maximum width in place.
			e.printStackTrace();
		}
	}

	/**
	 * Add a {@link TouchColorButton}.
	 * 
	 * @param id
	 *            Item ID.
	 * @param drawable
	 *            Color of this button.
	 * @param needBorder
	 * @param enabled
	 * @param selectable
	 * @param selected
	 * @param visible
	 */
	public final void addColorItem(int id, Drawable drawable, boolean needBorder, boolean enabled,
			boolean selectable, Boolean selected, boolean visible) {
		// Color items go into the scrolling row with the shared hover background for the selected
		// state.
		TouchColorButton item = new TouchColorButton(getContext(), null, id, null, drawable,
				needBorder, selectable, selected, visible);
		item.setSelectedBackground(mSelectedItemdrawable);
		addView(buttonSet, item, null);
	}

	/**
	 * Add a {@link TouchIconButton}.
	 * 
	 * @param id
	 *            Item ID.
	 * @param content
	 *            Content description.
	 * @param icon
	 *            Icon.
	 */
	public final void addIconButton(int id, String content, Drawable icon) {
		// Icon buttons also go into the scrolling row, centred within the fixed item size.
		TouchIconButton item = new TouchIconButton(getContext(), id, content, icon);
		item.setSelectedBackground(mSelectedItemdrawable);
		item.setGravity(Gravity.CENTER);
		addView(buttonSet, item, null);
	}


	public final void hideActionbarItems() {
		// In flat mode this hides the scrolling row while the title stays; in toggle mode it also
		// hides the title buttons.
		mActionbarItemsVisible = false;
		updateActionbarItemVisibility(getScreenOrientation(), false);
	}

	public final Boolean isEnabled(int id) {
		// Returns null when no item has the id, otherwise the item's own enabled state.
		View item = getItem(id);
		if (item == null) {
			return null;
		} else {
			if (item instanceof TouchItem) {
				boolean enabled = ((TouchItem) item).isEnabled();
				return enabled;
			} else {
				return true;
			}
		}
	}

	public final Boolean isSelected(int id) {
		View item = getItem(id);

		// Null means no item has this id.
		return item != null ? item.isSelected() : null;
	}

	public final void onCongifurationChanged(int newOrientation) {
		// Limited mode takes precedence; outside it, item layout and margins are refreshed only
		// while items are shown, and the title text is refreshed in every case.
		if (mIsLimitedMode) {
			updateActionbarItemVisibilityForLimitedMode();
		} else if (mActionbarItemsVisible) {
			updateActionbarItemVisibility(newOrientation, true);
		}
		setActionbarTitleVisibility(newOrientation);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// measure the width of the actionbar's title buttons
		titleButtonSet.measure(0, 0);
		titleButtonSetWidth = titleButtonSet.getMeasuredWidth();
	}

	/**
	 * @param actionbarTitle
	 *            , title for Actionbar.
	 */
	public void setActionbarTitle(String actionbarTitle) {

		// if given title is null, it is to set title as empty, so assign empty
		// string. Otherwise, assign title as it.
		if (actionbarTitle == null) {
			mActionbarTitle = "";
		} else {
			mActionbarTitle = actionbarTitle;
		}
		// Applies the new text at once for the current orientation.
		setActionbarTitleVisibility(getScreenOrientation());
	}

	/**
	 * @param color
	 */
	public void setActionbarTitleTextColor(int color) {
		titleTextView.setTextColor(color);
	}

	/**
	 * @param size
	 */
	public void setActionbarTitleTextSize(float size) {
		titleTextView.setTextSize(size);
	}

	/**
	 * @param orientation
	 */
	public void setActionbarTitleVisibility(int orientation) {
		String ellipsizedTitle = "";
		// Limited mode: portrait shows only the limited-mode postfix, and landscape shows the
		// ellipsized title followed by a space and the postfix.
		if (mIsLimitedMode) {
			String limitedModeTitle = getContext().getResources().getString(
					R.string.actionbar_limited_mode_title_postfix);

			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				ellipsizedTitle = limitedModeTitle;
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				String strPostFix = " " + limitedModeTitle;
				ellipsizedTitle = ellipsizeTitleString(mActionbarTitle) + strPostFix;
			}
		}else {
			// Viewer mode shows the title in any orientation; otherwise portrait shows an empty
			// title and only landscape shows it. Any other orientation value leaves the text
			// empty.
			if (mIsViewerMode) {
				ellipsizedTitle = ellipsizeTitleString(mActionbarTitle);
			}else {
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					ellipsizedTitle = "";
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					ellipsizedTitle = ellipsizeTitleString(mActionbarTitle);
				}
			}
		}
		
		titleTextView.setText(ellipsizedTitle);
		titleTextView.invalidate();
	}

	public void setEnabled(int id, boolean enabled) {
		View item = getItem(id);
		// Unknown ids are ignored.
		if (item != null) {
			item.setEnabled(enabled);
		}
	}

	public void setIcon(int id, Drawable icon) {
		View item = getItem(id);

		// Only TouchItem views take a new icon; unknown ids are ignored.
		if (item != null && item instanceof TouchItem) {
			((TouchItem) item).setIcon(icon);
		}
	}

	public void setItemVisibility(int id, int visibility) {
		View view = null;

		// Searches the scrolling row first, then the title buttons; the first child with the id
		// wins.
		for (int i = 0; i < buttonSet.getChildCount(); i++) {
			if (id == buttonSet.getChildAt(i).getId()) {
				view = buttonSet.getChildAt(i);
				break;
			}
		}

		if (view == null) {
			for (int i = 0; i < titleButtonSet.getChildCount(); i++) {
				if (id == titleButtonSet.getChildAt(i).getId()) {
					view = titleButtonSet.getChildAt(i);
					break;
				}
			}
		}

		if (view != null) {
			// INVISIBLE is turned into GONE so a hidden item also gives up its space in the row.
			if(visibility == View.INVISIBLE){
				visibility = View.GONE;
			}
			view.setVisibility(visibility);
		}
	}

	/**
	 * If the item has a splitter, hide the splitter, too.
	 * 
	 * @param view
	 *            Item to be hidden.
	 * @param visibility
	 */
	@Deprecated
	public void setItemVisibility(View view, int visibility) {
		Integer position = null;

		// No break, so if the view appeared twice the last position would be used.
		for (int i = 0; i < buttonSet.getChildCount(); i++) {
			if (buttonSet.getChildAt(i).equals(view)) {
				position = i;
			}
		}

		if (position != null) {
			// A neighbouring ImageView is treated as the item's separator: the following one for
			// most items, the preceding one for the last item. When the view is the only child,
			// getChildAt(-1) returns null, so no neighbour changes.
			if (position != buttonSet.getChildCount() - 1
					&& buttonSet.getChildAt(position + 1) instanceof ImageView) {
				buttonSet.getChildAt(position + 1).setVisibility(visibility);
			} else if (position == buttonSet.getChildCount() - 1
					&& buttonSet.getChildAt(position - 1) instanceof ImageView) {
				buttonSet.getChildAt(position - 1).setVisibility(visibility);
			}

			view.setVisibility(visibility);
		}
	}

	public void setLimitedMode(boolean limitedMode) {
		// Runs only when the flag actually changes.
		if (mIsLimitedMode != limitedMode) {
			mIsLimitedMode = limitedMode;
			setActionbarTitleVisibility(getScreenOrientation());
			updateActionbarItemVisibilityForLimitedMode();
		}
	}

	public void setProgressIndicatorVisibility(boolean visible, int showTime) {
		// Only the visibility flag is applied here.
		circleProgressbar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSelected(int id, Object info) {
		View item = getItem(id);
		// Passes selection info to TouchItem views; unknown ids are ignored.
		if (item != null && item instanceof TouchItem) {
			((TouchItem) item).setSelected(info);
		}
	}

	public void setSelected(int id, boolean selected) {
		View item = getItem(id);
		if (item != null) {
			item.setSelected(selected);
		}
	}

	public void setSplitMode(boolean splitMode) {
		mIsSplitMode = splitMode;
		// Split mode shows the logo, title and title buttons, and hides the scrolling row, toggles
		// and spinner; updateActionbarItemVisibility returns early while this flag is set.
		if (splitMode) {
			hideMenuButton.setVisibility(View.GONE);
			showMenuButton.setVisibility(View.GONE);
			titleImageView.setVisibility(View.VISIBLE);
			titleTextView.setVisibility(View.VISIBLE);
			titleButtonSet.setVisibility(View.VISIBLE);
			scrollSetWrapper.setVisibility(View.GONE);
			circleProgressbar.setVisibility(View.GONE);
		} else {
			// Leaving split mode always starts again from the title half of the toggle menu.
			mIsFirstPart = true;
			int screenOrientation = getScreenOrientation();
			updateActionbarItemVisibility(screenOrientation, false);
		}

	}

	public void setTitleImage(int resId) {
		titleImageView.setImageResource(resId);
		titleImageView.setVisibility(View.VISIBLE);
	}

	public void setUISet(int type) {
		uiSetType = type;
		// Stores the type first, since updateActionbarItemVisibility reads it to decide whether
		// toggle mode applies.
		ActionbarUISet set = ActionbarUISet.getActionbarUISet(getContext(), type);
		
		// set icon
		Drawable d = set.getTitleImage();
		titleImageView.setImageDrawable(d);
		titleImageView.setVisibility(View.VISIBLE);

		//set background
		d = set.getToolbarBackground();
		// A bitmap background is tiled horizontally so it spans the full bar width; any other
		// drawable, or null, is set as it is.
		if (d != null && d instanceof BitmapDrawable) {
			((BitmapDrawable) d).setTileModeX(Shader.TileMode.REPEAT);
			setBackgroundDrawable(d);
		}else {
			setBackgroundDrawable(d);
		}

		// Subtract padding between buttons from default padding when button padding between buttons must be smaller than default padding
		int pad = set.getItemPadding();
		mPadding_horizontal = pad; 
		// For example, with a DPI of 240 the default is round(22.5) = 23, so an item padding of 8
		// gives a separator padding of 15.
		int defaultPadding = Math.round(px2dip(15));
		if (defaultPadding - pad >= 0) {
			mPadding_separator_horizontal = defaultPadding - pad;
		}

		// New toggle and title-hiding settings only take effect at the next visibility update,
		// such as showActionbarItems or a configuration change.
		isToggleMenuMode = set.isToggleMode();
		isHideTitle_at_portrait = set.isHideTitle_at_portrait();

		// UI set type 4 uses the scribble pad margins.
		if(type == 4){
			// Type 4 replaces the edge margins and the landscape item margin; the portrait item
			// margin is kept.
			mMargin_left_edge = (int) TFActionbarResUtil.resource.getDimension(R.dimen.scribble_pad_left_edge_margin);
			mMargin_right_edge = (int) TFActionbarResUtil.resource.getDimension(R.dimen.scribble_pad_right_edge_margin);
			mLandscapeMargin_icon = (int) TFActionbarResUtil.resource.getDimension(R.dimen.scribble_pad_item_right_margin);
		}
	}

	public void setViewerMode(boolean viewerMode) {
		// On a change, the toggle menu is switched off and only the title text is refreshed.
		if (mIsViewerMode != viewerMode) {
			mIsViewerMode = viewerMode;
			isToggleMenuMode = false;
			setActionbarTitleVisibility(getScreenOrientation());
		}
	}

	public final void showActionbarItems() {
		// Marks items as shown and recomputes visibility for the current orientation without
		// changing item margins.
		mActionbarItemsVisible = true;
		updateActionbarItemVisibility(getScreenOrientation(), false);
	}


	/**
	 * Image button whose background swaps between two drawables while it is pressed.
	 */
	final class SelectableButton extends ImageView {

		private Drawable pressed;
		private Drawable unPressed;

		public SelectableButton(Context context) {
			super(context);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent event) {
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Down shows the pressed background and up restores the unpressed one; the event
				// is still passed on so click listeners fire.
				setBackgroundDrawable(pressed);
				break;
			case MotionEvent.ACTION_UP:
				setBackgroundDrawable(unPressed);
				break;
			}
			return super.onTouchEvent(event);
		}

		public final void setPressedBackground(Drawable pressed) {
			this.pressed = pressed;
		}

		public final void setUnPressedBackground(Drawable unPressed) {
			this.unPressed = unPressed;
			// Applied at once so the button has its resting background before any touch.
			setBackgroundDrawable(unPressed);
		}
	}
}
