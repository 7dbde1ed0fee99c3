/*
 * Shows a text box story in a fixed frame whose width and height are the wrapping size given to
 * the constructor. Positions and painting are shifted by mRelativeXFromLine and
 * mRelativeYFromLine: modelToView adds them to the summed x and y of all ancestors, and paint adds
 * them to its offsets, clips to the frame and paints only children that meet the clip rectangle.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Position;
import com.tf.write.model.Story;
import com.tf.write.util.Converter;

import java.awt.Rectangle;

/**
 * 글상자 {@link com.tf.write.model.Story} 를 렌더링 하는 뷰
 */
public final class TextboxStoryView extends StoryView {
    /**
     * Offsets added to positions in modelToView and paint; both are 0 until assigned.
     */
    int mRelativeXFromLine, mRelativeYFromLine;
    
    public TextboxStoryView(AbstractView parent, Story story, float wW, float wH) {
        super(parent, story);
        mWrappingWidth = wW;
        mWrappingHeight = wH;
    }
    
    @Override
    public final float getHeight() {
        return mWrappingHeight;
    }
    
    @Override
    public final float getWidth() {
        return mWrappingWidth;
    }
    
    @Override
    public final Rectangle modelToView(float offX, float offY, int startOffset, int endOffset, Position.Bias bias) {
        AbstractView v;
        float x2 = 0, y2 = 0;
        // The caller's offsets are ignored; the origin is rebuilt by summing x and y over every
        // ancestor, not including this view.
        for (v=this; (v=v.getParent()) != null;) {
            x2 += v.getX();
            y2 += v.getY();
        }
        return super.modelToView(x2+mRelativeXFromLine, y2+mRelativeYFromLine, startOffset, endOffset, bias);
    }
    
    @Override
    public final void paint(CanvasContext cc, Rectangle clipRect, float offX, float offY) {
        float relX = mRelativeXFromLine+getX();
        float relY = mRelativeYFromLine+getY();
        
        // The clip starts at the given offsets and covers the frame plus the relative offset, with
        // half of relX added to the width; nothing is painted when pushClip returns false, and
        // popClip runs only after a successful push.
        if (cc.pushClip((int)Converter.twip2pixel(offX), (int)Converter.twip2pixel(offY),
                (int)Converter.twip2pixel(mWrappingWidth + relX + relX/2.0f), (int)Converter.twip2pixel(mWrappingHeight + relY))) {
            offX += relX;
            offY += relY;
            
            int xEnd = clipRect.x + clipRect.width;
            int yEnd = clipRect.y + clipRect.height;
            int n = getViewCount();
            
            for (int i=0; i < n; ++i) {
                AbstractView v = getView(i);
                if (v != null) {
                    float x = offX+v.getX();
                    float y = offY+v.getY();
                    // Children stack vertically, so the loop ends at the first child that starts
                    // below the clip rectangle.
                    if (clipRect.intersects(x, y, Math.max(1.0f, v.getWidth()), v.getHeight())) {
                        v.paint(cc, clipRect, offX, offY);
                    } else if (AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.topToBottom && yEnd < y
                            || AbstractCompositeView.Axis.topToBottom == AbstractCompositeView.Axis.leftToRight && xEnd < x) {
                        break;
                    }
                }
            }
            cc.popClip();
        }
    }
}
