/*
 * Models one PDF page annotation: it is created either from user input through the first
 * createInstance or from a parsed annotation dictionary through the second, and each factory picks
 * a subclass from its own numeric type codes. The annotation keeps its rectangle in two forms:
 * userRect in page user space, held as integers scaled by 100, and devRect in device pixels. It
 * converts between them with the page CTM from the parent list's CpdfRender. Render objects are
 * built lazily through subclass hooks (getDevRects and the three-argument createRenderObjs), and
 * only once that CTM exists. The state bits new, dirty and deleted track edits, and write
 * serializes the annotation back as an indirect PDF object.
 */
package com.tf.thinkdroid.pdf.cpdf;

import android.graphics.Path;

import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.PDFArray;
import com.tf.thinkdroid.pdf.pdf.PDFDict;
import com.tf.thinkdroid.pdf.pdf.PDFRef;
import com.tf.thinkdroid.pdf.pdf.PDFString;
import com.tf.thinkdroid.pdf.pdf.XRef;
import com.tf.thinkdroid.pdf.render.GroupObj;
import com.tf.thinkdroid.pdf.render.PathObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.XYPoint;
import com.tf.thinkdroid.pdf.render.XYRect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

public class PdfAnnot {

	// Pointer references
	public 	PdfAnnotList			annotList; 	// Parent annotation list object

	// Annotation attributes
	protected PDFRef				ref;
	/**
	 * Built from ref's object and generation numbers; writeDictEntries needs it to write the /M,
	 * /NM and /Contents strings, and setRef replaces both fields together.
	 */
	protected XRef                  xref;
	protected EncryptionContext     ectx;

	/**
	 * In the creation path this comes from getSubtype(type), which is 0 in this class; in the
	 * dictionary path it is the code mapped from /Subtype. isMarkup tests it.
	 */
	protected int					subtype;

	protected int					type;			// MARKUP, FREETEXT, ETC.
	public String					subject;
	public String					contents;
	protected int					opacity; 		// 0 (transparent) to max of 100 (opaque)
	protected long  				modifiedDate;
	protected long  				creationDate;
	protected String 				author;
	/**
	 * Stamped onto every render object that createRenderObjs collects; the dictionary constructor
	 * starts it at the object number of ref.
	 */
	protected int 					groupNum;
	protected int 					rotate;
	protected int 					pageNum;
	/**
	 * Holds hundredths of a unit, as parseRect stores them, so a coordinate of 10.5 is kept as
	 * 1050.
	 */
	protected XYRect				userRect; 		// PDF user space
	protected PdfColor				color;
	protected PDFRef				parentRef;
	protected PDFRef				popupRef;
	protected String				annotName;
	protected int					flags;
	protected int					state;		// NEW, DIRTY, DELETED
	protected float                 borderWidth;
	protected int					borderStyle;

	// Rendering info
	private XYRect					devRect;
	/**
	 * Acts as a cache: getRenderObjs rebuilds it only when it is empty, and createRenderObjs swaps
	 * in a new vector instead of filling this one.
	 */
	protected Vector<RenderObj> 	renderObjs = new Vector<RenderObj>();

	//--------------------------------------------------------------------------
	// CONSTRUCTORS
	//--------------------------------------------------------------------------
	
	protected PdfAnnot(int theType, String theSubject, Vector<XYRect> m_OrigPoint, int rotate, int pageNum, String theAuthor, int theColor, float theBorderWidth , PdfAnnotList parent) {
		
		this.annotList = parent;
		
		this.type = theType;
		// getSubtype and the calcBoundingRect call below are overridable and run before any
		// subclass constructor body, so an override sees the subclass's own fields still at their
		// default values.
		this.subtype = getSubtype(this.type); // need to set subtype for creating renderObjects later
		this.subject = theSubject;
		this.author = theAuthor;
		this.contents = "";
		this.color = new PdfColor(theColor);
		this.opacity =  100;
		this.borderWidth = theBorderWidth;
		this.rotate = rotate;
		this.pageNum = pageNum;		
		//calc devRect
		XYRect rect = calcBoundingRect( m_OrigPoint, theBorderWidth);		
		// Setting devRect here lets getDevRect and getUserRect work from the input points without
		// waiting for a CTM.
		assignDevRect(rect);		
		
		this.creationDate = System.currentTimeMillis();
		this.modifiedDate = System.currentTimeMillis();
		this.flags = 4; // print
		this.state = 3; // dirty | new
	}
	
	/**
	 * Builds an integer box around the segment (x1,y1)-(x2,y2), padded by extent on every side,
	 * whichever end is smaller. Example: x1=10, x2=20, extent=2 gives x=8 and
	 * width=(int)(10+1+0.5+4)=15.
	 */
	protected static XYRect createClipBox(float x1, float y1, float x2, float y2,float extent){
		XYRect clipBox = new XYRect();
		// Set x & width
		if (x1 < x2){
			clipBox.x = (int)(x1 - extent);
			clipBox.width = (int)(x2 - x1 + 1 + 0.5f + (extent * 2));
		}else{
			clipBox.x = (int)(x2 - extent);
			clipBox.width = (int)(x1 - x2 + 1 + 0.5f + (extent * 2));
		}
		// Set y & height
		if (y1 < y2){
			clipBox.y = (int)(y1 - extent);
			clipBox.height = (int)(y2 - y1 + 1 + 0.5f + (extent * 2));
		}else{
			clipBox.y = (int)(y2 - extent);
			clipBox.height = (int)(y1 - y2 + 1 + 0.5f + (extent * 2));
		}
		return clipBox;
	}
	
