package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.vml.VmlPath;
import com.tf.thinkdroid.drawing.util.TypeConverter;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <p>Cubic Effect </p>
 *
 */
public abstract class CubicEffect  {

	/** effect cache table**/
	private static Map<Integer, CubicEffect> effectTable = new Hashtable<Integer, CubicEffect>();

	public final void fillCubicEffect(Canvas g, IShape shape, float width, float height){
		FillFormat fillFormat = shape.getFillFormat();
		// Checks whethter the shape is filled.
		if(fillFormat.isFilled()){

			// Aquires the paths of the parts of the shape.
			GeneralPath[] shapes = getAllShape(shape, width, height);
			Color[] colors;
			GradientProperty gradientProperty = fillFormat.getGradientProperty();
			List colorList = gradientProperty != null ? gradientProperty.colorList : null;
			if (colorList != null) {
				// For a gradient fill, each part is painted flat with the first color of its
				// adjusted gradient list. No gradient shader is built here.
				Color[][] clrs = getAllGradientColor((AutoShape)shape);
				colors = new Color[clrs.length];
				for (int i = 0; i < clrs.length; ++i) {
					colors[i] = clrs[i][0];
				}
			} else {
				// Aquires the colors of the shape parts.
				colors = getAllColor((AutoShape)shape);
			}

			// fill type 9 is a picture fill
			int shpType = fillFormat.getType();
			boolean isUserPicture = (shpType == 9);
			
			// Paints the colored and bordered shape parts.
			Paint paint = new Paint();
			// Parts and colors are paired by index, so getAllColor and getAllGradientColor must
			// return at least as many entries as getAllShape, in the same order. Extra colors are
			// ignored.
			for(int loop = 0; loop < shapes.length; loop ++){
				Color c = colors[loop];

				if (isUserPicture) {
					// For a picture fill, the alpha value is forced to opaque.
					c = new Color(c.getRGB());
				}
				
				Path shapePath = TypeConverter.convert(shapes[loop]);
				// Resetting before each part means no setting from the previous part carries over.
				// Only the color is set afterwards.
				paint.reset();
				
				int alpha = c.getAlpha();
				// The alpha goes into the top byte of the ARGB int. For example, alpha 128 with
				// RGB 0x336699 gives 0x80336699.
				paint.setColor((alpha << 24) | (c.getRGB() & 0xffffff));
				g.drawPath(shapePath, paint);
			}
		}
	}

	/**
	 * Checks whether the value is in [0..255] range.
	 * @param value		the value to check.
	 * @return			0 - if the value was negative; 
	 * 					255 - if the value was greater than 255 
	 * 					else the original.
	 */
	private static int checkColorRange(int value){
	    // Clamping keeps the Color constructor from throwing IllegalArgumentException on channels
	    // outside 0..255.
	    return 
	    (value < 0 ? 0 
            : (value > 255 ? 255 : value));
	}
	
	/**
	 * Returns the darker color than the fill color of the shape.
	 * @param shape		- the shape.
	 * @param amount	- the amount of color to keep. It is used as a multiplier.
	 * @return			- the darker color.
	 */
	protected final Color getDarkerColor(IShape shape, float amount){
		FillFormat fillFormat = shape.getFillFormat();
		MSOColor color = fillFormat.getColor();
		if (color == null) {
			return null;
		} else if (shape.getFillFormat().getType() == 9) {
			Color pictureFillColor = Color.lightGray;
			IShape bg = shape.getContainer().getBackground();
			if (bg != null) {
				pictureFillColor = getDarkerColor(bg, amount);
			}
			
			return pictureFillColor;
		}
		Color darkerColor = color.toRGBColor(shape);
		
		// Darkening scales each channel. For example, red 200 with amount .8 gives 160. An amount
		// above 1 would brighten, and checkColorRange caps the result at 255.
		int red = Math.round(darkerColor.getRed()*amount);
		int green = Math.round(darkerColor.getGreen()*amount);
		int blue = Math.round(darkerColor.getBlue()*amount);
		
		// Opacity comes from the fill format, not from the RGB color. For example, opacity 0.5
		// gives alpha 128.
		int a = (int)Math.round(255 * fillFormat.getOpacity());

		return new Color(
            checkColorRange(red),
    	    checkColorRange(green),
    	    checkColorRange(blue),
    	    a );
	}

