/*
 * Works out a page's paper size in points and its printable area in pixels from a sheet's print
 * settings, once, in the constructor.
 */
package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.util.CVUnitConverter;

public final class PageBreakDynamicPaper {

	private CVSheet sheet;
	private CVPrintInfo info;
	private int paperWidthInPoint, paperHeightInPoint;
	private int printableWidth, printableX, printableHeight, printableY;

	public PageBreakDynamicPaper(CVSheet sheet) {
		this.sheet = sheet;
		info = sheet.getPrintInfo();
		
		short nPaperIndex = info.getPaperSize();
		// The stored paper size is used directly as an index into ALL_PAPERS, so it must lie
		// within that array.
		CVPrintInfo.CVPaper paper = CVPrintInfo.ALL_PAPERS[nPaperIndex];

		// Landscape swaps width and height. For example, a 600 by 800 point paper in landscape
		// gives a width of 800 and a height of 600.
		paperWidthInPoint = info.isLandscape() ? paper.m_nHeightInPoint : paper.m_nWidthInPoint;

		paperHeightInPoint = info.isLandscape() ? paper.m_nWidthInPoint : paper.m_nHeightInPoint;

		// Margins are subtracted in points before conversion. A width of 800 with margins of 50
		// and 50 converts 700 points. Horizontal values pass false to pixelFromPoint and vertical
		// values pass true.
		printableWidth = CVUnitConverter.pixelFromPoint(paperWidthInPoint - info.getLeftMargin() - info.getRightMargin(), false);
		printableX = CVUnitConverter.pixelFromPoint(info.getLeftMargin(), false);
		
		printableHeight = CVUnitConverter.pixelFromPoint(paperHeightInPoint - info.getTopMargin() - info.getBottomMargin(), true);
		printableY = CVUnitConverter.pixelFromPoint(info.getTopMargin(), true);
	}

}
