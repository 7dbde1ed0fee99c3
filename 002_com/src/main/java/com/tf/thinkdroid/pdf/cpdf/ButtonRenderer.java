package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.RgxFont;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.util.Vector;

/**
 * Renderer class for radio button and check box controls
 */

final class ButtonRenderer extends TextRenderer
{
	ButtonRenderer(PdfWidgetAnnot widgetAnnot)
	{
		super(widgetAnnot);

		align = 17;
	}
	
	private boolean isRoundRadioButton()
	{
		// A set flag 32768 marks the field as a radio button; only a missing caption or the
		// caption "l" draws it as a circle, any other caption falls back to the glyph path.
		return widget.field.flagIsSet(32768) &&
			  (widget.caption == null || widget.caption.equals("l"));
	}
	@Override
	protected final void adjustVertAlignment(Vector<TextObj> charLines, XYRect textRect)
	{
		/* Vertically center the first glyph within the text rect. */
		TextObj obj = charLines.elementAt(0);
		PdfFont font = this.font;
		char gid = obj.text[0];
		XYRect glyphRect =  new XYRect();
		RgxFont rgxFont = font.fontObj.gfxFont.rgxFont;
		// Glyph metrics are scaled by fontSize/250, so a 500-unit width at font size 10 gives a
		// 20-unit box.
		glyphRect.width	= rgxFont.edgeSet.Ws[(int)gid] * font.fontObj.fontSize / 250;
		glyphRect.height = rgxFont.edgeSet.Hs[(int)gid] * font.fontObj.fontSize / 250;
		// yPos is the glyph baseline: the top of the text rect plus half the free space plus the
		// glyph height. For rect y 0, height 100 and glyph height 20 it is 60.
		int yPos	= textRect.y + (textRect.height - glyphRect.height)/2 + glyphRect.height;
		// The offset is taken before the first glyph's y is overwritten, so translateCharObjs can
		// move every line by the same amount.
		int offset	= yPos - obj.xyUserPts[1];
		obj.xyUserPts[1] = yPos;
		
		translateCharObjs(0, offset);
	}

	@Override
	protected final float calcAutoFontSize()
	{
		XYRect userRect = widget.getUserRect();
		int padding = 6;

		/* Border style 1 uses a smaller pad */
		if(widget.getBorderStyle() == 1)
			padding = 4;

		// The rect height is divided by 100, so user units here are hundredths. A height of 2000
		// with border width 1 and pad 6 gives 14.
		float fontSize = userRect.height/100f - padding * widget.getUserBorderWidth();

		/* Use a minimum font size to avoid having hairspace-like text */
		if(fontSize < 4f)
			fontSize = 4f;

		return fontSize;
	}

	@Override
	final PdfFont createFont(String fontName, float fontSize, int ignoreColor)
	{
		// The requested font and color are always ignored: check marks come from ZapfDingbats
		// glyphs drawn in opaque black.
		return super.createFont("ZapfDingbats", fontSize, 0xff000000);
	}

	/**
	 * Renders the button border - defaults to the superclass border style
	 * unless the button is set to be a round radio button
	 */
	@Override
	protected final void renderBorderStyle(
		XYRect		bbRect,
		XYRect		userRect,
		Vector<RenderObj> renderObjs)
	{
		if(isRoundRadioButton())
		{
			int bStyle = widget.getBorderStyle();
			
			if(bStyle == 4 || bStyle == 3)
			{
				float borderWidth = widget.getBorderWidth();
			
				// The center uses the inclusive right edge (x + width - 1), so a rect at x 0 with
				// width 10 is centered at 4.5.
				float centerX = (userRect.x + userRect.width-1  + userRect.x)/2f;
				float centerY = (userRect.y + userRect.height-1 + userRect.y)/2f;
				// Moving the radius in by 1.5 border widths keeps the beveled arcs inside the
				// outer rim stroke.
				float radius = Math.min(userRect.width, userRect.height)/2f - 3f*borderWidth/2f;
				int shadowColor	= 0;
				int hiliteColor = 0;
	
				RectF rectF = new RectF(centerX  - radius,
										centerY  - radius,
										centerX  + radius,
										centerY  + radius);
				
				if(bStyle == 4)
				{
					shadowColor	= 0xff808080;
					hiliteColor = 0xffc8c8c8;
				}
				else // bStyle == 3
				{
					shadowColor	= 0xffffffff;
					hiliteColor = 0xffbfbfbf;
				}
	
				Path shadow = new Path();
				// Both arcs span 180 degrees. The shadow runs from 135 degrees (lower left) over
				// the left and top, and the highlight covers the other half, which gives a bevel.
				shadow.addArc(rectF, 135, 180);
				PathObj shadowObj = new PathObj(bbRect, shadowColor, borderWidth, shadow, 2, 1, null, null, null);
				renderObjs.addElement(shadowObj);
	
				Path hilite = new Path();
				hilite.addArc(rectF, 315, 180);
				PathObj hiliteObj = new PathObj(bbRect, hiliteColor, borderWidth, hilite, 2, 1, null, null, null);
				renderObjs.addElement(hiliteObj);
			}
		}
		else
		{            
			super.renderBorderStyle(bbRect, userRect, renderObjs);
		}
	}

