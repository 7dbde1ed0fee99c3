/*
 * Stateless static helpers for writing a spreadsheet out as XLSX. They turn internal byte and int
 * codes into the attribute strings of the workbook XML (borders, fills, alignment, sheet state,
 * underline), build A1-style cell references and hex colour strings, and escape control characters
 * for XML text. A group of chart helpers inspects the formats in a chart group to decide whether a
 * data table, floor or axis is written and which variant code a scatter, radar or stock group
 * gets; all of them resolve types through getChartType. The remaining methods convert shape bounds
 * between cell anchors, twips and EMUs.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.common.i18n.TFLocale;
import com.tf.cvcalc.doc.CVRCBounds;
import com.tf.cvcalc.doc.CVShapeBounds;
import com.tf.cvchart.doc.ChartDoc;
import com.tf.cvchart.doc.ChartFormatDoc;
import com.tf.cvchart.doc.ChartGroupDoc;
import com.tf.cvchart.doc.DataFormatDoc;
import com.tf.cvchart.doc.DataTableDoc;
import com.tf.cvchart.doc.SeriesDoc;
import com.tf.cvchart.doc.rec.AreaFormatRec;
import com.tf.cvchart.doc.rec.LineFormatRec;
import com.tf.cvchart.doc.rec.MarkerFormatRec;
import com.tf.cvchart.doc.util.ChartType;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.util.CVUnitConverter;
import com.tf.spreadsheet.doc.util.LocaleMap;

import java.awt.Rectangle;

/**
 * Holds only static methods and no fields, so callers share no state and may call the methods in
 * any order.
 */
public final class XlsxWriteUtil {
	
	/**
     * Returns border style parameter
     */
    public static String borderStyleByteToString(byte style) {
        String ret = null;
        // Any code not listed below falls to the default case and becomes "none", so this method
        // never returns null or an empty string.
        switch (style) {
        case 1:
            ret = "thin";
            break;
            
        case 2:
            ret = "medium";
            break;
            
        case 3:
            ret = "thick";
            break;
            
        case 10:
            ret = "double";
            break;
            
        case 25:
            ret = "dotted";
            break;
            
        case 17:
            ret = "hair";
            break;
            
        case 33:
            ret = "dashed";
            break;
            
        case 49:
            ret = "dashDot";
            break;
            
        case 57:
            ret = "dashDotDot";
            break;
            
        case 66:
            ret = "slantDashDot";
            break;
            
        case 42:
            ret = "mediumDashed";
            break;
            
        case 50:
            ret = "mediumDashDot";
            break;
            
        case 58:
            ret = "mediumDashDotDot";
            break;
            
        default:
        	ret = "none";
            break;
        }
        
        return ret;
    }
    
    public static String getPatternType(byte patternType) {
        // Unlike the border mapping, there is no default case, so an unlisted pattern code returns
        // the empty string rather than "none".
        String ret = "";
        switch (patternType) {
        case 0:
            ret = "none";
            break;
            
        case 1:
            ret = "solid";
            break;
            
        case 19:
            ret = "darkGray";
            break;
            
        case 3:
            ret = "mediumGray";
            break;
            
        case 26:
            ret = "lightGray";
            break;
            
        case 45:
            ret = "darkHorizontal";
            break;
            
        case 37:
            ret = "darkVertical";
            break;
            
        case 20:
            ret = "darkDown";
            break;
            
        case 28:
            ret = "darkUp";
            break;
            
        case 25:
            ret = "darkGrid";
            break;
            
        case 40:
            ret = "darkTrellis";
            break;
            
        case 13:
            ret = "lightHorizontal";
            break;
            
        case 5:
            ret = "lightVertical";
            break;
            
        case 4:
            ret = "lightDown";
            break;
            
        case 12:
            ret = "lightUp";
            break;
            
        case 9:
            ret = "lightGrid";
            break;
            
        case 34:
            ret = "lightTrellis";
            break;
            
        case 18:
            ret = "gray125";
            break;
            
        case 10:
            ret = "gray0625";
            break;
        }
        
        return ret;
    }
    
