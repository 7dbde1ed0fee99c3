/*
 * Builds the shared SelectedShapeContext that describes the formatting common to a shape
 * selection, which the shape-format controls then read. createSelectedShapeContext flattens group
 * shapes through getShape and sorts the leaves into control, picture, textbox and drawing kinds.
 * It then decides whether the selection is mixed and passes createUpdateList flags that choose
 * which property groups to compare. createUpdateList takes the first shape as a baseline, marks
 * every property that a later shape differs on, and maps dash and arrowhead codes to menu resource
 * ids. setFontMaxSize must run first for the font-increase state to be meaningful, and setSelected
 * toggles the selection flag on a list.
 */
package com.tf.thinkdroid.calc.edit.util;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.spreadsheet.doc.CVTextObject;
import com.tf.spreadsheet.doc.format.CellFont;
import com.tf.spreadsheet.doc.text.Strun;
import com.tf.thinkdroid.calc.edit.SelectedShapeContext;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.drawing.util.TypeConverter;

import java.util.ArrayList;
import java.util.Locale;

public final class CalcShapeHelpUtil {
	/**
	 * While this is still -1, font_plus comes out false for any non-negative font size.
	 */
	private static int MAXFONT = -1;
	
    /**
	 * Tests to determine whether the list contains the object.
	 */
	public static boolean contains(IShapeList list, IShape shape) {
		// A ShapeRange is asked directly; other lists count as containing the shape when indexOf
		// finds it, that is, when the result is not -1.
		if (list instanceof ShapeRange) {
			ShapeRange sr = (ShapeRange)list;
			return sr.contains(shape);
		} else {
			int index = list.indexOf(shape);
			return index != -1 ? true : false;
		}
	}
	
	/**
	 * Creates and returns selected shape context.
	 * @param list shape list
	 */
	public static SelectedShapeContext createSelectedShapeContext(IShapeList list, CVBook book) {
		// The size is only a capacity hint, because flattening groups can add more shapes than the
		// list holds.
		ArrayList<IShape> targetList = new ArrayList<IShape>(list.size());
		
        for (int i = 0; i < list.size(); i++) {
            // flatten group shapes into their children
        	getShape(list.get(i), targetList);
        }
        
        int size = targetList.size();
        IShape shape;
        boolean hasCtrlShp = false, hasPic = false, hasDrawingShp = false;
        boolean hasTbShp = false, hasLn = false, hasArw = false, hasFill = false;
        
        for (int i = 0; i < size; i++) {
            shape = targetList.get(i);
            
            // The checks run in order, so each shape counts as exactly one kind. Textbox and
            // drawing shapes also add their arrow, fill and line abilities, and the
            // non-short-circuit & evaluates both isFillOK and isDefined.
            if (shape instanceof CVHostControlShape) {
                hasCtrlShp = true;
            } else if (ShapeTypeUtils.isPictureShape(shape.getShapeType())) {
                hasPic = true;
            } else if (shape.getClientTextbox() != null) {
            	hasArw |= ShapeTypeUtils.canHaveArrow(shape);
                hasFill |= shape.isFillOK() & shape.isDefined(IShape.FILL_FORMAT);
                hasLn |= shape.isStrokeOK() & shape.isDefined(IShape.LINE_FORMAT);
            	hasTbShp = true;
            } else {
            	hasArw |= ShapeTypeUtils.canHaveArrow(shape);
                hasFill |= shape.isFillOK() & shape.isDefined(IShape.FILL_FORMAT);
                hasLn |= shape.isStrokeOK() & shape.isDefined(IShape.LINE_FORMAT);
    			hasDrawingShp = true;
            }
        }

        // A selection is mixed when it has a control shape plus any other kind, or a picture
        // together with a textbox or drawing shape. For example, a picture with a rectangle is
        // mixed, while two pictures are not.
        boolean isMultipleShape = false;
        if (hasCtrlShp) {
            if (hasTbShp || hasDrawingShp || hasPic) {
                isMultipleShape = true;
            }
        } else {
            if ((hasTbShp || hasDrawingShp) && hasPic) {
                isMultipleShape = true;
            }
        }
        
        // When createUpdateList is skipped, only existPicture and isMultipleShape are written
        // here, and the other fields keep whatever this instance already holds.
        SelectedShapeContext context = SelectedShapeContext.getInstance();
        context.existPicture = false;
        // Pictures compare fill and line only. Textbox-only selections also compare font, and
        // compare arrows if any shape can have one. Arrow-capable drawings compare fill and line
        // only where some shape has those formats defined.
        if (!(isMultipleShape || hasCtrlShp)) {
            if (hasPic) {
            	context.existPicture = true;
                context = CalcShapeHelpUtil.createUpdateList(context, targetList, true, true, false, false, book);
            } else {
                if (hasTbShp && !hasDrawingShp) {
    				context = CalcShapeHelpUtil.createUpdateList(context, targetList, true, true, hasArw, true, book);
                } else if (hasArw) {
    				context = CalcShapeHelpUtil.createUpdateList(context, targetList, hasFill, hasLn, true, false, book);
                } else {
    				context = CalcShapeHelpUtil.createUpdateList(context, targetList, true, hasLn, hasArw, false, book);
                }
            }
        }
        
        context.isMultipleShape = isMultipleShape;
        
        return context;
	}
	