	/*
	 * Render the button - for round radio buttons, this includes both the button
	 * 'rim' plus the button's 'on state', assuming the button is on
	 */
	@Override
	public final Vector<RenderObj> renderToObjects(XYRect bbRect, int  fontSize, boolean doubleClick)
	{
		Vector<RenderObj> renderObjs = null;
		float lineWidth		 = widget.getBorderWidth();
		float halfLineWidth = lineWidth/2f;
		float centerX = (bbRect.x + bbRect.width-1 + bbRect.x)/2f;
		float centerY = (bbRect.y + bbRect.height-1 + bbRect.y)/2f;
		XYRect clipBox = PdfUtils.createClipBox(
			bbRect.x,
			bbRect.y,
			bbRect.x + bbRect.width-1,
			bbRect.y + bbRect.height-1,
			halfLineWidth);

		if(isRoundRadioButton())
		{
			/* Render a round button */
			renderObjs = new Vector<RenderObj>();
			/* The inner area of the button is filled with the 'fillColor' and
			   its rim is stroked with the fore color. */
			float radius = Math.min(bbRect.width, bbRect.height)/2f - halfLineWidth;
			PdfColor fillColor = widget.getFillColor();
			PdfColor strokeColor = widget.getForeColor();
			RenderObj objFill = null;
			// A color int of 0 is treated as "no color", so nothing is filled or stroked for it.
			if(fillColor.intValue() != 0)
			{
				Path fillCircle = new Path();
				fillCircle.addCircle(centerX, centerY, radius, Path.Direction.CW);
				fillCircle.close();
				objFill = new PathObj(clipBox, fillColor.intValue(), 0, fillCircle, 1, 1, null, null, null);
				renderObjs.addElement(objFill);
			}
			if(strokeColor.intValue() != 0)
			{
				Path strokeCircle = new Path();
				strokeCircle.addCircle(centerX, centerY, radius, Path.Direction.CW);
				strokeCircle.close();
				objFill = new PathObj(clipBox, strokeColor.intValue(), lineWidth, strokeCircle, 2, 1, null, null, null);
				renderObjs.add(objFill);
			}

			/* Render border styles */
			renderBorderStyle(clipBox, bbRect, renderObjs);

			/* Render the radio button if it's on */
			PdfField.FieldValue value = widget.field.getValue();
			// The dot is drawn only when the field's current value names this widget's on state. A
			// null value or a non-name value leaves the button drawn as off.
			if(value != null && value.isName() && (value.apName.equals(widget.onState.getName())))
			{
				Path innerCircle = new Path();
				innerCircle.addCircle(centerX, centerY, radius/2f, Path.Direction.CW);
				innerCircle.close();
				objFill = new PathObj(clipBox, 0xff000000, 0, innerCircle, 1, 1, null, null, null);
				renderObjs.add(objFill);
			}
		}
		else
		{
			/* Buttons with the "8" caption and flag 65536 clear get a cross mark
			   when they are on. */
			boolean displayCaption = (widget.caption != null && widget.caption.equals("8") && widget.field.flagIsClear(65536));
			if(displayCaption)
			{
				renderObjs = super.renderToObjects(bbRect, fontSize, doubleClick);

				PdfField.FieldValue value = widget.field.getValue();
				if(value != null && value.isName() && (value.apName.equals(widget.onState.getName())))
				{
					/* Render cross (X) mark. */

					/* The mark is square, sized to the smaller dimension of the rect
					   minus the border on each side (doubled for border styles 3 and 4)
					   and a fixed pad. */

					float rectMargin = lineWidth;
					if(widget.getBorderStyle() == 4 ||
					   widget.getBorderStyle() == 3)
					{
						rectMargin += lineWidth;
					}
					// Despite their names, objSize and yPos are the usable width and height after
					// margins and a fixed pad of 6.25. The cross spans the smaller of the two.
					int objSize = (int)(bbRect.width - 2*rectMargin - 6.25f);
					int yPos	= (int)(bbRect.height - 2*rectMargin - 6.25f);

					float height = Math.min(objSize, yPos)/2f;

					Path crossPath = new Path();
					
					/* Draw a diagonal line from top left to bottom right */
					crossPath.moveTo(centerX - height, centerY - height);
					crossPath.lineTo(centerX + height, centerY + height);
					
					/* Draw a diagonal line from bottom left to top right */
					crossPath.moveTo(centerX - height, centerY + height);
					crossPath.lineTo(centerX + height, centerY - height);

					int color = widget.getTextColor().intValue();
					// The cross is stroked with a fixed width of 4.1666665, independent of the
					// border width.
					RenderObj objCross = new PathObj(clipBox, color, 4.1666665f, crossPath, 2, 2, null, null, null);
					renderObjs.add(objCross);
				}
			}
			else
			{
				/* Render common stuff, including border */
				renderObjs = super.renderToObjects(bbRect, fontSize, doubleClick);
			}
		}
		// The result is never null: the round branch always builds a vector, and the other
		// branches take the superclass result.
		return renderObjs;
	}
}
