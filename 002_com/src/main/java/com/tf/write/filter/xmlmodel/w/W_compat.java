/*
 * Keeps two 32-bit words of layout compatibility switches and writes them out as a w:compat
 * element whose children are empty elements, one for each set bit. resetToRecommendedOption fills
 * both words from a numbered preset. Both constructors call it, the no-argument one with preset 1.
 * The named setters and set_flag1/set_flag2 then turn single bits on or off. exportXML passes each
 * mask through is_flag1 or is_flag2 to decide which children to write, and the ELM_* strings
 * supply the local element names that it prefixes with "w:".
 */
package com.tf.write.filter.xmlmodel.w;

import com.tf.io.xml.SimpleXmlSerializer;
import com.tf.write.filter.Debug;
import com.tf.write.filter.InvalidFormatException;
import com.tf.write.filter.xmlmodel.IXMLExporter;

import java.io.IOException;

/**
 * This class is a portion of elements as "w:compat".
 */
public final class W_compat implements IXMLExporter {

    /**
     * First flag word. Each COMPATOPTION_V6D_1_* constant owns one of its 32 bits, so every bit,
     * including the sign bit, has a named meaning.
     */
    private int _compatFlags1;
    /**
     * Second flag word. Only the low 19 bits, masks 0x00000001 through 0x00040000, have
     * COMPATOPTION_V6D_2_* constants. Higher bits can still be stored through set_flag2, but
     * exportXML tests only the named masks.
     */
    private int _compatFlags2;
   
    /**
     * Constructor that set the recommanded compatibility options.
     */
    public W_compat(int version) {
	// The preset is applied at once, so a new instance starts from all-zero flags only when
	// version 0 or an unknown version is passed.
	resetToRecommendedOption(version);
    }

    public W_compat() {
	// Delegates with preset 1, which yields flags1 0x00000E10 and flags2 0x0006CC08 (traced at
	// case 1 below).
	this(1);
    }
    