	/**
	 * Recursive function.
	 * 
	 * Collects the non-group shapes, descending into group shapes.
	 * @param list target list
	 */
	private static void getShape(IShape shape, ArrayList<IShape> list) {
		// Each group's children are visited depth-first, so nested groups add only their leaf
		// shapes, in child order.
		if (shape instanceof GroupShape) {
			GroupShape gs = (GroupShape)shape;
			ShapeRange sr = gs.getChildren();
			for (int i = 0; i < sr.size(); i++) {
				getShape(sr.get(i), list);
			}
		} else {
			list.add(shape);
		}
	}

	/**
	 * Create update list to modify shape.
	 * @param isFillOK whether fill properties are collected
	 * @param isStrokeOK whether line properties are collected
	 * @param isArrowOK whether arrow properties are collected
	 * @param isFontOK whether font properties are collected
	 * @param book CvBook
	 * @param context SelectedShapeContext to update 
	 * @param shapeList shapes to apply
	 */
    private static SelectedShapeContext createUpdateList(SelectedShapeContext context, ArrayList<IShape> shapeList, boolean isFillOK, boolean isStrokeOK, boolean isArrowOK, boolean isFontOK, CVBook book) {
    	
    	int size = shapeList.size(); 
    	
        // Each *_change flag records that some later shape differs from the baseline value beside
        // it. The value itself comes from the first shape, except that line width and font size
        // keep the minimum seen.
        boolean fill_prop_change = false;
        Integer fill_color = 0;
        boolean ln_prop_change = false;
        Integer ln_color = 0;
        boolean ln_width_change = false;
        double ln_minWidth = 0;
        boolean ln_style1_change = false;
        int ln_style1 = 0; 
        boolean arw_style_change = false;
        int arw_start = 0;
        int arw_end = 0;
        boolean font_bold = false;
        boolean font_italic = false;
        boolean font_strikethrough = false;
        boolean font_underline = false;
        boolean font_superscript = false; 
        boolean font_subscript = false;
        boolean font_size_change = false;
        int font_size = 0;
        boolean font_name_change = false;
        String font_name = null;
        boolean font_color_change = false;
        Integer font_color = 0;
        boolean font_h_align_change = false;
        int font_h_align = -1;
        boolean font_v_align_change = false;
        int font_v_align = -1;
        
       	// The first shape is the baseline that every later shape is compared with, so the list
       	// must hold at least one shape.
       	IShape shape = shapeList.get(0);
        LineFormat lineFormat = null;
        CellFont cf;
        CVTextObject to;
        FillFormat fmt;
        final boolean isPic = ShapeTypeUtils.isPictureShape(shape.getShapeType());
    
        if (isFillOK && shape.isFillOK()) {
            fmt = shape.getFillFormat();
            // && binds tighter than ||, so this reads (!isPic && filled) || (isPic && defined &&
            // filled). A shape that is not filled leaves fill_color at 0.
            if ((!isPic && fmt.isFilled()) || (isPic && shape.isDefined(IShape.FILL_FORMAT)) && fmt.isFilled()) {
                fill_color = (Integer)TypeConverter.convert(fmt.getColor(), fmt.getOpacity(), shape);
            }
        }
        
        boolean draw_ln = false;
        if (isStrokeOK && shape.isStrokeOK()) {
            lineFormat = shape.getLineFormat();
            if ((!isPic ||(isPic && shape.isDefined(IShape.LINE_FORMAT))) && lineFormat.isStroked()) {
                draw_ln = true;
                ln_color = (Integer)TypeConverter.convert(lineFormat.getColor(), lineFormat.getOpacity(), shape);
            }
            // Width and dash style are taken even when the baseline has no visible stroke, so they
            // still seed the comparisons below.
            ln_minWidth = lineFormat.getWidth();
            ln_style1 = lineFormat.getDashStyle();
            if (isArrowOK) {
                arw_start = lineFormat.getStartArrowHead();
                arw_end = lineFormat.getEndArrowHead(); 
            }
        }
        
        // This assigns to and then checks the text in one step. When isFontOK is true the caller
        // has ensured every shape is a textbox, so the cast and the getText call have a textbox to
        // work on.
        if (isFontOK && ((to = (CVTextObject)shape.getClientTextbox()).getText() != null) && (to.getText().length() > 0)) {
            // The font at index 0 is the fallback. The first text run's font index replaces it
            // when the run array is not empty.
            cf = (CellFont)book.getCellFontMgr().get(0);
            
            Strun[] struns = to.getStruns();
            if (struns != null && struns.length > 0) {
                cf = (CellFont)book.getCellFontMgr().get(to.getStruns()[0].m_sFontIndex);
            }

            font_size = (int)cf.getSize(); 
            font_name =  cf.getName();
            font_bold = cf.isBold();
            font_italic = cf.isItalic();
            font_superscript = cf.isSuper();
            font_subscript = cf.isSub();
            font_underline = (cf.getUnderline() != 0) ? true : false;
            font_strikethrough = cf.isStrike();
            font_color = book.getPalette().getRGB(cf.getFontColor());
            font_h_align = to.getAlcH();
            font_v_align = to.getAlcV();
        } else {
            font_size = 0;
            font_name =  null;
            // With no baseline text, the style flags start true so that the &= below yields the
            // AND over later shapes that have text. A null font_name tells the loop to seed the
            // other values from the first such shape.
            font_bold = true;
            font_italic = true;
            font_superscript = true;
            font_subscript = true;
            font_underline = true;
            font_strikethrough = true;
            font_color = 0;
            font_h_align = -1;
            font_v_align = -1;
        }
        
        for (int i = 1; i < size; i++) {
            shape = shapeList.get(i);
            if (isFillOK && shape.isFillOK()) {
                fmt = shape.getFillFormat();
                // Only filled shapes are compared, so a later unfilled shape never marks the fill
                // as mixed.
                if (fmt.isFilled() && fill_color.intValue() != TypeConverter.convert(fmt.getColor(), fmt.getOpacity(), shape)) {
                   fill_prop_change |= true;
                }
            }
        	
        	// This line comparison does not test the isStrokeOK argument. draw_ln becomes true as
        	// soon as any later shape is stroked.
        	if (shape.isStrokeOK()) {
        		lineFormat = shape.getLineFormat();
                if (lineFormat.isStroked()){
                    if (ln_color.intValue() != TypeConverter.convert(lineFormat.getColor(), lineFormat.getOpacity(), shape)) {
                    	ln_prop_change |= true;
                    }
                    draw_ln = true;
                } else {
                    draw_ln |= false; 
                }
                
                // Example: with a baseline of 1.0 and a next width of 0.75, the flag is set and
                // the minimum drops to 0.75. A later 1.0 differs from 0.75, and the flag stays
                // set.
                if (ln_minWidth != lineFormat.getWidth()) {
                    ln_width_change |= true;
                    ln_minWidth = Math.min(ln_minWidth, lineFormat.getWidth());
                }
                
                ln_style1_change |= (ln_style1 != lineFormat.getDashStyle());
                if(isArrowOK){
                    // The end arrowhead is compared only when the start matches, but a difference
                    // in either one marks the arrow style as mixed.
                    if (arw_start != lineFormat.getStartArrowHead()) {
                		 arw_style_change |= true;  
                    } else if(arw_end != lineFormat.getEndArrowHead()) {
                        arw_style_change |= true; 
                    } 
                }
        	}
        	
        	if (isFontOK) {
        		to = (CVTextObject)shape.getClientTextbox();
                // Shapes without text are skipped, so they affect none of the font results.
                if ((to.getText() == null) || (to.getText().length() <= 0)) {
                	continue;
                }
            
                cf = (CellFont)book.getCellFontMgr().get(0);
                Strun[] struns = to.getStruns();
                if (struns != null && struns.length > 0) {
                    cf = (CellFont)book.getCellFontMgr().get(to.getStruns()[0].m_sFontIndex);
                }
                
                // The first shape that has text seeds the font values when the baseline had none.
                if (font_name == null) {
                    font_size = (int)cf.getSize();
                    font_name = cf.getName();
                    font_color = book.getPalette().getRGB(cf.getFontColor());
                    font_h_align = to.getAlcH();
                    font_v_align = to.getAlcV();
                }
                font_size_change |= (font_size != (int)cf.getSize());
                // Example: with a baseline size of 12 and a next size of 10, the flag is set and
                // the size becomes 10, which is shown below as "10+".
                font_size = Math.min((int)cf.getSize(), font_size);
                font_name_change |= !cf.getName().equals(font_name);
                font_bold &= cf.isBold();
                font_italic &= cf.isItalic();
                font_superscript &= cf.isSuper();
                font_subscript &= cf.isSub();
                font_underline &= (cf.getUnderline() != 0);
                font_strikethrough &= cf.isStrike();
                font_color_change |= (book.getPalette().getRGB(cf.getFontColor()) != font_color);
                
                // Once the alignments differ, the value is reset to -1 and the flag stays set, so
                // no alignment button is shown as active.
                font_h_align_change |= (to.getAlcH() != font_h_align);
                font_h_align = font_h_align_change ? -1 : font_h_align;
                font_v_align_change |= (to.getAlcV() != font_v_align);
                font_v_align = font_v_align_change ? -1 : font_v_align;
        	} else {
        		 font_bold = false;
                 font_italic = false;
                 font_superscript = false;
                 font_subscript = false;
                 font_underline = false;
                 font_strikethrough = false; 
                 font_color_change |= false; 
                 font_h_align = -1;
                 font_v_align = -1;
        	}
        }
        
        // A null value tells the UI that the selected shapes have different colors.
        context.fillColor = fill_prop_change ? null : fill_color;
        if (isStrokeOK) {
        	context.lineFillColor = ln_prop_change ? null : ln_color;
            if (draw_ln) {
                // draw_ln is true when at least one shape is stroked. Only then are the thinner
                // and thicker controls enabled, bounded by widths 0 and 32.
                context.line_width_thinner = (ln_minWidth > 0)? true: false;
                context.line_width_thicker = (ln_minWidth < 32)? true: false;
            } else {
                context.line_width_thinner = false;
                context.line_width_thicker = false;
            }

            // Locale.US fixes the decimal point. For example, a minimum width of 0.75 with
            // differing widths gives "0.75+".
            String printout = String.format(Locale.US, "%.2f", ln_minWidth);
            if (ln_width_change) { 
                printout += "+"; // marks differing widths
            }
            context.minLineWidth = printout;
            
            int lineDashStyle = -1;
            if(!ln_style1_change){
	            // The style codes are mapped to menu item ids, and any code not listed gives -1.
	            // For code 2, the end cap of lineFormat picks round or square dots, and lineFormat
	            // holds the format of the last stroke-capable shape read.
	            switch (ln_style1){
	                case 0:
	                	lineDashStyle = R.id.calc_act_format_shape_line_style_solid; break;
	                case 2:
	                	if (lineFormat.getEndCapStyle() == 0) {
                            lineDashStyle = R.id.calc_act_format_shape_line_style_round_dot;
	                	} else {
                            lineDashStyle = R.id.calc_act_format_shape_line_style_square_dot;
	                	}
	                	break;
	                case 6:
	                    lineDashStyle = R.id.calc_act_format_shape_line_style_dash; break;
	                case 7:
	                    lineDashStyle = R.id.calc_act_format_shape_line_style_long_dash; break;
	                case 8:
	                    lineDashStyle = R.id.calc_act_format_shape_line_style_dash_dot; break;
	                case 9:
	                    lineDashStyle = R.id.calc_act_format_shape_line_style_long_dash_dot; break;
	                case 10:
	                    lineDashStyle = R.id.calc_act_format_shape_line_style_long_dash_dot_dot; break;
	                default:
	                	lineDashStyle = -1; break;
	            }
            }
            context.lineDashStyle = lineDashStyle;
        }
        
        if (isArrowOK) {
            // Each supported pair of start and end arrowhead codes maps to one menu item. An
            // unsupported pair, or differing styles, gives -1.
            int lineEndStyle = -1;
            if (!arw_style_change) {
	            switch (arw_start){ 
	                case 0:
	                    switch(arw_end){
	                        case 0:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_01; break;
	                        case 1:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_05; break;
	                        case 5:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_02; break;
	                        default: lineEndStyle = -1; break;
	                    }
	                    break;
	                case 1:
	                    switch(arw_end){
	                        case 0:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_06; break;
	                        case 1:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_07; break;
	                        default: lineEndStyle = -1; break;
	                    }
	                    break;
	                case 3:
	                    switch(arw_end){
	                        case 1:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_08; break;
	                        case 3:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_10; break;
	                        default: lineEndStyle = -1; break;
	                    }
	                    break;
	                case 4: 
	                    switch(arw_end){
	                        case 1:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_09; break;
	                        case 4:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_11; break;
	                        default: lineEndStyle = -1; break;
	                    }
	                    break;
	                case 5:
	                    switch(arw_end){
	                        case 0:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_03; break;
	                        case 5:
	                            lineEndStyle = R.id.calc_act_format_shape_line_end_style_04; break;
	                        default: lineEndStyle = -1; break;
	                    }
	                    break;
	                default:
	                	lineEndStyle = -1; break;
	            }
            }
            context.lineEndStyle = lineEndStyle;
        }
        
        
        if (isFontOK) {
            context.font_bold = font_bold; 
            context.font_italic = font_italic;
            // "-" shows mixed font names, and a null color shows mixed font colors.
            context.fontName = (font_name_change)? "-": font_name;
            context.font_strike =  font_strikethrough;
            context.font_subscript = font_subscript;
            context.font_superscript = font_superscript;
            context.font_underline = font_underline;
            context.font_superscript = font_superscript;
            context.fontColor = font_color_change? null: font_color;
            String printout = (font_size_change) ? font_size + "+" : String.valueOf(font_size); // "+" marks differing sizes
            context.minFontSize =printout; 
            // Size can be lowered only above 1, and raised only below the limit set by
            // setFontMaxSize.
            context.font_minus = (font_size > 1);
            context.font_plus = (font_size < MAXFONT);
            
            boolean h_left = false, h_right = false, h_middle = false;
            if (font_h_align != -1) {
                // Only the three listed alignment codes select a button. Any other value leaves
                // all three buttons off.
                switch(font_h_align) {
                case 8388608: h_left = true; break;
                case 16777216: h_middle= true; break;
                case 33554432: h_right= true; break;
                }
            }
            
            boolean v_top = false, v_center = false, v_bottom = false;
            if (font_v_align != -1) {
                switch(font_v_align) {
                case 0: v_top = true; break;
                case 524288: v_center = true; break;
                case 1048576: v_bottom = true; break;
                }
            }
            context.font_h_align_left = h_left; 
            context.font_h_align_middle = h_middle;
            context.font_h_align_right = h_right;
            context.font_v_align_bottom = v_bottom;
            context.font_v_align_center = v_center;
            context.font_v_align_top = v_top;
            
        }
        // These record which property groups were computed. isLineFillOk follows draw_ln, which is
        // true when at least one shape has a visible stroke.
        context.isFillOK = isFillOK;
        context.isStrokeOK = isStrokeOK;
        context.isFontOK = isFontOK;
        context.isArrowOk = isArrowOK;
        context.isLineFillOk = draw_ln;
    	return context;
    }
    
