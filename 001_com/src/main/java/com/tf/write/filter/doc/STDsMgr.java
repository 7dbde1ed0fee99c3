/*
 * Parses the stylesheet block of a Word binary document into a header object and a list of style
 * definitions indexed by style number (istd), giving each parsed style a name and an ID through
 * one shared StyIDMgr. The rest of the class answers whether a character effect, chosen by a
 * numeric ID from 0 to 15, is switched on by the styles a run uses: its character style, its
 * paragraph style, and its table style, including the table style's conditional formatting.
 * Lookups through a style fall back along its base-style chain, because isEffects and the
 * single-style is_inheritedEffectStyles call each other. setSTDs must run before any lookup, since
 * get_STD reads _STDs.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.filter.doc.structure.STD;
import com.tf.write.filter.doc.structure.STSHI;
import com.tf.write.filter.doc.structure.TableStyleInfo;
import com.tf.write.filter.xmlmodel.w.StyIDMgr;
import com.tf.write.model.struct.Struct;

import java.util.Vector;

/**
 * STDMgr   stylesheet(, tablestylesheet) 를 관리한다.
 */
public final class STDsMgr {

	public STSHI _stshi = null;
			
	/**
	 * Position equals istd; a slot holds null where the file stored a zero-length style, so
	 * indexes stay aligned with the file.
	 */
	public Vector<STD> _STDs = null;
	
	/** true if any of the styles is a table style */
	public boolean _fIncludeTableStyle = false;
	
	/**
	 * One instance serves every style parsed by setSTDs, so ID generation sees all styles of this
	 * stylesheet.
	 */
	StyIDMgr _styIDMgr = null;
	
	public STDsMgr() {
		_stshi = new STSHI();
		_styIDMgr = new StyIDMgr();
	}
	
	/**
	 * set the STD for stylesheet and tablestylesheet
	 */
	public final void setSTDs(Struct stData, int index, int iStylesheetEnd, WordDoc worddoc) {
		// 먼저 STSHI 의 cbSTDBaseInFile 크기를 읽는다.
		int cbSTDBaseInFile = stData.getUINT16At(index);
		index += 2;
		
		// The 16-bit value just read is the header's byte length; the header is parsed from the
		// bytes after it and then skipped as a whole, so index lands on the first style entry.
		_stshi.setData(stData, index, cbSTDBaseInFile);
		index += cbSTDBaseInFile;
		
		// The header's style count only sets the initial capacity; the loop below stops on
		// iStylesheetEnd, not on this count.
		_STDs = new Vector<STD>(_stshi.get_cstd());
		
		int istd = 0;
		// Each entry is a 16-bit length followed by that many bytes; for example a length of 0
		// adds a null slot and advances index by 2 only, while a length of 40 advances it by 42.
		while (index < iStylesheetEnd) {
			int cbStd = stData.getUINT16At(index);
			index += 2;
			STD std = null;
			if (cbStd > 0) {
				std = new STD();
				// At this call _STDs holds only the entries for indexes below istd, so a style can
				// see earlier styles but not later ones.
				std.setData(stData, _STDs, istd, _stshi, index, cbStd, worddoc);
				index += cbStd;
				
				std.makeStyleName();
				
				std.makeStyleID(_styIDMgr);
				
				// The flag is only ever set to true, never cleared, so once any table style has
				// been seen it stays true across repeated calls.
				if (std.isTableStyle()) _fIncludeTableStyle = true;
			}
			// istd advances for empty entries too, keeping it equal to the slot index.
			istd++;
			_STDs.add(std);
		}		
	}
	