	public static PdfAnnot createInstance(int type, String theSubject, String theAuthor, Vector<XYRect> m_OrigPoint,Vector<Integer> seldWordsRange, 	int pageNum, int theColor, int theStrikeThrughWidth, float useBoxWidth, float theBorderWidth , PdfAnnotList parent) {
		// Factory method to create an annotation by type
		PdfAnnot annot = null;
		
		int rotate = 0;
		// Any exception from the rotation lookup leaves rotation at 0, so creation still goes
		// ahead.
		try{
			rotate = parent.getPdfRender().getPageRotation(pageNum);
		}
		catch(Exception e){
			rotate = 0;			
		}
		// These type codes differ from the ones used by the dictionary factory: here 2 makes a
		// highlight, while there 9 does. The default branch builds a plain PdfAnnot and passes
		// color 0 instead of theColor.
		switch (type) {
			case 1:
				annot = new PdfTextAnnot( type,  theSubject, m_OrigPoint, rotate, pageNum,  theAuthor,  theColor, 0.0f, parent);
				break;
			case 2:
				annot = new PdfHighlightAnnot( type,  theSubject, m_OrigPoint, seldWordsRange, rotate, pageNum,  theAuthor,  theColor,  0.0f, parent);
				break;
			case 3:
				annot = new PdfTextMarkupAnnot(type, theSubject, m_OrigPoint, seldWordsRange, rotate, pageNum, theAuthor, theColor,  0.0f, parent);
				break;
			case 4:
				annot = new PdfTextMarkupAnnot(type, theSubject, m_OrigPoint,seldWordsRange, rotate, pageNum, theAuthor, theColor,  0.0f,parent);
				break;
			case 7:
				annot = new PdfTextBoxAnnot(type, theSubject, m_OrigPoint, rotate, pageNum, theAuthor, theStrikeThrughWidth,  theColor,  useBoxWidth, theBorderWidth, parent);
				break;

			case 10:
			case 11:
				
				annot = new PdfLineAnnot(type, theSubject, m_OrigPoint, rotate, pageNum, theAuthor,  theColor,  theBorderWidth, parent);
				break;

			case 12:
			case 13:
				annot = new PdfDrawingAnnot(type, theSubject, m_OrigPoint, rotate, pageNum, theAuthor,  theColor,  theBorderWidth, parent);
				break;

			case 18:
				annot = new PdfInkAnnot(type, theSubject, m_OrigPoint, rotate, pageNum, theAuthor,  theColor,  theBorderWidth, parent);
				break;
				
			default:				
				annot = new PdfAnnot(type, theSubject, m_OrigPoint, rotate, pageNum, theAuthor,  0, theBorderWidth, parent);				
				break;
		}
		return annot;
		
	}
	
	
	/**
	 * parseRect throws when /Rect is not a four-element array, so a dictionary without a usable
	 * rectangle fails to construct at all.
	 */
	protected PdfAnnot(int theType, PDFDict dict, PDFRef pdfRef, int rotate, int pageNum, PdfAnnotList parent)
			throws Exception {
		
		this.annotList = parent;
		this.ref = pdfRef;
		this.xref = dict.getXRef();
		this.ectx = new EncryptionContext(xref, pdfRef.num, pdfRef.gen);
		this.subtype = theType;
		this.rotate = rotate;
		this.pageNum = pageNum;
		this.opacity = 100;

		// A state of 0 means the loaded annotation counts as neither new nor dirty. With type 0,
		// isDisplayable returns false unless a subclass assigns type.
		this.state = 0;
		this.type = 0;
		this.groupNum = pdfRef.num;

		// contents string
		Object pdfObj = dict.lookup("/Contents");
		if (pdfObj instanceof PDFString) {
			contents = ((PDFString) pdfObj).str;
			contents = PdfUtils.decodeText(contents); // cvt to/from UTF16
			// BE
		} else {
			contents =""; // dummy string
		}		
		
		pdfObj = dict.lookup("/M");
		if (pdfObj instanceof PDFString){
			// pdfDateToLong throws if the year is missing or holds non-digits. That
			// exception escapes this constructor.
			modifiedDate = pdfDateToLong(((PDFString) pdfObj).str);
		}

		pdfObj = dict.lookup("/Subj");
		if (pdfObj instanceof PDFString) {
			subject = ((PDFString) pdfObj).str;
			subject = PdfUtils.decodeText(subject); // cvt to/from UTF16 BE
		}

		userRect = parseRect(dict, "/Rect");
		// Without a CTM, devRect stays null and getDevRect derives it later from userRect.
		if(annotList.getPdfRender().hasCTM(pageNum))
		{
			XYRect rect = makeScalarRect(userToDevRect(userRect));
				assignDevRect(rect);
		}
		
		// color
		pdfObj = dict.lookup("/C");
		if (pdfObj instanceof PDFArray) {
			PDFArray cArray = (PDFArray) pdfObj;
			double c0, c1, c2;
			pdfObj = cArray.get(0);
			if (pdfObj instanceof Number) {
				c0 = ((Number) pdfObj).doubleValue();
			} else {
				c0 = 0.0;
			}
			pdfObj = cArray.get(1);
			if (pdfObj instanceof Number) {
				c1 = ((Number) pdfObj).doubleValue();
			} else {
				c1 = 0.0;
			}
			pdfObj = cArray.get(2);
			if (pdfObj instanceof Number) {
				c2 = ((Number) pdfObj).doubleValue();
			} else {
				c2 = 0.0;
			}

			int nComponents = cArray.v.size();

			if (nComponents == 3) { // RGB
				color = new PdfColor(c0, c1, c2);
			} else if (nComponents == 1) { // gray
				color = new PdfColor(c0, c0, c0);
			}
		}
		if (color == null) { // default = black
			color = new PdfColor(0);
		}

		// lookupNF keeps the entry as an unresolved reference, so /P and /Popup can be written
		// back as references by writeDictEntries.
		pdfObj = dict.lookupNF("/P");
		if (pdfObj instanceof PDFRef) {
			parentRef = (PDFRef) pdfObj;
		}

		pdfObj = dict.lookupNF("/Popup");
		if (pdfObj instanceof PDFRef) {
			popupRef = (PDFRef) pdfObj;
		}

		pdfObj = dict.lookup("/NM");
		if (pdfObj instanceof PDFString) {
			annotName = ((PDFString) pdfObj).str;
		}

		pdfObj = dict.lookup("/F");
		if (pdfObj instanceof Integer) {
			flags = ((Integer) pdfObj).intValue();
		}

		// borders are all sorts of junk
		// Case 1: no-dash-simple rectangle
		// Case 2: Solid line rectangle of a color => "/Border [ Hr Vr width
		// ]""
		// Case 3: int with dash rectangle => "/Border [ Hr Vr width [dashArray]
		// ]"
		// Case 4: complex dash border => "/BS << ... >>"
		// for now, hardcode the width and assume solid
		borderWidth = 1.0f;
		// A /BS dictionary takes priority over /Border. Within /BS, the dashed style /D and any
		// unrecognised name both map to solid.
		borderStyle = 1; // solid
		pdfObj = dict.lookup("/BS");
		if (pdfObj instanceof PDFDict) {
			PDFDict bsDict = (PDFDict) pdfObj;

			Object tmp;
			tmp = bsDict.lookup("/W");
			if (tmp instanceof Number) {
				borderWidth = (float) ((Number) tmp).doubleValue();
			}

			tmp = bsDict.lookup("/S");
			if (tmp instanceof String) {
				String bs = (String) tmp;
				if (bs.equals("/S") || bs.equals("/D")) {
					borderStyle = 1; // solid
				} else if (bs.equals("/B")) {
					borderStyle = 3; // beveled
				} else if (bs.equals("/I")) {
					borderStyle = 4; // inset
				} else if (bs.equals("/U")) {
					borderStyle = 5; // underlined
				} else {
					borderStyle = 1; // solid
				}
			}
		} else {		
			pdfObj = dict.lookup("/Border");
			if (pdfObj instanceof PDFArray) {
				PDFArray borderArray = (PDFArray) pdfObj;

				// Example: /Border [0 0 2] gives width 2.0. A fourth element that is not an array,
				// as in [0 0 2 5], forces the width to 0.
				if (borderArray.v.size() >= 3) {
					pdfObj = borderArray.get(2);
					if (pdfObj instanceof Number) {
						borderWidth = (float) ((Number) pdfObj).doubleValue();
					}

					if (borderArray.v.size() >= 4) {
						if (!(borderArray.get(3) instanceof PDFArray)) {
							borderWidth = 0.0f;
						}
					}
				}
			}
		}
	}