    /**
     * Set max font size.
     * @param maxFontSize the maximum font size
     */
    public static void setFontMaxSize(int maxFontSize) {
    	// Read by createUpdateList to decide font_plus, so this must be called before contexts are
    	// built.
    	MAXFONT  = maxFontSize;
    }
     
    /**
     * Sets the selected to all the object in list.
     * 
     * @param shps list of shape 
     * @param selected selected
     */
    public static void setSelected(IShapeList shps, boolean selected) {
        // A null list is ignored.
        if (shps == null) {
            return;
        }
        IShape shp;
        int size;
        size = shps.size();
        
        // Only shapes that are not already selected get setSelected(true).
        if (selected) {
            for (int j = 0; j < size; j++) {
            	shp = shps.get(j);
                if (shp.isSelected() == false) {
                    shp.setSelected(true);
                }
            }
        } else {
        	
        	// Iterate over a copy of the list.
        	ArrayList<IShape> temp = new ArrayList<IShape>(shps.size());
        	for(int i=0;i< shps.size();i++){
        		temp.add(shps.get(i));
        	}
        	
        	for(IShape t : temp){
        		 // Only shapes that are currently selected are changed.
        		 if(t.isSelected()){
        			 t.setSelected(false);
        		 }
        	}
        	
        }
    }
}
