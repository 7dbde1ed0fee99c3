/*
 * Converts a table element's model properties into RTF table-row properties on a new RtfTable.
 * convertElement creates the table in the top container and pushes the element and table style.
 * convertProperties then walks the boolean, int and object keys, and convertOneAttribute
 * dispatches each one to a setter. Most setters write into overrideProps and remove inherited keys
 * from rtfProps. calcIndent then derives trgaph and trleft, and overrideProps is merged into
 * rtfProps last. Per-table state lives in fields, which initForNext resets before reuse;
 * handleElementEnd pops what convertElement pushed.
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
import com.tf.write.filter.rtf.ex.rtflib.docarea.ITableContainer;
import com.tf.write.filter.rtf.ex.rtflib.docarea.ITableInfo;
import com.tf.write.filter.rtf.ex.rtflib.docarea.RtfTable;
import com.tf.write.filter.rtf.ex.rtflib.header.RtfStyle;
import com.tf.write.model.Story;
import com.tf.write.model.properties.Properties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TablePositioningProperties;
import com.tf.write.model.struct.Border;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.TableBorder;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.TblGrid;

public class RtfTableConverter extends RtfConverter {

	/**
	 * Indent used when the properties carry no table indent; calcIndent subtracts the gap from it.
	 */
	private static final int INDENT_DEFAULT = 0;
	/**
	 * Gap used as trgaph when the left cell margin is not positive; choosing it also makes
	 * calcIndent subtract a further 9 from trleft.
	 */
	private static final int TRGAPH_DEFAULT = 99;
	
	/**
	 * Set to the new RtfTable in convertElement; setGrid writes the column widths and their
	 * running sums into it, so it must be set before the grid key is converted.
	 */
	ITableInfo tableInfo;
	/**
	 * tblInd, cellPadd and cellSpd are only collected by the setters and read together in
	 * calcIndent after all keys are handled.
	 */
	int tblInd = INDENT_DEFAULT;
	int cellPadd = 0;
	int cellSpd = 0;
	private RtfStyle tblStyle;
	/**
	 * Each flag is set only when that border side is present with style 0; an absent side leaves
	 * its flag false.
	 */
	private boolean topBrdrNone = false;
	private boolean leftBrdrNone = false;
	private boolean bottomBrdrNone = false;
	private boolean rightBrdrNone = false;
	private boolean insideHBrdrNone = false;
	private boolean insideVBrdrNone = false;
	/**
	 * Values coming from the table's own properties; merged into rtfProps last, so they win over
	 * values copied from the table style.
	 */
	private RtfProperties overrideProps;
	

	public RtfTableConverter(RtfWriter writer) {
		super(writer);
	}

	public RtfTableConverter(RtfWriter writer, RtfProperties rtfProps) {
		super(writer, rtfProps);
	}

	
	public RtfProperties getOverrideProps() {
		return overrideProps;
	}

	
	/**
	 * @see com.tf.write.filter.rtf.ex.RtfConverter#convertElement(com.tf.write.model.Story.Element)
	 */
	public RtfElement convertElement(Story.Element element) throws DocumentStructureException {
		// The top element must implement ITableContainer, otherwise the cast throws
		// ClassCastException.
		ITableContainer container = (ITableContainer)rtfWriter.topRtfElement();
		RtfTable rtfElement = container.newTable();
		tableInfo = rtfElement;
		// The element is pushed here and the style at the end; handleElementEnd pops both, so each
		// convertElement call needs a matching handleElementEnd.
		rtfWriter.pushTableElement(element);		
		
		// Writes go straight into the table's own property object; overrideProps starts empty for
		// this table.
		rtfProps = rtfElement.getProperties();
		overrideProps = new RtfProperties();
		convertProperties(rtfWriter.getDocument().getPropertiesPool().getTableProperties(element.getAttributes()));
		
		// tblStyle is pushed even when null (no style index, or an unresolved one), keeping the
		// pop in handleElementEnd balanced.
		rtfWriter.pushTblStyle(tblStyle);
		return rtfElement;
	}

	
	/**
	 * @see com.tf.write.filter.rtf.ex.RtfConverter#convertProperties(com.tf.write.model.properties.Properties)
	 */
	public RtfProperties convertProperties(Properties props) {
		// Called without convertElement, both maps are created here instead.
		if(rtfProps == null) {
			rtfProps = new RtfProperties();
			overrideProps = new RtfProperties();
		} else if(overrideProps == null)
			overrideProps = new RtfProperties();
		
		TFLog.debug(TFLog.Category.WRITE, "begin table property convert.");//$NON-NLS-1$

		/* table style index */
		if(props.isDefined(0)) {
			int index = props.getInt(0);
			setTblStyle(rtfWriter.getDocument().getPropertiesPool().getStyle(index));
			if(Debug.DEBUG&&index==-1)
				TFLog.trace(TFLog.Category.WRITE, "스타일인덱스가 -1이면 안됩니다");//$NON-NLS-1$
		}

		/* the conversion of boolean properties */
		int end = props.getBooleanKeySize();
		// Boolean keys carry bit 29 as a tag; the mask clears it, so indices 0 to end-1 are
		// visited. No key matched in convertOneAttribute has bit 29, so boolean entries come back
		// unhandled.
		for( int key = ( 1 << 29 ); ( key & 0xDFFFFFFF ) < end; key++ ) {
			if( props.isDefinedBoolean( key ) ) {
				boolean handled = convertOneAttribute( key, props.getBoolean( key ) );

				if( Debug.DEBUG ) {
					if( handled )
						TFLog.debug( TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString( key ) + " is handled." ); //$NON-NLS-1$ //$NON-NLS-2$
					else
						TFLog.debug( TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString( key ) + " is not handled" ); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}

		/* Integer는 int 로 처리 */
		end = props.getIntKeySize();
		for( int key = 0; key < end; key++ ) {
			if( props.isDefinedInt( key ) ) {
				boolean handled = convertOneAttribute( key, props.getInt( key ) );

				if( Debug.DEBUG ) {
					if( handled )
						TFLog.debug( TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString( key ) + " is handled." ); //$NON-NLS-1$ //$NON-NLS-2$
					else
						TFLog.debug( TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString( key ) + " is not handled" ); //$NON-NLS-1$ //$NON-NLS-2$
				}

			}
		}
		end = props.getObjectKeySize();
		// Object keys carry bit 30; 0xBFFFFFFF clears it, e.g. 1073741830 = (1 << 30) + 6 is index
		// 6, the table width.
		for(int key = (1 << 30); (key & 0xBFFFFFFF) < end; key++) {
			if(props.isDefinedObject(key)) {
				boolean handled = convertOneAttribute(key,
						props.getObject(key));

				if (Debug.DEBUG) {
					if (handled)
						TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString( key ) + " is handled."); //$NON-NLS-1$ //$NON-NLS-2$
					else
						TFLog.debug(TFLog.Category.WRITE, "RtfRun : " + Integer.toBinaryString( key ) + " is not handled"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		
		//set RtfProperties
		if (topBrdrNone && leftBrdrNone && bottomBrdrNone && rightBrdrNone
				&& insideHBrdrNone && insideVBrdrNone) {
			overrideProps.set("brdrtbl");
			rtfProps.unset("trbrdrt");
			rtfProps.unset("trbrdrl");
			rtfProps.unset("trbrdrb");
			rtfProps.unset("trbrdrr");
			rtfProps.unset("trbrdrh");
			rtfProps.unset("trbrdrv");
			overrideProps.unset("trbrdrt");
			overrideProps.unset("trbrdrl");
			overrideProps.unset("trbrdrb");
			overrideProps.unset("trbrdrr");
			overrideProps.unset("trbrdrh");
			overrideProps.unset("trbrdrv");
		}

		// Runs after all keys so it sees the final indent, left padding and spacing.
		calcIndent();
		
		// trautofit defaults to 1 unless the layout setter already put it into overrideProps.
		if(!overrideProps.containsKey("trautofit"))
			rtfProps.set("trautofit", 1);
		rtfProps.set(overrideProps);
		return rtfProps;
	}

	/**
	 * Keys with bit 30 are object keys (0 grid, 2 cell margin, 3 border, 5 spacing, 6 width, 7
	 * indent); 1, 4, 5, 6 and 7 are int keys. Each setter casts value to its expected type, so a
	 * mismatched value throws ClassCastException. Returns false for any other key so the caller
	 * can log it.
	 */
	public boolean convertOneAttribute(int key, Object value){
		boolean handled = true;

		if(key == 1073741830)
			setTableWidth(value);
		else if(key == 1073741831)
			setTableIndent(value);
		else if(key == 1073741824)
			setGrid(value);
		else if(key == 1073741827)
			setBorder(value);
		else if(key == 1073741826)
			setCellMargin(value);
		else if(key == 1073741829)
			setCellSpacing(value);
		else if(key == 6)
			setTblLook(value);
		else if(key == 5)
			setJustification(value);
		else if(key == 1)
			setPosition(value);
		else if(key == 4)
			setOverlap(value);
		else if(key == 7)
			setTblLayout(value);
		else
			handled = false;

		return handled;
	}

	/**
	 * Clears every per-table field, including the maps, so the next table starts without inherited
	 * borders, indent or style.
	 */
	public void initForNext() {
		tableInfo = null;
		rtfProps = null;
		overrideProps = null;
		tblInd = INDENT_DEFAULT;
		cellPadd = 0;
		cellSpd = 0;
		topBrdrNone = false;
		leftBrdrNone = false;
		bottomBrdrNone = false;
		rightBrdrNone = false;
		insideHBrdrNone = false;
		insideVBrdrNone = false;
		tblStyle = null;
		
	}

	/**
	 * Pops in the reverse order of the pushes in convertElement.
	 */
	public void handleElementEnd() {
		rtfWriter.popTableElement();
		rtfWriter.popTblStyle();
	}

	/**
	 * Example: tblInd 720 with no left padding gives gapH 99 and trleft 720 - 99 - 9 = 612. Adding
	 * spacing 20 subtracts 10 + 40 more, giving 562. With left padding 108 and no spacing, trleft
	 * is 720 - 108 = 612.
	 */
	private void calcIndent() {
		int gapH;
		if(cellPadd > 0)
			gapH = cellPadd;
		else
			gapH = TRGAPH_DEFAULT;
		overrideProps.set("trgaph", gapH);
		int left = tblInd;
		left -= gapH;
		if(gapH == TRGAPH_DEFAULT)
			left -= 9;
		if(cellSpd > 0)
			left -= 10 + cellSpd*2;
		overrideProps.set("trleft", left);
		// tblind keeps the raw indent with type 3, unless overrideProps already holds a tblind
		// value.
		if(!overrideProps.containsKey("tblind")) {
			overrideProps.set("tblind", tblInd);
			overrideProps.set("tblindtype", 3);
		}
	}
	
	/**
	 * An index of -1 is logged and skipped, leaving tblStyle null and writing no ts. Otherwise the
	 * style's properties go into rtfProps rather than overrideProps, so the table's own values
	 * override them.
	 */
	private void setTblStyle(Style style) {
		int tblIndex = RtfConvertUtil.getStyleIndex(style, rtfWriter);
		if(tblIndex == -1) TFLog.error(TFLog.Category.WRITE, "해당 스타일에 대한 index가 -1이 나왔다. 버그!!");//$NON-NLS-1$
		if(tblIndex != -1) {
			tblStyle = rtfWriter.getStyleSheetTable().getStyle(tblIndex);
			overrideProps.set("ts", tblIndex);
			rtfProps.set(tblStyle.getProperties());
		}
	}

	private void setTableWidth(Object value) {
		TableWidth width = (TableWidth) value;
		// A zero width writes neither trwWidth nor trftsWidth.
		if(width.getValue() != 0) {
			overrideProps.set("trwWidth", width.getValue());
			RtfConvertUtil.setTblWidthType(overrideProps, "trftsWidth", width.getType());
		}
	}

	private void setTableIndent(Object value) {
		tblInd = ((TableWidth)value).get_value();
	}

	/**
	 * Sides are read by index: 0 top, 1 left, 2 bottom, 3 right, 4 inside horizontal, 5 inside
	 * vertical.
	 */
	private void setBorder(Object value) {
		TableBorder border = (TableBorder) value;
		setBorderTop(border);
		setBorderLeft(border);
		setBorderBottom(border);
		setBorderRight(border);
		setBorderInsideH(border);
		setBorderInsideV(border);
	}

	private void setBorderTop(TableBorder border) {
		Border b = border.getBorder(0);
		// A missing side keeps whatever the style supplied. Style 0 means no border: the side's
		// flag is set and the style's key is removed from rtfProps. Any other style writes a
		// border value to overrideProps. The five setters below follow the same pattern.
		if(b == null) return;
		if(b._style == 0) {
			topBrdrNone = true;
			rtfProps.unset("trbrdrt");
		} else
			overrideProps.set("trbrdrt", RtfConvertUtil.makeBorder(b, rtfWriter));

	}

	private void setBorderLeft(TableBorder border) {
		Border b = border.getBorder(1);
		if(b == null) return;
		if(b._style == 0) {
			leftBrdrNone = true;
			rtfProps.unset("trbrdrl");
		} else
			overrideProps.set("trbrdrl", RtfConvertUtil.makeBorder(b, rtfWriter));
	}

	private void setBorderBottom(TableBorder border) {
		Border b = border.getBorder(2);
		if(b == null) return;
		if(b._style == 0) {
			bottomBrdrNone = true;
			rtfProps.unset("trbrdrb");
		} else
			overrideProps.set("trbrdrb", RtfConvertUtil.makeBorder(b, rtfWriter));
	}

	private void setBorderRight(TableBorder border) {
		Border b = border.getBorder(3);
		if(b == null) return;
		if(b._style == 0) {
			rightBrdrNone = true;
			rtfProps.unset("trbrdrr");
		} else
			overrideProps.set("trbrdrr", RtfConvertUtil.makeBorder(b, rtfWriter));
	}

	private void setBorderInsideH(TableBorder border) {
		Border b = border.getBorder(4);
		if(b == null) return;
		if(b._style == 0) {
			insideHBrdrNone = true;
			rtfProps.unset("trbrdrh");
		} else
			overrideProps.set("trbrdrh", RtfConvertUtil.makeBorder(b, rtfWriter));
	}

	private void setBorderInsideV(TableBorder border) {
		Border b = border.getBorder(5);
		if(b == null) return;
		if(b._style == 0) {
			insideVBrdrNone = true;
			rtfProps.unset("trbrdrv");
		} else
			overrideProps.set("trbrdrv", RtfConvertUtil.makeBorder(b, rtfWriter));
	}

	/**
	 * Margin type indices are 0 top, 1 left, 2 bottom, 3 right, independent of the order these
	 * calls run in.
	 */
	private void setCellMargin(Object value) {
		Margins margin = (Margins) value;
		setCellMarginTop(margin);
		setCellMarginLeft(margin);
		setCellMarginRight(margin);
		setCellMarginBottom(margin);
	}

	private void setCellMarginTop(Margins margin) {
		overrideProps.set("trpaddt", margin.getTop());
		RtfConvertUtil.setTblWidthType(overrideProps, "trpaddft", margin.types[0]);
	}

	private void setCellMarginLeft(Margins margin) {
		overrideProps.set("trpaddl", margin.getLeft());
		RtfConvertUtil.setTblWidthType(overrideProps, "trpaddfl", margin.types[1]);
		// Only the left margin feeds calcIndent, where a positive value replaces the default gap.
		cellPadd = margin.getLeft();
	}

	private void setCellMarginBottom(Margins margin) {
		overrideProps.set("trpaddb", margin.getBottom());
		RtfConvertUtil.setTblWidthType(overrideProps, "trpaddfb", margin.types[2]);
	}

	private void setCellMarginRight(Margins margin) {
		overrideProps.set("trpaddr", margin.getRight());
		RtfConvertUtil.setTblWidthType(overrideProps, "trpaddfr", margin.types[3]);
	}

	private void setCellSpacing(Object value) {
		TableWidth spac = (TableWidth) value;
		// Zero spacing returns early and leaves cellSpd 0, so calcIndent adds no spacing term.
		// Otherwise the single value is applied to all four sides with type 3.
		if(spac.get_value() == 0) return;
		cellSpd = spac.get_value();
		overrideProps.set("trspdt", spac.get_value());
		overrideProps.set("trspdl", spac.get_value());
		overrideProps.set("trspdb", spac.get_value());
		overrideProps.set("trspdr", spac.get_value());
		overrideProps.set("trspdft", 3);
		overrideProps.set("trspdfl", 3);
		overrideProps.set("trspdfb", 3);
		overrideProps.set("trspdfr", 3);
	}

	/**
	 * Each tested bit adds one flag independently; e.g. look 0x60 sets tbllkhdrrows and
	 * tbllklastrow.
	 */
	private void setTblLook(Object value) {
		int look = (Integer) value;
		if( (look & 0x20) == 0x20 ) overrideProps.set("tbllkhdrrows");
		if( (look & 0x40) == 0x40 ) overrideProps.set("tbllklastrow");
		if( (look & 0x80) == 0x80 ) overrideProps.set("tbllkhdrcols");
		if( (look & 0x100) == 0x100 ) overrideProps.set("tbllklastcol");
	}

	private void setJustification(Object value) {
		// All three alignments are removed from the style's values first, so at most one remains.
		// 0, 1 and 2 map to left, center and right; any other value leaves none.
		rtfProps.unset("trql");
		rtfProps.unset("trqc");
		rtfProps.unset("trqr");
		int val = RtfConvertUtil.getIntValue(value);
		switch (val) {
		case 0:
			overrideProps.set("trql");
			break;
		case 1:
			overrideProps.set("trqc");
			break;
		case 2:
			overrideProps.set("trqr");
			break;
		default:
			TFLog.debug(TFLog.Category.WRITE, "invalid table row justification : " + val);
			break;
		}
	}

	private void setPosition(Object value) {
		// value is an index into the pool's table positioning properties. Keys 6 to 9 add
		// from-text distances only when defined.
		TablePositioningProperties tablePositionPros = rtfWriter.getDocument().getPropertiesPool().getTablePositioningProperties((Integer)value);
		if(tablePositionPros.isDefined(6))
			overrideProps.set("tdfrmtxtLeft", tablePositionPros.getLeftFromText());
		if(tablePositionPros.isDefined(7))
			overrideProps.set("tdfrmtxtRight", tablePositionPros.getRightFromText());
		if(tablePositionPros.isDefined(8))
			overrideProps.set("tdfrmtxtTop", tablePositionPros.getTopFromText());
		if(tablePositionPros.isDefined(9))
			overrideProps.set("tdfrmtxtBottom", tablePositionPros.getBottomFromText());
		int vert = tablePositionPros.getVAnchorValue();
		int horiz = tablePositionPros.getHAnchorValue();
		// Horizontal anchor 1 and vertical anchor 0 have no mapping and are only logged.
		switch (horiz) {
		case 0:
			overrideProps.set("tphcol");
			break;
		case 2:
			overrideProps.set("tphmrg");
			break;
		case 3:
			overrideProps.set("tphpg");
			break;
		default:
			TFLog.debug(TFLog.Category.WRITE, "invalid table position horizontal anchor : " + horiz);
			break;
		}
		switch (vert) {
		case 1:
			overrideProps.set("tpvpara");
			break;
		case 2:
			overrideProps.set("tpvmrg");
			break;
		case 3:
			overrideProps.set("tpvpg");
			break;
		default:
			TFLog.debug(TFLog.Category.WRITE, "invalid table position vertical anchor : " + vert);
			break;
		}
		// An explicit X (key 4) wins over the alignment spec (key 2) and is written one less, e.g.
		// 1441 becomes tposx 1440; Y below follows the same rule.
		if(tablePositionPros.isDefined(4)) {
			overrideProps.set("tposx", tablePositionPros.getTblpX() - 1);
		} else if(tablePositionPros.isDefined(2)) {
			int xSpec = tablePositionPros.getTblpXSpec();
			switch (xSpec) {
			case 0:
				overrideProps.unset("tposx");
				overrideProps.set("tposxl");
				break;
			case 1:
				overrideProps.unset("tposx");
				overrideProps.set("tposxc");
				break;
			case 2:
				overrideProps.unset("tposx");
				overrideProps.set("tposxr");
				break;
			case 3:
				overrideProps.unset("tposx");
				overrideProps.set("tposxi");
				break;
			case 4:
				overrideProps.unset("tposx");
				overrideProps.set("tposxo");
				break;
			default:
				TFLog.debug(TFLog.Category.WRITE, "invalid table position horizontal alignment : " + xSpec);
				break;
			}
		} 
		
		if(tablePositionPros.isDefined(5)) {
			overrideProps.set("tposy", tablePositionPros.getTblpY() - 1);
		} else if(tablePositionPros.isDefined(3)) {
			int ySpec = tablePositionPros.getTblpYSpec();
			switch (ySpec) {
			case -1:
				TFLog.debug(TFLog.Category.WRITE, "invalid table position vertical alignment is undefined.. : " + ySpec);
				break;
			case 0:
				overrideProps.unset("tposy");
				overrideProps.set("tposyil");
				break;
			case 1:
				overrideProps.unset("tposy");
				overrideProps.set("tposyt");
				break;
			case 2:
				overrideProps.unset("tposy");
				overrideProps.set("tposyc");
				break;
			case 3:
				overrideProps.unset("tposy");
				overrideProps.set("tposyb");
				break;
			case 4:
				overrideProps.unset("tposy");
				overrideProps.set("tposyin");
				break;
			case 5:
				overrideProps.unset("tposy");
				overrideProps.set("tposyout");
				break;
			default:
				TFLog.debug(TFLog.Category.WRITE, "invalid table position vertical alignment : " + ySpec);
				break;
			}
		}
	}

	private void setOverlap(Object value) {
		// Only the value 1 enables the no-overlap flag.
		boolean enable = (Integer)value == 1;
		RtfConvertUtil.setFlagType(overrideProps, enable, "tabsnoovrlp");
	}

	private void setTblLayout(Object value) {
		// Layout 0 enables trautofit. Whatever key setToggleType writes here, convertProperties
		// skips its default of 1 when trautofit is already present.
		boolean enable = (Integer)value == 0;
		RtfConvertUtil.setToggleType(overrideProps, enable, "trautofit");
	}
	
	private void setGrid(Object value) {
		TblGrid grid = (TblGrid)value;
		tableInfo.setTblGrid(grid.getGrids());
		// colSum holds running totals, e.g. grid widths 100, 200, 300 give 100, 300, 600.
		int[] colSum = new int[grid.getGridSize()];
		int sum = 0;
		for(int i = 0; i < grid.getGridSize(); i++) {
			sum += grid.getGrid(i);
			colSum[i] = sum;
		}
		tableInfo.setGridColSum(colSum);
	}

}
