/*
 * Expands the character-property changes of a table style's conditional formats into CHP objects,
 * one slot per format type. setTblStylePr maps a single-bit type 1<<k to slot k+1, so only slots 1
 * to 12 are filled.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.CHP;
import com.tf.write.model.struct.Struct;

public final class TblStylePrCHP {
	/** CHP per tblStyle */
	public CHP[] _chp = new CHP[13];
	
	//tblStyle 의 CHP expand 함.
	final public void setTblStylePr(int iTblStylePrType, Struct stData, int ichTblPr, int cb) {
		// A value with several bits set, or zero, matches no case and stores nothing.
		switch (iTblStylePrType) {
			case 0x1:
				setSPRM(1, stData, ichTblPr, cb);
				break;
			case 0x2:
				setSPRM(2, stData, ichTblPr, cb);
				break;
			case 0x4:
				setSPRM(3, stData, ichTblPr, cb);
				break;
			case 0x8:
				setSPRM(4, stData, ichTblPr, cb);
				break;
			case 0x10:
				setSPRM(5, stData, ichTblPr, cb);
				break;
			case 0x20:
				setSPRM(6, stData, ichTblPr, cb);
				break;
			case 0x40:
				setSPRM(7, stData, ichTblPr, cb);
				break;
			case 0x80:
				setSPRM(8, stData, ichTblPr, cb);
				break;
			case 0x100:
				setSPRM(9, stData, ichTblPr, cb);
				break;
			case 0x200:
				setSPRM(10, stData, ichTblPr, cb);
				break;
			case 0x400:
				setSPRM(11, stData, ichTblPr, cb);
				break;
			case 0x800:
				setSPRM(12, stData, ichTblPr, cb);
				break;
			default:
				if (JDebug.DEBUG) JDebug.ASSERT(false, "Invaid Value", true);
				break;
		}
	}

	//sprm 이 CHP type, PAP type 인지 구별해야 한다.
	private void setSPRM(int nSPRMType, Struct stData, int ichSPRM, int cb) {
		// A fresh CHP replaces any earlier one in the slot, so calling twice for one type keeps
		// only the last property list.
		_chp[nSPRMType] = new CHP();
		
		int nSprm;
		int nIndex = ichSPRM;
		int nlength = cb;
		
		// Each step reads a 16-bit opcode and passes it with its operands to the slot's CHP, whose
		// return value is used as the operand length; nlength drops by 2 plus that length. For
		// example cb 5 holding one opcode with a 1-byte operand leaves 2, which ends the loop.
		while (nlength > 2) 	 {
			nSprm = stData.getUINT16At(nIndex);
			nIndex += 2;
			
			
			if (JDebug.DUMP) {
				//	sprm 이 CHP type, PAP type, DOP, SEP type 인지 구별해야 한다.
				int ispmd = (nSprm & 0x1c00) >> 10;
				if (ispmd == 2) System.out.println("	" + "****sprm3(CHP): " + Integer.toHexString(nSprm));
				else System.out.println("	" + "****sprm3(etc): " + Integer.toHexString(nSprm));
			}
			
			int nLen = _chp[nSPRMType].uncompressCHPXOpCode(nSprm, stData, nIndex);
			nlength -= 2 + nLen;
			nIndex += nLen;
		}
	}

}
