/*
 * Builds a popup item that lays child views out in rows inside one rounded outline, with an
 * optional leading icon. Each constructor calls init, which adds the icon and an outer vertical
 * layout, mOutline, whose background is an OutlineDrawable. addItemContent and addHeadItemContent
 * fill rows of that layout and mirror each child into mViewList in display order. When the
 * outline's bounds change, OutlineDrawable rebuilds its paths from the children's measured widths
 * and the rows' measured heights. setEnabled recolours the border and separator paints that the
 * drawable strokes with.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

import java.util.ArrayList;

/**
 * 외곽선이 있는 아이템
 * 
 */
public class SPopupOutlineItem extends SPopupItem {

	/**
	 * Children in display order, with the head item first; OutlineDrawable reads their measured
	 * widths to place the vertical separators.
	 */
	protected ArrayList<View> mViewList;
	private ImageView mIconView;
	/**
	 * Paints shared with OutlineDrawable: its constructor sets their style and width, and
	 * setEnabled switches their colours.
	 */
	protected Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mSeperatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected LinearLayout mOutline;
	/**
	 * Row that currently receives children; addItemContent replaces it with a fresh row once it
	 * holds mLineCols children.
	 */
	private LinearLayout mCurrentLayout;
	/**
	 * Children per row, or -1 for a single row with no limit.
	 */
	private int mLineCols;
	private int mOrientation;
	/**
	 * These three colours are filled in by OutlineDrawable's constructor, so they hold real values
	 * only after init has created the drawable.
	 */
	protected int mBorderColor;
	protected int mSeperateColor;
	protected int mDisableColor;
	
	/**
	 * When true, the drawable fills a small triangle in the border colour at the bottom-right
	 * corner.
	 */
	protected boolean mIsDrawArrowIcon;
	
	/**
	 * constructor
	 * 
	 * @param context
	 * @param id
	 *        아이템의 아이디
	 * @param name
	 *        아이템의 이름
	 * @param iconResId
	 *        아이템의 icon resource id
	 * @param lineCols
	 *        행당 들어갈 항목의 개수 지정
	 */
	public SPopupOutlineItem(
			Context context, int id, String name, int iconResId, int lineCols) {
		super(context, id, name);
		mLineCols = lineCols;
		mOrientation = LinearLayout.HORIZONTAL;
		init(iconResId, mOrientation);
	}
	
	/**
	 * constructor
	 * 
	 * @param context
	 * @param id
	 *        아이템의 아이디
	 * @param name
	 *        아이템의 이름
	 * @param iconResId
	 *        아이템의 icon resource id
	 */
	public SPopupOutlineItem(Context context, int id, String name, int iconResId) {
		// A lineCols of -1 turns off row wrapping in addItemContent.
		this(context, id, name, iconResId, -1);
	}
	
	/**
	 * constructor
	 * 
	 * @param context
	 * @param id
	 *        아이템의 아이디
	 * @param name
	 *        사용하지 않음
	 * @param iconId
	 *        아이템의 icon resource id
	 * @param lineCols
	 *        행당 들어갈 항목의 개수 지정
	 * @param orientation
	 *        행의 방향
	 */
    public SPopupOutlineItem(Context context, int id, String name, int iconId, int lineCols, int orientation){
    	// The name argument is not passed on; the superclass receives null.
    	super(context, id, null);
    	mLineCols = lineCols;
    	mOrientation = orientation;
    	init(iconId, orientation);
	}

    /**
     * Order matters here: the icon is added before mOutline so it sits first in this layout, and
     * mViewList must exist before any content is added.
     */
    private void init(int iconResId, int orientation) {
    	setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	if (orientation == LinearLayout.HORIZONTAL) {
    		setGravity(Gravity.CENTER_VERTICAL);
    	}
    	mViewList = new ArrayList<View>();
    	
		// An iconResId of -1 means the item has no icon.
		if (iconResId != -1) {
			Drawable iconDrawable = mActivity.getResources().getDrawable(iconResId);

			if (iconDrawable != null) {
				mIconView = new ImageView(mActivity);
				mIconView.setImageDrawable(iconDrawable);
				mIconView.setPadding((int) SPopupUIStateUtils.getSPopupIconViewPadding(mActivity), 0, 0, 0);

				int setIconWidth = (int) SPopupUIStateUtils.getOutlineViewIconWidth(mActivity);
				int setIconHeight = (int) SPopupUIStateUtils.getOutlineViewIconHeight(mActivity);

				// If either icon size from SPopupUIStateUtils is 0, the ImageView keeps its
				// default layout params.
				if (setIconWidth != 0 && setIconHeight != 0) {
					LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
							setIconWidth, setIconHeight);
					mIconView.setLayoutParams(layoutparam);
				}
				this.addView(mIconView);
			}
		}
  
