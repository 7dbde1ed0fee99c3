/*
 * Holds one table row's properties in a string-keyed map, and fills that map by decoding table
 * property opcodes read from a Struct byte source. uncompressTAPXOpCode is called once per opcode.
 * It checks bits 10–12, dispatches on the low nine bits, writes results through the typed
 * get_/set_ accessors, and returns how many operand bytes the caller should skip. Per-cell arrays
 * (boundaries, cell records, borders, shading, margins) are sized from itcMac, so an opcode that
 * sets itcMac is needed before cell-indexed opcodes can reach cells past the first. The is/get
 * helpers turn raw stored values into booleans and layout or width types. clone and
 * keepTrackingProperties snapshot or trim the map for property-revision tracking.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.TblStylePrTAP;
import com.tf.write.filter.doc.Util;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.Struct;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Cloneable is honoured by the public clone below, which builds a fresh TAP and copies selected
 * values into it.
 */
public class TAP implements Cloneable {
	public static final int JC_LEFT = 0;
    public static final int JC_CENTER = 1;
    public static final int JC_RIGHT = 2;
    
    /**
     * Upper cell count used for default arrays: getRgDxaCenter allocates ITC_MAX + 1 boundaries
     * and getCellSpacing allocates ITC_MAX rows.
     */
    public static final int ITC_MAX = 64;
    
    public static final int TBL_LAYOUT_FIXED = 0;
    public static final int TBL_LAYOUT_RESIZE = 1;
    
    /**
     * Byte size of one entry in the table-border opcode (case 5), and also the number of side
     * columns in each row of the cell-spacing array.
     */
    public static final int RGB_SIZE = 4;
    
    /**
     * Side indexes into Borders and into each cell-spacing row. Opcodes with a side bitmask map
     * 0x01 to BRC_TOP, 0x02 to BRC_LEFT, 0x04 to BRC_BOTTOM and 0x08 to BRC_RIGHT. They map 0x10
     * and 0x20 to the literal indexes 6 and 7, the values of BRC_LEFT_RIGHT and BRC_RIGHT_LEFT.
     */
    public static final int BRC_TOP = 0;
    public static final int BRC_LEFT = 1;
    public static final int BRC_BOTTOM = 2;
    public static final int BRC_RIGHT = 3;
    public static final int BRC_HORZ = 4;
    public static final int BRC_VERT = 5;
    public static final int BRC_LEFT_RIGHT = 6;
    public static final int BRC_RIGHT_LEFT = 7;
    
    public static final int TBLP_RELATIVETO_HORZ_PAGE = 0x80;
    public static final int TBLP_RELATIVETO_HORZ_MARGIN = 0x40;
    
    public static final int TBLP_RELATIVETO_VERT_PARA = 32;
    public static final int TBLP_RELATIVETO_VERT_PAGE = 16;
    
    public static final int TBLP_HORZ_INSIDE = -12;
    public static final int TBLP_HORZ_OUTSIDE = -16;
    public static final int TBLP_HORZ_RIGHT = -8;
    public static final int TBLP_HORZ_CENTER = -4;
    
    public static final int TBLP_VERT_INSIDE = -16;
    public static final int TBLP_VERT_OUTSIDE = -20;
    public static final int TBLP_VERT_BOTTOM = -12;
    public static final int TBLP_VERT_CENTER = -8;
    public static final int TBLP_VERT_TOP = -4;
    
    public static final int ICELL_BRC = 4;
    
	/**
	 * Every property lives here under a fixed string key, and an absent key means the property was
	 * never set, so getters return boxed values that may be null. setData and copyProperties
	 * replace this reference, so the map can end up shared with another TAP or caller.
	 */
	private HashMap<String, Object> __properties = new HashMap<>();
	
	/**
	 * Adopts the source's map object itself rather than a copy, so later writes through either TAP
	 * are seen by both.
	 */
	public void setData(TAP source){
		__properties = source.__properties;		
	}    
	
    /**
     * Takes the raw map as is. A value of the wrong type under a known key only fails later, with
     * ClassCastException, when the matching typed getter casts it.
     */
    public void copyProperties( HashMap source ) {
    	__properties = source;
    }
    
    /**
     * Empties the current map in place; if it is shared through setData or copyProperties, the
     * other holders lose their properties as well.
     */
    public void clearProperties() {
    	__properties.clear();
    }
	
