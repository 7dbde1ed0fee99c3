/*
 * Static helpers for the Calc filter. One maps a shape to a numeric object type code. Another
 * aligns pivot table fields with their pivot cache fields in a Book. The last turns a date-time
 * text item into a spreadsheet serial number.
 */
package com.tf.calc.filter;

import com.tf.calc.doc.Book;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.pivot.AbstractCacheField;
import com.tf.calc.doc.pivot.CacheField;
import com.tf.calc.doc.pivot.PivotCache;
import com.tf.calc.doc.pivot.PivotCacheManager;
import com.tf.calc.doc.pivot.PivotField;
import com.tf.calc.doc.pivot.PivotFieldItem;
import com.tf.calc.doc.pivot.PivotTableManager;
import com.tf.calc.doc.pivot.PivotTableModel;
import com.tf.cvcalc.doc.CVAutoFilter;
import com.tf.cvcalc.doc.CVCalcChartDoc;
import com.tf.cvcalc.doc.CVComment;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.format.NumberCharExtractor;
import com.tf.spreadsheet.doc.format.SerialNumberConverter;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.List;

public final class FilterUtility {
	/**
	 * Checks run in order. A group shape yields 0, and a shape carrying a comment yields 25 before
	 * its shape type is read. The remaining shapes are mapped by shape type, with 30 for any type
	 * not listed.
	 */
	public static byte convertToObjType(IShape shape) {
		byte objTypePtg;
		if (shape instanceof GroupShape) {
			// group
			return 0;
		}
		int st = shape.getShapeType();
		 
		// CV- comment Shape
		CVComment cvComment = (CVComment)shape.get(IShape.CV_COMMENT);
		if (cvComment != null) {
			return 25;
		}
		boolean isOLE = false;
		Boolean bool = (Boolean)shape.get(IShape.OLE_BOOL);
		
		switch(st) {
		case 1 :
		case 2 :
			objTypePtg = 2;
			break;
		case 3 :
			objTypePtg = 3;
			break;
		case 19 :
		    objTypePtg = 4;
            break;
        case 20 :
        	objTypePtg = 1;
        	break;
        case 201 :
        	// Chart is tested before the OLE flag, so a chart host whose OLE flag is set still
        	// yields 5. A missing flag counts as false, so a host that is neither chart nor auto
        	// filter yields 30.
        	if (shape instanceof CVHostControlShape) {
        		boolean isChart = ((CVHostControlShape)shape).getHostObj() instanceof CVCalcChartDoc;
        		boolean isAutoFilter = ((CVHostControlShape)shape).getHostObj() instanceof CVAutoFilter;
        		isOLE = bool != null ? bool : false;
        		
        		if (isChart) {
                	objTypePtg = 5;
                } else if (isOLE) {
                	objTypePtg = 8;
                } else if (isAutoFilter) {
                	objTypePtg = 20;
                } else {
                	objTypePtg = 30;
                }
        		break;
        	}
        	// other host shapes are treated as unknown
        	objTypePtg = 30;
        	break;
		case 202 :
			objTypePtg = 6;
			break;
		case 75 :
        	objTypePtg = 8;
            break;
		default :
			objTypePtg = 30;
		} // end switch(st)
		return objTypePtg;
	}
	
	/**
	 * Synchronize the used item count and numFmtId field.
	 * 
	 */
	public static void syncWithModel(Book book) {
		PivotCacheManager pcm = book.getPivotCacheMgr();
		for (int i=0; i<pcm.getSize(); i++) {
			PivotCache pivotCache = pcm.getPivotCache(i);
			// For each cache, only the first table in sheet and table order that uses it and has
			// fields is examined. The labelled break leaves the sheet loop whether or not a
			// missing item was found.
			outter2:
			for (int s=0; s<book.getSheetCount(); s++) {
				Sheet sheet = (Sheet)book.getSheet(s);
				PivotTableManager ptManager = sheet.getPivotTableManager();
				for (int j=0; j<ptManager.size(); j++) {
					PivotTableModel ptModel = ptManager.getTableModel(j);
					if (ptModel.cache == pivotCache && ptModel.getPivotFieldSize() > 0) {
						PivotField pf = ptModel.getPivotField(0);
						AbstractCacheField acf = ptModel.cache.getField(0);
						if (acf.getType() == 0) {
							CacheField cf = (CacheField)acf;
							List<PivotFieldItem> fieldItems = pf.fieldItems;
							if (fieldItems != null && fieldItems.size()>0) {
								for (int k=0; k<fieldItems.size(); k++) {
									PivotFieldItem fieldItem = fieldItems.get(k);
									// The cache index of the first missing item in pivot field 0
									// becomes the used item count of the matching cache field, but
									// only when that cache field's type is 0.
									if (fieldItem.isMissing()) {
										cf.sharedItems.usedItemCount = fieldItem.getCacheIndex();
										break outter2;
									}
								}
							}
						}
						break outter2;
					}
				}
			}
		}
		
		// iterate sheet
		for (int i=0; i<book.getSheetCount(); i++) {
			Sheet sheet = (Sheet)book.getSheet(i);
			PivotTableManager ptManager = sheet.getPivotTableManager();
			// iterate pivot table
			for (int j=0; j<ptManager.size(); j++) {
				PivotTableModel ptModel = ptManager.getTableModel(j);
				// iterate pivot field
				for (int k=0; k<ptModel.getPivotFieldSize(); k++) {
					// set numFmtId
					PivotField pf = ptModel.getPivotField(k);
					// Assumes each table's cache has a field at every pivot field index. The pivot
					// field is linked to that cache field, and its number format index is copied
					// onto the cache field.
					AbstractCacheField acf = ptModel.cache.getField(k);
					pf.setCacheField(acf, true);
					acf.numFmtId = pf.numberFormatIndex;
				}
			}
		}
	}
	
	// convert xxxx-xx-xxTxx:xx:xx to double value
	public static double convertDateItemToDouble(Book book, String value) {
		// Expects a 'T' separator, a dash-separated date and a colon-separated time made of whole
		// numbers. A missing part throws ArrayIndexOutOfBoundsException, and a non-integer field,
		// such as fractional seconds, throws NumberFormatException.
		String[] dateTimeStr = value.split("T");
		String[] dateStr = dateTimeStr[0].split("-");
		String[] timeStr = dateTimeStr[1].split(":");
		int year =  Integer.parseInt(dateStr[0]);
		int month =  Integer.parseInt(dateStr[1]);
		int day =  Integer.parseInt(dateStr[2]);
		
		int hour =  Integer.parseInt(timeStr[0]);
		int minute =  Integer.parseInt(timeStr[1]);
		int second =  Integer.parseInt(timeStr[2]);
		
		// The book's 1904 date option selects the base that encodeDate counts days from.
		boolean date1904 = book.getOptions().is1904Date();
		double dayNumber = SerialNumberConverter.encodeDate(date1904, year, month, day);
		double timeNumber = SerialNumberConverter.encodeTime(hour, minute, second, 0);
		// A day number of 43905 has five integer digits, so shiftPoint is 18 - 5 = 13 for the time
		// fraction.
		int shiftPoint = 18 - String.valueOf((int)dayNumber).length();
		NumberCharExtractor num = new NumberCharExtractor(timeNumber, shiftPoint);
		double finalDou = dayNumber + num.getDouble();
		// A NaN sum is returned as is; any other sum goes through validateDouble.
		return Double.isNaN(finalDou) ? finalDou : CVBaseUtility.validateDouble(finalDou);
	}
}
