/*
 * Converts a table cell of the document model into an RTF cell and attaches it to the RTF row on
 * top of the writer's element stack. convertElement creates the cell, then convertProperties sends
 * each defined boolean, int and object property through convertOneAttribute. Those results are
 * collected in overrideProps and merged into the cell's own properties. After that, calculateCellx
 * derives the cell's right edge from the table grid, and handleNoBorders replaces the borders when
 * the row carries brdrtbl. rtfProps, overrideProps, cellInfo and cellElt hold per-cell state,
 * which initForNext clears before the converter is reused.
 */
package com.tf.write.filter.rtf.ex.converter;

import com.tf.base.TFLog;
import com.tf.write.filter.Debug;
import com.tf.write.filter.rtf.ex.DocumentStructureException;
import com.tf.write.filter.rtf.ex.RtfConvertUtil;
import com.tf.write.filter.rtf.ex.RtfConverter;
import com.tf.write.filter.rtf.ex.RtfWriter;
import com.tf.write.filter.rtf.ex.rtflib.RtfElement;
import com.tf.write.filter.rtf.ex.rtflib.RtfProperties;
import com.tf.write.filter.rtf.ex.rtflib.docarea.ITableCellInfo;
import com.tf.write.filter.rtf.ex.rtflib.docarea.ITableRowInfo;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfBorder;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTableCell;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTableRow;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfColorTable;
import com.tf.write.model.PropertiesPool;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.AutoableColor;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Shade;
import com.tf.write.model.struct.TableCellBorder;
import com.tf.write.model.struct.TableWidth;

public class RtfTableCellConverter extends RtfConverter {
	/**
	 * Collects every value produced by the attribute setters; convertProperties merges it into
	 * rtfProps in one step at its end.
	 */
	private RtfProperties overrideProps;
	/**
	 * The cell and its row as created or found by convertElement; setGridSpan and calculateCellx
	 * read them, so both must be set before those run.
	 */
	private ITableCellInfo cellInfo;
	private ITableRowInfo rowInfo;
	private Story.Element cellElt = null;

	public RtfTableCellConverter (RtfWriter writer) {
		super(writer);
	}

	public RtfTableCellConverter(RtfWriter writer, RtfProperties props) {
		super(writer, props);
	}

	public RtfProperties getOverrideProps () {
		return overrideProps;
	}

	/**
	 * Returns the new RTF cell, or null when the cell is flagged as copied into another table, in
	 * which case only the writer's current row is popped.
	 */
	public RtfElement convertElement (Story.Element elt)
														throws DocumentStructureException {
		RtfElement container = null;

		PropertiesPool propPool = rtfWriter.getDocument().getPropertiesPool();
		cellElt = elt;
		Properties tableCellProp = propPool.getTableCellProperties(elt.getAttributes());

		// Both checks are needed: the flag must be defined and also true before the row is popped.
		if (tableCellProp.isDefined(536870914)
				&& tableCellProp.getBoolean(536870914)) {
			// 현재 한 개의 Cell이 다른 테이블의 중간에 끼어있도록 복사된 케이스
			// 현재 row pop
			rtfWriter.popRow();
		} else {
			//cell정보를 table row 정보에서 들고 있음 
			try {
				// The element on top of the writer's stack must be a row; any other element type
				// raises the cast exception that is rethrown below as a structure error.
				RtfTableRow row = (RtfTableRow)(rtfWriter.topRtfElement());
				rowInfo = row;
				// The cell is added to the row here, before its cellx is computed, so the row's
				// cell count already includes this cell.
				RtfTableCell cell = row.newCell();
				cellInfo = cell;
				container = cell;
			} catch (ClassCastException e) {
				throw new DocumentStructureException(
						"container stack top이 table row가 아니므로 cell을 추가할 수 없습니다.");
			}

			// property 변환
			rtfProps = cellInfo.getProperties();
			// A fresh override set per cell keeps a previous cell's values out of this one.
			overrideProps = new RtfProperties();
			// Must run before calculateCellx, because the grid span that calculateCellx loops over
			// is set while the properties are converted.
			convertProperties(tableCellProp);
			calculateCellx(elt);//cellx 를  계산하는 함수. cellx == grid 1칸의 값 * 그 idx까지 span 들을 합쳐 가면서 값을 더함(int)
			// Runs after the override merge, so its border entries replace any cell borders
			// converted from the source.
			if(rowInfo.getProperties().containsKey("brdrtbl"))
			    this.handleNoBorders();// row without borders: hide all cell borders
		}
		return container;
	}

