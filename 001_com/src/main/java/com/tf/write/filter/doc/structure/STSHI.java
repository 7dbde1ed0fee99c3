package com.tf.write.filter.doc.structure;

import com.tf.write.model.struct.Struct;

public class STSHI {
	private int _cstd;	/* short (count of styles in stylesheet.)*/

	private int _cbSTDBaseInFile; /* short (length of fixed-length portion of STD on disk)*/

	private int _fStdStylenamesWritten; /* short(flag: are built-in sytle names stored? 1 means true,0 means false)*/

	private int _spareFlag; /* short(reserved)*/

	private int _stiMaxWhenSaved;

	private int _istdMaxFixedWhenSaved;

	private int _nVerBuildInNamesWhenSaved;

	private int[] _rgftcStandardChpStsh = null; /* short[] (optional array, length derived from the valid STSHI size)*/

	/**
	 * The fixed part is six 16-bit fields, 12 bytes in all. What remains of the valid size,
	 * halved, gives the number of trailing entries. Example: a size of 18 gives 3 entries. A size
	 * below 12 gives an empty array, and an odd leftover byte is ignored.
	 */
	public void setData (Struct doc, int offset, int STSHI_valid_size) {

		int cur_pos = offset;

		_cstd = doc.getUINT16At(cur_pos);					cur_pos += 2;
		_cbSTDBaseInFile = doc.getUINT16At(cur_pos); 		cur_pos += 2;

		int ifWord = doc.getUINT16At(cur_pos);				cur_pos += 2;
		_fStdStylenamesWritten = ifWord & 0x0001;
		// Bits 1-15 of the flag word are kept together, shifted down, as the spare value.
		_spareFlag = (ifWord & 0xFFFE) >> 1;

		_stiMaxWhenSaved  = doc.getUINT16At(cur_pos);
		cur_pos += 2;

		_istdMaxFixedWhenSaved = doc.getUINT16At(cur_pos);
		cur_pos += 2;

		_nVerBuildInNamesWhenSaved = doc.getUINT16At(cur_pos);
		cur_pos += 2;

		// The array is rebuilt on every call, so after setData it is never null.
		int length = (STSHI_valid_size - 12) / 2; 		// 12 : (short, short, struct IfWord, short, short, short)
		if(length < 0) {
			length = 0;
		}
		_rgftcStandardChpStsh = new int[length];
		for(int i = 0; i < length; i++) {
			_rgftcStandardChpStsh[i] = doc.getUINT16At(cur_pos);  cur_pos += 2;
		}
	}

	public int get_cbSTDBaseInFile() {
		return _cbSTDBaseInFile;
	}

	public int get_cstd() {
		return _cstd;
	}

	public int get_fStdStylenamesWritten() {
		return _fStdStylenamesWritten;
	}

	public int get_istdMaxFixedWhenSaved() {
		return _istdMaxFixedWhenSaved;
	}

	public int get_nVerBuildInNamesWhenSaved() {
		return _nVerBuildInNamesWhenSaved;
	}

	public int[] get_rgftcStandardChpStsh() {
		return _rgftcStandardChpStsh;
	}

	public int get_spareFlag() {
		return _spareFlag;
	}

	public int get_stiMaxWhenSaved() {
		return _stiMaxWhenSaved;
	}
}