	/**
	 * Returns the brigter color than the fill color of the shape.
	 * @param shape		- the shape.
	 * @param amount	- the amount of color to increase. It is used as a multiplier.
	 * @return			- the brigter color.
	 */
	protected final Color getBrighterColor(IShape shape, float amount){
        FillFormat fillFormat = shape.getFillFormat();
        MSOColor color = fillFormat.getColor();
		if (color == null) {
			return null;
		} else if (shape.getFillFormat().getType() == 9) {
			// Same fallback as in getDarkerColor, but the default is white and the background is
			// brightened instead.
			Color pictureFillColor = Color.white;
			IShape bg = shape.getContainer().getBackground();
			if (bg != null) {
				pictureFillColor = getBrighterColor(bg, amount);
			}
			
			return pictureFillColor;
		}

        Color brighterColor = color.toRGBColor(shape);
        
        int red = brighterColor.getRed();
        int green = brighterColor.getGreen();
        int blue = brighterColor.getBlue();
        int a = (int)Math.round(255 * fillFormat.getOpacity());
		
		return new Color(
		        checkColorRange(Math.round(red   + (255 - red   )*amount)),
                checkColorRange(Math.round(green + (255 - green )*amount)),
                checkColorRange(Math.round(blue  + (255 - blue  )*amount)), a);
	}

    protected static GeneralPath makePathInViewSpace(VmlPath path, IShape shape, float width, float height) {

        CoordinateSpace space = shape.getCoordinateSpace();
		// the shape without its scale applied
		Rectangle _rect = new Rectangle(0, 0, (int) width, (int) height);
        // The path is built against the shape's own adjustments and then mapped from its
        // coordinate space into the rectangle.
        return space.mapShape(path.getMergedFillPath((AutoShape)shape,_rect), _rect);
    }
	
    /**
     * Requires a gradient property with a color list. The result has one entry per gradient stop,
     * in list order.
     */
    protected final Color[] getGradientBrighterColor(IShape shape, float amount) {
		FillFormat f = shape.getFillFormat();
    	GradientProperty gp = f.getGradientProperty();
    	List ge = gp.colorList;
    	Color[] gc = new Color[ge.size()];
		
		for (int i = 0; i < ge.size(); ++i) {
			gc[i] = ((GradientColorElement)ge.get(i)).c.toRGBColor(shape);

			int red = gc[i].getRed();
			int green = gc[i].getGreen();
			int blue = gc[i].getBlue();
	        // Each gradient stop keeps its own alpha. The fill format's opacity is not applied
	        // here.
	        int a = Math.round(gc[i].getAlpha());
			
	        gc[i] = new Color(
	        	checkColorRange(Math.round(red   + (255 - red   )*amount)),
	        	checkColorRange(Math.round(green + (255 - green )*amount)),
	        	checkColorRange(Math.round(blue  + (255 - blue  )*amount)), a);
		}
		
		return gc;
	}
	
	protected final Color[] getGradientDarkerColor(IShape shape, float amount) {
		FillFormat f = shape.getFillFormat();
    	GradientProperty gp = f.getGradientProperty();
    	List ge = gp.colorList;
    	Color[] gc = new Color[ge.size()];
		
		for (int i = 0; i < ge.size(); ++i) {
			gc[i] = ((GradientColorElement)ge.get(i)).c.toRGBColor(shape);
			
			// Same scaling as getDarkerColor, applied to every gradient stop.
			int red = Math.round(gc[i].getRed() * amount);
			int green = Math.round(gc[i].getGreen() * amount);
			int blue = Math.round(gc[i].getBlue() * amount);
	        int a = Math.round(gc[i].getAlpha());
			
			gc[i] = new Color(
		        checkColorRange(red),
		        checkColorRange(green),
		        checkColorRange(blue), a);
		}
		
		return gc;
	}

