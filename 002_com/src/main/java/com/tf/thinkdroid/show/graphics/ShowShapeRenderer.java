/*
 * Draws shapes on slides. After the base line drawing it may add a dashed guide outline for empty
 * placeholders that have no stroke, and it passes text to a ShowTextRenderer when the shape has a
 * text document. Guide size depends on whether the screen is large and whether the slide is a
 * layout. Empty placeholders on layout slides draw no text at all.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelXorXfermode;

import com.tf.common.imageutil.IDrawingCancelInfo;
import com.tf.drawing.IClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.text.TextDocumentUtilities;
import com.tf.show.util.PlaceholderUtil;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.drawing.image.DrawingImageManager;
import com.tf.thinkdroid.drawing.view.ShapeRenderer;

/**
 * Slide와 일반편집에서 로드된 Shape 내부를 그려주는 역할의 클래스입니다.
 * 
 */
public class ShowShapeRenderer extends ShapeRenderer {

	/**
	 * Static, so one value is shared by all instances and rewritten by each constructor from its
	 * own context.
	 */
	private static boolean isTablet;

	private final boolean drawGuides;

	protected final Context context;
	protected final boolean isLayout;
	
	ShowTextRenderer showTextRenderer;
	
	/**
	 * Constructor.
	 */
	public ShowShapeRenderer(Context context, IShape shape, boolean drawGuides, boolean isLayout) {
		
		super(shape);
		
		isTablet = AndroidUtils.isLargeScreen(context);
		
		this.context = context;
		this.drawGuides = drawGuides;
		this.isLayout = isLayout;
		
		showTextRenderer = new ShowTextRenderer(context);
		
		// Enable pattern scaling for shape fills
		if (DrawingImageManager.isPatternScale() == false) {
			// Pattern scaling is a setting held by DrawingImageManager and turned on by the first
			// renderer that finds it off.
			DrawingImageManager.setPatternScale(true);
		}
	}
	
	@Override
	protected final void drawLine(Canvas canvas, IShape shape, LineFormat lineInfo, float shapeWidth, float shapeHeight, float zoom) {

		super.drawLine(canvas, shape, lineInfo, shapeWidth, shapeHeight, zoom);
		
		if (drawGuides) {
			boolean isEmptyPlaceholder = PlaceholderUtil.isEmptyPlaceholder(shape);
			boolean isStroked = lineInfo.isStroked();
			// A guide is drawn only when guides are enabled, for an empty placeholder whose
			// outline has no stroke of its own.
			if (isEmptyPlaceholder && isStroked == false) {
				
				Path path = getLinePath(shapeWidth, shapeHeight);
				if (path != null) {
					
					boolean isLayout = this.isLayout;

					Paint guidePainter = new Paint();
					guidePainter.setAntiAlias(true);
					guidePainter.setStyle(Paint.Style.STROKE);
					guidePainter.setColor(Color.TRANSPARENT);
					
					float strokeWidth, dashLength;
					// Example: a phone normal slide and a tablet layout slide both fall to the
					// last branch, with stroke 4 and dash 16.
					if (isTablet && !isLayout) { //normal slide - tablet
						strokeWidth = 1.5f;
						dashLength = 8.0f;
					} else if (!isTablet && isLayout) { //layout slide - other
						strokeWidth = 8.0f;
						dashLength = 32.0f;
					} else { //others
						strokeWidth = 4.0f;
						dashLength = 16.0f;
					}
					guidePainter.setStrokeWidth(strokeWidth);
					// Equal on and off lengths give dashes and gaps of the same size, starting at
					// phase 0.
					guidePainter.setPathEffect(new DashPathEffect(new float[] {dashLength, dashLength}, 0));
					// The guide is painted through a PixelXorXfermode rather than as a plain
					// color.
					guidePainter.setXfermode(new PixelXorXfermode(0xFFFFFFFF));
					
					canvas.drawPath(path, guidePainter);
				}
			}
		}
	}
	
	@Override
	protected void drawText(Canvas canvas, IShape shape, TextFormat txFormat, 
			IClientTextbox clientTextbox, int shapeWidthPx, int shapeHeightPx, IDrawingCancelInfo cancelInfo) {
		
		// No text...just paint background!!
		boolean isNoText = isLayout && PlaceholderUtil.isEmptyPlaceholder(shape);
		if (isNoText) {
			return;
		}

		// Shapes without a text document draw no text here.
		if (TextDocumentUtilities.getTextDoc(shape) != null) {
			showTextRenderer.drawText(context, canvas, shape, txFormat, clientTextbox, shapeWidthPx, shapeHeightPx, cancelInfo);
		}
	}
}