	/**
	 * Maps the /Subtype name to a code and builds the matching subclass. Codes without their own
	 * case, such as 2, 16 or 17, become a plain PdfAnnot.
	 */
	public static PdfAnnot createInstance(PDFDict dict, PDFRef pdfRef, int rotate, int pageNum, PdfAnnotList parent)
	throws Exception {

	// Factory method to create an annotation instance by type
	PdfAnnot annot;
	Object pdfObj;
	
	// get annot type
	int theType = 0;
	pdfObj = dict.lookup("/Subtype");
	// These are prefix tests tried in order, so the first prefix that matches wins. A missing or
	// unmatched /Subtype keeps theType at 0.
	if (pdfObj instanceof String){
		String annotType = (String)pdfObj;
		if(annotType.startsWith("/")){
			if(annotType.startsWith("/Text"))										 	theType = 1;   			
			else if (annotType.startsWith("/Link"))								   	theType = 2;			
			else if (annotType.startsWith("/FreeText"))								theType = 3;			
			else if (annotType.startsWith("/Line"))								  	theType = 4;   			
			else if (annotType.startsWith("/Square"))							   	theType = 5;			
			else if (annotType.startsWith("/Circle"))							   	theType = 6;			
			else if (annotType.startsWith("/Polygon"))							 	theType = 7;			
			else if (annotType.startsWith("/PolyLine"))							theType = 8;   			
			else if (annotType.startsWith("/Highlight"))						   	theType = 9;			
			else if (annotType.startsWith("/Underline"))						   	theType = 10;			
			else if (annotType.startsWith("/Squiggly"))						 	theType = 11;			
			else if (annotType.startsWith("/StrikeOut"))							theType = 12;			
			else if (annotType.startsWith("/Popup"))								theType = 16;			
			else if (annotType.startsWith("/Stamp"))								theType = 13;			
			else if (annotType.startsWith("/Caret"))							   	theType = 14;			
			else if (annotType.startsWith("/Ink"))								  	theType = 15;			
			else if (annotType.startsWith("/FileAttachment"))					  	theType = 17;			
			else if (annotType.startsWith("/Sound"))							   	theType = 18;			
			else if (annotType.startsWith("/Movie"))							   	theType = 19;   			
			else if (annotType.startsWith("/Widget"))							  	theType = 20;   			
			else if (annotType.startsWith("/Screen"))							  	theType = 21;   			
			else if (annotType.startsWith("/PrinterMark"))						 	theType = 22;   			
			else if (annotType.startsWith("/TrapNet"))							 	theType = 23;   			
			else if (annotType.startsWith("/Watermark"))						   	theType = 24;   			
			else if (annotType.startsWith("/Redact"))							  	theType = 26;   			
			else if (annotType.startsWith("/3D"))								  	theType = 25;   			
		}
	}	
	

	switch (theType) {
	case 1:
		annot = new PdfTextAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 3:
		annot = new PdfTextBoxAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 4:
		annot = new PdfLineAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 5:
	case 6:
	case 7:
	case 8:
		annot = new PdfDrawingAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 9:
		annot = new PdfHighlightAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 10:
	case 11:
	case 12:
		annot = new PdfTextMarkupAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 15:
		annot = new PdfInkAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 13:
	case 14:
		annot = new PdfMarkupAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	case 20:
		annot = new PdfWidgetAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	default:
		annot = new PdfAnnot(theType, dict, pdfRef, rotate, pageNum, parent);
		break;
	}
	return annot;
}

