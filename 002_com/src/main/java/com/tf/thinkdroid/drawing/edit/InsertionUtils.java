package com.tf.thinkdroid.drawing.edit;

import android.content.Intent;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.TFImageFormatManager;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IClientBounds;
import com.tf.drawing.IDrawingContainer;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.thinkdroid.common.app.TFConfiguration;
import com.tf.thinkdroid.common.util.ImageUtils;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Rectangle;
import java.io.InputStream;

/**
 * A class to put common inserting functions.
 */
public final class InsertionUtils {

	private InsertionUtils(){
		
	}
	
    /**
     * A convenient function.
     * @see InsertionUtils#insertPicture(IDrawingContainer, RoBinary, IClientBounds)
     */
    public static IShape insertPicture(IDrawingContainer parentContainer, InputStream istream, DocumentSession session){
        RoBinary rbin = RoBinary.copyFrom(istream, session, null);
        return insertPicture(parentContainer, rbin, null);
    }
	
    /**
     * Insert picture into drawing layout. 
     * @param parentContainer shape container
     * @param rbin picture data wrapped inside this
     * @param destBnd if null, use the original image size.
     * @return inserted shape object
     */
	public static IShape insertPicture(IDrawingContainer parentContainer, RoBinary rbin, IClientBounds destBnd){
    	
    	// Picks the image format type from the picture bytes, with -1 meaning the format was not
    	// recognised.
    	int type = TFImageFormatManager.getImageFormatType(rbin);
    	

	        // unknown format falls back to format type 1
	        if(type == -1){
	            type = 1;
	        }
	        TFPicture pict = new TFPicture(rbin, type);
	        // Marks the picture as newly inserted before it goes into the blip store.
	        pict.newImage = true;

    	
    	// The blip store index is what the blip format refers to, so the image must be stored
    	// before the shape can point at it.
    	int bsi = parentContainer.getDrawingGroupContainer().getBlipStore().addImage(pict);
    	
    	// 75: picture frame shape type
    	IShape shape = parentContainer.create(75, true, false);
		
		// Picture frames are created with no fill and no outline, so only the image shows.
		FillFormat fillFormat = new FillFormat();
		fillFormat.setFilled(false);
		LineFormat lineFormat = new LineFormat();
		lineFormat.setStroked(false);
		BlipFormat blipFormat = new BlipFormat();
		blipFormat.setImageIndex(bsi);
		
		if (destBnd == null){
			// Without bounds, the shape takes the image's pixel size at origin 0,0, for example
			// 640 by 480 gives a 640x480 rectangle.
			int[] size = ImageUtils.getBitmapSize(rbin, null);
			destBnd = new RectangularBounds(new Rectangle(0, 0, size[0], size[1]));
		}
		
		shape.setFillFormat(fillFormat);
		shape.setLineFormat(lineFormat);
		shape.setBlipFormat(blipFormat);
		shape.setBounds(destBnd);
    	
		// The shape is only visible in the container once it is added to the shape list, after all
		// formats are set.
		parentContainer.getShapeList().add(shape);
		return shape;
    }

    /**
     * Converts pixels to points at the configured DPI; at 160 DPI one pixel is 0.45 points.
     */
    private static final float RATIO_PX2PT = 72f / TFConfiguration.DPI;
    
    /**
     * import scribble data.
     * @param parentContainer shape container
     * @param intent intent containing data returned from scribble editor
     * @return IShape insertd shape
     */
    public static IShape insertScribble(IDrawingContainer parentContainer, Intent intent){
    	// The scribble editor result is read from the "shapes" string extra and scaled from pixels
    	// to points.
    	return DrawingUtil.insertScribble(parentContainer, intent.getStringExtra("shapes"), null, RATIO_PX2PT);
	}
    
    /**
     * import autoshape data.
     * @param parentContainer shape container
     * @param type MSOShapeType constants
     * @return IShape inserted shape
     */
	public static IShape insertAutoShape(IDrawingContainer parentContainer, int type){
    	// Formats start empty and are applied only if something was set on them, so shape defaults
    	// stay otherwise.
    	LineFormat lineFmt = new LineFormat();
    	FillFormat fillFmt = new FillFormat();
    	
    	if (ShapeTypeUtils.isStartArrowHead(type)){
    		lineFmt.setStartArrowHead(1);
    	}
    	
    	if (ShapeTypeUtils.isEndArrowHead(type)){
    		lineFmt.setEndArrowHead(1);
    	}
    
       	// Arrow heads are decided from the original type code, before the special codes are
       	// remapped to 20.
       	switch(type){
        	// these special type codes are created as shape type 20
        	case 1073741844: 
        	case -1073741804:
        		type = 20;
        		break;
        	
        	// shape type 20 is inserted without filling
        	case 20:
        		fillFmt.setFilled(false);
        		break;
        }
        
    	IShape shape =  parentContainer.create(type, true, true);
    	
    	// The adjust values 0, 2, 4 and 6 are mirrored within the 0 to 21600 range, so a default
    	// of 5400 becomes 16200.
    	switch (type){
    		case 43:
            case 46:
            case 49: 
            case 52:
            	// mirror the default adjust values of these shapes
            	shape.setAdjustValue(0, 21600 - shape.getAdjustValue(0));
            	shape.setAdjustValue(2, 21600 - shape.getAdjustValue(2));
            	shape.setAdjustValue(4, 21600 - shape.getAdjustValue(4));
            	shape.setAdjustValue(6, 21600 - shape.getAdjustValue(6));
        }
		
		if (!lineFmt.isEmpty()){
			shape.setLineFormat(lineFmt);
		}
        
		if (!fillFmt.isEmpty()){
			shape.setFillFormat(fillFmt);
		}
        
        parentContainer.getShapeList().add(shape);
        
        return shape;
	}
    
    /**
     * @see InsertionUtils#insertTextBox(IDrawingContainer, boolean, boolean)
     */
    public static IShape insertTextBox(IDrawingContainer parentContainer){
    	return insertTextBox(parentContainer, false, false);
    }
    
    /**
     * textbox importing
     * @param parentContainer shape container
     * @param resize resize on autofit
     * @param plain without border and filling
     * @return IShape inserted shape
     */
    public static IShape insertTextBox(IDrawingContainer parentContainer, boolean resize, boolean plain){
    	// 202: text box shape type
    	IShape shape = parentContainer.create(202, true, resize);
    	// Text is anchored with type 0, wrap mode 0 and autofit 2 for every text box, plain or
    	// not.
    	LineFormat lineFormat = new LineFormat();
        FillFormat fillFormat = new FillFormat();
        TextFormat textFmt = new TextFormat();
        textFmt.setAnchorType(0);
        textFmt.setWrapMode(0);
        textFmt.setAutoFit(2);
        
	    if (plain){
	    	lineFormat.setStroked(false);
	    	fillFormat.setFilled(false);
	    	
	    } else {
	        lineFormat.setColor(MSOColor.BLACK);
	        lineFormat.setStroked(true);
	        
	        fillFormat.setColor(MSOColor.WHITE);
	        fillFormat.setFilled(true);
	    }
        
        // The client textbox is made from the already created shape, so creation must come first.
        shape.setClientTextbox(parentContainer.createClientTextbox(shape));
        
        if (!lineFormat.isEmpty()){
        	shape.setLineFormat(lineFormat);
		}
        
		if (!fillFormat.isEmpty()){
			shape.setFillFormat(fillFormat);
		}
		
		if (!textFmt.isEmpty()){
			shape.setTextFormat(textFmt);
		}
        
        parentContainer.getShapeList().add(shape);
        
        return shape;
    }
    
}