    public static String getVAlignStr(int vAlign) {
    	String ret = "";
    	// The switch matches the whole int, so a value carrying any extra bits beyond one of these
    	// exact constants returns the empty string.
    	switch (vAlign) {
        case 0:
        	ret = "top";
            break;
            
        case 524288:	
        	ret = "center";
            break;
            
        case 1048576:
        	ret = "bottom";
            break;
            
        case 2097152:
        	ret = "justify";
            break;
            
        case 4194304:
        	ret = "distributed";
            break;		
      }
      return ret;
    }
    
    public static String getHAlignStr(int hAlign) {
    	String ret = "";
    	// The match is exact, as for vertical alignment; an unlisted value, including one with
    	// several of these bits set together, yields the empty string.
    	switch (hAlign) {
    	case 0:
    		ret = "general";
    		break;

    	case 8388608:
    		ret = "left";
    		break;

    	case 16777216:
    		ret = "center";
    		break;

    	case 33554432:
    		ret = "right";
    		break;

    	case 67108864:
    		ret = "fill";
    		break;

    	case 134217728:
    		ret = "justify";
    		break;

    	case 268435456:
    		ret = "centerContinuous";
    		break;

    	case 536870912:
    		ret = "distributed";
    		break;
    	default:
    		break;
    	}
    	return ret;
    }
    
    /**
     * Turns a zero-based row and column into an A1-style reference with bijective base-26 column
     * letters. For example, row 0 and col 27: the loop inserts 'B' (27 % 26 = 1) and sets col to
     * 27 / 26 - 1 = 0, then 'A' is inserted before it, giving "AB1"; row 0 and col 0 give "A1".
     */
    public static String getRangeString(int row, int col) {
        StringBuilder builder = new StringBuilder(15);
        // Always 0 for a new builder; every letter is inserted at the front because the loop
        // produces the least significant letter first.
        int start = builder.length();
        
        // Subtracting 1 after dividing is what makes the letters bijective: after 'Z' (25) comes
        // "AA" rather than "BA".
        for ( ; col >= 26; col = (col / 26) - 1) {
            builder.insert(start, (char)((col % 26) + 65));
        }
        builder.insert(start, (char)(col + 65));
        
        return builder.append(row + 1).toString();
    }
    
    public static String getSheetState(byte visible) {
    	String ret = "";
    	// An unlisted visibility byte yields the empty string.
    	switch (visible) {
    	case 16:
    		ret = "visible";
    		break;

    	case 32:
    		ret = "hidden";
    		break;

    	case 48:
    		ret = "veryHidden";
    		break;
    	}
    	
    	return ret;
    }
    
    public static String getRGB(ABook book, byte colorRef) {
		// toHexString drops leading zeros and is then upper-cased, so the result is not padded to
		// six digits; a palette value of 0xFF gives "FF".
		return Integer.toHexString(book.getPalette().getRGB(colorRef)).toUpperCase();
	}
    
    public static String getUnderlineVal(byte underlineType) {
    	// Codes other than these four return the empty string.
    	String ret = "";
    	if (underlineType == 1) {
			ret = "single";
    	} else if (underlineType == 2) {
    		ret = "double";
    	} else if (underlineType == 33) {
    		ret = "singleAccounting";
    	} else if (underlineType == 34) {
    		ret = "doubleAccounting";
    	}
    	return ret;
    }
    
    /**
     * Determine for output either shape or graphic element from ImageShape. 
     * @param shape ImageShape
     * @return type of shape
     */
    protected static int getRealShapeType(IShape shape) {
        // Listed shape types return 1. Type 75 returns 2 when a blip format is defined and 3
        // otherwise. Every other type returns 0.
        int realShapeType = 0;
        switch(shape.getShapeType()) {
            case 20:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                realShapeType = 1;
                break;
            case 75:
                if (shape.isDefined(IShape.BLIP_FORMAT)) {
                    realShapeType = 2;
                } else {
                    realShapeType = 3;
                }
                break;
            default :
                realShapeType = 0;
                break;                
        }
        return realShapeType;
    }
    
