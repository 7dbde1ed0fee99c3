/*
 * Provides a popup item that shows the currently selected color as a rounded swatch and opens
 * color-chooser tabs when clicked. The first enabled click with a manager builds two chooser views
 * and registers them under this item's id as tabs 1 and 2. Later clicks only push the current
 * color into tab 2. Every click ends by switching the popup content to that tab view.
 * setSelected(Object) stores the color and redraws the swatch, and setEnabled records the state
 * that the swatch uses to pick its slash color.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.spopup.ISPopupActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.spopup.SPopupSpecificViewCreator;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;
import com.tf.thinkdroid.spopup.view.NaturalColorChooser;
import com.tf.thinkdroid.spopup.view.StandardColorChooser;

import java.util.ArrayList;

/**
 * The SPopupColorItem class.<br>
 * The item showing the selected color and opening the color chooser tabs on click.
 * 
 */

public class SPopupColorItem extends SPopupOutlineItem {

    /**
     * Inner swatch view; its mColor is the value handed to the choosers and redrawn by
     * setSelected.
     */
    private ColorView mColorView;
    /**
     * Copy of the last setEnabled value, read by the swatch to choose the transparency slash
     * color.
     */
    private boolean mIsEnable;

    // the color chooser tabs are created only once
    private boolean mIsCreateColorChooser;

    // default true;
    private boolean mIsUseNone = true;
    private boolean mIsUseAuto = true;
    private boolean mIsUseTrasparency = true;
    /**
     * When true, onClick builds the chooser list through SPopupSpecificViewCreator instead of
     * creating the two choosers directly.
     */
    private boolean mIsBackMenu = false;

    /**
     * Leaves all option flags at their defaults: none, auto and transparency are on, and the back
     * menu is off.
     */
    public SPopupColorItem(Context activity, int id, String viewId,
            int groupId) {
        this(activity, id, viewId, groupId, false);
    }
    
    private SPopupColorItem(Context activity, int id, String viewId,
            int groupId, boolean isPalletAccess) {
        super(activity, id, viewId, groupId);
        init();
    }
    
    public SPopupColorItem(Context activity, int id, String viewId,
            int groupId, boolean isUseNone, boolean isUseAuto,
            boolean isUseTrasparency) {
        this(activity, id, viewId, groupId, isUseNone, isUseAuto, isUseTrasparency, false);
    }
    
    /**
     * The flags are only stored here; they are read later in onClick when the chooser views are
     * built.
     */
    public SPopupColorItem(Context activity, int id, String viewId,
            int groupId, boolean isUseNone, boolean isUseAuto,
            boolean isUseTrasparency, boolean isBackMenu) {
        super(activity, id, viewId, groupId);
        this.mIsUseNone = isUseNone;
        this.mIsUseAuto = isUseAuto;
        this.mIsUseTrasparency = isUseTrasparency;
        this.mIsBackMenu = isBackMenu;
        init();
    }
    
    /**
     * Index 1 of the padding array is applied horizontally and index 0 vertically, on both sides.
     */
    private void init() {
        mColorView = new ColorView(mActivity);
        float[]padding = SPopupUIStateUtils.getSPopupColorItemPadding(mActivity);
        mOutline.setPadding((int)padding[1], (int)padding[0], (int)padding[1], (int)padding[0]);
        addItemContent(mColorView);
    }

    /**
     * Does nothing when the item is disabled or the activity is not an ISPopupActivity.
     */
    public void onClick(View v) {
        if(isEnabled() && mActivity instanceof ISPopupActivity) {
            ISPopupManager manager = ((ISPopupActivity) mActivity).getSPopupManager();
            int id = getId();
            if (!mIsCreateColorChooser) {
                // The created flag becomes true only if a manager exists, so without a manager the
                // choosers are built again on the next click.
                mIsCreateColorChooser = manager != null;
                // create tabview
                ArrayList<View> list = null;
                if (mIsBackMenu) {
                    list = SPopupSpecificViewCreator.createColorChooser(
                            mActivity, id, mColorView.mColor,
                            mIsUseNone, mIsUseAuto, mIsUseTrasparency, mIsBackMenu);
                } else {
                    // The standard chooser does not receive the current color; only the natural
                    // chooser is seeded with it.
                    StandardColorChooser standardChooser = new StandardColorChooser(
                            mActivity, id, mIsUseNone, mIsUseAuto, false);
                    NaturalColorChooser naturalChooser = new NaturalColorChooser(
                            mActivity, id, mColorView.mColor, mIsUseTrasparency, true);
                    list = new ArrayList<View>();
                    list.add(standardChooser);
                    list.add(naturalChooser);
                }
                
                if (manager != null) {
                    // Tab 1 is created with the first list entry and tab 2 is added with the
                    // second, so the list must hold at least two views.
                    manager.createTabView(id, 1, getResources().getString(R.string.caption_standard_color),
                            list.get(0));
                    manager.addTab(id, 2, getResources().getString(R.string.caption_natural_color),
                            list.get(1));
                }
            } else {
                // update ColorChooser
                NaturalColorChooser chooser = (NaturalColorChooser) manager
                        .getTabView(id).getContentView(2);
                // This branch runs only after a creation that had a manager. It casts tab 2's
                // content to NaturalColorChooser and gives it the current color after
                // abnormalColorCheck.
                chooser.updateColor(SPopupUIStateUtils.abnormalColorCheck(mColorView.mColor));
            }

            if (manager != null) {
                // Switches the visible popup content to the tab view keyed by this item's id.
                manager.changeContent(id);
            }
        }
    }
    