	/**
	 * Cuts the Float.toString text at maxDecimals digits after the point, or earlier at the first
	 * run of two zeros. Example: "3.1004" with 4 gives endIdx=6; at i=4 zeroLen reaches 2, i
	 * becomes 5 and the loop breaks, strLen=5-2=3, and the result is "3.1".
	 */
	protected static String fltToFloatString(float val, int maxDecimals) {
		String numStr = Float.toString(val);
		int strLen = numStr.length();
		int firstDig = numStr.indexOf('.') + 1;
		int zeroLen = 0;
		int endIdx = Math.min(strLen, firstDig + maxDecimals);

		int i;
		for (i = firstDig; i < endIdx; i++) {
			if (numStr.charAt(i) == '0') {
				if (++zeroLen == 2) {
					i++; // so zeroLen decrement nulls out last '0'
					break;
				}
			} else
				zeroLen = 0;
		}
		// When nothing is left after the point, one digit is kept. "2.0" ends with strLen=2, which
		// equals firstDig, so strLen rises to 3 and the result stays "2.0".
		strLen = i - zeroLen;
		if (strLen == firstDig)
			strLen++;

		return numStr.substring(0, strLen);
	}

	/**
	 * Same as fltToFloatString but drops a trailing ".0", so 2.0f becomes "2" while 2.5f stays
	 * "2.5".
	 */
	protected static String fltToNumberString(float val, int maxDecimals) {
		String floatStr = fltToFloatString(val, maxDecimals);
		return floatStr.endsWith(".0") ? floatStr.substring(0, floatStr
				.indexOf('.')) : floatStr;
	}

	/**
	 * Treats fp as a fixed-point value divided by fpScale. Example: 1234 with scale 100 gives
	 * 12.34f and then "12.34"; fp equal to fpScale returns "1.0" directly.
	 */
	protected static String intToFloatString(int fp, int decimalPlaces,
			int fpScale) {
		if (fp == fpScale) {
			return "1.0";
		}
		return fltToFloatString((float) fp / (float) fpScale, decimalPlaces);
	}

	/**
	 * Formats the value as hundredths to 4 places and then removes a ".0" ending, so 1200 gives
	 * "12" and 1250 gives "12.5".
	 */
	protected static String intToNumberString(int fp, int decimalPlaces,
			int fpScale) {
		String ins = intToFloatString(fp, 4 /* LOCAL_DECIMAL_PLACES */,
				100 /* LOCAL_FP_SCALE */);
		return ins.endsWith(".0") ? ins.substring(0, ins.indexOf('.')) : ins;
	}

	/**
	 * Always returns a new rectangle with non-negative width and height, moving the origin to the
	 * lower edge. Example: x=10 with width=-4 becomes x=6 with width=4.
	 */
	public static XYRect makeScalarRect(XYRect rect) {
		XYRect newRect;
		if (rect.width >= 0 && rect.height >= 0) {
			newRect = new XYRect(rect);
		} else {
			newRect = new XYRect();
			if (rect.width >= 0) {
				newRect.x = rect.x;
				newRect.width = rect.width;
			} else {
				newRect.x = rect.x + rect.width;
				newRect.width = -rect.width;
			}

			if (rect.height >= 0) {
				newRect.y = rect.y;
				newRect.height = rect.height;
			} else {
				newRect.y = rect.y + rect.height;
				newRect.height = -rect.height;
			}
		}
		return newRect;
	}