	/**
	 * If it is called without convertElement, for example from another converter, it creates its
	 * own property sets and returns the merged result.
	 */
	public RtfProperties convertProperties (Properties property) {
		if (this.rtfProps == null) {
			this.rtfProps = new RtfProperties();
			this.overrideProps=  new RtfProperties();
		} else if(this.overrideProps==null){
			this.overrideProps=  new RtfProperties();
		}
		TFLog.debug(TFLog.Category.WRITE, "begin table cell property convert.");
		
		int keySize = property.getBooleanKeySize();
		// Boolean keys carry bit 29; the mask clears it, so the key's index is compared with the
		// size. With a size of 3, the loop visits 0x20000000, 0x20000001 and 0x20000002.
		for (int i = 536870912; (i & 0xdfffffff) < keySize; i++) {
			if (property.isDefinedBoolean(i)) {
				// convertOneAttribute is evaluated first in the condition, so the attribute is
				// converted whether or not debugging is on; swapping the operands would skip
				// conversion when debugging is off.
				if (convertOneAttribute(i, property.getBoolean(i)) && Debug.DEBUG) {
					TFLog.debug(TFLog.Category.WRITE, "RtfTableCell : " + Integer.toBinaryString(i) + " is handled.");
				}else if(Debug.DEBUG){
					TFLog.debug(TFLog.Category.WRITE, "RtfTableCell : " + Integer.toBinaryString(i) + " is not handled");
				}
			}
		}

		keySize = property.getIntKeySize();
		for (int i = 0; i < keySize; i++) {
			if (property.isDefinedInt(i)) {
				if (convertOneAttribute(i, property.getInt(i)) && Debug.DEBUG) {
					TFLog.debug(TFLog.Category.WRITE, "RtfTableCell : " + Integer.toBinaryString(i) + " is handled.");
				}else if(Debug.DEBUG){
					TFLog.debug(TFLog.Category.WRITE, "RtfTableCell : " + Integer.toBinaryString(i) + " is not handled");
				}
			}
		}

		keySize = property.getObjectKeySize();
		// Object keys carry bit 30, and the mask clears it in the same way as for the boolean keys
		// above.
		for (int i = 1073741824; (i & 0xbfffffff) < keySize; i++) {
			if (property.isDefinedObject(i)) {
				if (convertOneAttribute(i, property.getObject(i))  && Debug.DEBUG) {
					TFLog.debug(TFLog.Category.WRITE, "RtfTableCell : " + Integer.toBinaryString(i) + " is handled.");
				}else if(Debug.DEBUG){
					TFLog.debug(TFLog.Category.WRITE, "RtfTableCell : " + Integer.toBinaryString(i) + " is not handled");
				}
			}
		}
		//set the override property
		rtfProps.set(this.overrideProps);
		//when this converter is to be used intra the other converter like Row, override properties should be moved to the rtf props.
		
		return rtfProps;
	}

	/**
	 * Returns false for a null value or a flag outside the listed set. Each value is cast inside
	 * its setter, so a value of the wrong type for its flag throws ClassCastException.
	 */
	public boolean convertOneAttribute (int flag, Object value) {
		boolean isHandled = true;

		if (value == null) {
			return false;
		}

		if (flag == 1073741828) { // width
			setWidth(value);
		} else if (flag == 1073741824) { // vertical merge
			setVerticalMerge(value);
		} else if (flag == 536870913) { // fit text
			setFitText(value);
		} else if (flag == 536870912) { // no wrap
			setNoWrap(value);
		} else if (flag == 1) { // vertical alignment
			setVerticalAlign(value);
		} else if (flag == 2) { // text flow
			setTextFlow(value);
		} else if (flag == 1073741829) { // borders
			setBorder(value);
		} else if (flag == 1073741827) { // margins
			setMargin(value);
		} else if (flag == 1073741826) { // shade
			setShade(value);
		} else if (flag == 0) { // grid span
			setGridSpan(value);
		} else {
			isHandled = false;
		}

		return isHandled;
	}

