/*
 * Parses conditional table-style property runs into one PAP per condition: setTblStylePr maps a
 * single-bit iCnfType to a slot of _pap, and setSPRM fills a new PAP in that slot from the run's
 * opcodes.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.PAP;
import com.tf.write.model.struct.Struct;

public final class TblStylePrPAP {

	public PAP[] _pap;

	public TblStylePrPAP() {
		// Thirteen slots let the bits 0x0001..0x0800 use indices 1..12 directly, and index 0 is
		// never filled here.
		_pap = new PAP[13];
	}

	// Each conditional-formatting bit is stored in its own slot (1..12).
	public final void setTblStylePr(final int iCnfType, final Struct rawData, final int offset, final int cbGrPrl) {
		switch (iCnfType) {
		case 0x0001:
			setSPRM(1, rawData, offset, cbGrPrl);
			break;
		case 0x0002:
			setSPRM(2, rawData, offset, cbGrPrl);
			break;
		case 0x0004:
			setSPRM(3, rawData, offset, cbGrPrl);
			break;
		case 0x0008:
			setSPRM(4, rawData, offset, cbGrPrl);
			break;
		case 0x0010:
			setSPRM(5, rawData, offset, cbGrPrl);
			break;
		case 0x0020:
			setSPRM(6, rawData, offset, cbGrPrl);
			break;
		case 0x0040:
			setSPRM(7, rawData, offset, cbGrPrl);
			break;
		case 0x0080:
			setSPRM(8, rawData, offset, cbGrPrl);
			break;
		case 0x0100:
			setSPRM(9, rawData, offset, cbGrPrl);
			break;
		case 0x0200:
			setSPRM(10, rawData, offset, cbGrPrl);
			break;
		case 0x0400:
			setSPRM(11, rawData, offset, cbGrPrl);
			break;
		case 0x0800:
			setSPRM(12, rawData, offset, cbGrPrl);
			break;
		// Zero, combined bits or bits above 0x0800 store nothing.
		default:
			if (JDebug.DEBUG)
				JDebug.ASSERT(false, "Invaid Value", true);
			break;
		}
	}

	private void setSPRM(int iCntType, final Struct rawData, int offset, int cbGrPrl) {
		// A repeated condition replaces the earlier PAP instead of merging into it.
		_pap[iCntType] = new PAP(null);

		// Each pass consumes a 2-byte opcode plus the operand length the PAP returns, and the loop
		// stops once 2 or fewer bytes remain; e.g. cbGrPrl 7 with operand lengths 1 then 2 goes 7,
		// 4, 0.
		while (cbGrPrl > 2) {
			int iOpcode = rawData.getUINT16At(offset);
			offset += 2;
			if (JDebug.DUMP) {
				if (((iOpcode & 0x1C00) >> 10) == 1) {
					System.out.println("\t****sprm3(PAP): " + Integer.toHexString(iOpcode));
				} else {
					System.out.println("\t****sprm3(etc): " + Integer.toHexString(iOpcode));
				}
			}
			int length = _pap[iCntType].uncompressPAPXOpCode(iOpcode, rawData, offset);
			offset += length;
			cbGrPrl -= (2 + length);
		}
	}
}
