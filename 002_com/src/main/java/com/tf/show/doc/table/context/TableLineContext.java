/*
 * Describes one table border line: width, dash, compound style, color, and an optional theme
 * line-style index (lineRef) that supplies width and color when they are not given directly.
 * getLineWidth and getLineColor resolve a value in order: the explicit field first, then the theme
 * line style reached through lineRef and the shape's slide, then a fixed default of 1.0 or black.
 * Setting width or dash clears lineRef. The two static methods convert to and from the drawing
 * layer's LineFormat.
 */
package com.tf.show.doc.table.context;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.type.STCompoundLine;
import com.tf.show.doc.table.type.STPresetLineDashVal;
import com.tf.show.util.ShowDocUtil;

import java.awt.Color;

public class TableLineContext {
	
	/**
	 * Theme line-style index. It is read only as a fallback when lineWidth or lineColor is unset,
	 * and setLineWidth and setLineDashVal reset it to null.
	 */
	private Integer lineRef = null;
	
	//line properties.
	private STPresetLineDashVal lineDashVal = STPresetLineDashVal.Solid;
	private STCompoundLine compoundLine = STCompoundLine.SingleLine;
	
	/**
	 * May hold a ColorSchemeKey, MSOColor, DrawingMLMSOColor or String. getLineColor converts
	 * ColorSchemeKey and MSOColor values; copy duplicates String, DrawingMLMSOColor and MSOColor
	 * values.
	 */
	private Object lineColor = null;
	private Double lineWidth = null;
	
	public TableLineContext() {
		//default is single line and solid line dash
	}
	
	/**
	 * A null shape skips the theme lookup, so an unset width then reads as 1.0. The shape's
	 * container is cast to Slide and its drawing group container to ShowDoc, so the theme path
	 * expects a shape placed on a slide.
	 */
	public double getLineWidth(IShape shape) {
		double lineWidthValue = 1.0;
		
		if(lineWidth != null) {
			//use given information
			lineWidthValue = lineWidth.doubleValue();
		} else {
			if(shape != null && lineRef != null) {
				
				Slide slide = (Slide)shape.getContainer();
				LineFormatContext lineFormatContext = ShowDocUtil.getLineStyleFromTheme((ShowDoc)slide.getDrawingGroupContainer(), slide, lineRef);
				Double lineWidth = lineFormatContext.getWidth();
				
				if(lineWidth != null) {
					lineWidthValue = lineWidth.doubleValue();
				}
			}
		}
		
		return lineWidthValue;
	}
	
	/**
	 * Clearing lineRef also removes the theme fallback that getLineColor would use for color.
	 */
	public void setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
		
