/*
 * Setter-only contract for page setup: paper index, orientation, fit-to-page and scaling, grid and
 * color options, resolution, page, header and footer margins, copies and centering. None of these
 * values can be read back through this interface.
 */
package com.tf.cvcalc.doc;

public interface IPrintInfo {

	void setPaperIndex(short i);

	void setLandscape(boolean b);

	void setFitToPage(boolean b);

	void setGrid(boolean b);

	void setNoColor(boolean b);

	void setPrintHeader(boolean b);

	void setRes(short x);

	void setVRes(short y);

	void setLeftMargin(double x);

	void setRightMargin(double x);

	void setTopMargin(double x);

	void setBottomMargin(double x);

	void setHeaderMargin(double x);

	void setFooterMargin(double x);

	void setCopies(short s);

	void setHCenter(boolean b);
	void setVCenter(boolean b);

	void setScaleAdjustPercent(int digit);

	void setFitWidth(short fitToWidth);

	void setFitHeight(short digit);
	
}