    /**
     * Replaces both flag words with a fixed preset. Any bits set earlier through the setters are
     * discarded, so custom bits have to be applied again after this call.
     */
    public final void resetToRecommendedOption(int version) {
	// Zeroing first makes each preset exact. The cases only turn bits on, so without this a second
	// call would OR the new preset onto the old one.
	_compatFlags1 = 0;
        _compatFlags2 = 0;
	
	// Each case is a flat list of bit settings. Named setters and raw masks both end in set_flag1
	// or set_flag2, so set_flag1(0x00000010, true) and set_flag1(COMPATOPTION_V6D_1_spaceForUL,
	// true) have the same effect.
	switch (version) {
	  case 1:
              // Preset 1 traced: flags1 = 0x10|0x200|0x400|0x800 = 0x00000E10, and flags2 =
              // 0x8|0x400|0x800|0x4000|0x8000|0x20000|0x40000 = 0x0006CC08. exportXML then writes
              // eleven children, from spaceForUL through useFELayout.
              set_flag1(COMPATOPTION_V6D_1_spaceForUL, true);	//0x00000010
              set_doNotLeaveBackslashAlone(true);	//0x00000200
              set_ulTrailSpace(true);		//0x00000400
              set_doNotExpandShiftReturn(true);		//0x00000800
              set_flag2(0x00000008, true);
              set_breakWrappedTables(true); //	0x00000400
              set_snapToGridInCell(true); //	0x00000800
              set_wrapTextWithPunct(true); //	0x00004000
              set_flag2(0x00008000, true); // useAsianBreakRules
              set_flag2(0x00020000, true); // dontGrowAutofit
              set_flag2(0x00040000, true); // useFELayout
              break;
	  case 2:
              // Preset 2 equals preset 1 except that flags2 holds useWord2002TableStyleRules
              // (0x00010000) in place of dontGrowAutofit (0x00020000), which gives flags2
              // 0x0005CC08.
              set_flag1(COMPATOPTION_V6D_1_spaceForUL, true);	//0x00000010
              set_doNotLeaveBackslashAlone(true);	//0x00000200
              set_ulTrailSpace(true);		//0x00000400
              set_doNotExpandShiftReturn(true);		//0x00000800
              set_flag2(0x00000008, true);
              set_breakWrappedTables(true); //	0x00000400
              set_snapToGridInCell(true); //	0x00000800
              set_wrapTextWithPunct(true); //	0x00004000
              set_flag2(0x00008000, true);
              set_flag2(0x00010000, true);
              set_flag2(0x00040000, true);
              break;
	  case 3:
              // Preset 3 keeps the same four flags1 bits (0x00000E10). It trims flags2 to
              // adjustLineHeithgInTable, dontAllowFieldEndSelect, useWord2002TableStyleRules and
              // useFELayout: 0x8|0x1000|0x10000|0x40000 = 0x00051008.
              set_flag1(COMPATOPTION_V6D_1_spaceForUL, true);	//0x00000010
              set_doNotLeaveBackslashAlone(true);	//0x00000200
              set_ulTrailSpace(true);		//0x00000400
              set_doNotExpandShiftReturn(true);		//0x00000800
              set_flag2(0x00000008, true);
              set_dontAllowFieldEndSelect(true); //	0x00001000
              set_flag2(0x00010000, true);
              set_flag2(0x00040000, true);
              break;
	  case 4:
              // Preset 4 adds footnoteLayoutLikeWW8, the sign bit 0x80000000, to the four base
              // flags1 bits, giving 0x80000E10. It builds flags2 as
              // 0x1|0x2|0x4|0x40|0x80|0x100|0x200|0x1000|0x10000|0x40000 = 0x000513C7.
              set_flag1(COMPATOPTION_V6D_1_spaceForUL, true);	//0x00000010
              set_doNotLeaveBackslashAlone(true);	//0x00000200
              set_ulTrailSpace(true);		//0x00000400
              set_doNotExpandShiftReturn(true);		//0x00000800
              set_flag1(0x80000000, true);
              set_flag2(0x00000001, true);
              set_flag2(0x00000002, true);
              set_flag2(0x00000004, true);
              set_flag2(0x00000040, true);			//0x00000040

              set_layoutRawTableWidth(true);			//0x00000080
              set_layoutTableRowsApart(true);				//0x00000100
              set_useWord97LineBreakingRules(true);		//0x00000200
              set_dontAllowFieldEndSelect(true); //	0x00001000
              set_flag2(0x00010000, true);
              set_flag2(0x00040000, true);
              break;
	  case 5:
              // Preset 5 is preset 4 without the four base flags1 bits: flags1 is only 0x80000000,
              // and flags2 is the same 0x000513C7.
              set_flag1(0x80000000, true);
              set_flag2(0x00000001, true);
              set_flag2(0x00000002, true);
              set_flag2(0x00000004, true);
              set_flag2(0x00000040, true);			//0x00000040

              set_layoutRawTableWidth(true);			//0x00000080
              set_layoutTableRowsApart(true);				//0x00000100
              set_useWord97LineBreakingRules(true);		//0x00000200
              set_dontAllowFieldEndSelect(true); //	0x00001000
              set_flag2(0x00010000, true);
              set_flag2(0x00040000, true);
              break;
          case 6:
              // Preset 6 is preset 4 plus usePrinterMetrics and ww6BorderRules in flags1, giving
              // 0x80000E10|0x10000000|0x20000000 = 0xB0000E10. It also adds autoSpaceLikeWord95
              // (0x10) in flags2, giving 0x000513D7.
              set_flag1(COMPATOPTION_V6D_1_spaceForUL, true);	//0x00000010
              set_doNotLeaveBackslashAlone(true);	//0x00000200
              set_ulTrailSpace(true);		//0x00000400
              set_doNotExpandShiftReturn(true);		//0x00000800
              set_flag1(0x10000000, true);
              set_flag1(0x20000000, true);
              set_flag1(0x80000000, true);
              set_flag2(0x00000001, true);
              set_flag2(0x00000002, true);
              set_flag2(0x00000004, true);
              set_flag2(0x00000010, true);
              set_flag2(0x00000040, true);
              set_layoutRawTableWidth(true);			//0x00000080
              set_layoutTableRowsApart(true);				//0x00000100
              set_useWord97LineBreakingRules(true);		//0x00000200
              set_dontAllowFieldEndSelect(true); //	0x00001000
              set_flag2(0x00010000, true);
              set_flag2(0x00040000, true);
              break;
          case 7:
              // Preset 7 is preset 6 without the four base flags1 bits: flags1 0xB0000000, flags2
              // 0x000513D7.
              set_flag1(0x10000000, true);
              set_flag1(0x20000000, true);
              set_flag1(0x80000000, true);
              set_flag2(0x00000001, true);
              set_flag2(0x00000002, true);
              set_flag2(0x00000004, true);
              set_flag2(0x00000010, true);
              set_flag2(0x00000040, true);
              set_layoutRawTableWidth(true);			//0x00000080
              set_layoutTableRowsApart(true);				//0x00000100
              set_useWord97LineBreakingRules(true);		//0x00000200
              set_dontAllowFieldEndSelect(true); //	0x00001000
              set_flag2(0x00010000, true);
              set_flag2(0x00040000, true);
              break;
          case 8:
              // Preset 8 uses none of the four base flags1 bits. Its flags1 is
              // 0x8000|0x20000|0x800000|0x1000000|0x2000000|0x10000000|0x80000000 = 0x93828000.
              // Its flags2 is preset 4's value plus noSpaceRaiseLower (0x20), giving 0x000513E7.
              set_flag1( 0x00008000 , true);					//0x00008000
              set_flag1( 0x00020000 , true);							//0x00020000
              set_flag1( 0x00800000 , true);						//0x00800000
              set_flag1( 0x01000000 , true);						//0x01000000
              set_flag1( 0x02000000 , true);						//0x02000000
              set_flag1( 0x10000000 , true);						//0x10000000
              set_flag1( 0x80000000 , true);						//0x80000000
              set_flag2( 0x00000001 , true);						//0x00000001
              set_flag2( 0x00000002 , true);						//0x00000002
              set_flag2( 0x00000004 , true);						//0x00000004
              set_flag2( 0x00000020 , true);						//0x00000020
              set_flag2( 0x00000040 , true);						//0x00000040
        
              set_layoutRawTableWidth( true);	//0x00000080
              set_layoutTableRowsApart( true);			//0x00000100
              set_useWord97LineBreakingRules( true);		//0x00000200
              set_dontAllowFieldEndSelect( true);			//0x00001000
              set_flag2( 0x00010000, true );
              set_flag2( 0x00040000, true );
              break;
          case 9:
              // Preset 9 traced: flags1 = 0x1|0x8|0x1000|0x20000|0x100000|0x200000|0x08000000 =
              // 0x08321009, and flags2 = 0x4|0x40|0x400|0x800|0x4000|0x8000|0x20000|0x40000 =
              // 0x0006CC44. It is the only preset that sets spacingInWholePoints,
              // suppressTopSpacing, suppressTopSpacingMac5 or mwSmallCaps.
              set_flag1( 0x00000001, true );  //origWordTableRules
              set_flag1( 0x00000008, true );  //noLeading
              set_spacingInWholePoints( true );  //0x00001000
              set_flag1( 0x00020000, true ); //showBreaksInFrames
              set_flag1( 0x00100000, true ); //suppressTopSpacing
              set_flag1( 0x00200000, true ); //suppressTopSpacingMac5
              set_flag1( 0x08000000, true ); //mwSmallCaps
        
              set_flag2( 0x00000004, true ); 
              set_flag2( 0x00000040, true ); //0x00000040
              set_breakWrappedTables( true);		//1024
              set_snapToGridInCell( true);		//2048
              set_wrapTextWithPunct( true);		//16384
              set_flag2( 0x00008000, true );
              set_flag2( 0x00020000, true);
              set_flag2( 0x00040000, true);
        
              break;
          case 10:
              // Preset 10 traced: flags1 = 0x4|0x10|0x200|0x400|0x800|0x20000|0x800000|0x80000000
              // = 0x80820E14, and flags2 =
              // 0x1|0x2|0x4|0x8|0x20|0x40|0x80|0x100|0x200|0x1000|0x10000|0x40000 = 0x000513EF.
              set_flag1( 0x00000004, true );  // noTabHangInd
              set_flag1( 0x00000010, true );  // spaceForUL
              set_doNotLeaveBackslashAlone( true );	//512
              set_ulTrailSpace( true );	//1024
              set_doNotExpandShiftReturn( true);		//2048
              set_flag1( 0x00020000, true );  // showBreaksInFrames
              set_flag1( 0x00800000, true ); //suppressSpBfAfterPgBrk
              set_flag1( 0x80000000, true ); //footnoteLayoutLikeWW8
              set_flag2( 0x00000001, true );  // shapeLayoutLikeWW8
              set_flag2( 0x00000002, true );  // alignTablesRowByRow
              set_flag2( 0x00000004, true );  // forgetLastTabAlignment
              set_flag2( 0x00000008, true );  // adjustLineHeightInTable
              set_flag2( 0x00000020, true );  // noSpaceRaiseLower
              set_flag2( 0x00000040, true );  // doNotUseHTMLParagraphAutoSpacing
              set_layoutRawTableWidth( true);	//0x00000080
              set_layoutTableRowsApart( true);		//0x00000100
              set_useWord97LineBreakingRules( true);		//0x00000200
              set_dontAllowFieldEndSelect( true); //0x00001000
              set_flag2( 0x00010000, true );
              set_flag2( 0x00040000, true );
              break;
	  // Version 0 keeps both words at zero, so exportXML writes a w:compat start and end with no
	  // children between them.
	  case 0:
	      break;
	  // Any other version also leaves both words at zero after the reset above. Outside debug
	  // builds this happens silently.
	  default:
	      // Only when Debug.DEBUG is on does an unknown version reach Debug.ASSERT with a false
	      // condition.
	      if(Debug.DEBUG) {
		  Debug.ASSERT(false, "invalid", true);
	      }
	      break;
	}
    }


    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void exportXML(W_wordDocument wDoc, SimpleXmlSerializer ds) throws InvalidFormatException, IOException {
	// Children follow ascending bit order: all 32 flags1 masks from 0x00000001 to 0x80000000 come
	// first, then the 19 flags2 masks from 0x00000001 to 0x00040000. Each mask is tested exactly
	// once, so moving any of these lines changes the element order in the output.
	ds.writeStartElement("w:" + W_compat.TAG_NAME);
	// Some masks are tested inline rather than through a write_ helper. The result is the same:
	// one empty element for each set bit.
	if(is_flag1(COMPATOPTION_V6D_1_origWordTableRules)) ds.writeEmptyElement("w:" + ELM_origWordTableRules);
	
	write_wpJustification(ds);
	
	write_noTabHangInd(ds);
	write_noLeading(ds);
	write_spaceForUL(ds);
	write_noColumnBalance(ds);

	write_balanceSingleByteDoubleByteWidth(ds);
	
	// transparentMetafiles (0x00000080) has no write_ helper. It is checked here, between
	// balanceSingleByteDoubleByteWidth (0x40) and noExtraLineSpacing (0x100), to keep the bit
	// order.
	if(is_flag1(COMPATOPTION_V6D_1_transparentMetafiles)) ds.writeEmptyElement("w:" + ELM_transparentMetafiles);
	
	write_noExtraLineSpacing(ds);
	write_doNotLeaveBackslashAlone(ds);
	write_ulTrailSpace(ds);
	write_doNotExpandShiftReturn(ds);
	write_spacingInWholePoints(ds);
	write_lineWrapLikeWord6(ds);
	write_printBodyTextBeforeHeader(ds);
	write_printColBlack(ds);
	write_wpSpaceWidth(ds);
	write_showBreaksInFrames(ds);
	write_subFontBySize(ds);
	write_suppressBottomSpacing(ds);
	write_suppressTopSpacing(ds);
	
	// suppressTopSpacingMac5 (0x00200000) sits between suppressTopSpacing (0x00100000) and
	// suppressTopSpacingWP (0x00400000) in both bit value and output position.
	if(is_flag1(COMPATOPTION_V6D_1_suppressTopSpacingMac5)) ds.writeEmptyElement("w:" + ELM_suppressTopSpacingMac5);
	
	write_suppressTopSpacingWP(ds);
	write_suppressSpBfAfterPgBrk(ds);
	write_swapBordersFacingPages(ds);
	write_convMailMergeEsc(ds);
	write_truncateFontHeight(ds);
	write_mwSmallCaps(ds);
	write_usePrinterMetrics(ds);

	// ww6BorderRules (0x20000000) is written between usePrinterMetrics (0x10000000) and
	// wrapTrailSpaces (0x40000000).
	if(is_flag1(COMPATOPTION_V6D_1_ww6BorderRules)) ds.writeEmptyElement("w:" + ELM_ww6BorderRules);
	
	write_wrapTrailSpaces(ds);
	write_footnoteLayoutLikeWW8(ds);
	
	// First test against the second word. Every check from here to the end of the element reads
	// flags2.
	if(is_flag2(COMPATOPTION_V6D_2_shapeLayoutLikeWW8)) ds.writeEmptyElement("w:" + ELM_shapeLayoutLikeWW8);
	
	write_alignTablesRowByRow(ds);
	write_forgetLastTabAlignment(ds);
	// The helper's name is spelled "Heithg", but the element it writes is named
	// adjustLineHeightInTable, taken from the constant's value.
	write_adjustLineHeithgInTable(ds);
	write_autoSpaceLikeWord95(ds);
	write_noSpaceRaiseLower(ds);
	write_doNotUseHTMLParagraphAutoSpacing(ds);
	write_layoutRawTableWidth(ds);
	
	write_layoutTableRowsApart(ds);
	
	write_useWord97LineBreakingRules(ds);
	
	// breakWrappedTables, snapToGridInCell, dontAllowFieldEndSelect, wrapTextWithPunct,
	// useAsianBreakRules and dontGrowAutofit are tested inline, interleaved with helpers, still in
	// flags2 bit order 0x400 through 0x20000.
	if(is_flag2(COMPATOPTION_V6D_2_breakWrappedTables)) ds.writeEmptyElement("w:" + ELM_breakWrappedTables);
	
	if(is_flag2(COMPATOPTION_V6D_2_snapToGridInCell)) ds.writeEmptyElement("w:" + ELM_snapToGridInCell);
	
	if(is_flag2(COMPATOPTION_V6D_2_dontAllowFieldEndSelect)) ds.writeEmptyElement("w:" + ELM_dontAllowFieldEndSelect);
	
	// None of the ten presets sets applyBreakingRules (0x00002000). It appears only after
	// set_applyBreakingRules(true), or set_flag2 with that mask.
	write_applyBreakingRules(ds);
	
	if(is_flag2(COMPATOPTION_V6D_2_wrapTextWithPunct)) ds.writeEmptyElement("w:" + ELM_wrapTextWithPunct);
	
	if(is_flag2(COMPATOPTION_V6D_2_useAsianBreakRules)) ds.writeEmptyElement("w:" + ELM_useAsianBreakRules);
	
	write_useWord2002TableStyleRules(ds);
	
	if(is_flag2(COMPATOPTION_V6D_2_dontGrowAutofit)) ds.writeEmptyElement("w:" + ELM_dontGrowAutofit);
	
	write_useFELayout(ds);
	
	// Closes w:compat. This runs even when no child was written, so the element is always present
	// in the output.
	ds.writeEndElement();
    }