    /**
     * Returns the value for the "editing-language" attribute.
     * @return The value for "editing-language" attribute.
     */
    protected static String getEditingLanguage() {
        // The format is [language]-[country]
        String lang = LocaleMap.getLocaleString(TFLocale.getApplicationLocale()); // language
        // Locale.getCountry returns the country code as stored, usually upper case, so only the
        // language part is lower-cased; an empty country leaves a trailing hyphen.
        String territory = com.tf.common.i18n.TFLocale.getApplicationLocale().getCountry(); // country

        return lang.toLowerCase() + "-" + territory;
    }
    
    /**
     * Builds a six-digit lower-case hex string from the low 24 bits of rgb, red first; for example
     * 0x0A0B0C gives "0a0b0c". Each channel is masked to 0..255 before conversion, so each part
     * has one or two digits and is padded by getHexColorString.
     */
    protected static String getStrColorForRGB(int rgb) {
    	// rgb
        String rgbStr;
        String red = Integer.toHexString((rgb >> 16) & 0xFF);
        String green = Integer.toHexString((rgb >> 8) & 0xFF);
        String blue = Integer.toHexString(rgb & 0xFF);
        rgbStr = getHexColorString(red) + getHexColorString(green) + getHexColorString(blue);
        return rgbStr;
    }
    
    /**
     * Normalises a hex fragment to exactly two characters: empty becomes "00", one digit gets a
     * leading '0', and anything longer keeps only its last two characters.
     */
    private static String getHexColorString(String color) {
    	if (color.length()==0) {
    		color = "00";
		}
		else if (color.length()==1) {
			color = "0" + color;
		}
		else if(color.length()>2) {
			color = color.substring(color.length()-2, color.length());
		}
		return color;
	}

    /**
     * Group type 17 means the group does not fix one type, so the format's own type is used; every
     * chart helper below relies on this resolution.
     */
    protected static byte getChartType(ChartFormatDoc cfd, ChartGroupDoc box) {
		byte ret = box.getChartGroupType();
		if (ret == 17) {
			ret = cfd.type;
		}
		return ret;
	}

