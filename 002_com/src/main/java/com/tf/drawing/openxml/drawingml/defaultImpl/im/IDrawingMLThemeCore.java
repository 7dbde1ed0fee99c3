/*
 * Declares the operations over a DrawingML theme: indexed lookups of fill, background fill, line,
 * effect and blip styles, access to the color, font and format schemes, typeface lookup by font
 * face and script, and replacement of the color scheme.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFontFace;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;

public interface IDrawingMLThemeCore {

	/**
	 * Narrows the return type of Object's clone to this interface, so callers get a theme core
	 * back without casting.
	 */
	public IDrawingMLThemeCore clone();
	
	public FillFormatContext getBgFillStyle(int idx);

	public EffectFormatContext getEffectStyle(int idx);

	public BlipFormatContext getBlipFillStyle(int idx);

	public LineFormatContext getLineStyle(int idx);

	public FillFormatContext getFillStyle(int idx);

	public ColorScheme getColorScheme();
	
	public DrawingMLCTFontScheme getFontScheme();

	/**
	 * Takes a script name alongside the font face, so one theme face can resolve to different
	 * typefaces per script.
	 */
	public String getFontTypeface(ThemeFontFace fontface, String script);
	
	public void convertImageIndex(int ori, int changed);

	public DrawingMLCTStyleMatrix getFmtScheme();
	
	public void setColorScheme(ColorScheme c);
}
