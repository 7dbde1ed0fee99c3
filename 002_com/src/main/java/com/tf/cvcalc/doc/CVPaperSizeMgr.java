/*
 * Sets up a paper-size calculation for one sheet. It stores the sheet, its print info and its row
 * and column extents, while the paper, printable-area, content and title sizes all start at zero.
 */
package com.tf.cvcalc.doc;

/**
 * 종이 사이즈를 계산해주는 class
 *
 */
public final class CVPaperSizeMgr {
	
    private CVSheet sheet = null;
    
    private CVPrintInfo info = null;
    
    private int paperWidthInPoint = 0;

    private int paperHeightInPoint = 0;

    private int paperWidthInPixel = 0;

    private int paperHeightInPixel = 0;
    
    private int printableX = 0;

    private int printableY = 0;
    
    private int printableWidth = 0;
    
    private int printableHeight = 0;
    
    private int svAreaX = 0;
    
    private int svAreaY = 0;
    
    private double svAreaWidth = 0;
    
    private double svAreaHeight = 0;
    
    private int contentX = 0;

    private int contentY = 0;
    
    private double contentWidth = 0;

    private double contentHeight = 0;

    // 종이 위의 그림이 그려지는 실제 영역의 가로 폭
    private float contentWidthNoCrop = 0;

    // 종이 위의 그림이 그려지는 실제 영역의 세로 폭
    private float contentHeightNoCrop = 0;

    public int currTopRow = 0;
    
    private int rowCount = 0;
    
    public int currLeftMostCol = 0;
    
    private int colCount = 0;

    private int titleColsPixel = 0;

    private int titleRowsPixel = 0;
    
    private int lastRow, lastCol;
    
    /**
     * lastRow and lastCol are read once here, so later growth of the sheet is not reflected in
     * them.
     */
    public CVPaperSizeMgr(CVSheet sheet) {
    	this.sheet = sheet;
    	info = sheet.getPrintInfo();
    	lastRow = sheet.getMaxRow();
    	lastCol = sheet.getMaxCol();
    }

}