	/**
	 * Applies one opcode whose operand starts at offset in source and returns the operand length
	 * to skip. For example, 0x5400 passes the check (0x5400 & 0x1c00 is 0x1400, shifted right by
	 * 10 gives 5), has pjg 2 (0x4000 >> 13) and selector 0, so it sets jc. doc is used only for
	 * its PAP in the guarded cases.
	 */
	public int uncompressTAPXOpCode(int grpprl, Struct source, int offset, WordDoc doc){ 
		int uncompressedShortLong = 0;
		// Opcodes whose bits 10–12 are not 5 are rejected with a length of 0 and no change to the
		// map.
		if (5 != ((grpprl&0x1c00)>> 10))	     
	        return uncompressedShortLong;
	    
	    // pjg, the top three bits, decides the returned length at the end. For any value other
	    // than 6 the length comes from WordDoc.getSpraOperandSize; only for 6 does the length
	    // computed inside a case reach the caller.
	    int pjg = (grpprl&0xe000)>> 13;

	    // The selector is the low nine bits. For example, 0xD608 gives 0x008 and so lands in case
	    // 8, with pjg 6 (0xC000 >> 13).
	    switch (grpprl & 0x01ff) {
	    	case 0: //jc(tap)
	    		set_jc(source.getINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("jc: " + get_jc().intValue());
	    		break;
	    	case 1: //dxaLeft
	    		// The current left text edge is rgdxaCenter[0] + dxaGapHalf, so the difference is
	    		// a shift for the boundaries. With rgdxaCenter[0] = -108, dxaGapHalf = 108 and an
	    		// operand of 500, the shift is 500 and each of the first itcMac boundaries moves
	    		// right by 500.
	    		int dxaLeft = source.getINT16At(offset);
	    		int[] rgdxaCenter = this.getRgDxaCenter();
	    		dxaLeft = dxaLeft - (rgdxaCenter[0] + this.getDxaGapHalfValue());
	    		for(int i = 0; i < this.get_itcMacValue() && i < rgdxaCenter.length; i++) {
	    			rgdxaCenter[i] += dxaLeft;
	    		}
	    		this.set_rgdxaCenter(rgdxaCenter);
	    		if (JDebug.DUMP)
	    			System.out.println("dxaLeft: " + dxaLeft);
	    		break;
	    	case 2://dxaGapHalf(tap)
	    		int dxaGapHalfNew = source.getINT16At(offset);
	    		int[] rgdxaCenter2 = this.getRgDxaCenter();
	    		// Moving the first boundary by old gap minus new gap keeps rgdxaCenter[0] +
	    		// dxaGapHalf unchanged. Going from 108 to 54 raises rgdxaCenter[0] by 54.
	    		rgdxaCenter2[0] += this.getDxaGapHalfValue() - dxaGapHalfNew;
	    		this.set_rgdxaCenter(rgdxaCenter2);
	    		this.set_dxaGapHalf(dxaGapHalfNew);
	    		if (JDebug.DUMP)
	    			System.out.println("dxaGapHalfNew: " + dxaGapHalfNew +
	    				"  rgdxaCenter[0]: " + rgdxaCenter2[0]);
	    		break;
	    	case 3: //fCantSplit
	    		set_fCantSplit(source.getINT8At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("fCantSplit: " + get_fCantSplit().intValue());
	    		break; 	
	    	case 4: // fTableHeader
	    		set_fTableHeader(source.getINT8At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("fTableHeader: " + get_fTableHeader().intValue());
	    		break;
	    	case 5: //table borders
	    		// The leading byte is the operand length. offset++ steps past it, and the returned
	    		// length counts that byte too.
	    		int sizeOfCentersAndTCs = source.getUINT8At(offset++);
	    		uncompressedShortLong = sizeOfCentersAndTCs + 1;

	    		Borders rgBrcTable = this.getRgBrcTable();
	    		// Each 4-byte entry fills the next side index in order, and at most six entries
	    		// are read however long the operand is: 26 bytes give 6 entries, 8 bytes give 2.
	    		int nDefTable = sizeOfCentersAndTCs / TAP.RGB_SIZE;
	    		if (nDefTable > 6)
	    			nDefTable = 6;
	    		for (int i = 0; i < nDefTable; i++) {
	    			rgBrcTable.setBrcSideBorder(i, source, offset);
	    			offset += TAP.RGB_SIZE;
	    		}
	    		this.set_rgBrcTable(rgBrcTable);
	    		break;
	    	case 6: // hChgTabHeight(tap)
	    		// Only the length is consumed; the operand bytes are skipped without changing any
	    		// property.
	    		uncompressedShortLong = source.getUINT8At(offset) + 1;
	    		break;
	    	case 7: // dyaRowheight
	    		if (JDebug.DUMP)
	    			System.out.println("dyaRowHeight: " + source.getINT16At(offset));
	    		this.set_dyaRowHeight(source.getINT16At(offset));
	    		break;
	    	case 8: //assume that this is always short
	    		// Operand layout: a 2-byte length, a 1-byte cell count stored as itcMac, itcMac +
	    		// 1 signed 16-bit boundaries, then 20-byte cell records for whatever length
	    		// remains.
	    		int nIndexDOPTables = source.getUINT16At(offset);
	    		offset += 2;
	    		uncompressedShortLong = nIndexDOPTables + 1;
	    		int[] rgdxaCenter3 = this.getRgDxaCenter();
	    		offset++;
	    		this.set_itcMac(source.getUINT8At(offset - 1));
	    		// Grows the boundary array when itcMac + 1 exceeds its length, so a count above
	    		// ITC_MAX still gets room beyond the default 65 slots.
	    		rgdxaCenter3 = ensureLength(rgdxaCenter3, this.get_itcMacValue() + 1);
	    		for (int i = 0; i < this.get_itcMacValue() + 1; i++) {
	    			rgdxaCenter3[i] = source.getINT16At(offset);
	    			offset += 2;
	    		}
	    		this.set_rgdxaCenter(rgdxaCenter3);

	    		// getRgTC and getRgBrcCells run after set_itcMac, so both arrays are grown to the
	    		// new cell count. Each record fills a TC and then copies its four side borders
	    		// into the matching Borders entry.
	    		TC[] rgTC = this.getRgTC();
	    		Borders[] rgBrcCells = this.getRgBrcCells();
	    		// With a length of 47 and itcMac 2, the boundaries take 6 bytes and (47 - 6) / 20
	    		// gives 2 cell records. The guard below skips all records when the length does not
	    		// exceed the boundary bytes.
	    		int nTC = (nIndexDOPTables - (this.get_itcMacValue() + 1) * 2) / 20;
	    		if(nIndexDOPTables > (this.get_itcMacValue() + 1) * 2) {
	    			for (int i = 0; i < nTC && i < rgTC.length && i < rgBrcCells.length; i++) {
	    				rgTC[i].setData(source, offset);
	    				rgBrcCells[i].setBorder(BRC_TOP, rgTC[i].get_brcTop());
	    				rgBrcCells[i].setBorder(BRC_LEFT, rgTC[i].get_brcLeft());
	    				rgBrcCells[i].setBorder(BRC_BOTTOM, rgTC[i].get_brcBottom());
	    				rgBrcCells[i].setBorder(BRC_RIGHT, rgTC[i].get_brcRight());
	    				offset += 20;
	    			}
	    		}

	    		this.set_rgtc(rgTC);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    	case 9: //rgShd(tap)
	    		int nSprmArg = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = nSprmArg + 1;
	    		SHD[] cellSHD = this.getCellSHD();
	    		
	    		
	    		// Each cell shading takes 2 bytes at offset + i * 2. Cells beyond the array are
	    		// ignored, because getCellSHD does not grow an array that is already stored.
	    		int shdSetSize = nSprmArg/2;
	    		for (int i = 0; i < shdSetSize && i < cellSHD.length; i++) {
	    			cellSHD[i].setData(source, offset + i * 2);
	    		}
	    		
	    		this.set_rgshd(cellSHD);
	    		break;
	    	case 10: //tlp(tap)
	    		// Reuses the stored TLP when there is one and parses into it; otherwise a new TLP
	    		// is filled and then stored.
	    		TLP tlp = this.getTLP();
	    		tlp.setData(source, offset);
	    		this.set_tlp(tlp);
	    		break;
	    	case 11: //fBiDi(tap)
	    		set_fBiDi(source.getUINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("fBiDi: " + get_fBiDi().intValue());
	    		break;
	    	case 13: //table position - relative to
	    		set_tblp_relativeTo(source.getUINT8At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("table position relative to: " + source.getUINT8At(offset));
	    		break;
	    	case 14: //table position - horz
	    		set_tblp_horz(source.getINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("table position - horz: " + source.getINT16At(offset));
	    		break;
	    	case 15: //table position - vert
	    		set_tblp_vert(source.getINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("table position - vert: " + source.getINT16At(offset));
	    		break;	
	    	case 16: //leftFromText for tap
	    		set_leftFromText(source.getINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("leftFromText: " + source.getINT16At(offset));
	    		break;	    		  		   		
	    	case 17: //topFromText for tap
	    		set_topFromText(source.getINT16At(offset));
	    		break;
	    	case 18: //TCVertAlphaSHDs
	    		int TCVertAlphaSHDs = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = TCVertAlphaSHDs + 1;
	    		SHD[] rgshd = this.getCellSHD();
	    		// Shading entries here are 10 bytes each and are read with setNewData, unlike the
	    		// 2-byte entries of case 9. A length of 30 updates cells 0 to 2.
	    		int shdCnt = TCVertAlphaSHDs / 10;
	    		for (int i = 0; i < shdCnt && i < rgshd.length; i++) {
	    			rgshd[i].setNewData(source, offset + i * 10);
	    		}
	    		this.set_rgshd(rgshd);
	    		break;	    	
	    	case 19: // TCVertAlphaBrcs
	    		int TCVertAlphaBrcs = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = TCVertAlphaBrcs + 1;
	    		Borders rgBrcTable2 = this.getRgBrcTable();
	    		// Each table side takes 8 bytes read with setNewBrcSideBorder. The count is not
	    		// capped at six as in case 5, so it depends only on the length byte.
	    		int nTc2 = TCVertAlphaBrcs / 8;
	    		for(int i = 0; i < nTc2; i++){
	    			rgBrcTable2.setNewBrcSideBorder(i, source, offset);
	    			offset += 8;
	    		}
	    		this.set_rgBrcTable(rgBrcTable2);
	    		break;
	    	case 20://tblW for tap
	    		// The operand is a 1-byte type followed by a signed 16-bit width. The type is
	    		// translated later by getTableWidthPropertyType; cases 23, 24 and 97 use the same
	    		// layout.
	    		set_tblW_type(source.getUINT8At(offset));
	    		set_tblW_w(source.getINT16At(offset+1));
	    		break;	    	
	    	case 21://tblLayout
	    		set_tblLayout(source.getUINT8At(offset));
	    		break;	    	
	    	case 22: //fRecaluclate
	    		uncompressedShortLong = source.getUINT8At(offset) + 1;
	    		break;
	    	case 23: //wBefore for tap
	    		set_wBefore_type(source.getUINT8At(offset));
	    		set_wBefore_w(source.getINT16At(offset+1));
	    		break;	    		
	    	case 24: //wAfter for tap
	    		set_wAfter_type(source.getUINT8At(offset));
	    		set_wAfter_w(source.getINT16At(offset+1));
	    		break;	
	    	case 26://TCDefBorderColors
	    	    int sizeDef = source.getUINT8At(offset++);
	    	    
	    	    // Each 4-byte entry colours the given side of one cell, in cell order, through
	    	    // setCellBorderColor. The raw stored array is passed, so nothing is coloured when
	    	    // no cell borders exist yet; cases 27 to 29 do the same for the other sides.
	    	    setCellBorderColor(get_rgBrcCells(), BRC_TOP, sizeDef, source, offset);
	    	    uncompressedShortLong = sizeDef + 1;
	    	    break;
	    	case 27://TCDefBorderColors
	    		int sizeDef1 = source.getUINT8At(offset++);
	    		setCellBorderColor(get_rgBrcCells(), BRC_LEFT, sizeDef1, source, offset);
	    		uncompressedShortLong = sizeDef1 + 1;
	    		break;	    	
	    	case 28://TCDefBorderColors
	    		int sizeDef2 = source.getUINT8At(offset++);
	    		setCellBorderColor(get_rgBrcCells(), BRC_BOTTOM, sizeDef2, source, offset);
	    		uncompressedShortLong = sizeDef2 + 1;
	    		break;	    		
	    	case 29://TCDefBorderColors
	    		int sizeDef3 = source.getUINT8At(offset++);
	    		setCellBorderColor(get_rgBrcCells(), BRC_RIGHT, sizeDef3, source, offset);
	    		uncompressedShortLong = sizeDef3 + 1;
	    		break;
	    	case 30: //rightFromText for tap
	    		set_rightFromText(source.getINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("rightFromText: " + source.getINT16At(offset));
	    		break;	
	    	case 31: //bottomFromText for tap
	    		set_bottomFromText(source.getINT16At(offset));
	    		break;
	    	case 32://TVertAlphaBrcs for tap
	    		int TVertAlphaBrcs = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = TVertAlphaBrcs + 1;
	    		
	    		// The guarded opcodes (32, 33, 35, 44, 53) act only when the row already has cells
	    		// and the document's current PAP has fTtp set. Otherwise they change nothing and
	    		// only the length is returned.
	    		if (this.get_itcMacValue() > 0 && doc.getPAP().get_fTtp() != null) {
	    			Borders[] rgBrcCells2 = this.getRgBrcCells();
	    			// Operand: cell start, cell limit and side mask as signed bytes, then one
	    			// border record. That record is applied to every selected side of every cell
	    			// in [start, limit), with a negative start clamped to 0.
	    			int TcReg0 = source.getINT8At(offset++);
	    			int TcRegFinal = source.getINT8At(offset++);
	    			int uSelMaskBrc = source.getINT8At(offset++);
	    			for (int i = Math.max(TcReg0, 0); i < TcRegFinal && i < rgBrcCells2.length; i++) {
	    				if ((uSelMaskBrc & 0x08) != 0) {
	    					rgBrcCells2[i].setBrcSideBorder(BRC_RIGHT, source, offset);
	    				}
	    				if ((uSelMaskBrc & 0x04) != 0) {
	    					rgBrcCells2[i].setBrcSideBorder(BRC_BOTTOM, source, offset);
	    				}
	    				if ((uSelMaskBrc & 0x02) != 0) {
	    					rgBrcCells2[i].setBrcSideBorder(BRC_LEFT, source, offset);
	    				}
	    				if ((uSelMaskBrc & 0x01) != 0) {
	    					rgBrcCells2[i].setBrcSideBorder(BRC_TOP, source, offset);
	    				}
	    				if ((uSelMaskBrc & 0x20) != 0) {
	    					// Bits 0x20 and 0x10 select side indexes 7 and 6, the same slots that
	    					// cases 134 and 133 write.
	    					rgBrcCells2[i].setBrcSideBorder(7, source, offset);
	    				}
	    				if ((uSelMaskBrc & 0x10) != 0) {
	    					rgBrcCells2[i].setBrcSideBorder(6, source, offset);
	    				}
	    			}
	    			this.set_rgBrcCells(rgBrcCells2);
	    		}
	    		break;	    		
	    	case 33://TInsert for tap
	    		if (this.get_itcMacValue() > 0 && doc.getPAP().get_fTtp() != null) {
	    			rgdxaCenter = this.getRgDxaCenter();
	    			int itcFirst = source.getINT8At(offset);
	    			int itcLim = source.getINT8At(offset + 1);
	    			int ctc = this.get_itcMacValue();

	    			// ctc becomes itcMac - itcFirst + 1, the number of boundaries from itcFirst
	    			// through the last one, all of which move right to make room.
	    			ctc -= itcFirst - 1;

	    			if (itcFirst >= 0 && itcLim >= 0 && ctc >= 0) {
	    				// Worked example: boundaries [0, 1000, 2000], itcMac 2, itcFirst 1, itcLim
	    				// 1 and dxaCol 500. ctc is 2, and the tail [1000, 2000] is copied to index
	    				// 2 and shifted by 500, giving [0, 1000, 1500, 2500]. itcMac then becomes
	    				// 3.
	    				rgdxaCenter = ensureLength(rgdxaCenter, itcFirst + itcLim + ctc);

	    				int[] rgdxaTemp = new int[ctc];

	    				System.arraycopy(rgdxaCenter, itcFirst, rgdxaTemp, 0, ctc);
	    				System.arraycopy(rgdxaTemp, 0, rgdxaCenter, itcFirst + itcLim, ctc);
	    				int dxaCol = source.getINT16At(offset + 2);
	    				for (int i = 0; i < ctc; i++) {
	    					rgdxaCenter[itcFirst + itcLim + i] += itcLim * dxaCol;
	    				}
	    				for (int i = 0; i < itcLim; i++) {
	    					// The inserted boundaries start at rgdxaCenter[itcFirst] and step by
	    					// dxaCol; when i is 0, index itcFirst is rewritten with its own value.
	    					rgdxaCenter[itcFirst + i] = rgdxaCenter[itcFirst] + i * dxaCol;
	    				}
	    			
	    				this.set_rgdxaCenter(rgdxaCenter);
	    				// itcMac is raised only after the new boundaries are stored. Cell records
	    				// and borders are not resized here; getRgTC and getRgBrcCells grow them on
	    				// their next call.
	    				this.set_itcMac(this.get_itcMacValue() + itcLim);
	    			}
	    		}
	    		break;
	    	case 34://TDxaLeft for tap
	    		rgdxaCenter = this.getRgDxaCenter();
	    		// Sets the first boundary outright, unlike case 1, which shifts the boundaries
	    		// relative to the current left edge.
	    		rgdxaCenter[0] = source.getINT16At(offset);
	    		this.set_rgdxaCenter(rgdxaCenter);
	    		break;
	    	case 35://TDefTable for tap
	    		if (this.get_itcMacValue() > 0 && doc.getPAP().get_fTtp() != null) {
	    			rgdxaCenter = this.getRgDxaCenter();
		    		// Operand: two unsigned bytes naming a cell index and a boundary index, then a
		    		// signed 16-bit width. With rgdxaCenter[1] = 1000, iCell 1, itclim 2 and width
		    		// 700, rgdxaCenter[2] becomes 1700 and cell 1 gets width 700 with type 3.
		    		int iCell = source.getUINT8At(offset++);
		    		int itclim = source.getUINT8At(offset++);
		    		TC[] rgTC2 = this.getRgTC();
		    		if (iCell < rgTC2.length && iCell < rgdxaCenter.length && itclim < rgdxaCenter.length) {
		    			rgdxaCenter[itclim] = rgdxaCenter[iCell] + source.getINT16At(offset);
		    			this.set_rgdxaCenter(rgdxaCenter);
		    		
		    			rgTC2[iCell].set_w(rgdxaCenter[itclim] - rgdxaCenter[iCell]);
		    			rgTC2[iCell].set_w_type((short)3);
		    			this.set_rgtc(rgTC2);
		    		}
	    		}
	    		break;
	    	case 36://merge cells
	    		// Cell cellFirst is marked as the first of the merge, and cells cellFirst + 1
	    		// through cellLim - 1 as merged into it. For 1 and 4, cell 1 is first and cells 2
	    		// and 3 are merged.
	    		int cellFirst = source.getINT8At(offset++);
	    		int cellLim = source.getINT8At(offset++);
	    		TC[] rgTC3 = this.getRgTC();
	    		if (cellFirst >= 0 && cellFirst < rgTC3.length)
	    			rgTC3[cellFirst].set_fFirstMerged((short)1);
	    		for(int i= Math.max(cellFirst + 1, 0); i < cellLim && i < rgTC3.length; i++){
	    			rgTC3[i].set_fMerged((short)1);
	    		}
	    		this.set_rgtc(rgTC3);
	    		break;
	    	case 37://split merged cells
	    		int shdStartCellIdx1 = source.getINT8At(offset++);
	    		int shdLimCellIdx1 = source.getINT8At(offset++);
	    		TC[] rgTC4 = this.getRgTC();
	    		// Clears both merge flags for every cell in [start, limit), undoing case 36 over
	    		// that range.
	    		for(int i = Math.max(shdStartCellIdx1, 0); i < shdLimCellIdx1 && i < rgTC4.length; i++){
	    			rgTC4[i].set_fFirstMerged((short)0);
	    			rgTC4[i].set_fMerged((short)0);
	    		}
	    		this.set_rgtc(rgTC4);
	    		break;	    	
	    		
	    	case 38:
	    		// Fixed length of 5 with no state change; it reaches the caller only when pjg is
	    		// 6.
	    		uncompressedShortLong = 5;
	    		break;
	    		
	    	case 39: //TTableBackground for tap
	    		SHD[] tableBgShd = this.getCellSHD();
	    		int shdStartCellIdx2 = source.getINT8At(offset++);
	    		int shdLimCellIdx2 = source.getINT8At(offset++);
	    		
	    		// The same shading bytes at offset are applied to every cell in the range; offset
	    		// does not advance per cell.
	    		for(int i = Math.max(shdStartCellIdx2, 0); i < shdLimCellIdx2 && i < tableBgShd.length; i++){
	    			tableBgShd[i].setData(source, offset);
	    		}
	    		
	    		this.set_rgshd(tableBgShd);
	    		break;
	    	case 40: //shading of the odd cells
	    		SHD[] tableBgOddShd = this.getCellSHD();
	    		int shdStartCellIdx3 = source.getINT8At(offset++);
	    		int shdLimCellIdx3 = source.getINT8At(offset++);
	    		
	    		for(int i = Math.max(shdStartCellIdx3, 0); i < shdLimCellIdx3 && i < tableBgOddShd.length; i++){
	    			// (i/2) differs from ((i+1)/2) only for odd i: i = 1 gives 0 and 1, while i =
	    			// 2 gives 1 and 1. So only odd-indexed cells in the range get the shading.
	    			if((i/2) != ((i+1)/2))
	    				tableBgOddShd[i].setData(source, offset);
	    		}
	    		
	    		this.set_rgshd(tableBgOddShd);
	    		break;	
	    		
	    	case 41: //text direction of all cells
	    		TC[] rgTC5 = this.getRgTC();
	    		int nRotateFos = source.getINT8At(offset);
	    		// Loops to itcMac without a length check. getRgTC has already grown rgTC to at
	    		// least itcMac entries, so every index exists.
	    		for (int i = 0; i < this.get_itcMacValue(); i++) {
	    			// Bit 0 sets fVertical, bit 1 fBackward and bit 2 fRotateFont on every cell.
	    			// An operand of 5 sets fVertical and fRotateFont and clears fBackward.
	    			rgTC5[i].set_fVertical((short)(nRotateFos & 0x01));
	    			rgTC5[i].set_fBackward((short)((nRotateFos & 0x02)>>1));
	    			rgTC5[i].set_fRotateFont((short)((nRotateFos & 0x04)>>2));
	    		}
	    		
	    		this.set_rgtc(rgTC5);
	    		break;
	    		
	    	case 42:
	    		break;
	    		
	    	case 43:
	    		uncompressedShortLong = source.getUINT8At(offset++) + 1;
	    		TC[] rgTC6 = this.getRgTC();
	    		// Operand: length byte, cell index, then a mode byte. Mode 0 clears both flags, 1
	    		// sets fVertMerge only, and 2 sets both. For an out-of-range index the mode byte
	    		// is not read and no cell changes.
	    		int vertMerge_itc = source.getINT8At(offset++);
	    		if (vertMerge_itc >= 0 && vertMerge_itc < rgTC6.length) {
	    			switch (source.getINT8At(offset++)) {
					case 0:
						rgTC6[vertMerge_itc].set_fVertMerge((short) 0);
						rgTC6[vertMerge_itc].set_fVertRestart((short) 0);
						break;
	    
					case 1:
						rgTC6[vertMerge_itc].set_fVertMerge((short) 1);
						rgTC6[vertMerge_itc].set_fVertRestart((short) 0);
						break;
	    
					case 2:
						rgTC6[vertMerge_itc].set_fVertMerge((short) 1);
						rgTC6[vertMerge_itc].set_fVertRestart((short) 1);
						break;
	    
					default:
						if (JDebug.DEBUG)
							JDebug.ASSERT(false, "Invalid Value", true);
					}
	    		}
	    		this.set_rgtc(rgTC6);
	    		break;
	    		
	    	case 44:
	    		int vertAlignSize = source.getUINT8At(offset++);
	    		uncompressedShortLong = vertAlignSize + 1;
	    		if (this.get_itcMacValue() > 0 && doc.getPAP().get_fTtp() != null) {
	    			rgTC = this.getRgTC();	    		
		    		
		    		// Unsigned start and limit, then one alignment value copied to every cell in
		    		// the range, clipped to rgTC's length.
		    		int cellStartIdx = source.getUINT8At(offset++);
		    		int cellLimIdx = source.getUINT8At(offset++);
		    		int vertAlign = source.getUINT8At(offset++);
		    		
		    		for(int i = cellStartIdx; i < cellLimIdx && i < rgTC.length; i++){
		    			if(i >= rgTC.length)
		    				System.out.println();
		    			rgTC[i].set_vertAlign((short)vertAlign);
		    		}
		    		
		    		this.set_rgtc(rgTC);
	    		}
	    		break;
	    		
	    	case 47: //rgDefbrcVerts for tap
	    		uncompressedShortLong = source.getUINT8At(offset++) + 1;
	    		// A fresh BRC is parsed from the same bytes for each cell, so each cell gets its
	    		// own BRC, shared only among that cell's selected sides. The mask bits follow the
	    		// same layout as case 32.
	    		int itcStartCellIdx1 = source.getINT8At(offset++);
	    		int cellLimIdx1 = source.getINT8At(offset++);
	    		int borderMask = source.getINT8At(offset++);
	    		Borders[] rgBrc2 = this.getRgBrcCells();
	    		
	    		for(int i = Math.max(itcStartCellIdx1, 0); i < cellLimIdx1 && i < rgBrc2.length; i++){
	    			BRC brc = new BRC();
	    			brc.setNewData(source, offset);
	    			if ((borderMask & 0x08) != 0) {
	    				rgBrc2[i].setBorder(BRC_RIGHT, brc);
	    			}
	    			if ((borderMask & 0x04) != 0) {
	    				rgBrc2[i].setBorder(BRC_BOTTOM, brc);
	    			}
	    			if ((borderMask & 0x02) != 0) {
	    				rgBrc2[i].setBorder(BRC_LEFT, brc);
	    			}
	    			if ((borderMask & 0x01) != 0) {
	    				rgBrc2[i].setBorder(BRC_TOP, brc);
	    			}
	    			if ((borderMask & 0x20) != 0) {
	    				rgBrc2[i].setBorder(7, brc);
	    			}
	    			if ((borderMask & 0x10) != 0) {
	    				rgBrc2[i].setBorder(6, brc);
	    			}
	    		}
	    		
	    		this.set_rgBrcCells(rgBrc2);
	    		break;
	    		
	    	case 49:
	    		uncompressedShortLong = source.getUINT8At(offset) + 1;	    		
	    		break;
	    		
	    	case 50: // cell margin(define)
	    		int cellpadSize = source.getUINT8At(offset++);
	    		uncompressedShortLong = cellpadSize + 1;
	    		
	    		if(JDebug.DEBUG)
	    			JDebug.ASSERT(cellpadSize==6, "cell margin을 다르게 설정해야 하겠네요.", true);
	    		
	    		Margin[] cellMar = this.getCellMar();
	    		
	    		int sizeFirst = source.getINT8At(offset++);
	    		int sizeLim = source.getINT8At(offset++);
	    		
	    		// min is the exclusive upper cell index. With sizeFirst 0, sizeLim 63 and itcMac
	    		// 3, itcMac is smaller than 63, so min is 3; with sizeLim 2, min stays 2.
	    		int min;
	    		
	    		// use itcMac as the limit when the range is wider than the current cell count
	    		if(get_itcMacValue() >= sizeLim-sizeFirst) {
	    			min = sizeLim;
	    		} else {
	    			min = get_itcMacValue(); 
	    		}
	    		
	    		int bitmask = source.getINT8At(offset++);
	    		// One MarginSide is built from the bytes after the mask. That same object is
	    		// stored for every selected side of every cell in range, so all of them refer to
	    		// one instance.
	    		MarginSide marginSide = new MarginSide(source, offset);
	    		
	    		for(int i = Math.max(sizeFirst, 0); i < min && i < cellMar.length; i++){
					if ((bitmask & 0x08) != 0)
						cellMar[i].set_right(marginSide);
					if ((bitmask & 0x04) != 0)
						cellMar[i].set_bottom(marginSide);
					if ((bitmask & 0x02) != 0)
						cellMar[i].set_left(marginSide);
					if ((bitmask & 0x01) != 0)
						cellMar[i].set_top(marginSide);
	    		}
	    		
	    		this.set_cellMar(cellMar);
	    		    		
	    		break;
	    		
	    	case 51://Spacing
	    		int TSpacing = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = TSpacing + 1;

	    		// After the length byte come a signed start and limit, an unsigned side mask, and
	    		// one skipped byte. A 2-byte value is then written into each selected side column
	    		// of each row in range. When nothing is stored, getCellSpacing supplies a 64 by 4
	    		// array.
	    		int[][] cellSpacings = this.getCellSpacing();
	    		sizeFirst = source.getINT8At(offset++);
	    		sizeLim = source.getINT8At(offset++);
	    		bitmask = source.getUINT8At(offset++);
	    		offset++; // skip fUseWidth
	    		for(int i = Math.max(sizeFirst, 0); i < sizeLim && i < cellSpacings.length; i++){
	    			if ((bitmask & 0x08) != 0) {
	    				cellSpacings[i][BRC_RIGHT] = source.getUINT16At(offset);
	    			}
	    			if ((bitmask & 0x04) != 0) {
	    				cellSpacings[i][BRC_BOTTOM] = source.getUINT16At(offset);
	    			}
	    			if ((bitmask & 0x02) != 0) {
	    				cellSpacings[i][BRC_LEFT] = source.getUINT16At(offset);
	    			}
	    			if ((bitmask & 0x01) != 0) {
	    				cellSpacings[i][BRC_TOP] = source.getUINT16At(offset);
	    			}
	    		}
	    		
	    		this.set_cellSpacing(cellSpacings);
	    		break;
	    		
	    	case 52:
	    		int TSetShd = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = TSetShd + 1;
	    		
	    		Margin tblCellMar = this.getTblCellMar();
	    		sizeFirst = source.getINT8At(offset++);
	    		sizeLim = source.getINT8At(offset++);
	    		bitmask = source.getINT8At(offset++);
	    		marginSide = new MarginSide();
	    		marginSide.setData(source, offset);
	    		
	    		// tblCellMar is a single table-wide Margin, so the loop only repeats the same
	    		// assignments once per index. An empty range (sizeFirst >= sizeLim) stores the
	    		// Margin unchanged.
	    		for(int i = sizeFirst; i < sizeLim; i++){
					if ((bitmask & 0x08) != 0) {
						tblCellMar.set_right(marginSide);
					}
					if ((bitmask & 0x04) != 0) {
						tblCellMar.set_bottom(marginSide);
					}
					if ((bitmask & 0x02) != 0) {
						tblCellMar.set_left(marginSide);
					}
					if ((bitmask & 0x01) != 0) {
						tblCellMar.set_top(marginSide);
					}
				}
	    		
	    		this.set_tblCellMar(tblCellMar);	    		
	    		break;
	    	case 53:
	    		int TSetshdWidth = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = TSetshdWidth + 1;
	    		// Start and limit are read before the guard. The type and 2-byte width that follow
	    		// are given to every cell in the range.
	    		int startCellIdx = source.getUINT8At(offset++);
	    		int limCellIdx = source.getUINT8At(offset++);
	    		
	    		if (this.get_itcMacValue() > 0 && doc.getPAP().get_fTtp() != null) {
	    			int type = source.getINT8At(offset++);
	    			int widthValue = source.getUINT16At(offset);
	    			
	    			rgTC = this.getRgTC();

	    			for(int i = startCellIdx; i < limCellIdx && i < rgTC.length; i++){
	    				rgTC[i].set_w_type((short)type);
	    				rgTC[i].set_w(widthValue);
	    			}
	    			
	    			this.set_rgtc(rgTC);
	    		}
	    		break;
	    		
	    	case 58: //istd
	    		// When old properties are being tracked under a property revision mark, the map is
	    		// first cut down by keepTrackingProperties. istd is then set on the trimmed map.
	    		if (this.isFHasOldProps()
	    				&& this.isPropRMark())
	    		    this.keepTrackingProperties();
	    		this.set_istd(source.getUINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("istd: " + this.get_istd());
	    		break;
	    		
	    	case 62: //cell margins
	    		int nbytes = source.getUINT8At(offset++);
	    		uncompressedShortLong = nbytes + 1;
	    		cellMar = this.getCellMar();
	    		sizeFirst = source.getUINT8At(offset++);
	    		sizeLim = source.getUINT8At(offset++);
	    		bitmask = source.getUINT8At(offset++);
	    		// Unlike case 50, each cell reads its own 3-byte MarginSide. offset advances by 3
	    		// per cell, and every cell gets a separate object.
	    		for (int i = sizeFirst; i < sizeLim && i < cellMar.length; i++) {
	    			marginSide = new MarginSide();
	    			marginSide.setData(source, offset);
	    			offset += 3;
	    			if ((bitmask & 0x08) != 0) {
	    				cellMar[i].set_right(marginSide);
	    			}
	    			if ((bitmask & 0x04) != 0) {
	    				cellMar[i].set_bottom(marginSide);
	    			}
	    			if ((bitmask & 0x02) != 0) {
	    				cellMar[i].set_left(marginSide);
	    			}
	    			if ((bitmask & 0x01) != 0) {
	    				cellMar[i].set_top(marginSide);
	    			}
	    		}
	    		this.set_cellMar(cellMar);
	    		break;
	    		
	    	case 96: //shd(Table big shading):  
	    		int nBytes = source.getUINT8At(offset); 
	    		uncompressedShortLong = nBytes + 1;
	    		SHD tableAllShd = this.getTblSHD();
	    		// offset was not advanced past the length byte in this case, hence offset + 1.
	    		tableAllShd.setNewData(source, offset + 1);
	    		this.set_tblShd(tableAllShd);
	    		break;
	    		
	    	case 97: //tblInd
	    		set_tblInd_type(source.getUINT8At(offset));
	    		set_tblInd_w(source.getINT16At(offset + 1));
	    		break;
	    	
	    	case 98: // cell borders(type)
	    		int sizeType = source.getUINT8At(offset++);
	    		setCellBordersType(this.getRgBrcCells(), source, offset, sizeType);
	    		uncompressedShortLong = sizeType + 1;
	    		break;
	    		
	    	case 100: //fBidiVisual(tap)
	    		set_fBidiVisual(source.getUINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("fBidiVisual: " + get_fBidiVisual().intValue());
	    		break;
	    	case 101: //allow overlap (tap)
	    		set_allowOverlap(source.getINT8At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("allow overlap: " + source.getINT8At(offset));
	    		break;
	    	case 102:
	    		if (JDebug.DUMP)
	    			System.out.println(source.getUINT8At(offset));
	    		break;
	    	case 103: //property revision mark for tap
	    		// The length is read as a signed byte, and the revision mark data begins right
	    		// after it.
	    		uncompressedShortLong = source.getINT8At(offset) + 1;
	    		RMark makedPropMark = this.getMakedPropMark();
	    		makedPropMark.setData(source, offset + 1);
	    		this.set_propRMark(makedPropMark);

	    		if (JDebug.DUMP)
	    			System.out.println(makedPropMark.toString("PropRMark"));
	    		break;
	    	case 104: //fHasOldProps
				this.set_fHasOldProps(source.getUINT8At(offset));
				// A clone of the whole row, including this flag, is saved as propsRM only if the
				// revision mark from case 103 is already stored. The order of the two opcodes
				// therefore decides whether the snapshot is taken.
				if (this.isFHasOldProps() && this.isPropRMark())
					this.set_propsRM((TAP) this.clone());

				if (JDebug.DUMP)
					System.out.println("fHasOldProps: " + this.get_fHasOldProps());
				break;
	    	case 105: //rsid for tap.
	    		uncompressedShortLong = 0;
	    		break;	   	    		
	    	case 106: //tblPrEx5 - Table Properties
	    		int nSizeTable = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = nSizeTable + 1;
	    		if (JDebug.DUMP) {
		    		System.out.println("tblStylePr의 table 속성들~~~~~~~~~~~ : " + nSizeTable);
		    		System.out.println("type : " + Integer.toHexString(source.getINT16At(offset)));
	    		}
	    		TblStylePrTAP tap = this.getTblStylePr();
	    		// The first two operand bytes are a type. It is passed, together with the
	    		// remaining nSizeTable - 2 bytes, to TblStylePrTAP.setTblStylePr.
	    		int type = source.getINT16At(offset);
	    		offset += 2;
	    		nSizeTable-=2;
	    		tap.setTblStylePr(type, source, offset, nSizeTable, doc);
	    		this.set_tblStylePr(tap);
	    		break;
	    		
	    	case 112: //TSetShdTable
	    		int nShadingBytes = source.getUINT8At(offset);
	    		offset++;
	    		uncompressedShortLong = nShadingBytes + 1;
	    		SHD[] shdTable = this.getCellSHD();
	    		
	    		// Same 10-byte setNewData stride as case 18, limited to the cells present in the
	    		// shading array.
	    		int nShadingUnits = nShadingBytes/10;
	    		for(int i = 0; i < nShadingUnits && i < shdTable.length; i++){
	    			shdTable[i].setNewData(source, offset + i * 10);
	    		}
	    		
	    		this.set_rgshd(shdTable);
	    		break;
	    		
	    	case 113: // table compatibility
	    		uncompressedShortLong = source.getUINT8At(offset) + 1;
	    		break;
	    	case 121:
	    		uncompressedShortLong = 0;
	    		break;
	    		
	    	case 124:
	    		if (JDebug.DUMP)
	    			System.out.println("cellNoWrapStyle ???: " + source.getUINT8At(offset));
	    		break;
	    		
	    	case 127: //cell top border
	    		int nTop = source.getUINT8At(offset++);
	    		uncompressedShortLong = nTop + 1;
	    		rgBrcCells = this.getRgBrcCells();	    		
	    		// setCellBorderNewData writes only into the first Borders entry. Cases 127 to 134
	    		// therefore set one slot per side index rather than per-cell borders.
	    		setCellBorderNewData(rgBrcCells, BRC_TOP, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 128: //cell bottom border
	    		int nBottom = source.getUINT8At(offset++);
	    		uncompressedShortLong = nBottom + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, BRC_BOTTOM, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 129: //cell Left border
	    		int nLeft = source.getUINT8At(offset++);
	    		uncompressedShortLong = nLeft + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, BRC_LEFT, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 130: //cell Right border
	    		int nRight = source.getUINT8At(offset++);
	    		uncompressedShortLong = nRight + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, BRC_RIGHT, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 131://tblBrdrHoriz(table horizontal border)
	    		int nHorzBrd = source.getUINT8At(offset++);
	    		uncompressedShortLong = nHorzBrd + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, BRC_HORZ, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 132: // tblBrdrVert(Table vertical border)
	    		int nVertBrd = source.getUINT8At(offset++);
	    		uncompressedShortLong = nVertBrd + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, BRC_VERT, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 133: // tblBrdrFwd(Table forward diagonal border)
	    		int nFwdBrd = source.getUINT8At(offset++);
	    		uncompressedShortLong = nFwdBrd + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, 6, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 134: // Table backward diagonal border
	    		int nBwdBrd = source.getUINT8At(offset++);
	    		uncompressedShortLong = nBwdBrd + 1;
	    		rgBrcCells = this.getRgBrcCells();
	    		setCellBorderNewData(rgBrcCells, 7, source, offset);
	    		this.set_rgBrcCells(rgBrcCells);
	    		break;
	    		
	    	case 135: //tblShdBackgroundCell(Table all shading)
	    		int nTableAllShdCell = source.getUINT8At(offset++);
	    		uncompressedShortLong = nTableAllShdCell + 1;
	    		SHD[] tblShd = this.getCellSHD();
	    		// Only the first shading entry receives the data; the other cells keep theirs.
	    		tblShd[0].setNewData(source, offset);
	    		this.set_rgshd(tblShd);
	    		break;
	    		
	    	case 136: // tblStyleRowBandSize
	    		set_tblStyleRowBandSize(source.getUINT8At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("tblStyleRowBandSize: " + this.get_tblStyleRowBandSize().intValue());
	    		break;
	    	case 137: // tblStyleColBandSize
	    		set_tblStyleColBandSize(source.getUINT8At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("tblStyleRowBandSize: " + get_tblStyleColBandSize().intValue());
	    		break;
	    	case 138: // jc(tap) row align for table style
	    		// Writes the same jc key as case 0, but reads it as an unsigned 16-bit value.
	    		set_jc(source.getUINT16At(offset));
	    		if (JDebug.DUMP)
	    			System.out.println("jc(row align): " + this.get_jc());
	    		break;
	    	default:
	    		if (JDebug.DEBUG)	    			
	    			JDebug.NOTIFY("Table의 새로운 속성이 있네요.------------------------------------------------------------------------------------");
	    		// Unknown opcodes change nothing. With pjg 6 their length byte is still read so
	    		// the caller can skip the operand.
	    		if(pjg == 6)
	    			uncompressedShortLong = source.getUINT8At(offset) + 1;
	    		break;
	    }
	    // For pjg other than 6 the per-case value is discarded here; case 5 under pjg 2, for
	    // instance, returns the size from getSpraOperandSize.
	    if(pjg != 6){
	    	uncompressedShortLong = WordDoc.getSpraOperandSize(pjg);
	    }
	    return uncompressedShortLong;
	}
	
    //table formatting function
/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public boolean isCantSplit(){
		return Util.isONOrOFF(get_fCantSplit());
	}
	
	public boolean isTblHeader(){
		return Util.isONOrOFF(get_fTableHeader());
	}

	/**
	 * 표 전체가 RTL인가가 설정되어 있는지 검사
	 * '표<*, Table>' 다음에 <w:bidiVisual> 태그가 없으면 표 전체가 RTL이 아니다.
	 * @return fBidiVisual의 설정 여부
	 * */
	public boolean isBidiVisual(){
		return Util.isONOrOFF(get_fBidiVisual());
	}

	/**
	 * An absent dxaGapHalf counts as 0, so the case 1 and case 2 arithmetic works on a fresh TAP.
	 */
	public int getDxaGapHalfValue(){
		return get_dxaGapHalf() == null ? 0 : get_dxaGapHalf().intValue();
	}
	
	/**
	 * An absent itcMac counts as 0; the array getters then still allocate one cell.
	 */
	private int get_itcMacValue(){
		return get_itcMac() == null ? 0 : get_itcMac().intValue();
	}
	
	/**
	 * Maps a stored tblLayout of 1 to 0 (TBL_LAYOUT_FIXED). A stored 0, an absent value or any
	 * other value yields TBL_LAYOUT_RESIZE.
	 */
	public int getTableLayout(){
		int tblLayout = TAP.TBL_LAYOUT_RESIZE;
		if (this.get_tblLayout() != null ) {
			switch (this.get_tblLayout().intValue()) {
				case 0:
					break;
				case 1:
					tblLayout = 0;
					break;
				default :
					if(JDebug.DEBUG)
						JDebug.ASSERT(false, "Invalid Value", true);
					break;
			}
		}

		return tblLayout;
	}

	/**
	 * Each of these four wrappers unboxes its Integer into getTableWidthPropertyType. The property
	 * must be set, or unboxing throws NullPointerException.
	 */
	public int getTblIndType(){
		return getTableWidthPropertyType(this.get_tblInd_type());
	}
	
	public int getTblWType(){
		return getTableWidthPropertyType(this.get_tblW_type());
	}
	
	public int getWBeforeType(){
		return getTableWidthPropertyType(this.get_wBefore_type());
	}
	
	public int getWAfterType(){
		return getTableWidthPropertyType(this.get_wAfter_type());
	}
	
	/**
	 * Maps raw 1 to 3, 2 to 1 and 3 to 2. Any other raw value, including 0, becomes 2 and trips
	 * the debug assertion when JDebug.DEBUG is on.
	 */
	private int getTableWidthPropertyType(int value){
		int type = 1;
		switch (value) {
		case 1:
			type = 3;
			break;
		case 2:
			type = 1;
			break;
		case 3:
			type = 2;
			break;
		default:
			type = 2;
			if(JDebug.DEBUG)
				JDebug.ASSERT(false,"table width type이 적절하지 않습니다. " + value, true);
			break;
	}
		
		return type;
	}
	
	/**
	 * Returns tblp_relativeTo unboxed, so it must be set. The debug assertion only checks that it
	 * lies between 0 and 240.
	 */
	public int getTblpPr_anchor(){
		if(JDebug.DEBUG)
			JDebug.ASSERT(this.get_tblp_relativeTo().intValue() >= 0 && this.get_tblp_relativeTo().intValue() <= 240, "Invalid Value", true);

		return this.get_tblp_relativeTo().intValue();
	}
	
	/**
	 * Reads one 4-byte entry per cell, so a size of 12 types the first three cells; extra entries
	 * beyond the array are ignored.
	 */
	private void setCellBordersType(Borders[] tables, Struct source, int offset, int size) {
		int nBrc = size / 4;
		for (int i = 0; i < nBrc && i < tables.length; i++) {
			tables[i].setBordersType(source, offset);
			offset += 4;
		}
	}
	
	/**
	 * Same 4-byte stride, but writes only the colour of side brcType. A null array ends the loop
	 * before any access.
	 */
	private void setCellBorderColor(Borders[] tcBorders, int brcType, int size, Struct source, int offset) {
		int nTcBrc = size / 4;
		for (int i = 0; i < nTcBrc && tcBorders != null && i < tcBorders.length; i++) {
			tcBorders[i].setBordersColor(brcType, source, offset);
			offset += 4;
		}
	}	
	
	/**
	 * Parses one BRC and stores it on side nSide of the first array entry only. getRgBrcCells
	 * always returns at least one element for this.
	 */
	private void setCellBorderNewData(Borders[] rgBrcCells, int nSide, Struct source, int offset) {
		BRC brc = new BRC();
		brc.setNewData(source, offset);
		rgBrcCells[0].setBorder(nSide, brc);
	}
	
	/**
	 * Two values match when both are absent or both hold the same int. All seven floating-position
	 * values must match for the result to be true.
	 */
	public boolean isEqualTblp(TAP oldTap){
		// tables whose floating properties all match can be grouped into the same floating table
		boolean equalTblp = false;
		if( (this.get_leftFromText() == null && oldTap.get_leftFromText() == null) ||			
			(this.get_leftFromText() != null && oldTap.get_leftFromText() != null && this.get_leftFromText().intValue() == oldTap.get_leftFromText().intValue()) )
				if( (this.get_rightFromText() == null && oldTap.get_rightFromText() == null) ||
					(this.get_rightFromText() != null && oldTap.get_rightFromText() != null && this.get_rightFromText().intValue() == oldTap.get_rightFromText().intValue()) )
					if( (this.get_topFromText() == null && oldTap.get_topFromText() == null) ||
						(this.get_topFromText() != null && oldTap.get_topFromText() != null && this.get_topFromText().intValue() == oldTap.get_topFromText().intValue()) )
						if( (this.get_bottomFromText() == null && oldTap.get_bottomFromText() == null) ||
							(this.get_bottomFromText() != null && oldTap.get_bottomFromText() != null && this.get_bottomFromText().intValue() == oldTap.get_bottomFromText().intValue()) )
								if( (this.get_tblp_relativeTo() == null && oldTap.get_tblp_relativeTo() == null) || 
									(this.get_tblp_relativeTo() != null && oldTap.get_tblp_relativeTo() != null && this.get_tblp_relativeTo().intValue() == oldTap.get_tblp_relativeTo().intValue()) )
									if( (this.get_tblp_horz() == null && oldTap.get_tblp_horz() == null)||
										(this.get_tblp_horz() != null && oldTap.get_tblp_horz() != null && this.get_tblp_horz().intValue() == oldTap.get_tblp_horz().intValue()) )
										if( (this.get_tblp_vert() == null && oldTap.get_tblp_vert() == null)  ||
											(this.get_tblp_vert() != null && oldTap.get_tblp_vert() != null && this.get_tblp_vert().intValue() == oldTap.get_tblp_vert().intValue()) )
										equalTblp = true;
		
		return equalTblp;
	}
	
	/**
	 * Starts from a shallow copy of the map, then replaces rgBrcTable, tblShd, cellMar,
	 * rgBrcCells, rgshd, tblCellMar and rgtc with copies, so the clone can be edited without
	 * touching this row. Other values, such as rgdxaCenter, tlp, cellSpacing, propRMark and
	 * tblStylePr, stay shared objects.
	 */
	public Object clone(){
		TAP tap = new TAP();
		tap.__properties = (HashMap)__properties.clone();
		
		if(this.get_rgBrcTable()!=null){
			tap.set_rgBrcTable(this.get_rgBrcTable().copy());
		}
		if(this.get_tblShd() !=null) {
	    	tap.set_tblShd(this.get_tblShd().clone());
	    }
		
		if(this.get_cellMar() != null){
			Margin[] cellMar = this.get_cellMar();
			int size = cellMar.length;
			Margin[] newCellMar = new Margin[size];
			for (int i = 0; i < size; i++) {
				newCellMar[i] = (Margin)cellMar[i].clone();
			}
			tap.set_cellMar(newCellMar);
		}
		if(this.get_rgBrcCells() != null){
			Borders[] borders = this.get_rgBrcCells();
			int size = borders.length;
			Borders[] newBorder = new Borders[size];
			
			for(int i = 0; i < size; i++) {
				newBorder[i] =borders[i].copy();
			}
			
			tap.set_rgBrcCells(newBorder);
		}
		if(this.get_rgshd() != null){
			SHD[] shds = this.get_rgshd();
			int size = shds.length;
			SHD[] newShd = new SHD[size];
			
			for (int i = 0; i < size; i++) {
				newShd[i] = shds[i].clone();
			}
			
			tap.set_rgshd(newShd);
		}
	
		if(this.get_tblCellMar() != null) {
			tap.set_tblCellMar((Margin)this.get_tblCellMar().clone());
		}
		
		if (this.get_rgtc() != null) {
			TC[] rgtc = this.get_rgtc();
			int size = rgtc.length;
			TC[] newRgtc = new TC[size];
			for(int i = 0; i < size; i++){
				newRgtc[i] = rgtc[i].copy();
			}
			
			tap.set_rgtc(newRgtc);
		}
		
		return tap;
	}
	
	/**
	 * Replaces the map with a new one holding only the table width, boundaries, cell count, tlp,
	 * cell records and revision data. The kept values are the same objects, not copies, and every
	 * other property, such as borders and shading, is dropped.
	 */
	public void keepTrackingProperties() {
		TAP ntap = new TAP();
    	if (this.get_tblW_type() != null)
    		ntap.set_tblW_type(this.get_tblW_type().intValue());
    	if (this.get_tblW_w() != null)
    		ntap.set_tblW_w(this.get_tblW_w().intValue());
    	if (this.get_rgdxaCenter() != null)
    		ntap.set_rgdxaCenter(this.get_rgdxaCenter());
    	if (this.get_itcMac() != null)
    		ntap.set_itcMac(this.get_itcMac().intValue());
    	if (this.get_tlp() != null)
    	    ntap.set_tlp(this.get_tlp());
    	if (this.get_rgtc() != null)
    		ntap.set_rgtc(this.get_rgtc());
    	if (this.get_propRMark() != null)
    		ntap.set_propRMark(this.get_propRMark());
    	if (this.get_propsRM() != null)
    		ntap.set_propsRM(this.get_propsRM());

    	this.__properties = ntap.__properties;		
	}
	
	/**
	 * The lazy getters below return a new default when nothing is stored. That object is kept only
	 * once the caller passes it to a set_ method, which is why each case ends with one.
	 */
	private TLP getTLP() {
		TLP tlp = this.get_tlp();
		return tlp == null ? new TLP() : tlp;
	}
	
	private int[] getRgDxaCenter() {
		int[] rgDxaCenter = this.get_rgdxaCenter();
		// The default has ITC_MAX + 1 = 65 boundaries, all zero.
		return rgDxaCenter == null ? new int[ITC_MAX + 1] : rgDxaCenter;
	}
	
	private static int[] ensureLength(int[] values, int length) {
		// Arrays.copyOf pads with zeros, and an array already long enough is returned as is.
		return values.length < length ? Arrays.copyOf(values, length) : values;
	}
	
	/**
	 * Returns the stored array when it has at least itcMac entries and replaces a shorter one with
	 * a larger copy. With nothing stored it makes max(itcMac, 1) empty TCs: itcMac 0 gives one
	 * cell.
	 */
	private TC[] getRgTC() {
		TC[] rgTC = this.get_rgtc();
		int itcMac = this.get_itcMacValue();
		
		if(rgTC==null){
   			if(itcMac==0)
   				itcMac++;
   			
    		rgTC = new TC[itcMac];
    		for(int i = 0; i < itcMac; i++){
    			TC tc = new TC();
    			rgTC[i] = tc;
    		}
   		}
   		else{
   			if(rgTC.length<itcMac) {
   				rgTC = makeNewTCs(rgTC, itcMac); 
   			}
   		}
			
		return rgTC;
	}
	
	/**
	 * Fills every slot with a fresh TC first, then overwrites the leading slots with copies of the
	 * old cells. The result has no null entries and shares no TCs with the old array.
	 */
	private static TC[] makeNewTCs(TC[] tcs, int itcMac) {
		TC[] newTcs = new TC[itcMac];

		for (int i = 0; i < itcMac; i++) {
			newTcs[i] = new TC();
		}

		for (int i = 0; i < tcs.length; i++) {
			newTcs[i] = tcs[i].copy();
		}

		return newTcs;
	}
	
	private SHD getTblSHD() {
		SHD tblShd = this.get_tblShd();
		return tblShd == null ? new SHD() : tblShd;
	}

	/**
	 * Unlike getRgTC, a stored array is returned even when shorter than itcMac, so callers bound
	 * their loops by its length.
	 */
	private SHD[] getCellSHD() {
		SHD[] shdGrp = this.get_rgshd();
		int itcMac = this.get_itcMacValue();
   		
   		if(shdGrp==null){
   			if(itcMac==0)
   				itcMac++;
   			shdGrp = new SHD[itcMac];
   			for(int i=0; i<itcMac; i++){
   				shdGrp[i] = new SHD();
   			}
   		}
		
		return shdGrp;
	}
	
	private Borders getRgBrcTable() {
		Borders rgBrcTable = this.get_rgBrcTable();
		return rgBrcTable == null ? new Borders() : rgBrcTable;
	}

	/**
	 * Same sizing rules as getRgTC: a stored array shorter than itcMac is replaced by
	 * makeNewBorders, and none stored gives max(itcMac, 1) empty Borders.
	 */
	private Borders[] getRgBrcCells() {
		Borders[] rgBrcCells = this.get_rgBrcCells();
		int itcMac = this.get_itcMacValue();
		
		if(rgBrcCells==null){
   			if(itcMac==0)
   				itcMac++;
   			rgBrcCells = new Borders[itcMac];
   			for(int i=0; i<itcMac; i++){
   				rgBrcCells[i] = new Borders();
   			}
   		}
   		else{
   			if(rgBrcCells.length<itcMac){
   				rgBrcCells = makeNewBorders(rgBrcCells, itcMac);
   			}
   		}
		return rgBrcCells;
	}
	
	/**
	 * Fresh Borders fill every slot, then copies of the old entries overwrite the leading ones, so
	 * nothing is null or shared.
	 */
	private static Borders[] makeNewBorders(Borders[] borders, int itcMac) {
		Borders[] newBorders = new Borders[itcMac];
		
		for (int i = 0; i < itcMac; i++) {
			newBorders[i] = new Borders();
		}
		
		for (int i = 0; i < borders.length; i++) {
			newBorders[i] = borders[i].copy();
		}
				
		return newBorders;
	}

	/**
	 * The default is ITC_MAX rows of RGB_SIZE zeros, independent of itcMac.
	 */
	private int[][] getCellSpacing() {
		int[][] cellSpacing = this.get_cellSpacing();
		if(cellSpacing==null){
    		cellSpacing = new int[ITC_MAX][RGB_SIZE];
    	}
		
		return cellSpacing;
	}

	private Margin getTblCellMar() {
		Margin tblCellMar = this.get_tblCellMar();
		return tblCellMar == null ? new Margin() : tblCellMar;
	}

	/**
	 * Like getCellSHD, a stored array is returned as is even when it has fewer than itcMac
	 * entries.
	 */
	private Margin[] getCellMar() {
		Margin[] cellMar = this.get_cellMar();
		int itcMac = this.get_itcMacValue();
		
		if(cellMar==null){
			if(itcMac==0)
				itcMac++;
			cellMar = new Margin[itcMac];
    		for(int i = 0; i < itcMac; i++){
    			cellMar[i] = new Margin();
    		}

    	}
		return cellMar;
	}
    
	private TblStylePrTAP getTblStylePr() {
		TblStylePrTAP tblStylePr = this.get_tblStylePr();
		return tblStylePr == null ? new TblStylePrTAP() : tblStylePr; 
	}

	private RMark getMakedPropMark() {
		RMark makedPropMark = this.get_propRMark();
		return makedPropMark == null ? new RMark() : makedPropMark;
	}

	/**
	 * False when no revision mark is stored. Otherwise the mark's fRMark is unboxed and judged by
	 * CHP.isEffectEtc.
	 */
	public boolean isPropRMark(){
		return this.get_propRMark() != null
				? CHP.isEffectEtc(this.get_propRMark().getFRMark().intValue())
				: false;
	}

	/**
	 * False when the flag is unset; otherwise the stored value is judged by Util.isONOrOFF.
	 */
	public boolean isFHasOldProps(){
		return this.get_fHasOldProps() != null
				? Util.isONOrOFF(
						this.get_fHasOldProps().intValue())
				: false;
	}
	
	/**
	 * True when the row carries no row-level setting. Both side widths are absent or 0, the
	 * cant-split and header flags are absent or off, and no row height or cell spacing is stored.
	 */
	public boolean isInvalidTrPr(){
		return (this.get_wBefore_w() == null || this.get_wBefore_w().intValue() == 0)
				&& (this.get_wAfter_w() == null || this.get_wAfter_w().intValue() == 0)
				&& (this.get_fCantSplit() == null || !this.isCantSplit())
				&& this.get_dyaRowHeight() == null
				&& (this.get_fTableHeader() == null || !this.isTblHeader())
				&& this.get_cellSpacing() == null
				;
	}
	///////////////////////////////////////////////////
	public void dumpKeys(){
	}
	/**
	 * Prints only under JDebug.DUMP. The array loops run to itcMac, so itcMac must be set whenever
	 * rgdxaCenter, rgtc or rgshd is present.
	 */
	public void dump(){
		if(JDebug.DUMP){
			if(this.get_jc() != null)
				JDebug.dump_println(1,"jc : " + this.get_jc().intValue());
			if(this.get_dxaGapHalf() != null)
				JDebug.dump_println(1,"dxaGapHalf : " + this.get_dxaGapHalf().intValue());
			if(this.get_dyaRowHeight() != null)
				JDebug.dump_println(1,"dyaRowHeight : " + this.get_dyaRowHeight().intValue());
			if(this.get_fCantSplit() != null)
				JDebug.dump_println(1,"fCantSplit : " + this.get_fCantSplit().intValue());
			if(this.get_fTableHeader() != null)
				JDebug.dump_println(1,"fTableHeader : " + this.get_fTableHeader().intValue());
			if(this.get_tlp() != null)
				this.get_tlp().dump();
			if(this.get_lwHTMLProps() != null)
				JDebug.dump_println(1,"lwHTMLProps : " + this.get_lwHTMLProps().intValue());
			
			if (this.get_itcMac() != null)
				JDebug.dump_println(1,"itcMac : " + this.get_itcMac().intValue());
			if (this.get_rgdxaCenter() != null) {
				JDebug.dump_print(1, "rgdxaCenter : ");
				for(int i = 0; i < this.get_itcMac().intValue() + 1; i++)
				{ 
					JDebug.dump_print(0,
								" " + this.get_rgdxaCenter()[i]);
				}
				JDebug.dump_println(0,"");
			}

			if (this.get_rgtc()!= null)
			for(int i = 0; i < this.get_itcMac().intValue(); i++)
				this.get_rgtc()[i].dump();
			if (this.get_rgshd()!= null) {
			    JDebug.dump_println(0,"TAP --");
				for(int i = 0; i < this.get_itcMac().intValue(); i++){				 
					this.get_rgshd()[i].dump();
				}
			}
			if (this.get_rgBrcTable() != null)
				this.get_rgBrcTable().dump();
			if(this.get_tblNoOverlap() != null)
				JDebug.dump_println(1,"tableNoOverlap(겹치기 허용않음) : " + this.get_tblNoOverlap().intValue());
			if(this.get_tblLayout() != null)
				JDebug.dump_println(1,"tableLayout(내용에 맞게 크기조정) : " + this.get_tblLayout().intValue());
			if(this.get_topFromText() != null)
				JDebug.dump_println(1,"topFromText(주변텍스트와 간격) : " + this.get_topFromText().intValue());
			if(this.get_bottomFromText()!= null)
				JDebug.dump_println(1,"bottomFromText : " + this.get_bottomFromText().intValue());
			if(this.get_leftFromText() != null)
				JDebug.dump_println(1,"leftFromText : " + this.get_leftFromText().intValue());
			if(this.get_rightFromText() != null)
				JDebug.dump_println(1,"rightFormText : " + this.get_rightFromText().intValue());			
		}
	}

	/**
	 * The typed accessors below cast whatever is stored under their key and box int values on the
	 * way in. A getter returns null whenever its key was never set.
	 */
	public Integer get_bottomFromText() {
		return (Integer)__properties.get("bottomFromText");
	}
	public void set_bottomFromText(int value) {
		__properties.put("bottomFromText",new Integer(value));
	}
	
	public Margin[] get_cellMar() {
		return (Margin[])__properties.get("cellMar");
	}
	public void set_cellMar(Margin[] value) {
		__properties.put("cellMar",value);
	}

	public Margin get_tblCellMar() {
		return (Margin)__properties.get("tblCellMar");
	}

	public void set_tblCellMar(Margin margin) {
		__properties.put("tblCellMar",margin);
	}
	
	public int[][] get_cellSpacing() {
		return (int[][])__properties.get("cellSpacing");
	}
	
	public void set_cellSpacing(int[][] value) {
		__properties.put("cellSpacing",value);
	}

	
	public Integer get_dxaAdjust() {
		return (Integer)__properties.get("dxaAdjust");
	}
	public void set_dxaAdjust(int value) {
		__properties.put("dxaAdjust",new Integer(value));
	}
	
	
	public Integer get_dxaGapHalf() {
		return (Integer)__properties.get("dxaGapHalf");
	}
	public void set_dxaGapHalf(int value) {
		__properties.put("dxaGapHalf",new Integer(value));
	}
	
	
	public Integer get_dxaScale() {
		return (Integer)__properties.get("dxaScale");
	}
	public void set_dxaScale(int value) {
		__properties.put("dxaScale",new Integer(value));
	}
	
	
	public Integer get_dxsInch() {
		return (Integer)__properties.get("dxsInch");
	}
	public void set_dxsInch(int value) {
		__properties.put("dxsInch",new Integer(value));
	}
	
	
	public Integer get_dyaRowHeight() {
		return (Integer)__properties.get("dyaRowHeight");
	}
	public void set_dyaRowHeight(int value) {
		__properties.put("dyaRowHeight",new Integer(value));
	}
	
	
	public Integer get_fCaFull() {
		return (Integer)__properties.get("fCaFull");
	}
	public void set_fCaFull(int value) {
		__properties.put("fCaFull",new Integer(value));
	}
	
	
	public Integer get_fCantSplit() {
		return (Integer)__properties.get("fCantSplit");
	}
	public void set_fCantSplit(int value) {
		__properties.put("fCantSplit",new Integer(value));
	}
	
	
	public Integer get_fFirstRow() {
		return (Integer)__properties.get("fFirstRow");
	}
	public void set_fFirstRow(int value) {
		__properties.put("fFirstRow",new Integer(value));
	}
	
	
	public Integer get_fLastRow() {
		return (Integer)__properties.get("fLastRow");
	}
	public void set_fLastRow(int value) {
		__properties.put("fLastRow",new Integer(value));
	}
	
	
	public Integer get_fOutline() {
		return (Integer)__properties.get("fOutline");
	}
	public void set_fOutline(int value) {
		__properties.put("fOutline",new Integer(value));
	}
	
	
	public Integer get_fTableHeader() {
		return (Integer)__properties.get("fTableHeader");
	}
	public void set_fTableHeader(int value) {
		__properties.put("fTableHeader",new Integer(value));
	}
	
	
	public Integer get_itcMac() {
		return (Integer)__properties.get("itcMac");
	}
	public void set_itcMac(int value) {
		__properties.put("itcMac",new Integer(value));
	}
	
	
	public Integer get_jc() {
		return (Integer)__properties.get("jc");
	}
	public void set_jc(int value) {
		__properties.put("jc",new Integer(value));
	}
	
	
	public Integer get_leftFromText() {
		return (Integer)__properties.get("leftFromText");
	}
	public void set_leftFromText(int value) {
		__properties.put("leftFromText",new Integer(value));
	}
	
	
	public Integer get_lwHTMLProps() {
		return (Integer)__properties.get("lwHTMLProps");
	}
	public void set_lwHTMLProps(int value) {
		__properties.put("lwHTMLProps",new Integer(value));
	}
	
	
	public Borders[] get_rgBrcCells() {
		return (Borders[])__properties.get("rgBrcCells");
	}
	public void set_rgBrcCells(Borders[] value) {
		__properties.put("rgBrcCells",value);
	}
	
	
	public Borders get_rgBrcTable() {
		return (Borders)__properties.get("rgBrcTable");
	}
	public void set_rgBrcTable(Borders value) {
		__properties.put("rgBrcTable",value);
	}
	
	
	public int[] get_rgdxaCenter() {
		return (int[])__properties.get("rgdxaCenter");
	}
	public void set_rgdxaCenter(int[] value) {
		__properties.put("rgdxaCenter",value);
	}
	
	public int[] get_rgdxaCenterPrint() {
		return (int[])__properties.get("rgdxaCenterPrint");
	}
	public void set_rgdxaCenterPrint(int[] value) {
		__properties.put("rgdxaCenterPrint",value);
	}
	
	public SHD[] get_rgshd() {
		return (SHD[])__properties.get("rgshd");
	}
	public void set_rgshd(SHD[] value) {
		__properties.put("rgshd",value);
	}
	
	
	public TC[] get_rgtc() {
		return (TC[])__properties.get("rgtc");
	}
	public void set_rgtc(TC[] value) {
		__properties.put("rgtc",value);
	}
	
	
	public Integer get_rightFromText() {
		return (Integer)__properties.get("rightFromText");
	}
	public void set_rightFromText(int value) {
		__properties.put("rightFromText",new Integer(value));
	}
	
	public Integer get_tblLayout() {
		return (Integer)__properties.get("tblLayout");
	}
	public void set_tblLayout(int value) {
		__properties.put("tblLayout",new Integer(value));
	}
	
	
	public Integer get_tblNoOverlap() {
		return (Integer)__properties.get("tblNoOverlap");
	}
	public void set_tblNoOverlap(int value) {
		__properties.put("tblNoOverlap",new Integer(value));
	}
	
	
	public TLP get_tlp() {
		return (TLP)__properties.get("tlp");
	}
	public void set_tlp(TLP value) {
		__properties.put("tlp",value);
	}
	
	
	public Integer get_topFromText() {
		return (Integer)__properties.get("topFromText");
	}
	public void set_topFromText(int value) {
		__properties.put("topFromText",new Integer(value));
	}
	
	/**
	 * True when any text distance or floating placement property is present, whatever its value.
	 */
	public boolean isTextWrappingAround() {
		return (this.get_leftFromText() != null
				|| this.get_rightFromText() != null
				|| this.get_topFromText() != null
				|| this.get_bottomFromText() != null)
				|| this.get_tblp_relativeTo() != null
				|| this.get_tblp_horz() != null
				|| this.get_tblp_vert() != null
				|| this.get_allowOverlap() != null
				;
	}

	public Integer get_allowOverlap() {
		return (Integer) __properties.get("allowOverlap");
	}

	public void set_allowOverlap(int allowOverlap) {
		__properties.put("allowOverlap", new Integer(allowOverlap));
	}
	
	public Integer get_istd() {
		return (Integer)__properties.get("istd");
	}
	public void set_istd(int value) {
		__properties.put("istd", new Integer(value));
	}
	
	public Integer get_tblInd_type() {
		return (Integer) __properties.get("tblInd_type");
	}
	
	public void set_tblInd_type(int tblInd_type) {
		__properties.put("tblInd_type", new Integer(tblInd_type));
	}
	
	public Integer get_tblInd_w() {
		return (Integer) __properties.get("tblInd_w");
	}

	public void set_tblInd_w(int tblInd_w) {
		__properties.put("tblInd_w", new Integer(tblInd_w));
	}
	
	public Integer get_tblW_type() {
		return (Integer) __properties.get("tblW_type");
	}

	public void set_tblW_type(int tblW_type) {
		__properties.put("tblW_type", new Integer(tblW_type));
	}
	
	public Integer get_tblW_w() {
		return (Integer) __properties.get("tblW_w");
	}

	public void set_tblW_w(int tblW_w) {
		__properties.put("tblW_w", new Integer(tblW_w));
	}
	
	public Integer get_tblp_vert() {
		return (Integer) __properties.get("tblp_vert");
	}
	
	public void set_tblp_vert(int tblp_vert) {
		__properties.put("tblp_vert", new Integer(tblp_vert));
	}
	
	public Integer get_tblp_horz() {
		return (Integer) __properties.get("tblp_horz");
	}

	public void set_tblp_horz(int tblp_horz) {
		__properties.put("tblp_horz", new Integer(tblp_horz));
	}
	
	public Integer get_tblp_relativeTo() {
		return (Integer) __properties.get("tblp_relativeTo");
	}
	
	public void set_tblp_relativeTo(int tblp_relativeTo) {
		__properties.put("tblp_relativeTo", new Integer(tblp_relativeTo));
	}
	
	public TblStylePrTAP get_tblStylePr() {
		return (TblStylePrTAP) __properties.get("tblStylePr");
	}
	public void set_tblStylePr(TblStylePrTAP tblStylePr) {
		__properties.put("tblStylePr", tblStylePr);
	}

	public SHD get_tblShd() {
		return (SHD) __properties.get("tblShd");
	}

	public void set_tblShd(SHD tblShd) {
		__properties.put("tblShd", tblShd); 
	}

	public Integer get_wBefore_type() {
		return (Integer) __properties.get("wBefore_type");
	}

	public void set_wBefore_type(int wBefore_type) {
		__properties.put("wBefore_type", new Integer(wBefore_type));
	}
	
	public Integer get_wBefore_w() {
		return (Integer) __properties.get("wBefore_w");
	}

	public void set_wBefore_w(int wBefore_w) {
		__properties.put("wBefore_w", new Integer(wBefore_w));
	}
	
	public Integer get_wAfter_type() {
		return (Integer) __properties.get("wAfter_type");
	}

	public void set_wAfter_type(int wAfter_type) {
		__properties.put("wAfter_type", new Integer(wAfter_type));
	}
	
	public Integer get_wAfter_w() {
		return (Integer) __properties.get("wAfter_w");
	}
	
	public void set_wAfter_w(int wAfter_w) {
		__properties.put("wAfter_w", new Integer(wAfter_w));
	}
	
	
	public Integer get_fBidiVisual() {
		return (Integer) __properties.get("fBidiVisual");
	}

	public void set_fBidiVisual(int bidiVisual) {
		__properties.put("fBidiVisual", new Integer(bidiVisual));
	}
	
	public Integer get_tblStyleRowBandSize() {
		return (Integer) __properties.get("tblStyleRowBandSize");
	}

	public void set_tblStyleRowBandSize(int tblStyleRowBandSize) {
		__properties.put("tblStyleRowBandSize", new Integer(tblStyleRowBandSize));
	}
	
	public Integer get_tblStyleColBandSize() {
		return (Integer) __properties.get("tblStyleColBandSize");
	}

	public void set_tblStyleColBandSize(int tblStyleColBandSize) {
		__properties.put("tblStyleColBandSize", new Integer(tblStyleColBandSize));
	}
	
	public Integer get_fBiDi() {
		return (Integer) __properties.get("fBiDi");
	}

	public void set_fBiDi(int fBiDi) {
		__properties.put("fBiDi", new Integer(fBiDi));
	}	
	
	public RMark get_propRMark() {
		return (RMark) __properties.get("propRMark");
	}

	public void set_propRMark(RMark propRMark) {
		__properties.put("propRMark", propRMark);
	}
	
	public TAP get_propsRM() {
		return (TAP) __properties.get("propsRM");
	}

	public void set_propsRM(TAP propsRM) {
		__properties.put("propsRM", propsRM);
	}
	
	public Integer get_fHasOldProps() {
		return (Integer) __properties.get("fHasOldProps");
	}
	
	public void set_fHasOldProps(int value) {
		// Stored by autoboxing instead of new Integer, which still yields the Integer that
		// get_fHasOldProps casts to.
		__properties.put("fHasOldProps", value);
	}
}