	/**
	 * The result ends up equal to line != null in both branches: a missing line format suppresses
	 * the shape properties, and area does not change the outcome.
	 */
	protected static boolean isWritableShpaeProperties(AreaFormatRec area, LineFormatRec line) {
		boolean isWrite = true;
		if (area == null) {
			isWrite = (line != null);
		} else {
			if (line != null) {
				isWrite = true;
			} else {
				isWrite = false;
			}
		}
		return isWrite;
	}
	
	
  	/**
  	 * A null table always returns false. Otherwise the table is writable unless some format in the
  	 * group resolves to one of the listed chart types. A group with an empty format list and a
  	 * non-null table returns true.
  	 */
  	protected static boolean isWritableDataTable(DataTableDoc table, ChartGroupDoc box) {
		boolean ret = false;
		if (table != null) {
			ret = true;
			for (int z = 0; z < box.chartFormatList.size() ; z ++ ) {
				ChartFormatDoc cdf = (ChartFormatDoc) box.chartFormatList.get(z);
				if (getChartType(cdf, box) == 4  
					|| getChartType(cdf, box) == 4  
					|| getChartType(cdf, box) == 5  
					|| getChartType(cdf, box) == 9  
					|| getChartType(cdf, box) == 14  
					|| getChartType(cdf, box) == 8  
					|| getChartType(cdf, box) == 11  ) {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}
	
  	protected static boolean isExsitChartTypeInGroup(byte compairType, ChartGroupDoc group) {
  		boolean ret = false;
  		// Stops at the first format whose resolved type matches; an empty list returns false.
  		for (int i = 0; i < group.chartFormatList.size(); i ++) {
  			ChartFormatDoc chartType = (ChartFormatDoc) group.chartFormatList.get(i);
  			if (getChartType(chartType, group) == compairType) {
  				ret = true;
  				break;
  			}
  		}
  		return ret;
  	}
  	
  	protected static boolean isWritableFloorFor3D(ChartGroupDoc group) {
  		// Defaults to true, so an empty format list allows the floor; any format resolving to type
  		// 4 suppresses it.
  		boolean ret = true;
  		for (int i = 0; i < group.chartFormatList.size(); i ++) {
  			ChartFormatDoc chartType = (ChartFormatDoc) group.chartFormatList.get(i);
  			if (getChartType(chartType, group) == 4 ) {
  				ret = false;
  				break;
  			}
  		}
  		return ret;
  	}
  	
  	// AXIS
  	protected static boolean isWritableAxis(ChartGroupDoc group) {
  		// Axes are written unless some format in the group resolves to type 4 or 15.
  		boolean ret = true;
  		for (int i = 0; i < group.chartFormatList.size(); i ++) {
  			ChartFormatDoc chartFormat = (ChartFormatDoc) group.chartFormatList.get(i);
  			if (getChartType(chartFormat, group) == 4 
  					|| getChartType(chartFormat, group) == 15) {
  				ret = false;
  				break;
  			}
  		}
  		return ret;
  	}
  	
  	protected static boolean hasMarkerStyle(ChartFormatDoc chartFormatDoc) {
		return chartFormatDoc.hasMarkerStyle();
	}
  	
  	/**
  	 * Gets MarkerFormatRec which has been made in chartgroup or datamarkerformat.
  	 * @param chart ChartDoc
  	 * @param chartFormatDoc ChartFormatDoc
  	 * @param seriesDoc SeriesDoc
  	 * @return markerFormatRec MarkerFormatRec
  	 */
	protected static MarkerFormatRec getMarkerFormat(ChartDoc chart, ChartFormatDoc chartFormatDoc, SeriesDoc seriesDoc) {
		MarkerFormatRec markerFormatRec = null;
		
		// Without a marker style nothing is resolved and null is returned, even if marker records
		// exist.
		if (!hasMarkerStyle(chartFormatDoc)) {
			return markerFormatRec;
		}
		
		// The type of MarkerFormatRec which was used by ChartGroupDoc.  
		MarkerFormatRec mFormatInGroup = null;
		if (chartFormatDoc.chartGroupDataFormat != null) {
			mFormatInGroup = chartFormatDoc.chartGroupDataFormat.dataMarkerFormat;
		}
		// The type of MarkerFormatRec which was used by SeriesDoc.  
		MarkerFormatRec mFormatInSeriese = null;
		if (seriesDoc != null) {
			// Assumes seriesFormat is non-null whenever a series is given; only seriesDoc itself
			// is null-checked.
			mFormatInSeriese =  seriesDoc.seriesFormat.dataMarkerFormat;
		}

		boolean checkBox3dRC = ChartType.is3DChart(chart);
		
		// When both series and group markers exist on a 3D chart, neither is returned. Otherwise
		// the series-level marker takes precedence over the group-level one, and null results when
		// neither exists.
		if (mFormatInSeriese != null && mFormatInGroup != null && checkBox3dRC) {
			markerFormatRec = null;
		} else {
			if (mFormatInSeriese != null)  {
				markerFormatRec = mFormatInSeriese;
			} else {
				if (mFormatInGroup != null) {
					markerFormatRec = mFormatInGroup;
				}
			}
		}
		
		return markerFormatRec;
	}

    /**
     * The 3D test looks at the whole chart, not at the format, so it gives the same answer on
     * every pass. The result is true only when the chart is 3D and at least one format does not
     * resolve to type 11. An empty format list returns false.
     */
    protected static boolean is3DChart(ChartDoc chart, ChartGroupDoc group) {
  		boolean check3D = false;
  		for (int i = 0; i < group.chartFormatList.size(); i ++) {
  			ChartFormatDoc chartFormat = (ChartFormatDoc) group.chartFormatList.get(i); 
  			if (ChartType.is3DChart(chart)) {
  				if (getChartType(chartFormat, group) == 11) continue;
  				check3D = true;
  				break;
  			}
  		}
  		
  		return check3D;
  	}
    
    /**
     * Chooses a scatter variant code from the group's data format. With marker type 0, line
     * pattern 5 gives 26, or 28 if smoothed; any other pattern gives 28 if smoothed and 30
     * otherwise. Without a type-0 marker, pattern 5 gives 26, smoothing gives 27, and otherwise
     * 29. A null data format therefore yields 29.
     */
    public static byte getDifferentiateScatterGroup(ChartFormatDoc cfd) {
    	int differFormat = 28 ;
    	DataFormatDoc df = cfd.chartGroupDataFormat;
    	if (df != null && df.dataMarkerFormat != null && df.dataMarkerFormat.markerType ==  0) {
    		if (df != null && df.dataLineFormat != null && df.dataLineFormat.pattern == 5) {
    			if (df != null && df.dataSeriesOption != null && df.dataSeriesOption.isSeriesSmoothedLine()) {
    				differFormat = 28;    			
    			} else {
    				differFormat = 26;
    			}
    		} else {
    			if (df != null && df.dataSeriesOption != null && df.dataSeriesOption.isSeriesSmoothedLine()) {
    				differFormat = 28;
    			} else {
    				differFormat = 30;
    			}
    		}
    	} else {
    		if (df != null && df.dataLineFormat != null && df.dataLineFormat.pattern == 5) {
        		if (df != null && df.dataLineFormat != null && df.dataLineFormat.pattern == 5) {
        			differFormat = 26;    			
        		} else {
        			differFormat = 29;
        		}
        	} else {
        		if (df != null && df.dataSeriesOption != null && df.dataSeriesOption.isSeriesSmoothedLine()) {
        			differFormat = 27;
    			} else {
    				differFormat = 29;
    			}
        	}
    	}
    	
    	return (byte) differFormat;
    }
    
    /**
     * Resolved type 14 gives 41. Type 9 gives 39 when the group data format has a marker record
     * and 40 otherwise. Any other type keeps the default 100.
     */
    public static byte getDifferentiateRadarGroup(ChartFormatDoc chartFormat, ChartGroupDoc group) {
		int differFormat = 100;
		if (getChartType(chartFormat,group) == 14) {
			differFormat = 41;
		} else if (getChartType(chartFormat,group) == 9) {
			differFormat = (chartFormat.chartGroupDataFormat != null)
				&& (chartFormat.chartGroupDataFormat.dataMarkerFormat != null) ? 39
				: 40;
		}
	    return (byte) differFormat;
	}	
    
    /**
     * The result depends on the number of series and the number of groups; the default 99 is
     * returned when no rule applies.
     */
    public static byte getDifferentiateStockGroup(ChartDoc chart, ChartGroupDoc group, ChartFormatDoc cfd) {
		int differFormat = 99;
		int count = chart.getDataSeriesCount();
		// With two groups, the last format of the given group is examined: 4 series with high-low
		// lines give 50, 5 series with up bars give 51. The group's format list must not be empty
		// here, or the index is -1.
		if (chart.listOfCharGroup.size() == 2) { 
			ChartFormatDoc secondChartFormat = group.getChartFormatItemAt(group.chartFormatList.size() - 1);
			if (count == 4) {
				differFormat = (secondChartFormat.hasHighLowLine()) ? 50 : differFormat;
			} else if (count == 5) {
				differFormat = (secondChartFormat.upBar != null) ? 51 : differFormat;
			}
				
		} else {
			// With any other group count, 3 series give 48 when high-low lines exist, and 4 series
			// give 49 when up bars exist. Otherwise the format's type resolved against the first
			// group is returned. Counts other than 3 or 4 keep 99.
			if (count == 3) {
				if (cfd.hasHighLowLine()) {
					differFormat = 48;
				} else {
					differFormat = getChartType(cfd, chart.getChartGroupAt(0));
				}
			} else if (count == 4) {
				if (cfd.upBar != null) {
					differFormat = 49;
				} else if (chart.listOfCharGroup.size() == 2) {
					differFormat = getChartType(cfd, chart.getChartGroupAt(0));
				} else {
					differFormat = getChartType(cfd, chart.getChartGroupAt(0));
				}
			}	
		}		
		return (byte) differFormat;
	}
    
    
    /** 
     * Returns the bounds of shape as a rectangle: anchored shapes in EMU,
     * child shapes relative to the twip unit rectangle that had been sent as argument.
     * twipParentRectangle's x and y have to have absolute value.
     * @category CHART
     */ 
    protected static Rectangle getCurrentBoundsRectangle(Rectangle twipParentRectangle, IShape shape, ASheet sheet) {
    	Rectangle rect = null;
    	// Any bounds type other than these two leaves rect null.
    	if (shape.getBounds() instanceof CVShapeBounds) {
    		CVRCBounds rcBounds =  ((CVShapeBounds)shape.getBounds()).getRcBounds();
    		// Cell anchors become sheet pixel positions at zoom 1.0 and are then converted to
    		// twips, and after that to EMU below.
    		int x1 = CVUnitConverter.pixelToTwip(CVShapeBounds.calcX(0, rcBounds.col1, rcBounds.colOffset1, sheet, 1.0f));
    		int y1 = (int)CVUnitConverter.pixelToTwip((double)CVShapeBounds.calcY(0, rcBounds.row1, rcBounds.rowOffset1, sheet, 1.0f));
    		int x2 = CVUnitConverter.pixelToTwip(CVShapeBounds.calcX(0, rcBounds.col2, rcBounds.colOffset2, sheet, 1.0f));
    		int y2 = (int)CVUnitConverter.pixelToTwip((double)CVShapeBounds.calcY(0, rcBounds.row2, rcBounds.rowOffset2, sheet, 1.0f));
    		
    		// The twip values pass through their decimal string form because the converter takes a
    		// string.
    		long x1Emu = (long)CSS2UnitValue.emu(Double.toString(x1), CSS2UnitValue.Unit.twip);
    		long y1Emu = (long)CSS2UnitValue.emu(Double.toString(y1), CSS2UnitValue.Unit.twip);
    		long x2Emu = (long)CSS2UnitValue.emu(Double.toString(x2), CSS2UnitValue.Unit.twip);
    		long y2Emu = (long)CSS2UnitValue.emu(Double.toString(y2), CSS2UnitValue.Unit.twip);
    		
    		// Width and height are plain differences, so they are negative if the second anchor
    		// lies before the first.
    		rect = new Rectangle((int)x1Emu, (int)y1Emu, (int)(x2Emu - x1Emu), (int)(y2Emu - y1Emu));
    	} else if (shape.getBounds() instanceof ChildBounds) {
    		// Child shapes keep fractions of the parent, so their position is computed in the
    		// parent's twip space and the result stays in twips, not EMU. For example, a parent of
    		// (1000, 2000, 400, 200) with left 0.25 and right 0.75 gives x1 = 1100, x2 = 1300 and
    		// a width of 200.
    		RatioBounds rBounds =  ((ChildBounds)shape.getBounds()).getRatioBounds();
    		int totalParentRect_X =  twipParentRectangle.x;
    		int totalParentRect_Y =  twipParentRectangle.y;
    		int parentRect_W =  twipParentRectangle.width;
    		int parentRect_H =  twipParentRectangle.height;
    		
    		// Adding the parent origin is why the parent rectangle must hold absolute coordinates;
    		// the int casts truncate fractional twips.
    		int x1 = (int) ((parentRect_W * rBounds.getLeft()) + totalParentRect_X) ;
    		int y1 = (int) ((parentRect_H * rBounds.getTop()) + totalParentRect_Y) ;
    		int x2 = (int) ((parentRect_W * rBounds.getRight()) + totalParentRect_X);
    		int y2 = (int) ((parentRect_H * rBounds.getBottom()) + totalParentRect_Y) ;
    		
	    	int width = x2 - x1;
	    	int height =  y2 - y1;
    		
    		rect = new Rectangle(x1, y1, width, height);
    	}
    
    	return rect;
    }
	
	/** 
	 * For shape bounds.
	 * Returns the bounds converted to a twip unit Rectangle.
	 * @category CHART
	 */
    protected static Rectangle toRectangle(CVRCBounds bounds, ASheet sheet) {
        // The same anchor-to-twip conversion as in getCurrentBoundsRectangle, without the EMU
        // step.
        int x1 = CVUnitConverter.pixelToTwip(CVShapeBounds.calcX(0, bounds.col1, bounds.colOffset1, sheet, 1.0f));
        int y1 = (int)CVUnitConverter.pixelToTwip((double)CVShapeBounds.calcY(0, bounds.row1, bounds.rowOffset1, sheet, 1.0f));
        int x2 = CVUnitConverter.pixelToTwip(CVShapeBounds.calcX(0, bounds.col2, bounds.colOffset2, sheet, 1.0f));
        int y2 = (int)CVUnitConverter.pixelToTwip((double)CVShapeBounds.calcY(0, bounds.row2, bounds.rowOffset2, sheet, 1.0f));
        
        // Width and height are taken as absolute values so they are never negative, while x and y
        // stay at the first anchor; x1 = 500 and x2 = 300 give x = 500 and width = 200.
        final int width = (x2 >= x1 ? (x2 - x1) : (x1 - x2)); 
        final int height = (y2 >= y1 ? (y2 - y1) : (y1 - y2));
        
        return new Rectangle(x1, y1, width, height);
    }
    
    /**
     * A null input returns null. Each field is converted separately and rounded to the nearest
     * twip, so x + width may differ by one from the rounded far edge.
     */
    protected static Rectangle getEmuToTwipRectangle(Rectangle rec) {
    	Rectangle ret = null;
    	if (rec != null) {
        	
	    	float x1 = CSS2UnitValue.twip(String.valueOf(rec.x), CSS2UnitValue.Unit.emu);
	    	float y1 = CSS2UnitValue.twip(String.valueOf(rec.y), CSS2UnitValue.Unit.emu);
	    	float width = CSS2UnitValue.twip(String.valueOf(rec.width), CSS2UnitValue.Unit.emu);
	    	float height = CSS2UnitValue.twip(String.valueOf(rec.height), CSS2UnitValue.Unit.emu);
	    	
	    	ret = new Rectangle(Math.round(x1), Math.round(y1), Math.round(width), Math.round(height));
        }
    	
    	return ret;
    }
  
    /**
     * Convert unvisible char to valid xml ( ex : '\1' to '_x0001_')
     */
    protected static String convertUnvisibleChar(String str) {
    	// The builder is created only when the first character that needs escaping is found; if
    	// there is none, the original string instance is returned unchanged. A null input throws
    	// NullPointerException.
    	StringBuilder tmpStr = null;
    	
    	for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // control characters other than tab, CR and LF
            if (c < 0x21 && c != 0x20 && c != 0x0D && c != 0x0A && c != 0x09) {
            	if (tmpStr == null) {
            		tmpStr = new StringBuilder();
                	tmpStr.append(str.substring(0, i));
            	}
            	
            	// ex : str is 'abc\1aa', 
            	tmpStr.append("_x00");	// tmpStr is "abc_x00"
            	// Values from 16 to 32 already give two hex digits, for example 0x1F becomes
            	// "_x001f_"; smaller values get a padding zero, so 0 becomes "_x0000_". Digits are
            	// lower case.
            	if (c > 15 ) {
            		tmpStr.append(Integer.toString(c, 16));
            	} else {
            		tmpStr.append('0');
            		tmpStr.append(Integer.toString(c, 16));	// tmpStr is "abc_x0001"
            	}
            	tmpStr.append("_");	// tmpStr is "abc_x0001_"

            } else if (tmpStr != null) {
            	// Once escaping has begun, every later ordinary character must also be copied,
            	// since the prefix was copied only up to the first escaped character.
            	tmpStr.append(c);
            }
    	}
    	
    	return tmpStr!=null ? tmpStr.toString() : str;
    }
}
