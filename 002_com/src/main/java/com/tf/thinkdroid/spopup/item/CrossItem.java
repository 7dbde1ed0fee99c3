/*
 * Builds a cross-shaped control: a decrease-arrow image on the left and, beside it, a vertical
 * column with a top item, a middle row and a bottom item. The middle row is left item, increase
 * arrow, right item. Each of the four image items is registered with the popup manager, and each
 * is wrapped in its own outline. Nothing is added unless the context is an ActionFrameWorkActivity
 * that returns a non-null manager, so otherwise the layout stays empty.
 */
package com.tf.thinkdroid.spopup.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.spopup.ISPopupManager;
import com.tf.thinkdroid.spopup.SPopupUIStateUtils;

/**
 * The CrossItem lays out four image items around a center arrow, next to a decrease arrow.
 */
public class CrossItem extends LinearLayout {
        
    /**
     * Both arrays must hold at least four entries: index 0 is the left item, 1 the top, 2 the
     * right and 3 the bottom.
     */
    public CrossItem(Context context, int decreaseArrowId,
            int[] imageIds, int[] imageLabelNames) {
        super(context);
        Context ctx = getContext();
        Resources res = ctx.getResources();
        
        // The intrinsic width of the first label drawable is the cell size, used as side padding
        // and as the increase arrow's minimum size; for a 32-pixel icon the arrow is at least
        // 32x32.
        int size = res.getDrawable(imageLabelNames[0]).getIntrinsicWidth();
        ISPopupManager manager = null;
        // The manager comes only from an ActionFrameWorkActivity; any other context leaves it null
        // and skips all construction below.
        if(ctx instanceof ActionFrameWorkActivity) {
            manager = (((ActionFrameWorkActivity)ctx).getSPopupManager());
        }
        
        if (manager != null) {
            ImageView decreaseArrow = new ImageView(ctx);
            decreaseArrow.setImageDrawable(res.getDrawable(decreaseArrowId));
            
            SPopupOutlineItem up_outline = new SPopupOutlineItem(ctx, -1, null, -1);
            SPopupImageItem up = new SPopupImageItem(ctx, imageIds[1], imageLabelNames[1]);
            // Each image item is registered with the manager before it is wrapped, so the manager
            // can reach it later by its id.
            manager.addViewItemMap(up);
            up_outline.addItemContent(up);
            // Pads the top item by one cell width on each side.
            up_outline.setPadding(size, 0, size, 0);
            
            LinearLayout centerLayout = new LinearLayout(ctx);
            centerLayout.setGravity(Gravity.CENTER);
            
            SPopupOutlineItem leftLeft_outline = new SPopupOutlineItem(ctx, -1, null, -1);
            SPopupImageItem leftLeft = new SPopupImageItem(ctx, imageIds[0], imageLabelNames[0]);
            manager.addViewItemMap(leftLeft);
            leftLeft_outline.addItemContent(leftLeft);
            
            SPopupOutlineItem rightLeft_outline = new SPopupOutlineItem(ctx, -1, null, -1);
            SPopupImageItem rightLeft = new SPopupImageItem(ctx, imageIds[2], imageLabelNames[2]);
            manager.addViewItemMap(rightLeft);
            rightLeft_outline.addItemContent(rightLeft);
            
            // A blank-text TextView whose background is the increase icon; the single space and
            // the minimum size keep it at least one cell large.
            TextView increaseArrow = new TextView(ctx);
            increaseArrow.setMinimumWidth(size);
            increaseArrow.setMinimumHeight(size);
            increaseArrow.setText(" "); //$NON-NLS-1$
            increaseArrow.setBackgroundDrawable(res.getDrawable(SPopupUIStateUtils.getIncreaseIconId()));
            
            // Adding left, arrow and right in this order forms the horizontal middle row.
            centerLayout.addView(leftLeft_outline);
            centerLayout.addView(increaseArrow);
            centerLayout.addView(rightLeft_outline);
            
            SPopupOutlineItem down_outline = new SPopupOutlineItem(ctx, -1, null, -1);
            SPopupImageItem down = new SPopupImageItem(ctx, imageIds[3], imageLabelNames[3]);
            manager.addViewItemMap(down);
            down_outline.addItemContent(down);
            up_outline.setPadding(size, 0, size, 0);
            
            LinearLayout resizeLayout = new LinearLayout(ctx);
            resizeLayout.setOrientation(LinearLayout.VERTICAL);
            resizeLayout.setGravity(Gravity.CENTER);
            
            // Stacks top, middle row and bottom vertically, centered.
            resizeLayout.addView(up_outline);
            resizeLayout.addView(centerLayout);
            resizeLayout.addView(down_outline);
            
            // The decrease arrow is added first, so in this default horizontal layout it sits left
            // of the cross column.
            this.addView(decreaseArrow);
            this.addView(resizeLayout);
            
        }
    }
}