	/**
	 * rowInfo is not cleared, so it keeps pointing at the last row until convertElement sets it
	 * again.
	 */
	public void initForNext () {
		this.cellInfo = null;
		this.rtfProps = null;
        this.overrideProps = null;
        this.cellElt = null;
	}

	public void handleElementEnd () {
		// nothing to do.
	}

	/**
	 * Stores the numeric width and lets the utility write the matching width-type key.
	 */
	private void setWidth (Object value) {
		TableWidth tblWidth = (TableWidth) value;

		overrideProps.set("clwWidth", tblWidth.getValue());
		RtfConvertUtil.setTblWidthType(overrideProps, "clftsWidth",
		        tblWidth.getType());

	}

	/**
	 * Only a Vmerge value is handled; other types are ignored without a log. The choice is made by
	 * enum name, so "Restart" starts a merged run and "Continue" joins it.
	 */
	private void setVerticalMerge (Object vMerge) {
		if (vMerge instanceof TableCellProperties.Vmerge) {
			TableCellProperties.Vmerge vmValue = (TableCellProperties.Vmerge) vMerge;
			String vmString = vmValue.name();

			if (vmString.equals("None")) {
				//do  not process
			} else if (vmString.equals("Restart")) {
				overrideProps.set("clvmgf");
			} else if (vmString.equals("Continue")) {
				overrideProps.set("clvmrg");
			} else {
				TFLog.debug(TFLog.Category.WRITE, "invalid table cell vertical merge : " + vmString);
			}
		}
	}

	private void setFitText (Object value) {
		RtfConvertUtil.setFlagType(overrideProps, (Boolean) value, "clFitText");
	}

	private void setNoWrap (Object value) {
		RtfConvertUtil.setFlagType(overrideProps, (Boolean) value, "clNoWrap");
	}

	/**
	 * The earlier alignment keys are removed from rtfProps so that the single key set in
	 * overrideProps is the only one left after the merge.
	 */
	private void setVerticalAlign (Object value) {
		/* unset attributes */
		rtfProps.unset("clvertalt");
		rtfProps.unset("clvertalc");
		rtfProps.unset("clvertalb");

		int align = RtfConvertUtil.getIntValue(value);

		switch (align) {
		case 0: // top
			overrideProps.set("clvertalt");
			break;
		case 1: // center
			overrideProps.set("clvertalc");
			break;
		case 2: // bottom
			overrideProps.set("clvertalb");
			break;
		case 3:
			/*
			 * rtf에 justify에 대한 정의가 없음
			 */
			TFLog.debug(TFLog.Category.WRITE, "invalid table cell vertical alignment in rtf : " + align);
			break;
		default:
			TFLog.debug(TFLog.Category.WRITE, "invalid table cell vertical alignment : " + align);
		}
	}

	/**
	 * Works like setVerticalAlign: it clears all five flow keys, then sets the one matching the
	 * value 0 to 4.
	 */
	private void setTextFlow (Object value) {
		/* unset all of them */
		rtfProps.unset("cltxlrtb");
		rtfProps.unset("cltxtbrl");
		rtfProps.unset("cltxbtlr");
		rtfProps.unset("cltxlrtbv");
		rtfProps.unset("cltxtbrlv");

		int textFlow = RtfConvertUtil.getIntValue(value);

		switch (textFlow) {
		case 0:
			overrideProps.set("cltxlrtb");
			break;
		case 1:
			overrideProps.set("cltxtbrl");
			break;
		case 2:
			overrideProps.set("cltxbtlr");
			break;
		case 3:
			overrideProps.set("cltxlrtbv");
			break;
		case 4:
			overrideProps.set("cltxtbrlv");
			break;
		default:
			TFLog.debug(TFLog.Category.WRITE, "invalid table cell text flow : " + textFlow);
		}
	} //setTextFlow()

