/*
 * Builds a spinner popup item on top of the drop-list item: a decrease button is prepended to the
 * outline's row, an increase button is appended, and setSizeList fills a drop-down list of value
 * strings. actionIds gives three ids in order: the spinner itself, decrease, then increase. When
 * enabled, each button refreshes the popup through ISPopupActivity.updateSPopup before its own
 * click handling. Choosing a list entry sends its text to the action performer under the spinner's
 * id, refreshes every item state and hides the drop list.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.IActionPerformer;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * Spinner를 나타내는 Item.
 * SpinnerImageItem 2개와 각각키에대한 Listener 지원 및
 * 이벤트처리를 지원하는 Listener를 사용할 수 있다.
 * 
 * 
 * @see SPopupImageItem
 * @see SpinnerItem
 * @see SPopupSpinnerImageItem
 */
public class SPopupSpinnerItem extends SPopupDropListItem{

	protected SPopupSpinnerImageItem mDecreaseButton;
	protected SPopupSpinnerImageItem mIncreaseButton;
	protected View mSpinnerItem;
	
	/**
	 * Spinner Item을 생성하는 생성자로서 왼쪽이동과 오른쪽이동을 구분하지 않는 생성자이다.
	 *  
	 * @param context
	 *        현재 Context
	 * @param actionIds
	 *        Spinner에 해당하는 아이디
	 *        차례로 Spinner의 아이디 /왼쪽이동의 아이디/ 오른쪽 이동의 아이디
	 * @param name
	 *        Spinner에 해당하는 이름
	 * @param iconResId
	 *        Spinner icon resource id
	 */
	public SPopupSpinnerItem(Context context, int []actionIds, String name, int iconResId) {

		// actionIds must hold at least three entries; index 0 becomes this item's id.
		super(context, actionIds[0], name, iconResId);
		
		// Spinners never draw the corner arrow.
		mIsDrawArrowIcon = false;
		// List entries read the spinner's id through this field when they report a choice.
		mSpinnerItem = this;
		
		// The minimum width of the outline comes from the drop-popup width.
		mOutline.setMinimumWidth((int) SPopupUIStateUtils.getDropPopupWidth(mActivity));
		
		int decreaseActionId = actionIds[1];
		int increaseActionId = actionIds[2];
		
		int decreaseResId = R.drawable.listitem_font_size_decrease;
		SPopupUIStateUtils.getDecreaseIconId();
		
		mDecreaseButton = new SPopupSpinnerImageItem(mActivity, decreaseActionId, decreaseResId) {
			@Override
			public final void onClick(View v) {
				// Clicks on a disabled button do nothing; otherwise the popup is refreshed before
				// the inherited click handling runs.
				if (isEnabled()) {
					if(mActivity instanceof ISPopupActivity)
						((ISPopupActivity)mActivity).updateSPopup();

					super.onClick(v);
				}
			}
		};


		mDecreaseButton.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity)));
		// Added as the head item so the decrease button comes first in the row.
		addHeadItemContent(mDecreaseButton);
		
		int increaseResId = R.drawable.listitem_font_size_increase;
		SPopupUIStateUtils.getIncreaseIconId();
		
		mIncreaseButton = new SPopupSpinnerImageItem(mActivity, increaseActionId, increaseResId) {
			@Override
			public final void onClick(View v) {
				if (isEnabled()) {
					if(mActivity instanceof ISPopupActivity)
						((ISPopupActivity)mActivity).updateSPopup();

					super.onClick(v);
				}
			}
		};

		mIncreaseButton.setSelectedBackgroundDrawable(mActivity.getResources().getDrawable(SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity)));
		// Appended after the existing row content, so the increase button comes last.
		addItemContent(mIncreaseButton);
	}

	@Override
	protected final LinearLayout createSelectedItem () {
		// Measures normally, then replaces the width with mFixedWidth unless it is -1. For
		// example, a natural width of 120 with mFixedWidth 60 reports 60.
		return new LinearLayout(mActivity) {
			@Override
		    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		        int tempWidth = this.getMeasuredWidth();
		    	tempWidth = (mFixedWidth != -1) ? mFixedWidth : tempWidth;
		        setMeasuredDimension(tempWidth, this.getMeasuredHeight());
			}
		};
	}
	
	/**
	 * 감소버튼을 받을수 있는 메소드
	 * 
	 * @return 감소버튼
	 * 
	 */
	public final View getDecreaseButton() {
		return mDecreaseButton;
	}
	
	/**
	 * 증가버튼을 받을수 있는 메소드
	 * 
	 * @return 증가버튼
	 * 
	 */
	public final View getIncreaseButton() {
		return mIncreaseButton;
	}

	@Override
	protected final int getSelectedItemSidePadding(){
		// The selected-value area gets 5dp of side padding.
		return AndroidUtils.dipToPixel(mActivity, 5);
	}
	
	/**
	 * 가능여부를 지정해주는 메소드
	 * isIncrease가 true인 경우 증가버튼에 대한 아이템의 가능여부
	 * isIncrease가 false인 경우 감소버튼에 대한 아이템의 가능여부
	 *      
	 *          
	 * @param isIncrease
	 *            증가, 감소에 대한 것을 판별
	 * @param isEnabled
	 *            가능여부
	 */
	
	public void setEnabledButton(boolean isIncrease, boolean isEnabled){
		// true targets the increase button and false targets the decrease button.
		if(isIncrease){
			mIncreaseButton.setEnabled(isEnabled);
		}
		else{
			mDecreaseButton.setEnabled(isEnabled);
		}
	}


	/**
	 * 스피너부분의 너비를 지정해주고 싶을 때의 너비
	 */
	@Override
	protected final void setFixedWidth(int customVal) {
		// mFixedWidth is taken from the image-view width in SPopupUIStateUtils, and the layout
		// from createSelectedItem then reports that width.
		mFixedWidth = (int) SPopupUIStateUtils.getImageViewImageWidth(mActivity);
	}
	
	
	/**
	 * 선택된 text를 설정해주는 메소드
	 * 
	 * @param obj
	 *            선택된 값
	 */
	@Override
	public void setSelected(Object obj){
		
		// A String is shown as is, and an Integer or Float goes through String.valueOf, so 12.0f
		// shows "12.0". A Boolean acts only when there is no text view, and sets the superclass
		// selected state. Other types leave everything unchanged.
		if(obj == null){
			mSelectedItemText.setText("");
		}
		if(mSelectedItemText != null){			
			if(obj instanceof String){
				mSelectedItemText.setText(obj.toString());
			}
			else if(obj instanceof Integer){
				int temp = (Integer)obj;
				mSelectedItemText.setText(String.valueOf(temp));
			}
			else if(obj instanceof Float){
				float temp = (Float)obj;
				mSelectedItemText.setText(String.valueOf(temp));
			}
		}
		else{
			if(obj instanceof Boolean){
				boolean temp = (Boolean)obj;

				if(temp){
					super.setSelected(true);
				}
				else{
					super.setSelected(false);
				}
			}
		}
	}
	
	/**
	 * list로 넘어가는 size의 list를 설정하는 메소드
	 * mDropListPopup에 item을 생성해준다.
	 *         
	 * @param sizeList
	 *            설정한 사이즈 스트링 배열.
	 */
	public void setSizeList(String[] sizeList) {
		// Each string becomes one entry in the drop popup's content view, in array order, and is
		// then passed to calcMeasuredTempHeight.
		for (int i = 0; i < sizeList.length; ++i) {
			SpinnerListItemView view = new SpinnerListItemView(mActivity, -1, sizeList[i]);
			mDropListPopup.mContentView.addView(view);
			calcMeasuredTempHeight(view);
		}
	}

	/**
	 * Spinner list 에 나타나는 아이템
	 */
	protected class SpinnerListItemView extends SPopupItem {

		protected TextView mTextView;
		protected Drawable mSelectedBackground;

		/**
		 * The superclass receives -1 as the id; the entry is identified by its text, which onClick
		 * passes on.
		 */
		protected SpinnerListItemView(Context context, int actionId, String text) {
			super(context, -1, text);

			int padding = AndroidUtils.dipToPixel(mActivity, 3);

			setPadding(0, padding, 0, padding);

			setGravity(Gravity.CENTER);

			// Left false, so a choice closes only the drop list and not the whole popup content.
			mAutoClosable = false;

			// Text 설정
			if (mName != null) {
				mTextView = new TextView(mActivity);
				mTextView.setGravity(Gravity.LEFT);
				mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				mTextView.setFocusable(true);
				mTextView.setSingleLine();
				mTextView.setText(mName);
				mTextView.setSelected(true);
				mTextView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity));
				mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));

				addView(mTextView);
			}

			// 선택되었을때 보여지는 배경화면 설정
			int[] w = SPopupUIStateUtils.getItemSelectedColors(getContext());
			// The selected background is a top-to-bottom gradient made from the first two
			// configured colours.
			mSelectedBackground = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[]{w[0], w[1]});

	        // The row height estimate is 1.4 times the text size; for example, 20px text gives 28.
	        mTempHeight = mTextView.getTextSize() * 1.4f;
		}

		@Override
		protected final Drawable getSelectedBackgroundDrawable() {
			return mSelectedBackground;
		}

		@Override
		protected final Drawable getUnSelectedBackgroundDrawable() {
			return null;
		}

		@Override
		protected final void doMoveAction() {
			// Moving a finger clears the pressed background.
			setBackgroundDrawable(null);
		}

		@Override
		public void setSelected(Object obj) {
			// 여기에선 pass
		}

		@Override
		public void onClick(View v) {
			// The activity is cast to ISPopupActivity. The order is: perform the action with this
			// entry's text and the spinner's id, refresh the popup, update all item states, then
			// hide the drop list.
			ISPopupActivity act = (ISPopupActivity)mActivity;

			IActionPerformer actionPerformer = act.getActionPerformer();
			if (actionPerformer != null) {
				actionPerformer.performActionWithExtras(
						mActivity,
						mName,
						mSpinnerItem.getId());
			}
			
			act.updateSPopup();
			ISPopupManager sPopupManager = act.getSPopupManager();
			if (sPopupManager != null) {
				sPopupManager.updateAllItemState();
			}

			SPopupSpinnerItem.this.hidePopup();
			if (mAutoClosable) {
				if (act instanceof ISPopupActivity) {
					sPopupManager = act.getSPopupManager();
					
					if (sPopupManager != null) {
						sPopupManager.hideSPopupContent();
					}
				}
			}
		}
	}
}