	/**
	 * Returns the colors of the shape parts.
	 * @param shape		- the AutoShape
	 * @return			- colors of parts of the shape.
	 */
	protected abstract Color[] getAllColor(AutoShape shape);
	
	/**
	 * Returns the gradient colors of the shape parts.
	 * @param shape		- the AutoShape
	 * @return			- gradient colors of parts of the shape.
	 */
	protected abstract Color[][] getAllGradientColor(AutoShape shape);
	
	/**
	 * Returns the paths of the shape parts.
	 * @param shape				- the AutoShape.
	 * @param width				- the width of the view space.
	 * @param height			- the height of the view space.
	 * @return					- shapes of the shape parts.
	 */
	protected abstract GeneralPath[] getAllShape(IShape shape, float width, float height);

	/**
	 * creates a CubicEffect-extended instance for the key or returns it if it already exists.
	 * @param effectKey	- the fill effect key
	 * @return				- CubicEffect-extended instance, or null if the key has no effect
	 */
	public static final CubicEffect getInstance(int effectKey){
		// If CubicEffect-extended instance is not exists.
		CubicEffect effectClass = effectTable.get(effectKey);
		// Instances are cached per key and shared across all shapes and calls, so subclasses must
		// not hold per-shape state. Lookup and insert are separate steps, so concurrent first
		// calls may each build an instance, and the last put stays in the table.
		if(effectClass == null){
			switch(effectKey){
	 			// folded corner
	 			case 65:	effectClass = new FoldedCordnerCubicEffect();	break;
				// Bevel
	 			case 84:	effectClass = new BevelCubicEffect();			break;
	 			// Can
	 			case 22:	effectClass = new CanCubicEffect();				break;
	 			// Cube
	 			case 16:	effectClass = new CubeCubicEffect();			break;
	 			// Ribbon
	 			case 53:	effectClass = new DownRibbonCubicEffect();		break;
	 			case 107:	effectClass = new CurvedDownRibbonCubicEffect();		break;
	 			case 54:	effectClass = new UpRibbonCubicEffect();		break;
	 			case 108:	effectClass = new CurvedUpRibbonCubicEffect();		break;
	 			// Arrow
	 			case 102:	effectClass = new CurvedRightArrowCubicEffect();		break;
	 			case 103:	effectClass = new CurvedLeftArrowCubicEffect();		break;
	 			case 104:	effectClass = new CurvedUpArrowCubicEffect();			break;
	 			case 105:	effectClass = new CurvedDownArrowCubicEffect();		break;
	 			// SMILEY-FACE
	 			case 96:	effectClass = new SmileyFaceCubicEffect();		break;
	 			
	 			case 98:	effectClass = new HorizontalScrollCubicEffect();break;
	 			case 97:	effectClass = new VerticalScrollCubicEffect();		break;
	 			
	 			// Action Buttons
	 			case 189:	effectClass = new ActionButton(new String[0]);	break;
	 			// Each string becomes one extra center part, drawn after the four sides.
	 			case 190:	effectClass = new ActionButton(new String[]{"m@3@9l@11@4@12@4e","m@28@4l@28@10@33@10@33@4e","m@29@10l@29@27@30@27@30@10e","m@31@24l@31@25@32@26@32@24e",});	break;
	 			case 191:	effectClass = new ActionButton(new String[]{"m@33@27qy@3@9@40@27@39@4@37@29l@37@30@36@30@36@29qy@37@28@39@27@3@26@34@27xem@3@31qx@35@32@3@10@38@32@3@31xe",});	break;
	 			// This button gives its three center parts their own color indices instead of the
	 			// defaults.
	 			case 192:	effectClass = new ActionButton(new int[]{3,0,0,},new String[]{"m@3@9qx@11@4@3@10@12@4@3@9xe","m@3@25qx@33@26@3@27@36@26@3@25xe","m@32@28l@32@29@34@29@34@30@32@30@32@31@37@31@37@30@35@30@35@28xe",});	break;
	 			case 193:	effectClass = new ActionButton(new String[]{"m@11@9l@12@4@11@10xe",});	break;
	 			case 194:	effectClass = new ActionButton(new String[]{"m@12@9l@11@4@12@10xe",});	break;
	 			case 195:	effectClass = new ActionButton(new String[]{"m@11@9l@16@4@11@10xem@17@9l@12@9@12@10@17@10xe",});	break;
	 			case 196:	effectClass = new ActionButton(new String[]{"m@12@9l@17@4@12@10xem@11@9l@16@9@16@10@11@10xe",});	break;
	 			case 197:	effectClass = new ActionButton(new String[]{"m@12@21l@23@9@3@21@24@21@24@20qy@3@19l@25@19qx@26@20l@26@21@11@21@11@20qy@25@10l@3@10qx@22@20l@22@21xe",});	break;
	 			case 198:	effectClass = new ActionButton(new String[]{"m@15@9l@15@14@13@14e","m@12@9l@12@10@13@10@13@14@15@14@15@9xe",});	break;
	 			case 199:	effectClass = new ActionButton(new String[]{"m@11@21l@11@22@24@22@25@10@25@9@24@21xem@26@21l@12@20em@26@4l@12@4em@26@22l@12@23e",});	break;
	 			case 200:	effectClass = new ActionButton(new String[]{"m@11@39l@11@44@31@44@32@43@33@43@33@47@35@47@35@45@36@45@38@46@12@46@12@41@38@41@37@42@35@42@35@41@34@40@32@40@31@39xe",});	break;
	 			// An unknown key returns null and nothing is cached, so each call for it runs the
	 			// switch again.
	 			default:	break;
			}
			if(effectClass != null){
				effectTable.put(effectKey, effectClass);
			}
		}
		return effectClass;
	}
	
