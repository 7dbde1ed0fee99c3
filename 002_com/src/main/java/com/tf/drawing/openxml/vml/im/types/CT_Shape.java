/*
 * Each static method reads one attribute of a VML shape element from SAX Attributes and converts
 * it into a Java value such as an Integer array, Insets, a style map or a Point array. The methods
 * share no state and none needs another to run first, so callers may use any subset in any order.
 * Bad numeric input is handled differently per method: some log and return a fallback, others
 * raise SAXException so the parse fails.
 */
package com.tf.drawing.openxml.vml.im.types;

import com.tf.base.TFLog;
import com.tf.common.openxml.OpenXMLUtil;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.openxml.vml.im.CSS2UnitValue;
import com.tf.drawing.vml.DrawingVmlStyleUtils;

import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Shape Complex Type.<br>
 */

public final class CT_Shape extends ComplexType {
    
    /**
     * Returns the adj property.<br>
     */
    public static Integer[] getAdj(Attributes atts) throws SAXException {

    	String[] segments;
    	Integer[] adj;
    	try {
            // isDefined comes from ComplexType; when it reports the attribute as absent the result
            // is null, not an empty array.
            if (CT_Shape.isDefined(null, "adj", atts)) {
                
                String adjstr = atts.getValue("adj");
                if (adjstr == null) {
                    // A defined attribute whose value is still null yields a one-slot array
                    // holding null, as does a null split result below.
                    adj = new Integer[1];
                } else {
                    segments = DrawingVmlStyleUtils.getStringArray(adjstr, ",");
                    if (segments == null) {
                        adj = new Integer[1];
                    } else {
                        // One slot per comma segment keeps each adjust value at its position:
                        // "100,,200" gives {100, null, 200}.
                        adj = new Integer[segments.length];
                        for (int i = 0; i < adj.length; ++i) {
                            // empty segments stay null
                            if (segments[i].length() == 0) {
                                continue;
                            }
                            adj[i] = Integer.parseInt(segments[i]);
                        }
                    }
                }
            } else {
                adj = null;
            }
        } catch (NumberFormatException e) {
            // A single bad segment discards the whole array, so the caller gets null exactly as if
            // the attribute were absent.
            TFLog.warn(TFLog.Category.DRAWING, e.getMessage(), e);
            adj = null;
        }
    	
        return adj;
    } 

    /**
     * Returns the inset property.<br>
     */
    public static Insets getInset(Attributes atts) throws SAXException {
        String insetstr = atts.getValue("inset");
        // Defaults follow java.awt.Insets constructor order (top, left, bottom, right): top and
        // bottom 72, left and right 144. Each one stays unless the matching entry below is present
        // and non-empty.
        Insets insets = new Insets(72, 144, 72, 144);
        // Spaces become commas so space- and comma-separated lists parse alike. Only the first row
        // strAry[0] is read, and its entries go in the order left, top, right, bottom. Example:
        // "10pt,,10pt" sets left and right through CSS2UnitValue.twip and keeps the default top
        // and bottom.
        String replacedStr = insetstr.replaceAll(" ", ",");
        String[][] strAry = OpenXMLUtil.parseDelimitedString(replacedStr, ",", ";");
        if (strAry != null && strAry.length > 0 && strAry[0].length > 0) {
            if (strAry[0].length > 0 && strAry[0][0].length() > 0) {
                insets.left =
                    Math.round(CSS2UnitValue.twip(strAry[0][0], CSS2UnitValue.Unit.pt));
            }
            if (strAry[0].length > 1 && strAry[0][1].length() > 0) {
                insets.top =
                    Math.round(CSS2UnitValue.twip(strAry[0][1], CSS2UnitValue.Unit.pt));
            }
            if (strAry[0].length > 2 && strAry[0][2].length() > 0) {
                insets.right =
                    Math.round(CSS2UnitValue.twip(strAry[0][2], CSS2UnitValue.Unit.pt));
            }
            if (strAry[0].length > 3 && strAry[0][3].length() > 0) {
                insets.bottom =
                    Math.round(CSS2UnitValue.twip(strAry[0][3], CSS2UnitValue.Unit.pt));
            }
        }
        return insets;
    }

    /**
     * Returns the insetmode property.<br>
     */
    public static ST_InsetMode getInsetmode(Attributes atts) throws SAXException {
        // The lookup is by namespace URI, so only an insetmode attribute in that Office namespace
        // is read, not an unprefixed one.
        String insetmodestr = atts.getValue("urn:schemas-microsoft-com:office:office", "insetmode");
        return ST_InsetMode.constant(insetmodestr);
    }

    /**
     * Returns the strokeweight property.<br>
     */
    public static double getStrokeweight(Attributes atts) throws SAXException {
        String strokeweightstr = atts.getValue("strokeweight");
        try {
			return CSS2UnitValue.point(strokeweightstr, CSS2UnitValue.Unit.emu);
		} catch (NumberFormatException e) {
			// An unparsable stroke weight does not fail the parse; it is logged at info level and
			// replaced by 1.0.
			TFLog.info(TFLog.Category.DRAWING, e.getMessage(), e);
			return 1.0;
		}
    }

