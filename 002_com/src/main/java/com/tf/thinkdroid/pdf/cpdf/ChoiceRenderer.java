package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Renderer class for combo box and list box controls
 */

final class ChoiceRenderer extends TextRenderer
{
	ChoiceRenderer(PdfWidgetAnnot widget)
	{
		super(widget);
		align = 0;
	}

	/**
	 * Returns the field's line spacing, the height of a line of text
	 */
	@Override
	public final int getLineSpacing()
	{
		// The line pitch is the font size times the leading of 1.156, truncated, so size 10 gives
		// 11.
		return (int)(font.fontObj.fontSize * getLeading());
	}

	@Override protected final int getHorzTextPad()
	{
		// Beveled and inset styles (4 and 3) draw a double border, so the pad grows by one more
		// border width.
		return (widget.getBorderStyle() == 4 ||
	    		widget.getBorderStyle() == 3) ?
			   widget.getBorderWidth() * 3 : widget.getBorderWidth() * 2;
	}

	@Override protected final int getVertTextPad()
	{
		return (widget.getBorderStyle() == 4 ||
	    		widget.getBorderStyle() == 3) ?
				widget.getBorderWidth() * 2 : widget.getBorderWidth();
	}

	@Override protected final float getLeading()
	{
		return 1.156f;
	}

	/* Returns true if the character line starts with one of the selected
	 * field values.
	 */
	private static boolean isSelectedItem(TextObj charLine, String [] selectedFields)
	{            
		boolean isSelectedItem = false;
		// Items match by prefix, so a selected value also matches any longer line that begins with
		// it.
		String line = new String(charLine.text);
		
		for(String item : selectedFields)
		{
			if(line.startsWith(item))
			{
				isSelectedItem = true;
				break;
			}
		}
		
		return isSelectedItem;
	}
	