	/**
	 * Checks whether the effect is set by the character, paragraph or table style.
	 */
	final public boolean is_inheritedEffectStyles(int nEffectID, PAP pap, CHP chp, WordDoc worddoc) {
		// Accumulates an OR over the run's styles: once retBool is true, isAllEffectStyles and
		// isCharAllEffectStyles pass it through without further lookups.
		boolean retBool = false;
		
		if (chp.get_istd() != null) retBool = isAllEffectStyles(nEffectID, chp.get_istd().intValue(), worddoc, retBool);
		
		if (pap.get_istd() != null) retBool = isAllEffectStyles(nEffectID, pap.get_istd().intValue(), worddoc, retBool);
		
		// Besides the table style itself, its conditional formatting is checked for each bit set
		// in iTblStylePrType.
		if (pap.get_tableStyleInfo() != null) {
			TableStyleInfo tableStyleInfo = pap.get_tableStyleInfo();
			
			retBool = isAllEffectStyles(nEffectID, pap.get_tableStyleInfo().get_istd(), worddoc, retBool);

			// Bit 1<<k selects _chp[k+1] of the table style's conditional CHPs; for example a type
			// of 0x5 checks _chp[1] and _chp[3], and bits above 0x800 are not looked at.
			if (tableStyleInfo.get_iTblStylePrType() != 0) {
				STD _tbstd = get_STD(tableStyleInfo.get_istd());
				CHP chp2 = _tbstd.get_upd_chp();
				if (chp2 != null) {
					if (chp2.get_tblStylePr() != null) {
						TblStylePrCHP tblstylePr = chp2.get_tblStylePr();
						if ((tableStyleInfo.get_iTblStylePrType() & 0) != 0) {
							// do nothing... all table
						} else {
							if ((tableStyleInfo.get_iTblStylePrType() & 1) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[1], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 2) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[2], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 4) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[3], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 8) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[4], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 16) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[5], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 32) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[6], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 64) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[7], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 128) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[8], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 256) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[9], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 512) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[10], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 1024) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[11], retBool);
							}
							if ((tableStyleInfo.get_iTblStylePrType() & 2048) != 0) {
								retBool = isCharAllEffectStyles(nEffectID, tblstylePr._chp[12], retBool);
							}
						}
					}
				}
			}
		}
				
		return retBool;
	}
	
	/**
	 * Tests one effect directly in a CHP, without following base styles. A null chp returns the
	 * incoming result unchanged; a non-null chp returns true when the incoming result is already
	 * true, and otherwise true only if the selected property is present and CHP.isEffectEtc
	 * accepts its value.
	 */
	private boolean isCharAllEffectStyles(int nEffectID, CHP chp, boolean bReceiveBool)
	{
		boolean flag = false;
		if(chp != null)
		{
			if(!bReceiveBool)
			{
				boolean tempBool = false;
				// an unset property counts as not set
				switch(nEffectID)
				{
				case 0:
					if(chp.get_fBold() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fBold().intValue());
					}
					break;

				case 1:
					if(chp.get_fBoldBi() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fBoldBi().intValue());
					}
					break;

				case 2:
					if(chp.get_fItalic() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fItalic().intValue());
					}
					break;

				case 3:
					if(chp.get_fItalicBi() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fItalicBi().intValue());
					}
					break;

				case 4:
					if(chp.get_fCaps() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fCaps().intValue());
					}
					break;

				case 5:
					if(chp.get_fSmallCaps() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fSmallCaps().intValue());
					}
					break;

				case 6:
					if(chp.get_fStrike() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fStrike().intValue());
					}
					break;

				case 7:
					if(chp.get_fDStrike() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fDStrike().intValue());
					}
					break;

				case 8:
					if(chp.get_fOutline() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fOutline().intValue());
					}
					break;

				case 9:
					if(chp.get_fShadow() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fShadow().intValue());
					}
					break;

				case 10:
					if(chp.get_fEmboss() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fEmboss().intValue());
					}
					break;

				case 11:
					if(chp.get_fImprint() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fImprint().intValue());
					}
					break;

				case 12:
					if(chp.get_fVanish() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fVanish().intValue());
					}
					break;

				case 13:
					if(chp.get_fComplexScript() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fComplexScript().intValue());
					}
					break;

				case 14:
					if(chp.get_fWebHidden() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fWebHidden().intValue());
					}
					break;

				case 15:
					if(chp.get_fBiDi() != null) {
						tempBool = CHP.isEffectEtc(chp.get_fBiDi().intValue());
					}
					break;

				// IDs outside 0 to 15 trip the debug assertion and count as not set.
				default:
					if(JDebug.DEBUG)
						JDebug.ASSERT(false, "Invalid Value", true);
					tempBool = false;
					break;
				}
				if(!tempBool)
					return flag;
			}
			flag = true;
		} else {
			flag = bReceiveBool;
		}
		return flag;
	}
	
	/**
	 * Short-circuits: when bReceiveBool is already true the style is not looked up at all; an istd
	 * with no style gives false through isEffects.
	 */
	private boolean isAllEffectStyles(int nEffectID, int istd, WordDoc worddoc, boolean bReceiveBool) {
		return bReceiveBool || isEffects(nEffectID, get_STD(istd), worddoc);
	}
	
	/**
	 * Returns false when there is no base style; otherwise evaluates the base through isEffects,
	 * which comes back here while the property stays unset, so the search climbs the base chain
	 * until some style sets it.
	 */
	final public boolean is_inheritedEffectStyles(int nEffectID, STD std, WordDoc worddoc) {
		boolean _inherited = false;		
		int istdBase = std.get_istdBase();
		
		// 4095 means the style has no base style
		if (istdBase != 4095) {
			if (JDebug.DEBUG) JDebug.ASSERT((istdBase <= _STDs.size()), "istd값이 잘못되었습니다. " + istdBase, true);
			// get_STD returns null for an out-of-range base index, which isEffects turns into
			// false.
			STD std2 = get_STD(istdBase);			
			_inherited = isEffects(nEffectID, std2, worddoc);
		}
		
		return _inherited;
	}

	/**
	 * Returns false for a null style or one without a character property block. When the selected
	 * property is set, CHP.isEffectEtc decides from its value together with the style and
	 * document; when it is unset, the answer comes from the base style. Example: if style 10 has
	 * no fBold and its base style 5 sets it, case 0 returns the result computed for style 5.
	 */
	private boolean isEffects(int nEffectID, STD std, WordDoc worddoc) {
		boolean retBool = false;
		
		if (std == null || (std != null && std.get_upd_chp() == null)) return retBool;
		
		CHP chp = null;
		chp = std.get_upd_chp();
		
		switch(nEffectID) {
		case 0 :
			retBool = chp.get_fBold() != null ? CHP.isEffectEtc(chp.get_fBold().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 1 :
			retBool = chp.get_fBoldBi() != null ? CHP.isEffectEtc(chp.get_fBoldBi().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 2 :
			retBool = chp.get_fItalic() != null ? CHP.isEffectEtc(chp.get_fItalic().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 3 :
			retBool = chp.get_fItalicBi() != null ? CHP.isEffectEtc(chp.get_fItalicBi().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 4 :
			retBool = chp.get_fCaps() != null ? CHP.isEffectEtc(chp.get_fCaps().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 5 :
			retBool = chp.get_fSmallCaps() != null ? CHP.isEffectEtc(chp.get_fSmallCaps().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 6 :
			retBool = chp.get_fStrike() != null ? CHP.isEffectEtc(chp.get_fStrike().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 7 :
			retBool = chp.get_fDStrike() != null ? CHP.isEffectEtc(chp.get_fDStrike().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 8 :
			retBool = chp.get_fOutline() != null ? CHP.isEffectEtc(chp.get_fOutline().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 9 :
			retBool = chp.get_fShadow() != null ? CHP.isEffectEtc(chp.get_fShadow().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 10 :
			retBool = chp.get_fEmboss() != null ? CHP.isEffectEtc(chp.get_fEmboss().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 11 :
			retBool = chp.get_fImprint() != null ? CHP.isEffectEtc(chp.get_fImprint().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 12 :
			retBool = chp.get_fVanish() != null ? CHP.isEffectEtc(chp.get_fVanish().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 13 :
			retBool = chp.get_fComplexScript() != null ? CHP.isEffectEtc(chp.get_fComplexScript().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 14 :
			retBool = chp.get_fWebHidden() != null ? CHP.isEffectEtc(chp.get_fWebHidden().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		case 15 :
			retBool = chp.get_fBiDi() != null ? CHP.isEffectEtc(chp.get_fBiDi().intValue(), nEffectID, std, worddoc) : is_inheritedEffectStyles(nEffectID, std, worddoc);
			break;
		// Unknown IDs assert in debug builds and leave the result false.
		default :
			if (JDebug.DEBUG) JDebug.ASSERT(false, "Invalid Value", true);
		}
				
		return retBool;
	}
	
	//	get
	final public STD get_STD(int nSTDIndex) {
		STD std = null;
				
		// Indexes at or beyond the size and the value -1 give null; other negative values reach
		// Vector.get, which throws ArrayIndexOutOfBoundsException. A returned style may itself be
		// null for an empty slot.
		if (nSTDIndex < _STDs.size() && nSTDIndex != -1) {
			if (JDebug.DEBUG) {
				JDebug.ASSERT(nSTDIndex < _STDs.size(),
						"getDocSTD() assertion Failed: " + nSTDIndex);
			}
			
			return _STDs.get(nSTDIndex);
		}
		
		return std;
	}
	
	/**
	 * Returns null when istd is out of range or names an empty slot; otherwise the ID assigned by
	 * makeStyleID during setSTDs.
	 */
	public final String getStyleID(int istd){
		STD a_STD = get_STD(istd);
		if(a_STD == null) return null;
		return a_STD.get_styleId();
	}

}