    public void setEnabled(boolean enabled) {
        mIsEnable = enabled;
        super.setEnabled(enabled);
    }
    
    /**
     * The argument must be an Integer; a null is stored as is, and onDraw then draws nothing.
     */
    public void setSelected(Object selectedItem) {
        mColorView.mColor = (Integer)selectedItem;
        mColorView.invalidate();
    }
    
    protected class ColorView extends View {
        
        private int mWidth = 0;
        private int mHeight = 0;
        private Paint mPaint;
        private Integer mColor = Color.BLACK;
        
        private float mColorViewArc;
        private float mColorViewStroke;
        private float mColorViewPadding;
        private int mTransParentLineColor;
        private int mTransParentLineDisableColor;
        
        protected ColorView(Context context) {
            super(context);
            float[]padding = SPopupUIStateUtils.getSPopupColorItemPadding(mActivity);
            // The swatch size is fixed here from the image size minus the item padding, and
            // onMeasure reports it unchanged.
            mWidth = (int) ((SPopupUIStateUtils.getImageViewImageWidth(mActivity) - padding[1])*2);
            mHeight = (int) (SPopupUIStateUtils.getImageViewImageHeight(mActivity) - padding[0]*2);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            
            mColorViewArc = SPopupUIStateUtils.getSPopupColorViewArc(context);
            mColorViewStroke = SPopupUIStateUtils.getSPopupColorViewArc(context);
            mColorViewPadding = SPopupUIStateUtils.getSPopupColorViewPadding(context);
            // Opaque red for the transparency slash, and a darker red when the item is disabled.
            mTransParentLineColor = 0xFFFF0000;
            mTransParentLineDisableColor = 0xFF880000;
        }
        
        /**
         * When the item is disabled, subtracting 0xAA000000 lowers the alpha byte; for example,
         * opaque black 0xFF000000 becomes 0x55000000. The fill is a rounded rectangle inset by the
         * padding on all sides.
         */
        private void drawSelectedColor(Canvas canvas, int color) {
            if (!SPopupColorItem.this.isEnabled()) {
                color -= 0xAA000000;
            }
            // Checks the stored field, not the parameter, so the transparent case still draws its
            // black fill.
            if (mColor != null) {
                mPaint.setColor(color);
                canvas.drawRoundRect(new RectF(mColorViewPadding, mColorViewPadding, getWidth()
                        - mColorViewPadding, getHeight() - mColorViewPadding),
                        mColorViewArc, mColorViewArc, mPaint);
            }
        }
        
        /* (non-Javadoc)
         * @see android.view.View#onDraw(android.graphics.Canvas)
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            if (mColor != null) {
                // background
                int bgColor = (SPopupColorItem.this.isEnabled()) ? Color.WHITE : 0x55FFFFFF;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(bgColor);
                
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), mColorViewArc,
                        mColorViewArc, mPaint);
                
                // draw transparency line
                if (mColor.equals(Color.TRANSPARENT)) {
                    drawSelectedColor(canvas, Color.BLACK);
                    mPaint.setColor((mIsEnable) ? mTransParentLineColor : mTransParentLineDisableColor);
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(mColorViewStroke);
                    
                    Path path = new Path();
                    path.moveTo(getWidth() - mColorViewPadding, mColorViewPadding);
                    path.lineTo(mColorViewPadding, getHeight() - mColorViewPadding);
                    canvas.drawPath(path, mPaint);
                } else {
                    drawSelectedColor(canvas, mColor);
                }
            }
        }
        
        /* (non-Javadoc)
         * @see android.view.View#onMeasure(int, int)
         */
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the measure specs and always reports the size fixed in the constructor.
            setMeasuredDimension(mWidth, mHeight);
        }
    }
}