	/**
	 * The array must have at least eight entries. Indexes 0 to 3 are top, left, bottom and right;
	 * 6 and 7 are the two diagonals; 4 and 5 are not read.
	 */
	private void setBorder (Object border) {
		TableCellBorder cellBorder = (TableCellBorder) border;
		Border[] borders = ((Borders) cellBorder).borders;

		if (borders[0] != null) {
			setBorderTop(borders[0]);
		}
		if (borders[1] != null) {
			setBorderLeft(borders[1]);
		}
		if (borders[2] != null) {
			setBorderBottom(borders[2]);
		}
		if (borders[3] != null) {
			setBorderRight(borders[3]);
		}
		if (borders[6] != null) {
			setBorderTl2Br(borders[6]);
		}
		if (borders[7] != null) {
			setBorderTr2Bl(borders[7]);
		}
	}

	/**
	 * Each side setter builds an RtfBorder through the writer and stores it under that side's
	 * cell-border key.
	 */
	private void setBorderTop (Object topBorder) {
		Border border = (Border) topBorder;
		RtfBorder rtfBorder = RtfConvertUtil.makeBorder(border, rtfWriter);
		overrideProps.set("clbrdrt", rtfBorder);
	}

	private void setBorderLeft (Object leftBorder) {
		Border border = (Border) leftBorder;
		RtfBorder rtfBorder = RtfConvertUtil.makeBorder(border, rtfWriter);
		overrideProps.set("clbrdrl", rtfBorder);
	}

	private void setBorderBottom (Object bottomBorder) {
		Border border = (Border) bottomBorder;
		RtfBorder rtfBorder = RtfConvertUtil.makeBorder(border, rtfWriter);
		overrideProps.set("clbrdrb", rtfBorder);
	}

	private void setBorderRight (Object rightBorder) {
		Border border = (Border) rightBorder;
		RtfBorder rtfBorder = RtfConvertUtil.makeBorder(border, rtfWriter);
		overrideProps.set("clbrdrr", rtfBorder);
	}

	/**
	 * Index 6 (top-left to bottom-right) is stored under cldglu, and index 7 under cldgll.
	 */
	private void setBorderTl2Br (Object tlToBrBorder) {
		Border border = (Border) tlToBrBorder;
		RtfBorder rtfBorder = RtfConvertUtil.makeBorder(border, rtfWriter);
		overrideProps.set("cldglu", rtfBorder);
	}

	private void setBorderTr2Bl (Object trToBlBorder) {
		Border border = (Border) trToBlBorder;
		RtfBorder rtfBorder = RtfConvertUtil.makeBorder(border, rtfWriter);
		overrideProps.set("cldgll", rtfBorder);
	}

	/**
	 * Only the sides flagged as defined are written, so undefined sides keep whatever rtfProps
	 * already holds.
	 */
	private void setMargin (Object margin) {
		Margins margins = (Margins) margin;

		if (margins.isTopDefined()) {
			setMarginTop(margins);
		}
		if (margins.isLeftDefined()) {
			setMarginLeft(margins);
		}
		if (margins.isBottomDefined()) {
			setMarginBottom(margins);
		}
		if (margins.isRightDefined()) {
			setMarginRight(margins);
		}
	}

	/**
	 * Each margin setter pairs the value with the unit at the same index of types: 0, 1, 2 and 3
	 * in the order top, left, bottom, right used by setMargin.
	 */
	private void setMarginTop (Margins margins) {
		overrideProps.set("clpadl", margins.getTop());
		RtfConvertUtil.setTblWidthType(overrideProps, "clpadfl", margins.types[0]);
	}

	private void setMarginLeft (Margins margins) {
		overrideProps.set("clpadt", margins.getLeft());
		RtfConvertUtil.setTblWidthType(overrideProps, "clpadft", margins.types[1]);
	}

	private void setMarginBottom (Margins margins) {
		overrideProps.set("clpadb", margins.getBottom());
		RtfConvertUtil.setTblWidthType(overrideProps, "clpadfb", margins.types[2]);
	}

