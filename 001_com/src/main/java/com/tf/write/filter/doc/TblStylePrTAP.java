/*
 * Parses conditional table-style property runs into one TAP per condition: setTblStylePr maps a
 * single-bit iCnfType to a slot of _tap, and setSPRM fills a new TAP there from the run's opcodes,
 * passing the WordDoc through to each opcode call.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.JDebug;
import com.tf.write.filter.doc.structure.TAP;
import com.tf.write.model.struct.Struct;

public final class TblStylePrTAP {

	public TAP[] _tap;

	public TblStylePrTAP() {
		// Indices 1..12 match the bits 0x0001..0x0800, and slot 0 stays null under this class.
		_tap = new TAP[13];
	}

	// Each conditional-formatting bit is stored in its own slot (1..12).
	public final void setTblStylePr(final int iCnfType, final Struct rawData, final int offset, final int cbGrPrl, final WordDoc doc) {
		switch (iCnfType) {
		case 0x0001:
			setSPRM(1, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0002:
			setSPRM(2, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0004:
			setSPRM(3, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0008:
			setSPRM(4, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0010:
			setSPRM(5, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0020:
			setSPRM(6, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0040:
			setSPRM(7, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0080:
			setSPRM(8, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0100:
			setSPRM(9, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0200:
			setSPRM(10, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0400:
			setSPRM(11, rawData, offset, cbGrPrl, doc);
			break;
		case 0x0800:
			setSPRM(12, rawData, offset, cbGrPrl, doc);
			break;
		// Zero, several bits at once or bits above 0x0800 leave _tap unchanged.
		default:
			if (JDebug.DEBUG)
				JDebug.ASSERT(false, "Invaid Value", true);
			break;
		}
	}

	private void setSPRM(int iCntType, final Struct rawData, int offset, int cbGrPrl, final WordDoc doc) {
		// A second run for the same condition discards the TAP built earlier.
		_tap[iCntType] = new TAP();

		// The count drops by 2 for the opcode plus the length uncompressTAPXOpCode reports, so a
		// trailing remainder of 1 or 2 bytes is never read.
		while (cbGrPrl > 2) {
			int iOpcode = rawData.getUINT16At(offset);
			offset += 2;
			if (JDebug.DUMP) {
				// This only picks the dump label, comparing bits 10..12 of the opcode with 5.
				if (((iOpcode & 0x1C00) >> 10) == 5) {
					System.out.println("\t****sprm3(TAP): " + Integer.toHexString(iOpcode));
				} else {
					System.out.println("\t****sprm3(etc): " + Integer.toHexString(iOpcode));
				}
			}
			int length = _tap[iCntType].uncompressTAPXOpCode(iOpcode, rawData, offset, doc);
			offset += length;
			cbGrPrl -= (2 + length);
		}
	}
}