	/**
	 * Creates the path obj that renders a selection highlight.
	 * The highlight rect bounds the text data, not the widget's user rect, borders, etc.
	 */
	private PathObj renderHighlightObjects(TextObj charLine, TextObj prevCharLine, TextObj nextCharLine)        
	{
		XYRect textRect	= getTextRect();
		XYRect lineRect = charLine.userBBox;
		// The highlight reaches one border width past the text rect on each side, to cover the gap
		// left by the text pad.
		int left	= textRect.x - widget.getBorderWidth();
		int right	= textRect.x + (textRect.width -1)  + widget.getBorderWidth();

		/* Default to calculating the highlight top as if there is no previous character
		 * line. */
		int defTop = lineRect.y - (getLineSpacing() - getFontHeight());

		/* If there is a previous character line on the widget, then the highlight top
		 * is the midpoint between the bottom of that line and the top of this one.
		 */
		int top = prevCharLine != null ? 
			(prevCharLine.userBBox.y + (prevCharLine.userBBox.height-1) + lineRect.y + 1)/2 :
			defTop;       

		/* But make sure that the highlight doesn't exceed the text rect...*/
		top = Math.max(top, textRect.y);

		/* Default to calculating the highlight bottom as if there is no next
		 * character line.
		 */
		int bot = lineRect.y + lineRect.height;
		
		/* If there is a next character line on the widget, then the highlight bottom
		 * is the midpoint between the top of the next line and the bottom of this line.
		 */
		bot = nextCharLine != null ?
			  (nextCharLine.userBBox.y + 1 + lineRect.y + lineRect.height)/2 : bot;
		
		/* But make sure that the highlight doesn't exceed the text rect...
		 */
		bot = Math.min(bot, textRect.y + textRect.height-1);            
		
		/* Return the selection highlight object. */
		Path shape = new Path();
		shape.moveTo(left, top);
		shape.lineTo(left, bot);
		shape.lineTo(right, bot);
		shape.lineTo(right, top);
		shape.lineTo(left, top);
		shape.close();
		
		// The clip box is exactly the highlight rect, with no extra stroke margin, because the
		// shape is only filled.
		XYRect clipBox = PdfUtils.createClipBox(left, top, right, bot, 0f);
		PathObj obj = new PathObj(clipBox, 0xff3399ff, 0, shape, 1, 4, null, null, null);
		// Opacity is a percentage. At 100 the object is left unchanged, otherwise it is blended at
		// opacity/100.
		if(widget.getOpacity() != 100)
		{
			obj.setFillOpacity(widget.getOpacity()/100.0);
			obj.setBlendMode(0);
		}
		
		return obj;
	}

	
	/**
	 * Appends the operator stream data used to draw a selection highlight rect.
	 * The highlight rect bounds the text data, not the widget's user rect, borders, etc.
	 */
	private void appendHighlightStream(
		TextObj		 charLine,
		TextObj		 prevCharLine,
		TextObj		 nextCharLine,
		DataOutputStream  s) throws Exception
	{                
		CpdfRender pdfRenderer = widget.annotList.getPdfRender();
		XYRect textRect	 = getTextRect();
		// Device y grows downward here, so the line's bottom edge becomes the highlight "top"
		// after conversion to user space, where y grows upward.
		XYRect lineRect = charLine.userBBox;

		/* Default to calculating the highlight top as if there is no next
		 * character line, but cap it at the maximum bottom value of the text
		 * rect, in case the text overflows...
		 */
		int top = lineRect.y + lineRect.height;
		
		/* If there is a next character line on the widget, then the highlight top
		 * is the midpoint between this line's bottom and the next line's top
		 */
		top = nextCharLine != null ?
			  (top + nextCharLine.userBBox.y)/2 : top;        
		
		// The top is clamped to the last row of the text rect so overflowing text does not
		// highlight outside the field.
		top = Math.min(top, textRect.y + (textRect.height-1));

		/* Convert the left edge and top to user coordinates */
		XYPoint pt = pdfRenderer.cvtDevToScaledUser(
			 (textRect.x - widget.getBorderWidth()), top, widget.getPageNum());
	   
	   top = pt.y;
		int left = pt.x;

		/* Calulate the bottom as if there is no previous character line, but
		 * then use the previous character line if it exists to provide a
		 * more accurate bottom.
		 */
		int bot = lineRect.y - (getLineSpacing() - getFontHeight());
		
		/* If there is a previous character line, then use it to figure out
		 * the bottom of the highlight, instead of 'assuming' there's only one
		 * character line.
		 */
		bot = (prevCharLine != null) ?
			  (bot + (prevCharLine.userBBox.y + (prevCharLine.userBBox.height-1)))/2 : bot;

		/* Don't let the highlight extend past the text area's top */
		bot = Math.max(bot, textRect.y);
		
		/* Convert the right edge and bottom to user coordinates */
		pt = pdfRenderer.cvtDevToScaledUser(
				textRect.x + (textRect.width-1) + widget.getBorderWidth(), bot, widget.getPageNum());
  
		bot = pt.y;
		int right = pt.x;
		XYRect userRect = widget.getUserRect();
   
		/* Write the appropriate coordinates, depending on the orientation
		 * of the field.
		 */
		if(widget.rotate == 90)
		{
			// intToNumberString(v, 4, 100) writes v as a number scaled by 1/100, matching the
			// hundredths used for user units.
			s.writeBytes(PdfWidgetAnnot.intToNumberString(top - userRect.y, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(userRect.x + userRect.width - left, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(bot - top + 1, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(left - right + 1, 4, 100));
		}
		else if(widget.rotate == -90 || widget.rotate == 270)
		{
			s.writeBytes(PdfWidgetAnnot.intToNumberString(userRect.y + userRect.height - top, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(left - userRect.x, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(bot - top + 1, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(left - right + 1, 4, 100));
		}
		else
		{
			s.writeBytes(PdfWidgetAnnot.intToNumberString(left - userRect.x, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(top - userRect.y, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(right - left + 1, 4, 100));
			s.write(' ');
			
			s.writeBytes(PdfWidgetAnnot.intToNumberString(bot - top + 1, 4, 100));
		}
		// Each highlight is written as a "re" rectangle followed by an immediate "f" fill, so
		// highlights are never merged into one path.
		s.writeBytes(" re\n" + "f\n");
	}

	/**
	 * Writes the operator stream data that renders the list box selection
	 * highlights. The fill color is written once, before the first highlight.
	 */
	@Override
	protected final void renderHighlightsStream(DataOutputStream s) throws Exception
	{
		String [] selectedFields = null;

		/* If it's not a drop down, render the selection highlights */
		if(!widget.field.hasDropDown())
		{
			selectedFields = PdfUtils.getFieldValues(widget.field);
			
			/* Only highlight list box selections if they exist...*/
			if(selectedFields != null)
			{                    
				// firstPass ensures the highlight fill color operator appears only once in the
				// stream.
				boolean firstPass = true;
				Vector<RenderObj> renderObjs = widget.getRenderObjs();
					
				XYRect textRect	= getTextRect();    
				int t = textRect.y;
				int b = textRect.y + (textRect.height-1);
   
				TextObj obj = null;
				TextObj prev = null;
				for(RenderObj elem: renderObjs)
				{
					if(!(elem instanceof TextObj))
						continue;
					
					TextObj text = (TextObj)elem;
					// The loop looks one element ahead: obj is processed only when its successor
					// (text) is known, so that successor can bound the highlight. The last line is
					// handled after the loop.
					if(obj != null)
					{
						/* Render the text obj if it's on the current widget only */
						if(obj.userBBox.y < b && (obj.userBBox.y+obj.userBBox.height > t) &&
								isSelectedItem(obj, selectedFields))
						{
							if(firstPass)
							{
								/* Write out the rg only on first line in paint seq */
								s.writeBytes("0.2 0.6 1 rg\n");
								firstPass = false;
							}
							appendHighlightStream(obj, prev, text, s);
						}
					}
					prev = obj;
					obj = text;
				}
				// The last line has no successor, so null is passed and its highlight bottom falls
				// back to the line's own edge.
				if(obj != null && isSelectedItem(obj, selectedFields))
				{
					/* Render the text obj if it's on the current widget only */
					if(obj.userBBox.y < b && obj.userBBox.y + obj.userBBox.height > t)
					{
						if(firstPass)
						{
							/* Write out the rg only on first line in paint seq */
							s.writeBytes("0.2 0.6 1 rg\n");
						}
						appendHighlightStream(obj, prev, null, s);
					}
				}
			}                                
		}
	}

	/**
	 * Generate and render the text color portion of the operator stream
	 */
	@Override
	protected final int renderTextColor(TextObj charLine, int oprColor, DataOutputStream s) throws Exception
	{
		String [] selectedFields = null;
		if(!widget.field.hasDropDown())
		{
			selectedFields = PdfUtils.getFieldValues(widget.field);
			if(selectedFields != null)
			{
				int color = widget.getTextColor().intValue();
				if(isSelectedItem(charLine, selectedFields))
				{
					// Selected lines are drawn in white on the highlight. The color operator is
					// written only when it differs from oprColor, which is returned so later lines
					// can skip redundant operators.
					if(oprColor != 0xffffffff)
					{
						s.writeBytes("1 g\n");
						oprColor = 0xffffffff;
					}
				}
				else
				{
					if(oprColor != color)
					{
						s.writeBytes(PdfUtils.renderColorOp(new PdfColor(color), false));
						s.write('\n');
						oprColor = color;
					}
				}
			}
		}
		return oprColor;
	}

	/**
	 * Renders the field using the superclass, then scrolls the selection into
	 * the visible rect and adds highlights behind the visible selected lines.
	 */
	@Override
	public final Vector<RenderObj> renderToObjects(XYRect bbRect, int fontSize, boolean doubleClick)
	{
		Vector<RenderObj> renderObjs = super.renderToObjects(bbRect, fontSize, doubleClick);
		
		/* If it's not a drop down, render the selection highlights */
		if(!widget.field.hasDropDown())
		{
			String [] selectedFields = PdfUtils.getFieldValues(widget.field);
			if(selectedFields != null)
			{
				// The array is indexed by position in renderObjs. Entries for objects that are not
				// text stay 0.
				int lineY[]= new int[renderObjs.size()];                       
				int top = 0;
				int bot = 0;
				
				for(int i = 0; i < renderObjs.size(); i++)
				{
					RenderObj elem = renderObjs.elementAt(i);
					if(!(elem instanceof TextObj))
						continue;
					
					TextObj obj = (TextObj)elem;
					lineY[i] = obj.userBBox.y;
					String curLine = new String(obj.text);
					for(String item : selectedFields)
					{
						if(curLine.startsWith(item))
						{
							// top keeps the y of the first selected line, while bot tracks the
							// bottom of the last one. A line at y 0 cannot mark the top, because 0
							// means "unset".
							top = top != 0 ? top : obj.userBBox.y;
							bot = obj.userBBox.y + obj.userBBox.height;
							break;
						}
					}
				}
				
				XYRect textRect = getTextRect();

				/* If the selection extends below the text rect, offset the lines to bring it into view */
				int offset = 0;
				
				// Scrolling happens only when the selection ends below the text rect. A selection
				// above the rect is left as it is.
				if((bot > textRect.y+textRect.height))
				{                
					if((bot - top) > textRect.height)
					{                        
						/* The selection is longer than the widget, offset to show the top */
						offset = textRect.y - top;
					}
					else
					{                            
						/* Find the closest line to show the bottom */
						for(int i = 0; i < lineY.length; i++)
						{
							int y = lineY[i];
							// The first line from which a full text rect would reach the selection
							// bottom becomes the new top. Zero entries from non-text objects can
							// also match here.
							if((y + textRect.height) >= bot)
							{
								offset = textRect.y - y;
								break;
							}
						}
					}
				}
			   
				TextObj prevCharLine = null;
				TextObj charLine = null;
				int charLineIndex = 0;
									
				/* Adjust offset and create possibly missing selection objects */
				for(int i = 0; i < renderObjs.size(); i++)
				{
					RenderObj elem = renderObjs.elementAt(i);
					
					if(!(elem instanceof TextObj))
						continue;
					
					TextObj textObj = (TextObj)elem;

					/* Adjust the user y pos and each pts y value with the specified offset */
					if(offset != 0)
					{                         
						textObj.userBBox.y += offset;
						// Only the odd entries, the y coordinates, are shifted; the glyph points
						// are stored as x,y pairs.
						for(int j = 1, ptsU = textObj.glyphArraySize*2; j < ptsU; j += 2)
							textObj.xyUserPts[j] += offset;
					}

					if(charLine != null)
					{
						/* If the line is visible and selected, insert a highlight
						 * behind it and draw its text in white.
						 */
						if(charLine.userBBox.y < textRect.y+textRect.height &&
						   (charLine.userBBox.y + charLine.userBBox.height > textRect.y))
						{                              
							String c = new String(charLine.text);
							for(String item : selectedFields)
							{
								if(c.startsWith(item))
								{
									charLine.color = 0xffffffff;
									PathObj highlight = renderHighlightObjects(charLine, prevCharLine, textObj);
									// The highlight is inserted before its line so it paints
									// underneath. i is advanced by one so the loop does not visit
									// the same text object again.
									renderObjs.insertElementAt(highlight, charLineIndex);
									i += 1;
									break;
								}
							}
						}                            
						prevCharLine = charLine;
					}             
					charLine = textObj;                
					charLineIndex = i;
				}
				
				if(charLine != null)
				{
					/* If the line is visible and selected, insert a highlight
					 * behind it and draw its text in white.
					 */
					if(charLine.userBBox.y < textRect.y + textRect.height &&
					   (charLine.userBBox.y + charLine.userBBox.height > textRect.y))
					{                            
						String c = new String(charLine.text);
						for(String item : selectedFields)
						{
							if(c.startsWith(item))
							{
								charLine.color = 0xffffffff;
								// No increment is needed here: the loop is over, and this
								// insertion only shifts the last line to a later index.
								PathObj highlight = renderHighlightObjects(charLine, prevCharLine, null);
								renderObjs.insertElementAt(highlight, charLineIndex);
								break;
							}
						}
					}
				}
			}                   
		}
		return renderObjs;
	}
}