		this.lineRef = null;
	}

	public STPresetLineDashVal getLineDashVal() {
		return lineDashVal;
	}

	public void setLineDashVal(STPresetLineDashVal lineDashVal) {
		this.lineDashVal = lineDashVal;
		
		this.lineRef = null;
	}

	public STCompoundLine getCompoundLine() {
		return compoundLine;
	}
	
	public void setCompoundLine(STCompoundLine compoundLine) {
		this.compoundLine = compoundLine;
	}
	
	/**
	 * A ColorSchemeKey is first mapped through the slide's color map to the actual scheme slot,
	 * then read from the slide's color scheme, so the same key can give different colors on slides
	 * with different maps. If no color results, the theme style and then black are tried.
	 */
	public Color getLineColor(ShowTableShape table) {
		Color color = null;

		//check object is instance of color map's color
		if(lineColor != null) {
			if(lineColor instanceof ColorSchemeKey) {
				Slide slide = (Slide)table.getContainer();

				//actual color index
				ColorSchemeKey colorIndex = slide.getColorMap().getColorIndex((ColorSchemeKey)lineColor);
				
				color = slide.getColorScheme().getMSOColor(colorIndex).toRGBColor(table);
			} else if(lineColor instanceof MSOColor) {
				color = ((MSOColor)lineColor).toRGBColor(table);
			}
		} 
		
		if(color == null) {
			//when given table's line context color object is not exist. get by line style index.
			if(lineRef != null) {
				Slide slide = (Slide)table.getContainer();
				LineFormatContext lineFormatContext = ShowDocUtil.getLineStyleFromTheme((ShowDoc)slide.getDrawingGroupContainer(), slide, lineRef);
				DrawingMLMSOColor drawingMLColor = lineFormatContext.getDrawingMLMSOColor();
				// The theme alpha, in 0..1, is scaled to 0..255, so 0.25 gives (int)63.75 = 63.
				// With no alpha, 0xff is passed.
				if(drawingMLColor != null) {	
					//apply the theme line style's alpha when it is given.
					color = drawingMLColor.toRGBColor(table, lineFormatContext.getAlpha() != null ? (int)(lineFormatContext.getAlpha().doubleValue() * 255) : 0xff);
				}
			} 
			
			if(color == null){
				//black wanted.
				color =  Color.BLACK;
			}
		}
		 
		
		return color;
	}
	
	/**
	 * get line color object that return color object or color string expression.
	 */
	public Object getLineColorObject() {
		return this.lineColor;
	}
	
	public void setLineColor(Object lineColor) {
		this.lineColor = lineColor;
	}
	
	public Integer getLineRef() {
		return lineRef;
	}
	
	public void setLineRef(Integer lineRef) {
		this.lineRef = lineRef;
	}
	
	/**
	 * Debug text that lists width, dash and color; lineRef and compound style are left out.
	 */
	public String toString() {
		return "<TableLineContext width=\"" + lineWidth + "\" presetLineDashValue=\"" + lineDashVal + "\" "
		+ "firstColor=\"" + lineColor + "\">\n</TableLineContext>";
	}

	/**
	 * Width, dash and color get their own values, so edits to them on the copy do not reach this
	 * one. Dash is rebuilt through STPresetLineDashVal.getValue on its own value.
	 * DrawingMLMSOColor is tested before MSOColor.
	 */
	public TableLineContext copy() {
		TableLineContext copy = new TableLineContext();
		
		if(lineWidth != null) {
			copy.lineWidth = lineWidth.doubleValue();
		}
		
		if(lineDashVal != null) {
			copy.lineDashVal = STPresetLineDashVal.getValue(lineDashVal.getValue());	
		}
	
		if(lineColor != null) {
			if(lineColor instanceof String) {
				copy.lineColor = new String(lineColor.toString());
			} else if(lineColor instanceof DrawingMLMSOColor) {
				copy.lineColor = ((DrawingMLMSOColor)lineColor).clone();
			} else if(lineColor instanceof MSOColor) {
				copy.lineColor = new MSOColor((MSOColor)lineColor);
			}
		}
		
		return copy;
	}
	
	/**
	 * Null-safe comparison of lineRef, lineColor, lineDashVal and lineWidth: each pair must be
	 * both null or both non-null, and then equal.
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		
		if(obj instanceof TableLineContext) {
			TableLineContext with = (TableLineContext)obj;
			
			equals = ((lineRef == null && with.lineRef == null) || (lineRef != null && with.lineRef != null)) &&
					 (lineRef == null || lineRef.equals(with.lineRef)) &&
					 ((lineColor == null && with.lineColor == null) || (lineColor != null && with.lineColor != null)) &&
					 (lineColor == null || lineColor.equals(with.lineColor)) &&				 
					 ((lineDashVal == null && with.lineDashVal == null) || (lineDashVal != null && with.lineDashVal != null)) &&
					 (lineDashVal == null || lineDashVal.equals(with.lineDashVal)) &&
					 ((lineWidth == null && with.lineWidth == null) || (lineWidth != null && with.lineWidth != null)) &&
					 (lineWidth == null || lineWidth.equals(with.lineWidth));
		}
		
		return equals;
	}
	
	/**
	 * Sets every field to null, including dash and compound style, which a new instance starts as
	 * Solid and SingleLine. Callers reading those after clear get null.
	 */
	public void clear() {
		this.lineRef = null;
		this.lineWidth = null;
		this.lineDashVal = null;
		this.compoundLine = null;
		this.lineColor = null;
	}
	
	/**
	 * Returns null for an unstroked format. Compound styles 0 to 4 map to the five STCompoundLine
	 * values, and any other number keeps SingleLine. setLineWidth clears lineRef, which is already
	 * null on a new context.
	 */
	public static TableLineContext lineFormatToLineContext(LineFormat lineFormat) {
		if(lineFormat.isStroked()) {
			TableLineContext lineContext = new TableLineContext();
			lineContext.setLineColor((Object)lineFormat.getColor());
			
			int lineCompundStyle = lineFormat.getCompoundStyle();
			switch(lineCompundStyle) {
				
				case 0 : lineContext.setCompoundLine(STCompoundLine.SingleLine); break;
				case 1 : lineContext.setCompoundLine(STCompoundLine.DoubleLines); break;
				case 2 : lineContext.setCompoundLine(STCompoundLine.ThickThinDoubleLines); break;
				case 3 : lineContext.setCompoundLine(STCompoundLine.ThinThickDoubleLines); break;
				case 4 : lineContext.setCompoundLine(STCompoundLine.ThinThickThinTripleLines); break;
			}
			
			lineContext.setLineDashVal(STPresetLineDashVal.getValue(lineFormat.getDashStyle()));
			lineContext.setLineWidth(lineFormat.getWidth());
			
			return lineContext;
		}
		
		return null;
	}
	
	/**
	 * A null context yields a LineFormat marked not stroked. Otherwise the width goes through
	 * getLineWidth(null), so the theme is not consulted and an unset width becomes 1.0. The color
	 * object is cast to MSOColor, so it must be null or an MSOColor.
	 */
	public static LineFormat lineContextToLineFormat(TableLineContext lineContext) {
		LineFormat lineFormat = new LineFormat();
		if( lineContext != null){
			STCompoundLine compuondLine = lineContext.getCompoundLine();
			switch(compuondLine) {			
				case SingleLine : lineFormat.setCompoundStyle(0); break;			
				case DoubleLines : lineFormat.setCompoundStyle(1); break;
				case ThickThinDoubleLines :lineFormat.setCompoundStyle(2); break;
				case ThinThickDoubleLines :lineFormat.setCompoundStyle(3); break;
				case ThinThickThinTripleLines :lineFormat.setCompoundStyle(4); break;			
			}
			
			lineFormat.setDashStyle(lineContext.getLineDashVal().toDrawingConstantValue());
			
			lineFormat.setWidth(lineContext.getLineWidth(null));
			
			lineFormat.setColor((MSOColor)lineContext.getLineColorObject());
		}else{
			lineFormat.setStroked(false);
		}
		return lineFormat;
	}
}