	/**
	 * Expects the PDF date form "D:YYYYMMDDHHmmSS". Fields after the year may be omitted and
	 * default to January 1, 00:00:00. Any timezone suffix is ignored, so the time is read in the
	 * local zone. The month is made zero-based for GregorianCalendar.
	 */
	public static long pdfDateToLong(String pdfDate) {
		int year, month, date, hours, minutes, seconds;
		// end finishes just past the last digit that follows the two-character prefix, and each
		// later field is parsed only if the digits reach it. A string holding only year and month
		// digits gives end=8, so the day defaults to 1.
		int end = 2;
		while (end < pdfDate.length() && Character.isDigit(pdfDate.charAt(end))) {
			end++;
		}
		year = Integer.parseInt(pdfDate.substring(2, 6));
		month = (end >= 8 ? Integer.parseInt(pdfDate.substring(6, 8)) : 1) - 1;
		date = end >= 10 ? Integer.parseInt(pdfDate.substring(8, 10)) : 1;
		hours = end >= 12 ? Integer.parseInt(pdfDate.substring(10, 12)) : 0;
		minutes = end >= 14 ? Integer.parseInt(pdfDate.substring(12, 14)) : 0;
		seconds = end >= 16 ? Integer.parseInt(pdfDate.substring(14, 16)) : 0;
		GregorianCalendar gc = new GregorianCalendar(year,
				month, date, hours, minutes, seconds);
		return gc.getTimeInMillis();
	}

	/**
	 * Walks GroupObj children recursively so nested objects are recoloured too. DebugPathObj
	 * outlines are skipped and keep their own colour and opacity.
	 */
	private void updateRenderObjsColor(Vector<RenderObj> renderObjs, int color,
			double fillOpacity) {
		Iterator<RenderObj> it = renderObjs.iterator();
		while (it.hasNext()) {
			RenderObj robj = it.next();
			if (robj instanceof GroupObj) {
				Vector<RenderObj> childRenderObjs = ((GroupObj) robj).objs;
				updateRenderObjsColor(childRenderObjs, color, fillOpacity);
			} else if (!(robj instanceof DebugPathObj)) {
				robj.color = color;
				robj.setFillOpacity(fillOpacity);
			}
		}
	}
//--------------------------------------------------------------------------
// METHODS
//--------------------------------------------------------------------------
	public void addRenderObj(RenderObj robj) {
		renderObjs.addElement(robj);
	}

	public final void assignDevRect(XYRect rect) {
		devRect = new XYRect(rect);
	}

	/**
	 * The base version uses only the first rectangle, normalized. On an empty vector, elementAt(0)
	 * throws ArrayIndexOutOfBoundsException.
	 */
	protected XYRect calcBoundingRect(Vector<XYRect> points, float pixelExt) {
		XYRect r = points.elementAt(0);
		return makeScalarRect(r);		
	}

	public final void clearRenderObjs() {
		renderObjs.clear();
	}

	/**
	 * A hit test against the device rectangle; when forExport is true it is always false.
	 */
	public boolean contains(int px, int py, boolean forExport) {
		return forExport ? false : getDevRect().contains(px, py);
	}

	// OVERRIDDEN in derived classes
	public Vector<RenderObj> createRenderObjs(XYRect theDevRect, int group,
			boolean forExport) {
		return null;
	}

	/**
	 * Rebuilds renderObjs from one call of the three-argument hook per device rectangle. It does
	 * nothing until the page has a CTM, and nothing when getDevRects returns null, as the base
	 * version does.
	 */
	public void createRenderObjs() {	/*
																		 * Create
																		 * render
																		 * objs
																		 * for
																		 * drawing
																		 */

		CpdfRender pdfRender = annotList.getPdfRender();
		if (!pdfRender.hasCTM(pageNum)) {
			return; // no CTM yet; have to delay creating render objs
		}

		Vector<XYRect> rects = getDevRects();
		if (rects != null) {

			Vector<RenderObj> rvo = new Vector<RenderObj>();
			int numRects = rects.size();
			for (int i = 0; i < numRects; i++) {
				// (use boolean forExport = false, for drawing)
				Vector<RenderObj> rvo1 = createRenderObjs(rects.elementAt(i), i,false);
				
				if(rvo1 != null)
				{
						
					int numOs = rvo1.size();
					for (int j = 0; j < numOs; j++) {
						RenderObj obj = rvo1.elementAt(j);
						obj.setGroupNum(groupNum);
						rvo.addElement(obj);
					}
				}
			}
			renderObjs.removeAllElements();
			
			// The old objects are removed and the field then points at the new vector, so callers
			// that kept the old vector see it empty.
			renderObjs = rvo;

		}
	}

