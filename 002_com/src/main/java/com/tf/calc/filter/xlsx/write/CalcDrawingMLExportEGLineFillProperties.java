/*
 * Builds the DrawingML fill description for a shape's outline from its line format, for the Calc
 * export path. getObject reads the inherited lineFormat, shape and context fields. It returns a
 * no-fill object for an unstroked line, a pattern fill for line type 1, and a solid fill for line
 * type 0 when an explicit color has to be written; in every other case it returns null.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.color.operations.ColorOperationGenerator;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPatternFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

public final class CalcDrawingMLExportEGLineFillProperties extends DrawingMLExportEGLineFillProperties
{
    public CalcDrawingMLExportEGLineFillProperties(DrawingMLExportContext context)
    {
        super(context);
    }

    @Override
    public final Object getObject()
    {
        DrawingMLObject fillProperties = null;
	    
        // Checked first, so the pattern and solid branches below only ever see stroked lines.
        if (!lineFormat.isStroked()) /* no line*/
        {
            fillProperties = new DrawingMLCTNoFillProperties();
        }
        else if(lineFormat.getType() == 1) // pattern line
        {
        	DrawingMLExportCTPatternFillProperties pattenFillProperties = new DrawingMLExportCTPatternFillProperties(context);
            
            DrawingMLMSOColor false_color;
            DrawingMLMSOColor true_color;

            // A color that is not already a DrawingMLMSOColor is wrapped in a new one. A color
            // that already is one is used as the same object, so the alpha operation below is
            // added to that object directly.
            if(lineFormat.getColor() instanceof DrawingMLMSOColor)
                false_color = (DrawingMLMSOColor) lineFormat.getColor();
            else
                false_color = new DrawingMLMSOColor(lineFormat.getColor());

            if(lineFormat.getSecondColor() instanceof DrawingMLMSOColor)
                true_color = (DrawingMLMSOColor) lineFormat.getSecondColor();
            else
                true_color = new DrawingMLMSOColor(lineFormat.getSecondColor());

            // An opacity of exactly 1 adds no alpha operation. Any other value, such as 0.5, adds
            // an alpha-set of 0.5f to both pattern colors.
            if(lineFormat.getOpacity() != 1)
            {
                false_color.addColorOperation(ColorOperationGenerator.createAlphaSet((float)lineFormat.getOpacity()));
                true_color.addColorOperation(ColorOperationGenerator.createAlphaSet((float)lineFormat.getOpacity()));
            }

            // The line's first color becomes the pattern foreground, and its second color becomes
            // the background.
            pattenFillProperties.fgPattClr = false_color;
            pattenFillProperties.bgPattClr = true_color;
            pattenFillProperties.setPatternIndex(lineFormat.getImageIndex());
            pattenFillProperties.shape = shape;
            fillProperties = pattenFillProperties;
        }
        else if(lineFormat.getType() == 0) // solid line
        {
            /**
             * Exception of 1: 기본라인색상
             */
            boolean isColorOfODFExist = lineFormat.isDefined(LineFormat.COLOR);
            
            // With no color defined on this line, an explicit color is still written for shape
            // type 202, or when no ancestor has a stroked line with a defined color. If some
            // ancestor has one, the flag stays false and the method returns null.
            if(!isColorOfODFExist)
            {
            	if(shape.getShapeType() == 202)
            	{
            		isColorOfODFExist = true;
            	}
            	else if(lineFormat.isStroked())
            	{
                	IShape parentShape = (IShape) shape.getResolveParent();
                	
                	while(parentShape != null)
                	{
                		// This local shadows the lineFormat field for the loop body only; after
                		// the loop, the field again refers to this shape's own line.
                		LineFormat lineFormat = parentShape.getLineFormat();
                		
                		if(lineFormat.isStroked()
                			&& lineFormat.isDefined(LineFormat.COLOR))
                		{
                			break;
                		}
                		
                		parentShape = (IShape) parentShape.getResolveParent();
                	}
                	
                	if(parentShape == null)
                	{
                		isColorOfODFExist = true;
                	}
            	}
            }
            
            if(isColorOfODFExist)
            {
	            DrawingMLExportCTSolidColorFillProperties solidColorFillProperties = new DrawingMLExportCTSolidColorFillProperties(context);
	            
	            DrawingMLMSOColor color;
	
	            if(lineFormat.getColor() instanceof DrawingMLMSOColor)
	                color = (DrawingMLMSOColor) lineFormat.getColor();
	            else
	                color = new DrawingMLMSOColor(lineFormat.getColor());
	
	            if(lineFormat.getOpacity() != 1)
	                color.addColorOperation(ColorOperationGenerator.createAlphaSet((float)lineFormat.getOpacity()));
	
	            solidColorFillProperties.color = color;
	            solidColorFillProperties.shape = shape;
	            fillProperties = solidColorFillProperties;
            }
        }
        
        // Null for line types other than 0 and 1, and for a solid line whose color was found
        // defined on a stroked ancestor.
        return fillProperties;
    }
}