		mOutline = new LinearLayout(mActivity);
		mOutline.setOrientation(LinearLayout.VERTICAL);
		// Constructing the drawable also loads mBorderColor, mSeperateColor and mDisableColor and
		// configures both paints.
		OutlineDrawable outlineDrawable = new OutlineDrawable(mActivity);
		mOutline.setBackgroundDrawable(outlineDrawable);
		mCurrentLayout = new LinearLayout(mActivity);
		mCurrentLayout.setOrientation(orientation);
		mOutline.addView(mCurrentLayout);
		this.addView(mOutline);
		
		setSoundEffectsEnabled(false);
    }
    
    /**
     * 아이템의 머리부분에 추가할 때 KeyEvent 처리를 하기위한 부분.
     */
    public final void addHeadItemContent(View view) {
		// Prepends a view by rebuilding the current row: the view goes first, then the old
		// children move over in order, and the new row is re-added at the end of mOutline. For
		// example, row [A, B] becomes [H, A, B]. This row is not capped by mLineCols.
		mOutline.removeView(mCurrentLayout);
		
    	LinearLayout newLayout = new LinearLayout(mActivity);
    	newLayout.setOrientation(mOrientation);
    	newLayout.addView(view);
    	
    	// Each child is detached before it is re-added, because an Android view can have only one
    	// parent.
    	while (mCurrentLayout.getChildCount() > 0) {
    		View child = mCurrentLayout.getChildAt(0);
    		mCurrentLayout.removeView(child);
    		newLayout.addView(child);
    	}
	
    	mCurrentLayout = newLayout;
    	mOutline.addView(mCurrentLayout);
    	
    	// mViewList is rebuilt with the head view first, so its order matches the row.
    	ArrayList<View> newviewList = new ArrayList<View>();
    	newviewList.add(view);
    	
    	while (!mViewList.isEmpty())
    	{
    		View childView = mViewList.remove(0);
    		newviewList.add(childView);
    	}
    	mViewList = newviewList;
    }
    
    /**
     * 아이템내 노출하는 아이템을 등록하기위해 사용함
     */
    public final void addItemContent(View view) {
    	// Wrapping example: with mLineCols 3 and a row already holding 3 children, the fourth view
    	// starts a new row under mOutline.
    	if (mLineCols != -1 && mCurrentLayout.getChildCount() >= mLineCols) {
			mCurrentLayout = new LinearLayout(mActivity);
			mCurrentLayout.setOrientation(mOrientation);
			mOutline.addView(mCurrentLayout);
		}
	
    	mCurrentLayout.addView(view);
    	mViewList.add(view);
    }
	
    /**
     * Both background getters return null, so this item supplies no selected or unselected
     * background of its own.
     */
    @Override
	protected final Drawable getSelectedBackgroundDrawable() {
		return null;
	}
	
    @Override
	protected final Drawable getUnSelectedBackgroundDrawable() {
		return null;
	}
	
    @Override
	public void setEnabled(boolean isEnabled) {
    	// When enabled, the icon filter is cleared, full alpha is restored and the normal colours
    	// return. When disabled, the icon is tinted with DISABLE_COLOR_FILTER at alpha 128, and
    	// the border and separators share mDisableColor.
    	if (isEnabled) {
			if (mIconView != null) {
				mIconView.clearColorFilter();
				mIconView.setAlpha(255);
			}
			
			mBorderPaint.setColor(mBorderColor);
			mSeperatePaint.setColor(mSeperateColor);
		} else {
			if (mIconView != null) {
				mIconView.setColorFilter(DISABLE_COLOR_FILTER);
				mIconView.setAlpha(128);
			}
			
			mBorderPaint.setColor(mDisableColor);
			mSeperatePaint.setColor(mDisableColor);
		}
		
		super.setEnabled(isEnabled);
	}
	
    /**
     * Selection has no visual effect on an outline item.
     */
    @Override
	public void setSelected(Object obj) {
		// 여기에선 pass
		
	}

	/**
	 * Builds its paths in setBounds; draw only strokes the cached border, separator and arrow
	 * paths.
	 */
	protected final class OutlineDrawable extends Drawable {
		
		private Context mContext;
		private int mBorderWidth;
		private int mCornerSize;
		private Path mRoundRectPath = new Path();
		private Path mArrowIconPath = new Path();
		private Path mSeparatePath = new Path();
	
		
		
		public OutlineDrawable(Context context) {
			mContext = context;
			
			mBorderWidth = (int) SPopupUIStateUtils.getSPopupOutlineWidth(mContext);
			mBorderColor = SPopupUIStateUtils.getSPopupOutlineColor(mContext);
			mSeperateColor = SPopupUIStateUtils.getSPopupOutlineSeperateColor(mContext);
			mDisableColor = SPopupUIStateUtils.getSPopupOutlineDisableColor(mContext);
			
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setStyle(Style.STROKE);
			
			mSeperatePaint.setColor(mSeperateColor);
			// Separators are one pixel thinner than the border. A border width of 1 gives a width
			// of 0, which Android draws as a hairline.
			mSeperatePaint.setStrokeWidth(mBorderWidth - 1);
			mSeperatePaint.setStyle(Style.STROKE);
			
			mCornerSize = (int) SPopupUIStateUtils.getSPopupOutlineCorner(mContext);
		}

		@Override
		public final void draw(Canvas canvas) {
			canvas.drawPath(mRoundRectPath, mBorderPaint);
			canvas.drawPath(mSeparatePath, mSeperatePaint);
			
			if(mIsDrawArrowIcon) {
				// The border paint is switched to FILL for the arrow and back to STROKE
				// afterwards, so the next border draw is still an outline.
				mBorderPaint.setStyle(Style.FILL);
				canvas.drawPath(mArrowIconPath, mBorderPaint);
				mBorderPaint.setStyle(Style.STROKE);
			}
		}
		
		@Override
		public final void setAlpha(int alpha) {
		}

		@Override
		public final void setBounds(int left, int top, int right, int bottom) {
			
			// super.setBounds runs first so that copyBounds returns the new rectangle.
			super.setBounds(left, top, right, bottom);
			
			mRoundRectPath.reset();
			RectF roundRect = new RectF(copyBounds());
			mRoundRectPath.addRoundRect(roundRect, mCornerSize, mCornerSize, Direction.CCW);
			
			// Separators are rebuilt only when there are at least two children.
			int viewSize = mViewList.size();
			if(viewSize > 1) {
				// The number of vertical lines is min(children, mLineCols) minus 1, and they are
				// placed by adding up the measured widths from left. For example, with 5 children,
				// mLineCols 3 and widths 40 and 50, lines fall at left+40 and left+90.
				int isLineIndex = mViewList.size();
				if(mLineCols != -1) {
					if(isLineIndex > mLineCols) {
						isLineIndex = mLineCols;
					}
				}
				
				mSeparatePath.reset();
				View separateItem;
				int lineOffset = left; 
				for(int i = 0; i < isLineIndex - 1; i++) {
					separateItem = mViewList.get(i);
					lineOffset += separateItem.getMeasuredWidth();
					mSeparatePath.moveTo(lineOffset, top);
					mSeparatePath.lineTo(lineOffset, bottom);
				}
				
				// One horizontal line follows each row except the last. For example, with two rows
				// 30 pixels high and top 0, a single line is drawn at y=30.
				int row = mOutline.getChildCount();
				if(row > 1) {
					View rowItem;
					int rowOffset = top;
					for(int i = 0; i < row - 1; i++) {
						rowItem = mOutline.getChildAt(i);
						rowOffset += rowItem.getMeasuredHeight();
						mSeparatePath.moveTo(left, rowOffset);
						mSeparatePath.lineTo(right, rowOffset);
					}	
				}
			}
			
			mArrowIconPath.reset();
			// The arrow is a right triangle with 8dp legs, inset 6dp from the bottom-right corner;
			// its right angle is at the bottom-right vertex.
			float arrowSize = AndroidUtils.dipToPixelAccurate(mActivity, 8);
			float arrowOffset = AndroidUtils.dipToPixelAccurate(mActivity, 6);
			mArrowIconPath.moveTo((float)right - arrowOffset , (float)bottom - arrowOffset - arrowSize);
			mArrowIconPath.lineTo((float)right - arrowOffset , (float)bottom - arrowOffset);
			mArrowIconPath.lineTo((float)right - arrowOffset - arrowSize, (float)bottom - arrowOffset);
			mArrowIconPath.lineTo((float)right - arrowOffset, (float)bottom - arrowOffset - arrowSize);
			
		}

		@Override
		public final void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public final int getOpacity() {
			// TRANSLUCENT, because only strokes and the small arrow cover the bounds.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