    /**
     * Each write_ helper writes one empty "w:"-prefixed element when its mask is set and nothing
     * otherwise. None of them opens w:compat itself, so its output lands inside that element only
     * when called between the start and end written by exportXML.
     */
    public final void write_wpJustification(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_wpJustification)) ds.writeEmptyElement("w:" + ELM_wpJustification);
    }
    public final void write_noTabHangInd(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_noTabHangInd)) ds.writeEmptyElement("w:" + ELM_noTabHangInd);
    }
    public final void write_noLeading(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_noLeading)) ds.writeEmptyElement("w:" + ELM_noLeading);
    }
    public final void write_spaceForUL(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_spaceForUL)) ds.writeEmptyElement("w:" + ELM_spaceForUL);
    }
    
    public final void write_noColumnBalance(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_noColumnBalance)) ds.writeEmptyElement("w:" + ELM_noColumnBalance);
    }

    public final void write_balanceSingleByteDoubleByteWidth(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_balanceSingleByteDoubleByteWidth)) ds.writeEmptyElement("w:" + ELM_balanceSingleByteDoubleByteWidth);
    }

    public final void write_noExtraLineSpacing(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_noExtraLineSpacing)) ds.writeEmptyElement("w:" + ELM_noExtraLineSpacing);
    }
    
    public final void write_doNotLeaveBackslashAlone(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_doNotLeaveBackslashAlone)) ds.writeEmptyElement("w:" + ELM_doNotLeaveBackslashAlone);
    }

    public final void write_ulTrailSpace(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_ulTrailSpace)) ds.writeEmptyElement("w:" + ELM_ulTrailSpace);
    }

    public final void write_doNotExpandShiftReturn(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_doNotExpandShiftReturn)) ds.writeEmptyElement("w:" + ELM_doNotExpandShiftReturn);
    }

    /**
     * Among the presets, spacingInWholePoints (0x00001000 in flags1) is set only by preset 9.
     */
    public final void write_spacingInWholePoints(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_spacingInWholePoints)) ds.writeEmptyElement("w:" + ELM_spacingInWholePoints);
    }

    public final void write_lineWrapLikeWord6(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_lineWrapLikeWord6)) ds.writeEmptyElement("w:" + ELM_lineWrapLikeWord6);
    }

    public final void write_printBodyTextBeforeHeader(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_printBodyTextBeforeHeader)) ds.writeEmptyElement("w:" + ELM_printBodyTextBeforeHeader);
    }

    public final void write_printColBlack(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_printColBlack)) ds.writeEmptyElement("w:" + ELM_printColBlack);
	
    }

    public final void write_wpSpaceWidth(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_wpSpaceWidth)) ds.writeEmptyElement("w:" + ELM_wpSpaceWidth);
    }

    public final void write_showBreaksInFrames(SimpleXmlSerializer ds) throws IOException {
	// showBreaksInFrames (0x00020000) is set by presets 8, 9 and 10.
	if(is_flag1(COMPATOPTION_V6D_1_showBreaksInFrames)) ds.writeEmptyElement("w:" + ELM_showBreaksInFrames);
    }

    public final void write_subFontBySize(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_subFontBySize)) ds.writeEmptyElement("w:" + ELM_subFontBySize);
    }

    public final void write_suppressBottomSpacing(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_suppressBottomSpacing)) ds.writeEmptyElement("w:" + ELM_suppressBottomSpacing);
    }

    public final void write_suppressTopSpacing(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_suppressTopSpacing)) ds.writeEmptyElement("w:" + ELM_suppressTopSpacing);
    }

    public final void write_suppressTopSpacingWP(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_suppressTopSpacingWP)) ds.writeEmptyElement("w:" + ELM_suppressTopSpacingWP);
    }

    public final void write_suppressSpBfAfterPgBrk(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_suppressSpBfAfterPgBrk)) ds.writeEmptyElement("w:" + ELM_suppressSpBfAfterPgBrk);
    }

    public final void write_swapBordersFacingPages(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_swapBordersFacingPages)) ds.writeEmptyElement("w:" + ELM_swapBordersFacingPages);
    }

    public final void write_convMailMergeEsc(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_convMailMergeEsc)) ds.writeEmptyElement("w:" + ELM_convMailMergeEsc);
    }

    public final void write_truncateFontHeight(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_truncateFontHeight)) ds.writeEmptyElement("w:" + ELM_truncateFontHeight);
    }

    public final void write_mwSmallCaps(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_mwSmallCaps)) ds.writeEmptyElement("w:" + ELM_mwSmallCaps);
    }

    public final void write_usePrinterMetrics(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_usePrinterMetrics)) ds.writeEmptyElement("w:" + ELM_usePrinterMetrics);
    }

    public final void write_wrapTrailSpaces(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_wrapTrailSpaces)) ds.writeEmptyElement("w:" + ELM_wrapTrailSpaces);
    }

    /**
     * The footnoteLayoutLikeWW8 mask is the sign bit, so the AND inside is_flag1 gives a negative
     * int when it is set. The != 0 test there still reports it, where a > 0 test would not.
     */
    public final void write_footnoteLayoutLikeWW8(SimpleXmlSerializer ds) throws IOException {
	if(is_flag1(COMPATOPTION_V6D_1_footnoteLayoutLikeWW8)) ds.writeEmptyElement("w:" + ELM_footnoteLayoutLikeWW8);
    }

    /**
     * From this helper on, every write_ helper reads the second flag word through is_flag2.
     */
    public final void write_alignTablesRowByRow(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_alignTablesRowByRow)) ds.writeEmptyElement("w:" + ELM_alignTablesRowByRow);
    }

    public final void write_forgetLastTabAlignment(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_forgetLastTabAlignment)) ds.writeEmptyElement("w:" + ELM_forgetLastTabAlignment);
    }

    public final void write_adjustLineHeithgInTable(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_adjustLineHeithgInTable)) ds.writeEmptyElement("w:" + ELM_adjustLineHeithgInTable);
    }

    public final void write_autoSpaceLikeWord95(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_autoSpaceLikeWord95)) ds.writeEmptyElement("w:" + ELM_autoSpaceLikeWord95);
    }

    public final void write_noSpaceRaiseLower(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_noSpaceRaiseLower)) ds.writeEmptyElement("w:" + ELM_noSpaceRaiseLower);
    }

    public final void write_doNotUseHTMLParagraphAutoSpacing(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_doNotUseHTMLParagraphAutoSpacing)) ds.writeEmptyElement("w:" + ELM_doNotUseHTMLParagraphAutoSpacing);
    }

    public final void write_layoutRawTableWidth(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_layoutRawTableWidth)) ds.writeEmptyElement("w:" + ELM_layoutRawTableWidth);
    }

    public final void write_layoutTableRowsApart(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_layoutTableRowsApart)) ds.writeEmptyElement("w:" + ELM_layoutTableRowsApart);
    }

    public final void write_useWord97LineBreakingRules(SimpleXmlSerializer ds) throws IOException {
	// useWord97LineBreakingRules is set by presets 4 through 8 and by preset 10.
	if(is_flag2(COMPATOPTION_V6D_2_useWord97LineBreakingRules)) ds.writeEmptyElement("w:" + ELM_useWord97LineBreakingRules);
    }

    public final void write_applyBreakingRules(SimpleXmlSerializer ds) throws IOException {
	if(is_flag2(COMPATOPTION_V6D_2_applyBreakingRules)) ds.writeEmptyElement("w:" + ELM_applyBreakingRules);
    }

    public final void write_useWord2002TableStyleRules(SimpleXmlSerializer ds) throws IOException {
	// useWord2002TableStyleRules is set by every preset from 2 to 10 except 9, and not by preset
	// 1.
	if(is_flag2(COMPATOPTION_V6D_2_useWord2002TableStyleRules)) ds.writeEmptyElement("w:" + ELM_useWord2002TableStyleRules);
    }

    public final void write_useFELayout(SimpleXmlSerializer ds) throws IOException {
	// useFELayout (0x00040000) is set by every preset from 1 to 10, so any instance built with one
	// of them writes it.
	if(is_flag2(COMPATOPTION_V6D_2_useFELayout)) ds.writeEmptyElement("w:" + ELM_useFELayout);
    }
    

    
    /**
     * Element name.
     */
    public static final String TAG_NAME = "compat";
    
    //
    // w:compat/
    //
    public static final String ELM_origWordTableRules			= "origWordTableRules";
    /**
     * Each ELM_ string is a bare local name. The "w:" prefix is added at the point of writing, in
     * exportXML and the write_ helpers.
     */
    public static final String ELM_wpJustification				= "wpJustification";	
    public static final String ELM_noTabHangInd					= "noTabHangInd";		
    public static final String ELM_noLeading					= "noLeading";		
    public static final String ELM_spaceForUL					= "spaceForUL";		
    public static final String ELM_noColumnBalance				= "noColumnBalance";	
    public static final String ELM_balanceSingleByteDoubleByteWidth= "balanceSingleByteDoubleByteWidth";
    public static final String ELM_noExtraLineSpacing			= "noExtraLineSpacing";	
    public static final String ELM_transparentMetafiles			= "transparentMetafiles";
    public static final String ELM_doNotLeaveBackslashAlone		= "doNotLeaveBackslashAlone";
    public static final String ELM_ulTrailSpace					= "ulTrailSpace";		
    public static final String ELM_doNotExpandShiftReturn		= "doNotExpandShiftReturn";	
    public static final String ELM_spacingInWholePoints			= "spacingInWholePoints";	
    public static final String ELM_lineWrapLikeWord6			= "lineWrapLikeWord6";	
    public static final String ELM_printBodyTextBeforeHeader	= "printBodyTextBeforeHeader";	
    public static final String ELM_printColBlack				= "printColBlack";		
    public static final String ELM_wpSpaceWidth					= "wpSpaceWidth";		
    public static final String ELM_showBreaksInFrames			= "showBreaksInFrames";	
    public static final String ELM_subFontBySize				= "subFontBySize";		
    public static final String ELM_suppressBottomSpacing		= "suppressBottomSpacing";	
    public static final String ELM_suppressTopSpacing			= "suppressTopSpacing";	
    public static final String ELM_suppressTopSpacingWP			= "suppressTopSpacingWP";	
    public static final String ELM_suppressTopSpacingMac5		= "suppressTopSpacingMac5";	
    public static final String ELM_suppressSpBfAfterPgBrk		= "suppressSpBfAfterPgBrk";
    public static final String ELM_swapBordersFacingPages		= "swapBordersFacingPages";	
    public static final String ELM_convMailMergeEsc				= "convMailMergeEsc";	
    public static final String ELM_truncateFontHeight			= "truncateFontHeight";	
    public static final String ELM_mwSmallCaps					= "mwSmallCaps";		
    public static final String ELM_usePrinterMetrics			= "usePrinterMetrics";	
    public static final String ELM_ww6BorderRules				= "ww6BorderRules";	
    public static final String ELM_wrapTrailSpaces				= "wrapTrailSpaces";	
    public static final String ELM_footnoteLayoutLikeWW8		= "footnoteLayoutLikeWW8";	

    /**
     * The second group of names starts here and lists the flags2 elements in the same order as the
     * COMPATOPTION_V6D_2_* masks and the output.
     */
    public static final String ELM_shapeLayoutLikeWW8			= "shapeLayoutLikeWW8";
    public static final String ELM_alignTablesRowByRow			= "alignTablesRowByRow";	
    public static final String ELM_forgetLastTabAlignment		= "forgetLastTabAlignment";
    public static final String ELM_adjustLineHeithgInTable		= "adjustLineHeightInTable";	
    public static final String ELM_autoSpaceLikeWord95			= "autoSpaceLikeWord95";
    public static final String ELM_noSpaceRaiseLower			= "noSpaceRaiseLower";	
    public static final String ELM_doNotUseHTMLParagraphAutoSpacing		= "doNotUseHTMLParagraphAutoSpacing";
    public static final String ELM_layoutRawTableWidth			= "layoutRawTableWidth";	
    public static final String ELM_layoutTableRowsApart			= "layoutTableRowsApart";	

    public static final String ELM_useWord97LineBreakingRules	= "useWord97LineBreakingRules";	
    public static final String ELM_breakWrappedTables			= "breakWrappedTables";	
    public static final String ELM_snapToGridInCell				= "snapToGridInCell";	
    public static final String ELM_dontAllowFieldEndSelect		= "dontAllowFieldEndSelect";
    public static final String ELM_applyBreakingRules			= "applyBreakingRules";	
    public static final String ELM_wrapTextWithPunct			= "wrapTextWithPunct";	
    public static final String ELM_useAsianBreakRules			= "useAsianBreakRules";	// it should be placed before useWord2002TableStyleRules
    public static final String ELM_useWord2002TableStyleRules	= "useWord2002TableStyleRules";
    public static final String ELM_dontGrowAutofit				= "dontGrowAutofit";
    public static final String ELM_useFELayout					= "useFELayout";		
    
    /**
     * Bit masks of the two compatibility flag sets.
     */
    public static final int COMPATOPTION_V6D_1_origWordTableRules			= 0x00000001; // 0x00000001
    /**
     * Each first-word mask is a distinct single bit, doubling from 0x00000001. Their OR is
     * 0xFFFFFFFF, so flags1 has no spare bits.
     */
    public static final int COMPATOPTION_V6D_1_wpJustification			    = 0x00000002; // 0x00000002
    public static final int COMPATOPTION_V6D_1_noTabHangInd			        = 0x00000004; // 0x00000004
    public static final int COMPATOPTION_V6D_1_noLeading			        = 0x00000008; // 0x00000008
    public static final int COMPATOPTION_V6D_1_spaceForUL			        = 0x00000010; // 0x00000010
    public static final int COMPATOPTION_V6D_1_noColumnBalance			    = 0x00000020; // 0x00000020
    public static final int COMPATOPTION_V6D_1_balanceSingleByteDoubleByteWidth = 0x00000040; // 0x00000040
    public static final int COMPATOPTION_V6D_1_transparentMetafiles			= 0x00000080; // 0x00000080
    public static final int COMPATOPTION_V6D_1_noExtraLineSpacing			= 0x00000100; // 0x00000100
    public static final int COMPATOPTION_V6D_1_doNotLeaveBackslashAlone		= 0x00000200; // 0x00000200
    public static final int COMPATOPTION_V6D_1_ulTrailSpace			        = 0x00000400; // 0x00000400
    public static final int COMPATOPTION_V6D_1_doNotExpandShiftReturn		= 0x00000800; // 0x00000800
    public static final int COMPATOPTION_V6D_1_spacingInWholePoints			= 0x00001000; // 0x00001000
    public static final int COMPATOPTION_V6D_1_lineWrapLikeWord6			= 0x00002000; // 0x00002000
    public static final int COMPATOPTION_V6D_1_printBodyTextBeforeHeader	= 0x00004000; // 0x00004000
    public static final int COMPATOPTION_V6D_1_printColBlack				= 0x00008000; // 0x00008000
    public static final int COMPATOPTION_V6D_1_wpSpaceWidth			        = 0x00010000; // 0x00010000
    public static final int COMPATOPTION_V6D_1_showBreaksInFrames			= 0x00020000; // 0x00020000
    public static final int COMPATOPTION_V6D_1_subFontBySize			    = 0x00040000; // 0x00040000
    public static final int COMPATOPTION_V6D_1_suppressBottomSpacing		= 0x00080000; // 0x00080000
    public static final int COMPATOPTION_V6D_1_suppressTopSpacing			= 0x00100000; // 0x00100000
    public static final int COMPATOPTION_V6D_1_suppressTopSpacingMac5		= 0x00200000; // 0x00200000
    public static final int COMPATOPTION_V6D_1_suppressTopSpacingWP			= 0x00400000; // 0x00400000
    public static final int COMPATOPTION_V6D_1_suppressSpBfAfterPgBrk		= 0x00800000; // 0x00800000
    public static final int COMPATOPTION_V6D_1_swapBordersFacingPages		= 0x01000000; // 0x01000000
    public static final int COMPATOPTION_V6D_1_convMailMergeEsc				= 0x02000000; // 0x02000000
    public static final int COMPATOPTION_V6D_1_truncateFontHeight			= 0x04000000; // 0x04000000
    public static final int COMPATOPTION_V6D_1_mwSmallCaps					= 0x08000000; // 0x08000000
    public static final int COMPATOPTION_V6D_1_usePrinterMetrics			= 0x10000000; // 0x10000000
    public static final int COMPATOPTION_V6D_1_ww6BorderRules				= 0x20000000; // 0x20000000
    public static final int COMPATOPTION_V6D_1_wrapTrailSpaces				= 0x40000000; // 0x40000000
    /**
     * As an int literal, 0x80000000 equals Integer.MIN_VALUE. Its complement is 0x7FFFFFFF, so
     * clearing it in set_flag1 leaves the other 31 bits unchanged.
     */
    public static final int COMPATOPTION_V6D_1_footnoteLayoutLikeWW8		= 0x80000000; // 0x80000000

    /**
     * Second-word masks reuse the same bit values as the first word, so a mask must go to the
     * matching word. For example, 0x00000004 means forgetLastTabAlignment in flags2 but
     * noTabHangInd in flags1.
     */
    public static final int COMPATOPTION_V6D_2_shapeLayoutLikeWW8			= 0x00000001; // 0x00000001
    public static final int COMPATOPTION_V6D_2_alignTablesRowByRow			= 0x00000002; // 0x00000002
    public static final int COMPATOPTION_V6D_2_forgetLastTabAlignment		= 0x00000004; // 0x00000004
    public static final int COMPATOPTION_V6D_2_adjustLineHeithgInTable		= 0x00000008; // 0x00000008
    public static final int COMPATOPTION_V6D_2_autoSpaceLikeWord95			= 0x00000010; // 0x00000010
    public static final int COMPATOPTION_V6D_2_noSpaceRaiseLower			= 0x00000020; // 0x00000020
    public static final int COMPATOPTION_V6D_2_doNotUseHTMLParagraphAutoSpacing = 0x00000040; // 0x00000040
    public static final int COMPATOPTION_V6D_2_layoutRawTableWidth			= 0x00000080; // 0x00000080
    public static final int COMPATOPTION_V6D_2_layoutTableRowsApart			= 0x00000100; // 0x00000100
    public static final int COMPATOPTION_V6D_2_useWord97LineBreakingRules	= 0x00000200; // 0x00000200
    public static final int COMPATOPTION_V6D_2_breakWrappedTables			= 0x00000400; // 0x00000400
    public static final int COMPATOPTION_V6D_2_snapToGridInCell				= 0x00000800; // 0x00000800
    public static final int COMPATOPTION_V6D_2_dontAllowFieldEndSelect		= 0x00001000; // 0x00001000
	public static final int COMPATOPTION_V6D_2_applyBreakingRules			= 0x00002000; // 0x00002000
	public static final int COMPATOPTION_V6D_2_wrapTextWithPunct			= 0x00004000; // 0x00004000
	public static final int COMPATOPTION_V6D_2_useAsianBreakRules			= 0x00008000; // 0x00008000
    public static final int COMPATOPTION_V6D_2_useWord2002TableStyleRules	= 0x00010000; // 0x00010000
    public static final int COMPATOPTION_V6D_2_dontGrowAutofit				= 0x00020000; // 0x00020000
    /**
     * This is the highest named second-word mask. The OR of all 19 masks is 0x0007FFFF.
     */
    public static final int COMPATOPTION_V6D_2_useFELayout					= 0x00040000; // 0x00040000
    
        
    /**
     * Named setters exist for only eight first-word and eight second-word flags. Every other flag
     * is changed through set_flag1 or set_flag2 with its mask constant.
     */
    public final void set_transparentMetafiles(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_transparentMetafiles, b); 
    }
    
    public final void set_noExtraLineSpacing(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_noExtraLineSpacing, b);
    }
    
    /**
     * Presets 1 to 4, 6 and 10 call this setter as part of their base group of four flags1 bits.
     */
    public final void set_doNotLeaveBackslashAlone(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_doNotLeaveBackslashAlone, b);
    }
    
    public final void set_ulTrailSpace(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_ulTrailSpace, b);
    }
    
    public final void set_doNotExpandShiftReturn(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_doNotExpandShiftReturn, b);
    }
    
    public final void set_spacingInWholePoints(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_spacingInWholePoints, b);
    }

    public final void set_lineWrapLikeWord6(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_lineWrapLikeWord6, b);
    }

    public final void set_printBodyTextBeforeHeader(boolean b) {
	set_flag1(COMPATOPTION_V6D_1_printBodyTextBeforeHeader, b);
    }

    // compatibility 2

    public final void set_layoutRawTableWidth(boolean b) {
	// Every setter from here on writes to the second word through set_flag2, never to flags1.
	set_flag2(COMPATOPTION_V6D_2_layoutRawTableWidth, b);
    }
    
    public final void set_layoutTableRowsApart(boolean b) {
	set_flag2(COMPATOPTION_V6D_2_layoutTableRowsApart, b);
    }
    
    public final void set_useWord97LineBreakingRules(boolean b) {
	set_flag2(COMPATOPTION_V6D_2_useWord97LineBreakingRules, b);
    }
    
    public final void set_breakWrappedTables(boolean b) {
	set_flag2(COMPATOPTION_V6D_2_breakWrappedTables, b);
    }
    
    public final void set_snapToGridInCell(boolean b) {
	set_flag2(COMPATOPTION_V6D_2_snapToGridInCell, b);
    }
    
    public final void set_dontAllowFieldEndSelect(boolean b) {
	set_flag2(COMPATOPTION_V6D_2_dontAllowFieldEndSelect, b);
    }
    
	public final void set_applyBreakingRules(boolean b) {
		set_flag2(COMPATOPTION_V6D_2_applyBreakingRules, b);
	}
	
	public final void set_wrapTextWithPunct(boolean b) {
		set_flag2(COMPATOPTION_V6D_2_wrapTextWithPunct, b);
	}
	
    /**
     * Sets or clears every bit present in bitmask, so a multi-bit mask such as 0x00000E10 changes
     * four flags in one call. A mask of 0 changes nothing, and setting a bit that is already set
     * is harmless.
     */
    public void set_flag1(int bitmask, boolean b) {
        if(b) {
            _compatFlags1 |= bitmask;
        } else {
            // Clearing ANDs with the complement. For bitmask 0x00000400, ~bitmask is 0xFFFFFBFF,
            // which zeroes only that one bit.
            _compatFlags1 &= ~bitmask;
        }
    }
    
    /**
     * Same logic on the second word. The mask is not range-checked, so bits above 0x00040000 can
     * be stored even though no constant names them.
     */
    public void set_flag2(int bitmask, boolean b) {
        if(b) {
            _compatFlags2 |= bitmask;
        } else {
            _compatFlags2 &= ~bitmask;
        }
    }

    /**
     * Returns true if any bit of bitmask is set, not only when all are set. For example,
     * is_flag1(0x00000E10) is true when only spaceForUL is on.
     */
    public boolean is_flag1(int bitmask) {
        return (_compatFlags1 & bitmask) != 0;
    }

    /**
     * Same any-bit test on the second word, with the same != 0 comparison.
     */
    public boolean is_flag2(int bitmask) {
        return (_compatFlags2 & bitmask) != 0;
    }
}
