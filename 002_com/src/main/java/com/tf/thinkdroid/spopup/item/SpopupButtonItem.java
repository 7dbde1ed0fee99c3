/*
 * A popup item drawn as a fixed-size button: a text label inside a vertical LinearLayout whose
 * background is a rounded-rectangle outline. The constructor sizes the item, builds the label when
 * a name is given, and wraps the label in the outline layout. The inner OutlineDrawable loads the
 * border colors into the outer class's fields and draws with the outer mBorderPaint, so setEnabled
 * can recolor the border just by changing that shared paint. When selected the item shows a loaded
 * background drawable; when unselected it shows none.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

public class SpopupButtonItem extends SPopupItem {
    /** 버튼 테두리 컬러 */
    protected int mBorderColor;
    /** 버튼 Disabled 컬러 */
    protected int mDisableColor;
    /** 버튼 테두리 Paint */
    protected Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 버튼의 text뷰 */
    protected TextView mTextView;
    /** 버튼의 선택된 배경 Drawable */
    private Drawable mBackground;
    /** 버튼의 테두리를 그려주는 LinearLayout */
    protected LinearLayout mOutline;

    public SpopupButtonItem(Context context, Integer id, String name) {
        super(context, id, name);
        setGravity(Gravity.CENTER_VERTICAL);

        // Set size
        int imageHeight = (int) SPopupUIStateUtils.getImageViewImageHeight(mActivity);
        // Height is five sixths of the image height, multiplied before dividing so integer
        // division loses less: a 60px image height gives 60*5/6 = 50px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SPopupUIStateUtils.getButtonWidth(mActivity), imageHeight * 5 / 6);
        setLayoutParams(param);

        // Set margin
        param.topMargin = AndroidUtils.dipToPixel(mActivity, 8);
        param.bottomMargin = AndroidUtils.dipToPixel(mActivity, 10);

        // The text view is created even when mName is null, so mTextView is never null here and an
        // empty label is still added to the outline.
        mTextView = new TextView(mActivity);

        // Load drawables
        mBackground = mActivity.getResources().getDrawable(SPopupUIStateUtils.getImageViewSelectedBackgroundId(mActivity));

        // Set text
        if (mName != null) {
            mTextView.setGravity(Gravity.CENTER);

            // Marquee scrolling needs a single-line, selected text view, which is why
            // setSingleLine and setSelected(true) follow; long names then scroll instead of being
            // cut off.
            mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTextView.setFocusable(true);
            mTextView.setSingleLine();
            mTextView.setText(mName);
            mTextView.setSelected(true);

            mTextView.setTextSize(SPopupUIStateUtils.getSPopupTextItemTextSize(mActivity));
            mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            mTextView.setLayoutParams(param);
        }

        // Outline layout
        mOutline = new LinearLayout(mActivity);
        mOutline.setOrientation(LinearLayout.VERTICAL);
        // This constructor call also fills mBorderColor, mDisableColor and mBorderPaint, which
        // setEnabled depends on.
        mOutline.setBackgroundDrawable(new OutlineDrawable(mActivity));
        param = new LinearLayout.LayoutParams(SPopupUIStateUtils.getButtonWidth(mActivity), LinearLayout.LayoutParams.FILL_PARENT);
        mOutline.setLayoutParams(param);

        // Add the text view
        mOutline.addView(mTextView);
        addView(mOutline);
    }

    @Override
    protected final Drawable getSelectedBackgroundDrawable() {
        return mBackground;
    }
    
    @Override
    protected final Drawable getUnSelectedBackgroundDrawable() {
    	// Returning null means the unselected button has no background, only its outline.
    	return null;
    }

    @Override
    public void setSelected(Object obj) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
        	if(mTextView != null) {
            	mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextColor(mActivity));
        	}
            // Changing the shared paint's color changes the border color on the OutlineDrawable's
            // next draw.
            mBorderPaint.setColor(mBorderColor);
        } else {
        	if(mTextView != null) {
                mTextView.setTextColor(SPopupUIStateUtils.getSPopupTextItemTextDisableColor(mActivity));
        	}
            mBorderPaint.setColor(mDisableColor);
        }

        super.setEnabled(enabled);
    }

    /**
     * Out line Drawable
     */
    protected final class OutlineDrawable extends Drawable {
        
        /**
         * Kept only to read the outline width, colors and corner size in the constructor.
         */
        private Context mContext;
        private Path mRoundRectPath = new Path();
        private int mBorderWidth;
        private int mCornerSize;
        
        /**
         * 생성자
         * @param context
         */
        public OutlineDrawable(Context context) {
            mContext = context;

            // Load border stuff
            mBorderWidth = (int) SPopupUIStateUtils.getSPopupOutlineWidth(mContext);
            mBorderColor = SPopupUIStateUtils.getSPopupOutlineColor(mContext);
            mDisableColor = SPopupUIStateUtils.getSPopupOutlineDisableColor(mContext);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setStyle(Paint.Style.STROKE);

            // Load corner stuff
            mCornerSize = (int) SPopupUIStateUtils.getSPopupOutlineCorner(mContext);
        }


        /**
         * Alpha and color filters are ignored; the border is drawn only with mBorderPaint's own
         * color.
         */
        @Override
        public final void setAlpha(int n) {
        }
        
        @Override
        public final void setColorFilter(ColorFilter cf) {
        }
        
        @Override
        public final int getOpacity() {
            // TRANSLUCENT because only the stroked outline is painted and the rest of the bounds
            // stays see-through.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public final void draw(Canvas canvas) {
            Paint paint = mBorderPaint;
            canvas.drawPath(mRoundRectPath, paint);
        }

        @Override
        public final void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            mRoundRectPath.reset();
            // The path is rebuilt on every bounds change, so the outline always follows the
            // layout's current size, using mCornerSize as both corner radii.
            mRoundRectPath.addRoundRect(new RectF(copyBounds()), mCornerSize, mCornerSize, Path.Direction.CCW);
        }
    }
}