	private void setMarginRight (Margins margins) {
		overrideProps.set("clpadr", margins.getRight());
		RtfConvertUtil.setTblWidthType(overrideProps, "clpadfr", margins.types[3]);
	}

	/**
	 * Needs cellInfo set by convertElement; the span stored here decides how many grid columns
	 * calculateCellx adds.
	 */
	private void setGridSpan (Object value) {
		cellInfo.setGridSpan(RtfConvertUtil.getIntValue(value));
	}

	/**
	 * The foreground color goes to clcfpat and the fill to clcbpat, each stored as an index into
	 * the writer's color table.
	 */
	private void setShade (Object shadeValue) {
		Shade shade = (Shade) shadeValue;
		RtfColorTable colorTable = rtfWriter.getColorTable();

		if (shade.getColor() != null) {
			// AUTO is compared by identity and looked up by its RGB string; every other color is
			// looked up by its RGB value.
			if (shade.getColor() == AutoableColor.AUTO) {
				overrideProps.set("clcfpat", colorTable.getColorNumber(
						shade.getColor().toRGBString()));
			} else {
				overrideProps.set("clcfpat", colorTable.getColorNumber(
						shade.getColor().getRGB()));
			}
		}
		if (shade.getFill() != null) {
			if (shade.getFill() == AutoableColor.AUTO) {
				overrideProps.set("clcbpat", colorTable.getColorNumber(
						shade.getFill().toRGBString()));
			} else {
				overrideProps.set("clcbpat", colorTable.getColorNumber(
						shade.getFill().getRGB()));
			}
		}

		// Percentage styles are scaled by 100, so a style of 37 writes 3700 under both the clshdng
		// key and its raw twin.
		switch (shade.getStyle()) {
		case 0:
		case 5: // 5%
		case 10: // 10%
		case 12: // 12%
		case 15: // 15%
		case 20: // 20%
		case 25: // 25%
		case 30: // 30%
		case 35: // 35%
		case 37: // 37%
		case 40: // 40%
		case 45: // 45%
		case 50: // 50%
		case 55: // 55%
		case 60: // 60%
		case 62: // 62%
		case 65: // 65%
		case 70: // 70%
		case 75: // 75%
		case 80: // 80%
		case 85: // 85%
		case 87: // 87%
		case 90: // 90%
		case 95: // 95%
		case 100: // solid color
			overrideProps.set("clshdng", shade.getStyle() * 100);
			overrideProps.set("clshdngraw", shade.getStyle() * 100);
			break;
		// Each pattern style from 101 to 112 sets its pattern key together with a raw-prefixed
		// copy of the same key.
		case 101: // horizontal stripe
			overrideProps.set("clbgdkhor");
			overrideProps.set("rawclbgdkhor");
			break;
		case 102: // vertical stripe
			overrideProps.set("clbgdkvert");
			overrideProps.set("rawclbgdkvert");
			break;
		case 103: // reverse diagonal stripe
			overrideProps.set("clbgdkfdiag");
			overrideProps.set("rawclbgdkfdiag");
			break;
		case 104: // diagonal stripe
			overrideProps.set("clbgdkbdiag");
			overrideProps.set("rawclbgdkbdiag");
			break;
		case 105: // horizontal cross
			overrideProps.set("clbgdkcross");
			overrideProps.set("rawclbgdkcross");
			break;
		case 106: // diagonal cross
			overrideProps.set("clbgdkdcross");
			overrideProps.set("rawclbgdkdcross");
			break;
		case 107: // thin horizontal stripe
			overrideProps.set("clbghoriz");
			overrideProps.set("rawclbghoriz");
			break;
		case 108: // thin vertical stripe
			overrideProps.set("clbgvert");
			overrideProps.set("rawclbgvert");
			break;
		case 109: // reverse thin diagonal stripe
			overrideProps.set("clbgfdiag");
			overrideProps.set("rawclbgfdiag");
			break;
		case 110: // thin diagonal stripe
			overrideProps.set("clbgbdiag");
			overrideProps.set("rawclbgbdiag");
			break;
		case 111: // thin horizontal cross
			overrideProps.set("clbgcross");
			overrideProps.set("rawclbgcross");
			break;
		case 112: // thin diagonal cross
			overrideProps.set("clbgdcross");
			overrideProps.set("rawclbgdcross");
			break;
		case 113: // NIL
			overrideProps.set("clshdrawnil");
			break;
		// Unknown styles are still written as a percentage times 100, for example 150 becomes
		// 15000, and are also logged.
		default:
			overrideProps.set("clshdng", shade.getStyle() * 100);
			overrideProps.set("clshdngraw", shade.getStyle() * 100);
			TFLog.debug(TFLog.Category.WRITE, "invalid shade style value : "
					+ shade.getStyle());
		}

	}

