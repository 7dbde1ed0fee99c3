/*
 * Provides a text item with a small arrow button that can open a further popup content given by
 * mContentId. A click on the item opens that content when the type is 111111 and the content id is
 * not -1; otherwise it runs the normal item action. The arrow handles its own touches and opens
 * the same content unless the type is 333333 or there is no content. mType, set by setType, is
 * shared by the click, touch-up and arrow logic.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * the spopup depth item.
 * 
 */
public class SPopupDepthItem extends SPopupTextItem {
    
    /**
     * Arrow drawn after the text; it mirrors this item's enabled state.
     */
    private ArrowButton mArrowButton;
    
    /**
     * Id of the content to switch to; -1 disables opening.
     */
    private int mContentId;
    /**
     * Compared against 111111, 222222 and 333333 in the logic below.
     */
    private int mType;
    
    /**
     * constructor
     * 
     * @param context
     * @param id
     * @param viewName
     * @param groupId
     * @param addContentId
     */
    public SPopupDepthItem(Context context, int id, String viewName,
            int groupId, int addContentId) {
        super(context, id, viewName, groupId);
        this.mContentId = addContentId;
        // depth type
        mType = 111111;
        // Wrap-content text with 12dip of right padding leaves space before the arrow view added
        // next.
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView.setPadding(0, 0, AndroidUtils.dipToPixel(mActivity,12), 0);
        mArrowButton = new ArrowButton(mActivity, null);
        addView(mArrowButton);
    }
    
    /**
     * @hide
     */
    protected final void doUpAction() {
        // For these two types, releasing a touch clears the background instead of restoring the
        // selected or unselected drawable.
        if (mType == 111111 || 
                mType == 222222) {
            setBackgroundDrawable(null);
        }
    }
    
    private void showDepthContent() {
        // Switches the popup to mContentId, passing false as the second argument.
        getSPopupManager().changeContent(mContentId, false);
    }
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.spopup.item.SPopupItem#setSelected(java.lang.Object)
     */
    public void setSelected(Object selectedItem) {
    }
    
    /* (non-Javadoc)
     * @see com.tf.thinkdroid.spopup.item.SPopupTextItem#onClick(android.view.View)
     */
    public void onClick(View v) {
        // With type 111111 and a content id, a click opens the next level instead of performing
        // the item action through super.
        if (isEnabled()) {
            // -1 means no depth content
            if (mType == 111111 &&
                    mContentId != -1) {
                // show next depth
                showDepthContent();
            } else {
                super.onClick(v);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        // Keeps the arrow's enabled state in step with the item's, because the arrow's touch
        // handling checks its own isEnabled.
        if (mArrowButton != null) {
            mArrowButton.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }
    
    /**
     * set type
     * 
     * @param type
     */
    public void setType(int type) {
        mType = type;
    }
    
    protected class ArrowButton extends View{
        
        private Paint mPaint;
        private boolean mIsSelected;
        
        private int mSelectedArrowBackgroundColor;
        
        /**
         * Triangle color from the drop-popup arrow color; the pressed background is the first of
         * the item-selected colors.
         */
        protected ArrowButton(Context context, Drawable icon) {
            super(context);
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setBackgroundDrawable(null);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(SPopupUIStateUtils.getDropPopupArrowColor(mActivity));
            mPaint.setStyle(Paint.Style.FILL);
            int colors[] = SPopupUIStateUtils.getItemSelectedColors(mActivity);
            mSelectedArrowBackgroundColor = colors[0];
        }
        
        private void setNormalBackground() {
            mIsSelected = false;
            invalidate();
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see android.view.View#onDraw(android.graphics.Canvas)
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The side length comes from the parent item's measured height, reduced to two thirds
            // on large screens; a height of 60 gives 40 there and 60 elsewhere.
            int height = SPopupDepthItem.this.getMeasuredHeight();
            float tmpWidth = (float) height;
            if (AndroidUtils.isLargeScreen(mActivity)) {
                tmpWidth = tmpWidth * 2 / 3;
            }
            int width = (int)tmpWidth;
            

            if (mIsSelected) {
                int backUpColor = mPaint.getColor();
                mPaint.setColor(mSelectedArrowBackgroundColor);
                // draw selected background
                canvas.drawRect(0, 0, width, width, mPaint);
                mPaint.setColor(backUpColor);
            }
            
            // draw the small triangle in the lower left corner.
            float div = width/3;
            float paddingY = width / 10.0f;
            Path path = new Path();
            path.moveTo(0, width * 2 / 3 + paddingY);
            path.lineTo(div, width * 2 / 3 + paddingY);
            path.lineTo(div, div + paddingY);
            path.lineTo(0, width * 2 / 3 + paddingY);
            canvas.drawPath(path, mPaint);
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see android.view.View#onMeasure(int, int)
         */
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the same formula as onDraw so the measured square matches the drawn square; it
            // relies on the parent's height already being measured.
            int height = SPopupDepthItem.this.getMeasuredHeight();
            
            float tmpWidth = (float) height;
            if (AndroidUtils.isLargeScreen(mActivity)) {
                tmpWidth = tmpWidth * 2 / 3;
            }
            
            int width = (int)tmpWidth;
            setMeasuredDimension(width, width);
        }
        
        /*
         * (non-Javadoc)
         * 
         * @see android.view.View#onTouchEvent(android.view.MotionEvent)
         */
        public boolean onTouchEvent(MotionEvent event) {
            boolean ret = false;
            // The arrow reacts to touch only when enabled, the type is not 333333, and there is
            // depth content to open.
            if (isEnabled() &&
                    (mType != 333333 &&
                            mContentId != -1)) {
                ret = true;
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Down and move keep the highlight on until the gesture ends.
                    mIsSelected = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Release clears the highlight and then opens the depth content.
                    setNormalBackground();
                    showDepthContent();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Cancel and outside only clear the highlight and then fall through to the
                    // default break.
                    setNormalBackground();
                default:
                    break;
                }
            }
            return ret;
        }
    }
}