	/**
	 * Converts both device corners to scaled user space, then normalizes so negative extents from
	 * the conversion become positive.
	 */
	protected XYRect devToUserRect(XYRect dr) {
		CpdfRender render = annotList.getPdfRender();

		XYPoint p0 = render.cvtDevToScaledUser(dr.x, dr.y, pageNum);
		XYPoint p1 = render.cvtDevToScaledUser(dr.x + dr.width, dr.y
				+ dr.height, pageNum);

		return makeScalarRect(new XYRect(p0.x, p0.y, p1.x - p0.x, p1.y - p0.y));
	}
	
	public PDFRef[] getAppearanceRefs() {
		return null;
	}

	public final int getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Scales the user width and rounds half up: 1.0 gives (int)(4.1666665+0.5)=4, and 2.0 gives
	 * (int)8.83=8.
	 */
	public final int getBorderWidth() {
		return (int) ((borderWidth * 4.1666665f) + 0.5f);
	}

	/**
	 * Derives devRect from userRect on first use and caches it. Before a CTM exists, it returns an
	 * empty rectangle and caches nothing, so a later call can still compute it.
	 */
	public XYRect getDevRect() {
		if (devRect == null) {
			if (!annotList.getPdfRender().hasCTM(pageNum)) {
				return new XYRect(); // no CTM yet
			}

			CpdfRender render = annotList.getPdfRender();

			XYPoint p0 = render.cvtScaledUserToDev(userRect.x, userRect.y,
					pageNum);
			XYPoint p1 = render.cvtScaledUserToDev(userRect.x + userRect.width,
					userRect.y + userRect.height, pageNum);

			// The +1 makes the width and height count both corner pixels.
			devRect = new XYRect(p0.x, p0.y, p1.x - p0.x + 1, p1.y - p0.y + 1);
			devRect = makeScalarRect(devRect);
		}
		// Returns a copy, so changing the result does not move the annotation; use setDevRect for
		// that.
		return new XYRect(devRect);
	}

	public Vector<XYRect> getDevRects() {
		return null;
	}

	public final EncryptionContext getEctx() {
		return ectx;
	}

	public PdfColor getFillColor() {
		return new PdfColor(0);
	}

	public ArrayList<BaseFont> getFonts() {
		return null;
	}

	public PdfColor getForeColor() {
		return color;
	}

	public final int getGroupNum() {
		return groupNum;
	}

	public PDFRef getIRTRef() {
		return null;
	}

	public PDFRef[] getModifiedRefs() {
		return null;
	}

	public int getNumAppearanceRefs() {
		return 0;
	}

	public int getNumFontRefs() {
		return 0;
	}

	public final int getOpacity() {
		return opacity;
	}

	public final int getPageNum() {
		return pageNum;
	}

	public final PDFRef getPopupRef() {
		return popupRef;
	}

	public final PDFRef getRef() {
		return ref;
	}

	public Vector<XYRect> getReflowRects() {
		return null;
	}

	/**
	 * Rebuilds only when the cache is empty, for example after updateRenderObjsColor cleared it
	 * for an invalid colour.
	 */
	public final Vector<RenderObj> getRenderObjs() {
		if (renderObjs.size() == 0) { // always update before we draw!
			createRenderObjs();
		}
		return renderObjs;
	}

	public final int getRotate() {
		return rotate;
	}

	protected int getSubtype(int thePdfAnnotType) {
		return 0;
	}

	protected String getSubtypeName() {
		return "Unknown";
	}

	public final int getType() {
		return type;
	}

	public final float getUserBorderWidth() {
		return borderWidth;
	}

	public XYPoint getUserPoint() {
		XYPoint pt = new XYPoint();
		XYRect r = getUserRect();
		// Integer division: a rectangle at (0,0) of size 5x5 gives the centre (2,2).
		pt.x = r.x + r.width / 2;
		pt.y = r.y + r.height / 2;
		return pt;
	}

	public XYRect getUserRect() {
		// Once devRect is set, it takes priority and is converted back to user space; otherwise
		// the parsed userRect is returned.
		return devRect == null ? userRect : devToUserRect(devRect);
	}

	public final boolean hasDevRect() {
		return devRect != null;
	}

	public int inReplyTo() {
		return 0;
	}

	/**
	 * The state bits are 1 new, 2 dirty and 4 deleted; the creation constructor starts at 3.
	 */
	public final boolean isDeleted() {
		return (state & 4) != 0;
	}

	public final boolean isDirty() {
		return (state & 2) != 0;
	}

	/**
	 * Requires a non-zero type, neither flag bit 0x2 nor bit 0x20 set, and no deleted bit.
	 */
	public boolean isDisplayable() {
		// not hidden (0x2), not no-view (0x20), not deleted
		return type != 0
				&& ((flags & (2 | 0x20)) == 0 && (state & 4) == 0);
	}

	public boolean isDrawing() {
		return false;
	}

	public boolean isFormField() {
		return false;
	}

	public boolean isMarkup() {
		return ( subtype == 1
				|| subtype == 3
				|| subtype == 4 || subtype == 5
				|| subtype == 6
				|| subtype == 7
				|| subtype == 8
				|| subtype == 9
				|| subtype == 11
				|| subtype == 12
				|| subtype == 13 || subtype == 14
				|| subtype == 15
				);
	}

	public final boolean isNew() {
		return (state & 1) != 0;
	}

	public boolean isSupported() {
		return false;
	}