    /**
     * Returns the style property.<br>
     */
    public static HashMap<String,String> getStyle(Attributes atts) throws SAXException {
        // The result is a map even when the style attribute is missing; it is empty in that case,
        // never null.
        HashMap<String,String> m = new HashMap<String,String>();
        String v = atts.getValue("style");
        
        if (v != null) {
        	// Declarations split on ';' and each is cut at its first ':', so a value may contain
        	// further colons. A token with no ':' or starting with ':' is dropped. Keys are
        	// lowercased and trimmed, values trimmed, and a repeated key keeps its last value.
        	// Example: "Position: absolute;z-index:2" gives {position=absolute, z-index=2}.
        	StringTokenizer sttk = new StringTokenizer(v, ";");
        	
        	while(sttk.hasMoreTokens()) {
        		String token = sttk.nextToken();
        		
        		int separated = token.indexOf(":");
        		
        		if (separated > 0) {
	        		String key = token.substring(0, separated).toLowerCase().trim();
	        		String val = token.substring(separated + 1).trim();
	        		// One pair of matching outer single or double quotes is stripped, so 'a b'
	        		// becomes a b.
	        		if ((val.startsWith("\"") && val.endsWith("\"")) || (val.startsWith("'") && val.endsWith("'"))) {
	        			val = val.substring(1, val.length() - 1);
	        		}
	        		m.put(key, val);
        		}
        	}
        }
        
        return m;
    }

    /**
     * Returns the points property.<br>
     */
    public static Point[] getPoints(Attributes atts) throws SAXException {
        String pointsstr = atts.getValue("points");
        // There are two types for points property.
        // One has whitespace separators, the other has comma separators.
        // To accept the both, replacing whitespace with comma for normalization.
        String[] pointstrs = OpenXMLUtil.parseDelimitedString(pointsstr.replace(' ', ','), ",");
        // A null split result or an odd token count (an x with no y) fails the parse with
        // SAXException.
        if (pointstrs == null || pointstrs.length % 2 != 0) {
            throw new SAXException("invalid points : " + pointsstr);
        }
        
        // Tokens i and i+1 form one Point, each converted by CSS2UnitValue.twip with Unit.twip and
        // rounded; an empty token counts as 0. Example: "10,20 30,40" normalises to four tokens
        // and yields two points.
        Point points[] = new Point[pointstrs.length / 2];
        int i = 0;
        int j = 0;
        if (pointstrs != null) {
            try {
                for (; i < pointstrs.length; ) {
                     
                    int x = pointstrs[i].equals("") ? 0 : Math.round(CSS2UnitValue.twip(pointstrs[i], CSS2UnitValue.Unit.twip));
                    int y = pointstrs[i + 1].equals("") ? 0 : Math.round(CSS2UnitValue.twip(pointstrs[i + 1], CSS2UnitValue.Unit.twip));
                    points[j++] = new Point(x, y);
                    i += 2;
                }
            } catch (NumberFormatException e) {
                // The message names token i, the x of the pair being read.
                throw new SAXException("number format exception : " + pointstrs[i]);
            }
        }
        return points;
    }

    /**
     * Returns the wrapcoords property.<br>
     */
    public static Point[] getWrapcoords(Attributes atts) throws SAXException {
        String wrapcoordsstr = atts.getValue("wrapcoords");
        // There are two types for wrapcoords property.
        // One has whitespace separators, the other has comma separators.
        // To accept the both, replacing comma with whitespace for normalization.
        String wrapcoordsstrs[] = OpenXMLUtil.parseDelimitedString(wrapcoordsstr.replace(',', ' '), " ");
        if (wrapcoordsstrs == null || wrapcoordsstrs.length % 2 != 0) {
            throw new SAXException("invalid wrapcoords : " + wrapcoordsstr);
        }
        
        Point wrapcoords[] = new Point[wrapcoordsstrs.length / 2];
        int i = 0;
        int j = 0;
        if (wrapcoordsstrs != null) {
            try {
                for (; i < wrapcoordsstrs.length; ) {
                     
                    int x = wrapcoordsstrs[i].equals("") ? 0 : Integer.parseInt(wrapcoordsstrs[i]);
                    int y = wrapcoordsstrs[i + 1].equals("") ? 0 : Integer.parseInt(wrapcoordsstrs[i + 1]);
                    wrapcoords[j++] = new Point(x, y);
                    i += 2;
                }
            } catch (NumberFormatException e) {
                // A non-integer token is rethrown as SAXException naming the x token of the
                // current pair.
                throw new SAXException("number format exception : " + wrapcoordsstrs[i]);
            }
        }
        return wrapcoords;
    }
}
