/*
 * Draws a shape's textbox document onto an Android Canvas. The public drawText fetches the textbox
 * and its format and hands them to the package-level drawText. That method returns early on an
 * empty document and subtracts the format margins from the textbox rectangle. It then lays the
 * text out through getRootView, offsets it by the anchor point from ShowTextViewerUtils, and draws
 * under a temporary translation. checkValid and getRootView are protected, so subclasses can
 * change the emptiness test and how the view is built.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.thinkdroid.drawing.view.IShapeTextRenderer;
import com.tf.thinkdroid.show.ShowUtils;
import com.tf.thinkdroid.show.action.ShowTextViewerUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Shape의 텍스트를 그리기위한 맵팅 클래스
 */
public class ShowTextRenderer implements IShapeTextRenderer {

	/**
	 * 텍스트 드로잉을 위한 생성자
	 * @param context
	 */
	public ShowTextRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Textbox text validation
	 * 
	 * @return true, if text is not empty.
	 */
	protected boolean checkValid(DefaultStyledDocument doc) {
		// A document is valid when its length is anything but zero.
		if(doc.getLength() != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Draw the shape's textbox text.
	 * 
	 * @param canvas The canvas to draw to.
	 * @param shape The shape to render.
	 * @param w The width of the shape area.
	 * @param h The height of the shape area.
	 */
	@Override
	public final void drawText(Canvas canvas, IShape shape, float w, float h) {
	    IClientTextbox textbox = shape.getClientTextbox();

	    if(textbox != null) {
	        TextFormat textFormat = shape.getTextFormat();
	        // Width and height are truncated to int, and no cancel info is passed.
	        drawText(context, canvas, shape, textFormat, textbox, (int)w, (int)h, null);
	    }
	}

    final void drawText(Context context,Canvas canvas, IShape shape, TextFormat textFormat, 
            IClientTextbox textbox, int w, int h, IDrawingCancelInfo cancelInfo) {
        ShowClientTextbox tb = ((ShowClientTextbox) textbox);
        DefaultStyledDocument doc = tb.getDoc();
        
        if(checkValid(doc) == false) {
            return;
        }
        
        // The textbox rectangle is found within a w×h area at 0,0, so its position is relative to
        // the shape.
        Rectangle textBounds = shape.getTextboxRect().getTextBoxBounds(shape, new Rectangle(0, 0, w, h), true);

        // Margins are summed in twips and converted to pixels once per axis.
        float vmargin = ShowUtils.twipToPixel(textFormat.getMarginTop() + textFormat.getMarginBottom());
        float hmargin = ShowUtils.twipToPixel(textFormat.getMarginLeft() + textFormat.getMarginRight());

        float viewWidth = textBounds.width - hmargin;
        float viewHeight = textBounds.height - vmargin;

        RootView rootView = getRootView(context, doc, viewWidth, viewHeight);
        // cancelInfo goes on to the view; it is null when the call comes through the public
        // drawText.
        rootView.setCancelInfo(cancelInfo);
        
        // Insets takes top, left, bottom, right. These margins stay in twips, as stored in the
        // format.
        Insets insets = new Insets(textFormat.getMarginTop(), textFormat.getMarginLeft(), textFormat
                .getMarginBottom(), textFormat.getMarginRight());
        float[] pos = ShowTextViewerUtils.getTextAnchorPoint(rootView, insets, textFormat
                .getAnchorType(), viewWidth, viewHeight);

        float x = (float) (textBounds.getX() + pos[0]);
        float y = (float) (textBounds.getY() + pos[1]);

        // Saving, then restoring to the returned count keeps the translation from affecting later
        // drawing on the same canvas.
        int count = canvas.save();
        canvas.translate(x, y);
        rootView.draw(canvas);
        canvas.restoreToCount(count);
    }

	protected RootView getRootView(Context context, DefaultStyledDocument doc, float vw, float vh) {
		// Builds the view at scale 1 and lays out its children before returning, so the caller can
		// draw it at once.
		RootView rootView = new RootView(context,doc, vw, vh, 1);
		rootView.loadChildren();
		return rootView;
	}
	
	 /**
	  * Set by the constructor. The public drawText passes this field to the package-level
	  * drawText, which takes the context as a parameter.
	  */
	 Context context;
}
