/*
 * Reads a worksheet XML part into an ASheet. Element handlers (TagAction subclasses) copy
 * sheetView display flags, zoom and the top-left cell, page setup and margin values into the sheet
 * and its print info. The drawing element is handed to a DrawingML importer. The sheet, and the
 * theme used by drawings, must be set through setSheet and setTheme before parsing, because the
 * handlers read those fields and PageSetup captures the print info when it is constructed.
 * Handlers for sheetViews and drawing are registered once in initTagActions; the others are built
 * per element name in createTagAction.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import com.tf.base.TFLog;
import com.tf.common.framework.context.UnSupportedData;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.IPrintInfo;
import com.tf.cvcalc.filter.xlsx.exception.PartNotFoundException;
import com.tf.drawing.IShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.IDrawingMLThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.RangeParser;
import com.tf.spreadsheet.filter.FormatManager;
import com.seltatec.io.DocumentSession;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CVSheetImporter extends XMLPartImporter {

	protected String sheetName;
	
	protected boolean isHidden;
	
	protected int sheetIndex;
		
	/**
	 * Target of all handlers; it must be set before parsing, otherwise the first handler call
	 * throws a NullPointerException.
	 */
	protected ASheet sheet;
	
	protected boolean veryHidden;
	
	/**
	 * Passed to the drawing importer; it stays null unless setTheme is called.
	 */
	protected IDrawingMLThemeCore theme;
	
	
	public CVSheetImporter() {
	}

	public CVSheetImporter(XMLPartImporter parent, CachedZipFile packageFile, String partName, DocumentSession documentSession) throws PartNotFoundException {
		super(parent, packageFile, partName, documentSession);
	}
	    
	/**
	 * Walks the sheet's shape list by index and passes each shape to sheet.addListenerToShape, so
	 * it only reaches shapes that already exist when it runs.
	 */
	protected final void addListenerToShapes() {
		IShapeList shapeList = sheet.getShapeList();
		int size = shapeList.size();
		for (int i=0; i<size; i++) {
			IShape sp = shapeList.get(i);
			sheet.addListenerToShape(sp);
		}
	}
	

	protected final class SheetView extends TagAction {
		
		public final void start(String elementName, Attributes attributes) throws SAXException {
	    	// tabSelected
			String tabSelected = attributes.getValue("tabSelected");
	    	// Each display flag is applied only when its attribute is present; an absent attribute
	    	// leaves the sheet's current setting untouched.
	    	if (tabSelected != null) {
	    		sheet.setSelectedSheetTab(XlsxReadUtil.isTrue(tabSelected));
	    	}
	    	
	    	// defaultGridColor
	    	String defaultGridColor = attributes.getValue("defaultGridColor");
	    	
	    	// colorId
	    	String colorId = attributes.getValue("colorId");
			// The numeric colorId is translated by a new FormatManager into the byte colour index
			// the sheet stores.
			if (colorId != null) {
				int colorNumber = XlsxReadUtil.parseInt(colorId);
				FormatManager fm = new FormatManager(true);
	    		byte gridColor = fm.getColorIndex(colorNumber);
				sheet.setGridColor(gridColor);				
			}

	    	// topLeftCell
	    	String topLeftCell = attributes.getValue("topLeftCell");	    	
			CVRange cv = new CVRange();	    			    	
	    	// The reference is parsed relative to row 0, column 0, and only its first cell is
	    	// used, so "C5" sets the top row and left column from that cell. Without the attribute
	    	// the view resets to the first row and column.
	    	if (topLeftCell != null) {
				RangeParser.parseRefString(sheet, cv, 0, 0, topLeftCell, false);
	    		sheet.setTopRow(cv.getRow1());
	    		sheet.setLeftCol(cv.getCol1());				
	    	} else {
	    		sheet.setTopRow(0);
	    		sheet.setLeftCol(0);
	    	}

	    	// showFormulas
	    	String showFormulas = attributes.getValue("showFormulas");
	    	if (showFormulas != null) {
	    		sheet.setShowFormulas(XlsxReadUtil.isTrue(showFormulas));
	    	}
	    	
	    	// showRowColHeaders
	    	String showRowColHeaders = attributes.getValue("showRowColHeaders");
	    	if (showRowColHeaders != null) {
	    		sheet.setShowRowColHdr(XlsxReadUtil.isTrue(showRowColHeaders));
	    	}
	    	
	    	// showZeros
	    	String showZeros = attributes.getValue("showZeros");
	    	if (showZeros != null) {
	    		sheet.setShowZeroValues(XlsxReadUtil.isTrue(showZeros));
	    	}
	    	
	    	// showOutlineSymbols
	    	String showOutlineSymbols = attributes.getValue("showOutlineSymbols");
	    	if (showOutlineSymbols != null) {
	    		sheet.setShowOutlineSymbols(XlsxReadUtil.isTrue(showOutlineSymbols));
	    	}

	    	// showGridLines
	    	String showGridLines = attributes.getValue("showGridLines");
	    	if (showGridLines != null) {
	    		sheet.setShowGridlines(XlsxReadUtil.isTrue(showGridLines));
	    	}
	    	
	    	// view && zoomScale
	    	String view = attributes.getValue("view");
	    	// In page break preview the zoom comes from zoomScale and defaults to a ratio of 1.
	    	// Otherwise zoomScaleNormal is used, and if it is absent the ratio is left unchanged.
	    	// Percent becomes a ratio, so 75 gives 0.75.
	    	if (view != null && view.equals("pageBreakPreview")) {
	    		String zoomScale = attributes.getValue("zoomScale");
	    		sheet.setShowPageBreaks(true);
	    		if (zoomScale != null) {
	    			sheet._setZoomRatio(Float.parseFloat(zoomScale) / 100f);
	    		} else {
	    			sheet._setZoomRatio(1);
	    		}
	    	} else {
	    		String zoomScale = attributes.getValue("zoomScaleNormal");
	    		if (zoomScale != null) {
	    			sheet._setZoomRatio(Float.parseFloat(zoomScale) / 100f);
	    		}
	    	}
	    	
	    	// zoomScaleSheetLayoutView
	    	String zoomScaleSheetLayoutView = attributes.getValue("zoomScaleSheetLayoutView");
	    	
	    	// workbookViewId
	    	String workbookViewId = attributes.getValue("workbookViewId");
	    }

	    public final void end(String elementName) throws SAXException {	    	
	    }   
	}	
		
	protected final class PageSetup extends TagAction {
		
		/**
		 * Read when the action is constructed, so setSheet must come first; a null print info
		 * makes start skip every attribute.
		 */
		IPrintInfo pi = sheet.getPrintInfo();
		
		public final void start(String elementName, Attributes attributes) throws SAXException {	    			  	
			if (pi == null) return;
			        
	    	// paperSize
			String val = attributes.getValue("paperSize");
			if (val != null) {
				short s = Short.parseShort(val);
				pi.setPaperIndex(s);				
			} else {
				// Without paperSize the paper index falls back to 1.
				pi.setPaperIndex((short)1);
			}
				    			
	    	// scale
			val = attributes.getValue("scale");
			if (val != null) {
				short s = Short.parseShort(val);
				// A zero or negative scale is stored as 100 percent.
				if (s <= 0) s = 100;
				pi.setScaleAdjustPercent(s);				
			}	    	

	    	// fitToWidth
			val = attributes.getValue("fitToWidth");
			if (val != null) {
				short s = Short.parseShort(val);
				pi.setFitWidth(s);				
			}
			
	    	// fitToHeight
			val = attributes.getValue("fitToHeight");
			if (val != null) {
				short s = Short.parseShort(val);
				pi.setFitHeight(s);				
			}	    			

	    	// orientation
			val = attributes.getValue("orientation");
			if (val != null) {
				// Any value other than "portrait", for example "default", turns landscape on.
				if (val.equals("portrait")) {
					pi.setLandscape(false);
				} else {
					pi.setLandscape(true);
				}
			}
	    			
	    	// horizontalDpi
			val = attributes.getValue("horizontalDpi");
			if (val != null) {
				// only the first four characters are parsed
				val = 4 <= val.length() ? val.substring(0, 4) : val;
				short s = Short.parseShort(val);
				pi.setRes(s);
			}
	    	// verticalDpi
			val = attributes.getValue("verticalDpi");
			if (val != null) {
				// only the first four characters are parsed
				val = 4 <= val.length() ? val.substring(0, 4) : val;
				short s = Short.parseShort(val);
				pi.setVRes(s);
			}
			
	    	// copies
			val = attributes.getValue("copies");
			if (val != null) {
				short s = Short.parseShort(val);
				pi.setCopies(s);
			}
	    	
	    	// blackAndWhite	    					
	    	val = attributes.getValue("blackAndWhite");
			if (val != null) {
				pi.setNoColor(XlsxReadUtil.isTrue(val));
			}
	    }
	    
	    public final void end(String elementName) throws SAXException {	    		    	
	    }   
	}	

	protected final class PageMargins extends TagAction {
		
		public final void start(String elementName, Attributes attributes) throws SAXException {
	    	String _left = attributes.getValue("left");
	    	// Margins are read only when the sheet has print info. Each value is multiplied by
	    	// 71.1 before it is stored, so 0.75 becomes 53.325.
	    	if (sheet.getPrintInfo() != null) {
		    	if (_left != null) {    		
		    		double left = Double.parseDouble(_left);
		    		left *= 71.1;
		    		sheet.getPrintInfo().setLeftMargin(left);
		    	}

		    	String _right = attributes.getValue("right");
		    	if (_right != null) {
		    		double right = Double.parseDouble(_right);
		    		right *= 71.1;
		    		sheet.getPrintInfo().setRightMargin(right);
		    	}

		    	String _top = attributes.getValue("top");
		    	if (_top != null) {
		    		double top = Double.parseDouble(_top);
		    		top *= 71.1;		    		
		    		sheet.getPrintInfo().setTopMargin(top);
		    	}

		    	String _bottom = attributes.getValue("bottom");
		    	if (_bottom != null) {
		    		double bottom = Double.parseDouble(_bottom);
		    		bottom *= 71.1;		    		
		    		sheet.getPrintInfo().setBottomMargin(bottom);
		    	}		    	

		    	String _header = attributes.getValue("header");
		    	if (_header != null) {
		    		double header = Double.parseDouble(_header);
		    		header *= 71.1;		    		
		    		sheet.getPrintInfo().setHeaderMargin(header);
		    	}
		    	
		    	String _footer = attributes.getValue("footer");
		    	if (_footer != null) {
		    		double footer = Double.parseDouble(_footer);
		    		footer *= 71.1;		    		
		    		sheet.getPrintInfo().setFooterMargin(footer);
		    	}
	    	}
	    }

	    public final void end(String elementName) throws SAXException {	    	
	    }   
	}


	/**
	 * Has no start or end behaviour of its own here; each child sheetView element is handled by
	 * SheetView through createTagAction.
	 */
	protected final class SheetViews extends TagAction {}	
    
    protected final class Drawing extends TagAction {
		
		public final void start(String elementName, Attributes attributes) throws SAXException {
			try {
				// Looks up this sheet's spreadsheet drawing part and imports it with the current
				// theme, so setTheme must already have been called.
				DrawingMLSpreadsheetImporter dmlsImporter = (DrawingMLSpreadsheetImporter)getPartImporter(sheet.getBook(), XlsxConstants.TYPE_SPREADSHEETDRAWING.toString(), sheet);
				dmlsImporter.setTheme(theme);
				dmlsImporter.doImport();
				
				// chart sheet
				if (sheet.getSheetType() == 2) {			
					// The chart document produced by the drawing import becomes the sheet's chart.
					sheet.setChartDoc4ChartSheet(dmlsImporter.getChartDoc());
					while(sheet.getShapeList().size() > 0) sheet.getShapeList().removeWithoutEvent(0);	// 차트시트에 있던 DrawingPart에서 도형을 임포트한 뒤 도형을 삭제한다.
				}
	
			} catch (PartNotFoundException e) {
		    	// A missing drawing part is only logged, and the rest of the sheet still imports.
		    	TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			}
		}

	    public final void end(String elementName) throws SAXException {
	    }
	}
    
    
	/**
	 * Builds a fresh action for each element name it recognises and returns null for any other
	 * name.
	 */
	protected TagAction createTagAction(String qName) {
	    if (qName.equals("rowBreaks")) {
	        return new SheetView();
	    } else if (qName.equals("pageMargins")) {
	        return new PageMargins();
	    } else if (qName.equals("pageSetup")) {
	        return new PageSetup();
	    } else if (qName.equals("sheetView")) {
	        return new SheetView();
	    }
	    return null;
	}    
	
	protected void initTagActions() {
		// These actions are stored once in the actions map rather than built per element.
		actions.put("sheetViews", new SheetViews());
		actions.put("drawing", new Drawing());
	}
    	
	
	protected void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	protected void setHidden(boolean isHidden) {
		this.isHidden = true;
	}

	protected void setSheetIndex(int sheetIndex) {
		this.sheetIndex = sheetIndex;
	}	
	
	protected void setSheet(ASheet sheet) {
		this.sheet = sheet;
	}	
					
	protected String getSheetName() {
		return sheetName;
	}
	
	protected boolean isHidden() {
		return isHidden;
	}
	
	
	
	public void fillUnsupportedList(UnSupportedData unsupportedData){
		// Unsupported-feature reporting is delegated entirely to the parent importer.
		parent.fillUnsupportedList(unsupportedData);
	}
	
	
	public boolean isVeryHidden() {
		return veryHidden;
	}


	public void setVeryHidden(boolean veryHidden) {
		this.veryHidden = true;
	}

	/**
	 * Wraps the given sheet in a new CVCalcChartDoc; the method is protected and not final, so
	 * subclasses can return another document.
	 */
	protected CVCalcChartDoc createChartDoc(ASheet publicSheet){
	    return new CVCalcChartDoc(publicSheet);
	}
	
	/**
	 * Must be called before the drawing element is parsed, because Drawing reads this field at
	 * that point.
	 */
	public void setTheme(IDrawingMLThemeCore theme) {
		this.theme = theme;
	}
}