	// grid idx 포함, 그 이전 까지 span 들의 합 만큼 grid 의 값들을 합쳐 cellx 누적
	private void calculateCellx (Story.Element elt) {
		int gridIdx, containedGridIdx, cellIdx;
		Story.Element table = rtfWriter.getCurrentTableElement();
		Story.Element row = rtfWriter.getCurrentRow();

		// Counting starts after the grid columns the row skips before its first cell.
		cellIdx = rowInfo.getWBeforeGridCount();
		int[] tblGrid = rowInfo.getTableInfo().getTblGrid();
		PropertiesPool propPool = rtfWriter.getDocument().getPropertiesPool();
		Integer cellx;
				
		// sum the grid spans of the cells preceding the current cell in the row
		for (int i = 0; i < row.getElementIndex(elt.getStartOffset()); i++) {
			// Adds the grid span of each earlier cell in the row, read from the document's
			// properties pool, so cellIdx ends at this cell's first grid column.
			cellIdx += propPool.getTableCellProperties(
					row.getElement(i).getAttributes()).getGridSpan();//rowInfo가 아니라 prop을 가져와야 한다.
		}
		
		// For the first cell, the base is the table width value, or 0 when none is given. A row
		// trleft takes precedence, so with trleft 108 and grid[0] = 1000 a one-column cell gets
		// cellx 1108.
		if(rowInfo.getCellCount()==1){
			TableProperties tableProp = propPool.getTableProperties(table.getAttributes());
			TableWidth tblW = null;
			int va;
			if(tableProp!=null && (tblW = tableProp.getTblW())!=null)
			    va = tblW.get_value();
			else
			    va = 0;
			if(rowInfo.getProperties().containsKey("trleft")){
				va = (Integer) rowInfo.getProperties().get("trleft");
			}
			    
		    cellx = va;
		}else{
		    // The current cell sits at count - 1, so count - 2 is the previous cell, whose cellx
		    // is the base for this one.
		    cellx = (Integer)((rowInfo.getCellInfo(rowInfo.getCellCount() - 2).getProperties().get("cellx")));
		    if(cellx == null)TFLog.error(TFLog.Category.WRITE, "이전 cell에 \\cellx 정보가 없다는 건 말도 안된다!!!!");
		}
		
		// Adds one grid entry per spanned column. With grid [1000, 2000, 1500], a previous cellx
		// of 1000, cellIdx 1 and span 2, the result is 1000 + 2000 + 1500 = 4500.
		for (gridIdx = cellIdx, containedGridIdx = 0;	containedGridIdx < this.cellInfo.getGridSpan(); containedGridIdx++, gridIdx++)
		    	cellx += tblGrid[gridIdx];
	
		// Written into rtfProps directly, because the override set has already been merged by this
		// point.
		rtfProps.set("cellx", cellx);
	}
	
	/**
	 * Sets a table-style border on all four sides of the cell, replacing any borders it already
	 * has.
	 */
	private void handleNoBorders(){
		// One RtfBorder instance is stored under all four keys, so any change to it shows on every
		// side.
		RtfBorder border = new RtfBorder(this.rtfWriter.getWriter());
		border.getProperties().set("brdrtbl");
	    this.rtfProps.set("clbrdrt", border);	
	    this.rtfProps.set("clbrdrl", border);	
	    this.rtfProps.set("clbrdrb", border);	
	    this.rtfProps.set("clbrdrr", border);	
	}
	private void setOriginal(Object file){
		System.err.println("Annotation .........................lkldjsfljsdfiojdsfjlsjldf");
	}

}