	public boolean isTextMarkup() {
		return false;
	}

	public final void markDeleted() {
		state |= 4;
	}



	/**
	 * Reads [x0 y0 x1 y1], multiplies each value by 100 and adds 0.5 before the int cast, and
	 * missing numbers count as 0. Example: [10.5 20 110 220] gives x=1050, y=2000, width=9951,
	 * height=20001.
	 */
	protected XYRect parseRect(PDFDict dict, String name) throws Exception {
		Object arr = dict.lookup(name);
		if (arr instanceof PDFArray && ((PDFArray) arr).v.size() == 4) {
			int x0 = 0, y0 = 0, x1 = 0, y1 = 0;
			Object tmp = ((PDFArray) arr).get(0);
			if (tmp instanceof Number) {
				x0 = (int) ((((Number) tmp).doubleValue() * 100) + 0.5);
			}

			tmp = ((PDFArray) arr).get(1);
			if (tmp instanceof Number) {
				y0 = (int) ((((Number) tmp).doubleValue() * 100) + 0.5);
			}

			tmp = ((PDFArray) arr).get(2);
			if (tmp instanceof Number) {
				x1 = (int) ((((Number) tmp).doubleValue() * 100) + 0.5);
			}

			tmp = ((PDFArray) arr).get(3);
			if (tmp instanceof Number) {
				y1 = (int) ((((Number) tmp).doubleValue() * 100) + 0.5);
			}
			return new XYRect(x0, // x
					y0, // y
					x1 - x0 + 1, // width
					y1 - y0 + 1); // height
		}
		throw new Exception("Bad bounding box for annotation");
	}

	public void setAppearanceRefs(PDFRef[] apRefs) {
	}

	public void setBorderWidth(float theBorderWidth) {
	};

	public final void setContents(String text) {
		// While bit 0x200 of flags is set, the call changes nothing. Otherwise the text is stored,
		// a null result becomes "", render objects are rebuilt and the annotation is marked dirty.
		if ((flags & 0x200) == 0) {
			contents = PdfUtils.decodeText(text); // cvt to/from UTF16 BE
			if (contents == null) {
				contents = "";
			}
			createRenderObjs(); // update since contents have changed
			setDirty(true);
		}
	}

	/**
	 * Normalizes and copies rect, rebuilds the render objects, then marks the annotation dirty,
	 * which also notifies the parent list.
	 */
	public void setDevRect(XYRect rect) {
		XYRect r = makeScalarRect(rect);
		assignDevRect(r);
		createRenderObjs();
		setDirty(true);		
	}

	/**
	 * Setting dirty also tells the parent list it has modified annotations. Clearing it drops the
	 * new bit as well, for example after a save.
	 */
	public void setDirty(boolean val) {		
		if(val){
			state |= 2;
			annotList.markAnnotsModified();			
		} else {
			state &= ~(2 | 1); // clear dirty and new
		}
	}

	public void setFillColor(int fillColor) {
	};

	public void setFontRefs(PDFRef[] fontRefs) {
	};

	/**
	 * Recolours the existing render objects in place instead of rebuilding them, then marks the
	 * annotation dirty.
	 */
	public void setForeColor(int theColor) {		
		color = new PdfColor(theColor);
		updateRenderObjsColor();
		setDirty(true);		
	}
	
	

	public final void setGroupNum(int num) {
		groupNum = num;
	}

	/**
	 * A null pdfRef clears ectx. write and the string entries in writeDictEntries need both, so
	 * call this with a real reference first.
	 */
	public final void setRef(PDFRef pdfRef, XRef xref) {
		this.ref = pdfRef;
		this.xref = xref;
		if (pdfRef != null) {
			this.ectx = new EncryptionContext(this.xref, pdfRef.num, pdfRef.gen);
		} else {
			this.ectx = null;
		}
	}

	public void setReflowRects(Vector<XYRect> r) {
	}

	/**
	 * An invalid colour empties the cache so the next getRenderObjs rebuilds it. Otherwise opacity
	 * 0..100 maps to fill 0.0..1.0, so 50 gives 0.5.
	 */
	protected void updateRenderObjsColor() {
		if (!color.isValid()) {
			renderObjs.removeAllElements();
		} else {	
			int rgb = color.intValue();
			double fillOpacity = (double) opacity / 100.0;
			updateRenderObjsColor(renderObjs, rgb, fillOpacity);
		}
	}

	protected XYRect userToDevRect(XYRect ur) {
		CpdfRender render = annotList.getPdfRender();

		XYPoint p0 = render.cvtScaledUserToDev(ur.x, ur.y, pageNum);
		XYPoint p1 = render.cvtScaledUserToDev(ur.x + ur.width, ur.y
				+ ur.height, pageNum);

		return makeScalarRect(new XYRect(p0.x, p0.y, p1.x - p0.x, p1.y - p0.y));
	}

	/**
	 * Writes "num gen obj\n<<", then the entries, then ">>\nendobj\n". ref must be set, and the
	 * bytes are returned once both streams are flushed and closed.
	 */
	public final byte[] write() throws Exception {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteStream);

		// Start dictionary
		out.writeBytes(Integer.toString(ref.num));
		out.write(' ');
		out.writeBytes(Integer.toString(ref.gen));
		out.writeBytes(" obj\n");
		out.writeBytes("<<");