	/** Smiley-Face**/
	public static final class SmileyFaceCubicEffect extends CubicEffect{

		/** Dark-part**/
		public static final VmlPath dark = new VmlPath("m7340,6445qx6215,7570,7340,8695,8465,7570,7340,6445m14260,6445qx13135,7570,14260,8695,15385,7570,14260,6445e");

		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			// One part, so one color. Its alpha follows the fill opacity.
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			// The parts array has one entry, to match the single color above.
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class HorizontalScrollCubicEffect extends CubicEffect{

		/** Dark-part**/
		public static final VmlPath dark = new VmlPath("m@2@6qx@1@5@3@4@2@5xem@0@2qy@7,0,21600@2@7@1l@7@2qy@8@3@0@2e");

		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class VerticalScrollCubicEffect extends CubicEffect{

		/** Dark-part**/
		public static final VmlPath dark = new VmlPath("m@2@0qx@3@8@2@7l@1@7qy@2,21600,0@7@2@0em@6@2qy@5@1@4@3@5@2xe");

		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class CurvedDownRibbonCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("wr@9@36@8@1@20@31@0@32l@20@33xear@9@36@8@1@21@31@22@32l@21@33xe");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class CurvedUpRibbonCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("ar@9@1@8@33@17@28@0@29l@17@30xewr@9@1@8@33@18@28@19@29l@18@30xe");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class DownRibbonCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("m@4@11qy@3@12l@1@12qx@0@13@1@10l@4@10xem@5@11qy@6@12l@8@12qx@9@13@8@10l@5@10xe");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class UpRibbonCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("m@4@19qy@3@20l@1@20qx@0@21@1@10l@4@10xem@5@19qy@6@20l@8@20qx@9@21@8@10l@5@10xe");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class CurvedDownArrowCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("wr0,0@3@23,0@22@4,0wr0,0@3@23@4,0@17@26at@15,0@1@23@17@26@15@22l,21600e");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class CurvedUpArrowCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("ar0@22@3@21,0,0@4@21l@7@21wr@14@22@1@21@7@21@16@24wa@14@22@1@21@16@24@14,0l,e");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class CurvedLeftArrowCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("wr@22,0@21@3,0,0@21@4l@21@7ar@22@14@21@1@21@7@24@16at@22@14@21@1@24@16,0@14l,e");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class CurvedRightArrowCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("ar0,0@23@3@22,0,0@4ar0,0@23@3,0@4@26@17wa0@15@23@1@26@17@22@15l21600,0e");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class FoldedCordnerCubicEffect extends CubicEffect{

		/** Dark-part**/
		private VmlPath dark= new VmlPath("m@0,21600l@3@5c@7@9@11@13,21600@0xe");
		
		// Returns the colors of the shape parts.
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][]{getGradientDarkerColor(shape, .8f)};
		}

		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(dark, shape, width, height)};
		}
	}
	public static final class BevelCubicEffect extends CubicEffect{

		/** Bright-part 1**/
		private VmlPath bright1= new VmlPath("m,0l@0@0@0@2,0,21600xe");
		
		/** Bright-part 2**/
		private VmlPath bright2= new VmlPath("m,0l21600,0l@1@0l@0@0xe");
		
		/** Dark-part 1**/
		private VmlPath dark1= new VmlPath("m,21600l21600,21600@1@2@0@2xe");

		/** Dark-part 2**/
		private VmlPath dark2= new VmlPath("m21600,l@1@0@1@2,21600,21600xe");
		
		protected final Color[] getAllColor(AutoShape shape){
			// The order must match getAllShape: bright1, bright2, dark1, dark2.
			return new Color[]{getBrighterColor(shape, .4f), getBrighterColor(shape, .2f)
					, getDarkerColor(shape, .8f), getDarkerColor(shape, .6f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][] {getGradientBrighterColor(shape, .4f), getGradientBrighterColor(shape, .2f)
					, getGradientDarkerColor(shape, .8f), getGradientDarkerColor(shape, .6f)};
		}
		
		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(bright1, shape, width, height)
					, makePathInViewSpace(bright2, shape, width, height)
					, makePathInViewSpace(dark1, shape, width, height)
					, makePathInViewSpace(dark2, shape, width, height)};
		}
	}
	public static final class CanCubicEffect extends CubicEffect{
		
		private VmlPath bright= new VmlPath("m10800,0qx0@1,10800@0,21600@1,10800,0xe");
		
		protected final Color[] getAllColor(AutoShape shape){
			return new Color[]{getBrighterColor(shape, .2f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][] {getGradientBrighterColor(shape, .4f)};
		}
		
		//Returns the shapes of the shape.
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(bright, shape, width, height)};
		}
	}
	public static final class CubeCubicEffect extends CubicEffect{
		
			
		/** bright-part **/
		private VmlPath bright = new VmlPath("m@0,l0@0@1@0,21600,0xe");
		
		/** DARK-part **/
		private VmlPath dark = new VmlPath("m@1@0l@1,21600,21600@2,21600,0xe");
		
		protected final Color[] getAllColor(AutoShape shape){
			// The first color is for the bright part and the second for the dark part, matching
			// the path order.
			return new Color[]{getBrighterColor(shape, .2f), getDarkerColor(shape, .8f)};
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			return new Color[][] {getGradientBrighterColor(shape, .2f), getGradientDarkerColor(shape, .8f)};
		}
		
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			return new GeneralPath[]{makePathInViewSpace(bright, shape, width, height)
					, makePathInViewSpace(dark, shape, width, height)};
		}
	}
	/** Action Buttons **/
	private static final class ActionButton extends CubicEffect{
		
		/** 4 side path **/
		protected final static VmlPath WEST = new VmlPath("m,0l@0@0@0@2,0,21600xe")
			,NORTH = new VmlPath("m,0l21600,0l@1@0l@0@0xe")
			,SOUTH = new VmlPath("m,21600l21600,21600@1@2@0@2xe")
			,EAST = new VmlPath("m21600,l@1@0@1@2,21600,21600xe");
		
		/**
		 * The sides use colors 0 to 3 in the same order as the fixed paths: two brighter, then two
		 * darker.
		 */
		private final static int[] SIDE_COLOR_INDICES = new int[]{
			/*WEST*/0,/*NORTH*/1,/*SOUTH*/2,/*EAST*/3,
		};
		
		/**
		 * The default covers up to four center parts, alternating the second darker and the first
		 * darker color.
		 */
		private static final int[] DEFAULT_CENTER_COLOR_INDICES = new int[]{3,2,3,2};
		
		/** color index of each side and center sub shape **/
		private final int[] indices;
		
		/** Action Button Shape path **/
		private final String[] pathStrings;
		
		/**
		 * The indices array holds the four side entries first, then one entry per center part.
		 * Each value picks from the four colors built in getAllColor. colorIndices needs at least
		 * as many entries as pathStrings, or the fill loop runs past the color array.
		 */
		ActionButton(int[] colorIndices,String[] pathStrings){
			this.pathStrings = pathStrings;
			int sideLength = SIDE_COLOR_INDICES.length;
			int centerLength = colorIndices.length;
			indices = new int[sideLength + centerLength];
			System.arraycopy(SIDE_COLOR_INDICES, 0, indices, 0, sideLength);
			System.arraycopy(colorIndices, 0, indices, sideLength, centerLength);
		}
		
		/**
		 * With an empty pathStrings array, only the four sides are drawn. The surplus colors go
		 * unused.
		 */
		ActionButton(String[] pathStrings){
			this(DEFAULT_CENTER_COLOR_INDICES, pathStrings);
		}
		
		protected final Color[] getAllColor(AutoShape shape){
			Color[] colors = new Color[]{getBrighterColor(shape, .4f), getBrighterColor(shape, .2f)
				, getDarkerColor(shape, .8f), getDarkerColor(shape, .6f)};
			Color[] cs = new Color[indices.length];
			// This counts down from length-1 to 0, so every slot is filled.
			for(int loop = cs.length; loop --> 0;){
				cs[loop] = colors[indices[loop]];
			}
			return cs;
		}
		
		protected final Color[][] getAllGradientColor(AutoShape shape){
			Color[][] colors = new Color[][]{getGradientBrighterColor(shape, .4f), getGradientBrighterColor(shape, .2f)
					, getGradientDarkerColor(shape, .8f), getGradientDarkerColor(shape, .6f)};
			Color[][] cs = new Color[indices.length][];
			// The rows are shared with the colors array, not copied, so two slots with the same
			// index point to the same array.
			for(int loop = cs.length; loop --> 0;){
				cs[loop] = colors[indices[loop]];
			}
			return cs;
		}
		
		protected final GeneralPath[] getAllShape(IShape shape, float width, float height){
			// calculates 4 side path
			final GeneralPath[] fixedShapes = new GeneralPath[]{makePathInViewSpace(WEST, shape, width, height)
					, makePathInViewSpace(NORTH, shape, width, height)
					, makePathInViewSpace(SOUTH, shape, width, height)
					, makePathInViewSpace(EAST, shape, width, height)};
			// Calculate by each of the shape written in vml.(MSOAutoshapePath)
			final int optionsSize = pathStrings.length;
			final VmlPath[] options = new VmlPath[optionsSize];
			for(int loop = 0;loop < optionsSize; loop++){
				options[loop] = new VmlPath(pathStrings[loop]);
			}
		    final int optionalShapeLength = options.length;
		    final int stableShpaeLength = fixedShapes.length;
			final GeneralPath[] totalShapes = new GeneralPath[optionalShapeLength + stableShpaeLength];
			// The four sides come first so that their positions match the first four color
			// indices.
			System.arraycopy(fixedShapes, 0, totalShapes, 0, stableShpaeLength);
			if(optionalShapeLength > 0){
				for(int loop = 0; loop < optionalShapeLength; loop ++){
					VmlPath path = options[loop];
				    // The center parts go through their own mapping below instead of
				    // makePathInViewSpace, so that they use the square bounds.
				    CoordinateSpace space = shape.getCoordinateSpace();
				    Rectangle rect = new Rectangle(0, 0, (int) width, (int) height);
			        // Center parts are mapped into the square that circumscribes the view
			        // rectangle, while the sides use the plain rectangle.
			        rect = DrawingUtil.getCircumscribedSquare(rect).getBounds();
			        totalShapes[loop + stableShpaeLength] = space.mapShape(path.getMergedFillPath((AutoShape)shape,rect), rect);
				}
			}
			return totalShapes;
		}
	}
}
