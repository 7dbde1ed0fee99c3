package com.tf.write.filter.doc.structure;

import com.tf.write.filter.doc.Util;

/**
 * Unpacks a 16-bit PRM; which fields are valid depends on the low bit.
 */
public class PRM {

	private short _fComplex; // 1bit. normal : 0, complex : 1
	private short _isprm; // short index in the sprm table (7bit; if fComplex == 0).
	private short _val; // operand for sprm (8bit if fComplex == 0).
	private short _igrpprl; // length 15 : offset into PlcfGrpprl if fComplex == 1.

	public PRM() {
	}

	public PRM(int rawData) {
		setData(rawData);
	}

	public void setData(int rawData) {
		_fComplex = (short) (rawData & 0x1);
		// With fComplex 0 only isprm and val are set; with 1 only igrpprl, so the other fields
		// keep earlier values when setData is reused.
		if (_fComplex == 0) {
			_isprm = (short) ((rawData & 0xFE) >> 1);
			_val = (short) ((rawData & 0xFF00) >> 8);
		} else if (_fComplex == 1) {
			// Fifteen bits fit a short without turning negative.
			_igrpprl = (short) ((rawData & 0xFFFE) >> 1);
		}

	}

	public boolean isComplex() {
		return Util.isONOrOFF(_fComplex);
	}

	public short get_igrpprl() {
		return _igrpprl;
	}

	public short get_isprm() {
		return _isprm;
	}

	public short get_val() {
		return _val;
	}
}