		writeDictEntries(out);

		// End of dictionary
		out.writeBytes(">>\n");
		out.writeBytes("endobj\n");

		out.flush();
		out.close();
		byteStream.flush();
		byteStream.close();

		return byteStream.toByteArray();
	}

	/**
	 * Entries are written back to back, with the leading slash of each name acting as the
	 * separator. Subclasses may add to these entries. contents must not be null here.
	 */
	protected void writeDictEntries(DataOutputStream out) throws Exception {
		// --------------------------------------------------------------
		// 1 = Type(Name)
		out.writeBytes("/Type/Annot");

		// 2 = Subtype(Name)
		out.writeBytes("/Subtype/");
		out.writeBytes(getSubtypeName());

		// 3 = Rect(Array of 4 numbers, format: x0 y0 x1 y1)
		writeRect(out, "/Rect", getUserRect());

		// 4 = M(Date)
		if (modifiedDate != 0) {
			out.writeBytes("/M");			
			ectx.writePdfLongDate(modifiedDate, out);
		}

		// 5 = NM(string)
		if (annotName != null && annotName.length() > 0) {
			out.writeBytes("/NM");
			ectx.writePdfString(annotName,out);
		}

		// 6 = C(Array, color components as reals)
		if (color.isValid()) {
			out.writeBytes("/C");
			out.writeBytes(color.toPDFString());
		}

		// 7 = F(int, flags)
		if (flags != 0) {
			out.writeBytes("/F ");
			out.writeBytes(Integer.toString(flags));
		}

		// 8 = Contents(String)
		String cont = contents;
		if (cont.length() > 0) {
			out.writeBytes("/Contents");
			ectx.writePdfString(cont,out);
		}

		// 9 = P(ref)
		if (parentRef != null) {
			out.writeBytes("/P ");
			out.writeBytes(parentRef.toString());
		}

		if (popupRef != null) {
			out.writeBytes("/Popup ");
			out.writeBytes(popupRef.toString());
		}

	}

	public byte[] writeModifiedObject(int offset) throws Exception {
		return new byte[0];
	}

	/**
	 * Converts the hundredths back to numbers and writes both corners. Example:
	 * (1050,2000,500,250) gives "/Rect[10.5 20.0 15.5 22.5]".
	 */
	protected void writeRect(DataOutputStream out, String rectKey, XYRect r)
			throws Exception {
		out.writeBytes(rectKey);
		out.write('[');
		out.writeBytes(intToFloatString(r.x, 4, 100));
		out.write(' ');
		out.writeBytes(intToFloatString(r.y, 4, 100));
		out.write(' ');
		out.writeBytes(intToFloatString(r.x + r.width, 4, 100));
		out.write(' ');
		out.writeBytes(intToFloatString(r.y + r.height, 4, 100));
		out.write(']');
	}

	/**
	 * Same output as the stream version, appended to a StringBuffer, and it declares no checked
	 * exception.
	 */
	protected void writeRect(StringBuffer out, String rectKey, XYRect r) {
		out.append(rectKey);
		out.append('[');
		out.append(intToFloatString(r.x, 4, 100));
		out.append(' ');
		out.append(intToFloatString(r.y, 4, 100));
		out.append(' ');
		out.append(intToFloatString(r.x + r.width, 4, 100));
		out.append(' ');
		out.append(intToFloatString(r.y + r.height, 4, 100));
		out.append(']');
	}

	public byte[] writeSubObject(int offset) throws Exception {
		return new byte[0];
	}

// ==============================================================================
//   
// class DebugPathObj extends PathObj --> Class for Debug Test  
// 
// ==============================================================================   
	static protected final class DebugPathObj extends PathObj {
		
		/**
		 * While this stays false, addClipBox adds nothing.
		 */
		static private boolean displayPath = false;
		
		private DebugPathObj(XYRect r ,
					 int theColor,
					 float width,
					 Path thePath,
					 int blendMode,
					 int pathType				 ) {
			
			super(r, -7829368, 2.0833333f /* width */, thePath ,
					   2,
					   3      , null,null,null);
		}
		
		/**
		 * Adds a closed outline of deviceBox at fill opacity 0.25 with blend mode 0;
		 * updateRenderObjsColor leaves it unchanged.
		 */
		static void addClipBox(Vector<RenderObj> renderObjs, XYRect deviceBox){			
			if(displayPath){				
				Path p = new Path();
				p.moveTo(deviceBox.x, deviceBox.y);
				p.lineTo(deviceBox.x+deviceBox.width, deviceBox.y);
				p.lineTo(deviceBox.x+deviceBox.width, deviceBox.y+deviceBox.height);
				p.lineTo(deviceBox.x, deviceBox.y+deviceBox.height);				
				p.close();	
				DebugPathObj obj = new DebugPathObj(deviceBox, -7829368,  2.0833333f, p, 2, 3);
				obj.setFillOpacity(0.25);
				obj.setBlendMode(0);
				renderObjs.addElement(obj);
			}
		}
		
		static void addObjectRect(){
			if(displayPath){
				// need code here to actually add objects
			}
		}
		
		
		
	}

}
